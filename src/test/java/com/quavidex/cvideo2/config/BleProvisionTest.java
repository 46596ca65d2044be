/*
 * Robolectric tests for BLE provisioning. `sendTo` walks the flow: the SSID screen shows the home
 * SSID, the password is typed, and the scan screen lists the one advertised `BlePeer`. Tapping
 * that entry starts the sending screen with the peer's Bluetooth address. The peer then holds the
 * SSID and password the app wrote. With the right password the camera comes online, the success
 * dialog closes by itself, and the camera is added to the logged-in user's devices. With a wrong
 * password the flow ends on `BleFailActivity` and nothing is added.
 */
package com.quavidex.cvideo2.config;

import android.content.ComponentName;
import android.content.Intent;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.activity.BleFailActivity;
import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;
import com.quavidex.cvideo2.config.ble.activity.BleSsidPwdActivity;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;
import com.quavidex.cvideo2.databinding.ActivityBleSsidpwdBinding;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.BleAir;
import com.quavidex.standin.provision.BlePeer;
import com.quavidex.standin.provision.ProvisionStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera takes the home Wi-Fi over BLE, comes online and is added. */
@RunWith(RobolectricTestRunner.class)
public class BleProvisionTest {

    ProvisionRig rig;
    CameraDevice camera;
    BlePeer peer;

    @Before
    public void setUp() {
        rig = new ProvisionRig();
        // These static `BleConnectManager` fields are cleared so a manager or API object left from
        // an earlier test is not reused against this test's Application.
        app.ble.BleConnectManager.instance = null;
        app.ble.BleConnectManager.bleApi = null;
        BleAir.setEnabled(rig.app, true);
        // The system binds the app's BLE service.
        BleApiConfig service = Robolectric.setupService(BleApiConfig.class);
        // Robolectric hands back this service's binder when the app binds `BleApiConfig`, so the
        // app talks to this instance.
        shadowOf(rig.app).setComponentNameAndServiceForBindService(new ComponentName(rig.app, BleApiConfig.class),
                service.onBind(new Intent()));
        camera = CameraStandIn.add("QDXC-000505-BLEDD", false, "6666", false, "Garden camera");
        peer = new BlePeer(camera);
        // The peer advertises the camera and stores whatever credentials the app sends it.
        // `sendTo` expects it to be the only device found.
        BleAir.advertise(rig.app, peer);
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** Enters the Wi-Fi password, picks the advertised camera and returns the sending screen. */
    BleSendSsidPwdActivity sendTo(String password) {
        BleSsidPwdActivity ssidScreen = Robolectric.buildActivity(BleSsidPwdActivity.class).setup().get();
        // Idling lets the screen fill in its hint with the SSID the phone is on, which is the home
        // SSID that `ProvisionRig` joined.
        ShadowLooper.idleMainLooper();
        ActivityBleSsidpwdBinding form = (ActivityBleSsidpwdBinding) ssidScreen.binding;
        assertEquals(ProvisionStandIn.homeSsid(), form.hintText.getText().toString());
        form.editText.setText(password);
        form.button.performClick();
        // The scan screen is built from the intent the SSID screen started, so any extras it
        // carries reach the scan screen.
        BleConnectActivity scan = Robolectric.buildActivity(BleConnectActivity.class,
                shadowOf(ssidScreen).getNextStartedActivity()).setup().get();
        // The wait needs exactly one entry; a second advertised peer would keep it waiting until
        // the 10 s timeout.
        ProvisionRig.await(() -> scan.adapter.getCount() == 1);
        ActivityBleConnectBinding list = scan.binding;
        // Clicks list position 0 with no item view.
        list.deviceListView.performItemClick(null, 0, 0);
        ProvisionRig.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The address is derived from the camera's DID by `ProvisionStandIn`, so it must match the
        // peer advertised in `setUp`.
        assertEquals(ProvisionStandIn.bluetoothAddress(camera.did), next.getStringExtra("INTENT_BLE_MAC"));
        BleSendSsidPwdActivity send = Robolectric.buildActivity(BleSendSsidPwdActivity.class, next).setup().get();
        // One second of looper time lets the sending screen run its start-up work before the tests
        // check the peer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return send;
    }

    @Test
    public void cameraJoinsHomeWifiComesOnlineAndIsAdded() {
        BleSendSsidPwdActivity send = sendTo(ProvisionStandIn.homePassword());
        // `sendTo` has already waited, so the peer holds the SSID and the camera is online before
        // any clock tick.
        assertEquals(ProvisionStandIn.homeSsid(), peer.ssid);
        assertTrue(camera.online);
        rig.tick(1);
        // The success dialog closes by itself, then the camera is added.
        ProvisionRig.await(() -> {
            // `await` idles only tasks that are already due. Moving the looper on 200 ms per poll
            // lets the delayed closing of the success dialog, and the add that follows it, run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !rig.api.devicesOf(rig.user.getUserId()).isEmpty();
        });
        assertEquals(camera.did, rig.api.devicesOf(rig.user.getUserId()).get(0).did);
        ProvisionRig.await(() -> send.getString(R.string.camera_add_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongWifiPasswordEndsOnTheFailureScreen() {
        BleSendSsidPwdActivity send = sendTo("not-the-password");
        assertEquals("not-the-password", peer.password);
        // Scales animation durations by 0.01, so a 100-second progress animation takes 1 s and
        // ends within the 2 s idled next. `close()` sets the scale back to 1.
        rig.fastAnimations();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(camera.online);
        assertEquals(BleFailActivity.class.getName(), ProvisionRig.nextActivity(send));
        assertTrue(rig.api.devicesOf(rig.user.getUserId()).isEmpty());
    }
}
