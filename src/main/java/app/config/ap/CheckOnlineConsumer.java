/*
 * Runs for each value of an RxJava stream during AP setup and checks whether the new device has
 * come online.
 */
package app.config.ap;

import android.util.Log;

import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.p2p.task.OnlineCheckTask;

import io.reactivex.functions.Consumer;

public class CheckOnlineConsumer implements Consumer {
    public final APConfigActivity activity;
    public final String deviceId;

    public CheckOnlineConsumer(APConfigActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Long num = (Long) obj;
        Log.i("ConfigActivity", "checkOnline:" + num);
        // When the emitted value equals 29, the device is added without another check. Any other
        // value starts one OnlineCheckTask on a new thread, and its callback adds the device only
        // if it reports online.
        if (num == 29) {
            APConfigActivity.addDeviceOnMainThread(activity);
        } else {
            OnlineCheckTask task = new OnlineCheckTask(deviceId, new OnlineCheckCallback(this));
            new Thread(task).start();
        }
    }
}
