/*
 * Shows the settings screen for one device, whose id arrives in the "EXTRA_DID" extra and is kept
 * in deviceId for every later handler. initViews looks the camera up in IPCameraManager, and only
 * when its owner value is 1 reveals the share row and image and relabels the button with the
 * delete text. Clicks open the rename screen, open the share screen, or confirm and send a removal
 * request whose result goes to DoorbellSettingDeleteCallback. onResume re-reads the camera so that
 * a name changed elsewhere is shown again.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.device.call.DoorbellSettingDeleteCallback;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityDoorbellSettingBinding;
import com.quavidex.cvideo2.device.dialog.RemoveDeviceDialog;
import com.p2p.R;

public class DoorbellSettingActivity extends BaseActivity {
    /**
     * Starts as "" and is replaced in initViews. It stays null if the intent carries no
     * "EXTRA_DID" extra, because getStringExtra returns null for a missing key.
     */
    public String deviceId = "";

    // Inflates the layout and binds its views, failing with the id of the first missing view
    @Override
    public ViewBinding createBinding() {
        // The views are checked in a fixed order, and missingId is moved forward before each
        // lookup so the exception below names the first view that is absent.
        View view = getLayoutInflater().inflate(2131492911, null, false);
        int missingId = R.id.button;
        Button button = (Button) view.findViewById(R.id.button);
        if (button != null) {
            missingId = R.id.linearLayout_share;
            LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.linearLayout_share);
            if (shareLayout != null) {
                missingId = 2131296674;
                ImageView imageView = (ImageView) view.findViewById(2131296674);
                if (imageView != null) {
                    missingId = R.id.linearLayout_name;
                    LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.linearLayout_name);
                    if (nameLayout != null) {
                        missingId = 2131296971;
                        TextView textView1 = (TextView) view.findViewById(2131296971);
                        if (textView1 != null) {
                            missingId = 2131297000;
                            TextView textView2 = (TextView) view.findViewById(2131297000);
                            if (textView2 != null) {
                                return new ActivityDoorbellSettingBinding((LinearLayout) view, button, shareLayout,
                                        imageView, nameLayout, textView1, textView2);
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
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.doorbell_setting);

        deviceId = getIntent().getStringExtra("EXTRA_DID");
        final IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        // With no cached camera the screen keeps its layout defaults: the owner-only views are
        // left alone and the button keeps its layout text.
        if (camera == null) {
            return;
        }
        // An owner value of 1 switches the screen to its owner form. The delete label set here is
        // what onClick later compares against to pick the dialog message.
        if (camera.getOwner() == 1) {
            ((ActivityDoorbellSettingBinding) binding).imageView.setVisibility(View.VISIBLE);
            ((ActivityDoorbellSettingBinding) binding).linearLayout.setVisibility(View.VISIBLE);
            ((ActivityDoorbellSettingBinding) binding).button.setText(R.string.delete);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.linearLayout_name) {
            final Intent intent = new Intent(this, IPCNameActivity.class);
            // Passes the name currently displayed, which onResume last copied from the cached
            // camera.
            intent.putExtra("EXTRA_DEVICE_NAME", ((ActivityDoorbellSettingBinding) binding).textView.getText());
            intent.putExtra("EXTRA_DID", deviceId);
            startActivity(intent);
        } else if (view.getId() == R.id.button) {
            RemoveDeviceDialog dialog = new RemoveDeviceDialog();
            // The message depends on the button's current label. If initViews set the delete text
            // (owner value 1), the doorbell delete message is shown; otherwise the camera delete
            // message is shown.
            if (((ActivityDoorbellSettingBinding) binding).button.getText().toString().equals(getString(R.string.delete))) {
                dialog.messageResId = R.string.doorbell_delete_message;
            } else {
                dialog.messageResId = R.string.ipc_delete_message;
            }
            dialog.touchOutsideCancelable = true;
            // The dialog reports every button click here, and only the confirm view goes on to the
            // removal request.
            dialog.setOnClickListener(view1 -> {
                if (view1.getId() != R.id.tv_confirm) {
                    return;
                }
                // The removal request is keyed by the session's user id and this screen's
                // deviceId, and the callback is given this activity.
                CHttpClient.removeIPCamera(UserSession.getInstance().getUserId()
                        , deviceId).subscribe(new DoorbellSettingDeleteCallback(this));
            });
            dialog.show(getSupportFragmentManager());
        } else if (view.getId() == R.id.linearLayout_share) {
            IPCDeviceShareActivity.launch(this, deviceId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from the rename screen picks up the new name. A
        // null camera leaves the old text in place.
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera != null) {
            ((ActivityDoorbellSettingBinding) binding).textView.setText(camera.getName());
        }
    }
}
