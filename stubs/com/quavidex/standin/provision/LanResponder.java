// Stand-in for the cameras' LAN discovery service, on loopback: each device of the camera stand-in
// that is on the network (online), or the one whose access point the phone is on, answers the
// app's 4-byte probe (22 11 01 01) with its discovery record: MAC, DID, name, the AES check value
// of its password, device type, app type, AiPN subscribe key and channel.
package com.quavidex.standin.provision;

import com.quavidex.security.ShadowSecurityManager;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Listens on 127.0.0.1 at the setting cvideo2.discovery.port (system property, default 8600; 0
 * picks a free port, which port() gives). The check value is AES/CBC (no padding) of the device
 * password padded with zeros to 16 bytes, key MD5(aesKeyHead + mac hex + "_" + DID), IV the IV
 * string, both from ShadowSecurityManager (the values the app's SecurityManager gives).
 */
public class LanResponder implements Runnable {

    public static final int RECORD_SIZE = 280;

    private final DatagramSocket socket;
    private volatile boolean running = true;
    /** Probes answered so far. */
    public volatile int probes;
    /** The camera whose access point the phone is on (only it is in reach), or null. */
    public volatile CameraDevice hotspot;

    private LanResponder() throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("cvideo2.discovery.port", 8600)));
    }

    public static LanResponder start() {
        try {
            LanResponder responder = new LanResponder();
            Thread thread = new Thread(responder, "lan-responder");
            thread.setDaemon(true);
            thread.start();
            return responder;
        } catch (Exception e) {
            throw new IllegalStateException("LAN discovery stand-in cannot listen", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        running = false;
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[64];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                if (packet.getLength() != 4 || buffer[0] != 0x22 || buffer[1] != 0x11 || buffer[2] != 1 || buffer[3] != 1) {
                    continue;
                }
                probes++;
                CameraDevice onHotspot = hotspot;
                for (CameraDevice device : CameraStandIn.devices()) {
                    if (onHotspot == null ? device.online : device == onHotspot) {
                        byte[] record = record(device);
                        socket.send(new DatagramPacket(record, record.length, packet.getSocketAddress()));
                    }
                }
            } catch (Exception e) {
                if (running) {
                    System.out.println("[lan-responder] " + e);
                }
            }
        }
    }

    /** The discovery record of a device. */
    public static byte[] record(CameraDevice device) throws Exception {
        byte[] record = new byte[RECORD_SIZE];
        System.arraycopy(ProvisionStandIn.mac(device.did), 0, record, 84, 6);
        put(record, 92, 31, device.did);
        put(record, 124, 31, device.name);
        System.arraycopy(checkValue(device.did, device.password), 0, record, 220, 16);
        record[253] = (byte) device.devType();
        record[254] = (byte) ProvisionStandIn.appType(device.did);
        put(record, 255, 15, ProvisionStandIn.subscribeKey(device.did));
        ByteBuffer.wrap(record, 272, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(ProvisionStandIn.channel(device.did));
        return record;
    }

    private static void put(byte[] record, int offset, int max, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, record, offset, Math.min(max, bytes.length));
    }

    /** The first 16 bytes of the password's AES check value. */
    public static byte[] checkValue(String did, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest((ShadowSecurityManager.getAESKeyHeadString()
                + ProvisionStandIn.macHex(did) + "_" + did).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(ShadowSecurityManager.getIvParameterString().getBytes(StandardCharsets.UTF_8)));
        byte[] plain = password.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[Math.max(16, (plain.length + 15) / 16 * 16)];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        byte[] value = new byte[16];
        System.arraycopy(cipher.doFinal(padded), 0, value, 0, 16);
        return value;
    }
}
