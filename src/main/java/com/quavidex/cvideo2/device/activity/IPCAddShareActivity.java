/*
 * Lets the user share a device with another account by typing that account's identifier, for the
 * device id taken from "EXTRA_DID". initViews reads the signed-in user's mobile number from MMKV,
 * adds a "complete" action that starts disabled, attaches a text watcher and raises the keyboard
 * after a short delay. The static addShare refuses a number equal to the user's own and otherwise
 * sends the share request behind a loading dialog. dismissLoading and showShareFail take the
 * activity explicitly so the request callback can end the loading state and report errors.
 */
package com.quavidex.cvideo2.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.loading.LoadingDialog;
import app.common.data.UserSession;
import app.device.call.IPCAddShareCallback;
import app.device.call.IPCAddShareTextWatcher;
import app.device.call.IPCAddShareTitleClickListener;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityAddShareBinding;
import com.quavidex.cvideo2.device.dialog.ShareFailDialog;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class IPCAddShareActivity extends BaseActivity<ActivityAddShareBinding> {
    public static final String TAG = IPCAddShareActivity.class.getSimpleName();

    /**
     * Holds the title-bar view of the complete action. It starts disabled, and its colour selector
     * shows the disabled state.
     */
    public TextView confirmView;
    /**
     * Holds the text last read by addShare, which is the value sent in the share request.
     */
    public String inputText;
    /**
     * Created on the first send and reused after that. It can't be cancelled by the user, so only
     * dismissLoading or onDestroy close it.
     */
    public LoadingDialog loadingDialog;
    public String deviceId = "";
    /**
     * Stays "" when no user is stored. In that case an empty input equals it and takes the refusal
     * branch in addShare.
     */
    public String mobile = "";

    // Sharing with the signed-in account's own number is refused; otherwise the share request is sent
    public static void addShare(IPCAddShareActivity activity) {
        // Compares by exact string equality with no trimming, so " 123" does not match "123".
        activity.inputText = ((ActivityAddShareBinding) activity.binding).editText.getText().toString();
        if (activity.inputText.equals(activity.mobile)) {
            String message = activity.getString(2131820690);
            ShareFailDialog dialog = new ShareFailDialog();
            dialog.touchOutsideCancelable = true;
            dialog.message = message;
            dialog.show(activity.getSupportFragmentManager());
        } else {
            // Built only once; later attempts reuse the same dialog instance.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.setCancelable(false);
            }
            activity.loadingDialog.show();
            // The request carries the session user id, the device id and the typed text, and
            // IPCAddShareCallback receives this activity.
            CHttpClient.addShare(UserSession.Holder.INSTANCE.getUserId(), activity.deviceId, activity.inputText)
                    .subscribe(new IPCAddShareCallback(activity));
        }
    }

    public static void dismissLoading(IPCAddShareActivity activity) {
        // Touches nothing after the activity is marked destroyed, or when the dialog was never
        // created or is already hidden.
        if (!activity.destroyed) {
            LoadingDialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Uses the same dialog setup as the self-share refusal in addShare, but with a message
     * supplied by the caller.
     */
    public static void showShareFail(IPCAddShareActivity activity, String message) {
        ShareFailDialog dialog = new ShareFailDialog();
        dialog.touchOutsideCancelable = true;
        dialog.message = message;
        dialog.show(activity.getSupportFragmentManager());
    }

    // Inflates the layout and binds its views, failing with the id of the first missing view
    @Override
    public ActivityAddShareBinding createBinding() {
        View view = getLayoutInflater().inflate(2131492893, null, false);
        int missingId = 2131296430;
        EditText editText = (EditText) view.findViewById(2131296430);
        if (editText != null) {
            missingId = R.id.imageView;
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            if (imageView != null) {
                return new ActivityAddShareBinding((LinearLayout) view, editText, imageView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        deviceId = getIntent().getStringExtra("EXTRA_DID");
        // decodeParcelable returns the given default, null, when "KEY_USER" is absent, so mobile
        // keeps "".
        UserInfo userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        if (userInfo != null) {
            mobile = userInfo.getMobile();
        }
        getTitleBar().setLeftText(R.string.cancel);
        IPCAddShareTitleClickListener listener = new IPCAddShareTitleClickListener(this, getString(R.string.complete));
        getTitleBar().addAction(listener);
        // Finds the action's view by using the listener object as its tag.
        confirmView = (TextView) getTitleBar().findViewWithTag(listener);
        confirmView.setTextColor(getResources().getColorStateList(R.drawable.selector_text_title_confirm));
        confirmView.setEnabled(false);
        getTitleBar().setTitle(R.string.add_share);
        ((ActivityAddShareBinding) binding).editText.addTextChangedListener(new IPCAddShareTextWatcher(this));
        ((ActivityAddShareBinding) binding).editText.setFocusable(true);
        ((ActivityAddShareBinding) binding).editText.setFocusableInTouchMode(true);
        ((ActivityAddShareBinding) binding).editText.requestFocus();
        // Waits 500 ms after requestFocus before toggling the keyboard. The extra arguments supply
        // default error, completion and subscription handlers to subscribe.
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(aLong -> {
            @SuppressWarnings("ConstantConditions")
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if the
            // keyboard is hidden at this moment.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home) {
            // The image view works as a clear button for the input field.
            finish();
        } else if (view.getId() == R.id.imageView) {
            ((ActivityAddShareBinding) binding).editText.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // Closes a showing loading dialog before the base class tears the activity down, so its
        // window does not outlive the activity.
        if (!destroyed && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public static void launch(Context context, String deviceId) {
        Intent intent = new Intent(context, IPCAddShareActivity.class);
        intent.putExtra("EXTRA_DID", deviceId);
        context.startActivity(intent);
    }
}
