package com.quavidex.cvideo2.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavidex.standin.api.ApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host. It creates the manifest's Application, launches the
 * launcher activity, and follows each activity the app starts, printing what each screen shows and
 * saving a PNG of it under target/screens. The API stand-in runs on loopback and the app's API
 * settings point at it. Where a person would tap or type, -Dstart.taps names the buttons to tap
 * and the fields to fill (view id=text), in order, on the screens that show them.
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
        for (com.quavidex.standin.camera.CameraDevice d : com.quavidex.standin.camera.CameraStandIn.start()) {
            api.bindDevice(System.getProperty("cvideo2.devices.owner", "13800000000"), d.did, d.name, d.devType());
        }
        java.util.Deque<String> taps = new java.util.ArrayDeque<>();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavidex.cvideo2", "com.quavidex.cvideo2.common.activity.SplashActivity");
        for (int step = 1; intent != null && step <= 10; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            ShadowLooper.idleMainLooper();
            settle();
            show(step, activity);
            String typed = "";
            while (!taps.isEmpty()) {
                View root = activity.getWindow().getDecorView();
                String[] field = taps.peek().split("=", 2);
                int id = activity.getResources().getIdentifier(field[0], "id", activity.getPackageName());
                View view = field.length == 2 ? (id == 0 ? null : root.findViewById(id)) : find(root, field[0]);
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
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                settle();
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
        }
        api.stop();
    }

    /** Runs the main looper, with its clock, for 3 s while replies arrive from background threads. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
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

    static View find(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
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
