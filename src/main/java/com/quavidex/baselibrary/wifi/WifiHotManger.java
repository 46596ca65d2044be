/*
 * Watches the device's Wi-Fi through one shared instance. register fetches the WifiManager, swaps
 * in a fresh broadcast receiver and stores the listener, while unregister removes the receiver and
 * drops the listener. The receiver turns connection changes into an SSID, a DHCP server address
 * and an authentication code, turns Wi-Fi on/off broadcasts into a boolean, and turns finished
 * scans into a filtered AccessPoint list, passing each to the stored WifiCallback. The receiver
 * reads wifiManager, which register sets before it registers the receiver.
 */
package com.quavidex.baselibrary.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import app.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * des: Wifi 热点管理
 */
public class WifiHotManger {

    public static WifiHotManger instance = null;
    public WifiManager wifiManager;
    /**
     * Null when no receiver is registered, and replaced by each register call.
     */
    public WifiBroad receiver;
    /**
     * Set by register and cleared by unregister. The receiver checks it for null before every
     * call, so broadcasts that arrive after unregister reach no listener.
     */
    public WifiCallback callback;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static WifiHotManger getInstance() {
        if (instance == null) {
            instance = new WifiHotManger();
        }
        return instance;
    }

    /**
     * Each call replaces any receiver from an earlier call, so at most one stays registered.
     */
    public void register(final Context mContext, WifiCallback listener) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // Must run before callback is assigned, because unregister clears callback.
        unregister(mContext);
        callback = listener;
        receiver = new WifiBroad();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on the application context, the same context unregister uses, so the receiver
        // is found there when it is removed.
        mContext.getApplicationContext().registerReceiver(receiver, filter);
    }

    public void unregister(final Context mContext) {
        // receiver is reset to null only when unregistering succeeds; if it throws, the field
        // keeps the old receiver.
        if (receiver != null) {
            try {
                mContext.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
                Log.e("WifiHotManger", "unregistering scanReceiver success");
            } catch (IllegalArgumentException e) {
                Log.e("WifiHotManger", "Exception while unregistering scanReceiver: " + e.getLocalizedMessage());
            }
        }
        callback = null;
    }

    public interface WifiCallback {
        /**
         * ssid and ip are empty and authMode is 0 when the network is not connected.
         */
        void onConnected(String ssid, String ip, int authMode);

        void onScanResults(List<AccessPoint> results);

        void onWifiState(boolean enabled);
    }

    public class WifiBroad extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            // 判断有没有连接上 有没有改变
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = data.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                boolean isConnected = info.getState().equals(NetworkInfo.State.CONNECTED);
                if (!isConnected) { // 没有连接
                    if (callback != null) {
                        callback.onConnected("", "", 0);
                    }

                    // 有连接
                } else {

                    // getSSID returns the name wrapped in double quotes, which are stripped so it
                    // can match ScanResult.SSID.
                    String ssid = wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");

                    List<ScanResult> srList = wifiManager.getScanResults();
                    String authInfo = "";

                    // Takes the capabilities of the first scan result with the same SSID. If none
                    // matches, authInfo stays empty and authMode ends at 0.
                    for (ScanResult sResult : srList) {
                        String resultName = sResult.SSID;
                        if (TextUtils.isEmpty(resultName)) {
                            continue;
                        }
                        if (resultName.equals(ssid)) {
                            authInfo = sResult.capabilities;
                            break;
                        }
                    }

                    // 1: WPA-PSK, 2: WPA2-PSK, 3: WPA, 4: WPA2, 5: WEP, 0: other
                    int authMode = 0;
                    // Order matters: WPA2 is tested before WPA because "WPA2" contains "WPA". A
                    // result such as [WPA-PSK-CCMP][WPA2-PSK-CCMP] contains "WPA-PSK" and yields
                    // 1, while [WPA2-PSK-CCMP] alone yields 2.
                    if (authInfo.contains("WPA-PSK")) {
                        authMode = 1;
                    } else if (authInfo.contains("WPA2-PSK")) {
                        authMode = 2;
                    } else if (authInfo.contains("WPA2")) {
                        authMode = 4;
                    } else if (authInfo.contains("WPA")) {
                        authMode = 3;
                    } else if (authInfo.contains("WEP")) {
                        authMode = 5;
                    }

                    if (callback != null) {
                        String serverIp = "";
                        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                        if (dhcpInfo != null) {
                            int address = dhcpInfo.serverAddress;
                            // serverAddress holds the first octet in its low byte, so the bytes
                            // are read from low to high; 0x0101A8C0 becomes 192.168.1.1.
                            serverIp = ((address & 0xFF)
                                    + "." + ((address >> 8) & 0xFF)
                                    + "." + ((address >> 16) & 0xFF)
                                    + "." + (address >> 24 & 0xFF));
                        }

                        callback.onConnected(ssid, serverIp, authMode);
                    }
                }
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(data.getAction())) {//wifi启动状态方法
                // A missing extra defaults to disabled and reports false; the enabling and
                // disabling states in between report nothing.
                int wifiState = data.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    if (callback != null) {
                        callback.onWifiState(false);
                    }
                }
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    if (callback != null) {
                        callback.onWifiState(true);
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(data.getAction())) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                List<AccessPoint> accessPoints = new ArrayList<>();
                for (ScanResult result : scanResults) {
                    // skip hidden and ad-hoc networks
                    if (result.SSID == null || result.SSID.length() == 0 || result.capabilities.contains("[IBSS]")) {
                        continue;
                    }
                    if (result.level == 0 || result.level == Integer.MAX_VALUE) {
                        continue;
                    }
                    AccessPoint accessPoint = new AccessPoint(result);
                    accessPoints.add(accessPoint);
                }

                // The list is delivered even when every result was filtered out, so a listener can
                // receive an empty list.
                if (callback != null) {
                    callback.onScanResults(accessPoints);
                }
            }
        }
    }
}
