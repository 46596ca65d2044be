/*
 * Runs the screen for answering a call from a camera device: with answerType 1 it shows a still
 * picture, and otherwise it shows a CameraView fed with live frames, while talk and local
 * recording run through IPCameraManager and AudioRecorder. Control enters through launch, then
 * initViews and onStart, which register the activity as a device listener and then connect or
 * authenticate. The connection callbacks reveal the controls and restart the elapsed-time timer.
 * Frames arrive in onVideoFrame, are checked, and are decoded on the main thread. The fields
 * started, timerPaused, audioEnabled and answerType are shared by lifecycle methods, callbacks and
 * button handlers, and onDestroy tears everything down in a fixed order.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.RequestBuilder;
import app.common.data.DeviceEventListener;
import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.device.call.AnswerSettingClickListener;
import app.device.audio.AudioRecorder;
import app.device.media.AudioFocusManager;
import app.common.util.file.FileUtils;
import app.util.AppLog;

import com.quavidex.cameraview.CameraView;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.databinding.ActivityAnswerBinding;
import com.p2p.R;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

/**
 * Receives device callbacks only between onStart and onStop, the span in which it sits in
 * IPCameraManager's listeners list.
 */
public class AnswerActivity extends BaseDeviceActivity implements DeviceEventListener {

    public static final String TAG = AnswerActivity.class.getSimpleName();

    /**
     * All three are built in initViews and used only in onVideoFrame: boundsOptions measures a
     * frame, smallImageOptions scales narrow frames up by two, and largeImageOptions decodes at
     * screen density.
     */
    public BitmapFactory.Options smallImageOptions;
    public BitmapFactory.Options boundsOptions;
    public BitmapFactory.Options largeImageOptions;
    /**
     * Holds EXTRA_PICTURE, which may be null when the extra is absent; an empty or null path skips
     * the Glide load.
     */
    public String picturePath = "";
    /**
     * True while the stop-answer button has turned talk and recording off; it does not stop the
     * elapsed-time timer.
     */
    public boolean timerPaused = false;
    /**
     * Mirrors the audio button's selected state; it is passed to setStreamEnabled as is and to
     * toggleLive negated.
     */
    public boolean audioEnabled = true;
    /**
     * 1 shows the picture layout and any other value shows the live view, but onVideoFrame draws
     * frames only while this is 2.
     */
    public int answerType = 1;


