/*
 * Drives a 42-cell month grid laid out as six row layouts. The constructor collects each cell's
 * container, circle, label and mark views in row order. setup stores the marked dates, the
 * listener and today's date, and setMonth fills 42 CalendarDay entries and redraws. Index i in
 * days lines up with index i in every view list, and refresh and the click handler depend on that.
 * A click stores the tapped day as the selection, redraws, then reports it.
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
 * 月日历视图
 */
public class MonthView {

    /**
     * May be null; the click handler checks before calling it.
     */
    public OnDateSelectListener listener;

    /**
     * Six row layouts in top-to-bottom order; refresh hides or shows the sixth, at index 5.
     */
    public List<LinearLayout> lines;
    /**
     * Cells flattened in row-then-column order, so a cell's position here is also its position in
     * days and the other view lists.
     */
    public List<LinearLayout> cells;
    public List<ColorView> dayCircles;
    public List<ColorTextView> dayLabels;
    public List<ColorView> dayMarks;

    /**
     * Strings in yyyyMMdd form, compared exactly by isMarked; isMarked reads this list, so setup
     * must run before any refresh.
     */
    public List<String> markedDates;
    /**
     * Refilled by setMonth, which leaves exactly 42 entries; empty until then.
     */
    public List<CalendarDay> days;

    public Context context;
    /**
     * Captured once in setup and not updated afterwards, so the today highlight stays on that date
     * until setup runs again.
     */
    public int todayYear, todayMonth, todayDay;
    /**
     * Stay 0 until setSelectedDate or a click; month 0 and day 0 never occur, so until then no
     * cell counts as selected.
     */
    public int selectedYear, selectedMonth, selectedDay;

