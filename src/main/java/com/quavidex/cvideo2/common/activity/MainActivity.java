/*
 * Main tabbed screen of the app. It builds its view binding by looking up each required view,
 * starts the P2P layer and two RxJava timers that drive the shared IPCameraManager singleton, and
 * swaps four tab fragments that it hides and shows rather than replaces. Doorbell pushes arrive in
 * one of two ways: as an Intent "payload" extra, through initViews or onNewIntent and then
 * handlePayloadIntent, or as an EVENT_DOORBELL_RING CommonEvent. Both paths get the ring time from
 * parsePayloadTime and open RingActivity only for an EventType "1" ring that is newer than the
 * stored ring time and less than 15 seconds old. onDestroy tears down the timers, listeners,
 * caches and P2P, and kills the process when a double back press asked to exit.
 */
package com.quavidex.cvideo2.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import app.activity.listeners.NotificationPermissionListener;
import app.activity.listeners.UpdateCheckObserver;
import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.db.DbManager;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import com.quavidex.baselibrary.utils.MainThreadHandler;
import com.quavidex.baselibrary.widget.InterceptTouchLinearLayout;
import com.quavidex.baselibrary.widget.RoundShadowLayout;
import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.fragment.MainFragment;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.common.fragment.MineFragment;
import com.quavidex.cvideo2.common.fragment.PhotoFragment;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.databinding.FragmentPhotoBinding;
import com.quavidex.cvideo2.device.activity.RingActivity;
import com.quavidex.cvideo2.message.bean.MessageEntity;
import com.belvilix.AiPN.AiPNDataCenter;
import com.belvilix.AiPN.AiPNDeviceModel;
import com.belvilix.AiPN.AiPNSDK;
import com.belvilix.push.DPSMessageService;
import app.util.AppLog;
import com.p2p.P2PClient;
import com.p2p.utils.QuaviDexLog;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Flowable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * The tab fragment on screen now. switchFragment compares against it to ignore a repeated tab,
     * and hides it before showing another; onKeyDown checks whether it is the photo tab.
     */
    public Fragment currentFragment;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first back
     * press always shows the hint. Being static, the value is shared by every instance of this
     * activity.
     */
    public static long lastBackPressTime = 0L;
    /**
     * Set by a second back press within two seconds; onDestroy then kills the process instead of
     * only finishing the activity.
     */
    public boolean exitRequested = false;
    /**
     * Toggled by the EVENT_APP_RESUME and EVENT_APP_PAUSE common events; doorbell ring events are
     * dropped while it is false.
     */
    public boolean appOnResume = true;
    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent; the root must be a FrameLayout because it is cast to one
        // further down.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId is updated before each lookup, so when any lookup returns null the exception
        // names the resource of the view that was missing.
        int missingId = 2131296331;
        View maskView = view.findViewById(2131296331);
        if (maskView != null) {
            missingId = 2131296587;
            InterceptTouchLinearLayout interceptLayout = (InterceptTouchLinearLayout) view.findViewById(2131296587);
            if (interceptLayout != null) {
                missingId = R.id.content;
                FrameLayout contentLayout = (FrameLayout) view.findViewById(R.id.content);
                if (contentLayout != null) {
                    // The root FrameLayout is passed twice to the binding constructor, in the
                    // first and fifth positions.
                    FrameLayout rootFrame = (FrameLayout) view;
                    missingId = 2131296639;
                    RoundShadowLayout shadowLayout = (RoundShadowLayout) view.findViewById(2131296639);
                    if (shadowLayout != null) {
                        missingId = R.id.group_device;
                        LinearLayout groupDevice = (LinearLayout) view.findViewById(R.id.group_device);
                        if (groupDevice != null) {
                            missingId = R.id.group_message;
                            LinearLayout groupMessage = (LinearLayout) view.findViewById(R.id.group_message);
                            if (groupMessage != null) {
                                missingId = R.id.group_profile;
                                LinearLayout groupProfile = (LinearLayout) view.findViewById(R.id.group_profile);
                                if (groupProfile != null) {
                                    missingId = R.id.group_photo;
                                    LinearLayout groupPhoto = (LinearLayout) view.findViewById(R.id.group_photo);
                                    if (groupPhoto != null) {
                                        // The argument order must match the ActivityMainBinding
                                        // constructor; all ten views are non-null when this line
                                        // is reached.
                                        return new ActivityMainBinding(rootFrame, maskView, interceptLayout, contentLayout,
                                                rootFrame, shadowLayout, groupDevice, groupMessage, groupProfile, groupPhoto);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its resource name
        // for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Log.d(TAG, "initViews");
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID().replaceAll("\"", "");
            }
        }
        // P2P runs in UDP mode unless the SSID contains "QUAVIDEX_AP". An unknown SSID stays empty,
        // which means UDP mode.
        boolean isUDPMode = ssid.contains("QUAVIDEX_AP") ? false : true;
        // The same singleton is torn down in onDestroy, so the timers and the P2P listener set
        // here live exactly as long as this activity.
        IPCameraManager ipCameraManager = IPCameraManager.Holder.INSTANCE;
        // The init string and the listener are set before initializeP2P is called, so the camera
        // manager is the registered listener from the moment P2P starts.
        P2PClient.getInstance().setInitString(com.quavidex.security.SecurityManager.getP2PInitString());
        P2PClient.getInstance().setListener(ipCameraManager);
        P2PClient.getInstance().initializeP2P(isUDPMode);
        ipCameraManager.lastOnlineCheck = 0L;
        // Periodic timers driving the camera manager's check and read passes
        Flowable checkInterval = Flowable.interval(10L, 15L, TimeUnit.SECONDS);
        // The first tick comes after 10 s and then every 15 s (10 s, 25 s, 40 s …), each passing
        // its tick count to checkOnline. onBackpressureDrop discards ticks that arrive while
        // checkOnline is still busy. Flowable.interval runs on the computation scheduler, so
        // checkOnline runs off the main thread, and an error goes to the RxJava plugins' error
        // handler. The Disposable is kept on the manager so onDestroy can stop it.
        ipCameraManager.checkDisposable = checkInterval.onBackpressureDrop().subscribe((Consumer<Long>) time -> ipCameraManager.checkOnline(time),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        // Ticks every second, starting after one second, and calls checkBuffers on the computation
        // scheduler; unlike the online check, this chain has no drop operator.
        ipCameraManager.readDisposable = Flowable.interval(1L, 1L, TimeUnit.SECONDS)
                .subscribe((Consumer<Long>) time -> ipCameraManager.checkBuffers(time), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        ((ActivityMainBinding) binding).groupDevice.setOnClickListener(this);
        ((ActivityMainBinding) binding).groupPhoto.setOnClickListener(this);
        ((ActivityMainBinding) binding).groupProfile.setOnClickListener(this);
        ((ActivityMainBinding) binding).groupMessage.setOnClickListener(this);

        // The device tab is selected first, before any push intent can switch to the message tab.
        switchFragment(MainFragment.class);


        // Session callback, which may fire on any thread. It is posted to the main thread, where
        // it shows a toast, clears the user, opens the login screen and finishes all activities.
        // onDestroy sets it back to null.
        UserSession.Holder.INSTANCE.listener = () -> MainThreadHandler.getInstance().post(() -> {
            showLongToast(2131821188);
            UserSession.getInstance().clearUser();
            LoginActivity.launch(this);
            Cvideo2Application.getInstance().finishActivities();
        });
        // Version check; the result is handled entirely by UpdateCheckObserver.
        CHttpClient.getFirVersion().subscribe(new UpdateCheckObserver(this));
        ((ActivityMainBinding) binding).groupMessage.setVisibility(View.VISIBLE);

        // Ask for the notification permission
        XXPermissions.with(this).permission(Permission.NOTIFICATION_SERVICE).request(new NotificationPermissionListener(this));

        // The launch intent goes through the same path as onNewIntent, so a push that started the
        // app is handled too.
        logExtras(getIntent());
        handlePayloadIntent(getIntent());
    }

    /**
     * Registers a device with the push SDK in a chain of steps: updateSPSInfo, checkDeviceToken
     * and checkPushState, where each runs only while the previous result is 0 or more. If
     * updateSPSInfo returns -1, the token check, push-state check, enablePush and checkSubscribe
     * are all skipped. The calls run on the IO scheduler and the device is delivered to the main
     * thread, where the observer ignores it and any error.
     */
    public final void updatePushSubscription(AiPNDeviceModel device, String token) {
        // Update the device's push service info and subscribe to its pushes
        ObservableOnSubscribe source = new ObservableOnSubscribe<AiPNDeviceModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AiPNDeviceModel> emitter) throws Exception {
                int result = AiPNSDK.getInstance().updateSPSInfo(device);
                QuaviDexLog.e(MainActivity.TAG, device.DID + " updateSPSInfo:" + result);
                if (result >= 0) {
                    result = AiPNSDK.getInstance().checkDeviceToken(token);
                    QuaviDexLog.e(MainActivity.TAG, device.DID + " checkDeviceToken:" + result);
                }
                if (result >= 0) {
                    result = AiPNSDK.getInstance().checkPushState(device, token);
                    QuaviDexLog.e(MainActivity.TAG, device.DID + " checkPushState:" + result);
                }
                if (result >= 0) {
                    // enablePush is called only when the SDK's isEnablePush flag is false; its
                    // result and that of checkSubscribe do not change the later steps.
                    if (!AiPNSDK.getInstance().isEnablePush) {
                        int enablePush = AiPNSDK.getInstance().enablePush(true, device, token);
                        QuaviDexLog.e(MainActivity.TAG, device.DID + " enablePush:" + enablePush);
                    }
                    int checkSubscribe = AiPNSDK.getInstance().checkSubscribe(device, token);
                    QuaviDexLog.e(MainActivity.TAG, device.DID + " checkSubscribe:" + checkSubscribe);
                }
                // enableSubscribe runs whatever the earlier results were.
                int enableSubscribe = AiPNSDK.getInstance().enableSubscribe(true, device, token);
                QuaviDexLog.e(MainActivity.TAG, device.DID + " enableSubscribe:" + enableSubscribe);
                // The device is saved to the data center only when enableSubscribe returns exactly
                // 0.
                if (enableSubscribe == 0) {
                    AiPNDataCenter.getInstance().updateDevice(device);
                }
                // The device is emitted even when some steps failed.
                emitter.onNext(device);
                emitter.onComplete();
            }
        };
        Observable observable = Observable.create(source);
        Observer observer = new Observer() {
            @Override
            public void onNext(@NonNull Object value) {
                AiPNDeviceModel model = (AiPNDeviceModel) value;
            }

            @Override
            public void onComplete() {}

            @Override
            public void onError(@NonNull Throwable e) {}

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {}
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Handles a push delivered as a "payload" extra. A missing or empty extra does nothing. A
     * decoded payload that is not JSON or has no "DID" is logged and skipped without storing a
     * message. Otherwise the message is stored first, and then either the ring screen opens or the
     * message tab is selected.
     */
    public final void handlePayloadIntent(Intent intent) {
        String payload = intent.getStringExtra("payload");
        if (TextUtils.isEmpty(payload)){
            return;
        }
        payload= DPSMessageService.decode(payload);
        String did;
        String eventType = "0";
        try {
            did = new JSONObject(payload).getString("DID");
        } catch (JSONException e) {
            AppLog.e(e.getMessage());
            return;
        }
        try {
            eventType = new JSONObject(payload).optString("EventType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        insertPushMessage(did, null, payload);
        // parsePayloadTime returns 0 on any parse failure, so ringTime is 0 and the ring check
        // below fails for any stored ring time of 0 or more.
        long ringTime= parsePayloadTime(payload)/1000;
        // Both sides are compared in whole seconds. Example: the payload time is 12:00:00 and the
        // stored ring time for this DID is 11:59:50, so the ring is newer and passes.
        if ("1".equals(eventType)&&ringTime>CameraCredentialStore.Holder.INSTANCE.getRingTime(did)/1000L) {


            Log.e(TAG, "getRingTime(payload):" +ringTime);
            Log.e(TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
            // Continuing the example, at 12:00:10 the age is 10 s, which is under 15, so the ring
            // screen opens; at 12:00:20 the age is 20 s, so the message tab is shown instead. The
            // payload time is read in the device's local time zone.
            if (System.currentTimeMillis()/1000L -ringTime < 15) {
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DID", did);
                // This path has no picture URL, unlike the ring event path in onCommonEvent.
                intent1.putExtra("EXTRA_PICTURE", (String) null);
                intent1.putExtra("EXTRA_PAYLOAD", payload);
                intent1.setClass(currentActivity, RingActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, a RingActivity already on top receives the intent
                // in onNewIntent instead of a second copy being stacked.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent1);
            } else {
                ((ActivityMainBinding) binding).groupMessage.postDelayed(() -> {
                    switchFragment(MessageFragment.class);
                }, 500);
            }

        } else {
            ((ActivityMainBinding) binding).groupMessage.postDelayed(() -> {
                switchFragment(MessageFragment.class);
            }, 500);

        }
    }

    /**
     * Builds a millisecond timestamp from the payload's "Date" (parts split on "-") and "Time"
     * (parts split on ":") in local time. Example: Time "08:05:30" gives hour 8, minute 5 and
     * second 30. The month is reduced by one because Calendar months start at 0, and the
     * milliseconds are zeroed. A missing key, too few parts or a non-number returns 0. Calendar is
     * lenient by default, so out-of-range fields roll over; a second of 61, for example, becomes
     * the next minute.
     */
    public final long parsePayloadTime(String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String dateStr = jsonObject.getString("Date");
            String timeStr = jsonObject.getString("Time");


            // 解析日期和时间
            String[] dateParts = dateStr.split("-");
            String[] timeParts = timeStr.split(":");

            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            int second = Integer.parseInt(timeParts[2]);

            // 创建 Calendar 实例并设置日期和时间
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒为 0


            // 获取对应的时间戳（毫秒）
            long timestamp = calendar.getTimeInMillis();

            return timestamp;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Handles a push that arrives while this activity is already running. setIntent is not called,
     * so getIntent() still returns the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        logExtras(intent);
        handlePayloadIntent(intent);
    }

    public void enableCaptureButton() {
        ((ActivityMainBinding) binding).tabLayout.setEnabled(true);
    }

    /**
     * Debug dump of the extras; getString gives null for values that are not strings, so those are
     * logged as "null".
     */
    public final void logExtras(Intent intent) {
        Bundle bundle = intent.getExtras();  // 获取 Intent 的 extras Bundle
        if (bundle != null) {
            Set<String> keys = bundle.keySet();  // 获取所有的 keys

            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {  // 检查 key 是否为空
                    continue;  // 如果是空，跳过本次循环
                }
                String value = bundle.getString(key);  // 获取 value
                Log.e(TAG, key + "  :  " + value);
            }
        }
    }

    /**
     * Shows or hides the bottom tab bar and its shadow container together.
     */
    public void setRecordingVisible(boolean visible) {
        ((ActivityMainBinding) binding).tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            ((ActivityMainBinding) binding).tabShadowLayout.setVisibility(View.VISIBLE);
        } else {
            ((ActivityMainBinding) binding).tabShadowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tab class has one fragment instance, found by using its class name as the tag and
     * created by reflection, which needs a public no-argument constructor. If creation fails, the
     * fragment stays null and nothing changes. Selecting the current tab again does nothing.
     */
    public final void switchFragment(Class<? extends Fragment> clazz) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
            } catch (Fragment.InstantiationException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (fragment != null) {
            if (currentFragment != fragment) {
                ((ActivityMainBinding) binding).groupDevice.setSelected(false);
                ((ActivityMainBinding) binding).groupPhoto.setSelected(false);
                ((ActivityMainBinding) binding).groupProfile.setSelected(false);
                ((ActivityMainBinding) binding).groupMessage.setSelected(false);
                ((ActivityMainBinding) binding).rootLayout.setBackgroundColor(getResources().getColor(2131099681));
                if (clazz == MainFragment.class) {
                    ((ActivityMainBinding) binding).groupDevice.setSelected(true);
                    ((ActivityMainBinding) binding).rootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
                } else if (clazz == PhotoFragment.class) {
                    ((ActivityMainBinding) binding).groupPhoto.setSelected(true);
                } else if (clazz == MineFragment.class) {
                    ((ActivityMainBinding) binding).groupProfile.setSelected(true);
                } else if (clazz == MessageFragment.class) {
                    ((ActivityMainBinding) binding).groupMessage.setSelected(true);
                }
                // The old fragment is hidden, never removed, and the new one is added once and
                // shown after that, so each tab keeps its views and state while it is away.
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                if (!fragment.isAdded()) {
                    transaction.add(R.id.content, fragment, clazz.getName());
                } else {
                    transaction.show(fragment);
                }
                // commitAllowingStateLoss does not throw when it runs after state is saved, such
                // as a delayed switch from handlePayloadIntent, but that change can be lost on
                // restore.
                transaction.commitAllowingStateLoss();
                currentFragment = fragment;
            }
        }
    }

    /**
     * Maps the four tab view ids to their fragments; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_device) {
            switchFragment(MainFragment.class);
        } else if (v.getId() == R.id.group_photo) {
            switchFragment(PhotoFragment.class);
        } else if (v.getId() == R.id.group_profile) {
            switchFragment(MineFragment.class);
        } else if (v.getId() == R.id.group_message) {
            switchFragment(MessageFragment.class);
        }
    }

    /**
     * The base class handles the event first. A ring event repeats the checks of
     * handlePayloadIntent but passes the picture URL, stores no message and does nothing when the
     * ring is stale.
     */
    @Override
    public void onCommonEvent(CommonEvent event) {
        super.onCommonEvent(event);
        if ("EVENT_APP_RESUME".equals(event.getMessage())) {
             appOnResume= true;
            Log.e(TAG,"resume appOnResume:" +appOnResume);
        }else if ("EVENT_APP_PAUSE".equals(event.getMessage())) {
            appOnResume=false;
            Log.e(TAG,"pause appOnResume:" +appOnResume);
        } else if ("EVENT_DOORBELL_RING".equals(event.getMessage())) {
            if (!appOnResume){
                return;
            }
            String payloadData= (String) event.getObject();
            // The combined event data is split into DID, picture URL and payload JSON by
            // DPSMessageService.
            String did = DPSMessageService.getDID(payloadData);
            String url = DPSMessageService.getUrl(payloadData);
            String payload = DPSMessageService.getPayload(payloadData);
            QuaviDexLog.e(TAG, "EVENT_DOORBELL_RING DID: " + did);
            QuaviDexLog.e(TAG, "EVENT_DOORBELL_RING url: " + url);
            QuaviDexLog.e(TAG, "EVENT_DOORBELL_RING payload: " + payload);
            String eventType = "0";
            try {
                // A payload that is not JSON leaves eventType at "0", so no ring screen opens.
                eventType = new JSONObject(payload).optString("EventType", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long ringTime= parsePayloadTime(payload)/1000;
            if ("1".equals(eventType)&&ringTime>CameraCredentialStore.Holder.INSTANCE.getRingTime(did)/1000L) {

                Log.e(TAG, "getRingTime(payload):" +ringTime);
                Log.e(TAG, "System.currentTimeMillis():" + System.currentTimeMillis());
                if (System.currentTimeMillis()/1000L -ringTime < 15) {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DID", did);
                    intent.putExtra("EXTRA_PICTURE", url);

                    intent.putExtra("EXTRA_PAYLOAD", payload);
                    intent.setClass(currentActivity, RingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Undoes initViews: it disposes both timers and nulls them, clears the manager's cameras and
     * listener lists, detaches and de-initialises P2P, drops the session callback and empties the
     * credential caches.
     */
    @Override
    public void onDestroy() {
        IPCameraManager ipCameraManager = IPCameraManager.Holder.INSTANCE;
        if (ipCameraManager.checkDisposable != null) {
            ipCameraManager.checkDisposable.dispose();
            ipCameraManager.checkDisposable = null;
        }
        if (ipCameraManager.readDisposable != null) {
            ipCameraManager.readDisposable.dispose();
            ipCameraManager.readDisposable = null;
        }
        ipCameraManager.cameras.clear();
        ipCameraManager.listeners.clear();
        ipCameraManager.audioListeners.clear();
        // Clear the P2P callback listener.
        P2PClient.getInstance().setListener(null);
        // de-initialize P2P.
        P2PClient.getInstance().deInitializeP2P();
        UserSession.Holder.INSTANCE.listener = null;
        CameraCredentialStore credentialStore = CameraCredentialStore.Holder.INSTANCE;
        credentialStore.pwdCache.clear();
        credentialStore.userCache.clear();
        // super.onDestroy runs before the process is killed, so the base class cleanup still
        // happens when exit was requested.
        super.onDestroy();
        if (exitRequested) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Back key handling. On the photo tab in selection mode, the press only leaves selection mode.
     * Otherwise two presses within 2000 ms exit: a press at 0 s shows the hint, and a press at 1.5
     * s sets exitRequested and finishes. A press at 3 s instead shows the hint again and restarts
     * the window. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 检查当前是否在 PhotoFragment 且处于选择模式
            // Check if currently in PhotoFragment and in selection mode
            if (currentFragment instanceof PhotoFragment) {
                PhotoFragment photoFragment = (PhotoFragment) currentFragment;
                // 直接访问 binding.llEditBar 的可见性来判断是否处于选择模式
                // Directly check the visibility of binding.llEditBar to determine selection mode
                boolean isSelectionMode = ((FragmentPhotoBinding) photoFragment.binding).llEditBar.getVisibility() == View.VISIBLE;
                if (isSelectionMode) {
                    photoFragment.exitSelectionMode();
                    return true;  // 处理完选择模式的退出，直接返回
                }
            }

            // 普通返回键处理逻辑
            // Normal back button handling logic
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showShortToast(2131820816);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitRequested = true;
                finish();
            }
            return true;  // 返回 true 表示事件已处理
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared log tag, also used by the static insertPushMessage.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Stores a message for a doorbell push unless one with the same DID, type and timestamp exists.
     */
    public static void insertPushMessage(String DID, String fileName, String msg) {
        // Nothing happens unless both DID and msg are non-empty. The work runs on the caller's
        // thread; from handlePayloadIntent that is the main thread.
        if (!TextUtils.isEmpty(DID) && !TextUtils.isEmpty(msg)) {

            int year = 0;
            int month = 0;
            int day = 0;
            int hour = 0;
            int minute = 0;
            int second = 0;
            long timestamp = 0;
            String batteryData = "100";
            String event = "0";
            // Same Date and Time parsing as parsePayloadTime, but the six fields are also kept for
            // the entity.
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String dateStr = jsonObject.getString("Date");
                String timeStr = jsonObject.getString("Time");


                // 解析日期和时间
                String[] dateParts = dateStr.split("-");
                String[] timeParts = timeStr.split(":");

                year = Integer.parseInt(dateParts[0]);
                month = Integer.parseInt(dateParts[1]);
                day = Integer.parseInt(dateParts[2]);

                hour = Integer.parseInt(timeParts[0]);
                minute = Integer.parseInt(timeParts[1]);
                second = Integer.parseInt(timeParts[2]);

                // 创建 Calendar 实例并设置日期和时间
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, day, hour, minute, second);
                calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒为 0


                // 获取对应的时间戳（毫秒）
                timestamp = calendar.getTimeInMillis();

                batteryData = jsonObject.optString("voltageRatio", "100");
                event = jsonObject.optString("EventType", "0");
            } catch (Exception e) {
                // Any parse failure replaces all six fields and the timestamp with the current
                // local time, with milliseconds zeroed. Battery and event keep "100" and "0",
                // because they are read only at the end of the try block. Two unparseable pushes
                // for one DID within the same second therefore count as duplicates.
                e.printStackTrace();
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1; // 月份从 0 开始
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
                second = calendar.get(Calendar.SECOND);
                calendar.set(Calendar.MILLISECOND, 0); // 设置毫秒为 0

                // 获取对应的时间戳（毫秒）
                timestamp = calendar.getTimeInMillis();

            }

            // The battery ratio is stored per DID under "KEY_BATTERY:" plus the DID and
            // overwritten by each push. This happens before the duplicate check, so it is saved
            // even when the message itself is skipped.
            MMKV mmkv = CameraCredentialStore.Holder.INSTANCE.getStorage();
            if (mmkv != null) {
                mmkv.putString("KEY_BATTERY:" + DID, batteryData);
            }


            int messageType;
            // EventType "1", "2" and "3" keep their number, and every other value is stored as
            // type 0.
            switch (event) {
                case "1":
                    messageType = 1;
                    break;
                case "2":
                    messageType = 2;
                    break;
                case "3":
                    messageType = 3;
                    break;
                default:
                    messageType = 0;
                    break;
            }
            Log.d(TAG, "insert payload: " + msg);
            Date date = new Date(timestamp);
            System.out.println(date);
            // The milliseconds in this log line are always 000, because the timestamp has them
            // zeroed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            String formattedDate = sdf.format(date);
            Log.d(TAG, "insert payload timestamp: " + formattedDate);
            // Count stored messages with the same DID, type and timestamp
            MessageEntityDao messageDao = DbManager.InstanceHolder.INSTANCE.messageDao;
            // The duplicate key is message type, timestamp and DID; the user id is not part of it.
            long size = messageDao.queryBuilder().where(MessageEntityDao.Properties.MessageType.eq(messageType),
                    MessageEntityDao.Properties.Timestamp.eq(timestamp),
                    MessageEntityDao.Properties.DID.eq(DID)).buildCount().count();
            // A stored message with the same DID, type and timestamp stops the insert.
            if (size > 0) {
                return;
            }
            Log.d(TAG, "insert payload2: ");
            int finalYear = year;
            int finalMonth = month;
            int finalDay = day;
            int finalHour = hour;
            int finalMinute = minute;
            int finalSecond = second;
            long finalTimestamp = timestamp;
            int finalMessageType = messageType;

            MessageEntity entity = new MessageEntity();
            entity.setMessageType(finalMessageType);
            entity.setDID(DID);
            // The picture URL is set only when a file name is given; handlePayloadIntent passes
            // null.
            if (null != fileName) {
                entity.setPicUrl(fileName);
            }
            entity.setYear(finalYear);
            entity.setMonth(finalMonth);
            entity.setDay(finalDay);
            entity.setHour(finalHour);
            entity.setMinute(finalMinute);
            entity.setSecond(finalSecond);
            entity.setTimestamp(finalTimestamp);
            // The message is stamped with the current session's user id.
            entity.setUserId(UserSession.Holder.INSTANCE.getUserId());
            DbManager.InstanceHolder.INSTANCE.insertMessage(entity);
            // Posted only after a real insert, never for a duplicate, so subscribers on the
            // default EventBus are told once per stored message.
            EventBus.getDefault().post(new IPCameraEvent(
                    "IP_CAMERA_EVENT_OBJECT_DETECT",
                    DID, null));

        }
    }

}
