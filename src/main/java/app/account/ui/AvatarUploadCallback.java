/*
 * Handles the result of an avatar upload for the account screen. On failure it logs the reason,
 * closes the progress dialog and shows a short toast from a string resource. On success it shows
 * the returned image in the avatar view, copies the new image URL into the shared session user,
 * persists that user under "KEY_USER" and posts EVENT_CHANGE_USER_INFO so subscribers can refresh.
 */
package app.account.ui;

import app.util.AppLog;

import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.quavidex.cvideo2.account.activity.AccountActivity;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.databinding.ActivityAccountBinding;
import com.tencent.mmkv.MMKV;

import app.common.data.UserSession;

import org.greenrobot.eventbus.EventBus;

public class AvatarUploadCallback extends HttpDisposable {
    public final AccountActivity activity;

    public AvatarUploadCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String reason) {
        AppLog.e("Upload error:" + reason);
        activity.dismissProgressDialog();
        Toast.makeText(activity, activity.getString(2131820873), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to UserInfo with no check, so any other response type throws
        // ClassCastException here.
        UserInfo result = (UserInfo) response;
        activity.dismissProgressDialog();
        Glide.with(activity).load(result.getImageUrl())
                .into(((ActivityAccountBinding) AccountActivity.getBinding(activity)).ivAvatar);
        //更新缓存

        UserSession session = UserSession.Holder.INSTANCE;
        String imageUrl = result.getImageUrl();
        // A session whose in-memory user is still null is loaded before the URL is written to it.
        if (session.userInfo == null) {
            session.loadUserInfo();
        }
        session.userInfo.setImageUrl(imageUrl);
        // The whole user object is written back, so the persisted copy matches memory before the
        // event is posted.
        MMKV.defaultMMKV().encode("KEY_USER", session.userInfo);
        EventBus.getDefault().post(new CommonEvent("EVENT_CHANGE_USER_INFO"));
    }
}
