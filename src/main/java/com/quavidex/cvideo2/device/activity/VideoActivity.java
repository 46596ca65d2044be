/*
 * Plays one video uri full screen on an ExoPlayer that ExoPlayerFactory keeps, so one player
 * instance is shared across openings of this screen. initViews sets window flags for the current
 * orientation, binds the shared player to the PlayerView and PlayerControlView, prepares a media
 * source for EXTRA_VIDEO_URI and starts playback. Player state changes and configuration changes
 * show the controls, and scheduleHideControls hides them after 2 seconds; taps on the cover toggle
 * them. Orientation requests go through setOrientation or applyOrientation, guarded by
 * currentOrientation and lockedOrientation. onDestroy unhooks and pauses the player without
 * releasing it, and onStart prepares it again after playback state 4.
 */
package com.quavidex.cvideo2.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.device.call.VideoOrientationListener;
import app.device.media.AudioFocusManager;
import app.device.media.ExoPlayerFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen player for the uri in EXTRA_VIDEO_URI. Callbacks it does not handle itself are
 * forwarded unchanged to the listener's default methods.
 */
public class VideoActivity extends BaseActivity implements Player.EventListener {

    public static final String TAG = VideoActivity.class.getSimpleName();
    /**
     * Last orientation passed to setRequestedOrientation, seeded in initViews from the
     * configuration; requests equal to it are skipped.
     */
    public int currentOrientation;
    /**
     * Enabled at the end of initViews and disabled in onDestroy.
     */
    public OrientationEventListener orientationListener;
    /**
     * Copied into lockedOrientation after a landscape tap; any copied value other than -1 then
     * locks orientation.
     */
    public int pendingOrientation;
    /**
     * -1 means unlocked. Any other value makes applyOrientation and setOrientation
     * ignore all requests.
     */
    public int lockedOrientation = -1;
    /**
     * Kept so onStart can build a fresh media source for the same video.
     */
    public Uri videoUri;
    /**
     * Same object as ExoPlayerFactory's exoPlayer; onDestroy sets this field to null while the
     * factory keeps its reference.
     */
    public SimpleExoPlayer player;
    /**
     * Only the newest timer is kept, because scheduleHideControls disposes the previous one.
     */
    public Disposable hideControlsTimer;

