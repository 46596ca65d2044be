// Stand-in for TakePhoto (org.devio.takephoto, com.jph.takephoto:takephoto_library), which no
// registry here serves. Wraps the activity a permission check runs against.
package org.devio.takephoto.model;

import android.app.Activity;

/**
 * The activity behind a TakePhoto call.
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
