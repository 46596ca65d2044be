package com.quavidex.cvideo2.device;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvilix.AiPN.AiPNDataCenter;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;
import com.quavidex.standin.api.ApiServer;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.quavidex.cvideo2.device.DeviceTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device list from the API stand-in with online state from P2P online checks, list/grid
 * switch, pull to refresh, retry after a failed load, an offline camera's tap, and the gear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApplication.class)
public class DeviceListTest {

    /**
     * Runs after each test so the next one starts with no activities, no P2P sessions, an empty
     * camera manager and no API server.
     */
    @After
    public void tearDown() {
        DeviceTestSupport.tearDown();
    }

    /**
     * Looks the fragment up by its class-name tag, so it returns null if MainActivity adds it
     * under any other tag.
     */
    static MainFragment fragment(MainActivity activity) {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    /**
     * Scans only the rows the RecyclerView currently has attached, so a row not yet laid out or
     * scrolled away gives null rather than failing.
     */
    static View rowRoot(MainFragment fragment, String name) {
        RecyclerView list = fragment.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // findText ignores views that are not VISIBLE, so a hidden label carrying the name
            // does not match.
            if (DeviceTestSupport.findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listShowsDevicesWithOnlineStateAndOpensTheirScreens() {
        CameraDevice camera = CameraStandIn.add("QDXC-100001-LISTA", false, "6666", true, "Yard");
        CameraDevice doorbell = CameraStandIn.add("QDXB-100002-LISTB", true, "6666", true, "Door");
        CameraDevice garage = CameraStandIn.add("QDXC-100003-LISTC", false, "6666", false, "Garage");
        // All three devices are bound to one account and the session is stored before launch, so
        // MainActivity loads the list as soon as it is created.
        DeviceTestSupport.login("13900000071", camera, doorbell, garage);
        MainActivity main = DeviceTestSupport.launch(MainActivity.class, null);
        MainFragment fragment = fragment(main);
        String online = main.getString(R.string.online);
        String offline = main.getString(R.string.offline);

        // A count of 3 only means the list arrived, so the wait also requires Yard's row to show
        // the online label before the online check counts as done.
        assertTrue(await(() -> fragment.binding.recyclerView.getAdapter().getItemCount() == 3
                && rowRoot(fragment, "Yard") != null
                && DeviceTestSupport.findText(rowRoot(fragment, "Yard"), online) != null));
        assertTrue(DeviceTestSupport.findText(rowRoot(fragment, "Garage"), offline) != null);
        // The count label is built from a string resource with 3 as its argument, which matches
        // the three bound devices.
        assertEquals(main.getString(2131820950, 3), fragment.binding.tvCount.getText().toString());

        // an offline camera's card tells it cannot be reached
        rowRoot(fragment, "Garage").findViewById(R.id.cardView).performClick();
        // The toast is read straight after the click, so the offline tap must show it on the main
        // thread without a network round trip.
        assertEquals(main.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());

        // the gear opens the camera settings, or for a doorbell the doorbell settings
        rowRoot(fragment, "Yard").findViewById(R.id.settingButton).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call gets the
        // doorbell's settings intent and not this one again.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(IPCSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(camera.did, settings.getStringExtra("EXTRA_DID"));
        rowRoot(fragment, "Door").findViewById(R.id.settingButton).performClick();
        settings = shadowOf(main).getNextStartedActivity();
        assertEquals(DoorbellAnswerSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(doorbell.did, settings.getStringExtra("EXTRA_DID"));

        // list/grid switch
        fragment.binding.ivLayout.performClick();
        assertTrue(fragment.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        fragment.binding.ivLayout.performClick();
        assertTrue(!(fragment.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager));

        // pull to refresh fetches the list again: a device bound meanwhile shows up
        CameraDevice porch = CameraStandIn.add("QDXC-100004-LISTD", false, "6666", true, "Porch");
        // login only binds the devices it is given, so the three earlier devices stay bound and
        // the account now holds four.
        DeviceTestSupport.login("13900000071", porch);
        // refresh calls the listener directly instead of dragging, so this check stands in for the
        // gesture's requirement that the layout be enabled.
        assertTrue(fragment.binding.swipeRefresh.isEnabled());
        refresh(fragment.binding.swipeRefresh);
        assertTrue(await(() -> fragment.adapter.getCurrentList().size() == 4
                && fragment.adapter.getCurrentList().stream().anyMatch(c -> "Porch".equals(c.getName()))));

        // a doorbell taken off the account while another is bound: the new one keeps its push
        // subscription entry, the old one loses it
        CameraDevice gate = CameraStandIn.add("QDXB-100005-LISTE", true, "6666", true, "Gate");
        // Setting the owner to "0" takes Door off the account on the server only, without using
        // the app's remove flow.
        DeviceTestSupport.api().device(doorbell.did).ownerId = "0";
        DeviceTestSupport.login("13900000071", gate);
        refresh(fragment.binding.swipeRefresh);
        assertTrue(await(() -> fragment.adapter.getCurrentList().stream().anyMatch(c -> "Gate".equals(c.getName()))
                && fragment.adapter.getCurrentList().stream().noneMatch(c -> "Door".equals(c.getName()))));
        // After the refresh the push data center must hold an entry for Gate and none for Door.
        assertNotNull(AiPNDataCenter.getInstance().existDevice(gate.did));
        assertNull(AiPNDataCenter.getInstance().existDevice(doorbell.did));
    }

    /** Pulls the list down: what the SwipeRefreshLayout's drag gesture ends in. */
    static void refresh(SwipeRefreshLayout layout) {
        // Reads SwipeRefreshLayout's private mListener by reflection. If the field name changes,
        // the ReflectiveOperationException becomes an AssertionError and the test fails at once.
        // setRefreshing(true) comes first so the spinner state matches what a finished drag leaves
        // behind.
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsTheList() {
        CameraDevice camera = CameraStandIn.add("QDXC-100011-RETRY", false, "6666", true, "Hall");
        DeviceTestSupport.login("13900000072", camera);
        ApiServer running = DeviceTestSupport.api();
        // The port is kept so the server can restart on the same URL, because RetrofitManager is
        // built once with that URL.
        int port = running.port();
        // Stopping the server before launch makes the first list load fail, which brings up the
        // error layout.
        running.stop();
        MainActivity main = DeviceTestSupport.launch(MainActivity.class, null);
        MainFragment fragment = fragment(main);
        assertTrue(await(() -> fragment.binding.layoutError.getVisibility() == View.VISIBLE));

        // Assigning the static field lets tearDown stop this restarted server too.
        DeviceTestSupport.api = ApiServer.start(port);
        // The binding and session were made on the stopped instance, so login repeats them on the
        // restarted server before the retry.
        DeviceTestSupport.login("13900000072", camera);
        fragment.binding.btnRetry.performClick();
        assertTrue(await(() -> rowRoot(fragment, "Hall") != null));
        // After a successful retry the loading layout must be gone as well as the row shown.
        assertEquals(View.GONE, fragment.binding.layoutLoading.getVisibility());
    }
}
