/*
 * Keeps one shared controller for peer-to-peer IP cameras: a registry of cameras keyed by device
 * id, command senders, and the callbacks that stream readers and the P2P client report to. Each
 * command is built as JSON with the device's stored credentials, encoded by CommandUtil and sent
 * on CHANNEL0 through sendPacket. Reader tasks on CHANNEL1 (video) and CHANNEL2 (audio) call back
 * into dispatchData, dispatchAudio and the cache methods, which add to byte and frame counters
 * that the once-per-second stats timer reads and then zeroes. Connection and online callbacks
 * update each camera's online and polling flags and post IPCameraEvent messages on EventBus, while
 * fetchCameraList brings the registry in line with the server's list. The paused flag,
 * audioPlayer, talker and commandSeq are shared by every device.
 */
package app.common.data;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import app.ipcamera.stream.CameraListener;
import app.ipcamera.stream.CommandReadTask;
import app.ipcamera.stream.ControlWriteTask;
import app.ipcamera.stream.P2PStreamReader;
import app.ipcamera.stream.StreamReadTask;
import app.device.audio.AudioTrackPlayer;
import app.device.call.IPCameraViewResetCallback;
import app.device.media.PcmConverter;

import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityIpCameraBinding;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;
import com.quavidex.cvideo2.device.bean.AudioCacheBean;
import com.quavidex.cvideo2.device.bean.VideoCacheBean;
import com.belvilix.AiPN.AiPNDataCenter;
import com.belvilix.AiPN.AiPNDeviceModel;
import com.belvilix.AiPN.AiPNSDK;
import com.p2p.IP2PListener;
import com.p2p.P2PClient;
import com.p2p.bean.ConnectionInfo;
import com.p2p.bean.P2PChannel;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.utils.QuaviDexLog;
import com.tencent.mmkv.MMKV;

import lib.protocol.command.util.CommandUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces, so any reader or writer task created with `this` reports
 * back to the same shared instance.
 */
public class IPCameraManager implements IP2PListener, CameraListener {

    public Disposable checkDisposable;
    /**
     * Holds the stats timer's subscription; startStatsTimer treats a live value as "already
     * running".
     */
    public Disposable readDisposable;
    public Disposable statDisposable;
    /**
     * When true, isOnline reports true for any id, checkOnline does nothing, a fetched list is
     * ignored and online changes are stored but not posted.
     */
    public boolean released = false;
    /**
     * Set by setStreamEnabled and toggleLive; while true dispatchAudio drops incoming PCM, but
     * video frames still pass.
     */
    public boolean paused = false;
    /**
     * Per-second counters: the stream callbacks add to them and every stats tick reads them and
     * then sets them back to zero.
     */
    public long dataBytes = 0;
    public long audioBytes = 0;
    public long frameCount = 0;
    public AudioTrackPlayer audioPlayer;
    /**
     * A non-null value marks a talk session in progress, and one session covers all devices;
     * startTalk and stopTalk guard on it, and onDisconnected clears it.
     */
    public ControlWriteTask talker = null;
    /**
     * Wall-clock time of the last online query, used by checkOnline to send at most one query per
     * 10 seconds.
     */
    public long lastOnlineCheck = 0;
    /**
     * Playback sequence number, kept by getNextSeq in the range 10 to 101; the cache methods use
     * it to drop frames whose number falls in 10..100 but differs from it.
     */
    public int commandSeq = 10;
    /**
     * Last credentials passed to checkUser, whichever device that call was for.
     */
    public String username;
    public String password;

    /**
     * Filled by cacheAudio and cacheVideo with timestamped frames; these queues are unbounded.
     */
    public ConcurrentLinkedQueue<AudioCacheBean> audioCache = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<VideoCacheBean> videoCache = new ConcurrentLinkedQueue<>();

    /**
     * lowFpsSeconds counts the seconds within the current 10-second window in which 5 or fewer
     * video frames arrived; statSeconds counts the seconds of that window.
     */
    public int lowFpsSeconds = 0;
    public int statSeconds = 0;


    /**
     * Lazy-holder singleton: INSTANCE is built when getInstance first loads this class, and JVM
     * class initialisation makes sure it is built only once.
     */
    public static class Holder {
        public static final IPCameraManager INSTANCE = new IPCameraManager();
    }

    public static IPCameraManager getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * 需要手动清零
     */
    public Disposable countdownDisposable = null;
    /**
     * Must actually be an IPCameraViewResetCallback, because onCountdownTick casts it to that type
     * without checking.
     */
    public EventMarker countdownListener = null;

