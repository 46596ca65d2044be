package com.quavidex.standin.provision;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's Wi-Fi surroundings, through Robolectric's WifiManager shadow: the
 * networks in reach (the home network of ProvisionStandIn, WPA2, and each camera access point
 * opened, open) as scan results, the network the phone is on as the connection info, and the
 * sticky network-state broadcast the app's receivers read when that changes.
 */
public final class WifiAir {

    /** SSID to scan capabilities of the networks in reach. */
    private static final Map<String, String> inReach = new LinkedHashMap<>();

    private WifiAir() {
    }

    /** Puts the home network (and any other ProvisionStandIn network) in reach. */
    public static void reset(Context context) {
        inReach.clear();
        for (String ssid : ProvisionStandIn.networks.keySet()) {
            inReach.put(ssid, ProvisionStandIn.networks.get(ssid).isEmpty() ? "[ESS]" : "[WPA2-PSK-CCMP][ESS]");
        }
        publishScan(context);
    }

    /** A camera opened its access point. */
    public static void addAccessPoint(Context context, String ssid) {
        inReach.put(ssid, "[ESS]");
        publishScan(context);
    }

    /** The phone joins the network (as the user would in the system settings). */
    public static void join(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        context.getApplicationContext().sendStickyBroadcast(intent);
    }

    private static void publishScan(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        int i = 1;
        for (Map.Entry<String, String> network : inReach.entrySet()) {
            results.add(ShadowScanResult.newInstance(network.getKey(), String.format("02:00:00:00:01:%02x", i++),
                    network.getValue(), -45 - 5 * i, 2437));
        }
        shadowOf(wifi).setScanResults(results);
        context.getApplicationContext().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }
}
