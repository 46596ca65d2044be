/*
 * Starts the holder's player once preparation finishes and turns looping on first when requested.
 * It acts on the holder's current mediaPlayer rather than the callback argument.
 */
package app.device.media;

import android.media.MediaPlayer;

/**
 * MediaPlayer 准备完成监听器：根据 looping 决定是否设置循环播放后立即 start
 */
public class MediaPrepareListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerHolder player;
    public final boolean looping;

    public MediaPrepareListener(MediaPlayerHolder instance, boolean looping) {
        this.player = instance;
        this.looping = looping;
    }


    /**
     * 准备完成回调：若循环开启则 setLooping(true) 后 start，否则仅 start
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping must be set before start so the first pass already repeats.
        if(looping) {
            this.player.mediaPlayer.setLooping(true);
            this.player.mediaPlayer.start();
        } else {
            this.player.mediaPlayer.start();
        }
    }
}
