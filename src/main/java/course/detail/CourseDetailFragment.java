/*
 * Shows one step of a learning game: it fetches the step's paper, then either renders a course of
 * one of several resource types with score, like, collect, download and share controls, or builds
 * an answerable question list. Control runs from initView (arguments and flags) to loadData, whose
 * request callback calls initFromPassPaper, which binds views and then calls bindCourse;
 * bindCourse picks one setup method by the numeric resource type. Reading time is kept by
 * CourseReadTimeUtils under the course id plus studyStartTime, started by startReadTimer and
 * paused or resumed by lifecycle methods, player callbacks and bus events, while a CourseHeartbeat
 * reports only during playback. Full screen, the watch-jump prompt and downloads cast the host to
 * GamingActivity, so the fragment must live in that activity.
 */
package course.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GamingActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.NetworkUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.network.header.ApiHeadersCallback;
import app.http.ResponseCallback;
import app.style.ViewStyler;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.dialog.ConfirmDialog;
import app.permission.PermissionRequester;
import app.video.player.VideoPlayerControlView;
import app.share.ShareHelper;
import app.base.CancellableFragment;
import app.ui.markers.TaskEvent;
import app.course.ui.ImagePagerAdapter;
import app.course.model.CourseSession;
import app.course.model.CourseNavigateEvent;
import app.course.model.CourseStudyEvent;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.course.util.VideoWatchHistoryUtils;
import app.audio.player.ExamItemView;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import app.audio.player.AudioPlayer;
import app.download.DownloadTask;
import app.download.util.DownloadUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 课程详情
 */
public class CourseDetailFragment extends CancellableFragment implements View.OnClickListener {

    //课程内容布局
    public LinearLayout mLayoutCourse;
    /**
     * Views up to the interactive row are looked up in bindViews, so they stay null when the paper
     * carries questions instead of a course; mLayoutCourse above is found in initFromPassPaper
     * instead.
     */
    public LinearLayout mLayoutCourseContent;
    //标题
    public LinearLayout mLayoutTitleContent;
    public TextView mTvCourseTitle;
    public TextView mTvTag;
    public TextView mTvTime;
    //副标题
    public TextView mTvSubTitle;
    public TextView mTvContent;
    //web页
    public LinearLayout mWebViewContainer;
    public WebView mWebView;
    //图片
    public ImageView mIvImage;
    //PDF
    public ConstraintLayout mLayoutPDF;
    public ViewPager mViewPagerPDF;
    public TextView mTvPDFNum;
    public RelativeLayout mLayoutPDFGuide;
    //PPT
    public ConstraintLayout mLayoutPPT;
    public ViewPager mViewPagerPPT;
    public TextView mTvPPTNum;
    public RelativeLayout mLayoutPPTGuide;
    //视频
    public ConstraintLayout mLayoutVideo;
    public RelativeLayout mLayoutVideoContent;
    public RelativeLayout mVideoPlayContainer;
    public TXVideoPlayer mTXVideoPlayer;
    public ImageView mIvVideoBg;
    public RelativeLayout mLayoutVideoPlay;
    public ImageView mIvVideoPlay;
    public TextView mTvVideoDuration;
    public LinearLayout mLayoutWatchJump;
    //音频
    public LinearLayout mLayoutAudio;
    public ImageView mIvAudioPlay;
    public SeekBar mSeekBarAudio;
    public TextView mTvAudioCurrent;
    public TextView mTvAudioDuration;
    //链接
    public View mLayoutLink;
    public ImageView mIvLinkImage;
    //点评
    public LinearLayout mLayoutReview;
    public TextView mTvReviewContent;
    //互动按钮
    public LinearLayout mLayoutInteractive;
    public LinearLayout mLayoutLike;
    public LinearLayout mLayoutCollection;
    public LinearLayout mLayoutDownload;
    public LinearLayout mLayoutShare;
    public ColorImageView mIvLike;
    public ColorImageView mIvCollection;
    public ColorImageView mIvDownload;
    public ColorImageView mIvShare;
    public TextView mTvLikeNumber;
    public TextView mTvCollectionState;
    public TextView mTvDownloadState;
    public TextView mTvShare;
    //评分
    public LinearLayout mLayoutScore;
    public TextView mCourseScore;
    public GradeView mGradeView;
    public ColorTextView mTvSubmitGrade;
    public TextView mTvGrading;
    /**
     * Read from the "passInfo" argument in initView; loadData dereferences it without a check, so
     * the fragment must be created with that argument.
     */
    public StartPassInfoVo startPassInfo;
    /**
     * Null until loadPassInfo succeeds; initFromPassPaper and bindCourse read the course, package
     * items and questions from it.
     */
    public PassPaperQuestionsVo passPaper;
    /**
     * Replaced in initView from a module string flag compared with "M"; when true, bindCourse
     * shows the score panel and setupInteractiveButtons hides the like button.
     */
    public boolean showScore = true;
    public WatermarkView watermarkView;

    /**
     * Null when the paper has no course; most handlers return early on null, but pauseMedia,
     * resumeMedia and onPause also expect a non-null resource type id.
     */
    public CourseVo course;
    //是否允许拖动进度
    public boolean allowSeekFlag = true;
    /**
     * The required reading duration most recently handed to CourseReadTimeUtils.startReadTimer,
     * either a duration-based value or the minimum read time.
     */
    public long lastRecordTime = -1L;
    /**
     * Stays -1 until the first timer start or link open, then is never reset; together with the
     * course id it keys every reading-timer call and the bus events.
     */
    public long studyStartTime = -1L;
    /**
     * Created only by setupAudio, so it stays null for every non-audio course.
     */
    public AudioPlayer audioController;
    /**
     * Set by a TaskEvent and cleared in onResume; while true, pauseMedia and onStop leave audio
     * playing.
     */
    public boolean pausedFlag = false;
    /**
     * Page image URLs shared by the PDF and PPT setups; each setup clears the list before
     * refilling it, and the pager counters use its size.
     */
    public List<String> pageUrls = new ArrayList<>();
    /**
     * Saved page position for the current user and resUrl; loaded from the database during setup
     * and saved again on every page change.
     */
    public PPTRecord pptRecord;
    //心跳工具
    public CourseHeartbeat studyTracker;

    /**
     * Kept in a field so onRequestPermissionsResult can forward the system result to the requester
     * that asked.
     */
    public PermissionRequester permissionHelper;
    public boolean hideShare = false;

    /**
     * Raw question groups from the paper; with no course, isReadComplete treats a non-empty list
     * as complete.
     */
    public List<ExamPaperQuestionsVo> paperQuestions;
    /**
     * Instance id taken from the arguments and passed unchanged to the paper request.
     */
    public String questInstId;

    /**
     * Flat question list built from paperQuestions, bound to the helper in the same order as the
     * blank submissions.
     */
    public List<ExamQuestionVo> questions;
    /**
     * Created once, lazily, in initFromPassPaper; it stays null for course papers, so callers of
     * getQuestionHelper must check for null.
     */
    public ExamQuestionHelper questionController;
    /**
     * Looked up in initView and scrolled by isSubmitRequired to bring the first incomplete
     * question into view.
     */
    public ScrollView scrollView;

    //保持屏幕唤醒
    public PowerManager.WakeLock wakeLock;


    /**
     * Builds a screen-on wake lock for audio playback, reads the pass info and instance id from
     * the arguments, and fixes the seek and score flags from module preferences. Without a
     * "passInfo" argument startPassInfo stays null and loadData will throw.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void initView() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The combined flags make acquiring the lock turn the screen on and keep it fully awake
        // while audio plays.
        wakeLock = powerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.FULL_WAKE_LOCK, "AUDIO");
        // Without reference counting, the repeated acquire calls from onPlay and onPrepared are
        // undone by a single release.
        wakeLock.setReferenceCounted(false);

        // 获取参数
        hideShare = true;
        // A missing bundle leaves startPassInfo and questInstId at null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            startPassInfo = (StartPassInfoVo) bundle.getSerializable("passInfo");
            questInstId = bundle.getString("questInstId");
        }
        // Module flag with default true; it only decides seeking for courses that are not yet
        // read.
        allowSeekFlag = ModulePrefs.getBooleanValue("V4M118", true);
        showScore = CommonUtils.isSameText("M", ModulePrefs.getStringValue("V4M012", "A"));

        // Created with an empty course id; bindCourse sets the real id before any playback
        // callback can send a heartbeat.
        studyTracker = new CourseHeartbeat("");
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
    }

    /**
     * The layout holds both the course area and the exam area; initFromPassPaper decides which one
     * is filled.
     */
    @Override
    public int getLayoutId() {
        return R.layout.gaming_fragment;
    }

