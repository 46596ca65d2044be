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
import app.device.media.VideoPlayerManager;
import c.g.a.b.e1.i_2;
import c.g.a.b.g1.f_2;
import c.g.a.b.g1.o;
import c.g.a.b.h1.c0;
import c.g.a.b.j0;
import c.g.a.b.l0;
import c.g.a.b.m0;
import c.g.a.b.p;
import c.g.a.b.s0;
import c.g.a.b.t0;
import c.g.a.b.u;
import c.g.a.b.u0.a_2;
import c.g.a.b.w;
import c.g.a.b.x;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.databinding.ActivityVideoBinding;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import d.a.h_2;
import d.a.q.b_2;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen player for the uri in EXTRA_VIDEO_URI. Callbacks it does not handle itself are
 * forwarded unchanged to l0 with this activity.
 */
public class VideoActivity extends BaseActivity implements m0.a_2 {

    public static final String TAG = VideoActivity.class.getSimpleName();
    public int currentOrientation;
    public OrientationEventListener orientationListener;
    public int pendingOrientation;
    /**
     * -1 means unlocked. Any other value makes applyOrientation and setRequestedOrientation2
     * ignore all requests.
     */
    public int lockedOrientation = -1;
    public Uri videoUri;
    public s0 player;
    public b_2 hideControlsTimer;

