package com.quavidex.cvideo2.device.bean;

/**
 * One Wi-Fi network in the list a doorbell scans and reports: its SSID, signal strength and
 * encryption type, as the device's JSON gives them.
 */
public class WifiScanBean {
    public String ssid;
    public int signal;
    public int encryption;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setEncryption(int encryption) {
        this.encryption = encryption;
    }
}
