/*
 * Receives an online check result. When the device is reported online, it stops the activity's
 * countdown and runs onConfigDone on the UI thread; a false result is ignored.
 */
package app.wifi.ble;

import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;
import com.p2p.task.OnlineCheckTask;

public class BleOnlineCheckListener implements OnlineCheckTask.CheckResult {
    public final BleOnlineCheckConsumer consumer;

    public BleOnlineCheckListener(BleOnlineCheckConsumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.p2p.task.OnlineCheckTask.CheckResult
    public void onOnline(String str, boolean z) {
        // The String argument is not read.
        if (z) {
            BleSendSsidPwdActivity.stopCountdown(this.consumer.activity);
            BleSendSsidPwdActivity bleSendSsidPwdActivity = this.consumer.activity;
            bleSendSsidPwdActivity.runOnUiThread(() -> bleSendSsidPwdActivity.onConfigDone());
        }
    }
}
