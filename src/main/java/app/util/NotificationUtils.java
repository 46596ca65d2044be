package app.util;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Builds the custom view of the alarm notification: a single line of text (the platform's
 * simple_list_item_1 layout).
 */
public class NotificationUtils {

    public static RemoteViews createContentView(Context context, String content) {
        RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, content);
        return views;
    }
}
