package com.quavidex.cvideo2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;

import com.p2p.utils.QuaviDexLog;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.http.RetrofitManager;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import app.device.media.AudioFocusManager;
import app.device.media.LocalMediaLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: a singleton that keeps the open activities by class, the update that the
 * version check found (appName is its file, appChannel its version name) and whether this is a
 * branded build. At start it sets up what the rest of the app relies on, and posts the app's
 * resume, pause and stop and the network's availability as CommonEvents.
 */
public class Cvideo2Application extends Application {

    private static Cvideo2Application instance;

    public final Map<Class<?>, Activity> activityMap = new HashMap<>();
    public String appName;
    public String appChannel;
    public boolean customBrand;

    public static Cvideo2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        RetrofitManager.getInstance().init(this);
        QuaviDexLog.initLog(this, "cvideo2", QuaviDexLog.LogLevel.Debug, QuaviDexLog.LogLevel.None);
        AudioFocusManager.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        LocalMediaLoader.Holder.instance.context = this;
        registerActivityLifecycleCallbacks(new AppStateCallbacks());
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_NETWORK_AVAILABLE));
                    }

                    @Override
                    public void onLost(Network network) {
                        EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_NETWORK_UNAVAILABLE));
                    }
                });
    }

    /** Finishes every open activity. */
    public void finishActivities() {
        for (Activity activity : new ArrayList<>(activityMap.values())) {
            activity.finish();
        }
        activityMap.clear();
    }

    /** Resume and pause of any activity; stop once no activity of the app is started. */
    static class AppStateCallbacks implements ActivityLifecycleCallbacks {
        int started;

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_APP_RESUME));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_APP_PAUSE));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                EventBus.getDefault().post(new CommonEvent(CommonEvent.EVENT_APP_STOP));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
