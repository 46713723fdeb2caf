/*
 * Shows a numbered image series as a swipeable pager with a thumbnail strip and tracks reading for
 * a course. The image URLs are built from resUrl and the page count (resUrl/1.jpg … resUrl/N.jpg)
 * into imageUrls, which the pager adapter reads directly. Each page change updates the counter,
 * drives the CourseHeartbeat, saves a PPTRecord, and sets currentPage so the thumbnails highlight
 * and scroll to it. A thumbnail tap or a tap on the main image feeds back into the pager or
 * toggles the header and strip. The one-second read timer, CourseReadTimeUtils calls and the
 * meeting completion on exit follow the same rules as the HTML page.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.CenterLayoutManager;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.view.V4_SafeViewPager;

import app.common.UserPrefs;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import app.classes.resource.ClassEventRequester;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseReadTimeUtils;
import app.ui.widget.HeaderActions;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 图片显示页面
 *
 */

public class DisplayImageActivity extends BaseActivity {
    private String title;
    private String courseId;
    private String resUrl;
    /**
     * Rebuilt in place by loadImageUrls; the pager adapter reads it on every call.
     */
    private List<String>  imageUrls    = new ArrayList<String>();

    private int pageCount = 0;
    /**
     * Zero-based index of the selected page; the thumbnail adapter highlights it and onPause
     * reports it.
     */
    private int currentPage;

    /**
     * Page to open on, from the "currentItemNum" extra; applied by refreshPages only if it lies
     * inside the list.
     */
    private int initialItem = 0;

    @BindView(id = R.id.ll_header)
    private HeaderActions headerView;
    // 页码
    @BindView(id = R.id.tv_page_num)
    private TextView pageNumText;
    // 水印
    @BindView(id = R.id.mWatermarkView)
    private WatermarkView          watermarkView;

    // 翻页记录
    private PPTRecord        pptRecord;

    @BindView(id = R.id.mRecyclerView)
    private RecyclerView           thumbnailList;
    @BindView(id = R.id.vp_main)
    private V4_SafeViewPager       viewPager;
    private PagerAdapter pagerAdapter;
    private ThumbnailAdapter  thumbnailAdapter;

    // 学习心跳统计
    private CourseHeartbeat        courseTracker;

    // 课程阅读计时相关
    private long              readSeconds  = 0;

    /**
     * Non-null while the read timer runs; cleared on pause and destroy so the timer can be
     * restarted.
     */
    private Disposable timerDisposable;

    //会议相关
    private long classId;
    private long eventResId;

    // 课程阅读
    private long                startReadTime  = -1;

    // <editor-fold defaultstate="collapsed" desc="生命周期">

