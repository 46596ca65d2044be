/*
 * Title-bar text action for the answer screen. A click first runs AnswerActivity.stopAndSaveFor on
 * the activity and then opens DoorbellAnswerSettingActivity for the same deviceId.
 */
package app.device.call;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.device.activity.AnswerActivity;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;

/* 应答界面标题栏设置按钮点击监听类 */
public class AnswerSettingClickListener extends TitleBar.TextAction {
    public final AnswerActivity activity;

    public AnswerSettingClickListener(AnswerActivity activity, String text) {
        super(text);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs before the launch, so the answer screen's own stop step has finished when the
        // settings page starts.
        AnswerActivity.stopAndSaveFor(activity);
        // 启动设置页
        DoorbellAnswerSettingActivity.startActivityWithDid(
                activity, activity.deviceId, DoorbellAnswerSettingActivity.class);
    }

}
