/*
 * Retry path for adding the AP-configured camera, with the same outcomes as the first attempt.
 * Success posts IP_CAMERA_EVENT_ADDED for activity.deviceId and finishes the progress circle.
 * Failure shows a toast and finishes the circle on the failure branch.
 */
package app.config.ap;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.bean.IPCameraEvent;
import com.quavidex.cvideo2.common.http.EmptyResponse;
import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;

import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

public class AddCameraRetryCallback extends HttpDisposable <EmptyResponse> {
    public final APConfigActivity activity;
    public AddCameraRetryCallback(APConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyResponse result) {
        EventBus.getDefault()
                .post
                        (new IPCameraEvent("IP_CAMERA_EVENT_ADDED", activity.deviceId));
        // Ending the animation with connectSent still set leads ConfigProgressListener to save the
        // network and show the success dialog.
        activity.progressBar.animateToMax();
    }

    @Override
    public void onFailure(final int code, final String msg) {
        Toast.makeText(activity, R.string.tv_add_device_failed, Toast.LENGTH_SHORT).show();
        // The progress ends at once, and with connectSent cleared its end shows the failure step.
        activity.connectSent = false;
        activity.progressBar.animateToMax();
    }
}
