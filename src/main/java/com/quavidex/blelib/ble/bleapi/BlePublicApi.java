package com.quavidex.blelib.ble.bleapi;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import blelib.ble.callback.BleScanCallback;
import blelib.ble.callback.BleStateCallback;

/**
 * Base Service of the BLE library, on Android's BLE API: scans for devices, connects to them by
 * MAC address, discovers their services, writes frames to a characteristic one at a time and
 * hands each notification to prasedata. The subclass sets up the channels and parses the data.
 */
public abstract class BlePublicApi extends Service {

    public static final String TAG = "BlePublicApi";

    /** Results of startScan, stopScan and connect; getBleAdapterState uses the first three. */
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_ADAPTER = 1;
    public static final int ERROR_ADAPTER_OFF = 2;
    public static final int ERROR_FAILED = 3;
    public static final int ERROR_SCANNING = 4;
    public static final int ERROR_NOT_SCANNING = 5;
    public static final int ERROR_ADDRESS = 6;

    /** States sent to the BleStateCallback (and in the broadcast). */
    public static final int STATE_CONNECTING = 1;
    /** Connected, services found and the channel set up. */
    public static final int STATE_CONNECTED = 2;
    /** Connection lost, refused, or its channel could not be set up. */
    public static final int STATE_DISCONNECTED = 4;

    /** States returned by getConnectState. */
    public static final int CONNECT_IDLE = 0;
    public static final int CONNECT_CONNECTING = 1;
    public static final int CONNECT_DISCOVERING = 2;
    public static final int CONNECT_CONNECTED = 8;

    /** Broadcast of connection state changes, sent when setNeedConnectStatusBroadcast(true). */
    public static final String ACTION_CONNECT_STATE = "com.quavidex.blelib.ACTION_CONNECT_STATE";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_STATE = "state";

    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BluetoothAdapter bluetoothAdapter;
    public boolean needAutoReConnect = false;
    public boolean needConnectStatusBroadcast = false;
    public BleStateCallback stateCallback;
    public BleScanCallback scanCallback;
    public boolean scanning = false;

    /** Connected (or connecting) devices by MAC address; guarded by this object. */
    public final Map<String, DeviceLink> links = new HashMap<>();

    /**
     * One device's GATT connection, its state and its queue of GATT operations (guarded by the
     * link): Android runs one at a time, so each waits until the previous one has been answered.
     */
    public static class DeviceLink {
        public final String address;
        public BluetoothGatt gatt;
        public int state = CONNECT_IDLE;
        public boolean closing = false;
        public final LinkedList<Object[]> operations = new LinkedList<>();
        public Object[] current;

        public DeviceLink(String address) {
            this.address = address;
        }
    }

    /** Tells whether each way of communicating is supported, and sets up its channel. */
    public abstract boolean getCommunication(String deviceAddress);

    public abstract boolean isCommunicte(String deviceAddress);

    public abstract void commucateInit(String deviceAddress);

    public abstract void commucateInitAall();

    /** Called once a device is connected and its channel is set up. */
    public abstract void sendCmdAfterConnected(String deviceAddress);

    /** A frame written without response has been handed to the device. */
    public abstract void writeDataCallback(String deviceAddress, byte[] data);

    /** A frame written with response has been answered, with its GATT status. */
    public abstract void reliableWriteDataCallback(String deviceAddress, byte[] data, int status);

