package app.config.ap;

import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;

import j.c.a.c_2;

public class AddCameraRetryCallback extends HttpDisposable <EmptyResponse> {
    public final APConfigActivity activity;
    public AddCameraRetryCallback(APConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyResponse result) {
        c_2.b()
                .g
                        (new IPCameraEvent("IP_CAMERA_EVENT_ADDED", activity.deviceId));
        activity.progressBar.complete();
    }

    @Override
    public void onFailure(final int code, final String msg) {

    }
}
