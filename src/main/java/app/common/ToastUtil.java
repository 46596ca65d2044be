package app.common;

import android.content.Context;
import android.widget.Toast;

import com.quavidex.cvideo2.Cvideo2Application;

/**
 * Shows toasts: a text with the given Toast duration, or a string resource for a short time (on
 * the application context when no context is given).
 */
public class ToastUtil {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(int resId) {
        showRes(Cvideo2Application.getInstance(), resId);
    }

    public static void showRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
