/*
 * Shows one or more images, local or remote, in a swipeable pager with a page counter, and can
 * save the current remote image to the DCIM directory. Every static starter ends in
 * startViewerInternal, which puts the path list, start position and download flag into the intent.
 * initListener reads these back, builds ImagePagerAdapter with one zoomable view per path, and
 * keeps the counter and save button in step with the selected page. Tapping an image or receiving
 * a Marker event on the event bus closes the viewer, and onDestroy cancels any running download.
 */
package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.api.request.ApiRequests;
import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.StoragePaths;
import app.http.DownloadWorker;
import app.http.ResponseCallback;
import exam.time.Marker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <PRE>
 * 图片查看视图
 * 支持远程地址
 * </PRE>
 */
public class PictureViewerActivity extends BaseActivity {

    //-----------------------静态数据--------------------------

    /**
     * 启动器
     *
     * @param activity
     * @param remoteUrl 远程地址
     */
    public static void startViewer(Context activity, String remoteUrl) {
        // Remote starter: the single path is always marked downloadable.
        startSingleViewer(activity, remoteUrl, true);
    }

    /**
     * <PRE>
     * 启动器
     *
     * 启动单个文件查看视图
     * </PRE>
     *
     * @param activity
     * @param filePath
     */
    public static void startSingleViewer(Context activity, String filePath, boolean downloadable) {
        List<String> list = new ArrayList<String>();
        list.add(filePath);
        startViewerInternal(activity, list, 0, downloadable);
    }

    /**
     * 启动器
     *
     * @param activity
     * @param position
     * @param files
     */
    public static void startViewerAt(Context activity, List<String> files, int position) {
        // Multi-image starter. Downloads are always allowed, though updateDownloadVisibility still
        // hides the button for non-http paths.
        startViewerInternal(activity, files, position, true);
    }

    /**
     * 内部启动器
     *
     * @param activity
     * @param position
     * @param files
     */
    public static void startViewerInternal(Context activity, List<String> files, int position, boolean downloadable) {
        Intent intent = new Intent(activity, PictureViewerActivity.class);
        // position is the page to open first.
        intent.putStringArrayListExtra("urlList", (ArrayList<String>)files);
        intent.putExtra("position", position);
        intent.putExtra("downloadable", downloadable);
        activity.startActivity(intent);
    }

    //-----------------------控件变量----------------------------
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mTvPage)
    public TextView pageText;
    @BindView(id = R.id.mIvDownload)
    public ImageView downloadButton;

    //-------------------------自定义变量------------
    public boolean downloadable;
    public List<String> urlList;
    public DownloadWorker downloadTask;

    //--------------------------系统方法------------------

    @Override
    public void initContentView() {
        setContentView(R.layout.picture_viewer_activity);
    }

    @Override
    public void onClick(View view) {
        // The download button is the only view this class registers with this listener, so any
        // click here saves the current page.
        super.onClick(view);

        // 保存图片
        downloadCurrentImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadTask != null) {
            // Cancels an in-flight save so its callbacks don't run after the page is gone.
            downloadTask.cancel();
        }
    }

    /**
     * Delivered through the event bus registered in initListener. Any Marker event closes the
     * viewer.
     */
    public void onEventMainThread(Marker obj) {
        finish();
    }

    //-----------------------关键方法-----------------------

    /**
     * 保存当前图片
     */
    public final void downloadCurrentImage() {

        if (urlList == null) {
            return;
        }

        // 当前选中的项目
        String currentUrl = urlList.get(viewPager.getCurrentItem());
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }

        // 下载图片
        final File file = new File(StoragePaths.getDcimDir(this), System.currentTimeMillis() + ".jpg");
        downloadTask = ApiRequests.fetchFileInfo(file.getPath(), currentUrl, new ResponseCallback() {
            @Override
            public void onFailure(int errno, String strMsg) {
                super.onFailure(errno, strMsg);
                showToast(getString(R.string.picture_viewer_activity_004, strMsg));
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] responseBody) {
                super.onSuccess(headers, responseBody);
                showToast(getString(R.string.picture_viewer_activity_002, file.getPath()));

                // 刷新媒体
                CommonUtils.scanMediaFile(activity, file);
            }
        });
        // Shown as soon as the request starts. The success or failure toast follows later from the
        // callback.
        showToast(getString(R.string.picture_viewer_activity_003));
    }

    //---------------------父类重载---------------------
    @Override
    public void initListener() {

        // Registered before the null check, so the Marker handler is already active even when the
        // page closes straight away.
        registerEventBus();

        urlList = getIntent().getStringArrayListExtra("urlList");
        if (urlList == null) {
            showToast(getString(R.string.picture_viewer_activity_001));
            finish();
            return;
        }

        // 是否允许下载
        downloadable = getIntent().getBooleanExtra("downloadable", true);

        // 下载事件
        downloadButton.setOnClickListener(this);

        // 当前页码
        int position = getIntent().getIntExtra("position", 0);

        // 创建适配器
        viewPager.setAdapter(new ImagePagerAdapter(urlList));
        viewPager.setCurrentItem(position);
        // The counter is 1-based: opening at position 2 of 5 paths shows "3/5". It is hidden when
        // there is only one path.
        pageText.setText((position + 1) + "/" + urlList.size());
        pageText.setVisibility(urlList.size() <= 1 ? View.GONE : View.VISIBLE);
        updateDownloadVisibility();

        // 页码设置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 页码更新
                pageText.setText((position + 1) + "/" + urlList.size());

                // 下载图标
                updateDownloadVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 更新下载保存图片按钮显示
     */
    public final void updateDownloadVisibility() {
        String currentUrl = urlList.get(viewPager.getCurrentItem());
        // The button shows only when downloads are allowed and the current path starts with
        // "http", so local file paths never offer it.
        downloadButton.setVisibility(downloadable && !TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("http")
                ? View.VISIBLE : View.GONE);
    }

    //--------------------------自定义类---------------
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Every view is built when the adapter is created, one per path, and each image load
         * starts then rather than when its page is shown.
         */
        public List<ImageView> images = new ArrayList<>();

        public ImagePagerAdapter(List<String> urls) {
            addImages(urls);
        }

        /**
         * 添加图片
         *
         * @param urlList 图片地址集合
         */
        public final void addImages(List<String> urlList) {

            if (urlList == null) {
                return;
            }

            // Builds one zoomable PhotoView per path and starts each image load at once. The list
            // order matches the page order.
            for (String url : urlList) {
                PhotoView imageView = new PhotoView(activityContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.enable();
                ImageLoader.displayDefault(imageView, url);
                images.add(imageView);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // 点击事件
            ImageView image = images.get(position);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so a data refresh rebuilds all pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so identity is the match test.
            return view == object;
        }
    }

}
