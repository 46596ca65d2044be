/*
 * Robolectric tests for the LAN search screen. After a probe, the doorbell the responder answers
 * for appears in the list. Its add button opens a password dialog. A wrong password shows an error
 * toast and adds nothing. The right one finishes the screen and adds the device to the user's
 * account with type 2 and push fields derived from its DID. With no device answering, the bottom
 * panel replaces the list. `passwordDialog` and `enterPassword` find and fill whichever dialog
 * fragment is showing.
 */
package com.quavidex.cvideo2.config;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.quicksearch.activity.LocalNetworkScanActivity;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.LanResponder;
import com.quavidex.standin.provision.ProvisionStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A device on the LAN answers the discovery probe and is added with its password. */
@RunWith(RobolectricTestRunner.class)
public class LanSearchTest {

    ProvisionRig rig;
    LanResponder lan;

    @Before
    public void setUp() {
        rig = new ProvisionRig();
        lan = rig.startLan();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void doorbellFoundOnLanIsAddedWithItsPushFields() {
        // `bell-123` is the password the dialog accepts; any other input is refused.
        CameraDevice bell = CameraStandIn.add("QDXB-000303-LANBB", true, "bell-123", true, "Front door");
        LocalNetworkScanActivity activity = org.robolectric.Robolectric.buildActivity(LocalNetworkScanActivity.class).setup().get();
        rig.probe();
        ProvisionRig.await(() -> activity.adapter.getItemCount() == 1);
        RecyclerView list = activity.binding.deviceList;
        // A `RecyclerView` creates item views only once it is measured and laid out. Without this
        // step, the add button would not be found in the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.device_add_button).performClick();
        ProvisionRig.await(() -> passwordDialog(activity) != null);

        // The first attempt is rejected, so the account must still be empty afterwards.
        enterPassword(activity, "wrong-pass");
        assertEquals(activity.getString(R.string.tv_scan_result_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(rig.api.devicesOf(rig.user.getUserId()).isEmpty());

        // The dialog closed after the wrong password, so it is opened again from the same row.
        list.findViewById(R.id.device_add_button).performClick();
        ProvisionRig.await(() -> passwordDialog(activity) != null);
        enterPassword(activity, "bell-123");
        // The screen finishes once the add has gone through, so the account is checked after that.
        ProvisionRig.await(activity::isFinishing);
        List<ApiServer.Device> added = rig.api.devicesOf(rig.user.getUserId());
        assertEquals(1, added.size());
        assertEquals(bell.did, added.get(0).did);
        // The doorbell is stored as device type 2.
        assertEquals(2, added.get(0).devType);
        // Both push fields are derived from the DID by `ProvisionStandIn`, so the test can compute
        // the expected values.
        assertEquals(ProvisionStandIn.subscribeKey(bell.did), added.get(0).aipnSubscribeKey);
        assertEquals(ProvisionStandIn.channel(bell.did), added.get(0).aipnChannel);
    }

    @Test
    public void nothingFoundShowsTheRescanPanelAfterFiveSeconds() {
        LocalNetworkScanActivity activity = org.robolectric.Robolectric.buildActivity(LocalNetworkScanActivity.class).setup().get();
        // `probe()` advances one virtual second, and `tick(4)` adds four more, making the 5 s the
        // screen waits for answers.
        rig.probe();
        rig.tick(4);
        assertTrue(lan.probes > 0);
        assertEquals(android.view.View.VISIBLE, activity.binding.bottomLayout.getVisibility());
        assertEquals(android.view.View.GONE, activity.binding.deviceList.getVisibility());
    }

    /**
     * Returns the first fragment that is a `DialogFragment` whose dialog is showing, or `null`.
     * Callers use `null` to tell that the dialog has closed.
     */
    static DialogFragment passwordDialog(LocalNetworkScanActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /**
     * The dialog must already be showing; if `passwordDialog` returns `null`, the cast and
     * `findViewById` calls throw.
     */
    static void enterPassword(LocalNetworkScanActivity activity, String password) {
        DialogFragment dialog = passwordDialog(activity);
        ((EditText) dialog.getDialog().findViewById(2131296441)).setText(password);
        dialog.getDialog().findViewById(2131296938).performClick();
        // Returns only after the dialog has closed, so the caller sees the toast or the finish
        // that follows the submit.
        ProvisionRig.await(() -> passwordDialog(activity) == null);
    }
}