    /**
     * Devices used over their own access point, keyed by the SSID joined (ApModePromptActivity).
     */
    public final HashMap<String, String> settingsCache = new HashMap<>();


    /**
     * Registry of known cameras keyed by DID; being concurrent, it can be read during iteration
     * while other entries are added or removed.
     */
    public final ConcurrentHashMap<String, IPCamera> cameras = new ConcurrentHashMap<>();

    /**
     * Plain lists iterated by the stats timer and the stream callbacks; cacheAudio and cacheVideo
     * both notify audioListeners.
     */
    public final List<DeviceEventListener> listeners = new ArrayList<>();
    public final List<FrameListener> audioListeners = new ArrayList<>();

    /**
     * 是否授权
     *
     * @param deviceId 设备id
     */
    public boolean isAuthorized(String deviceId) {
        // An id not in the registry counts as not authorized.
        IPCamera camera = cameras.get(deviceId);
        if (camera == null) {
            return false;
        }
        return camera.isAuthorize();
    }

    /**
     * 是否通信通道连接
     *
     * @param deviceId 设备id
     */
    public boolean isConnected(String deviceId) {
        return P2PClient.getInstance().isConnected(deviceId);
    }

    /**
     * After release this reports true for every id, even unknown ones, so that offline UI is
     * suppressed.
     */
    public boolean isOnline(String deviceId) {
        if (released) {
            return true;
        }
        IPCamera camera = cameras.get(deviceId);
        if (camera == null) {
            return false;
        }
        return camera.isOnline();
    }

    /**
     * 设备在线查询
     */
    public void checkOnline(Long tick) throws Exception {
        // The tick argument is unused; the method only throttles and polls.
        if (released) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Throttle example: a check at t=0 sets lastOnlineCheck, a call at t=4s returns here, and
        // a call at t=10s goes through.
        if (currentTimeMillis - lastOnlineCheck < 10 * 1000) {
            return;
        }

        lastOnlineCheck = System.currentTimeMillis();

        ArrayList<String> list = new ArrayList<>();
        // Only cameras flagged canCheckOnline are queried. onConnected clears the flag and
        // onConnectFailed and onDisconnected set it again, so cameras with a live channel are
        // skipped. The list can be empty and is still sent.
        for (IPCamera camera : cameras.values()) {
            if (camera.isCanCheckOnline()) {
                list.add(camera.getDID());
            }
        }
        P2PClient.getInstance().checkOnlineStatus(list);
    }


    /**
     * 查询通道0数据
     */
    public void checkBuffers(Long tick) throws Exception {
        // Polls CHANNEL0 of each open connection for pending inbound bytes.
        List<ConnectionInfo> list = P2PClient.getInstance().getAllConnection();
        for (ConnectionInfo item : list) {
            // One-element arrays serve as output parameters for the native call; note that the
            // write size comes before the read size in the argument order.
            int[] reSize = new int[1];
            int[] wrSize = new int[1];
            int ret = PPCS_APIs.PPCS_Check_Buffer(item.getSessionHandle(), (byte) P2PChannel.CHANNEL0.getValue(), wrSize, reSize);
            // Any of these four return codes drops the whole connection for that DID, passing the
            // native code along as the reason.
            if (ret == -11 ||
                    ret == -12 ||
                    ret == -13 ||
                    ret == -14) {
                disconnectChannel(item.getDID(), ret);
            } else {
                // 有远程数据未读
                if (reSize[0] > 0) {
                    String did = item.getDID();
                    int size = reSize[0];
                    // Starts a one-shot read sized exactly to the pending byte count; the task
                    // reports the decoded reply back to this manager.
                    CommandReadTask task = new CommandReadTask(did, size, this);
                    P2PClient.getInstance().startReadOnceData(did, task);
                }
            }
        }
    }

    /**
     * 停止视频倒计时
     */
    public void onCountdownTick(Long tick) throws Exception {
        // Ticks count up to 15: tick 15 ends the countdown by forgetting the subscription and
        // resetting the view, and any other tick shows the remainder, so tick 4 shows "11". At
        // tick 15 with no listener, only the reference is cleared.
        if (tick == 15) {
            countdownDisposable = null;
            if (countdownListener != null) {
                ((IPCameraViewResetCallback) countdownListener).resetView();
            }
        } else if (countdownListener != null) {
            IPCameraActivity activity = ((IPCameraViewResetCallback) countdownListener).activity;
            // Records the elapsed tick on the activity and writes the same remaining value into
            // both the normal and the full-screen countdown labels.
            activity.countdownElapsed = tick;
            String remaining = String.valueOf(15L - tick);
            ((ActivityIpCameraBinding) activity.binding).tvCountdown.setText(remaining);
            ((ActivityIpCameraBinding) activity.binding).tvCountdownFull.setText(remaining);
        }
    }

