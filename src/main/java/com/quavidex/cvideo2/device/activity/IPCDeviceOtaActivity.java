/*
 * Shows a camera's name and firmware version, and lets the user start an upgrade when the server
 * offers a newer build with the same version prefix. initViews fills the labels from the cached
 * camera, disables the upgrade button and asks the manager for parameters. onCommandResult then
 * receives the device and server version strings, and refreshOtaState decides whether the button
 * is enabled. Confirming the upgrade sets upgradeStarted, sends the request and shows a progress
 * dialog. A later disconnect closes that dialog and, if an upgrade was started, shows a success
 * dialog that leads back to the main screen.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.ActivityIpOtaBinding;
import com.quavidex.cvideo2.device.dialog.CanOtaDialog;
import com.quavidex.cvideo2.device.dialog.NotNeedOtaDialog;
import com.quavidex.cvideo2.device.dialog.OtaSuccessDialog;
import com.quavidex.cvideo2.device.dialog.OtaUpdradingDialog;
import com.p2p.R;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCDeviceOtaActivity extends BaseDeviceActivity {

    public static final String TAG = IPCDeviceOtaActivity.class.getSimpleName();

    /**
     * Set only by refreshOtaState; onClick reads it to choose between the no-update dialog and the
     * confirm dialog.
     */
    public boolean upgradeAvailable = false;
    /**
     * Both versions stay empty until a parameters result arrives, and refreshOtaState treats an
     * empty value as no upgrade.
     */
    public String serverVersion = "";
    public String deviceVersion = "";
    /**
     * Non-null only while the progress dialog is open; its dismiss listener and onDisconnected
     * both clear it.
     */
    public OtaUpdradingDialog upgradingDialog;
    /**
     * Becomes true when the user confirms and is not reset in this class, so any later disconnect
     * is read as the upgrade having finished.
     */
    public boolean upgradeStarted = false;

    @Override
    public ViewBinding createBinding() {
        // Each required view is looked up in turn, and id keeps the last id tried so the exception
        // below can name the view that was not found.
        View view = getLayoutInflater().inflate(R.layout.activity_ip_ota, null, false);
        int id = R.id.ipc_ota_upgrade;
        Button ipcOtaUpgrade = (Button) view.findViewById(id);
        if (ipcOtaUpgrade != null) {
            id = 2131296515;
            ImageView newVersionImage = (ImageView) view.findViewById(id);
            if (newVersionImage != null) {
                id = 2131296958;
                TextView versionText = (TextView) view.findViewById(id);
                if (versionText != null) {
                    id = 2131296971;
                    TextView nameText = (TextView) view.findViewById(id);
                    if (nameText != null) {
                        return new ActivityIpOtaBinding((LinearLayout) view, ipcOtaUpgrade, newVersionImage,
                                versionText, nameText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the id that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Keeps the screen awake while this page is open, which includes the time an upgrade is
        // running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.set_ota);

        // Fills the labels from the cached camera before the device replies; a null camera leaves
        // them as inflated.
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera != null) {
            ((ActivityIpOtaBinding) binding).nameText.setText(camera.getName());
            if (!TextUtils.isEmpty(camera.getSysver())) {
                ((ActivityIpOtaBinding) binding).versionText.setText(
                        String.format(getString(R.string.device_ota_version), camera.getSysver()));
            }
        }

        ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setOnClickListener(this);
        ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setEnabled(false);
        ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setAlpha(0.3f);

        // The reply arrives in onCommandResult; until then the button stays disabled and dimmed to
        // 0.3 alpha.
        IPCameraManager.Holder.INSTANCE.getParams(deviceId);
    }

    @Override
    public void onCommandResult(String did, int paramsType, int result, JSONObject paramsObj) {
        // Only type 101 with a zero result is handled; any other result leaves the button as it
        // is.
        if (paramsType == 101 && result == 0) {
            try {
                // getString throws JSONException when either key is absent; the version label is
                // then cleared and refreshOtaState is not run.
                deviceVersion = paramsObj.getString("sysver");
                serverVersion = paramsObj.getString("server_ver");
                ((ActivityIpOtaBinding) binding).versionText.setText(
                        String.format(getString(R.string.device_ota_version), deviceVersion));
                refreshOtaState();
            } catch (JSONException e) {
                ((ActivityIpOtaBinding) binding).versionText.setText("");
            }
        }
    }

    @Override
    public void onOnlineChanged(String did, boolean isOnline) {
        // Asks the manager to connect whenever the device reports it is online; going offline does
        // nothing here.
        if(isOnline) IPCameraManager.Holder.INSTANCE.connect(deviceId);
    }

    @Override
    public void onConnected(String deviceId) {

    }

    @Override
    public void onConnectFailed(String deviceId) {

    }

    @Override
    public void onDisconnected(String deviceId) {
        // Closes any open progress dialog first; dismissAllowingStateLoss does not throw if the
        // activity's state has already been saved.
        if (null != upgradingDialog) {
            upgradingDialog.dismissAllowingStateLoss();
            upgradingDialog = null;
        }
        // Without a confirmed upgrade, a disconnect only closes the dialog.
        if (!upgradeStarted) return;
        //  设备升级dialog
        BaseDialog baseDialog = new OtaSuccessDialog();
        // Confirming opens MainActivity and finishes this page; other clicks in the dialog do
        // nothing.
        baseDialog.setOnClickListener(view -> {
            if (view.getId() == R.id.tv_confirm) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });
        baseDialog.show(getSupportFragmentManager());
    }

    /**
     * Splits each version at its last underscore into a prefix and a numeric suffix. Example:
     * device "A_1.9" and server "A_1.10" share the prefix "A"; the suffixes split into [1,9] and
     * [1,10]; the second part compares 10 with 9, so order is 1 and the upgrade is offered.
     */
    public final void refreshOtaState() {
        if (!TextUtils.isEmpty(serverVersion) && !TextUtils.isEmpty(deviceVersion)) {
            // lastIndexOf picks the final underscore, so a prefix may contain underscores of its
            // own.
            int index1 = deviceVersion.lastIndexOf("_");
            int index2 = serverVersion.lastIndexOf("_");
            if (index1 == -1 || index2 == -1) {
                upgradeAvailable = false;
            } else {
                String version1 = deviceVersion.substring(0, index1);
                String version2 = serverVersion.substring(0, index2);
                // A different prefix never offers an upgrade, whatever the suffixes are.
                if (!version1.equals(version2)) {
                    upgradeAvailable = false;
                } else {
                    try {
                        // Suffixes are compared part by part as numbers, so "1.10" ranks above
                        // "1.9"; a missing part counts as 0.
                        String[] so_version = serverVersion.substring(index2 + 1, serverVersion.length()).split("\\.");
                        String[] local_version = deviceVersion.substring(index1 + 1, deviceVersion.length()).split("\\.");
                        int order = 0;
                        // The loop stops at the first part that differs; equal versions such as
                        // "1.2" and "1.2.0" leave order at 0.
                        for (int i = 0; order == 0 && i < Math.max(so_version.length, local_version.length); i++) {
                            order = Integer.compare(i < so_version.length ? Integer.parseInt(so_version[i]) : 0,
                                    i < local_version.length ? Integer.parseInt(local_version[i]) : 0);
                        }
                        // Only a server suffix strictly greater than the device suffix enables the
                        // upgrade.
                        upgradeAvailable = order > 0;
                    } catch (NumberFormatException e) {
                        Log.e(TAG, "NumberFormatException");
                        upgradeAvailable = false;
                    }
                }
            }
        } else {
            upgradeAvailable = false;
        }
        // The available state restores full alpha and shows the new-version marker.
        if (upgradeAvailable) {
            ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setEnabled(true);
            ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setAlpha(1f);
            ((ActivityIpOtaBinding) binding).newVersionImage.setVisibility(View.VISIBLE);
        } else {
            // Each refresh that finds no upgrade shows this dialog, including for empty or
            // unparsable versions, whether or not the user clicked.
            BaseDialog baseDialog = new NotNeedOtaDialog();
            baseDialog.setOnClickListener(view -> view.getId());
            baseDialog.show(getSupportFragmentManager());
            ((ActivityIpOtaBinding) binding).newVersionImage.setVisibility(View.GONE);
            ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setEnabled(false);
            ((ActivityIpOtaBinding) binding).ipcOtaUpgrade.setAlpha(0.3f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.ipc_ota_upgrade) {
            // The no-update dialog is shown here whenever upgradeAvailable is false.
            if (!upgradeAvailable) {
                //  设备升级dialog
                BaseDialog baseDialog = new NotNeedOtaDialog();
                baseDialog.setOnClickListener(view -> view.getId());
                baseDialog.show(getSupportFragmentManager());
            } else {
                //  设备升级dialog
                BaseDialog baseDialog = new CanOtaDialog();
                baseDialog.setOnClickListener(view -> {
                    if (view.getId() == R.id.tv_confirm) {
                        // Set before the request is sent, so that a disconnect caused by the
                        // upgrade leads to the success dialog.
                        upgradeStarted = true;
                        IPCameraManager.getInstance().upgrade(deviceId);
                        upgradingDialog = new OtaUpdradingDialog();
                        // Clears the field when the dialog closes, so onDisconnected does not try
                        // to dismiss it again.
                        upgradingDialog.setOnDismissListener(dialog -> upgradingDialog = null);
                        upgradingDialog.show(getSupportFragmentManager());
                    }
                });
                baseDialog.show(getSupportFragmentManager());
            }
        }
    }
}
