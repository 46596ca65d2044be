/*
 * Builds progressive ExoPlayer media sources for a Uri, with one DataSource.Factory shared across
 * calls. The single instance is reached through PlayerFactoryHolder.instance and is created when
 * that holder class is first loaded. exoPlayer is only stored here for callers.
 */
package app.device.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

/**
 * ExoPlayer 媒体源工厂单例：延迟创建数据源工厂，并持有播放器实例
 */
public class ExoPlayerFactory {
    // 播放器实例
    public SimpleExoPlayer exoPlayer;
    // 数据源工厂，首次创建媒体源时初始化
    public DataSource.Factory dataSourceFactory;
    // 静态内部类单例模式
    // 真正加载Instance时才会被装载，而且只装载一次
    public static class PlayerFactoryHolder {
        public final static ExoPlayerFactory instance = new ExoPlayerFactory();
    }

    /**
     * 为指定 Uri 创建媒体源，数据源工厂延迟初始化
     */
    public MediaSource createMediaSource(Context context, Uri uri) {
        // Built on the first call with that call's context and user agent; contexts passed to
        // later calls are not used for the factory.
        if(dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "Xin")
            );
        }
        DataSource.Factory factory = dataSourceFactory;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        // 1048576 bytes is 1 MiB of loading between continue-loading checks.
        int continueLoadingCheckInterval = 1048576;
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckInterval).createMediaSource(uri);
        return mediaSource;
    }

}
