/*
 * Draws a colour-temperature dial: a 270-degree gradient ring open at the bottom, a thumb on the
 * ring's centre line and a centre disc, both filled with the ring colour under the thumb.
 * onSizeChanged must run before drawing or touch handling, since it builds the ring bitmap, the
 * thumb position and the two ends the thumb is clamped to. Touch moves go through moveThumbTo and
 * getColorTemperature to the listener; setColorTemperature maps the other way, and a value set
 * before layout waits in degrees until onSizeChanged applies it.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorTemperatureView extends View {
    private static final float WIDTH_DP = 48;
    private static final float STROKE_WIDTH_DP = 2;
    private static final float THUMB_R_DP = 22;
    private static final float POINTER_R_DP = 45;
    public int centerX;
    public int centerY;
    public int ringRadius;
    public int trackHalfWidth;
    public int ringSize;
    public int thumbRadius;
    public int pointerRadius;
    public float halfStroke;
    /**
     * Kelvin per degree of arc: 3800 K over 270 degrees, so the ring spans 2700 K to 6500 K.
     */
    public float degreesPerKelvin;
    public Paint trackPaint;
    public Paint thumbPaint;
    public Rect bounds;
    public RectF outerRect;
    public RectF innerRect;
    public Bitmap ringBitmap;
    public PointF thumbPos;
    public PointF leftPos;
    public PointF rightPos;
    /**
     * isDrag covers the whole gesture and blocks setColorTemperature; isInDrag is set only when
     * the gesture began outside the inner square, and only then does the thumb move.
     */
    public boolean isDrag = false;
    public boolean isInDrag = false;
    public int left;
    public int top;
    public int right;
    public int bottom;
    /**
     * Pending thumb angle from setColorTemperature before layout; 0 means none.
     */
    public float degrees = 0;

    public OnColorChangeListener mOnColorChangeListener;

    public ColorTemperatureView(Context context) {
        this(context, null);
    }

    public ColorTemperatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTemperatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringSize = dpToPx(context, WIDTH_DP);
        int strokePx = dpToPx(context, STROKE_WIDTH_DP);
        thumbRadius = dpToPx(context, THUMB_R_DP);
        halfStroke = strokePx / 2f;
        pointerRadius = dpToPx(context, POINTER_R_DP);
        degreesPerKelvin = 14.074074f;
        trackPaint = new Paint();
        // The software layer lets the shadow on trackPaint apply to arcs; hardware-accelerated
        // drawing on older API levels supports shadow layers only for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokePx);
        trackPaint.setShadowLayer(dpToPx(context, STROKE_WIDTH_DP), 0, 0,
                Color.parseColor("#29000000"));
        trackPaint.setColor(Color.WHITE);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setDither(true);
        thumbPaint.setColor(Color.RED);
    }

    /**
     * Maps the counterclockwise thumb angle to Kelvin: 225 (lower-left end) gives 2700, 90 (top)
     * gives 135 × 14.07 + 2700 ≈ 4600, and 315 (lower-right end) gives 270 × 14.07 + 2700 = 6500.
     */
    private int getColorTemperature() { // 2700 ~ 6500
        float degree = angleOf(thumbPos.x, thumbPos.y);
        float temp;
        if (degree > 270) {
            temp = 225 + 360 - degree;
        } else {
            temp = Math.max(0, 225 - degree);
        }
        return (int) (2700 + temp * degreesPerKelvin);
    }

    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Screen y grows downward, so mY is flipped by quadrant: the result counts counterclockwise
     * from 3 o'clock, and a point straight above the centre gives 90.
     */
    public final float angleOf(float x, float y) {
        float mX = x - centerX;
        float mY = y - centerY;
        float radians = (float) Math.toDegrees(Math.atan(Math.abs(mY) / Math.abs(mX)));
        if (mX >= 0 && mY <= 0) {
            return radians;
        } else if (mX <= 0 && mY <= 0) {
            return 180 - radians;
        } else if (mX <= 0 && mY >= 0) {
            return 180 + radians;
        } else if (mX >= 0 && mY >= 0) {
            return 360 - radians;
        } else {
            return radians;
        }
    }

    public final void moveThumbTo(float x, float y) {
        float degree = angleOf(x, y);
        // Touches within 20 degrees of straight down, inside the gap, leave the thumb where it is.
        if (degree >= 250 && degree <= 290) {
            return;
        }
        // Using 360 - degree with screen y turns the angle into a point on the track: degree 90
        // gives (centerX, centerY - trackHalfWidth).
        float newX = (float) (centerX + trackHalfWidth * Math.cos(Math.toRadians(360 - degree)));
        float newY = (float) (centerY + trackHalfWidth * Math.sin(Math.toRadians(360 - degree)));
        // A point lower than the ring's ends lies in the gap, so the thumb snaps to the end on the
        // same side of the centre.
        if (newY - leftPos.y > 0) {
            if (newX - centerX > 0) {
                thumbPos.x = rightPos.x;
                thumbPos.y = rightPos.y;
            } else {
                thumbPos.x = leftPos.x;
                thumbPos.y = leftPos.y;
            }
        } else {
            thumbPos.x = newX;
            thumbPos.y = newY;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float l = thumbPos.x - thumbRadius;
        float t = thumbPos.y - thumbRadius;
        float r = thumbPos.x + thumbRadius;
        float b = thumbPos.y + thumbRadius;
        outerRect.set(l, t, r, b);
        innerRect.set(l + halfStroke, t + halfStroke, r - halfStroke, b - halfStroke);
        // Colours the thumb from the gradient under it. The bitmap is drawn at bounds, so view
        // coordinates are shifted by its top-left corner.
        int color = ringBitmap.getPixel((int) (thumbPos.x - bounds.left), (int) (thumbPos.y - bounds.top));
        thumbPaint.setColor(color);
        canvas.drawBitmap(ringBitmap, null, bounds, null);
        canvas.drawArc(outerRect, 0, 360, false, trackPaint);
        canvas.drawArc(innerRect, 0, 360, false, thumbPaint);
        // The centre disc repeats the sampled colour as the picked-colour preview.
        canvas.drawCircle(centerX, centerY, pointerRadius, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        ringRadius = w / 2;
        trackHalfWidth = w / 2 - ringSize / 2;
        // Square inside the ring's inner edge: with w 300 and ringSize 48, left is 48 and right
        // 252.
        left = w / 2 - (w / 2 - ringSize);
        top = h / 2 - (w / 2 - ringSize);
        right = w / 2 - ringSize + w / 2;
        bottom = w / 2 - ringSize + h / 2;
        // Starts the thumb at 3 o'clock on the track, where the temperature maps to about 5867 K.
        thumbPos = new PointF(centerX + ringRadius - ringSize / 2f, centerY);
        if (degrees != 0) {
            thumbPos.x = (float) (centerX + trackHalfWidth * Math.cos(Math.toRadians(360 - degrees)));
            thumbPos.y = (float) (centerY + trackHalfWidth * Math.sin(Math.toRadians(360 - degrees)));
            degrees = 0;
        }
        leftPos = new PointF();
        // Canvas angles with y downward: 135 is the ring's lower-left end and 45 its lower-right
        // end, matching the arc drawn below.
        leftPos.x = (float) (centerX + trackHalfWidth * Math.cos(Math.toRadians(135)));
        leftPos.y = (float) (centerY + trackHalfWidth * Math.sin(Math.toRadians(135)));
        rightPos = new PointF();
        rightPos.x = (float) (centerX + trackHalfWidth * Math.cos(Math.toRadians(45)));
        rightPos.y = (float) (centerY + trackHalfWidth * Math.sin(Math.toRadians(45)));
        bounds = new Rect(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        outerRect = new RectF();
        innerRect = new RectF();
        int size = ringRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        int[] colors = {0xFFFFC546, 0xFFFFFFFF, 0xFFCEE7FC, 0xFFFFC546};
        float cx = size / 2f;
        float cy = size / 2f;
        float strokeHalf = ringSize / 2f;
        RectF ring = new RectF(cx - ringRadius + strokeHalf, cy - ringRadius + strokeHalf, cx + ringRadius - strokeHalf, cy + ringRadius - strokeHalf);
        // In the rotated frame the 270-degree arc covers gradient positions 0 to 0.75, so the
        // later stops only shade its last stretch.
        SweepGradient shader = new SweepGradient(cx, cy, colors, new float[]{0, 0.5f, 0.8f, 1});
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringSize);
        paint.setShader(shader);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Canvas canvas = new Canvas(bitmap);
        // Rotating by 135 puts the arc's start at lower left and its end at lower right, leaving
        // the gap at the bottom.
        canvas.rotate(135, cx, cy);
        canvas.drawArc(ring, 0, 270, false, paint);
        ringBitmap = bitmap;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDrag = true;
                isInDrag = !(x > left && x < right && y > top && y < bottom);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps scrolling parents from taking over the drag; released again on ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (isInDrag) {
                    moveThumbTo(x, y);
                    if (mOnColorChangeListener != null) {
                        mOnColorChangeListener.onTemperatureChanging(getColorTemperature());
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (isInDrag) {
                    moveThumbTo(x, y);
                    if (mOnColorChangeListener != null) {
                        mOnColorChangeListener.onTemperatureChangeEnd(getColorTemperature());
                    }
                    invalidate();
                }
                isDrag = false;
                isInDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                isInDrag = false;
                break;
        }
        return true;
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        mOnColorChangeListener = onColorChangeListener;
    }

    public void setColorTemperature(int colorTemperature) {
        // Outside values are ignored while a finger is on the view so they don't fight the drag.
        if (isDrag) {
            return;
        }
        float degree;
        // Inverse of getColorTemperature: 6500 gives temp 270 and degree 360 - 45 = 315; 4600
        // gives temp 135 and degree 90.
        float temp = (colorTemperature - 2700) / degreesPerKelvin;
        if (temp <= 225) {
            degree = 225 - temp;
        } else {
            degree = 360 - (temp - 225);
        }
        if (thumbPos == null) {
            degrees = degree;
            return;
        }
        thumbPos.x = (float) (centerX + trackHalfWidth * Math.cos(Math.toRadians(360 - degree)));
        thumbPos.y = (float) (centerY + trackHalfWidth * Math.sin(Math.toRadians(360 - degree)));
        invalidate();
    }

    public interface OnColorChangeListener {
        void onTemperatureChangeEnd(int colorTemperature);

        void onTemperatureChanging(int colorTemperature);
    }
}