    /**
     * Starts the only network load of the fragment and logs a behaviour entry tagged with the
     * content id.
     */
    @Override
    public void loadData() {
        loadPassInfo(startPassInfo.getQuestContentId(), startPassInfo.getContentType(), startPassInfo
            .getContentId(), questInstId);

        logBehavior(getString(R.string.gaming_fragment_001), "" + startPassInfo.getContentId());
    }

    /**
     * 加载闯关内容
     */
    public final void loadPassInfo(String questContentId, int contentType, String contentId, String questInstId) {
        // The loading indicator is dismissed in both callbacks.
        showLoading();
        ApiRequests.getPassPaper(questContentId, contentType, contentId, questInstId, new JsonCallback() {
            @Override
            public void onSuccess(String t, int errCode, String errMsg) {
                dismissLoading();
                passPaper = JsonUtils.parseObject(t, PassPaperQuestionsVo.class);
                // The response can arrive after the fragment is detached; initFromPassPaper uses
                // findViewById and getString, so it runs only while added.
                if (isAdded()) {
                    initFromPassPaper();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * 暂停播放
     */
    public void pauseMedia() {
        // Pauses every active medium and the reading timer; audio is left running when a TaskEvent
        // has set pausedFlag.
        if (mTXVideoPlayer != null) {
            mTXVideoPlayer.pausePlayback();
        }
        if (!pausedFlag && audioController != null) {
            audioController.pause();
        }
        // Types 1 (video), 9 (audio) and 6 (link) are skipped because their timing is not started
        // by bindCourse; video and audio pause the timer from their own player callbacks.
        if (course != null && studyStartTime > 0
            && !course.getResTypeId().equals(String.valueOf(1))
            && !course.getResTypeId().equals(String.valueOf(9))
            && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
        }
        // Clears any in-progress state held by the question helper when the screen goes to the
        // background.
        if (questionController != null) {
            questionController.resetAll();
        }
    }

    /**
     * 恢复阅读计时
     */
    public void resumeMedia() {
        // Counterpart of the timer part of pauseMedia: only the same non-media types are
        // continued, and nothing happens before a timer has started.
        if (course == null) {
            return;
        }
        // 视频、音频和链接课程不在此处计时
        if (studyStartTime > 0
            && !course.getResTypeId().equals(String.valueOf(1))
            && !course.getResTypeId().equals(String.valueOf(9))
            && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.continueReadTimer(course.getCourseId(), studyStartTime);
        }
    }

    /**
     * 停止心跳
     */
    public void saveStudyRecord() {
        // Only cancels the pending heartbeat; the read time itself is kept by CourseReadTimeUtils
        // and ended in onDestroy.
        if (studyTracker != null) {
            studyTracker.cancelPending();
        }
    }

    /**
     * 是否阅读完成
     */
    public boolean isReadComplete() {
        // With a course, completion follows the server read flag, which the CourseSession event
        // can set to true. Without one, any non-empty question list counts as complete, and an
        // empty or null list does not.
        if (course != null) {
            return course.isHasReaded();
        }
        return !CommonUtils.isEmptyList(paperQuestions);
    }

    /**
     * 获取题目绑定工具
     */
    public ExamQuestionHelper getQuestionHelper() {
        // Null for course papers and for papers without questions.
        return questionController;
    }

    /**
     * 提交前检查是否填写完整
     */
    public boolean isSubmitRequired() {
        // With no helper there is nothing to check, so submission is allowed. Otherwise items are
        // scanned in order and the first non-empty validation message stops the scan. Example:
        // with three items where only the second is unanswered, its message is shown, the view
        // scrolls to the second item's top, and the method returns false.
        if (questionController == null) {
            return true;
        }
        List<ExamItemView> examItemViews = questionController.getQuestionViewList();
        int count = examItemViews.size();
        for (int i = 0; i < count; i++) {
            String name = examItemViews.get(i).getValidationMessage();
            if (!TextUtils.isEmpty(name)) {
                showToast(name);
                int top = examItemViews.get(i).getView().getTop();
                // Posting the scroll runs it after the current layout pass, so the item's top
                // offset is measured before scrolling.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(0, top);
                    }
                });
                return false;
            }
        }
        return true;
    }


    /*
     * 视频窗口变成全屏
     */
    public void enterFullScreenVideo() {
        // Android allows a view only one parent, so the player is detached from the inline
        // container before the activity adds it to its full-screen holder.
        if (getActivity() != null) {
            mVideoPlayContainer.removeView(mTXVideoPlayer);
            ((GamingActivity) getActivity()).enterFullScreen(mTXVideoPlayer);

            logBehavior("视频播放", "全屏");
        }
    }

    /*
     * 全屏变成视频窗口
     */
    public void exitFullScreenVideo() {
        // The activity gives up the player first; re-adding it while it still had a parent would
        // throw IllegalStateException.
        if (getActivity() != null) {
            ((GamingActivity) getActivity()).exitFullScreen();
            mVideoPlayContainer.addView(mTXVideoPlayer);

            logBehavior("视频播放", "小屏");
        }
    }


    /**
     * 绑定浏览课程
     */
    public final void bindCourse() {
        // A course from the first package item takes precedence over the paper's own course, but
        // initFromPassPaper returns before binding when package items exist.
        if (!CommonUtils.isEmptyList(passPaper.getPackageItemLs())) {
            this.course = passPaper.getPackageItemLs().get(0).getCourse();
        }
        // Nothing is shown when neither source provides a course.
        if (course == null) {
            return;
        }

        //设置心跳的课程
        studyTracker.setCourseId(course.getCourseId());
        // 标题
        mTvCourseTitle.setText(course.getTitle());
        //图签和素养
        CourseUtils.showCompetencyPath(mTvTag, course.getColumnName(), course.getCompyVoLs());
        // When the module flag allows a time, the publish time is shown first and the modify time
        // second; a time of 0 counts as absent, and if both are 0 the label is hidden.
        if (ModulePrefs.getBooleanValue("V4M112", true)) {
            if (course.getPubTime() != 0) {
                mTvTime.setText(TimeUtils.formatTimeAgo(context, course.getPubTime()));
            } else if (course.getModTime() != 0) {
                mTvTime.setText(TimeUtils.formatTimeAgo(context, course.getModTime()));
            } else {
                mTvTime.setVisibility(View.GONE);
            }
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        // 副标题
        if (!TextUtils.isEmpty(course.getDescription())) {
            mTvSubTitle.setText(course.getDescription());
            mTvSubTitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }
        // 正文
        if (!TextUtils.isEmpty(course.getContents()) && !CommonUtils.isEmptyText(course.getResTypeId())
            && Integer.parseInt(course.getResTypeId()) != 8) {
            // Type 8 loads its body into the WebView through setupHtml5, so the plain-text body is
            // hidden for it. A non-numeric type id would make parseInt throw NumberFormatException
            // here and below.
            mTvContent.setText(course.getContents());
            mTvContent.setVisibility(View.VISIBLE);
        } else {
            mTvContent.setVisibility(View.GONE);
        }
        // 分类加载
        if (CommonUtils.isEmptyText(course.getResTypeId())) {
            // A course without a type shows an error toast and hides the whole course area, and
            // returns before buttons, review and score are bound.
            showToast(getString(R.string.course_info_activity_025));
            mLayoutCourse.setVisibility(View.GONE);
            return;
        }
        // Types 2, 3, 4, 5, 7 and 8 start the reading timer at once with -1, which means the
        // minimum read time. Video and audio start it only when playback starts, with a
        // duration-based requirement, and the link type starts none here. Type 7 binds no view and
        // only starts the timer. Unknown types take the same exit as an empty type.
        switch (Integer.parseInt(course.getResTypeId())) {
            case 1:
                setupVideo();
                break;
            case 2:
                setupImage();
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 3:
                setupPdf();
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 4:
                setupPpt();
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 5:
                setupWebPage();
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 6:
                setupLink();
                break;
            case 7:
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 8:
                setupHtml5();
                // 开始阅读计时
                startReadTimer(-1);
                break;
            case 9:
                setupAudio();
                break;
            default:
                showToast(getString(R.string.course_info_activity_025));
                mLayoutCourse.setVisibility(View.GONE);
                return;
        }
        // 按钮
        setupInteractiveButtons();
        // 显示课程点评
        if (TextUtils.isEmpty(course.getCourseComment())) {
            // The review block is shown only for a non-empty course comment.
            mLayoutReview.setVisibility(View.GONE);
        } else {
            mTvReviewContent.setText(course.getCourseComment());
            mLayoutReview.setVisibility(View.VISIBLE);
        }
        // 评分
        if (showScore) {
            // The score panel is bound last, so it is shown only for courses whose type passed the
            // switch.
            bindScore();
        }
    }

    /**
     * 显示评分
     */
    public final void bindScore() {
        // 显示课程平均评分
        if (course.getAvgStar() == 0.0) {
            // An average of exactly 0.0 means nobody has rated yet, so a grey, normal-weight
            // placeholder string replaces the number.
            mCourseScore.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            mCourseScore.setTextSize(14);
            mCourseScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mCourseScore.setText(getString(R.string.course_info_activity_026));
        } else {
            // 随主题色变化
            mCourseScore.setTextColor(ThemeUtils.getAccentColor());
            mCourseScore.setTextSize(20);
            mCourseScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 显示评分
            mCourseScore.setText(String.valueOf(course.getAvgStar()));
        }
        // A non-zero markStarNum is the user's own earlier rating: it is shown read-only and the
        // submit button gives way to the rated label. Otherwise the submit button stays disabled
        // until at least one star is chosen.
        if (course.getMarkStarNum() != 0) {
            mGradeView.setNormalStars(course.getMarkStarNum());
            mGradeView.setCanSelect(false);
            mTvSubmitGrade.setVisibility(View.GONE);
            mTvGrading.setVisibility(View.VISIBLE);
        } else {
            mTvSubmitGrade.setEnabled(false);
            mTvSubmitGrade.setOnClickListener(this);
            mGradeView.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {
                @Override
                public void onScoreChanged(int score) {
                    if (score < 1) {
                        mTvSubmitGrade.setEnabled(false);
                    } else {
                        mTvSubmitGrade.setEnabled(true);
                    }
                }
            });
        }
        mLayoutScore.setVisibility(View.VISIBLE);
    }

    /**
     * 提交课程评分
     */
    public final void submitGrade(int score) {
        // The average is recomputed on the device instead of being fetched again: (starTotal +
        // score) / (starUserTotal + 1), formatted with one decimal. Example: a total of 17 stars
        // from 4 users and a new score of 5 give 22 / 5 = 4.4, shown as "4.4"; 22 / 6 gives "3.7",
        // since DecimalFormat rounds half-even.
        showLoading();

        ApiRequests.submitStar(1, course.getCourseId(), score, new JsonCallback() {
            @Override
            public void onSuccess(String t, int errCode, String errMsg) {
                dismissLoading();
                DecimalFormat df = new DecimalFormat("#0.0");
                // 计算课程评分
                double courseScore = course.getStarTotal() + score;
                double userNum = course.getStarUserTotal() + 1;
                double avg = (courseScore * 1.0) / userNum;
                String result = df.format(avg);

                // 随主题色变化
                mCourseScore.setTextColor(ThemeUtils.getAccentColor());
                mCourseScore.setTextSize(20);
                mCourseScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // 显示评分
                mCourseScore.setText(result);

                // 已经评分
                mTvSubmitGrade.setVisibility(View.GONE);
                mTvGrading.setVisibility(View.VISIBLE);
                mGradeView.setCanSelect(false);
                mTvSubmitGrade.setEnabled(false);
                showToast(getString(R.string.course_info_activity_027));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * Page images are expected at resUrl/1.jpg up to resUrl/N.jpg, where N is the pages string
     * parsed as an int. Example: pages "3" gives the URLs ending in /1.jpg, /2.jpg and /3.jpg, and
     * the counter starts at "1/3".
     */
    public final void setupPdf() {
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }

        //章节显示
        mTvPDFNum.setText(String.format("%d/%d", 1, pageUrls.size()));
        ImagePagerAdapter adapter = new ImagePagerAdapter(context, pageUrls);
        adapter.setListener(new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int currentItemNum) {
                // A tap opens the full-screen image viewer at the tapped page, passing the timer
                // start time so the viewer can continue the same reading session; "fromwhere" is
                // "1" here and "0" in the PPT viewer.
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "1");
                intent.putExtra("startReadCourseTime", studyStartTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", currentItemNum);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        mViewPagerPDF.setAdapter(adapter);
        mViewPagerPDF.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvPDFNum.setText(String.format("%d/%d", position + 1, pageUrls.size()));
                //记录阅读页码
                if (pptRecord == null) {
                    // A record is created on the first page change when none was found in the
                    // database.
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                //最后一页时置为0
                if (position == (pageUrls.size() - 1)) {
                    pptRecord.setPage(0);
                }
                AppDatabase.getDatabase().save(pptRecord);
            }
        });

        // The page listener is attached before the saved page is restored, so restoring also fires
        // onPageSelected and moves the counter off "1/N". Only pages from 1 to size - 1 are
        // restored; 0 or an out-of-range page leaves the first page.
        pptRecord = AppDatabase.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (pptRecord != null) {
            int page = pptRecord.getPage();
            if (page > 0 && page < pageUrls.size()) {
                mViewPagerPDF.setCurrentItem(page, false);
            }
        }

        // The guide overlay stays until tapped once. The tap stores false in a user preference
        // that the PPT guide also reads, so dismissing either guide hides both afterwards.
        if (UserPrefs.getBooleanValue("V4U061", true)) {
            mLayoutPDFGuide.setVisibility(View.VISIBLE);
            mLayoutPDFGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U061", false);
                    mLayoutPDFGuide.setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPDFGuide.setVisibility(View.GONE);
        }
        mLayoutPDF.setVisibility(View.VISIBLE);
    }

    /**
     * Same flow as setupPdf with the PPT views. It shares pageUrls, pptRecord and the guide flag,
     * and sends "fromwhere" "0" to the viewer.
     */
    public final void setupPpt() {
        pageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            pageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }

        //章节显示
        mTvPPTNum.setText(String.format("%d/%d", 1, pageUrls.size()));
        ImagePagerAdapter adapter = new ImagePagerAdapter(context, pageUrls);
        adapter.setListener(new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int currentItemNum) {
                Intent intent = new Intent(context, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", studyStartTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", currentItemNum);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        mViewPagerPPT.setAdapter(adapter);
        mViewPagerPPT.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvPPTNum.setText(String.format("%d/%d", position + 1, pageUrls.size()));
                //记录阅读页码
                if (pptRecord == null) {
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                //最后一页时置为0
                if (position == (pageUrls.size() - 1)) {
                    pptRecord.setPage(0);
                }
                AppDatabase.getDatabase().save(pptRecord);
            }
        });

        pptRecord = AppDatabase.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        if (pptRecord != null) {
            int page = pptRecord.getPage();
            if (page > 0 && page < pageUrls.size()) {
                mViewPagerPPT.setCurrentItem(page, false);
            }
        }

        if (UserPrefs.getBooleanValue("V4U061", true)) {
            mLayoutPPTGuide.setVisibility(View.VISIBLE);
            mLayoutPPTGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U061", false);
                    mLayoutPPTGuide.setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPPTGuide.setVisibility(View.GONE);
        }
        mLayoutPPT.setVisibility(View.VISIBLE);
    }

    /**
     * Fits the page to the screen width with zoom disabled, then loads the course page with the
     * user's session cookies.
     */
    public final void setupWebPage() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages may not load http resources inside an https page on Lollipop and later.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String httpUrl) {
                // Every http or https navigation is opened in a separate HTML5 activity. Returning
                // true for all URLs keeps the course page in this WebView and drops other schemes.
                if (!TextUtils.isEmpty(httpUrl) && httpUrl.startsWith("http")) {
                    // 跳转到h5显示
                    Intent intent = new Intent(context, DisplayHtml5Activity.class);
                    intent.putExtra("resUrl", httpUrl);
                    intent.putExtra("fromwhere", "0");
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });

        // The page URL is resUrl, a slash, resName and ".html"; for example a resName of "index"
        // loads base/index.html.
        String url = course.getResUrl() + "/" + course.getResName() + ".html";
        // Cookies are set before loadUrl so the first request already carries the session values.
        syncCookies(url);
        mWebView.loadUrl(url);
        mWebViewContainer.setVisibility(View.VISIBLE);
    }

