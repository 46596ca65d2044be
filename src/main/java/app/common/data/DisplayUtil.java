package app.common.data;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the screen's display density.
 */
public class DisplayUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
