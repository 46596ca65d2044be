// Stand-in for XXPermissions' Permission constants (com.hjq.permissions), which no registry here
// serves. Only the names the app requests.
package com.hjq.permissions;

/**
 * Permission names, including the pseudo-permission for showing notifications.
 */
public final class Permission {
    /** Not a manifest permission: granted when the app's notifications are enabled. */
    public static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private Permission() {
    }
}
