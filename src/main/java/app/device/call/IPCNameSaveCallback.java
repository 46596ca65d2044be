package app.device.call;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.device.activity.IPCNameActivity;

import org.greenrobot.eventbus.EventBus;

public class IPCNameSaveCallback extends HttpDisposable {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCNameActivity activity;

    /**
     * 创建回调实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCNameSaveCallback(IPCNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        EmptyResponse response = (EmptyResponse) result;
        // Only while the page is not destroyed is the cached camera renamed and the page finished.
        if (activity.destroyed) {
            return;
        }
        // getCamera must return a camera for deviceId, or setName throws.
        IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId).setName(activity.newName);
        // The list event is posted after the local name has been updated.
        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_LIST"));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        // The toast is shown only while the page is not destroyed.
        if (activity.destroyed) {
            return;
        }
        activity.showShortToast(2131820822);
    }
}
