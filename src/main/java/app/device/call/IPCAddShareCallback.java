/*
 * Handles the add-share request started from IPCAddShareActivity. Success dismisses loading, posts
 * EVENT_SHARE_SUCCESS on EventBus and finishes the page. Failure logs the message, returns early
 * if the page is destroyed, closes a visible loading dialog and shows a failure prompt chosen from
 * the server message text.
 */
package app.device.call;

import app.util.AppLog;

import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.device.activity.IPCAddShareActivity;

import org.greenrobot.eventbus.EventBus;

public class IPCAddShareCallback extends HttpDisposable {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCAddShareActivity activity;

    /**
     * 创建回调实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCAddShareCallback(IPCAddShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        EmptyResponse response = (EmptyResponse) result;
        // The loading indicator is closed before the event is posted and the page finishes.
        IPCAddShareActivity.dismissLoading(activity);
        EventBus.getDefault().post(new CommonEvent("EVENT_SHARE_SUCCESS"));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        AppLog.e(IPCAddShareActivity.TAG, "addShare onFailure: " + message);
        boolean destroyed = activity.destroyed;
        // After destruction no dialog or prompt is touched; only the log line above has run.
        if (destroyed) {
            return;
        }
        if (!destroyed) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        // The server message is matched by substring in this order. The first fragment found
        // selects the string resource, so a message that contains two fragments takes the earlier
        // branch.
        if (message.contains("还未注册")) {
            IPCAddShareActivity.showShareFail(activity, activity.getString(2131821055));
        } else if (message.contains("设备已经共享给该成员了")) {
            IPCAddShareActivity.showShareFail(activity, activity.getString(2131820780));
        } else if (message.contains("设备已经被解绑")) {
            IPCAddShareActivity.showShareFail(activity, activity.getString(2131820789));
        } else {
            // Any other message, including an empty one, falls through to the generic failure
            // resource.
            IPCAddShareActivity.showShareFail(activity, activity.getString(2131820800));
        }
    }
}
