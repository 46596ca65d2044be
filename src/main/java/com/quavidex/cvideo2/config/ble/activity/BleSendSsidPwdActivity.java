/*
 * Runs the last stage of BLE setup. After 200 ms it resets the shared ConfigSender held by
 * BleConnectManager.bleApi, gives it a callback, and sends the SSID packets and then the password
 * packets. A channel drop reported to connectListener, or a sender failure, leads to
 * onConfigFailed. A reported success copies the device's identifiers out of the sender and, when a
 * device name came back, starts a 15-second online check. On the success path onConfigResult
 * registers the device with the server and saves the password under the SSID; on failure it opens
 * BleFailActivity, and it finishes either way, while isResumed decides whether a success dialog
 * comes first.
 */
package com.quavidex.cvideo2.config.ble.activity;

import app.util.AppLog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.wifi.ble.BleCameraAddCallback;
import app.wifi.ble.BleCameraAddListener;
import app.wifi.ble.BleOnlineCheckConsumer;
import app.wifi.ble.BleProgressListener;
import app.ble.BleConnectManager;
import app.ble.ConfigCallback;
import app.ble.ConfigSender;
import app.ble.ScanListener;
import app.common.data.UserSession;
import com.quavidex.cvideo2.config.event.ConfigFinishedEvent;

import com.quavidex.baselibrary.widget.CircleProgressBar;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.config.ap.dialog.ConfigSuccessDialog;
import com.quavidex.cvideo2.config.ble.bean.DeviceScanBean;
import com.quavidex.cvideo2.config.ble.blemanager.BleApiConfig;
import com.quavidex.cvideo2.config.ble.protocol.SsidPwdSendListener;
import com.quavidex.cvideo2.databinding.ActivityBleSendSsidpwdBinding;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Sends the Wi-Fi SSID and password to the device over BLE, then runs an online check and
 * registers the device with the server. Every exit path removes connectListener from
 * BleConnectManager and calls unbindService.
 */
public class BleSendSsidPwdActivity extends BaseBleConfigActivity {

    /**
     * Filled from the intent extras in setupViews; wifiName is also the MMKV key under which
     * wifiPassword is saved after a success.
     */
    public String wifiName;
    public String wifiPassword;
    /**
     * deviceMac through deviceCategory are copied from the sender in onSuccess; -1 in deviceType
     * and deviceCategory is the same "no value" marker the sender is reset to before each attempt.
     */
    public String deviceMac;
    public String deviceName;
    public int deviceType = -1;
    public String deviceModel;
    public int deviceCategory = -1;

    public String bleMac;
    public static final String TAG = BleSendSsidPwdActivity.class.getSimpleName();
    /**
     * Subscription of the online-check ticks; onSuccess cancels any earlier one before assigning,
     * and onDestroy cancels it as well.
     */
    public Disposable countdownDisposable;

    /**
     * Runs the delayed startBleConfig; onDestroy removes its pending posts so the send cannot
     * start after the screen is destroyed.
     */
    public Handler handler = new Handler();
    public ScanListener connectListener = new ScanListener() {
        @Override
        public void onDevicesChanged(ArrayList<DeviceScanBean> devices) {}

        // A false result means the BLE channel dropped; the service is unbound here because
        // onConfigFailed itself only stops the animation and reports the result.
        @Override
        public void onChannelStateChanged(String address, boolean connectResult) {
            AppLog.d("connectDeviceResult===" + connectResult);
            if (!connectResult) {
                BleConnectManager.getInstance().unbindService();
                onConfigFailed();
            }
        }

        @Override
        public void onServiceReady(boolean ready) {}

    };

    /**
     * The sender's callback: the result the screen handles (ConfigCallback), told of each stage of
     * sending (SsidPwdSendListener). Success comes when the device reports it; a device with a
     * nonzero app type fails, as in AP setup.
     */
    public interface SsidPwdSendCallback extends ConfigCallback, SsidPwdSendListener {
        @Override
        default void onSent() {
        }

        @Override
        default void onSentWithAppType() {
            onFailure();
        }

        @Override
        default void onSendSuccess() {
            onSuccess();
        }
    }

