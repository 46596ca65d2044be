package app.account.ui;

import a.a.a.b.a_2;

import android.widget.Toast;

import c.b.a.b_2;

import com.quavidex.cvideo2.account.activity.AccountActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityAccountBinding;
import com.tencent.mmkv.MMKV;

import app.common.data.UserSession;

import j.c.a.c_2;

public class AvatarUploadCallback extends HttpDisposable {
    public final AccountActivity activity;

    public AvatarUploadCallback(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The progress dialog is dismissed on failure as well, so it does not stay open after an
     * error.
     */
    @Override
    public void onFailure(int code, String reason) {
        a_2.r("Upload error:" + reason);
        activity.dismissProgressDialog();
        Toast.makeText(activity.context, activity.getString(2131820873), Toast.LENGTH_SHORT).show();
    }

    /**
     * The new avatar is shown first. Then the cached user info is updated, saved under KEY_USER,
     * and EVENT_CHANGE_USER_INFO is posted.
     */
    @Override
    public void onSuccess(Object response) {
        UserInfo result = (UserInfo) response;
        activity.dismissProgressDialog();
        b_2.f(activity.context).l(result.getImageUrl())
                .v(((ActivityAccountBinding) AccountActivity.getBinding(activity)).avatarImage);
        //更新缓存

        UserSession session = UserSession.Holder.INSTANCE;
        String imageUrl = result.getImageUrl();
        // The in-memory user may be unset, so load it before the URL is written onto it.
        if (session.userInfo == null) {
            session.loadUserInfo();
        }
        session.userInfo.setImageUrl(imageUrl);
        MMKV.g().i("KEY_USER", session.userInfo);
        c_2.b().g(new CommonEvent("EVENT_CHANGE_USER_INFO"));
    }
}
