/*
 * Updates the login screen's buttons after each edit. Any non-empty text sets canResend. That flag
 * enables the login button unless a code countdown has set isRegistering, and it enables the
 * register button only when isSending is also true.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;

public class LoginTextWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity) {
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
        activity.canResend = s.toString().length() > 0;
        if (!activity.isRegistering) {
            ((ActivityLoginBinding) activity.binding).loginButton.setEnabled(activity.canResend);
        }
        ((ActivityLoginBinding) activity.binding).registerButton.setEnabled(activity.canResend && activity.isSending);
    }
}
