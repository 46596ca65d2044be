/*
 * Shows a month calendar in a full-width popup, used to pick the day whose messages the message
 * screen lists. On creation it loads every stored message of the current user for one device, or
 * for every known camera when did is "ALL", and marks their days on the calendar. Choosing a day
 * stores it in year, month and day, closes the fragment's date popup, writes the date into the
 * fragment and reloads its messages. Cell height is recomputed on each month change from the
 * number of week rows that month needs.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.common.data.DisplayUtil;
import app.common.data.IPCameraManager;
import app.common.data.UserSession;
import app.db.DbManager;
import app.fragment.listeners.MessageFragmentEventListener;
import support.common.shared.util.DateUtils;

import app.calendar.CalendarDay;

import com.quavidex.baselibrary.calendar.CalendarView;
import com.quavidex.cvideo2.MessageEntityDao;
import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.common.fragment.MessageFragment;
import com.quavidex.cvideo2.databinding.DialogCalendarBinding;
import com.quavidex.cvideo2.databinding.FragmentMessageBinding;
import com.quavidex.cvideo2.message.bean.MessageEntity;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarPopup extends PopupWindow implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {

    /**
     * Device filter for the marked days; "ALL" stands for every camera held by IPCameraManager.
     */
    public String did;
    /**
     * Selected date. Month counts from 1 here; getWeekRowCount subtracts one before handing it to
     * Calendar.
     */
    public int year;
    public int month;
    public int day;
    public DialogCalendarBinding binding;
    /**
     * When set, this must be a MessageFragmentEventListener, because onCalendarSelect casts it.
     * While it is null, selecting a day only updates the label.
     */
    public DateSelectListener listener;

    public CalendarPopup(Context context, String did, int y, int m, int d) {
        super(context);

        this.did = did;
        this.year = y;
        this.month = m;
        this.day = d;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is what lets outside touches dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));

        binding = DialogCalendarBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.rootView);

        // Five-row months get 48dp cells and other months 40dp, so a five-row grid and a six-row
        // grid both come to 240dp.
        if (getWeekRowCount(year, month) == 5) {
            binding.calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(48f));
        } else {
            binding.calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(40f));
        }
        binding.prevImage.setOnClickListener(this);
        binding.nextImage.setOnClickListener(this);
        binding.calendarView.setOnMonthChangeListener(this);
        binding.calendarView.scrollToCalendar(year, month, day);
        binding.calendarView.setOnCalendarSelectListener(this);
        binding.calendarView.setOnCalendarInterceptListener(this);
        binding.calendarView.setOnYearChangeListener(this);
        // %02d pads the month to two digits, so month 7 shows as -07.
        binding.monthText.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));

        //数据库查询有信息的日期
        List<String> dids = new ArrayList<>();
        if ("ALL".equals(did)) {
            List<String> allDids = new ArrayList<>(IPCameraManager.Holder.INSTANCE.cameras.keySet());
            dids.addAll(allDids);
        } else {
            dids.add(did);
        }
        DbManager dbManager = DbManager.InstanceHolder.INSTANCE;
        String userId = UserSession.Holder.INSTANCE.getUserId();
        List<MessageEntity> daysList;
        // Happens when did is "ALL" and no cameras are known. The query is skipped and no day is
        // marked.
        if (dids.isEmpty()) {
            daysList = new ArrayList<>();
        } else {
            QueryBuilder<MessageEntity> qb = dbManager.messageDao.queryBuilder();
            // Loads every message row matching the user and the devices, which gives one
            // CalendarDay per message.
            qb.where(MessageEntityDao.Properties.UserId.eq(userId), MessageEntityDao.Properties.DID.in(dids));
            daysList = qb.list();
        }
        if (!daysList.isEmpty()) {
            HashMap<String, CalendarDay> map = new HashMap<>();
            for (MessageEntity days : daysList) {
                CalendarDay calendar = new CalendarDay();
                calendar.setYear(days.getYear());
                calendar.setMonth(days.getMonth());
                calendar.setDay(days.getDay());
                // Keys come from CalendarDay.toString(), so messages whose days produce the same
                // string share one entry, and the last of them wins.
                map.put(calendar.toString(), calendar);
            }
            // Called only when at least one message matched.
            binding.calendarView.setSchemeDate(map);
        }
    }

    @Override
    public boolean onCalendarIntercept(CalendarDay calendar) {

        return false;
    }

    @Override
    public void onCalendarSelect(CalendarDay calendar, boolean isClick) {
        // The picked day replaces the stored selection, which onMonthChange compares against.
        year = calendar.getYear();
        month = calendar.getMonth();
        day = calendar.getDay();
        binding.monthText.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));

        if (listener != null) {
            // Closes the popup through the fragment's datePopup field. It then gives the fragment
            // the date as year-month-day, with two-digit month and day, before calling
            // loadMessages.
            MessageFragment fragment = ((MessageFragmentEventListener) listener).fragment;
            fragment.datePopup.dismiss();
            fragment.date = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day);
            ((FragmentMessageBinding) fragment.binding).tvDate.setText(fragment.date);
            fragment.loadMessages();
        }
    }

    @Override
    public void onCalendarMultiSelect(CalendarDay calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(CalendarDay calendar) {

    }

    @Override
    public void onMonthChange(int inyear, int inmonth) {
        // Same height rule as in the constructor, applied to the month just scrolled to.
        if (getWeekRowCount(inyear, inmonth) == 5) {
            binding.calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(48f));
        } else {
            binding.calendarView.setCalendarItemHeight(DisplayUtil.dpToPx(40f));
        }

        if (inyear == year && inmonth == month) {
            binding.monthText.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));
        } else {
            binding.monthText.setText(String.format(Locale.getDefault(), "%d-%02d", inyear, inmonth));
        }
    }

    @Override
    public void onYearChange(int year) {
        // On a year change the label shows January of that year.
        binding.monthText.setText(String.format(Locale.getDefault(), "%d-%02d", year, 1));
    }

    @Override
    public void onClick(View v) {
        // The arrow views are matched by resource id; a click on any other view does nothing.
        if (v.getId() == R.id.iv_preview) {
            binding.calendarView.scrollToPre();
        } else if (v.getId() == R.id.iv_next) {
            binding.calendarView.scrollToNext();
        }
    }

    /**
     * Counts the week rows of a grid whose weeks start on Sunday: blanks before day 1, plus the
     * days, plus blanks after the last day, a sum that is always a multiple of 7. A 31-day month
     * starting on Wednesday gives 3 + 31 + 1 = 35, so 5 rows. One starting on Saturday gives 6 +
     * 31 + 5 = 42, so 6 rows.
     */
    public final int getWeekRowCount(int year, int month) {
        //获取当前月的天数
        int day = DateUtils.getDaysInMonth(year, month);
        //获取当前月的最后一天
        Calendar lastDay = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. The time of day carried over from
        // getInstance does not change the weekday.
        lastDay.set(year, month - 1, day);
        //获取当前月的最后一天的星期中的位置
        int lastDayOfWeek = 7 - lastDay.get(Calendar.DAY_OF_WEEK);

        //获取第一天
        Calendar firstDay = Calendar.getInstance();
        firstDay.set(year, month - 1, 1, 12, 0, 0);
        //获取第一天的星期中的位置
        int firstDayOfWeek = firstDay.get(Calendar.DAY_OF_WEEK) - 1;

        int weekRowCount = (firstDayOfWeek + DateUtils.getDaysInMonth(year, month) + lastDayOfWeek) / 7;
        return weekRowCount;
    }

    /**
     * Declares no methods; the popup only null-checks its listener and casts it.
     */
    public interface DateSelectListener {
    }
}
