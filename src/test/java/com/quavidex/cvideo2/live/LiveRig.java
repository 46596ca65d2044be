package com.quavidex.cvideo2.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.p2p.P2PClient;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.data.IPCameraManager;
import app.common.data.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the live view and playback tests: the API stand-in, a logged-in owner of the
 * camera stand-in's devices, the main screen with them online, following started screens, waiting
 * on the main looper for the app's P2P threads, and tear-down.
 */
final class LiveRig {

    static ApiServer api;
    static final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * RxJava's timers (the app's 1 s reply poll, playback waits and ticks) on a virtual clock that
     * await advances together with the main looper's, so their order is as in real time.
     */
    static TestScheduler clock;

    private LiveRig() {
    }

    static synchronized ApiServer api() {
        if (api == null) {
            api = ApiServer.start();
        }
        return api;
    }

    /** Puts RxJava's computation timers on the virtual clock; call before the app starts any. */
    static void start() {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /** Logs the mobile in as owner of the devices and opens the main screen with them online. */
    static MainActivity main(String mobile, CameraDevice... devices) {
        for (CameraDevice d : devices) {
            api().bindDevice(mobile, d.did, d.name, d.devType());
        }
        ApiServer.User u = api().userByMobile(mobile);
        u.appId = "uuid-" + mobile;
        u.token = "token-" + mobile;
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        MMKV.defaultMMKV().encode("KEY_UUID", u.appId);
        MMKV.defaultMMKV().encode("KEY_USER", new UserInfo(u.userId, mobile, mobile, null, u.token, 0L, 0L));
        UserSession.Holder.INSTANCE.loadUserInfo();
        MainActivity main = launch(MainActivity.class, null);
        for (CameraDevice d : devices) {
            if (!await(() -> IPCameraManager.Holder.INSTANCE.isOnline(d.did))) {
                throw new AssertionError(d.did + " not shown online");
            }
        }
        return main;
    }

    static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(clazz) : Robolectric.buildActivity(clazz, intent);
        controllers.add(controller);
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Opens the screen the activity started last, as the task's top activity. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), clazz);
            shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
            return launch(clazz, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 15 s), advancing the virtual clock
     * 100 ms a round and giving the app's and the stand-in's threads 100 ms to post.
     */
    static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        while (true) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            looper.poll(100);
        }
    }

    /** The commands the device received with the code, as JSON text. */
    static List<String> commands(CameraDevice device, int cmd) {
        List<String> found = new ArrayList<>();
        synchronized (device.commands) {
            for (String c : device.commands) {
                if (c.contains("\"cmd\":" + cmd + ",") || c.contains("\"cmd\":" + cmd + "}")) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    static void tearDown() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // the app already took the activity past this step
                }
            }
        }
        controllers.clear();
        api.stop();
        api = null;
        P2PClient.getInstance().disconnectAll();
        CameraStandIn.stop();
        IPCameraManager.Holder.INSTANCE.cameras.clear();
        ShadowLooper.idleMainLooper();
        RxJavaPlugins.reset();
    }
}
