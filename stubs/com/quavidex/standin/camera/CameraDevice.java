// Stand-in for one Wi-Fi camera or video doorbell as the app speaks to it over P2P (the device's
// firmware is not available): it answers the JSON commands on channel 0 and keeps what they set,
// and sends JPEG video and G.711 A-law audio frames on channels 1, 2 (live) and 3 (playback).
package com.quavidex.standin.camera;

import com.p2p.pppp_api.PPCS_APIs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * One simulated device. Commands arrive framed 06 0A A0 80, int32 LE length, JSON; each gets one
 * reply framed 06 0A A1 80 the same way, carrying the command's "cmd" and a "result" (0 done, -1
 * wrong password on check_user, -3 wrong password on any other command, -2 refused or unknown).
 * Media frames have a 32-byte header 55 AA 15 A8 then type 03 (video, JPEG) or 0B (audio, A-law
 * at 8 kHz); int32 LE frame number at +8, rate/resolution/width at +12, payload size at +16,
 * height at +28; on channel 3 (see sendPlaybackFrame) +12 holds the frame number, +28 the
 * file's video frame count and the request's seq is at +27 (video) or +25 (audio). Alarm
 * snapshots go out on channel 0 as 56 AA 15 A8, a 32-byte header with the size at +16, then JPEG.
 * The fields are the device's state; tests and other stand-ins read and set them directly.
 */
public class CameraDevice implements PPCS_APIs.Device {

    /** Longest a live stream runs per request, and the frame interval. */
    public static final int MAX_LIVE_FRAMES = 600;
    public static final int FRAME_MS = 100;
    /** Frames a playback request sends before the file ends. */
    public static final int PLAYBACK_FRAMES = 50;

    public final String did;
    public final boolean doorbell;
    public volatile String name;
    public volatile boolean online;
    public volatile String user = "admin";
    public volatile String password;
    /** check_user "mode": 10..16 is a camera of type 2 (motion alarm), 17..24 type 3, else 1. */
    public volatile int mode;
    /** check_user "type", the light type. */
    public volatile int lightType = 1;
    public volatile int warning = 0;
    public volatile int lamp = 0;
    /** Night vision: 0 off, 1 on, 2 auto (as the settings screens name them). */
    public volatile int icut = 0;
    public volatile int rotmir = 0;
    public volatile int pirstatu = 1;
    public volatile int pir = 2;
    public volatile int alarmSwitch = 1;
    public volatile int videoSensitive = 1;
    public volatile int audioSensitive = 1;
    public volatile int alarmBeep = 0;
    public volatile int alarmInterval = 4;
    public volatile int recMode = 1;
    public volatile boolean sdCard = true;
    /** SD card size and free space in MB. */
    public volatile int sdTotal = 30436;
    public volatile int sdFree = 21780;
    public volatile int formatCount = 0;
    public volatile String wifiSsid = "Home-WiFi";
    public volatile String wifiPwd = "home-pass";
    public final List<String[]> wifiScan = new ArrayList<>();
    public volatile String sysver;
    public volatile String serverVer;
    public volatile int rebootCount = 0;
    public volatile int upgradeCount = 0;
    public volatile int battery = 80;
    public volatile int ptz = -1;
    public volatile boolean talking = false;
    public volatile long talkBytes = 0;
    /** The talk frames the app wrote on channel 3, as written (32-byte header, A-law). */
    public final ByteArrayOutputStream talkData = new ByteArrayOutputStream();
    /** Last stream request: video resolution (0 none) and audio (0/1). */
    public volatile int streamVideo = 0;
    public volatile int streamAudio = 0;
    public volatile String playingFile;
    /** Recording files, named yyyyMMddHHmmss.avi. */
    public final TreeSet<String> recordings = new TreeSet<>();
    /** Every command received, as JSON text, in order. */
    public final List<String> commands = new ArrayList<>();

    final Map<Integer, PPCS_APIs.Session> sessions = new ConcurrentHashMap<>();
    final Map<Integer, ByteArrayOutputStream> pending = new ConcurrentHashMap<>();
    final Map<Integer, Thread> liveThreads = new ConcurrentHashMap<>();
    final Map<Integer, Thread> playThreads = new ConcurrentHashMap<>();

