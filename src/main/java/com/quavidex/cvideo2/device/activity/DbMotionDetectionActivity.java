/*
 * Shows and changes the motion-detection alarm switch and a three-level sensitivity for one
 * camera. Current values arrive in onCommandResult as command 101, which sets the switch, the
 * sensitivity marks and the cached IPCamera fields. Changes go out as a "dev_control" command 102.
 * Each of the two senders puts both "Pir" and "pirstatu" in that command and reads the value it is
 * not changing from the cached IPCamera, so that cache should be filled by a 101 reply first.
 * Otherwise the camera object's existing value is sent for the other field.
 */
package com.quavidex.cvideo2.device.activity;

import lib.protocol.command.util.CommandUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.device.call.DbMotionDetectionSwitchListener;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityDbMotionDetectionBinding;
import com.p2p.R;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class DbMotionDetectionActivity extends BaseDeviceActivity<ActivityDbMotionDetectionBinding> {
    public Disposable disposable;

    public static void start(Context from, String did) {
        Intent it = new Intent(from, DbMotionDetectionActivity.class);
        it.putExtra("EXTRA_DID", did);
        from.startActivity(it);
    }

    @Override
    public ActivityDbMotionDetectionBinding createBinding() {
        return ActivityDbMotionDetectionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.motion_detection);

        binding.recordSwitch.setOnStateChangedListener(new DbMotionDetectionSwitchListener(this));

        binding.sensitivityLayout.setEnabled(true);

        //已连接状态，需要刷新并解析设备属性
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            // If the device is not connected yet, nothing is requested here; onConnected asks with
            // getAlarm once the link comes up.
            IPCameraManager.Holder.INSTANCE.getParams(deviceId);
        }
    }

    @Override
    public void onConnected(String did) {
        IPCameraManager.Holder.INSTANCE.getAlarm(deviceId);
    }

    @Override
    public void onConnectFailed(String did) {

    }

    @Override
    public void onDisconnected(String did) {

    }

    @Override
    public void onOnlineChanged(String did, boolean onLine) {

    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject jsonObject) throws JSONException {
        switch (cmd) {
            case 101:
                // On failure the loading overlay stays visible and neither the views nor the cache
                // change.
                if (result != 0) {
                    return;
                }

                // Cancels any pending task tied to the loading state before the overlay is hidden.
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = null;


                binding.loadingImage.clearAnimation();
                binding.loadingLayout.setVisibility(View.GONE);//隐藏加载动画

                // A missing "pirstatu" is read as 0, so the switch is shown closed, and a missing
                // "Pir" is read as 1, the lowest level. For example, {"pirstatu":1,"Pir":3} opens
                // the switch, marks the high row and caches 1 and 3.
                int motion = jsonObject.optInt("pirstatu", 0);
                int pir = jsonObject.optInt("Pir", 1);

                binding.recordSwitch.setOpened(motion == 1);

                updateSensitivityViews(pir);

                // Looks the camera up by the did from the callback, while the senders below use
                // getCamera(deviceId).
                IPCamera camera = IPCameraManager.Holder.INSTANCE.cameras.get(did);
                if (null != camera) {
                    camera.setAlarmSwitch(motion);
                    camera.setVideoSensitive(pir);
                }

                break;
        }
    }

    public final void setSensitivity(int sensitivity) {
        // The marks move before the camera lookup, so they change even when no camera is found and
        // nothing is sent.
        updateSensitivityViews(sensitivity);


        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (null == camera) {
            return;
        }
        camera.setVideoSensitive(sensitivity);

        String did = deviceId;
        int alarmSwitch = camera.getAlarmSwitch();
        // If building the JSON throws, data stays null and sendPacket is still called with it.
        byte[] data = null;
        try {
            JSONObject object = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            object.put("Pir", sensitivity);
            object.put("pirstatu", alarmSwitch);
            Log.e("NOVAK", "setPirLevel: Pir=" + sensitivity + ", pirstatu=" + alarmSwitch);
            data = CommandUtil.encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IPCameraManager.Holder.INSTANCE.sendPacket(did, data);
    }

    public final void updateSensitivityViews(int sensitivity) {
        // All three marks are hidden first, so exactly one shows for 1, 2 or 3 and none for any
        // other value.
        binding.smallImage.setVisibility(View.INVISIBLE);
        binding.middleImage.setVisibility(View.INVISIBLE);
        binding.highImage.setVisibility(View.INVISIBLE);
        switch (sensitivity) {
            case 1:
                binding.smallImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.middleImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.highImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.smallLayout) {
            setSensitivity(1);
        } else if (v.getId() == R.id.middleLayout) {
            setSensitivity(2);
        } else if (v.getId() == R.id.highLayout) {
            setSensitivity(3);
        }
    }

    /**
     * Static and given the activity; it caches the new switch value before sending, so a later
     * setSensitivity call carries it too.
     */
    public static void sendAlarmSwitch(DbMotionDetectionActivity activity, int alarm) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId);
        if (null == camera) {
            return;
        }
        camera.setAlarmSwitch(alarm);


        String did = activity.deviceId;
        int videoSensitive = camera.getVideoSensitive();
        byte[] data = null;
        try {
            JSONObject object = CommandUtil.buildCommand("dev_control", 102, CommandUtil.getUserName(did), CommandUtil.getPassword(did));
            object.put("pirstatu", alarm);
            object.put("Pir", videoSensitive);
            Log.e("NOVAK", "setPir: pirstatu=" + alarm + ", Pir=" + videoSensitive);
            data = CommandUtil.encode(object.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IPCameraManager.Holder.INSTANCE.sendPacket(did, data);
    }

}
