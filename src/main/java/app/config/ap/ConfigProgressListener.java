/*
 * Drives the AP setup screen from the progress circle: it shows the percentage while the circle
 * runs and decides the outcome when the animation ends. The outcome depends on
 * activity.connectSent, which the add-camera callbacks clear on failure.
 */
package app.config.ap;

import com.quavidex.baselibrary.widget.CircleProgressBar;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.config.ap.activity.APConfigActivity;
import com.quavidex.cvideo2.config.ap.dialog.ConfigSuccessDialog;
import com.tencent.mmkv.MMKV;

public class ConfigProgressListener implements CircleProgressBar.OnProgressChangeListener {
    public final APConfigActivity activity;

    public ConfigProgressListener(APConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(CircleProgressBar widget, int progress) {
        // Views are not touched once the activity is destroyed.
        if (activity.destroyed) {
            return;
        }
        activity.connectingText.setText(progress + "%");
    }

    @Override
    public void onAnimationCancel() {
        activity.wifiClient.stopWifiReceive();
    }

    @Override
    public void onAnimationStart() {
    }


    @Override
    public void onAnimationEnd() {
        if (activity.destroyed) {
            return;
        }
        if (activity.connectSent) {
            // Saves the network password under the SSID in the default MMKV before showing
            // success; dismissing the dialog hands control to onConfigSuccessDismiss.
            MMKV.defaultMMKV().encode(activity.ssid, activity.password);
            BaseDialog dialog = new ConfigSuccessDialog();
            dialog.touchOutsideCancelable = true;
            dialog.setOnDismissListener(dialogInterface -> activity.onConfigSuccessDismiss(dialogInterface));
            dialog.show(activity.getSupportFragmentManager());
        } else {
            // Failure branch: stop listening for the device, show step 7, then cancel the pending
            // timeout.
            activity.wifiClient.stopWifiReceive();
            activity.showStep(7);
            activity.cancelTimeout();
        }
    }
}
