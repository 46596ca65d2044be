/*
 * Recomputes the password form state on IPCSecurityActivity whenever the confirm field changes. It
 * pairs with IPCSecurityTextWatcher, which watches the new-password field, and both write the same
 * isInputValid flag.
 */
package app.device.call;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavidex.cvideo2.device.activity.IPCSecurityActivity;

public class IPCSecurityConfirmTextWatcher implements TextWatcher {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCSecurityActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCSecurityConfirmTextWatcher(IPCSecurityActivity activity) {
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
        String confirmPassword = s.toString();
        String password = activity.binding.etNewPassword.getText().toString();
        // Only emptiness is checked, not equality: "abc" and "xyz" still make the input valid.
        activity.isInputValid = !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword);
        // OK is enabled only when the device is online and both fields are filled. For example,
        // isOnline false keeps it disabled whatever was typed.
        activity.binding.btnOk.setEnabled(activity.isOnline && activity.isInputValid);
    }
}
