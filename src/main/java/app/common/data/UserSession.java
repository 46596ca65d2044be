/*
 * Holds the signed-in user, read back from the default MMKV under one key on each access. getToken
 * and getUserId reload the user on every call and return an empty string when none is stored.
 */
package app.common.data;

import com.quavidex.cvideo2.common.bean.UserInfo;
import com.tencent.mmkv.MMKV;

public class UserSession {
    public SessionListener listener;
    public UserInfo userInfo;

    public interface SessionListener {
        void onUserChanged();
    }

    public static UserSession getInstance() {
        return Holder.INSTANCE;
    }

    public void clearUser() {
        MMKV.defaultMMKV().remove("KEY_USER");
    }

    public String getToken() {
        UserInfo user = loadUserInfo();
        return user == null ? "" : user.getToken();
    }

    public String getUserId() {
        UserInfo user = loadUserInfo();
        return user == null ? "" : user.getUserId();
    }

    public UserInfo loadUserInfo() {
        // Also refreshes the userInfo field. clearUser removes the key but leaves this field set
        // until the next load.
        return userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
    }

    public static class Holder {
        public static final UserSession INSTANCE = new UserSession();
    }
}
