/*
 * Abstract ImageView that masks its drawable with a bitmap supplied by the subclass. onDraw
 * renders the drawable into an offscreen ARGB bitmap the size of the view. It then draws the mask
 * over it with DST_IN, keeping drawable pixels only where the mask is opaque, and draws the result
 * to the canvas inside a saved layer. The composite is held through a weak reference and reused
 * until it is collected or invalidate clears it. invalidate also recycles the mask, so the next
 * draw rebuilds both. In edit mode the plain ImageView drawing is used.
 */
package com.quavidex.cvideo2.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * @Description: 基类ImageView
 */
public abstract class BaseImageView extends ImageView {
    public static final String TAG = BaseImageView.class.getSimpleName();

    /**
     * DST_IN keeps the destination (the drawable) scaled by the source (mask) alpha.
     */
    public static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public Paint paint;
    /**
     * Weak, so the composite can be reclaimed under memory pressure; onDraw then rebuilds it.
     */
    public WeakReference<Bitmap> cachedBitmapRef;
    public Bitmap sourceBitmap;

    public BaseImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Called only when no live mask exists; it is drawn unscaled at the top-left, so it should
     * match the view size.
     */
    public abstract Bitmap getBitmap();

    @Override
    public void invalidate() {
        // Dropping both the composite and the mask forces onDraw to rebuild them on the next
        // frame.
        cachedBitmapRef = null;
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        super.invalidate();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            // An offscreen layer isolates the compositing; the finally block always restores to
            // this save count.
            int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            try {
                Bitmap cacheBitmap = cachedBitmapRef != null ? cachedBitmapRef.get() : null;
                if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                    Drawable drawable = this.getDrawable();
                    if (drawable != null) {
                        // A zero width or height makes createBitmap throw, which the catch below
                        // logs, so nothing is drawn that frame.
                        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas cacheCanvas = new Canvas(cacheBitmap);
                        drawable.setBounds(0, 0, getWidth(), getHeight());
                        drawable.draw(cacheCanvas);
                        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                            sourceBitmap = getBitmap();
                        }
                        // reset clears any xfermode left from the previous draw; filtering is off
                        // because the mask is drawn unscaled.
                        paint.reset();
                        paint.setFilterBitmap(false);
                        paint.setXfermode(xfermode);
                        cacheCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
                        cachedBitmapRef = new WeakReference<>(cacheBitmap);
                    }
                }
                if (cacheBitmap != null) {
                    // Clearing DST_IN makes the finished composite draw with normal source-over
                    // blending.
                    paint.setXfermode(null);
                    canvas.drawBitmap(cacheBitmap, 0, 0, paint);
                }
            } catch (Exception | OutOfMemoryError e) {
                // On any failure, including out-of-memory, nothing is drawn this frame; a
                // collection is requested and the view id and error are logged.
                System.gc();
                Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), e.toString()));
            } finally {
                canvas.restoreToCount(sc);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
