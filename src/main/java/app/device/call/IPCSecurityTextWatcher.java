/*
 * Recomputes the password form state on IPCSecurityActivity whenever the new-password field
 * changes. It reads etConfirmPassword for the other half, so edits in either field reach the same
 * result.
 */
package app.device.call;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavidex.cvideo2.device.activity.IPCSecurityActivity;

public class IPCSecurityTextWatcher implements TextWatcher {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCSecurityActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCSecurityTextWatcher(IPCSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        String confirmPassword = activity.binding.etConfirmPassword.getText().toString();
        // Valid means both strings are non-empty; matching is not checked here.
        activity.isInputValid = !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword);
        // The button state is the AND of isOnline and isInputValid. An empty confirm field keeps
        // it disabled even when the device is online.
        activity.binding.btnOk.setEnabled(activity.isOnline && activity.isInputValid);
    }
}
