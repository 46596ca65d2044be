package com.quavidex.cvideo2.push;

import android.os.Looper;

import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.common.http.CResponse;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.tencent.mmkv.MMKV;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.data.UserSession;
import app.db.DbManager;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Set-up of the push tests: the API stand-in (on the port the build reserves) with a signed-in
 * user who owns the camera stand-in's camera and doorbell, an empty message table, Rx io work run
 * in place and Rx timers on a clock the test advances.
 */
final class PushFixture {

    static final String MOBILE = "13800000042";

    final TestScheduler clock = new TestScheduler();
    final ApiServer api;
    final CameraDevice camera;
    final CameraDevice doorbell;
    final UserInfo user;

    PushFixture() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        api = ApiServer.start();
        DbManager.getInstance().messageDao.deleteAll();
        CameraStandIn.stop();
        camera = CameraStandIn.start().get(0);
        doorbell = CameraStandIn.devices().stream().filter(d -> d.doorbell).findFirst().get();
        value(CHttpClient.sendCode(MOBILE, "86"));
        user = value(CHttpClient.registerOrLogin(MMKV.defaultMMKV().decodeString("KEY_UUID", ""), "86",
                MOBILE, api.lastCode(MOBILE))).content;
        UserSession.getInstance().userInfo = user;
        MMKV.defaultMMKV().encode("KEY_USER", user);
        for (CameraDevice device : new CameraDevice[]{camera, doorbell}) {
            value(CHttpClient.addDoorbell(user.getUserId(), device.did, device.name, device.devType(), "key-" + device.did, 0));
        }
    }

    void close() {
        api.stop();
        CameraStandIn.stop();
        RxJavaPlugins.reset();
    }

    /** Moves the Rx clock (the app's timers) on and runs what it posts to the main looper. */
    void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    static <T> T value(Observable<T> call) {
        TestObserver<T> observer = call.test();
        ShadowLooper.idleMainLooper();
        return observer.values().get(0);
    }

    /**
     * Runs the main looper (waiting on it for posts from the P2P threads; a frame each time) and
     * the Rx clock a second at a time until done holds, at most 20 s.
     */
    void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(50);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
    }
}
