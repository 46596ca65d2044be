package app.device.media;

import android.content.Context;
import android.net.Uri;

import c.g.a.b.c1.p;
import c.g.a.b.c1.s;
import c.g.a.b.g1.q;
import c.g.a.b.g1.t;
import c.g.a.b.h1.c0;
import c.g.a.b.s0;

/**
 * ExoPlayer 媒体源工厂单例：延迟创建数据源工厂，并持有播放器实例
 */
public class ExoPlayerFactory {
    // 播放器实例
    public s0 exoPlayer;
    // 数据源工厂，首次创建媒体源时初始化
    public c.g.a.b.g1.k_2.a_2 dataSourceFactory;
    // 静态内部类单例模式
    // 真正加载Instance时才会被装载，而且只装载一次
    public static class PlayerFactoryHolder {
        public final static ExoPlayerFactory instance = new ExoPlayerFactory();
    }

    /**
     * 为指定 Uri 创建媒体源，数据源工厂延迟初始化
     */
    public p createMediaSource(Context context, Uri uri) {
        // Built once with the first caller's context and reused for every later media source.
        if(dataSourceFactory == null) {
            dataSourceFactory = new q(context,
                    c0.B(context, "Xin")
            );
        }
        c.g.a.b.g1.k_2.a_2 factory = dataSourceFactory;
        c.g.a.b.y0.e_2 extractorsFactory = new c.g.a.b.y0.e_2();
        t loadErrorPolicy = new t();
        // 1048576 is 1024 × 1024; it is passed as the continue-loading check interval.
        int continueLoadingCheckInterval = 1048576;
        p mediaSource = new s(uri, factory, extractorsFactory, loadErrorPolicy,
                null /*customCacheKey*/, continueLoadingCheckInterval,null);
        return mediaSource;
    }

}
