/*
 * Handles the login reply. Once the activity is destroyed, nothing happens. A null user or any
 * failure shows a message dialog, with a separate message when the server reason matches the
 * wrong-code text. A returned user becomes the session user and is persisted under "KEY_USER"; the
 * app then opens the main screen and closes login.
 */
package app.account.ui;

import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.tencent.mmkv.MMKV;

import app.common.data.UserSession;

public class LoginCallback extends HttpDisposable {
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int resultCode, String reason) {
        // Once the activity is destroyed, the failure is ignored.
        if (activity.destroyed) {
            return;
        }
        // server message for a wrong verification code
        if ("验证码有误".equals(reason)) {
            LoginActivity.showMessageDialog(activity, 2131820703);
        } else {
            LoginActivity.showMessageDialog(activity, 2131820980);
        }
    }

    @Override
    public void onSuccess(Object response) {
        UserInfo result = (UserInfo) response;
        // The destroyed check runs before the null check, so a late reply never opens a dialog on
        // a finished screen.
        if (activity.destroyed) {
            return;
        }
        if (result == null) {
            LoginActivity.showMessageDialog(activity, 2131820980);
            return;
        }
        UserSession session = UserSession.Holder.INSTANCE;
        session.userInfo = result;
        MMKV.defaultMMKV().encode("KEY_USER", session.userInfo);
        MainActivity.start(activity);
        activity.finish();
    }
}
