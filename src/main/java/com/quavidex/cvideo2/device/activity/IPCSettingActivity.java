/*
 * Drives the settings screen for one camera, identified by the inherited deviceId, against the
 * shared IPCameraManager singleton. initViews and onConnected request SD-card parameters and
 * device parameters. The responses come back through onCommandResult and fill in the storage row,
 * recording switch, lamp text and night-vision text. Three Rx timers share the activity's state: a
 * loading overlay that hides after 15 seconds, a 5-second check that asks for SD parameters again,
 * and a 10-second guard that reverts the recording switch if a change gets no answer. Owner-only
 * rows and the reboot row are enabled only while the camera is connected and its owner flag is 1.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.device.call.IPCSettingDeleteCallback;
import app.device.call.IPCSettingSwitchListener;
import app.loading.LoadingDialog;

import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityIpSettingBinding;
import com.quavidex.cvideo2.device.dialog.RebootDeviceDialog;
import com.quavidex.cvideo2.device.dialog.RemoveDeviceDialog;
import com.quavidex.cvideo2.device.weidge.InterceptLinearLayout;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Implements the connection, online and command callbacks inherited from BaseDeviceActivity, and
 * is the click listener for every settings row.
 */
public class IPCSettingActivity extends BaseDeviceActivity {

    /**
     * Created lazily by showSettingProgress and kept non-cancelable, so only a command reply or
     * the 10-second timeout dismisses it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Disposing this 15-second timer stops the loading overlay from hiding on its own;
     * cancelAnimationAndTimer also hides it directly.
     */
    public Disposable animationDisposable;
    /**
     * Pending 10-second guard started by showSettingProgress; a reply of type 110 or 109 cancels
     * it before it fires.
     */
    public Disposable setTimeoutDisposable;
    /**
     * Cleared after any SD reply of type 109, with or without success. While set, that reply shows
     * a different missing-card message and sends an audio-output command instead of updating the
     * recording switch.
     */
    public boolean rebootRequested = false;
    /**
     * Holds the single 5-second SD-parameter check; startCheckTimer and cancelAnimationAndTimer
     * dispose it.
     */
    public Disposable checkResponseDisposable;

