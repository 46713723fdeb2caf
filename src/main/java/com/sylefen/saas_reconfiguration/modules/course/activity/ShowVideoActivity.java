/*
 * Plays a course video, either from a downloaded encrypted file that is decrypted first or from an
 * online URL, and tracks learning around it. initData reads the intent extras and, when a course
 * id is present, starts a course heartbeat; initListener then tries the offline copy first and
 * falls back to online playback after network checks and an optional confirmation on non-Wi-Fi
 * networks. startPlayback installs player callbacks that pause and resume the course read timer,
 * run a one-second timer that accumulates playedProgress, and save the watch position that
 * showResumeJump later offers to seek to. Exit goes through handleExit, which leaves full screen
 * first, and exitActivity, which may submit a class event before finishing. onDestroy sends a last
 * heartbeat, resets the read speed, releases the player and deletes the decrypted temporary file.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.classes.resource.ClassEventRequester;
import app.course.model.CourseSession;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseReadTimeUtils;
import app.course.util.VideoWatchHistoryUtils;
import app.download.util.DownloadUtils;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.EventPoster;
import app.util.StoragePaths;
import app.crypto.DecryptFileTask;
import app.crypto.FileCryptoUtils;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.video.player.VideoPlayerControlView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ShowVideoActivity 视频播放界面
 */
public class ShowVideoActivity extends BaseActivity {
    @BindView(id = R.id.mVideoPlayer)
    public TXVideoPlayer videoPlayer;
    @BindView(id = R.id.mLayoutTop)
    public View layoutTop;
    @BindView(id = R.id.mIvBack)
    public View ivBack;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout layoutWatchJump;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView wvWatermark;

    public String title;
    public String courseId;
    /**播放时长*/
    public int duration;
    /**播放地址*/
    public String resUrl;

