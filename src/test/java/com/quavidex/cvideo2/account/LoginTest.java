package com.quavidex.cvideo2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;
import com.quavidex.standin.api.ApiServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Sign in with the code the stand-in sends, and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ApiStandInTest {

    LoginActivity login;
    ActivityLoginBinding views;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        views = (ActivityLoginBinding) login.binding;
    }

    @Test
    public void codeThenLoginStoresUserAndOpensMain() {
        assertFalse("get code needs a phone number", views.loginButton.isEnabled());
        views.passwordInput.setText("13800000001");
        assertTrue(views.loginButton.isEnabled());
        views.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        String code = api.lastCode("13800000001");
        assertNotNull("the stand-in sent a code", code);

        StandIn.time.advanceTimeBy(15, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // Fifteen seconds in, the button shows 45s, so the countdown starts at 60.
        assertEquals("45s", views.loginButton.getText().toString());
        assertFalse(views.loginButton.isEnabled());
        // The remaining 45 seconds end the countdown and re-enable the button with the resend
        // text.
        StandIn.time.advanceTimeBy(45, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.string_verification_code_re_send), views.loginButton.getText().toString());
        assertTrue(views.loginButton.isEnabled());

        assertFalse("login needs the code", views.registerButton.isEnabled());
        views.accountInput.setText(code);
        assertTrue(views.registerButton.isEnabled());
        views.registerButton.performClick();
        ShadowLooper.idleMainLooper();

        ApiServer.User user = api.userByMobile("13800000001");
        UserInfo stored = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        assertEquals(user.userId, stored.getUserId());
        assertEquals(user.token, stored.getToken());
        // No country was picked, so the starting dial code goes to the server as 86, without the
        // plus sign.
        assertEquals("86", user.countryCode);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsCodeError() {
        views.passwordInput.setText("13800000002");
        views.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        // Appending a digit gives a code that cannot match the one sent.
        views.accountInput.setText(api.lastCode("13800000002") + "0");
        views.registerButton.performClick();

        MessageDialog dialog = StandIn.shown(login, MessageDialog.class);
        assertEquals(R.string.code_error, dialog.messageResId);
        assertNull(api.userByMobile("13800000002"));
        assertNull(MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneDisablesBothButtons() {
        views.accountInput.setText("123456");
        assertFalse("login needs the phone number", views.registerButton.isEnabled());
        views.passwordInput.setText("13800000003");
        // Clearing the phone number after typing it disables both buttons, even though a code is
        // entered.
        views.passwordInput.setText("");
        assertFalse(views.loginButton.isEnabled());
        assertFalse(views.registerButton.isEnabled());
    }

    @Test
    public void unreachableServerShowsGetCodeAndLoginFailures() {
        api.stop();
        try {
            views.passwordInput.setText("13800000004");
            views.loginButton.performClick();
            // With the server stopped, the code request fails and shows its message dialog, and no
            // countdown starts.
            assertEquals(R.string.get_code_failed, StandIn.shown(login, MessageDialog.class).messageResId);
            assertTrue("no countdown", views.loginButton.isEnabled());

            // One second of looper time lets the failure message close itself before the login
            // attempt.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull("the message closes itself", StandIn.shown(login, MessageDialog.class));
            views.accountInput.setText("123456");
            views.registerButton.performClick();
            assertEquals(R.string.login_failed, StandIn.shown(login, MessageDialog.class).messageResId);
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Restarts on the same port, so RetrofitManager still reaches the server in later
            // tests.
            api = StandIn.start();
        }
    }
}
