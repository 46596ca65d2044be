/*
 * Restores IPCameraActivity's two highlight, label and icon groups to their default look when
 * resetView is called. It also resets warningCountdown.
 */
package app.device.call;

import android.view.View;

import app.common.data.EventMarker;

import com.quavidex.cvideo2.device.activity.IPCameraActivity;

public class IPCameraViewResetCallback implements EventMarker {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCameraActivity activity;

    /**
     * 创建恢复视图实例。
     *
     * @param activity 当前页面实例
     */
    public IPCameraViewResetCallback(IPCameraActivity activity) {
        this.activity = activity;
    }

    public void resetView() {
        // warningCountdown is set to -1 before the views are restored.
        activity.warningCountdown = -1L;
        activity.binding.firstHighlightView.setVisibility(View.GONE);
        // 0xff333333 is an opaque dark grey ARGB colour, and both label texts get the same value.
        activity.binding.firstLabelText.setTextColor(0xff333333);
        activity.binding.firstIconView.setVisibility(View.VISIBLE);
        activity.binding.secondHighlightView.setVisibility(View.GONE);
        activity.binding.secondLabelText.setTextColor(0xff333333);
        activity.binding.secondIconView.setVisibility(View.VISIBLE);
    }
}
