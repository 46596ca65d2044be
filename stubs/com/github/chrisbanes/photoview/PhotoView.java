// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves. The app
// only uses it as an image view (found by id, the target of Glide's into), so this is a plain
// ImageView with the standard constructors; pinch-zoom is not offered.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view standing in for the zoomable PhotoView.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
