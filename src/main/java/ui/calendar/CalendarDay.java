/*
 * Holds one calendar cell's year, month and day, plus a flag for whether it belongs to the month
 * being shown rather than a padded neighbouring month; the month and week views create one per
 * cell.
 */
package ui.calendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 日历项
 *
 */
public class CalendarDay {
    public int year, month, day;
    public boolean currentMonth;

    /**
     * Building the LocalDate makes an impossible combination, such as day 31 of a 30-day month,
     * throw here.
     */
    public CalendarDay(int year, int month, int day, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        // 日期的毫秒值
        DateTime time = new LocalDate(year, month, day).toDateTimeAtStartOfDay();
        long millis = time.getMillis();
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
