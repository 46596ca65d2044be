// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. Asked before each TakePhoto call whether it may run now.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Permission gate for TakePhoto calls.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
