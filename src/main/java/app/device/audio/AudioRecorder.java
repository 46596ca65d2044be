/*
 * Captures microphone audio through the shared AudioCapture and forwards each captured chunk to
 * the camera's talk channel, pitch-shifted when the voice change is on. startRecord builds the
 * SoundTouch engine on first use, installs dataListener on AudioCapture.instance, creates an 8 kHz
 * mono 16-bit AudioRecord and hands an AudioCaptureTask to the capture's executor. That task
 * delivers chunks to getAudioData. stopRecord detaches the listener and releases the AudioRecord,
 * but the AudioCapture object stays in AudioCapture.instance and the next startRecord reuses it.
 */
package app.device.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import app.common.data.IPCameraManager;
import app.ipcamera.stream.ControlWriteTask;
import app.recorder.AudioCapture;
import app.recorder.AudioCaptureTask;
import app.recorder.VideoRecorder;
import app.recorder.listener.AudioDataListener;

import com.quavidex.libvideo.bean.Status;
import com.quavidex.soundtouch.JNISoundTouch;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音器单例类，负责录音设备的采集和数据回调管理
 */
public class AudioRecorder {

    public static AudioRecorder instance;
    public boolean ready = true;
    public boolean active = true;
    public boolean recording = false;
    /** Voice-change switch of the call screen; AnswerActivity sets and clears it. */
    public boolean mirrorInvert = false;
    public Context context;
    public String sourcePath, sourceName;
    public VideoRecorder recordConfig;
    /**
     * Created once on the first startRecord and kept across stopRecord calls, so its settings
     * apply to every later session.
     */
    public JNISoundTouch soundTouch;
    public AudioCapture audioRecorder;

    /**
     * 音频数据监听器，接收录音数据
     */
    public AudioDataListener dataListener = new AudioDataListener() {
        @Override
        public void getAudioData(byte[] audio, int length) {
            // Sent to the camera while a talk session is open.
            ControlWriteTask talker = IPCameraManager.Holder.INSTANCE.talker;
            // With no open talk session the chunk is dropped.
            if (talker != null) {
                // With the voice change on, the samples are pitch-shifted by SoundTouch first.
                if (mirrorInvert && soundTouch != null) {
                    // Bytes are read as little-endian 16-bit samples, so 1280 bytes give 640
                    // samples; an odd trailing byte is ignored.
                    short[] samples = new short[length / 2];
                    ByteBuffer.wrap(audio, 0, length).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                    soundTouch.putSamples(samples, samples.length);
                    // SoundTouch may return more or fewer samples than it was given, so the length
                    // passed on is recomputed from the output rather than reused.
                    short[] changed = soundTouch.receiveSamples();
                    ByteBuffer buffer = ByteBuffer.allocate(changed.length * 2).order(ByteOrder.LITTLE_ENDIAN);
                    buffer.asShortBuffer().put(changed);
                    audio = buffer.array();
                    length = audio.length;
                }
                talker.addAudio(audio, length);
            }
        }
    };

    /**
     * 获取AudioRecorder单例实例
     *
     * @return AudioRecorder实例
     */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * 创建录音器并开始录制音频
     * 初始化完成后立即开始录音流程
     *
     */
    public void startRecord() {

        // 初始化音频处理引擎
        if (soundTouch == null) {
            soundTouch = new JNISoundTouch();
            // 设置声道数
            soundTouch.setChannels(1);
            // 设置采样率
            soundTouch.setSampleRate(16000);
            // 设置音调变化半音数（-5表示降低5个半音）
            soundTouch.setPitchSemiTones(-5);
        }

        // 初始化音频采集器单例
        if (AudioCapture.instance == null) {
            AudioCapture.instance = new AudioCapture();
        }
        audioRecorder = AudioCapture.instance;
        // The listener is attached before the already-running check, so even an early return
        // leaves this recorder's listener in place.
        audioRecorder.listener = dataListener;
        // A capture that is already started with a live AudioRecord is left untouched instead of
        // opening a second one.
        if (audioRecorder.status == Status.STATUS_START && audioRecorder.record != null) {
            Log.d("AudioRecorder", "\u6b63\u5728\u5f55\u97f3");
            return;
        }

        try {
            int frequency = 8000;
            int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            // At 8000 samples per second and 2 bytes per sample, 1280 bytes hold 80 ms of audio.
            audioRecorder.bufferSize = 1280;
            // 录音机初始化（语音通话音源）
            audioRecorder.record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, frequency, channelConfiguration,
                    audioEncoding, audioRecorder.bufferSize);

            audioRecorder.status = Status.STATUS_READY;
        } catch (IllegalArgumentException e) {
            // The AudioRecord constructor throws IllegalArgumentException on unsupported
            // parameters; this status then makes the check below return.
            audioRecorder.status = Status.STATUS_NO_READY;
        }
        // 判断录音机状态
        if (audioRecorder.status == Status.STATUS_NO_READY || audioRecorder.record == null) {
            Log.d("AudioRecorder", "\u5f55\u97f3\u5c1a\u672a\u521d\u59cb\u5316,\u8bf7\u68c0\u67e5\u662f\u5426\u7981\u6b62\u4e86\u5f55\u97f3\u6743\u9650");
            return;
        }

        if (audioRecorder.status == Status.STATUS_START) {
            Log.d("AudioRecorder", "\u6b63\u5728\u5f55\u97f3");
        } else {
            Log.d("AudioRecorder", "===startRecord===" + audioRecorder.record.getState());
            // 开始录音
            audioRecorder.record.startRecording();
            // 状态改为录音中
            audioRecorder.status = Status.STATUS_START;
            // 在线程池中执行采集任务
            audioRecorder.executor.execute(new AudioCaptureTask(audioRecorder));
        }

    }

    /**
     * 停止录制并释放录音相关资源
     * 清除监听器、释放录音器并置空采集器引用
     */
    public void stopRecord() {
        if (audioRecorder != null) {
            // Cleared before the release so this recorder's listener is no longer attached to the
            // shared capture.
            audioRecorder.listener = null;
            // 释放录音器资源并清理
            Log.d("AudioRecorder", "===release===");
            if (audioRecorder.record != null) {
                audioRecorder.record.release();
                audioRecorder.record = null;
            }
            // Resetting the status lets the next startRecord build a fresh AudioRecord, and
            // nulling the field makes a second stopRecord do nothing.
            audioRecorder.status = Status.STATUS_NO_READY;
            audioRecorder = null;
        }
    }

}
