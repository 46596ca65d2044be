/*
 * Draws a colour ring with a draggable handle and reports the colour under a released touch as six
 * hex digits. onMeasure has to run before drawing or touch handling, because it sets the square
 * size, center, stroke width, ring bounds and the handle position taken from the angle field.
 * onDraw paints colors as a sweep gradient turned so that colors[0] sits at the top, and
 * colorAtAngle reads the same layout back using rotation -90. setSelectWhitePoint places the
 * handle at an angle that angleForValue derives from a 0–255 value, depending on whiteOnLeft,
 * which a release updates on three-stop rings.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.app.text.util.StringUtils;

public class RingColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(String color, float x, float y, boolean isMoving);
    }

    /**
     * Ring thickness in pixels, set in onMeasure to 35% of center; e.g. center 200 gives 70.
     */
    public float strokeWidth;
    public float center;
    public boolean pressed;

    public int width;
    public int heigh;
    /**
     * Holds the blue channel of the last interpolated colour; setSelectWhitePoint ignores values
     * equal to it.
     */
    public int lastColor;
    /**
     * Degrees passed to colorAtAngle; -90 matches the canvas rotation in onDraw, so the top of the
     * ring maps to colors[0].
     */
    public int rotation;
    public int[] colors;
    /**
     * Handle position in degrees, clockwise from the top of the ring, as pointX and pointY
     * interpret it.
     */
    public float angle;

    public RectF ringBounds;
    public PointF handle;
    public Paint paint;

    public OnColorChangedListener listener;
    public boolean whiteOnLeft;

    public final int lerp(int a, int b, float t) {
        // The step is rounded, e.g. a=0, b=255, t=0.5 gives round(127.5) = 128.
        return a + Math.round(t * (b - a));
    }

    public final String toHex(int color) {
        // Alpha is dropped and each channel becomes two lowercase hex digits, e.g. 255 gives "ff"
        // and 10 gives "0a".
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        String redHex = String.format("%02x", red);
        String greenHex = String.format("%02x", green);
        String blueHex = String.format("%02x", blue);

        return StringUtils.concat(redHex, greenHex, blueHex);
    }

    public RingColorPickerView(Context context) {
        this(context, null);
    }

    public RingColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final int colorAtAngle(int[] colors, float x, float y, float angle) {
        // The rotation is converted to radians and subtracted. With -90, a point straight above
        // the center (x=0, y<0) gives atan2 = -π/2 and so angleAt 0, which is colors[0], as on the
        // drawn ring.
        float a = angle == 0f ? 0f : (float) (angle / 360f * 2 * Math.PI);
        float angleAt = (float) Math.atan2(y, x) - a;

        // p is the fraction of a clockwise turn. Negative values are wrapped by adding 1, so a
        // point to the upper left gives p between 0.75 and 1.
        float p = (float) (angleAt / 2 / Math.PI);
        if (p < 0) {
            p += 1f;
        }

        // The exact ends return a stop directly and leave lastColor unchanged.
        if (p == 0) {
            return colors[0];
        } else if (p == 1) {
            return colors[colors.length - 1];
        } else {
            // The fraction selects the segment between two neighbouring stops. With the seven
            // default stops, a point right of center gives p ≈ 0.25 and sP ≈ 1.5, so magenta and
            // blue are mixed at t ≈ 0.5, giving about (128, 0, 255).
            float sP = p * (colors.length - 1);
            int prev = (int) sP;
            float t = sP - prev;

            int colorPrev = colors[prev];
            int colorNext = colors[prev + 1];

            int alpha = lerp(Color.alpha(colorPrev), Color.alpha(colorNext), t);
            int r = lerp(Color.red(colorPrev), Color.red(colorNext), t);
            int g = lerp(Color.green(colorPrev), Color.green(colorNext), t);
            int b = lerp(Color.blue(colorPrev), Color.blue(colorNext), t);
            // only the blue component is remembered
            lastColor = b;
            return Color.argb(alpha, r, g, b);
        }
    }


    public final float pointX(float center, float rad, float angle) {
        // x = center + sin·rad here and y = center − cos·rad in pointY, so 90° with center 200 and
        // rad 165 gives (365, 200).
        float angleRad = (float) (angle / 360f * 2.0 * Math.PI);
        double dx = Math.sin(angleRad);
        return (float) (center + dx * rad);
    }

    public final float pointY(float center, float rad, float angle) {
        float angleRad = (float) (angle / 360f * 2.0 * Math.PI);
        double dx = Math.cos(angleRad);
        return (float) (center - dx * rad);
    }

    /**
     *
     * @return returns a value between 0-360° for a color at the intensity of white
     */
    public final float angleForValue(int value) {
        // 360 is divided as an int first: 7 stops give 60° per part and 3 stops give 180°. With 3
        // stops and whiteOnLeft, value 0 maps to 180° and 255 to 360°; otherwise 255 maps to 0°
        // and 0 to 180°.
        float angleForPart = 360 / (colors.length - 1);
        if (whiteOnLeft) {
            return angleForPart * value / 255f + angleForPart;
        } else {
            return angleForPart * Math.abs(value - 255) / 255f;
        }
    }

    public RingColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Seven stops that start and end with red, so the gradient closes without a seam at the
        // top.
        colors = new int[]{Color.RED, Color.MAGENTA, Color.BLUE,
                Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
        width = 0;
        heigh = 0;
        strokeWidth = 0f;
        paint = new Paint();
        center = 0f;
        pressed = false;
        rotation = -90;
        whiteOnLeft = false;
        lastColor = 0;
        // allocated but never stored
        new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The shared paint ends each frame with FILL style and white from the handle, so it is
        // reset before the ring pass.
        paint.reset();
        paint.setAntiAlias(true);

        // A SweepGradient starts at the 3 o'clock direction, and turning the canvas by -90° first
        // puts colors[0] at the top.
        canvas.rotate(-90, center, center);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // A sweep gradient needs at least two colours, so a single entry paints the ring in one
        // flat colour.
        if (colors.length > 1) {
            SweepGradient sweepG = new SweepGradient(center, center, colors, null);
            paint.setShader(sweepG);
        } else {
            paint.setColor(colors[0]);
        }

        // ringBounds is inset by half the stroke, so the full stroke width stays inside the view.
        canvas.drawArc(ringBounds, 0, 360f, false, paint);

        // The handle is in unrotated view coordinates: a white dot on the ring, outlined in grey.
        canvas.rotate(90, center, center);
        paint.setShader(null);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(handle.x, handle.y, strokeWidth / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(handle.x, handle.y, strokeWidth / 2f - 1f, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions take the smaller spec size, so the view is always square, e.g. 400 × 600
        // becomes 400 × 400.
        int width = Math.min(widthSize, heightSize);
        int height = Math.min(width, heightSize);

        this.width = width;
        this.heigh = height;

        // This is integer division: width 401 gives center 200. With width 400 the handle sits on
        // the stroke's middle circle, radius 200 − 35 = 165.
        center = width / 2;
        strokeWidth = center * 0.35f;
        // The handle is rebuilt from angle on every measure, which replaces any position left by a
        // drag.
        handle = new PointF(pointX(center, center - strokeWidth / 2f, angle),
                pointY(height / 2, center - strokeWidth / 2f, angle));
        ringBounds = new RectF(strokeWidth / 2f, strokeWidth / 2f, width - strokeWidth / 2f, height - strokeWidth / 2f);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the whole gesture to other views.
        if (!isEnabled()){
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Since the view is square this equals center, and it marks the outer edge of the ring.
        float radius = heigh / 2;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag; ACTION_UP lifts this again.
                getParent().requestDisallowInterceptTouchEvent(true);

                float d = StringUtils.distanceSquared(y, center, y - center, (x - center) * (x - center));
                if (d <= (radius + 1) * radius) {
                    invalidate();
                }
                pressed = false;
                // fall through to move handling
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);

                try {
                    // keep the point inside the outer edge of the ring
                    if (StringUtils.distanceSquared(y, center, y - center, (x - center) * (x - center)) >=
                            (radius + 1) * radius) {
                        // The offset from center is divided by sqrt(value / radius²). E.g. radius
                        // 200 and a value of 160000 give a factor of 2, which halves the offset.
                        double angle = Math.sqrt(StringUtils.distanceSquared(y, center, y - center,
                                (x - center) * (x - center)) / radius / radius);

                        x = center + (float) ((x - center) / angle);
                        y = center + (float) ((y - center) / angle);
                    }

                    // keep the point outside the inner edge of the ring
                    if (StringUtils.distanceSquared(y, center, y - center, (x - center) * (x - center)) <=
                            (radius - strokeWidth - 1) * (radius - strokeWidth) && (x != center || y != center)) {
                        // The condition above skips the exact center, where this factor would be 0
                        // and the division below would give NaN coordinates.
                        double angle = Math.sqrt(StringUtils.distanceSquared(y, center, y - center,
                                (x - center) * (x - center)) / (radius - strokeWidth) / (radius - strokeWidth));

                        x = center + (float) ((x - center) / angle);
                        y = center + (float) ((y - center) / angle);
                    }

                    if (x < 0) {
                        handle.x = 0;
                    } else if (x > width) {
                        handle.x = width;
                    } else {
                        handle.x = x;
                    }

                    if (y < 0) {
                        handle.y = 0;
                    } else if (y > heigh + 0) {
                        handle.y = heigh + 0;
                    } else {
                        handle.y = y;
                    }

                    pressed = false;
                    invalidate();
                } catch (Exception ignored) {
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release only the outer-edge projection is applied and the handle is not
                // moved; the colour is read from the released point.
                getParent().requestDisallowInterceptTouchEvent(false);

                try {
                    if (!(StringUtils.distanceSquared(y, center, y - center, (x - center) * (x - center)) <=
                            (radius + 1) * radius)) {
                        double angle = Math.sqrt(StringUtils.distanceSquared(y, center, y - center,
                                (x - center) * (x - center)) / radius / radius);

                        x = center + (float) ((x - center) / angle);
                        y = center + (float) ((y - center) / angle);
                    }

                    // pressed becomes true only here, and this is the flag passed to the listener;
                    // any drag resets it to false.
                    pressed = true;
                    // Without a listener, the colour is not reported, but the rest of the
                    // release, including the whiteOnLeft update, still runs.
                    if (listener != null) {
                        // colorAtAngle gets the offset from center, so the angle is measured
                        // around the middle of the ring.
                        listener.onColorChanged(
                                toHex(
                                        colorAtAngle(colors, x - center, y - center, rotation)
                                ), x, y, pressed
                        );
                    }

                    // whiteOnLeft changes only on a three-stop ring, set by which half of the view
                    // the release lands in; angleForValue reads it later.
                    if (x <= width / 2 && colors.length == 3){
                        whiteOnLeft = true;
                    } else if (x > width / 2 && colors.length == 3){
                        whiteOnLeft = false;
                    }

                    invalidate();
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        listener = l;
    }

    /**
     * Moves the handle to the angle that belongs to the given white intensity.
     * Before the first measure only the stored angle is updated.
     *
     * @param value between 0-255
     */
    public void setSelectWhitePoint(int value){
        // A value equal to lastColor leaves both angle and handle as they are.
        if (lastColor != value) {
            if (handle == null) {
                angle = angleForValue(value);
            } else {
                // Once measured, the handle moves as well. The angle field is updated too,
                // and the next onMeasure rebuilds the handle from that field.
                angle = angleForValue(value);

                // Uses the same middle-of-stroke radius as onMeasure, with width / 2 computed by
                // integer division.
                handle.x = pointX(width / 2, width / 2 - strokeWidth / 2f, angle);
                handle.y = pointY(heigh / 2, width / 2 - strokeWidth / 2f, angle);
                invalidate();
            }
        }
    }
}
