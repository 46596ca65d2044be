package com.quavidex.cvideo2.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.HttpApi;
import com.quavidex.cvideo2.common.http.RetrofitManager;
import com.quavidex.standin.api.ApiServer;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the shell tests share: the API stand-in on the test run's port (RetrofitManager reads the
 * URL cvideo2.api.url, which the build points at that port, once), a signed-in account, and
 * MainActivity with its HTTP calls run in turn on the main thread.
 */
final class Shell {

    static ApiServer api;
    static ActivityController<MainActivity> main;

    static void startApi() {
        api = ApiServer.start();
    }

    static void stopApi() {
        api.stop();
    }

    /** Signs in through the app's HTTP API and stores the account as the login screen does. */
    static UserInfo signIn(String mobile) {
        HttpApi http = RetrofitManager.getService();
        http.sendCode(mobile, "86").blockingFirst();
        UserInfo user = http.registerOrLogin("app-" + mobile, "86", mobile, api.lastCode(mobile)).blockingFirst().getContent();
        MMKV.defaultMMKV().encode("KEY_UUID", "app-" + mobile);
        MMKV.defaultMMKV().encode("KEY_USER", user);
        return user;
    }

    static MainActivity launchMain() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    /** Ends MainActivity (its timers and P2P) without the process exit a confirmed Back asks for. */
    static void closeMain() {
        RxJavaPlugins.reset();
        if (main != null) {
            main.get().exitRequested = false;
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The next activity started anywhere in the app that is of the class, skipping others. */
    static Intent nextStarted(Class<?> activity) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Whether a shown TextView under the view has the text. */
    static boolean shows(View view, CharSequence text) {
        if (view instanceof TextView && view.isShown() && text.toString().equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
