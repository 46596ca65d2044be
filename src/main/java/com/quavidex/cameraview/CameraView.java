/*
 * Shows live video frames through MjpegView and adds pinch zoom and drag on top of it. The two
 * detectors built in the constructor update scale, translateX and translateY, clampTranslation
 * keeps the offsets in range, and invalidate leads to onDraw, which applies offset then scale
 * before MjpegView draws. Touches reach the detectors only while zoomable is set, and updateLayout
 * replaces MjpegView's stamp text size and padding according to largeTextStyle.
 */
package com.quavidex.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.quavidex.cvideo2.device.weidge.MjpegView;

/**
 * Live video view: MjpegView shows each frame fed with setImageBitmap (time-stamped unless
 * setCanDrawTime(false)). The stamp uses the large text sizes when setLargeTextStyle(true), the
 * small ones otherwise. Once made zoomable the picture can be pinched (1x to 4x) and dragged.
 */
public class CameraView extends MjpegView {

    public boolean largeTextStyle;
    public boolean zoomable;
    public float scale = 1f;
    /**
     * Canvas offsets in pixels, held by clampTranslation between size minus size times scale and
     * 0, so both are 0 whenever scale is 1.
     */
    public float translateX;
    public float translateY;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped rather than the detector's step: at scale 3.5 a step of
                // 1.5 gives 5.25, which becomes 4, and factor is then 4 / 3.5, the step actually
                // taken.
                float newScale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Example: scale 2, step 1.5, focus x 100 and translateX -50 give 100 - 150 * 1.5
                // = -125; the content point under the focus stays at (100 + 50) / 2 = (100 + 125)
                // / 3 = 75.
                float factor = newScale / scale;
                // Keeps the point under the fingers in place.
                translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * factor;
                translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * factor;
                scale = newScale;
                clampTranslation();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so subtracting moves
                // the picture along with the finger.
                translateX -= distanceX;
                translateY -= distanceY;
                clampTranslation();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setCanDrawTime(boolean canDrawTime) {
        setDrawTimeWatermark(canDrawTime);
    }

    public void setLargeTextStyle(boolean largeTextStyle) {
        this.largeTextStyle = largeTextStyle;
        invalidate();
    }

    /**
     * Turns pinch zoom on or off; the current zoom is kept either way.
     */
    public void setZoomableWithoutReset(boolean zoomable) {
        this.zoomable = zoomable;
    }

    @Override
    public void updateLayout(int width) {
        // The base call runs first so the values set below replace the ones it chose.
        super.updateLayout(width);
        // MjpegView picks the sizes from the view width; the chosen style decides here instead.
        boolean wideFrame = width > 320;
        if (largeTextStyle) {
            textSize = wideFrame ? 28 : 14;
            paddingLeft = dpToPx(wideFrame ? 8 : 6);
            paddingTop = dpToPx(wideFrame ? 10 : 6);
        } else {
            textSize = wideFrame ? 22 : 10;
            paddingLeft = dpToPx(wideFrame ? 8 : 6);
            paddingTop = dpToPx(wideFrame ? 22 : 12);
        }
    }

    public final void clampTranslation() {
        // Width 400 at scale 2 gives minX -400, so translateX stays in [-400, 0] and the scaled
        // picture's edges never move inside the view.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        translateX = Math.max(minX, Math.min(0f, translateX));
        translateY = Math.max(minY, Math.min(0f, translateY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Restoring to saveCount keeps the transform off anything drawn later; translating before
        // scaling maps a content point p to translate + scale * p, the model clampTranslation
        // assumes.
        int saveCount = canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
