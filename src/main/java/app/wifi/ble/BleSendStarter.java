/*
 * Moves from the device list to the credentials-sending screen for one MAC. It passes the device
 * name and the Wi-Fi details taken from this activity's own intent, then finishes this activity.
 */
package app.wifi.ble;

import android.content.Intent;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;

public class BleSendStarter implements Runnable {
    public final BleConnectActivity activity;
    public final String mac;

    public BleSendStarter(BleConnectActivity activity, String str) {
        this.activity = activity;
        this.mac = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        String name = "";
        this.activity.keepConnection = true;
        if (this.activity.adapter != null) {
            this.activity.adapter.selectedIndex = -1;
            this.activity.adapter.notifyDataSetChanged();
        }
        // The whole list is scanned, so if the MAC appears more than once the last name wins; with
        // no match the name stays empty.
        for (int i = 0; i < this.activity.deviceList.size(); i++) {
            if (this.activity.deviceList.get(i).getMacAddress().equals(this.mac)) {
                name = this.activity.deviceList.get(i).getDeviceName();
            }
        }
        Intent intent = new Intent(this.activity, BleSendSsidPwdActivity.class);
        intent.putExtra("INTENT_BLE_MAC", this.mac);
        intent.putExtra("INTENT_BLE_NAME", name);
        // The Wi-Fi name and password are forwarded unchanged and are null if the incoming intent
        // lacked them.
        intent.putExtra("wifi_name", this.activity.getIntent().getStringExtra("wifi_name"));
        intent.putExtra("wifi_password", this.activity.getIntent().getStringExtra("wifi_password"));
        intent.putExtra("wifi_haspassword", this.activity.wifiHasPassword);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
