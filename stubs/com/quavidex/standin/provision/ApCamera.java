// Stand-in for a camera's side of AP (hotspot) provisioning, on loopback: while the camera runs
// its own access point it takes the app's {"ssid","passwd","mac"} datagram on its provisioning port,
// answers with its identity (code 1000, or 2000 to have the app send again), then joins the network
// it was given and, once on it, reports {status, ip} to the app's bind port.
package com.quavidex.standin.provision;

import com.google.gson.Gson;
import com.quavidex.standin.camera.CameraDevice;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One camera in AP mode. Settings (system properties): cvideo2.ap.port, the camera's provisioning
 * port (default 6070; 0 picks a free one, which port() then gives), and cvideo2.ap.bind.port, the
 * app's port for the bind report (default 7080). Both only on 127.0.0.1.
 */
public class ApCamera implements Runnable {

    private final Gson gson = new Gson();
    public final CameraDevice device;
    private final DatagramSocket socket;
    private volatile boolean running = true;
    private volatile Thread reporter;
    /** The credentials of the last request, null until one came. */
    public volatile String ssid, password;
    /** Whether the camera joined the network it was given. */
    public volatile boolean joined;

    private ApCamera(CameraDevice device) throws Exception {
        this.device = device;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("cvideo2.ap.port", 6070)));
    }

    /** Opens the camera's AP side; the device is off the network until it joins one. */
    public static ApCamera start(CameraDevice device) {
        try {
            device.setOnline(false);
            ApCamera camera = new ApCamera(device);
            Thread thread = new Thread(camera, "ap-camera-" + device.did);
            thread.setDaemon(true);
            thread.start();
            return camera;
        } catch (Exception e) {
            throw new IllegalStateException("AP camera stand-in cannot listen", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        running = false;
        socket.close();
        Thread thread = reporter;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                Map<?, ?> request = null;
                try {
                    request = gson.fromJson(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8), Map.class);
                } catch (RuntimeException ignored) {
                }
                boolean valid = request != null && request.get("ssid") instanceof String && request.get("passwd") instanceof String;
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", valid ? 1000 : 2000);
                if (valid) {
                    reply.put("mac", ProvisionStandIn.macHex(device.did));
                    reply.put("did", device.did);
                    reply.put("DevType", device.devType());
                    reply.put("APPType", ProvisionStandIn.appType(device.did));
                    reply.put("AipnChannel", ProvisionStandIn.channel(device.did));
                    reply.put("AipnSubscribeKey", ProvisionStandIn.subscribeKey(device.did));
                }
                byte[] data = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
                if (valid && reporter == null) {
                    ssid = (String) request.get("ssid");
                    password = (String) request.get("passwd");
                    joinAndReport();
                }
            } catch (Exception e) {
                if (running) {
                    System.out.println("[ap-camera] " + e);
                }
            }
        }
    }

    /**
     * The camera leaves AP mode and joins the network; on success it sends the bind report every
     * 500 ms (the app listens only once the phone is back on that network) until stop().
     */
    private void joinAndReport() {
        joined = ProvisionStandIn.join(device, ssid, password);
        System.out.println("[ap-camera] " + device.did + (joined ? " joined " : " cannot join ") + ssid);
        if (!joined) {
            return;
        }
        reporter = new Thread(() -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", 1);
            status.put("ip", InetAddress.getLoopbackAddress().getHostAddress());
            byte[] data = gson.toJson(status).getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
                while (running) {
                    out.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(),
                            Integer.getInteger("cvideo2.ap.bind.port", 7080)));
                    Thread.sleep(500);
                }
            } catch (InterruptedException ignored) {
            } catch (Exception e) {
                System.out.println("[ap-camera] bind report: " + e);
            }
        }, "ap-camera-report-" + device.did);
        reporter.setDaemon(true);
        reporter.start();
    }
}
