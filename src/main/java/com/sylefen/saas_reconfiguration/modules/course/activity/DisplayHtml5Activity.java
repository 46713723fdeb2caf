/*
 * Shows an HTML course page and counts how long it stays in front. The page comes either from a
 * URL in the intent or as markup fetched for the course id. initData reads the extras and creates
 * the web view; initListener attaches the view, loads the content and starts a one-second counter.
 * onPause stops the counter and onResume restarts it, so elapsedSeconds counts only foreground
 * seconds, and the course read timer is paused and continued alongside when a start time was
 * supplied. Back and the header button both leave through finishWithProgress.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.shared.core.widget.HeaderCallbacks;
import app.shared.core.lib.http.callback.Html5Callback;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.base.BaseActivity;
import app.course.util.CourseReadTimeUtils;
import app.classes.resource.ClassEventRequester;
import app.webview.CustomWebView;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.network.header.ApiHeadersCallback;
import app.common.CompanyPrefs;
import app.common.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 浏览html页面
 * 
 */

public class DisplayHtml5Activity extends BaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.webview_container)
	public LinearLayout webviewContainer;
	@BindView(id = R.id.mWatermarkView)
	public WatermarkView watermarkView;

	public CustomWebView webView; //web view
	/**
	 * Set only in startTimer and cleared in onPause and onDestroy, so it is non-null exactly while
	 * the counter runs.
	 */
	public Disposable timerDisposable;//阅读时间计时
	public String resUrl;//资源链接
	public long elapsedSeconds = 0; //已阅读时间
	public String courseId;//课程id
	public long classId;
	public long eventResId;//事件id

	public String title;
	/** 开始阅读时间 */
	public long startReadCourseTime = -1;

	@Override
	public void initContentView() {
		setContentView(R.layout.act_display_html);
	}

	// 判断是否有权限完成事件
	public final void finishWithProgress() {
		boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);

		if (eventResId > 0 && elapsedSeconds >= CourseReadTimeUtils.getMinReadTime() && canFinishItem) {
			showLoading();
			ClassEventRequester.loadEventDetail(classId, eventResId, 0, new ClassEventRequester.ResultListener() {
				@Override
				public void onError(String msg) {
					dismissLoading();
					finish();
				}

				@Override
				public void onSuccess() {
					dismissLoading();
					finish();
				}
			});
		} else {
			finish();
		}
	}

	/**
	 * Used only when no resUrl was given. It posts the course id, user id and company version as a
	 * form and renders the markup that comes back.
	 */
	public final void loadPageContent() {
		if (TextUtils.isEmpty(courseId)) {
			showToast(getString(R.string.display_html_5_activity_001));
			return;
		}
		ApiHeadersCallback params = new ApiHeadersCallback();
		params.put("courseId", "" + courseId);
		params.put("userId", UserPrefs.getUserId());
		params.put("orgId", CompanyPrefs.getCompanyVersion());
		ApiRequests.postForm(ApiEndpoints.getHtmlCourseShowUrl(), params, new Html5Callback() {
			@Override
			public void onFailure(int code, String msg) {
				showToast(msg);
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (!CommonUtils.isEmpty(response)) {
					// The null base URL loads the markup as inline data; an empty response leaves
					// the page blank.
					webView.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
				}
			}
		});
	}

	public final void startTimer() {
		if (timerDisposable != null) {
			return;
		}
		// Ticks are observed on the main thread, so elapsedSeconds is only changed there.
		timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						elapsedSeconds++;
					}
				});
	}

	@Override
	public void onBackPressed() {
		// finishWithProgress finishes now or when the event request answers, so super is not called.
		finishWithProgress();
	}

	@Override
	public void onDestroy() {
		// The web view's layout is removed from its container before the web view is destroyed.
		webviewContainer.removeView(webView.getLayout());
		webView.removeAllViews();
		webView.destroy();
		super.onDestroy();

		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
		if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
			CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
		}

		logBehavior("HTML5", "页面关闭");
	}

	@Override
	public void onPause() {
		super.onPause();

		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
		if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
			CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startTimer();

		if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
			CourseReadTimeUtils.continueReadTimer(courseId, startReadCourseTime);
		}
	}

	@Override
	public void initData() {
		super.initData();
		resUrl = getIntent().getStringExtra("resUrl");
		courseId = getIntent().getStringExtra("courseId");
		title = getIntent().getStringExtra("title");
		classId = getIntent().getLongExtra("classId", 0);
		eventResId = getIntent().getLongExtra("eventResId", 0);

		// Created in initData because initListener attaches it and onDestroy tears it down.
		webView = new CustomWebView(activityContext);

		if (!TextUtils.isEmpty(courseId)) {
			startReadCourseTime = getIntent().getLongExtra("startReadCourseTime", -1);
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		logBehavior("HTML5", "");

		boolean watermark = getIntent().getBooleanExtra("watermark", false);
		watermarkView.setVisibility(watermark ? View.VISIBLE : View.GONE);

		header.setTitle(title, new HeaderCallbacks.OnConfirmListener() {
			@Override
			public void onConfirm() {
				finishWithProgress();
			}
		});

		webviewContainer.addView(webView.getLayout());
		// A given resUrl takes priority; its cookies are set before the URL loads.
		if (CommonUtils.isEmpty(resUrl)) {
			loadPageContent();
		} else {
			webView.setCookies(resUrl);
			webView.loadUrl(resUrl);
		}

		// Also called from onResume; the null check in startTimer keeps it to a single interval.
		startTimer();

		// Posts a progress event with the start time only when read tracking applies.
		if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
			EventPoster.postProgressEvent(courseId, startReadCourseTime, -1);
		}
	}
}
