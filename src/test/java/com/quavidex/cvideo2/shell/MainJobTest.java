package com.quavidex.cvideo2.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import app.common.data.UserSession;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.common.fragment.MineFragment;
import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The main screen's four tabs, Back twice to exit, and the return to login when the token is invalid. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @BeforeClass
    public static void api() {
        Shell.startApi();
    }

    @AfterClass
    public static void stopApi() {
        Shell.stopApi();
    }

    @After
    public void closeMain() {
        Shell.closeMain();
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        UserInfo user = Shell.signIn("13800000005");
        MainActivity main = Shell.launchMain();
        // the session was renewed with the API stand-in
        assertEquals(Shell.api.user(user.getUserId()).token, UserSession.getInstance().getToken());
        assertFalse(user.getToken().equals(UserSession.getInstance().getToken()));
        Fragment devices = main.currentFragment;
        assertTrue(devices instanceof MainFragment);
        assertTrue(main.findViewById(R.id.group_device).isSelected());
        // The order ends on the devices tab, so after the loop the first fragment is current again
        // and assertSame can show it was kept rather than recreated.
        int[] tabs = {R.id.group_photo, R.id.group_message, R.id.group_profile, R.id.group_device};
        Class<?>[] shown = {PhotoFragment.class, MessageFragment.class, MineFragment.class, MainFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shown[i].isInstance(main.currentFragment));
            assertTrue(main.currentFragment.isVisible());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            // Exactly one tab is selected after each click.
            for (int other : tabs) {
                assertEquals(other == tabs[i], main.findViewById(other).isSelected());
            }
        }
        assertSame(devices, main.currentFragment);
        // the signed-in session stays: no return to login
        assertNull(Shell.nextStarted(LoginActivity.class));
        assertFalse(main.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Shell.signIn("13800000006");
        MainActivity main = Shell.launchMain();
        // The field is static, so a value left by another test could otherwise turn this first
        // press into an exit.
        MainActivity.lastBackPressTime = 0L;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the press was 2.1 s ago (the rule reads the wall clock): the next one only warns again
        MainActivity.lastBackPressTime -= 2100L;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // This press comes straight after the previous one, well within 2 s, so the activity
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // closeMain clears this flag before destroying, so the test run does not exit.
        assertTrue(main.exitRequested);
    }

    @Test
    public void invalidTokenReturnsToLogin() {
        MMKV.defaultMMKV().encode("KEY_USER", new UserInfo("99999", "13800000009", "n", "", "stale", 0L, 0L));
        MainActivity main = Shell.launchMain();
        ShadowLooper.idleMainLooper();
        assertNotNull(Shell.nextStarted(LoginActivity.class));
        assertEquals(main.getString(R.string.token_invalid), ShadowToast.getTextOfLatestToast());
        // The null default makes a missing entry read as null, proving the stored user was
        // removed.
        assertNull(MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null));
        assertTrue(main.isFinishing());
    }
}
