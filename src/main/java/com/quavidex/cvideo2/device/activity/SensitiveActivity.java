/*
 * Menu screen for a device's alarm settings. One row opens the sensitivity editor for audio (type
 * 0), another for motion (type 1), and a third opens the alarm type screen, each passing the
 * current device ID. On every resume it reads the camera's alarm beep value from the camera
 * manager and shows one of four strings for it. The connection callbacks required by the base
 * class do nothing here.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivitySensitiveBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveActivity extends BaseDeviceActivity {
    @Override
    public ViewBinding createBinding() {
        // Same hand-built binding pattern: missingId tracks the required child whose lookup
        // failed, so the exception can name it.
        View view = getLayoutInflater().inflate(2131492937, null, false);
        int missingId = 2131296621;
        LinearLayout videoSensitiveLayout = (LinearLayout) view.findViewById(2131296621);
        if (videoSensitiveLayout != null) {
            missingId = 2131296641;
            LinearLayout alarmTypeLayout = (LinearLayout) view.findViewById(2131296641);
            if (alarmTypeLayout != null) {
                missingId = 2131296642;
                LinearLayout audioSensitiveLayout = (LinearLayout) view.findViewById(2131296642);
                if (audioSensitiveLayout != null) {
                    missingId = 2131296928;
                    TextView beepText = (TextView) view.findViewById(2131296928);
                    if (beepText != null) {
                        return new ActivitySensitiveBinding((LinearLayout) view, videoSensitiveLayout,
                                alarmTypeLayout, audioSensitiveLayout, beepText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131821143);
    }

    /**
     * These connection and command callbacks are left empty, because this screen sends no commands
     * and only reads cached camera state.
     */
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
        } else if (v.getId() == 2131296642) {// 提示音敏感度
            // Type 0 tells the editor to change the audio sensitivity field.
            SensitiveSettingActivity.start(this, deviceId, 0);
        } else if (v.getId() == 2131296621) {// 移动侦测敏感度
            SensitiveSettingActivity.start(this, deviceId, 1);
        } else if (v.getId() == 2131296641) {   // 报警类型
            // Opened through the base class helper, which carries the device ID.
            BaseDeviceActivity.startDeviceActivity(currentActivity, deviceId, AlarmTypeActivity.class);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the text refreshes after returning from the sub-screens. With
        // no camera, or a beep value outside 0–3, the text keeps its previous content.
        super.onResume();
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera != null) {
            switch (camera.getAlarmBeep()) {
                case 0:
                    ((ActivitySensitiveBinding) binding).titleText.setText(2131820645);
                    break;
                case 1:
                    ((ActivitySensitiveBinding) binding).titleText.setText(2131820646);
                    break;
                case 2:
                    ((ActivitySensitiveBinding) binding).titleText.setText(2131820653);
                    break;
                case 3:
                    ((ActivitySensitiveBinding) binding).titleText.setText(2131820647);
                    break;
                default:
                    break;
            }
        }
    }
}
