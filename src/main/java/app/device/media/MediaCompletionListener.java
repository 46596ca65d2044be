/*
 * On playback completion, frees the shared holder's player unless it is set to loop, so a looping
 * sound keeps its player.
 */
package app.device.media;

import android.media.MediaPlayer;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener{


    public final MediaPlayerHolder playerHolder;

    public MediaCompletionListener(MediaPlayerHolder instance) {
        this.playerHolder = instance;
    }

    /**
     * 播放完成回调：非 looping 时调用 playerHolder.release()
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!playerHolder.mediaPlayer.isLooping()) {
            playerHolder.release();
        }
    }
}