    public CameraDevice(String did, boolean doorbell, String password, String name) {
        this.did = did;
        this.doorbell = doorbell;
        this.password = password;
        this.name = name;
        this.mode = doorbell ? 1 : 10;
        this.sysver = doorbell ? "DB_1.27" : "IPC_3.14";
        this.serverVer = doorbell ? "DB_1.28" : "IPC_3.14";
        wifiScan.add(new String[]{"Home-WiFi", "90", "1"});
        wifiScan.add(new String[]{"Guest", "60", "0"});
        wifiScan.add(new String[]{"Office-5G", "40", "1"});
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (int d = 0; d < 2; d++) {
            String ymd = format.format(day.getTime());
            recordings.add(ymd + "080500.avi");
            recordings.add(ymd + "083000.avi");
            recordings.add(ymd + "141500.avi");
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
    }

    /** The server-side device type: 2 for a doorbell, 1 for a camera. */
    public int devType() {
        return doorbell ? 2 : 1;
    }

    /** Online devices can be connected; going offline ends the open sessions. */
    public synchronized void setOnline(boolean online) {
        this.online = online;
        if (online) {
            PPCS_APIs.register(did, this);
        } else {
            PPCS_APIs.unregister(did);
        }
    }

    /** Number of sessions the app has open to this device. */
    public int sessionCount() {
        return sessions.size();
    }

    /**
     * The pan/tilt move the last control packet (103) asked for: ptz 0 up, 2 down, 4 left,
     * 6 right, the odd code after each stops, 132 centres; null before any.
     */
    public String ptzMove() {
        int code = ptz;
        if (code == 132) {
            return "centre";
        }
        if (code < 0 || code > 7) {
            return null;
        }
        return code % 2 == 1 ? "stop" : new String[]{"up", "down", "left", "right"}[code / 2];
    }

    /** Motion alarm: sends a snapshot on channel 0 of every open session; returns how many. */
    public int alarm() {
        byte[] jpeg = jpeg(0);
        byte[] packet = new byte[32 + jpeg.length];
        ByteBuffer header = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{0x56, (byte) 0xAA, 0x15, (byte) 0xA8});
        header.putInt(8, (int) (System.currentTimeMillis() / 1000));
        header.putInt(16, jpeg.length);
        System.arraycopy(jpeg, 0, packet, 32, jpeg.length);
        int count = 0;
        for (PPCS_APIs.Session session : sessions.values()) {
            session.deliver(0, packet);
            count++;
        }
        return count;
    }

    /** Doorbell button pressed: tells the ring listeners (e.g. a push stand-in). */
    public void ring() {
        for (CameraStandIn.RingListener listener : CameraStandIn.ringListeners) {
            listener.onRing(this);
        }
    }

    @Override
    public void onConnect(PPCS_APIs.Session session) {
        sessions.put(session.handle, session);
        pending.put(session.handle, new ByteArrayOutputStream());
    }

    @Override
    public void onClose(PPCS_APIs.Session session) {
        sessions.remove(session.handle);
        pending.remove(session.handle);
        stopThread(liveThreads, session.handle);
        stopThread(playThreads, session.handle);
        talking = false;
    }

