package app.recorder;

import android.media.AudioRecord;

import app.recorder.listener.AudioDataListener;

import com.quavidex.libvideo.bean.Status;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * State of the microphone capture that AudioRecorder drives: the AudioRecord, its buffer size, the
 * status and the listener that AudioCaptureTask hands each buffer to.
 */
public class AudioCapture {

    public static AudioCapture instance;

    public AudioRecord record;
    public int bufferSize;
    public Status status = Status.STATUS_NO_READY;
    public AudioDataListener listener;
    public final Executor executor = Executors.newSingleThreadExecutor();
}
