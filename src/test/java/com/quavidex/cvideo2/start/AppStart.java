package com.quavidex.cvideo2.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.provision.ProvisionAir;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host. It creates the manifest's Application, launches the
 * launcher activity, and follows each activity the app starts, printing what each screen shows and
 * saving a PNG of it under target/screens. The API stand-in runs on loopback and the app's API
 * settings point at it, and ProvisionAir plays the phone's Wi-Fi, Bluetooth and network. Where a
 * person would tap or type, -Dstart.taps names the buttons to tap (text or view id) and the fields
 * to fill (view id=text), in order, on the screens that show them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static ApiServer api;

    /** Before the Application is made: RetrofitManager reads the API URL once, at its creation. */
    @org.junit.BeforeClass
    public static void startApi() {
        api = ApiServer.start(0);
        System.setProperty("cvideo2.api.url", api.baseUrl());
        System.setProperty("cvideo2.update.url", api.updateUrl());
    }

    @Test
    public void run() throws Exception {
        // Animation frames follow the clock that settle() advances, as on a device, instead of
        // running to their end whenever the looper idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Devices named in start.new are left unbound, for the user to add (set up off the
        // network, or found on it); the others are bound to the account that logs in.
        java.util.List<String> unbound = java.util.Arrays.asList(System.getProperty("start.new", "").split(","));
        for (com.quavidex.standin.camera.CameraDevice d : com.quavidex.standin.camera.CameraStandIn.start()) {
            if (!unbound.contains(d.did)) {
                api.bindDevice(System.getProperty("cvideo2.devices.owner", "13800000000"), d.did, d.name, d.devType());
            }
        }
        ProvisionAir.start(RuntimeEnvironment.getApplication());
        java.util.Deque<String> taps = new java.util.ArrayDeque<>();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        long wait = Long.getLong("start.wait", 60) * 1000;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavidex.cvideo2", "com.quavidex.cvideo2.common.activity.SplashActivity");
        // The activities as Android stacks them: one on top of another goes through pause and stop,
        // one that finishes is destroyed, and the one below it shows again.
        java.util.Deque<ActivityController<? extends Activity>> back = new java.util.ArrayDeque<>();
        java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
        for (int step = 1; step <= 20; step++) {
            ActivityController<? extends Activity> below = back.peek();
            if (intent != null) {
                back.push(Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
                ShadowLooper.idleMainLooper();
            }
            for (ActivityController<? extends Activity> controller : new java.util.ArrayList<>(back)) {
                if (controller.get().isFinishing()) {
                    back.remove(controller);
                    (stopped.remove(controller) ? controller : controller.pause().stop()).destroy();
                } else if (controller == below && intent != null) {
                    stopped.add(controller.pause().stop());
                }
            }
            if (back.isEmpty()) {
                break;
            }
            Activity activity = back.peek().get();
            if (stopped.remove(back.peek())) {
                back.peek().restart().resume();
            }
            settle(3);
            show(step, activity);
            intent = null;
            String typed = "";
            while (!taps.isEmpty() && intent == null) {
                // A person waits for the view while the app works, and follows it to a new screen.
                String[] field = taps.peek().split("=", 2);
                View view;
                long deadline = System.currentTimeMillis() + wait;
                while ((view = find(activity, field[0])) == null && (intent = nextActivity(activity)) == null
                        && !activity.isFinishing() && System.currentTimeMillis() < deadline) {
                    settle(1);
                }
                if (view == null) {
                    break;
                }
                taps.pop();
                if (field.length == 2) {
                    // {code} is what the SMS to the number typed before would carry: the stand-in prints it
                    typed = "{code}".equals(field[1]) ? api.lastCode(typed) : field[1];
                    System.out.println("   type " + field[0] + ": " + typed);
                    ((TextView) view).setText(typed);
                } else {
                    System.out.println("   tap " + field[0]);
                    tap(view);
                }
                settle(3);
                intent = nextActivity(activity);
            }
            if (intent == null) {
                intent = nextActivity(activity);
            }
            if (intent == null && !activity.isFinishing()) {
                break;
            }
        }
        ProvisionAir.stop();
        api.stop();
    }

    /**
     * The next activity the app started, or null. Intents without a component open system screens:
     * the Wi-Fi settings are played by ProvisionAir, others are not followed.
     */
    static Intent nextActivity(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                || (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
            boolean played = ProvisionAir.handle(activity.getApplication(), next);
            System.out.println("   " + (played ? "in the system settings, joined Wi-Fi " + wifiName(activity)
                    : "not followed: " + next.getAction()));
        }
        return null;
    }

    static String wifiName(Activity activity) {
        return ((android.net.wifi.WifiManager) activity.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE))
                .getConnectionInfo().getSSID().replace("\"", "");
    }

    /** Taps the clickable view under a text, or the list item it shows in. */
    static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /** Runs the main looper, with its clock, for some seconds while replies arrive from background threads. */
    static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    static void show(int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + step + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png);
    }

    /** The shown view with this id name or text: in the dialogs on top first, then in the activity. */
    static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        java.util.List<android.app.Dialog> dialogs = new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(dialogs);
        for (android.app.Dialog dialog : dialogs) {
            View found = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), id, name) : null;
            if (found != null) {
                return found;
            }
        }
        return find(activity.getWindow().getDecorView(), id, name);
    }

    static View find(View view, int id, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
