/*
 * Error callback that ignores the holder it receives and returns false, so MediaPlayer treats the
 * error as unhandled and calls its completion listener.
 */
package app.device.media;

import android.media.MediaPlayer;

/**
 * MediaPlayer 错误监听器（空实现）：onError 不消费
 */
public class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public MediaErrorListener(MediaPlayerHolder instance) {
    }

    /**
     * 错误回调不消费，返回 false
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
