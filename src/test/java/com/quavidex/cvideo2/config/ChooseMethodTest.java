/*
 * Robolectric tests for the add-device screen `ConfigActivity`. The BLE, LAN-search and AP entries
 * each start their own screen. The AP entry starts `APConfigActivity` only while location
 * permission is held; when the request is denied, it shows a toast and starts nothing. Each
 * `ProvisionRig.nextActivity` call takes the started intent off the queue, so the checks in a test
 * follow the order of the clicks.
 */
package com.quavidex.cvideo2.config;

import android.Manifest;
import android.app.Application;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.ConfigActivity;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.config.ble.activity.BleDescriptionActivity;
import com.quavidex.cvideo2.config.quicksearch.activity.LocalNetworkScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The add-device screen offers BLE, AP (with the location permission) and LAN search. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMethodTest {

    @Test
    public void eachMethodOpensItsFlow() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both location permissions up front lets the AP click go straight to its screen
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.ble_layout).performClick();
        assertEquals(BleDescriptionActivity.class.getName(), ProvisionRig.nextActivity(activity));
        activity.findViewById(R.id.quick_search_layout).performClick();
        assertEquals(LocalNetworkScanActivity.class.getName(), ProvisionRig.nextActivity(activity));
        activity.findViewById(R.id.ap_layout).performClick();
        // Unlike the other two entries, the AP entry's start is only seen after the main looper
        // runs.
        ShadowLooper.idleMainLooper();
        assertEquals(APConfigActivity.class.getName(), ProvisionRig.nextActivity(activity));
    }

    @Test
    public void apModeWithoutLocationPermissionOnlyToasts() {
        // No permission is granted here, so the AP click has to request it.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.ap_layout).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the app's own request with its request code and permissions, denying both.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.location_permission_required), ShadowToast.getTextOfLatestToast());
        // `null` means the denial left no activity start in the queue.
        assertEquals(null, ProvisionRig.nextActivity(activity));
    }
}
