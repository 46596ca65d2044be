/*
 * Shows and edits one device's motion-detection alarm settings. On opening, if the device is
 * already connected, it requests the alarm configuration, shows a spinning loader and starts a
 * 10-second timer. Either a successful command-301 reply or that timer calls stopCountdown to hide
 * the loader. The reply sets the switch, unlocks the sensitivity and settings rows, and caches the
 * values on the IPCamera held by IPCameraManager. applyAlarmSwitch later sends those cached
 * sensitivities and beep along with a new switch value.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.device.call.MotionDetectionSwitchListener;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityIpcMotionDetectionBinding;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * IPC 云视频的移动报警
 */
public class IPCMotionDetectionActivity extends BaseDeviceActivity {

    /**
     * Null when no load timer is running; stopCountdown disposes it and clears it.
     */
    public Disposable timeoutDisposable;   //加载超时计时

    @Override
    public ViewBinding createBinding() {
        return ActivityIpcMotionDetectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820998);
        ((ActivityIpcMotionDetectionBinding) binding).rlIpcAlarmTime.setOnClickListener(this);   //报警时间
        ((ActivityIpcMotionDetectionBinding) binding).rlIpcAlarmSensitive.setOnClickListener(this);   //灵敏度
        ((ActivityIpcMotionDetectionBinding) binding).switchAlarm.setOnStateChangedListener(new MotionDetectionSwitchListener(this));    //开关状态
        ((ActivityIpcMotionDetectionBinding) binding).flAlarmSetting.setEnabled(false);
        ((ActivityIpcMotionDetectionBinding) binding).rlIpcAlarmSensitive.setEnabled(false);

        // The request, loader and timer happen here only when already connected; otherwise
        // onConnected asks for the configuration later, without a loader or timer.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            IPCameraManager.Holder.INSTANCE.getAlarm(deviceId);
            ((ActivityIpcMotionDetectionBinding) binding).llLoading.setVisibility(View.VISIBLE);
            ((ActivityIpcMotionDetectionBinding) binding).llLoading.setEnabled(false);

            Animation anim = AnimationUtils.loadAnimation(this, 2130771982);
            anim.setInterpolator(new LinearInterpolator());
            ((ActivityIpcMotionDetectionBinding) binding).ivLoading.startAnimation(anim);

            // If no successful 301 reply arrives within 10 seconds, this only hides the loader,
            // and the rows stay disabled because only the reply enables them. It is observed on
            // the main thread because stopCountdown touches views.
            timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    stopCountdown();
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }

    @Override
    public void onConnected(String uid) {
        // Each time the link comes up the configuration is requested again, so a reply can still
        // arrive after a late connection.
        IPCameraManager.Holder.INSTANCE.getAlarm(deviceId);
    }

    @Override
    public void onConnectFailed(String uid) {

    }

    @Override
    public void onDisconnected(String uid) {

    }

    @Override
    public void onOnlineChanged(String uid, final boolean online) {

    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject response) throws JSONException {
        // Only successful 301 replies are handled; other commands and failed results leave the
        // loader until the timer ends.
        if (cmd == 301 && result == 0) {
            stopCountdown();
            // Missing keys fall back to switch 0, sensitivities 1 and beep 0; the switch shows
            // open only when status is exactly 1, so a value of 2 shows closed.
            int status = response.optInt("alarm_switch", 0);
            int videoAlarmSensitivity = response.optInt("video_detect_sensitive", 1);
            int audioAlarmSensitivity = response.optInt("audio_detect_sensitive", 1);
            int alarm_beep = response.optInt("alarm_beep", 0);

            ((ActivityIpcMotionDetectionBinding) binding).switchAlarm.setOpened(status == 1);
            //打开控件
            ((ActivityIpcMotionDetectionBinding) binding).rlIpcAlarmSensitive.setEnabled(true);
            ((ActivityIpcMotionDetectionBinding) binding).flAlarmSetting.setEnabled(true);

            ((ActivityIpcMotionDetectionBinding) binding).rlIpcAlarmSensitive.setForeground(null);
            ((ActivityIpcMotionDetectionBinding) binding).flAlarmSetting.setForeground(null);

            // The screen is updated even when the camera is missing from the map; in that case
            // nothing is cached.
            IPCamera camera = IPCameraManager.Holder.INSTANCE.cameras.get(did);
            if (camera==null) return;
            camera.setAlarmSwitch(status);
            camera.setVideoSensitive(videoAlarmSensitivity);
            camera.setAudioSensitive(audioAlarmSensitivity);
            camera.setAlarmBeep(alarm_beep);
        }
    }

    /**
     * Updates the cached switch first and then sends all four alarm values, so the sensitivities
     * and beep go out unchanged from the cache. With no camera for the id nothing is sent, and the
     * switch view is not reset.
     */
    public static void applyAlarmSwitch(IPCMotionDetectionActivity activity, int status) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId);
        if (camera != null) {
            camera.setAlarmSwitch(status);   //开关状态
            IPCameraManager.Holder.INSTANCE.setAlarm(activity.deviceId, status, camera.getVideoSensitive(),
                    camera.getAudioSensitive(), camera.getAlarmBeep());     //发送消息
        }
    }

    /**
     * Can be called more than once, for example by both the reply and the timer: a null or already
     * disposed timer is skipped, and the field is always left null.
     */
    public final void stopCountdown() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = null;
        //关闭图标动画
        (((ActivityIpcMotionDetectionBinding) binding).ivLoading).clearAnimation();
        (((ActivityIpcMotionDetectionBinding) binding).llLoading).setVisibility(View.GONE);
    }


    /**
     * Both rows open their screens for the same deviceId; the home id closes this screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.rl_ipc_alarm_time) {  // 报警时间界面
            IPCAlarmTimeActivity.launch(this, deviceId);
        } else if (v.getId() == R.id.rl_ipc_alarm_sensitive) {  // 灵敏度界面
            BaseDeviceActivity.startDeviceActivity(this, deviceId, SensitiveActivity.class);
        }
    }

    /**
     * The device id travels under the "EXTRA_DID" key, the same key IPCNameActivity reads.
     */
    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, IPCMotionDetectionActivity.class);
        intent.putExtra("EXTRA_DID", deviceId);
        context.startActivity(intent);
    }
}
