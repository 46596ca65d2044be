/*
 * Changes the password the app uses to log in to one device. The confirm button is enabled only
 * when the device is online and isInputValid is true. On click, the two password fields must
 * match; then an "edit_user" command 106 built with the current credentials is encoded and sent, a
 * non-cancelable loading dialog appears and a 10-second timer starts. A 106 reply or the timer
 * calls cancelPendingRequests. On success, the new password is stored in CameraCredentialStore and
 * the screen closes.
 */
package com.quavidex.cvideo2.device.activity;

import lib.protocol.command.util.CommandUtil;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.device.call.IPCSecurityConfirmTextWatcher;
import app.device.call.IPCSecurityTextWatcher;
import app.loading.LoadingDialog;

import com.quavidex.cvideo2.Cvideo2Application;
import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.databinding.ActivityIpcSecurityBinding;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * IPC 云视频的"安全设置"模块
 */
public class IPCSecurityActivity extends BaseDeviceActivity<ActivityIpcSecurityBinding> {

    /**
     * Created on the first send and reused afterwards; it is not cancelable, so the user cannot
     * dismiss it while waiting.
     */
    public LoadingDialog loadingDialog;  //转圈图标

    /**
     * Set at startup from isConnected and then by the connection callbacks; every change
     * recomputes whether btnOk is enabled.
     */
    public boolean isOnline = false;             //是否在线

    /**
     * Null when no password-change timer is pending.
     */
    public Disposable timeoutDisposable;   //修改密码超时计时

    /**
     * Starts false, so the confirm button begins disabled even when the device is online.
     */
    public boolean isInputValid = false;   //输入有效应

    /**
     * Kept from the click so that a later success reply can store the same value.
     */
    public String newPassword;         //新密码

    @Override
    public ActivityIpcSecurityBinding createBinding() {
        return ActivityIpcSecurityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setDisplayShowHomeEnabled(true);
        getTitleBar().setTitle(2131820794);
        ((ActivityIpcSecurityBinding) binding).btnOk.setOnClickListener(this);  //确认
        isOnline = IPCameraManager.Holder.INSTANCE.isConnected(deviceId);
        ((ActivityIpcSecurityBinding) binding).btnOk.setEnabled(isOnline && isInputValid);
        ((ActivityIpcSecurityBinding) binding).etNewPassword.addTextChangedListener(new IPCSecurityTextWatcher(this));  //新密码
        ((ActivityIpcSecurityBinding) binding).etConfirmPassword.addTextChangedListener(new IPCSecurityConfirmTextWatcher(this));    //确认密码
    }

    @Override
    public void onConnected(String uid) {
        isOnline = true;
        ((ActivityIpcSecurityBinding) binding).btnOk.setEnabled(isOnline && isInputValid);
    }

    @Override
    public void onConnectFailed(String uid) {

    }

    @Override
    public void onDisconnected(String uid) {
        isOnline = false;
        ((ActivityIpcSecurityBinding) binding).btnOk.setEnabled(isOnline && isInputValid);
    }

    @Override
    public void onOnlineChanged(String uid, final boolean online) {
        if (!online) {
            isOnline = false;
            ((ActivityIpcSecurityBinding) binding).btnOk.setEnabled(isOnline && isInputValid);
        } else {
            // Coming back online triggers a reconnect instead of enabling the button, which waits
            // for onConnected to set isOnline.
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        }
    }

    @Override
    public void onCommandResult(String did, int cmd, int result, JSONObject response) throws JSONException {
        switch (cmd) {
            case 106:   //修改密码的返回
                // Any 106 reply, success or failure, stops the timer and the dialog first.
                cancelPendingRequests();
                if (result != 0) {
                    showShortToast(2131821146);
                } else {
                    showShortToast(2131821147);
                    // The new password is saved only after the device confirms it, so later
                    // commands are built with it.
                    CameraCredentialStore.Holder.INSTANCE.setPassword(did, newPassword);
                    finish();
                }
                break;
        }
    }

    /**
     * Can be called more than once: a null or disposed timer and a hidden dialog are skipped.
     */
    public final void cancelPendingRequests() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
        timeoutDisposable = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home) {
            finish();
        } else if (v.getId() == R.id.btn_ok) {
            newPassword = ((ActivityIpcSecurityBinding) binding).etNewPassword.getText().toString();
            String passwordConfirm = ((ActivityIpcSecurityBinding) binding).etConfirmPassword.getText().toString();
            // Only an exact match goes on; two empty fields are equal and pass this check.
            if (!newPassword.equals(passwordConfirm)) {
                Context context = Cvideo2Application.getInstance().getApplicationContext();
                Toast.makeText(context, context.getString(2131820959), Toast.LENGTH_LONG).show();
            } else {
                //发送修改密码指令
                IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                byte[] data = null;
                try {
                    // The command authenticates with the stored user name and password, and sets
                    // both "edituser" and "newuser" to that same name, so only the password
                    // changes.
                    JSONObject command = CommandUtil.buildCommand("edit_user", 106,
                            CommandUtil.getUserName(deviceId), CommandUtil.getPassword(deviceId));
                    command.put("edituser", CommandUtil.getUserName(deviceId));
                    command.put("newuser", CommandUtil.getUserName(deviceId));
                    command.put("newpwd", newPassword);
                    Log.e("IPCSecurity", "editUser: " + deviceId);
                    // The JSON text is turned into bytes and passed through CommandUtil.encode
                    // before sending.
                    data = CommandUtil.encode(command.toString().getBytes());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                manager.sendPacket(deviceId, data);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setCancelable(false);
                }
                loadingDialog.show();
                // Observed on the main thread because the handler dismisses the dialog and shows a
                // toast.
                timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Cleared before cancelPendingRequests so the timer that just fired is not
                        // disposed; a timeout shows the same toast as a failed reply.
                        timeoutDisposable = null;
                        cancelPendingRequests();
                        showShortToast(2131821146);  //修改密码
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }

        }
    }
}
