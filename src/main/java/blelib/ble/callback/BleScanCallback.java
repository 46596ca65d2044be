package blelib.ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Receives the devices a BlePublicApi scan finds, with their signal strength and raw advertising
 * record.
 */
public interface BleScanCallback {
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
}
