/*
 * Applies a new scan result to the BLE screen and must run on the UI thread, since it changes
 * views and the adapter. A non-empty list stops the wave animation and swaps the placeholder
 * layout for the list. An empty list leaves the views as they are but still empties both lists.
 */
package app.wifi.ble;

import android.view.View;

import app.devicelist.DeviceListAdapter;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;

import java.util.ArrayList;

public class BleListUpdater implements Runnable {
    public final BleConnectActivity activity;
    public final ArrayList devices;

    public BleListUpdater(BleConnectActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.devices = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.devices.size() != 0) {
            ((ActivityBleConnectBinding) this.activity.binding).waveView.running = false;
            ((ActivityBleConnectBinding) this.activity.binding).swipeRefreshLayout.setVisibility(View.VISIBLE);
            ((ActivityBleConnectBinding) this.activity.binding).relativeLayout.setVisibility(View.GONE);
        }
        // Two separate shallow clones let the activity list and the adapter list change without
        // affecting each other or the caller's list.
        this.activity.deviceList = (ArrayList) this.devices.clone();
        DeviceListAdapter deviceListAdapter = this.activity.adapter;
        ArrayList arrayList = (ArrayList) this.devices.clone();
        deviceListAdapter.devices.clear();
        deviceListAdapter.devices.addAll(arrayList);
        deviceListAdapter.notifyDataSetChanged();
    }
}
