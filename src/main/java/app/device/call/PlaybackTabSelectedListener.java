/*
 * Handles hour-tab changes on IPCameraPlaybackActivity. The selected tab gets the shared custom
 * view. The hour key ymdh is derived from the tab text, and either minute records are requested
 * from the camera or the cached list is refreshed. Only one hour request runs at a time;
 * pendingYmdh tracks it and pendingHour queues a different hour.
 */
package app.device.call;

import android.text.TextUtils;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.device.activity.IPCameraPlaybackActivity;
import com.google.android.material.tabs.TabLayout;

public class PlaybackTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCameraPlaybackActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public PlaybackTabSelectedListener(IPCameraPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.needHourSelect = false;
        // The custom view is built lazily on first selection, because it is attached to the tab
        // below.
        if (activity.tabCustomView == null) {
            activity.initLoadingView();
        }
        String tabText = tab.getText().toString();
        activity.tabTitleView.setText(tabText);
        tab.setCustomView(activity.tabCustomView);
        // The hour is the text before the first colon. For example, tab "08:00" gives ymdh = ymd +
        // "_08".
        activity.ymdh = activity.ymd + "_" + tabText.split(":")[0];
        // When no request is pending, this hour becomes pending, a timeout starts, loading shows
        // and minute records are requested.
        if (activity.shouldRequestHour(activity.ymd, activity.ymdh)) {
            if (TextUtils.isEmpty(activity.pendingYmdh)) {
                activity.pendingYmdh = activity.ymdh;
                activity.startHourTimeout();
                activity.showLoading();
                IPCameraManager.Holder.INSTANCE.getRecordMinute(activity.deviceId, activity.ymdh);
            } else {
                // If the same hour is already in flight, only loading is shown again. A different
                // hour is stored in pendingHour rather than issuing a second request.
                if (activity.pendingYmdh.equals(activity.ymdh)) {
                    activity.showLoading();
                } else {
                    activity.pendingHour = activity.ymdh;
                }
            }
        } else {
            activity.refreshRecordList();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Detaching the custom view lets the newly selected tab take the single shared view.
        tab.setCustomView(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
