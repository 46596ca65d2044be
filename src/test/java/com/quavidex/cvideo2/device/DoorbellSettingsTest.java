package com.quavidex.cvideo2.device;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.databinding.ActivityDbWifiBinding;
import com.quavidex.cvideo2.databinding.ActivityDoorbellAnswerSettingBinding;
import com.quavidex.cvideo2.device.activity.DbWifiActivity;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;
import com.quavidex.cvideo2.device.adapter.WifiScanListAdapter;
import com.quavidex.cvideo2.device.dialog.RebootDeviceDialog;
import com.quavidex.cvideo2.device.dialog.WifiPwdInputDialog;
import com.quavidex.cvideo2.device.dialog.WifiToDevSuccessDialog;
import com.quavidex.cvideo2.databinding.DialogWifiInputPwdBinding;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.R;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static com.quavidex.cvideo2.device.DeviceTestSupport.dialog;
import static com.quavidex.cvideo2.device.DeviceTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doorbell settings (record switch from the device) and its Wi-Fi row, which opens
 * the Wi-Fi screen with the device's network and scan and moves it to another; PIR;
 * reboot after the confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class DoorbellSettingsTest {

    /**
     * JUnit runs this after each test even when an assertion in it failed, so the shared clean-up
     * is never skipped.
     */
    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    @Test
    public void doorbellSettingsRecordSwitchAndWifiRow() {
        CameraDevice bell = CameraStandIn.add("QDXB-400001-BELLW", true, "6666", true, "Front");
        DeviceTestSupport.main("13900000261", bell);
        // a doorbell's settings are used while it is connected, as during a ring's answer screen
        app.common.data.IPCameraManager.Holder.INSTANCE.connect(bell.did);
        assertTrue(await(() -> app.common.data.IPCameraManager.Holder.INSTANCE.isAuthorized(bell.did)));
        DoorbellAnswerSettingActivity screen = DeviceTestSupport.open(DoorbellAnswerSettingActivity.class, bell.did);
        ActivityDoorbellAnswerSettingBinding b = (ActivityDoorbellAnswerSettingBinding) screen.binding;
        // The switch state and the enabled SD card row come from the device's reply, so waiting
        // for both shows the settings were read before the click below toggles the switch.
        assertTrue(await(() -> b.switchRecord.opened && b.lytSdcardSettings.isEnabled()));
        b.switchRecord.performClick();
        assertTrue(await(() -> bell.recMode == 0));

        b.lytWifiSettings.performClick();
        // follow returns the activity the settings screen just started, so the test works on the
        // real Wi-Fi screen instance.
        DbWifiActivity wifi = follow(screen);
        ActivityDbWifiBinding wb = (ActivityDbWifiBinding) wifi.binding;
        // contentEquals compares the String with whatever CharSequence the TextView holds, which
        // need not be a String.
        assertTrue(await(() -> bell.wifiSsid.contentEquals(wb.textView.getText())));
        wb.button.performClick();
        WifiScanListAdapter adapter = (WifiScanListAdapter) wb.recyclerView.getAdapter();
        assertTrue(await(() -> adapter.scanResults != null && adapter.scanResults.size() == bell.wifiScan.size()));
        assertEquals("Guest", adapter.scanResults.get(1).getSsid());
        assertTrue(wb.recyclerView.isShown());

        // choosing a network and giving its password moves the doorbell to it
        assertTrue(await(() -> wb.recyclerView.findViewHolderForAdapterPosition(1) != null));
        // The view holder only exists after the list has been laid out, which the await above
        // ensures; clicking the row's view opens the password dialog.
        wb.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(2131296612).performClick();
        assertTrue(await(() -> dialog(wifi, WifiPwdInputDialog.class) != null));
        WifiPwdInputDialog password = dialog(wifi, WifiPwdInputDialog.class);
        ((DialogWifiInputPwdBinding) password.binding).editText1.setText("guest-pass");
        // Confirming sends the chosen SSID and the typed password to the device; the success
        // dialog appears only after that.
        password.binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> dialog(wifi, WifiToDevSuccessDialog.class) != null));
        assertEquals("Guest", bell.wifiSsid);
        assertEquals("guest-pass", bell.wifiPwd);
    }

    /** The doorbell's PIR switch and sensitivity, shown from and sent to the device. */
    @Test
    public void pirSwitchAndSensitivityReachTheDoorbell() {
        CameraDevice bell = CameraStandIn.add("QDXB-400003-BELLP", true, "6666", true, "Side");
        DeviceTestSupport.main("13900000271", bell);
        app.common.data.IPCameraManager.Holder.INSTANCE.connect(bell.did);
        assertTrue(await(() -> app.common.data.IPCameraManager.Holder.INSTANCE.isAuthorized(bell.did)));
        DoorbellAnswerSettingActivity screen = DeviceTestSupport.open(DoorbellAnswerSettingActivity.class, bell.did);
        ((ActivityDoorbellAnswerSettingBinding) screen.binding).lytMdSettings.performClick();
        com.quavidex.cvideo2.device.activity.DbMotionDetectionActivity pir = follow(screen);
        com.quavidex.cvideo2.databinding.ActivityDbMotionDetectionBinding pb =
                (com.quavidex.cvideo2.databinding.ActivityDbMotionDetectionBinding) pir.binding;
        // The opened switch and the visible middle image both reflect the device's reply, so
        // clicks below act on loaded values.
        assertTrue(await(() -> pb.recordSwitch.opened && pb.middleImage.getVisibility() == android.view.View.VISIBLE));

        pb.recordSwitch.performClick();
        assertTrue(await(() -> bell.pirstatu == 0));
        pir.findViewById(R.id.highLayout).performClick();
        // Choosing the high level sends pir 3 to the device.
        assertTrue(await(() -> bell.pir == 3));
        // Setting the sensitivity leaves pirstatu at 0, so it does not turn the switch back on.
        assertEquals(0, bell.pirstatu);
        assertEquals(android.view.View.VISIBLE, pb.highImage.getVisibility());
    }

    @Test
    public void rebootConfirmRestartsTheDeviceAndGoesHome() {
        CameraDevice camera = CameraStandIn.add("QDXC-400002-REBOT", false, "6666", true, "Attic");
        DeviceTestSupport.main("13900000311", camera);
        IPCSettingActivity screen = DeviceTestSupport.open(IPCSettingActivity.class, camera.did);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        // storageLayout becomes enabled once the screen has the device's settings, so the reboot
        // row is used on a loaded screen.
        assertTrue(await(() -> b.storageLayout.isEnabled()));

        b.rebootLayout.performClick();
        assertTrue(await(() -> dialog(screen, RebootDeviceDialog.class) != null));
        dialog(screen, RebootDeviceDialog.class).binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        // Exactly one reboot is expected for one confirm.
        assertTrue(await(() -> camera.rebootCount == 1));
        // After the reboot the settings screen starts MainActivity and finishes itself, returning
        // the user to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
