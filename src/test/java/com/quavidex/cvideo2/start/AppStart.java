package com.quavidex.cvideo2.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.baselibrary.calendar.MonthView;
import com.quavidex.cvideo2.device.DeviceTestSupport;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.ProvisionAir;
import com.quavidex.standin.push.PushStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host. It creates the manifest's Application, launches the
 * launcher activity, and keeps the app's activities as Android stacks them: it starts the ones the
 * app starts, delivers results and permission answers to the activity that asked, keeps the
 * running task's top activity in step, and prints what each screen shows (saving a PNG of it under
 * target/screens). The API stand-in runs on loopback and the app's API settings point at it;
 * ProvisionAir plays the phone's Wi-Fi, Bluetooth and network, and the system's camera, gallery
 * and crop screens answer with a picture the start draws.
 * <p>
 * Where a person would act, -Dstart.taps names it, in order: a text or view id to tap (in a dialog
 * or pop-up window on top first), "id=text" to type, "day=N" to tap day N of the calendar shown,
 * "id@left" (right, up, down, centre) to press that side of a view and let go, and the
 * events "@back" (the Back key), "@relaunch" (close the app, open it from the launcher), "@look"
 * (print the screen again), "@ring=DID" (a doorbell's button is pressed), "@alarm=DID" (a camera's motion alarm),
 * "@notification=DID:TYPE[:BATTERY]" (the app is closed and the user taps a push notification of
 * the event type: 1 ring, 2 low battery, 3 motion) and "@video" (puts a short video in the app's
 * Movies folder, as a recording would: Robolectric has no video encoder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static volatile boolean done;

    public static void main(String[] args) {
        // The app may end its own process (MainActivity after a second Back).
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) {
                System.out.println("== the end: the app ended its process");
            }
        }));
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        done = true;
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

    /** An activity on the stack, with the intent that started it and, for a result, who asked. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    final Deque<Screen> back = new ArrayDeque<>();
    Application app;
    /** Toasts printed so far, and the number of the last screen shown. */
    int toasts;
    int step;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Animation frames follow the clock that settle() advances, as on a device, instead of
        // running to their end whenever the looper idles.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The phone's media player plays the app's sounds (the ringtone, res/raw/ring, lasts 1 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Devices named in start.new are left unbound, for the user to add (set up off the
        // network, or found on it); the others are bound to the account that logs in.
        List<String> unbound = Arrays.asList(System.getProperty("start.new", "").split(","));
        for (CameraDevice d : CameraStandIn.start()) {
            if (!unbound.contains(d.did)) {
                api.bindDevice(System.getProperty("cvideo2.devices.owner", "13800000000"), d.did, d.name, d.devType());
            }
        }
        ProvisionAir.start(app);
        PushStandIn.listen();
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        long wait = Long.getLong("start.wait", 60) * 1000;
        open(launcher(), null, -1);
        String typed = "";
        Activity shown = null;
        while (!back.isEmpty()) {
            Activity activity = top();
            if (activity != shown) {
                settle(3);
                if (follow()) {
                    continue;
                }
                show("screen " + ++step, step, activity);
                shown = activity;
            }
            if (taps.isEmpty()) {
                break;
            }
            if (taps.peek().startsWith("@")) {
                event(taps.pop());
                settle(1);
                follow();
                continue;
            }
            // A person waits for the view while the app works, and follows it to a new screen.
            String[] field = taps.peek().split("=", 2);
            String[] press = field[0].split("@", 2);
            View view;
            long deadline = System.currentTimeMillis() + wait;
            boolean moved = false;
            while ((view = "day".equals(field[0]) ? monthView(activity) : find(activity, press[0])) == null
                    && !(moved = follow())
                    && System.currentTimeMillis() < deadline) {
                settle(1);
            }
            if (view == null) {
                if (moved) {
                    continue;
                }
                System.out.println("   not found: " + press[0]);
                break;
            }
            taps.pop();
            if (view instanceof MonthView) {
                System.out.println("   tap day " + field[1]);
                tapDay((MonthView) view, Integer.parseInt(field[1]));
            } else if (field.length == 2) {
                // {code} is what the SMS to the number typed before would carry: the stand-in prints it
                typed = "{code}".equals(field[1]) ? api.lastCode(typed) : field[1];
                System.out.println("   type " + field[0] + ": " + typed);
                ((TextView) view).setText(typed);
            } else if (press.length == 2) {
                System.out.println("   press " + field[0]);
                press(view, press[1]);
            } else {
                System.out.println("   tap " + field[0]);
                tap(view);
            }
            settle(3);
            follow();
        }
        // the end, once the app has stayed on a screen for a while
        do {
            settle(3);
        } while (follow());
        if (back.isEmpty()) {
            System.out.println("== the end: the app shows no screen");
        } else {
            step += top() == shown ? 0 : 1;
            show("the end, screen " + step, step, top());
        }
        ProvisionAir.stop();
        api.stop();
    }

    Activity top() {
        return back.isEmpty() ? null : back.peek().controller.get();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavidex.cvideo2", "com.quavidex.cvideo2.common.activity.SplashActivity");
    }

    /**
     * Does what the system does after the app acted: starts the activities it asked for, answers
     * the system screens, closes the activities that finished (their results go to the activity
     * that asked, and the one below shows again). True when another activity is now on top.
     */
    boolean follow() throws Exception {
        Activity before = top();
        ShadowActivity.IntentForResult next;
        while (top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(top()).getNextStartedActivity();
            if (next.intent.getComponent() != null) {
                open(next.intent, top(), next.requestCode);
            } else {
                system(top(), next.intent);
            }
        }
        // as on Android: the finishing one pauses, the one below resumes, then the first is destroyed
        List<Screen> leaving = new ArrayList<>();
        for (Screen screen : new ArrayList<>(back)) {
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            back.remove(screen);
            if (!screen.paused) {
                screen.controller.pause();
                screen.paused = true;
            }
            if (screen.requestCode >= 0 && !screen.caller.isFinishing()) {
                shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            leaving.add(screen);
        }
        Screen top = back.peek();
        if (top != null && top.paused) {
            DeviceTestSupport.topActivity(top.controller.get().getClass());
            if (top.stopped) {
                top.controller.restart();
            }
            top.controller.resume();
            top.paused = top.stopped = false;
        }
        for (Screen screen : leaving) {
            (screen.stopped ? screen.controller : screen.controller.stop()).destroy();
        }
        ShadowLooper.idleMainLooper();
        return top() != before;
    }

    /**
     * Starts an activity over the current one as its launch flags say: with CLEAR_TOP an instance
     * already on the stack gets the intent (SINGLE_TOP) or is made again, and the ones above finish.
     */
    void open(Intent intent, Activity caller, int requestCode) throws Exception {
        String name = intent.getComponent().getClassName();
        Screen existing = null;
        for (Screen screen : back) {
            if (screen.controller.get().getClass().getName().equals(name) && !screen.controller.get().isFinishing()) {
                existing = screen;
                break;
            }
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (existing != null && (clearTop || (singleTop && existing == back.peek()))) {
            for (Screen screen : back) {
                if (screen == existing) {
                    break;
                }
                screen.controller.get().finish();
            }
            if (singleTop) {
                follow();
                existing.controller.newIntent(intent);
                return;
            }
            existing.controller.get().finish();
            follow();
        }
        // as on Android: the one below pauses, the new one starts and resumes, then the one below stops
        Screen below = back.peek();
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        DeviceTestSupport.topActivity(type);
        System.out.println("   opens " + type.getSimpleName());
        back.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, caller, requestCode));
        ShadowLooper.idleMainLooper();
        if (below != null && !below.stopped && !below.controller.get().isFinishing()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /**
     * An intent for a system screen: the user allows the permissions asked for, takes a picture
     * with the camera, picks one in the gallery, crops it, looks at the share sheet, or is in the
     * Wi-Fi settings (ProvisionAir); other screens are not followed.
     */
    void system(Activity caller, Intent intent) throws Exception {
        String action = String.valueOf(intent.getAction());
        Intent result = new Intent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] granted = new int[names.length]; // all PERMISSION_GRANTED
            shadowOf(app).grantPermissions(names);
            System.out.println("   allowed: " + String.join(", ", names));
            result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names);
            result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted);
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            System.out.println("   in the system camera: took a picture");
            write(picture(1280, 960), output);
            result = null;
        } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            File picked = new File("target/screens/gallery.jpg");
            picked.getParentFile().mkdirs();
            write(picture(1024, 768), Uri.fromFile(picked));
            System.out.println("   in the system gallery: picked " + picked);
            result.setData(Uri.fromFile(picked));
        } else if ("com.android.camera.action.CROP".equals(action)) {
            Bitmap source;
            try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
                source = BitmapFactory.decodeStream(in);
            }
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            int size = intent.getIntExtra("outputX", side);
            write(Bitmap.createScaledBitmap(square, size, size, true), output);
            System.out.println("   in the system crop: cropped to " + size + "x" + size);
            result = null;
        } else if (Intent.ACTION_CHOOSER.equals(action)) {
            // The share sheet reads what it is given, then the user closes it.
            Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            List<Uri> streams = Intent.ACTION_SEND.equals(share.getAction())
                    ? Collections.singletonList(share.getParcelableExtra(Intent.EXTRA_STREAM))
                    : share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            for (Uri stream : streams) {
                try (InputStream in = app.getContentResolver().openInputStream(stream)) {
                    System.out.println("   in the system's share sheet: " + share.getType() + " " + stream + " ("
                            + in.available() + " bytes)");
                }
            }
            return;
        } else {
            boolean played = ProvisionAir.handle(app, intent);
            System.out.println("   " + (played ? "in the system settings, joined Wi-Fi " + wifiName()
                    : "not followed: " + action + (intent.getData() != null ? " " + intent.getData() : "")));
            return;
        }
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, result);
        settle(3);
    }

    /** A picture the system camera or gallery gives: sky, ground and a sun. */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(90, 160, 230));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 150, 70));
        canvas.drawRect(0, height * 2 / 3f, width, height, paint);
        paint.setColor(Color.rgb(250, 200, 40));
        canvas.drawCircle(width / 2f, height / 3f, height / 6f, paint);
        return bitmap;
    }

    void write(Bitmap bitmap, Uri uri) throws Exception {
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** What happens around the app, or the Back key and the launcher. */
    void event(String entry) throws Exception {
        System.out.println("   " + entry);
        String[] e = entry.substring(1).split("=", 2);
        switch (e[0]) {
            case "back":
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                List<Dialog> shown = dialogs();
                if (!shown.isEmpty()) {
                    Dialog dialog = shown.get(0);
                    dialog.dispatchKeyEvent(down);
                    dialog.dispatchKeyEvent(up);
                } else {
                    top().dispatchKeyEvent(down);
                    top().dispatchKeyEvent(up);
                }
                break;
            case "look":
                settle(2);
                show("screen " + step + " again", step, top());
                break;
            case "relaunch":
                close();
                open(launcher(), null, -1);
                break;
            case "ring":
                CameraStandIn.device(e[1]).ring();
                break;
            case "alarm":
                System.out.println("   snapshot sent on " + CameraStandIn.device(e[1]).alarm() + " session(s)");
                break;
            case "notification": {
                String[] n = e[1].split(":");
                CameraDevice device = CameraStandIn.device(n[0]);
                if (n.length > 2) {
                    device.battery = Integer.parseInt(n[2]);
                }
                close();
                open(PushStandIn.launchIntent(app, PushStandIn.payload(device.did, Integer.parseInt(n[1]),
                        System.currentTimeMillis(), device.battery)), null, -1);
                break;
            }
            case "video": {
                File movie = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), IPCameraActivity.fileTime() + ".mp4");
                try (InputStream in = AppStart.class.getResourceAsStream("/media/clip.mp4")) {
                    Files.copy(in, movie.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                // what the phone's media framework reads of it: 0.1 s
                org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(movie.getPath(),
                        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "100");
                System.out.println("   put " + movie);
                break;
            }
            default:
                throw new IllegalArgumentException("no such event: " + entry);
        }
    }

    /** The user closes the app: its activities finish, the top one first. */
    void close() throws Exception {
        for (Screen screen : back) {
            screen.controller.get().finish();
        }
        follow();
    }

    String wifiName() {
        return ((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE))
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
            // a touch on a label that takes no taps goes on to the clickable view drawn under it
            View under = under(v);
            if (under != null) {
                under.performClick();
                return;
            }
        }
    }

    /** The visible clickable sibling drawn under the middle of the view, or null. */
    static View under(View view) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int x = (view.getLeft() + view.getRight()) / 2;
        int y = (view.getTop() + view.getBottom()) / 2;
        for (int i = parent.indexOfChild(view) - 1; i >= 0; i--) {
            View sibling = parent.getChildAt(i);
            if (sibling.isClickable() && sibling.getVisibility() == View.VISIBLE && x >= sibling.getLeft()
                    && x < sibling.getRight() && y >= sibling.getTop() && y < sibling.getBottom()) {
                return sibling;
            }
        }
        return null;
    }

    /**
     * Taps the day's cell: the shown month's day, else that day of a neighbouring month on the page.
     * The cells get their width when the month is drawn, as it is once on the screen.
     */
    static void tapDay(MonthView month, int day) {
        if (month.itemWidth == 0) {
            month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        int index = -1;
        for (int i = 0; i < month.items.size(); i++) {
            if (month.items.get(i).getDay() == day && (index < 0 || month.items.get(i).isCurrentMonth())) {
                index = i;
            }
        }
        float x = (index % 7 + 0.5f) * month.itemWidth;
        float y = (index / 7 + 0.5f) * month.itemHeight;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger on one side of the view (a fifth in from its edge), lifted at once. */
    static void press(View view, String side) {
        float x = view.getWidth() * ("left".equals(side) ? 0.2f : "right".equals(side) ? 0.8f : 0.5f);
        float y = view.getHeight() * ("up".equals(side) ? 0.2f : "down".equals(side) ? 0.8f : 0.5f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs the main looper, with its clock, for some seconds while replies arrive from background
     * threads, printing the toasts shown meanwhile.
     */
    void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            while (toasts < shown.size()) {
                System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts++)), "text"));
            }
        }
    }

    /** Prints the texts of the screen and of the dialogs on it, and saves the screen as a PNG. */
    static void show(String title, int step, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        for (Dialog dialog : dialogs()) {
            System.out.println("   -- dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (popup() != null) {
            System.out.println("   -- pop-up window:");
            printTexts(popup().getContentView());
        }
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

    /** The dialogs showing, the top one (the one shown last) first, each once. */
    static List<Dialog> dialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog);
            if (dialog.isShowing()) {
                dialogs.add(0, dialog);
            }
        }
        return dialogs;
    }

    /** The pop-up window showing, or null. */
    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The windows over the activity, the top one first, then the activity's. */
    static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        if (popup() != null) {
            windows.add(popup().getContentView());
        }
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    /** The shown view with this id name or text: in the dialogs and pop-up window on top first. */
    static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // a field's text is what was typed there, not a label to tap
        return find(activity, view -> (id != 0 && view.getId() == id) || (view instanceof TextView
                && !(view instanceof android.widget.EditText) && name.equalsIgnoreCase(((TextView) view).getText().toString())));
    }

    /** The calendar month shown on top, or null. */
    static MonthView monthView(Activity activity) {
        return (MonthView) find(activity, MonthView.class::isInstance);
    }

    /** The first shown view that matches, in the windows on top first. */
    static View find(Activity activity, java.util.function.Predicate<View> match) {
        for (View window : windows(activity)) {
            View found = find(window, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, java.util.function.Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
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
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("   " + view.getClass().getSimpleName() + " (hint): " + ((TextView) view).getHint());
        }
        if (view instanceof MonthView) {
            // the days are drawn, not views: the month and the days it marks
            MonthView month = (MonthView) view;
            StringBuilder marked = new StringBuilder();
            for (app.calendar.CalendarDay day : month.items) {
                if (day.isCurrentMonth() && month.hasScheme(day)) {
                    marked.append(' ').append(day.getDay());
                }
            }
            System.out.println("   calendar " + month.year + "-" + month.month + ", marked days:" + marked);
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && view.getId() != View.NO_ID) {
            System.out.println("   list " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
