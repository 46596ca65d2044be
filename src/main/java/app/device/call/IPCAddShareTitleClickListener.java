/*
 * Title-bar click listener that passes its title text to TitleBar.TitleClickListener and forwards
 * each click to IPCAddShareActivity.addShare.
 */
package app.device.call;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.device.activity.IPCAddShareActivity;

public class IPCAddShareTitleClickListener extends TitleBar.TitleClickListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCAddShareActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     * @param title    标题文本
     */
    public IPCAddShareTitleClickListener(IPCAddShareActivity activity, String title) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share request is built in the activity; this listener only forwards the click.
        IPCAddShareActivity.addShare(activity);
    }
}
