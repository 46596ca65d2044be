/*
 * Plays back recordings stored on a networked camera and lists them by day and hour, keeping the
 * file list, the hour tabs and the player in step with the camera's online and connection state.
 * Record data is fetched at three levels through IPCameraManager: month values per year, an hour
 * bitmap per day and a file list per hour. onCommandResult caches each reply on the IPCamera and
 * refreshes the list, while pendingYmd and pendingYmdh, each with a ten-second timeout, mark a
 * request in flight and pendingDay and pendingHour hold the next one. Starting a file starts a
 * VideoReadTask on CHANNEL3 and sends a playback command; dataDealTick then drains the manager's
 * audio and video caches every 100 ms on the main thread, paces video against audio frame numbers,
 * moves the progress bar and clock, and feeds PCM to AudioTrackPlayer. At the end of a file,
 * playNextRecord picks the next file in the hour or the next recorded hour, and a later 207 result
 * restarts playback.
 */
package com.quavidex.cvideo2.device.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import app.loading.SpinnerDrawable;
import app.common.data.FrameListener;
import app.common.data.IPCameraManager;
import app.ipcamera.stream.VideoReadTask;
import app.device.audio.AudioTrackPlayer;
import app.device.call.PlaybackCalendarListener;
import app.device.call.PlaybackTabSelectedListener;
import app.device.call.PlaybackVideoItemListener;
import app.device.media.AudioFocusManager;
import app.device.media.PcmConverter;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.ActivityIpCameraPlaybackBinding;
import com.quavidex.cvideo2.device.adapter.PlaybackVideoAdapter;
import com.quavidex.cvideo2.device.bean.AudioCacheBean;
import com.quavidex.cvideo2.device.bean.VideoCacheBean;
import com.quavidex.cvideo2.device.dialog.CalendarDialog;
import com.quavidex.cvideo2.device.dialog.RemoveVideoDialog;
import com.quavidex.cvideo2.device.weidge.VideoGridItemDecoration;
import com.google.android.material.tabs.TabLayout;
import com.p2p.P2PClient;
import com.p2p.bean.P2PChannel;
import com.p2p.utils.QuaviDexLog;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLog;
import lib.protocol.command.util.CommandUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class IPCameraPlaybackActivity extends BaseDeviceActivity<ActivityIpCameraPlaybackBinding>
        implements FrameListener {

    public static final String TAG = IPCameraPlaybackActivity.class.getSimpleName();
    /**
     * True while a file is meant to be playing; it chooses which of the play and pause buttons is
     * shown and whether pausePlayback has UI work to do. A restore can set it from EXTRA_PLAY.
     */
    public boolean playing = true;
    /**
     * When set, handleAudioFrame still advances progress and clock but drops the PCM, and the
     * player is stopped.
     */
    public boolean muted = false;
    public PlaybackVideoAdapter adapter;
    public AudioTrackPlayer audioPlayer;
    /**
     * Orientation cached from the configuration in initViews and updateOrientationUi; back,
     * fullscreen and the record-list requests in initViews and onConnected read this copy rather
     * than the live configuration.
     */
    public int orientation;
    public SpinnerDrawable loadingDrawable;
    public Bundle savedState;
    /**
     * Bytes of the last video frame that decoded to a bitmap; saved in the instance state and
     * redrawn 50 ms after a restore so the player is not blank.
     */
    public byte[] coverBitmapData;
    /**
     * Date text shown on tvDate; when empty, initViews shows today's date through a string
     * resource instead.
     */
    public String date = "";
    /**
     * Day key of the displayed list, built as year_MM_dd with zero-padded month and day (see
     * todayKey); ymdh adds a zero-padded _HH, so ymdh.split("_") has the hour at index 3.
     */
    public String ymd = "";
    public String ymdh = "";
    /**
     * file is the record chosen for playback; markFile is the record the list highlights as
     * playing. Pausing or stopping clears markFile but keeps file, so the play button can restart
     * the same record.
     */
    public String file = "";
    public String markFile = "";
    /**
     * Day and hour keys of the record being played, which playNextRecord advances through; they
     * may differ from ymd and ymdh, which only govern what the list shows.
     */
    public String playYmd = "";
    public String playYmdh = "";
    /**
     * currentFrameNo is the number of the last audio frame handled; currentTotalFrame is the audio
     * frame count of the file, derived in onFrame as five times the video total. Both feed the
     * progress bar, the clock and the end-of-file checks.
     */
    public int currentFrameNo = 0;
    public int currentTotalFrame = 0;
    /**
     * baseTimestamp is the start of the playing file in epoch seconds, parsed from its name;
     * timestamp is that base plus the time derived from currentFrameNo.
     */
    public int baseTimestamp = 0;
    public int timestamp = 0;
    /**
     * Highest timestamp shown since startDataDealThread last reset it to 0; the clock and progress
     * bar are only updated when a frame pushes past it.
     */
    public int maxTimestamp;
    public SimpleDateFormat dateFormat;
    /**
     * smallOptions decode with inDensity at half the screen dpi and inTargetDensity at the full
     * dpi, doubling the size of frames up to 320 pixels wide; largeOptions decode at 1:1;
     * boundsOptions only read the size into outWidth.
     */
    public BitmapFactory.Options smallOptions;
    public BitmapFactory.Options largeOptions;
    public BitmapFactory.Options boundsOptions;
    public TabLayout tabLayout;
    public View tabCustomView;
    public TextView tabTitleView;
    /**
     * Last frame numbers and counts of audio and video frames seen by onRawData and onFrame, used
     * only for the gap and end-of-file log lines; cancelDataDeal zeroes the counts but not the
     * frame numbers.
     */
    public int audioFrameNo;
    public int videoFrameNo;
    public int audioCount;
    public int videoCount;
    /**
     * Index of the playing file in the list for playYmdh; -1 means none yet. playNextRecord
     * increments it before use, so -1 leads to index 0.
     */
    public int playPosition = -1;
    /**
     * Set only for owners (getOwner() == 1) and handed to the adapter when it is built.
     */
    public boolean editMode = false;
    /**
     * Stays true while no recorded hour has been chosen for today's list; the first 401 reply for
     * ymd then picks the first recorded hour and clears it.
     */
    public boolean needHourSelect = true;
    /**
     * Keys of the hour-bitmap and minute-list requests currently awaited; empty means none. A
     * reply or timeout clears the key and sends the queued pendingDay or pendingHour, if any.
     */
    public String pendingYmd = "";
    public String pendingYmdh = "";
    /**
     * Lets onDisconnected reconnect once by itself; onConnected sets it again, so each successful
     * connection earns one automatic retry.
     */
    public boolean firstConnect = true;
    /**
     * Ten-second timers started with each day or hour request; the reply disposes them, and if
     * they fire first the request is given up and the queued one is sent.
     */
    public Disposable dayDisposable;
    public Disposable hourDisposable;
    /**
     * One queued request each for the hour bitmap and the minute list; a newer queued key replaces
     * an older one, so only the latest waits.
     */
    public String pendingDay = "";
    public String pendingHour = "";
    /**
     * Timer that closes the wait dialog after ten seconds.
     */
    public Disposable waitDisposable;
    /**
     * Set when a next record has been chosen at the end of a file; the next 207 result clears it
     * and starts that record after 500 ms.
     */
    public boolean reconnectPending = false;
    /**
     * Count of consecutive 100 ms ticks that found the audio cache empty; it returns to 0 whenever
     * audio arrives, and reaching 3 ends playback through checkCacheTimeout.
     */
    public int dataDealRetries = 0;
    /**
     * True while the cache-draining loop is meant to run; saved as EXTRA_IN_CACHE so initViews can
     * restart the loop after recreation.
     */
    public boolean dataDealRunning = false;
    public Disposable dataDealDisposable;
    public LoadingDialog waitDialog;

    /**
     * Static entry points that take the activity as an argument and forward to its members.
     */
    public static ViewBinding bindingOf(IPCameraPlaybackActivity activity) {
        return activity.binding;
    }

    /**
     * Looks up the next recorded hour after the one playing and, if its file list is not cached
     * yet or is the current wall-clock hour, requests its minute list so playNextRecord can move
     * into it. For example, with playYmdh ending in _09 and flags 0 at index 10 and 1 at index 11,
     * nextHour becomes 11 and the key is playYmd + "_11". When there are no cached hours, no
     * playYmdh or no later recorded hour, nothing is sent.
     */
    public static void prefetchNextHourRecords(IPCameraPlaybackActivity activity) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId);
        if (camera != null) {
            List<Integer> recordHour = camera.getRecordHour(activity.playYmd);
            if (recordHour != null && !recordHour.isEmpty() && !TextUtils.isEmpty(activity.playYmdh)) {
                // Hour field of playYmdh, at index 3 of its parts, plus one; the loop below scans
                // forward from it.
                int nextHour = Integer.parseInt(activity.playYmdh.split("_")[3]) + 1;
                // Stops at the first hour flagged 1 or, past the end of the list, sets nextHour to
                // -1.
                while (true) {
                    if (nextHour >= recordHour.size()) {
                        nextHour = -1;
                        break;
                    }
                    if (recordHour.get(nextHour) == 1) {
                        break;
                    }
                    nextHour++;
                }
                if (nextHour == -1) {
                    return;
                }
                String nextYmdh = activity.playYmd + String.format("_%02d", nextHour);
                List<String> recordList = camera.getRecordList(nextYmdh);
                // A known list is only requested again for the current hour
                if (recordList != null && !recordList.isEmpty() && !nextYmdh.equals(activity.currentHourKey())) {
                    return;
                }
                // With no minute request in flight the request goes out now with its timeout;
                // otherwise the key is queued in pendingHour, replacing any earlier queued key,
                // and is sent when the current reply or timeout arrives.
                if (TextUtils.isEmpty(activity.pendingYmdh)) {
                    activity.pendingYmdh = activity.playYmd + String.format("_%02d", nextHour);
                    activity.startHourTimeout();
                    IPCameraManager.Holder.INSTANCE.getRecordMinute(activity.deviceId, activity.pendingYmdh);
                    return;
                }
                activity.pendingHour = activity.playYmd + String.format("_%02d", nextHour);
            }
        }
    }

    public static void callEnterEditMode(IPCameraPlaybackActivity activity) {
        activity.enterEditMode();
    }

    public static void callPausePlayback(IPCameraPlaybackActivity activity) {
        activity.pausePlayback();
    }

    @Override
    public ActivityIpCameraPlaybackBinding createBinding() {
        // Inflates with no parent; BaseDeviceActivity attaches the root view.
        return ActivityIpCameraPlaybackBinding.inflate(getLayoutInflater(), null, false);
    }

    @Override
    public void initViews(Bundle savedState) {
        // Example at 480 dpi: smallOptions use inDensity 240 and target 480, so a 320-pixel-wide
        // frame decodes 640 pixels wide, while largeOptions keep 480 to 480 and leave larger
        // frames unscaled.
        int dpi = getResources().getDisplayMetrics().densityDpi;
        boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        smallOptions = new BitmapFactory.Options();
        smallOptions.inJustDecodeBounds = false;
        smallOptions.inDensity = dpi / 2;
        smallOptions.inTargetDensity = dpi;
        largeOptions = new BitmapFactory.Options();
        largeOptions.inJustDecodeBounds = false;
        largeOptions.inDensity = dpi;
        largeOptions.inTargetDensity = dpi;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ActivityIpCameraPlaybackBinding) binding).cameraView
                .getLayoutParams();
        // 1 is Configuration.ORIENTATION_PORTRAIT; in portrait the player height comes from the
        // screen width, in landscape its width comes from the screen height.
        int orientation2 = getResources().getConfiguration().orientation;
        ((ActivityIpCameraPlaybackBinding) binding).cameraView.setLargeTextStyle(orientation2 == 1);
        if (orientation2 == 1) {
            int screenW = getResources().getDisplayMetrics().widthPixels;
            int screenH = getResources().getDisplayMetrics().heightPixels;
            // Screens at least 1080 wide but under 1920 tall divide the width by 1.5, others by
            // 1.3: 1080x1800 gives a 720-pixel player, 1080x2340 gives 830.
            if (screenW >= 1080 && screenH < 1920) {
                screenW = (int) (screenW / 1.5);
            } else {
                screenW = (int) (screenW / 1.3);
            }
            layoutParams.height = screenW;
            // On screens under 2100 pixels tall the player container takes the same fixed height
            // and drops its layout weight, so the list below gets the rest.
            if (screenH < 2100) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ((ActivityIpCameraPlaybackBinding) binding).layoutPlayer
                        .getLayoutParams();
                layoutParams2.height = screenW;
                layoutParams2.weight = 0.0f;
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayer.setLayoutParams(layoutParams2);
            }
        } else {
            // Example: a landscape height of 1080 gives a player 1404 pixels wide.
            layoutParams.width = (int) (getResources().getDisplayMetrics().heightPixels * 1.3);
        }
        ((ActivityIpCameraPlaybackBinding) binding).cameraView.setLayoutParams(layoutParams);
        ((ActivityIpCameraPlaybackBinding) binding).cameraView.setCanDrawTime(false);
        // Keeps the screen on for the whole life of the activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restores the state written by onSaveInstanceState; the keys must match those used there.
        if (savedState != null) {
            coverBitmapData = savedState.getByteArray("INTENT_BITMAP_DATA");
            muted = savedState.getBoolean("INTENT_MUTE");
            date = savedState.getString("EXTRA_DATE");
            ymd = savedState.getString("EXTRA_YMD");
            ymdh = savedState.getString("EXTRA_YMDH");
            file = savedState.getString("EXTRA_FILE");
            markFile = savedState.getString("EXTRA_MARK_FILE");
            currentFrameNo = savedState.getInt("EXTRA_FRAME_NO");
            currentTotalFrame = savedState.getInt("EXTRA_TOTAL_FRAME");
            playing = savedState.getBoolean("EXTRA_PLAY", true);
            baseTimestamp = savedState.getInt("EXTRA_BASE_TIMESTAMP", 0);
            timestamp = savedState.getInt("EXTRA_TIMESTAMP", 0);
            playYmd = savedState.getString("EXTRA_PLAY_YMD", "");
            playYmdh = savedState.getString("EXTRA_PLAY_YMDH", "");
            playPosition = savedState.getInt("EXTRA_PLAY_POSITION", -1);
            dataDealRunning = savedState.getBoolean("EXTRA_IN_CACHE");
            ((ActivityIpCameraPlaybackBinding) binding).cameraView.postDelayed(() -> {
                if (!destroyed && coverBitmapData != null) {
                    ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.GONE);
                    ((ActivityIpCameraPlaybackBinding) binding).cameraView.setZoomableWithoutReset(true);
                    // First pass only fills boundsOptions.outWidth; the second pass picks the
                    // scaled or unscaled options from it, as showVideoFrame does.
                    BitmapFactory.decodeByteArray(coverBitmapData, 0, coverBitmapData.length,
                            boundsOptions);
                    Bitmap bitmap;
                    if (boundsOptions.outWidth <= 320) {
                        bitmap = BitmapFactory.decodeByteArray(coverBitmapData, 0,
                                coverBitmapData.length, smallOptions);
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(coverBitmapData, 0,
                                coverBitmapData.length, largeOptions);
                    }
                    if (timestamp != 0) {
                        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.VISIBLE);
                        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setText(formatTimestamp());
                    }
                    ((ActivityIpCameraPlaybackBinding) binding).cameraView.setImageBitmap(bitmap);
                }
            }, 50L);
            ((ActivityIpCameraPlaybackBinding) binding).progressBar.setMax(currentTotalFrame);
            ((ActivityIpCameraPlaybackBinding) binding).progressBar.setProgress(currentFrameNo);
        }
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The player is started once here; onConnected and unmuting start it again, and muting,
        // pausing and onDestroy stop it.
        audioPlayer = new AudioTrackPlayer();
        audioPlayer.start();
        initStatusBar();
        ((ActivityIpCameraPlaybackBinding) binding).ivBack.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivPause.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivMute.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivFullscreen.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).tvReconnect.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivEdit.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).tvCancel.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivSelectAll.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).tvDate.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivRemove.setOnClickListener(this);
        ((ActivityIpCameraPlaybackBinding) binding).ivCalendar.setOnClickListener(this);
        // In portrait the layout extends under the status bar (see updateOrientationUi), so the
        // top bar is pushed down by the status bar height.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ActivityIpCameraPlaybackBinding) binding).layoutTopBar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        ((ActivityIpCameraPlaybackBinding) binding).ivMute.setImageResource(muted ? 2131623970 : 2131623982);
        // With no file selected neither the play nor the pause button is shown.
        if (playing && !TextUtils.isEmpty(file)) {
            ((ActivityIpCameraPlaybackBinding) binding).ivPause.setVisibility(View.VISIBLE);
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).ivPause.setVisibility(View.GONE);
        }
        if (!playing && !TextUtils.isEmpty(file)) {
            ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setVisibility(View.VISIBLE);
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(date)) {
            ((ActivityIpCameraPlaybackBinding) binding).tvDate.setText(getString(2131821117,
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).tvDate.setText(date);
        }
        // Three cases: offline shows the offline view with the last offline time; online but not
        // connected masks and disables the player and list; connected unmasks both and allows
        // zoom.
        if (IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            ((ActivityIpCameraPlaybackBinding) binding).layoutOffline.setVisibility(View.GONE);
            if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
                ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.GONE);
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.GONE);
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(true);
                ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(true);
                ((ActivityIpCameraPlaybackBinding) binding).cameraView.setZoomableWithoutReset(true);
            } else {
                ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.VISIBLE);
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.VISIBLE);
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(false);
                ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(false);
            }
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).layoutOffline.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(false);
            String offlineTime = IPCameraManager.Holder.INSTANCE.getOfflineTime(deviceId);
            ((ActivityIpCameraPlaybackBinding) binding).tvOfflineTime.setText(getString(2131821065, offlineTime));
            ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(false);
        }
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        // Only an owner sees the owner tools and gets a list that supports selection.
        if (camera != null && camera.getOwner() == 1) {
            ((ActivityIpCameraPlaybackBinding) binding).layoutOwnerTools.setVisibility(View.VISIBLE);
            editMode = true;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        ((ActivityIpCameraPlaybackBinding) binding).recyclerView.setLayoutManager(layoutManager);
        ((ActivityIpCameraPlaybackBinding) binding).recyclerView.addItemDecoration(new VideoGridItemDecoration(this));
        adapter = new PlaybackVideoAdapter(editMode);
        ((ActivityIpCameraPlaybackBinding) binding).recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PlaybackVideoItemListener(this));
        // With no saved day the list starts on today and, from the cached hour flags, on the first
        // hour flagged 1; if none is cached it falls back to hour 00 and leaves needHourSelect
        // true so the 401 reply picks the hour.
        if (TextUtils.isEmpty(ymd)) {
            ymd = todayKey();
            String initYmdh = String.format("_%02d", 0);
            IPCamera camera2 = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
            if (camera2 != null) {
                List<Integer> hours = camera2.getRecordHour(this.ymd);
                int h = 0;
                while (true) {
                    if (h < hours.size()) {
                        if (hours.get(h) != 1) {
                            h++;
                        } else {
                            initYmdh = String.format("_%02d", h);
                            needHourSelect = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            ymdh = new StringBuilder()
                    .append(ymd)
                    .append(initYmdh)
                    .toString();
        } else {
            // A restored day keeps its restored hour, so no automatic hour selection is done.
            needHourSelect = false;
        }
        // Shows whatever list is cached for ymdh at once, before any reply arrives.
        refreshRecordList();
        // Record lists are only requested in portrait and when connected; otherwise onConnected
        // requests them later.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId) && orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestRecordDays();
        }
        ((ActivityIpCameraPlaybackBinding) binding).tabHour.tabLayout
                .postDelayed(
                        () -> {
                            // Selects the tab for the hour in ymdh before the listener is
                            // attached, so this first selection reaches no listener and starts no
                            // request. The selected tab then gets the custom view, inflated once
                            // and reused.
                            if (!TextUtils.isEmpty(ymdh)) {
                                String[] strArr = ymdh.split("_");
                                int tabPos = Integer.parseInt(strArr[3]);
                                tabLayout.selectTab(tabLayout.getTabAt(tabPos));
                            }
                            tabLayout.addOnTabSelectedListener(
                                    new PlaybackTabSelectedListener(this));
                            TabLayout.Tab selectedTab = tabLayout.getTabAt(
                                    tabLayout.getSelectedTabPosition());
                            if (selectedTab != null) {
                                if (tabCustomView == null) {
                                    initLoadingView();
                                }
                                tabTitleView.setText(selectedTab.getText());
                                selectedTab.setCustomView(tabCustomView);
                            }
                        }, 100L);
        // Assigned before the 100 ms runnable and any 401 reply use tabLayout.
        tabLayout = ((ActivityIpCameraPlaybackBinding) binding).tabHour.tabLayout;
        // A loop that was running when the state was saved restarts at once, with no initial
        // delay.
        if (dataDealRunning) {
            startDataDealThread(0);
        }
    }

    @Override
    public void onCommandResult(String deviceId, int cmd, int errorCode, JSONObject resultObject) throws JSONException {
        // Handles replies from the camera by command number: 205 carries month values for a year,
        // 207 can restart playback, 401 carries the hour bitmap of a day and 402 the file list of
        // an hour.
        switch (cmd) {
            case 205:
                if (errorCode != 0) {
                    return;
                }
                // Reads twelve values under keys month[0] to month[11]; getInt throws
                // JSONException if any is missing, so a partial reply caches nothing.
                int year = resultObject.optInt("year");
                List<Integer> months = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    months.add(resultObject.getInt("month[" + i + "]"));
                }
                IPCamera camera = IPCameraManager.Holder.INSTANCE.cameras.get(deviceId);
                if (camera != null) {
                    camera.addRecordDay(year, months);
                    // Posts EVENT_NEW_YEAR once the year's month values are cached.
                    EventBus.getDefault()
                            .post(
                                    new CommonEvent("EVENT_NEW_YEAR"));
                    return;
                }
                return;
            case 207:
                Log.e(TAG, "207: " + reconnectPending);
                // Acts only when a next record was chosen at the end of a file; the flag is
                // cleared first so a second 207 does not start it twice. The timer has no
                // observeOn, so retryStartPlay runs on the timer's scheduler thread.
                if (reconnectPending) {
                    reconnectPending = false;
                    Flowable.timer(500L, TimeUnit.MILLISECONDS)
                            .subscribe(
                                    this::retryStartPlay,
                                    Functions.ON_ERROR_MISSING,
                                    Functions.EMPTY_ACTION,
                                    FlowableInternalHelper.RequestMax.INSTANCE);
                    return;
                }
                return;
            case 401:
                // The timeout is dropped and any queued day request is sent before the error code
                // is checked, so the queue keeps draining even when this reply failed.
                if (dayDisposable != null && !dayDisposable.isDisposed()) {
                    dayDisposable.dispose();
                }
                dayDisposable = null;
                pendingYmd = "";
                if (!TextUtils.isEmpty(pendingDay)) {
                    pendingYmd = pendingDay;
                    pendingDay = "";
                    startDayTimeout();
                    IPCameraManager.Holder.INSTANCE.getRecordHour(this.deviceId, pendingYmd);
                }
                if (errorCode != 0) {
                    return;
                }
                // Example: record_hour 12 (binary 1100) gives flags 1 at indexes 2 and 3, 0
                // elsewhere, and firstHour 2; with no bit set, firstHour stays 0.
                int recordHour = resultObject.optInt("record_hour", 0);
                String date = resultObject.optString("date", "");
                List<Integer> hourList = new ArrayList<>();
                int firstHour = 0;
                boolean isFirstFound = true;
                // Bit i of record_hour marks recordings in hour i
                for (int i2 = 0; i2 < 24; i2++) {
                    int mask = (int) Math.pow(2.0d, i2);
                    if ((recordHour & mask) == mask) {
                        hourList.add(1);
                        if (isFirstFound) {
                            isFirstFound = false;
                            firstHour = i2;
                        }
                    } else {
                        hourList.add(Integer.valueOf(0));
                    }
                }
                QuaviDexLog.e("[" + this.deviceId + "]", date + " record hour: " + recordHour);
                IPCamera camera2 = IPCameraManager.Holder.INSTANCE.cameras.get(deviceId);
                if (camera2 != null) {
                    // Cached under the date from the reply, which may differ from ymd when another
                    // day was requested.
                    camera2.addRecordHour(date, hourList);
                }
                // Only the first reply for the displayed day picks the hour, and only when no
                // recorded hour was cached at start. The minute list is requested directly: the
                // tab may already be selected (no new selection is reported), or the reply may
                // come before the tab listener is attached (100 ms after start). The tab is then
                // selected; a listener sees the request in flight and only shows the loading view.
                if (needHourSelect && ymd.equals(date)) {
                    needHourSelect = false;
                    ymdh = new StringBuilder(date)
                            .append(String.format("_%02d", firstHour))
                            .toString();
                    if (TextUtils.isEmpty(pendingYmdh)) {
                        pendingYmdh = ymdh;
                        startHourTimeout();
                        showLoading();
                        IPCameraManager.Holder.INSTANCE.getRecordMinute(this.deviceId, ymdh);
                    } else {
                        pendingHour = ymdh;
                    }
                    TabLayout.Tab tab = tabLayout.getTabAt(firstHour);
                    tabLayout.selectTab(tab);
                    return;
                }
                return;
            case 402:
                // Same order as for 401: the timeout is dropped and the queued hour request is
                // sent before the reply is examined, so pendingYmdh afterwards tells whether
                // another reply is still awaited.
                if (hourDisposable != null && !hourDisposable.isDisposed()) {
                    hourDisposable.dispose();
                }
                hourDisposable = null;
                pendingYmdh = "";
                if (!TextUtils.isEmpty(pendingHour)) {
                    pendingYmdh = pendingHour;
                    pendingHour = "";
                    startHourTimeout();
                    IPCameraManager.Holder.INSTANCE.getRecordMinute(this.deviceId, pendingYmdh);
                }
                if (errorCode != 0) {
                    // On failure the list is only rebuilt when no other request is awaited, which
                    // also removes the loading view.
                    if (TextUtils.isEmpty(pendingYmdh)) {
                        refreshRecordList();
                        return;
                    }
                    return;
                }
                int recordNum = resultObject.optInt("record_num", 0);
                String date2 = resultObject.optString("date", "");
                QuaviDexLog.e("[" + this.deviceId + "]", date2 + " record list size: " + recordNum);
                IPCamera camera3 = IPCameraManager.Holder.INSTANCE.cameras.get(deviceId);
                // An empty reply removes the cached list for that hour, so a later refresh shows
                // the empty view.
                if (recordNum == 0) {
                    if (camera3 != null) {
                        camera3.removeRecordList(date2);
                    }
                    if (TextUtils.isEmpty(pendingYmdh)) {
                        refreshRecordList();
                        return;
                    }
                    return;
                }
                // A missing recordList with a nonzero count leaves the cache and the list as they
                // were.
                JSONArray files = resultObject.optJSONArray("recordList");
                if (files == null) {
                    return;
                }
                List<String> fileList = new ArrayList<>();
                // Takes recordNum entries from the array; getString throws JSONException if the
                // array is shorter than the count.
                for (int i3 = 0; i3 < recordNum; i3++) {
                    String file = files.getString(i3);
                    fileList.add(file);
                }
                if (camera3 != null) {
                    List<String> localFileList = camera3.getRecordList(date2);
                    if (localFileList != null && !localFileList.isEmpty()) {
                        // Append only the files not yet known locally
                        for (String file2 : fileList) {
                            // Each reply file is checked against the whole local list. Example:
                            // local [a, b] and reply [b, c] give [a, b, c]; local files missing
                            // from the reply are kept. The local list is extended in place and
                            // stored again.
                            Iterator<String> it = localFileList.iterator();
                            boolean isFound = false;
                            while (true) {
                                if (it.hasNext()) {
                                    String localFileName = it.next();
                                    if (localFileName.equals(file2)) {
                                        isFound = true;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (!isFound) {
                                localFileList.add(file2);
                            }
                        }
                        camera3.addRecordList(date2, localFileList);
                    } else {
                        camera3.addRecordList(date2, fileList);
                    }
                }
                // Only a reply for the hour on screen rebuilds the list; replies for other hours
                // just fill the cache.
                if (ymdh.equals(date2)) {
                    refreshRecordList();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Resets the retry count, frame numbers and totals, then starts reading on CHANNEL3 and sends
     * the playback command for file and ymd, the same sequence as the play button. Skipped once
     * the activity is destroyed.
     */
    public void retryStartPlay(Long tick) throws Exception {
        if (!destroyed) {
            dataDealRetries = 0;
            audioFrameNo = 0;
            videoFrameNo = 0;
            currentTotalFrame = 0;
            currentFrameNo = 0;
            IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
            P2PClient.getInstance().startReadData(deviceId, new VideoReadTask(deviceId, P2PChannel.CHANNEL3, manager));
            manager.sendPacket(deviceId, CommandUtil.buildPlaybackCommand(deviceId, file, 1, 1, 1, ymd, manager.getNextSeq()));
        }
    }

    /**
     * Shows the wait dialog again with a fresh ten-second timer, disposing any previous one first.
     * When the timer fires it closes quietly, leaving reconnectPending as it is. The dismiss
     * listener, set only when the dialog is created, pauses playback and clears the caches, so a
     * user closing the dialog stops playback.
     */
    public final void restartWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
            waitDialog.setCancelable(true);
            waitDialog.setOnDismissListener(new DialogInterface
                    .OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pausePlayback();
                    cancelDataDeal();
                }
            });
        }
        if (waitDisposable != null && !waitDisposable.isDisposed()) {
            waitDisposable.dispose();
            waitDisposable = null;
        }
        waitDialog.show();
        waitDisposable = Flowable.timer(10L,
                TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    waitDisposable = null;
                    dismissWaitDialogQuietly();
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * Video frames only update the frame bookkeeping here; their data is not used. Example: a
     * total of 720 video frames gives currentTotalFrame 3600 audio frames.
     */
    @Override
    public void onFrame(String deviceId, int channel, int frameNo, int totalFrame,
                        byte[] data) {
        if (videoCount == 0) {
            Log.e("wch", "currentTotalFrame:" + currentTotalFrame);
        }
        // Logs a gap when a frame number other than 0 does not follow the last by one.
        if (frameNo != 0 && videoFrameNo + 1 != frameNo) {
            Log.e("wch", "video frameNo not add one, last: " + videoFrameNo + " now" + frameNo);
        }
        videoFrameNo = frameNo;
        videoCount++;
        currentTotalFrame = totalFrame * 5;
    }

    @Override
    public void onRawData(String deviceId, int channel, int frameNo, byte[] data) {
        audioCount++;
        if (frameNo != 0 && audioFrameNo + 1 != frameNo) {
            Log.e("wch", "audio frameNo not add one, last: " + audioFrameNo + " now" + frameNo);
        }
        audioFrameNo = frameNo;
    }

    @Override
    public void onStart() {
        // Refreshes the system-bar flags from the current orientation and registers for frame
        // callbacks only while the activity is started; onStop removes it again.
        super.onStart();
        updateOrientationUi();
        IPCameraManager.Holder.INSTANCE.audioListeners.add(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        IPCameraManager.Holder.INSTANCE.audioListeners.remove(this);
    }

    /**
     * Runs on the main thread after handleAudioFrame sees the last audio frame. If a next record
     * exists, the caches are cleared, the wait dialog shown and the loop restarted after 3 s, and
     * reconnectPending makes the next 207 result start that record; otherwise playback stops and
     * the highlight is removed. In both cases stopPlayback is sent for the current stream.
     */
    public void onLastFrame(byte[] data) throws Exception {
        if (!playNextRecord()) {
            playing = false;
            markFile = "";
            cancelDataDeal();
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.GONE);
            playing = true;
            reconnectPending = true;
            showWaitDialog();
            cancelDataDeal();
            startDataDealThread(3000);
        }
        updatePlayControls();
        adapter.currentSelection = markFile;
        adapter.notifyDataSetChanged();
        IPCameraManager.Holder.INSTANCE.stopPlayback(deviceId);
    }

    /**
     * Runs when the audio cache stayed empty. Near the end, within 250 frames of currentTotalFrame
     * (example: total 3600 gives 3350 and up), it moves to the next record like onLastFrame;
     * otherwise playback stops. With currentTotalFrame 0 the threshold is -250, so the near-end
     * branch is taken. The caller has already cleared the caches in the stop case.
     */
    public final void checkCacheTimeout() {
        Log.e(TAG, "cacheTimeout currentTotalFrame: " + currentTotalFrame);
        Log.e(TAG, "cacheTimeout currentFrameNo: " + currentFrameNo);
        boolean isLastFrame = currentFrameNo >= (currentTotalFrame - 1 - 249);
        if (isLastFrame) {
            Log.e(TAG, "isLastFrame2");
            if (!playNextRecord()) {
                playing = false;
                markFile = "";
            } else {
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.GONE);
                playing = true;
                reconnectPending = true;
                showWaitDialog();
                cancelDataDeal();
                startDataDealThread(3000);
            }
            updatePlayControls();
            adapter.currentSelection = markFile;
            adapter.notifyDataSetChanged();
            IPCameraManager.Holder.INSTANCE.stopPlayback(deviceId);
        } else {
            playing = false;
            markFile = "";
            updatePlayControls();
            adapter.currentSelection = markFile;
            adapter.notifyDataSetChanged();
            IPCameraManager.Holder.INSTANCE.stopPlayback(deviceId);
        }
    }

    /**
     * Requests up to three levels: the year's month values when none are cached (Calendar field 1
     * is YEAR), the hour bitmap of ymd and the minute list of ymdh. Each sets its pending key and
     * starts its timeout without checking for a request already in flight; the minute request also
     * shows the loading view.
     */
    public final void requestRecordDays() {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera != null && (camera.getRecordDayMap() == null || camera.getRecordDayMap().isEmpty())) {
            IPCameraManager.Holder.INSTANCE.getRecordDay(deviceId, Calendar.getInstance().get(1));
        }
        if (shouldRequestDay(ymd)) {
            pendingYmd = ymd;
            startDayTimeout();
            IPCameraManager.Holder.INSTANCE.getRecordHour(deviceId, ymd);
        }
        if (shouldRequestHour(ymd, ymdh)) {
            pendingYmdh = ymdh;
            startHourTimeout();
            showLoading();
            IPCameraManager.Holder.INSTANCE.getRecordMinute(deviceId, ymdh);
        }
    }

    /**
     * Today is always requested. Otherwise the day is requested when no month values are cached
     * for its year, or when its hour list is empty in the cache while the day's bit in the month
     * value is set. Example: day 5 tests bit 4, value 16.
     */
    public final boolean shouldRequestDay(String ymd) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera == null) {
            return false;
        }
        if (ymd.equals(todayKey())) {
            return true;
        }
        String[] ymdArray = ymd.split("_");
        int year = Integer.parseInt(ymdArray[0]);
        int month = Integer.parseInt(ymdArray[1]);
        int day = Integer.parseInt(ymdArray[2]);
        if (camera.getRecordDayMap() == null) {
            return true;
        }
        List<Integer> record = camera.getRecordDayMap().get(year);
        if (record == null || record.size() < 12) {
            return true;
        }
        // Bit (day - 1) of the month value marks a day with recordings
        int monthBitmap = record.get(month - 1);
        int dayBit = (int) Math.pow(2.0d, day - 1);
        // getRecordHour is expected to return a list here, as isEmpty() is called on it directly.
        return camera.getRecordHour(ymd).isEmpty() && (monthBitmap & dayBit) == dayBit;
    }

    /**
     * The current and previous wall-clock hours are always requested. Otherwise a request needs
     * cached hour flags and is sent when isMinRecordYMDH says so or when the hour is flagged 1 but
     * has no cached files.
     */
    public final boolean shouldRequestHour(String ymd, String ymdh) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera == null) {
            return false;
        }
        if (ymdh.equals(currentHourKey())) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        // One hour before now, computed on a Calendar so that at 00:30 the key becomes hour 23 of
        // the previous day.
        calendar.setTimeInMillis(System.currentTimeMillis() - 3600000);
        String previousHourKey = String.format("%d_%02d_%02d_%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY));
        if (ymdh.equals(previousHourKey)) {
            return true;
        }
        List<Integer> recordHours = camera.getRecordHour(ymd);
        if (recordHours == null || recordHours.isEmpty()) {
            return false;
        }
        if (camera.isMinRecordYMDH(ymd, ymdh)) {
            return true;
        }
        int hour = Integer.parseInt(ymdh.split("_")[3]);
        List<String> files = camera.getRecordList(ymdh);
        if (files.isEmpty() && recordHours.get(hour) == 1) {
            return true;
        }
        return false;
    }

    public final String currentHourKey() {
        // Calendar fields 1, 2, 5 and 11 are YEAR, MONTH, DAY_OF_MONTH and HOUR_OF_DAY; MONTH is
        // zero-based, hence the + 1. The key has the same layout as ymdh.
        int year = Calendar.getInstance().get(1);
        int month = Calendar.getInstance().get(2) + 1;
        int day = Calendar.getInstance().get(5);
        int hour = Calendar.getInstance().get(11);
        return String.format("%d_%02d_%02d_%02d",
                Integer.valueOf(year),
                Integer.valueOf(month),
                Integer.valueOf(day),
                Integer.valueOf(hour));
    }

    /**
     * Fires once after ten seconds on the main thread; the reply to the day request disposes it
     * first.
     */
    public final void startDayTimeout() {
        dayDisposable = Flowable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::retryDayRequest, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * On timeout the awaited day request is abandoned and the queued one, if any, is sent with a
     * new timeout.
     */
    public void retryDayRequest(Long tick) throws Exception {
        pendingYmd = "";
        dayDisposable = null;
        if (TextUtils.isEmpty(pendingDay)) {
            return;
        }
        pendingYmd = pendingDay;
        pendingDay = "";
        startDayTimeout();
        IPCameraManager.Holder.INSTANCE.getRecordHour(deviceId, pendingYmd);
    }

    public final void startHourTimeout() {
        hourDisposable = Flowable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::retryHourRequest, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * With nothing queued the list is rebuilt from the cache, which also removes the loading view
     * shown for the abandoned request.
     */
    public void retryHourRequest(Long tick) throws Exception {
        pendingYmdh = "";
        hourDisposable = null;
        if (TextUtils.isEmpty(pendingHour)) {
            refreshRecordList();
            return;
        }
        pendingYmdh = pendingHour;
        pendingHour = "";
        startHourTimeout();
        IPCameraManager.Holder.INSTANCE.getRecordMinute(deviceId, pendingYmdh);
    }

    /**
     * The dismiss listener is removed before dismissing, so closing the dialog here does not pause
     * playback. Also clears reconnectPending, so a 207 result arriving later does not restart
     * playback; dismissWaitDialogQuietly below differs only in leaving that flag alone.
     */
    public final void dismissWaitDialog() {
        if (!destroyed && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.setOnDismissListener(null);
            waitDialog.dismiss();
            updateOrientationUi();
        }
        if (waitDisposable != null && !waitDisposable.isDisposed()) {
            waitDisposable.dispose();
        }
        reconnectPending = false;
        waitDialog = null;
        waitDisposable = null;
    }

    public final void dismissWaitDialogQuietly() {
        if (!destroyed && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.setOnDismissListener(null);
            waitDialog.dismiss();
            updateOrientationUi();
        }
        if (waitDisposable != null && !waitDisposable.isDisposed()) {
            waitDisposable.dispose();
        }
        waitDialog = null;
        waitDisposable = null;
    }

    public final void showWaitDialog() {
        // The dialog and its dismiss listener are created only when none exists; the dismiss
        // methods set it to null, so the next show builds a new one. Its ten-second timer closes
        // it through dismissWaitDialog, which also clears reconnectPending.
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
            waitDialog.setCancelable(true);
            waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pausePlayback();
                    cancelDataDeal();
                }
            });
        }
        waitDialog.show();
        waitDisposable = Flowable.timer(10L,
                TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    waitDisposable = null;
                    dismissWaitDialog();
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    @Override
    public void onConnected(String deviceId) {
        // A successful connection allows one automatic reconnect again on the next disconnect.
        firstConnect = true;
        stopLoadingAnimation();
        // The player is restarted only if not muted.
        if (!muted) {
            audioPlayer.start();
        }
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutOffline.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(true);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(true);
        ((ActivityIpCameraPlaybackBinding) binding).cameraView.setZoomableWithoutReset(true);
        // Record lists are requested on connect only in portrait.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestRecordDays();
        }
    }

    @Override
    public void onOnlineChanged(String deviceId, boolean isOnline) {
        Log.e(TAG, "onlineStatus " + deviceId + " " + isOnline);
        // Decides from the manager's state: online shows the connect-error view because no session
        // exists yet, offline shows the offline view with its time. The touch layers follow the
        // isOnline argument.
        if (IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            ((ActivityIpCameraPlaybackBinding) binding).layoutOffline.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).ivPause.setVisibility(View.GONE);
        } else {
            stopLoadingAnimation();
            ((ActivityIpCameraPlaybackBinding) binding).layoutOffline.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.VISIBLE);
            String offlineTime = IPCameraManager.Holder.INSTANCE.getOfflineTime(this.deviceId);
            ((ActivityIpCameraPlaybackBinding) binding).tvOfflineTime.setText(getString(2131821065, offlineTime));
        }
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(isOnline);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(isOnline);
    }

    @Override
    public void onConnectFailed(String deviceId) {
        Log.e(TAG, "onConnectFailed " + deviceId);
        stopLoadingAnimation();
        // When the device is offline only the spinner is stopped; the offline view from
        // onOnlineChanged stays.
        if (!IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            return;
        }
        ((ActivityIpCameraPlaybackBinding) binding).tvConnectState.setText(2131820782);
        ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(false);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(false);
    }

    @Override
    public void onDisconnected(String deviceId) {
        Log.e(TAG, "onDisconnected " + deviceId);
        // Playback loop, spinner and wait dialog are stopped first, whatever the online state.
        cancelDataDeal();
        stopLoadingAnimation();
        dismissWaitDialog();
        if (!IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            return;
        }
        // The first disconnect after a connection reconnects by itself with the spinner; a second
        // shows the disconnected text and clears the player image.
        if (firstConnect) {
            firstConnect = false;
            startLoadingAnimation();
            IPCameraManager.Holder.INSTANCE.connect(this.deviceId);
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).tvConnectState.setText(2131820783);
            ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).cameraView.setImageBitmap(null);
        }
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerMask.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).ivPause.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListMask.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutPlayerTouch.setEnabled(false);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListTouch.setEnabled(false);
        // Queued and awaited request keys are dropped so replies to the old session do not chain
        // new requests, and the selection, frame counters and progress start from zero.
        pendingHour = "";
        pendingDay = "";
        pendingYmdh = "";
        pendingYmd = "";
        markFile = "";
        file = "";
        adapter.currentSelection = "";
        adapter.notifyDataSetChanged();
        currentTotalFrame = 0;
        currentFrameNo = 0;
        ((ActivityIpCameraPlaybackBinding) binding).progressBar.setProgress(0);
    }

    public final void startLoadingAnimation() {
        // The spinner drawable is created once and reused.
        if (loadingDrawable == null) {
            loadingDrawable = new SpinnerDrawable(this);
            ((ActivityIpCameraPlaybackBinding) binding).ivConnecting.setImageDrawable(loadingDrawable);
        }
        ((ActivityIpCameraPlaybackBinding) binding).layoutConnectError.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).ivConnecting.setVisibility(View.VISIBLE);
        loadingDrawable.start();
    }

    public final void stopLoadingAnimation() {
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
        }
        ((ActivityIpCameraPlaybackBinding) binding).ivConnecting.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the list from the cache for ymdh; a missing camera or list counts as empty. It also
     * leaves selection mode, clears selections and the loading view, and keeps the playing
     * highlight from markFile.
     */
    public final void refreshRecordList() {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        List<String> records = null;
        if (camera != null) {
            records = camera.getRecordList(ymdh);
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        ((ActivityIpCameraPlaybackBinding) binding).ivEdit.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutEditBar.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).tvCancel.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).ivSelectAll.setSelected(false);
        if (records.isEmpty()) {
            ((ActivityIpCameraPlaybackBinding) binding).recyclerView.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutEmpty.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).tvListHint.setText(2131821114);
        } else {
            ((ActivityIpCameraPlaybackBinding) binding).recyclerView.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutEmpty.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).tvListHint.setText(2131821097);
        }
        ((ActivityIpCameraPlaybackBinding) binding).layoutListLoading.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).ivListLoading.clearAnimation();
        adapter.currentSelection = markFile;
        adapter.inSelectionMode = false;
        adapter.selectedItems.clear();
        adapter.items.clear();
        adapter.items.addAll(records);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and the empty view behind a rotating loading image; refreshRecordList is what
     * hides it again.
     */
    public final void showLoading() {
        ((ActivityIpCameraPlaybackBinding) binding).recyclerView.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutEmpty.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutListLoading.setVisibility(View.VISIBLE);
        Animation loadingAnim = AnimationUtils.loadAnimation(this, 2130771982);
        loadingAnim.setInterpolator(new LinearInterpolator());
        ((ActivityIpCameraPlaybackBinding) binding).ivListLoading.startAnimation(loadingAnim);
    }

    public final void enterEditMode() {
        adapter.inSelectionMode = true;
        adapter.notifyDataSetChanged();
        ((ActivityIpCameraPlaybackBinding) binding).ivEdit.setVisibility(View.GONE);
        ((ActivityIpCameraPlaybackBinding) binding).layoutEditBar.setVisibility(View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).tvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only on the confirm button. Deletion is refused with a toast when the selection holds
     * the highlighted playing file; if it holds the chosen but not highlighted file, the player is
     * reset. The files are then deleted on the camera and from the cached list for ymd and ymdh,
     * and the list is rebuilt.
     */
    public void onRemoveConfirmed(View view) {
        if (view.getId() == R.id.tv_confirm) {
            List<String> selections = adapter.getSelectedItems();
            String currentPlaying = adapter.currentSelection;
            if (selections.contains(currentPlaying)) {
                showShortToast(2131820689);
                return;
            }
            if (selections.contains(file)) {
                file = "";
                playing = true;
                updatePlayControls();
                ((ActivityIpCameraPlaybackBinding) binding).layoutPlayHint.setVisibility(View.VISIBLE);
                ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.GONE);
                ((ActivityIpCameraPlaybackBinding) binding).cameraView.setImageBitmap(null);
            }
            IPCameraManager.getInstance().deleteRecordFile(deviceId, selections, selections.size());
            IPCamera camera = IPCameraManager.getInstance().getCamera(deviceId);
            if (camera != null) {
                camera.removeRecordList(ymd, ymdh, selections);
            }
            refreshRecordList();
        }
    }

    @Override
    public void onClick(View v) {
        // In landscape, back returns to portrait instead of finishing.
        if (v.getId() == R.id.iv_back) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            finish();
            return;
        }
        // Play and pause share one handler that toggles on playing. Both need a connection and a
        // chosen file, otherwise the click does nothing.
        if (v.getId() == R.id.iv_play || v.getId() == R.id.iv_pause) {
            if (!playing) {
                // Starts reading on CHANNEL3 and sends the playback command, highlights the file,
                // shows the wait dialog and restarts the draining loop after 3 s with empty
                // caches.
                if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId) && !TextUtils.isEmpty(file)) {
                    IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                    P2PClient.getInstance().startReadData(deviceId, new VideoReadTask(deviceId, P2PChannel.CHANNEL3, manager));
                    manager.sendPacket(deviceId, CommandUtil.buildPlaybackCommand(deviceId, file, 1, 1, 1, ymd, manager.getNextSeq()));
                    playing = true;
                    updatePlayControls();
                    showWaitDialog();
                    markFile = file;
                    adapter.currentSelection = markFile;
                    adapter.notifyDataSetChanged();
                    cancelDataDeal();
                    startDataDealThread(3000);
                    audioPlayer.start();
                    return;
                }
                return;
            }
            // Sends the playback command in its stop form and stops reading CHANNEL3; the
            // highlight is removed and the caches cleared, while file is kept for the next play.
            if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId) && !TextUtils.isEmpty(file)) {
                IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                manager.sendPacket(deviceId, CommandUtil.buildPlaybackCommand(deviceId, file, 2, -1, -1, null, (byte) 0));
                P2PClient.getInstance().stopReadData(deviceId, P2PChannel.CHANNEL3);
                playing = false;
                updatePlayControls();
                markFile = "";
                adapter.currentSelection = "";
                adapter.notifyDataSetChanged();
                cancelDataDeal();
            }
        } else if (v.getId() == R.id.tv_reconnect) {
            startLoadingAnimation();
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        } else if (v.getId() == R.id.iv_fullscreen) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.iv_mute) {
            // Unmuting asks for audio focus before restarting the player.
            muted = !muted;
            ((ActivityIpCameraPlaybackBinding) binding).ivMute.setImageResource(muted ? 2131623970 : 2131623982);
            if (muted) {
                audioPlayer.stop();
            } else {
                AudioFocusManager.getInstance().requestFocus(true);
                audioPlayer.start();
            }
        } else if (v.getId() == R.id.iv_edit) {
            enterEditMode();
        } else if (v.getId() == R.id.tv_cancel) {
            ((ActivityIpCameraPlaybackBinding) binding).ivEdit.setVisibility(View.VISIBLE);
            ((ActivityIpCameraPlaybackBinding) binding).layoutEditBar.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).tvCancel.setVisibility(View.GONE);
            ((ActivityIpCameraPlaybackBinding) binding).ivSelectAll.setSelected(false);
            adapter.inSelectionMode = false;
            adapter.notifyDataSetChanged();
            adapter.setAllSelected(false);
        } else if (v.getId() == R.id.iv_select_all) {
            ((ActivityIpCameraPlaybackBinding) binding).ivSelectAll
                    .setSelected(!((ActivityIpCameraPlaybackBinding) binding).ivSelectAll.isSelected());
            adapter.setAllSelected(((ActivityIpCameraPlaybackBinding) binding).ivSelectAll.isSelected());
        } else if (v.getId() == R.id.tv_date || v.getId() == R.id.iv_calendar) {
            // Opens the calendar on the displayed day parsed from ymd.
            String[] ymdArray = ymd.split("_");
            int year = Integer.parseInt(ymdArray[0]);
            int month = Integer.parseInt(ymdArray[1]);
            int day = Integer.parseInt(ymdArray[2]);
            CalendarDialog dialog = new CalendarDialog(deviceId, year, month, day);
            dialog.fromPlayback = true;
            dialog.listener = new PlaybackCalendarListener(this);
            dialog.show(getSupportFragmentManager());
        } else if (v.getId() == R.id.iv_remove) {
            // Deletion needs between one and six selected files; outside that range a toast is
            // shown.
            if (adapter.selectedItems.size() == 0) {
                showShortToast(2131821107);
                return;
            } else if (adapter.selectedItems.size() > 6) {
                showShortToast(2131820778);
                return;
            } else {
                BaseDialog removeDialog = new RemoveVideoDialog();
                removeDialog.setOnClickListener(this::onRemoveConfirmed);
                removeDialog.show(getSupportFragmentManager());
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // EVENT_APP_STOP pauses playback and clears the caches. The second condition holds exactly
        // when the message is EVENT_AUDIOFOCUS_LOSS, which mutes and stops the player;
        // EVENT_AUDIOFOCUS_GAIN changes nothing.
        if ("EVENT_APP_STOP".equals(event.getMessage())) {
            pausePlayback();
            cancelDataDeal();
        } else if (!"EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())
                && "EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            muted = true;
            ((ActivityIpCameraPlaybackBinding) binding).ivMute.setImageResource(2131623970);
            audioPlayer.stop();
        }
    }

    public final void updateOrientationUi() {
        // Landscape hides the status and navigation bars in sticky immersive mode; portrait keeps
        // the bars but lays content out behind them, which the top-bar padding in initViews makes
        // up for.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys must match those read in initViews.
        outState.putByteArray("INTENT_BITMAP_DATA", coverBitmapData);
        outState.putBoolean("INTENT_MUTE", muted);
        outState.putString("EXTRA_DATE", date);
        outState.putString("EXTRA_YMD", ymd);
        outState.putString("EXTRA_YMDH", ymdh);
        outState.putString("EXTRA_FILE", file);
        outState.putString("EXTRA_MARK_FILE", markFile);
        outState.putBoolean("EXTRA_PLAY", playing);
        outState.putInt("EXTRA_FRAME_NO", currentFrameNo);
        outState.putInt("EXTRA_TOTAL_FRAME", currentTotalFrame);
        outState.putInt("EXTRA_BASE_TIMESTAMP", baseTimestamp);
        outState.putInt("EXTRA_TIMESTAMP", timestamp);
        outState.putString("EXTRA_PLAY_YMD", playYmd);
        outState.putString("EXTRA_PLAY_YMDH", playYmdh);
        outState.putInt("EXTRA_PLAY_POSITION", playPosition);
        outState.putBoolean("EXTRA_IN_CACHE", dataDealRunning);
        // Kept so that pausePlayback can write EXTRA_PLAY false into this bundle later.
        savedState = outState;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Only disposes the loop; unlike cancelDataDeal it leaves dataDealRunning and the caches
        // as they are.
        cancelDataDealKeepParams();
        if (dayDisposable != null && !dayDisposable.isDisposed()) {
            dayDisposable.dispose();
        }
        dayDisposable = null;
        if (hourDisposable != null && !hourDisposable.isDisposed()) {
            hourDisposable.dispose();
        }
        hourDisposable = null;
        audioPlayer.stop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Playback is stopped and the caches cleared after the finish request.
        super.finish();
        pausePlayback();
        cancelDataDeal();
    }

    /**
     * UI and highlight are reset only when playing; stopPlayback and stopping the player happen in
     * every case.
     */
    public final void pausePlayback() {
        if (playing) {
            playing = false;
            if (savedState != null) {
                savedState.putBoolean("EXTRA_PLAY", false);
            }
            updatePlayControls();
            dismissWaitDialog();
            markFile = "";
            adapter.currentSelection = "";
            adapter.notifyDataSetChanged();
        }
        IPCameraManager.Holder.INSTANCE.stopPlayback(deviceId);
        audioPlayer.stop();
    }

    public final void updatePlayControls() {
        ((ActivityIpCameraPlaybackBinding) binding).ivPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        ((ActivityIpCameraPlaybackBinding) binding).ivPause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs every 100 ms on the main thread. With audio waiting, the retry count is reset, the wait
     * dialog closed quietly, at most one video frame shown and up to five audio frames handled,
     * which is 50 audio frames per second. With the cache empty, near the end it stops at once;
     * otherwise it retries as described below.
     */
    public void dataDealTick(Long timestamp) throws Exception {
        if (IPCameraManager.Holder.INSTANCE.audioCache.size() != 0) {
            dataDealRetries = 0;
            dismissWaitDialogQuietly();
            AudioCacheBean audioCacheBean = IPCameraManager.Holder.INSTANCE.audioCache.peek();
            VideoCacheBean videoCacheBean = IPCameraManager.Holder.INSTANCE.videoCache.peek();
            if (audioCacheBean != null && videoCacheBean != null) {
                int audioTimestamp = audioCacheBean.getFrameNo();
                int videoTimestamp = videoCacheBean.getFrameNo();
                // One video frame per five audio frames
                if (audioTimestamp / 5 >= videoTimestamp) {
                    videoCacheBean = IPCameraManager.Holder.INSTANCE.videoCache.poll();
                    showVideoFrame(videoCacheBean);
                }
            }
            // More than five waiting frames take exactly five; five or fewer take all of them,
            // with the count read once before the loop.
            if (IPCameraManager.Holder.INSTANCE.audioCache.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    audioCacheBean = IPCameraManager.Holder.INSTANCE.audioCache.poll();
                    handleAudioFrame(audioCacheBean);
                }
            } else if (IPCameraManager.Holder.INSTANCE.audioCache.size() > 0) {
                for (int i2 = 0, n = IPCameraManager.Holder.INSTANCE.audioCache.size(); i2 < n; i2++) {
                    audioCacheBean = IPCameraManager.Holder.INSTANCE.audioCache.poll();
                    handleAudioFrame(audioCacheBean);
                }
            }
        } else {
            Log.e(TAG, "dataDealThread audio currentFrameNo: " + currentFrameNo);
            Log.e(TAG, "dataDealThread audio currentTotalFrame: " + currentTotalFrame);
            Log.e(TAG, "dataDealThread audioCount: " + audioCount);
            Log.e(TAG, "dataDealThread video currentFrameNo: " + videoFrameNo);
            Log.e(TAG, "dataDealThread video currentTotalFrame: " + (currentTotalFrame / 5));
            Log.e(TAG, "dataDealThread videoCount: " + videoCount);
            // Near the end the retries are skipped so the next record starts without waiting.
            if (isNearEnd()) {
                dataDealRetries = 3;
            }
            // An empty cache restarts the loop with a 3 s delay and counts one retry; on a fourth
            // consecutive empty tick, with the count at 3, playback is ended through
            // checkCacheTimeout.
            if (dataDealRetries >= 3) {
                dismissWaitDialogQuietly();
                cancelDataDeal();
                dataDealRetries = 0;
                checkCacheTimeout();
            } else {
                restartWaitDialog();
                cancelDataDealKeepParams();
                startDataDealThread(3000);
                dataDealRetries++;
            }
        }
    }

    /**
     * Stops the loop and clears the manager's audio and video caches, the counts and
     * dataDealRunning, so a new playback starts from an empty queue.
     */
    public final void cancelDataDeal() {
        Log.e(TAG, "cancelDataDeal");
        dataDealRunning = false;
        audioCount = 0;
        videoCount = 0;
        IPCameraManager.Holder.INSTANCE.audioCache.clear();
        IPCameraManager.Holder.INSTANCE.videoCache.clear();
        if (dataDealDisposable != null && !dataDealDisposable.isDisposed()) {
            dataDealDisposable.dispose();
        }
        dataDealDisposable = null;
    }

    /**
     * Only disposes the loop; caches, counts and dataDealRunning are left as they are.
     */
    public final void cancelDataDealKeepParams() {
        Log.e(TAG, "cancelDataDealWithoutResetParam");
        if (dataDealDisposable != null && !dataDealDisposable.isDisposed()) {
            dataDealDisposable.dispose();
        }
        dataDealDisposable = null;
    }

    public final void initLoadingView() {
        // Inflated once; the same view is moved onto whichever tab is selected.
        tabCustomView = LayoutInflater.from(this).inflate(2131493033, null, false);
        tabCustomView
                .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabTitleView = tabCustomView.findViewById(R.id.title);
    }

    /**
     * Emits about 2^31 ticks, the first after delay ms and then every 100 ms, handled on the main
     * thread; errors and completion are ignored. maxTimestamp is reset so the first frame updates
     * the clock again.
     */
    public final void startDataDealThread(int delay) {
        Log.e(TAG, "dataDealThread");
        maxTimestamp = 0;
        dataDealDisposable =
                Flowable.intervalRange(0L, 2147483647L,
                        delay,
                        100L,
                        TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::dataDealTick, error -> {
                        }, () -> {
                        }, FlowableInternalHelper.RequestMax.INSTANCE);
        dataDealRunning = true;
    }

    /**
     * The bytes at length - 7 and length - 6 are compared with 0xFF and 0xD9. A frame is reported
     * instead of decoded when either differs. Frames shorter than 7 bytes throw here. Only
     * frames that decode replace coverBitmapData, which is what a restore redraws.
     */
    public final void showVideoFrame(VideoCacheBean videoCacheBean) {
        videoCacheBean.getFrameNo();
        videoCacheBean.getTotalFrame();
        // The tick already runs on the main thread; observeOn posts the decoding to a later pass
        // of the main loop.
        Observable.just(
                videoCacheBean.getData()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bytes -> {
                    byte[] s = new byte[]{bytes[bytes.length - 7], bytes[bytes.length - 6]};
                    if ((s[0] & 0xFF) != 255 || (s[1] & 0xFF) != 217) {
                        AppLog.printBytes(s);
                    } else {
                        // Same size check and option choice as in the restore path of initViews.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOptions);
                        Bitmap bitmap;
                        if (boundsOptions.outWidth <= 320) {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, smallOptions);
                        } else {
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, largeOptions);
                        }
                        if (bitmap != null) {
                            coverBitmapData = bytes;
                            ((ActivityIpCameraPlaybackBinding) binding).cameraView.setImageBitmap(bitmap);
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * True within the last 250 audio frames of a known total. Example: total 3600 gives true from
     * frame 3350; a total of 0 always gives false.
     */
    public final boolean isNearEnd() {
        Log.e(TAG, "next currentTotalFrame: " + currentTotalFrame);
        Log.e(TAG, "next currentFrameNo: " + currentFrameNo);
        boolean isLastFrame = currentTotalFrame != 0 && currentFrameNo >= (currentTotalFrame - 1 - 249);
        if (isLastFrame) {
            Log.e(TAG, "next: ");
            return true;
        }
        return false;
    }

    public final void handleAudioFrame(AudioCacheBean audioCacheBean) {
        int frameNo = audioCacheBean.getFrameNo();
        byte[] data = audioCacheBean.getData();
        currentFrameNo = frameNo;

        // 通过 currentFrameNo和currentTotalFrame 计算 timestamp
        if (currentTotalFrame != 0) {
            float rate;
            // Short files are treated as 50 frames per second; from 2100 frames up, the total is
            // spread over 60 seconds. Example: total 3600 gives rate 60, so frame 1800 is 30 s
            // after baseTimestamp; total 1500 with frame 1000 gives 20 s.
            if (currentTotalFrame < 2100) {
                rate = 50.0F;
            } else {
                rate = currentTotalFrame / 60.0F;
            }
            timestamp = baseTimestamp + (int) Math.round(currentFrameNo / rate);
        } else {
            timestamp = baseTimestamp;
        }
        // The clock and progress bar change only when the whole-second timestamp grows.
        if (timestamp > maxTimestamp) {
            maxTimestamp = timestamp;
            Observable.just(data).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bytes -> {
                        // While under 150 frames, the progress maximum is set again and the wait
                        // dialog closed, for the start of each file.
                        if (currentFrameNo < 150) {
                            ((ActivityIpCameraPlaybackBinding) binding).progressBar.setMax(currentTotalFrame);
                            dismissWaitDialog();
                        }
                        ((ActivityIpCameraPlaybackBinding) binding).progressBar.setProgress(currentFrameNo);
                        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setVisibility(View.VISIBLE);
                        ((ActivityIpCameraPlaybackBinding) binding).tvPlayTime.setText(formatTimestamp());
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        // The last frame is total minus one: total 3600 ends at frame 3599. onLastFrame is posted
        // to the main thread.
        boolean isLastFrame = currentFrameNo >= (currentTotalFrame - 1) && currentTotalFrame > 0;
        if (isLastFrame) {
            Log.e(TAG, "isLastFrame");
            Log.e(TAG, "audio currentFrameNo: " + currentFrameNo);
            Log.e(TAG, "audio currentTotalFrame: " + currentTotalFrame);
            Log.e(TAG, "audioCount: " + audioCount);
            Log.e(TAG, "video currentFrameNo: " + videoFrameNo);
            Log.e(TAG, "video currentTotalFrame: " + (currentTotalFrame / 5));
            Log.e(TAG, "videoCount: " + videoCount);
            Observable.just(data).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLastFrame, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        // Muting skips only the sound; progress and the end check above still run.
        if (muted) {
            return;
        }
        // Samples are packed back as little-endian 16-bit values, two bytes each, and queued only
        // while the player is running.
        short[] audioData = PcmConverter.toShorts(data, data.length);
        byte[] byteData = new byte[audioData.length * 2];
        ByteBuffer.wrap(byteData)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer().put(audioData);
        if (audioPlayer.playing) {
            audioPlayer.pcmQueue.add(byteData);
        }
    }

    /**
     * Steps to the next file in the playing hour; past its end it moves to the first later hour of
     * the same day flagged 1 whose file list is cached, starting at its first file and selecting
     * its tab. It returns false without touching file when no such file exists; playPosition is
     * then left at 0. Example: three files with playPosition 2 move on to the next hour.
     */
    public final boolean playNextRecord() {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera == null) {
            return false;
        }
        List<Integer> recordHour = camera.getRecordHour(playYmd);
        if (recordHour == null || recordHour.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(playYmdh)) {
            return false;
        }
        List<String> fileList = camera.getRecordList(playYmdh);
        if (fileList == null || fileList.isEmpty()) {
            return false;
        }
        playPosition++;
        if (playPosition < fileList.size()) {
            file = fileList.get(playPosition);
            markFile = file;
            parseFrameTimestamp();
            ((ActivityIpCameraPlaybackBinding) binding).recyclerView.scrollToPosition(playPosition);
            return true;
        }
        playPosition = 0;
        String[] playYmdhArray = playYmdh.split("_");
        int nextHour = Integer.parseInt(playYmdhArray[3]) + 1;
        int foundHour = -1;

        for (int i = nextHour; i < recordHour.size(); i++) {
            if (recordHour.get(i) == 1) {
                foundHour = i;
                break;
            }
        }
        if (foundHour == -1) {
            return false;
        } else {
            String nextYmdh = playYmd + String.format("_%02d", foundHour);
            List<String> nextFileList = camera.getRecordList(nextYmdh);
            if (nextFileList == null || nextFileList.isEmpty()) {
                return false;
            }
            playYmdh = nextYmdh;
            file = nextFileList.get(playPosition);
            markFile = file;
            parseFrameTimestamp();
            int tabPos = Integer.parseInt(playYmdh.split("_")[3]);
            tabLayout.selectTab(tabLayout.getTabAt(tabPos));
            ((ActivityIpCameraPlaybackBinding) binding).recyclerView.scrollToPosition(0);
            return true;
        }
    }

    /**
     * Reads the first twelve characters of the file name as year, month, day, hour and minute in
     * the local time zone, seconds set to 0; the leftover milliseconds are dropped by dividing by
     * 1000. Shorter or empty names leave baseTimestamp unchanged.
     */
    public final void parseFrameTimestamp() {
        if (!TextUtils.isEmpty(file) && file.length() >= 12) {
            int year = Integer.parseInt(file.substring(0, 4));
            int monthIndex = Integer.parseInt(file.substring(4, 6)) - 1;
            int day = Integer.parseInt(file.substring(6, 8));
            int hour = Integer.parseInt(file.substring(8, 10));
            int minute = Integer.parseInt(file.substring(10, 12));
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthIndex, day, hour, minute, 0);
            baseTimestamp = (int) (calendar.getTimeInMillis() / 1000L);
        }
    }

    public final String formatTimestamp() {
        // A timestamp of 0 shows the current time instead; seconds are widened to long before
        // multiplying by 1000.
        if (timestamp != 0) {
            return dateFormat.format(new Date(timestamp * 1000L));
        }
        return dateFormat.format(new Date());
    }

    /**
     * Example: month 3, day 7 give year_03_07; the layout matches ymd.
     */
    public final String todayKey() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return String.format("%d_%02d_%02d", year, month, day);
    }
}
