/*
 * Builds a scrolling row of tab items with an underline indicator and keeps it in step with an
 * optional ViewPager. Each item is a padded RelativeLayout that holds a LinearLayout of one or two
 * TextViews and a hidden bar aligned under that text. Clicks and pager page changes both lead to
 * selectView, which recolours every item, shows only the chosen bar, scrolls the chosen item to
 * the centre, moves the pager and, if asked, tells the listener. itemLayout, the colours, the text
 * sizes, selectedIndex and onItemClickListener come from PickerCallbacks and are shared by all
 * these methods.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtils;
import app.ui.widget.PickerCallbacks;

import java.util.Iterator;
import java.util.List;

public class V4_HorizontalPickerView_First extends PickerCallbacks {

    /**
     * Height of the indicator bar in pixels.
     */
    public int indicatorHeight;
    public int itemPadding;
    public View.OnClickListener itemClickListener;
    /**
     * Set by setItems; when it is not null, selectView moves it to the selected index.
     */
    public ViewPager pager;

    public V4_HorizontalPickerView_First(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Entry point for clicks; the item click listener calls it with notify true, so user taps
     * reach the listener.
     */
    public static void handleItemClick(V4_HorizontalPickerView_First picker, View view, boolean notify) {
        picker.selectView(view, notify);
    }

    public static ViewPager getPager(V4_HorizontalPickerView_First picker) {
        return picker.pager;
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // dipToPx turns the dp sizes into pixels for this screen: a 2dp bar, 15dp of padding on
        // each side of an item, and a 40dp row.
        indicatorHeight = CommonUtils.dipToPx(getContext(), 2);
        itemPadding = CommonUtils.dipToPx(getContext(), 15);
        itemLayout = new LinearLayout(this.getContext());
        itemLayout.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(getContext(), 40)));
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(itemLayout);
        this.setHorizontalScrollBarEnabled(false);

        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleItemClick(V4_HorizontalPickerView_First.this, view, true);
            }
        };

        // In the layout editor preview, sample labels are shown with the first one selected.
        if (this.isInEditMode()) {
            String[] test = {"选中", "下面", "会有", "指示器"};
            for (String s : test) {
                addItem(s);
            }
            selectItem(0, false);
        }
    }

    /**
     * Needs at least one string: item[0] is the main label, a non-empty item[1] adds a smaller
     * sub-label beside it, and any further values are ignored.
     */
    public void addItem(String... item) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout container = new RelativeLayout(this.getContext());
        container.setOnClickListener(itemClickListener);
        container.setPadding(itemPadding, 0, itemPadding, 0);
        container.setLayoutParams(layoutParams);

        LinearLayout innerContainer = new LinearLayout(this.getContext());
        innerContainer.setOrientation(LinearLayout.HORIZONTAL);
        innerContainer.setLayoutParams(layoutParams);
        // The generated id lets the bar's align rules below refer to this container, so the bar
        // spans the text width and not the padded item.
        innerContainer.setId(View.generateViewId());

        TextView tv = new TextView(this.getContext());
        tv.setText(item[0]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(normalColor);
        innerContainer.addView(tv, layoutParams);

        if (item.length > 1 && !TextUtils.isEmpty(item[1])) {
            tv = new TextView(this.getContext());
            tv.setText(item[1]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
            tv.setTextColor(normalColor);
            innerContainer.addView(tv);
        }
        container.addView(innerContainer);

        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, indicatorHeight);
        rlParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlParam.addRule(RelativeLayout.ALIGN_LEFT, innerContainer.getId());
        rlParam.addRule(RelativeLayout.ALIGN_RIGHT, innerContainer.getId());

        // The bar has to be the container's second child, because selectView reads it with
        // getChildAt(1).
        View view = new View(this.getContext());
        view.setLayoutParams(rlParam);
        view.setBackgroundColor(selectedColor);
        view.setVisibility(View.GONE);
        container.addView(view);

        itemLayout.addView(container);
    }

    /**
     * Indexes outside 0 to child count minus one, such as 0 on an empty row, are ignored.
     */
    public void selectItem(int index, boolean notify) {
        if (index >= 0 && index < itemLayout.getChildCount()) {
            // Set at once for callers, then set again by the posted work in selectView.
            selectedIndex = index;
            View selectView = itemLayout.getChildAt(index);
            selectView(selectView, notify);
        }
    }

    public final void selectView(final View selectView, final boolean notify) {

        // Returns early for a view already marked selected.
        if (selectView.isSelected()) {
            return;
        }

        // post defers the recolouring to a later turn of the UI thread, so child positions are
        // read then and not at call time.
        this.post(new Runnable() {
            @Override
            public void run() {
                int left = 0;
                // Stays -1 if selectView is not one of the items, and that -1 is then passed on to
                // the pager and the listener.
                selectedIndex = -1;

                for (int i = 0; i < itemLayout.getChildCount(); i++) {
                    // These casts require itemLayout to hold only items built by addItem.
                    RelativeLayout child = (RelativeLayout) itemLayout.getChildAt(i);
                    LinearLayout innerContainer = (LinearLayout) child.getChildAt(0);

                    if (child != selectView) {
                        ((TextView) innerContainer.getChildAt(0)).setTextColor(normalColor);

                        if (innerContainer.getChildCount() > 1) {
                            ((TextView) innerContainer.getChildAt(1)).setTextColor(normalColor);
                        }
                        child.getChildAt(1).setVisibility(View.GONE);
                    } else {
                        selectedIndex = i;
                        ((TextView) innerContainer.getChildAt(0)).setTextColor(selectedColor);

                        if (innerContainer.getChildCount() > 1) {
                            ((TextView) innerContainer.getChildAt(1)).setTextColor(selectedColor);
                        }
                        child.getChildAt(1).setVisibility(View.VISIBLE);

                        // Centre x of the chosen item within the row.
                        left = child.getLeft() + child.getWidth() / 2;
                    }
                }
                // Scrolls so the chosen centre sits in the middle of the view: an item at 300 px
                // that is 100 px wide has its centre at 350, and in a 400 px picker that scrolls
                // to 150.
                V4_HorizontalPickerView_First.this.smoothScrollTo(left - V4_HorizontalPickerView_First.this.getMeasuredWidth() / 2, 0);

                if (getPager(V4_HorizontalPickerView_First.this) != null) {
                    getPager(V4_HorizontalPickerView_First.this).setCurrentItem(selectedIndex);
                }
                // Setup calls from setItems and from the preview pass notify false, so only clicks
                // and page changes reach the listener.
                if (notify && onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedIndex);
                }
            }
        });
    }

    public void setItems(List<String> items, ViewPager pager, OnItemClickListener listener) {
        // Null or empty input returns without touching the current items, pager or listener.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Old items are removed first, so each call replaces the whole row.
        itemLayout.removeAllViews();
        Iterator<String> iterator = items.iterator();
        while (iterator.hasNext()) {
            // Each entry becomes a single-label item; setItems never adds sub-labels.
            addItem(iterator.next());
        }

        onItemClickListener = listener;

        this.pager = pager;
        if (this.pager != null) {
            // When the pager selects a page, the matching tab is selected and the listener is
            // notified.
            this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    selectItem(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }

        // Starts on the first item without notifying the listener.
        selectItem(0, false);
    }
}
