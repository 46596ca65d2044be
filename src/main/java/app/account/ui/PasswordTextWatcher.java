package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;

/**
 * Watches the verification code field: register/login is enabled once a code is typed and the
 * phone field has text.
 */
public class PasswordTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public PasswordTextWatcher(LoginActivity activity) {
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
        // isSending is true whenever the code field has text.
        activity.isSending = s.toString().length() > 0;
        ((ActivityLoginBinding) activity.binding).registerButton.setEnabled(activity.canResend && activity.isSending);
    }
}
