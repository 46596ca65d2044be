/*
 * Handles the result of a camera-add request. Success shows a toast and posts an IPCameraEvent
 * marked as added with deviceId on the default EventBus. Failure shows a failure toast; the error
 * code and text are not used.
 */
package app.wifi.ble;

import android.app.Activity;

import app.common.ToastUtil;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;

import org.greenrobot.eventbus.EventBus;

public class BleCameraAddListener extends HttpDisposable<EmptyResponse> {
    public final BleSendSsidPwdActivity activity;
    public final String deviceId;

    public BleCameraAddListener(BleSendSsidPwdActivity activity, String str) {
        this.activity = activity;
        this.deviceId = str;
    }

    @Override // com.quavidex.cvideo2.common.http.HttpDisposable
    public void onSuccess(EmptyResponse emptyResponse) {
        Activity activity = this.activity;
        ToastUtil.show(activity, activity.getString(R.string.camera_add_success), 0);
        EventBus.getDefault().post(new IPCameraEvent("IP_CAMERA_EVENT_ADDED", this.deviceId));
    }

    @Override // com.quavidex.cvideo2.common.http.HttpDisposable
    public void onFailure(int i, String str) {
        Activity activity = this.activity;
        ToastUtil.show(activity, activity.getString(R.string.camera_add_failed), 0);
    }
}