    /** A notification has come from the device. */
    public abstract void prasedata(String deviceAddress, byte[] data);

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            bluetoothAdapter = manager.getAdapter();
        }
    }

    @Override
    public void onDestroy() {
        stopScan(null);
        List<DeviceLink> all;
        synchronized (this) {
            all = new ArrayList<>(links.values());
            links.clear();
        }
        for (DeviceLink link : all) {
            link.closing = true;
            closeGatt(link);
        }
        commucateInitAall();
        super.onDestroy();
    }

    public void setNeedAutoReConnect(boolean need) {
        needAutoReConnect = need;
    }

    public void setNeedConnectStatusBroadcast(boolean need) {
        needConnectStatusBroadcast = need;
    }

    public void setConnectCallbackToUI(BleStateCallback callback) {
        stateCallback = callback;
    }

    /**
     * SUCCESS when Bluetooth is on, else ERROR_NO_ADAPTER or ERROR_ADAPTER_OFF.
     */
    public int getBleAdapterState() {
        if (bluetoothAdapter == null) {
            return ERROR_NO_ADAPTER;
        }
        return bluetoothAdapter.isEnabled() ? SUCCESS : ERROR_ADAPTER_OFF;
    }

    public synchronized int getConnectState(String address) {
        DeviceLink link = address == null ? null : links.get(address);
        return link == null ? CONNECT_IDLE : link.state;
    }

    /**
     * Starts a BLE scan that reports every result to the callback. SUCCESS, or ERROR_SCANNING
     * when a scan already runs (the callback then replaces the old one).
     */
    public int startScan(BleScanCallback callback) {
        int adapterState = getBleAdapterState();
        if (adapterState != SUCCESS) {
            return adapterState;
        }
        scanCallback = callback;
        if (scanning) {
            return ERROR_SCANNING;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return ERROR_ADAPTER_OFF;
        }
        try {
            scanner.startScan(leScanCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "startScan", e);
            return ERROR_FAILED;
        }
        scanning = true;
        return SUCCESS;
    }

    /**
     * Stops the running scan, whichever callback it reports to. SUCCESS, or ERROR_NOT_SCANNING
     * when none runs.
     */
    public int stopScan(BleScanCallback callback) {
        if (!scanning) {
            return ERROR_NOT_SCANNING;
        }
        scanning = false;
        scanCallback = null;
        if (bluetoothAdapter == null) {
            return ERROR_NO_ADAPTER;
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return ERROR_ADAPTER_OFF;
        }
        try {
            scanner.stopScan(leScanCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "stopScan", e);
            return ERROR_FAILED;
        }
        return SUCCESS;
    }

    public final ScanCallback leScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleScanCallback callback = scanCallback;
            if (callback == null || result == null) {
                return;
            }
            ScanRecord record = result.getScanRecord();
            callback.onDeviceFound(result.getDevice(), result.getRssi(), record == null ? new byte[0] : record.getBytes());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "onScanFailed " + errorCode);
            scanning = false;
        }
    };

    /**
     * Connects to the device with this MAC address (an earlier link to it is closed first). The
     * result comes to the state callback: STATE_CONNECTED once the services are found and the
     * channel is set up, STATE_DISCONNECTED otherwise.
     */
    public int connect(String address) {
        int adapterState = getBleAdapterState();
        if (adapterState != SUCCESS) {
            return adapterState;
        }
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return ERROR_ADDRESS;
        }
        DeviceLink old;
        DeviceLink link = new DeviceLink(address);
        synchronized (this) {
            old = links.put(address, link);
            link.state = CONNECT_CONNECTING;
        }
        if (old != null) {
            old.closing = true;
            closeGatt(old);
        }
        commucateInit(address);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        notifyState(address, STATE_CONNECTING);
        BluetoothGatt gatt;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(this, false, gattCallback);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "connect", e);
            gatt = null;
        }
        if (gatt == null) {
            synchronized (this) {
                if (links.get(address) == link) {
                    links.remove(address);
                }
            }
            notifyState(address, STATE_DISCONNECTED);
            return ERROR_FAILED;
        }
        synchronized (this) {
            link.gatt = gatt;
        }
        return SUCCESS;
    }

    public BluetoothGattCharacteristic getWriteCharateristic(String address, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt gatt = gattOf(address);
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /**
     * Turns on notifications (or indications) of the characteristic and queues the write of its
     * client configuration descriptor.
     */
    public boolean setCharateristicNotification(String address, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGatt gatt = gattOf(address);
        BluetoothGattCharacteristic characteristic = getWriteCharateristic(address, serviceUuid, characteristicUuid);
        if (gatt == null || characteristic == null) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor != null) {
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            enqueue(address, new Object[]{descriptor, indicate
                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE});
        }
        return true;
    }

    /**
     * Queues the frames for writing to the characteristic, in order. False when the device has no
     * usable channel or there is nothing to write.
     */
    public boolean writeData(String address, BluetoothGattCharacteristic characteristic, ArrayList<byte[]> data) {
        if (characteristic == null || data == null || data.isEmpty() || !isCommunicte(address)) {
            return false;
        }
        for (byte[] frame : data) {
            if (!enqueue(address, new Object[]{characteristic, frame})) {
                return false;
            }
        }
        return true;
    }

    public synchronized BluetoothGatt gattOf(String address) {
        DeviceLink link = address == null ? null : links.get(address);
        return link == null ? null : link.gatt;
    }

    public boolean enqueue(String address, Object[] operation) {
        DeviceLink link;
        synchronized (this) {
            link = links.get(address);
        }
        if (link == null || link.gatt == null) {
            return false;
        }
        synchronized (link) {
            link.operations.add(operation);
            if (link.current == null) {
                runNext(link);
            }
        }
        return true;
    }

    /**
     * Starts the next queued operation of the device; an operation that cannot start is dropped.
     * The one after it starts when Android reports the write done.
     */
    public void runNext(DeviceLink link) {
        synchronized (link) {
            while (true) {
                Object[] operation = link.operations.poll();
                link.current = operation;
                if (operation == null || link.gatt == null) {
                    link.current = null;
                    return;
                }
                byte[] value = (byte[]) operation[1];
                if (operation[0] instanceof BluetoothGattDescriptor) {
                    BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) operation[0];
                    descriptor.setValue(value);
                    if (link.gatt.writeDescriptor(descriptor)) {
                        return;
                    }
                    Log.e(TAG, "writeDescriptor failed " + link.address);
                    continue;
                }
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) operation[0];
                characteristic.setWriteType(withResponse(characteristic) ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                        : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(value);
                if (link.gatt.writeCharacteristic(characteristic)) {
                    return;
                }
                Log.e(TAG, "writeCharacteristic failed " + link.address);
                reliableWriteDataCallback(link.address, value, BluetoothGatt.GATT_FAILURE);
            }
        }
    }

    /**
     * Written with response when the characteristic allows it.
     */
    public static boolean withResponse(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    public synchronized DeviceLink linkOf(BluetoothGatt gatt) {
        for (DeviceLink link : links.values()) {
            if (link.gatt == gatt) {
                return link;
            }
        }
        // connectGatt may answer before it has returned the gatt to connect()
        DeviceLink link = gatt.getDevice() == null ? null : links.get(gatt.getDevice().getAddress());
        if (link != null && link.gatt == null) {
            link.gatt = gatt;
            return link;
        }
        return null;
    }

    public void closeGatt(DeviceLink link) {
        if (link.gatt != null) {
            link.gatt.disconnect();
            link.gatt.close();
        }
    }

    public void notifyState(String address, int state) {
        BleStateCallback callback = stateCallback;
        if (callback != null) {
            callback.onStateChanged(address, state);
        }
        if (needConnectStatusBroadcast) {
            Intent intent = new Intent(ACTION_CONNECT_STATE);
            intent.putExtra(EXTRA_ADDRESS, address);
            intent.putExtra(EXTRA_STATE, state);
            sendBroadcast(intent);
        }
    }

    /**
     * The link ends: its channel is dropped and the state callback told. Unless it was closed on
     * purpose, it is connected again when setNeedAutoReConnect(true).
     */
    public void onLinkLost(DeviceLink link) {
        boolean current;
        synchronized (this) {
            current = links.get(link.address) == link;
            if (current) {
                links.remove(link.address);
            }
            link.state = CONNECT_IDLE;
        }
        synchronized (link) {
            link.operations.clear();
            link.current = null;
        }
        if (link.gatt != null) {
            link.gatt.close();
        }
        if (!current) {
            return;
        }
        commucateInit(link.address);
        notifyState(link.address, STATE_DISCONNECTED);
        if (needAutoReConnect && !link.closing) {
            connect(link.address);
        }
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            DeviceLink link = linkOf(gatt);
            if (link == null) {
                gatt.close();
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BlePublicApi.this) {
                    link.state = CONNECT_DISCOVERING;
                }
                if (!gatt.discoverServices()) {
                    gatt.disconnect();
                    onLinkLost(link);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                onLinkLost(link);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            DeviceLink link = linkOf(gatt);
            if (link == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                onLinkLost(link);
                return;
            }
            synchronized (BlePublicApi.this) {
                link.state = CONNECT_CONNECTED;
            }
            if (getCommunication(link.address)) {
                sendCmdAfterConnected(link.address);
                notifyState(link.address, STATE_CONNECTED);
            } else {
                link.closing = true;
                gatt.disconnect();
                onLinkLost(link);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            DeviceLink link = linkOf(gatt);
            if (link == null) {
                return;
            }
            Object[] operation = link.current;
            byte[] value = operation != null && operation[0] == characteristic ? (byte[]) operation[1] : characteristic.getValue();
            if (withResponse(characteristic)) {
                reliableWriteDataCallback(link.address, value, status);
            } else if (status == BluetoothGatt.GATT_SUCCESS) {
                writeDataCallback(link.address, value);
            }
            runNext(link);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            DeviceLink link = linkOf(gatt);
            if (link == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "onDescriptorWrite " + status);
            }
            runNext(link);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onNotified(gatt, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onNotified(gatt, value);
        }

        public void onNotified(BluetoothGatt gatt, byte[] value) {
            DeviceLink link = linkOf(gatt);
            if (link != null && value != null) {
                prasedata(link.address, value.clone());
            }
        }
    };
}
