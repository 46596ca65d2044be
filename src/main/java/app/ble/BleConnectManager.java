/*
 * Holds the app-wide BLE scan and connection state. A single shared instance collects scanned
 * devices that advertise a fixed service UUID, and passes device-list, connection-state and
 * service-ready events to every registered ScanListener. The service binding arrives through
 * serviceConnection, which stores the binder's BleApiConfig in the static bleApi field.
 * connectDevice, StartScanTask and StopScanTask all read that field and stop early while it is
 * null, so the service must be connected before scanning or connecting. unbindService or a service
 * disconnect clears the field again, and this class never removes entries from devices.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.text.TextUtils;

import blelib.ble.callback.BleScanCallback;
import blelib.ble.callback.BleStateCallback;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.config.ble.bean.DeviceScanBean;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;

public class BleConnectManager {
    /**
     * Static so the scan and stop tasks can reach it without a manager reference; set in
     * onServiceConnected and cleared on disconnect or unbind.
     */
    public static BleApiConfig bleApi;
    public static volatile BleConnectManager instance;

    //用于判断是否已经绑定
    //初始情况下是false
    public boolean bound = false;

    //记录扫描到的设备。
    //后续会将设备列表进行展示。
    //(ArrayList = 可变长度数组)
    public ArrayList<DeviceScanBean> devices = new ArrayList<>();

    /**
     * Listeners are called in list order and receive the shared devices list itself, not a copy.
     */
    public List<ScanListener> listeners;

    public BleConnectManager() {
        listeners = new ArrayList<>();
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static synchronized BleConnectManager getInstance() {
        if (instance == null) {
            synchronized (BleConnectManager.class) {
                if (instance == null) {
                    instance = new BleConnectManager();
                }
            }
        }
        return instance;
    }

    //开始扫描后读到设备的回调函数。
    //当读到蓝牙设备时，会执行该回调函数。
    public BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onDeviceFound(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Devices without a name are dropped before the scan record is parsed.
            if (device == null || TextUtils.isEmpty(device.getName())) return;
            AppLog.d("found device: " + device.getName());

            StringBuilder hex = new StringBuilder();
            for (int i = scanRecord.length - 1; i >= 0; i--)
                hex.append(String.format("%02X", scanRecord[i]));

            ScanRecordData advertised = ScanRecordData.parse(scanRecord);
            // Only records whose service UUID list contains the same UUID as
            // ConfigSender.serviceUuid are kept; a record that fails to parse or lists no UUIDs is
            // ignored.
            if (null == advertised || null == advertised.serviceUuids || !advertised.serviceUuids.contains(ParcelUuid.fromString("0000ffff-0000-1000-8000-00805f9b34fb")))
                return;
            AppLog.d("name==" + device.getName() + ",address==" + device.getAddress());



            boolean isExist = false;
            if ("".equals(device.getName()) || device.getName() == null)
                return;

            // A device already in the list, matched by MAC address, only has its RSSI updated and
            // no listener is told, so repeated advertisements do not grow the list.
            synchronized (devices) {
                for (DeviceScanBean devBean : devices) {
                    if (devBean.getMacAddress().equals(device.getAddress())) {
                        devBean.setRssi(rssi);
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                AppLog.d(device.getAddress() + "  " + device.getName());
                DeviceScanBean deviceBean = new DeviceScanBean(device, rssi, scanRecord);
                devices.add(deviceBean);
                // Listeners hear about the list only when a new address is added.
                for (ScanListener listener : listeners) {
                    listener.onDevicesChanged(devices);
                }
            }
        }
    };

    public BleStateCallback stateCallback = new BleStateCallback() {
        @Override
        public void onStateChanged(String address, int state) {
            // State 2 is reported as true and state 4 as false; any other state is not forwarded.
            for (ScanListener listener : listeners) {
                if (state == 2) {
                    listener.onChannelStateChanged(address, true);
                } else if (state == 4) {
                    listener.onChannelStateChanged(address, false);
                }
            }
        }
    };


    /**
     * 用于连接具体的设备。
     *
     * @param address 设备的唯一标识 —— MAC地址。
     * @return 连接结果。
     */
    public boolean connectDevice(String address) {
        // Returns false when the service is not bound; otherwise it registers stateCallback before
        // connecting so later state changes reach listeners, and returns true only when connect
        // returns 0.
        if (bleApi == null) {
            AppLog.d("connectDevice mBleService == null");
            return false;
        }
        bleApi.setConnectCallbackToUI(stateCallback);
        int state = bleApi.connect(address);
        return state == 0;
    }

    /**
     * 与蓝牙相互绑定
     * 通过ServiceConnection来实现。
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The binder is the service's local binder, so its outer BleApiConfig is taken
            // directly and listeners are then told the service is ready.
            AppLog.d("ServiceConnection success");
            //获取到实际连接的蓝牙服务。
            bleApi = ((BleApiConfig.LocalBinder) service).getOuter();
            for (ScanListener listener : listeners) {
                listener.onServiceReady(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the API makes later scan and connect calls stop at their null checks.
            bound = false;
            bleApi = null;
            AppLog.e("ServiceConnection fail");
        }
    };

    /**
     * 用于解除蓝牙的绑定。
     */
    public void unbindService() {
        // bleApi is cleared even when nothing was bound.
        if (bound) {
            AppLog.d("unBindService");
            Cvideo2Application.getInstance().getApplicationContext()
                    .unbindService(serviceConnection);
            bound = false;
        }
        bleApi = null;
    }

}
