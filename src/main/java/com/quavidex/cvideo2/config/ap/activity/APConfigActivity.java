/*
 * Walks the user through adding a camera over the camera's own Wi-Fi hotspot. It collects the home
 * network name and password, waits until the phone joins the device hotspot, sends the credentials
 * there as JSON, then waits for the phone to rejoin the home network before listening for the bind
 * reply and registering the device. showStep swaps the step views, and WifiHotManger callbacks,
 * registered in onResume and dropped in onPause, move the flow forward by comparing currentView
 * with the network just joined. The single ApConfigManager built in initViews is shared by every
 * step; its callbacks, receive threads and timers are set here and cleared in onDestroy.
 */
package com.quavidex.cvideo2.config.ap.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import app.wifi.AccessPoint;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.config.ap.AddCameraCallback;
import app.config.ap.AddCameraRetryCallback;
import app.config.ap.CheckOnlineConsumer;
import app.config.ap.ConfigProgressListener;
import app.config.ap.WifiConnectCallback;
import app.wifi.ap.ApConfigManager;

import com.quavidex.baselibrary.widget.CircleProgressBar;
import com.quavidex.baselibrary.wifi.WifiHotManger;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.config.ap.bean.WiFiConnect;
import com.quavidex.cvideo2.config.ap.bean.WiFiConnectBindDevice;
import com.quavidex.cvideo2.config.ap.dialog.LocationServiceDialog;
import com.quavidex.cvideo2.config.ble.activity.BleDescriptionActivity;
import com.quavidex.cvideo2.databinding.ActivityApConfigBinding;
import com.quavidex.cvideo2.databinding.LayoutConnectingBinding;
import com.quavidex.cvideo2.databinding.LayoutReconnectErrorBinding;
import com.quavidex.cvideo2.databinding.LayoutWifiPasswordBinding;
import com.p2p.utils.QuaviDexLog;
import com.tencent.mmkv.MMKV;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class APConfigActivity extends BaseActivity {

    private static final String TAG = "ConfigActivity";
    public LinearLayout wifiPasswordLayout;
    public LinearLayout deviceConfigLayout;
    public LinearLayout connectApLayout;
    public LinearLayout reconnectWifiLayout;
    public LinearLayout reconnectErrorLayout;
    public LinearLayout connectingLayout;
    public LinearLayout configFailureLayout;

    public EditText wifiPassword;
    public CheckBox showPassword;
    public Button nextStep;
    public CircleProgressBar progressBar;
    public TextView ssidLabel;
    public TextView failureMessage;
    public TextView connectingText;
    public TextView ssidText;

    /**
     * currentView is the step on screen; the Wi-Fi and click handlers compare it by reference
     * against the layout fields to decide what a new connection means.
     */
    public View previousView;
    public View currentView;
    public Animation showAnimation;
    public Animation hideAnimation;

    public ApConfigManager wifiClient;
    public LoadingDialog loadingDialog;
    public String password;
    public String ssid;
    public String deviceId;
    public WiFiConnect wifiConnect;
    /**
     * Set true only by the settings button on the reconnect step, so onSsidChanged shows the error
     * step only after the user has gone to switch networks.
     */
    public boolean connected = false;
    /**
     * Guards bindListener so only the first bind success after showStep(1) goes on; later
     * successes return at once.
     */
    public boolean connectSent = false;
    /**
     * Online-check poll started by bindListener; cancelTimeout disposes it and resets it to null.
     */
    public Disposable timerDisposable;
    public LocationServiceDialog locationDialog;

    /**
     * handleMessage does nothing; onDestroy still clears any callbacks or messages posted to this
     * handler.
     */
    @SuppressLint("HandlerLeak")
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public ApConfigManager.BindCallback bindListener = new ApConfigManager.BindCallback() {
        @Override
        public void onSuccess(WiFiConnectBindDevice device) {
            if (connectSent) return;
            connectSent = true;
            // Ends the receive loop that step 6 started on wifiThread.
            wifiClient.stopWifiReceive();
            Log.i(TAG, "onSuccess");

            // With an empty deviceId no poll starts, so the flow stays on the connecting view.
            if (!TextUtils.isEmpty(deviceId)) {
                // 防止 timerDisposable 被重复赋值
                cancelTimeout();
                // Emits 0 to 29, the first after 1 s and then one each second, so
                // CheckOnlineConsumer runs up to 30 times over about 30 s unless cancelTimeout
                // disposes the poll first.
                timerDisposable = Flowable
                        .intervalRange(0, 30, 1, 1, TimeUnit.SECONDS)
                        .subscribe(new CheckOnlineConsumer(APConfigActivity.this, deviceId));
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, APConfigActivity.class);
        context.startActivity(intent);
    }

    public WifiHotManger.WifiCallback wifiHotListener = new WifiHotManger.WifiCallback() {
        @Override
        public void onWifiState(boolean enable) {
        }

        @Override
        public void onConnected(String ssid, String ip, int encrypt) {
            // The tag stores the network's encryption value, which onClick reads to decide whether
            // an empty password is allowed; the password field is prefilled from MMKV under the
            // SSID key, or left empty if nothing is stored.
            QuaviDexLog.e(TAG, "ssid=" + ssid + " ip=" + ip + " auth=" + encrypt);
            ssidLabel.setText(getString(R.string.config_connecting_message, ssid));
            ssidText.setText(ssid);
            ssidText.setTag(encrypt);
            wifiPassword.setText(MMKV.defaultMMKV().decodeString(ssid, ""));
            // 自动获取 SSID 时，检测系统定位服务，未开启则提示用户开启
            if ("<unknown ssid>".equals(ssid) && !isLocationEnabled()) {
                locationDialog = new LocationServiceDialog();
                locationDialog.show(getSupportFragmentManager());
            } else if (null != locationDialog && locationDialog.getDialog() != null
                    && locationDialog.getDialog().isShowing()) {
                locationDialog.dismissAllowingStateLoss();
                locationDialog = null;
            }
            // The next button stays disabled while the network name is empty or unreadable, since
            // that name becomes the ssid sent to the device.
            if ("".equals(ssid) || "<unknown ssid>".equals(ssid))
                nextStep.setEnabled(false);
            else
                nextStep.setEnabled(true);
            // Only the hotspot step and the two reconnect steps react to a new connection; on
            // every other step the call just refreshes the labels above.
            if (currentView == connectApLayout) {
                // The device hotspot is recognised by "QUAVIDEX_AP" in the SSID or by the same host
                // address given to ApConfigManager in initViews.
                if (currentView == connectApLayout && (ssid.contains("QUAVIDEX_AP") || wifiClient.ip.equals(ip))) {
                    QuaviDexLog.e(TAG, "Send ssid=" + APConfigActivity.this.ssid);
                    // The dialog is created once, reused on later connections, and made
                    // non-cancelable so the user cannot dismiss it while the credentials are being
                    // sent.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(APConfigActivity.this);
                        loadingDialog.setCancelable(false);
                    }
                    loadingDialog.show();
                    ApConfigManager manager = wifiClient;
                    // WifiConnectCallback handles the device's reply to the credentials sent
                    // below.
                    manager.connectCallback = new WifiConnectCallback(APConfigActivity.this);
                    // Builds the payload, for example {"ssid":"Home","passwd":"abc","mac":""}, as
                    // UTF-8 bytes that sendApData and onTimeout send.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ssid", APConfigActivity.this.ssid);
                        object.put("passwd", APConfigActivity.this.password);
                        object.put("mac", "");
                        manager.sendData = object.toString().getBytes(StandardCharsets.UTF_8);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Disposes any earlier retry timer, so a repeated onConnected leaves only one
                    // timer calling onTimeout.
                    if (manager.timeoutDisposable != null && !manager.timeoutDisposable.isDisposed()) {
                        manager.timeoutDisposable.dispose();
                    }
                    // Stops a previous receive loop before starting a new one on a fresh thread,
                    // so two loops never read at once.
                    manager.stopApReceive();
                    manager.apSendThread = new Thread(() -> manager.startApReceive());
                    manager.apSendThread.start();
                    manager.sendApData();
                    // Emits 1 to 20, the first at once and then every second, so onTimeout runs
                    // 20 times over about 19 s, on top of the sendApData call just above.
                    manager.timeoutDisposable = Flowable
                            .intervalRange(1, 20, 0, 1, TimeUnit.SECONDS)
                            .subscribe(manager::onTimeout);
                }
            } else if (currentView == reconnectWifiLayout) {
                // On both reconnect steps, onSsidChanged decides whether the phone is back on the
                // home network.
                onSsidChanged(APConfigActivity.this, ssid);
            } else if (currentView == reconnectErrorLayout) {
                onSsidChanged(APConfigActivity.this, ssid);
            }
        }

        @Override
        public void onScanResults(List<AccessPoint> results) {
        }
    };

    /**
     * On API 28 and later this asks LocationManager, treating a missing manager as enabled; on
     * older versions it reads LOCATION_MODE, where 0 means off and a missing setting also counts
     * as enabled, so the prompt appears only when location is clearly off.
     */
    private boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            return locationManager == null || locationManager.isLocationEnabled();
        }
        try {
            return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Moves addDevice onto the main thread by emitting a single value there, so callers on other
     * threads can trigger it.
     */
    public static void addDeviceOnMainThread(APConfigActivity activity) {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activity::addDevice);
    }

    @SuppressLint("CheckResult")
    public void addDevice(Integer integer) throws Exception {
        if (IPCameraManager.Holder.INSTANCE.getCamera(deviceId) != null) {
            EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_ADDED", deviceId));
            progressBar.animateToMax();
        } else if (wifiConnect.getDevType() == 2) {
            CHttpClient.addDoorbell(UserSession.Holder.INSTANCE.getUserId(), deviceId, deviceId, wifiConnect.getDevType(), wifiConnect.getAipnSubscribeKey(), wifiConnect.getAipnChannel()).subscribe(new AddCameraCallback(this));
        } else {
            CHttpClient.addIPCamera(UserSession.Holder.INSTANCE.getUserId(), deviceId, deviceId).subscribe(new AddCameraRetryCallback(this));
        }
    }

    /**
     * Goes to the main screen and closes this one; the parameter lets it serve as a dialog dismiss
     * handler.
     */
    public void onConfigSuccessDismiss(DialogInterface dialog) {
        MainActivity.start(this);
        finish();
    }

    /**
     * Steps 1 to 7 map to the seven layouts. Any other number leaves currentView unchanged, so the
     * same view is hidden and then shown again.
     */
    public final void showStep(int step) {
        previousView = currentView;
        switch (step) {
            case 1:
                // Restarting clears both flags and the saved credentials, so stale values cannot
                // advance a new attempt.
                connected = connectSent = false;
                password = ssid = "";
                currentView = wifiPasswordLayout;
                break;
            case 2:
                currentView = deviceConfigLayout;
                break;
            case 3:
                currentView = connectApLayout;
                break;
            case 4:
                currentView = reconnectWifiLayout;
                break;
            case 5:
                // Colors the SSID within the message, starting right after the full-width colon in
                // the unformatted string. For example, a colon at position 4 gives index 5, and a
                // 6-character SSID colors positions 5 to 10. Without a colon, indexOf returns -1,
                // so coloring starts at 0.
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.config_failure_message, ssid));
                int index = getString(R.string.config_failure_message).indexOf("：") + 1;
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_text_color)), index, index + ssid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                failureMessage.setText(builder);
                currentView = reconnectErrorLayout;
                break;
            case 6:
                // The bind callback is set before the thread starts so that no reply arrives
                // before bindListener can handle it.
                wifiClient.bindCallback = bindListener;
                wifiClient.wifiThread = new Thread(() -> wifiClient.startWifiReceive());
                wifiClient.wifiThread.start();
                progressBar.setProgress(0);
                progressBar.startProgressAnimation();
                currentView = connectingLayout;
                break;
            case 7:
                currentView = configFailureLayout;
                break;
            default:
                break;
        }
        // The old step slides out to the left while the new one slides in from the right, both
        // over 300 ms.
        previousView.clearAnimation();
        previousView.startAnimation(hideAnimation);
        previousView.setVisibility(View.GONE);
        currentView.clearAnimation();
        currentView.startAnimation(showAnimation);
        currentView.setVisibility(View.VISIBLE);
    }

    /**
     * Rejoining the saved network moves to step 6 from either reconnect step. Another network
     * shows the error step only from the reconnect step after the settings button set connected;
     * on the error step a wrong network changes nothing.
     */
    public static void onSsidChanged(APConfigActivity activity, String ssid) {
        if (activity.ssid.equals(ssid)) {
            activity.showStep(6);
        } else if (activity.currentView == activity.reconnectWifiLayout && activity.connected) {
            activity.showStep(5);
        }
    }

    /**
     * Can be called any number of times; it always leaves timerDisposable null.
     */
    public final void cancelTimeout() {
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.p2p.R.id.home) {
            finish();
        } else if (view.getId() == R.id.config_button) {
            // The credentials are captured only here. A null tag, meaning no connection has been
            // reported yet, counts as encryption 0, so an empty password passes; with a non-zero
            // value and an empty password the user gets a toast and stays on this step.
            ssid = ssidText.getText().toString();
            password = wifiPassword.getText().toString();
            Object object = ssidText.getTag();
            if ((object == null ? 0 : (Integer) object) != 0 && TextUtils.isEmpty(password)) {
                showShortToast(R.string.password_empty);
            } else {
                QuaviDexLog.e(TAG, "Save ssid=" + ssid);
                showStep(2);
            }
        } else if (view.getId() == R.id.connect_button) {
            showStep(3);
        } else if (view.getId() == R.id.goto_settings_button1) {
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } else if (view.getId() == R.id.goto_settings_button2) {
            // Marks that the user went to switch networks, which lets a later wrong network show
            // the error step.
            connected = true;
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } else if (view.getId() == R.id.reconnect_button) {
            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } else if (view.getId() == R.id.retry_button) {
            // Restarts at step 1, which also clears the flags and the credentials.
            showStep(1);
        } else if (view.getId() == R.id.cancel_button) {
            // Abandons the hotspot flow and opens the BLE description screen.
            startActivity(new Intent(this, BleDescriptionActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Wi-Fi callbacks arrive only while this screen is in the foreground; changes made in
        // system settings are picked up after onResume registers the listener again.
        WifiHotManger.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        WifiHotManger.getInstance().register(this, wifiHotListener);
    }

    @Override
    public void onDestroy() {
        // Stops the poll, detaches every callback and the context from wifiClient, and ends both
        // receive loops, so the manager no longer references this activity after it is destroyed.
        cancelTimeout();
        mainHandler.removeCallbacksAndMessages(null);
        wifiClient.connectCallback = null;
        wifiClient.bindCallback = null;
        wifiClient.context = null;
        wifiClient.stopApReceive();
        wifiClient.stopWifiReceive();
        super.onDestroy();
    }

    @Override
    public ViewBinding createBinding() {
        return ActivityApConfigBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ActivityApConfigBinding apConfigBinding = (ActivityApConfigBinding) binding;
        LayoutWifiPasswordBinding wifiPasswordBinding = apConfigBinding.wifiPasswordLayout;
        wifiPasswordLayout = wifiPasswordBinding.rootLayout;
        deviceConfigLayout = apConfigBinding.deviceConfigLayout.rootLayout;
        connectApLayout = apConfigBinding.connectApLayout.rootLayout;
        reconnectWifiLayout = apConfigBinding.reconnectWifiLayout.rootLayout;
        LayoutReconnectErrorBinding reconnectErrorBinding = apConfigBinding.reconnectErrorLayout;
        reconnectErrorLayout = reconnectErrorBinding.rootLayout;
        LayoutConnectingBinding connectingBinding = apConfigBinding.connectingLayout;
        connectingLayout = connectingBinding.rootLayout;
        configFailureLayout = apConfigBinding.configFailureLayout.rootLayout;
        ssidText = wifiPasswordBinding.wifiNameText;
        wifiPassword = wifiPasswordBinding.passwordInput;
        showPassword = wifiPasswordBinding.showPasswordCheck;
        nextStep = wifiPasswordBinding.configButton;
        // The connecting message in onConnected is written into the reconnect-error layout's
        // message view, and step 5 writes the failure text into its title view.
        ssidLabel = reconnectErrorBinding.errorMessage;
        failureMessage = reconnectErrorBinding.errorTitle;
        progressBar = connectingBinding.progressBar;
        connectingText = connectingBinding.statusText;
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(R.string.add_ap_device);
        nextStep.setOnClickListener(this);
        apConfigBinding.deviceConfigLayout.connectButton.setOnClickListener(this);
        apConfigBinding.connectApLayout.gotoSettingsButton1.setOnClickListener(this);
        apConfigBinding.reconnectWifiLayout.gotoSettingsButton2.setOnClickListener(this);
        apConfigBinding.reconnectErrorLayout.reconnectButton.setOnClickListener(this);
        apConfigBinding.configFailureLayout.retryButton.setOnClickListener(this);
        apConfigBinding.configFailureLayout.cancelButton.setOnClickListener(this);
        showPassword.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                wifiPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                wifiPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            wifiPassword.setSelection(wifiPassword.getText().toString().length());
        });
        // Relative to the view's own width: show moves x from 100% to 0, and hide moves it from 0
        // to -100%.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(300L);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(300L);
        // The first step is set directly rather than through showStep, so the flags keep their
        // defaults, and ssid and password stay null until the config button fills them.
        currentView = wifiPasswordLayout;
        // ConfigProgressListener reacts to changes in the progress bar during the connecting step.
        progressBar.setOnSeekBarChangeListener(new ConfigProgressListener(this));
        // The host and both ports can be overridden by system properties. Integer.getInteger falls
        // back to 6070 or 7080 when a property is missing or not a number, and the host becomes
        // the ip that onConnected compares against.
        wifiClient = new ApConfigManager(this, System.getProperty("cvideo2.ap.host", "192.168.169.100"),
                Integer.getInteger("cvideo2.ap.port", 6070), Integer.getInteger("cvideo2.ap.bind.port", 7080));
    }


}
