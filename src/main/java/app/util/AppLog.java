package app.util;

import com.p2p.utils.QuaviDexLog;

/**
 * The app's short logging calls: each goes to QuaviDexLog, under the given tag or under "AppLog",
 * so the console and file thresholds set in QuaviDexLog.initLog apply.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    public static void v(String msg) {
        QuaviDexLog.v(TAG, msg);
    }

    public static void d(String msg) {
        QuaviDexLog.d(TAG, msg);
    }

    public static void i(String msg) {
        QuaviDexLog.i(TAG, msg);
    }

    public static void w(String msg) {
        QuaviDexLog.w(TAG, msg);
    }

    public static void e(String msg) {
        QuaviDexLog.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        QuaviDexLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        QuaviDexLog.e(tag, msg);
    }

    /**
     * Logs data as space-separated hex bytes, e.g. "ff d9".
     */
    public static void printBytes(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02x", b & 0xFF));
        }
        QuaviDexLog.d(TAG, builder.toString());
    }
}
