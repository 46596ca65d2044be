/*
 * Customises how each day cell of a MonthView calendar is drawn. The selected day gets a filled
 * circle, and today gets a light grey circle when it is not selected. Days with a scheme get a
 * small dot near the bottom of the cell, and day numbers are coloured by selection, scheme and
 * month. The hooks work from the inherited itemWidth, itemHeight, textBaseLine and paints.
 * circleRadius is set only in onPreviewHook and stays 0 until the base class calls it.
 */
package com.quavidex.cvideo2.device.weidge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.calendar.CalendarDay;

import com.quavidex.baselibrary.calendar.MonthView;

import java.util.List;

public class CustomMonthView extends MonthView {

    public Paint textPaint = new Paint();
    public Paint markPaint = new Paint();
    public Paint todayPaint = new Paint();
    public Paint selectedTextPaint = new Paint();
    public float topMargin;
    public int circleRadius;
    public int dotSpacing;
    public float dotRadius;

    public CustomMonthView(Context context) {
        super(context);

        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(Color.WHITE);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xffeaeaea);

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xffff0000);
        topMargin = dpToPx(getContext(), 7f);
        dotSpacing = dpToPx(getContext(), 3f);
        dotRadius = dpToPx(context, 2f);
        Paint.FontMetrics fontMetrics = selectedTextPaint.getFontMetrics();

        float diffT = dpToPx(getContext(), 1f);
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        // The division happens before the multiply: a 100 by 80 px cell gives 80 / 11 = 7, times 5
        // = 35 px, a little under half the smaller side.
        circleRadius = Math.min(itemWidth, itemHeight) / 11 * 5;
    }

    @Override
    public void onDrawScheme(Canvas canvas, CalendarDay day, int x, int y) {
        final int cx = x + itemWidth / 2;
        // The dot centre sits three dot spacings (about 9 dp) above the bottom of the cell, the
        // same spot onDrawText uses for its dot.
        final int cy = y + itemHeight - dotSpacing * 3;

        List<CalendarDay> items = this.items;
        // The day at index currentItem in items gets a fully transparent dot, which hides it
        // there; a day not in items has index -1.
        if (items != null && items.indexOf(day) == currentItem) {
            markPaint.setColor(0x00000000);
        } else {
            markPaint.setColor(0xffff8e71);
        }
        canvas.drawCircle(cx, cy, dotRadius, markPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme) {
        int cx = x + itemWidth / 2;
        int cy = y + itemHeight / 2;
        // The selected circle uses the same circleRadius as today's grey circle, so the two are
        // the same size.
        canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
        return true;//这里我们只需要绘制一个背景即可不需要其他样式了所以返回true
    }

    @Override
    public void onDrawText(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme, boolean isSelected) {

        int cx = x + itemWidth / 2;
        int cy = y + itemHeight / 2;
        // The grey circle is skipped for a selected day, because the selected circle takes the
        // same centre and radius.
        if (day.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayPaint);
        }

        // Selected days draw the dot fully transparent, so it does not show on top of the selected
        // circle.
        if (hasScheme) {
            if (isSelected) {
                markPaint.setColor(0x00000000);
            } else {
                markPaint.setColor(0xffff8e71);
            }
            canvas.drawCircle(x + itemWidth / 2, y + itemHeight - dotSpacing * 3, dotRadius, markPaint);
        }

        // The inherited text paints are recoloured on every call, so any colour set on them
        // elsewhere is overwritten before the text is drawn.
        currentMonthTextPaint.setColor(0xff333333);
        schemeTextPaint.setColor(0xff333333);

        if (day.isCurrentMonth()) {
            otherMonthTextPaint.setColor(0xFF489DFF);
        } else {
            otherMonthTextPaint.setColor(0xFFE1E1E1);
        }
        // Paint choice: a selected day uses selectTextPaint; a day with a scheme uses the scheme
        // paint in its own month and the other-month paint otherwise; any other day uses the
        // current-day, current-month or other-month paint, in that order.
        if (isSelected) {
            canvas.drawText(String.valueOf(day.getDay()), cx, textBaseLine + y, selectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(day.getDay()), cx
                    , textBaseLine + y, day.isCurrentMonth() ? schemeTextPaint : otherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(day.getDay()), cx, textBaseLine + y,

                    day.isCurrentDay() ? curDayTextPaint : day.isCurrentMonth() ? currentMonthTextPaint : otherMonthTextPaint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
