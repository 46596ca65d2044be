/*
 * Draws a thin down-pointing chevron that fills the view's measured size. onMeasure saves the
 * width and height, and onDraw draws two lines, from the top-left corner to the bottom center and
 * from there to the top-right corner.
 */
package com.quavidex.cvideo2.account.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DownArrowView extends View {

    public int arrowWidth;
    public int arrowHeight;

    public DownArrowView(Context context) {
        super(context);
    }

    public DownArrowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#453FFE"));
        // Stroke width is 1dp rounded to whole pixels; at density 2.75 this gives (int)(2.75 +
        // 0.5) = 3 px.
        paint.setStrokeWidth((int) (1 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
        // For a 20 x 10 view the lines run (0,0)-(10,10) and (10,10)-(20,0); integer division
        // makes an odd width of 21 put the tip at x = 10.
        canvas.drawLine(0, 0, arrowWidth / 2, arrowHeight, paint);
        canvas.drawLine(arrowWidth / 2, arrowHeight, arrowWidth, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept in fields because onDraw has no size arguments; both stay 0 until the first measure
        // pass.
        arrowWidth = getMeasuredWidth();
        arrowHeight = getMeasuredHeight();
    }
}