    /**
     * Static access to cancelCountdown for code that holds only an activity reference; does
     * nothing when no countdown is running.
     */
    public static void stopCountdown(BleSendSsidPwdActivity activity) {
        activity.cancelCountdown();
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        wifiName = intent.getStringExtra("wifi_name");
        wifiPassword = intent.getStringExtra("wifi_password");
        // These are the same extra keys BleSsidPwdActivity writes; a null SSID or password reaches
        // startBleConfig, which then only logs and sends nothing.
        bleMac = intent.getStringExtra("INTENT_BLE_MAC");

        ((ActivityBleSendSsidpwdBinding) binding).valueText.setText(2131820679);
        ((ActivityBleSendSsidpwdBinding) binding).labelText.setText(2131820672);

        // The listener is registered before the send is posted 200 ms later, so a channel drop
        // during sending still reaches onConfigFailed.
        BleConnectManager.getInstance().listeners.add(connectListener);
        /* 连接ble */
        handler.postDelayed(() -> startBleConfig(bleMac), 200);
        ((ActivityBleSendSsidpwdBinding) binding).progressBar.startProgressAnimation();
        ((ActivityBleSendSsidpwdBinding) binding).progressBar.setMax(100);
        ((ActivityBleSendSsidpwdBinding) binding).progressBar.setProgress(0);
        ((ActivityBleSendSsidpwdBinding) binding).progressBar.setOnSeekBarChangeListener(new BleProgressListener(this));
    }


    /**
     * resetRequested is set before cancel() because cancel() runs the animator's listeners
     * synchronously on this thread.
     */
    public final void stopProgressAnimation() {
        ActivityBleSendSsidpwdBinding sendBinding = (ActivityBleSendSsidpwdBinding) binding;
        if (sendBinding.progressBar != null) {
            CircleProgressBar progressBar = sendBinding.progressBar;
            ObjectAnimator animator = progressBar.animator;
            if (animator != null) {
                progressBar.resetRequested = true;
                animator.cancel();
            }
        }
    }

    /**
     * True only between onResume and onStop; onConfigDone shows the success dialog only while it
     * is true.
     */
    public boolean isResumed = false;

    /**
     * Resets the sender and sends the credentials; a missing BLE service is routed into the same
     * onFailure path as a sender failure.
     */
    public final void startBleConfig(String mac) {
        String ssid = wifiName;
        String pwd = wifiPassword;
        ConfigCallback callback = new SsidPwdSendCallback() {
            @Override
            public void onSuccess() {
                BleConnectManager.getInstance().listeners.remove(connectListener);
                // The sender's results are copied into fields because onConfigResult later sends
                // them to the server after the service is unbound.
                deviceMac = BleConnectManager.bleApi.protocolParser.bssid;
                deviceName = BleConnectManager.bleApi.protocolParser.did;
                deviceType = BleConnectManager.bleApi.protocolParser.deviceTypeReturn;
                deviceModel = BleConnectManager.bleApi.protocolParser.subKey;
                deviceCategory = BleConnectManager.bleApi.protocolParser.channelReturn;

                BleConnectManager.getInstance().unbindService();
                Log.i(TAG, "onConfigSuccess");
                // With no device name there is nothing to check online, so the method returns with
                // the service unbound, no countdown started and no result screen shown.
                if (TextUtils.isEmpty(deviceName)) return;
                cancelCountdown();
                // intervalRange(0, 15, 1, 1, SECONDS) emits 0 to 14, the first after one second
                // and then one per second, so the consumer gets 15 ticks over about 15 seconds,
                // each on the main thread.
                countdownDisposable = Flowable.intervalRange(0L, 15L, 1L, 1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BleOnlineCheckConsumer(BleSendSsidPwdActivity.this, deviceName));
            }

            @Override
            public void onFailure() {
                BleApiConfig service = BleConnectManager.bleApi;
                if (service == null) {
                    AppLog.w("removeBleConfigResultListener mBleService == null");
                } else {
                    // Clearing the sender's callback keeps later sender events from reaching this
                    // finished attempt.
                    service.protocolParser.callback = null;
                }
                BleConnectManager.getInstance().listeners.remove(connectListener);
                BleConnectManager.getInstance().unbindService();
                AppLog.w("onConfigFailure");
                onConfigFailed();
            }
        };
        // Without a BLE service nothing can be sent, so the failure path runs at once.
        BleApiConfig service = BleConnectManager.bleApi;
        if (service == null) {
            AppLog.w("startBleConfig mBleService == null");
            callback.onFailure();
        } else {
            // reset the sender state before a new configuration
            ConfigSender sender = service.protocolParser;
            // The address tells the sender which device to write to; the -1, empty and false
            // values below are the same ones onSuccess would copy back for any field the device
            // never filled.
            sender.address = mac;
            sender.ssidData = null;
            sender.pwdData = null;
            sender.macPackets.clear();
            sender.didPackets.clear();
            sender.subKeyPackets.clear();
            sender.bssid = "";
            sender.did = "";
            sender.subKey = "";
            sender.deviceTypeReturn = -1;
            sender.appTypeReturn = -1;
            sender.channelReturn = -1;
            sender.responseReceived = false;
            sender.sendCount = 0;
            sender.macTotalNum = 0;
            sender.deviceTypeCount = 0;
            sender.subscribeKeyTotalNum = 0;
            sender.callback = null;
            sender.timeoutTimer = null;
            sender.macFirst = false;
            sender.deviceTypeFirst = false;
            // Attached only after the reset, which had cleared it a few lines earlier.
            sender.callback = callback;
            if (ssid != null && pwd != null) {
                // Limits here are in characters: an SSID over 128 or a password over 64 is only
                // logged, with no packets sent and no callback fired.
                if (ssid.length() > 128) {
                    AppLog.d("ssid too long");
                } else if (pwd.length() > 64) {
                    AppLog.d("pwd too long");
                } else {
                    sender.ssidData = sender.encodeSsid(ssid);
                    // The password goes through the same encoder as the SSID.
                    sender.pwdData = sender.encodeSsid(pwd);
                    // Packet type 1 carries the SSID and type 2 the password, and the SSID packets
                    // are handed to sendPackets first.
                    sender.sendPackets(sender.splitPackets((byte) 1, sender.ssidData));
                    sender.sendPackets(sender.splitPackets((byte) 2, sender.pwdData));
                }
            } else {
                AppLog.d("ssid or pwd null");
            }
        }
    }

