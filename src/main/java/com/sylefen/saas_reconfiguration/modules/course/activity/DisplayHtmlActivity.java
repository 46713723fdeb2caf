/*
 * Shows a web resource in a WebView and tracks how long it is read. initData copies the launch
 * extras into fields, and initListener then picks one source: inline HTML from resContent when
 * resUrl is empty, an offline copy of a downloaded course, or the remote resUrl with cookies. The
 * offline copy is either already prepared on disk or freshly decrypted from the download. While a
 * course id is present, a one-second RxJava timer adds to readSeconds between onResume and
 * onPause, and CourseReadTimeUtils is paused and continued with the same startReadTime. Back and
 * the header button both go through finishWithCompletion, which may submit a meeting item before
 * closing.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.classes.resource.ClassEventRequester;
import app.course.util.CourseReadTimeUtils;
import app.course.util.GameUrlUtils;
import app.download.util.DownloadUtils;
import app.webview.CustomWebView;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.EventPoster;
import app.util.StoragePaths;
import app.core.kit.common.ZipUtils;
import app.crypto.DecryptFileTask;
import app.crypto.FileCryptoUtils;
import app.dialog.LoadingDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网页显示页面
 *
 */
public class DisplayHtmlActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    private V4_HeaderViewDark headerView;

    private String courseId;
    private String resType;

    // 资源地址
    private String resUrl;
    // 资源内容（当资源地址为空时，加载资源内容）
    private String resContent;

    // 资源标题
    private String title;

    // 课程阅读计时相关
    private long readSeconds = 0L;
    /**
     * Non-null while the read timer is running; onPause and onDestroy dispose it and set it back
     * to null so startReadTimer can subscribe again.
     */
    private Disposable timerDisposable;
    // 课程阅读
    private long startReadTime = -1;

    //会议相关
    private long classId;
    private long eventResId;

    // 水印
    @BindView(id = R.id.mWatermarkView)
    private WatermarkView watermarkView;

    private CustomWebView webView;
    @BindView(id = R.id.webview_container)
    private LinearLayout webviewContainer;
    /**
     * Set by loadOfflineHtml and read later inside the decrypt callback to find the page inside an
     * unzipped archive.
     */
    private String htmlFileName;

    private LoadingDialog loadingDialog;
    @Override
    public void initContentView() {
        setContentView(R.layout.act_display_html);
    }

    /**
     * Fields filled here are read by initListener and by the lifecycle callbacks, so every intent
     * extra is captured in one place.
     */
    @Override
    public void initData() {
        super.initData();
        courseId = getIntent().getStringExtra("courseId");
        resType = getIntent().getStringExtra("resType");
        resUrl = getIntent().getStringExtra("resUrl");
        resContent = getIntent().getStringExtra("resContent");
        title = getIntent().getStringExtra("title");
        //会议
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);

        // 自动拼接参数到游戏地址中
        resUrl = GameUrlUtils.appendSignedParams(resUrl);

        // 课程阅读
         if (!TextUtils.isEmpty(courseId)) {
             // Stays -1 unless this is a course and the extra is supplied; every pause, continue
             // and progress call below requires a value above 0.
             startReadTime = getIntent().getLongExtra("startReadCourseTime", -1);
         }
    }

    @Override
    public void initListener() {
        super.initListener();

        // 用户行为日志打点_课程内容_网页view
        logBehavior("HTMLWORD", null);

        // 设置水印
        watermarkView.setVisibility(
                getIntent().getBooleanExtra("watermark", false) ? View.VISIBLE : View.GONE);

        // 设置标题
        headerView.initTitle(title, new HeaderActions.ConfirmListener() {
            // The header's back action takes the same exit path as the system back key.
            @Override
            public void onConfirm() {// 返回
                finishWithCompletion();
            }
        });

        // 加载
        webView = new CustomWebView(activityContext);
        webviewContainer.addView(webView.getLayout());

        // Inline content is used only when there is no URL; the return skips the read timer start
        // and progress post below, though onResume still starts the timer for a course.
        if(TextUtils.isEmpty(resUrl) && !TextUtils.isEmpty(resContent)){
            webView.loadDataWithBaseURL(null, resContent,"text/html", "UTF-8", null);
            return;
        }else{

            // Offline loading is tried first; the remote URL is loaded only when it reports that
            // nothing was handled locally.
            if(!loadOfflineHtml()){

                // Cookies are set for the URL before loading it so the first request already
                // carries them.
                webView.setCookies(resUrl);
                webView.loadUrl(resUrl);
            }
        }

        // 课程阅读
        if (!TextUtils.isEmpty(courseId)) {
            startReadTimer();
        }
        // Progress is reported only for a course opened with a positive start time.
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            // 如果是课程资源，post进度给服务器
            EventPoster.postProgressEvent(courseId, startReadTime, 0);
        }
    }


    /**
     * 加载离线HTML
     * @return 是否已按离线方式加载
     */
    private boolean loadOfflineHtml() {
        // Without a course id there is no download record to look up, so the caller falls back to
        // the online URL.
        if (TextUtils.isEmpty(courseId)) {
            return false;
        } else {

            String userId = UserPrefs.getUserId();
            String orgId = CompanyPrefs.getCompanyVersion();
            List<DownloadInfo> list = new ArrayList<>();
            try {
                // Looks for download records matching this course, org and user with status 1; a
                // DbException is only printed and leaves the list empty.
                list = DbHelper.getDb().findAll(
                        Selector.from(DownloadInfo.class)
                                .where("courseId", "=", courseId)
                                .and("orgId", "=", orgId)
                                .and("userId", "=", userId)
                                .and("status", "=", 1));
            } catch (DbException e) {
                e.printStackTrace();
            }

            // When several records match, the first one is used.
            if (!CommonUtils.isEmpty(list)) {
                DownloadInfo downloadInfo = list.get(0);
                String path = DownloadUtils.toSchosecPath(downloadInfo);
                File oldFile = new File(path);

                // Offline files live under <cacheRoot>/offline/<courseId>, for example
                // .../offline/42 for course 42.
                final String offlineDirPath = (StoragePaths.getCacheRootPath()
                        + "/offline" + File.separator + courseId);
                File offlineDir = new File(offlineDirPath);

                // For example resName "Intro" gives "Intro.html", the name looked for both here
                // and after unzipping.
                htmlFileName = downloadInfo.getCourse().getResName() + ".html";
                // An already prepared copy is loaded directly with a file URL, so no decryption
                // happens on later openings.
                if(offlineDir.exists()){
                    File folder = new File(offlineDirPath + File.separator + htmlFileName);
                    if(folder.exists()){
                        webView.loadUrl("file://" + folder.getPath());
                        return true;
                    }
                }

                // Decryption needs the downloaded file; if it is missing the method falls through
                // and returns false.
                if (oldFile.exists()) {

                    if (!offlineDir.exists()) {
                        offlineDir.mkdirs();
                    }

                    // The decrypted output takes the record's file name inside the offline
                    // directory, which can differ from htmlFileName.
                    final String htmlPath = offlineDirPath+File.separator+downloadInfo.getFileName();
                    FileCryptoUtils.decrypt(oldFile,
                            htmlPath,
                            new DecryptFileTask.DecryptListener() {
                                @Override
                                public void onStart() {

                                    // The dialog cannot be cancelled by the user while decryption
                                    // runs and starts at 0.
                                    loadingDialog = new LoadingDialog(activityContext, getString(R.string.display_html_activity_001, 0));
                                    loadingDialog.setCancelableFlag(false);
                                    loadingDialog.show();
                                }

                                @Override
                                public void onComplete(boolean success, File result) {

                                    // Reaching onComplete sets the dialog text to 100 before
                                    // deciding what to load.
                                    loadingDialog.setMessage(getString(R.string.display_html_activity_001, 100));
                                    if(success){

                                        //zip
                                        if(resType != null && resType.contains("5")){
                                            try {

                                                //解压
                                                ZipUtils.unzip(result.getAbsoluteFile(), result.getParent());

                                                // This path points to the same offline directory the
                                                // zip was unpacked into, so it matches the check at
                                                // the start of loadOfflineHtml on the next opening.
                                                final String htmlPath = (StoragePaths.getCacheRootPath()
                                                        + "/offline" + File.separator
                                                        + courseId + File.separator + htmlFileName);
                                                File file = new File(htmlPath);
                                                if(file.exists()){
                                                    webView.loadUrl("file://" + file.getAbsolutePath());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else{
                                            webView.loadUrl("file://" + result.getAbsolutePath());
                                        }

                                    }else{
                                        // When decryption reports failure, resUrl is loaded with a
                                        // file scheme prefix.
                                        webView.loadUrl("file://" + resUrl);
                                    }
                                    // The dialog is closed on every onComplete branch, including
                                    // when unzip throws or the html file is not found.
                                    loadingDialog.cancel();
                                }

                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onProgress(long decryptedTotal, long totalFileLength) {
                                    loadingDialog.setMessage(getString(R.string.display_html_activity_001, totalFileLength));
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    showToast(getString(R.string.scho_network_error));
                                }
                            });

                    // Returns true as soon as decryption starts; the page is loaded later from
                    // onComplete, and the caller must not load the online URL as well.
                    return true;
                }
            }
        }

        return false;
    }


    private void startReadTimer() {
        // Prevents a second interval subscription, which would count each second twice.
        if (timerDisposable != null) {
            return;
        }
        // interval emits off the main thread; observeOn moves the increment to the main thread
        // where readSeconds is also read.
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
     * hanlde BACK keyEvent.
     */
    @Override
    public void onBackPressed() {
        finishWithCompletion();
    }

    /**
     * 返回，关闭页面
     */
    private void finishWithCompletion() {
        // 会议资源阅读时长达标时，先提交完成状态再关闭
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // Completion is submitted only for a meeting resource (eventResId > 0) read for at least
        // the minimum time and allowed by the extra; e.g. eventResId 0 closes at once.
        if (eventResId > 0 && readSeconds >= CourseReadTimeUtils.getMinReadTime() && canFinishItem) {
            showLoading();
            // Both the success and the error callback close the page, so a failed request never
            // keeps the user here.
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

    @Override
    public void onDestroy() {
        // The WebView's layout is detached from the container before the WebView is destroyed.
        webviewContainer.removeView(webView.getLayout());
        webView.removeAllViews();
        webView.destroy();

        super.onDestroy();
        // Stops the read timer so no more ticks arrive after the page is gone.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        // 课程阅读计时
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadTime);
        }
        logBehavior("HTMLWORD", "页面关闭");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing on pause stops counting while hidden; readSeconds keeps its value and grows
        // again after onResume.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        // 课程阅读计时
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts counting from the current readSeconds when a course page returns to the
        // foreground.
        if (!TextUtils.isEmpty(courseId)) {
            startReadTimer();
        }

        // 课程阅读计时
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseReadTimeUtils.continueReadTimer(courseId, startReadTime);
        }
    }
}
