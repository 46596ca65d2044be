/*
 * Ring screen for an incoming device call. It reads the device ID, picture path and a JSON payload
 * from the Intent, stores the ring's time for that device, shows the picture, plays a looping
 * ringtone with two animations, and starts a timer. The timer releases the ringtone at its
 * fourth-second tick and closes the answer window at its fifteenth. After that, the answer buttons
 * only show a toast. Either answer button releases the player, makes sure record-audio permission
 * is held (requesting it if needed), then opens AnswerActivity in mode 1 or 2 and finishes. A new
 * Intent tears down the player, timer and animations and reruns the same three setup steps. Back
 * presses are ignored.
 */
package com.quavidex.cvideo2.device.activity;

import app.common.data.CameraCredentialStore;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import app.device.media.MediaCompletionListener;
import app.device.media.MediaErrorListener;
import app.device.media.MediaPlayerHolder;
import app.device.media.MediaPrepareListener;
import app.device.media.MediaSilentErrorListener;
import app.device.media.MediaStopOnCompletionListener;

import com.bumptech.glide.RequestBuilder;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.databinding.ActivityRingBinding;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

public class RingActivity extends BaseActivity {
    public static final String TAG = RingActivity.class.getSimpleName();

    /**
     * Reset to "" after loading when the extra is empty or absent, so later users get a non-null
     * string; picturePath follows the same rule.
     */
    public String deviceId = "";
    public String picturePath = "";
    /**
     * Set by the timer at tick 15 and cleared in onNewIntent. While true, both answer buttons
     * refuse to answer.
     */
    public boolean answerTimeUp = false;
    /**
     * Disposed and nulled in onDestroy and onNewIntent. It is also nulled at tick 15, after which
     * the subscription completes on its own.
     */
    public Disposable answerTimer = null;

