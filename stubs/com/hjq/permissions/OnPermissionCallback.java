// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry here
// serves. Receives the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of an XXPermissions request.
 */
public interface OnPermissionCallback {
    /** all is true when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);
}
