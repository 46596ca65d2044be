package support.common.shared.util;

import java.util.Calendar;

/**
 * Calendar arithmetic.
 */
public class DateUtils {

    /**
     * Number of days of month (1 to 12) in year, e.g. 29 for February 2024.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
