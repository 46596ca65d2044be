/*
 * Receives the outcome of joining the device's access point and moves the AP setup screen to its
 * next step. Both paths dismiss the loading dialog, but only when it is showing and the activity
 * is alive.
 */
package app.config.ap;

import app.wifi.ap.ApConfigManager;

import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.config.ap.bean.WiFiConnect;

public class WifiConnectCallback implements ApConfigManager.ApConnectCallback {
    public final APConfigActivity activity;

    public WifiConnectCallback(APConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectFailed() {
        if (activity.loadingDialog != null &&
                activity.loadingDialog.isShowing() &&
                !activity.destroyed) {
            activity.loadingDialog.dismiss();
        }
        //arg: 7 AP配网失败界面
        activity.showStep(7);
    }

    @Override
    public void onConnected(WiFiConnect wiFiConnect) {
        // The deviceId set here is the one the add-camera callbacks later post in their event.
        activity.deviceId = wiFiConnect.getDid();
        activity.wifiConnect = wiFiConnect;
        if (activity.loadingDialog != null &&
                activity.loadingDialog.isShowing() &&
                !activity.destroyed) {
            activity.loadingDialog.dismiss();
        }
        // Example: devType 2 with APPType 1 shows step 7. devType 2 with APPType 0, or any other
        // devType, shows step 4.
        if (wiFiConnect.getDevType() == 2 && wiFiConnect.getAPPType() != 0) {
            //arg: 7 AP配网失败界面
            activity.showStep(7);
        } else {
            activity.showStep(4);
        }
    }
}
