/*
 * Implements OpenBleDialogFragment.OpenBleCallback and only stores the BleConnectActivity it was
 * built for.
 */
package app.wifi.ble;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.dialog.OpenBleDialogFragment;

public class BleOpenDialogListener implements OpenBleDialogFragment.OpenBleCallback {
    public final BleConnectActivity activity;

    public BleOpenDialogListener(BleConnectActivity activity) {
        this.activity = activity;
    }
}
