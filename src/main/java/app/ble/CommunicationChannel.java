/*
 * Wraps the GATT characteristic through which writes to one device are sent.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

//通信通道，保存用于写入的特征值
public class CommunicationChannel {

    public BluetoothGattCharacteristic characteristic;

    public CommunicationChannel(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

}
