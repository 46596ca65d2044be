/*
 * Resets the connect screen when no device can be found: it clears the retry count and scanning
 * flag, removes the row selection, and shows a not-found toast.
 */
package app.wifi.ble;

import app.common.ToastUtil;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;

public class BleResetTask implements Runnable {
    public final BleConnectActivity activity;

    public BleResetTask(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.retryCount = 0;
        this.activity.scanning = false;
        // The adapter may be null if the list was never set up; the toast still shows.
        if (this.activity.adapter != null) {
            this.activity.adapter.selectedIndex = -1;
            this.activity.adapter.notifyDataSetChanged();
        }
        ToastUtil.show(R.string.ble_cannot_find);
    }
}
