package com.quavidex.cvideo2.config;

import android.Manifest;

import app.common.data.IPCameraManager;
import app.localscan.udp.UdpScanReceiver;
import android.app.Activity;
import android.app.Application;

import com.quavidex.cvideo2.common.http.CResponse;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.LanResponder;
import com.quavidex.standin.provision.ProvisionAir;
import com.quavidex.standin.provision.ProvisionStandIn;
import com.quavidex.standin.provision.WifiAir;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the add-device tests share: the API stand-in with a logged-in user, the camera stand-in,
 * the phone on the home Wi-Fi, RxJava's timers on a virtual clock (advanced by tick), and waiting
 * for the stand-ins' threads while the main looper runs. RetrofitManager reads cvideo2.api.url
 * once per sandbox, so the API stand-in takes the port the first one in this JVM took.
 */
final class ProvisionRig {

    final ApiServer api = ApiServer.start(System.getProperty("cvideo2.api.url") == null ? 0
            : java.net.URI.create(System.getProperty("cvideo2.api.url")).getPort());
    final TestScheduler clock = new TestScheduler();
    final Application app = RuntimeEnvironment.getApplication();
    UserInfo user;
    LanResponder lan;

    ProvisionRig() {
        System.setProperty("cvideo2.api.url", api.baseUrl());
        System.setProperty("cvideo2.update.url", api.updateUrl());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // App-wide singletons outlive Robolectric's per-test Application; each test starts them afresh.
        com.quavidex.baselibrary.wifi.WifiHotManger.instance = null;
        UdpScanReceiver.getInstance().stop();
        WifiAir.reset(app);
        WifiAir.join(app, ProvisionStandIn.homeSsid());
        login("13800000001");
        // What MainActivity does at start, under the add-device screens.
        com.p2p.P2PClient.getInstance().setInitString(com.quavidex.security.SecurityManager.getP2PInitString());
        com.p2p.P2PClient.getInstance().initializeP2P(false);
    }

    /**
     * The setup screens' 100-second progress animations run in a hundredth of the time (a long
     * idle of the looper clock leaves Robolectric's animation timing off for the next test).
     */
    void fastAnimations() {
        android.animation.ValueAnimator.setDurationScale(0.01f);
    }

    /** The LAN discovery stand-in, with the app's discovery settings pointed at it; close() stops it. */
    LanResponder startLan() {
        lan = ProvisionAir.startLan();
        return lan;
    }

    void close() {
        if (lan != null) {
            lan.stop();
        }
        android.animation.ValueAnimator.setDurationScale(1f);
        // Leaves no AP-mode state (ApModePromptActivity) and no listed camera in the app-wide device
        // manager for later tests.
        IPCameraManager.Holder.INSTANCE.released = false;
        IPCameraManager.Holder.INSTANCE.cameras.clear();
        IPCameraManager.Holder.INSTANCE.settingsCache.clear();
        RxJavaPlugins.reset();
        CameraStandIn.stop();
        ProvisionStandIn.appTypes.clear();
        api.stop();
    }

    /** Logs in through the API as the app does and stores the user where the app keeps it. */
    void login(String mobile) {
        AtomicReference<Object> sent = new AtomicReference<>();
        CHttpClient.sendCode(mobile, "86").subscribe(sent::set, sent::set);
        await(() -> sent.get() != null);
        AtomicReference<Object> reply = new AtomicReference<>();
        // The install id LoginActivity keeps under KEY_UUID.
        MMKV.defaultMMKV().encode("KEY_UUID", "install-1");
        CHttpClient.registerOrLogin("install-1", "86", mobile, api.lastCode(mobile)).subscribe(reply::set, reply::set);
        await(() -> reply.get() != null);
        user = ((CResponse<UserInfo>) reply.get()).getContent();
        MMKV.defaultMMKV().encode("KEY_USER", user);
    }

    /** Advances the virtual clock second by second, running the main looper after each. */
    void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** Waits until the app's discovery socket is open and its probe timer set, then sends a probe. */
    void probe() {
        await(() -> UdpScanReceiver.getInstance().subscription != null);
        tick(1);
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on their own threads). */
    static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            synchronized (ProvisionRig.class) {
                try {
                    ProvisionRig.class.wait(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static String nextActivity(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
