/*
 * A fixed, non-scrolling tab bar in which the tabs share the width between two spacers, and the
 * selected tab gets the selected text colour and a visible indicator. populateTabs builds the
 * views, hooks up an optional ViewPager and selects the starting tab; the list and array entry
 * points, setTabs and setTabArray all end there. selectTab is the one place where selection state,
 * the pager page and listener notification change together, and both pager page changes and clicks
 * reach it.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab
 */
public class V4_TabSelectorView_Second extends LinearLayout implements View.OnClickListener {

    /**
     * Read from colour resources in init.
     */
    public int unselectedColor, selectedColor;

    public int checkedIndex = -1;

    public ViewPager viewPager;

    public OnTabChangeListener listener;

    public LayoutInflater inflater;

    public List<View> tabViews, indicatorViews, redPointViews;

    public List<TextView> tabTextViews;

    public V4_TabSelectorView_Second(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        inflater = LayoutInflater.from(getContext());

        unselectedColor = ContextCompat.getColor(getContext(), R.color.v4_text_999999);

        selectedColor = ContextCompat.getColor(getContext(), R.color.v4_sup_373d49);

        if (isInEditMode()) {
            setTabArray(new String[]{"TAB1", "TAB2", "TAB3"}, null, null);
        }
    }

    /**
     * A null list is treated as empty, and its entries are copied into an array for populateTabs.
     */
    public void setTabListAt(List<String> tabs, ViewPager viewPager, int currentCheckIndex,  OnTabChangeListener listener) {
        int count;
        if (tabs != null) {
            count = tabs.size();
        } else {
            count = 0;
        }
        String[] arr = new String[count];
        for (int i = 0 ; i < count; i++) {
            arr[i] = tabs.get(i);
        }
        populateTabs(arr, viewPager, currentCheckIndex, listener);
    }

    public void setTabList(List<String> tabs, ViewPager viewPager, OnTabChangeListener listener) {
        int count;
        if (tabs != null) {
            count = tabs.size();
        } else {
            count = 0;
        }
        String[] arr = new String[count];
        for (int i = 0 ; i < count; i++) {
            arr[i] = tabs.get(i);
        }
        setTabArray(arr, viewPager, listener);
    }

    public void populateTabs(String[] tabs, ViewPager viewPager, int currentCheckIndex, OnTabChangeListener listener) {
        this.viewPager = viewPager;
        this.listener = listener;

        tabTextViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();
        redPointViews = new ArrayList<>();
        tabViews = new ArrayList<>();

        // The spacers have weight 1 and each tab has weight 2: with three tabs, the width left
        // after their wrap_content widths is split 1:2:2:2:1 across eight weight units.
        View spaceViewLeft = inflater.inflate(R.layout.v4_tabselectorview_second_space, null, false);
        spaceViewLeft.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        addView(spaceViewLeft);

        int tabLength = tabs.length;
        for (int i = 0; i < tabLength; i++) {
            View tabView = inflater.inflate(R.layout.v4_tabselectorview_second_item, null, false);
            tabView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 2.0f));
            tabView.setOnClickListener(this);

            TextView tvName = (TextView) tabView.findViewById(R.id.mTvName);
            tvName.setText(tabs[i]);

            tabTextViews.add(tvName);
            redPointViews.add(tabView.findViewById(R.id.mViewRedPoint));
            indicatorViews.add(tabView.findViewById(R.id.mViewIndicator));
            tabViews.add(tabView);

            addView(tabView);
        }

        View spaceViewRight = inflater.inflate(R.layout.v4_tabselectorview_second_space, null, false);
        spaceViewRight.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        addView(spaceViewRight);

        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // An empty list builds only the two spacers and selects nothing; otherwise the starting
        // tab is selected and the listener is notified.
        if (tabLength > 0) selectTab(currentCheckIndex, true);
    }

    public void setTabArray(String[] tabs, ViewPager viewPager, OnTabChangeListener listener) {
        // Always starts from the first tab.
        populateTabs(tabs, viewPager, 0, listener);
    }

    public void setRedPointVisible(int index, boolean show) {
        if (redPointViews == null) return;
        if (index < 0 || index > redPointViews.size() - 1) return;
        redPointViews.get(index).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void selectTab(int index, boolean notifyListeners) {
        int tabCounts = tabTextViews != null ? tabTextViews.size() : 0;
        // tabTextViews is null until populateTabs runs, which counts as zero tabs; any
        // out-of-range index and the current index are ignored.
        if (index < 0 || index >= tabCounts || index == checkedIndex) return;
        boolean singleTab = tabCounts == 1;
        for (int i = 0; i < tabCounts; i++) {
            tabTextViews.get(i).setTextColor(i == index ? selectedColor : unselectedColor);
            // With a single tab, the indicator stays hidden on that tab as well.
            indicatorViews.get(i).setVisibility((i != index || singleTab) ? View.GONE : View.VISIBLE);
        }
        // Set before setCurrentItem, so when the pager's onPageSelected calls back here with the
        // same index it returns at the same-index check, and the listener is told only once.
        checkedIndex = index;
        if (viewPager != null) viewPager.setCurrentItem(checkedIndex);
        if (notifyListeners) {
            if (listener != null) listener.onTabSelected(checkedIndex);
        }
    }

    /**
     * Alias of selectTab, just as setTabs below is an alias of setTabArray.
     */
    public void select(int index, boolean notifyListeners) {
        selectTab(index, notifyListeners);
    }

    public void setTabs(String[] tabs, ViewPager viewPager, OnTabChangeListener listener) {
        setTabArray(tabs, viewPager, listener);
    }

    public int getCurrentCheckIndex() {
        return checkedIndex;
    }

    public void setTabText(int tabIndex, String tabName) {
        // Ignored before the tabs are populated or when the index is past the end.
        if (tabTextViews != null && tabIndex < tabTextViews.size()) {
            tabTextViews.get(tabIndex).setText(tabName);
        }
    }

    @Override
    public void onClick(View v) {
        // A repeat click reports onTabReselected first; with a pager the change then arrives
        // through onPageSelected, otherwise selectTab is called directly and drops a repeated
        // index.
        int index = tabViews.indexOf(v);
        if (index == checkedIndex) {
            if (listener != null) listener.onTabReselected(index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else {
            selectTab(index, true);
        }
    }

    public interface OnTabChangeListener {

        void onTabSelected(int index);

        void onTabReselected(int index);

    }

    /**
     * 另一种叫法：再次点击已选中的标签时回调 onTabClick
     */
    public interface OnTabSelectListener extends OnTabChangeListener {

        /**
         * Forwards reselection to onTabClick, so an implementer may override either one; both do
         * nothing unless overridden.
         */
        default void onTabReselected(int index) {
            onTabClick(index);
        }

        default void onTabClick(int index) {
        }
    }

}
