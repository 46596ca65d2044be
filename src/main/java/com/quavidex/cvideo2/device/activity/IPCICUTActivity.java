/*
 * Lets the user pick one of three infrared night-vision modes for a camera and marks the current
 * mode as selected. The modes are on = 2, off = 1 and auto = 0. A click on a mode other than the
 * cached one stores it in pendingNightVision and sends it through the manager. Only a successful
 * type 102 result writes the pending value into the cached camera and redraws. For cameras of type
 * 2, the light type further limits which rows are shown.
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
import com.quavidex.cvideo2.databinding.ActivityIpIcutBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCICUTActivity extends BaseDeviceActivity {

    /**
     * The mode sent most recently; it reaches the camera only on a successful result, so a failed
     * request leaves the cached value as it was.
     */
    public int pendingNightVision;
    /**
     * The manager's cached camera, or null if it has none; with null, clicks and refreshUi do
     * nothing.
     */
    public IPCamera camera;

    @Override
    public ViewBinding createBinding() {
        // Each required view is looked up in turn, and id keeps the last id tried so the exception
        // can name the missing view.
        View view = getLayoutInflater().inflate(R.layout.activity_ip_icut, null, false);
        int id = 2131296529;
        ImageView nightOnImage = (ImageView) view.findViewById(id);
        if (nightOnImage != null) {
            id = 2131296557;
            ImageView nightAutoImage = (ImageView) view.findViewById(id);
            if (nightAutoImage != null) {
                id = 2131296558;
                ImageView nightOffImage = (ImageView) view.findViewById(id);
                if (nightOffImage != null) {
                    id = 2131296672;
                    ImageView lightTypeImage = (ImageView) view.findViewById(id);
                    if (lightTypeImage != null) {
                        id = 2131296675;
                        ImageView optionImage = (ImageView) view.findViewById(id);
                        if (optionImage != null) {
                            id = R.id.night_on;
                            RelativeLayout nightOn = (RelativeLayout) view.findViewById(id);
                            if (nightOn != null) {
                                id = R.id.night_auto;
                                RelativeLayout nightAuto = (RelativeLayout) view.findViewById(id);
                                if (nightAuto != null) {
                                    id = R.id.night_off;
                                    RelativeLayout nightOff = (RelativeLayout) view.findViewById(id);
                                    if (nightOff != null) {
                                        return new ActivityIpIcutBinding((LinearLayout) view, nightOnImage,
                                                nightAutoImage, nightOffImage, lightTypeImage, optionImage,
                                                nightOn, nightAuto, nightOff);
                                    }
                                }
                            }
                        }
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
        getTitleBar().setTitle(R.string.ipc_set_title_ipc_icut);
        ((ActivityIpIcutBinding) binding).nightOn.setOnClickListener(this);
        ((ActivityIpIcutBinding) binding).nightOff.setOnClickListener(this);
        ((ActivityIpIcutBinding) binding).nightAuto.setOnClickListener(this);
        // Read once here; in this class the cached mode changes afterwards only in onCommandResult
        // and refreshUi.
        camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        refreshUi();
    }

    @Override
    public void onOnlineChanged(String deviceId, boolean isOnline) {

    }

    @Override
    public void onCommandResult(String did, int paramsType, int result, JSONObject jsonObject) throws JSONException {
        // Any type 102 result with a zero result code applies the pending mode to the cache and
        // redraws.
        if (paramsType == 102
                && result == 0) {
            camera.setInfraredNightVision(pendingNightVision);
            refreshUi();
        }
    }

    /**
     * Exactly one mode image is selected when the value is 0, 1 or 2; any other value selects none
     * of them.
     */
    public final void refreshUi() {
        if (camera == null) return;
        ((ActivityIpIcutBinding) binding).nightOnImage.setSelected(camera.getInfraredNightVision() == 2);
        ((ActivityIpIcutBinding) binding).nightOffImage.setSelected(camera.getInfraredNightVision() == 1);
        ((ActivityIpIcutBinding) binding).nightAutoImage.setSelected(camera.getInfraredNightVision() == 0);
        // Only cameras of type 2 go on to the light-type rules; others keep all rows as inflated.
        if(camera.getType() != 2)return;
        // Light type 0 leaves only the on row visible and selected. Light type 1 shows the on row
        // and the light-type image and leaves the other rows as they are.
        if (camera.getLightType() == 0) {
            ((ActivityIpIcutBinding) binding).nightOn.setVisibility(View.VISIBLE);
            ((ActivityIpIcutBinding) binding).nightOff.setVisibility(View.GONE);
            ((ActivityIpIcutBinding) binding).optionImage.setVisibility(View.GONE);
            ((ActivityIpIcutBinding) binding).nightAuto.setVisibility(View.GONE);
            ((ActivityIpIcutBinding) binding).nightOnImage.setSelected(true);
            // Only the cached value becomes 2 here; no command is sent to the device.
            camera.setInfraredNightVision(2);
        } else if (camera.getLightType() == 1) {
            ((ActivityIpIcutBinding) binding).nightOn.setVisibility(View.VISIBLE);
            ((ActivityIpIcutBinding) binding).lightTypeImage.setVisibility(View.VISIBLE);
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
        } else if (v.getId() == R.id.night_on) {
            if (camera == null) {
                return;
            }
            // A click on the mode already in the cache sends nothing.
            if (camera.getInfraredNightVision() == 2) {
                return;
            }
            // Recorded before sending, so that onCommandResult can apply it when the reply
            // arrives.
            pendingNightVision = 2;
            IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 2);
        } else if (v.getId() == R.id.night_off) {
            if (camera == null) {
                return;
            }
            if (camera.getInfraredNightVision() == 1) {
                return;
            }
            pendingNightVision = 1;
            IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 1);
        } else if (v.getId() == R.id.night_auto) {
            if (camera == null) {
                return;
            }
            if (camera.getInfraredNightVision() == 0) {
                return;
            }
            pendingNightVision = 0;
            IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 0);
        }
    }
}
