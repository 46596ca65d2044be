/*
 * Runs the settings screen for one camera, picked by the DID that onCreate reads from the launch
 * intent. initViews wires the rows and, when the camera manager reports the DID as connected and
 * authorized, asks for SD parameters at once and for general parameters 50 ms later. A 5-second
 * timer asks for the SD parameters once more if no reply has come. Replies arrive as IPCameraEvent
 * on the EventBus main thread; onIPCameraEvent drops other DIDs and sends each JSON command reply
 * to handleCommandResult, which updates the camera bean, the share and playback rows and the
 * record switch. showLoadingAndWait starts a 10-second wait that a command 109 or 110 reply
 * cancels; if no reply comes, the switch is flipped back, and onDestroy disposes every timer.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.device.call.DoorbellAnswerSwitchListener;
import app.device.call.DoorbellAnswerDeleteCallback;

import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.SwitchView;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.dialog.MessageDialog;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityDoorbellAnswerSettingBinding;
import com.quavidex.cvideo2.device.dialog.RemoveDeviceDialog;
import com.quavidex.cvideo2.device.weidge.InterceptLinearLayout;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

public class DoorbellAnswerSettingActivity extends BaseActivity {
    /**
     * Handle of the one-shot SD retry timer made by startCheckTimer; stopAnimationAndTasks
     * disposes it and sets it back to null.
     */
    public Disposable checkDisposable;
    /**
     * Created on the first showLoadingAndWait call, made non-cancelable, and reused for later
     * waits; cancelTimeout is the place that dismisses it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Disposed and cleared together with checkDisposable in stopAnimationAndTasks.
     */
    public Disposable pendingDisposable;
    /**
     * Handle of the 10-second wait timer. cancelTimeout disposes it when a reply arrives; if no
     * reply comes, it fires onWaitTimeout.
     */
    public Disposable timeoutDisposable;
    /**
     * Read only when a command 109 reply arrives, where it picks the dialog text for a card that
     * is not ready and decides whether setAudioOutput is sent. Every path through a 109 reply
     * leaves it false.
     */
    public boolean sdCardFormatting = false;


    /**
     * Set in onCreate and never null afterward, so deviceDid.equals in onIPCameraEvent and the
     * manager calls always get a string.
     */
    public String deviceDid = "";

    // Shows the loading dialog and reverts the switch if the camera does not answer within 10 seconds.
    public static void showLoadingAndWait(DoorbellAnswerSettingActivity activity) {
        // The dialog is built once per activity and kept. Because it can't be cancelled, it closes
        // only through cancelTimeout, either when a reply arrives or from onWaitTimeout.
        if (activity.loadingDialog == null) {
            (activity.loadingDialog = new LoadingDialog(activity)).setCancelable(false);
        }
        activity.loadingDialog.show();
        // The timer emits on the main thread because onWaitTimeout changes the switch view. The
        // disposable is stored so cancelTimeout can stop it before it fires.
        activity.timeoutDisposable = Observable.timer(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> activity.onWaitTimeout(value), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Puts the DID under "EXTRA_DID", the same key onCreate reads, so any screen started this way
     * finds its device.
     */
    public static void startActivityWithDid(Context context, String str, Class<? extends BaseActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("EXTRA_DID", str);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Each required child is looked up in a fixed order, and missingId is set to each ID just
        // before its lookup. The first lookup that returns null leaves the nested ifs with
        // missingId still naming that view, and the throw below reports it. For example, if
        // lyt_share is absent, missingId stays R.id.lyt_share and the message names that resource.
        View root = getLayoutInflater().inflate(2131492910, null, false);
        int missingId = R.id.btn_remove_device;
        Button btnRemoveDevice = (Button) root.findViewById(R.id.btn_remove_device);
        if (btnRemoveDevice != null) {
            missingId = 2131296551;
            ImageView ivLoading = (ImageView) root.findViewById(2131296551);
            if (ivLoading != null) {
                missingId = 2131296561;
                ImageView ivPlaybackArrow = (ImageView) root.findViewById(2131296561);
                if (ivPlaybackArrow != null) {
                    missingId = 2131296570;
                    ImageView ivShareArrow = (ImageView) root.findViewById(2131296570);
                    if (ivShareArrow != null) {
                        missingId = 2131296596;
                        InterceptLinearLayout lytPlay = (InterceptLinearLayout) root.findViewById(2131296596);
                        if (lytPlay != null) {
                            missingId = R.id.lyt_ir_mode_settings;
                            LinearLayout lytIrModeSettings = (LinearLayout) root.findViewById(R.id.lyt_ir_mode_settings);
                            if (lytIrModeSettings != null) {
                                missingId = 2131296614;
                                InterceptTouchLinearLayout lytLoading = (InterceptTouchLinearLayout) root.findViewById(2131296614);
                                if (lytLoading != null) {
                                    missingId = R.id.lyt_ipc_playbackpath_settings;
                                    LinearLayout lytIpcPlaybackpathSettings = (LinearLayout) root.findViewById(R.id.lyt_ipc_playbackpath_settings);
                                    if (lytIpcPlaybackpathSettings != null) {
                                        missingId = 2131296632;
                                        RelativeLayout rlOwnerOnly = (RelativeLayout) root.findViewById(2131296632);
                                        if (rlOwnerOnly != null) {
                                            missingId = R.id.lyt_share;
                                            LinearLayout lytShare = (LinearLayout) root.findViewById(R.id.lyt_share);
                                            if (lytShare != null) {
                                                missingId = R.id.lyt_sdcard_settings;
                                                LinearLayout lytSdcardSettings = (LinearLayout) root.findViewById(R.id.lyt_sdcard_settings);
                                                if (lytSdcardSettings != null) {
                                                    missingId = R.id.lyt_wifi_settings;
                                                    LinearLayout lytWifiSettings = (LinearLayout) root.findViewById(R.id.lyt_wifi_settings);
                                                    if (lytWifiSettings != null) {
                                                        missingId = 2131296673;
                                                        ImageView imageView1 = (ImageView) root.findViewById(2131296673);
                                                        if (imageView1 != null) {
                                                            missingId = 2131296674;
                                                            ImageView imageView2 = (ImageView) root.findViewById(2131296674);
                                                            if (imageView2 != null) {
                                                                missingId = 2131296676;
                                                                ImageView imageView3 = (ImageView) root.findViewById(2131296676);
                                                                if (imageView3 != null) {
                                                                    missingId = 2131296678;
                                                                    ImageView imageView4 = (ImageView) root.findViewById(2131296678);
                                                                    if (imageView4 != null) {
                                                                        missingId = 2131296679;
                                                                        ImageView imageView5 = (ImageView) root.findViewById(2131296679);
                                                                        if (imageView5 != null) {
                                                                            missingId = R.id.lyt_device_info;
                                                                            LinearLayout lytDeviceInfo = (LinearLayout) root.findViewById(R.id.lyt_device_info);
                                                                            if (lytDeviceInfo != null) {
                                                                                missingId = R.id.lyt_md_settings;
                                                                                LinearLayout lytMdSettings = (LinearLayout) root.findViewById(R.id.lyt_md_settings);
                                                                                if (lytMdSettings != null) {
                                                                                    missingId = R.id.lyt_devname;
                                                                                    LinearLayout lytDevname = (LinearLayout) root.findViewById(R.id.lyt_devname);
                                                                                    if (lytDevname != null) {
                                                                                        missingId = R.id.lyt_device_ota;
                                                                                        LinearLayout lytDeviceOta = (LinearLayout) root.findViewById(R.id.lyt_device_ota);
                                                                                        if (lytDeviceOta != null) {
                                                                                            missingId = 2131296874;
                                                                                            SwitchView switchRecord = (SwitchView) root.findViewById(2131296874);
                                                                                            if (switchRecord != null) {
                                                                                                missingId = 2131296963;
                                                                                                TextView textView1 = (TextView) root.findViewById(2131296963);
                                                                                                if (textView1 != null) {
                                                                                                missingId = 2131296971;
                                                                                                TextView textView2 = (TextView) root.findViewById(2131296971);
                                                                                                if (textView2 != null) {
                                                                                                missingId = 2131296977;
                                                                                                TextView textView3 = (TextView) root.findViewById(2131296977);
                                                                                                if (textView3 != null) {
                                                                                                missingId = 2131296994;
                                                                                                TextView textView4 = (TextView) root.findViewById(2131296994);
                                                                                                if (textView4 != null) {
                                                                                                missingId = 2131297000;
                                                                                                TextView textView5 = (TextView) root.findViewById(2131297000);
                                                                                                if (textView5 != null) {
                                                                                                // Reached only when all 27 lookups found their
                                                                                                // views. The root is cast to FrameLayout, so a
                                                                                                // layout with a different root type fails here with
                                                                                                // a ClassCastException.
                                                                                                return new ActivityDoorbellAnswerSettingBinding((FrameLayout) root,
                                                                                                        btnRemoveDevice, ivLoading, ivPlaybackArrow, ivShareArrow, lytPlay,
                                                                                                        lytIrModeSettings, lytLoading, lytIpcPlaybackpathSettings, rlOwnerOnly,
                                                                                                        lytShare, lytSdcardSettings, lytWifiSettings, imageView1, imageView2,
                                                                                                        imageView3, imageView4, imageView5, lytDeviceInfo, lytMdSettings,
                                                                                                        lytDevname, lytDeviceOta, switchRecord, textView1,
                                                                                                        textView2, textView3, textView4, textView5);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID of the failing lookup into its resource name so the exception
        // message can be read.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle bundle) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820797);
        ((ActivityDoorbellAnswerSettingBinding) binding).switchRecord.setOnStateChangedListener(new DoorbellAnswerSwitchListener(this));
        // Runs before any camera reply, so the share and playback rows start disabled. Only a
        // command 109 reply with sdstatu 1 enables them.
        refreshPanel();
        ((ActivityDoorbellAnswerSettingBinding) binding).lytDevname.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytDeviceInfo.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytDeviceOta.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).btnRemoveDevice.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytShare.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytIpcPlaybackpathSettings.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytSdcardSettings.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytIrModeSettings.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytMdSettings.setOnClickListener(this);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytWifiSettings.setOnClickListener(this);


        // Requests go out here only for a camera that is connected and authorized. Otherwise the
        // screen waits for IP_CAMERA_EVENT_CONNECTED, whose handler onConnected sends the same
        // requests. The check timer starts first so a lost SD reply gets one retry after 5 s, and
        // the params request is posted 50 ms later through lytShare's handler.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceDid)) {
            if (IPCameraManager.Holder.INSTANCE.isAuthorized(deviceDid)) {
                startCheckTimer();
                IPCameraManager.Holder.INSTANCE.getSdParams(deviceDid);
                ((ActivityDoorbellAnswerSettingBinding) binding).lytShare.postDelayed(this::requestDeviceInfo, 50);
            }
        }
    }

    /**
     * Stops the SD retry timer and hides the spinner row. It handles disposables that are null or
     * already disposed, so it can run on every 109 reply and again from onDestroy.
     */
    public final void stopAnimationAndTasks() {
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
        }
        // Clearing the reference makes a later call see null and skip the dispose.
        checkDisposable = null;
        if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
            pendingDisposable.dispose();
        }
        pendingDisposable = null;
        ((ActivityDoorbellAnswerSettingBinding)binding).ivLoading.clearAnimation();
        ((ActivityDoorbellAnswerSettingBinding)binding).lytLoading.setVisibility(View.GONE);
    }

    /**
     * Ends the switch wait by disposing the timer and hiding the dialog. It leaves the switch
     * alone, so the position the user chose stays.
     */
    public final void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Puts the share and playback rows into their disabled state, with placeholder text and hidden
     * arrows, until a 109 reply says the card is ready. Then, if the manager has a bean for the
     * DID, it shows the wifi and motion rows and sets the owner-only views and the remove button
     * text from getOwner().
     */
    public final void refreshPanel() {
        ((ActivityDoorbellAnswerSettingBinding)binding).lytShare.setEnabled(false);
        ((ActivityDoorbellAnswerSettingBinding)binding).tvShareState.setText(2131821061);
        ((ActivityDoorbellAnswerSettingBinding)binding).ivShareArrow.setVisibility(View.INVISIBLE);
        ((ActivityDoorbellAnswerSettingBinding)binding).lytIpcPlaybackpathSettings.setEnabled(false);
        ((ActivityDoorbellAnswerSettingBinding)binding).tvPlaybackState.setText(2131821061);
        ((ActivityDoorbellAnswerSettingBinding)binding).ivPlaybackArrow.setVisibility(View.INVISIBLE);
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceDid);
        // With no bean for the DID, the wifi, motion and owner views keep whatever state the
        // layout or an earlier call gave them.
        if (camera == null) {
            return;
        }

        ((ActivityDoorbellAnswerSettingBinding)binding).lytWifiSettings.setVisibility(View.VISIBLE);
        ((ActivityDoorbellAnswerSettingBinding)binding).lytMdSettings.setVisibility(View.VISIBLE);
         // onClick later compares this button text with the string for owner value 1 to choose the
         // removal dialog message. Changing either text breaks that match.
         if (camera.getOwner() == 1) {
            ((ActivityDoorbellAnswerSettingBinding)binding).rlOwnerOnly.setVisibility(View.VISIBLE);
            ((ActivityDoorbellAnswerSettingBinding)binding).ivOwnerOnly.setVisibility(View.VISIBLE);
             ((ActivityDoorbellAnswerSettingBinding)binding).btnRemoveDevice.setText(2131820792);
        } else {
             ((ActivityDoorbellAnswerSettingBinding)binding).rlOwnerOnly.setVisibility(View.GONE);
             ((ActivityDoorbellAnswerSettingBinding)binding).ivOwnerOnly.setVisibility(View.GONE);
             ((ActivityDoorbellAnswerSettingBinding)binding).btnRemoveDevice.setText(2131820799);
        }
    }


    /**
     * Used from initViews. It sends the same getParams request as requestDeviceStatus, and the
     * reply comes back as command 101.
     */
    public void requestDeviceInfo() {
        IPCameraManager.Holder.INSTANCE.getParams(deviceDid);
    }

    /**
     * Used from onConnected, with the same request as requestDeviceInfo.
     */
    public void requestDeviceStatus() {
        IPCameraManager.Holder.INSTANCE.getParams(deviceDid);
    }

    /**
     * Runs only if no 109 or 110 reply cancelled the 10-second timer. The field is cleared first,
     * so cancelTimeout only dismisses the dialog and does not dispose the finished timer. The
     * switch is then flipped back: a switch the user had turned on, with opened true, ends as
     * false, and a toast is shown.
     */
    public void onWaitTimeout(Long l) throws Exception {
        timeoutDisposable = null;
        cancelTimeout();
        boolean z = !((ActivityDoorbellAnswerSettingBinding) binding).switchRecord.opened;
        ((ActivityDoorbellAnswerSettingBinding) binding).switchRecord.setOpened(z);
        showShortToast(2131821144);
    }


    /**
     * Fires once per startCheckTimer call and sends one more SD request. Nothing here schedules
     * another, so each start gives at most one retry.
     */
    public void onCheckTimeout(Long l) throws Exception {
        IPCameraManager.Holder.INSTANCE.getSdParams(deviceDid);
    }

    /**
     * i is the reply's "cmd", i2 its "result" (-10000 when that key is absent), and jSONObject the
     * whole reply. Only commands 101, 109 and 110 change anything; all other commands are ignored.
     */
    public void handleCommandResult(int i, int i2, JSONObject jSONObject) {
        if (i == 101) {
            // A 101 reply with a non-zero result leaves the bean and the IR label unchanged.
            if (i2 != 0) {
                return;
            }
            // optInt reads a missing "lamp" or "icut" as 0, and "sysver" falls back to "". So a
            // reply without icut stores 0 and shows the label for 0.
            int optInt = jSONObject.optInt("lamp");
            int optInt2 = jSONObject.optInt("icut");
            String optString = jSONObject.optString("sysver", "");
            IPCamera camera2 = IPCameraManager.Holder.INSTANCE.getCamera(deviceDid);
            if (camera2 == null) {
                return;
            }
            camera2.setLamp(optInt);
            camera2.setInfraredNightVision(optInt2);
            camera2.setSysver(optString);
            // Labels exist for values 1, 2 and 0; any other value leaves the previous text.
            // onResume uses the same mapping.
            if (camera2.getInfraredNightVision() == 1) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131820962);
            } else if (camera2.getInfraredNightVision() == 2) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131821126);
            } else if (camera2.getInfraredNightVision() == 0) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131820961);
            }


        } else if (i != 109) {
            // A 110 reply only ends the switch wait; the switch keeps the position the user set.
            if (i == 110) {
                cancelTimeout();
            }
        } else {
            // Every 109 reply, success or failure, first stops the retry timer, the spinner and
            // the switch wait.
            stopAnimationAndTasks();
            cancelTimeout();
            // A failed 109 reply clears the formatting flag but leaves the rows and the switch as
            // they were.
            if (i2 != 0) {
                sdCardFormatting = false;
                return;
            }
            // A missing sdstatu reads as -1 and is handled like any value other than 1. One of two
            // dialogs is shown, chosen by sdCardFormatting; the switch is forced off and the share
            // and playback rows are disabled, as refreshPanel does.
            int optInt3 = jSONObject.optInt("sdstatu", -1);
            if (optInt3 != 1) {
                if (sdCardFormatting) {
                    sdCardFormatting = false;
                    MessageDialog messageDialog = new MessageDialog();
                    messageDialog.messageResId = 2131821104;
                    messageDialog.show(getSupportFragmentManager());
                } else {
                    MessageDialog messageDialog2 = new MessageDialog();
                    messageDialog2.messageResId = 2131821056;
                    messageDialog2.show(getSupportFragmentManager());
                }
                ((ActivityDoorbellAnswerSettingBinding)binding).switchRecord.setOpened(false);
                ((ActivityDoorbellAnswerSettingBinding)binding).tvShareState.setText(2131821061);
                ((ActivityDoorbellAnswerSettingBinding)binding).ivShareArrow.setVisibility(View.INVISIBLE);
                ((ActivityDoorbellAnswerSettingBinding)binding).lytShare.setEnabled(false);
                ((ActivityDoorbellAnswerSettingBinding)binding).lytIpcPlaybackpathSettings.setEnabled(false);
                ((ActivityDoorbellAnswerSettingBinding)binding).tvPlaybackState.setText(2131821061);
                ((ActivityDoorbellAnswerSettingBinding)binding).ivPlaybackArrow.setVisibility(View.INVISIBLE);
                return;
            }
            ((ActivityDoorbellAnswerSettingBinding)binding).tvShareState.setText("");
            ((ActivityDoorbellAnswerSettingBinding)binding).ivShareArrow.setVisibility(View.VISIBLE);
            ((ActivityDoorbellAnswerSettingBinding)binding).lytShare.setEnabled(true);
            ((ActivityDoorbellAnswerSettingBinding)binding).lytIpcPlaybackpathSettings.setEnabled(true);
            ((ActivityDoorbellAnswerSettingBinding)binding).tvPlaybackState.setText("");
            ((ActivityDoorbellAnswerSettingBinding)binding).ivPlaybackArrow.setVisibility(View.VISIBLE);
            // When the card is ready and the formatting flag was set, the flag is cleared and
            // setAudioOutput(deviceDid, 1) is sent instead of syncing the switch. Otherwise the
            // switch follows recMode: 1 opens it, and any other value or a missing key closes it.
            // Example: {"cmd":109,"result":0,"sdstatu":1,"recMode":1} enables both rows and opens
            // the switch.
            if (sdCardFormatting) {
                sdCardFormatting = false;
                IPCameraManager.Holder.INSTANCE.setAudioOutput(deviceDid, 1);
                return;
            }
            ((ActivityDoorbellAnswerSettingBinding)binding).switchRecord.setOpened(jSONObject.optInt("recMode", 0) == 1);
        }
    }

    /**
     * A failed connection only disables the play row; the screen stays open.
     */
    public void onConnectFailed() {
        setPlayButtonEnabled(false);
    }

    /**
     * Sends the same requests as initViews, but without the authorization check. refreshPanel runs
     * first, so the share and playback rows are disabled again until the new 109 reply arrives.
     */
    public void onConnected() {
        refreshPanel();
        setPlayButtonEnabled(true);
        startCheckTimer();
        IPCameraManager.Holder.INSTANCE.getSdParams(deviceDid);
        ((ActivityDoorbellAnswerSettingBinding) binding).lytShare.postDelayed(this::requestDeviceStatus, 50);
    }

    /**
     * A disconnect closes the screen, and onDestroy then disposes the timers and the dialog.
     */
    public void onDisconnected() {
        setPlayButtonEnabled(false);
        finish();
    }

    /**
     * Only z decides whether lytPlay is enabled; the bean lookup does not change the outcome.
     */
    public final void setPlayButtonEnabled(boolean z) {
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceDid);
        if (camera != null) {
            camera.getOwner();
        }
        if (z) {
            ((ActivityDoorbellAnswerSettingBinding)binding).lytPlay.setEnabled(true);
        } else {
            ((ActivityDoorbellAnswerSettingBinding)binding).lytPlay.setEnabled(false);
        }
    }

    // Queries the SD card state again after 5 seconds.
    public final void startCheckTimer() {
        // The error consumer logs timer errors instead of passing them to RxJava's global error
        // handler. Emission is on the main thread, like the other timer.
        checkDisposable = Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onCheckTimeout,
                e -> Log.e("IPCSettingActivity", "CheckResponse: " + e.toString()),
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onClick(View view) {


        // Each branch matches the clicked view's ID; most rows open another screen and pass
        // deviceDid.
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.lyt_devname) {
            // The name screen gets the currently displayed name along with the DID.
            Intent intent = new Intent(this, IPCNameActivity.class);
            intent.putExtra("EXTRA_DEVICE_NAME", ((ActivityDoorbellAnswerSettingBinding) binding).tvDeviceName.getText());
            intent.putExtra("EXTRA_DID", deviceDid);
            startActivity(intent);
        } else if (view.getId() == R.id.lyt_device_info) {
            BaseDeviceActivity.startDeviceActivity(this, deviceDid, IPCDeviceInfoActivity.class);
        } else if (view.getId() == R.id.lyt_device_ota) {
            BaseDeviceActivity.startDeviceActivity(this, deviceDid, IPCDeviceOtaActivity.class);
        } else if (view.getId() == R.id.btn_remove_device) {
            // The dialog message is chosen by comparing the button text with the owner string that
            // refreshPanel sets. For example, text 2131820792 gives message 2131821121, and any
            // other text gives 2131821122.
            RemoveDeviceDialog removeDeviceDialog = new RemoveDeviceDialog();
            if (((ActivityDoorbellAnswerSettingBinding) binding).btnRemoveDevice.getText().toString().equals(getString(2131820792))) {
                removeDeviceDialog.messageResId = 2131821121;
            } else {
                removeDeviceDialog.messageResId = 2131821122;
            }
            removeDeviceDialog.touchOutsideCancelable = true;
            // Only a click on the dialog view with ID 2131296938 sends the removal request with
            // the session user ID and the DID. The response goes to DoorbellAnswerDeleteCallback,
            // and all other clicks return without a request.
            removeDeviceDialog.setOnClickListener(view2 -> {
                if (view2.getId() != 2131296938) {
                    return;
                }
                CHttpClient.removeIPCamera(UserSession.getInstance().getUserId(), deviceDid).subscribe(new DoorbellAnswerDeleteCallback(this));
            });
            removeDeviceDialog.show(getSupportFragmentManager());
        } else if (view.getId() == R.id.lyt_sdcard_settings) {
            // The storage screen gets the switch's current opened state, along with the DID.
            StorageActivity.start(this, deviceDid, ((ActivityDoorbellAnswerSettingBinding) binding).switchRecord.opened);
        } else if (view.getId() == R.id.lyt_ir_mode_settings) {
            BaseDeviceActivity.startDeviceActivity(this, deviceDid, DbICUTActivity.class);
        } else if (view.getId() == R.id.lyt_md_settings) {
            DbMotionDetectionActivity.start(this, deviceDid);
        } else if (view.getId() == R.id.lyt_share) {
            IPCDeviceShareActivity.launch(this, deviceDid);
        } else if (view.getId() == R.id.lyt_ipc_playbackpath_settings) {
            BaseDeviceActivity.startDeviceActivity(this, deviceDid, IPCameraPlaybackActivity.class);
        } else if (view.getId() == R.id.lyt_wifi_settings) {
            BaseDeviceActivity.startDeviceActivity(this, deviceDid, DbWifiActivity.class);
        }
    }





    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The DID is read before super.onCreate so deviceDid already holds it while the base class
        // runs. A missing extra becomes "".
        deviceDid = getIntent().getStringExtra("EXTRA_DID");
        if (deviceDid == null) {
            deviceDid = "";
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // Disposes both timers and dismisses the dialog, so no timer callback touches views after
        // destroy.
        stopAnimationAndTasks();
        cancelTimeout();
        super.onDestroy();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIPCameraEvent(IPCameraEvent iPCameraEvent) {
        // Events arriving after destroy, and events for other DIDs, are ignored.
        if (destroyed) {
            return;
        }
        if (deviceDid.equals(iPCameraEvent.getDID())) {
            String message = iPCameraEvent.getMessage();
            // Maps the message to a code: connected 0, connect failed 1, disconnected 2, online 3,
            // command 4. An unknown message stays -1 and matches none of the branches below.
            int eventType = -1;
            switch (message) {
                case "IP_CAMERA_EVENT_DISCONNECTED":
                    eventType = 2;
                    break;
                case "IP_CAMERA_EVENT_CONNECT_FAILED":
                    eventType = 1;
                    break;
                case "IP_CAMERA_EVENT_ONLINE":
                    eventType = 3;
                    break;
                case "IP_CAMERA_EVENT_CONNECTED":
                    eventType = 0;
                    break;
                case "IP_CAMERA_EVENT_COMMAND":
                    eventType = 4;
                    break;
                default:
                    break;
            }
            if (eventType == 0) {
                iPCameraEvent.getDID();
                onConnected();
            } else if (eventType == 1) {
                iPCameraEvent.getDID();
                onConnectFailed();
            } else if (eventType != 2) {
                if (eventType == 3) {
                    iPCameraEvent.getDID();
                    ((Boolean) iPCameraEvent.getObject()).booleanValue();
                    onOnline();
                    return;
                } else if (eventType == 4) {
                    // The command payload is a JSON string. A null or empty payload is skipped,
                    // and parse failures are printed and dropped. A payload that is not a String
                    // throws a ClassCastException.
                    String str = (String) iPCameraEvent.getObject();
                    if (TextUtils.isEmpty(str)) {
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        int optInt = jSONObject.optInt("result", -10000);
                        int optInt2 = jSONObject.optInt("cmd");
                        iPCameraEvent.getDID();
                        handleCommandResult(optInt2, optInt, jSONObject);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            } else {
                iPCameraEvent.getDID();
                onDisconnected();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the name and the IR label on each resume, so values stored on the bean while
        // another screen was in front show on return.
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceDid);
        if (camera != null) {
            ((ActivityDoorbellAnswerSettingBinding) binding).tvDeviceName.setText(camera.getName());
            if (camera.getInfraredNightVision() == 1) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131820962);
            } else if (camera.getInfraredNightVision() == 2) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131821126);
            } else if (camera.getInfraredNightVision() == 0) {
                ((ActivityDoorbellAnswerSettingBinding) binding).tvIrMode.setText(2131820961);
            }

        }
    }


    /**
     * Empty, so an online event has no effect beyond the Boolean cast in onIPCameraEvent.
     */
    public void onOnline() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the screen starts, the play row is enabled or disabled to match the manager's
        // current connection state.
        setPlayButtonEnabled(IPCameraManager.Holder.INSTANCE.isConnected(deviceDid));
    }
}
