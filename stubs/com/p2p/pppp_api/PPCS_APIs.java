// Stand-in for com.p2p.pppp_api.PPCS_APIs, the JNI wrapper of the CS2 PPCS P2P library (native
// library not available). No real network is used: a DID is reachable only while a Device is
// registered for it (see register), otherwise every connect reports "device not online" (-6).
package com.p2p.pppp_api;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static PPCS calls as the app uses them. Return codes follow the library: 0 success, -1 not
 * initialized, -2 already initialized, -3 time out, -4 invalid id, -5 invalid parameter, -6 device
 * not online, -11 invalid session handle, -12 closed by remote, -14 closed by call, -19 connect
 * break. A session has four channels; each direction of each channel is a byte stream buffered here.
 */
public class PPCS_APIs {

    /**
     * A device reachable through this stand-in (a simulated camera plugs in here).
     */
    public interface Device {
        /** A session to this device was opened; data for the app goes through session.deliver. */
        void onConnect(Session session);

        /** The app wrote data on a channel of the session. */
        void onWrite(Session session, int channel, byte[] data);

        /** The session was closed by the app. */
        void onClose(Session session);
    }

    /**
     * One open session: per-channel buffers of bytes waiting for the app to read.
     */
    public static class Session {
        public final String did;
        public final int handle;
        public final Device device;
        final ChannelBuffer[] inbound = new ChannelBuffer[4];
        volatile int closedCode = 0;

        Session(String did, int handle, Device device) {
            this.did = did;
            this.handle = handle;
            this.device = device;
            for (int i = 0; i < inbound.length; i++) {
                inbound[i] = new ChannelBuffer();
            }
        }

        /** Queues bytes from the device for the app to read on the channel. */
        public void deliver(int channel, byte[] data) {
            if (closedCode == 0 && data != null && channel >= 0 && channel < inbound.length) {
                inbound[channel].put(data);
            }
        }

        /** The device ends the session; pending and later calls on it return -12. */
        public void closeRemote() {
            close(-12);
        }

        public boolean isClosed() {
            return closedCode != 0;
        }

        void close(int code) {
            if (closedCode == 0) {
                closedCode = code;
            }
            for (ChannelBuffer buffer : inbound) {
                buffer.wake();
            }
        }
    }

    /**
     * Byte stream of one channel direction; reads block until enough bytes or the timeout.
     */
    static class ChannelBuffer {
        byte[] data = new byte[4096];
        int start = 0;
        int end = 0;

        synchronized void put(byte[] bytes) {
            int size = end - start;
            if (end + bytes.length > data.length) {
                byte[] grown = new byte[Math.max(data.length, (size + bytes.length) * 2)];
                System.arraycopy(data, start, grown, 0, size);
                data = grown;
                start = 0;
                end = size;
            }
            System.arraycopy(bytes, 0, data, end, bytes.length);
            end += bytes.length;
            notifyAll();
        }

        synchronized int available() {
            return end - start;
        }

        synchronized void wake() {
            notifyAll();
        }

        /**
         * Waits until want bytes are buffered, the session closes or timeoutMs passes, then copies
         * what is there (at most want bytes). Returns the number of bytes copied.
         */
        synchronized int take(byte[] buf, int want, int timeoutMs, Session session) throws InterruptedException {
            long deadline = System.currentTimeMillis() + timeoutMs;
            while (end - start < want && !session.isClosed()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
            int count = Math.min(want, end - start);
            System.arraycopy(data, start, buf, 0, count);
            start += count;
            if (start == end) {
                start = 0;
                end = 0;
            }
            return count;
        }
    }

    static volatile boolean initialized = false;
    static volatile boolean connectBreak = false;
    static final AtomicInteger nextHandle = new AtomicInteger(0);
    static final ConcurrentHashMap<String, Device> devices = new ConcurrentHashMap<>();
    static final ConcurrentHashMap<Integer, Session> sessions = new ConcurrentHashMap<>();

    /** Makes a DID reachable; connects to it open sessions with the given device. */
    public static void register(String did, Device device) {
        devices.put(did, device);
    }

    /** Makes a DID unreachable again; its open sessions are closed as by the remote side. */
    public static void unregister(String did) {
        devices.remove(did);
        for (Session session : sessions.values()) {
            if (session.did.equals(did)) {
                session.closeRemote();
            }
        }
    }