    @Override
    public void initContentView() {
        setContentView(R.layout.act_display_image);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 初始化页面参数
        title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        resUrl = getIntent().getStringExtra("resUrl");

        // pageCount sets how many URLs loadImageUrls builds; 0 leaves the pager and thumbnail
        // strip empty.
        pageCount = CommonUtils.parseIntOrDefault(getIntent().getStringExtra("pages"), 0);
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        initialItem = getIntent().getIntExtra("currentItemNum", 0);

        // 课程阅读
        if (!TextUtils.isEmpty(courseId)) {
            // The tracker is created and scheduled before the views are set up, so it is running
            // even if the page closes early for lack of resUrl.
            startReadTime = getIntent().getLongExtra("startReadCourseTime", -1);
            courseTracker = new CourseHeartbeat(courseId);
            courseTracker.scheduleNext();
        }

        // 用户行为日志打点_课程内容_查看组图
        logBehavior("查看组图", null);

        // 设置水印
        watermarkView.setVisibility(
                getIntent().getBooleanExtra("watermark", false) ? View.VISIBLE : View.GONE);


        // 设置标题
        headerView.initTitle(title, new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                exitWithCompletion();
            }
        });

        // Without a base URL no image path can be built, so the page closes before any adapter is
        // created.
        if (TextUtils.isEmpty(resUrl)) {
            MessageUtils.showToast(getString(R.string.scho_null_data));
            finish();
            return;
        }

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {

                // The label is one-based; index 2 of five images shows "3 / 5".
                pageNumText.setText(index + 1 + " / " + imageUrls.size());

                // 将前页资源进行统计
                if (!TextUtils.isEmpty(courseId)) {
                    // On every page change the tracker first sends for the page being left, then
                    // is rescheduled for the new one, in this fixed order.
                    courseTracker.sendHeartbeat();
                    courseTracker.cancelPending();
                    courseTracker.heartbeatIfDue();
                    courseTracker.scheduleNext();
                }

                // 用户行为日志打点_课程内容_组图翻页
                logBehavior("查看组图", "翻页");

                // 保存翻页结果
                if (pptRecord == null) {
                    // The record is keyed by user and resUrl, so each image series keeps its own
                    // saved page.
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), resUrl, index);
                }
                pptRecord.setPage(index);
                // 最后一页保存为第1页
                if (index == imageUrls.size() - 1) {
                    pptRecord.setPage(0);
                }
                // Saved on every page change, not only on exit.
                AppDatabase.getDatabase().save(pptRecord);

                // currentPage must be updated before the refresh so bindItem marks the new
                // thumbnail.
                currentPage = index;
                thumbnailAdapter.notifyDataSetChanged();
                // Posting defers the scroll until after the refresh, and currentPage is read when
                // the runnable runs.
                thumbnailList.post(new Runnable() {

                    @Override
                    public void run() {
                        thumbnailList.smoothScrollToPosition(currentPage);
                    }
                });
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // A horizontal CenterLayoutManager is used for the thumbnail strip.
        final LinearLayoutManager manager = new CenterLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailList.setLayoutManager(manager);
        thumbnailAdapter = new ThumbnailAdapter(activityContext, imageUrls);
        thumbnailList.setAdapter(thumbnailAdapter);

        // 课程阅读
        startReadTimer();
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            // 如果是课程资源，post进度给服务器
            EventPoster.postProgressEvent(courseId, startReadTime, 0);
        }

        // Runs last because it needs both adapters to exist before notifying them.
        refreshPages();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="私有方法">
    private void refreshPages() {
        loadImageUrls();
        pagerAdapter.notifyDataSetChanged();
        thumbnailList.getAdapter().notifyDataSetChanged();
        // initialItem 0 is already the default page, and out-of-range values are ignored; e.g. 5
        // pages and currentItemNum 3 jump to the fourth image without animation.
        if (initialItem > 0 && initialItem < imageUrls.size()) {
            viewPager.setCurrentItem(initialItem, false);
        }
    }

    /**
     * 如果是会议，阅读时长达标时，返回前先完成任务
     */
    private void exitWithCompletion() {
        // Completion is sent only for a meeting resource (eventResId > 0) read at least the
        // minimum time and allowed by the extra; otherwise the page closes at once.
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        if (eventResId > 0 && readSeconds >= CourseReadTimeUtils.getMinReadTime() && canFinishItem) {
            showLoading();
            // Both callbacks close the page, so a failed request still lets the user leave.
            ClassEventRequester.loadEventDetail(classId, eventResId, 0, new ClassEventRequester.ResultListener() {

                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void loadImageUrls() {
        // Clearing first keeps repeated calls from appending a second set of URLs.
        imageUrls.clear();
        for (int i = 0; i < pageCount; i++) {
            // Page numbers in file names start at 1 while list indexes start at 0; index 0 holds
            // resUrl/1.jpg.
            imageUrls.add(resUrl + "/" + (i + 1) + ".jpg");
        }
        // The counter is reset to the first page whenever the list is rebuilt.
        pageNumText.setText("1" + " / " + imageUrls.size());
    }

    private void showPage(int pageIndex) {
        // Jumps without animation; the pager's page listener then runs the usual page-change work.
        viewPager.setCurrentItem(pageIndex, false);
    }

    /** 阅读计时，每秒累加一次 */
    private void startReadTimer() {
        // Guards against a second subscription, which would add two to readSeconds every second.
        if (timerDisposable != null) {
            return;
        }
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        ++readSeconds;
                    }
                });
    }


    /**
     * The header's visibility decides the direction, and the thumbnail strip always follows it.
     */
    private void toggleControls() {
        if (headerView.getVisibility() == View.GONE) {

            // Slides the header down from one full height above its position over 200 ms while the
            // strip fades in over 300 ms.
            final TranslateAnimation topAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            topAnim.setDuration(200);
            final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);

            headerView.setVisibility(View.VISIBLE);
            headerView.clearAnimation();
            headerView.startAnimation(topAnim);

            thumbnailList.setVisibility(View.VISIBLE);
            thumbnailList.clearAnimation();
            thumbnailList.startAnimation(anim);

        } else {
            // On hide, each view is set to GONE right after its animation starts.
            final TranslateAnimation topAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            topAnim.setDuration(200);
            final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(300);

            headerView.clearAnimation();
            headerView.startAnimation(topAnim);
            headerView.setVisibility(View.GONE);

            thumbnailList.clearAnimation();
            thumbnailList.startAnimation(anim);
            thumbnailList.setVisibility(View.GONE);

        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="生命周期">
    @Override
    public void onBackPressed() {
        exitWithCompletion();
        // After exitWithCompletion has run, the default back handling still runs.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only taps on the pager image toggle the controls; instantiateItem registers this
        // activity as its click listener.
        if (v.getId() == R.id.iv_main) {
            toggleControls();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logBehavior("查看组图", "页面关闭");

        // The last page viewed is sent here, since no further page change will trigger it.
        if (!TextUtils.isEmpty(courseId)) {
            // 离开页面前，把最后一页的资源计入进度
            courseTracker.sendHeartbeat();
            courseTracker.cancelPending();
        }

        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key-down is consumed and routed to exitWithCompletion; repeated key
        // events fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitWithCompletion();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counting stops while the page is hidden; readSeconds keeps its total for when the page
        // resumes.
        if (timerDisposable != null) {
            timerDisposable.dispose();;
            timerDisposable = null;
        }

        // 课程阅读计时
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadTime);
        }

        // 退出时，如果是课程资源，post进度给服务器
        if (!TextUtils.isEmpty(courseId)) {
            // Reports the zero-based index of the page being viewed each time the page is paused.
            EventPoster.postPlayEvent(courseId, currentPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果系统允许自动旋转，则开启屏幕旋转
        ContentResolver resolver = getContentResolver();
        // Sensor rotation is requested only when the system auto-rotate setting is on; otherwise
        // the orientation request is left unchanged.
        boolean flag = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (flag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Resumes counting from the stored readSeconds; this runs even without a course id.
        startReadTimer();

        // 课程阅读计时
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseReadTimeUtils.continueReadTimer(courseId, startReadTime);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="内部类定义">

    /** 图片浏览Adapter */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the list live, so the adapter must be notified after loadImageUrls changes it.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new layout with its own PhotoView loaded from the URL at that
            // position.
            View view = getLayoutInflater().inflate(R.layout.frg_display_image, null);

            PhotoView ivMain = (PhotoView) view.findViewById(R.id.iv_main);
            ivMain.setOnClickListener(DisplayImageActivity.this);
            ImageLoader.displayDefault(ivMain, imageUrls.get(position));

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

    }

    /** 缩略图Adapter */
    private class ThumbnailAdapter extends RecyclerListAdapter<String> {

        public ThumbnailAdapter(Context context, List<String> data) {
            super(context, data);

        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.act_display_image_item;
        }

        @Override
        public void bindItem(ItemViewHolder holder, String item, final int position) {
            // 组图样式调整
            holder.setViewVisible(R.id.mViewChecked, position == currentPage);
            // One-based label, matching the page counter.
            holder.setViewText(R.id.mTvIndex, position + 1 + "");
            holder.setViewSelected(R.id.mTvIndex, position == currentPage);

            ImageView imageView = (ImageView) holder.findView(R.id.mIvItem);
            ImageLoader.displayWithLoading(imageView, item);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click moves the pager to this page, and the page listener then updates
                    // currentPage and refreshes this strip.
                    showPage(position);
                }
            });
        }
    }

    // </editor-fold>
}
