/*
 * Drives a single row of seven day cells for one Sunday-to-Saturday week. The constructor collects
 * each cell's container, circle, label and mark views. setup stores the marked dates, the listener
 * and today's date, and setWeek builds the seven CalendarDay entries and redraws. Position i in
 * days matches position i in every view list. A click records the tapped day, redraws, then
 * notifies the listener.
 */
package ui.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import app.style.ViewStyler;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 周日历条视图
 *
 */
public class WeekView {
    public OnDateSelectListener listener;

    /**
     * Holds only the one row layout, so cells holds its children in left-to-right order.
     */
    public List<LinearLayout> lines;
    public List<LinearLayout> cells;
    public List<ColorView> dayCircles;
    public List<ColorTextView> dayLabels;
    public List<ColorView> dayMarks;

    /**
     * yyyyMMdd strings compared exactly by isMarked; setup must set them before any redraw.
     */
    public List<String> markedDates;
    public List<CalendarDay> days;

    public Context context;
    /**
     * Fixed when setup runs; a view kept past midnight still highlights the old day.
     */
    public int todayYear, todayMonth, todayDay;
    /**
     * Remain 0 until setSelectedDate or a click, which matches no real day.
     */
    public int selectedYear, selectedMonth, selectedDay;

    public WeekView(View root) {
        context = root.getContext();
        days = new ArrayList<>();
        lines = new ArrayList<>();
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_01));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 means the view is not a registered cell; otherwise it indexes
                // days directly, so setWeek must already have filled it.
                int i = cells.indexOf(v);
                if (i != -1) {
                    CalendarDay calendarDay = days.get(i);
                    selectedYear = calendarDay.getYear();
                    selectedMonth = calendarDay.getMonth();
                    selectedDay = calendarDay.getDay();
                    refresh();
                    if (listener != null) {
                        // The listener runs after the redraw and receives the start of the chosen
                        // day in the default zone.
                        listener.onDateSelected(new LocalDate(selectedYear, selectedMonth, selectedDay).toDateTimeAtStartOfDay());
                    }
                }
            }
        };
        dayCircles = new ArrayList<>();
        dayLabels = new ArrayList<>();
        dayMarks = new ArrayList<>();
        cells = new ArrayList<>();
        // 初始化控件
        for (LinearLayout line : this.lines) {
            int count = line.getChildCount();
            LinearLayout cell;
            RelativeLayout topLayout;
            // Each cell needs a RelativeLayout child 0 containing the circle and the label, and
            // the mark view as child 1, or the casts fail.
            for (int i = 0; i < count; i++) {
                cell = (LinearLayout) line.getChildAt(i);
                cell.setOnClickListener(onClick);

                topLayout = (RelativeLayout) cell.getChildAt(0);

                cells.add(cell);
                dayCircles.add((ColorView) topLayout.getChildAt(0));
                dayLabels.add((ColorTextView) topLayout.getChildAt(1));
                dayMarks.add((ColorView) cell.getChildAt(1));
            }
        }
    }

    /**
     * 构建周日历项列表（从周日开始的7天）
     *
     * @param weekDateTime 周日期
     */
    public final List<CalendarDay> buildWeekDays(DateTime weekDateTime) {
        List<CalendarDay> result = new ArrayList<>();

        // Joda weeks start on Monday (1), so this step finds the Monday of the input's week and
        // one day is then subtracted to reach Sunday. For a Wednesday input, the result is the
        // Sunday before it. A Sunday input (7) belongs to the week ending on it, so the Monday is
        // moved forward a week first and the subtraction lands back on the input Sunday itself.
        DateTime dateTime = weekDateTime.withDayOfWeek(1);
        if (weekDateTime.getDayOfWeek() == 7) {
            dateTime = dateTime.plusWeeks(1);
        }
        dateTime = dateTime.minusDays(1);
        for (int i = 0; i < 7; i++) {
            // plusDays crosses month and year ends, so a week can mix two months.
            DateTime nextDateTime = dateTime.plusDays(i);
            int year = nextDateTime.getYear();
            int month = nextDateTime.getMonthOfYear();
            int day = nextDateTime.getDayOfMonth();
            // Compares only the month number with the input date's month.
            boolean isCurrentMonth = weekDateTime.getMonthOfYear() == nextDateTime.getMonthOfYear();

            result.add(new CalendarDay(year, month, day, isCurrentMonth));
        }
        return result;
    }

    /**
     * 判断日期是否带有标记
     *
     * @param calendarDay 日历项
     * @return 是否带有标记
     */
    public final boolean isMarked(CalendarDay calendarDay) {
        boolean marked = false;
        /* 判断当前日期是否有标记 */

        StringBuilder markedBuilder = new StringBuilder();
        markedBuilder.append(calendarDay.getYear());
        int _month = calendarDay.getMonth();
        if (_month < 10) {
            markedBuilder.append(0);
        }
        markedBuilder.append(_month);
        int _day = calendarDay.getDay();
        if (_day < 10) {
            markedBuilder.append(0);
        }
        markedBuilder.append(_day);
        // Matches the zero-padded key exactly; month 3, day 5 is looked up as the year followed by
        // 0305.
        int i = markedDates.indexOf(markedBuilder.toString());
        if (i != -1) {
            marked = true;
        }
        return marked;
    }

    /**
     * 判断日期是否在今天之前
     *
     * @param calendarDay 日历项
     * @return 是否在今天之前
     */
    public final boolean isBeforeToday(CalendarDay calendarDay) {
        // yyyymmdd integers order like dates because month and day stay below 100; today itself
        // counts as not before.
        if (((calendarDay.getYear() * 10000) + (calendarDay.getMonth() * 100) + calendarDay.getDay())
                < ((todayYear * 10000) + (todayMonth * 100) + todayDay)) {
            return true;
        }
        return false;
    }

    /**
     * 刷新整个周视图
     */
    public void refresh() {
        // Needs exactly seven built days and seven registered cells, so it must follow setWeek.
        for (int i = 0; i < 7; i++) {
            CalendarDay calendarDay = days.get(i);

            LinearLayout cell = cells.get(i);
            ColorView dayCircle = dayCircles.get(i);
            ColorTextView dayLabel = dayLabels.get(i);
            ColorView dayMark = dayMarks.get(i);

            cell.setVisibility(View.VISIBLE);
            // 日期
            dayLabel.setText(calendarDay.getDay() + "");
            // The selected day gets a full circle, today otherwise a 0.1-alpha circle, and all
            // other days none.
            if (calendarDay.getYear() == selectedYear &&
                    calendarDay.getMonth() == selectedMonth &&
                    calendarDay.getDay() == selectedDay) {
                // 判断是否将选择的日期显示出来
                dayCircle.setAlpha(1f);

                ViewStyler.setTextColor(dayLabel, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else {
                // 判断是否将今日显示出来
                dayCircle.setAlpha((calendarDay.getYear() == todayYear &&
                        calendarDay.getMonth() == todayMonth &&
                        calendarDay.getDay() == todayDay) ? 0.1f : 0f);

                // Unlike the month grid, unselected labels use one colour resource whether or not
                // the day falls in the input's month.
                ViewStyler.setTextColor(dayLabel, ContextCompat.getColor(context, R.color.v4_sup_373d49), true);
            }
            // 判断是否将含有标记的日期显示出来
            if (isMarked(calendarDay)) {
                dayMark.setVisibility(View.VISIBLE);

                // Past marked days use one colour resource; today and later days use the theme
                // colour.
                int colorRes = isBeforeToday(calendarDay) ? R.color.v4_sup_25c97c : R.color.v4_theme;
                ViewStyler.setBackgroundColor(dayMark, ContextCompat.getColor(context, colorRes), true);
            } else {
                dayMark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置当前选择的日期
     * @param dateTime 选择的日期
     */
    public void setSelectedDate(DateTime dateTime) {
        // Stores the date without redrawing; it shows after the next setWeek, refresh or click.
        selectedYear = dateTime.getYear();
        selectedMonth = dateTime.getMonthOfYear();
        selectedDay = dateTime.getDayOfMonth();
    }

    /**
     * 初始化周日历视图
     *
     * @param markedDates 带有标记的日期集合，格式为yyyyMMdd
     * @param listener    日期选择监听器
     */
    public void setup(List<String> markedDates, OnDateSelectListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        // The current date is taken in the default time zone and is not refreshed later.
        DateTime currentDateTime = new DateTime();
        todayYear = currentDateTime.getYear();
        todayMonth = currentDateTime.getMonthOfYear();
        todayDay = currentDateTime.getDayOfMonth();
    }

    /**
     * 设置周日历项
     *
     * @param weekDateTime 周日期
     */
    public void setWeek(DateTime weekDateTime) {
        // Clears and refills the shared list, then redraws, so setup must have run first.
        days.clear();
        days.addAll(buildWeekDays(weekDateTime));
        refresh();
    }

    /**
     * 自定义日期选择监听器
     */
    public interface OnDateSelectListener {
        /**
         * 日期选择调用的方法
         *
         * @param selectedDateTime 选择的日期
         */
        void onDateSelected(DateTime selectedDateTime);
    }
}
