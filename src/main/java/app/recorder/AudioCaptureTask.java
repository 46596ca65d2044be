/*
 * Loops on the microphone while the shared capture's status stays STATUS_START, reading into one
 * buffer of capture.bufferSize bytes and handing each non-empty read to the listener. Record and
 * listener are re-read from the capture on every pass, so another thread may clear them. The loop
 * ends on a null record, an IllegalStateException or a negative read.
 */
package app.recorder;

import android.media.AudioRecord;
import android.util.Log;

import app.recorder.listener.AudioDataListener;

import com.quavidex.libvideo.bean.Status;

/**
 * Reads the microphone while the capture is started and passes every buffer to the capture's
 * listener.
 */
public class AudioCaptureTask implements Runnable {

    public final AudioCapture capture;

    public AudioCaptureTask(AudioCapture capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[capture.bufferSize];
        while (capture.status == Status.STATUS_START) {
            AudioRecord record = capture.record;
            if (record == null) {
                break;
            }
            int read;
            try {
                read = record.read(buffer, 0, buffer.length);
            } catch (IllegalStateException e) {
                // Released by stopRecord while reading.
                break;
            }
            if (read < 0) {
                Log.e("AudioCaptureTask", "read failed: " + read);
                break;
            }
            AudioDataListener listener = capture.listener;
            if (read > 0 && listener != null) {
                // The same buffer is refilled on the next pass, so the listener must copy any
                // bytes it keeps.
                listener.getAudioData(buffer, read);
            }
        }
    }
}
