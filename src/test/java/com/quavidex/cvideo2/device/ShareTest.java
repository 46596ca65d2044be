package com.quavidex.cvideo2.device;

import android.view.View;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.databinding.ActivityAddShareBinding;
import com.quavidex.cvideo2.databinding.ActivityDeviceShareBinding;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.device.activity.IPCAddShareActivity;
import com.quavidex.cvideo2.device.activity.IPCDeviceShareActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.cvideo2.device.adapter.ShareAdapter;
import com.quavidex.cvideo2.device.dialog.ShareFailDialog;
import com.quavidex.standin.api.ApiServer;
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

/**
 * The owner shares a camera with another account and takes the share back; sharing with
 * oneself or an unknown number is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class ShareTest {

    /**
     * Runs after each test, even a failed one, so its login and devices do not carry over.
     */
    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    /**
     * Dismisses the failure dialog and waits until it is no longer added, so a following call's
     * dialog lookup cannot find this stale one; the returned dialog still carries its message for
     * comparison.
     */
    static ShareFailDialog tryShare(IPCAddShareActivity add, String mobile) {
        ((ActivityAddShareBinding) add.binding).editText.setText(mobile);
        add.confirmView.performClick();
        assertTrue(await(() -> dialog(add, ShareFailDialog.class) != null));
        ShareFailDialog fail = dialog(add, ShareFailDialog.class);
        fail.dismissAllowingStateLoss();
        assertTrue(await(() -> !fail.isAdded()));
        return fail;
    }

    @Test
    public void shareAddsAndRemovesAGuestAndRefusesSelfAndUnknown() {
        ApiServer.User guest = DeviceTestSupport.api().bindDevice("13900000212", "QDXC-700009-GUEST", "Guest's", 1);
        CameraDevice camera = CameraStandIn.add("QDXC-700001-SHARE", false, "6666", true, "Shop");
        DeviceTestSupport.main("13900000211", camera);
        IPCSettingActivity screen = CameraSettingsTest.open(camera);
        ((ActivityIpSettingBinding) screen.binding).shareLayout.performClick();
        IPCDeviceShareActivity share = follow(screen);
        ActivityDeviceShareBinding sb = (ActivityDeviceShareBinding) share.binding;
        // The bottom layout becomes visible once the share list has loaded, here with no guests
        // yet.
        assertTrue(await(() -> sb.bottomLayout.getVisibility() == View.VISIBLE));

        share.findViewById(R.id.share_add_btn).performClick();
        IPCAddShareActivity add = follow(share);
        // Sharing with the owner's own number and with a number the server does not know each give
        // their own failure message.
        assertEquals(add.getString(2131820690), tryShare(add, "13900000211").message);
        assertEquals(add.getString(2131821055), tryShare(add, "13900009999").message);

        ((ActivityAddShareBinding) add.binding).editText.setText(guest.mobile);
        add.confirmView.performClick();
        ShareAdapter adapter = (ShareAdapter) sb.swipeMenuRecyclerView.getAdapter();
        // A successful share closes the add screen and adds exactly one guest to the list on the
        // share screen.
        assertTrue(await(() -> add.isFinishing() && adapter.shareItems.size() == 1));
        assertEquals(guest.mobile, adapter.shareItems.get(0).getMobile());
        assertTrue(DeviceTestSupport.api().device(camera.did).guests.contains(guest.userId));

        // taking the share back
        View row = sb.swipeMenuRecyclerView.getChildAt(0);
        // Tapping the row's action container removes the share, which empties both the list and
        // the server's guest set.
        row.findViewById(R.id.share_target_action_container).performClick();
        assertTrue(await(() -> adapter.shareItems.isEmpty()));
        assertTrue(DeviceTestSupport.api().device(camera.did).guests.isEmpty());
        // With no guests left, the bottom layout is visible again.
        assertEquals(View.VISIBLE, sb.bottomLayout.getVisibility());
    }
}
