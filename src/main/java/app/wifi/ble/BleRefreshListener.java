/*
 * Restarts BLE discovery on pull-to-refresh. It stops the wave, shows the list area, empties the
 * stored list and the adapter, then calls startBleScan.
 */
package app.wifi.ble;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.devicelist.DeviceListAdapter;

import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;

public class BleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BleConnectActivity activity;

    public BleRefreshListener(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ((ActivityBleConnectBinding) this.activity.binding).waveView.running = false;
        ((ActivityBleConnectBinding) this.activity.binding).relativeLayout.setVisibility(View.GONE);
        ((ActivityBleConnectBinding) this.activity.binding).swipeRefreshLayout.setVisibility(View.VISIBLE);
        // deviceList is cleared before it is copied into the adapter, so the adapter always ends
        // up empty until new results arrive.
        this.activity.deviceList.clear();
        DeviceListAdapter adapter = this.activity.adapter;
        adapter.devices.clear();
        adapter.devices.addAll(this.activity.deviceList);
        adapter.notifyDataSetChanged();
        this.activity.startBleScan();
    }
}
