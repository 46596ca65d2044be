/*
 * Receives the result of one OnlineCheckTask started by CheckOnlineConsumer. An online device
 * cancels the setup timeout and is added; an offline one is left for the next check.
 */
package app.config.ap;

import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.p2p.task.OnlineCheckTask;

public class OnlineCheckCallback implements OnlineCheckTask.CheckResult {
    public final CheckOnlineConsumer listener;

    public OnlineCheckCallback(CheckOnlineConsumer listener) {
        this.listener = listener;
    }

    @Override
    public void onOnline(final String DID, final boolean online) {
        if (online) {
            listener.activity.cancelTimeout();
            APConfigActivity.addDeviceOnMainThread(listener.activity);
        }
    }
}
