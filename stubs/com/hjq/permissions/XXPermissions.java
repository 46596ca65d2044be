// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves. Requests runtime
// permissions, and the notification pseudo-permission through the notification settings page,
// using a headless fragment for the results; opens the matching settings page when asked.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fluent permission request: with(activity).permission(...).request(callback).
 */
public final class XXPermissions {
    /** Request code of the settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;
    private static final String TAG = "XXPermissions";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes only a FragmentActivity, unlike XXPermissions, whose with also accepts any Context or
     * a Fragment.
     */
    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * Checks nothing against the manifest, unlike XXPermissions, which in a debuggable app throws
     * when a requested permission is not declared in the manifest.
     */
    public void request(OnPermissionCallback callback) {
        if (permissions.isEmpty() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isGranted(activity, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String permission) {
        if (Permission.NOTIFICATION_SERVICE.equals(permission)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, List<String> names) {
        for (String name : names) {
            if (!isGranted(context, name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the settings page where the given permissions can be granted: the notification page
     * for the notification pseudo-permission alone, else the app's details page.
     */
    public static void startPermissionActivity(Activity activity, @Nullable List<String> names) {
        activity.startActivityForResult(settingsIntent(activity, names), REQUEST_CODE);
    }

    static Intent settingsIntent(Context context, @Nullable List<String> names) {
        Intent intent;
        if (names != null && names.size() == 1 && Permission.NOTIFICATION_SERVICE.equals(names.get(0))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }

    /**
     * Headless fragment: asks for the runtime permissions, opens the notification settings for the
     * pseudo-permission, and reports granted and denied lists once both are done.
     */
    public static class RequestFragment extends Fragment {
        private static final int RUNTIME_CODE = 1;
        private static final int SPECIAL_CODE = 2;
        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(@Nullable android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                finish();
                return;
            }
            if (permissions.contains(Permission.NOTIFICATION_SERVICE)
                    && !isGranted(requireContext(), Permission.NOTIFICATION_SERVICE)) {
                startActivityForResult(settingsIntent(requireContext(),
                        Arrays.asList(Permission.NOTIFICATION_SERVICE)), SPECIAL_CODE);
            } else {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            List<String> runtime = new ArrayList<>();
            for (String name : permissions) {
                if (!Permission.NOTIFICATION_SERVICE.equals(name) && !isGranted(requireContext(), name)) {
                    runtime.add(name);
                }
            }
            if (runtime.isEmpty()) {
                report();
            } else {
                requestPermissions(runtime.toArray(new String[0]), RUNTIME_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode == SPECIAL_CODE) {
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode == RUNTIME_CODE) {
                report();
            }
        }

        private void report() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String name : permissions) {
                if (isGranted(requireContext(), name)) {
                    granted.add(name);
                } else {
                    denied.add(name);
                    // A denied runtime permission whose rationale is no longer shown was denied
                    // for good.
                    if (!Permission.NOTIFICATION_SERVICE.equals(name)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), name)) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback current = callback;
            finish();
            if (!granted.isEmpty()) {
                current.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                current.onDenied(denied, never);
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