    public static int PPCS_Initialize(byte[] parameter) {
        if (initialized) {
            return -2;
        }
        if (parameter == null || parameter.length == 0) {
            return -5;
        }
        // The init string the app passes must be the one its SecurityManager gives, NUL-terminated.
        if (!new String(parameter, java.nio.charset.StandardCharsets.UTF_8)
                .equals(com.quavidex.security.ShadowSecurityManager.getP2PInitString() + "\0")) {
            return -5;
        }
        initialized = true;
        return 0;
    }

    /** Ends the library's use: open sessions are closed and the next call must initialize again. */
    public static int PPCS_DeInitialize() {
        if (!initialized) {
            return -1;
        }
        for (Integer handle : sessions.keySet()) {
            PPCS_Close(handle);
        }
        initialized = false;
        return 0;
    }

    /** No network is reachable from the stand-in: all flags stay 0 and the NAT type unknown. */
    public static int PPCS_NetworkDetect(st_PPCS_NetInfo netInfo, int udpPort) {
        if (!initialized) {
            return -1;
        }
        if (netInfo == null) {
            return -5;
        }
        netInfo.bFlagInternet = 0;
        netInfo.bFlagHostResolved = 0;
        netInfo.bFlagServerHello = 0;
        netInfo.NAT_Type = 0;
        netInfo.myLanIP = "0.0.0.0";
        netInfo.myWanIP = "0.0.0.0";
        return 0;
    }

    /**
     * Opens a session and returns its handle (0 or more). Mode 0x7f only probes: 0 when the device
     * is reachable, no session opened.
     */
    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        if (!initialized) {
            return -1;
        }
        if (did == null || did.trim().isEmpty()) {
            return -4;
        }
        connectBreak = false;
        Device device = devices.get(did);
        if (device == null) {
            return -6;
        }
        if (enableLanSearch == 0x7f) {
            return 0;
        }
        Session session = new Session(did, nextHandle.getAndIncrement(), device);
        sessions.put(session.handle, session);
        device.onConnect(session);
        return connectBreak ? -19 : session.handle;
    }

    public static int PPCS_Connect_Break() {
        connectBreak = true;
        return 0;
    }

    public static int PPCS_Check(int sessionHandle, st_PPCS_Session sessionInfo) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return -11;
        }
        if (session.isClosed()) {
            return session.closedCode;
        }
        sessionInfo.mode = 0;
        sessionInfo.myLocalIP = "127.0.0.1";
        sessionInfo.remoteIP = "127.0.0.1";
        sessionInfo.remotePort = 0;
        return 0;
    }

    /**
     * writeSize gets the bytes not yet sent (always 0 here), readSize the bytes waiting to be read.
     */
    public static int PPCS_Check_Buffer(int sessionHandle, byte channel, int[] writeSize, int[] readSize) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return -11;
        }
        if (session.isClosed()) {
            return session.closedCode;
        }
        if (channel < 0 || channel >= session.inbound.length) {
            return -5;
        }
        if (writeSize != null && writeSize.length > 0) {
            writeSize[0] = 0;
        }
        if (readSize != null && readSize.length > 0) {
            readSize[0] = session.inbound[channel].available();
        }
        return 0;
    }

    /**
     * Reads exactly size[0] bytes; on timeout returns -3 with size[0] set to the bytes read so far.
     */
    public static int PPCS_Read(int sessionHandle, byte channel, byte[] buffer, int[] size, int timeoutMs) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            size[0] = 0;
            return -11;
        }
        if (channel < 0 || channel >= session.inbound.length || buffer == null || size[0] > buffer.length) {
            size[0] = 0;
            return -5;
        }
        int want = size[0];
        int count;
        try {
            count = session.inbound[channel].take(buffer, want, timeoutMs, session);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            count = 0;
        }
        size[0] = count;
        if (count < want) {
            return session.isClosed() && count == 0 ? session.closedCode : -3;
        }
        return 0;
    }

    /** Hands the bytes to the device; returns the number of bytes written. */
    public static int PPCS_Write(int sessionHandle, byte channel, byte[] data, int size) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return -11;
        }
        if (session.isClosed()) {
            return session.closedCode;
        }
        if (channel < 0 || channel >= session.inbound.length || data == null || size < 0 || size > data.length) {
            return -5;
        }
        byte[] copy = new byte[size];
        System.arraycopy(data, 0, copy, 0, size);
        session.device.onWrite(session, channel, copy);
        return size;
    }

    public static int PPCS_Close(int sessionHandle) {
        Session session = sessions.remove(sessionHandle);
        if (session == null) {
            return -11;
        }
        session.close(-14);
        session.device.onClose(session);
        return 0;
    }
}
