/*
 * Pages through full-size images whose URLs arrive in the intent, and lets the user delete the
 * current one. initListener reads the extras, builds one zoomable page view per URL into
 * pageViews, and hands that list to ImagePagerAdapter, opening at the given position. Deleting
 * removes the current entry from pageViews and urlList at the same index, which keeps both lists
 * aligned. Leaving through the header or back button posts the remaining URLs with fromTag as a
 * PathGroup event before finishing.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.dialog.ConfirmDialog;
import app.ui.widget.HeaderActions;
import app.media.model.PathGroup;
import app.util.EventPoster;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示大图片
 */
public class ShowImageActivity extends BaseActivity {
    @BindView(id = R.id.normal_head)
    V4_HeaderViewDark header;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    /**
     * urlList and pageViews stay index-aligned: entry i of pageViews shows entry i of urlList.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<View> pageViews = new ArrayList<>();
    private String fromTag;
    private int position;


    @Override
    public void initContentView() {
        setContentView(R.layout.act_show_image);
    }

    /**
     * strings is cast to ArrayList, so callers must pass an ArrayList; any other List type throws
     * ClassCastException. id is the page to open first.
     */
    public static void launch(Context context, int id, List<String> strings, String from) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("position", id);
        intent.putStringArrayListExtra("urlList", (ArrayList<String>) strings);
        intent.putExtra("fromTag", from);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Replaces the empty default list, so the intent must carry the urlList extra put by
        // launch.
        urlList = getIntent().getExtras().getStringArrayList("urlList");
        position = getIntent().getIntExtra("position", 0);
        fromTag = getIntent().getStringExtra("fromTag");

        // Empty title; the right-hand text action asks for confirmation before deleting.
        header.initWithRightText("", getString(R.string.show_image_activity_001), new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                sendResultAndFinish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                promptDelete();
            }

        });

        RelativeLayout row;
        PhotoView image;
        for (int i = 0; i < urlList.size(); i++) {
            // Inflated without a parent; the pager attaches it later in instantiateItem.
            row = (RelativeLayout) LayoutInflater.from(activityContext).inflate(R.layout.layout_big_image, null);
            image = row.findViewById(R.id.show_big_image);
            // Turns on PhotoView zooming for this page.
            image.enable();
            ImageLoader.displayWithLoading(image, urlList.get(i));
            pageViews.add(row);
        }

        viewPager = (ViewPager) findViewById(R.id.image_pager);
        pagerAdapter = new ImagePagerAdapter();
        pagerAdapter.setViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // false jumps straight to the starting page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 确定删除图片提示框
     */
    private void promptDelete() {
        new ConfirmDialog(activityContext, getString(R.string.show_image_activity_002), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                removeCurrentImage();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void removeCurrentImage() {
        // One index serves both lists, so the URL removed is always the one for the page removed.
        int currentIndex = viewPager.getCurrentItem();
        pageViews.remove(currentIndex);
        urlList.remove(currentIndex);

        // Deleting the last image posts the now empty list and finishes.
        if (pageViews.size() == 0) {
            sendResultAndFinish();
        }
        pagerAdapter.setViews(pageViews);
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild its pages,
        // so later images shift down one place.
        pagerAdapter.notifyDataSetChanged();
    }

    public void sendResultAndFinish() {
        // Posts the list as it stands after any deletions, tagged with the caller-supplied
        // fromTag.
        EventPoster.postGameEvent(new PathGroup(fromTag, urlList));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendResultAndFinish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<View> views = new ArrayList<View>();

        /**
         * Keeps a reference to the activity's list rather than a copy, so removals made there show
         * after notifyDataSetChanged.
         */
        public void setViews(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The View itself serves as the page key; isViewFromObject matches it by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