    /**
     * Same rule as setOrientation: skipped when the orientation is unchanged or when
     * locked.
     */
    public static void applyOrientation(VideoActivity activity, int requestedOrientation) {
        // Example: with currentOrientation landscape and lockedOrientation -1, a portrait request
        // is stored and applied. Repeating that request changes nothing, and once locked no
        // request passes.
        if (activity.currentOrientation != requestedOrientation && activity.lockedOrientation == -1) {
            activity.currentOrientation = requestedOrientation;
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * A 0,0 transition opens the screen without animation; finish does the same on close.
     */
    public static void start(Activity activity, Uri videoUri) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("EXTRA_VIDEO_URI", videoUri);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates the layout and binds the required views; the id of the first missing one is reported
        View root = getLayoutInflater().inflate(2131492941, null, false);
        int missingId = 2131296332;
        View backView = root.findViewById(2131296332);
        if (backView != null) {
            missingId = 2131296536;
            ImageView coverImage = (ImageView) root.findViewById(2131296536);
            if (coverImage != null) {
                // The root view is cast to FrameLayout, so a layout whose root is another type
                // fails here with ClassCastException rather than with the missing-view error.
                FrameLayout frameLayout = (FrameLayout) root;
                missingId = 2131296766;
                PlayerControlView controlView = (PlayerControlView) root.findViewById(2131296766);
                if (controlView != null) {
                    missingId = 2131296767;
                    PlayerView playerView = (PlayerView) root.findViewById(2131296767);
                    if (playerView != null) {
                        return new ActivityVideoBinding(frameLayout, backView, coverImage, frameLayout, controlView, playerView);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        initStatusBar();

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Only landscape and portrait are handled; for any other configuration orientation,
        // currentOrientation and the window are left as they are.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // Landscape hides the navigation bar, goes fullscreen and lets content draw past the
            // window limits; the portrait branch clears the fullscreen and no-limits flags.
            attrs.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        videoUri = getIntent().getParcelableExtra("EXTRA_VIDEO_URI");

        ExoPlayerFactory manager = ExoPlayerFactory.PlayerFactoryHolder.instance;
        // The player is built once and kept in ExoPlayerFactory; later openings reuse it and
        // only set a new media source.
        if (manager.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            Looper looper = Util.getCurrentOrMainLooper();
            // The bandwidth meter is created once and shared
            BandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
            SimpleExoPlayer player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                    .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).setLooper(looper).build();
            manager.exoPlayer = player;
            // Repeat mode is set only when the player is created; a reused player keeps whatever
            // mode it already has.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
        }

        player = manager.exoPlayer;

        ((ActivityVideoBinding) binding).playerView.setPlayer(player);

        ((ActivityVideoBinding) binding).controlView.setShowTimeoutMs(60 * 60 * 1000);
        ((ActivityVideoBinding) binding).controlView.setPlayer(player);

        // The control view's show timeout of 60*60*1000 = 3,600,000 ms keeps it from hiding by
        // itself in practice, so hiding comes from scheduleHideControls. Preparing a new source on
        // a reused player replaces whatever it played before.
        player.prepare(ExoPlayerFactory.PlayerFactoryHolder.instance.createMediaSource(this, videoUri));
        player.addListener(this);
        // The listener is added before playWhenReady is set, so the state change that follows
        // reaches onPlayerStateChanged, which requests audio focus.
        player.setPlayWhenReady(true);

        ((ActivityVideoBinding) binding).rootLayout.setOnClickListener(view -> {
            // In landscape a tap asks for portrait and then locks. The lock is set after the
            // request because setOrientation ignores requests once lockedOrientation is
            // not -1. In portrait a tap closes the screen.
            final int configurationOrientation = getResources().getConfiguration().orientation;
            if (configurationOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                lockedOrientation = pendingOrientation;
            } else if (configurationOrientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        });
        ((ActivityVideoBinding) binding).coverImage.setOnClickListener(view -> {
            // A tap on the cover shows hidden controls for 2 seconds; any visibility other than
            // GONE counts as shown and hides them.
            if (((ActivityVideoBinding) binding).controlView.getVisibility() == View.GONE) {
                ((ActivityVideoBinding) binding).controlView.show();
                scheduleHideControls();
            } else {
                ((ActivityVideoBinding) binding).controlView.hide();
            }
        });

        orientationListener = new VideoOrientationListener(this, this);
        orientationListener.enable();
    }

    /**
     * Each call restarts a 2-second countdown because the earlier timer is disposed first, so a
     * burst of calls hides the controls 2 seconds after the last one.
     */
    public final void scheduleHideControls() {
        if (hideControlsTimer != null) {
            hideControlsTimer.dispose();
        }
        hideControlsTimer = Observable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ((ActivityVideoBinding) binding).controlView.hide();
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Called from the root tap just before the lock is set; nothing in this class sets
     * lockedOrientation back to -1, so after that every request is dropped.
     */
    public final void setOrientation(int requestedOrientation) {
        if (currentOrientation == requestedOrientation || lockedOrientation != -1) {
            return;
        }
        currentOrientation = requestedOrientation;
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "playWhenReady: " + playWhenReady);
        Log.e(TAG, "playbackState: " + playbackState);
        // Focus is requested on every state change while playWhenReady is true, not only when
        // playback first starts; a later EVENT_AUDIOFOCUS_LOSS is handled in onCommonEvent.
        if (playWhenReady) {
            AudioFocusManager.getInstance().requestFocus(true);
        }
        // In state 3 the controls hide after 2 seconds; in every other state they are shown and,
        // given the hour-long show timeout, stay up.
        if (playbackState == 3) {
            scheduleHideControls();
        } else {
            ((ActivityVideoBinding) binding).controlView.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing animation is suppressed as well, matching
        // start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onIsPlayingChanged(boolean isLooping) {
        Player.EventListener.super.onIsPlayingChanged(isLooping);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int seeked) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(seeked);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Player.EventListener.super.onPlayerError(e);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Regaining focus does nothing, so playback paused on a loss stays paused.
        if ("EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())) {

        } else if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            // Pauses only when playWhenReady is set, which leaves an already paused player
            // untouched.
            if (player != null && player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Sets the same window flags as initViews, except that here every non-landscape
        // orientation takes the portrait branch; currentOrientation is not updated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ((ActivityVideoBinding) binding).controlView.show();
        // Each configuration change shows the controls and starts the 2-second hide timer.
        scheduleHideControls();
    }

    @Override
    public void onDestroy() {
        // The player stays in ExoPlayerFactory for reuse; this activity removes itself as
        // listener and drops only its own reference.
        if (player != null) {
            // Removing the listener and detaching both views stops callbacks into this destroyed
            // activity and frees the shared player for the next one to attach.
            player.removeListener(this);
            ((ActivityVideoBinding) binding).playerView.setPlayer(null);
            ((ActivityVideoBinding) binding).controlView.setPlayer(null);
            // Pausing keeps the shared player from going on playing with no screen attached.
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
            player = null;
        }
        // Stops orientation callbacks once the activity is gone.
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When getPlaybackState() reports 4, setPlayWhenReady(false) is called and the media source is set again from videoUri.
        if (player.getPlaybackState() == 4) {
            player.setPlayWhenReady(false);
            // Because the new source comes from the same videoUri and playWhenReady is false, the
            // video is ready again from the start but stays paused.
            player.prepare(ExoPlayerFactory.PlayerFactoryHolder.instance.createMediaSource(this, videoUri));
        }
    }
}
