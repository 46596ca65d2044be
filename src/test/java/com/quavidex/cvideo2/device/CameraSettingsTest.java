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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import app.common.data.CameraCredentialStore;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static com.quavidex.cvideo2.device.DeviceTestSupport.dialog;
import static com.quavidex.cvideo2.device.DeviceTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The camera settings screen and the screens it opens, each change read
 * back from the device stand-in's state; a device that stops answering and a device without a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class CameraSettingsTest {

    /** The app's Rx timers started after dropOff, on a virtual clock. */
    static TestScheduler clock;

    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
        RxJavaPlugins.reset();
    }

    /**
     * Puts the app's Rx timers started from now on a virtual clock and takes the device off the
     * network: its session is closed, so a command the app sends now gets no reply.
     */
    static void dropOff(CameraDevice camera) {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        camera.setOnline(false);
    }

    /** Lets the app's 10 s wait for a reply run out on the virtual clock. */
    static void tenSecondsPass() {
        ShadowLooper.idleMainLooper();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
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

    /** Opens the storage screen from the settings. */
    static StorageActivity storage(IPCSettingActivity screen) {
        ((ActivityIpSettingBinding) screen.binding).storageLayout.performClick();
        return follow(screen);
    }

    /** Waits for the card's use on the storage screen, taps Format and returns the confirm dialog. */
    static FormatDialog askFormat(StorageActivity storage) {
        ActivityStorageBinding sb = (ActivityStorageBinding) storage.binding;
        assertTrue(await(() -> sb.formatButton.isEnabled() && sb.usedText.getText().length() > 0));
        sb.formatButton.performClick();
        assertTrue(await(() -> dialog(storage, FormatDialog.class) != null));
        return dialog(storage, FormatDialog.class);
    }

    /** The overview shows the device's SD card and record mode; the switch sets the record mode. */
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

    /** The lamp and night-vision screens set the device and show what it took. */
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

    /** The owner changes the access password; a mismatch is refused. */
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

    /** The storage screen shows the card's use and formats it after the confirm. */
    @Test
    public void storageShowsUsageAndFormatsTheCard() {
        CameraDevice camera = CameraStandIn.add("QDXC-300004-STORE", false, "6666", true, "Shed");
        IPCSettingActivity screen = settings(camera, "13900000174");
        StorageActivity storage = storage(screen);
        FormatDialog format = askFormat(storage);
        format.binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> camera.formatCount == 1 && storage.isFinishing()));
        assertEquals(camera.sdTotal, camera.sdFree);
        assertTrue(camera.recordings.isEmpty());
    }

    /** With no reply in 10 s the record switch goes back and a failure toast is shown. */
    @Test
    public void recordSwitchGoesBackWithoutAReply() {
        CameraDevice camera = CameraStandIn.add("QDXC-300005-NOREC", false, "6666", true, "Attic");
        IPCSettingActivity screen = settings(camera, "13900000175");
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;

        dropOff(camera);
        b.recordSwitch.performClick();
        assertFalse(b.recordSwitch.opened);
        assertTrue(screen.loadingDialog.isShowing());
        tenSecondsPass();
        assertTrue(b.recordSwitch.opened);
        assertFalse(screen.loadingDialog.isShowing());
        assertEquals(screen.getString(R.string.set_auto_record_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, camera.recMode);
    }

    /** With no reply in 10 s the change is reported failed and nothing is stored. */
    @Test
    public void accessPasswordChangeFailsWithoutAReply() {
        CameraDevice camera = CameraStandIn.add("QDXC-300006-NOPWD", false, "6666", true, "Yard");
        IPCSettingActivity screen = settings(camera, "13900000176");
        ((ActivityIpSettingBinding) screen.binding).securityLayout.performClick();
        IPCSecurityActivity security = follow(screen);
        ActivityIpcSecurityBinding sb = (ActivityIpcSecurityBinding) security.binding;
        sb.etNewPassword.setText("2468");
        sb.etConfirmPassword.setText("2468");

        dropOff(camera);
        sb.btnOk.performClick();
        assertTrue(security.loadingDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        tenSecondsPass();
        assertFalse(security.loadingDialog.isShowing());
        assertEquals(security.getString(R.string.set_security_password_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(security.isFinishing());
        assertEquals("6666", camera.password);
        assertFalse("2468".equals(CameraCredentialStore.Holder.INSTANCE.getPassword(camera.did)));
    }

    /** With no reply to the format in 10 s the wait ends with a failure toast, the screen stays. */
    @Test
    public void formatFailsWithoutAReply() {
        CameraDevice camera = CameraStandIn.add("QDXC-300007-NOFMT", false, "6666", true, "Barn");
        IPCSettingActivity screen = settings(camera, "13900000177");
        StorageActivity storage = storage(screen);
        FormatDialog format = askFormat(storage);

        dropOff(camera);
        format.binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(storage.loadingDialog.isShowing());
        tenSecondsPass();
        assertNull(storage.loadingDialog);
        assertEquals(storage.getString(R.string.format_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(storage.isFinishing());
        assertEquals(0, camera.formatCount);
    }

    /** A device without a card shows "no card" and the format button disabled. */
    @Test
    public void storageWithoutACardOffersNoFormat() {
        CameraDevice camera = CameraStandIn.add("QDXC-300008-NOCRD", false, "6666", true, "Loft");
        IPCSettingActivity screen = settings(camera, "13900000178");
        camera.sdCard = false;
        StorageActivity storage = storage(screen);
        ActivityStorageBinding sb = (ActivityStorageBinding) storage.binding;
        String noCard = storage.getString(R.string.not_storage);
        assertTrue(await(() -> noCard.contentEquals(sb.usedText.getText())));
        assertEquals(noCard, sb.totalText.getText().toString());
        assertFalse(sb.formatButton.isEnabled());
    }
}