    /**
     * Subscription of the one-second progress timer; it is disposed on pause and on completion so
     * playedProgress stops growing while the video is not running.
     */
    public Disposable timerPro;
    /**已经播放的进度*/
    public double playedProgress = 0d;
    /**课程心跳*/
    public CourseHeartbeat courseHeartbeat;
    /**
     * Comes from the intent and defaults to true; it is passed to setCanSwitchProgress, and a
     * matching CourseSession event later forces that setting to true.
     */
    public boolean canSpeed = true;
    /**
     * Created in the decrypt onStart callback; it is cancelled in onComplete and again in
     * onDestroy, in case the page closes while decryption is still running.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set only after a successful decryption, and deleted in onDestroy so the plain copy does not
     * outlive the page.
     */
    public File tempFile = null;
    /**课程开始学习时间*/
    public long startReadCourseTime = -1L;
    /**班级Id与事件资源Id，事件资源Id大于0时退出前会提交事件*/
    public long classId, eventResId;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_video);
    }

    @Override
    public boolean isDoubleClickGuarded() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers with the event bus so that onEventMainThread(CourseSession) below receives
        // session events.
        registerEventBus();
        ivBack.setOnClickListener(this);
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        resUrl = getIntent().getStringExtra("resUrl");
        // Without these extras, canSpeed is true and classId and eventResId are 0, so exitActivity
        // never submits a class event.
        canSpeed = getIntent().getBooleanExtra("canSpeed", true);
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        // Without a course id, startReadCourseTime stays -1 and no heartbeat exists, so every
        // read-timer branch guarded by startReadCourseTime > 0 is skipped.
        if (!TextUtils.isEmpty(courseId)) {
            startReadCourseTime = getIntent().getLongExtra("startReadCourseTime", -1);
            // The check answers true while the video is playing and false otherwise, including
            // when the player call throws.
            courseHeartbeat = new CourseHeartbeat(courseId, new CourseHeartbeat.IdleCheck() {
                @Override
                public boolean isIdle() {
                    try {
                        if (videoPlayer != null && videoPlayer.isVideoPlaying())
                            return true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return false;
                }
            });
            // One heartbeat is sent right away and the next is scheduled; onPlaybackStart repeats
            // this pair, and onDestroy sends a last one and cancels the pending one.
            courseHeartbeat.sendHeartbeat();
            courseHeartbeat.scheduleNext();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        logBehavior("视频播放", null);
        // The watermark is shown only for course videos.
        if (!TextUtils.isEmpty(courseId)) {
            wvWatermark.setVisibility(View.VISIBLE);
        }
        // A true result means decryption has been started and the decrypted file will be played
        // from its callback, so the online branch is skipped.
        if (!tryPlayOffline()) {
            // With no network and no offline copy, a single-button dialog is shown whose confirm
            // closes the page.
            if (!CommonUtils.isNetworkConnected(activityContext)) {
                // 没有网络，且未下载该课程
                ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.scho_network_error), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exitActivity();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                confirmDialog.setSingleButton();
                confirmDialog.show();
            } else {
                // On a connected non-Wi-Fi network the user must confirm online playback;
                // cancelling closes the page.
                if (!CommonUtils.isWifiConnected(activityContext)) {
                    new ConfirmDialog(activityContext, getString(R.string.show_video_activity_001), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startPlayback(resUrl);
                            logBehavior("视频播放", "在线视频");
                        }

                        @Override
                        public void onCancel() {
                            exitActivity();
                        }
                    }).show();
                } else {
                    startPlayback(resUrl);
                    logBehavior("视频播放", "在线视频");
                }
            }
        }
    }

    /**
     * 尝试播放本地缓存课程文件
     */
    public final boolean tryPlayOffline() {
        // Only course videos can have an offline copy; false makes the caller fall back to online
        // playback.
        if (TextUtils.isEmpty(courseId)) {
            return false;
        }
        String userId = UserPrefs.getUserId();
        String orgId = CompanyPrefs.getCompanyVersion();
        List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
        try {
            // Matches downloads with status 1 for this course, the current user and the org value;
            // on DbException the error is printed and infos stays an empty list.
            Selector selector = Selector.from(DownloadInfo.class).where("courseId", "=", courseId)
                .and("orgId", "=", orgId).and("userId", "=", userId).and("status", "=", 1);
            infos = DbHelper.getDb().findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!CommonUtils.isEmpty(infos)) {
            // Only the first matching record is used.
            DownloadInfo info = infos.get(0);
            String orignSchoSecPath = DownloadUtils.toSchosecPath(info);
            File orignSchoSec = new File(orignSchoSecPath);
            String offlinePath = StoragePaths.getCacheRootPath() + "/offline" + File.separator + courseId;
            File offlineDir = new File(offlinePath);
            // 存在已解密好的文件则删除
            if (offlineDir.exists()) {
                File offline = new File(offlinePath + File.separator + info.getFileName());
                if (offline.exists()) {
                    offline.delete();
                }
            }
            // 根据解密文件进行播放
            if (orignSchoSec.exists()) {
                // 文件夹不存在则新建
                if (!offlineDir.exists()) {
                    offlineDir.mkdirs();
                }
                // Playback is started only from onComplete, with the file the decryptor reports.
                FileCryptoUtils.decrypt(orignSchoSec, offlinePath + File.separator + info.getFileName(),
                    new DecryptFileTask.DecryptListener() {

                        @Override
                        public void onStart() {
                            // The message is formatted with 0 at start, then with each current
                            // value in onProgress and with 100 on completion; total is not used.
                            loadingDialog = new LoadingDialog(activityContext, getString(R.string.show_video_activity_003, 0));
                            loadingDialog.setShowImmediately(false);
                            loadingDialog.show();
                        }

                        @Override
                        public void onProgress(long total, long current) {
                            loadingDialog.setMessage(getString(R.string.show_video_activity_003, current));
                        }

                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            showToast(getString(R.string.scho_network_error));
                        }

                        @Override
                        public void onComplete(boolean isSuccess, File descFile) {
                            loadingDialog.setMessage(getString(R.string.show_video_activity_003, 100));
                            loadingDialog.cancel();
                            if (isSuccess) {
                                tempFile = descFile;
                                try {
                                    // createNewFile does nothing if the file already exists; an
                                    // IOException is printed and playback is still attempted with
                                    // the same path.
                                    tempFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // 文件解密完成则播放
                                startPlayback(tempFile.getPath());
                                logBehavior("视频播放", "离线视频");
                            }
                        }
                    });
                // Returns true as soon as the encrypted file exists, before decryption has
                // finished and even if it later fails.
                showToast(getString(R.string.show_video_activity_004));
                return true;
            }
        }
        return false;
    }

    /**
     * 开始播放
     */
    public final void startPlayback(String path) {
        // Used for both the online URL and the decrypted local path.
        tvTitle.setText(title);
        videoPlayer.setSpeedVisible(true);
        videoPlayer.setTXVideoPlayerListener(new VideoPlayerControlView.VideoPlayerListener() {

            @Override
            public boolean onFullScreenRequest(boolean fullScreen) {
                // Orientation and window flags are applied before logging, and true is returned to
                // the player.
                applyFullScreen(fullScreen);
                logBehavior("视频播放", fullScreen ? "全屏" : "小屏");
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // The top bar with the title and back button is visible only in full screen.
                layoutTop.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
            }
        });
        videoPlayer.setCanSwitchProgress(canSpeed);
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoPlayerCallback() {
            @Override
            public void onPlaybackStart() {
                // duration stays 0 until playback starts, which keeps exitActivity from submitting
                // an event before that.
                duration = videoPlayer.getDuration();
                if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
                    // The progress event is posted each time onPlaybackStart fires.
                    EventPoster.postProgressEvent(courseId, startReadCourseTime, duration);
                }
                if (null != courseHeartbeat) {
                    courseHeartbeat.sendHeartbeat();
                    courseHeartbeat.scheduleNext();
                }
                if (!TextUtils.isEmpty(courseId)) {
                    // Starts counting playedProgress; the resume-jump prompt is checked right
                    // after it.
                    startProgressTimer();
                }
                if (!TextUtils.isEmpty(courseId)) {
                    // 是否存在播放记录
                    showResumeJump(videoPlayer.getVideoResourcesUrl());
                }
                logBehavior("视频播放", "播放视频");
            }

            @Override
            public void onPlaybackPaused() {
                super.onPlaybackPaused();
                // 暂停课程阅读时长计时
                if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
                    // Pause stops the read timer and the progress timer, then saves the position.
                    CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
                }
                if (null != timerPro) {
                    timerPro.dispose();
                }
                // 保存播放记录
                if (!TextUtils.isEmpty(courseId)) {
                    // The position is multiplied by 1000 to match showResumeJump, which compares
                    // it against 15 * 1000 and divides by 1000 before seekTo.
                    VideoWatchHistoryUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(),
                        videoPlayer.getCurrentPlaybackTime() * 1000);
                }
                logBehavior("视频播放", "视频暂停");
            }

            @Override
            public void onPlaybackResumed() {
                super.onPlaybackResumed();
                // 继续课程阅读时长计时
                if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
                    CourseReadTimeUtils.continueReadTimer(courseId, startReadCourseTime);
                }
                if (!TextUtils.isEmpty(courseId)) {
                    // A new progress timer replaces timerPro after each resume.
                    startProgressTimer();
                }
                logBehavior("视频播放", "视频继续");
            }

            @Override
            public void onPlaybackCompleted() {
                super.onPlaybackCompleted();
                // 暂停课程阅读时长计时
                if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
                    CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
                }
                if (null != timerPro) {
                    timerPro.dispose();
                }
                // Resets the saved position to 0 so the next open shows no jump prompt, because 0
                // does not exceed 15000; unlike the pause branch, this runs even without a course
                // id.
                VideoWatchHistoryUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), 0);
                logBehavior("视频播放", "视频结束");
            }


            @Override
            public void onDragStarted() {
                super.onDragStarted();
                showToast(getString(R.string.show_video_activity_002));
            }

            @Override
            public void onSpeedChanged(float currentSpeed, float newSpeed) {
                super.onSpeedChanged(currentSpeed, newSpeed);
                // 更新课程阅读时长计时倍速
                if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
                    // The read timer is told the new rate so that read time is counted at the
                    // playback speed.
                    CourseReadTimeUtils.updateSpeed(courseId, startReadCourseTime, newSpeed);
                }
                logBehavior("视频播放", "切换倍速 " + newSpeed);
            }
        });
        videoPlayer.startVideo(path, null);
    }

    /**
     * 显示点击跳过选项
     */
    public final void showResumeJump(String videoResourceUrl) {
        // Uses the unit saved in onPlaybackPaused; for example, a stored 42000 shows the bar, and
        // a tap seeks to 42.
        final int watchTime = VideoWatchHistoryUtils.getWatchTime(videoResourceUrl);
        // The comparison is strict, so a saved 15000 shows no prompt.
        if (watchTime > 15 * 1000) {
            // 超过15s时显示点击跳过
            layoutWatchJump.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPlayer != null) {
                        // 跳转视频进度
                        videoPlayer.seekTo(watchTime / 1000);
                    }
                    layoutWatchJump.setVisibility(View.GONE);
                }
            };
            layoutWatchJump.setOnClickListener(jumpListener);
            // The bar hides itself 10 seconds later whether or not it was tapped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutWatchJump.setVisibility(View.GONE);
                }
            }, 10 * 1000);
        }
    }

    public final void handleExit() {
        // In full screen, back first returns to the small player instead of closing the page.
        if (videoPlayer.isFullScreen()) {
            applyFullScreen(false);
            videoPlayer.setFullScreen(false);
        } else {
            exitActivity();
        }
    }

    public final void exitActivity() {
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // The class event is submitted only when eventResId is above zero, the intent's
        // canFinishItem extra is true, playback has started (duration above 0) and playedProgress
        // has reached half of duration. duration / 2 is integer division, so a duration of 61
        // gives a threshold of 30. Success and error both end in finish(), so a failed request
        // never keeps the page open.
        if (eventResId > 0 && duration > 0 && playedProgress >= duration / 2 && canFinishItem) {
            showLoading();
            ClassEventRequester.loadEventDetail(classId, eventResId, 0, new ClassEventRequester.ResultListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(String message) {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only ivBack has this activity as its click listener in the shown code, so a click is
        // handled as back.
        handleExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog)
            loadingDialog.cancel();
        logBehavior("视频播放", "页面关闭");
        if (null != courseHeartbeat) {
            courseHeartbeat.sendHeartbeat();
            courseHeartbeat.cancelPending();
        }
        // 重置课程阅读时长计时倍速
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            // Restores the read timer speed to 1 so that a fast playback rate does not carry over.
            CourseReadTimeUtils.updateSpeed(courseId, startReadCourseTime, 1f);
        }
        // 停止播放
        videoPlayer.stopPlayback(true);
        videoPlayer.releasePlayer();
        if (null != tempFile) {
            // 删除缓存的可播放文件
            tempFile.delete();
        }
    }

    public void onEventMainThread(CourseSession session) {
        // The key must equal courseId concatenated with the start time; for example, "abc" and 42
        // give "abc42". A match enables progress switching.
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0 && session.toKey().equals(courseId + startReadCourseTime)) {
            if (videoPlayer != null) {
                videoPlayer.setCanSwitchProgress(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground.
        videoPlayer.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void startProgressTimer(){
        // playedProgress starts at 0 and only grows, so this guard does not stop normal starts.
        if(playedProgress < 0) {
            return ;
        }
        // The first tick comes after 1 s, then one every second; each adds the current speed, so
        // 10 ticks at 1.5x add 15 toward the half-duration threshold in exitActivity.
        timerPro = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        playedProgress += videoPlayer.getCurrentSpeed();
                    }
                });
    }

    public final void applyFullScreen(boolean fullScreen) {
        // Portrait videos keep their orientation and window flags on full-screen changes.
        if (videoPlayer.isPortrait()) {
            return;
        }
        if (fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
