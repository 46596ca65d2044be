/*
 * Handles a tap on a row of the BLE device list: it asks the shared BleConnectManager to connect
 * to that device's MAC and marks the row as selected. While a scan or connect is already running,
 * taps are refused.
 */
package app.wifi.ble;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.common.ToastUtil;
import app.ble.BleConnectManager;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;

public class BleDeviceClickListener implements AdapterView.OnItemClickListener {
    public final BleConnectActivity activity;

    public BleDeviceClickListener(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The refresh spinner is stopped even when the tap is then refused.
        if (((ActivityBleConnectBinding) this.activity.binding).swipeRefreshLayout.isRefreshing()) {
            ((ActivityBleConnectBinding) this.activity.binding).swipeRefreshLayout.setRefreshing(false);
        }
        // BleResetTask clears this flag; while it is set, each tap only shows a wait toast.
        if (this.activity.scanning) {
            ToastUtil.show(R.string.please_wait);
            return;
        }
        this.activity.scanning = true;
        BleConnectActivity.scanDevices(this.activity);
        // The row id j, not position i, is used as the index here and as selectedIndex, so this
        // relies on the adapter's ids matching list positions.
        this.activity.deviceId = this.activity.deviceList.get((int) j).getMacAddress();
        StringBuilder sb = new StringBuilder();
        sb.append("connect mac:");
        sb.append(this.activity.deviceId);
        Log.e(BleConnectActivity.TAG, sb.toString());
        BleConnectManager.getInstance().connectDevice(this.activity.deviceId);
        this.activity.adapter.selectedIndex = (int) j;
        this.activity.adapter.notifyDataSetChanged();
    }
}
