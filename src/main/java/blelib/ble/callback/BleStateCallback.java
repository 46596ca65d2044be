package blelib.ble.callback;

/**
 * Receives the connection state changes of a device, as the BlePublicApi.STATE_* codes.
 */
public interface BleStateCallback {
    void onStateChanged(String address, int state);
}
