package app.wifi.ble;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.dialog.BleSearchDeviceDialogFragment;

/**
 * Keeps the activity for the search dialog callback. No methods are overridden.
 */
public class BleSearchDialogListener implements BleSearchDeviceDialogFragment.SearchCallback {
    public final BleConnectActivity activity;

    public BleSearchDialogListener(BleConnectActivity activity) {
        this.activity = activity;
    }
}
