/*
 * Drives the live view of one camera through the IPCameraManager singleton. onStart registers the
 * activity as a listener, then starts streaming or shows the offline or waiting overlay; the
 * connection callbacks later start the stream or disable the controls. Decoded frames go to the
 * on-screen view and, while a recording runs, to a VideoRecorder. The flags streaming, talking and
 * recording make start and stop calls repeat-proof, and onStop ends talk, recording and the stream
 * so the next onStart begins afresh. The siren countdown lives on the manager, which is why
 * onDestroy disposes it and clears its listener.
 */
package com.quavidex.cvideo2.device.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.data.DeviceEventListener;
import app.common.data.IPCameraManager;
import app.common.util.file.FileUtils;
import app.device.audio.AudioRecorder;
import app.device.call.IPCameraViewResetCallback;
import app.device.media.AudioFocusManager;
import app.ptz.PtzController;
import app.recorder.VideoRecorder;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.databinding.ActivityIpCameraBinding;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Live view of one camera (EXTRA_DID): JPEG frames from the channel 1 stream, audio on/off, talk,
 * the 15-second siren, snapshot and local recording, full screen and the PTZ pad. Device callbacks
 * reach it only between onStart and onStop, while it is in the manager's listener list.
 */
public class IPCameraActivity extends BaseDeviceActivity<ActivityIpCameraBinding> implements DeviceEventListener {

    public static final String TAG = IPCameraActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult, so only the microphone request made for
     * talk can start talking.
     */
    public static final int REQUEST_AUDIO = 1001;

    /**
     * Seconds the siren lasts; the countdown of IPCameraManager.onCountdownTick runs over them.
     */
    public static final long WARNING_SECONDS = 15L;

    /**
     * Seconds of the running siren countdown already passed (set by IPCameraManager).
     */
    public long countdownElapsed = 0L;
    /**
     * Length of the running siren countdown, -1 while the siren is idle.
     */
    public long warningCountdown = -1L;

    /**
     * Built in initViews around the PTZ pad layout and given this camera's id.
     */
    public PtzController ptzController;
    /**
     * Set by startRecord and cleared by stopRecord before the recorder is stopped. onVideoFrame
     * reads it once into a local.
     */
    public VideoRecorder videoRecorder;
    /**
     * True between onStart and onStop. onConnected starts the live view only while it is set.
     */
    public boolean started = false;
    /**
     * Makes startLive run only once per stream. It is cleared on stop, disconnect and connect
     * failure, so a later connection can start the stream again.
     */
    public boolean streaming = false;
    /**
     * Starts true. startLive passes it to setStreamEnabled, and both the iv_audio button and a
     * loss of audio focus change it.
     */
    public boolean audioEnabled = true;
    public boolean talking = false;
    public boolean recording = false;
    public boolean fullScreen = false;
    /**
     * Height taken from the layout once, in initViews, so setFullScreen can restore it after
     * switching the player to MATCH_PARENT.
     */
    public int playerHeight;

