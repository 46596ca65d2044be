/*
 * Reacts to the outcome of a notification permission request made through the XXPermissions
 * library, logging each result and showing a toast when the request fails.
 */
package app.activity.listeners;

import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;

import java.util.List;

public class NotificationPermissionListener implements OnPermissionCallback {
    public final MainActivity activity;

    public NotificationPermissionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // all is false when only some of the requested permissions were granted, and that case is
        // treated as a failure.
        if (all) {
            Log.e(MainActivity.TAG, "notification permission get");
        } else {
            Toast.makeText(activity, R.string.permission_request_failed, Toast.LENGTH_LONG).show();
            Log.e(MainActivity.TAG, "notification permission not get");
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // never means the user blocked further prompts, so asking again cannot help and only the
        // settings page can grant the permission.
        if (never) {
            Log.e(MainActivity.TAG, "notification permission deny never");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions);
        } else {
            Toast.makeText(activity, R.string.permission_request_failed, Toast.LENGTH_LONG).show();
            Log.e(MainActivity.TAG, "notification permission deny");
        }
    }
}
