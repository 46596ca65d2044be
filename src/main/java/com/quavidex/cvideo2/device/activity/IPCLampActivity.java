/*
 * Switches a camera's lamp between two rows and marks the current row as selected. The cached
 * camera's lamp value picks the selection: 1 selects the off row, and any other value selects the
 * open row. A click on the row that is not current records pendingLamp and sends setLamp. A
 * successful type 102 result stores the pending value and redraws.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityIpLampBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCLampActivity extends BaseDeviceActivity {

    /**
     * The value the cache takes on success: 1 after the off row, 0 after the open row.
     */
    public int pendingLamp;
    public IPCamera camera;

    @Override
    public ViewBinding createBinding() {
        // Each required view is looked up in turn, and id keeps the last id tried so the exception
        // can name the missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_ip_lamp, null, false);
        int id = 2131296512;
        ImageView lampOpenImage = (ImageView) view.findViewById(id);
        if (lampOpenImage != null) {
            id = 2131296513;
            ImageView lampOffImage = (ImageView) view.findViewById(id);
            if (lampOffImage != null) {
                id = R.id.lamp_open;
                RelativeLayout lampOpen = (RelativeLayout) view.findViewById(id);
                if (lampOpen != null) {
                    id = R.id.lamp_off;
                    RelativeLayout lampOff = (RelativeLayout) view.findViewById(id);
                    if (lampOff != null) {
                        return new ActivityIpLampBinding((LinearLayout) view, lampOpenImage, lampOffImage,
                                lampOpen, lampOff);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.setting_ully_switch);
        ((ActivityIpLampBinding) binding).lampOff.setOnClickListener(this);
        ((ActivityIpLampBinding) binding).lampOpen.setOnClickListener(this);
        camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        refreshUi();
    }

    @Override
    public void onOnlineChanged(String deviceId, boolean isOnline) {

    }

    @Override
    public void onCommandResult(String did, int paramsType, int result, JSONObject jsonObject) throws JSONException {
        // The cache changes only after the device reports success, so a failed call keeps the old
        // selection.
        if (paramsType == 102
                && result == 0) {
            camera.setLamp(pendingLamp);
            refreshUi();
        }
    }

    public final void refreshUi() {
        if (camera == null) return;
        // Example: lamp 1 selects the off image; lamp 0, or any other value, selects the open
        // image.
        if (camera.getLamp() == 1) {
            ((ActivityIpLampBinding) binding).lampOffImage.setSelected(true);
            ((ActivityIpLampBinding) binding).lampOpenImage.setSelected(false);
        } else {
            ((ActivityIpLampBinding) binding).lampOffImage.setSelected(false);
            ((ActivityIpLampBinding) binding).lampOpenImage.setSelected(true);
        }
    }

    @Override
    public void onConnected(String deviceId) {

    }

    @Override
    public void onConnectFailed(String deviceId) {

    }

    @Override
    public void onDisconnected(String deviceId) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.lamp_off) {
            if (camera == null) {
                return;
            }
            // The cache already shows this state, so no command is sent.
            if (camera.getLamp() == 1) {
                return;
            }
            pendingLamp = 1;
            // The off row records lamp value 1 and calls setLamp with true.
            IPCameraManager.Holder.INSTANCE.setLamp(deviceId, true);
        } else if (v.getId() == R.id.lamp_open) {
            if (camera == null) {
                return;
            }
            if (camera.getLamp() == 0) {
                return;
            }
            pendingLamp = 0;
            // The open row records lamp value 0 and calls setLamp with false.
            IPCameraManager.Holder.INSTANCE.setLamp(deviceId, false);
        }
    }
}
