package com.quavidex.cvideo2.device;

import android.view.View;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.databinding.ActivityIpLampBinding;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.databinding.ActivityIpcSecurityBinding;
import com.quavidex.cvideo2.databinding.ActivityStorageBinding;
import com.quavidex.cvideo2.device.activity.IPCICUTActivity;
import com.quavidex.cvideo2.device.activity.IPCLampActivity;
import com.quavidex.cvideo2.device.activity.IPCSecurityActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.activity.StorageActivity;
import com.quavidex.cvideo2.device.dialog.FormatDialog;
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
import static com.quavidex.cvideo2.device.DeviceTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J17, J22, J23, J29, J30: the camera settings screen and the screens it opens, each change read
 * back from the device stand-in's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class CameraSettingsTest {

    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    static IPCSettingActivity settings(CameraDevice camera, String mobile) {
        DeviceTestSupport.main(mobile, camera);
        return open(camera);
    }

    /** Opens the camera's settings and waits until they show the device's SD card and lamp. */
    static IPCSettingActivity open(CameraDevice camera) {
        IPCSettingActivity screen = DeviceTestSupport.open(IPCSettingActivity.class, camera.did);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        assertTrue(await(() -> b.storageLayout.isEnabled()
                && screen.getString(R.string.ipc_setting_lamp_off).contentEquals(b.lampText.getText())));
        return screen;
    }

    /** J17: the overview shows the device's SD card and record mode; the switch sets the record mode. */
    @Test
    public void recordSwitchSetsTheDeviceRecordModeAndNeedsACard() {
        CameraDevice camera = CameraStandIn.add("QDXC-300001-RECRD", false, "6666", true, "Hall");
        IPCSettingActivity screen = settings(camera, "13900000171");
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        assertTrue(b.recordSwitch.opened);

        b.recordSwitch.performClick();
        assertTrue(await(() -> camera.recMode == 0 && !screen.loadingDialog.isShowing()));
        b.recordSwitch.performClick();
        assertTrue(await(() -> camera.recMode == 1 && !screen.loadingDialog.isShowing()));
        assertTrue(b.recordSwitch.opened);

        // without a card, switching on is refused with a message and the switch goes back off
        b.recordSwitch.performClick();
        assertTrue(await(() -> camera.recMode == 0 && !screen.loadingDialog.isShowing()));
        camera.sdCard = false;
        b.recordSwitch.performClick();
        assertTrue(await(() -> dialog(screen, MessageDialog.class) != null));
        assertEquals(2131821104, dialog(screen, MessageDialog.class).messageResId);
        assertFalse(b.recordSwitch.opened);
        assertFalse(b.storageLayout.isEnabled());
        assertEquals(0, camera.recMode);
    }

    /** J23 and J22: the lamp and night-vision screens set the device and show what it took. */
    @Test
    public void lampAndNightVisionReachTheDevice() {
        CameraDevice camera = CameraStandIn.add("QDXC-300002-LAMPS", false, "6666", true, "Porch");
        IPCSettingActivity screen = settings(camera, "13900000172");
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;

        b.lampLayout.performClick();
        IPCLampActivity lamp = follow(screen);
        ActivityIpLampBinding lb = (ActivityIpLampBinding) lamp.binding;
        lb.lampOff.performClick();
        assertTrue(await(() -> camera.lamp == 1 && lb.lampOffImage.isSelected()));
        lb.lampOff.performClick(); // the shown state again: nothing sent
        lb.lampOpen.performClick();
        assertTrue(await(() -> camera.lamp == 0 && lb.lampOpenImage.isSelected()));

        b.nightVisionLayout.performClick();
        IPCICUTActivity icut = follow(screen);
        icut.findViewById(R.id.night_on).performClick();
        assertTrue(await(() -> camera.icut == 2));
        icut.findViewById(R.id.night_off).performClick();
        assertTrue(await(() -> camera.icut == 1));
    }

    /** J29: the owner changes the access password; a mismatch is refused. */
    @Test
    public void accessPasswordChangeIsStoredOnDeviceAndApp() {
        CameraDevice camera = CameraStandIn.add("QDXC-300003-SECUR", false, "6666", true, "Gate");
        IPCSettingActivity screen = settings(camera, "13900000173");
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        assertEquals(View.VISIBLE, b.securityLayout.getVisibility());
        b.securityLayout.performClick();
        IPCSecurityActivity security = follow(screen);
        ActivityIpcSecurityBinding sb = (ActivityIpcSecurityBinding) security.binding;

        sb.etNewPassword.setText("2468");
        sb.etConfirmPassword.setText("2469");
        sb.btnOk.performClick();
        assertEquals(security.getString(2131820959), ShadowToast.getTextOfLatestToast());
        assertEquals("6666", camera.password);

        sb.etConfirmPassword.setText("2468");
        sb.btnOk.performClick();
        assertTrue(await(() -> "2468".equals(CameraCredentialStore.Holder.INSTANCE.getPassword(camera.did))));
        assertEquals("2468", camera.password);
        assertTrue(security.isFinishing());
    }

    /** J30: the storage screen shows the card's use and formats it after the confirm. */
    @Test
    public void storageShowsUsageAndFormatsTheCard() {
        CameraDevice camera = CameraStandIn.add("QDXC-300004-STORE", false, "6666", true, "Shed");
        IPCSettingActivity screen = settings(camera, "13900000174");
        ((ActivityIpSettingBinding) screen.binding).storageLayout.performClick();
        StorageActivity storage = follow(screen);
        ActivityStorageBinding sb = (ActivityStorageBinding) storage.binding;
        assertTrue(await(() -> sb.formatButton.isEnabled() && sb.usedText.getText().length() > 0));

        sb.formatButton.performClick();
        assertTrue(await(() -> dialog(storage, FormatDialog.class) != null));
        FormatDialog format = dialog(storage, FormatDialog.class);
        format.binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> camera.formatCount == 1 && storage.isFinishing()));
        assertEquals(camera.sdTotal, camera.sdFree);
        assertTrue(camera.recordings.isEmpty());
    }
}
