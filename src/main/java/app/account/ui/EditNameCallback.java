/*
 * Handles the reply to a nickname change. After success it applies the new name to the activity's
 * user, makes that user the session user, persists it under "KEY_USER", posts
 * EVENT_CHANGE_USER_INFO and closes the screen.
 */
package app.account.ui;

import com.quavidex.cvideo2.account.activity.EditNameActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.tencent.mmkv.MMKV;

import app.common.data.UserSession;

import org.greenrobot.eventbus.EventBus;

public class EditNameCallback extends HttpDisposable {
    public final EditNameActivity activity;

    public EditNameCallback(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int resultCode, String reason) {
        // A failure stays silent while the activity reports a pending save; otherwise a short
        // toast is shown.
        if (EditNameActivity.hasPendingSave(activity)) {
            return;
        }
        activity.showShortToast(2131820822);
    }

    @Override
    public void onSuccess(Object response) {
        // Success is ignored while the activity reports a pending update, so the session and
        // screen are left unchanged.
        if (EditNameActivity.hasPendingUpdate(activity)) {
            return;
        }
        activity.userInfo.setNickname(activity.newName);
        UserSession session = UserSession.Holder.INSTANCE;
        session.userInfo = activity.userInfo;
        MMKV.defaultMMKV().encode("KEY_USER", session.userInfo);
        EventBus.getDefault().post(new CommonEvent("EVENT_CHANGE_USER_INFO"));

        activity.finish();
    }
}