    @Override
    public void onWrite(PPCS_APIs.Session session, int channel, byte[] data) {
        if (channel == 3) {
            talkBytes += data.length;
            synchronized (talkData) {
                talkData.write(data, 0, data.length);
            }
            return;
        }
        if (channel != 0) {
            return;
        }
        ByteArrayOutputStream buffer = pending.get(session.handle);
        if (buffer == null) {
            return;
        }
        List<JSONObject> requests = new ArrayList<>();
        synchronized (buffer) {
            buffer.write(data, 0, data.length);
            byte[] all = buffer.toByteArray();
            int pos = 0;
            while (all.length - pos >= 8) {
                if (all[pos] != 0x06 || all[pos + 1] != 0x0A || all[pos + 3] != (byte) 0x80) {
                    pos++;
                    continue;
                }
                int length = ByteBuffer.wrap(all, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (length < 0 || all.length - pos - 8 < length) {
                    break;
                }
                try {
                    requests.add(new JSONObject(new String(all, pos + 8, length, StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                    // not a command: skipped
                }
                pos += 8 + length;
            }
            buffer.reset();
            buffer.write(all, pos, all.length - pos);
        }
        for (JSONObject request : requests) {
            handle(session, request);
        }
    }

    void handle(PPCS_APIs.Session session, JSONObject in) {
        synchronized (commands) {
            commands.add(in.toString());
        }
        int cmd = in.optInt("cmd");
        JSONObject out = new JSONObject();
        boolean closeAfter = false;
        try {
            out.put("cmd", cmd);
            boolean authorized = user.equals(in.optString("user")) && password.equals(in.optString("pwd"));
            if (cmd == 100) {
                out.put("result", authorized ? 0 : -1);
                if (authorized) {
                    out.put("mode", mode);
                    out.put("type", lightType);
                    out.put("warning", warning);
                }
                reply(session, out);
                return;
            }
            if (!authorized) {
                out.put("result", -3);
                reply(session, out);
                return;
            }
            int result = 0;
            switch (cmd) {
                case 101:
                    out.put("lamp", lamp);
                    out.put("icut", icut);
                    out.put("rotmir", rotmir);
                    out.put("sysver", sysver);
                    out.put("server_ver", serverVer);
                    out.put("pirstatu", pirstatu);
                    out.put("Pir", pir);
                    break;
                case 102:
                    if (in.has("reboot")) {
                        rebootCount++;
                        closeAfter = true;
                    } else if (in.has("upgrade")) {
                        if (newer(serverVer, sysver)) {
                            upgradeCount++;
                            sysver = serverVer;
                            closeAfter = true;
                        } else {
                            result = -2;
                        }
                    } else {
                        lamp = in.optInt("lamp", lamp);
                        icut = in.optInt("icut", icut);
                        rotmir = in.optInt("rotmir", rotmir);
                        pirstatu = in.optInt("pirstatu", pirstatu);
                        pir = in.optInt("Pir", pir);
                    }
                    break;
                case 103:
                    ptz = in.optInt("ptz", ptz);
                    System.out.println("[camera " + did + "] pan/tilt: " + ptzMove());
                    break;
                case 104:
                    talking = in.optInt("talk") == 1;
                    System.out.println("[camera " + did + "] talk " + (talking ? "on" : "off"));
                    break;
                case 106:
                    if (!user.equals(in.optString("edituser")) || in.optString("newpwd").isEmpty()) {
                        result = -2;
                    } else {
                        user = in.optString("newuser", user);
                        password = in.optString("newpwd");
                    }
                    break;
                case 109:
                    out.put("sdstatu", sdCard ? 1 : 0);
                    out.put("recMode", recMode);
                    out.put("total", sdCard ? sdTotal : 0);
                    out.put("free", sdCard ? sdFree : 0);
                    break;
                case 110:
                    if (!sdCard) {
                        result = -2;
                        break;
                    }
                    if (in.optInt("format", 0) == 1) {
                        formatCount++;
                        sdFree = sdTotal;
                        synchronized (recordings) {
                            recordings.clear();
                        }
                    }
                    if (in.has("recMode")) {
                        recMode = in.optInt("recMode");
                    }
                    break;
                case 111:
                    stream(session, in.optInt("video"), in.optInt("audio"));
                    break;
                case 112:
                    out.put("ssid", wifiSsid);
                    break;
                case 113: {
                    JSONArray list = new JSONArray();
                    for (String[] ap : wifiScan) {
                        list.put(new JSONObject().put("ssid", ap[0]).put("signal", Integer.parseInt(ap[1]))
                                .put("encryption", Integer.parseInt(ap[2])));
                    }
                    out.put("data", list);
                    break;
                }
                case 114:
                    if (in.optString("wifissid").isEmpty()) {
                        result = -2;
                    } else {
                        wifiSsid = in.optString("wifissid");
                        wifiPwd = in.optString("wifipwd");
                    }
                    break;
                case 205: {
                    int year = in.optInt("year");
                    out.put("year", year);
                    int[] months = new int[12];
                    for (String file : recordingsCopy()) {
                        if (Integer.parseInt(file.substring(0, 4)) == year) {
                            months[Integer.parseInt(file.substring(4, 6)) - 1] |= 1 << (Integer.parseInt(file.substring(6, 8)) - 1);
                        }
                    }
                    for (int i = 0; i < 12; i++) {
                        out.put("month[" + i + "]", months[i]);
                    }
                    break;
                }
                case 207:
                    play(session, in.optInt("action"), in.optString("file", null), (byte) in.optInt("seq"));
                    break;
                case 208: {
                    JSONArray list = in.optJSONArray("recordList");
                    synchronized (recordings) {
                        for (int i = 0; list != null && i < list.length(); i++) {
                            recordings.remove(list.optString(i));
                        }
                    }
                    System.out.println("[camera " + did + "] deleted: " + list);
                    break;
                }
                case 300:
                    alarmSwitch = in.optInt("alarm_switch", alarmSwitch);
                    videoSensitive = in.optInt("video_detect_sensitive", videoSensitive);
                    audioSensitive = in.optInt("audio_detect_sensitive", audioSensitive);
                    alarmBeep = in.optInt("alarm_beep", alarmBeep);
                    alarmInterval = in.optInt("alarm_interval_time", alarmInterval);
                    break;
                case 301:
                    out.put("alarm_switch", alarmSwitch);
                    out.put("video_detect_sensitive", videoSensitive);
                    out.put("audio_detect_sensitive", audioSensitive);
                    out.put("alarm_beep", alarmBeep);
                    out.put("alarm_interval_time", alarmInterval);
                    break;
                case 305:
                    out.put("lamp", lamp);
                    break;
                case 306:
                    warning = in.optInt("status", warning);
                    break;
                case 401: {
                    String ymd = in.optString("ymd");
                    int hours = 0;
                    for (String file : recordingsCopy()) {
                        if (file.startsWith(ymd.replace("_", ""))) {
                            hours |= 1 << Integer.parseInt(file.substring(8, 10));
                        }
                    }
                    out.put("record_hour", hours);
                    out.put("date", ymd);
                    break;
                }
                case 402: {
                    String ymdh = in.optString("ymdh");
                    JSONArray list = new JSONArray();
                    for (String file : recordingsCopy()) {
                        if (file.startsWith(ymdh.replace("_", ""))) {
                            list.put(file);
                        }
                    }
                    out.put("record_num", list.length());
                    out.put("recordList", list);
                    // the app files the list under the hour key it asked for (yyyy_MM_dd_HH)
                    out.put("date", ymdh);
                    break;
                }
                default:
                    result = -2;
                    break;
            }
            out.put("result", result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        reply(session, out);
        if (closeAfter) {
            session.closeRemote();
        }
    }

    List<String> recordingsCopy() {
        synchronized (recordings) {
            return new ArrayList<>(recordings);
        }
    }

    /** True when both versions share the part before the last '_' and a's number is larger, part by part (3.10 above 3.9). */
    static boolean newer(String a, String b) {
        int ia = a.lastIndexOf('_');
        int ib = b.lastIndexOf('_');
        if (ia < 0 || ib < 0 || !a.substring(0, ia).equals(b.substring(0, ib))) {
            return false;
        }
        try {
            String[] pa = a.substring(ia + 1).split("\\.");
            String[] pb = b.substring(ib + 1).split("\\.");
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int order = Integer.compare(i < pa.length ? Integer.parseInt(pa[i]) : 0,
                        i < pb.length ? Integer.parseInt(pb[i]) : 0);
                if (order != 0) {
                    return order > 0;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static void reply(PPCS_APIs.Session session, JSONObject out) {
        byte[] json = out.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put(new byte[]{0x06, 0x0A, (byte) 0xA1, (byte) 0x80});
        frame.putInt(json.length);
        frame.put(json);
        session.deliver(0, frame.array());
    }

    /** Starts (video > 0) or stops the live stream of the session: JPEG on 1, A-law on 2. */
    void stream(PPCS_APIs.Session session, int video, int audio) {
        streamVideo = video;
        streamAudio = audio;
        stopThread(liveThreads, session.handle);
        if (video <= 0) {
            return;
        }
        Thread thread = new Thread(() -> {
            for (int n = 0; n < MAX_LIVE_FRAMES && !session.isClosed() && !Thread.currentThread().isInterrupted(); n++) {
                session.deliver(1, frame(0x03, n, video, jpeg(n), 0, (byte) 0));
                if (audio == 1) {
                    session.deliver(2, frame(0x0B, n, 8000, alaw(n), 0, (byte) 0));
                }
                if (!pause()) {
                    return;
                }
            }
        }, "standin-live-" + did);
        thread.setDaemon(true);
        liveThreads.put(session.handle, thread);
        thread.start();
    }

    /** Plays (action 1) a recording on channel 3 with seq in every frame, or stops (0, 2). */
    void play(PPCS_APIs.Session session, int action, String file, byte seq) {
        stopThread(playThreads, session.handle);
        playingFile = action == 1 ? file : null;
        System.out.println("[camera " + did + "] playback: " + (action == 1 ? "plays " + file : "stops"));
        if (action != 1 || file == null || !recordingsCopy().contains(file)) {
            return;
        }
        Thread thread = new Thread(() -> {
            for (int n = 0; n < PLAYBACK_FRAMES && !session.isClosed() && !Thread.currentThread().isInterrupted(); n++) {
                sendPlaybackFrame(session, n, seq);
                if (!pause()) {
                    return;
                }
            }
        }, "standin-play-" + did);
        thread.setDaemon(true);
        playThreads.put(session.handle, thread);
        thread.start();
    }

    /**
     * One 100 ms step of a recording on channel 3, as the app's playback reads it: a video frame
     * with its number at +12 and the file's video frame count at +28, then five 20 ms A-law audio
     * frames numbered 5n..5n+4 at +12; seq at +27 (video) and +25 (audio).
     */
    static void sendPlaybackFrame(PPCS_APIs.Session session, int n, byte seq) {
        byte[] video = frame(0x03, n, n, jpeg(n), 27, seq);
        ByteBuffer.wrap(video).order(ByteOrder.LITTLE_ENDIAN).putInt(28, PLAYBACK_FRAMES);
        session.deliver(3, video);
        byte[] audio = alaw(n);
        for (int k = 0; k < 5; k++) {
            byte[] part = new byte[audio.length / 5];
            System.arraycopy(audio, k * part.length, part, 0, part.length);
            session.deliver(3, frame(0x0B, 5 * n + k, 5 * n + k, part, 25, seq));
        }
    }

    static boolean pause() {
        try {
            Thread.sleep(FRAME_MS);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    static void stopThread(Map<Integer, Thread> threads, int handle) {
        Thread thread = threads.remove(handle);
        if (thread != null) {
            thread.interrupt();
        }
    }

    /** A media frame: 32-byte header, payload; seq goes at seqAt when seqAt > 0. */
    static byte[] frame(int type, int number, int value12, byte[] payload, int seqAt, byte seq) {
        byte[] frame = new byte[32 + payload.length];
        ByteBuffer header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{0x55, (byte) 0xAA, 0x15, (byte) 0xA8, (byte) type});
        header.putInt(8, number);
        header.putInt(12, value12);
        header.putInt(16, payload.length);
        header.putInt(20, number * FRAME_MS);
        if (type == 0x03) {
            header.putInt(28, 48);
        }
        if (seqAt > 0) {
            frame[seqAt] = seq;
        }
        System.arraycopy(payload, 0, frame, 32, payload.length);
        return frame;
    }

    /**
     * A 64x48 JPEG whose colour and bar move with the frame number, followed by the 5-byte trailer
     * the device puts after the JPEG's end marker (FF D9), where the app's frame checks look.
     */
    static byte[] jpeg(int n) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(40, 90 + (n * 7) % 120, 140));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(n % 64, 20, 8, 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.write(new byte[5], 0, 5);
        return out.toByteArray();
    }

    /** 100 ms of a 440 Hz tone at 8 kHz, G.711 A-law. */
    static byte[] alaw(int n) {
        byte[] out = new byte[800];
        for (int i = 0; i < out.length; i++) {
            double t = (n * out.length + i) / 8000.0;
            out[i] = linearToAlaw((short) (8000 * Math.sin(2 * Math.PI * 440 * t)));
        }
        return out;
    }

    /** G.711 A-law encoding of one 16-bit sample. */
    static byte linearToAlaw(short sample) {
        int pcm = sample;
        int sign = (pcm & 0x8000) >> 8;
        if (sign != 0) {
            pcm = -pcm;
        }
        if (pcm > 32635) {
            pcm = 32635;
        }
        int exponent = 7;
        for (int mask = 0x4000; (pcm & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (pcm >> (exponent == 0 ? 4 : exponent + 3)) & 0x0F;
        return (byte) ((sign | (exponent << 4) | mantissa) ^ 0xD5);
    }
}
