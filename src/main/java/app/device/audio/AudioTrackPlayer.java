package app.device.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 使用 AudioTrack 播放 PCM——持续取 pcmQueue 中的 PCM 数据喂给 AudioTrack.write，直到停止或出错
 */
public class AudioTrackPlayer {
    public volatile boolean playing;
    public android.media.AudioTrack track;
    // 待播放的PCM数据队列，由本播放器内部线程消费并写入 AudioTrack
    public final ConcurrentLinkedQueue<byte[]> pcmQueue = new ConcurrentLinkedQueue<>();
    // 播放线程
    public Thread playThread;

    /**
     * 初始化 AudioTrack 并启动播放线程，已启动时直接返回
     */
    public void start() {
        // A second start while a thread exists does nothing; stop clears playThread so a later
        // start builds a new track.
        if (playThread != null) {
            return;
        }
        // 8kHz、单声道、16bit PCM 所需的最小缓冲区大小
        int mOutBufSize = android.media.AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        Log.e("a", "initAudioTrack mOutBufSize: " + mOutBufSize);
        // getMinBufferSize returns a negative error code for unsupported parameters; 656 bytes is
        // used instead.
        int bufferSize = mOutBufSize <= 0 ? 656 : mOutBufSize;
        // 音乐流、8kHz、单声道、16bit PCM、流模式
        track = new android.media.AudioTrack(AudioManager.STREAM_MUSIC,
                8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                android.media.AudioTrack.MODE_STREAM);
        playing = true;
        playThread = new Thread(new PlayLoop());
        playThread.start();
    }

    /** Drops the PCM still queued, so audio of the previous file is not played; the track keeps running. */
    public void reset() {
        pcmQueue.clear();
    }

    /** 停止播放并释放 AudioTrack、清空 PCM 队列 */
    public void stop(){
        Log.e("a", "stop");
        // Cleared before the track is released; the loop checks both playing and the track's state
        // to decide when to leave.
        playing = false;
        if (track != null) {
            track.stop();
            synchronized (this) {
                track.release();
                track = null;
            }
        }
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        if (pcmQueue != null) {
            pcmQueue.clear();
        }
    }

    /**
     * 从 pcmQueue 取 PCM 数据持续 write 到 AudioTrack。
     * 空队列时 continue 空转等待。
     */
    public class PlayLoop implements Runnable {
        @Override
        public void run() {
            try {
                // Returns at once if stop ran before this thread got going.
                AudioTrack t;
                synchronized (AudioTrackPlayer.this) {
                    t = track;
                    if (t == null || !playing) {
                        return;
                    }
                    t.play();
                }
                while (playing) {
                    // 持续从队列取PCM数据写入AudioTrack
                    if (pcmQueue.isEmpty()) {
                        continue;
                    }
                    byte[] audioBuffer = pcmQueue.poll();
                    // 队列可能已被其他线程取空
                    if (audioBuffer == null) {
                        continue;
                    }
                    // A stopped or released track ends the loop, and the buffer just polled is
                    // dropped.
                    synchronized (AudioTrackPlayer.this) {
                        if (track != t || t.getPlayState() == android.media.AudioTrack.PLAYSTATE_STOPPED) {  //已停止则退出
                            break;
                        }
                        t.write(audioBuffer, 0, audioBuffer.length);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
