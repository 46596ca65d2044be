/*
 * Feeds push payloads and a camera alarm into the app and follows the resulting messages through
 * the database, MainActivity's message tab and MessageActivity. Each tapped push starts an
 * activity whose intent the test replays into MainActivity: through setup the first time, and
 * through newIntent after that. Conditions reached off the main thread are awaited with fx.until.
 * pickCamera and pickDay drive the tab's filters by opening a pop-up, laying out its list and
 * tapping one entry, and rows idles the main looper before counting. tearDown destroys any
 * activity a test built before closing fx.
 */
package com.quavidex.cvideo2.push;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.dialog.DeleteDialogFragment;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.databinding.FragmentMessageBinding;
import com.quavidex.cvideo2.device.dialog.ToastNoDoneDialog;
import com.quavidex.cvideo2.message.activity.MessageActivity;
import com.quavidex.cvideo2.message.bean.MessageEntity;
import com.quavidex.cvideo2.message.dialog.LowBatteryDialog;
import com.tencent.mmkv.MMKV;
import com.quavidex.standin.push.PushStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.calendar.CalendarDay;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.db.DbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alarm snapshots and push messages are stored, listed in the message tab by day and camera,
 * opened, saved, shared and deleted; a low-battery push opens its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /**
     * One day in milliseconds (86,400,000), used to date a push to yesterday.
     */
    static final long DAY = 24 * 3600 * 1000L;

    PushFixture fx;
    Application app;
    /**
     * Set only by tests that build MainActivity; tearDown checks it for null.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        fx = new PushFixture();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The app closes: MainActivity ends the P2P sessions and clears the device lists.
        if (controller != null) {
            // The activity is destroyed before fx.close, so its shutdown runs while the fixture is
            // still open.
            controller.pause().stop().destroy();
        }
        fx.close();
    }

    @Test
    public void messagesAreListedByDayAndCameraOpenedAndDeleted() throws Exception {
        // Granting storage access up front lets the save below go ahead without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Yesterday's low-battery push of the doorbell, tapped in the notification shade, twice.
        String lowBattery = PushStandIn.payload(fx.doorbell.did, 2, System.currentTimeMillis() - DAY, 15);
        PushStandIn.click(app, lowBattery);
        // The first tap starts MainActivity, and its intent is replayed with setup. The second tap
        // reaches the running activity through newIntent. The count of 2 below, the low-battery
        // message plus the alarm, shows the repeated push is stored once.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        PushStandIn.click(app, lowBattery);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // The camera's motion alarm: a snapshot on channel 0 while the app is connected to it.
        IPCameraManager.getInstance().connect(fx.camera.did);
        // The test waits for the connection to be authorized before triggering the alarm.
        fx.until(() -> IPCameraManager.getInstance().isAuthorized(fx.camera.did));
        assertEquals(1, fx.camera.alarm());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is raised asynchronously, so the test waits until exactly one exists.
        // Its tap target is MessageActivity.
        fx.until(() -> notifications.size() == 1);
        assertEquals(2, DbManager.getInstance().messageDao.count());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(MessageActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The message tab (shown for the push), today, all cameras: the alarm.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MessageFragment tab = (MessageFragment) main.currentFragment;
        FragmentMessageBinding views = (FragmentMessageBinding) tab.binding;
        // Today with all cameras lists only the alarm. The doorbell alone has nothing today, so
        // the empty view shows. One day back finds yesterday's low-battery message.
        assertEquals(1, rows(views.recyclerView));
        pickCamera(tab, fx.doorbell.did);
        assertEquals(0, rows(views.recyclerView));
        assertEquals(View.VISIBLE, views.frameEmpty.getVisibility());
        pickDay(tab, -1);
        assertEquals(1, rows(views.recyclerView));
        // A low-battery row opens a dialog in place, showing the doorbell's name, instead of
        // starting MessageActivity.
        row(views.recyclerView, 0).performClick();
        LowBatteryDialog dialog = (LowBatteryDialog) dialog(main, LowBatteryDialog.class);
        assertEquals(fx.doorbell.name, dialog.message);
        dialog.dismiss();

        pickCamera(tab, "ALL");
        pickDay(tab, 0);
        // With all cameras and today selected again, the alarm row opens MessageActivity.
        row(views.recyclerView, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        assertTrue(((TextView) message.findViewById(R.id.message_text)).getText().length() > 0);
        message.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing the alarm's message offers a stream in the chooser's inner intent.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        message.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // Saving shows a toast dialog.
        assertNotNull(dialog(message, ToastNoDoneDialog.class));
        message.findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((DeleteDialogFragment) dialog(message, DeleteDialogFragment.class)).getView()
                .findViewById(2131296955).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the delete finishes the activity and removes only the alarm. The low-battery
        // message remains, and today's list in the tab is empty.
        assertTrue(message.isFinishing());
        assertEquals(1, DbManager.getInstance().messageDao.count());
        assertEquals(0, rows(views.recyclerView));
    }

    @Test
    public void signedOutOrUndecodablePushesAreDroppedAndNoPictureMeansNothingToShare() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long now = System.currentTimeMillis();
        // Signed out: the tap is only logged.
        UserSession.getInstance().clearUser();
        PushStandIn.click(app, PushStandIn.payload(fx.doorbell.did, 3, now, 80));
        // With the user cleared, the tap starts no activity. The user is then written back under
        // KEY_USER for the rest of the test.
        assertNull(shadowOf(app).getNextStartedActivity());
        MMKV.defaultMMKV().encode("KEY_USER", fx.user);
        // A payload that is no event: nothing is stored and the devices tab stays.
        PushStandIn.click(app, PushStandIn.encode("not an event"));
        // Even a payload that is not an event opens MainActivity.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // After 600 ms, nothing has been stored and the activity still shows MainFragment.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, DbManager.getInstance().messageDao.count());
        assertTrue(main.currentFragment instanceof MainFragment);
        // A motion push carries no picture: its message has nothing to share or save.
        PushStandIn.click(app, PushStandIn.payload(fx.doorbell.did, 3, now, 80));
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // The same event of another device in the same second is a message of its own.
        PushStandIn.click(app, PushStandIn.payload(fx.camera.did, 3, now, 80));
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // The two motion messages, from the doorbell and the camera, make up the count. The
        // undecodable payload added none.
        assertEquals(2, DbManager.getInstance().messageDao.count());
        MessageEntity entity = DbManager.getInstance().messageDao.loadAll().get(0);
        // The stored type equals the 3 passed to payload.
        assertEquals(3, entity.getMessageType());
        // The first stored entry is opened under the doorbell's name, and the start request is
        // replayed from main's shadow.
        MessageActivity.launch(main, entity.getMessageId(), fx.doorbell.name);
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        message.findViewById(R.id.tv_share).performClick();
        message.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // With no picture, share starts no chooser and save shows no toast.
        assertNull(shadowOf(message).getNextStartedActivity());
        assertTrue(message.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ToastNoDoneDialog));
    }

    static int rows(RecyclerView list) {
        // Idles first so pending adapter updates land. It counts adapter items, not laid-out
        // children, so it needs no layout pass.
        ShadowLooper.idleMainLooper();
        return list.getAdapter().getItemCount();
    }

    /** The list's row, laid out. */
    static View row(RecyclerView list, int index) {
        // A fixed 1080x1920 measure and layout make the RecyclerView create its child views. index
        // counts only the rows that fit on that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index).findViewById(R.id.relative_layout);
    }

    static Fragment dialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        // Idles first so a pending dialog show is committed. It returns the first fragment of the
        // type or fails the test.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens the camera pop-up and taps the row of the DID ("ALL" for all cameras). */
    static void pickCamera(MessageFragment tab, String did) {
        FragmentMessageBinding views = (FragmentMessageBinding) tab.binding;
        views.llDeviceFilter.performClick();
        ShadowLooper.idleMainLooper();
        // The pop-up's list is measured and laid out by hand, as in row(), so its children exist
        // before they are searched.
        RecyclerView list = tab.cameraPopup.binding.cameraList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i).findViewById(R.id.popup_layout);
            // Rows are matched by the DID in their view tag, not by position.
            if (did.equals(item.getTag())) {
                item.performClick();
                // 200 ms lets the pop-up close. The tab clears its cameraPopup field when it
                // closes, which the assertion checks.
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                assertNull(tab.cameraPopup);
                return;
            }
        }
        throw new AssertionError("no camera row " + did);
    }

    /** Opens the calendar pop-up and taps the day offset days from today (which has a mark). */
    static void pickDay(MessageFragment tab, int offset) {
        FragmentMessageBinding views = (FragmentMessageBinding) tab.binding;
        views.llDateFilter.performClick();
        ShadowLooper.idleMainLooper();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        com.quavidex.baselibrary.calendar.CalendarView calendar = tab.datePopup.binding.calendarView;
        // showMonth takes a 1-based month, hence the +1 on Calendar.MONTH. For example, March is
        // Calendar.MONTH 2, so the call becomes showMonth(year, 3).
        calendar.showMonth(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        for (CalendarDay item : calendar.monthView.items) {
            // The month grid also holds days of the neighbouring months, so a cell must belong to
            // the shown month as well as match the day number.
            if (item.isCurrentMonth() && item.getDay() == day.get(Calendar.DAY_OF_MONTH)) {
                // The day must carry a scheme mark before it is tapped.
                assertTrue(calendar.monthView.hasScheme(item));
                calendar.onDayClick(item);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                // The tab clears datePopup once the calendar pop-up has closed.
                assertNull(tab.datePopup);
                return;
            }
        }
        throw new AssertionError("no day " + day.getTime());
    }
}
