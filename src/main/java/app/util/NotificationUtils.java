package app.util;

import android.content.Context;
import android.widget.RemoteViews;

import com.quavidex.cvideo2.R;

/**
 * Builds the custom view of the alarm notification: layout_notification with its text set.
 */
public class NotificationUtils {

    public static RemoteViews createContentView(Context context, String content) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        views.setTextViewText(R.id.content, content);
        return views;
    }
}
