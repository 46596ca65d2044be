/*
 * Title-bar listener for IPCNameActivity that passes its title to the superclass and, on click,
 * hands off to IPCNameActivity.submitName.
 */
package app.device.call;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.device.activity.IPCNameActivity;

public class IPCNameTitleClickListener extends TitleBar.TitleClickListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCNameActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     * @param title    标题文本
     */
    public IPCNameTitleClickListener(IPCNameActivity activity, String title) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Submission is done by the activity; this only delegates the click.
        IPCNameActivity.submitName(activity);
    }
}
