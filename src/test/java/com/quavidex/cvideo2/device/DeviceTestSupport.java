package com.quavidex.cvideo2.device;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p2p.P2PClient;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.data.IPCameraManager;
import app.common.data.UserSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the device tests: the API stand-in (on the port the app's RetrofitManager uses,
 * started before the Application when the build sets no URL), a logged-in owner with the device stand-in's devices bound,
 * waiting on the main looper for the app's P2P and HTTP threads, and tear-down of what a test
 * started.
 */
public final class DeviceTestSupport {

    static ApiServer api;
    static final List<ActivityController<?>> controllers = new ArrayList<>();

    private DeviceTestSupport() {
    }

    /**
     * The API stand-in, started on the port of cvideo2.api.url when the build set it (RetrofitManager
     * is built once per sandbox with that URL), else on a free port; stopped by tearDown.
     */
    public static synchronized ApiServer api() {
        if (api == null) {
            String url = System.getProperty("cvideo2.api.url");
            api = ApiServer.start(url == null ? 0 : java.net.URI.create(url).getPort());
            System.setProperty("cvideo2.api.url", api.baseUrl());
            System.setProperty("cvideo2.update.url", api.updateUrl());
        }
        return api;
    }

    /** Binds the devices to the mobile's account and stores its session as a login does. */
    public static ApiServer.User login(String mobile, CameraDevice... devices) {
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
        return u;
    }

    public static <T extends Activity> T launch(Class<T> clazz, android.content.Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(clazz) : Robolectric.buildActivity(clazz, intent);
        controllers.add(controller);
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Logs the mobile in with the devices and opens the main screen, which starts P2P and loads
     * the list; returns once every online device among them is known online.
     */
    static com.quavidex.cvideo2.common.activity.MainActivity main(String mobile, CameraDevice... devices) {
        login(mobile, devices);
        com.quavidex.cvideo2.common.activity.MainActivity main = launch(com.quavidex.cvideo2.common.activity.MainActivity.class, null);
        for (CameraDevice d : devices) {
            if (d.online && !await(() -> IPCameraManager.Holder.INSTANCE.isOnline(d.did))) {
                throw new AssertionError(d.did + " not shown online");
            }
        }
        return main;
    }

    /** Opens the device screen as BaseDeviceActivity.startDeviceActivity does. */
    static <T extends Activity> T open(Class<T> clazz, String did) {
        topActivity(clazz);
        return launch(clazz, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), clazz)
                .putExtra("EXTRA_DID", did));
    }

    /** Opens the screen the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            topActivity(clazz);
            return launch(clazz, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What ActivityManager.getRunningTasks reports as the task's top activity. */
    public static void topActivity(Class<? extends Activity> clazz) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), clazz);
        shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** The shown dialog fragment of the type, or null. */
    static <T> T dialog(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, waiting for posts from the app's threads (at most 15 s). */
    static boolean await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            looper.poll(100);
        }
    }

    /** The first visible view showing the text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Destroys the launched activities, closes the P2P sessions and takes the devices away. */
    public static void tearDown() {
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
        P2PClient.getInstance().disconnectAll();
        CameraStandIn.stop();
        IPCameraManager.Holder.INSTANCE.cameras.clear();
        ShadowLooper.idleMainLooper();
        synchronized (DeviceTestSupport.class) {
            if (api != null) {
                api.stop();
                api = null;
            }
        }
    }
}