    public final void setupImage() {
        // The image is shown only when the course has a middle icon, and resUrl is the source
        // loaded into the view; a tap opens the image screen with the timer start time.
        if (!TextUtils.isEmpty(course.getMiddleIcon())) {
            ImageLoader.displayDefault(mIvImage, course.getResUrl());
            mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowImgActivity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("title", course.getTitle());
                    intent.putExtra("fromwhere", "1");
                    intent.putExtra("startReadCourseTime", studyStartTime);
                    intent.putExtra("resUrl", course.getResUrl());
                    intent.putExtra("watermark", true);
                    startActivity(intent);
                }
            });

            mIvImage.setVisibility(View.VISIBLE);
        } else {
            mIvImage.setVisibility(View.GONE);
        }
    }

    public final void setupVideo() {
        // The inline player's ratio is set before the layout shows: 345:450 when the video is
        // taller than wide, otherwise 345:194, which includes square videos.
        ConstraintSet set = new ConstraintSet();
        set.clone(mLayoutVideo);
        if (course.getResHeight() > course.getResWidth()) {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        set.applyTo(mLayoutVideo);
        // 视频
        mTXVideoPlayer.setVisibility(View.GONE);
        mTXVideoPlayer.setGestureEnable(false);
        mTXVideoPlayer.setSpeedVisible(true);
        // Progress switching is allowed when the module flag allows it or the course is already
        // read.
        mTXVideoPlayer.setCanSwitchProgress(allowSeekFlag || course.isHasReaded());
        mTXVideoPlayer.setVideoCallback(new TXVideoPlayer.VideoPlayerCallback() {
            @Override
            public void onDragStarted() {
                super.onDragStarted();
                showToast(getString(R.string.course_info_activity_024));
            }

            @Override
            public void onPlaybackStart() {
                // The required time is derived from the player's duration before the first
                // heartbeat is sent and the next one scheduled; then a jump to the last saved
                // position is offered.
                startReadTimer(CourseReadTimeUtils.calcSubmitCondition(mTXVideoPlayer.getDuration()));
                // 开始计时
                studyTracker.sendHeartbeat();
                studyTracker.scheduleNext();
                //提示跳转到上次播放位置
                startWatchJump(mTXVideoPlayer.getVideoResourcesUrl());

                logBehavior("课程详情", "播放视频");
            }

            @Override
            public void onPlaybackCompleted() {
                super.onPlaybackCompleted();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
                studyTracker.cancelPending();
                //播放完成，记录播放记录
                VideoWatchHistoryUtils.saveWatchTime(mTXVideoPlayer.getVideoResourcesUrl(), 0);

                logBehavior("课程详情", "视频结束");
            }

            @Override
            public void onPlaybackPaused() {
                // The position is multiplied by 1000 to store milliseconds, the unit
                // startWatchJump compares against. Example: pausing at 42 stores 42000.
                super.onPlaybackPaused();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
                studyTracker.cancelPending();
                //播放暂停，记录播放记录
                VideoWatchHistoryUtils.saveWatchTime(mTXVideoPlayer.getVideoResourcesUrl(), mTXVideoPlayer
                    .getCurrentPlaybackTime() * 1000);

                logBehavior("课程详情", "视频暂停");
            }

            @Override
            public void onPlaybackResumed() {
                // Resume continues the same timer session and restarts the heartbeat that pause
                // cancelled.
                super.onPlaybackResumed();
                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), studyStartTime);
                studyTracker.sendHeartbeat();
                studyTracker.scheduleNext();

                logBehavior("课程详情", "视频继续");
            }

            @Override
            public void onSpeedChanged(float oldValue, float newValue) {
                super.onSpeedChanged(oldValue, newValue);
                // The speed is passed on so CourseReadTimeUtils can weigh the read time by
                // playback rate.
                CourseReadTimeUtils.updateSpeed(course.getCourseId(), studyStartTime, newValue);

                logBehavior("视频播放", "切换倍速 " + newValue);
            }
        });
        mTXVideoPlayer.setTXVideoPlayerListener(new VideoPlayerControlView.VideoPlayerListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
            }

            // Returns true after moving the player itself between the inline container and the
            // activity's full-screen holder.
            @Override
            public boolean onFullScreenRequest(boolean isFullScreen) {
                if (isFullScreen) {
                    enterFullScreenVideo();
                } else {
                    exitFullScreenVideo();
                }
                return true;
            }
        });

        // Only the first tap checks for an offline copy; later taps play course.getResUrl
        // directly, which is the local path if the offline lookup succeeded, and they skip the
        // Wi-Fi prompt.
        mLayoutVideoPlay.setOnClickListener(new View.OnClickListener() {
            public boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (clicked) {
                    showVideoPlayer(course.getResUrl());
                    return;
                }
                clicked = true;

                CourseUtils.loadOfflineCourse(context, Long.parseLong(course.getCourseId()), new CourseUtils
                    .DownloadCallback() {
                    @Override
                    public void onError() {
                        playVideoOnline(course.getResUrl());
                    }

                    @Override
                    public void onResult(boolean isOffline, String localUrl) {
                        if (isOffline) {
                            // resUrl is replaced with the local file so later taps play the
                            // downloaded copy.
                            course.setResUrl(localUrl);
                            showVideoPlayer(localUrl);

                            logBehavior("课程详情", "离线视频");
                        } else {
                            playVideoOnline(course.getResUrl());
                        }
                    }
                });
            }
        });
        // 显示图片
        ImageLoader.displayWithLoading(mIvVideoBg, course.getMiddleIcon());
        mIvVideoBg.setVisibility(View.VISIBLE);
        // 设置时长
        long mediaSecond = course.getMediaSecond();
        // The duration label is shown only for a positive media length; 0 or a negative value
        // hides it.
        if (mediaSecond > 0) {
            mTvVideoDuration.setVisibility(View.VISIBLE);
            mTvVideoDuration.setText(TimeUtils.formatMmSs(mediaSecond));
        } else {
            mTvVideoDuration.setVisibility(View.GONE);
        }
        mLayoutVideoPlay.setVisibility(View.VISIBLE);
        mLayoutVideo.setVisibility(View.VISIBLE);
    }

    public final void startWatchJump(String videoUrl) {
        // The stored time is in milliseconds, and only more than 15000 offers a jump. Example:
        // 90000 shows the banner, and tapping it seeks to 90. The inline banner hides itself after
        // 10 seconds whether tapped or not, and the host activity is asked to show its full-screen
        // version too.
        final int watchTime = VideoWatchHistoryUtils.getWatchTime(videoUrl);
        //上次播放超过15秒时展示跳转
        if (watchTime > 15000) {
            mLayoutWatchJump.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTXVideoPlayer != null) {
                        mTXVideoPlayer.seekTo(watchTime / 1000);
                    }
                    mLayoutWatchJump.setVisibility(View.GONE);
                }
            };
            mLayoutWatchJump.setOnClickListener(jumpListener);
            //10秒后消失
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutWatchJump.setVisibility(View.GONE);
                }
            }, 10 * 1000);
            //如果在游戏页
            if (getActivity() != null) {
                ((GamingActivity) getActivity()).showFullWatchJump(watchTime);
            }
        }
    }

    /**
     * 展示视频
     */
    public final void showVideoPlayer(String videoUrl) {
        // Swaps the cover and play overlay for the player before starting, so the overlay cannot
        // be tapped a second time.
        mLayoutVideoPlay.setVisibility(View.GONE);
        mIvVideoBg.setVisibility(View.GONE);
        mTXVideoPlayer.setVisibility(View.VISIBLE);
        mTXVideoPlayer.startVideo(videoUrl, null);
    }

    public final void playVideoOnline(final String videoUrl) {
        // Off Wi-Fi a confirmation is shown first. Cancel does nothing, but the tap listener has
        // already marked itself clicked, so the next tap plays without asking.
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.course_info_activity_030), new
                ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    showVideoPlayer(videoUrl);

                    logBehavior("课程详情", "在线视频");
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_031));
            dialog.show();
        } else {
            showVideoPlayer(videoUrl);

            logBehavior("课程详情", "在线视频");
        }
    }

    public final void setupLink() {
        // Course type 3 first asks the server for the target URL, which arrives as the response
        // body, and appends schoPlatform=1 to it; other courses open resUrl directly. Either way
        // the first open fixes studyStartTime, and the HTML5 screen receives it to time the
        // reading.
        mLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (course.getCourseType() == 3) {
                    // 外部链接课程
                    showLoading();
                    ApiRequests.submitObjectParams(1, Long.parseLong(course.getCourseId()), "", new JsonCallback() {
                        @Override
                        public void onSuccess(String t, int errCode, String errMsg) {
                            dismissLoading();
                            // The start time is set only once, so later opens report the same
                            // session.
                            if (studyStartTime < 0) {
                                studyStartTime = new DateTime().getMillis();
                            }

                            String urlStr = CommonUtils.appendParam(t, "schoPlatform", "1");
                            // 跳转到h5显示
                            Intent intent = new Intent(context, DisplayHtml5Activity.class);
                            intent.putExtra("courseId", course.getCourseId());
                            intent.putExtra("title", course.getTitle());
                            intent.putExtra("resUrl", urlStr);
                            intent.putExtra("fromwhere", "1");
                            intent.putExtra("startReadCourseTime", studyStartTime);
                            intent.putExtra("watermark", true);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            dismissLoading();
                            showToast(errMsg);
                        }
                    });
                } else {
                    if (studyStartTime < 0) {
                        studyStartTime = new DateTime().getMillis();
                    }

                    Intent intent = new Intent(context, DisplayHtml5Activity.class);
                    intent.putExtra("courseId", course.getCourseId());
                    intent.putExtra("title", course.getTitle());
                    intent.putExtra("resUrl", course.getResUrl());
                    intent.putExtra("fromwhere", "1");
                    intent.putExtra("startReadCourseTime", studyStartTime);
                    intent.putExtra("watermark", true);
                    startActivity(intent);
                }
            }
        });
        // The link area always shows, with the middle icon as its cover.
        mLayoutLink.setVisibility(View.VISIBLE);

        ImageLoader.displayWithLoading(mIvLinkImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(mIvLinkImage);
    }

    public final void setupHtml5() {
        mWebView.getSettings();
        // Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDisplayZoomControls(false);

        // As in setupWebPage, http links open in their own activity and the course content never
        // navigates away.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String httpUrl) {
                if (!TextUtils.isEmpty(httpUrl) && httpUrl.startsWith("http")) {
                    // 跳转到h5显示
                    Intent intent = new Intent(context, DisplayHtml5Activity.class);
                    intent.putExtra("resUrl", httpUrl);
                    intent.putExtra("fromwhere", "0");
                    startActivity(intent);
                }
                return true;
            }
        });

        // The loading indicator started here is dismissed in both callbacks of loadCourseContent.
        showLoading();
        loadCourseContent();
    }

    public final void setupInteractiveButtons() {
        // Counts the buttons made visible; the whole interactive row is hidden when the count ends
        // at zero.
        int buttonCount = 0;
        //点赞按钮(点赞按钮和分数显示冲突，分数显示优先级要高)
        if (showScore) {
            // The like button gives way to the score panel whenever scores are shown, whatever its
            // module flag says.
            mLayoutLike.setVisibility(View.GONE);
        } else if (ModulePrefs.getBooleanValue("V4M014", true)) {
            buttonCount++;
            mLayoutLike.setVisibility(View.VISIBLE);
            mLayoutLike.setOnClickListener(this);
            // Both like labels are formatted with the current like count; liked courses also get
            // the selected icon.
            if (course.isHasAppraised()) {
                mIvLike.setSelected(true);
                mTvLikeNumber.setText(getString(R.string.course_info_activity_011, course.getAppraiseNum()));
            } else {
                mTvLikeNumber.setText(getString(R.string.course_info_activity_012, course.getAppraiseNum()));
            }
        } else {
            mLayoutLike.setVisibility(View.GONE);
        }

        //收藏按钮
        if (ModulePrefs.getBooleanValue("V4M013", true)) {
            buttonCount++;
            mLayoutCollection.setVisibility(View.VISIBLE);
            mLayoutCollection.setOnClickListener(this);

            // The label and icon reflect the collected state as sent by the server.
            if (course.isHasFavrited()) {
                mIvCollection.setSelected(true);
                mTvCollectionState.setText(getString(R.string.course_info_activity_013));

            } else {
                mIvCollection.setSelected(false);
                mTvCollectionState.setText(getString(R.string.course_info_activity_014));
            }
        } else {
            mLayoutCollection.setVisibility(View.GONE);
        }

        //下载按钮
        if (ModulePrefs.getBooleanValue("V4M015", true)) {
            // A course without a type cannot be downloaded, so the button is hidden and not
            // counted.
            if (CommonUtils.isEmptyText(course.getResTypeId())) {
                mLayoutDownload.setVisibility(View.GONE);
            } else {
                // Types 1, 2, 3, 4, 5 and 9 can be downloaded; the same set is checked again in
                // onDownloadClicked.
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType == 1 || resType == 2 || resType == 3 || resType == 4 || resType == 5 || resType == 9) {
                    //课程如果满足条件，就展示下载按钮
                    mIvDownload.setSelected(false);
                    // The stored download is looked up only when the course has a file extension.
                    // Status 1, 0 and 3 each have their own label, 2 and 4 share one, and any
                    // other status keeps the layout text. The selected state set for an existing
                    // record is what onDownloadClicked checks to refuse a second download.
                    if (DownloadUtils.hasFileExtension(course)) {
                        DownloadInfo downloadInfo = DbHelper.findDownloadByCourse(course.getCourseId());
                        if (downloadInfo == null) {
                            mTvDownloadState.setText(getString(R.string.course_info_activity_015));
                        } else {
                            if (downloadInfo.getStatus() == 1) {
                                mTvDownloadState.setText(getString(R.string.course_info_activity_016));
                            } else if (downloadInfo.getStatus() == 0) {
                                mTvDownloadState.setText(getString(R.string.course_info_activity_017));
                            } else if (downloadInfo.getStatus() == 4) {
                                mTvDownloadState.setText(getString(R.string.course_info_activity_018));
                            } else if (downloadInfo.getStatus() == 2) {
                                mTvDownloadState.setText(getString(R.string.course_info_activity_018));
                            } else if (downloadInfo.getStatus() == 3) {
                                mTvDownloadState.setText(getString(R.string.course_info_activity_019));
                            }
                            // 如果下载项已经存在，就让按钮不可点击
                            mLayoutDownload.setClickable(false);
                            mIvDownload.setSelected(true);
                        }
                    }

                    //可以下载
                    buttonCount++;
                    mLayoutDownload.setVisibility(View.VISIBLE);
                    mLayoutDownload.setOnClickListener(this);
                } else {
                    mLayoutDownload.setVisibility(View.GONE);
                }
            }
        } else {
            mLayoutDownload.setVisibility(View.GONE);
        }

        // 分享按钮
        int shareFlag = course.getShareFlag();
        // Share flags 1, 3 and 4 allow sharing. initView sets hideShare to true, so while it stays
        // true the button is hidden.
        if (!hideShare && (shareFlag == 1 || shareFlag == 3 || shareFlag == 4)) {
            mLayoutShare.setVisibility(View.VISIBLE);
            mLayoutShare.setOnClickListener(this);
            buttonCount++;
        } else {
            mLayoutShare.setVisibility(View.GONE);
        }
        //显示，隐藏点赞收藏操作布局
        mLayoutInteractive.setVisibility(buttonCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession are dropped, which keeps one network request per tap for like,
        // collect and grade.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // The ids match the views given this listener in setupInteractiveButtons and bindScore.
        switch (view.getId()) {
            case R.id.mLayoutCollection://收藏
                toggleCollection();
                break;
            case R.id.mLayoutLike://点赞
                toggleLike();
                break;
            case R.id.mLayoutDownload:
                onDownloadClicked();
                break;
            case R.id.mLayoutShare://分享
                ShareHelper.shareCourse(getActivity(), course);
                break;
            case R.id.mTvSubmitGrade:
                // The grade is read from the stars at tap time; bindScore only enables the button
                // for a score of at least 1.
                submitGrade(mGradeView.getGradeScore());
                break;
            default:
                break;
        }
    }

    /**
     * 收藏开关
     */
    public final void toggleCollection() {
        // Collection uses the type string "3" for both directions. A collected course calls
        // fetchObjectByType to undo it and an uncollected one calls likeObject; the local flag and
        // the UI change only on success. No loading indicator is shown.
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        //如果已经收藏
        if (course.isHasFavrited()) {
            ApiRequests.fetchObjectByType(course.getCourseId(), "3",
                new JsonCallback() {
                    @Override
                    public void onSuccess(String t, int errCode, String errMsg) {
                        showToast(getString(R.string.course_info_activity_076));
                        course.setHasFavrited(false);
                        //更新收藏状态显示
                        if (course.isHasFavrited()) {
                            mIvCollection.setSelected(true);
                            mTvCollectionState.setText(getString(R.string.course_info_activity_013));
                        } else {
                            mIvCollection.setSelected(false);
                            mTvCollectionState.setText(getString(R.string.course_info_activity_014));
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        showToast(errMsg);
                    }
                });
        } else {
            ApiRequests.likeObject(course.getCourseId(), "3",
                new JsonCallback() {
                    @Override
                    public void onSuccess(String t, int errCode, String errMsg) {
                        showToast(getString(R.string.course_info_activity_077));
                        //设置为已收藏
                        course.setHasFavrited(true);
                        //更新收藏状态显示
                        if (course.isHasFavrited()) {
                            mIvCollection.setSelected(true);
                            mTvCollectionState.setText(getString(R.string.course_info_activity_013));
                        } else {
                            mIvCollection.setSelected(false);
                            mTvCollectionState.setText(getString(R.string.course_info_activity_014));
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        showToast(errMsg);
                    }
                });
        }
    }

    /**
     * 下载课程
     */
    public final void onDownloadClicked() {
        // Checks run in this order: a download already recorded or started, a missing type, a type
        // outside the downloadable set, then a Wi-Fi confirmation, and only then the storage
        // permission.
        if (mIvDownload.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
            return;
        }

        if (CommonUtils.isEmptyText(course.getResTypeId())) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }

        int resType = Integer.parseInt(course.getResTypeId());
        if (resType != 1
            && resType != 2
            && resType != 3
            && resType != 4
            && resType != 5
            && resType != 9) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }

        //未连接wifi时先确认
        if (!NetworkUtils.isWifiConnected()) {
            // Off Wi-Fi the user confirms first; cancelling leaves the button as it was.
            ConfirmDialog confirmDialog = new ConfirmDialog(context, getString(R.string.course_info_activity_008), new
                ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //请求存储权限
                    requestStoragePermission();
                }

                @Override
                public void onCancel() {
                }
            });
            confirmDialog.setConfirmText(getString(R.string.course_info_activity_009));
            confirmDialog.show();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * 申请权限
     */
    public final void requestStoragePermission() {
        // A new requester is built each time and kept in the field, so the permission result
        // reaches the latest request. Granting starts the download; denying leads to the settings
        // dialog.
        permissionHelper = new PermissionRequester(getActivity());
        permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionRequester
            .PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
                startDownload(course);
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }
        });
    }

    /**
     * 展示权限确定的dialog
     */
    public final void showPermissionDialog() {
        // The explanation string is formatted with the company locale; confirming opens the app's
        // system settings page so the user can grant storage access there.
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_002, CompanyPrefs.getCompanyLocale());
        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.openAppSettings(context);
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setKeepOpen(true);
        confirmDialog.setConfirmText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }

    /**
     * 开始下载
     */
    public void startDownload(final CourseVo item) {
        // The download needs the service binder held by GamingActivity; a null course, a missing
        // activity or an unbound binder all end with the same failure toast.
        if (item == null || getActivity() == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }

        DownloadService.DownloadBinder downloadBinder = ((GamingActivity) getActivity()).downloadBinder;
        if (downloadBinder == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }

        DownloadItem task = downloadBinder.startCourseDownload(item, new DownloadTask.TaskListener() {

            @Override
            public void onPaused(DownloadItem item) {
            }

            @Override
            public void onProgress(final DownloadItem item, final long progress, final long max) {
            }

            @Override
            public void onComplete(DownloadItem item) {
                // Completion and failure may arrive after the fragment is detached, so both return
                // early; their UI changes are posted with runOnUiThread so they run on the main
                // thread whichever thread reports.
                if (!isAdded()) {
                    return;
                }

                final Activity mActivity = getActivity();
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.course_info_activity_016));
                            mTvDownloadState.setText(getString(R.string.course_info_activity_036));
                            mLayoutDownload.setClickable(false);
                            mIvDownload.setSelected(true);
                        }
                    });
                }
            }

            @Override
            public void onFailed(DownloadItem item) {
                if (!isAdded()) {
                    return;
                }

                final Activity mActivity = getActivity();
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the button returns to its downloadable look, so the
                            // selected check in onDownloadClicked lets the user try again.
                            showToast(getString(R.string.course_info_activity_035));
                            mTvDownloadState.setText(getString(R.string.course_info_activity_015));
                            // 如果下载失败，让按钮恢复为下载的样式
                            mLayoutDownload.setClickable(true);
                            mIvDownload.setSelected(false);
                        }
                    });
                }

            }
        });

        // A null task means the service did not accept the download; otherwise the button switches
        // to its in-progress label and selected state at once.
        if (task == null) {
            showToast(getString(R.string.course_info_activity_035));
        } else {
            showToast(getString(R.string.course_info_activity_037));
            mTvDownloadState.setText(getString(R.string.course_info_activity_017));
            // 如果下载项已经存在，就让按钮不可点击
            mLayoutDownload.setClickable(false);
            mIvDownload.setSelected(true);
        }
    }

    /**
     * 点赞开关
     */
    public final void toggleLike() {
        // A like cannot be undone: an already-liked course only shows a toast. The course id is
        // parsed as an int, and the response body is the new like count for the label; an empty
        // body leaves the state unchanged.
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }

        if (course.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }

        ApiRequests.praiseObject(Integer.parseInt(course.getCourseId()), new JsonCallback() {
            @Override
            public void onSuccess(String t, int errCode, String errMsg) {
                dismissLoading();
                if (!CommonUtils.isEmptyText(t)) {
                    mTvLikeNumber.setText(getString(R.string.course_info_activity_011, t));
                    course.setHasAppraised(true);
                    mIvLike.setSelected(true);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        });
    }

    /**
     * 加载html页正文
     */
    public final void loadCourseContent() {
        // Posts the course, user and organisation ids to the HTML course endpoint and loads the
        // returned HTML string into the WebView with no base URL. An empty response dismisses
        // loading but keeps the container hidden.
        ApiHeadersCallback callback = new ApiHeadersCallback();
        callback.addParam("courseId", course.getCourseId());
        callback.addParam("userId", UserPrefs.getUserId());
        callback.addParam("orgId", CompanyPrefs.getCompanyVersion());
        ApiRequests.postForm(ApiEndpoints.getHtmlCourseShowUrl(), callback, new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                dismissLoading();
                if (!CommonUtils.isEmptyText(responseString)) {
                    mWebView.loadDataWithBaseURL(null, responseString, "text/html", "utf-8", null);
                    mWebViewContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * 音频播放
     */
    public final void setupAudio() {
        // Wires the player to the seek bar, time labels and play button. onPrepared starts the
        // reading timer with an audio-length-based requirement; play, pause and complete then
        // continue or pause that timer, start or cancel the heartbeat, and take or drop the wake
        // lock.
        audioController = new AudioPlayer(mSeekBarAudio, mTvAudioDuration, mTvAudioCurrent, mIvAudioPlay);
        audioController.setCallback(new AudioPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                super.onPlay();

                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), studyStartTime);
                // 开始计时
                studyTracker.sendHeartbeat();
                studyTracker.scheduleNext();

                if (wakeLock != null) {
                    wakeLock.acquire();
                }

                logBehavior("课程详情", "音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();

                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
                studyTracker.cancelPending();

                if (wakeLock != null) {
                    wakeLock.release();
                }

                logBehavior("课程详情", "音频暂停");
            }

            @Override
            public void onPrepared() {
                // 表示资源可以播放
                startReadTimer(CourseReadTimeUtils.calcSubmitCondition(course.getAudioTime()));
                // 开始计时
                studyTracker.sendHeartbeat();
                studyTracker.scheduleNext();

                if (wakeLock != null) {
                    wakeLock.acquire();
                }

                logBehavior("课程详情", "播放音频");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
                studyTracker.cancelPending();

                if (wakeLock != null) {
                    wakeLock.release();
                }

                logBehavior("课程详情", "音频结束");
            }
        });
        // While seeking is not allowed and the course is unread, touching the bar shows a message;
        // the CourseSession event later turns touch back on.
        if (!allowSeekFlag && !course.isHasReaded()) {
            audioController.setTouchHandler(false, getString(R.string.course_info_activity_024));
        } else {
            audioController.setTouchHandler(true, "");
        }
        // 设置显示
        if (course.getAudioTime() > 0) {
            // A positive audio length is shown before loading; otherwise the label keeps its
            // layout text until the player sets it.
            mTvAudioDuration.setText(TimeUtils.formatSlashTime(course.getAudioTime()));
        }
        mSeekBarAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last progress during a drag, so one seek is issued when the finger
            // lifts instead of one per change.
            public int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioController.seekTo(lastProgress);

                logBehavior("课程详情", "调整视频进度");
            }
        });

        // As with video, only the first tap looks for an offline copy; later taps toggle playback
        // on course.getResUrl, which then holds the local path if one was found.
        mIvAudioPlay.setOnClickListener(new View.OnClickListener() {
            public boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (clicked) {
                    toggleAudioPlayback(course.getResUrl());

                    logBehavior("课程详情", "在线音频");
                    return;
                }
                clicked = true;

                CourseUtils.loadOfflineCourse(context, Long.parseLong(course.getCourseId()), new CourseUtils
                    .DownloadCallback() {
                    @Override
                    public void onError() {
                        toggleAudioPlayback(course.getResUrl());

                        logBehavior("课程详情", "在线音频");
                    }

                    @Override
                    public void onResult(boolean isOffline, String localUrl) {
                        if (isOffline) {
                            //使用本地音频
                            course.setResUrl(localUrl);
                            toggleAudioPlayback(localUrl);

                            logBehavior("课程详情", "离线音频");
                        } else {
                            toggleAudioPlayback(course.getResUrl());

                            logBehavior("课程详情", "在线音频");
                        }
                    }
                });
            }
        });

        mLayoutAudio.setVisibility(View.VISIBLE);
    }

    /**
     * While the player's ready flag is true the source is loaded with the loading indicator shown;
     * after that, taps switch between pause and play depending on isPlaying.
     */
    public final void toggleAudioPlayback(String courseResUrl) {
        //音频播放
        if (audioController.ready) {
            audioController.showLoading();
            audioController.loadSource(courseResUrl);
        } else if (audioController.isPlaying()) {
            audioController.pause();
        } else {
            audioController.play();
        }
    }

    /**
     * 初始化课程布局
     */
    public final void bindViews() {
        // Must run before bindCourse, since every setup method uses these fields.
        mLayoutCourseContent = (LinearLayout) findViewById(R.id.mLayoutCourseContent);
        mLayoutTitleContent = (LinearLayout) findViewById(R.id.mLayoutTitleContent);
        mTvCourseTitle = (TextView) findViewById(R.id.mTvCourseTitle);
        mTvTag = (TextView) findViewById(R.id.mTvTag);
        mTvTime = (TextView) findViewById(R.id.mTvTime);
        mTvSubTitle = (TextView) findViewById(R.id.mTvSubTitle);
        mTvContent = (TextView) findViewById(R.id.mTvContent);
        mWebViewContainer = (LinearLayout) findViewById(R.id.mWebViewContainer);
        mWebView = (WebView) findViewById(R.id.mWebView);
        mIvImage = (ImageView) findViewById(R.id.mIvImage);
        mLayoutPDF = (ConstraintLayout) findViewById(R.id.mLayoutPDF);
        mViewPagerPDF = (ViewPager) findViewById(R.id.mViewPagerPDF);
        mTvPDFNum = (TextView) findViewById(R.id.mTvPDFNum);
        mLayoutPDFGuide = (RelativeLayout) findViewById(R.id.mLayoutPDFGuide);
        mLayoutPPT = (ConstraintLayout) findViewById(R.id.mLayoutPPT);
        mViewPagerPPT = (ViewPager) findViewById(R.id.mViewPagerPPT);
        mTvPPTNum = (TextView) findViewById(R.id.mTvPPTNum);
        mLayoutPPTGuide = (RelativeLayout) findViewById(R.id.mLayoutPPTGuide);
        mLayoutVideo = (ConstraintLayout) findViewById(R.id.mLayoutVideo);
        mLayoutVideoContent = (RelativeLayout) findViewById(R.id.mLayoutVideoContent);
        mVideoPlayContainer = (RelativeLayout) findViewById(R.id.mVideoPlayContainer);
        mTXVideoPlayer = (TXVideoPlayer) findViewById(R.id.mTXVideoPlayer);
        mIvVideoBg = (ImageView) findViewById(R.id.mIvVideoBg);
        mLayoutVideoPlay = (RelativeLayout) findViewById(R.id.mLayoutVideoPlay);
        mIvVideoPlay = (ImageView) findViewById(R.id.mIvVideoPlay);
        mTvVideoDuration = (TextView) findViewById(R.id.mTvVideoDuration);
        mLayoutWatchJump = (LinearLayout) findViewById(R.id.mLayoutWatchJump);
        mLayoutAudio = (LinearLayout) findViewById(R.id.mLayoutAudio);
        mIvAudioPlay = (ImageView) findViewById(R.id.mIvAudioPlay);
        mSeekBarAudio = (SeekBar) findViewById(R.id.mSeekBarAudio);
        mTvAudioCurrent = (TextView) findViewById(R.id.mTvAudioCurrent);
        mTvAudioDuration = (TextView) findViewById(R.id.mTvAudioDuration);
        mLayoutLink = findViewById(R.id.mLayoutLink);
        mIvLinkImage = (ImageView) findViewById(R.id.mIvLinkImage);
        mLayoutReview = (LinearLayout) findViewById(R.id.mLayoutReview);
        mTvReviewContent = (TextView) findViewById(R.id.mTvReviewContent);
        mLayoutInteractive = (LinearLayout) findViewById(R.id.mLayoutInteractive);
        mLayoutLike = (LinearLayout) findViewById(R.id.mLayoutLike);
        mIvLike = (ColorImageView) findViewById(R.id.mIvLike);
        mTvLikeNumber = (TextView) findViewById(R.id.mTvLikeNumber);
        mLayoutCollection = (LinearLayout) findViewById(R.id.mLayoutCollection);
        mIvCollection = (ColorImageView) findViewById(R.id.mIvCollection);
        mTvCollectionState = (TextView) findViewById(R.id.mTvCollectionState);
        mLayoutDownload = (LinearLayout) findViewById(R.id.mLayoutDownload);
        mIvDownload = (ColorImageView) findViewById(R.id.mIvDownload);
        mTvDownloadState = (TextView) findViewById(R.id.mTvDownloadState);
        mLayoutShare = (LinearLayout) findViewById(R.id.mLayoutShare);
        mIvShare = (ColorImageView) findViewById(R.id.mIvShare);
        mTvShare = (TextView) findViewById(R.id.mTvShare);
        mLayoutScore = (LinearLayout) findViewById(R.id.mLayoutScore);
        mCourseScore = (TextView) findViewById(R.id.mCourseScore);
        mGradeView = (GradeView) findViewById(R.id.mGradeView);
        mTvSubmitGrade = (ColorTextView) findViewById(R.id.mTvSubmitGrade);
        // Tints the grade button with the theme accent colour so it follows the current theme.
        ViewStyler.applyThemeColor(mTvSubmitGrade, ThemeUtils.getAccentColor(), false);
        mTvGrading = (TextView) findViewById(R.id.mTvGrading);
        // 字体大小
        TextSizeUtils.setExtraTextSize(UserPrefs.getIntValue("V4U034", 0));
        // The extra size comes from a user preference with default 0 and is applied to the title,
        // subtitle and body only.
        TextSizeUtils.applyExtraTextSize(mTvCourseTitle);
        TextSizeUtils.applyExtraTextSize(mTvSubTitle);
        TextSizeUtils.applyExtraTextSize(mTvContent);
    }

    /**
     * 绑定试卷下方的布局
     */
    public final void initFromPassPaper() {
        // Binds the paper: a paper with package items only shows a toast, one with a course binds
        // the course views, and one with only questions builds the exam list. The exam container,
        // course layout and watermark are looked up here rather than in bindViews.
        LinearLayout layoutExamContent = (LinearLayout) findViewById(R.id.mLayoutExamContent);
        mLayoutCourse = (LinearLayout) findViewById(R.id.mLayoutCourse);
        watermarkView = (WatermarkView) findViewById(R.id.mWatermarkView);
        course = passPaper.getCourse();
        // Returning here leaves all course views unbound and the course area hidden.
        if (!CommonUtils.isEmptyList(passPaper.getPackageItemLs())) {
            showToast(getString(R.string.gaming_fragment_002));
            return;
        }

        List<ExamPaperQuestionsVo> questions = passPaper.getExamPaperQuestionsVos();
        this.paperQuestions = questions;
        // A course takes precedence; its questions, if any, are stored but not shown.
        if (course != null) {
            // 有课程
            bindViews();
            bindCourse();
            watermarkView.setVisibility(View.VISIBLE);
            mLayoutCourse.setVisibility(View.VISIBLE);
        } else if (!CommonUtils.isEmptyList(questions)) {
            // 多种题型
            if (questionController == null) {
                // The helper is created once and shows analysis for each question; a second call
                // reuses it.
                questionController = new ExamQuestionHelper(getContext(), layoutExamContent);
                questionController.setShowAnalysis(true);
            }
            // The groups are flattened into one list, and one result id is taken from them for all
            // submissions.
            this.questions = ExamUtils.getQuestions(paperQuestions);
            final long examResultId = ExamUtils.getExamResultId2(paperQuestions);
            // 创建初始提交
            List<ExamSubmitBean> submits = new ArrayList<>();
            for (ExamQuestionVo questionVo : this.questions) {
                // One blank submission per question, with the same problem, group and type ids,
                // gives the helper an answer slot for each question in list order.
                ExamSubmitBean submit = new ExamSubmitBean(examResultId);
                submit.setProbId(questionVo.getId());
                submit.setGroupId(questionVo.getSuitId());
                submit.setQuestionTypeId(questionVo.getQuestionTypeId());
                submits.add(submit);
            }

            questionController.bindQuestions(this.questions, submits);
        }
    }

    /**
     * 开始计算阅读时间
     *
     * @param difference 需要的阅读时长，小于0时使用最小阅读时长
     */
    public final void startReadTimer(long difference) {
        // Needs a course; the start time is fixed on the first call, so later calls reuse the same
        // session key. A negative difference means the minimum read time, for example -1 from
        // bindCourse; zero or more is used as given. The read flag and an exam flag equal to 1 are
        // passed along.
        if (course == null) {
            return;
        }
        if (studyStartTime < 0) {
            studyStartTime = new DateTime().getMillis();
        }
        if (difference < 0) {
            lastRecordTime = CourseReadTimeUtils.getMinReadTime();
        } else {
            lastRecordTime = difference;
        }
        CourseReadTimeUtils.startReadTimer(course.getCourseId(), studyStartTime, lastRecordTime, course
            .isHasReaded(), course.getHasExamFlag() == 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result so the requester can call onGranted or onDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag restores the rule that stopping the screen pauses audio.
        pausedFlag = false;
    }

    @Override
    public void onPause() {
        // Pauses only the timers that bindCourse started directly, the same set resumeMedia
        // continues.
        super.onPause();
        // 暂停阅读计时
        if (course == null) {
            return;
        }
        // 视频、音频和链接课程不在此处计时
        if (studyStartTime > 0
            && !course.getResTypeId().equals(String.valueOf(1))
            && !course.getResTypeId().equals(String.valueOf(9))
            && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), studyStartTime);
        }
    }

    @Override
    public void onDestroy() {
        // Resets the questions, stops both players, drops the wake lock, cancels the heartbeat and
        // finally stops the reading timer for the session. With reference counting off, releasing
        // a lock that is not held does nothing.
        super.onDestroy();

        if (questionController != null) {
            questionController.resetAll();
        }

        if (mTXVideoPlayer != null) {
            mTXVideoPlayer.pausePlayback();
        }

        // The player is released whether it is playing or paused.
        if (audioController != null) {
            // Audio is released here whether or not it was playing.
            audioController.release();
            audioController.reset();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        // 停止心跳
        studyTracker.cancelPending();
        if (course != null && studyStartTime > 0) {
            // The timer is stopped only if a session was ever started.
            CourseReadTimeUtils.stopReadTimer(course.getCourseId(), studyStartTime, null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Video always pauses on stop; audio follows the pausedFlag rule.
        if (mTXVideoPlayer != null) {
            mTXVideoPlayer.pausePlayback();
        }

        // Same background-audio rule as pauseMedia: pausedFlag set by TaskEvent
        // keeps audio playing after stop.
        if (!pausedFlag && audioController != null) {
            audioController.pause();
        }
        if (questionController != null) {
            questionController.resetAll();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment on the event bus so the onEventMainThread handlers below receive
        // posted events on the main thread.
        registerEventBus();
    }

    /**
     * 课程已经阅读过的通知，说明已经统计到阅读记录了
     */
    public void onEventMainThread(CourseSession session) {
        // Events are matched by the string concatenation of course id and start time; for example
        // id "123" with start time 42 gives the key "12342". On a match, audio seeking is unlocked
        // and the course counts as read.
        if (course == null || studyStartTime <= 0) {
            return;
        }
        if (session.toKey().equals(course.getCourseId() + studyStartTime)) {
            //直接让所有的都可以拖动
            if (audioController != null) {
                audioController.setTouchHandler(true, "");
            }
            course.setHasReaded(true);
        }
    }

    /**
     * onResume clears the flag again.
     */
    public void onEventMainThread(TaskEvent events) {
        // The flag makes onStop and pauseMedia leave audio running.
        pausedFlag = true;
    }

    /**
     * 如果本地没有阅读记录,则开始计算阅读时间
     */
    public void onEventMainThread(CourseStudyEvent requestEvent) {
        // Uses the same concatenated key as the CourseSession handler. With no stored record, a
        // new timer starts using the event's start time as the required duration; otherwise the
        // existing timer continues.
        if (course == null || studyStartTime <= 0) {
            return;
        }
        if (requestEvent.getKey().equals(course.getCourseId() + studyStartTime)) {
            if (CourseReadTimeUtils.getAlreadyReadVo(course.getCourseId(), studyStartTime) == null) {
                startReadTimer(requestEvent.getStartTime());
            } else {
                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), studyStartTime);
            }
        }
    }

    /**
     * 课程导航的事件
     */
    public void onEventMainThread(CourseNavigateEvent navEvent) {
        // Only PDF (3) and PPT (4) courses react, and only for their own course id; moving the
        // pager fires its page listener, which updates the counter and saves the page.
        if (navEvent == null || course == null || !navEvent.getCourseId().equals(course.getCourseId())
            || CommonUtils.isEmptyText(course.getResTypeId())) {
            return;
        }
        int resType = Integer.parseInt(course.getResTypeId());
        switch (resType) {
            case 3:
                //跳转到指定页
                mViewPagerPDF.setCurrentItem(navEvent.getPosition(), false);
                break;
            case 4:
                //跳转到指定页
                mViewPagerPPT.setCurrentItem(navEvent.getPosition(), false);
                break;
            default:
                break;
        }
    }

    /**
     * 同步登录信息到WebView的Cookie
     */
    public void syncCookies(String urlStr) {
        // cookie设置
        String userCookie = "userId=" + UserPrefs.getUserId();
        String orgIdCookie = "orgId=" + CompanyPrefs.getCompanyVersion();
        String authTokenCookie = "authToken=" + UserPrefs.getAuthToken();
        String accessTokenCookie = "accessToken=" + UserPrefs.getAccessToken();
        String orgCodeCookie = "orgCode=" + CompanyPrefs.getCompanyAddress();
        String lang = "lang=" + LocaleUtils.getLanguageTag();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(urlStr, userCookie);
        cookieManager.setCookie(urlStr, orgIdCookie);
        cookieManager.setCookie(urlStr, authTokenCookie);
        cookieManager.setCookie(urlStr, accessTokenCookie);
        cookieManager.setCookie(urlStr, orgCodeCookie);
        cookieManager.setCookie(urlStr, lang);

        CookieSyncManager.getInstance().sync();
        // 验证是否Cookie生效
        String newCookie = cookieManager.getCookie(urlStr);
        if (!TextUtils.isEmpty(newCookie)) {
            Log.d("webview-coo", "cookie synced");
        }
    }
}