    @Override
    public ViewBinding createBinding() {
        // Same lookup pattern as the other screens. missingId is advanced before each lookup, so
        // it always names the view whose lookup failed.
        View view = getLayoutInflater().inflate(2131492935, null, false);
        int missingId = 2131296559;
        ImageView iconImage = (ImageView) view.findViewById(2131296559);
        if (iconImage != null) {
            missingId = 2131296780;
            View firstDivider = view.findViewById(2131296780);
            if (firstDivider != null) {
                missingId = 2131296781;
                View secondDivider = view.findViewById(2131296781);
                if (secondDivider != null) {
                    missingId = 2131296982;
                    TextView closeText = (TextView) view.findViewById(2131296982);
                    if (closeText != null) {
                        missingId = 2131297005;
                        TextView typeTwoAnswerText = (TextView) view.findViewById(2131297005);
                        if (typeTwoAnswerText != null) {
                            missingId = 2131297006;
                            TextView typeOneAnswerText = (TextView) view.findViewById(2131297006);
                            if (typeOneAnswerText != null) {
                                return new ActivityRingBinding((LinearLayout) view, iconImage, firstDivider,
                                        secondDivider, closeText, typeTwoAnswerText, typeOneAnswerText);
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
        getTitleBar().setDisplayShowHomeEnabled(false);
        getTitleBar().setTitle(2131821128);

        loadIntentData();
        playRingtone();
        startAnswerTimer();
    }

    /**
     * 加载Intent数据
     */
    public final void loadIntentData() {
        deviceId = getIntent().getStringExtra("EXTRA_DID");
        picturePath = getIntent().getStringExtra("EXTRA_PICTURE");
        String payload = getIntent().getStringExtra("EXTRA_PAYLOAD");
        try {
            // The payload must be JSON with "Date" as year-month-day and "Time" as
            // hour:minute:second. A null payload, a missing key, a short split or a non-number
            // throws into the catch, which only prints the trace, so nothing is stored.
            JSONObject json = new JSONObject(payload);
            String date = json.getString("Date");     // 年-月-日
            String time = json.getString("Time");     // 时:分:秒
            String[] split1 = date.split("-");
            String[] split2 = time.split(":");
            int year = Integer.parseInt(split1[0]);
            int mouth = Integer.parseInt(split1[1]);
            int day = Integer.parseInt(split1[2]);
            int hour = Integer.parseInt(split2[0]);
            int min = Integer.parseInt(split2[1]);
            int sec = Integer.parseInt(split2[2]);

            Calendar startCal = Calendar.getInstance();
            // Calendar months are zero-based, so a month of 3 is passed as 2. A Time of "08:30:15"
            // gives hour 8, minute 30, second 15 in the device's default time zone. Zeroing
            // milliseconds makes the same payload always give the same epoch value.
            startCal.set(year, mouth - 1, day, hour, min, sec);
            startCal.set(Calendar.MILLISECOND, 0);
            long acceptTime = startCal.getTimeInMillis();
            // Stored per device, by appending the ID to the key prefix. The write is skipped when
            // the store returns no storage.
            MMKV mmkv = CameraCredentialStore.Holder.INSTANCE.getStorage();
            if (mmkv != null) {
                mmkv.putLong("KEY_RING_ACCEPT_TIME" + deviceId, acceptTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e(TAG, "curDID: " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }

        // The same drawable serves as placeholder, error image and null-model fallback, so the
        // icon always shows something.
        if (!TextUtils.isEmpty(picturePath)) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                    .with(this)
                    .load(picturePath)
                    .placeholder(2131624022))
                    .error(2131624022))
                    .fallback(2131624022))
                    .into(((ActivityRingBinding) binding).iconImage);
        } else {
            picturePath = "";
        }
    }

    /**
     * 播放铃声
     */
    public final void playRingtone() {
        // Any previous player in the shared holder is released before a new one is assigned, so
        // only one ringtone plays at a time.
        MediaPlayerHolder playerHolder = MediaPlayerHolder.getInstance();
        // 铃声资源
        Object ringSource = 2131755008;
        if (ringSource instanceof String) {
            String path = (String) ringSource;
            playerHolder.release();
            if (!TextUtils.isEmpty(path)) {
                MediaPlayer player = playerHolder.mediaPlayer = new MediaPlayer();
                try {
                    player.setDataSource(path);
                    playerHolder.mediaPlayer.prepareAsync();
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
                playerHolder.mediaPlayer.setOnPreparedListener(new MediaPrepareListener(playerHolder, true));
                playerHolder.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(playerHolder));
                playerHolder.mediaPlayer.setOnErrorListener(new MediaErrorListener(playerHolder));
            }
        } else if (ringSource instanceof Integer) {
            int resId = (Integer) ringSource;
            playerHolder.release();
            (playerHolder.mediaPlayer = MediaPlayer.create(this, resId)).setLooping(true);
            playerHolder.mediaPlayer.start();
            playerHolder.mediaPlayer.setOnCompletionListener(new MediaStopOnCompletionListener(playerHolder));
            playerHolder.mediaPlayer.setOnErrorListener(new MediaSilentErrorListener(playerHolder));
        }

        // Each divider gets its own animation resource with a linear interpolator. Both are
        // cleared in onDestroy and onNewIntent.
        Animation animation = AnimationUtils.loadAnimation(this, 2130771988);
        animation.setInterpolator(new LinearInterpolator());
        ((ActivityRingBinding) binding).firstDivider.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(this, 2130771989);
        animation.setInterpolator(new LinearInterpolator());
        ((ActivityRingBinding) binding).secondDivider.startAnimation(animation);
    }

    /**
     * 开始计时
     */
    public final void startAnswerTimer() {
        // Emits 0 through 15, one second apart, with the first tick immediate. Ticks are delivered
        // on the main thread, so the fields are only touched on the UI thread. Tick 4 comes about
        // 4 s in, tick 15 about 15 s in. Errors are only logged.
        answerTimer = Flowable
                .intervalRange(0L, 16L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    if (aLong == 4) {
                        MediaPlayerHolder.getInstance().release();
                    }
                    if (aLong == 15) {
                        answerTimeUp = true;
                        answerTimer = null;
                    }
                }, (Consumer<Throwable>) throwable -> Log.e(TAG, "startAnswerTimer: " + throwable.toString()),
                        Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }

    @Override
    public void onClick(View v) {
        // Closing without answering. The ringtone is released by onDestroy.
        if (v.getId() == 2131296982) {
            finish();
        } else if (v.getId() == 2131297006) {
            if (answerTimeUp) {
                showShortToast(2131821129);
                return;
            }
            // Released before any permission dialog, so the tone stops even while the user is
            // deciding.
            MediaPlayerHolder.getInstance().release();

            // When permission is already held, the answer screen opens at once. Otherwise the
            // request runs: a grant shows a toast and then opens it, while a denial leaves this
            // screen open but silent.
            if (IPCameraActivity.hasAudioPermission(this)) {
                AnswerActivity.launch(this, deviceId, picturePath, 1);
                finish();
            } else {
                new RxPermissions(this)
                        .request("android.permission.RECORD_AUDIO")
                        .subscribe(aBoolean -> {
                            if (!aBoolean) {
                                return;
                            }
                            Toast.makeText(this, getString(2131821115), Toast.LENGTH_SHORT).show();
                            AnswerActivity.launch(this, deviceId, picturePath, 1);
                            finish();
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        } else if (v.getId() == 2131297005) {
            // Same flow as the other answer button, but opens AnswerActivity in mode 2.
            if (answerTimeUp) {
                showShortToast(2131821129);
                return;
            }
            MediaPlayerHolder.getInstance().release();

            if (IPCameraActivity.hasAudioPermission(this)) {
                AnswerActivity.launch(this, deviceId, picturePath, 2);
                finish();
            } else {
                new RxPermissions(this)
                        .request("android.permission.RECORD_AUDIO")
                        .subscribe(aBoolean -> {
                            if (!aBoolean) {
                                return;
                            }
                            Toast.makeText(this, getString(2131821115), Toast.LENGTH_SHORT).show();
                            AnswerActivity.launch(this, deviceId, picturePath, 2);
                            finish();
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
    }

    /**
     * The empty body swallows back presses, so only the close text or an answer leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {
        // 响铃界面屏蔽返回键
    }

    @Override
    public void onDestroy() {
        // Releases the player and disposes the timer only if it is still live, then clears both
        // animations before the base teardown.
        MediaPlayerHolder.getInstance().release();
        if (answerTimer != null && !answerTimer.isDisposed()) {
            answerTimer.dispose();
        }
        answerTimer = null;
        ((ActivityRingBinding) binding).firstDivider.clearAnimation();
        ((ActivityRingBinding) binding).secondDivider.clearAnimation();
        super.onDestroy();
    }

    /**
     * 重新回调
     *
     * @param intent Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadIntentData reads the new ring through getIntent.
        setIntent(intent);
        Log.e(TAG, "onNewIntent");
        // Cleared so the new ring gets a fresh answer window. The teardown below mirrors
        // onDestroy, so the rerun does not leave a second timer, player or animation running.
        answerTimeUp = false;
        MediaPlayerHolder.getInstance().release();
        if (answerTimer != null && !answerTimer.isDisposed()) {
            answerTimer.dispose();
        }
        answerTimer = null;
        ((ActivityRingBinding) binding).firstDivider.clearAnimation();
        ((ActivityRingBinding) binding).secondDivider.clearAnimation();
        loadIntentData();
        playRingtone();
        startAnswerTimer();
    }
}
