/*
 * Finishes local cleanup after the server confirms that a device was deleted from
 * IPCSettingActivity. Success clears credentials, disconnects the camera channel, deletes the
 * user's alarm records and posts IP_CAMERA_EVENT_REMOVED. It then opens MainActivity and finishes
 * the page. Failure is left unhandled.
 */
package app.device.call;

import app.common.data.CameraCredentialStore;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.db.DbManager;

import app.util.AppLog;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.device.activity.IPCSettingActivity;

import org.greenrobot.eventbus.EventBus;

public class IPCSettingDeleteCallback extends HttpDisposable {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCSettingActivity activity;

    /**
     * 创建回调实例。
     *
     * @param activity 对应的 Activity
     */
    public IPCSettingDeleteCallback(IPCSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        EmptyResponse response = (EmptyResponse) result;
        // Credentials are looked up through IPCSettingActivity.deviceIdOf(activity), while every
        // later step reads activity.deviceId directly.
        CameraCredentialStore.Holder.INSTANCE.clearCredentials(IPCSettingActivity.deviceIdOf(activity));
        IPCameraManager.Holder.INSTANCE.disconnectChannel(activity.deviceId, -1001); // 客户手动删除设备,停止连接
        AppLog.i("onDeviceRemoved: " + activity.deviceId);
        DbManager.InstanceHolder.INSTANCE.deleteAlarm(UserSession.Holder.INSTANCE.getUserId(), activity.deviceId);
        // The posted event carries the removed device id so receivers know which entry to drop.
        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_REMOVED", activity.deviceId));
        MainActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(int code, String message) {
        // 暂时不处理
    }
}
