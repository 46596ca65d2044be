/*
 * Shows a bottom-anchored month calendar in which only days with recordings, plus today, can be
 * picked, and pushes the picked date into the playback screen. setupViews calls loadSchemeDates,
 * which turns the camera's per-year, per-month day bitmasks into the schemeDates map;
 * onCalendarIntercept then checks each day against that map. Picking a day writes the date and the
 * first recorded hour into the IPCameraPlaybackActivity reached through the listener, starts or
 * queues the device requests for that day and hour, and dismisses the dialog. EventBus is
 * registered in setupViews and unregistered in onDestroy, and an EVENT_NEW_YEAR event rebuilds the
 * map from the camera.
 */
package com.quavidex.cvideo2.device.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.calendar.CalendarDay;
import app.common.data.DisplayUtil;
import app.common.data.IPCameraManager;
import app.device.call.PlaybackCalendarListener;

import com.quavidex.baselibrary.calendar.CalendarView;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.bean.CommonEvent;
import com.quavidex.cvideo2.common.bean.IPCamera;
import com.quavidex.cvideo2.common.dialog.BaseDialog;
import com.quavidex.cvideo2.databinding.ActivityIpCameraPlaybackBinding;
import com.quavidex.cvideo2.databinding.DialogCalendarBinding;
import com.quavidex.cvideo2.device.activity.IPCameraPlaybackActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.common.shared.util.DateUtils;

/**
 * 日历对话框
 */
public class CalendarDialog extends BaseDialog implements CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, View.OnClickListener {
    /**
     * Must be a PlaybackCalendarListener, because onCalendarSelect casts it to reach the playback
     * activity. When it is null, a pick only updates this dialog and closes it.
     */
    public DateSelectListener listener;
    public boolean fromPlayback = false;
    public String deviceId = "";
    /**
     * Maps a year to a list indexed by month minus one, each entry a bitmask of the days that have
     * recordings. loadSchemeDates replaces a null map from the camera with an empty one, so
     * onYearChange can call get on it.
     */
    public Map<Integer, List<Integer>> recordDayMap = new HashMap<>();
    /**
     * Limits the previous-year fetch in onYearChange to one request until an EVENT_NEW_YEAR event
     * clears the flag.
     */
    public boolean yearRequested = false;
    //当前选中日期
    public int selectedYear, selectedMonth, selectedDay;
    /**
     * Keyed by CalendarDay.toString(). Stays null until loadSchemeDates finds both a camera and
     * its record map.
     */
    public Map<String, CalendarDay> schemeDates;

    public CalendarDialog() {
    }