    /**
     * Creates the audio player on first use and opens a video reader on CHANNEL1 whether or not
     * streaming is enabled. An audio reader on CHANNEL2 starts only when enabled. It ends by
     * requesting the stream with the stored resolution and the matching audio flag. Disabling
     * stops the player but keeps it.
     */
    public void setStreamEnabled(String did, boolean enabled) {
        // 初始化AudioTrack
        if (audioPlayer == null) {
            audioPlayer = new AudioTrackPlayer();
        }
        // 连接视频流
        StreamReadTask streamReadTask = new StreamReadTask(did, P2PChannel.CHANNEL1, this);
        P2PClient.getInstance().startReadData(did, streamReadTask);
        int audio;
        if (enabled) {
            paused = false;
            audio = 1;
            // 播放流播放
            audioPlayer.start();
            // 连接音频流
            P2PStreamReader streamReader = new P2PStreamReader(did, P2PChannel.CHANNEL2, this);
            P2PClient.getInstance().startReadData(did, streamReader);
        } else {
            paused = true;
            audio = 0;
            // 停止流播放
            audioPlayer.stop();
        }
        // Resolution is stored per device under a key carrying the DID and defaults to 1 when none
        // is saved.
        int video = MMKV.defaultMMKV().decodeInt("KEY_RESOLUTION:" + did, 1);
        setStream(did, video, audio);
    }


