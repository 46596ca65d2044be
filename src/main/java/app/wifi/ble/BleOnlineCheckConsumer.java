/*
 * Receives each tick of a Long counter. It logs the tick, starts one online check per tick on a
 * new thread, and at tick 14 ends the setup flow on the UI thread.
 */
package app.wifi.ble;

import android.util.Log;

import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;
import com.p2p.task.OnlineCheckTask;

import io.reactivex.functions.Consumer;

public class BleOnlineCheckConsumer implements Consumer {
    public final BleSendSsidPwdActivity activity;
    public final String deviceId;

    public BleOnlineCheckConsumer(BleSendSsidPwdActivity activity, String str) {
        this.activity = activity;
        this.deviceId = str;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Long l = (Long) obj;
        Log.i(BleSendSsidPwdActivity.TAG, "checkOnline: " + l);
        if (l.longValue() == 14) {
            BleSendSsidPwdActivity bleSendSsidPwdActivity = this.activity;
            bleSendSsidPwdActivity.runOnUiThread(() -> bleSendSsidPwdActivity.onConfigDone());
        }
        // The check also runs on tick 14; a positive result reaches BleOnlineCheckListener, which
        // can end the flow as well.
        new Thread(new OnlineCheckTask(this.deviceId, new BleOnlineCheckListener(this))).start();
    }
}
