/*
 * Handles the reply to a verification-code request for the login screen. A failure shows a message
 * dialog. Success marks the screen as registering, disables the login button and starts a
 * countdown that calls onCountdownTick on the main thread. The subscription is kept in the
 * activity's disposable field.
 */
package app.account.ui;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginCodeCallback extends HttpDisposable {
    public final LoginActivity activity;

    public LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int resultCode, String reason) {
        // Once the activity is destroyed, no error dialog is shown.
        if (activity.destroyed) {
            return;
        }
        LoginActivity.showMessageDialog(activity, 2131820899);
    }

    @Override
    public void onSuccess(Object response) {
        if (activity.destroyed) {
            return;
        }
        // With isRegistering set, LoginTextWatcher leaves the login button disabled while the
        // countdown runs.
        activity.isRegistering = true;
        ((ActivityLoginBinding) activity.binding).loginButton.setEnabled(false);
        // ticks once per second, 61 values starting at 0
        activity.disposable = Flowable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) activity::onCountdownTick, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }
}
