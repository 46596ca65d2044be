/*
 * Supplies the mask for a round image: each getBitmap call draws an opaque black circle on a new
 * transparent bitmap the size of the view.
 */
package com.quavidex.cvideo2.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Round image view (avatars): BaseImageView masks the drawable with the circle returned by
 * getBitmap, the largest one that fits the view, centred.
 */
public class CircleImageView extends BaseImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap getBitmap() {
        int width = getWidth();
        int height = getHeight();
        // A zero width or height makes createBitmap throw, so this needs a view that has been laid
        // out.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.BLACK);
        // Radius is half the shorter side: a 200x120 view gets radius 60 at (100, 60), touching
        // top and bottom.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, circlePaint);
        return mask;
    }
}
