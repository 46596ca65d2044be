// Stand-in for the Wi-Fi cameras and video doorbells the app reaches over P2P (the CS2 PPCS
// network is not available): a set of simulated devices, each plugged into the PPCS_APIs stand-in
// under its DID, so the app's connect, online check and channel reads and writes reach them.
package com.quavidex.standin.camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices of the setting cvideo2.devices (a system property): entries separated by ';', each
 * DID:kind:password:online|offline[:name], kind camera or doorbell. Default: one online camera and
 * one online doorbell, both with the device's factory password 6666 (see DEFAULT_DEVICES), also when
 * the setting is empty.
 * start() registers them with PPCS_APIs; a device set offline cannot be connected (-6).
 */
public final class CameraStandIn {

    public static final String DEVICES = "cvideo2.devices";
    public static final String DEFAULT_DEVICES =
            "QDXC-000101-CAMAA:camera:6666:online:Camera;QDXB-000202-BELLA:doorbell:6666:online:Doorbell";

    /** Told when a doorbell's button is pressed (ring()). */
    public interface RingListener {
        void onRing(CameraDevice device);
    }

    static final Map<String, CameraDevice> devices = new ConcurrentHashMap<>();
    static final List<RingListener> ringListeners = new CopyOnWriteArrayList<>();

    private CameraStandIn() {
    }

    /** Adds the devices of the setting cvideo2.devices and returns them in its order. */
    public static synchronized List<CameraDevice> start() {
        List<CameraDevice> list = new ArrayList<>();
        String setting = System.getProperty(DEVICES, "");
        for (String spec : (setting.isEmpty() ? DEFAULT_DEVICES : setting).split(";")) {
            if (!spec.trim().isEmpty()) {
                list.add(add(spec.trim()));
            }
        }
        return list;
    }

    /** Adds one device from DID:kind:password:online|offline[:name]. */
    public static synchronized CameraDevice add(String spec) {
        String[] f = spec.split(":", 5);
        if (f.length < 4 || !(f[1].equals("camera") || f[1].equals("doorbell"))) {
            throw new IllegalArgumentException("device entry must be DID:camera|doorbell:password:online|offline[:name]: " + spec);
        }
        return add(f[0], f[1].equals("doorbell"), f[2], f[3].equals("online"), f.length > 4 ? f[4] : f[0]);
    }

    /** Adds (or replaces) a device and makes it reachable when online. */
    public static synchronized CameraDevice add(String did, boolean doorbell, String password, boolean online, String name) {
        CameraDevice old = devices.remove(did);
        if (old != null) {
            old.setOnline(false);
        }
        CameraDevice device = new CameraDevice(did, doorbell, password, name);
        devices.put(did, device);
        device.setOnline(online);
        return device;
    }

    /** The device registered under the DID, or null. */
    public static CameraDevice device(String did) {
        return devices.get(did);
    }

    public static List<CameraDevice> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Takes every device off the network and forgets them. */
    public static synchronized void stop() {
        for (CameraDevice device : devices.values()) {
            device.setOnline(false);
        }
        devices.clear();
        ringListeners.clear();
    }

    public static void addRingListener(RingListener listener) {
        ringListeners.add(listener);
    }

    public static void removeRingListener(RingListener listener) {
        ringListeners.remove(listener);
    }
}
