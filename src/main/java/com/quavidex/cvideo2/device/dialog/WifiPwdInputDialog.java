/*
 * Collects a Wi-Fi password for the network in ssid and sends it to a device as a set_wifi
 * command. createBinding requires the password field, two buttons and a title view, which
 * setupViews fills with ssid. The first button only dismisses. Confirm dismisses, builds a JSON
 * command with the device credentials, ssid and password, encodes it and sends it through
 * IPCameraManager. It then replaces the host activity's timer with a new five-second timeout.
 * submitListener must be a WifiPwdDialogListener, whose activity supplies the device ID and
 * receives the timeout.
 */
package com.quavidex.cvideo2.device.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.common.data.IPCameraManager;
import app.device.call.WifiPwdDialogListener;
import lib.protocol.command.util.CommandUtil;

import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.DialogWifiInputPwdBinding;
import com.quavidex.cvideo2.device.activity.DbWifiActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiPwdInputDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(2131492992, container, false);
        // i holds the ID of each lookup in turn, so the exception names the first of the four
        // views that is missing.
        int i = 2131296431;
        EditText editText1 = view.findViewById(2131296431);
        if (editText1 != null) {
            i = 2131296935;
            TextView textView1 = view.findViewById(2131296935);
            if (textView1 != null) {
                i = 2131296938;
                TextView textView2 = view.findViewById(2131296938);
                if (textView2 != null) {
                    i = 2131296939;
                    TextView textView3 = view.findViewById(2131296939);
                    if (textView3 != null) {
                        return new DialogWifiInputPwdBinding((LinearLayout) view, editText1, textView1, textView2, textView3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        ((DialogWifiInputPwdBinding) binding).textView1.setOnClickListener(this);
        ((DialogWifiInputPwdBinding) binding).textView2.setOnClickListener(this);
        ((DialogWifiInputPwdBinding) binding).textView3.setText(String.format(getString(2131820763), ssid));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131296935) {
            dismissAllowingStateLoss();
        } else if (v.getId() == 2131296938) {
            dismissAllowingStateLoss();
            // No empty check is made here, unlike PasswordDialog, so an empty field is sent as an
            // empty wifipwd.
            String pwd = ((DialogWifiInputPwdBinding) binding).editText1.getText().toString();
            // 发送WiFi配置让设备连接
            if (submitListener != null) {
                // The cast throws ClassCastException for any other WifiPwdSubmitListener. The
                // interface has no methods, so the listener's only role is to carry the activity.
                WifiPwdDialogListener dialogListener = (WifiPwdDialogListener) submitListener;
                IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                // The same device ID picks the credentials for the command and the packet's
                // destination.
                String deviceId = DbWifiActivity.getDid(dialogListener.activity);
                byte[] data;
                try {
                    // The user name and password come from CommandUtil for this device; the
                    // network fields are then added to the returned object.
                    JSONObject object = CommandUtil.buildCommand("set_wifi", 114, CommandUtil.getUserName(deviceId), CommandUtil.getPassword(deviceId));
                    object.put("wifissid", ssid);
                    if (pwd != null) {
                        object.put("wifipwd", pwd);
                    }
                    // the password is left out of the log
                    JSONObject logObject = new JSONObject(object.toString());
                    logObject.remove("wifipwd");
                    Log.e("NEMO", "setWifi: " + logObject.toString());
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    data = CommandUtil.encode(object.toString().getBytes());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON failure data stays null and is still passed to sendPacket.
                    data = null;
                }
                manager.sendPacket(deviceId, data);
                DbWifiActivity activity = dialogListener.activity;
                // Disposing the earlier timer first keeps only one timeout pending per activity;
                // otherwise an older timer could still call onScanTimeout.
                if (activity.disposable != null && !activity.disposable.isDisposed()) {
                    activity.disposable.dispose();
                }
                activity.disposable = null;
                // Unless something disposes it within 5 s, activity.onScanTimeout runs on the main
                // thread.
                activity.disposable = Observable.timer(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> activity.onScanTimeout(time), DbWifiActivity::onScanError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
    }


    /**
     * Network name shown in the title and sent as wifissid; it must be set before the dialog's
     * views are set up.
     */
    public String ssid;
    public WifiPwdSubmitListener submitListener; // WiFi连接界面设置

    /**
     * Has no methods; onClick only works with WifiPwdDialogListener implementations, through their
     * activity field.
     */
    public interface WifiPwdSubmitListener {
    }
}
