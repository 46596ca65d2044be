/*
 * Base class for screens that work with one camera, whose id arrives in the "EXTRA_DID" intent
 * extra. onStart either starts a connection or sends the login check again; onIPCameraEvent
 * filters camera events by id and sends them to the abstract callbacks. On a login error or an
 * authorization request, a password dialog is shown while the screen is in front. Confirming the
 * dialog sends the login and starts a 10-second timer behind a loading dialog. A successful
 * connection stops the timer; if it runs out instead, the app goes back to MainActivity.
 */
package com.quavidex.cvideo2.common.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import com.p2p.R;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import com.quavidex.cvideo2.device.dialog.PasswordDialog;

import io.reactivex.internal.functions.Functions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDeviceActivity<T extends ViewBinding> extends BaseActivity<T> {
    /**
     * Never null: onCreate replaces a missing extra with an empty string, which no event id is
     * expected to match.
     */
    public String deviceId = "";

    public LoadingDialog loadingHelper;
    public Disposable timeoutSubscription;
    /**
     * Time of the last password prompt triggered by a command error. Starting at 0 lets the first
     * error prompt right away.
     */
    public long lastAuthorizeTime = 0;

    /**
     * Puts the id under the same "EXTRA_DID" key that onCreate reads.
     */
    public static void startDeviceActivity(Context context, String device_id, Class<? extends BaseDeviceActivity> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("EXTRA_DID", device_id);
        context.startActivity(intent);
    }

    /**
     * Subclasses can return false so that startTimeout shows no loading dialog and starts no
     * timer.
     */
    public boolean isTimeoutEnabled() {
        return true;
    }

    public abstract void onConnected(String did);

    public abstract void onConnectFailed(String did);

    public abstract void onDisconnected(String did);

    public abstract void onCommandResult(String did, int cmd, int result, JSONObject jsonObject) throws JSONException;

    public abstract void onOnlineChanged(String did, boolean is_online);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because that call runs initViews, which may already need
        // deviceId.
        deviceId = getIntent().getStringExtra("EXTRA_DID");
        if (deviceId == null) {
            deviceId = "";
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Runs before the base teardown, so the timer and the loading dialog are cleared while the
        // activity is still whole.
        stopDeviceTasks();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A device that is offline is neither connected nor asked to connect; one that is
        // connected but not yet authorized gets its login checked again.
        if (!IPCameraManager.Holder.INSTANCE.isConnected(deviceId)
                && IPCameraManager.Holder.INSTANCE.isOnline(deviceId)) {
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        } else if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)
                && !IPCameraManager.Holder.INSTANCE.isAuthorized(deviceId)) {
            String password = CameraCredentialStore.Holder.INSTANCE.getPassword(deviceId);
            // With no stored password, the check uses the fixed default password written here.
            if (TextUtils.isEmpty(password)) {
                IPCameraManager.Holder.INSTANCE.checkUser(deviceId, "admin", "6666");
            } else {
                IPCameraManager.Holder.INSTANCE.checkUser(deviceId, "admin", password);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Safe to call repeatedly: the timer is cleared only while it is still active, and the loading
     * dialog is closed only while it is showing.
     */
    public final void stopDeviceTasks() {
        if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
            timeoutSubscription = null;
        }
        if (loadingHelper != null && loadingHelper.isShowing()) {
            loadingHelper.dismiss();
        }
    }

    public int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform's status_bar_height dimension and returns 0 if it is not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    // 判断当前activity是否在前台
    public final boolean isActivityOnTop() {
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Compares the class name of the task's top activity with this screen's class name, to
        // decide whether password prompts may be shown.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        return componentInfo.getClassName().contains(getLocalClassName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIPCameraEvent(IPCameraEvent event) {
        // After destroy, or for events about another device, nothing is done.
        if (destroyed || !deviceId.equals(event.getDID())) {
            return;
        }

        switch (event.getMessage()) {
            case "IP_CAMERA_EVENT_CONNECTED":
                // IPNC连接成功
                stopDeviceTasks();
                onConnected(event.getDID());
                break;
            case "IP_CAMERA_EVENT_DISCONNECTED":
                // IPNC连接断开
                onDisconnected(event.getDID());
                break;
            case "IP_CAMERA_EVENT_CONNECT_FAILED":
                // IPNC连接失败
                onConnectFailed(event.getDID());
                break;
            case "IP_CAMERA_EVENT_ONLINE":
                // For this message the event object must be a Boolean, or the cast fails.
                onOnlineChanged(event.getDID(), (boolean) event.getObject());
                break;
            case "IP_CAMERA_EVENT_COMMAND":
                String json = (String) event.getObject();
                if (TextUtils.isEmpty(json)) return;
                try {
                    JSONObject result = new JSONObject(json);
                    // A missing "result" field becomes -10000, so it never matches the error codes
                    // below; a missing "cmd" becomes 0.
                    int res = result.optInt("result", -10000);
                    int cmd = result.optInt("cmd");
                    // The subclass always gets the result first; the prompt for a new password
                    // follows only for results -3 and -1.
                    onCommandResult(event.getDID(), cmd, res, result);
                    if (res == -3 || res == -1) {
                        String did = event.getDID();
                        // 超过15秒没有尝试登录，并且当前activity在前台
                        if (System.currentTimeMillis() - lastAuthorizeTime > 15 * 1000
                                && isActivityOnTop()) {
                            lastAuthorizeTime = System.currentTimeMillis();
                            // 账号密码错误，先清空缓存，再弹出窗口让用户重新输入认证
                            IPCamera c = IPCameraManager.Holder.INSTANCE.cameras.get(did);
                            if (c != null) {
                                // Marks the cached camera as not authorized before asking for the
                                // password again.
                                c.setAuthorize(false);
                            }
                            showPasswordDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "IP_CAMERA_EVENT_AUTHORIZE":
                if (isActivityOnTop()) {
                    showPasswordDialog();
                }
                break;
            case "IP_CAMERA_EVENT_AUTHORIZE_FAILED":
                stopDeviceTasks();
                showShortToast(R.string.authorize_failded);
                if (isActivityOnTop()) {
                    showPasswordDialog();
                }
                break;
            default:
                break;
        }
    }

    public final void showPasswordDialog() {
        PasswordDialog dialog = new PasswordDialog();
        // The dialog cannot be closed by tapping outside it, so the user has to confirm or cancel.
        dialog.touchOutsideCancelable = false;
        dialog.setOnClickListener(v -> {
            if (v.getId() == R.id.tv_confirm) {
                // The confirm view carries the typed password as its tag.
                String password = (String) v.getTag();
                IPCameraManager.getInstance().checkUser(deviceId, "admin", password);
                startTimeout();
            } else if (v.getId() == R.id.tv_cancel) {
                // Cancelling the prompt leaves the device screen and goes to MainActivity.
                MainActivity.start(this);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    public final void startTimeout() {
        if (!isTimeoutEnabled()) return;
        if (loadingHelper == null) {
            loadingHelper = new LoadingDialog(this);
            loadingHelper.setCancelable(false);
        }
        loadingHelper.show();

        // The earlier timer is disposed so that only one countdown is ever running.
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
        // 10秒内未连接成功则返回主页
        timeoutSubscription = Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The field is cleared first so that stopDeviceTasks does not try to dispose
                    // this finished timer.
                    timeoutSubscription = null;
                    stopDeviceTasks();
                    MainActivity.start(this);
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