    /**
     * When the screen is not visible the dialog is skipped, and registration and the
     * ConfigFinishedEvent follow at once.
     */
    public void onConfigDone() {
        stopProgressAnimation();
        if (isResumed) {
            showSuccessDialog();
        } else {
            onConfigResult(true);
            EventBus.getDefault().post(new ConfigFinishedEvent());
        }
    }

    public void onConfigFailed() {
        // Posted to the UI thread so that callers on any thread can report a failure.
        runOnUiThread(() -> {
            stopProgressAnimation();
            onConfigResult(false);
        });
    }

    public final void showSuccessDialog() {
        BaseDialog updateDialog = new ConfigSuccessDialog();
        updateDialog.touchOutsideCancelable = true;
        // Registration and the ConfigFinishedEvent wait until the user closes the dialog.
        updateDialog.setOnDismissListener(dialog -> {
            onConfigResult(true);
            EventBus.getDefault().post(new ConfigFinishedEvent());
        });
        updateDialog.show(getSupportFragmentManager());
    }

    public void onConfigResult(boolean isConfigSuccess) {
        AppLog.d("mWifiName==" + wifiName);
        // The password is logged only as a mask, or as empty when there is none.
        AppLog.d("mWifiPassword==" + (TextUtils.isEmpty(wifiPassword) ? "" : "******"));
        AppLog.d("deviceMac==" + deviceMac);
        AppLog.d("deviceName==" + deviceName);

        if (isConfigSuccess) {

            // deviceType 2 takes the doorbell call, which also sends type, model and category; any
            // other value, including -1, registers a plain camera, and deviceName is passed as
            // both of the first two name arguments.
            if(deviceType==2){
                CHttpClient.addDoorbell(UserSession.Holder.INSTANCE.getUserId(), deviceName, deviceName, deviceType, deviceModel, deviceCategory)
                        .subscribe(new BleCameraAddCallback(this,deviceName));

            } else {
                CHttpClient.addIPCamera(UserSession.Holder.INSTANCE.getUserId(), deviceName, deviceName)
                        .subscribe(new BleCameraAddListener(this, deviceName));
            }

            //保存wifi
            MMKV.defaultMMKV().encode(wifiName, wifiPassword);
        } else {
            // Failure opens the fail screen; both branches then finish this one.
            startActivity(new Intent(this, BleFailActivity.class));
        }
        finish();
    }

    /**
     * Can be called repeatedly: it disposes a live subscription, then clears the field in every
     * case.
     */
    public final void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = null;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the online check and any pending delayed send and detaches the listener; unbinding
        // is left to onStop, which does it only when the activity is finishing.
        cancelCountdown();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        BleConnectManager.getInstance().listeners.remove(connectListener);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding only when finishing keeps the BLE session alive while the screen is merely
        // hidden.
        if (isFinishing()) {
            BleConnectManager.getInstance().listeners.remove(connectListener);
            BleConnectManager.getInstance().unbindService();
        }
        // Cleared here so a success arriving while the screen is hidden skips the dialog.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The progress animation is cancelled as the screen closes.
        stopProgressAnimation();
        finish();
    }

    @Override
    public ViewBinding createBinding() {
        // Binds the layout by hand; id always holds the last view looked up, so the exception
        // names the first required view that is missing.
        View view = getLayoutInflater().inflate(2131492902, null, false);
        int id = 2131296390;
        CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(2131296390);
        if (progressBar != null) {
            id = 2131296942;
            TextView labelText = (TextView) view.findViewById(2131296942);
            if (labelText != null) {
                id = 2131296943;
                TextView valueText = (TextView) view.findViewById(2131296943);
                if (valueText != null) {
                    id = 2131297003;
                    TextView titleText = (TextView) view.findViewById(2131297003);
                    if (titleText != null) {
                        return new ActivityBleSendSsidpwdBinding((LinearLayout) view, progressBar, labelText, valueText, titleText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
