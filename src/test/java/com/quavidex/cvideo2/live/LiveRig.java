package com.quavidex.cvideo2.live;

import android.app.Activity;
import android.os.Looper;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.device.DeviceTestSupport;
import com.quavidex.standin.camera.CameraDevice;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.data.IPCameraManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up of the live view and playback tests on top of the device tests' DeviceTestSupport (API
 * stand-in, login, launching and following screens, tear-down): RxJava's timers on a virtual clock,
 * the main screen with the devices online, and waiting on the main looper for the app's P2P threads.
 */
final class LiveRig {

    /**
     * RxJava's timers (the app's 1 s reply poll, playback waits and ticks) on a virtual clock that
     * await advances together with the main looper's, so their order is as in real time.
     */
    static TestScheduler clock;

    private LiveRig() {
    }

    /** Puts RxJava's computation timers on the virtual clock; call before the app starts any. */
    static void start() {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /** Logs the mobile in as owner of the devices and opens the main screen with them online. */
    static MainActivity main(String mobile, CameraDevice... devices) {
        DeviceTestSupport.login(mobile, devices);
        MainActivity main = DeviceTestSupport.launch(MainActivity.class, null);
        for (CameraDevice d : devices) {
            if (!await(() -> IPCameraManager.Holder.INSTANCE.isOnline(d.did))) {
                throw new AssertionError(d.did + " not shown online");
            }
        }
        return main;
    }

    /** Opens the screen the activity started last, as the task's top activity. */
    static <T extends Activity> T follow(Activity from) {
        return DeviceTestSupport.follow(from);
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
        DeviceTestSupport.tearDown();
        RxJavaPlugins.reset();
    }
}
