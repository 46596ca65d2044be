package com.quavidex.cvideo2.push;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.p2p.P2PClient;
import com.p2p.pppp_api.PPCS_APIs;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.activity.SplashActivity;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.databinding.ActivityAnswerBinding;
import com.quavidex.cvideo2.device.activity.AnswerActivity;
import com.quavidex.cvideo2.device.activity.RingActivity;
import com.quavidex.standin.push.PushStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import app.common.data.IPCameraManager;
import app.common.util.file.FileUtils;
import app.db.DbManager;
import app.device.media.MediaPlayerHolder;
import app.device.media.PcmConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A doorbell ring pushed to the app (a tapped notification, or to the running app) opens the
 * ring screen with the ringtone; answering opens the call with the doorbell's live frames and talk-back through the voice
 * changer; the window, the ringtone and the call end as the code sets them.
 */
@RunWith(RobolectricTestRunner.class)
public class RingJobTest {

    PushFixture fx;
    Application app;
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void setUp() {
        fx = new PushFixture();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Frames only when the test moves the clock: the ring and loading animations repeat forever.
        ShadowChoreographer.setPaused(true);
        // The host's media player plays the ringtone (res/raw/ring, a 1 s sound).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** MainActivity from the intent, once it has listed the devices (and subscribed the doorbell). */
    void startMain(Intent intent) {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        fx.until(() -> IPCameraManager.getInstance().cameras.size() == 2);
    }

    @After
    public void tearDown() {
        // The app closes: MainActivity ends the P2P sessions and clears the device lists.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
        fx.close();
    }

    /** The ring screen the running app starts for a press of the doorbell's button. */
    RingActivity ring() {
        startMain(new Intent(app, MainActivity.class));
        PushStandIn.listen();
        fx.doorbell.ring();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fx.doorbell.did, intent.getStringExtra("EXTRA_DID"));
        return Robolectric.buildActivity(RingActivity.class, intent).setup().get();
    }