    public MonthView(View root) {
        context = root.getContext();
        days = new ArrayList<>();
        lines = new ArrayList<>();
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_01));
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_02));
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_03));
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_04));
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_05));
        lines.add((LinearLayout) root.findViewById(R.id.mLayoutLine_06));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 means the view is not a registered cell; otherwise it indexes
                // days directly, so setMonth must already have filled it.
                int i = cells.indexOf(v);
                if (i != -1) {
                    CalendarDay calendarDay = days.get(i);
                    selectedYear = calendarDay.getYear();
                    selectedMonth = calendarDay.getMonth();
                    selectedDay = calendarDay.getDay();
                    refresh();
                    if (listener != null) {
                        // Selection is stored and redrawn before the listener is told, so the
                        // listener sees the updated view; the time is the start of the day in
                        // the default zone.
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
            for (int i = 0; i < count; i++) {
                // 事件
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
     * 构建月日历项列表（共42项）
     *
     * @param monthDateTime 月日期
     */
    public final List<CalendarDay> buildMonthDays(DateTime monthDateTime) {
        List<CalendarDay> result = new ArrayList<>();
        /* 构建本月第一天所在的星期前空余的日历项 */
        int pre_across_num = monthDateTime.withDayOfMonth(1).getDayOfWeek() % 7;
        CalendarDay calendarDay;
        if (pre_across_num > 0) {
            // minusMonths handles the year boundary, so January pads with December of the previous
            // year.
            DateTime preMonthDateTime = monthDateTime.minusMonths(1);
            int year = preMonthDateTime.getYear();
            int month = preMonthDateTime.getMonthOfYear();
            int preMonthDayCount = preMonthDateTime.dayOfMonth().getMaximumValue();
            int i = pre_across_num;
            while (i > 0) {
                // Counts up to the previous month's last day; with a 30-day previous month and 3
                // leading cells, i runs 3, 2, 1 and gives days 28, 29, 30.
                int day = preMonthDayCount + 1 - i;
                calendarDay = new CalendarDay(year, month, day, false);
                result.add(calendarDay);
                i--;
            }
        }
        /* 构建本月日期 */
        int year = monthDateTime.getYear();
        int month = monthDateTime.getMonthOfYear();
        // The maximum day-of-month is the month's length, for example 29 for a leap-year February.
        int currentMonthDayCount = monthDateTime.dayOfMonth().getMaximumValue();
        for (int day = 1; day <= currentMonthDayCount; day++) {
            calendarDay = new CalendarDay(year, month, day, true);
            result.add(calendarDay);
        }
        /* 构建本月最后一天之后空余的日历项（补足42项） */
        int next_across_num = 42 - result.size();
        if (next_across_num > 0) {
            DateTime nextMonthDateTime = monthDateTime.plusMonths(1);
            year = nextMonthDateTime.getYear();
            month = nextMonthDateTime.getMonthOfYear();
            for (int day = 1; day <= next_across_num; day++) {
                calendarDay = new CalendarDay(year, month, day, false);
                result.add(calendarDay);
            }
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
        // Builds a zero-padded yyyyMMdd key: month 3, day 5 becomes the year followed by 0305. The
        // lookup uses String equality, so marked entries must use this exact form.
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
        // Packs each date into a yyyymmdd integer, which orders like the dates because month and
        // day stay below 100: month 3 day 5 gives ...0305, below month 4 day 1 at ...0401. Today
        // itself is not before today.
        if (((calendarDay.getYear() * 10000) + (calendarDay.getMonth() * 100) + calendarDay.getDay())
                < ((todayYear * 10000) + (todayMonth * 100) + todayDay)) {
            return true;
        }
        return false;
    }

    /**
     * 刷新整个月视图
     */
    public void refresh() {
        // Needs days to hold 42 entries and at least 42 registered cells, so call it only after
        // setMonth.
        for (int i = 0; i < 42; i++) {
            CalendarDay calendarDay = days.get(i);

            LinearLayout cell = cells.get(i);
            ColorView dayCircle = dayCircles.get(i);
            ColorTextView dayLabel = dayLabels.get(i);
            ColorView dayMark = dayMarks.get(i);

            cell.setVisibility(View.VISIBLE);
            // 日期
            dayLabel.setText(calendarDay.getDay() + "");

            // Selection wins over today: the selected day gets a full circle and its own label
            // colour, today otherwise gets a faint 0.1-alpha circle, other days get none, and
            // padded days use a separate label colour resource.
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

                ViewStyler.setTextColor(dayLabel, ContextCompat.getColor(
                        context, calendarDay.isCurrentMonth() ? R.color.v4_sup_373d49 : R.color.v4_sup_d4d4d4), true);
            }
            // 判断是否将含有标记的日期显示出来
            if (isMarked(calendarDay)) {
                dayMark.setVisibility(View.VISIBLE);

                // Marked days before today use one colour resource; today and later days use the
                // theme colour.
                int colorRes = isBeforeToday(calendarDay) ? R.color.v4_sup_25c97c : R.color.v4_theme;
                ViewStyler.setBackgroundColor(dayMark, ContextCompat.getColor(context, colorRes), true);
            } else {
                dayMark.setVisibility(View.INVISIBLE);
            }
        }
        /* 设置最后一组日历的显隐 */
        lines.get(5).setVisibility(days.get(35).isCurrentMonth() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置当前选择的日期
     * @param dateTime 选择的日期
     */
    public void setSelectedDate(DateTime dateTime) {
        // Only stores the date; nothing redraws until the next setMonth, refresh or click.
        selectedYear = dateTime.getYear();
        selectedMonth = dateTime.getMonthOfYear();
        selectedDay = dateTime.getDayOfMonth();
    }

    /**
     * 初始化月日历视图
     *
     * @param markedDates 带有标记的日期集合，格式为yyyyMMdd
     * @param listener    日期选择监听器
     */
    public void setup(List<String> markedDates, OnDateSelectListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        // Today is read in the default time zone at this moment and then kept.
        DateTime currentDateTime = new DateTime();
        todayYear = currentDateTime.getYear();
        todayMonth = currentDateTime.getMonthOfYear();
        todayDay = currentDateTime.getDayOfMonth();
    }

    /**
     * 设置月日历项
     *
     * @param monthDateTime 月日期
     */
    public void setMonth(DateTime monthDateTime) {
        // Rebuilds the shared list in place and redraws at once, so setup must already have
        // provided markedDates.
        days.clear();
        days.addAll(buildMonthDays(monthDateTime));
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
