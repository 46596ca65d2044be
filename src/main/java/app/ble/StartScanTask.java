/*
 * Runnable that starts a BLE scan through the static BleConnectManager.bleApi and sends results to
 * the manager's scanCallback. It only logs and returns while the service is not connected, and
 * start states 0 and 4 are logged as success.
 */
package app.ble;

import com.quavidex.blelib.ble.bleapi.BlePublicApi;

import app.util.AppLog;

/**
 * 开始扫描的任务。
 */
public class StartScanTask implements Runnable {

    public final BleConnectManager manager;

    public StartScanTask(BleConnectManager manager) {
        this.manager = manager;
    }

    /**
     * 开始扫描。
     * 如果bleApi==null的话，直接终止。
     */
    @Override
    public void run() {
        AppLog.d("startScan");
        BlePublicApi api = BleConnectManager.bleApi;
        if (api == null) {
            AppLog.d("startScan mBleService == null");
            return;
        }
        int state = api.startScan(manager.scanCallback);
        if (state == 0 || state == 4) {
            AppLog.d("start scan success");
        } else {
            AppLog.e("start scan fail");
        }
        AppLog.d("startScan:state : " + state);
    }

}
