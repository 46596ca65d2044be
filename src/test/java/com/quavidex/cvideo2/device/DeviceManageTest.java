package com.quavidex.cvideo2.device;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.databinding.ActivityIpInfoBinding;
import com.quavidex.cvideo2.databinding.ActivityIpNameBinding;
import com.quavidex.cvideo2.databinding.ActivityIpOtaBinding;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.device.activity.IPCDeviceInfoActivity;
import com.quavidex.cvideo2.device.activity.IPCDeviceOtaActivity;
import com.quavidex.cvideo2.device.activity.IPCNameActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.dialog.CanOtaDialog;
import com.quavidex.cvideo2.device.dialog.OtaSuccessDialog;
import com.quavidex.cvideo2.device.dialog.RemoveDeviceDialog;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static com.quavidex.cvideo2.device.DeviceTestSupport.dialog;
import static com.quavidex.cvideo2.device.DeviceTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rename, device info, firmware upgrade and remove, from the camera settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class DeviceManageTest {

    /**
     * Clears the static server, activities and camera list that DeviceTestSupport shares across
     * tests.
     */
    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    @Test
    public void infoShowsFirmwareAndRenameReachesTheServer() {
        CameraDevice camera = CameraStandIn.add("QDXC-500001-NAMES", false, "6666", true, "Old name");
        // main returns only once the camera is known to be online, so the settings screen opens
        // against a reachable device.
        DeviceTestSupport.main("13900000181", camera);
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;

        b.deviceInfoLayout.performClick();
        IPCDeviceInfoActivity info = follow(screen);
        ActivityIpInfoBinding ib = (ActivityIpInfoBinding) info.binding;
        // The firmware version arrives from the camera asynchronously, so only that field is
        // awaited; the DID is checked once it has shown.
        assertTrue(await(() -> ib.textView1.getText().toString().contains(camera.sysver)));
        assertTrue(ib.textView.getText().toString().contains(camera.did));

        b.nameLayout.performClick();
        IPCNameActivity name = follow(screen);
        ActivityIpNameBinding nb = (ActivityIpNameBinding) name.binding;
        assertEquals("Old name", nb.nameInput.getText().toString());
        nb.nameInput.setText("");
        // An empty name disables the title button, so no save can start.
        assertFalse(name.titleView.isEnabled());
        // Whitespace is not caught by disabling the button; the click is refused with a toast
        // instead.
        nb.nameInput.setText("   ");
        name.titleView.performClick();
        assertEquals(name.getString(2131820745), ShadowToast.getTextOfLatestToast());
        nb.nameInput.setText("Kitchen");
        name.titleView.performClick();
        // The name screen finishes only after the save completes, so waiting on isFinishing orders
        // the server and manager checks that follow.
        assertTrue(await(name::isFinishing));
        assertEquals("Kitchen", DeviceTestSupport.api().device(camera.did).name);
        // The new name must reach both the server record and the in-memory camera the list uses.
        assertEquals("Kitchen", IPCameraManager.Holder.INSTANCE.getCamera(camera.did).getName());
    }

    @Test
    public void upgradeInstallsTheNewerFirmware() {
        CameraDevice camera = CameraStandIn.add("QDXC-500002-OTAUP", false, "6666", true, "Loft");
        // 3.10 is newer than 3.9: the parts count as numbers.
        camera.sysver = "IPC_3.9";
        // serverVer is the version the update check offers, which is compared against sysver.
        camera.serverVer = "IPC_3.10";
        DeviceTestSupport.main("13900000201", camera);
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ((ActivityIpSettingBinding) screen.binding).otaLayout.performClick();
        IPCDeviceOtaActivity ota = follow(screen);
        ActivityIpOtaBinding ob = (ActivityIpOtaBinding) ota.binding;
        // The upgrade button is enabled only once the version check has found a newer firmware, so
        // the test waits for it.
        assertTrue(await(() -> ob.ipcOtaUpgrade.isEnabled()));

        ob.ipcOtaUpgrade.performClick();
        assertTrue(await(() -> dialog(ota, CanOtaDialog.class) != null));
        dialog(ota, CanOtaDialog.class).binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        // the device installs and restarts: the dropped session counts as success
        assertTrue(await(() -> dialog(ota, OtaSuccessDialog.class) != null));
        // Exactly one upgrade request reached the camera, and its reported version is now the
        // offered one.
        assertEquals(1, camera.upgradeCount);
        assertEquals("IPC_3.10", camera.sysver);
    }

    @Test
    public void removeUnbindsTheDeviceAndDropsItFromTheList() {
        CameraDevice camera = CameraStandIn.add("QDXC-500003-REMOV", false, "6666", true, "Spare");
        MainActivity main = DeviceTestSupport.main("13900000312", camera);
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        // The owner sees the button label from this resource. The guest test checks the dialog's
        // message resource instead.
        assertEquals(screen.getString(2131820792), b.removeDeviceButton.getText().toString());

        b.removeDeviceButton.performClick();
        assertTrue(await(() -> dialog(screen, RemoveDeviceDialog.class) != null));
        dialog(screen, RemoveDeviceDialog.class).binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(screen::isFinishing));
        // After removal the server no longer knows the device, and the stored password reads back
        // as an empty string.
        assertNull(DeviceTestSupport.api().device(camera.did));
        assertEquals("", CameraCredentialStore.Holder.INSTANCE.getPassword(camera.did));
        // Removing returns to MainActivity through a new start intent instead of only finishing
        // the settings screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        MainFragment list = DeviceListTest.fragment(main);
        // The list in the MainActivity opened by main must empty, because the removed camera was
        // its only device.
        assertTrue(await(() -> list.adapter.getCurrentList().isEmpty()));
        // No P2P session to the camera may remain open after removal.
        assertEquals(0, camera.sessionCount());
    }

    /** A guest of a shared camera sees no owner rows, and removing only ends the share. */
    @Test
    public void guestSeesNoOwnerRowsAndRemoveEndsOnlyTheShare() {
        CameraDevice camera = CameraStandIn.add("QDXC-500004-GUEST", false, "6666", true, "Shared");
        camera.mode = 1;
        // Binding to a different mobile makes that account the camera's owner.
        DeviceTestSupport.api().bindDevice("13900000313", camera.did, camera.name, camera.devType());
        // The guest account gets a device of its own before it logs in.
        DeviceTestSupport.api().bindDevice("13900000314", "QDXC-500005-OWNED", "Own", 1);
        com.quavidex.standin.api.ApiServer.User guest = DeviceTestSupport.login("13900000314");
        // The guest's user id is added to the camera's guest list on the server, which shares the
        // camera with that account.
        DeviceTestSupport.api().device(camera.did).guests.add(guest.userId);
        DeviceTestSupport.launch(MainActivity.class, null);
        // main is not used here, so the online wait is repeated by hand before the settings screen
        // opens.
        assertTrue(await(() -> IPCameraManager.Holder.INSTANCE.isOnline(camera.did)));
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ActivityIpSettingBinding b = (ActivityIpSettingBinding) screen.binding;
        assertEquals(android.view.View.GONE, b.securityLayout.getVisibility());
        assertEquals(android.view.View.GONE, b.motionDetectLayout.getVisibility());

        b.removeDeviceButton.performClick();
        assertTrue(await(() -> dialog(screen, RemoveDeviceDialog.class) != null));
        // The guest's remove dialog carries a message resource that differs from the owner's flow.
        assertEquals(2131821122, dialog(screen, RemoveDeviceDialog.class).messageResId);
        dialog(screen, RemoveDeviceDialog.class).binding.getRoot().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(screen::isFinishing));
        assertTrue(DeviceTestSupport.api().device(camera.did).guests.isEmpty());
        // Ending the share empties the guest list but leaves the camera bound to its original
        // owner.
        assertEquals("13900000313", DeviceTestSupport.api().user(DeviceTestSupport.api().device(camera.did).ownerId).mobile);
    }
}
