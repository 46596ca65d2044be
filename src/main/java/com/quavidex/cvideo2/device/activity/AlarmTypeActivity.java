/*
 * Lets the user pick one of four alarm beep types for a camera and saves it. createBinding
 * inflates the layout and resolves four mark images and four option rows, failing with the first
 * missing id's name. initViews loads the camera by deviceId, closes the screen if there is none,
 * and marks the stored type. A row click maps to a type from 0 to 3 that saveAlarmType applies
 * before finishing. The connection callbacks do nothing here.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityAlarmTypeBinding;
import app.common.data.IPCameraManager;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmTypeActivity extends BaseDeviceActivity {

    /**
     * Set in initViews and read by saveAlarmType; initViews finishes the activity when it is null.
     */
    public IPCamera camera;

    @Override
    public ViewBinding createBinding() {
        // Manually inflate and bind views; the first missing view is reported by its resource name
        View root = getLayoutInflater().inflate(2131492894, null, false);
        // missingId is advanced just before each lookup, so when a nested check fails it still
        // holds that view's id; e.g. if all four images resolve but the first row lookup returns
        // null, the exception names that row's id.
        int missingId = 2131296528;
        ImageView ivirt = root.findViewById(2131296528);
        if (ivirt != null) {
            missingId = 2131296555;
            ImageView ivVoice = root.findViewById(2131296555);
            if (ivVoice != null) {
                missingId = 2131296568;
                ImageView ivCall = root.findViewById(2131296568);
                if (ivCall != null) {
                    missingId = 2131296573;
                    ImageView ivBell = root.findViewById(2131296573);
                    if (ivBell != null) {
                        missingId = 2131296579;
                        LinearLayout irtType = root.findViewById(2131296579);
                        if (irtType != null) {
                            missingId = 2131296622;
                            LinearLayout voiceType = root.findViewById(2131296622);
                            if (voiceType != null) {
                                missingId = 2131296641;
                                LinearLayout callType = root.findViewById(2131296641);
                                if (callType != null) {
                                    missingId = 2131296658;
                                    LinearLayout bellType = root.findViewById(2131296658);
                                    if (bellType != null) {
                                        // The root itself must be a LinearLayout, otherwise this
                                        // cast throws ClassCastException.
                                        return new ActivityAlarmTypeBinding((LinearLayout) root, ivirt, ivVoice, ivCall,
                                                ivBell, irtType, voiceType, callType, bellType);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131821155);
        // Looks the camera up by the inherited deviceId.
        camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera == null) {
            finish();
            return;
        }
        // Marks the option matching the stored beep type before any click.
        showAlarmType(camera.getAlarmBeep());
    }

    @Override
    public void onCommandResult(String deviceId, int cmd, int ret, JSONObject json) throws JSONException {

    }

    @Override
    public void onConnected(String deviceId) {

    }

    @Override
    public void onDisconnected(String deviceId) {

    }

    @Override
    public void onConnectFailed(String deviceId) {

    }

    @Override
    public void onOnlineChanged(String deviceId, boolean online) {

    }

    @Override
    public void onClick(View v) {
        // Each option row id maps to a fixed type: the row bound as voiceType gives 0, callType 1,
        // bellType 2 and irtType 3, matching the image showAlarmType reveals for that type; the
        // home id just closes the screen.
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == 2131296622) {
            saveAlarmType(0);
        } else if (v.getId() == 2131296641) {
            saveAlarmType(1);
        } else if (v.getId() == 2131296658) {
            saveAlarmType(2);
        } else if (v.getId() == 2131296579) {
            saveAlarmType(3);
        }
    }

    /**
     * Updates the marks, then the cached camera, then calls setAlarm with the camera's current
     * switch and sensitivity values plus the new type; e.g. clicking the callType row sends type
     * 1.
     */
    public final void saveAlarmType(int type) {
        showAlarmType(type);
        camera.setAlarmBeep(type);
        IPCameraManager.Holder.INSTANCE.setAlarm(deviceId, camera.getAlarmSwitch(), camera.getVideoSensitive(),
                camera.getAudioSensitive(), type);
        finish();
    }

    /**
     * Hides all four marks and then shows at most one; a type outside 0 to 3 matches no case and
     * leaves every mark hidden.
     */
    public final void showAlarmType(int type) {
        ((ActivityAlarmTypeBinding) binding).ivVoice.setVisibility(View.INVISIBLE);
        ((ActivityAlarmTypeBinding) binding).ivCall.setVisibility(View.INVISIBLE);
        ((ActivityAlarmTypeBinding) binding).ivBell.setVisibility(View.INVISIBLE);
        ((ActivityAlarmTypeBinding) binding).ivirt.setVisibility(View.INVISIBLE);
        switch (type) {
            case 0:
                ((ActivityAlarmTypeBinding) binding).ivVoice.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((ActivityAlarmTypeBinding) binding).ivCall.setVisibility(View.VISIBLE);
                break;
            case 2:
                ((ActivityAlarmTypeBinding) binding).ivBell.setVisibility(View.VISIBLE);
                break;
            case 3:
                ((ActivityAlarmTypeBinding) binding).ivirt.setVisibility(View.VISIBLE);
                break;
        }
    }

}
