/*
 * Maps sensor orientation degrees to a screen orientation on VideoActivity, in the same way as the
 * media-page listener. Each reading is stored in pendingOrientation. It releases lockedOrientation
 * after a move of more than 50 degrees and calls applyOrientation for the matching band.
 */
package app.device.call;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.quavidex.cvideo2.device.activity.VideoActivity;

public class VideoOrientationListener extends OrientationEventListener {

    /**
     * The listener writes pendingOrientation and lockedOrientation on this activity and calls its
     * static applyOrientation.
     */
    public final VideoActivity activity;

    public VideoOrientationListener(VideoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A reading of -1 (flat or unknown) is skipped before any state changes.
        if (orientation <= -1) {
            return;
        }
        activity.pendingOrientation = orientation;
        // For example, lock 270 and reading 0 differ by 270, which is over 50, so the lock is
        // released.
        if (activity.lockedOrientation != -1 && Math.abs(activity.lockedOrientation - orientation) > 50) { // 锁方向后,有新的方向值来自传感器
            activity.lockedOrientation = -1; // 释放方向锁定
        }

        if (orientation >= 30 && orientation <= 320) {  // 非竖屏
            if (orientation > 50 && orientation < 130) {  // 反向横屏
                VideoActivity.applyOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 140 && orientation < 220) {  // 反向竖屏
                VideoActivity.applyOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation > 230 && orientation < 310) {  // 横屏
                // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. Readings of 231–309 land here,
                // while gap angles such as 225 change nothing.
                VideoActivity.applyOrientation(activity, 0);
            }
        } else {
            VideoActivity.applyOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
