package com.quavidex.baselibrary.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month page of CalendarView: a 7-column grid (Sunday first) of the month's days plus the
 * leading/trailing days of the neighbouring months. Each cell is drawn through onDrawSelected,
 * onDrawScheme and onDrawText, which subclasses override to restyle it; a tap on a cell is handed
 * to the CalendarView.
 */
public class MonthView extends View {

    public final Paint curDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint currentMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView calendarView;
    public List<CalendarDay> items = new ArrayList<>();
    /** Index in items of the selected day, -1 when the selected day is not on this page. */
    public int currentItem = -1;
    public int year;
    public int month;
    public int itemWidth;
    public int itemHeight;
    public int textBaseLine;

    public MonthView(Context context) {
        super(context);
        float textSize = 14 * getResources().getDisplayMetrics().scaledDensity;
        Paint[] textPaints = {curDayTextPaint, currentMonthTextPaint, otherMonthTextPaint, schemeTextPaint,
                selectTextPaint};
        for (Paint paint : textPaints) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        curDayTextPaint.setColor(0xff489dff);
        currentMonthTextPaint.setColor(0xff333333);
        otherMonthTextPaint.setColor(0xffe1e1e1);
        schemeTextPaint.setColor(0xff333333);
        selectTextPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(0xff489dff);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setColor(0xffff8e71);
    }

    /**
     * Fills items with the days of the given month (1-based) and marks the selected day.
     */
    public void setup(int year, int month, CalendarDay selected) {
        this.year = year;
        this.month = month;
        items.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int rows = (leading + days + 6) / 7;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < rows * 7; i++) {
            CalendarDay day = new CalendarDay();
            day.setYear(calendar.get(Calendar.YEAR));
            day.setMonth(calendar.get(Calendar.MONTH) + 1);
            day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            items.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        currentItem = selected == null ? -1 : items.indexOf(selected);
        requestLayout();
        invalidate();
    }

    public int getRowCount() {
        return items.size() / 7;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, getRowCount() * itemHeight);
    }

    /**
     * Called before a page is drawn, once the cell size is known.
     */
    public void onPreviewHook() {
    }

    /**
     * Draws the selection background; returning true lets the scheme mark be drawn as well.
     */
    public boolean onDrawSelected(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme) {
        float radius = Math.min(itemWidth, itemHeight) * 0.4f;
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight / 2f, radius, selectedPaint);
        return true;
    }

    /**
     * Draws the mark of a day that has a scheme (a dot under the number).
     */
    public void onDrawScheme(Canvas canvas, CalendarDay day, int x, int y) {
        float radius = itemHeight / 20f;
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight - radius * 3, radius, schemePaint);
    }

    public void onDrawText(Canvas canvas, CalendarDay day, int x, int y, boolean hasScheme,
            boolean isSelected) {
        Paint paint;
        if (isSelected) {
            paint = selectTextPaint;
        } else if (day.isCurrentDay()) {
            paint = curDayTextPaint;
        } else if (!day.isCurrentMonth()) {
            paint = otherMonthTextPaint;
        } else {
            paint = hasScheme ? schemeTextPaint : currentMonthTextPaint;
        }
        canvas.drawText(String.valueOf(day.getDay()), x + itemWidth / 2f, y + textBaseLine, paint);
    }

    public boolean hasScheme(CalendarDay day) {
        return calendarView != null && calendarView.schemeDates != null
                && calendarView.schemeDates.containsKey(day.toString());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        itemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = currentMonthTextPaint.getFontMetrics();
        textBaseLine = (int) (itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f);
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            CalendarDay day = items.get(i);
            int x = (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            boolean isSelected = i == currentItem;
            boolean hasScheme = hasScheme(day);
            if (hasScheme) {
                // The scheme mark is drawn unless a selected cell's background asks to skip it.
                if (!isSelected || onDrawSelected(canvas, day, x, y, true)) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && itemWidth > 0 && itemHeight > 0) {
            int column = Math.min(6, (int) (event.getX() / itemWidth));
            int row = (int) (event.getY() / itemHeight);
            int index = row * 7 + column;
            if (index >= 0 && index < items.size() && calendarView != null) {
                calendarView.onDayClick(items.get(index));
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
