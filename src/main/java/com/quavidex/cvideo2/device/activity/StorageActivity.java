/*
 * Shows the storage state reported for one device and lets the user format it. When the device
 * connects, the format button is enabled and getSdParams is sent; the command 109 result then
 * fills the two text views or disables the button. Confirming the FormatDialog shows a loading
 * dialog the user cannot dismiss, starts a 10-second timeout and sends setVideoFormat. Whichever
 * comes first, the command 110 result or the timeout, tears both down through releaseResources.
 * The loadingDialog and formatTimeout fields are the state these steps share.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.activity.BaseDeviceActivity;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.ActivityStorageBinding;
import com.quavidex.cvideo2.device.dialog.FormatDialog;
import com.p2p.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public class StorageActivity extends BaseDeviceActivity {

    /**
     * Created lazily by startFormat and set back to null by releaseResources, so each format
     * attempt after a teardown builds a fresh dialog.
     */
    @Nullable
    public LoadingDialog loadingDialog;
    /**
     * Pending 10-second timer from startFormat; null when no format is in progress or once the
     * timer has fired.
     */
    public Disposable formatTimeout;

    /**
     * EXTRA_AUTO_RECORD is read back in initViews, which shows infoLayout only when it is true.
     */
    public static void start(Context context, @Nullable String deviceId, boolean isAutoRecord) {
        Intent intent = new Intent(context, StorageActivity.class);
        intent.putExtra("EXTRA_DID", deviceId);
        intent.putExtra("EXTRA_AUTO_RECORD", isAutoRecord);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates the layout and binds the required views; the id of the first missing one is reported
        View root = getLayoutInflater().inflate(2131492940, null, false);
        // missingId is moved to each id just before its lookup, so when a lookup returns null the
        // exception names that view.
        int missingId = 2131296350;
        Button formatButton = (Button) root.findViewById(2131296350);
        if (formatButton != null) {
            missingId = 2131296569;
            ImageView imageView = (ImageView) root.findViewById(2131296569);
            if (imageView != null) {
                missingId = 2131296633;
                LinearLayout infoLayout = (LinearLayout) root.findViewById(2131296633);
                if (infoLayout != null) {
                    missingId = 2131296960;
                    TextView firstText = (TextView) root.findViewById(2131296960);
                    if (firstText != null) {
                        missingId = 2131296992;
                        TextView secondText = (TextView) root.findViewById(2131296992);
                        if (secondText != null) {
                            return new ActivityStorageBinding((LinearLayout) root, formatButton, imageView, infoLayout, firstText, secondText);
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle(2131821165);
        getTitleBar().setDisplayShowHomeEnabled(true);

        ((ActivityStorageBinding) binding).formatButton.setOnClickListener(this);

        // The extra defaults to false, so an intent without it hides infoLayout.
        if (getIntent().getBooleanExtra("EXTRA_AUTO_RECORD", false)) {
            ((ActivityStorageBinding) binding).infoLayout.setVisibility(View.VISIBLE);
        } else {
            ((ActivityStorageBinding) binding).infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every connection re-enables formatting and asks again for the storage parameters; the reply
     * is handled in onCommandResult.
     */
    @Override
    public void onConnected(String did) {
        ((ActivityStorageBinding) binding).formatButton.setEnabled(true);
        ((ActivityStorageBinding) binding).formatButton.setAlpha(1.0f);
        IPCameraManager.Holder.INSTANCE.getSdParams(deviceId);
    }

    @Override
    public void onConnectFailed(String did) {

    }

    /**
     * Disabled buttons are dimmed to 0.6 alpha here, in onOnlineChanged and for an sdstatu other
     * than 1; only onConnected restores full alpha.
     */
    @Override
    public void onDisconnected(String did) {
        ((ActivityStorageBinding) binding).formatButton.setEnabled(false);
        ((ActivityStorageBinding) binding).formatButton.setAlpha(0.6f);
    }

    @Override
    public void onOnlineChanged(String did, boolean online) {
        if (!online) {
            ((ActivityStorageBinding) binding).formatButton.setEnabled(false);
            ((ActivityStorageBinding) binding).formatButton.setAlpha(0.6f);
        } else {
            // Coming online only requests a connection; the button stays disabled until
            // onConnected runs.
            IPCameraManager.Holder.INSTANCE.connect(deviceId);
        }
    }

    /**
     * Can run more than once: each step checks for null or an already disposed timer before
     * acting, then clears the field. It is called on a format reply, on timeout and from
     * onDestroy.
     */
    public final void releaseResources() {
        if (formatTimeout != null && !formatTimeout.isDisposed()) {
            formatTimeout.dispose();
        }
        formatTimeout = null;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        loadingDialog = null;
    }

    /**
     * An existing dialog is reused. Because setCancelable(false) is set, the user cannot dismiss
     * it; it ends on a reply, on the timeout or in onDestroy.
     */
    public final void startFormat() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        formatTimeout = Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The field is cleared before releaseResources, so the timer whose callback is
                    // running is not disposed again. After the activity is destroyed, the callback
                    // returns without touching views.
                    formatTimeout = null;
                    if (destroyed) return;
                    releaseResources();
                    // Same message as a failed format reply.
                    showShortToast(2131820886);
                }, throwable -> {
                    Log.e("StorageActivity", "Format timeout error: " + throwable.toString());
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onCommandResult(String did, int cmd, int errcode, JSONObject jsonObject) throws JSONException {
        switch (cmd) {
            case 109:
                if (errcode == 0) {
                    // optInt with a -1 default treats a missing sdstatu as not 1, which takes the
                    // else branch.
                    if (jsonObject.optInt("sdstatu", -1) == 1) {
                        // The used share is 100 minus the free share truncated to int. For
                        // example, total 2048 and free 512 give 0.5/2.0 = 0.25, so 25 is
                        // subtracted and "75%" is shown. Because truncation drops the fraction, a
                        // 24.6 free share shows 76%.
                        int total = jsonObject.optInt("total", 0);
                        int free = jsonObject.optInt("free", 0);
                        ((ActivityStorageBinding) binding).usedText.setText(2131821164);
                        ((ActivityStorageBinding) binding).totalText.setText(100 - (int) ((free / 1024f) / (total / 1024f) * 100) + "%");
                    } else {
                        ((ActivityStorageBinding) binding).usedText.setText(2131821061);
                        ((ActivityStorageBinding) binding).totalText.setText(2131821061);
                        ((ActivityStorageBinding) binding).formatButton.setEnabled(false);
                        ((ActivityStorageBinding) binding).formatButton.setAlpha(0.6f);
                    }
                }
                break;
            case 110:
                // The loading dialog and timeout are torn down on success and on failure.
                releaseResources();
                if (errcode == 0) {
                    IPCamera ipCamera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
                    if (ipCamera != null) {
                        // On success the camera's record is cleared and the screen closes;
                        // clearRecord is skipped when the manager returns no camera for deviceId.
                        ipCamera.clearRecord();
                    }
                    finish();
                } else {
                    showShortToast(2131820886);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.home) {
            finish();
        } else if (id == R.id.formatButton) {
            // touchOutsideCancelable lets a tap outside close the dialog without formatting; only
            // tv_confirm starts a format.
            BaseDialog dialog = new FormatDialog();
            dialog.touchOutsideCancelable = true;
            dialog.setOnClickListener(b -> {
                int bid = b.getId();
                if (bid == R.id.tv_confirm) {
                    // startFormat runs before the request is sent, so the loading dialog and
                    // timeout already exist when it goes out.
                    startFormat();
                    IPCameraManager.getInstance().setVideoFormat(deviceId);
                }
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // Tearing down first stops a pending timer and dismisses a showing dialog before the
        // window goes away.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // When the device is already connected, the figures are refreshed here on return;
        // otherwise onConnected makes the request.
        if (IPCameraManager.Holder.INSTANCE.isConnected(deviceId)) {
            IPCameraManager.Holder.INSTANCE.getSdParams(deviceId);
        }
    }

}
