/*
 * Handles the share-list request result for IPCDeviceShareActivity. On success it switches between
 * the empty-state bottom layout and the recycler view and refills the adapter's shareItems; on
 * failure it only logs the message.
 */
package app.device.call;

import android.view.View;

import app.util.AppLog;

import com.quavidex.cvideo2.common.http.HttpDisposable;
import com.quavidex.cvideo2.device.activity.IPCDeviceShareActivity;
import com.quavidex.cvideo2.device.adapter.ShareAdapter;

import java.util.List;

public class DeviceShareListCallback extends HttpDisposable {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCDeviceShareActivity activity;

    /**
     * 创建回调实例。
     *
     * @param activity 对应的 Activity
     */
    public DeviceShareListCallback(IPCDeviceShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        AppLog.e("IPCDeviceShareActivity", "refreshShareList onFailure: " + message);
    }

    @Override
    public void onSuccess(Object result) {
        List devices = (List) result;
        // A result that arrives after the page is destroyed is dropped before any binding view is
        // touched.
        if (activity.destroyed) {
            return;
        }
        // A null or empty list both count as no shares: the list is hidden and the bottom layout
        // is shown.
        if (devices == null || devices.size() == 0) {
            activity.binding.swipeMenuRecyclerView.setVisibility(View.GONE);
            activity.binding.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            activity.binding.bottomLayout.setVisibility(View.GONE);
            activity.binding.swipeMenuRecyclerView.setVisibility(View.VISIBLE);
            ShareAdapter adapter = activity.adapter;
            // Clearing before addAll replaces the rows rather than appending them, so repeated
            // refreshes never duplicate entries.
            adapter.shareItems.clear();
            adapter.shareItems.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }
}
