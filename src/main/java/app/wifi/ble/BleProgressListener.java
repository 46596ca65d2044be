/*
 * Connects the circular progress bar to the setup screen: each progress change is shown as percent
 * text, and the end of the animation counts as setup failure.
 */
package app.wifi.ble;

import app.util.AppLog;

import com.quavidex.baselibrary.widget.CircleProgressBar;
import com.quavidex.cvideo2.config.ble.activity.BleSendSsidPwdActivity;
import com.quavidex.cvideo2.databinding.ActivityBleSendSsidpwdBinding;

public class BleProgressListener implements CircleProgressBar.OnProgressChangeListener {
    public final BleSendSsidPwdActivity activity;

    public BleProgressListener(BleSendSsidPwdActivity activity) {
        this.activity = activity;
    }

    @Override // com.quavidex.baselibrary.widget.CircleProgressBar.OnProgressChangeListener
    public void onProgressChanged(CircleProgressBar circleProgressBar, int i) {
        // Skipped after the activity is destroyed so the binding is not touched; for a value of 42
        // the text reads 42%.
        if (!this.activity.destroyed) {
            ((ActivityBleSendSsidpwdBinding) this.activity.binding).hintText.setText(i + "%");
        }
    }

    @Override // com.quavidex.baselibrary.widget.CircleProgressBar.OnProgressChangeListener
    public void onAnimationStart() {
    }

    @Override // com.quavidex.baselibrary.widget.CircleProgressBar.OnProgressChangeListener
    public void onAnimationCancel() {
    }

    @Override // com.quavidex.baselibrary.widget.CircleProgressBar.OnProgressChangeListener
    public void onAnimationEnd() {
        // The same destroyed check keeps a late animation end from calling onConfigFailed on a
        // closed screen.
        if (!this.activity.destroyed) {
            AppLog.d("onAnimationEnd");
            this.activity.onConfigFailed();
        }
    }
}
