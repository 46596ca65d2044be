// Stand-in for a camera's side of BLE provisioning (its GATT service 0xFFFF: write characteristic
// 0xFF01, notify characteristic 0xFF03), as a frame protocol without a radio: it takes the app's
// SSID and password frames, asks again for a frame whose checksum is wrong, confirms when all are
// in, reports its identity field by field, and on the app's go-ahead joins the network, reporting
// success once it is on it. A Bluetooth stand-in carries the frames (see BleAir in the tests).
package com.quavidex.standin.provision;

import com.quavidex.standin.camera.CameraDevice;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Frames (checksum = minus the sum of the bytes before it): app to device A0 cmd count frame len
 * data ck (cmd 1 SSID, 2 password, URL-encoded; count 0 = empty), B0 01 00 00 ck (go ahead),
 * B0 00 item frame ck (send item again; frame 0 = all of it). Device to app: A0 00 cmd frame ck
 * (send that frame again), A0 01 ck (all received), B0 01 field count index len payload ck (field 1
 * MAC, 4 DID, 6 subscribe key in 13-byte parts; 5 device type, 8 app type one byte; 7 channel as
 * decimal text), B0 00 00 00 ck (configured, on the network).
 */
public class BlePeer {

    public static final int PART = 13;
    public static final int[] FIELDS = {1, 4, 5, 6, 7, 8};

    public final CameraDevice device;
    private final TreeMap<Integer, byte[]>[] parts = new TreeMap[]{new TreeMap<>(), new TreeMap<>()};
    private final int[] counts = {-1, -1};
    private boolean confirmed;
    /** The credentials once both are complete, null before. */
    public volatile String ssid, password;
    /** Whether the device joined the network it was given. */
    public volatile boolean joined;

    public BlePeer(CameraDevice device) {
        this.device = device;
    }

    /** Takes one frame the app wrote; returns the frames the device answers with, in order. */
    public synchronized List<byte[]> onWrite(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        if (frame == null || frame.length < 5) {
            return out;
        }
        int head = frame[0] & 0xFF;
        if (head == 0xA0 && frame.length >= 6 && (frame[1] == 1 || frame[1] == 2)) {
            int item = frame[1] - 1;
            int count = frame[2] & 0xFF;
            int number = frame[3] & 0xFF;
            int len = frame[4] & 0xFF;
            if (frame.length != 6 + len || checksum(frame, frame.length - 1) != frame[frame.length - 1]) {
                out.add(seal(new byte[]{(byte) 0xA0, 0, frame[1], frame[3], 0}));
                return out;
            }
            counts[item] = count;
            byte[] data = new byte[len];
            System.arraycopy(frame, 5, data, 0, len);
            parts[item].put(number, data);
            if (!confirmed && complete(0) && complete(1)) {
                confirmed = true;
                ssid = decode(0);
                password = decode(1);
                out.add(seal(new byte[]{(byte) 0xA0, 1, 0}));
                for (int field : FIELDS) {
                    out.addAll(field(field, 0));
                }
            }
        } else if (head == 0xB0 && checksum(frame, frame.length - 1) == frame[frame.length - 1]) {
            if (frame[1] == 1 && frame[2] == 0 && frame[3] == 0) {
                if (confirmed && !joined) {
                    joined = ProvisionStandIn.join(device, ssid, password);
                    System.out.println("[ble-peer] " + device.did + (joined ? " joined " : " cannot join ") + ssid);
                }
                if (joined) {
                    out.add(seal(new byte[]{(byte) 0xB0, 0, 0, 0, 0}));
                }
            } else if (frame[1] == 0 && confirmed) {
                out.addAll(field(frame[2], frame[3] & 0xFF));
            }
        }
        return out;
    }

    private boolean complete(int item) {
        int count = counts[item];
        return count == 0 ? parts[item].containsKey(1) : count > 0 && parts[item].size() >= count;
    }

    private String decode(int item) {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] data : parts[item].values()) {
            all.write(data, 0, data.length);
        }
        try {
            return URLDecoder.decode(new String(all.toByteArray(), StandardCharsets.UTF_8), "UTF-8");
        } catch (Exception e) {
            return new String(all.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The frames of one identity field; index 0 gives all its parts. */
    private List<byte[]> field(int field, int index) {
        byte[] value;
        switch (field) {
            case 1:
                value = ProvisionStandIn.macHex(device.did).getBytes(StandardCharsets.UTF_8);
                break;
            case 4:
                value = device.did.getBytes(StandardCharsets.UTF_8);
                break;
            case 5:
                value = new byte[]{(byte) device.devType()};
                break;
            case 6:
                value = ProvisionStandIn.subscribeKey(device.did).getBytes(StandardCharsets.UTF_8);
                break;
            case 7:
                value = String.valueOf(ProvisionStandIn.channel(device.did)).getBytes(StandardCharsets.UTF_8);
                break;
            case 8:
                value = new byte[]{(byte) ProvisionStandIn.appType(device.did)};
                break;
            default:
                return new ArrayList<>();
        }
        int count = Math.max(1, (value.length + PART - 1) / PART);
        List<byte[]> out = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            if (index != 0 && index != i) {
                continue;
            }
            int start = (i - 1) * PART;
            int len = Math.min(PART, value.length - start);
            byte[] frame = new byte[7 + len];
            frame[0] = (byte) 0xB0;
            frame[1] = 1;
            frame[2] = (byte) field;
            frame[3] = (byte) count;
            frame[4] = (byte) i;
            frame[5] = (byte) len;
            System.arraycopy(value, start, frame, 6, len);
            out.add(seal(frame));
        }
        return out;
    }

    private static byte checksum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i];
        }
        return (byte) -sum;
    }

    /** Sets the last byte to the checksum of the others. */
    private static byte[] seal(byte[] frame) {
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }
}
