package com.quavidex.cvideo2.device;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.databinding.DialogPasswordBinding;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.dialog.PasswordDialog;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.data.CameraCredentialStore;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static com.quavidex.cvideo2.device.DeviceTestSupport.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A device whose password is not the stored (default) one brings up the password dialog; an
 * empty or wrong entry is refused, the right one unlocks the screen and is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class DevicePasswordTest {

    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    static PasswordDialog enter(IPCSettingActivity screen, String password) {
        PasswordDialog dialog = dialog(screen, PasswordDialog.class);
        ((DialogPasswordBinding) dialog.binding).editText1.setText(password);
        ((DialogPasswordBinding) dialog.binding).textView2.performClick();
        return dialog;
    }

    @Test
    public void wrongPasswordAsksAgainAndTheRightOneUnlocksAndIsStored() {
        CameraDevice camera = CameraStandIn.add("QDXC-200001-PASSA", false, "4321", true, "Locked");
        DeviceTestSupport.main("13900000141", camera);
        IPCSettingActivity screen = DeviceTestSupport.open(IPCSettingActivity.class, camera.did);
        assertTrue(await(() -> dialog(screen, PasswordDialog.class) != null));
        assertEquals(screen.getString(R.string.authorize_failded), ShadowToast.getTextOfLatestToast());

        // empty: refused on the dialog itself, nothing sent
        PasswordDialog first = enter(screen, "");
        assertEquals(screen.getString(2131821103), ShadowToast.getTextOfLatestToast());
        assertTrue(first.isAdded());

        // wrong: the device refuses, the dialog comes again
        enter(screen, "1111");
        assertTrue(await(() -> dialog(screen, PasswordDialog.class) != null
                && dialog(screen, PasswordDialog.class) != first));

        // right: unlocked, stored, and the screen shows the device's settings
        camera.recMode = 1;
        enter(screen, "4321");
        assertTrue(await(() -> ((ActivityIpSettingBinding) screen.binding).recordSwitch.opened));
        assertEquals("4321", CameraCredentialStore.Holder.INSTANCE.getPassword(camera.did));
        assertTrue(app.common.data.IPCameraManager.Holder.INSTANCE.isAuthorized(camera.did));
        assertNotNull(screen);
    }
}
