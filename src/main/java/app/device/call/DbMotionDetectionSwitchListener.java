/*
 * Forwards a SwitchView's state changes to DbMotionDetectionActivity.sendAlarmSwitch for the held
 * activity. Switching on passes 1, and switching off passes 0.
 */
package app.device.call;

import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.device.activity.DbMotionDetectionActivity;

/*移动侦测开关监听类*/
public class DbMotionDetectionSwitchListener implements SwitchView.OnStateChangedListener {
    public final DbMotionDetectionActivity activity;

    public DbMotionDetectionSwitchListener(DbMotionDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchOn(SwitchView sv) {
        DbMotionDetectionActivity.sendAlarmSwitch(activity, 1);
    }

    @Override
    public void onSwitchOff(SwitchView sv) {
        DbMotionDetectionActivity.sendAlarmSwitch(activity, 0);
    }

}
