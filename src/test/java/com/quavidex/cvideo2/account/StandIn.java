package com.quavidex.cvideo2.account;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.http.RetrofitManager;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;
import com.quavidex.standin.api.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * What the account tests share: the API stand-in and the RxJava set-up. RetrofitManager reads
 * cvideo2.api.url once per sandbox, so every test class starts its stand-in on the port that
 * RetrofitManager was built with. The app's io work runs in place (the HTTP call happens on the
 * calling thread, its answer is posted to the main looper), and timers run on a TestScheduler.
 */
final class StandIn {

    static TestScheduler time;

    private StandIn() {
    }

    /** Starts the stand-in where RetrofitManager looks, and points the settings at it (@BeforeClass). */
    static ApiServer start() {
        ApiServer api = ApiServer.start(System.getProperty("cvideo2.api.url") == null ? 0
                : RetrofitManager.getInstance().mRetrofit.baseUrl().port());
        System.setProperty("cvideo2.api.url", api.baseUrl());
        System.setProperty("cvideo2.update.url", api.updateUrl());
        return api;
    }

    /** Call from @Before; undo with RxJavaPlugins.reset() in @After. */
    static void rx() {
        time = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
    }

    /** Signs in on the login screen with the code the stand-in sent; returns the stand-in's user. */
    static ApiServer.User login(ApiServer api, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding views = (ActivityLoginBinding) login.binding;
        views.passwordInput.setText(mobile);
        views.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        views.accountInput.setText(api.lastCode(mobile));
        views.registerButton.performClick();
        ShadowLooper.idleMainLooper();
        return api.userByMobile(mobile);
    }

    /** The first fragment of the type the activity shows, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
