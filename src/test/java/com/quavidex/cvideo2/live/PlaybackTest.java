package com.quavidex.cvideo2.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.databinding.ActivityDoorbellAnswerSettingBinding;
import com.quavidex.cvideo2.device.activity.DoorbellAnswerSettingActivity;
import com.quavidex.cvideo2.device.activity.IPCameraPlaybackActivity;
import com.quavidex.cvideo2.device.adapter.PlaybackVideoAdapter;
import com.quavidex.cvideo2.device.dialog.CalendarDialog;
import com.quavidex.cvideo2.device.dialog.RemoveVideoDialog;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.common.data.IPCameraManager;

import static com.quavidex.cvideo2.live.LiveRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the doorbell settings, playback marks the year's record days in the calendar, lists
 * the first recorded hour's files, plays one (frames on channel 3) and deletes another; a day
 * without recordings shows the empty list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestApplication.class)
public class PlaybackTest {

    @Before
    public void setUp() {
        LiveRig.start();
    }

    @After
    public void tearDown() {
        LiveRig.tearDown();
    }

    /**
     * The doorbell's gear, then its playback row (enabled once the card is reported); the
     * settings are used while the doorbell is connected, as after answering a ring.
     */
    static IPCameraPlaybackActivity openPlayback(String mobile, CameraDevice doorbell) {
        MainActivity main = LiveRig.main(mobile, doorbell);
        IPCameraManager.Holder.INSTANCE.connect(doorbell.did);
        assertTrue(await(() -> IPCameraManager.Holder.INSTANCE.isAuthorized(doorbell.did)));
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        RecyclerView list = fragment.binding.recyclerView;
        assertTrue(await(() -> list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.settingButton).performClick();
        DoorbellAnswerSettingActivity settings = LiveRig.follow(main);
        View row = ((ActivityDoorbellAnswerSettingBinding) settings.binding).lytIpcPlaybackpathSettings;
        assertTrue(await(row::isEnabled));
        row.performClick();
        return LiveRig.follow(settings);
    }

    static View item(IPCameraPlaybackActivity playback, int position) {
        RecyclerView grid = playback.binding.recyclerView;
        assertTrue(await(() -> grid.findViewHolderForAdapterPosition(position) != null));
        return ((PlaybackVideoAdapter.PlaybackViewHolder) grid.findViewHolderForAdapterPosition(position)).binding.videoItemCover;
    }

    @Test
    public void recordingsAreMarkedListedPlayedAndDeleted() {
        CameraDevice doorbell = CameraStandIn.add("QDXB-150001-PLAYA", true, "6666", true, "Door");
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        doorbell.recordings.add(year + "0301101000.avi");
        IPCameraPlaybackActivity playback = openPlayback("13900001501", doorbell);

        // the first recorded hour of today (08) is chosen and its two files listed
        assertTrue(await(() -> playback.adapter.getItemCount() == 2));
        assertEquals(8, playback.binding.tabHour.tabLayout.getSelectedTabPosition());
        assertEquals(today + "080500.avi", playback.adapter.items.get(0));

        // the calendar marks today and every day of the year with recordings
        Set<String> days = new HashSet<>();
        days.add(today);
        for (String file : doorbell.recordings) {
            if (file.startsWith(year)) {
                days.add(file.substring(0, 8));
            }
        }
        playback.binding.ivCalendar.performClick();
        await(() -> true);
        CalendarDialog calendar = (CalendarDialog) playback.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CalendarDialog).findFirst().get();
        assertEquals(days, calendar.schemeDates.keySet());
        calendar.dismissAllowingStateLoss();

        // tapping a file plays it: the device streams it on channel 3 and its frames are shown
        item(playback, 0).performClick();
        assertTrue(await(() -> (today + "080500.avi").equals(doorbell.playingFile)
                && playback.binding.cameraView.bitmap != null
                && playback.binding.tvPlayTime.getVisibility() == View.VISIBLE));

        // delete: nothing selected is refused; the other file, once selected and confirmed, is gone
        playback.binding.ivEdit.performClick();
        playback.binding.ivRemove.performClick();
        assertEquals(playback.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());
        item(playback, 1).performClick();
        playback.binding.ivRemove.performClick();
        await(() -> true);
        RemoveVideoDialog confirm = (RemoveVideoDialog) playback.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RemoveVideoDialog).findFirst().get();
        confirm.getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> !doorbell.recordings.contains(today + "083000.avi")));
        assertTrue(doorbell.recordings.contains(today + "080500.avi"));
        assertEquals(1, playback.adapter.getItemCount());
    }

    /**
     * The day's hours may come back before the hour tabs listen (100 ms after the screen opens):
     * the first recorded hour is listed all the same.
     */
    @Test
    public void hoursBeforeTheTabsListenStillListTheHour() throws JSONException {
        CameraDevice doorbell = CameraStandIn.add("QDXB-150003-PLAYC", true, "6666", true, "Yard");
        // frames only as the clock moves, as on a phone: the tabs listen once it has moved 100 ms
        ShadowChoreographer.setPaused(true);
        IPCameraPlaybackActivity playback = openPlayback("13900001503", doorbell);
        // the reply to the day's hours (08 and 14) as the device sends it, at once
        playback.onCommandResult(doorbell.did, 401, 0, new JSONObject().put("cmd", 401).put("result", 0)
                .put("record_hour", 1 << 8 | 1 << 14).put("date", playback.ymd));
        assertTrue(await(() -> playback.adapter.getItemCount() == 2));
        assertEquals(8, playback.binding.tabHour.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void dayWithoutRecordingsShowsEmptyList() {
        CameraDevice doorbell = CameraStandIn.add("QDXB-150002-PLAYB", true, "6666", true, "Gate");
        doorbell.recordings.clear();
        IPCameraPlaybackActivity playback = openPlayback("13900001502", doorbell);

        assertTrue(await(() -> !LiveRig.commands(doorbell, 402).isEmpty()
                && playback.binding.layoutEmpty.getVisibility() == View.VISIBLE
                && playback.binding.layoutListLoading.getVisibility() == View.GONE));
        assertEquals(playback.getString(2131821114), playback.binding.tvListHint.getText().toString());
        assertFalse(playback.binding.recyclerView.getVisibility() == View.VISIBLE);
    }
}
