// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. Checks and requests the permissions a TakePhoto call needs (the camera for a
// capture; picking from the gallery needs none) and replays a held call once they are granted.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

/**
 * Permission handling around TakePhoto calls.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        /** the call needs no permission */
        NOT_NEED,
        GRANTED,
        DENIED,
        /** the permissions were requested; the call waits for the result */
        WAIT
    }

    /**
     * Returns GRANTED or NOT_NEED when the call may run now, else requests the missing permissions
     * and returns WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPickFromCapture")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        String[] needed = {Manifest.permission.CAMERA};
        if (ContextCompat.checkSelfPermission(activity, needed[0]) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, needed, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * Reads a permission result; results of other requests give NOT_NEED.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * On GRANTED replays the held call; on DENIED reports the failure to the listener.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(null, "Failed to continue after the permission was granted: " + e);
            }
        } else if (type == TPermissionType.DENIED) {
            String tip = "The camera permission was denied";
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            listener.takeFail(null, tip);
        }
    }
}
