/*
 * Error callback that does no handling and returns false, which makes MediaPlayer report the error
 * as unhandled and go on to its completion listener.
 */
package app.device.media;

import android.media.MediaPlayer;

/**
 * MediaPlayer 错误监听器（空实现，不做错误处理）
 */
public class MediaSilentErrorListener implements MediaPlayer.OnErrorListener {

    public MediaSilentErrorListener(MediaPlayerHolder instance) {
    }

    /**
     * 错误回调不消费，返回 false，由框架默认处理
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