    @Test
    public void ringIsAnsweredWithLiveFramesAndVoiceChangedTalk() {
        // The microphone: a 1 kHz tone at 8 kHz, delivered in real time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                ByteBuffer pcm = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < size / 2; i++, sample++) {
                    pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 1000 * sample / 8000.0)));
                }
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The doorbell rings while the app is not running: the user taps the push notification.
        Intent launch = PushStandIn.launchIntent(app,
                PushStandIn.payload(fx.doorbell.did, 1, System.currentTimeMillis(), fx.doorbell.battery));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        startMain(shadowOf(splash).getNextStartedActivity());
        Intent ringing = shadowOf(main).getNextStartedActivity();
        assertEquals(fx.doorbell.did, ringing.getStringExtra("EXTRA_DID"));
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, ringing).setup().get();
        assertTrue(MediaPlayerHolder.getInstance().mediaPlayer.isPlaying());
        ring.findViewById(R.id.type_two_answer_text).performClick();
        assertNull(MediaPlayerHolder.getInstance().mediaPlayer);
        assertTrue(ring.isFinishing());
        Intent intent = shadowOf(ring).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("EXTRA_ANSWER_TYPE", 0));
        ActivityController<AnswerActivity> call = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        AnswerActivity answer = call.get();
        ActivityAnswerBinding views = (ActivityAnswerBinding) answer.binding;
        fx.until(() -> views.cameraView.bitmap != null && fx.doorbell.talking);
        assertEquals(android.view.View.GONE, views.loadingLayout.getVisibility());
        assertTrue(views.timeText.getText().toString().matches("00:\\d\\d:\\d\\d"));

        // The voice changer: from now on the tone goes out about 5 semitones lower (1000 Hz -> 749 Hz).
        answer.findViewById(R.id.layout_rotate).performClick();
        int from;
        synchronized (fx.doorbell.talkData) {
            from = fx.doorbell.talkData.size();
        }
        fx.until(() -> fx.doorbell.talkData.size() > from + 12000);
        double hz = frequency(fx.doorbell.talkData.toByteArray(), from);
        assertTrue("talk at " + hz + " Hz", hz > 700 && hz < 850);

        // Hang up: the call screen closes, keeps the last frame shown as the doorbell's cover and
        // disconnects. (The display draws the frame; Robolectric draws nothing by itself.)
        views.cameraView.draw(new Canvas(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)));
        answer.findViewById(R.id.layout_return).performClick();
        assertTrue(answer.isFinishing());
        call.pause().stop().destroy();
        assertNotNull(FileUtils.getCoverUrl(fx.doorbell.did));
        assertNull(P2PClient.getInstance().connectionMap.get(fx.doorbell.did));
    }

    @Test
    public void staleRepeatedOrBackgroundRingsOpenNoRingScreen() {
        startMain(new Intent(app, MainActivity.class));
        long now = System.currentTimeMillis();
        // 20 s old: pushed to the running app it is dropped; tapped in the shade it is stored and
        // the message tab opens.
        String stale = PushStandIn.payload(fx.doorbell.did, 1, now - 20000, 80);
        assertTrue(PushStandIn.ring(fx.doorbell.did, "", stale));
        assertNull(shadowOf(main).getNextStartedActivity());
        PushStandIn.click(app, stale);
        mainController.newIntent(shadowOf(app).getNextStartedActivity());
        fx.until(() -> main.currentFragment instanceof MessageFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, DbManager.getInstance().messageDao.count());
        // While the app is in the background a ring is dropped.
        String fresh = PushStandIn.payload(fx.doorbell.did, 1, now, 80);
        mainController.pause();
        PushStandIn.ring(fx.doorbell.did, "", fresh);
        assertNull(shadowOf(main).getNextStartedActivity());
        mainController.resume();
        // A ring no newer than the last one shown is dropped.
        PushStandIn.ring(fx.doorbell.did, "", fresh);
        Robolectric.buildActivity(RingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PushStandIn.ring(fx.doorbell.did, "", fresh);
        PushStandIn.ring(fx.doorbell.did, "", PushStandIn.payload(fx.doorbell.did, 1, now - 2000, 80));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ringtoneStopsAt4sAnsweringClosesAt15sAndBackIsIgnored() {
        RingActivity ring = ring();
        ring.onBackPressed();
        assertFalse(ring.isFinishing());
        fx.tick(4);
        assertNull(MediaPlayerHolder.getInstance().mediaPlayer);
        fx.tick(11);
        ring.findViewById(R.id.type_one_answer_text).performClick();
        assertEquals(app.getString(R.string.ring_timeout), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ring).getNextStartedActivity());
        assertFalse(ring.isFinishing());
        // A new ring on the open screen opens a fresh window, and answering takes the new ring's picture.
        ring.onNewIntent(new Intent(app, RingActivity.class).putExtra("EXTRA_DID", fx.doorbell.did)
                .putExtra("EXTRA_PICTURE", "/second.jpg").putExtra("EXTRA_PAYLOAD",
                        PushStandIn.payload(fx.doorbell.did, 1, System.currentTimeMillis(), 80)));
        ring.findViewById(R.id.type_one_answer_text).performClick();
        assertEquals("/second.jpg", shadowOf(ring).getNextStartedActivity().getStringExtra("EXTRA_PICTURE"));
    }

    @Test
    public void callEndsWhenTheDoorbellCannotBeReachedOrDrops() {
        startMain(new Intent(app, MainActivity.class));
        fx.doorbell.setOnline(false);
        callFailsToConnect();

        // Reachable, but it ends each session as soon as it opens: no call either.
        PPCS_APIs.register(fx.doorbell.did, new PPCS_APIs.Device() {
            @Override
            public void onConnect(PPCS_APIs.Session session) {
                session.closeRemote();
            }

            @Override
            public void onWrite(PPCS_APIs.Session session, int channel, byte[] data) {
            }

            @Override
            public void onClose(PPCS_APIs.Session session) {
            }
        });
        callFailsToConnect();

        fx.doorbell.setOnline(true);
        AnswerActivity.launch(main, fx.doorbell.did, "", 2);
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        fx.until(() -> fx.doorbell.talking);
        fx.doorbell.setOnline(false);
        fx.until(answer::isFinishing);
        assertEquals(app.getString(R.string.device_disconnect), ShadowToast.getTextOfLatestToast());
    }

    /** A call to the doorbell opened now closes by itself, saying it could not connect. */
    void callFailsToConnect() {
        AnswerActivity.launch(main, fx.doorbell.did, "", 2);
        ActivityController<AnswerActivity> call = Robolectric.buildActivity(AnswerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        fx.until(() -> call.get().isFinishing());
        assertEquals(app.getString(R.string.device_connect_fail), ShadowToast.getTextOfLatestToast());
        call.pause().stop().destroy();
    }

    /** Zero crossings per second of the A-law talk frames from the offset on (8 kHz). */
    static double frequency(byte[] talk, int offset) {
        int pos = offset;
        while (!(talk[pos] == 0x55 && talk[pos + 1] == (byte) 0xAA && talk[pos + 4] == 0x0B)) {
            pos++;
        }
        int samples = 0;
        int crossings = 0;
        short last = 0;
        // Skips the first frame, which may still hold samples from before the switch.
        pos += 32 + ByteBuffer.wrap(talk, pos + 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        while (pos + 32 <= talk.length) {
            int size = ByteBuffer.wrap(talk, pos + 16, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            for (int i = pos + 32; i < pos + 32 + size && i < talk.length; i++, samples++) {
                short value = PcmConverter.alawToLinear(talk[i]);
                if (samples > 0 && (last < 0) != (value < 0)) {
                    crossings++;
                }
                last = value;
            }
            pos += 32 + size;
        }
        return crossings / 2.0 / (samples / 8000.0);
    }
}