    /**
     * initViews reads back EXTRA_PICTURE and EXTRA_ANSWER_TYPE.
     */
    public static void launch(Context activity, String did, String picPath, int callType) {
        Intent intent = new Intent(activity, AnswerActivity.class);
        intent.putExtra("EXTRA_DID", did);
        intent.putExtra("EXTRA_PICTURE", picPath);
        intent.putExtra("EXTRA_ANSWER_TYPE", callType);
        activity.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Each required view is looked up in turn, and missingId always holds the id being looked
        // up, so the exception names the first view that was not found.
        View view = getLayoutInflater().inflate(2131492896, null, false);
        int missingId = 2131296372;
        CameraView cameraView = (CameraView) view.findViewById(2131296372);
        if (cameraView != null) {
            missingId = 2131296551;
            ImageView firstImage = (ImageView) view.findViewById(2131296551);
            if (firstImage != null) {
                missingId = 2131296559;
                ImageView secondImage = (ImageView) view.findViewById(2131296559);
                if (secondImage != null) {
                    missingId = 2131296589;
                    LinearLayout rotateLayout = (LinearLayout) view.findViewById(2131296589);
                    if (rotateLayout != null) {
                        missingId = 2131296614;
                        LinearLayout contentLayout = (LinearLayout) view.findViewById(2131296614);
                        if (contentLayout != null) {
                            missingId = 2131296622;
                            LinearLayout stopAnswerLayout = (LinearLayout) view.findViewById(2131296622);
                            if (stopAnswerLayout != null) {
                                missingId = 2131296634;
                                LinearLayout returnLayout = (LinearLayout) view.findViewById(2131296634);
                                if (returnLayout != null) {
                                    missingId = 2131296643;
                                    LinearLayout onOffLayout = (LinearLayout) view.findViewById(2131296643);
                                    if (onOffLayout != null) {
                                        missingId = 2131296661;
                                        LinearLayout snapLayout = (LinearLayout) view.findViewById(2131296661);
                                        if (snapLayout != null) {
                                            missingId = 2131296662;
                                            CardView cardView = (CardView) view.findViewById(2131296662);
                                            if (cardView != null) {
                                                missingId = 2131296997;
                                                TextView firstText = (TextView) view.findViewById(2131296997);
                                                if (firstText != null) {
                                                    missingId = 2131296998;
                                                    TextView secondText = (TextView) view.findViewById(2131296998);
                                                    if (secondText != null) {
                                                        return new ActivityAnswerBinding((LinearLayout) view, cameraView,
                                                                firstImage, secondImage, rotateLayout, contentLayout,
                                                                stopAnswerLayout, returnLayout, onOffLayout, snapLayout,
                                                                cardView, firstText, secondText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        picturePath = getIntent().getStringExtra("EXTRA_PICTURE");
        // Falls back to picture mode (1) when the extra is absent.
        answerType = getIntent().getIntExtra("EXTRA_ANSWER_TYPE", 1);

        Resources resources = getResources();
        int densityDpi = resources.getDisplayMetrics().densityDpi;

        // With inJustDecodeBounds set, a decode only fills outWidth and outHeight and returns no
        // bitmap.
        boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        smallImageOptions = new BitmapFactory.Options();
        smallImageOptions.inJustDecodeBounds = false;
        // Source density is half the target, so BitmapFactory scales by two: at 480 dpi, inDensity
        // is 240 and a 320x240 frame decodes to 640x480.
        smallImageOptions.inDensity = densityDpi / 2;
        smallImageOptions.inTargetDensity = densityDpi;

        largeImageOptions = new BitmapFactory.Options();
        largeImageOptions.inJustDecodeBounds = false;
        // Equal source and target densities mean frames are decoded without scaling.
        largeImageOptions.inDensity = densityDpi;
        largeImageOptions.inTargetDensity = densityDpi;

        if (answerType == 1) {
            getTitleBar().setTitle(2131821225);
        } else {
            getTitleBar().setTitle(2131821221);
        }

        AnswerSettingClickListener listener = new AnswerSettingClickListener(AnswerActivity.this, getString(2131820797));
        getTitleBar().addAction(listener);

        // Setting button color
        TextView answerSettingView = (TextView) getTitleBar().findViewWithTag(listener);
        answerSettingView.setTextColor(getResources().getColor(android.R.color.black));

        // error and fallback show a bundled drawable when loading fails or the model is null.
        if (!TextUtils.isEmpty(picturePath)) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(picturePath)
                    .error(2131624102))
                    .fallback(2131624102))
                    .into(((ActivityAnswerBinding) binding).pictureImage);
        }

        // If the channel is already connected, the chosen view appears and timing starts at once;
        // otherwise the talk, mirror and audio buttons stay disabled until onConnected enables
        // them.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            if (answerType == 1) {
                ((ActivityAnswerBinding) binding).pictureLayout.setVisibility(View.VISIBLE);
            } else {
                ((ActivityAnswerBinding) binding).cameraView.setVisibility(View.VISIBLE);
                ((ActivityAnswerBinding) binding).cameraView.setLargeTextStyle(true);
                ((ActivityAnswerBinding) binding).cameraView.setZoomableWithoutReset(true);
                ((ActivityAnswerBinding) binding).liveLayout.setVisibility(View.VISIBLE);
            }
            ((ActivityAnswerBinding) binding).audioLayout.setSelected(true);
            startAnswerTimer();
        } else {
            ((ActivityAnswerBinding) binding).talkLayout.setEnabled(false);
            ((ActivityAnswerBinding) binding).mirrorLayout.setEnabled(false);
            ((ActivityAnswerBinding) binding).audioLayout.setEnabled(false);
        }
    }

    @Override
    public void onOnlineChanged(String did, boolean online) {
        // Only removes the loading overlay; online changes do not alter the controls.
        hideLoading();
    }

    /**
     * The no-argument overload does nothing; disconnect handling is in onDisconnected(String).
     */
    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnected(String did) {
        // In picture mode the overlay goes at once; in live mode it stays until the first good
        // frame reaches onVideoFrame, which calls hideLoading.
        if (answerType == 1) {
            hideLoading();
            ((ActivityAnswerBinding) binding).pictureLayout.setVisibility(View.VISIBLE);
        } else {
            ((ActivityAnswerBinding) binding).cameraView.setVisibility(View.VISIBLE);
            ((ActivityAnswerBinding) binding).cameraView.setLargeTextStyle(true);
            ((ActivityAnswerBinding) binding).cameraView.setZoomableWithoutReset(true);
            ((ActivityAnswerBinding) binding).liveLayout.setVisibility(View.VISIBLE);
        }
        ((ActivityAnswerBinding) binding).talkLayout.setEnabled(true);
        ((ActivityAnswerBinding) binding).mirrorLayout.setEnabled(true);
        ((ActivityAnswerBinding) binding).audioLayout.setEnabled(true);
        ((ActivityAnswerBinding) binding).audioLayout.setSelected(true);

        // Stream and talk start here only while the activity is between onStart and onStop; a
        // connection completed while hidden is picked up by onStart's connected branch.
        if (started) {
            IPCameraManager.Holder.INSTANCE.setStreamEnabled(deviceId, audioEnabled);
            stopPlayback();
        }
        // startAnswerTimer disposes any running timer, so every new connection restarts the
        // display from 00:00:00.
        startAnswerTimer();
    }

    /**
     * Stops the rotation started in onStart and hides the overlay; a repeated call changes
     * nothing.
     */
    public final void hideLoading() {
        ((ActivityAnswerBinding) binding).loadingImage.clearAnimation();
        ((ActivityAnswerBinding) binding).loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConnectFailed(String did) {
        hideLoading();
        // destroying stops the toast and finish from running after onDestroy has begun.
        if (!destroying) {
            Toast.makeText(this, 2131820781, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDisconnected(String did) {
        hideLoading();
        if (!destroying) {
            Toast.makeText(this, 2131820783, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Command results, time sync and audio frames are ignored on this screen.
     */
    @Override
    public void onCommandResult(String did, int type, int errorCode, JSONObject result) throws JSONException {

    }

    @Override
    public void onTimeSync(String did, long milliseconds) {

    }

    public boolean destroying = false;
    /**
     * Copied into AudioRecorder.mirrorInvert on each toggle.
     */
    public boolean mirrorEnabled = false;
    /**
     * The last curFrame seen; it starts at 0, so the first frame logs a loss unless its number is
     * 1.
     */
    public int lastFrame;

    @Override
    public void onAudioFrame(String did, int index, byte[] frame) {

    }

    @Override
    public void onVideoFrame(String did, int index, int curFrame, byte[] frame) {

        // Drops frames from other devices and every frame unless answerType is 2, including after
        // the snap button switches to picture mode.
        if (!deviceId.equals(did) || answerType != 2) {
            return;
        }
        /**
         * Compares whether the received frame is the previous frame + 1. If it is not, the frame is lost.
         */
        if (lastFrame + 1 != curFrame) {
            Log.e(TAG, "frameLost,lastFrame: " + lastFrame + " curFrame:" + curFrame);
        }
        // Updated even after a gap, so the next check is against the newest frame: 5 then 8 logs
        // once, and 9 then passes.
        lastFrame = curFrame;
        // The bytes seventh and sixth from the end must be 255 and 217, or they are logged and the
        // frame is dropped undecoded; for a 100-byte frame these are indices 93 and 94.
        byte[] end = {frame[frame.length - 7], frame[frame.length - 6]};
        if ((end[0] & 0xFF) != 255 || (end[1] & 0xFF) != 217) {
            AppLog.printBytes(end);
            return;
        }
        // observeOn moves decoding to the main thread, which also keeps the shared boundsOptions
        // from being used by two frames at once.
        Observable.just(frame).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            // The first frame that passes the checks removes the loading overlay in live mode.
            hideLoading();
            BitmapFactory.decodeByteArray(t, 0, t.length, boundsOptions);
            Bitmap bitmap;
            // Width picks the options: a 320-wide frame uses smallImageOptions and is upscaled,
            // while a 640-wide one uses largeImageOptions.
            if (boundsOptions.outWidth <= 320) {
                bitmap = BitmapFactory.decodeByteArray(t, 0, t.length, smallImageOptions);
            } else {
                bitmap = BitmapFactory.decodeByteArray(t, 0, t.length, largeImageOptions);
            }
            // decodeByteArray returns null for data it cannot decode; the view then keeps its
            // previous image.
            if (bitmap != null) {
                ((ActivityAnswerBinding) binding).cameraView.setImageBitmap(bitmap);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_return) {
            finish();
        } else if (view.getId() == R.id.layout_stop_answer) {
            // true stops talk and recording; false starts them again through stopPlayback.
            timerPaused = !timerPaused;
            if (timerPaused) {
                IPCameraManager.Holder.INSTANCE.stopTalk(deviceId);
                AudioRecorder.getInstance().stopRecord();
                ((ActivityAnswerBinding) binding).hintText.setText(2131821045);
            } else {
                stopPlayback();
                ((ActivityAnswerBinding) binding).hintText.setText(2131821044);
            }
            // Resetting the count keeps the hint visible for two timer ticks: the next tick makes
            // it 1 and the one after makes it 2, which hides it.
            startSecond = 0;
            ((ActivityAnswerBinding) binding).hintText.setVisibility(View.VISIBLE);
            ((ActivityAnswerBinding) binding).talkLayout.setSelected(timerPaused);
        } else if (view.getId() == R.id.layout_rotate) {
            mirrorEnabled = !mirrorEnabled;
            ((ActivityAnswerBinding) binding).mirrorLayout.setSelected(mirrorEnabled);
            // AudioRecorder is a shared instance, so onDestroy sets this flag back to false.
            AudioRecorder.getInstance().mirrorInvert = mirrorEnabled;
        } else if (view.getId() == R.id.layout_on_off) {
            audioEnabled = !audioEnabled;
            ((ActivityAnswerBinding) binding).audioLayout.setSelected(audioEnabled);
            // toggleLive gets the opposite of audioEnabled, so turning audio off passes true, the
            // same call made on audio focus loss.
            IPCameraManager.Holder.INSTANCE.toggleLive(deviceId, !audioEnabled);
            if (audioEnabled) {
                // Focus is requested only when audio is turned back on.
                AudioFocusManager.getInstance().requestFocus(true);
            }
        } else if (view.getId() == R.id.layout_snap) {
            // The only assignment after initViews, so the switch to picture mode is one-way and
            // onVideoFrame ignores all later frames.
            answerType = 1;
            getTitleBar().setTitle(2131821225);
            ((ActivityAnswerBinding) binding).cameraView.setVisibility(View.GONE);
            ((ActivityAnswerBinding) binding).liveLayout.setVisibility(View.INVISIBLE);
            ((ActivityAnswerBinding) binding).pictureLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(picturePath)) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                        .load(picturePath)
                        .error(2131624022))
                        .fallback(2131624022))
                        .into(((ActivityAnswerBinding) binding).pictureImage);
            }
        }
    }

    /**
     * Static entry point that runs stopAndSaveImage on the given activity.
     */
    public static void stopAndSaveFor(AnswerActivity activity) {
        activity.stopAndSaveImage();
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        // An app stop saves a snapshot and stops stream and talk but leaves the activity open;
        // audio focus loss sets the same state as the audio button turned off, without asking for
        // focus again.
        if ("EVENT_APP_STOP".equals(event.getMessage())) {
            stopAndSaveImage();
        } else if ("EVENT_AUDIOFOCUS_LOSS".equals(event.getMessage())) {
            audioEnabled = false;
            ((ActivityAnswerBinding) binding).audioLayout.setSelected(false);
            IPCameraManager.Holder.INSTANCE.toggleLive(deviceId, true);
        }
    }

    @Override
    public void onDestroy() {
        // Set before disconnectChannel below, so any disconnect callback it causes finds the flag
        // already true.
        destroying = true;
        // Disposing first stops timer ticks from writing to the binding during teardown.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
        // The snapshot is taken from cameraView before streaming and talk are stopped.
        stopAndSaveImage();
        AudioRecorder.getInstance().mirrorInvert = false;
        IPCameraManager.Holder.INSTANCE.disconnectChannel(deviceId, -1001);
        super.onDestroy();
    }

    public boolean started = false;

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Pairs with the removal in onStop; the flag started tells onConnected whether the screen
        // is visible.
        IPCameraManager.Holder.INSTANCE.listeners.add(this);

        Log.e(TAG, "currentDID: " + deviceId);

        // Three paths: connected and authorized starts stream and talk unless the stop-answer
        // button turned talk off; connected but not authorized authenticates; not connected shows
        // the spinning overlay and connects.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            if (IPCameraManager.Holder.INSTANCE.isAuthorized(deviceId)) {
                IPCameraManager.Holder.INSTANCE.setStreamEnabled(deviceId, audioEnabled);
                if (!timerPaused) {
                    stopPlayback();
                }
            } else {
                Log.e(TAG, "no authorize");
                // As in BaseDeviceActivity, the built-in default only stands in for a missing
                // stored password.
                String password = CameraCredentialStore.Holder.INSTANCE.getPassword(deviceId);
                IPCameraManager.Holder.INSTANCE.checkUser(deviceId, "admin", TextUtils.isEmpty(password) ? "6666" : password);
            }
        } else {
            ((ActivityAnswerBinding) binding).loadingLayout.setVisibility(View.VISIBLE);
            ((ActivityAnswerBinding) binding).loadingLayout.setEnabled(false);

            Animation animation = AnimationUtils.loadAnimation(this, 2130771982);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the rotation speed constant.
            animation.setInterpolator(lin);
            ((ActivityAnswerBinding) binding).loadingImage.startAnimation(animation);

            // The outcome arrives through onConnected, onConnectFailed or onDisconnected, each of
            // which hides the overlay.
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        IPCameraManager.Holder.INSTANCE.listeners.remove(this);
    }

    /**
     * Starts talk on the device and local recording; onClick and stopAndSaveImage undo it with
     * stopTalk and stopRecord.
     */
    public final void stopPlayback() {
        IPCameraManager.Holder.INSTANCE.startTalk(deviceId);
        AudioRecorder.getInstance().startRecord();
    }

    /**
     * Saves whatever bitmap cameraView holds, stops streaming only when connected, and stops talk
     * and recording regardless; both EVENT_APP_STOP and onDestroy call it, so it can run twice.
     */
    public final void stopAndSaveImage() {
        Bitmap bitmap = ((ActivityAnswerBinding) binding).cameraView.getBitmap();
        FileUtils.saveSnapshot(deviceId, bitmap);
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            IPCameraManager.Holder.INSTANCE.stopStreaming(deviceId);
        }
        IPCameraManager.Holder.INSTANCE.stopTalk(deviceId);
        AudioRecorder.getInstance().stopRecord();
    }

    /**
     * Holds the single running timer; startAnswerTimer and onDestroy dispose it before replacing
     * or clearing it.
     */
    public Disposable timerDisposable = null;

    public final void startAnswerTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // With no initial delay the first tick, 0, is emitted at once, then one per second.
        Flowable<Long> upstream = Flowable.interval(0L, 1L, TimeUnit.SECONDS);
        // If the main thread falls behind, ticks are dropped, so the displayed time jumps ahead.
        timerDisposable = upstream.onBackpressureDrop().observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    // The tick count is split into hours, minutes and seconds: 3725 shows as
                    // 01:02:05.
                    String time = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                            aLong / 3600, aLong / 60 % 60, aLong % 60);
                    ((ActivityAnswerBinding) binding).timeText.setText(time);

                    // Counts ticks since the last reset in onClick; the hint is hidden from the
                    // second tick on.
                    startSecond++;
                    if (startSecond >= 2) {
                        ((ActivityAnswerBinding) binding).hintText.setVisibility(View.INVISIBLE);
                    }
                }, (Consumer<Throwable>) e -> {
                    Log.e(TAG, "starAnswerTime: " + e.toString());
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    public long startSecond = 0;

}
