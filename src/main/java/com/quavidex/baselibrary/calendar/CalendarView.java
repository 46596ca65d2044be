package com.quavidex.baselibrary.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.calendar.CalendarDay;

import java.util.Calendar;
import java.util.Map;

/**
 * Month calendar: shows one month at a time (MonthView, or the subclass named by the layout
 * attribute app:month_view), marks the days of setSchemeDate and reports taps, month and year
 * changes to its listeners. Month is 1-based throughout.
 */
public class CalendarView extends FrameLayout {

    public MonthView monthView;
    public Map<String, CalendarDay> schemeDates;
    public CalendarDay selectedDay;
    public int showYear;
    public int showMonth;
    public int itemHeight;
    public OnCalendarSelectListener selectListener;
    public OnCalendarInterceptListener interceptListener;
    public OnMonthChangeListener monthChangeListener;
    public OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (46 * getResources().getDisplayMetrics().density);
        monthView = createMonthView(context, getMonthViewClass(attrs));
        monthView.calendarView = this;
        monthView.itemHeight = itemHeight;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showYear = getCurYear();
        showMonth = getCurMonth();
        monthView.setup(showYear, showMonth, null);
    }

    /**
     * The value of the layout attribute month_view (whatever its namespace prefix), or null.
     */
    public static String getMonthViewClass(AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("month_view".equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeValue(i);
                }
            }
        }
        return null;
    }

    public static MonthView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                Class<?> type = Class.forName(className);
                return (MonthView) type.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("Cannot create month view " + className, e);
            }
        }
        return new MonthView(context);
    }

    public int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        monthView.itemHeight = height;
        monthView.requestLayout();
        monthView.invalidate();
    }

    public void setSchemeDate(Map<String, CalendarDay> schemeDates) {
        this.schemeDates = schemeDates;
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * Shows the month of the given day and selects it (reported with isClick false).
     */
    public void scrollToCalendar(int year, int month, int day) {
        CalendarDay target = new CalendarDay();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        target.setCurrentMonth(true);
        selectedDay = target;
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, false);
        }
    }

    public void scrollToNext() {
        showMonth(showMonth == 12 ? showYear + 1 : showYear, showMonth == 12 ? 1 : showMonth + 1);
    }

    public void scrollToPre() {
        showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    /**
     * Shows a month page, telling the year listener first and then the month listener when they
     * change.
     */
    public void showMonth(int year, int month) {
        boolean yearChanged = year != showYear;
        boolean monthChanged = yearChanged || month != showMonth;
        showYear = year;
        showMonth = month;
        monthView.setup(year, month, selectedDay);
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * A tapped day: an intercepted day is only reported to the intercept listener; any other day
     * becomes the selection (a day of a neighbouring month also brings its month into view).
     */
    public void onDayClick(CalendarDay day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarMultiSelect(day, true);
            return;
        }
        selectedDay = day;
        if (day.isCurrentMonth()) {
            monthView.currentItem = monthView.items.indexOf(day);
            monthView.invalidate();
        } else {
            showMonth(day.getYear(), day.getMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    public interface OnCalendarInterceptListener {
        /**
         * True keeps the day from being selected.
         */
        boolean onCalendarIntercept(CalendarDay calendar);

        /**
         * An intercepted day was tapped.
         */
        void onCalendarMultiSelect(CalendarDay calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarDay calendar);

        void onCalendarSelect(CalendarDay calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
