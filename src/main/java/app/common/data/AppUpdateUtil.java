package app.common.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.quavidex.cvideo2.Cvideo2Application;

/**
 * App update helpers: the installed version code, and starting the download of a newer APK.
 */
public class AppUpdateUtil {

    /**
     * The installed version code, 0 when it cannot be read.
     */
    public static int getVersionCode() {
        Context context = Cvideo2Application.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Hands the APK address that the update check returned to the system, which downloads it.
     */
    public static void startUpdate(Context context, String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
