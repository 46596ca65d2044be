/*
 * Shows a device's id and firmware version, using the deviceId inherited from BaseDeviceActivity.
 * The firmware line first shows the cached camera's sysver, or the "none" text when it is missing.
 * getParams then asks for fresh parameters, and onCommandResult replaces the line when a reply
 * with key 101 and value 0 arrives. The connection and online callbacks are left empty, so this
 * screen does not react to them.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.databinding.ActivityIpInfoBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCDeviceInfoActivity extends BaseDeviceActivity {

    // Inflates the layout and binds its views, failing with the id of the first missing view
    @Override
    public ViewBinding createBinding() {
        // The views are checked in a fixed order, and missingId is moved forward before each
        // lookup so the exception below names the first view that is absent.
        View view = getLayoutInflater().inflate(2131492919, null, false);
        int missingId = 2131296930;
        TextView textView1 = (TextView) view.findViewById(2131296930);
        if (textView1 != null) {
            missingId = 2131296957;
            TextView textView2 = (TextView) view.findViewById(2131296957);
            if (textView2 != null) {
                missingId = 2131296986;
                TextView textView3 = (TextView) view.findViewById(2131296986);
                if (textView3 != null) {
                    return new ActivityIpInfoBinding((LinearLayout) view, textView1, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.device_info);
        ((ActivityIpInfoBinding) binding).textView.setText(String.format(getString(R.string.device_id_param), deviceId));
        final IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        // TextUtils.isEmpty treats both null and "" as empty, and either case shows the "none"
        // text.
        if (camera != null && !TextUtils.isEmpty(camera.getSysver())) {
            ((ActivityIpInfoBinding) binding).textView1.setText(String.format(getString(R.string.fw_param), camera.getSysver()));
        } else {
            ((ActivityIpInfoBinding) binding).textView1.setText(String.format(getString(R.string.fw_param)
                    , getString(R.string.none)));
        }
        // The reply to this request is delivered later through onCommandResult.
        IPCameraManager.Holder.INSTANCE.getParams(deviceId);
    }

    /**
     * The connection and online-state callbacks below are required overrides, and this screen does
     * nothing in them.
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
    public void onCommandResult(String did, int key, int value, JSONObject json)
            throws JSONException {
        // Only a reply with key 101 and value 0 updates the screen; every other key or value is
        // ignored.
        if (key == 101 && value == 0) {
            // getString throws a JSONException when "sysver" is absent, and that exception leaves
            // this method as declared.
            String sysver = json.getString("sysver");
            if (sysver != null)
                ((ActivityIpInfoBinding) binding).textView1.setText(String.format(getString(R.string.fw_param), sysver));
            else ((ActivityIpInfoBinding) binding).textView1.setText(String.format(getString(R.string.fw_param), ""));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the home button is handled; clicks on any other view do nothing.
        if (view.getId() == R.id.home) {
            finish();
        }
    }
}
