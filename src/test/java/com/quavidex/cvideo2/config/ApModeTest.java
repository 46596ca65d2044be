/*
 * Robolectric tests for the AP-mode prompt screen. The phone first leaves the home Wi-Fi and joins
 * an access point named with `ProvisionStandIn.apSsid` of a device's DID. The prompt's discovery
 * probe is then answered by the LAN responder. For a camera, the prompt starts `IPCameraActivity`
 * with that DID, stores the DID under the hotspot name in the app-wide `IPCameraManager` and
 * finishes. For a doorbell, it starts nothing.
 */
package com.quavidex.cvideo2.config;

import android.content.Intent;

import com.quavidex.cvideo2.device.activity.ApModePromptActivity;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.quavidex.standin.provision.LanResponder;
import com.quavidex.standin.provision.ProvisionStandIn;
import com.quavidex.standin.provision.WifiAir;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.data.IPCameraManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a camera's own hotspot, the DID it answers with opens the live view. */
@RunWith(RobolectricTestRunner.class)
public class ApModeTest {

    /**
     * Built fresh in `setUp` for each test and closed in `tearDown`. `close()` stops the responder
     * and clears `IPCameraManager`'s cameras and `settingsCache`, so a hotspot remembered here
     * does not carry into the next test.
     */
    ProvisionRig rig;
    LanResponder lan;

    @Before
    public void setUp() {
        rig = new ProvisionRig();
        // `startLan` keeps the responder in the rig, which is how `close()` later finds it to
        // stop.
        lan = rig.startLan();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    @Test
    public void cameraOnItsHotspotOpensInTheLiveViewAndIsRemembered() {
        CameraDevice camera = CameraStandIn.add("QDXC-000606-APMEE", false, "6666", true, "Porch camera");
        String hotspot = ProvisionStandIn.apSsid(camera.did);
        // The access point has to be added before `join` can move the phone onto it, away from the
        // home SSID that `ProvisionRig` joined.
        WifiAir.addAccessPoint(rig.app, hotspot);
        WifiAir.join(rig.app, hotspot);
        ApModePromptActivity prompt = Robolectric.buildActivity(ApModePromptActivity.class).setup().get();
        // Waits until `UdpScanReceiver` has its subscription, then advances the virtual clock one
        // second so the probe timer fires.
        rig.probe();
        // The responder answers on its own thread, so `await` keeps idling the main looper until
        // the start shows up, failing after 10 s.
        ProvisionRig.await(() -> shadowOf(prompt).peekNextStartedActivity() != null);
        Intent live = shadowOf(prompt).getNextStartedActivity();
        assertEquals(IPCameraActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(camera.did, live.getStringExtra("EXTRA_DID"));
        assertEquals(camera.did, IPCameraManager.Holder.INSTANCE.settingsCache.get(hotspot));
        // The prompt finishes only after the live view has been started.
        ProvisionRig.await(prompt::isFinishing);
    }

    @Test
    public void doorbellAnswersAndOtherNetworksOpenNothing() {
        CameraDevice bell = CameraStandIn.add("QDXB-000707-APMFF", true, "6666", true, "Side door");
        ApModePromptActivity prompt = Robolectric.buildActivity(ApModePromptActivity.class).setup().get();
        // Two virtual seconds pass while the phone is still on the home Wi-Fi.
        rig.tick(2);
        // No probe reached the responder in those two seconds.
        assertEquals(0, lan.probes);
        String hotspot = ProvisionStandIn.apSsid(bell.did);
        WifiAir.addAccessPoint(rig.app, hotspot);
        WifiAir.join(rig.app, hotspot);
        rig.probe();
        ProvisionRig.await(() -> lan.probes > 0);
        // One more virtual second after the doorbell's answer gives the prompt time to react
        // before checking that it started nothing and stayed open.
        rig.tick(1);
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertFalse(prompt.isFinishing());
    }
}
