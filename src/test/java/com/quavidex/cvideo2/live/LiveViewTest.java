package com.quavidex.cvideo2.live;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.device.activity.IPCameraActivity;
import com.quavidex.cvideo2.device.weidge.WhiteControlView;
import com.quavidex.standin.camera.CameraDevice;
import com.quavidex.standin.camera.CameraStandIn;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static com.quavidex.cvideo2.live.LiveRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera's card opens the live view, which asks the stand-in for the stream with the stored
 * resolution and shows its frames and plays its audio; the PTZ pad, the siren and talk-back reach
 * the camera, a snapshot the Photos tab; a lost stream shows the disconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiveTestApplication.class)
public class LiveViewTest {

    @Before
    public void setUp() {
        LiveRig.start();
    }

    @After
    public void tearDown() {
        LiveRig.tearDown();
    }

    /** Opens the camera's live view by tapping its card in the device list. */
    static IPCameraActivity openFromCard(MainActivity main) {
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        RecyclerView list = fragment.binding.recyclerView;
        assertTrue(await(() -> list.getChildCount() > 0));
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        return LiveRig.follow(main);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void liveViewShowsFramesAndControlsReachTheCamera() {
        CameraDevice camera = CameraStandIn.add("QDXC-130001-LIVEA", false, "6666", true, "Yard");
        MMKV.defaultMMKV().encode("KEY_RESOLUTION:" + camera.did, 2);
        AtomicLong played = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener((track, audio, format) -> played.addAndGet(audio.length));
        MainActivity main = LiveRig.main("13900001301", camera);
        IPCameraActivity live = openFromCard(main);

        // the stream is asked for with the stored resolution and audio; its JPEGs reach the view, one after another
        assertTrue(await(() -> live.binding.cameraView.bitmap != null
                && live.binding.loadingLayout.getVisibility() == View.GONE));
        Bitmap first = live.binding.cameraView.bitmap;
        assertTrue(await(() -> live.binding.cameraView.bitmap != first));
        assertEquals(2, camera.streamVideo);
        assertEquals(1, camera.streamAudio);
        assertTrue(await(() -> played.get() > 0));

        // PTZ pad: a tap on the left of the pad moves one step left; holding its top moves up until released
        WhiteControlView pad = (WhiteControlView) live.binding.layoutYuntai.bottomView;
        touch(pad, MotionEvent.ACTION_DOWN, pad.centerX - pad.outerRadius * 0.7f, pad.centerY);
        touch(pad, MotionEvent.ACTION_UP, pad.centerX - pad.outerRadius * 0.7f, pad.centerY);
        assertTrue(await(() -> "left".equals(camera.ptzMove())));
        List<String> ptz = LiveRig.commands(camera, 103);
        assertTrue(ptz.get(ptz.size() - 1).contains("\"step\":1"));
        long down = System.currentTimeMillis();
        touch(pad, MotionEvent.ACTION_DOWN, pad.centerX, pad.centerY - pad.outerRadius * 0.7f);
        // the pad tells a hold from a tap by the wall-clock time between touch and release
        assertTrue(await(() -> "up".equals(camera.ptzMove()) && System.currentTimeMillis() - down > 200));
        touch(pad, MotionEvent.ACTION_UP, pad.centerX, pad.centerY - pad.outerRadius * 0.7f);
        assertTrue(await(() -> "stop".equals(camera.ptzMove())));

        // siren: set_warning on, with the 15 s countdown shown
        live.binding.layoutWarning.performClick();
        assertTrue(await(() -> camera.warning == 1));
        assertEquals(View.VISIBLE, live.binding.firstHighlightView.getVisibility());

        // talk-back: the microphone's audio goes to the camera on channel 3
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        live.binding.ivTalk.performClick();
        assertTrue(await(() -> camera.talking && camera.talkBytes > 0));
        live.binding.ivTalk.performClick();
        assertTrue(await(() -> !camera.talking));

        // snapshot: a JPEG in the app's Pictures folder, shown in the Photos tab
        live.binding.ivSnapshot.performClick();
        File[] shots = live.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, shots.length);
        ((ActivityMainBinding) main.binding).groupPhoto.performClick();
        await(() -> true);
        PhotoFragment photos = (PhotoFragment) main.getSupportFragmentManager().findFragmentByTag(PhotoFragment.class.getName());
        assertEquals(shots[0].getAbsolutePath(), photos.pics.get(0).getUri());
    }

    @Test
    public void lostStreamShowsDisconnect() {
        CameraDevice camera = CameraStandIn.add("QDXC-130002-LIVEB", false, "6666", true, "Porch");
        IPCameraActivity live = openFromCard(LiveRig.main("13900001302", camera));
        assertTrue(await(() -> live.binding.cameraView.bitmap != null));

        camera.setOnline(false);
        String lost = live.getString(R.string.device_disconnect);
        assertTrue(await(() -> live.binding.loadingLayout.getVisibility() == View.VISIBLE
                && lost.contentEquals(live.binding.tvState.getText())));
        assertTrue(!live.binding.ivTalk.isEnabled());
    }
}
