/*
 * A horizontally scrolling tab strip built from a list of names, which can be kept in sync with a
 * ViewPager. setup inflates the strip's container and then posts the tab creation, so the strip's
 * own width is known by then. If the tabs together are narrower than the strip, they are widened
 * evenly to fill it; otherwise they keep their natural width and scroll. Selecting a tab dims the
 * other labels and scrolls the chosen tab to the centre. With a pager attached, a click goes
 * through the pager, whose page listener then calls selectTabAt, so both touch paths end in the
 * same selection code.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import java.util.ArrayList;
import java.util.List;

public class V4_TabSelectorView_First extends FrameLayout implements View.OnClickListener {

    /**
     * -1 means nothing is selected yet, which also lets the first selectTabAt(0, ...) pass the
     * same-index check.
     */
    public int checkedIndex = -1;

    public ViewPager viewPager;

    public OnTabChangeListener listener;

    public LayoutInflater inflater;

    public LinearLayout tabContainer;

    public List<View> tabViews, redPointViews;

    public List<TextView> tabTextViews;

    public HorizontalScrollView scrollView;

    public View leftShadowView;

    public View rightShadowView;

    public V4_TabSelectorView_First(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public int getCurrentCheckIndex() {
        return checkedIndex;
    }

    public final void init() {
        setHorizontalScrollBarEnabled(false);
        inflater = LayoutInflater.from(getContext());
        // In the layout editor, three placeholder tabs are shown with no pager or listener.
        if (isInEditMode()) {
            List<String> tabNames = new ArrayList<>();
            tabNames.add("TAB1");
            tabNames.add("TAB2");
            tabNames.add("TAB3");
            setup(tabNames, null, null);
        }
    }

    public void setup(final List<String> tabs, ViewPager viewPager, OnTabChangeListener listener) {
        // A null or empty list leaves the view unchanged.
        if (tabs == null || tabs.isEmpty()) return;
        View root = inflater.inflate(R.layout.v4_tabselectorview_first, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(root);
        scrollView = (HorizontalScrollView) root.findViewById(R.id.mHsvRoot);
        tabContainer = (LinearLayout) root.findViewById(R.id.mTabLayoutContainer);
        leftShadowView = root.findViewById(R.id.mTabViewLeft);
        rightShadowView = root.findViewById(R.id.mTabViewRight);
        this.viewPager = viewPager;
        this.listener = listener;

        tabViews = new ArrayList<>();
        redPointViews = new ArrayList<>();
        tabTextViews = new ArrayList<>();

        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectTabAt(position, true);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Posted so that getWidth() returns the laid-out width; until this runs the tab lists stay
        // empty, so calls to selectTabAt or setRedPointVisible made before then do nothing.
        post(new Runnable() {
            @Override
            public void run() {
                int layoutW = getWidth();
                int okTextW = 0;
                for (int i = 0; i < tabs.size(); i++) {
                    View tabView = inflater.inflate(R.layout.v4_tabselectorview_first_item, null, false);
                    tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    tabView.setOnClickListener(V4_TabSelectorView_First.this);

                    TextView tvName = (TextView) tabView.findViewById(R.id.mTvName);
                    tvName.setText(tabs.get(i));

                    tabTextViews.add(tvName);
                    redPointViews.add(tabView.findViewById(R.id.mViewRedPoint));
                    tabViews.add(tabView);

                    //计算文本的长度
                    tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    // An UNSPECIFIED spec gives each tab its natural width, and okTextW sums those
                    // widths.
                    okTextW += tabView.getMeasuredWidth();
                }

                //枚举出第一条和最后一条是否需要加上空白样式以保证适配
                int okSpaceW = 0;
                if (layoutW > okTextW) {
                    // The spare width is split into n + 1 gaps and then halved: a 1080 px strip
                    // with three tabs totalling 600 px gives 480 / 4 / 2 = 60, so each edge spacer
                    // gets 60 and each tab grows by 120, filling 600 + 360 + 120 = 1080; integer
                    // division can leave a few pixels over.
                    okSpaceW = ((layoutW - okTextW) / (tabs.size() + 1) / 2);
                }

                if (okSpaceW > 0) {
                    findViewById(R.id.mTabViewSpaceLeft).setLayoutParams(new LinearLayout.LayoutParams(okSpaceW, ViewGroup.LayoutParams.MATCH_PARENT));
                    findViewById(R.id.mTabViewSpaceRight).setLayoutParams(new LinearLayout.LayoutParams(okSpaceW, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                //适配长度
                for (int index = 0; index < tabViews.size(); index++) {
                    // Uses the width measured in the loop above, plus one spacer's width on each
                    // side.
                    int okItemW = tabViews.get(index).getMeasuredWidth() + okSpaceW * 2;
                    tabViews.get(index).setLayoutParams(new LinearLayout.LayoutParams(okItemW, ViewGroup.LayoutParams.MATCH_PARENT));

                    tabContainer.addView(tabViews.get(index));
                }

                // The initial selection does not notify the listener.
                selectTabAt(0, false);
            }
        });
    }

    public void setRedPointVisible(int index, boolean show) {
        if (redPointViews == null) return;
        if (index < 0 || index > redPointViews.size() - 1) return;
        redPointViews.get(index).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public final void selectTabAt(int index, boolean notifyListeners) {
        int tabCounts = tabTextViews.size();
        // Selecting the tab that is already checked is ignored, so the listener hears only real
        // changes.
        if (index < 0 || index >= tabCounts || index == checkedIndex) return;
        for (int i = 0; i < tabCounts; i++) {
            tabTextViews.get(i).setAlpha(i == index ? 1.0f : 0.5f);
        }
        checkedIndex = index;
        if (notifyListeners) {
            if (listener != null) listener.onTabSelected(index);
        }

        if (scrollView != null && tabContainer != null) {
            // Posted so the tab has been laid out first; checkedIndex is read when the runnable
            // runs, so the latest selection is the one scrolled to. It centres the tab: a tab at
            // left 500 with width 200 in a 1080 px strip targets 600 - 540 = 60.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    View v = tabContainer.getChildAt(checkedIndex);
                    int scrollToX = v.getLeft() + v.getWidth() / 2 - getWidth() / 2;
                    scrollView.smoothScrollTo(scrollToX, 0);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Reselection is reported before the pager or selectTabAt runs; without a pager,
        // selectTabAt then ignores the repeated index.
        int index = tabViews.indexOf(v);
        if (index == checkedIndex) {
            if (listener != null) listener.onTabReselected(index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else {
            selectTabAt(index, true);
        }
    }

    /**
     * Both drawables use the same colour at each end, so each side view gets a plain fill; the
     * method does nothing before setup has found the views.
     */
    public void setLeftAndRightShadow(int bgColor) {
        if (leftShadowView == null || rightShadowView == null) return;
        GradientDrawable leftDrawable = new GradientDrawable();
        leftDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        leftDrawable.setColors(new int[]{bgColor, bgColor});
        leftShadowView.setBackground(leftDrawable);

        GradientDrawable roundDrawable = new GradientDrawable();
        roundDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        roundDrawable.setColors(new int[]{bgColor, bgColor});
        rightShadowView.setBackground(roundDrawable);
    }

    public interface OnTabChangeListener {

        void onTabSelected(int index);

        void onTabReselected(int index);

    }
}
