/*
 * Shows a week strip that pages without end while holding only three pages, previous, current and
 * next week, each driven by a WeekView. Swiping to a side page moves currentDateTime by one week,
 * snaps the pager back to the middle page and reloads all three weeks around it, then tells the
 * listener. setupDates or setDate must run before the first swipe, since currentDateTime starts
 * null.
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

import ui.calendar.WeekView;
import app.ui.listener.PageSelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * 日历View(周)
 */
public class CalendarWeekView extends LinearLayout {

    public ViewPager  viewPager;
    public List<View> views;
    /**
     * Date of the middle week; setWeekAndRefresh assigns it again when its posted task runs.
     */
    public DateTime   currentDateTime;
    public WeekView   prevWeek;
    public WeekView   currentWeek;
    public WeekView   nextWeek;

    public OnWeekDateListener selectListener;

    public CalendarWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public final void initViews() {
        // In the layout editor this returns at once, so every field stays null there.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        viewPager = (ViewPager) inflater.inflate(R.layout.calendar_week_view, this).findViewById(R.id.mViewPager);
        View           prevWeekView    = inflater.inflate(R.layout.calendar_week_view_item, null);
        View           currentWeekView = inflater.inflate(R.layout.calendar_week_view_item, null);
        View           nextWeekView    = inflater.inflate(R.layout.calendar_week_view_item, null);
        views = new ArrayList<>();
        views.add(prevWeekView);
        views.add(currentWeekView);
        views.add(nextWeekView);

        prevWeek = new WeekView(prevWeekView);
        currentWeek = new WeekView(currentWeekView);
        nextWeek = new WeekView(nextWeekView);

        // Fixed three-page adapter: the view is its own page key, so isViewFromObject tests
        // identity and destroyItem only detaches the view for later reuse.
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

        // 翻到两侧页面后切换周并回到中间页
        viewPager.addOnPageChangeListener(new PageSelectionListener() {
            @Override
            public void notifyPageChanged(int i, boolean b) {
                // Only pages 0 and 2 move the week; the snap back to page 1 changes nothing here,
                // so it cannot move the week again.
                if (b) {
                    if (i == 0) {
                        // Weeks shift by seven days with the weekday kept, so a Wednesday moves to
                        // the Wednesday before.
                        currentDateTime = currentDateTime.minusWeeks(1);
                        recenter();
                    } else if (i == 2) {
                        currentDateTime = currentDateTime.plusWeeks(1);
                        recenter();
                    }
                }
            }
        });

        // Start in the middle so a swipe either way is possible at once.
        viewPager.setCurrentItem(1, false);
    }

    public DateTime getCurrentDateTime() {
        return currentDateTime;
    }

    /**
     * Unlike a swipe, this does not notify the listener; it marks the date on all three pages and
     * reloads the weeks.
     */
    public void setDate(DateTime dateTime) {
        this.currentDateTime = dateTime;
        prevWeek.setSelectedDate(dateTime);
        currentWeek.setSelectedDate(currentDateTime);
        nextWeek.setSelectedDate(currentDateTime);

        setWeekAndRefresh(currentDateTime);
    }

    /**
     * The update is posted to the UI thread's queue, so the pages keep their old weeks until it
     * runs.
     */
    public void setWeekAndRefresh(final DateTime dateTime) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                currentDateTime = dateTime;
                prevWeek.setWeek(dateTime.minusWeeks(1));
                currentWeek.setWeek(dateTime);
                nextWeek.setWeek(dateTime.plusWeeks(1));
            }
        });
    }

    public void refreshPages() {
        prevWeek.refresh();
        currentWeek.refresh();
        nextWeek.refresh();
    }

    public void setupDates(DateTime dateTime, List<String> dateStrings, OnWeekDateListener listener) {
        this.selectListener = listener;

        // One listener for all three pages keeps the selected mark the same on each, so it
        // survives paging, then forwards the tap.
        WeekView.OnDateSelectListener onDateSelectListener = new WeekView.OnDateSelectListener() {
            @Override
            public void onDateSelected(DateTime dateTime) {
                prevWeek.setSelectedDate(dateTime);
                currentWeek.setSelectedDate(dateTime);
                nextWeek.setSelectedDate(dateTime);

                refreshPages();

                if (selectListener != null) {
                    selectListener.onDateSelected(dateTime);
                }
            }
        };

        prevWeek.setup(dateStrings, onDateSelectListener);
        currentWeek.setup(dateStrings, onDateSelectListener);
        nextWeek.setup(dateStrings, onDateSelectListener);

        prevWeek.setSelectedDate(dateTime);
        currentWeek.setSelectedDate(dateTime);
        nextWeek.setSelectedDate(dateTime);
        currentDateTime = dateTime;

        setWeekAndRefresh(dateTime);
    }

    /**
     * Snaps back to page 1 and reloads the weeks; the listener gets the Saturday of the new
     * Monday-based ISO week, so a current Wednesday is reported as the Saturday three days later.
     */
    public final void recenter() {
        viewPager.setCurrentItem(1, false);
        setWeekAndRefresh(currentDateTime);

        if (selectListener != null) {
            selectListener.onWeekChanged(currentDateTime.withDayOfWeek(DateTimeConstants.SATURDAY));
        }
    }

    public interface OnWeekDateListener {
        void onDateSelected(DateTime dateTime);

        void onWeekChanged(DateTime dateTime);
    }
}
