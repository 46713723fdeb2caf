/*
 * Shows a swipeable set of guide images whose URLs come from the intent extra "list", with one
 * gray indicator dot per image and a red dot that slides along with the swipe. setupPages builds
 * the image views and dots and, once layout is done, measures the gap between dots; the pager
 * adapter and the page listener then use those views and that gap. The start button is shown on
 * the last page. Tapping it, or pressing back, opens HomeActivity when the "homePage" extra is
 * true and otherwise the login screen, then finishes.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import app.base.BaseActivity;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：引导页Activity
 */

public class GuidePageActivity extends BaseActivity {

    @BindView(id = R.id.vp_guidepage)
    public ViewPager       viewPager;
    @BindView(id = R.id.btstart)
    public ColorTextView   startButton;
    @BindView(id = R.id.viewpointred)
    public ColorView       redPoint;
    @BindView(id = R.id.llshapegray)
    public LinearLayout    indicatorLayout;

    /**
     * Built once in setupPages, one per picture, and reused by the adapter instead of being
     * recreated on each page.
     */
    public ArrayList<ImageView> imageViews;
    /**
     * Indicator dot size in pixels, 6dp converted for the device density.
     */
    public int dotWidth;

    public List<String> pictures;
    /**
     * Holds the last gray dot created; its measured size is copied onto the red dot.
     */
    public View         dotView;
    public boolean      homePage = false;// 为true表示点击按钮后进入首页

    /**
     * Pixel distance between the left edges of two neighbouring dots, which is the red dot's
     * travel per page.
     */
    public int offset;

    @Override
    public void initContentView() {
        setContentView(R.layout.guide_page_activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initData() {
        super.initData();
        dotWidth = CommonUtils.dp2px(this, 6.0F);
        // A missing extra becomes an empty list, which the layout listener later turns into a
        // redirect to login.
        pictures = (List<String>) getIntent().getSerializableExtra("list");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        homePage = getIntent().getBooleanExtra("homePage", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        ViewStyler.styleTextView(startButton, ThemeUtils.getAccentColor(), true);
        ViewStyler.styleView(redPoint, ThemeUtils.getAccentColor(), true);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homePage) {
                    startActivity(
                            new Intent(activityContext, HomeActivity.class));
                } else {
                    LoginActivity.start(activityContext, false);
                }
                finish();
            }
        });

        // setupPages must run before the adapter is set, because instantiateItem reads the
        // imageViews it builds.
        setupPages();
        // 数据适配器
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());
    }

    public void setupPages() {
        imageViews = new ArrayList<>();
        // 初始化要展示的ImageView
        for (int i = 0; i < pictures.size(); i++) {
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackgroundColor(getResources().getColor(R.color.v4_sup_ffffff));
            ImageLoader.displayFadedWithDuration(imageView, pictures.get(i),
                    R.drawable.none, R.drawable.pic_load_failed, 0.0F);
            imageViews.add(imageView);
        }

        // 初始化灰色点
        for (int i = 0; i < pictures.size(); i++) {
            dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.shape_guide_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotWidth);
            // Only dots after the first get a 6dp left margin, so the row has no leading gap.
            if (i > 0) {
                // 设置点与点之间的距离
                params.leftMargin = CommonUtils.dp2px(this, 6.0F);
            }
            dotView.setLayoutParams(params);
            indicatorLayout.addView(dotView);
        }

        // The dot positions are only known after layout, so offset is measured in a global layout
        // callback.
        indicatorLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // With no pictures there is nothing to show, so the user goes straight to
                        // login.
                        if (pictures.size() <= 0) {
                            LoginActivity.start(activityContext, false);
                            finish();
                            return;
                        }

                        // With a single page there is no later page to select, so the start button
                        // is revealed here.
                        if (pictures.size() == 1) {
                            startButton.setVisibility(View.VISIBLE);
                        } else {
                            indicatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);//只调用一次
                            // With 6dp dots and a 6dp margin, offset is 12dp, for example 24px at
                            // density 2.
                            offset = indicatorLayout.getChildAt(1).getLeft()
                                    - indicatorLayout.getChildAt(0).getLeft();
                        }
                    }
                });
    }

    /**
     * 数据适配器
     */
    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the ImageView stays in imageViews and is added again when
            // the page returns.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }
    }

    /**
     * viewPager改变事件
     */
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        // 滑动时调用，position为原来当前页，positionOffset页面偏移比例
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The red dot sits position whole steps along plus the scrolled fraction of one step:
            // with offset 24, position 1 and positionOffset 0.5, leftMargin is 24 + 12 = 36.
            int leftMargin = (int) (offset * positionOffset) + position * offset;
            // The cast requires the red dot's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPoint
                    .getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.width = dotView.getMeasuredWidth();
            layoutParams.height = dotView.getMeasuredHeight();
            redPoint.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(int position) {

            // INVISIBLE keeps the button's space in the layout on every page except the last.
            if (position == pictures.size() - 1) {
                startButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press leads to the same destination as the start button.
        if (homePage) {
            startActivity(
                    new Intent(activityContext, HomeActivity.class));
        } else {
            LoginActivity.start(activityContext, false);
        }
        finish();
    }
}
