/*
 * Runs SplashActivity under Robolectric and checks where it sends the user. A launcher start shows
 * "V1.0", ignores Back, and after two seconds of main-looper time finishes and opens
 * PermissionActivity, LoginActivity or MainActivity, chosen by the MMKV entries KEY_AGREE and
 * KEY_USER. A start that is not the task root finishes at once and opens nothing. A push payload,
 * given directly or inside key_message, opens MainActivity during setup and passes the payload on.
 */
package com.quavidex.cvideo2.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.activity.PermissionActivity;
import com.quavidex.cvideo2.common.activity.SplashActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash shows the version, then routes by the stored agreement and user; a push goes straight on. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    /**
     * The explicit class name lets buildActivity hand this launcher intent to the splash.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.quavidex.cvideo2", SplashActivity.class.getName());
    }

    /**
     * setup() takes the activity through create, start and resume, so the splash's timer is
     * already queued.
     */
    static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
    }

    /** Lets the splash run for 2 s and returns the screen it opened. */
    static String routeAfterTwoSeconds(SplashActivity splash) {
        // 1900 ms, then 200 more (2100 ms in all): the route must fire between 1.9 s and 2.1 s.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so it is read once here.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsVersionThenTerms() {
        SplashActivity splash = start();
        assertEquals("V1.0", ((TextView) splash.findViewById(com.quavidex.cvideo2.R.id.version_text)).getText().toString());
        // Back during the wait must not finish the splash, and the timed route still runs.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertEquals(PermissionActivity.class.getName(), routeAfterTwoSeconds(splash));
    }

    @Test
    public void agreedWithoutUserGoesToLogin() {
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        assertEquals(LoginActivity.class.getName(), routeAfterTwoSeconds(start()));
    }

    @Test
    public void agreedWithStoredUserGoesToMain() {
        MMKV.defaultMMKV().encode("KEY_AGREE", true);
        // With a stored user as well as the agreement, the route skips login.
        MMKV.defaultMMKV().encode("KEY_USER", new UserInfo("10001", "13800000000", "n", "", "t", 0L, 0L));
        assertEquals(MainActivity.class.getName(), routeAfterTwoSeconds(start()));
    }

    @Test
    public void launcherStartOverRunningTaskJustCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher());
        // Set before setup so onCreate already sees a running task; the 3 s wait that follows
        // outlasts the 2 s route.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashActivity splash = controller.setup().get();
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pushPayloadWithDidOpensMainAtOnce() {
        // Both intents carry the same Base64 text, and no looper time passes before the checks.
        String payload = Base64.encodeToString("{\"DID\":\"QDX-000001-ABCDE\",\"EventType\":\"1\"}".getBytes(), Base64.NO_WRAP);
        for (Intent push : new Intent[] {
                new Intent().putExtra("payload", payload),
                new Intent().putExtra("key_message", "{a=1, payload=" + payload + ", b=2}")}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    push.setClassName("com.quavidex.cvideo2", SplashActivity.class.getName())).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(payload, next.getStringExtra("payload"));
            assertTrue(splash.isFinishing());
        }
    }
}
