/*
 * Runnable that stops scanning through BleConnectManager.bleApi with a null callback and skips the
 * call while the service is absent; results 0 and 5 are logged as success.
 */
package app.ble;

import com.quavidex.blelib.ble.bleapi.BlePublicApi;

import app.util.AppLog;

public class StopScanTask implements Runnable {

    public StopScanTask(BleConnectManager manager) {
    }

    @Override
    public void run() {
        AppLog.d("stopScan");
        BlePublicApi bleApi = BleConnectManager.bleApi;
        if (bleApi == null)
            return;

        int result = bleApi.stopScan(null);
        if (result == 0 || result == 5) {
            AppLog.d("stopScan : true");
        } else {
            AppLog.d("stopScan : false");
        }
    }
}
