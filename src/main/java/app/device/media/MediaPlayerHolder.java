/*
 * Holds one lazily created, process-wide MediaPlayer slot. release frees the player and nulls the
 * field so that a new player can be assigned.
 */
package app.device.media;

import android.media.MediaPlayer;

/**
 * Android 原生 MediaPlayer 单例持有者，管理媒体播放器实例的生命周期
 */
public class MediaPlayerHolder {
    public static MediaPlayerHolder instance;
    // Android原生的MediaPlayer
    public MediaPlayer mediaPlayer;

    /**
     * 获取MediaPlayerHolder单例实例
     * 使用懒加载模式，首次调用时创建实例
     *
     * @return MediaPlayerHolder实例
     */
    public static MediaPlayerHolder getInstance() {
        if (instance == null) {
            instance = new MediaPlayerHolder();
        }
        return instance;
    }

    /**
     * 释放并清理媒体播放器资源
     */
    public void release() {
        // The null check makes a repeated release do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
