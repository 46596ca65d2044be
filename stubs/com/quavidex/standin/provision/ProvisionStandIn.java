// Stand-in for what the cameras and doorbells bring to being added (no real device or Wi-Fi
// network is here): the provisioning attributes of the devices of the camera stand-in (MAC, AiPN
// subscribe key and channel, app type, the camera's own AP name) and the Wi-Fi networks a device can
// join with the credentials the app sends it. A device that joins comes online over P2P.
package com.quavidex.standin.provision;

import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared state of the provisioning stand-ins (ApCamera, LanResponder, BlePeer). The Wi-Fi networks
 * in reach: by default the one of the settings cvideo2.wifi.ssid / cvideo2.wifi.password (system
 * properties; default Home-WiFi / home-pass, the camera stand-in's own default network). A device's
 * app type (0 unless set in appTypes) is the value the app refuses for doorbells when not 0.
 */
public final class ProvisionStandIn {

    public static final String AP_PREFIX = "QUAVIDEX_AP_";

    /** Wi-Fi networks devices can join: SSID to password ("" for an open network). */
    public static final Map<String, String> networks = new ConcurrentHashMap<>();

    /** App type per DID; devices not listed report 0. */
    public static final Map<String, Integer> appTypes = new ConcurrentHashMap<>();

    static {
        networks.put(homeSsid(), homePassword());
    }

    private ProvisionStandIn() {
    }

    public static String homeSsid() {
        return System.getProperty("cvideo2.wifi.ssid", "Home-WiFi");
    }

    public static String homePassword() {
        return System.getProperty("cvideo2.wifi.password", "home-pass");
    }

    /** The device of the camera stand-in with this DID, or null. */
    public static CameraDevice device(String did) {
        return CameraStandIn.device(did);
    }

    /** The six MAC bytes of a device, fixed by its DID (locally administered, unicast). */
    public static byte[] mac(String did) {
        byte[] mac = new byte[6];
        System.arraycopy(md5("mac:" + did), 0, mac, 0, 6);
        mac[0] = (byte) ((mac[0] & 0xFC) | 0x02);
        return mac;
    }

    /** The MAC as lower-case hex without separators, as the device reports it. */
    public static String macHex(String did) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac(did)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** The MAC in Android's Bluetooth address form (AA:BB:CC:DD:EE:FF). */
    public static String bluetoothAddress(String did) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac(did)) {
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The AiPN push subscribe key of a device (15 characters). */
    public static String subscribeKey(String did) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5("aipn:" + did)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.substring(0, 15);
    }

    /** The AiPN push channel of a device (1 to 16). */
    public static int channel(String did) {
        return 1 + (md5("aipn:" + did)[15] & 0x0F);
    }

    public static int appType(String did) {
        Integer type = appTypes.get(did);
        return type == null ? 0 : type;
    }

    /** The SSID of the access point a device opens while it waits to be set up. */
    public static String apSsid(String did) {
        return AP_PREFIX + did.substring(Math.max(0, did.length() - 5));
    }

    /**
     * The device tries the network it was given: with the right password it stores the network
     * and comes online (reachable over P2P). Returns whether it joined.
     */
    public static boolean join(CameraDevice device, String ssid, String password) {
        String expected = ssid == null ? null : networks.get(ssid);
        if (expected == null || !expected.equals(password == null ? "" : password)) {
            return false;
        }
        device.wifiSsid = ssid;
        device.wifiPwd = password;
        device.setOnline(true);
        return true;
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
