/*
 * Lets the user pick one of three infrared night-vision values (0, 1 or 2) for one camera. On
 * start it fetches the camera object from the IPCameraManager singleton and marks the matching
 * row. Tapping a row stores the requested value in pendingNightVision and sends it with setIrCut.
 * The camera object and the rows change only when onCommandResult reports command 102 with result
 * 0, so the screen shows the confirmed value rather than the tapped one.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityDbIcutBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DbICUTActivity extends BaseDeviceActivity<ActivityDbIcutBinding> {
    /**
     * Null when the manager has no camera for deviceId; then no row is marked and every tap is
     * ignored.
     */
    public IPCamera camera;
    /**
     * Value of the last request; the next successful 102 reply applies whatever is stored here, so
     * a second tap before the reply replaces the first.
     */
    public int pendingNightVision;

    @Override
    public ActivityDbIcutBinding createBinding() {
        return ActivityDbIcutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.night_vision_mode);
        binding.firstLayout.setOnClickListener(this);
        binding.thirdLayout.setOnClickListener(this);
        binding.secondLayout.setOnClickListener(this);


        camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);

        updateNightVisionViews();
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
    public void onOnlineChanged(String did, boolean onLine) {

    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject jsonObject) throws JSONException {
        switch (cmd) {
            case 102:
                // Any non-zero result leaves the camera and the marks unchanged, so the previous
                // row stays selected.
                if (result == 0){
                    camera.setInfraredNightVision(pendingNightVision);
                    updateNightVisionViews();
                }

                break;
        }
    }


    public final void updateNightVisionViews() {
        if (null == camera) {
            return;
        }
        // Mapping: 2 marks the first row, 1 the third and 0 the second; a value outside 0..2 marks
        // none.
        binding.firstImage.setSelected(camera.getInfraredNightVision() == 2);
        binding.thirdImage.setSelected(camera.getInfraredNightVision() == 1);
        binding.secondImage.setSelected(camera.getInfraredNightVision() == 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.first_layout) {
            if (null == camera) {
                return;
            }
            // Tapping the row that is already active sends nothing.
            if (camera.getInfraredNightVision() == 2) {
                return;
            }
            pendingNightVision = 2;
            IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 2);

        } else if (v.getId() == R.id.third_layout) {
            if (null == camera) {
                return;
            }
            if (camera.getInfraredNightVision() == 1) {
                return;
            }
            pendingNightVision = 1;
            IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 1);
        } else if (v.getId() == R.id.second_layout) {
            if (null == camera) {
                return;
            }
            // Same guard as the other rows, with the test inverted.
            if (camera.getInfraredNightVision() != 0) {
                pendingNightVision = 0;
                IPCameraManager.Holder.INSTANCE.setIrCut(deviceId, 0);
            }
        }
    }


}