    /**
     * 请求视频流
     */
    public void setStream(String did, int video, int audio) {
        // If building the JSON fails, data stays null and sendPacket drops it without any error,
        // so the device never sees the request; the other command builders follow the same
        // pattern.
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("stream", 111, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("video", video);
            jsonObject.put("audio", audio);
            Log.e("WANG", "getStream: " + jsonObject.optInt("cmd"));

            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }


    public void stopStreaming(String did) {
        // The stop request goes out first, while the readers are still attached; then both readers
        // are detached and the player is released, so the next setStreamEnabled builds a new one.
        setStream(did, 0, 0);
        // 切断接收流
        P2PClient.getInstance().stopReadData(did, P2PChannel.CHANNEL2);
        P2PClient.getInstance().stopReadData(did, P2PChannel.CHANNEL1);
        // 停止播放
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * 获取参数
     */
    public void getParams(String did) {
        byte[] buffer = null;
        try {
            // Like the other getters, this only sends the query; the reply arrives later on
            // CHANNEL0 through checkBuffers and CommandReadTask.
            JSONObject jsonObject = CommandUtil.buildCommand("get_parms", 101, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            Log.e("WANG", "getParams: " + jsonObject.optInt("cmd"));
            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    /**
     * 获取白光配置
     */
    public void getWhiteLight(String did) {
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("get_whiteLight", 305, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            Log.e("WANG", "getWhiteLight: " + jsonObject.optInt("cmd"));
            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    /**
     * 获取sd卡配置
     */
    public void getSdParams(String did) {
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("get_sd", 109, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            Log.e("WANG", "getSDParams: " + jsonObject.optInt("cmd"));
            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    /**
     * 获取报警参数
     */
    public void getAlarm(String did) {
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("get_alarm", 301, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            Log.e("WANG", "getAlarm: " + jsonObject.optInt("cmd"));
            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    // ---------------------------------------------
    // ======================= 主动命令 =======================
    // ---------------------------------------------

    /**
     * 校验用户
     */
    public void checkUser(String did, String username, String password) {
        // Unlike the other commands, this one uses the credentials passed in rather than the ones
        // CommandUtil looks up, and it stores them in the shared fields first.
        this.username = username;
        this.password = password;
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("check_user", 100, username, password);
            jsonObject.put("channel", 0);
            Log.e("WANG", "checkUser: channel 0");

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    /**
     * 设置音频输出格式
     */
    public void setAudioOutput(String did, int value) {
        // Passes -1 in the video slot and the value in the audio slot; setVideoFormat fills the
        // slots the other way round.
        sendPacket(did, CommandUtil.buildSettingPacket(did, -1, value));
    }

    /**
     * 设置视频输出格式
     */
    public void setVideoFormat(String did) {
        sendPacket(did, CommandUtil.buildSettingPacket(did, 1, -1));
    }

    /**
     * The PTZ helpers differ only in the direction value they send: up 0, down 2, left 4, right 6,
     * each with a first argument of 1.
     */
    public void ptzDown(String did) {
        sendPacket(did, CommandUtil.buildControlPacket(did, 1, 2));
    }

    public void ptzLeft(String did) {
        sendPacket(did, CommandUtil.buildControlPacket(did, 1, 4));
    }

    public void ptzRight(String did) {
        sendPacket(did, CommandUtil.buildControlPacket(did, 1, 6));
    }

    public void ptzUp(String did) {
        sendPacket(did, CommandUtil.buildControlPacket(did, 1, 0));
    }

    /**
     * 切换直播
     */
    public void toggleLive(String did, boolean pause) {
        // 获取清晰度
        int video = MMKV.defaultMMKV().decodeInt("KEY_RESOLUTION:" + did, 1);
        // The flag is set before any command is sent, so dispatchAudio starts or stops dropping
        // PCM at once. Pausing keeps video at the stored resolution, turns audio off, detaches the
        // CHANNEL2 reader and stops the player but keeps it. Resuming starts the player before the
        // stream request and attaches a new CHANNEL2 reader. Unlike setStreamEnabled, it never
        // creates a player, so a player released by stopStreaming stays absent.
        paused = pause;
        if (pause) {
            setStream(did, video, 0);
            // 切断接收流
            P2PClient.getInstance().stopReadData(did, P2PChannel.CHANNEL2);
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        } else { // 开始播放
            if (audioPlayer != null) {
                audioPlayer.start();
            }
            setStream(did, video, 1);
            // 连接音频流
            P2PStreamReader streamReader = new P2PStreamReader(did, P2PChannel.CHANNEL2, this);
            P2PClient.getInstance().startReadData(did, streamReader);
        }
    }

    /**
     * 设置警告
     */
    public void setWarning(String did, int status) {
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("set_warning", 306, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("status", status);
            Log.e("WANG", "set_warning: " + jsonObject.optInt("cmd"));

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    public void connect(String did) {
        // Opens the P2P session for this DID; the stream and command methods need it to be
        // connected.
        P2PClient.getInstance().connect(did, 2);
    }

    public void disconnectChannel(String did, int code) {
        // Disconnects the whole session for the DID; checkBuffers passes the native error code,
        // and fetchCameraList passes -1002 for cameras the server no longer lists.
        P2PClient.getInstance().disconnect(did, code);
    }

    public void disconnectAll() {
        P2PClient.getInstance().disconnectAll();
    }


    /**
     * Does nothing while a session exists. The talk-on command is sent on CHANNEL0 before the
     * writer starts; stopTalk later stops writing on CHANNEL3.
     */
    public void startTalk(String did) {
        if (talker != null) {
            return;
        }
        sendPacket(did, CommandUtil.buildTalkPacket(did, 1));
        // 开启通讯
        talker = new ControlWriteTask(did);
        P2PClient.getInstance().startWriteData(did, talker);

    }

    /**
     * Reverses startTalk in the opposite order: it stops the writer, sends talk-off, then clears
     * the guard so a new session can start.
     */
    public void stopTalk(String did) {
        if (talker == null) {
            return;
        }
        // 停止通讯
        P2PClient.getInstance().stopWriteData(did, P2PChannel.CHANNEL3);
        sendPacket(did, CommandUtil.buildTalkPacket(did, 0));
        talker = null;
    }

    //广角旋转
    public void setRotateMirror(String did, int value) {
        // A value of -1 sends a dev_control command with no rotmir field.
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            if (value != -1) {
                jsonObject.put("rotmir", value);
            }
            Log.e("WANG", "control: " + jsonObject.optInt("cmd"));

            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }

    //设置夜视方式
    public void setIrCut(String did, int value) {
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("icut", value);
            Log.e("WANG", "icut: " + jsonObject.optInt("cmd"));

            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }

    //设置LED
    public void setLamp(String did, boolean lampStatus) {
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("lamp", lampStatus ? 1 : 0);

            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }


    //设置报警
    public void setAlarm(String did, int alarmSwitch, int sensitivity, int audioDetectSensitive, int alarmBeep) {
        // The alarm interval is always sent as 4, whatever the caller wants.
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("set_alarm", 300, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("alarm_switch", alarmSwitch);
            jsonObject.put("video_detect_sensitive", sensitivity);
            jsonObject.put("audio_detect_sensitive", audioDetectSensitive);
            jsonObject.put("alarm_beep", alarmBeep);
            jsonObject.put("alarm_interval_time", 4);
            Log.e("WANG", "setAlarm: " + jsonObject.optInt("cmd"));
            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }

    public void startStatsTimer() {
        // This guard stops a second timer from starting while one is running.
        if (statDisposable != null && !statDisposable.isDisposed()) {
            return;
        }

        // Emits once per second, starting at once, on the main thread, so listeners may touch
        // views.
        statDisposable = Flowable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long total = dataBytes + audioBytes;
                    // Example: 51200 video bytes plus 10240 audio bytes in one second give 61440 /
                    // 1024 = "60.0KB/s". frameCount is that second's frame count.
                    String speed = String.format(Locale.getDefault(),
                            "%.1fKB/s", total / 1024.0);
                    for (DeviceEventListener i : listeners) {
                        i.onTimeSync(speed, frameCount);
                    }
                    statSeconds++;
                    // Each second with 5 frames or fewer counts as low. At the end of a 10-second
                    // window, 8 or more low seconds make every listener get onDisconnected, and
                    // then both window counters restart.
                    if (frameCount <= 5) {
                        lowFpsSeconds++;
                    }

                    if (statSeconds == 10) {
                        if (lowFpsSeconds >= 8) {
                            for (DeviceEventListener i : listeners) {
                                i.onDisconnected();
                            }
                        }
                        statSeconds = 0;
                        lowFpsSeconds = 0;
                    }
                    // Zeroing after every tick turns the counters into per-second rates rather
                    // than running totals.
                    audioBytes = 0;
                    dataBytes = 0;
                    frameCount = 0;
                }, IPCameraManager::logAlarmError, () -> {
                    statDisposable = null;
                    startStatsTimer();
                });
    }

    // =============================
    // ======= CameraListener ======
    // =============================

    @Override
    public void dispatchAudio(String deviceId, int index, byte[] pcm) {
        // Paused audio is dropped before it is counted, so it does not add to the reported speed.
        if (paused) {
            return;
        }

        audioBytes += pcm.length;
        // Converts the incoming bytes to 16-bit samples and packs them back as little-endian
        // bytes, so N samples become 2N bytes. audioBytes counts the raw input length, not this
        // output.
        short[] audio = PcmConverter.toShorts(pcm, pcm.length);
        byte[] audioData = new byte[audio.length * 2];
        // 小端顺序
        ByteBuffer.wrap(audioData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(audio);
        // 加入波形播放器
        if (audioPlayer != null && audioPlayer.playing) {
            audioPlayer.pcmQueue.add(audioData);
        }
        for (DeviceEventListener i : listeners) {
            i.onAudioFrame(deviceId, index, audioData);
        }
    }

    @Override
    public void cacheAudio(String deviceId, int index, int timestamp, int frameNo, byte[] data) {
        // Frame numbers outside 10..100 are always kept. Inside that range only the current
        // commandSeq passes: with commandSeq 12, frames 12, 5 and 200 are kept and 13 is dropped.
        if (frameNo >= 10 && frameNo <= 100 && frameNo != commandSeq) {
            return;
        }
        // Audio entries are cached with a key value of 0; the video path passes the real key flag.
        AudioCacheBean audioCacheBean = new AudioCacheBean(timestamp, 0, data);
        audioCache.add(audioCacheBean);
        for (FrameListener i : audioListeners) {
            i.onRawData(deviceId, index, timestamp, data);
        }
    }

    @Override
    public void cacheVideo(String deviceId, int index, int timestamp, int key, int frameNo, byte[] video) {
        // Uses the same sequence filter as cacheAudio, and notifies the same audioListeners list,
        // through onFrame.
        if (frameNo >= 10 && frameNo <= 100 && frameNo != commandSeq) {
            return;
        }

        VideoCacheBean videoCacheBean = new VideoCacheBean(timestamp, key, video);
        videoCache.add(videoCacheBean);
        for (FrameListener i : audioListeners) {
            i.onFrame(deviceId, index, timestamp, key, video);
        }
    }

    /**
     * 视频流数据
     */
    @Override
    public void dispatchData(String deviceId, int index, int ms, byte[] frame) {
        // The bytes and frame are counted before listeners run, and the paused flag has no effect
        // here, so video keeps flowing during an audio pause.
        dataBytes += frame.length;
        frameCount++;
        for (DeviceEventListener i : listeners) {
            i.onVideoFrame(deviceId, index, ms, frame);
        }
    }

    /**
     * Values in 10..100 step up by one, so 100 becomes 101; the next call sees 101 is out of range
     * and wraps to 10. Starting from 10 the sequence is 11, 12, … 101, 10, 11. While it is 101,
     * every frame numbered 10..100 fails the cache filter.
     */
    public final byte getNextSeq() {
        if (commandSeq >= 10 && commandSeq <= 100) {
            commandSeq++;
        } else {
            commandSeq = 10;
        }
        return (byte) commandSeq;
    }


    /**
     * 请求历史录像
     */
    public void getRecordDay(String deviceId, int year) {
        byte[] buffer = null;
        try {
            // The year is sent as given; no check is made on its range.
            JSONObject jsonObject = CommandUtil.buildCommand("get_record_day", 205, CommandUtil.getUserName(deviceId), CommandUtil.getPassword(deviceId));
            jsonObject.put("year", year);
            Log.e("WANG", "getRecordDay: " + jsonObject.optInt("cmd"));

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(deviceId, buffer);
    }

    /**
     * 获取历史小时
     */
    public void getRecordHour(String deviceId, String ymd) {
        // The date string is passed through unchanged; its format has to match what the device
        // expects.
        QuaviDexLog.e("[" + deviceId + "]", "Start get record hour: " + ymd);
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("get_record_hour", 401, CommandUtil.getUserName(deviceId), CommandUtil.getPassword(deviceId));
            jsonObject.put("ymd", ymd);
            Log.e("WANG", "getRecordHour: " + jsonObject.optInt("cmd"));

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(deviceId, buffer);
    }

    /**
     * 请求历史录像分钟文件
     */
    public void getRecordMinute(String deviceId, String ymdh) {
        QuaviDexLog.e("[" + deviceId + "]", "Start get record list: " + ymdh);
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("get_record_min", 402, CommandUtil.getUserName(deviceId), CommandUtil.getPassword(deviceId));
            jsonObject.put("ymdh", ymdh);
            Log.e("WANG", "getRecordMin: " + jsonObject.optInt("cmd"));
            buffer = CommandUtil.encode(jsonObject.toString().getBytes());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(deviceId, buffer);
    }


    /**
     * Serves as the stats timer's error consumer, so errors are logged instead of reaching
     * RxJava's default error handler.
     */
    public static void logAlarmError(Throwable e) throws Exception {
        Log.e("IPCameraManager", "startAlarm: " + e.toString());
    }

    /**
     * 删除录像文件
     *
     * @param num 待删除的文件个数
     */
    public void deleteRecordFile(String did, List<String> dels, int num) {
        // num is sent as given and is not derived from the size of dels; the names keep their list
        // order in recordList.
        byte[] buffer = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("del_record_file", 208, CommandUtil.getUserName(did), CommandUtil.getPassword(did));

            JSONArray array = new JSONArray();
            for (String i : dels) {
                array.put(i);
            }
            jsonObject.put("recordList", array);
            jsonObject.put("record_num", num);
            Log.e("WANG", "deleteRecordFile: " + jsonObject.optInt("cmd"));

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    public void reboot(String did) {
        byte[] buffer = null;
        try {
            // Reboot and upgrade use the same dev_control command as the mirror, night-vision and
            // lamp setters, each with its own field set to 1.
            JSONObject jsonObject = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("reboot", 1);

            buffer = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, buffer);
    }

    public void upgrade(String did) {
        byte[] data = null;
        try {
            JSONObject jsonObject = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            jsonObject.put("upgrade", 1);
            data = CommandUtil.encode(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendPacket(did, data);
    }

    public void stopPlayback(String did) {
        // Advances the sequence before the stop command, so that late frames still numbered with
        // the previous sequence (inside 10..100) are filtered out by the cache methods; for
        // example, 15 becomes 16 and frames numbered 15 are dropped. It then detaches the CHANNEL3
        // reader.
        getNextSeq();
        sendPacket(did, CommandUtil.buildPlaybackCommand(did, null, 0, -1, -1, null, (byte) 0));
        P2PClient.getInstance().stopReadData(did, P2PChannel.CHANNEL3);
    }

    // =============================
    // ======= IP2PListener ========
    // =============================

    /**
     * 从服务器获取设备列表
     */
    public void fetchCameraList(String deviceId) {
        // Without a logged-in user id it returns at once and posts no event at all.
        String userId = UserSession.Holder.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CHttpClient.getIPCameraList(userId).subscribe(new HttpDisposable() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed request posts the fetch-list event with success false; the registry is
                // left unchanged.
                EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_FETCH_LIST", "", false));
                Log.e(IPCameraManager.class.getSimpleName(), "getIPCameraList failed. code=" + errCode + " msg=" + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                List<IPCamera> updateCameras = (List<IPCamera>) data;
                // A null list or a released manager leaves the registry untouched and posts no
                // event.
                if (updateCameras == null || released) {
                    return;
                }
                List<String> addCameras = new ArrayList<>();
                // New DIDs get their type and light type from local storage and are added;
                // existing entries only take the server's owner and name. In both cases the DID
                // passed in is marked online.
                for (IPCamera i : updateCameras) {
                    IPCamera cur = IPCameraManager.this.cameras.get(i.getDID());
                    int devType;
                    if (cur == null) {
                        devType = CameraCredentialStore.Holder.INSTANCE.getDevType(i.getDID());
                        CameraCredentialStore store = CameraCredentialStore.Holder.INSTANCE;
                        String did = i.getDID();
                        // 先查缓存,再读本地存储
                        Integer cachedLightType = store.lightTypeCache.get(did);
                        // Looks in the memory cache first, then in MMKV, storing what it finds;
                        // when storage is unavailable, -1 is used and not cached, so a later fetch
                        // tries again.
                        if (cachedLightType == null) {
                            MMKV mmkv = store.getStorage();
                            if (mmkv == null) {
                                cachedLightType = -1;
                            } else {
                                cachedLightType = mmkv.decodeInt("KEY_CAMERA_LIGHT_TYPE:" + did, -1);
                                store.lightTypeCache.put(did, cachedLightType);
                            }
                        }
                        int lightType = cachedLightType;

                        i.setType(devType);
                        i.setLightType(lightType);
                        if (deviceId != null && deviceId.equals(i.getDID())) {
                            i.setOnline(true);
                        }
                        IPCameraManager.this.cameras.put(i.getDID(), i);
                        addCameras.add(i.getDID());
                        QuaviDexLog.e(IPCameraManager.class.getSimpleName(), "Create new camera: " + i.getDID());
                    } else {
                        //更新用户名和设备昵称
                        cur.setOwner(i.getOwner());
                        cur.setName(i.getName());
                        if (deviceId != null && deviceId.equals(i.getDID())) {
                            cur.setOnline(true);
                        }
                    }
                }


                // Any registry camera whose DID is missing from the server list is disconnected
                // with code -1002 and removed; the list is collected first and removed after the
                // scan.
                List<String> delCameras = new ArrayList<>();
                for (IPCamera i : IPCameraManager.this.cameras.values()) {
                    boolean contains = false;
                    for (IPCamera j : updateCameras) {
                        if (i.getDID().equals(j.getDID())) {
                            contains = true;
                        }
                    }
                    if (!contains) {
                        delCameras.add(i.getDID());
                    }
                }

                if (!delCameras.isEmpty()) {
                    for (String i : delCameras) {
                        P2PClient.getInstance().disconnect(i, -1002);
                        removeCamera(i);
                        QuaviDexLog.e(IPCameraManager.class.getSimpleName(), "Delete camera: " + i);
                    }
                }


                if (!addCameras.isEmpty()) {
                    for (String i : addCameras) {
                        IPCamera camera = getCamera(i);
                        // New cameras of device type 2 are also registered with AiPNDataCenter;
                        // removeCamera undoes this.
                        if (camera.getDevType() == 2) {
                            AiPNDeviceModel model = new AiPNDeviceModel(camera.getDID(), camera.getAipnSubscribeKey(), camera.getAipnChannel());
                            AiPNDataCenter.getInstance().addDevice(model);
                        }
                    }
                }


                // Success is posted before the online check, and only newly added cameras are
                // queried; with none, the list sent is empty.
                EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_FETCH_LIST", "", true));
                P2PClient.getInstance().checkOnlineStatus(addCameras);
            }
        });
    }

    @Override
    public void onConnectFailed(String did) {
        // Posts the failure and makes the camera eligible for periodic online checks again.
        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_CONNECT_FAILED", did));

        IPCamera camera = cameras.get(did);
        if (camera != null) {
            camera.setCanCheckOnline(true);
        }
    }

    /**
     * 已连接
     */
    @Override
    public void onConnected(String did) {
        // Callbacks for unknown DIDs are ignored. A connection counts as proof of being online and
        // stops polling for this camera.
        IPCamera camera = cameras.get(did);
        if (camera == null) {
            return;
        }

        //认为在线
        camera.setOnline(true);
        camera.setCanCheckOnline(false);

        String password = CameraCredentialStore.Holder.INSTANCE.getPassword(did);

        /**
         * 检验一下密码
         */
        String appUsername = CameraCredentialStore.Holder.INSTANCE.getUsername(did);

        // The stored username is only checked for being empty and is never sent; login always uses
        // the fixed user name, with a built-in default password when either stored value is empty.
        if (TextUtils.isEmpty(appUsername) || TextUtils.isEmpty(password)) {
            Holder.INSTANCE.checkUser(did, "admin", "6666");
        } else {
            Holder.INSTANCE.checkUser(did, "admin", password);
        }
    }

    @Override
    public void onDisconnected(String did) {
        /**
         * 通道连接异常
         */
        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_DISCONNECTED", did));
        IPCamera camera = cameras.get(did);
        if (camera != null) {
            camera.setCanCheckOnline(true);
        }
        talker = null;
    }


    /**
     * 在线状态回调
     */
    @Override
    public void onlineStatus(String did, boolean online) {
        IPCamera camera = cameras.get(did);
        // Polled results apply only to cameras that allow polling and only when the state actually
        // changes; repeated equal results post nothing.
        if (camera != null
                && camera.isCanCheckOnline()
                && camera.isOnline() != online) {
            //状态改变
            camera.setOnline(online);
            if (!online) {
                // The offline timestamp uses the same pattern as getOfflineTime's fallback.
                CharSequence offlineTime = DateFormat.format("yyyy/MM/dd/ HH:mm:ss", Calendar.getInstance().getTime());
                camera.setOfflineTime(offlineTime.toString());
            }
            // After release the state is still updated, but no event is posted.
            if (released) {
                return;
            }
            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_ONLINE", did, online));
        }

    }


    public void removeCamera(String deviceId) {
        IPCamera ipCamera = cameras.get(deviceId);
        // Device type 2 cameras also have their AiPN subscriptions dropped before the registry
        // entry is removed; an unknown id just makes the remove do nothing.
        if (ipCamera != null && ipCamera.getDevType() == 2) {
            AiPNDeviceModel aiPNDeviceModel = AiPNDataCenter.getInstance().existDevice(deviceId);
            if (aiPNDeviceModel != null) {
                AiPNSDK.getInstance().unSubscribeAll(aiPNDeviceModel);
                AiPNDataCenter.getInstance().removeDevice(aiPNDeviceModel);
            }
        }
        cameras.remove(deviceId);
    }

    public List<IPCamera> getCameraList() {
        // Returns clones rather than registry entries; a camera whose clone fails is skipped, so
        // the list can be shorter than the registry.
        List<IPCamera> clones = new ArrayList<>();
        for (IPCamera camera : cameras.values()) {
            try {
                IPCamera clone = camera.clone();
                clones.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clones;
    }

    public IPCamera getCamera(String did) {
        // Unlike getCameraList, this returns the live registry entry, or null for an unknown DID.
        return cameras.get(did);
    }

    public String getCameraName(String did) {
        IPCamera camera = cameras.get(did);
        if (camera == null) {
            // An unknown DID gives an empty name rather than null.
            return "";
        }
        return camera.getName();
    }

    public String getOfflineTime(String did) {
        IPCamera camera = cameras.get(did);
        // An unknown DID gets the current time in the registry's offline-time format.
        if (camera == null) {
            CharSequence time = DateFormat.format("yyyy/MM/dd/ HH:mm:ss", Calendar.getInstance().getTime());
            return time.toString();
        }
        return camera.getOfflineTime();
    }

    public final void sendPacket(String did, byte[] data) {
        // Null data, which comes from a failed command build, is dropped silently; every command
        // goes out on CHANNEL0.
        if (data == null) {
            return;
        }
        P2PClient.getInstance().sendData(did, data, P2PChannel.CHANNEL0);
    }
}