    /**
     * Month is 1-based, as calcWeekRows passes month - 1 to Calendar.
     */
    public CalendarDialog(String deviceId, int year, int month, int day) {
        this.deviceId = deviceId;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public interface DateSelectListener {

    }

    @Override
    public ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogCalendarBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // Removes the title, the decor padding and the window background, so only the layout's own
        // drawing shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Width is set to MATCH_PARENT through the attributes after setLayout, so the window ends
        // up full width with wrap-content height, pinned to the bottom.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        //设置日历初始数据
        loadSchemeDates();
        // Five-row months get 48dp cells and four- or six-row months get 40dp, so 5 × 48 and 6 ×
        // 40 both come to 240dp. onMonthChange repeats this choice on every page change.
        if (calcWeekRows(selectedYear, selectedMonth) == 5) {
            ((DialogCalendarBinding) binding).calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(48.0F));
        } else {
            ((DialogCalendarBinding) binding).calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(40.0F));
        }
        ((DialogCalendarBinding) binding).prevImage.setOnClickListener(this);
        ((DialogCalendarBinding) binding).nextImage.setOnClickListener(this);
        ((DialogCalendarBinding) binding).calendarView.setOnMonthChangeListener(this);
        ((DialogCalendarBinding) binding).calendarView.scrollToCalendar(selectedYear, selectedMonth, selectedDay);
        ((DialogCalendarBinding) binding).calendarView.setOnCalendarSelectListener(this);
        ((DialogCalendarBinding) binding).calendarView.setOnCalendarInterceptListener(this);
        ((DialogCalendarBinding) binding).calendarView.setOnYearChangeListener(this);
        ((DialogCalendarBinding) binding).monthText.setText(getString(R.string.system_year_month_format, selectedYear, selectedMonth));
        //绑定EventBus服务
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws if the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this);
        }
    }

    //计算日期行数
    public final int calcWeekRows(int year, int month) {
        // Counts rows for Sunday-first weeks as (days in the month + blank cells before day 1 +
        // cells after the last day up to Saturday) / 7. That sum always fills whole weeks.
        int dayCount = DateUtils.getDaysInMonth(year, month);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, dayCount);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this gives the number of blank
        // cells after the last day.
        int weekLine = 7 - calendar.get(Calendar.DAY_OF_WEEK);

        calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1, 12, 0, 0);
        int startDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Example: a 31-day month starting on Wednesday has startDay 3 and ends on a Friday
        // (weekLine 1), giving (31 + 3 + 1) / 7 = 5. A 30-day month starting on Saturday gives (30
        // + 6 + 6) / 7 = 6.
        dayCount = DateUtils.getDaysInMonth(year, month) + startDay + weekLine;
        return dayCount / 7;//计算行数
    }

    public final void loadSchemeDates() {
        // With no camera for deviceId, it returns without touching recordDayMap or schemeDates, so
        // the calendar keeps whatever scheme it already had.
        IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(deviceId);
        if (camera == null) {
            return;
        }
        recordDayMap = camera.getRecordDayMap();
        // A null map from the camera becomes an empty one. In that case schemeDates stays as it
        // was and setSchemeDate is not called.
        if (recordDayMap == null) {
            recordDayMap = new HashMap<>();
            return;
        }
        schemeDates = new HashMap<>();
        // Today is always added, so onCalendarIntercept finds it and lets it be picked even when
        // it has no recordings.
        final CalendarDay curDate = new CalendarDay();
        curDate.setYear(((DialogCalendarBinding) binding).calendarView.getCurYear());
        curDate.setMonth(((DialogCalendarBinding) binding).calendarView.getCurMonth());
        curDate.setDay(((DialogCalendarBinding) binding).calendarView.getCurDay());
        schemeDates.put(curDate.toString(), curDate);
        for (int year : recordDayMap.keySet()) {
            List<Integer> numList = recordDayMap.get(year);
            if (numList == null) {
                continue;
            }
            // The list index is the zero-based month, hence the month + 1 below.
            for (int month = 0; month < numList.size(); month++) {
                int num = numList.get(month);
                if (num == 0) {
                    continue;
                }
                // 每一位表示当月的一天是否有录像
                for (int day = 0; day < 32; day++) {
                    // Example: num = 5 (binary 101) at index 2 marks days 1 and 3 of month 3.
                    if (((num >> day) & 1) == 1) {
                        CalendarDay calendarDay = new CalendarDay();
                        calendarDay.setYear(year);
                        calendarDay.setMonth(month + 1);
                        calendarDay.setDay(day + 1);
                        schemeDates.put(calendarDay.toString(), calendarDay);
                    }
                }
            }
        }
        ((DialogCalendarBinding) binding).calendarView.setSchemeDate(schemeDates);
    }

    //选中日期后更新回放页面并关闭
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(CalendarDay calendar, boolean isClick) {
        selectedYear = calendar.getYear();
        selectedMonth = calendar.getMonth();
        selectedDay = calendar.getDay();
        ((DialogCalendarBinding) binding).monthText.setText(getString(R.string.system_year_month_format, selectedYear, selectedMonth));
        DateSelectListener listener = this.listener;
        if (listener != null) {
            int year = selectedYear;
            int month = selectedMonth;
            int day = selectedDay;
            // The listener serves only as a route to the playback activity; every field written
            // below belongs to that activity.
            IPCameraPlaybackActivity activity = ((PlaybackCalendarListener) listener).activity;
            // Builds the day key with the month and day zero-padded and joined by underscores, so
            // month 3, day 5 end in _03_05. It is the key for getRecordHour and the day request
            // below.
            activity.ymd = String.format("%d_%02d_%02d", year, month, day);
            // Defaults to the current tab. It is replaced by the first hour whose entry is 1, and
            // needHourSelect stays true if there is no such hour.
            int selectedTabPosition = activity.tabLayout.getSelectedTabPosition();
            activity.needHourSelect = true;
            IPCamera camera = IPCameraManager.Holder.INSTANCE.getCamera(activity.deviceId);
            if (camera != null) {
                // 定位到当天第一个有录像的小时
                List<Integer> recordHour = camera.getRecordHour(activity.ymd);
                // An entry of 1 at index h means hour h has recordings; any other value is
                // skipped.
                for (int hour = 0; hour < recordHour.size(); hour++) {
                    if (recordHour.get(hour) == 1) {
                        activity.needHourSelect = false;
                        selectedTabPosition = hour;
                        break;
                    }
                }
            }
            // Appends the chosen hour as two digits, so hour 7 adds _07.
            activity.ymdh = activity.ymd + String.format("_%02d", selectedTabPosition);
            Log.e("PLAYBACK", "onDateSelect: " + activity.needHourSelect);
            // Keeps at most one day request in flight. The first request goes out with a timeout;
            // while pendingYmd is set, a newer day is parked in pendingDay, each one overwriting
            // the last.
            if (activity.shouldRequestDay(activity.ymd)) {
                if (TextUtils.isEmpty(activity.pendingYmd)) {
                    activity.pendingYmd = activity.ymd;
                    activity.startDayTimeout();
                    IPCameraManager.Holder.INSTANCE.getRecordHour(activity.deviceId, activity.ymd);
                } else {
                    activity.pendingDay = activity.ymd;
                }
            }
            // If the wanted tab is already selected, the hour data is handled right here.
            // Otherwise this method only switches the tab and sends no minute request itself.
            if (activity.tabLayout.getSelectedTabPosition() == selectedTabPosition) {
                if (activity.shouldRequestHour(activity.ymd, activity.ymdh)) {
                    // Same single-request rule for hours: a new hour starts a timeout and the
                    // loading view, a repeat of the pending hour only shows loading, and a
                    // different hour waits in pendingHour.
                    if (TextUtils.isEmpty(activity.pendingYmdh)) {
                        activity.pendingYmdh = activity.ymdh;
                        activity.startHourTimeout();
                        activity.showLoading();
                        IPCameraManager.Holder.INSTANCE.getRecordMinute(activity.deviceId, activity.ymdh);
                    } else if (activity.pendingYmdh.equals(activity.ymdh)) {
                        activity.showLoading();
                    } else {
                        activity.pendingHour = activity.ymdh;
                    }
                } else {
                    // No request is needed, so the list is rebuilt from the data already held.
                    activity.refreshRecordList();
                }
            } else {
                TabLayout tabLayout = activity.tabLayout;
                tabLayout.selectTab(tabLayout.getTabAt(selectedTabPosition));
            }
            // The display form uses dashes instead of underscores, so month 3, day 5 give -03-05.
            activity.date = String.format("%d-%02d-%02d", year, month, day);
            ((ActivityIpCameraPlaybackBinding) activity.binding).playbackDateText.setText(activity.getString(R.string.playback_date, activity.date));
        }
        // Closes on every pick, with or without a listener. The state-loss variant avoids the
        // exception a plain dismiss throws after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCalendarOutOfRange(CalendarDay calendar) {
    }

    @Override
    public void onCalendarMultiSelect(CalendarDay calendar, boolean isClick) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Recomputes the cell height for the month now shown, using the same five-row rule as
        // setupViews.
        int totalRows = calcWeekRows(year, month);
        if (totalRows == 5) {
            ((DialogCalendarBinding) binding).calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(48.0F));
        } else {
            ((DialogCalendarBinding) binding).calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(40.0F));
        }
        // Only the selected month uses the system_year_month_format label; any other month uses
        // system_year_month.
        if (year == selectedYear && month == selectedMonth) {
            ((DialogCalendarBinding) binding).monthText.setText(getString(R.string.system_year_month_format, selectedYear, selectedMonth));
        } else {
            ((DialogCalendarBinding) binding).monthText.setText(getString(R.string.system_year_month, year, month));
        }
    }

    @Override
    public void onYearChange(int year) {
        // Fetches only for a year with no entry in recordDayMap that is exactly one year before
        // the calendar's current year. The current year minus 1 gives anInt 1 and fetches; minus 2
        // gives 2 and does not. yearRequested then blocks further fetches.
        if (recordDayMap.get(year) == null) {
            //该年没有数据且为上一年时，拉取一次数据
            int anInt = ((DialogCalendarBinding) binding).calendarView.getCurYear() - year;
            if (anInt == 1 && !yearRequested) {
                yearRequested = true;
                IPCameraManager.Holder.INSTANCE.getRecordDay(deviceId, year);
            }
        }
        ((DialogCalendarBinding) binding).monthText.setText(getString(R.string.system_year_month, year, 1));
    }

    @Override
    public boolean onCalendarIntercept(CalendarDay calendar) {
        // Returns true when there is no scheme map or the day's toString key is absent. Before
        // loadSchemeDates builds the map, every day gets true.
        return schemeDates == null || schemeDates.isEmpty() || schemeDates.get(calendar.toString()) == null;
    }

    @Override
    public void onClick(View v) {
        // The arrow images page the calendar back or forward one step.
        if (v == ((DialogCalendarBinding) binding).prevImage) {
            ((DialogCalendarBinding) binding).calendarView.scrollToPre();
        } else if (v == ((DialogCalendarBinding) binding).nextImage) {
            ((DialogCalendarBinding) binding).calendarView.scrollToNext();
        }
    }

    /**
     * Delivered on the main thread, which the view updates inside loadSchemeDates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent commonEvent) {
        String message = commonEvent.getMessage();
        // Only this message is handled: it re-reads the camera's record map into schemeDates and
        // lets onYearChange fetch once more.
        if ("EVENT_NEW_YEAR".equals(message)) {
            yearRequested = false;
            loadSchemeDates();
        }
    }

    @Override
    public void onDestroy() {
        //解绑EventBus服务
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
