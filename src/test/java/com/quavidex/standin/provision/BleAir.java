package com.quavidex.standin.provision;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the radio between the phone and a camera's BLE side (BlePeer), over Robolectric's
 * Bluetooth shadows: the camera advertises service 0xFFFF under its name (a scan result of the
 * LE scanner shadow), and a GATT connection to its address gets the service with the write (0xFF01)
 * and notify (0xFF03) characteristics; frames the app writes go to the peer, the peer's answers
 * come back as notifications on the main looper, as a radio delivers them.
 */
public final class BleAir {

    public static final UUID SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleAir() {
    }

    public static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The phone's Bluetooth on or off. */
    public static void setEnabled(Context context, boolean enabled) {
        shadowOf(adapter(context)).setEnabled(enabled);
    }

    /** The camera starts advertising; scans running now and later see it. */
    public static void advertise(Context context, BlePeer peer) {
        BluetoothAdapter adapter = adapter(context);
        String address = ProvisionStandIn.bluetoothAddress(peer.device.did);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(peer.device.name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> attach(gatt, peer, address));
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xFF, (byte) 0xFF}, 0, 7);
        byte[] name = peer.device.name.getBytes(StandardCharsets.UTF_8);
        adv.write(name.length + 1);
        adv.write(0x09);
        adv.write(name, 0, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()), -50, System.nanoTime());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    /** A new GATT connection reaches the camera: it offers its service and accepts the link. */
    private static void attach(BluetoothGatt gatt, BlePeer peer, String address) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadow.getGattCallback();
        Handler main = new Handler(Looper.getMainLooper());
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // The camera takes the frame before the app hears the write is done (and writes the next).
                if (WRITE.equals(characteristic.getUuid())) {
                    for (byte[] frame : peer.onWrite(characteristic.getValue().clone())) {
                        main.post(() -> {
                            if (shadow.isConnected() && !shadow.isClosed()) {
                                notify.setValue(frame);
                                app.onCharacteristicChanged(g, notify, frame.clone());
                            }
                        });
                    }
                }
                app.onCharacteristicWrite(g, characteristic, status);
            }
        });
        main.post(() -> shadow.notifyConnection(address));
    }
}
