/*
 * Plays videos from the app's Movies folder in VideoActivity under Robolectric, reaching the
 * activity the way a user does. open taps the first video cell in the Photos tab and replays the
 * captured intent. The player is the instance kept by ExoPlayerFactory's holder; dropSharedPlayer
 * releases and clears it after each test, so the next test starts without one. Playback only
 * advances while runUntil idles both the player's looper and the main looper, so state checks
 * follow a runUntil call.
 */
package com.quavidex.cvideo2.media;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.databinding.ActivityVideoBinding;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.device.activity.VideoActivity;
import com.quavidex.standin.api.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.device.media.AudioFocusManager;
import app.device.media.ExoPlayerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VideoActivity: a video tapped in the Photos tab plays in the shared ExoPlayer and pauses
 * when another app takes the audio focus; it turns with the phone without starting over; the
 * controls come back when it ends or fails, and a restart after the end prepares it again.
 * clip.mp4 is a 0.1 s MP4 with one MPEG-4 video sample; Robolectric has no decoder for it, so
 * the player plays it with the video track unselected.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {
    static ApiServer api;

    @BeforeClass
    public static void startApi() {
        api = ApiServer.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @After
    public void dropSharedPlayer() {
        // The factory keeps one player across activities. Releasing and nulling it after each test
        // stops a test from inheriting the previous test's player or media.
        ExoPlayerFactory factory = ExoPlayerFactory.PlayerFactoryHolder.instance;
        if (factory.exoPlayer != null) {
            factory.exoPlayer.release();
            factory.exoPlayer = null;
        }
    }

    /** Places the video, taps it in the Photos tab and starts the VideoActivity that asks for. */
    ActivityController<VideoActivity> open(File video) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.group_photo).performClick();
        // Idling lets the Photos tab's fragment transaction commit before the lookup by class-name
        // tag.
        ShadowLooper.idleMainLooper();
        PhotoFragment photos = (PhotoFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PhotoFragment.class.getName());
        RecyclerView grid = ((FragmentPhotoBinding) photos.binding).rvVideo;
        // Taps the first video cell by the same raw view id that PhotoTabTest.cell uses.
        grid.getChildAt(0).findViewById(2131296572).performClick();
        // Reuses PhotoTabTest.started, which skips other activities started in between, such as a
        // login screen.
        Intent started = PhotoTabTest.started(main, VideoActivity.class);
        // The activity receives a Uri under EXTRA_VIDEO_URI whose path is the placed file.
        assertEquals(video.getAbsolutePath(), ((Uri) started.getParcelableExtra("EXTRA_VIDEO_URI")).getPath());
        // setup runs create through resume, so playWhenReady is already set when the tests first
        // look at it.
        return Robolectric.buildActivity(VideoActivity.class, started).setup();
    }

    File place(String name, byte[] bytes) throws Exception {
        File movies = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File video = new File(movies, name);
        // Written into the folder the Photos tab lists. With one file there, it is the grid's
        // first cell.
        Files.write(video.toPath(), bytes);
        return video;
    }

    byte[] clip() throws Exception {
        // A missing resource gives a null stream and a NullPointerException here.
        try (InputStream in = getClass().getResourceAsStream("/media/clip.mp4")) {
            return in.readAllBytes();
        }
    }

    /**
     * Runs the player's thread and the main looper, 10 ms of clock a round, until the player is in
     * state or failed (its loader reads the file on a thread of its own: at most 10 s of waiting).
     */
    void runUntil(SimpleExoPlayer player, int state) {
        // The limit is wall-clock time, not a count of rounds, because the loader's own thread
        // runs outside Robolectric's control. The loop stops at the wanted state, at any player
        // error or after 10 s, so callers must assert the state themselves.
        long start = System.nanoTime();
        while (player.getPlaybackState() != state && player.getPlayerError() == null
                && System.nanoTime() - start < TimeUnit.SECONDS.toNanos(10)) {
            // Each round first runs the playback looper's queued work, then moves the main clock
            // 10 ms.
            shadowOf(player.getPlaybackLooper()).idle();
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void tappedVideoPlays() throws Exception {
        File video = place("record_1.mp4", clip());
        VideoActivity activity = open(video).get();
        SimpleExoPlayer player = activity.player;
        // The activity plays on the factory's shared instance, and the PlayerView shows that same
        // player.
        assertSame(ExoPlayerFactory.PlayerFactoryHolder.instance.exoPlayer, player);
        assertSame(player, ((ActivityVideoBinding) activity.binding).playerView.getPlayer());
        assertEquals(video.getAbsolutePath(), player.getCurrentMediaItem().playbackProperties.uri.getPath());
        assertTrue(player.getPlayWhenReady());
        runUntil(player, Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.getPlaybackState());

        // another app takes the audio focus the player asked for: playback pauses
        shadowOf(AudioFocusManager.audioManager).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        ShadowLooper.idleMainLooper();
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void endedVideoShowsControlsAndIsPreparedAgainOnRestart() throws Exception {
        ActivityController<VideoActivity> controller = open(place("record_1.mp4", clip()));
        SimpleExoPlayer player = controller.get().player;
        runUntil(player, Player.STATE_ENDED);
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
        assertEquals(View.VISIBLE, ((ActivityVideoBinding) controller.get().binding).controlView.getVisibility());

        // The activity goes to the background and comes back. The player is prepared again
        // (buffering) but does not resume playing by itself.
        controller.pause().stop().restart();
        assertFalse(player.getPlayWhenReady());
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
    }

    @Test
    public void failedPlaybackShowsControls() throws Exception {
        // Eight bytes that are not a playable file make the player fail, return to idle with an
        // error and show the controls.
        VideoActivity activity = open(place("record_1.mp4", new byte[]{1, 2, 3, 4, 5, 6, 7, 8})).get();
        runUntil(activity.player, Player.STATE_IDLE);
        assertNotNull(activity.player.getPlayerError());
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertEquals(View.VISIBLE, ((ActivityVideoBinding) activity.binding).controlView.getVisibility());
    }

    @Test
    public void sensorTurnsPlayerToLandscapeWithoutRestartAndTapLocksPortrait() throws Exception {
        ActivityController<VideoActivity> controller = open(place("record_1.mp4", clip()));
        VideoActivity activity = controller.get();
        runUntil(activity.player, Player.STATE_READY);

        // A sensor reading of 270 degrees makes the activity request landscape.
        activity.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // The new landscape configuration is delivered to the running activity. assertSame shows
        // it was not recreated, and the player is still ready.
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(Player.STATE_READY, activity.player.getPlaybackState());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ((ActivityVideoBinding) activity.binding).rootLayout.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.orientationListener.onOrientationChanged(260);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
