/*
 * Maps sensor orientation degrees from OrientationEventListener to a screen orientation on
 * MediaActivity. Each reading is stored in savedOrientation. It releases orientationLock once the
 * reading moves more than 50 degrees away, then calls changeOrientation for the band the angle
 * falls in.
 */
package app.device.call;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.quavidex.cvideo2.device.activity.MediaActivity;

public class MediaOrientationListener extends OrientationEventListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final MediaActivity activity;

    /**
     * 创建方向监听器实例。
     *
     * @param activity 当前页面实例
     * @param context  上下文，用于初始化方向监听器
     */
    public MediaOrientationListener(MediaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // OrientationEventListener reports -1 when the device is flat or the angle is unknown, so
        // those readings are ignored.
        if (orientation <= -1) {
            return;
        }
        activity.savedOrientation = orientation;
        // For example, lock 90 and reading 200 differ by 110, which is over 50, so the lock resets
        // to -1.
        if (activity.orientationLock != -1 && Math.abs(activity.orientationLock - orientation) > 50) { // 锁方向后,有新的方向值来自传感器
            activity.orientationLock = -1; // 释放方向锁定
        }

        // The bands have gaps: 30–50, 130–140, 220–230 and 310–320 match no inner branch, so
        // readings there leave the orientation unchanged. Readings below 30 or above 320, such as
        // 10 or 340, give portrait.
        if (orientation >= 30 && orientation <= 320) {  // 非竖屏
            if (orientation > 50 && orientation < 130) {  // 反向横屏
                MediaActivity.changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else if (orientation > 140 && orientation < 220) {  // 反向竖屏
                MediaActivity.changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation > 230 && orientation < 310) {  // 横屏
                // 0 is the value of ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                MediaActivity.changeOrientation(activity, 0);
            }
        } else {
            MediaActivity.changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
