/*
 * When playback ends, releases the shared holder's player unless looping is on. A looping sound
 * never completes this way, so its player stays alive.
 */
package app.device.media;

import android.media.MediaPlayer;

/**
 * MediaPlayer 播放完成监听器：非循环时自动释放 MediaPlayerHolder
 */
public class MediaStopOnCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MediaPlayerHolder playerHolder;

    public MediaStopOnCompletionListener(MediaPlayerHolder instance) {
        this.playerHolder = instance;
    }

    // 播放完成监听 没有循环 则释放资源
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!playerHolder.mediaPlayer.isLooping()) {//判断是否有循环标志
            playerHolder.release();
        }
    }
}