    /**
     * Ends the initial wait: stops the pending SD re-request and the overlay timeout, and hides
     * the spinning overlay. It is called when the first SD reply arrives, when the 15-second timer
     * fires, and on destroy.
     */
    public final void cancelAnimationAndTimer() {
        if (checkResponseDisposable != null && !checkResponseDisposable.isDisposed()) {
            checkResponseDisposable.dispose();
        }
        checkResponseDisposable = null;

        if (animationDisposable != null && !animationDisposable.isDisposed()) {
            animationDisposable.dispose();
        }
        animationDisposable = null;
        ((ActivityIpSettingBinding) binding).loadingImage.clearAnimation();
        ((ActivityIpSettingBinding) binding).loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Disposes the set-command guard and closes the progress dialog if it is showing; calling it
     * twice is harmless.
     */
    public final void cancelSetTimeout() {
        if (setTimeoutDisposable != null && !setTimeoutDisposable.isDisposed()) {
            setTimeoutDisposable.dispose();
        }
        setTimeoutDisposable = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Always resets the storage row to its disabled, no-card state first, so stale card info never
     * shows before a fresh SD reply re-enables it.
     */
    public final void refreshSettingViews() {
        ((ActivityIpSettingBinding) binding).storageLayout.setEnabled(false);
        ((ActivityIpSettingBinding) binding).storageStatusText.setText(2131821061);
        ((ActivityIpSettingBinding) binding).storageArrow.setVisibility(View.INVISIBLE);
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        // With no cached camera, the type- and owner-dependent rows keep their layout defaults.
        if (null == camera) return;
        // Type 2 cameras get the motion-detection row; other types leave it hidden.
        if (camera.getType() == 2) {
            ((ActivityIpSettingBinding) binding).motionDivider.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).motionDetectLayout.setVisibility(View.VISIBLE);
        }
        // For owners the remove button's text changes, and onClick later compares against that
        // same string to pick the removal message.
        if (camera.getOwner() == 1) {
            ((ActivityIpSettingBinding) binding).securityLayout.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).ownerDivider.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).ownerOnlyLayout.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).ownerDivider2.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).removeDeviceButton.setText(2131820792);
        }
    }

    /**
     * Static helper that takes the activity explicitly. It shows the blocking dialog and arms a
     * 10-second timeout that calls onSetTimeout on the main thread.
     */
    public static void showSettingProgress(IPCSettingActivity activity) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setCancelable(false);
        }
        activity.loadingDialog.show();
        // Overwrites setTimeoutDisposable without disposing an earlier one, so callers must not
        // start a second guard while one is pending.
        activity.setTimeoutDisposable = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(activity::onSetTimeout, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Exposes the protected device id to helpers such as the switch and delete callbacks, which
     * only hold a reference to this activity.
     */
    public static String deviceIdOf(IPCSettingActivity activity) {
        return activity.deviceId;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The title bar shows the home control, whose click finish() handles in onClick.
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820797);
        ((ActivityIpSettingBinding) binding).recordSwitch.setOnStateChangedListener(new IPCSettingSwitchListener(this));
        // Runs before the listeners are attached so owner-only rows and button text are already
        // set.
        refreshSettingViews();
        ((ActivityIpSettingBinding) binding).securityLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).nameLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).deviceInfoLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).otaLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).removeDeviceButton.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).storageLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).lampLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).rebootLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).nightVisionLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).motionDetectLayout.setOnClickListener(this);
        ((ActivityIpSettingBinding) binding).shareLayout.setOnClickListener(this);

        // Stays empty if the Wi-Fi service or connection info is unavailable, so the access-point
        // check below cannot match.
        String currSsid = "";
        WifiManager wmnger = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wmnger != null) {
            WifiInfo info = wmnger.getConnectionInfo();
            if (null != info) {
                // The platform returns the SSID wrapped in double quotes when it is readable text;
                // stripping them lets the value match the plain SSID keys in settingsCache.
                currSsid = info.getSSID().replaceAll("\"", "");
            }
        }
        String ssidDeviceId = "";
        // settingsCache maps an SSID to the device id of the camera serving it. A missing entry
        // becomes "" so the equals check below is simply false.
        if (IPCameraManager.Holder.INSTANCE.settingsCache != null) {
            ssidDeviceId = IPCameraManager.Holder.INSTANCE.settingsCache.get(currSsid);
            ssidDeviceId = null == ssidDeviceId ? "" : ssidDeviceId;
        }
        // When the phone is joined directly to this camera's own access point, the name, OTA and
        // remove controls are hidden. Both conditions must hold: a matching marker with a
        // different mapped device leaves them visible.
        if (currSsid.contains("QUAVIDEX_AP") && deviceId.equals(ssidDeviceId)) {
            ((ActivityIpSettingBinding) binding).nameLayout.setVisibility(View.GONE);
            ((ActivityIpSettingBinding) binding).nameDivider.setVisibility(View.GONE);
            ((ActivityIpSettingBinding) binding).otaLayout.setVisibility(View.GONE);
            ((ActivityIpSettingBinding) binding).otaDivider.setVisibility(View.GONE);
            ((ActivityIpSettingBinding) binding).removeDeviceButton.setVisibility(View.GONE);
        }
        // The overlay spins for at most 15 seconds; an SD reply (type 109) ends it earlier through
        // cancelAnimationAndTimer.
        if (IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            ((ActivityIpSettingBinding) binding).loadingLayout.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).loadingLayout.setEnabled(false);
            Animation animation = AnimationUtils.loadAnimation(this, 2130771982);
            animation.setInterpolator(new LinearInterpolator());
            ((ActivityIpSettingBinding) binding).loadingImage.startAnimation(animation);
            // The timer emits once, so the overlay is hidden exactly once even if no reply ever
            // arrives.
            animationDisposable = Observable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ignore -> cancelAnimationAndTimer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        // Requests go out only on an authorized connection; otherwise onConnected sends them
        // later.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId) && IPCameraManager.Holder.INSTANCE.isAuthorized(deviceId)) {
            startCheckTimer();
            // The SD request goes first and the general parameters follow 50 ms later, posted on
            // the storage row so they run on the UI thread after this method returns.
            IPCameraManager.Holder.INSTANCE.getSdParams(deviceId);
            ((ActivityIpSettingBinding) binding).storageLayout.postDelayed(IPCSettingActivity.this::pollDeviceStatus, 50);
        }
    }

    /**
     * Failed connections leave the screen as it is; the owner rows stay in whatever state onStart
     * or onDisconnected left them.
     */
    @Override
    public void onConnectFailed(String dId) {
    }

    /**
     * Repeats the start-up requests once a connection is made, because initViews only sends them
     * when already connected and authorized.
     */
    @Override
    public void onConnected(String dId) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (null != camera && camera.getType() == 2) {
            ((ActivityIpSettingBinding) binding).motionDivider.setVisibility(View.VISIBLE);
            ((ActivityIpSettingBinding) binding).motionDetectLayout.setVisibility(View.VISIBLE);
        }

        // refreshSettingViews also disables the storage row until the new SD reply arrives.
        refreshSettingViews();

        // Enables owner actions only if the cached camera's owner flag is 1; see
        // setSecurityButtonsEnabled.
        setSecurityButtonsEnabled(true);
        startCheckTimer();
        // request sd card
        IPCameraManager.Holder.INSTANCE.getSdParams(deviceId);
        ((ActivityIpSettingBinding) binding).storageLayout.postDelayed(IPCSettingActivity.this::retryDeviceStatus, 50);
    }

    /**
     * Posted 50 ms after the SD request in onConnected; it sends the same general-parameter
     * request as pollDeviceStatus.
     */
    public void retryDeviceStatus() {
        IPCameraManager.Holder.INSTANCE.getParams(deviceId);
    }

    /**
     * Fired once by the 5-second check timer; re-sends the SD request. It does not re-arm itself,
     * so there is at most one retry per startCheckTimer call.
     */
    public void onCheckTimeout(Long aLong) throws Exception {
        IPCameraManager.Holder.INSTANCE.getSdParams(deviceId);
    }

    /**
     * Posted from initViews; the reply arrives as command type 101.
     */
    public void pollDeviceStatus() {
        // Request device params
        IPCameraManager.Holder.INSTANCE.getParams(deviceId);
    }

    /**
     * Dispatches replies by command type: 110 acknowledges a setting change, 109 carries SD-card
     * status and recording mode, and 101 carries lamp, night-vision and firmware fields. Other
     * types are ignored.
     */
    @Override
    public void onCommandResult(String dId, int type, int result, JSONObject jsonObject) {
        switch (type) {
            // Only ends the pending set guard; the switch keeps the state the user chose.
            case 110:
                cancelSetTimeout();
                break;

            // Any SD reply, even a failed one, stops the overlay, the pending check and the set
            // guard.
            case 109:
                cancelAnimationAndTimer();
                cancelSetTimeout();

                // On a failed reply the storage row keeps whatever state it had.
                if (result != 0) {
                    rebootRequested = false;
                    return;
                }

                // A reply without sdstatu defaults to -1 and counts as no card. Example:
                // {"recMode":1} still turns the switch off and disables the storage row.
                if (jsonObject.optInt("sdstatu", -1) != 1) {
                    if (rebootRequested) {
                        rebootRequested = false;
                        MessageDialog dialog = new MessageDialog();
                        dialog.messageResId = 2131821104;
                        dialog.show(getSupportFragmentManager());
                    } else {
                        MessageDialog dialog = new MessageDialog();
                        dialog.messageResId = 2131821056;
                        dialog.show(getSupportFragmentManager());
                    }
                    ((ActivityIpSettingBinding) binding).recordSwitch.setOpened(false);
                    ((ActivityIpSettingBinding) binding).storageStatusText.setText(2131821061);
                    ((ActivityIpSettingBinding) binding).storageArrow.setVisibility(View.INVISIBLE);
                    ((ActivityIpSettingBinding) binding).storageLayout.setEnabled(false);
                    return;
                }

                ((ActivityIpSettingBinding) binding).storageStatusText.setText("");
                ((ActivityIpSettingBinding) binding).storageArrow.setVisibility(View.VISIBLE);
                ((ActivityIpSettingBinding) binding).storageLayout.setEnabled(true);

                // With a card present and the flag set, the reply only re-enables the storage row
                // and sends audio output value 1; the recording switch is left unchanged.
                if (rebootRequested) {
                    rebootRequested = false;
                    IPCameraManager.Holder.INSTANCE.setAudioOutput(deviceId, 1);
                    return;
                }

                // A missing recMode defaults to 0, which shows recording as off; only the value 1
                // turns the switch on.
                int recMode = jsonObject.optInt("recMode", 0);
                ((ActivityIpSettingBinding) binding).recordSwitch.setOpened(recMode == 1);
                break;

            // Updates the cached camera first, then derives the texts from it, so onResume shows
            // the same values later.
            case 101:
                if (result != 0) {
                    return;
                }

                // lamp:
                // 00：关闭  01：打开
                int lamp = jsonObject.optInt("lamp");
                // optInt returns 0 for a missing icut, which falls to the last night-vision text
                // below.
                int nightlightp = jsonObject.optInt("icut");
                String sysVersion = jsonObject.optString("sysver", "");

                // If the camera was removed from the cache, the reply is dropped without touching
                // the views.
                IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
                if (null == camera) return;
                camera.setLamp(lamp);
                camera.setInfraredNightVision(nightlightp);
                camera.setSysver(sysVersion);

                ((ActivityIpSettingBinding) binding).lampText.setText(camera.getLamp() == 1 ? getString(2131820962) : getString(2131820961));

                // Type 2 cameras with light type 0 always get the same text as icut value 2,
                // whatever icut reports. Otherwise icut 1, icut 2 and any other value each map to
                // their own text.
                if (camera.getType() == 2 && camera.getLightType() == 0) {
                    ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131821126);
                } else if (camera.getInfraredNightVision() == 1) {
                    ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131820962);
                } else if (camera.getInfraredNightVision() == 2) {
                    ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131821126);
                } else {
                    ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131820961);
                }
                break;
        }
    }

    /**
     * Runs when no acknowledgement came within 10 seconds: it closes the dialog and flips the
     * recording switch back to its previous position.
     */
    public void onSetTimeout(Long aLong) throws Exception {
        // Nulling the field first makes cancelSetTimeout skip disposing the subscription that is
        // currently firing and only dismiss the dialog.
        setTimeoutDisposable = null;
        cancelSetTimeout();
        ((ActivityIpSettingBinding) binding).recordSwitch.setOpened(!((ActivityIpSettingBinding) binding).recordSwitch.opened);
        // Warns the user that the change was not confirmed after the switch is restored.
        showShortToast(2131821144);
    }

    /**
     * Going offline disables owner actions at once. Coming online only starts a connect, and
     * onConnected then re-enables them and refreshes the data.
     */
    @Override
    public void onOnlineChanged(String dId, boolean online) {
        if (!online) {
            setSecurityButtonsEnabled(false);
        } else {
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        }
    }

    /**
     * Owner rows and reboot are enabled only when both hold: conn is true and the cached camera
     * has owner 1. A missing camera counts as not the owner.
     */
    public final void setSecurityButtonsEnabled(boolean conn) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        boolean admin = null != camera && camera.getOwner() == 1;
        // Both branches set all three views, so a later call always overrides an earlier one
        // completely.
        if (conn && admin) {
            ((ActivityIpSettingBinding) binding).ownerActionLayout.setEnabled(true);
            ((ActivityIpSettingBinding) binding).ownerActionLayout2.setEnabled(true);
            ((ActivityIpSettingBinding) binding).rebootLayout.setEnabled(true);
        } else {
            ((ActivityIpSettingBinding) binding).ownerActionLayout.setEnabled(false);
            ((ActivityIpSettingBinding) binding).ownerActionLayout2.setEnabled(false);
            ((ActivityIpSettingBinding) binding).rebootLayout.setEnabled(false);
        }
    }

    /**
     * Same disabling as going offline; no reconnect is started here.
     */
    @Override
    public void onDisconnected(String dId) {
        setSecurityButtonsEnabled(false);
    }

    /**
     * Disposing the earlier timer first keeps at most one pending SD retry per screen.
     */
    public final void startCheckTimer() {
        // Errors are only logged. A previous subscription that is still live is disposed first.
        if (checkResponseDisposable != null && !checkResponseDisposable.isDisposed()) {
            checkResponseDisposable.dispose();
        }
        // Result goes to onCheckTimeout on the main thread after 5 seconds.
        checkResponseDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(IPCSettingActivity.this::onCheckTimeout, e -> Log.e("IPCSettingActivity", "CheckResponse: " + e.toString()), Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Inflates the layout and resolves every view the binding needs, failing fast if any is
     * absent.
     */
    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent; the root is cast to FrameLayout when the binding is built.
        View view = getLayoutInflater().inflate(2131492923, null, false);
        int id;
        // Each required view is looked up in turn; the first missing one is reported below
        missingView:
        {
            id = 2131296360;
            Button removeDeviceButton = view.findViewById(id);
            if (removeDeviceButton == null) break missingView;
            id = 2131296551;
            ImageView loadingImage = view.findViewById(id);
            if (loadingImage == null) break missingView;
            id = 2131296570;
            ImageView storageArrow = view.findViewById(id);
            if (storageArrow == null) break missingView;
            id = 2131296596;
            InterceptLinearLayout ownerActionLayout = view.findViewById(id);
            if (ownerActionLayout == null) break missingView;
            id = 2131296597;
            InterceptLinearLayout ownerActionLayout2 = view.findViewById(id);
            if (ownerActionLayout2 == null) break missingView;
            id = 2131296611;
            LinearLayout nightVisionLayout = view.findViewById(id);
            if (nightVisionLayout == null) break missingView;
            id = 2131296614;
            InterceptTouchLinearLayout loadingLayout = view.findViewById(id);
            if (loadingLayout == null) break missingView;
            id = 2131296628;
            InterceptLinearLayout rebootLayout = view.findViewById(id);
            if (rebootLayout == null) break missingView;
            id = 2131296632;
            RelativeLayout ownerOnlyLayout = view.findViewById(id);
            if (ownerOnlyLayout == null) break missingView;
            id = 2131296640;
            LinearLayout shareLayout = view.findViewById(id);
            if (shareLayout == null) break missingView;
            id = 2131296644;
            LinearLayout storageLayout = view.findViewById(id);
            if (storageLayout == null) break missingView;
            id = 2131296673;
            ImageView motionDivider = view.findViewById(id);
            if (motionDivider == null) break missingView;
            id = 2131296674;
            ImageView nameDivider = view.findViewById(id);
            if (nameDivider == null) break missingView;
            id = 2131296677;
            ImageView ownerDivider = view.findViewById(id);
            if (ownerDivider == null) break missingView;
            id = 2131296678;
            ImageView ownerDivider2 = view.findViewById(id);
            if (ownerDivider2 == null) break missingView;
            id = 2131296679;
            ImageView otaDivider = view.findViewById(id);
            if (otaDivider == null) break missingView;
            id = 2131296787;
            LinearLayout deviceInfoLayout = view.findViewById(id);
            if (deviceInfoLayout == null) break missingView;
            id = 2131296788;
            LinearLayout lampLayout = view.findViewById(id);
            if (lampLayout == null) break missingView;
            id = 2131296791;
            LinearLayout motionDetectLayout = view.findViewById(id);
            if (motionDetectLayout == null) break missingView;
            id = 2131296792;
            LinearLayout nameLayout = view.findViewById(id);
            if (nameLayout == null) break missingView;
            id = 2131296796;
            LinearLayout otaLayout = view.findViewById(id);
            if (otaLayout == null) break missingView;
            id = 2131296797;
            LinearLayout securityLayout = view.findViewById(id);
            if (securityLayout == null) break missingView;
            id = 2131296874;
            SwitchView recordSwitch = view.findViewById(id);
            if (recordSwitch == null) break missingView;
            id = 2131296963;
            TextView nightVisionText = view.findViewById(id);
            if (nightVisionText == null) break missingView;
            id = 2131296966;
            TextView lampText = view.findViewById(id);
            if (lampText == null) break missingView;
            id = 2131296971;
            TextView nameText = view.findViewById(id);
            if (nameText == null) break missingView;
            id = 2131296994;
            TextView storageStatusText = view.findViewById(id);
            if (storageStatusText == null) break missingView;
            id = 2131297000;
            TextView infoText = view.findViewById(id);
            if (infoText == null) break missingView;
            // Reached only when all lookups succeed; the arguments follow the binding
            // constructor's parameter order.
            return new ActivityIpSettingBinding((FrameLayout) view,
                    removeDeviceButton, loadingImage, storageArrow, ownerActionLayout, ownerActionLayout2,
                    nightVisionLayout, loadingLayout, rebootLayout, ownerOnlyLayout,
                    shareLayout, storageLayout, motionDivider, nameDivider, ownerDivider,
                    ownerDivider2, otaDivider, deviceInfoLayout, lampLayout,
                    motionDetectLayout, nameLayout, otaLayout, securityLayout,
                    recordSwitch, nightVisionText, lampText, nameText, storageStatusText,
                    infoText);
        }
        // After a break, id still holds the lookup that failed. Example: if the loading image is
        // absent, id is its id and the exception names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Routes every registered row click by view id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.ipc_setting_storage) {
            BaseDeviceActivity.startDeviceActivity(this, deviceId, IPCSecurityActivity.class);
        } else if (v.getId() == R.id.ipc_setting_name) {
            Intent intent2 = new Intent(this, IPCNameActivity.class);
            intent2.putExtra("EXTRA_DEVICE_NAME", ((ActivityIpSettingBinding) binding).nameText.getText());
            intent2.putExtra("EXTRA_DID", deviceId);
            startActivity(intent2);
        } else if (v.getId() == R.id.ipc_setting_device_info) {
            BaseDeviceActivity.startDeviceActivity(this, deviceId, IPCDeviceInfoActivity.class);
        } else if (v.getId() == R.id.ipc_setting_ota_upgrade) {
            BaseDeviceActivity.startDeviceActivity(this, deviceId, IPCDeviceOtaActivity.class);
            // Perform the deletion or remove operation for IPC device.
        } else if (v.getId() == R.id.ipc_add_delete_device) {
            RemoveDeviceDialog dialog = new RemoveDeviceDialog();
            // The message depends on the button text that refreshSettingViews set for owners, so
            // owners and non-owners see different confirmation messages.
            if (((ActivityIpSettingBinding) binding).removeDeviceButton.getText().toString().equals(getString(2131820792))) {
                dialog.messageResId = 2131821121;
            } else {
                dialog.messageResId = 2131821122;
            }
            dialog.touchOutsideCancelable = true;
            // Only the confirm button acts; any other click in the dialog leaves the device in
            // place.
            dialog.setOnClickListener(v13 -> {
                if (v13.getId() != R.id.tv_confirm) return;
                // Deletion is sent to the server with the session's user id;
                // IPCSettingDeleteCallback handles the result.
                CHttpClient.removeIPCamera(UserSession.getInstance().getUserId(), deviceId).subscribe(new IPCSettingDeleteCallback(this));
            });
            dialog.show(getSupportFragmentManager());
        } else if (v.getId() == R.id.ipc_setting_tf_card) {
            // Passes the current switch state so the storage screen opens with the same recording
            // mode.
            StorageActivity.start(this, deviceId, ((ActivityIpSettingBinding) binding).recordSwitch.opened);
        } else if (v.getId() == R.id.ipc_setting_light) {
            BaseDeviceActivity.startDeviceActivity(this, deviceId, IPCLampActivity.class);
        } else if (v.getId() == R.id.ipc_setting_reboot) {
            BaseDialog dialog = new RebootDeviceDialog();
            dialog.touchOutsideCancelable = true;
            // On confirm it sends the reboot, returns to the main screen and closes this one, so
            // no reply for this device is waited for here.
            dialog.setOnClickListener(v13 -> {
                if (v13.getId() != R.id.tv_confirm) return;
                IPCameraManager.getInstance().reboot(deviceId);
                MainActivity.start(this);
                finish();
            });
            dialog.show(getSupportFragmentManager());
        } else if (v.getId() == R.id.ipc_setting_nightvis) {
            BaseDeviceActivity.startDeviceActivity(this, deviceId, IPCICUTActivity.class);

        } else if (v.getId() == R.id.ipc_setting_motion_detect) {
            IPCMotionDetectionActivity.launch(this, deviceId);
        } else if (v.getId() == R.id.ipc_device_share) {
            IPCDeviceShareActivity.launch(this, deviceId);
        }
    }

    /**
     * Disposes all three timers before teardown so none fires later and touches this screen's
     * views or dialog.
     */
    @Override
    public void onDestroy() {
        cancelAnimationAndTimer();
        cancelSetTimeout();
        super.onDestroy();
    }

    /**
     * Re-reads the cached camera each time the screen returns to the front, so name, lamp and
     * night-vision changes made on the child screens opened from onClick show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (null != camera) {
            ((ActivityIpSettingBinding) binding).nameText.setText(camera.getName());
            ((ActivityIpSettingBinding) binding).lampText.setText(camera.getLamp() == 1 ? getString(2131820962) : getString(2131820961));
            // This mapping only checks icut, without the type 2, light type 0 rule used for reply
            // type 101.
            if (camera.getInfraredNightVision() == 1) {
                ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131820962);
            } else if (camera.getInfraredNightVision() == 2) {
                ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131821126);
            } else {
                ((ActivityIpSettingBinding) binding).nightVisionText.setText(2131820961);
            }
        }
    }

    /**
     * Sets the owner rows from the current connection state on every start, before any connect
     * callback arrives.
     */
    @Override
    public void onStart() {
        super.onStart();
        setSecurityButtonsEnabled(IPCameraManager.Holder.INSTANCE.isConnected(deviceId));
    }
}
