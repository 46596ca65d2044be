/*
 * Reacts to the motion-detection SwitchView on IPCMotionDetectionActivity. On applies alarm switch
 * value 1. Off first shows a MotionDetectionTipDialog and then applies value 0.
 */
package app.device.call;

import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.device.activity.IPCMotionDetectionActivity;
import com.quavidex.cvideo2.device.dialog.MotionDetectionTipDialog;

public class MotionDetectionSwitchListener implements SwitchView.OnSwitchListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCMotionDetectionActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public MotionDetectionSwitchListener(IPCMotionDetectionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSwitchOn(SwitchView switchView) {
        IPCMotionDetectionActivity.applyAlarmSwitch(activity, 1);
    }

    @Override
    public void onSwitchOff(SwitchView switchView) {

        MotionDetectionTipDialog tipDialog = new MotionDetectionTipDialog();
        // The tip dialog is shown through the activity's support fragment manager, and the
        // switch-off value is applied right after without waiting for the dialog.
        tipDialog.show(activity.getSupportFragmentManager());

        IPCMotionDetectionActivity.applyAlarmSwitch(activity, 0);

    }
}
