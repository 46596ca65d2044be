/*
 * Callbacks through which BleConnectManager reports service readiness, a newly scanned device, and
 * a change in a device's connection state.
 */
package app.ble;

import com.quavidex.cvideo2.config.ble.bean.DeviceScanBean;

import java.util.ArrayList;

/**
 * ScanListener 接口，接收BleConnectManager的通知。
 */
public interface ScanListener {
    void onServiceReady(boolean state);
    void onDevicesChanged(ArrayList<DeviceScanBean> devices);
    void onChannelStateChanged(String address, boolean state);
}
