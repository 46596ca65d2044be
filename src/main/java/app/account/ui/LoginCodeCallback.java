package app.account.ui;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;

import d.a.d_2;
import d.a.s.c_2;
import d.a.t.b.a_2;
import d.a.t.e.a.e_2;

import java.util.concurrent.TimeUnit;

public class LoginCodeCallback extends HttpDisposable {
    public final LoginActivity activity;

    public LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int resultCode, String reason) {
        // When isBaseFlagFour is true, no error dialog is shown.
        if (LoginActivity.isBaseFlagFour(activity)) {
            return;
        }
        LoginActivity.showMessageDialog(activity, 2131820899);
    }

    @Override
    public void onSuccess(Object response) {
        if (LoginActivity.isBaseFlagThree(activity)) {
            return;
        }
        // Setting isRegistering keeps the login button disabled during the countdown, because
        // LoginTextWatcher only re-enables it when isRegistering is false.
        activity.isRegistering = true;
        ((ActivityLoginBinding) activity.binding).loginButton.setEnabled(false);
        // ticks once per second, 61 values starting at 0
        activity.disposable = d_2.b(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                .c(d.a.p.a.a_2.a())
                .d((c_2<Long>) activity::onCountdownTick, a_2.e, a_2.c_4, e_2.INSTANCE);
    }
}
