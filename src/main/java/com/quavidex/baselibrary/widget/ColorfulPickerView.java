/*
 * Draws a fixed colour wheel of equal slices inside a thin dark border circle. onSizeChanged
 * renders the slices once into a bitmap sized to the wheel, and onDraw only strokes the border and
 * copies that bitmap, so onSizeChanged must run before the first draw.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ColorfulPickerView extends View {
    public int outerRadius;
    public RectF ringBounds;
    public int centerX;
    public int centerY;
    public int ringRadius;
    public Paint wheelPaint;
    public Paint borderPaint;
    public Bitmap wheelBitmap;
    public Rect destRect;

    public int borderWidth;
    public int wheelStrokeWidth;

    public int[] sliceColors = new int[]{0xFFFDFD00, 0xFF2BFC0A, 0xFFFF8686, 0xFFD53625, 0xFFFD4CF1,
            0xFF5AB9FF, 0xFFFD333C, 0xFF0228FE, 0xFF15BB00, 0xFFFEAB65, 0xFF6CFDB7, 0xFFFFCD3A,
            0xFFFE7D4A, 0xFFFD82E1, 0xFFA6DDFF, 0xFFA8FED6, 0xFFB9FD76, 0xFFFE7B22};

    public ColorfulPickerView(Context context) {
        this(context, null);
    }

    public ColorfulPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp to pixels, rounded to nearest: 3 dp at density 2 gives 6 px.
        borderWidth = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        wheelStrokeWidth = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);

        wheelPaint = new Paint();
        wheelPaint.setDither(true);
        wheelPaint.setAntiAlias(true);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeJoin(Paint.Join.ROUND);
        wheelPaint.setStrokeWidth(wheelStrokeWidth);

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(0xFF1C153A);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(ringBounds, 0, 360, false, borderPaint);
        canvas.drawBitmap(wheelBitmap, null, destRect, null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        // Leaves three border widths between the wheel and the outer edge: w 300 and border 6 give
        // a wheel radius of 132.
        ringRadius = w / 2 - 3 * borderWidth;
        outerRadius = w / 2;
        float borderHalfWidth = (float) borderWidth / 2;
        destRect = new Rect(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Inset by half the border stroke so the stroke stays inside the view.
        ringBounds = new RectF(centerX - outerRadius + borderHalfWidth, centerY - outerRadius + borderHalfWidth,
                centerX + outerRadius - borderHalfWidth, centerY + outerRadius - borderHalfWidth);

        int size = ringRadius * 2;
        int cx = size / 2;
        int cy = size / 2;
        float strokeHalf = wheelStrokeWidth / 2f;
        // ARGB_4444 stores 16 bits per pixel, so the slice colours are kept at reduced depth.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        RectF ring = new RectF(cx - ringRadius + strokeHalf, cy - ringRadius + strokeHalf, cx + ringRadius - strokeHalf, cy + ringRadius - strokeHalf);
        Canvas canvas = new Canvas(bitmap);
        // The -90 rotation makes slice 0 start at 12 o'clock, with later slices following
        // clockwise.
        canvas.rotate(-90f, cx, cy);
        // Integer division: 18 colours give 20-degree slices that close the circle exactly; a
        // count not dividing 360 would fall short of a full turn.
        int sweep = 360 / sliceColors.length;
        for (int i = 0; i < sliceColors.length; i++) {
            wheelPaint.setColor(sliceColors[i]);
            canvas.drawArc(ring, sweep * i, sweep, false, wheelPaint);
        }
        wheelBitmap = bitmap;
    }
}
