package app.activity.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import c.i.a.c_2;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.activity.MainActivity;

import java.util.List;

public class NotificationPermissionListener implements c_2 {
    public final MainActivity activity;

    public NotificationPermissionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(List<String> permissions, boolean all) {
        if (all) {
            Log.e(MainActivity.TAG, "notification permission get");
        } else {
            Toast.makeText(activity, R.string.permission_request_failed, Toast.LENGTH_LONG).show();
            Log.e(MainActivity.TAG, "notification permission not get");
        }
    }

    @Override
    public void b(List<String> permissions, boolean never) {
        if (never) {
            Log.e(MainActivity.TAG, "notification permission deny never");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            Intent intent;
            if (permissions != null && !permissions.isEmpty() && c.g.a.c.d.n.n.c_2.r(permissions)) {
                if (c.g.a.c.d.n.n.c_2.L() && permissions.size() == 3
                        && permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                        && permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                        && permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    intent = c.g.a.c.d.n.n.c_2.E(activity);
                } else if (permissions.size() == 1) {
                    String permission = permissions.get(0);
                    if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                        intent = c.g.a.c.d.n.n.c_2.E(activity);
                    } else if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
                        intent = c.g.a.c.d.n.n.c_2.z(activity);
                    } else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                        intent = c.g.a.c.d.n.n.c_2.J(activity);
                    } else if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
                        intent = c.g.a.c.d.n.n.c_2.A(activity);
                    } else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
                        intent = c.g.a.c.d.n.n.c_2.D(activity);
                    } else {
                        intent = c.g.a.c.d.n.n.c_2.y(activity);
                    }
                } else {
                    intent = c.g.a.c.d.n.n.c_2.y(activity);
                }
            } else {
                intent = c.g.a.c.d.n.n.c_2.y(activity);
            }
            activity.startActivityForResult(intent, 1025);
        } else {
            Toast.makeText(activity, R.string.permission_request_failed, Toast.LENGTH_LONG).show();
            Log.e(MainActivity.TAG, "notification permission deny");
        }
    }
}
