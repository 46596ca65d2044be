package com.quavidex.cvideo2.config;

import android.view.View;


import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.ApCamera;
import com.quavidex.standin.provision.ProvisionStandIn;
import com.quavidex.standin.provision.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The camera gets the home Wi-Fi over its own hotspot, comes online and is added. */
@RunWith(RobolectricTestRunner.class)
public class ApHotspotTest {

    ProvisionRig rig;
    CameraDevice camera;
    ApCamera ap;

    @Before
    public void setUp() throws Exception {
        rig = new ProvisionRig();
        camera = CameraStandIn.add("QDXC-000404-APCCC", false, "6666", false, "Hall camera");
        // Port 0 is in place while the ApCamera starts; the port it ends up on is read back below
        // and given to the app.
        System.setProperty("cvideo2.ap.port", "0");
        ap = ApCamera.start(camera);
        System.setProperty("cvideo2.ap.host", "127.0.0.1");
        System.setProperty("cvideo2.ap.port", String.valueOf(ap.port()));
        System.setProperty("cvideo2.ap.local.port", "0");
        // Opening a UDP socket on port 0 takes a free port, and try-with-resources closes it at
        // once, leaving that number for the app to bind.
        try (DatagramSocket free = new DatagramSocket(0)) {
            System.setProperty("cvideo2.ap.bind.port", String.valueOf(free.getLocalPort()));
        }
    }

    @After
    public void tearDown() {
        ap.stop();
        rig.close();
    }

    /** Steps 1 to 3 with the given Wi-Fi password; the phone then joins the camera's hotspot. */
    APConfigActivity sendCredentials(String password) {
        APConfigActivity activity = Robolectric.buildActivity(APConfigActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The SSID field is filled in with the home network that the rig's Wi-Fi reports.
        assertEquals(ProvisionStandIn.homeSsid(), activity.ssidText.getText().toString());
        activity.wifiPassword.setText(password);
        activity.nextStep.performClick();
        activity.findViewById(R.id.connect_button).performClick();
        assertEquals(View.VISIBLE, activity.connectApLayout.getVisibility());
        // The camera's hotspot must be on the air before the phone can join it.
        WifiAir.addAccessPoint(rig.app, ProvisionStandIn.apSsid(camera.did));
        WifiAir.join(rig.app, ProvisionStandIn.apSsid(camera.did));
        rig.tick(1);
        // The reconnect step appears once the credentials have reached the camera, leaving the
        // phone to rejoin the home network.
        ProvisionRig.await(() -> activity.reconnectWifiLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void cameraJoinsHomeWifiComesOnlineAndIsAdded() {
        APConfigActivity activity = sendCredentials(ProvisionStandIn.homePassword());
        // The device id reached the app from the camera over the hotspot.
        assertEquals(camera.did, activity.deviceId);
        // The 100 s progress of step 6 must not run out while the bind report comes over real UDP
        // (Robolectric's animation clock can jump after earlier tests); it restarts at normal speed
        // when the device is added.
        android.animation.ValueAnimator.setDurationScale(100f);
        WifiAir.join(rig.app, ProvisionStandIn.homeSsid());
        // Normal animation speed is restored only after connectSent is set.
        ProvisionRig.await(() -> activity.connectSent);
        android.animation.ValueAnimator.setDurationScale(1f);
        rig.tick(1);
        ProvisionRig.await(() -> !rig.api.devicesOf(rig.user.getUserId()).isEmpty());
        List<ApiServer.Device> added = rig.api.devicesOf(rig.user.getUserId());
        assertEquals(camera.did, added.get(0).did);
        // The success dialog closes by itself and the app returns to the device list.
        ProvisionRig.await(() -> {
            // Each poll advances the looper by 200 ms, until the success dialog has closed itself
            // and the activity has queued its next start.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null;
        });
        // Unlike the peek above, get takes the intent off the queue.
        android.content.Intent home = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The device list shows the new camera, online.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ProvisionRig.await(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // The camera must be both online in IPCameraManager and shown by its id in
            // MainActivity's views.
            com.quavidex.cvideo2.common.bean.IPCamera shown = app.common.data.IPCameraManager.Holder.INSTANCE.cameras.get(camera.did);
            return shown != null && shown.isOnline() && com.quavidex.cvideo2.device.DeviceTestSupport.findText(main.getWindow().getDecorView(), camera.did) != null;
        });
    }

    @Test
    public void aCameraOfAnotherAccountIsRefusedAndEndsOnTheFailureStep() {
        // Binding the camera to another mobile first makes the app's own bind fail.
        rig.api.bindDevice("13900000000", camera.did, "Theirs", 1);
        APConfigActivity activity = sendCredentials(ProvisionStandIn.homePassword());
        android.animation.ValueAnimator.setDurationScale(100f);
        WifiAir.join(rig.app, ProvisionStandIn.homeSsid());
        ProvisionRig.await(() -> activity.connectSent);
        android.animation.ValueAnimator.setDurationScale(1f);
        ProvisionRig.await(() -> {
            // Each check adds one more tick, until the failure toast appears.
            rig.tick(1);
            return rig.app.getString(R.string.tv_add_device_failed)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.configFailureLayout.getVisibility());
    }

    @Test
    public void noAnswerOnTheHotspotShowsTheFailureStepAfterTwentySeconds() {
        // With the ApCamera stopped, nothing on the hotspot answers the credentials.
        ap.stop();
        APConfigActivity activity = Robolectric.buildActivity(APConfigActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.wifiPassword.setText(ProvisionStandIn.homePassword());
        activity.nextStep.performClick();
        activity.findViewById(R.id.connect_button).performClick();
        WifiAir.join(rig.app, ProvisionStandIn.apSsid(camera.did));
        // After 19 ticks the failure step is still hidden; the twentieth tick brings it.
        rig.tick(19);
        assertFalse(activity.configFailureLayout.getVisibility() == View.VISIBLE);
        rig.tick(1);
        ProvisionRig.await(() -> activity.configFailureLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void wrongWifiPasswordLeavesTheCameraOffAndEndsOnTheFailureStep() {
        APConfigActivity activity = sendCredentials("not-the-password");
        WifiAir.join(rig.app, ProvisionStandIn.homeSsid());
        // With faster animations, 2 s of looper time carries the screen to the failure step.
        rig.fastAnimations();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.configFailureLayout.getVisibility());
        // A wrong password leaves the camera offline and bound to no one.
        assertFalse(camera.online);
        assertTrue(rig.api.devicesOf(rig.user.getUserId()).isEmpty());
    }
}