    /**
     * Same rule as setRequestedOrientation2: skipped when the orientation is unchanged or when
     * locked.
     */
    public static void applyOrientation(VideoActivity activity, int requestedOrientation) {
        if (activity.currentOrientation != requestedOrientation && activity.lockedOrientation == -1) {
            activity.currentOrientation = requestedOrientation;
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    public static void start(Activity activity, Uri videoUri) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("EXTRA_VIDEO_URI", videoUri);
        activity.startActivity(intent);
        // 0, 0 turns off the transition animation; finish does the same on exit.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates the layout and binds the required views; the id of the first missing one is reported
        View root = getLayoutInflater().inflate(2131492941, null, false);
        // missingId is updated before each lookup so the exception names the first view that was
        // not found.
        int missingId = 2131296332;
        View backView = root.findViewById(2131296332);
        if (backView != null) {
            missingId = 2131296536;
            ImageView coverImage = (ImageView) root.findViewById(2131296536);
            if (coverImage != null) {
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
        // Sets the start state the same way onConfigurationChanged does later: landscape hides
        // navigation and goes full screen, portrait clears both flags.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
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

        VideoPlayerManager manager = VideoPlayerManager.Holder.INSTANCE;
        // The player is built once and kept in VideoPlayerManager; later openings reuse it and
        // only set a new media source.
        if (manager.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            w renderersFactory = new w(this);
            u loadControl = new u();
            Looper looper = c0.s();
            final a_2.a_3 analyticsFactory = new a_2.a_3();
            f_2 bandwidthMeter;
            // The bandwidth meter is created once and shared
            synchronized (a.a.a.b.a_2.class) {
                // Checked under the class lock so two callers cannot both build one.
                if (a.a.a.b.a_2.e == null) {
                    o.a_2 builder = new o.a_2(this);
                    a.a.a.b.a_2.e = new o(builder.a, builder.b, builder.c_4, builder.d, builder.e);
                }
                bandwidthMeter = a.a.a.b.a_2.e;
            }
            s0 player = new s0(this, renderersFactory, trackSelector, loadControl, null, bandwidthMeter, analyticsFactory, looper);
            manager.exoPlayer = player;
            player.Q();
            player.c_4.p(0);
        }

        // The control view's own timeout is one hour (60 × 60 × 1000 = 3,600,000 ms), so hiding is
        // in practice driven by the 2-second timer in scheduleHideControls.
        player = manager.exoPlayer;

        ((ActivityVideoBinding) binding).playerView.setPlayer(player);

        ((ActivityVideoBinding) binding).controlView.setShowTimeoutMs(60 * 60 * 1000);
        ((ActivityVideoBinding) binding).controlView.setPlayer(player);

        // Set on every opening because the shared player may still hold the previous uri.
        player.J(VideoPlayerManager.Holder.INSTANCE.createMediaSource(this, videoUri));
        player.Q();
        player.c_4.h.addIfAbsent(new p.a_2(this));
        player.e(true);

        ((ActivityVideoBinding) binding).rootLayout.setOnClickListener(view -> {
            // In landscape a tap asks for portrait and then locks. The lock is set after the
            // request because setRequestedOrientation2 ignores requests once lockedOrientation is
            // not -1. In portrait a tap closes the screen.
            final int configurationOrientation = getResources().getConfiguration().orientation;
            if (configurationOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation2(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                lockedOrientation = pendingOrientation;
            } else if (configurationOrientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        });
        ((ActivityVideoBinding) binding).coverImage.setOnClickListener(view -> {
            // A tap shows hidden controls and starts the 2-second hide timer; a tap on visible
            // controls hides them at once.
            if (((ActivityVideoBinding) binding).controlView.getVisibility() == View.GONE) {
                ((ActivityVideoBinding) binding).controlView.q();
                scheduleHideControls();
            } else {
                ((ActivityVideoBinding) binding).controlView.g();
            }
        });

        // Disabled again in onDestroy.
        orientationListener = new VideoOrientationListener(this, this);
        orientationListener.enable();
    }

    /**
     * The earlier timer is disposed first, so each call restarts the 2-second window and only the
     * latest one hides the controls.
     */
    public final void scheduleHideControls() {
        if (hideControlsTimer != null) {
            hideControlsTimer.dispose();
        }
        hideControlsTimer = h_2.h(2L, TimeUnit.SECONDS)
                .d(d.a.p.a.a_2.a())
                .e(aLong -> {
                    ((ActivityVideoBinding) binding).controlView.g();
                }, d.a.t.b.a_2.e, d.a.t.b.a_2.c_4, d.a.t.b.a_2.d);
    }

    public final void setRequestedOrientation2(int requestedOrientation) {
        // Skipped when the orientation was already requested or while locked.
        if (currentOrientation == requestedOrientation || lockedOrientation != -1) {
            return;
        }
        currentOrientation = requestedOrientation;
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void z(j0 playbackParameters) {
        l0.c(this, playbackParameters);
    }

    @Override
    public void C(boolean isLoading) {
        l0.a(this, isLoading);
    }

    @Override
    public void f(boolean playWhenReady, int playbackState) {
        Log.e(TAG, "playWhenReady: " + playWhenReady);
        Log.e(TAG, "playbackState: " + playbackState);
        if (playWhenReady) {
            // Focus is requested whenever playWhenReady is true; a loss event is handled in
            // onCommonEvent.
            AudioFocusManager.getInstance().requestFocus(true);
        }
        // In state 3 the controls hide after 2 seconds; in any other state they stay shown.
        if (playbackState == 3) {
            scheduleHideControls();
        } else {
            ((ActivityVideoBinding) binding).controlView.q();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so every way of closing skips the exit animation, matching start.
        overridePendingTransition(0, 0);
    }

    @Override
    public void x(boolean isLooping) {
        l0.j(this, isLooping);
    }

    @Override
    public void c() {
        l0.i(this);
    }

    @Override
    public void m(int seeked) {
        l0.h(this, seeked);
    }

    @Override
    public void h(int reason) {
        l0.g(this, reason);
    }

    @Override
    public void e(int repeatMode) {
        l0.d(this, repeatMode);
    }

    @Override
    public void g(boolean shuffleModeEnabled) {
        l0.b(this, shuffleModeEnabled);
    }

    @Override
    public void n(x e) {
        l0.e(this, e);
    }

    @Override
    public void l(t0 timeline, @Nullable Object manifest, int reason) {
        l0.k(this, timeline, manifest, reason);
    }

    @Override
    public void u(TrackGroupArray trackGroups, i_2 trackSelections) {
        l0.l(this, trackGroups, trackSelections);
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        if ("EVENT_AUDIOFOCUS_GAIN".equals(event.getMessage())) {

        } else if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            if (player != null && player.G()) {
                player.e(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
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
        ((ActivityVideoBinding) binding).controlView.q();
        // Every rotation shows the controls and restarts the hide timer.
        scheduleHideControls();
    }

    @Override
    public void onDestroy() {
        // The player stays in VideoPlayerManager for reuse; this activity removes itself as
        // listener and drops only its own reference.
        if (player != null) {
            player.Q();
            player.c_4.z(this);
            if (player.G()) {
                player.e(false);
            }
            player = null;
        }
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When m() reports 4, e(false) is called and the media source is set again from videoUri.
        if (player.m() == 4) {
            player.e(false);
            player.J(VideoPlayerManager.Holder.INSTANCE.createMediaSource(this, videoUri));
        }
    }
}
