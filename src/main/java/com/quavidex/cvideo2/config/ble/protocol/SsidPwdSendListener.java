package com.quavidex.cvideo2.config.ble.protocol;

/**
 * Told by the BLE sender how sending the Wi-Fi SSID and password goes: the go command has been
 * sent once the device's details are in (onSentWithAppType when the device reports a nonzero app
 * type), and the device has reported success.
 */
public interface SsidPwdSendListener {
    void onSent();

    void onSentWithAppType();

    void onSendSuccess();
}
