package com.quavidex.standin.provision;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.p2p.pppp_api.PPCS_APIs;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.robolectric.Robolectric;

import java.net.DatagramSocket;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the start: the phone's Wi-Fi (on the home network) and Bluetooth (on, the app's BLE service
 * bound as the system binds it), the LAN discovery answers of the devices on the network, and for
 * the camera stand-in's devices that are off the network the setup sides: the first one opens its
 * access point (ApCamera), every one advertises over BLE (BlePeer). The settings of the AP and
 * discovery ports are pointed at them. handle() plays the user in the system Wi-Fi settings; while
 * the phone is on a camera's access point, that camera alone answers discovery and P2P.
 */
public final class ProvisionAir {

    public static LanResponder lan;
    public static ApCamera ap;

    private ProvisionAir() {
    }

    public static void start(Application app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        lan = startLan();
        WifiAir.reset(app);
        WifiAir.join(app, ProvisionStandIn.homeSsid());
        BleAir.setEnabled(app, true);
        BleApiConfig service = Robolectric.setupService(BleApiConfig.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleApiConfig.class),
                service.onBind(new Intent()));
        for (CameraDevice device : CameraStandIn.devices()) {
            if (device.online) {
                continue;
            }
            BleAir.advertise(app, new BlePeer(device));
            if (ap == null) {
                System.setProperty("cvideo2.ap.port", "0");
                ap = ApCamera.start(device);
                System.setProperty("cvideo2.ap.port", String.valueOf(ap.port()));
                System.setProperty("cvideo2.ap.local.port", "0");
                try (DatagramSocket free = new DatagramSocket(0)) {
                    System.setProperty("cvideo2.ap.bind.port", String.valueOf(free.getLocalPort()));
                }
                WifiAir.addAccessPoint(app, ProvisionStandIn.apSsid(device.did));
            }
        }
    }

    /** Starts the LAN discovery stand-in on a free loopback port and points the app's discovery settings at it. */
    public static LanResponder startLan() {
        System.setProperty("cvideo2.discovery.port", "0");
        LanResponder responder = LanResponder.start();
        System.setProperty("cvideo2.discovery.host", "127.0.0.1");
        System.setProperty("cvideo2.discovery.port", String.valueOf(responder.port()));
        System.setProperty("cvideo2.discovery.local.port", "0");
        return responder;
    }

    /**
     * The app opened the system Wi-Fi settings: the user joins the camera's access point from the
     * home network while it is open and not yet set up, else the home network. False for other
     * intents.
     */
    public static boolean handle(Application app, Intent intent) {
        if (intent == null || !Settings.ACTION_WIFI_SETTINGS.equals(intent.getAction())) {
            return false;
        }
        boolean toAp = ap != null && ap.ssid == null;
        WifiAir.join(app, toAp ? ProvisionStandIn.apSsid(ap.device.did) : ProvisionStandIn.homeSsid());
        // On the camera's access point only that camera is in reach, for discovery and P2P (AP mode).
        lan.hotspot = toAp ? ap.device : null;
        if (toAp) {
            PPCS_APIs.register(ap.device.did, ap.device);
        } else if (ap != null && !ap.device.online) {
            PPCS_APIs.unregister(ap.device.did);
        }
        return true;
    }

    public static void stop() {
        if (lan != null) {
            lan.stop();
            lan = null;
        }
        if (ap != null) {
            ap.stop();
            ap = null;
        }
    }
}
