/*
 * Shows a month calendar that pages without end while holding only three pages, previous, current
 * and next month, each driven by a MonthView. Swiping to a side page moves currentDateTime by one
 * month, snaps the pager back to the middle page and reloads all three months around it, then
 * tells the listener. setupDates or setDate must run before the first swipe, since currentDateTime
 * starts null.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;

import ui.calendar.MonthView;
import app.ui.listener.PageSelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 日历View(月)
 */
public class CalendarMonthView extends LinearLayout {

    public MonthView  prevMonth;
    public MonthView  currentMonth;
    public MonthView  nextMonth;
    /**
     * Month shown on the middle page; setMonthAndRefresh assigns it again when its posted task
     * runs, after any change made in between.
     */
    public DateTime   currentDateTime;
    public ViewPager  viewPager;
    public List<View> views;

    public OnMonthDateListener selectListener;

    public CalendarMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DateTime getCurrentDateTime() {
        return currentDateTime;
    }

    public final void initViews() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) inflater.inflate(R.layout.calendar_month_view, this).findViewById(R.id.mViewPager);
        View           prevMonthView    = inflater.inflate(R.layout.calendar_month_view_item, null);
        View           currentMonthView = inflater.inflate(R.layout.calendar_month_view_item, null);
        View           nextMonthView    = inflater.inflate(R.layout.calendar_month_view_item, null);
        views = new ArrayList<>();
        views.add(prevMonthView);
        views.add(currentMonthView);
        views.add(nextMonthView);

        prevMonth = new MonthView(prevMonthView);
        currentMonth = new MonthView(currentMonthView);
        nextMonth = new MonthView(nextMonthView);

        // The three page views are fixed and reused: each view is its own page key, hence the
        // identity test in isViewFromObject, and destroyItem only detaches it so it can be added
        // again.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }
        });

        // 翻到两侧页面后切换月份并回到中间页
        viewPager.addOnPageChangeListener(new PageSelectionListener() {
            @Override
            public void notifyPageChanged(int i, boolean b) {
                // Only side pages shift the month; selecting page 1, as recenter does, changes
                // nothing here, so snapping back cannot shift the month a second time.
                if (b) {
                    if (i == 0) {
                        // Joda clamps the day: from the 31st, minusMonths(1) lands on the last day
                        // of a shorter month, such as the 30th.
                        currentDateTime = currentDateTime.minusMonths(1);
                        recenter();
                    } else if (i == 2) {
                        currentDateTime = currentDateTime.plusMonths(1);
                        recenter();
                    }
                }
            }
        });

        viewPager.setCurrentItem(1, false);
    }

    /**
     * Snaps to page 1 without animation and reloads the months; the listener gets the first of the
     * month, so a current date on the 15th is reported as the 1st.
     */
    public final void recenter() {
        viewPager.setCurrentItem(1, false);
        setMonthAndRefresh(currentDateTime);

        if (selectListener != null) {
            selectListener.onMonthChanged(currentDateTime.withDayOfMonth(1));
        }
    }

    /**
     * Unlike a swipe, this does not notify the listener; the selected mark goes on all three pages
     * before the months reload.
     */
    public void setDate(DateTime dateTime) {
        this.currentDateTime = dateTime;

        prevMonth.setSelectedDate(dateTime);
        currentMonth.setSelectedDate(currentDateTime);
        nextMonth.setSelectedDate(currentDateTime);

        setMonthAndRefresh(currentDateTime);
    }

    /**
     * Posts the change to the UI thread's queue, so right after this call the pages still show
     * their old months; the date passed in then overwrites currentDateTime.
     */
    public void setMonthAndRefresh(final DateTime dateTime) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                currentDateTime = dateTime;
                prevMonth.setMonth(dateTime.minusMonths(1));
                currentMonth.setMonth(dateTime);
                nextMonth.setMonth(dateTime.plusMonths(1));
            }
        });
    }

    public void refreshPages() {
        prevMonth.refresh();
        currentMonth.refresh();
        nextMonth.refresh();
    }

    public void setupDates(DateTime dateTime, List<String> dateStrings, OnMonthDateListener listener) {
        this.selectListener = listener;

        // Shared by all three pages, so a tap on any of them marks the same date on every page and
        // the mark survives paging before the tap reaches selectListener.
        MonthView.OnDateSelectListener onDateSelectListener = new MonthView.OnDateSelectListener() {
            @Override
            public void onDateSelected(DateTime dateTime) {
                prevMonth.setSelectedDate(dateTime);
                currentMonth.setSelectedDate(dateTime);
                nextMonth.setSelectedDate(dateTime);

                refreshPages();

                if (selectListener != null) {
                    selectListener.onDateSelected(dateTime);
                }
            }
        };

        prevMonth.setup(dateStrings, onDateSelectListener);
        currentMonth.setup(dateStrings, onDateSelectListener);
        nextMonth.setup(dateStrings, onDateSelectListener);

        prevMonth.setSelectedDate(dateTime);
        currentMonth.setSelectedDate(dateTime);
        nextMonth.setSelectedDate(dateTime);
        currentDateTime = dateTime;

        setMonthAndRefresh(dateTime);
    }

    public interface OnMonthDateListener {

        void onDateSelected(DateTime dateTime);

        void onMonthChanged(DateTime dateTime);
    }
}
