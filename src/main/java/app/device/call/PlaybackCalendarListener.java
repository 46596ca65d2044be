/*
 * Date-selection listener for CalendarDialog on IPCameraPlaybackActivity; its body only stores the
 * activity passed to the constructor.
 */
package app.device.call;

import com.quavidex.cvideo2.device.activity.IPCameraPlaybackActivity;
import com.quavidex.cvideo2.device.dialog.CalendarDialog;

public class PlaybackCalendarListener implements CalendarDialog.DateSelectListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCameraPlaybackActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public PlaybackCalendarListener(IPCameraPlaybackActivity activity) {
        this.activity = activity;
    }
}