    /**
     * Checked before talking; when it is false, onClick requests RECORD_AUDIO instead of starting
     * talk.
     */
    public static boolean hasAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public ActivityIpCameraBinding createBinding() {
        return ActivityIpCameraBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.tvTitle.setText(IPCameraManager.Holder.INSTANCE.getCameraName(deviceId));
        binding.ivBack.setOnClickListener(this);
        binding.ivFullscreen.setOnClickListener(this);
        binding.ivTalk.setOnClickListener(this);
        binding.ivAudio.setOnClickListener(this);
        binding.ivSnapshot.setOnClickListener(this);
        binding.ivRecord.setOnClickListener(this);
        binding.layoutWarning.setOnClickListener(this);
        binding.layoutWarningFull.setOnClickListener(this);
        // The selected state mirrors audioEnabled, so the icon shows audio as on from the start.
        binding.ivAudio.setSelected(audioEnabled);
        playerHeight = binding.layoutPlayer.getLayoutParams().height;

        ptzController = new PtzController(binding.layoutYuntai);
        ptzController.did = deviceId;

        // Controls start enabled only when the device is both connected and authorized; otherwise
        // a later startLive enables them.
        setControlsEnabled(IPCameraManager.Holder.INSTANCE.isConnected(deviceId)
                && IPCameraManager.Holder.INSTANCE.isAuthorized(deviceId));
        // Turning to full screen recreates the activity; the new one takes the mode over.
        if (savedInstanceState != null && savedInstanceState.getBoolean("EXTRA_FULL_SCREEN")) {
            setFullScreen(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initViews reads this back, so the recreated activity reapplies full screen.
        outState.putBoolean("EXTRA_FULL_SCREEN", fullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        IPCameraManager.Holder.INSTANCE.listeners.add(this);
        IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
        // Three cases: connected and authorized starts the stream; neither connected nor online
        // shows the offline text; anything else shows the overlay with no text.
        if (manager.isConnected(deviceId) && manager.isAuthorized(deviceId)) {
            startLive();
        } else if (!manager.isConnected(deviceId) && !manager.isOnline(deviceId)) {
            showState(R.string.offline);
        } else {
            // BaseDeviceActivity.onStart has started the connection or the password check.
            showState(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        IPCameraManager.Holder.INSTANCE.listeners.remove(this);
        // Both stops return at once when nothing is active, so they can be called here
        // unconditionally.
        stopTalk();
        stopRecord();
        // Passes the view's current bitmap, which is null if no frame has been drawn yet.
        FileUtils.saveSnapshot(deviceId, binding.cameraView.bitmap);
        // stopStreaming is sent only if a stream was started and the link is still up. streaming
        // is cleared either way, so startLive works on the next onStart.
        if (streaming && IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            IPCameraManager.Holder.INSTANCE.stopStreaming(deviceId);
        }
        streaming = false;
    }

    @Override
    public void onDestroy() {
        // The countdown lives on the singleton manager and would outlive this activity. Disposing
        // it, and dropping the callback built from this activity, stops ticks from reaching a
        // destroyed screen.
        IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
        if (manager.countdownDisposable != null) {
            manager.countdownDisposable.dispose();
            manager.countdownDisposable = null;
        }
        manager.countdownListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In full screen, back first returns to the normal layout instead of leaving the activity.
        if (fullScreen) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    public final void startLive() {
        // Repeated onConnected or onStart calls while a stream runs do nothing.
        if (streaming) {
            return;
        }
        streaming = true;
        showState(0);
        setControlsEnabled(true);
        // Requests the stream with audio on or off according to audioEnabled. The statistics timer
        // then reports the rate through onTimeSync and low frame counts through onDisconnected().
        IPCameraManager.Holder.INSTANCE.setStreamEnabled(deviceId, audioEnabled);
        IPCameraManager.Holder.INSTANCE.startStatsTimer();
    }

    /**
     * Shows the loading overlay with the given text (0 for none); the first frame hides it.
     */
    public final void showState(int resId) {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        // 0 needs its own branch, because setText(int) would treat it as a resource id and fail to
        // find it.
        if (resId == 0) {
            binding.tvState.setText("");
        } else {
            binding.tvState.setText(resId);
        }
    }

    public final void setControlsEnabled(boolean enabled) {
        // Six controls are switched together. The PTZ pad and the back and full-screen buttons are
        // left alone, so they stay usable while disconnected.
        binding.ivTalk.setEnabled(enabled);
        binding.ivAudio.setEnabled(enabled);
        binding.ivSnapshot.setEnabled(enabled);
        binding.ivRecord.setEnabled(enabled);
        binding.layoutWarning.setEnabled(enabled);
        binding.layoutWarningFull.setEnabled(enabled);
    }

    // =============================
    // ===== BaseDeviceActivity =====
    // =============================

    @Override
    public void onConnected(String did) {
        // A connection that completes after onStop is ignored here; the next onStart starts the
        // live view because the device is then connected.
        if (started) {
            startLive();
        }
    }

    @Override
    public void onConnectFailed(String did) {
        // Clearing streaming lets startLive run again after a later successful connect.
        streaming = false;
        setControlsEnabled(false);
        showState(R.string.device_connect_failed);
    }

    @Override
    public void onDisconnected(String did) {
        streaming = false;
        // Talk and recording end here as in onStop, and the controls stay disabled until startLive
        // runs again.
        stopTalk();
        stopRecord();
        setControlsEnabled(false);
        showState(R.string.device_disconnect);
    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject jsonObject) {
    }

    @Override
    public void onOnlineChanged(String did, boolean online) {
        // Going offline shows the offline text. Coming back online reconnects only when no
        // connection exists, and onConnected then starts the live view.
        if (!online) {
            showState(R.string.offline);
        } else if (!IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            showState(0);
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        }
    }

    // =============================
    // ==== DeviceEventListener ====
    // =============================

    /**
     * Called by the statistics timer when most of the last 10 seconds brought 5 frames or fewer.
     */
    @Override
    public void onDisconnected() {
        // Only the overlay is shown, keeping whatever text it last had; the next drawn frame hides
        // it again.
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAudioFrame(String did, int frameNo, byte[] data) {
    }

    /**
     * Runs on the stream reader's thread: the JPEG is decoded and recorded there, and drawn on the
     * main thread.
     */
    @Override
    public void onVideoFrame(String did, int sessionId, int videoType, byte[] data) {
        // Frames tagged with another device id, and empty data, are dropped.
        if (!deviceId.equals(did) || data == null) {
            return;
        }
        // decodeByteArray returns null for bytes it cannot decode; such frames are neither drawn
        // nor recorded.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        // Read once into a local, so the null check and addFrame use the same recorder even if
        // stopRecord clears the field in between.
        VideoRecorder recorder = videoRecorder;
        if (recorder != null) {
            recorder.addFrame(bitmap);
        }
        runOnUiThread(() -> {
            // destroyed comes from the base class. A frame queued just before destruction must not
            // touch the views.
            if (destroyed) {
                return;
            }
            // Each drawn frame hides the overlay; this is how the overlay from showState goes
            // away.
            binding.loadingLayout.setVisibility(View.GONE);
            binding.cameraView.setImageBitmap(bitmap);
        });
    }

    /**
     * The statistics timer passes the received rate (e.g. "50.0KB/s") and the frame count.
     */
    @Override
    public void onTimeSync(String speed, long frames) {
        binding.tvSpeed.setText(speed);
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // Acts only while audio is on and a stream runs. Passing true pauses the audio, the same
        // call iv_audio makes when turning it off.
        if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage()) && audioEnabled && streaming) {
            // Losing audio focus has the same effect as turning audio off.
            audioEnabled = false;
            binding.ivAudio.setSelected(false);
            IPCameraManager.Holder.INSTANCE.toggleLive(deviceId, true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_fullscreen) {
            setFullScreen(!fullScreen);
        } else if (id == R.id.iv_talk) {
            // Three cases: while talking, a tap stops talk and shows a toast; without permission,
            // it asks for the microphone; otherwise it starts talk now.
            if (talking) {
                stopTalk();
                Toast.makeText(this, R.string.mute_on, Toast.LENGTH_SHORT).show();
            } else if (!hasAudioPermission(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO);
            } else {
                startTalk();
            }
        } else if (id == R.id.iv_audio) {
            audioEnabled = !audioEnabled;
            binding.ivAudio.setSelected(audioEnabled);
            // toggleLive takes the pause flag, the inverse of audioEnabled.
            IPCameraManager.Holder.INSTANCE.toggleLive(deviceId, !audioEnabled);
            if (audioEnabled) {
                // Turning audio on also asks AudioFocusManager for focus.
                AudioFocusManager.getInstance().requestFocus(true);
            }
        } else if (id == R.id.iv_snapshot) {
            takeSnapshot();
        } else if (id == R.id.iv_record) {
            if (recording) {
                stopRecord();
            } else {
                startRecord();
            }
        } else if (id == R.id.layout_warning || id == R.id.layout_warning_full) {
            startWarning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the talk request starts talk, and only while streaming; a denial or an
        // empty result does nothing.
        if (requestCode == REQUEST_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showShortToast(R.string.record_permission_get);
            if (streaming) {
                startTalk();
            }
        }
    }

    public final void startTalk() {
        talking = true;
        binding.ivTalk.setSelected(true);
        // Starts the device-side talk and the local microphone capture together; stopTalk undoes
        // both in the same order.
        IPCameraManager.Holder.INSTANCE.startTalk(deviceId);
        AudioRecorder.getInstance().startRecord();
        Toast.makeText(this, R.string.mute_off, Toast.LENGTH_SHORT).show();
    }

    public final void stopTalk() {
        // Returns at once when not talking, so onStop and onDisconnected can call it
        // unconditionally.
        if (!talking) {
            return;
        }
        talking = false;
        binding.ivTalk.setSelected(false);
        IPCameraManager.Holder.INSTANCE.stopTalk(deviceId);
        AudioRecorder.getInstance().stopRecord();
    }

    /**
     * Sounds the siren and shows its countdown in both slots; IPCameraManager.onCountdownTick
     * counts it down and resets the slots after 15 seconds. A tap while it runs does nothing.
     */
    public final void startWarning() {
        if (warningCountdown != -1L) {
            return;
        }
        IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
        manager.setWarning(deviceId, 1);
        warningCountdown = WARNING_SECONDS;
        countdownElapsed = 0L;
        // Both the normal and the full-screen slot switch to the highlight view and the highlight
        // colour, so the countdown shows in whichever layout is visible.
        binding.firstIconView.setVisibility(View.GONE);
        binding.firstHighlightView.setVisibility(View.VISIBLE);
        binding.firstLabelText.setTextColor(0xffe53935);
        binding.secondIconView.setVisibility(View.GONE);
        binding.secondHighlightView.setVisibility(View.VISIBLE);
        binding.secondLabelText.setTextColor(0xffe53935);
        // Set before subscribing, because the first tick is emitted with no delay.
        manager.countdownListener = new IPCameraViewResetCallback(this);
        // With start 0, count 16, initial delay 0 and period 1 second, ticks 0 through 15 arrive
        // one per second from now, so 16 ticks span 15 seconds. Ticks are handled on the main
        // thread, and errors are only logged.
        manager.countdownDisposable = Flowable.intervalRange(0L, WARNING_SECONDS + 1, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(manager::onCountdownTick, e -> Log.e(TAG, "countdown: " + e));
    }

    /**
     * Saves the frame on screen as a JPEG in the app's Pictures folder, where the album lists it.
     */
    public final void takeSnapshot() {
        // The bitmap is the one the view currently shows. With no frame yet, or no external files
        // directory, the snapshot is skipped without a message.
        Bitmap bitmap = binding.cameraView.bitmap;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (bitmap == null || dir == null) {
            return;
        }
        // Named by fileTime to the second. Two snapshots taken in the same second get the same
        // name, and the second overwrites the first.
        File file = new File(dir, fileTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100. The try-with-resources block closes the stream even if writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(this, getString(R.string.save_message_pic, dir.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e(TAG, "takeSnapshot: " + e);
        }
    }

    /**
     * Records the live frames to an MP4 in the app's Movies folder, where the album lists it.
     */
    public final void startRecord() {
        // The recorder is kept only if start succeeds; on failure nothing is recorded and the
        // flags stay unchanged.
        VideoRecorder recorder = new VideoRecorder();
        if (!recorder.start(getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileTime() + ".mp4")) {
            return;
        }
        // Once this field is set, onVideoFrame starts passing each decoded frame to the recorder.
        videoRecorder = recorder;
        recording = true;
        binding.ivRecord.setSelected(true);
    }

    public final void stopRecord() {
        if (!recording) {
            return;
        }
        // The field is cleared before stop, so frames arriving from the stream thread no longer go
        // to the recorder being closed.
        recording = false;
        binding.ivRecord.setSelected(false);
        VideoRecorder recorder = videoRecorder;
        videoRecorder = null;
        // stop returns the written file or null; the toast shows its folder.
        File file = recorder.stop();
        if (file != null) {
            Toast.makeText(this, getString(R.string.download_video, file.getParent()), Toast.LENGTH_SHORT).show();
        }
    }

    public final void setFullScreen(boolean full) {
        fullScreen = full;
        // Sensor landscape lets the user hold the phone in either landscape direction; leaving
        // full screen fixes the screen in portrait.
        setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int visibility = full ? View.GONE : View.VISIBLE;
        binding.layoutTopBar.setVisibility(visibility);
        binding.layoutControls.setVisibility(visibility);
        binding.layoutYuntai.getRoot().setVisibility(visibility);
        binding.layoutFullControls.setVisibility(full ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = binding.layoutPlayer.getLayoutParams();
        // MATCH_PARENT fills the screen; the saved playerHeight restores the original size.
        params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
        binding.layoutPlayer.setLayoutParams(params);
    }

    public static String fileTime() {
        // yyyyMMddHHmmss gives a 14-digit stamp whose text order matches time order. Files started
        // within the same second get the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
