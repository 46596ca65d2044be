/*
 * Shows a device information screen: it inflates a layout with three required text views, sets the
 * title and calls getParams on IPCameraManager once in initViews. Every device callback here has
 * an empty body, so nothing in this class writes to the text views or reacts to connection
 * changes; only the home button, which finishes the activity, is handled.
 */
package com.quavidex.cvideo2.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.databinding.ActivityDbInfoBinding;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DbDeviceInfoActivity extends BaseDeviceActivity{

    @Override
    public ViewBinding createBinding() {
        // missingId always holds the id being looked up, so the exception names the first view
        // that was not found.
        View view = getLayoutInflater().inflate(2131492906, null, false);
        int missingId = 2131296965;
        TextView firstText = (TextView) view.findViewById(2131296965);
        if (firstText != null) {
            missingId = 2131296969;
            TextView secondText = (TextView) view.findViewById(2131296969);
            if (secondText != null) {
                missingId = 2131296990;
                TextView thirdText = (TextView) view.findViewById(2131296990);
                if (thirdText != null) {
                    return new ActivityDbInfoBinding((LinearLayout) view, firstText, secondText, thirdText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820786);
        // Called once, after the title is set; no handler in this class acts on a reply.
        IPCameraManager.Holder.INSTANCE.getParams(deviceId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            finish();
        }
    }

    @Override
    public void onOnlineChanged(String did, boolean online) {

    }

    @Override
    public void onConnected(String did) {

    }

    @Override
    public void onDisconnected(String did) {

    }

    @Override
    public void onConnectFailed(String did) {

    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject json) throws JSONException {

    }
}
