/*
 * Shows a single zoomable image, optionally under a watermark, and counts how long it is viewed.
 * When the intent carries a courseId, it starts a CourseHeartbeat, and with a positive
 * startReadCourseTime it also posts a progress event and pauses and resumes the course read timer
 * in onPause and onResume. A one-second RxJava interval adds to readCount while the page is in the
 * foreground. On close or back, finishIfReadComplete compares readCount with
 * CourseReadTimeUtils.getMinReadTime() and may load the class event detail before finishing.
 * onDestroy sends a last heartbeat, cancels the pending one and stops the interval.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;

import app.base.BaseActivity;
import app.classes.resource.ClassEventRequester;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseReadTimeUtils;
import app.util.EventPoster;
import app.util.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 查看图片
 */
public class ShowImgActivity extends BaseActivity {
    @BindView(id = R.id.img)
    private PhotoView image;
    @BindView(id = R.id.mWatermarkView)
    private WatermarkView watermarkView;
    @BindView(id = R.id.close, click = true)
    private View closeButton;
    private String resUrl;

    /*
     * 增加本页显示时长
     */
    private Disposable timerDisposable;
    /**
     * Seconds counted while in the foreground; never reset on pause, so it sums all visible
     * periods.
     */
    private long readCount = 0;

    private CourseHeartbeat readTracker;

    /*
     * 课程的id
     */
    private String courseId;

    /**
     * -1 means absent; only positive values enable the progress event and the pause and continue
     * calls.
     */
    private long startReadCourseTime = -1;
    private long classId;
    private long eventResId;

    @Override
    public void initContentView() {
        setContentView(R.layout.show_img_activity);
    }

    /**
     * Puts only resUrl, so pages opened this way have no courseId or eventResId and close without
     * any tracking request.
     */
    public static void launch(Context context, String resUrl) {
        Intent intent = new Intent(context, ShowImgActivity.class);
        intent.putExtra("resUrl", resUrl);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        resUrl = getIntent().getStringExtra("resUrl");
        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        // The heartbeat exists only for course views; otherwise readTracker stays null, which
        // onDestroy checks.
        if (!TextUtils.isEmpty(courseId)) {
            startReadCourseTime = getIntent().getLongExtra("startReadCourseTime", -1);
            readTracker = new CourseHeartbeat(courseId);
            readTracker.scheduleNext();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        logBehavior("查看图片", null);
        // The watermark is hidden unless the extra is true.
        boolean addWatermark = getIntent().getBooleanExtra("watermark", false);
        watermarkView.setVisibility(addWatermark ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        image.enable();
        // FIT_START scales the whole image to fit and aligns it to the top-left.
        image.setScaleType(ImageView.ScaleType.FIT_START);
        ImageLoader.displayDefault(image, resUrl);

        // Also called from onResume; the guard in startReadTimer turns the second call into a
        // no-op while an interval is running.
        startReadTimer();

        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            EventPoster.postProgressEvent(courseId, startReadCourseTime, 0);
        }
    }

    /*
     * 计数时长
     */
    private void startReadTimer() {
        // Prevents two intervals from running at once and each adding a second per tick.
        if (timerDisposable != null) {
            return;
        }
        // First tick after one second, then once a second, delivered on the main thread where
        // readCount is read.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        readCount++;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Closes the page, after the event request if one is made; super.onBackPressed is not
        // called, so the page stays open until that request answers.
        finishIfReadComplete();
    }

    /*
     * 如果阅读完成，则通知
     */
    private void finishIfReadComplete() {
        boolean needAutoJump = getIntent().getBooleanExtra("canFinishItem", false);
        // All three must hold: with a minimum of 10, readCount 12 sends the request, while 9
        // finishes at once.
        if (eventResId > 0 && readCount >= CourseReadTimeUtils.getMinReadTime() && needAutoJump) {
            // 阅读时长达标
            showLoading();
            // Both callbacks finish the page, so the request's outcome never keeps the page open.
            ClassEventRequester.loadEventDetail(classId, eventResId, 0, new ClassEventRequester.ResultListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(String s) {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.close) {
            finishIfReadComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // readTracker is only set for course views.
        if (readTracker != null) {
            readTracker.sendHeartbeat();
            readTracker.cancelPending();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        logBehavior("查看图片", "页面关闭");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops counting while hidden; onResume starts a fresh interval and readCount carries on
        // from its current value.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        //如果是从课程中查看图片(图片位于课程当中)当离开后，暂停课程计时
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startReadTimer();
        //如果是从课程中查看图片(图片位于课程当中)当重新回来后，计时还原
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            CourseReadTimeUtils.continueReadTimer(courseId, startReadCourseTime);
        }
    }
}
