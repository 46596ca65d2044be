/*
 * Lets the user pick low, middle or high sensitivity for one camera setting, chosen by the
 * EXTRA_TYPE value: 0 edits audio sensitivity, any other value edits video sensitivity. initViews
 * looks up the camera for deviceId, finishing at once if there is none, then sets the title and
 * marks the current level. A click on a level updates the mark, writes the value into the camera
 * object, sends all four alarm fields through the manager's setAlarm, and closes the screen.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivitySensitiveSettingBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveSettingActivity extends BaseDeviceActivity {
    /**
     * 0 selects audio sensitivity and any other value selects video. An absent extra reads as 0.
     */
    public int sensitiveType;
    /**
     * Looked up once in initViews. saveSensitivity changes this same object before sending its
     * fields.
     */
    public IPCamera camera;

    /**
     * EXTRA_DID carries the device ID string and EXTRA_TYPE carries the sensitivity type described
     * above.
     */
    public static void start(Context context, String did, int type) {
        Intent intent = new Intent(context, SensitiveSettingActivity.class);
        intent.putExtra("EXTRA_DID", did);
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // missingId is updated before each lookup, so the exception names the first missing child.
        View view = getLayoutInflater().inflate(2131492938, null, false);
        int missingId = 2131296547;
        ImageView firstIcon = (ImageView) view.findViewById(2131296547);
        if (firstIcon != null) {
            missingId = 2131296552;
            ImageView secondIcon = (ImageView) view.findViewById(2131296552);
            if (secondIcon != null) {
                missingId = 2131296554;
                ImageView thirdIcon = (ImageView) view.findViewById(2131296554);
                if (thirdIcon != null) {
                    missingId = 2131296607;
                    LinearLayout highLayout = (LinearLayout) view.findViewById(2131296607);
                    if (highLayout != null) {
                        missingId = 2131296616;
                        LinearLayout lowLayout = (LinearLayout) view.findViewById(2131296616);
                        if (lowLayout != null) {
                            missingId = 2131296619;
                            LinearLayout middleLayout = (LinearLayout) view.findViewById(2131296619);
                            if (middleLayout != null) {
                                return new ActivitySensitiveSettingBinding((LinearLayout) view, firstIcon,
                                        secondIcon, thirdIcon, highLayout, lowLayout, middleLayout);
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
        camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        // Finishing here returns before sensitiveType and the title are set, so nothing else uses
        // the null camera.
        if (camera == null) {
            finish();
            return;
        }
        sensitiveType = getIntent().getIntExtra("EXTRA_TYPE", 0);

        getTitleBar().setDisplayShowHomeEnabled(true);
        if (sensitiveType == 0) {   // 提示音敏感度
            getTitleBar().setTitle(2131821156);
            // The mark shows the value currently cached on the camera for the chosen setting.
            updateSensitivityView(camera.getAudioSensitive());
        } else {  // 移动侦测敏感度
            getTitleBar().setTitle(2131821001);
            updateSensitivityView(camera.getVideoSensitive());
        }
    }

    @Override
    public void onConnected(String did) {
    }

    @Override
    public void onConnectFailed(String did) {
    }

    @Override
    public void onDisconnected(String did) {
    }

    @Override
    public void onOnlineChanged(String did, boolean online) {
    }

    @Override
    public void onCommandResult(String did, int sessionId, int requestCmdId, JSONObject results) throws JSONException {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.layout_low) {
            // Levels map low to 0, middle to 1 and high to 2, which is the same scale
            // updateSensitivityView uses.
            saveSensitivity(0);
        } else if (v.getId() == R.id.layout_middle) {
            saveSensitivity(1);
        } else if (v.getId() == R.id.layout_high) {
            saveSensitivity(2);
        }
    }

    /**
     * Example: with type 1 and a tap on middle, videoSensitive becomes 1, and setAlarm gets the
     * unchanged alarm switch, audio sensitivity and beep values alongside it. The screen then
     * closes without waiting for a command result.
     */
    public final void saveSensitivity(int sensitivity) {
        updateSensitivityView(sensitivity);
        if (sensitiveType == 0) {
            camera.setAudioSensitive(sensitivity);
        } else {
            camera.setVideoSensitive(sensitivity);
        }
        IPCameraManager.Holder.INSTANCE.setAlarm(deviceId, camera.getAlarmSwitch(),
                camera.getVideoSensitive(), camera.getAudioSensitive(), camera.getAlarmBeep());
        finish();
    }

    /**
     * Hides all three marks, then shows one: 0 shows secondIcon, 1 shows thirdIcon and 2 shows
     * firstIcon. Any other value leaves all three hidden.
     */
    public final void updateSensitivityView(int sensitive) {
        ((ActivitySensitiveSettingBinding) binding).secondIcon.setVisibility(View.INVISIBLE);
        ((ActivitySensitiveSettingBinding) binding).thirdIcon.setVisibility(View.INVISIBLE);
        ((ActivitySensitiveSettingBinding) binding).firstIcon.setVisibility(View.INVISIBLE);
        switch (sensitive) {
            case 0:
                ((ActivitySensitiveSettingBinding) binding).secondIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((ActivitySensitiveSettingBinding) binding).thirdIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((ActivitySensitiveSettingBinding) binding).firstIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
