/*
 * Shows one course's detail page. It reads the launch extras to pick an entry source, then loads
 * the course: from the server in most cases, or from the downloads database when opened from
 * downloads. It builds a header for the course's resource type (video, image, PDF or PPT pages,
 * HTML package, link, rich text or audio) above a paged comment list. Read timing and heartbeats
 * start when content is shown or played, and pause, resume and stop with playback and the
 * lifecycle. Completion events arriving on the event bus report the course as read to the entry
 * source. Section navigation replaces the course state in place through switchSection rather than
 * starting a new activity.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseResourceFileVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemExtendVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.TextSizeUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.NetworkUtils;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.util.StoragePaths;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.core.kit.common.ZipUtils;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.core.kit.common.http.params.HttpParams;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.dialog.BaseDialog;
import app.dialog.ConfirmCheckDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.permission.PermissionRequester;
import app.video.player.VideoPlayerControlView;
import app.share.ShareHelper;
import app.style.ViewStyler;
import app.http.ResponseCallback;
import app.activity.router.ActivityRouter;
import app.audio.player.AudioPlayer;
import app.base.BaseActivity;
import app.ui.markers.TaskEvent;
import app.base.log.MessageUtils;
import app.core.kit.modules.comments.adapter.CommentAdapter;
import app.core.kit.modules.comments.adapter.OnCommentDeleteListener;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.course.ui.CourseEnclosureAdapter;
import app.course.ui.ImagePagerAdapter;
import app.course.model.ReadProgress;
import app.course.model.CourseNavigateEvent;
import app.course.model.CourseSession;
import app.course.model.CourseStudyEvent;
import app.core.kit.modules.course.event.RelatedActivityRefreshEvent;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.course.util.VideoWatchHistoryUtils;
import app.download.DownloadTask;
import app.download.util.DownloadUtils;
import raffle.dialog.RaffleDialog;
import app.anim.visibility.GroupAnimations;
import app.classes.resource.ClassEventRequester;
import app.course.list.ActivityRelatedAdapter;
import app.course.list.RecommendCourseAdapter;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements OnCommentDeleteListener so the comment adapter can hand delete requests back to
 * onDelete, which removes the row only after the server confirms the deletion.
 */
public class CourseInfoActivity extends BaseActivity implements OnCommentDeleteListener {
    /**
     * Fields carrying BindView are looked up by id when initView calls bindViews, so they are null
     * during initData and are filled before any header or list setup runs.
     */
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backButton;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView rightButton;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    @BindView(id = R.id.mLayoutControl)
    public RelativeLayout controlLayout;
    @BindView(id = R.id.mTvLast)
    public ColorTextView lastText;
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextText;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mCommentHint)
    public TextView commentHint;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeNumberText;
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout collectLayout;
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;
    @BindView(id = R.id.mLayoutDownload)
    public LinearLayout downloadLayout;
    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;
    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout raffleLayout;
    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;

    /**
     * Header views are not annotated; initHeadView fills them from the inflated head layout, and
     * the list later adds that layout as its header, so these exist only after initView has run.
     */
    public View headView;
    public View footerView;
    public LinearLayout courseLayout;
    public LinearLayout courseContentLayout;
    public LinearLayout titleContentLayout;
    public TextView courseTitleText;
    public TextView tagText;
    public TextView timeText;
    public TextView subTitleText;
    public TextView contentText;
    public LinearLayout webViewContainer;
    public WebView webView;
    public ImageView imageView;
    public ConstraintLayout pdfLayout;
    public ViewPager pdfViewPager;
    public TextView pdfNumText;
    public RelativeLayout pdfGuideLayout;
    public ConstraintLayout pptLayout;
    public ViewPager pptViewPager;
    public TextView pptNumText;
    public RelativeLayout pptGuideLayout;
    public ConstraintLayout videoLayout;
    public RelativeLayout videoContentLayout;
    public RelativeLayout videoPlayContainer;
    public RelativeLayout videoPlayLayout;
    public TXVideoPlayer videoPlayer;
    public ImageView videoBgImage;
    public ImageView videoPlayImage;
    public TextView videoDurationText;
    public LinearLayout watchJumpLayout;
    public LinearLayout audioLayout;
    public ImageView audioPlayImage;
    public SeekBar audioSeekBar;
    public TextView audioCurrentText;
    public TextView audioDurationText;
    public View linkLayout;
    public ImageView linkImage;
    public V4_NoScrollListView activityList;
    public LinearLayout reviewLayout;
    public TextView reviewText;
    public LinearLayout exercisesLayout;
    public ColorTextView doExercisesButton;
    public LinearLayout enclosureLayout;
    public V4_NoScrollListView enclosureList;
    public LinearLayout scoreLayout;
    public TextView courseScoreText;
    public TextView gradingText;
    public GradeView gradeView;
    public ColorTextView submitGradeButton;
    public LinearLayout recommendLayout;
    public V4_NoScrollListView recommendList;
    public LinearLayout commentHeadLayout;
    public LinearLayout hotCommentLayout;
    public LinearLayout newCommentLayout;
    public TextView commentNumText;
    public TextView hotCommentText;
    public TextView newCommentText;
    public View hotBottomView;
    public View newBottomView;

    /**
     * Pixel height of the sticky tab bar (40dp plus one pixel, set in initData), used both as the
     * threshold for showing the tabs and as the target offset when scrolling a block under the
     * bar.
     */
    public int stickyTabHeight;
    /**
     * Last-viewed page record for the current user and resource URL, shared by the PDF and PPT
     * pagers; it is loaded when pages are shown and saved on every page change.
     */
    public PPTRecord pptRecord;
    public CourseEnclosureAdapter enclosureAdapter;
    /**
     * Screen wake lock created in initData without reference counting, acquired when audio plays
     * or is prepared and released on pause, completion and destroy.
     */
    public PowerManager.WakeLock wakeLock;
    public boolean shareProhibited;
    public String orgName;
    /**
     * Tag id from the launch extra, sent with the course info request; a value of -1 also makes
     * showCourseInfo show the competency path without its competency list.
     */
    public long courseTagId;
    public CommentAdapter commentAdapter;
    public CommentDialog commentDialog;
    public CourseVo course;
    public long courseId;
    /** Study state passed in by the caller, -1 when unknown */
    public int studyState;
    /**
     * A value above zero means the course is an item of a section: it enables the previous/next
     * controls, the list footer and the section-switching calls, which all pass this id to the
     * server.
     */
    public long sectionId;
    /**
     * Class-manager course item id, used only when the entry source is 1 to mark the course read
     * for that item.
     */
    public long courseItemId;
    public String enterObjType;
    public String enterObjId;
    /**
     * Activity id for courses opened from an activity: used for the activity lottery lookup and
     * for submitting the activity record on completion.
     */
    public String activityId;
    public long classId;
    public long eventResId;
    public long taskItemId;
    /**
     * Task state from the launch extras; a value of 2 stops finishTaskItem from being called on
     * completion.
     */
    public int taskState;
    public ServiceConnection downloadConnection;
    /**
     * Stays null until the download service connects asynchronously after bindDownloadService, and
     * startDownload reports failure while it is still null.
     */
    public DownloadService.DownloadBinder downloadBinder;
    /**
     * Created in initData with the course id and re-pointed by switchSection; its sendHeartbeat,
     * scheduleNext and cancelPending calls follow every start, pause and page change of the
     * content.
     */
    public CourseHeartbeat heartbeat;
    public PermissionRequester permissionRequester;
    public AudioPlayer audioPlayer;

    /** Score mode replaces the like button with star grading */
    public boolean isScoreMode = true;
    /**
     * Set from module switch V4M118; when false, seeking in video and audio is blocked until the
     * course has been read.
     */
    public boolean canSwitchProgress = true;
    public boolean isCommentClosed = false;
    /**
     * Makes checkRaffle query the lottery only once per activity instance; switchSection does not
     * reset it, so later section items do not query again.
     */
    public boolean isRaffleChecked = false;
    /** Tab ids: 1001 course, 1002 exercises, 1003 recommend, 1004 comments */
    public List<Integer> tabIds = new ArrayList<>();
    public List<String> tabNames = new ArrayList<>();
    /**
     * One-based page of the comment list; load-more increments it, and a refresh, a sort change or
     * a newly sent comment resets it to 1.
     */
    public int commentPage = 1;
    public int commentPageSize = 20;
    /**
     * Backing list shared with commentAdapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    public List<NewCommentVo> commentList = new ArrayList<>();
    /** Comment order: 1 newest, 2 hottest */
    public int commentSortType = 2;
    /**
     * Total comments reported by the server on the last load; onDelete decrements it locally so
     * the counters update without a reload.
     */
    public int commentCount = 0;
    /** Entry source derived from the "flag" extra; 3 means opened from downloads */
    public int fromType = 0;
    /**
     * Controls the leave dialog in switchSection; the paid-course prompt sets it false so moving
     * to another section item is not interrupted by a second dialog.
     */
    public boolean needLeaveConfirm = true;
    /**
     * From the canFinishTaskItem extra for task entries; when false, reading the course never
     * calls finishTaskItem.
     */
    public boolean canFinishTaskItem = true;
    /**
     * Epoch millis at which reading began, or -1 before that; the read-timer key is the course id
     * string followed by these digits, so id "42" with start 5000 gives "425000".
     */
    public long startReadTime = -1L;
    /**
     * Minimum reading time passed to the read timer, -1 until startReadTiming or a
     * CourseStudyEvent sets it.
     */
    public long readLimitTime = -1L;
    /**
     * Zero means the course has no exercises; a nonzero id makes the leave prompts use the exam
     * variant and is compared with ReadProgress events.
     */
    public long examId = 0L;
    public boolean hasJoinedExam = false;
    /**
     * Page image URLs rebuilt by showPdfCourse or showPptCourse; its size drives the page counter,
     * the last-page reset and the saved-page range check.
     */
    public List<String> imageUrls = new ArrayList<>();
    public boolean autoPlayNext = false;
    /**
     * Set by switchSection; initAudioCourse performs a click on the play button when it is true,
     * so the new item starts through the same offline-check path as a user tap.
     */
    public boolean autoPlay = false;
    public boolean isBackgroundPlay = false;
    /**
     * Set when a tab tap scrolls the list, so the next updateStickyTab call skips its own
     * selection pass instead of overriding the tapped tab.
     */
    public boolean tabClicked = false;

    /**
     * Launches the page for a section item; the "study" flag matches no case in initData, so the
     * entry source becomes 0.
     */
    public static void start(Context context, boolean isFirstSection, boolean isLastSection, long sectionId,
            long courseId, int courseCount, int courseIndex) {
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("isFirstSection", isFirstSection);
        intent.putExtra("isLastSection", isLastSection);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCount", courseCount);
        intent.putExtra("courseIndex", courseIndex);
        intent.putExtra("flag", "study");
        context.startActivity(intent);
    }

    /**
     * Binds the download service and keeps its binder for startDownload; the connection is kept so
     * onDestroy can unbind it.
     */
    public final void bindDownloadService() {
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Runs asynchronously after bindService, so a download tapped before this arrives
                // fails with a toast.
                downloadBinder = (DownloadService.DownloadBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };
        // BIND_AUTO_CREATE creates the service if it is not already running; it is unbound in
        // onDestroy.
        bindService(new Intent(this, DownloadService.class), downloadConnection, BIND_AUTO_CREATE);
    }

    /**
     * Image courses first try an offline copy: a successful lookup replaces resUrl with the local
     * path, and success, failure or error all end in showImageCourse, which loads whatever resUrl
     * now holds.
     */
    public final void loadImageCourse() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.loadOfflineCourse(activityContext, courseId, new CourseUtils.DownloadCallback() {
                @Override
                public void onError() {
                    showImageCourse();
                }

                @Override
                public void onResult(boolean success, String path) {
                    if (success) {
                        course.setResUrl(path);
                    }
                    showImageCourse();
                }
            });
        } else {
            // With no resource URL there is nothing to load, so the image area stays hidden.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.course_info_activity);
    }

    /**
     * Builds the bottom action bar from module switches and course flags: comment entry, like or
     * star score, collect, share button and download.
     */
    public final void initBottomBar() {
        // With comments closed, the hint shows the closed text and stays clickable only so onClick
        // can toast that text; load-more is turned off because no comments will be fetched.
        if (isCommentClosed) {
            commentHint.setHint(getString(R.string.course_info_activity_084));
            commentLayout.setVisibility(View.GONE);
            commentHeadLayout.setVisibility(View.GONE);
            commentHint.setOnClickListener(this);
            listView.setLoadMoreAble(false);
        } else {
            commentHint.setHint(getString(R.string.scho_comment_input_hint));
            commentLayout.setVisibility(View.VISIBLE);
            commentHeadLayout.setVisibility(View.VISIBLE);
            commentLayout.setOnClickListener(this);
            commentHint.setOnClickListener(this);
            // Restores any unsent draft for this course into the hint text.
            CommentDraftUtils.showDraft(commentHint, String.valueOf(courseId));
        }
        // Score mode replaces likes entirely; otherwise module switch V4M014 decides. The like
        // count comes from parsing appraiseNum as an integer, so a non-numeric value throws
        // NumberFormatException.
        if (isScoreMode) {
            likeLayout.setVisibility(View.GONE);
        } else if (ModulePrefs.getBoolean("V4M014", true)) {
            likeLayout.setVisibility(View.VISIBLE);
            likeLayout.setOnClickListener(this);
            if (course.isHasAppraised()) {
                likeIcon.setSelected(true);
                likeNumberText.setText(CommonUtils.formatCount(activityContext, Integer.parseInt(course.getAppraiseNum())));
            } else {
                likeIcon.setSelected(false);
                likeNumberText.setText(CommonUtils.formatCount(activityContext, Integer.parseInt(course.getAppraiseNum())));
            }
        } else {
            likeLayout.setVisibility(View.GONE);
        }
        if (ModulePrefs.getBoolean("V4M013", true)) {
            collectLayout.setVisibility(View.VISIBLE);
            collectLayout.setOnClickListener(this);
            if (course.isHasFavrited()) {
                collectIcon.setSelected(true);
            } else {
                collectIcon.setSelected(false);
            }
        } else {
            collectLayout.setVisibility(View.GONE);
        }
        // Share flags 1, 3 and 4 show the share button unless the launch extras prohibited
        // sharing; INVISIBLE rather than GONE keeps the header layout unchanged.
        int shareFlag = course.getShareFlag();
        if (!shareProhibited && (shareFlag == 1 || shareFlag == 3 || shareFlag == 4)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        // Download is offered only for resource types 1, 2, 3, 4, 5 and 9; the icon starts
        // selected when the course has a file extension and a download row already exists for this
        // course id.
        if (ModulePrefs.getBoolean("V4M015", true)) {
            if (CommonUtils.isBlank(course.getResTypeId())) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 9) {
                    downloadLayout.setVisibility(View.GONE);
                } else {
                    downloadIcon.setSelected(false);
                    if (DownloadUtils.hasFileExtension(course) && DbHelper.findDownloadByCourse("" + courseId) != null) {
                        downloadIcon.setSelected(true);
                    }
                    downloadLayout.setVisibility(View.VISIBLE);
                    downloadLayout.setOnClickListener(this);
                }
            }
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /** Shows the section controls when scrolling up and hides them when scrolling down */
    public final void initScrollListener() {
        // Shows the section controls on upward scrolls and hides them on downward ones; the two
        // fields remember the previous first visible item and its top offset between callbacks.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastFirstItem = 0;
            public int lastTop = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll, whether or not the course is in a section, so the sticky
                // tabs and title follow the list.
                updateStickyTab();
                if (sectionId > 0L) {
                    // With the header flush at the top, the controls are always shown, whatever
                    // the direction.
                    if (headView.getTop() == 0) {
                        showControlLayout(true);
                        return;
                    }
                    int top = listView.getChildAt(0).getTop();
                    // Same first item: a smaller top means the content moved up, so for example a
                    // top going from -100 to -150 hides the controls. A different first item is
                    // compared by index instead.
                    if (lastFirstItem == firstVisibleItem) {
                        if (lastTop > top) {
                            showControlLayout(false);
                        } else if (lastTop < top) {
                            showControlLayout(true);
                        }
                    } else {
                        if (lastFirstItem < firstVisibleItem) {
                            showControlLayout(false);
                        } else {
                            showControlLayout(true);
                        }
                        lastFirstItem = firstVisibleItem;
                    }
                    lastTop = top;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
        });
    }

    /**
     * PDF courses try an offline zip: on success it is unzipped beside the archive and, if any
     * entries came out, resUrl becomes the offline directory for this course id. An IOException
     * keeps the original URL, and every path ends in showPdfCourse.
     */
    public final void loadPdfCourse() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.loadOfflineCourse(activityContext, courseId, new CourseUtils.DownloadCallback() {
                @Override
                public void onError() {
                    showPdfCourse();
                }

                @Override
                public void onResult(boolean success, String path) {
                    if (success) {
                        try {
                            File file = new File(path);
                            if (!CommonUtils.isEmptyList(ZipUtils.unzip(file.getAbsoluteFile(), file.getParent(), ""))) {
                                String offlinePath = StoragePaths.getRootPath() + "/offline" + File.separator
                                        + courseId;
                                course.setResUrl(offlinePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showPdfCourse();
                }
            });
        } else {
            pdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same offline flow as loadPdfCourse for PPT courses: unzip beside the archive, switch resUrl
     * to the offline directory when entries exist, then showPptCourse in every case.
     */
    public final void loadPptCourse() {
        if (!TextUtils.isEmpty(course.getResUrl())) {
            CourseUtils.loadOfflineCourse(activityContext, courseId, new CourseUtils.DownloadCallback() {
                @Override
                public void onError() {
                    showPptCourse();
                }

                @Override
                public void onResult(boolean success, String path) {
                    if (success) {
                        try {
                            File file = new File(path);
                            if (!CommonUtils.isEmptyList(ZipUtils.unzip(file.getAbsoluteFile(), file.getParent(), ""))) {
                                String offlinePath = StoragePaths.getRootPath() + "/offline" + File.separator
                                        + courseId;
                                course.setResUrl(offlinePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showPptCourse();
                }
            });
        } else {
            pptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the recommendation tab (1003) when there are courses and the comment tab (1004) unless
     * comments are closed. These are appended after 1001 and 1002 so tab positions follow page
     * order, and then the tab bar is built.
     */
    public final void showRecommendCourses(List<RecommendCourseVo> list) {
        if (CommonUtils.isEmptyList(list)) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            RecommendCourseAdapter adapter = new RecommendCourseAdapter(activityContext, list);
            recommendList.setAdapter(adapter);
            recommendLayout.setVisibility(View.VISIBLE);
            tabIds.add(1003);
            tabNames.add(getString(R.string.course_info_activity_081));
        }
        if (!isCommentClosed && fromType != 3) {
            tabIds.add(1004);
            tabNames.add(getString(R.string.course_info_activity_082));
        }
        initTabs();
    }

    /**
     * Rich-text courses: configures the web view, routes link taps away from it, then fetches the
     * HTML body with loadRichText.
     */
    public final void loadRichTextCourse() {
        webView.getSettings();
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true for every URL keeps the web view from navigating; http(s) links open
            // in DisplayHtml5Activity and any other scheme is simply not followed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Intent intent = new Intent(activityContext, DisplayHtml5Activity.class);
                    intent.putExtra("resUrl", url);
                    intent.putExtra("fromwhere", "0");
                    startActivity(intent);
                }
                return true;
            }
        });
        // The loading indicator shown here is dismissed by either callback of loadRichText.
        showLoading();
        loadRichText();
    }

    /**
     * Reads section position extras (a missing bundle gives defaults) and sets up the previous and
     * next buttons.
     */
    public final void initSectionControl() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        sectionId = extras.getLong("sectionId", 0L);
        boolean isFirstSection = extras.getBoolean("isFirstSection");
        boolean isLastSection = extras.getBoolean("isLastSection");
        int courseCount = extras.getInt("courseCount");
        int courseIndex = extras.getInt("courseIndex");
        // Previous is possible unless this is the first item of the first section, and next unless
        // this is the last item of the last section: first section with index 2 still enables
        // previous, while last section with index equal to count disables next.
        updateSectionButtons(courseIndex, courseCount, !isFirstSection || courseIndex != 1,
                !isLastSection || courseIndex != courseCount);
        // Controls become visible only for section items; the click listeners are attached either
        // way.
        if (sectionId > 0L) {
            controlLayout.setVisibility(View.VISIBLE);
        }
        lastText.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }

    /**
     * Needs at least two tabs; with only the course tab the bar stays hidden and updateStickyTab
     * just toggles the title.
     */
    public final void initTabs() {
        if (tabIds.size() < 2) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabSelectorView.setTabs(CommonUtils.toStringArray(tabNames), null, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabClick(int position) {
                onTabSelected(position);
            }

            @Override
            public void onTabSelected(int position) {
                // Maps the tab position to its block through tabIds and scrolls there. tabClicked
                // stays true for known ids so the scroll callback does not reselect a tab; an
                // unknown id clears it.
                if (position >= 0 && position < tabIds.size()) {
                    tabClicked = true;
                    switch (tabIds.get(position)) {
                        case 1001:
                            scrollToView(courseContentLayout);
                            break;
                        case 1002:
                            scrollToView(exercisesLayout);
                            break;
                        case 1003:
                            scrollToView(recommendLayout);
                            break;
                        case 1004:
                            scrollToView(commentHeadLayout);
                            break;
                        default:
                            tabClicked = false;
                            break;
                    }
                }
            }
        });
    }

    /**
     * Link courses show a cover that opens the course in DisplayHtml5Activity. The read start time
     * is set on the first open and passed along as startReadCourseTime with a watermark flag.
     */
    public final void initLinkCourse() {
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Course type 3 needs a URL fetched from the server first, tagged with
                // schoPlatform=1; other link courses open resUrl directly.
                if (course.getCourseType() == 3) {
                    showLoading();
                    ApiRequests.getLinkCourseUrl(1, Long.parseLong(course.getCourseId()), "", new JsonCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            dismissLoading();
                            showToast(msg);
                        }

                        @Override
                        public void onSuccess(String data, int total, String tips) {
                            dismissLoading();
                            if (startReadTime < 0L) {
                                startReadTime = new DateTime().getMillis();
                            }
                            String url = CommonUtils.addUrlParam(data, "schoPlatform", "1");
                            Intent intent = new Intent(activityContext, DisplayHtml5Activity.class);
                            intent.putExtra("courseId", course.getCourseId());
                            intent.putExtra("title", course.getTitle());
                            intent.putExtra("resUrl", url);
                            intent.putExtra("fromwhere", "0");
                            intent.putExtra("startReadCourseTime", startReadTime);
                            intent.putExtra("watermark", true);
                            startActivity(intent);
                        }
                    });
                    return;
                }
                if (startReadTime < 0L) {
                    startReadTime = new DateTime().getMillis();
                }
                Intent intent = new Intent(activityContext, DisplayHtml5Activity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        linkLayout.setVisibility(View.VISIBLE);
        ImageLoader.displayWithLoading(linkImage, course.getMiddleIcon());
        CourseUtils.setCoverScaleType(linkImage);
    }

    /**
     * Sets up the inline video player, its callbacks and the cover with a play button; playback
     * waits for a tap on the cover.
     */
    public final void initVideoCourse() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(videoLayout);
        // Portrait resources (height greater than width) get the taller 345:450 box, while
        // landscape or square ones get 345:194.
        if (course.getResHeight() > course.getResWidth()) {
            constraintSet.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            constraintSet.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        constraintSet.applyTo(videoLayout);
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        // Seeking is allowed when the module switch permits it or the course is already read;
        // onCourseFinished and the CourseSession handler unlock it later.
        videoPlayer.setCanSwitchProgress(canSwitchProgress || course.isHasReaded());
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoPlayerCallback() {
            @Override
            public void onDragStarted() {
                super.onDragStarted();
                showToast(getString(R.string.course_info_activity_024));
            }

            // Resume and start restart the heartbeat cycle, while pause and completion cancel
            // pending beats, so beats are sent only while the video plays.
            @Override
            public void onPlaybackResumed() {
                super.onPlaybackResumed();
                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), startReadTime);
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
                logBehavior("课程详情", "视频继续");
            }

            @Override
            public void onPlaybackPaused() {
                super.onPlaybackPaused();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                heartbeat.cancelPending();
                // The playback position is multiplied by 1000 before saving, so the history is
                // kept in milliseconds; completion saves 0 so the resume offer is not made for a
                // finished video.
                VideoWatchHistoryUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(),
                        videoPlayer.getCurrentPlaybackTime() * 1000);
                logBehavior("课程详情", "视频暂停");
            }

            @Override
            public void onPlaybackCompleted() {
                super.onPlaybackCompleted();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                heartbeat.cancelPending();
                VideoWatchHistoryUtils.saveWatchTime(videoPlayer.getVideoResourcesUrl(), 0);
                logBehavior("课程详情", "视频结束");
            }

            // Read timing starts on the first playback with a limit derived from the video
            // duration, and the saved watch position is checked for a resume offer.
            @Override
            public void onPlaybackStart() {
                startReadTiming(CourseReadTimeUtils.calcSubmitCondition(videoPlayer.getDuration()));
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
                checkWatchJump(videoPlayer.getVideoResourcesUrl());
                logBehavior("课程详情", "播放视频");
            }

            @Override
            public void onSpeedChanged(float oldSpeed, float newSpeed) {
                super.onSpeedChanged(oldSpeed, newSpeed);
                CourseReadTimeUtils.updateSpeed(course.getCourseId(), startReadTime, newSpeed);
                logBehavior("视频播放", "切换倍速 " + newSpeed);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new VideoPlayerControlView.VideoPlayerListener() {
            @Override
            public boolean onFullScreenRequest(boolean fullScreen) {
                // Fullscreen requests move the player between the inline and fullscreen
                // containers; returning true reports the request as handled.
                if (fullScreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean visible) {}
        });
        videoPlayLayout.setOnClickListener(new View.OnClickListener() {
            // Per-listener flag: the first tap looks for an offline copy, later taps play
            // course.getResUrl directly (already the local path if the lookup succeeded). A fresh
            // listener is made for each course, so the check reruns per item.
            public boolean offlineChecked = false;

            @Override
            public void onClick(View view) {
                if (offlineChecked) {
                    playVideo(course.getResUrl());
                } else {
                    offlineChecked = true;
                    CourseUtils.loadOfflineCourse(activityContext, courseId, new CourseUtils.DownloadCallback() {
                        @Override
                        public void onError() {
                            // With no offline copy, playback goes through the Wi-Fi check, which
                            // may ask before streaming.
                            checkNetworkAndPlayVideo(course.getResUrl());
                        }

                        @Override
                        public void onResult(boolean success, String path) {
                            if (success) {
                                course.setResUrl(path);
                                playVideo(path);
                                logBehavior("课程详情", "离线视频");
                            } else {
                                checkNetworkAndPlayVideo(course.getResUrl());
                            }
                        }
                    });
                }
            }
        });
        ImageLoader.displayWithLoading(videoBgImage, course.getMiddleIcon());
        videoBgImage.setVisibility(View.VISIBLE);
        // A positive media length is shown as mm:ss on the cover; zero or negative hides the
        // label.
        long mediaSecond = course.getMediaSecond();
        if (mediaSecond > 0L) {
            videoDurationText.setVisibility(View.VISIBLE);
            videoDurationText.setText(TimeUtils.formatMmSs(mediaSecond));
        } else {
            videoDurationText.setVisibility(View.GONE);
        }
        videoPlayLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the list header and caches every header view used by the resource, score, exercise,
     * recommendation and comment blocks.
     */
    public final void initHeadView() {
        backButton.setOnClickListener(this);
        headView = LayoutInflater.from(activityContext).inflate(R.layout.course_info_activity_head, null);
        courseLayout = (LinearLayout) findView(headView, R.id.mLayoutCourse);
        courseContentLayout = (LinearLayout) findView(headView, R.id.mLayoutCourseContent);
        titleContentLayout = (LinearLayout) findView(headView, R.id.mLayoutTitleContent);
        courseTitleText = (TextView) findView(headView, R.id.mTvCourseTitle);
        tagText = (TextView) findView(headView, R.id.mTvTag);
        timeText = (TextView) findView(headView, R.id.mTvTime);
        subTitleText = (TextView) findView(headView, R.id.mTvSubTitle);
        contentText = (TextView) findView(headView, R.id.mTvContent);
        webViewContainer = (LinearLayout) findView(headView, R.id.mWebViewContainer);
        webView = (WebView) findView(headView, R.id.mWebView);
        imageView = (ImageView) findView(headView, R.id.mIvImage);
        pdfLayout = (ConstraintLayout) findView(headView, R.id.mLayoutPDF);
        pdfViewPager = (ViewPager) findView(headView, R.id.mViewPagerPDF);
        pdfNumText = (TextView) findView(headView, R.id.mTvPDFNum);
        pdfGuideLayout = (RelativeLayout) findView(headView, R.id.mLayoutPDFGuide);
        pptLayout = (ConstraintLayout) findView(headView, R.id.mLayoutPPT);
        pptViewPager = (ViewPager) findView(headView, R.id.mViewPagerPPT);
        pptNumText = (TextView) findView(headView, R.id.mTvPPTNum);
        pptGuideLayout = (RelativeLayout) findView(headView, R.id.mLayoutPPTGuide);
        videoLayout = (ConstraintLayout) findView(headView, R.id.mLayoutVideo);
        videoContentLayout = (RelativeLayout) findView(headView, R.id.mLayoutVideoContent);
        videoPlayContainer = (RelativeLayout) findView(headView, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findView(headView, R.id.mTXVideoPlayer);
        videoBgImage = (ImageView) findView(headView, R.id.mIvVideoBg);
        videoPlayLayout = (RelativeLayout) findView(headView, R.id.mLayoutVideoPlay);
        videoPlayImage = (ImageView) findView(headView, R.id.mIvVideoPlay);
        videoDurationText = (TextView) findView(headView, R.id.mTvVideoDuration);
        watchJumpLayout = (LinearLayout) findView(headView, R.id.mLayoutWatchJump);
        audioLayout = (LinearLayout) findView(headView, R.id.mLayoutAudio);
        audioPlayImage = (ImageView) findView(headView, R.id.mIvAudioPlay);
        audioSeekBar = (SeekBar) findView(headView, R.id.mSeekBarAudio);
        audioCurrentText = (TextView) findView(headView, R.id.mTvAudioCurrent);
        audioDurationText = (TextView) findView(headView, R.id.mTvAudioDuration);
        linkLayout = findView(headView, R.id.mLayoutLink);
        linkImage = (ImageView) findView(headView, R.id.mIvLinkImage);
        activityList = (V4_NoScrollListView) findView(headView, R.id.mActivityList);
        reviewLayout = (LinearLayout) findView(headView, R.id.mLayoutReview);
        reviewText = (TextView) findView(headView, R.id.mTvReviewContent);
        exercisesLayout = (LinearLayout) findView(headView, R.id.mLayoutExercises);
        doExercisesButton = (ColorTextView) findView(headView, R.id.mTvDoExercises);
        enclosureLayout = (LinearLayout) findView(headView, R.id.mLayoutEnclosure);
        enclosureList = (V4_NoScrollListView) findView(headView, R.id.mEnclosureList);
        scoreLayout = (LinearLayout) findView(headView, R.id.mLayoutScore);
        courseScoreText = (TextView) findView(headView, R.id.mCourseScore);
        gradeView = (GradeView) findView(headView, R.id.mGradeView);
        submitGradeButton = (ColorTextView) findView(headView, R.id.mTvSubmitGrade);
        ViewStyler.applyThemeColor(submitGradeButton, ThemeUtils.getAccentColor(), false);
        gradingText = (TextView) findView(headView, R.id.mTvGrading);
        recommendLayout = (LinearLayout) findView(headView, R.id.mLayoutRecommend);
        recommendList = (V4_NoScrollListView) findView(headView, R.id.mRecommendList);
        commentHeadLayout = (LinearLayout) findView(headView, R.id.mLayoutCommentHead);
        commentNumText = (TextView) findView(headView, R.id.mTvCommentNum);
        hotCommentLayout = (LinearLayout) findView(headView, R.id.mLayoutHotComment);
        hotCommentText = (TextView) findView(headView, R.id.mTvHotComment);
        hotBottomView = findView(headView, R.id.mViewHotBottom);
        newCommentLayout = (LinearLayout) findView(headView, R.id.mLayoutNewComment);
        newCommentText = (TextView) findView(headView, R.id.mTvNewComment);
        newBottomView = findView(headView, R.id.mViewNewBottom);
        // A blank 50dp white view that initListView adds as a list footer only for section items.
        footerView = new View(activityContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                CommonUtils.dp2px(activityContext, 50.0F));
        footerView.setLayoutParams(params);
        footerView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.v4_sup_ffffff));
    }

    /**
     * HTML package courses: loads resUrl/resName.html (resUrl "base" with resName "index" gives
     * "base/index.html") with the login cookies, opening links in DisplayHtml5Activity.
     */
    public final void loadHtmlCourse() {
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        // Mixed content is refused on API 21 and later, where the setting exists; older versions
        // use the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the page load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Intent intent = new Intent(activityContext, DisplayHtml5Activity.class);
                    intent.putExtra("resUrl", url);
                    intent.putExtra("fromwhere", "0");
                    startActivity(intent);
                }
                return true;
            }
        });
        String url = course.getResUrl() + "/" + course.getResName() + ".html";
        // Cookies are written before loadUrl so the first request for the page already carries
        // them.
        setCookies(url);
        webView.loadUrl(url);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Download entries already hold the course from the database, so they skip the network and
     * show it directly; other entries fetch course info and related activities in parallel.
     */
    public final void loadData() {
        if (fromType != 3) {
            showLoading();
            loadCourseInfo();
            loadRelatedActivities();
        } else {
            onCourseLoaded();
        }
    }

    /**
     * Ends every pending refresh and load-more state; with comments closed the empty view is
     * hidden rather than sized for an empty comment list.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        if (isCommentClosed) {
            listView.hideEmptyView();
        } else {
            listView.updateEmptyViewLayout();
        }
    }

    /**
     * While the player's ready flag is true, the URL is loaded with a spinner; once it is false,
     * taps toggle pause and play.
     */
    public final void playAudio(String url) {
        AudioPlayer player = this.audioPlayer;
        if (player.ready) {
            player.showLoading();
            this.audioPlayer.loadSource(url);
        } else if (player.isPlaying()) {
            this.audioPlayer.pause();
        } else {
            this.audioPlayer.play();
        }
    }

    /**
     * Off Wi-Fi, streaming waits for the user to confirm, and cancelling leaves the cover in
     * place.
     */
    public final void checkNetworkAndPlayVideo(String url) {
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(activityContext,
                    getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    playVideo(url);
                    logBehavior("课程详情", "在线视频");
                }

                @Override
                public void onCancel() {}
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_031));
            dialog.show();
            return;
        }
        playVideo(url);
        logBehavior("课程详情", "在线视频");
    }

    /**
     * Hides the cover and play button before starting, so the player view is the only visible
     * layer.
     */
    public final void playVideo(String url) {
        videoPlayLayout.setVisibility(View.GONE);
        videoBgImage.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.startVideo(url, null);
    }

    /**
     * Reports a smart-class event only when the launch extras allow it, using the class and event
     * resource ids captured in initData.
     */
    public final void finishClassEvent() {
        if (getIntent().getBooleanExtra("canFinishItem", false)) {
            ClassEventRequester.loadEventDetail(classId, eventResId, 0L, null);
        }
    }

    /**
     * Sends the star score and, on success, shows a locally computed average: the old star total
     * plus this score over the old voter count plus one (18 stars from 4 users plus a 5 gives 23/5
     * = "4.6"). The grade view is then locked.
     */
    public final void submitGrade(int score) {
        showLoading();
        ApiRequests.submitCourseGrade(1, course.getCourseId(), score, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                dismissLoading();
                showToast(getString(R.string.course_info_activity_027));
                DecimalFormat format = new DecimalFormat("#0.0");
                double starTotal = course.getStarTotal() + score;
                double starUserTotal = course.getStarUserTotal() + 1;
                String average = format.format(starTotal * 1.0 / starUserTotal);
                courseScoreText.setTextColor(ThemeUtils.getAccentColor());
                courseScoreText.setTextSize(20.0F);
                courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                courseScoreText.setText(average);
                submitGradeButton.setVisibility(View.GONE);
                gradingText.setVisibility(View.VISIBLE);
                gradeView.setCanSelect(false);
                submitGradeButton.setEnabled(false);
            }
        });
    }

    /**
     * Pays for the course with the given code (checkCoursePrice passes the price string).
     * "SUCCESS" shows the course, "NO_ENOUGH_MONEY" opens the balance dialog, and any other reply
     * only removes the spinner. A failed request closes the page only outside a section.
     */
    public final void exchangeCourse(String exchangeCode) {
        showLoading();
        ApiRequests.exchangeGoods("GMKC", course.getCourseId(), course.getTitle(), exchangeCode, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
                if (sectionId == 0L) {
                    finish();
                }
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                dismissLoading();
                if (CommonUtils.isEqual("SUCCESS", data)) {
                    onCourseLoaded();
                } else if (data.equals("NO_ENOUGH_MONEY")) {
                    showNotEnoughMoneyDialog();
                }
            }
        });
    }

    /**
     * Likes once; an already-liked course only toasts. The server's reply is the new like count,
     * and a blank reply leaves the count and icon unchanged.
     */
    public final void likeCourse() {
        CourseVo vo = course;
        if (vo == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        if (vo.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }
        ApiRequests.likeCourse(courseId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                showToast(getString(R.string.course_info_activity_020));
                if (!CommonUtils.isBlank(data)) {
                    likeNumberText.setText(CommonUtils.formatCount(activityContext, Integer.parseInt(data)));
                    likeIcon.setSelected(true);
                    course.setHasAppraised(true);
                }
            }
        });
    }

    /**
     * Decides from the show flag whether a priced course can be shown. An empty price counts as
     * "NPCR"; "NPCR" and "PBCR" show it, "PNCR" asks to pay, and any other flag leaves
     * onCourseLoaded uncalled.
     */
    public final void checkCoursePrice(String showFlag, String price) {
        needLeaveConfirm = true;
        if (TextUtils.isEmpty(price)) {
            showFlag = "NPCR";
        }
        switch (showFlag) {
            case "NPCR":
            case "PBCR":
                onCourseLoaded();
                break;
            case "PNCR":
                // The payment prompt replaces the leave prompt for this course, and cancelling it
                // closes the page.
                needLeaveConfirm = false;
                BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(this,
                        getString(R.string.course_info_activity_022, price, orgName),
                        new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        exchangeCourse(price);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                dialog.setTouchOutsideCancelable(true);
                ((ConfirmDialog) dialog).show();
                break;
            default:
                break;
        }
    }

    /**
     * Enabled previous shows label 040 past the first item and 039 on it; disabled previous always
     * shows 039. Enabled next shows 041 at the last index of the section and 042 before it;
     * disabled next shows 041.
     */
    public final void updateSectionButtons(int courseIndex, int courseCount, boolean hasLast, boolean hasNext) {
        if (hasLast) {
            lastText.setEnabled(true);
            lastText.setText(getString(courseIndex > 1 ? R.string.course_info_activity_040
                    : R.string.course_info_activity_039));
        } else {
            lastText.setEnabled(false);
            lastText.setText(getString(R.string.course_info_activity_039));
        }
        if (hasNext) {
            nextText.setEnabled(true);
            nextText.setText(courseIndex >= courseCount ? getString(R.string.course_info_activity_041)
                    : getString(R.string.course_info_activity_042));
        } else {
            nextText.setEnabled(false);
            nextText.setText(getString(R.string.course_info_activity_041));
        }
    }

    /**
     * Loads the stored course for the downloadInfoId extra (default -1). A missing row or course
     * toasts, finishes and returns false so initData stops. Competencies come back from the stored
     * JSON string.
     */
    public final boolean loadDownloadedCourse() {
        DownloadInfo info = DbHelper.findDownloadById(getIntent().getIntExtra("downloadInfoId", -1));
        if (info == null) {
            showToast(getString(R.string.course_info_activity_001));
            finish();
            return false;
        }
        course = info.getCourse();
        if (course == null) {
            showToast(getString(R.string.course_info_activity_001));
            finish();
            return false;
        }
        if (!TextUtils.isEmpty(course.getCompyStr())) {
            course.setCompyVoLs((ArrayList) JsonUtils.parseList(course.getCompyStr(), CompetencyVo[].class));
        }
        return true;
    }

    /**
     * Sort type 1 highlights the newest tab; every other value highlights the hottest tab.
     */
    public final void updateCommentSortTab(int sortType) {
        if (sortType == 1) {
            newCommentText.setTextColor(ContextCompat.getColor(this, R.color.v4_sup_373d49));
            newBottomView.setVisibility(View.VISIBLE);
            hotCommentText.setTextColor(ContextCompat.getColor(this, R.color.v4_text_999999));
            hotBottomView.setVisibility(View.INVISIBLE);
        } else {
            newCommentText.setTextColor(ContextCompat.getColor(this, R.color.v4_text_999999));
            newBottomView.setVisibility(View.INVISIBLE);
            hotCommentText.setTextColor(ContextCompat.getColor(this, R.color.v4_sup_373d49));
            hotBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guests never see a lottery. Activity entries (source 4) look it up by activity id and all
     * others by course id, at most once per page instance.
     */
    public final void checkRaffle() {
        if (UserPrefs.isGuest()) {
            return;
        }
        if (isRaffleChecked) {
            return;
        }
        isRaffleChecked = true;
        if (fromType == 4) {
            loadActivityRaffle();
        } else {
            loadCourseRaffle();
        }
    }

    /** Resets the page state and loads another course of the same section */
    public final void switchSection(boolean isFirstSection, boolean isLastSection, long newSectionId,
            long newCourseId, int courseCount, int courseIndex, boolean autoStart) {
        // Audio from the previous item is released before the new one loads.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer.release();
        }
        // The old timer must be stopped before courseId and startReadTime are overwritten, since
        // its key is built from both.
        if (course != null && startReadTime > 0L) {
            CourseReadTimeUtils.stopReadTimer(course.getCourseId(), startReadTime, null);
        }
        sectionId = newSectionId;
        courseId = newCourseId;
        heartbeat.setCourseId("" + newCourseId);
        // The caller's study state belonged to the first item only.
        studyState = -1;
        this.autoPlay = autoStart;
        updateSectionButtons(courseIndex, courseCount, !isFirstSection || courseIndex != 1,
                !isLastSection || courseIndex != courseCount);
        // The collect button is forced visible for section items before the new course rebuilds
        // the bar.
        if (sectionId > 0L) {
            collectLayout.setVisibility(View.VISIBLE);
        }
        CommentDraftUtils.showDraft(commentHint, String.valueOf(newCourseId));
        commentSortType = 2;
        updateCommentSortTab(2);
        // Scrolls to the top and resets timing, the course and the comments. While course is null,
        // the event handlers and button actions that check it ignore input until loadData delivers
        // the new item.
        listView.setSelection(0);
        startReadTime = -1L;
        readLimitTime = -1L;
        course = null;
        commentList.clear();
        // The list stays hidden until onCourseLoaded shows the new course, and the old item's
        // lottery is hidden and stopped.
        listView.setVisibility(View.GONE);
        GroupAnimations.hideAnimatedGroup(raffleLayout);
        raffleLayout.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void onDelete(int position) {
        // The position indexes commentList and is captured for the callback; the row is removed
        // only after the server confirms.
        ApiRequests.deleteComment(commentList.get(position).getCommentId(), new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                showToast(getString(R.string.course_info_activity_034));
                commentList.remove(position);
                // Pre-decrement updates commentCount before both labels are formatted, so 12
                // comments show 11 after one delete.
                commentNumText.setText(getString(R.string.course_info_activity_033, --commentCount));
                commentNumberText.setText(String.valueOf(commentCount));
                commentAdapter.notifyDataSetChanged();
                listView.updateEmptyViewLayout();
            }
        });
    }

    /**
     * Looks up the activity's lottery ("HD" type). Tapping draws a ticket only after the course is
     * read, otherwise it toasts. A read course starts the lottery animation and an unread one just
     * shows the group.
     */
    public final void loadActivityRaffle() {
        ApiRequests.getLotteryInfo("HD", activityId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                LotteryInfoVo info = JsonUtils.parseObject(data, LotteryInfoVo.class);
                if (info == null) {
                    return;
                }
                long lotteryId = info.getLotteryId();
                raffleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (course != null && course.isHasReaded()) {
                            showLoading();
                            ApiRequests.startLottery(lotteryId, "HD", activityId, new JsonCallback() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    dismissLoading();
                                    showToast(msg);
                                }

                                @Override
                                public void onSuccess(String result, int resultTotal, String resultTips) {
                                    dismissLoading();
                                    LotteryStartResultVo resultVo = JsonUtils.parseObject(result,
                                            LotteryStartResultVo.class);
                                    if (resultVo == null) {
                                        return;
                                    }
                                    RaffleDialog dialog = new RaffleDialog(activityContext, resultVo.getLotteryId(),
                                            resultVo.getTicket(), activityId, "HD");
                                    dialog.setCallback(new RaffleDialog.DismissCallback() {
                                        // Closing the raffle dialog hides the lottery group, so
                                        // one draw is offered per showing.
                                        @Override
                                        public void onDismissed() {
                                            GroupAnimations.hideAnimatedGroup(raffleLayout);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            return;
                        }
                        showToast(getString(R.string.course_info_activity_038));
                    }
                });
                if (course != null && course.isHasReaded()) {
                    GroupAnimations.startAnimations(raffleLayout);
                } else {
                    GroupAnimations.showAnimatedGroup(raffleLayout);
                }
            }
        });
    }

    /** Shows the sticky tab bar once the header scrolls under the title and syncs the selected tab */
    public final void updateStickyTab() {
        if (tabIds.size() < 2) {
            // With one tab, only the title toggles. The header is "under the bar" once its top is
            // above the sticky height minus the title block: with 121px and a 200px block, a top
            // of -80 shows the title.
            if (headView.getTop() < stickyTabHeight - titleContentLayout.getHeight()) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.INVISIBLE);
            }
            tabClicked = false;
            return;
        }
        if (headView.getTop() < stickyTabHeight - titleContentLayout.getHeight()) {
            if (tabLayout.getVisibility() == View.GONE) {
                AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(100L);
                tabLayout.startAnimation(animation);
                tabLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
            }
            // A tab tap already chose the selection, so this pass only clears the flag.
            if (tabClicked) {
                tabClicked = false;
                return;
            }
            // Walks the tabs from last to first and selects the first block whose top has passed
            // under the sticky bar; the lowest block already passed wins, so a comments offset of
            // -5 selects the comments tab.
            for (int i = tabIds.size() - 1; i > -1; i--) {
                int offset;
                switch (tabIds.get(i)) {
                    case 1001:
                        offset = courseContentLayout.getTop() + headView.getTop() - stickyTabHeight;
                        break;
                    case 1002:
                        offset = exercisesLayout.getTop() + headView.getTop() - stickyTabHeight;
                        break;
                    case 1003:
                        offset = recommendLayout.getTop() + headView.getTop() - stickyTabHeight;
                        break;
                    case 1004:
                        offset = commentHeadLayout.getTop() + headView.getTop() - stickyTabHeight;
                        break;
                    default:
                        offset = 0;
                        break;
                }
                if (offset < 0) {
                    tabSelectorView.select(i, false);
                    break;
                }
            }
            return;
        }
        // Back above the threshold, the tabs fade out over 100 ms and the title hides.
        if (tabLayout.getVisibility() == View.VISIBLE) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(100L);
            tabLayout.startAnimation(animation);
            tabLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.INVISIBLE);
        }
        tabClicked = false;
    }

    /**
     * Course-level lottery: the same flow as loadActivityRaffle, but keyed by "KC" and the course
     * id.
     */
    public final void loadCourseRaffle() {
        ApiRequests.getLotteryInfo("KC", "" + courseId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                LotteryInfoVo info = JsonUtils.parseObject(data, LotteryInfoVo.class);
                if (info == null) {
                    return;
                }
                long lotteryId = info.getLotteryId();
                raffleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (course != null && course.isHasReaded()) {
                            showLoading();
                            ApiRequests.startLottery(lotteryId, "KC", "" + courseId, new JsonCallback() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    dismissLoading();
                                    showToast(msg);
                                }

                                @Override
                                public void onSuccess(String result, int resultTotal, String resultTips) {
                                    dismissLoading();
                                    LotteryStartResultVo resultVo = JsonUtils.parseObject(result,
                                            LotteryStartResultVo.class);
                                    if (resultVo == null) {
                                        return;
                                    }
                                    RaffleDialog dialog = new RaffleDialog(activityContext, resultVo.getLotteryId(),
                                            resultVo.getTicket(), "" + courseId, "KC");
                                    dialog.setCallback(new RaffleDialog.DismissCallback() {
                                        @Override
                                        public void onDismissed() {
                                            GroupAnimations.hideAnimatedGroup(raffleLayout);
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            return;
                        }
                        showToast(getString(R.string.course_info_activity_038));
                    }
                });
                if (course != null && course.isHasReaded()) {
                    GroupAnimations.startAnimations(raffleLayout);
                } else {
                    GroupAnimations.showAnimatedGroup(raffleLayout);
                }
            }
        });
    }

    /**
     * Child tops are relative to the header. List position 1 is treated as the header, and placing
     * it at -offset puts the block one pixel above the bar's bottom: a top of 800 with a 121px bar
     * gives header -680 and block 120.
     */
    public final void scrollToView(View view) {
        int top = view.getTop();
        int offset = top > 0 ? top - (stickyTabHeight - 1) : top;
        listView.setSelectionFromTop(1, -offset);
    }

    /**
     * A new requester is made per request, and onRequestPermissionsResult forwards results to it.
     * Granting starts the download; denial offers the settings dialog.
     */
    public final void requestDownloadPermission() {
        permissionRequester = new PermissionRequester(this);
        permissionRequester.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                startDownload(course);
            }

            @Override
            public void onDenied() {
                showPermissionDeniedDialog();
            }

            @Override
            public void onRequesting() {}
        });
    }

    /**
     * Posts the dialog text with its object type, object id and parent id.
     */
    public final void submitComment(String objType, String objId, String parentId) {
        MessageUtils.showLoading(activityContext);
        // CommentUtils sends no pictures, so only the text and the parent go with the comment.
        CommentUtils.submitCommentDefault(this, commentDialog.getContentText(), objType, objId, parentId,
                new CommentUtils.OnCommentSentListener() {
            @Override
            public void onRefresh() {
                // After sending, the draft is dropped and the list reloads page 1 sorted newest
                // first so the new comment is on top, then the keyboard and dialog are closed.
                CommentDraftUtils.deleteDraft(String.valueOf(courseId));
                commentPage = 1;
                commentSortType = 1;
                loadComments();
                MessageUtils.dismissDialog();
                if (commentDialog != null && commentDialog.isShowing()) {
                    CommonUtils.hideSoftInput(commentDialog.getWindow().getDecorView());
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * Toggles the favourite (object type "3") with the server, and updates the local flag and icon
     * only after success.
     */
    public final void collectCourse() {
        CourseVo vo = course;
        if (vo == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }
        if (vo.isHasFavrited()) {
            ApiRequests.cancelFavorite("" + courseId, "3", new JsonCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(String data, int total, String tips) {
                    showToast(getString(R.string.course_info_activity_076));
                    course.setHasFavrited(false);
                    if (course.isHasFavrited()) {
                        collectIcon.setSelected(true);
                    } else {
                        collectIcon.setSelected(false);
                    }
                }
            });
        } else {
            ApiRequests.addFavorite("" + courseId, "3", new JsonCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccess(String data, int total, String tips) {
                    showToast(getString(R.string.course_info_activity_077));
                    course.setHasFavrited(true);
                    if (course.isHasFavrited()) {
                        collectIcon.setSelected(true);
                    } else {
                        collectIcon.setSelected(false);
                    }
                }
            });
        }
    }

    /** Passes the login state to the course page as cookies */
    public void setCookies(String url) {
        // Six name=value cookies are set for the page URL, then sync writes them before the web
        // view loads the page.
        String userIdCookie = "userId=" + UserPrefs.getUserId();
        String orgIdCookie = "orgId=" + CompanyPrefs.getOrgId();
        String authTokenCookie = "authToken=" + UserPrefs.getAuthToken();
        String accessTokenCookie = "accessToken=" + UserPrefs.getAccessToken();
        String orgCodeCookie = "orgCode=" + CompanyPrefs.getOrgCode();
        String langCookie = "lang=" + LocaleUtils.getLanguageTag();
        CookieSyncManager.createInstance(activityContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, userIdCookie);
        cookieManager.setCookie(url, orgIdCookie);
        cookieManager.setCookie(url, authTokenCookie);
        cookieManager.setCookie(url, accessTokenCookie);
        cookieManager.setCookie(url, orgCodeCookie);
        cookieManager.setCookie(url, langCookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Shows the image from resUrl, local or remote. Tapping opens the viewer with the read start
     * time so it continues the same timer key.
     */
    public final void showImageCourse() {
        ImageLoader.displayDefault(imageView, course.getResUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, ShowImgActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a comment composer. A null replyComment posts a top-level comment with parent "0",
     * otherwise the reply's id is the parent; without a loaded course, sending only toasts.
     */
    public final void showCommentDialog(NewCommentVo replyComment) {
        CommentDialog dialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {
            @Override
            public void onSend(String content, List<String> imageIds, List<CourseItemBean> courseItems,
                    List<Long> taskIds, boolean hasImage) {
                if (replyComment == null) {
                    if (course != null) {
                        submitComment("1", course.getCourseId(), "0");
                    } else {
                        showToast(getString(R.string.course_info_activity_004));
                    }
                } else if (course != null) {
                    submitComment("1", course.getCourseId(), replyComment.getCommentId());
                } else {
                    showToast(getString(R.string.course_info_activity_004));
                }
            }
        });
        dialog.enableAt().enablePicture().enableCourse();
        commentDialog = dialog;
        // Cancelling saves non-empty text as this course's draft and deletes an empty one, then
        // mirrors the text in the hint.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                String content = commentDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(courseId));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(courseId), content);
                }
                CommentDraftUtils.setDraftView(commentHint, content);
            }
        });
        commentDialog.setSourceName("-1");
        commentDialog.show();
        if (replyComment != null) {
            commentDialog.setHint(getString(R.string.scho_reply) + replyComment.getUserName());
        }
        // A saved draft is put back into the dialog after it is shown.
        String draft = CommentDraftUtils.getDraft(String.valueOf(courseId));
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    /**
     * Builds page URLs resUrl/1.jpg to resUrl/N.jpg from the page count string: "3" gives three
     * pages and the counter "1/3". A non-numeric count throws NumberFormatException.
     */
    public final void showPdfCourse() {
        imageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            imageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pdfNumText.setText(String.format("%d/%d", 1, imageUrls.size()));
        ImagePagerAdapter adapter = new ImagePagerAdapter(activityContext, imageUrls);
        adapter.setListener(new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int currentItemNum) {
                Intent intent = new Intent(activityContext, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", currentItemNum);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pdfViewPager.setAdapter(adapter);
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page turn sends one beat immediately, then restarts the periodic timer.
                heartbeat.sendHeartbeat();
                heartbeat.cancelPending();
                heartbeat.heartbeatIfDue();
                heartbeat.scheduleNext();
                pdfNumText.setText(String.format("%d/%d", position + 1, imageUrls.size()));
                // The record is created on the first page change if none was loaded. The last page
                // is stored as 0, so the next opening starts from the beginning.
                if (pptRecord == null) {
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                if (position == imageUrls.size() - 1) {
                    pptRecord.setPage(0);
                }
                AppDatabase.getDatabase().save(pptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // A saved page is restored only when it lies strictly between 0 and the page count; page 0
        // needs no jump.
        PPTRecord record = AppDatabase.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        pptRecord = record;
        if (record != null) {
            int page = record.getPage();
            if (page > 0 && page < imageUrls.size()) {
                pdfViewPager.setCurrentItem(page, false);
            }
        }
        // The swipe guide shows until it is tapped once, and one flag covers both PDF and PPT.
        if (UserPrefs.getBoolean("V4U061", true)) {
            pdfGuideLayout.setVisibility(View.VISIBLE);
            pdfGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPrefs.putBoolean("V4U061", false);
                    pdfGuideLayout.setVisibility(View.GONE);
                }
            });
        } else {
            pdfGuideLayout.setVisibility(View.GONE);
        }
        pdfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Single-button notice that the balance is too low; confirming closes the page only outside a
     * section.
     */
    public final void showNotEnoughMoneyDialog() {
        BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(this,
                getString(R.string.course_info_activity_023, orgName), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (sectionId == 0L) {
                    finish();
                }
            }

            @Override
            public void onCancel() {}
        });
        dialog.setTouchOutsideCancelable(true);
        ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
        confirmDialog.setSingleButton();
        confirmDialog.show();
    }

    /**
     * PPT pages: the same URL building, saved page handling and guide as showPdfCourse, using the
     * PPT pager and counter.
     */
    public final void showPptCourse() {
        imageUrls.clear();
        for (int i = 0; i < Integer.parseInt(course.getPages()); i++) {
            imageUrls.add(course.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pptNumText.setText(String.format("%d/%d", 1, imageUrls.size()));
        ImagePagerAdapter adapter = new ImagePagerAdapter(activityContext, imageUrls);
        adapter.setListener(new ImagePagerAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int currentItemNum) {
                Intent intent = new Intent(activityContext, DisplayImageActivity.class);
                intent.putExtra("courseId", course.getCourseId());
                intent.putExtra("title", course.getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", startReadTime);
                intent.putExtra("resUrl", course.getResUrl());
                intent.putExtra("resType", course.getResTypeId());
                intent.putExtra("pages", course.getPages());
                intent.putExtra("currentItemNum", currentItemNum);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pptViewPager.setAdapter(adapter);
        pptViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every slide change sends a single beat, then restarts the periodic timer.
                heartbeat.sendHeartbeat();
                heartbeat.cancelPending();
                heartbeat.heartbeatIfDue();
                heartbeat.scheduleNext();
                pptNumText.setText(String.format("%d/%d", position + 1, imageUrls.size()));
                if (pptRecord == null) {
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), course.getResUrl(), position);
                }
                pptRecord.setPage(position);
                if (position == imageUrls.size() - 1) {
                    pptRecord.setPage(0);
                }
                AppDatabase.getDatabase().save(pptRecord);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        PPTRecord record = AppDatabase.findPptRecord(UserPrefs.getUserId(), course.getResUrl());
        pptRecord = record;
        if (record != null) {
            int page = record.getPage();
            if (page > 0 && page < imageUrls.size()) {
                pptViewPager.setCurrentItem(page, false);
            }
        }
        if (UserPrefs.getBoolean("V4U061", true)) {
            pptGuideLayout.setVisibility(View.VISIBLE);
            pptGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserPrefs.putBoolean("V4U061", false);
                    pptGuideLayout.setVisibility(View.GONE);
                }
            });
        } else {
            pptGuideLayout.setVisibility(View.GONE);
        }
        pptLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Explains the denied storage permission and, on confirm, opens this app's system settings
     * page.
     */
    public final void showPermissionDeniedDialog() {
        String title = getString(R.string.scho_permission_001);
        String message = getString(R.string.scho_permission_002, CompanyPrefs.getAppName());
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.openAppSettings(activityContext);
            }

            @Override
            public void onCancel() {}
        });
        dialog.setTouchOutsideCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * A selected icon means the course is already downloaded or queued. Otherwise the type must be
     * 1, 2, 3, 4, 5 or 9, and off Wi-Fi the user confirms before the storage permission is
     * requested.
     */
    public final void downloadCourse() {
        if (downloadIcon.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
            return;
        }
        if (CommonUtils.isBlank(course.getResTypeId())) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        int resType = Integer.parseInt(course.getResTypeId());
        if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 9) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(activityContext,
                    getString(R.string.course_info_activity_008), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    requestDownloadPermission();
                }

                @Override
                public void onCancel() {}
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_009));
            dialog.show();
            return;
        }
        requestDownloadPermission();
    }

    public final void showControlLayout(boolean show) {
        int visibility = controlLayout.getVisibility();
        // Animates only when the current state differs from the request: VISIBLE with show=false
        // gives true XOR false, so the controls fade out over 200 ms.
        if (visibility == View.VISIBLE ^ show) {
            AlphaAnimation animation = new AlphaAnimation(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
            animation.setDuration(200L);
            controlLayout.startAnimation(animation);
            controlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reverses enterFullScreen: clears the fullscreen flags, moves the player back to the inline
     * container, returns to portrait if landscape was forced, and turns gestures off.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        videoFullContainer.removeView(videoPlayer);
        videoPlayContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.GONE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoPlayer.setGestureEnable(false);
        logBehavior("视频播放", "小屏");
    }

    public final void playNextSection() {
        // After a TaskEvent, the next item loads without asking, since no dialog can be
        // answered then.
        if (isBackgroundPlay) {
            // Flag 1 asks the server for the next item; autoStart makes an audio item play as soon
            // as it is built.
            loadSection(1, true);
        } else {
            new ConfirmDialog2(activityContext, getString(R.string.course_info_activity_071), 5L,
                    new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    loadSection(1, true);
                }

                @Override
                public void onCancel() {}
            }).show();
        }
    }

    /**
     * The back key first leaves fullscreen video. A logged-in user leaving an unread course, from
     * any source except 7, is asked first if tips are on; ticking the box turns the tips off.
     */
    public final void onBack() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            exitFullScreen();
            videoPlayer.setFullScreen(false);
            return;
        }
        if (course != null && !UserPrefs.isGuest() && UserPrefs.isShowLeaveTip() && !course.isHasReaded()
                && fromType != 7) {
            ConfirmCheckDialog.CheckDialogListener listener = new ConfirmCheckDialog.CheckDialogListener() {
                @Override
                public void onConfirm(boolean checked) {
                    if (checked) {
                        UserPrefs.disableLeaveTip();
                    }
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                    if (commentDialog != null && commentDialog.isShowing()) {
                        CommonUtils.hideSoftInput(commentDialog.getWindow().getDecorView());
                        commentDialog.cancel();
                    }
                    finish();
                }

                @Override
                public void onCancel(boolean checked) {}
            };
            // The exam variant of the prompt is used when the course has exercises.
            if (examId != 0L) {
                CourseUtils.showExamLeaveDialog(activityContext, listener);
            } else {
                CourseUtils.showLeaveDialog(activityContext, listener);
            }
            return;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            CommonUtils.hideSoftInput(commentDialog.getWindow().getDecorView());
            commentDialog.cancel();
        }
        finish();
    }

    /** Offers to jump to the last watched position when more than 15 seconds were watched */
    public final void checkWatchJump(String url) {
        // The saved time is in milliseconds and seekTo takes seconds, so 42000 ms jumps to 42 s;
        // the offer hides itself after 10 seconds if not tapped.
        int playedTime = VideoWatchHistoryUtils.getWatchTime(url);
        if (playedTime > 15000) {
            watchJumpLayout.setVisibility(View.VISIBLE);
            fullWatchJumpLayout.setVisibility(View.VISIBLE);
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(playedTime / 1000);
                    }
                    watchJumpLayout.setVisibility(View.GONE);
                    fullWatchJumpLayout.setVisibility(View.GONE);
                }
            };
            watchJumpLayout.setOnClickListener(jumpListener);
            fullWatchJumpLayout.setOnClickListener(jumpListener);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    watchJumpLayout.setVisibility(View.GONE);
                    fullWatchJumpLayout.setVisibility(View.GONE);
                }
            }, 10000L);
        }
    }

    /**
     * Marks the task item done on the server and posts the task item id as an event on success.
     */
    public final void finishTaskItem() {
        ApiRequests.finishTaskItem(String.valueOf(taskItemId), new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                EventPoster.postLikeEvent(taskItemId);
            }
        });
    }

    /**
     * A null course or missing binder toasts a failure. A null result from the binder means the
     * download did not start; otherwise the icon is selected at once and the listener corrects it
     * later.
     */
    public void startDownload(CourseVo vo) {
        if (vo != null) {
            DownloadService.DownloadBinder binder = this.downloadBinder;
            if (binder != null) {
                if (binder.startCourseDownload(vo, new DownloadTask.TaskListener() {
                    @Override
                    public void onSuccess(DownloadItem item) {
                        // Task callbacks are handed to the UI thread and skipped once the page is
                        // finishing.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getString(R.string.course_info_activity_036));
                                    downloadIcon.setSelected(true);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(DownloadItem item) {
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getString(R.string.course_info_activity_035));
                                    downloadIcon.setSelected(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(DownloadItem item, long totalLength, long downloadLength) {}

                    @Override
                    public void onStart(DownloadItem item) {}
                }) == null) {
                    showToast(getString(R.string.course_info_activity_035));
                    return;
                }
                showToast(getString(R.string.course_info_activity_037));
                downloadIcon.setSelected(true);
                return;
            }
        }
        showToast(getString(R.string.course_info_activity_035));
    }

    /**
     * Fullscreen hides the status bar, moves the player into the full container and turns on
     * gestures. It switches to landscape only for a non-portrait video while the page is in
     * portrait.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        videoPlayContainer.removeView(videoPlayer);
        videoFullContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.VISIBLE);
        if (!videoPlayer.isPortrait() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoPlayer.setGestureEnable(true);
        logBehavior("视频播放", "全屏");
    }

    /**
     * Starts the read timer for the loaded course. The start time is kept from the first call so
     * the key stays the same, and a negative limit falls back to the minimum read time; the exam
     * flag is passed along too.
     */
    public final void startReadTiming(long limit) {
        if (course == null) {
            return;
        }
        if (startReadTime < 0L) {
            startReadTime = new DateTime().getMillis();
        }
        if (limit < 0L) {
            this.readLimitTime = CourseReadTimeUtils.getMinReadTime();
        } else {
            this.readLimitTime = limit;
        }
        CourseReadTimeUtils.startReadTimer(course.getCourseId(), startReadTime, this.readLimitTime,
                course.isHasReaded(), course.getHasExamFlag() == 1);
        heartbeat.sendHeartbeat();
        heartbeat.scheduleNext();
    }

    /**
     * Guests get no related activities. The list shows only when the reply parses and holds at
     * least one activity, and is hidden otherwise or on failure.
     */
    public final void loadRelatedActivities() {
        if (UserPrefs.isGuest()) {
            return;
        }
        ApiRequests.getRelatedActivities("KC", String.valueOf(courseId), new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                activityList.setVisibility(View.GONE);
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                ObjectRelateActivityVo vo = JsonUtils.parseObject(data, ObjectRelateActivityVo.class);
                if (vo != null && !CommonUtils.isEmptyList(vo.getObjActVoLs())) {
                    BaseAdapter adapter = new ActivityRelatedAdapter(activityContext, vo);
                    activityList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    activityList.setVisibility(View.VISIBLE);
                } else {
                    activityList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Records completion for the entry source when ReadProgress reports the course's exam
     * finished. Source 1 marks the class item read, 2 finishes the task item, 3 saves the offline
     * course to the database, 4 submits the activity record and 6 reports the class event.
     */
    public final void onCourseFinished() {
        CourseVo vo = course;
        if (vo != null) {
            switch (fromType) {
                case 1:
                    if (!vo.isHasReaded()) {
                        app.course.util2.CourseUtils.markCourseRead("" + courseItemId, 2, course.getCourseId(),
                                UserPrefs.getUserId(), course);
                    }
                    CourseUtils.updateReadStatus(course, true);
                    break;
                case 2:
                    if (!vo.isHasReaded() && canFinishTaskItem && taskState != 2) {
                        finishTaskItem();
                    }
                    course.setHasReaded(true);
                    CourseUtils.updateReadStatus(course, true);
                    break;
                case 3:
                    CourseUtils.updateReadStatus(vo, false);
                    try {
                        DbHelper.getDb().saveOrUpdate(course);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    CourseUtils.updateReadStatus(vo, true);
                    ActivityRouter.submitActivityRecord(enterObjType, enterObjId, activityId, "", true, null);
                    break;
                case 6:
                    CourseUtils.updateReadStatus(vo, true);
                    if (!course.isHasReaded()) {
                        finishClassEvent();
                    }
                    break;
                default:
                    CourseUtils.updateReadStatus(vo, true);
                    break;
            }
            // A visible lottery starts its animation now that the course counts as read, and
            // seeking is unlocked for video (type 1) and audio (type 9).
            if (raffleLayout.getVisibility() == View.VISIBLE) {
                GroupAnimations.startAnimations(raffleLayout);
            }
            if (!TextUtils.isEmpty(course.getResTypeId())) {
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType == 1) {
                    videoPlayer.setCanSwitchProgress(true);
                } else if (resType == 9) {
                    audioPlayer.setTouchHandler(true, "");
                }
            }
        }
    }

    /**
     * Loads one page of comments in the current sort. Page 1 replaces the list and later pages
     * append. Load-more stays on only when a full page returned, so 20 rows keep it and 7 rows end
     * it.
     */
    public final void loadComments() {
        if (isCommentClosed) {
            finishRefresh();
            return;
        }
        updateCommentSortTab(commentSortType);
        ApiRequests.getComments(courseId, commentPage, commentPageSize, commentSortType, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed load-more steps the page back so the next attempt asks for the same
                // page.
                if (commentPage > 1) {
                    commentPage--;
                }
                showToast(msg);
                finishRefresh();
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                if (commentPage == 1) {
                    commentList.clear();
                }
                commentCount = total;
                List<NewCommentVo> list = JsonUtils.parseList(data, NewCommentVo[].class);
                listView.setLoadMoreAble(list.size() >= commentPageSize);
                commentNumText.setText(getString(R.string.course_info_activity_033, commentCount));
                commentNumberText.setText(CommonUtils.formatCount(activityContext, commentCount));
                commentList.addAll(list);
                commentAdapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }

    /**
     * Direction 0 is previous and 1 is next. Fullscreen only exits fullscreen; otherwise the video
     * pauses and an unread course prompts before loading the other item, unless the payment prompt
     * turned that off.
     */
    public final void switchToSection(int direction) {
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                exitFullScreen();
                videoPlayer.setFullScreen(false);
                return;
            }
            videoPlayer.pausePlayback();
        }
        if (needLeaveConfirm && course != null && UserPrefs.isShowLeaveTip() && !course.isHasReaded()) {
            ConfirmCheckDialog.CheckDialogListener listener = new ConfirmCheckDialog.CheckDialogListener() {
                @Override
                public void onConfirm(boolean checked) {
                    if (checked) {
                        UserPrefs.disableLeaveTip();
                    }
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                    if (commentDialog != null && commentDialog.isShowing()) {
                        CommonUtils.hideSoftInput(commentDialog.getWindow().getDecorView());
                        commentDialog.cancel();
                    }
                    loadSection(direction, false);
                }

                @Override
                public void onCancel(boolean checked) {}
            };
            if (examId != 0L) {
                CourseUtils.showExamLeaveDialog(this.activityContext, listener);
            } else {
                CourseUtils.showLeaveDialog(this.activityContext, listener);
            }
            return;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            CommonUtils.hideSoftInput(commentDialog.getWindow().getDecorView());
            commentDialog.cancel();
        }
        loadSection(direction, false);
    }

    /**
     * Fetches the course. A studyState other than -1 overrides the read flag, with 0 meaning
     * unread. A priced course goes through checkCoursePrice and a free one is shown directly.
     */
    public final void loadCourseInfo() {
        ApiRequests.getCourseInfo(courseId, "" + courseTagId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                dismissLoading();
                course = JsonUtils.parseObject(data, CourseVo.class);
                if (course == null) {
                    showToast(getString(R.string.course_info_activity_021));
                    return;
                }
                if (studyState != -1) {
                    course.setHasReaded(studyState != 0);
                }
                if (CommonUtils.isBlank(course.getPrice2Str())) {
                    onCourseLoaded();
                } else {
                    checkCoursePrice(course.getCourseShowFlag(), course.getPrice2Str());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while the comment dialog is open, since it started the
        // request.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onClick(View view) {
        // Guest users are sent to login for commenting, collecting, liking, exercises and grading.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mCommentHint:
                if (UserPrefs.isGuest()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                if (isCommentClosed) {
                    showToast(getString(R.string.course_info_activity_084));
                    return;
                }
                showCommentDialog(null);
                break;
            case R.id.mHeaderIvLeft:
                onBack();
                break;
            case R.id.mHeaderIvRight:
                ShareHelper.shareCourse(this, course);
                break;
            case R.id.mLayoutCollect:
                if (UserPrefs.isGuest()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                collectCourse();
                break;
            case R.id.mLayoutComment:
                scrollToView(commentHeadLayout);
                // The comment tab is selected after the list has handled the scroll, so the scroll
                // callback's own tab sync does not override it.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        tabSelectorView.select(tabIds.indexOf(1004), false);
                    }
                });
                break;
            case R.id.mLayoutDownload:
                downloadCourse();
                break;
            case R.id.mLayoutHotComment:
                // Re-tapping the active sort does nothing; switching resets to page 1 with a
                // spinner that finishRefresh removes.
                if (commentSortType == 2) {
                    return;
                }
                showLoading();
                commentPage = 1;
                commentSortType = 2;
                updateCommentSortTab(2);
                loadComments();
                break;
            case R.id.mLayoutLike:
                if (UserPrefs.isGuest()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                likeCourse();
                break;
            case R.id.mLayoutNewComment:
                if (commentSortType == 1) {
                    return;
                }
                showLoading();
                commentPage = 1;
                commentSortType = 1;
                updateCommentSortTab(1);
                loadComments();
                break;
            case R.id.mTvDoExercises:
                if (UserPrefs.isGuest()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                loadExamInfo();
                break;
            case R.id.mTvLast:
                switchToSection(0);
                break;
            case R.id.mTvNext:
                switchToSection(1);
                break;
            case R.id.mTvSubmitGrade:
                if (UserPrefs.isGuest()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                submitGrade(gradeView.getGradeScore());
                break;
            default:
                break;
        }
    }

    /**
     * Teardown: unbinds the download service, stops the player, sends a final heartbeat before
     * cancelling pending ones, releases audio, the wake lock and the attachment adapter, then
     * stops the read timer for the current key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadConnection != null) {
            unbindService(downloadConnection);
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlayback(true);
            videoPlayer.releasePlayer();
        }
        if (heartbeat != null) {
            heartbeat.sendHeartbeat();
            heartbeat.cancelPending();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (enclosureAdapter != null) {
            enclosureAdapter.release();
        }
        if (course != null && startReadTime > 0L) {
            CourseReadTimeUtils.stopReadTimer(course.getCourseId(), startReadTime, null);
        }
        MessageUtils.dismissDialog();
        logBehavior("课程详情", "页面关闭");
    }

    /**
     * Allows audio to keep playing through onStop until onResume clears the flag again.
     */
    public void onEventMainThread(TaskEvent event) {
        isBackgroundPlay = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideSoftInput(titleText);
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
        // Video (1), audio (9) and link (6) courses are skipped; video and audio pause and resume
        // their timers from player callbacks instead.
        if (course != null && startReadTime > 0L && !course.getResTypeId().equals(String.valueOf(1))
                && !course.getResTypeId().equals(String.valueOf(9))
                && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return to the foreground. Only a TaskEvent received
        // afterwards keeps audio running through onStop.
        isBackgroundPlay = false;
        if (course != null && startReadTime > 0L && !course.getResTypeId().equals(String.valueOf(1))
                && !course.getResTypeId().equals(String.valueOf(9))
                && !course.getResTypeId().equals(String.valueOf(6))) {
            CourseReadTimeUtils.continueReadTimer(course.getCourseId(), startReadTime);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio pauses when the page is hidden unless a TaskEvent set background play since the
        // last onResume.
        if (!isBackgroundPlay) {
            if (course != null && course.getResTypeId().equals(String.valueOf(9))) {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }
        }
    }

    /**
     * Posts the course, user and org ids and loads the returned HTML with no base URL; a blank
     * reply leaves the web view hidden.
     */
    public final void loadRichText() {
        HttpParams params = new HttpParams();
        params.put("courseId", course.getCourseId());
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getOrgId());
        ApiRequests.post(ApiEndpoints.getHtmlCourseShowUrl(), params, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                dismissLoading();
                if (!CommonUtils.isBlank(data)) {
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    webViewContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void loadExamInfo() {
        // An exam the user already joined shows its results. Otherwise the server decides: flag 1
        // stores the exam and starts it, and a missing reply toasts and clears examId so the leave
        // prompts fall back to the plain version.
        if (hasJoinedExam) {
            CourseExercisesResultActivity.startExercisesResult(this, examId, courseId);
            return;
        }
        ApiRequests.getCourseExamResult(courseId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                CourseExamResultVo vo = JsonUtils.parseObject(data, CourseExamResultVo.class);
                if (vo != null) {
                    if (vo.getHasExamFlag() == 1) {
                        examId = vo.getExamId();
                        exercisesLayout.setVisibility(View.VISIBLE);
                        hasJoinedExam = vo.getJoinFlag() == 1;
                        startExam();
                    }
                } else {
                    showToast(getString(R.string.course_info_activity_044));
                    examId = 0L;
                }
            }
        });
    }

    /**
     * Two requests in sequence: the exam activity details, then an auth ticket. Both must parse
     * before the exam screen opens with the details and the ticket.
     */
    public final void startExam() {
        if (hasJoinedExam) {
            CourseExercisesResultActivity.startExercisesResult(this, examId, courseId);
            return;
        }
        showLoading();
        ApiRequests.getExamActivity(examId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                ExamActivityBean examBean = JsonUtils.parseObject(data, ExamActivityBean.class);
                if (examBean == null) {
                    dismissLoading();
                    showToast(getString(R.string.course_info_activity_045));
                    return;
                }
                ApiRequests.getExamAuth(examId, 1, new JsonCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String authData, int authTotal, String authTips) {
                        dismissLoading();
                        ExamAuthVo authVo = JsonUtils.parseObject(authData, ExamAuthVo.class);
                        if (authVo == null) {
                            showToast(getString(R.string.course_info_activity_046));
                            return;
                        }
                        Intent intent = new Intent(activityContext, ExamDoingActivity.class);
                        intent.putExtra("_id", examId);
                        intent.putExtra("examType", 21);
                        intent.putExtra("duration", examBean.getTotalTime());
                        intent.putExtra("examTitle", examBean.getName());
                        intent.putExtra("fromWhere", 7);
                        intent.putExtra("ExamActivityBean", examBean);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("ticket", authVo.getTicket());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Asks the server for the previous (0) or next (1) item of the section relative to this
     * course, and switches to it with the returned first/last flags, total and index.
     */
    public final void loadSection(int flag, boolean autoStart) {
        showLoading();
        ApiRequests.getSectionItem(sectionId, courseId, flag, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                CourseSectionItemExtendVo vo = JsonUtils.parseObject(data, CourseSectionItemExtendVo.class);
                if (vo != null && vo.getItemVo() != null) {
                    CourseSectionItemVo itemVo = vo.getItemVo();
                    if (itemVo == null) {
                        dismissLoading();
                        showToast(getString(R.string.course_info_activity_043));
                        return;
                    }
                    switchSection(vo.isBeginFlag(), vo.isEndFlag(), itemVo.getSectionId(), itemVo.getObjId(),
                            vo.getTotal(), vo.getIndex(), autoStart);
                    return;
                }
                dismissLoading();
                showToast(getString(R.string.course_info_activity_043));
            }
        });
    }

    /**
     * Recommendations are optional: on failure the block hides, and the comment tab is still added
     * before the tab bar is built.
     */
    public final void loadRecommendCourses() {
        ApiRequests.getRecommendCourses(courseId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                recommendLayout.setVisibility(View.GONE);
                if (!isCommentClosed && fromType != 3) {
                    tabIds.add(1004);
                    tabNames.add(getString(R.string.course_info_activity_082));
                }
                initTabs();
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                showRecommendCourses(JsonUtils.parseList(data, RecommendCourseVo[].class));
            }
        });
    }

    /**
     * Builds the audio player and its callbacks. Play and prepare resume timing and the heartbeat
     * and hold the wake lock; pause and completion do the reverse.
     */
    public final void initAudioCourse() {
        audioPlayer = new AudioPlayer(audioSeekBar, audioDurationText, audioCurrentText, audioPlayImage);
        audioPlayer.setCallback(new AudioPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                super.onPlay();
                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), startReadTime);
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                logBehavior("课程详情", "音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                heartbeat.cancelPending();
                if (wakeLock != null) {
                    wakeLock.release();
                }
                logBehavior("课程详情", "音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                CourseReadTimeUtils.pauseReadTimer(course.getCourseId(), startReadTime);
                heartbeat.cancelPending();
                if (wakeLock != null) {
                    wakeLock.release();
                }
                logBehavior("课程详情", "音频结束");
                // When auto-play is on and the item has a next entry, finishing the audio offers
                // the next item.
                if (autoPlayNext && sectionId > 0L && nextText.isEnabled()) {
                    playNextSection();
                }
            }

            @Override
            public void onPrepared() {
                startReadTiming(CourseReadTimeUtils.calcSubmitCondition(course.getAudioTime()));
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                logBehavior("课程详情", "播放音频");
            }
        });
        // Dragging the seek bar is blocked with a message when seeking is off and the course is
        // unread.
        if (!canSwitchProgress && !course.isHasReaded()) {
            audioPlayer.setTouchHandler(false, getString(R.string.course_info_activity_024));
        } else {
            audioPlayer.setTouchHandler(true, "");
        }
        if (course.getAudioTime() > 0) {
            audioDurationText.setText(TimeUtils.formatSlashTime(course.getAudioTime()));
        }
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last progress value and seeks only when the finger lifts, so dragging
            // does not seek repeatedly.
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                progress = value;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                audioPlayer.seekTo(progress);
                logBehavior("课程详情", "调整视频进度");
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}
        });
        audioPlayImage.setOnClickListener(new View.OnClickListener() {
            // Same one-time offline check as the video cover: the first tap tries a local copy and
            // falls back to the online URL.
            public boolean offlineChecked = false;

            @Override
            public void onClick(View view) {
                if (offlineChecked) {
                    playAudio(course.getResUrl());
                    logBehavior("课程详情", "在线音频");
                } else {
                    offlineChecked = true;
                    CourseUtils.loadOfflineCourse(activityContext, courseId, new CourseUtils.DownloadCallback() {
                        @Override
                        public void onError() {
                            playAudio(course.getResUrl());
                            logBehavior("课程详情", "在线音频");
                        }

                        @Override
                        public void onResult(boolean success, String path) {
                            if (success) {
                                course.setResUrl(path);
                                playAudio(path);
                                logBehavior("课程详情", "离线音频");
                            } else {
                                playAudio(course.getResUrl());
                                logBehavior("课程详情", "在线音频");
                            }
                        }
                    });
                }
            }
        });
        if (autoPlay) {
            audioPlayImage.performClick();
        }
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the comment adapter and list. Header and footer are added before setAdapter; the
     * footer is added only when sectionId, set just before by initSectionControl, is above zero.
     */
    public final void initListView() {
        commentAdapter = new CommentAdapter(activityContext, commentList);
        commentAdapter.setReplyCallback(new CommentUtils.NewCommentCallback() {
            @Override
            public void onNewComment(NewCommentVo vo) {
                showCommentDialog(vo);
            }
        });
        commentAdapter.setOnDeleteListener(this);
        commentAdapter.setShowSource(false);
        listView.addHeaderView(headView);
        if (sectionId > 0L) {
            listView.addFooterView(footerView);
        }
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                commentPage++;
                loadComments();
            }

            // Pull-to-refresh reloads related activities and page 1 of comments; the course body
            // is not reloaded.
            @Override
            public void onRefresh() {
                commentPage = 1;
                loadRelatedActivities();
                loadComments();
            }
        });
        hotCommentLayout.setOnClickListener(this);
        newCommentLayout.setOnClickListener(this);
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void initData() {
        super.initData();
        // The lock can wake the screen and keep it bright. Without reference counting, one release
        // undoes any number of acquire calls.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "AUDIO");
        wakeLock.setReferenceCounted(false);
        orgName = CompanyPrefs.getOrgName();
        isCommentClosed = ModulePrefs.getBoolean("V4M138", false);
        isScoreMode = CommonUtils.isEqual("M", ModulePrefs.getString("V4M012", "A"));
        autoPlayNext = ModulePrefs.getBoolean("V4M143", false);
        // 40dp converted to pixels plus one, matching the one-pixel offset scrollToView subtracts.
        stickyTabHeight = CommonUtils.dp2px(activityContext, 40.0F) + 1;
        isRaffleChecked = false;
        courseTagId = getIntent().getLongExtra("courseTagId", 0L);
        String flag = getIntent().getStringExtra("flag");
        studyState = getIntent().getIntExtra("state", -1);
        courseId = getIntent().getLongExtra("courseId", 0L);
        shareProhibited = getIntent().getBooleanExtra("mIsShareProhibit", false);
        // Maps the flag extra to fromType (0 when absent or unknown) and reads the extras each
        // source needs. A failed download lookup returns early after finish, skipping the rest of
        // the setup.
        if (TextUtils.isEmpty(flag)) {
            fromType = 0;
        } else {
            switch (flag) {
                case "classmanager":
                    fromType = 1;
                    courseItemId = getIntent().getLongExtra("courseItemId", 0L);
                    break;
                case "fromTask":
                    fromType = 2;
                    canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
                    taskItemId = getIntent().getLongExtra("taskItemId", 0L);
                    taskState = getIntent().getIntExtra("taskState", 0);
                    break;
                case "fromdownload":
                    fromType = 3;
                    if (!loadDownloadedCourse()) {
                        return;
                    }
                    break;
                case "fromactivity":
                    fromType = 4;
                    enterObjType = getIntent().getStringExtra("enterObjType");
                    enterObjId = getIntent().getStringExtra("enterObjId");
                    activityId = getIntent().getStringExtra("activityId");
                    break;
                case "topic":
                    fromType = 5;
                    break;
                case "smartClass":
                    fromType = 6;
                    classId = getIntent().getLongExtra("classId", 0L);
                    eventResId = getIntent().getLongExtra("eventResId", 0L);
                    break;
                case "SuperviseStudy":
                    fromType = 7;
                    break;
                default:
                    fromType = 0;
                    break;
            }
        }
        commentLayout.setVisibility(isCommentClosed ? View.GONE : View.VISIBLE);
        registerEventBus();
        // The heartbeat is created after courseId is read so it reports for this course.
        heartbeat = new CourseHeartbeat("" + courseId);
        canSwitchProgress = ModulePrefs.getBoolean("V4M118", true);
        logBehavior("课程详情", "" + courseId);
    }

    /**
     * Fills the header and shows the block for the resource type. Types 2, 3, 4, 5, 7 and 8 start
     * timing at once, while video, link and audio start it on play or open. An unknown or blank
     * type finishes the page.
     */
    public final void showCourseInfo() {
        titleText.setText(course.getTitle());
        courseTitleText.setText(course.getTitle());
        tagText.setText("");
        // Course tags appear for online courses of the current org when V4M110 is on; otherwise
        // the column name and competency path are shown.
        if (fromType != 3 && course.getCurOrgFlag() == 1 && ModulePrefs.getBoolean("V4M110", true)) {
            CourseUtils.showCourseTags(activityContext, course, tagText, courseTagId >= 0L);
        } else {
            CourseUtils.showCompetencyPath(tagText, course.getColumnName(),
                    courseTagId == -1L ? null : course.getCompyVoLs());
        }
        if (ModulePrefs.getBoolean("V4M112", true)) {
            // Shows the publish time if set, else the modify time, else hides the label.
            if (course.getPubTime() != 0L) {
                timeText.setText(TimeUtils.formatTimeAgo(activityContext, course.getPubTime()));
            } else if (course.getModTime() != 0L) {
                timeText.setText(TimeUtils.formatTimeAgo(activityContext, course.getModTime()));
            } else {
                timeText.setVisibility(View.GONE);
            }
        } else {
            timeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(course.getDescription())) {
            subTitleText.setText(course.getDescription());
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }
        // Text contents are shown except for type 8, whose contents go into the web view instead.
        if (!TextUtils.isEmpty(course.getContents()) && !CommonUtils.isBlank(course.getResTypeId())
                && Integer.parseInt(course.getResTypeId()) != 8) {
            contentText.setText(course.getContents());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        videoLayout.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        pptLayout.setVisibility(View.GONE);
        linkLayout.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);
        if (!CommonUtils.isBlank(course.getResTypeId())) {
            switch (Integer.parseInt(course.getResTypeId())) {
                case 1:
                    initVideoCourse();
                    break;
                case 2:
                    loadImageCourse();
                    startReadTiming(-1L);
                    break;
                case 3:
                    loadPdfCourse();
                    startReadTiming(-1L);
                    break;
                case 4:
                    loadPptCourse();
                    startReadTiming(-1L);
                    break;
                case 5:
                    loadHtmlCourse();
                    startReadTiming(-1L);
                    break;
                case 6:
                    initLinkCourse();
                    break;
                case 7:
                    startReadTiming(-1L);
                    break;
                case 8:
                    loadRichTextCourse();
                    startReadTiming(-1L);
                    break;
                case 9:
                    initAudioCourse();
                    break;
                default:
                    showToast(getString(R.string.course_info_activity_025));
                    finish();
                    return;
            }
            // Tabs are rebuilt for each course: course content first, exercises when the course
            // has an exam, then recommendations and comments once loadRecommendCourses finishes.
            tabIds.clear();
            tabNames.clear();
            tabIds.add(1001);
            tabNames.add(getString(R.string.course_info_activity_080));
            if (TextUtils.isEmpty(course.getCourseComment())) {
                reviewLayout.setVisibility(View.GONE);
            } else {
                reviewText.setText(course.getCourseComment());
                reviewLayout.setVisibility(View.VISIBLE);
            }
            if (course.getHasExamFlag() == 1) {
                examId = course.getExamId();
                doExercisesButton.setOnClickListener(this);
                exercisesLayout.setVisibility(View.VISIBLE);
                hasJoinedExam = course.getJoinFlag() == 1;
                tabIds.add(1002);
                tabNames.add(getString(R.string.course_info_activity_072));
            }
            // Offline courses skip attachments, scoring and recommendations and build the tab bar
            // directly.
            if (fromType != 3) {
                loadEnclosures();
                initScore();
                loadRecommendCourses();
            } else {
                initTabs();
            }
            initScrollListener();
            courseLayout.setVisibility(View.VISIBLE);
            return;
        }
        showToast(getString(R.string.course_info_activity_025));
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        // An id below 1 stops setup after the toast, so no views, list or data are set up.
        if (courseId < 1L) {
            showToast(getString(R.string.scho_data_error));
            return;
        }
        // Order matters: views are bound and the header is inflated before text sizes and section
        // controls use them. Section controls set sectionId before initListView decides on the
        // footer, and loadData runs last.
        bindViews();
        initHeadView();
        TextSizeUtils.setExtraTextSize(UserPrefs.getInt("V4U034", 0));
        TextSizeUtils.applyExtraTextSize(courseTitleText);
        TextSizeUtils.applyExtraTextSize(subTitleText);
        TextSizeUtils.applyExtraTextSize(contentText);
        initSectionControl();
        initListView();
        bindDownloadService();
        loadData();
    }

    /**
     * Shows the attachment list only when the reply holds files; the adapter is kept so onDestroy
     * can release it.
     */
    public final void loadEnclosures() {
        ApiRequests.getCourseResourceFiles(courseId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                enclosureLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data, int total, String tips) {
                List<CourseResourceFileVo> list = JsonUtils.parseList(data, CourseResourceFileVo[].class);
                if (CommonUtils.isEmptyList(list)) {
                    enclosureLayout.setVisibility(View.GONE);
                    return;
                }
                enclosureAdapter = new CourseEnclosureAdapter(activityContext, list);
                enclosureList.setAdapter(enclosureAdapter);
                enclosureLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void initScore() {
        // Score mode: an average of 0 shows a grey placeholder, otherwise the bold average. A
        // nonzero markStarNum means this user already rated, so the stars lock; otherwise submit
        // waits for at least one star.
        if (isScoreMode) {
            if (course.getAvgStar() == 0.0) {
                courseScoreText.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_999999));
                courseScoreText.setTextSize(14.0F);
                courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                courseScoreText.setText(getString(R.string.course_info_activity_026));
            } else {
                courseScoreText.setTextColor(ThemeUtils.getAccentColor());
                courseScoreText.setTextSize(20.0F);
                courseScoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                courseScoreText.setText(String.valueOf(course.getAvgStar()));
            }
            if (course.getMarkStarNum() != 0) {
                gradeView.setNormalStars(course.getMarkStarNum());
                gradeView.setCanSelect(false);
                submitGradeButton.setVisibility(View.GONE);
                gradingText.setVisibility(View.VISIBLE);
            } else {
                gradeView.setNormalStars(0);
                submitGradeButton.setEnabled(false);
                submitGradeButton.setOnClickListener(this);
                submitGradeButton.setVisibility(View.VISIBLE);
                gradingText.setVisibility(View.GONE);
                gradeView.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {
                    @Override
                    public void onScoreChanged(int score) {
                        if (score < 1) {
                            submitGradeButton.setEnabled(false);
                        } else {
                            submitGradeButton.setEnabled(true);
                        }
                    }
                });
            }
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loaded course. Online entries also get the bottom bar, comments and the lottery
     * check, and an already-read course reports completion to its source right away. Offline
     * entries hide the bar and comment header.
     */
    public final void onCourseLoaded() {
        if (course != null) {
            showCourseInfo();
            if (fromType != 3) {
                initBottomBar();
                loadComments();
                if (course.isHasReaded()) {
                    switch (fromType) {
                        case 1:
                            app.course.util2.CourseUtils.markCourseRead("" + courseItemId, 2, course.getCourseId(),
                                    UserPrefs.getUserId(), course);
                            break;
                        case 2:
                            if (canFinishTaskItem && taskState != 2) {
                                finishTaskItem();
                            }
                            break;
                        case 4:
                            ActivityRouter.submitActivityRecord(enterObjType, enterObjId, activityId, "", true, null);
                            break;
                        case 6:
                            finishClassEvent();
                            break;
                        default:
                            break;
                    }
                }
                checkRaffle();
            } else {
                bottomLayout.setVisibility(View.GONE);
                commentHeadLayout.setVisibility(View.GONE);
                listView.setLoadMoreAble(false);
            }
            if (course.isHasReaded()) {
                CourseUtils.markCourseFinished(course.getCourseId());
            }
            listView.setVisibility(View.VISIBLE);
        } else {
            showToast(getString(R.string.course_info_activity_010));
        }
    }

    public void onEventMainThread(ReadProgress event) {
        // Any ReadProgress event marks the exam as joined; only a finished event whose time
        // matches examId ends timing and completes the course.
        hasJoinedExam = true;
        if (event.getFinished() && event.getTime() == examId) {
            if (course != null) {
                CourseReadTimeUtils.finishTiming(course.getCourseId(), startReadTime, true);
            }
            onCourseFinished();
        }
    }

    public void onEventMainThread(CourseStudyEvent event) {
        // Handles timer events for this course's key. With no read record yet, the timer starts
        // and a missing limit is derived from the event's start time, or the minimum when that is
        // not positive; otherwise timing continues.
        if (course != null && startReadTime > 0L && event.getKey().equals(course.getCourseId() + startReadTime)) {
            if (CourseReadTimeUtils.getAlreadyReadVo(course.getCourseId(), startReadTime) == null) {
                if (readLimitTime < 0L) {
                    if (event.getStartTime() > 0L) {
                        readLimitTime = CourseReadTimeUtils.calcSubmitCondition(event.getStartTime());
                    } else {
                        readLimitTime = CourseReadTimeUtils.getMinReadTime();
                    }
                }
                CourseReadTimeUtils.startReadTimer(course.getCourseId(), startReadTime, readLimitTime,
                        course.isHasReaded(), course.getHasExamFlag() == 1);
            } else {
                CourseReadTimeUtils.continueReadTimer(course.getCourseId(), startReadTime);
            }
        }
    }

    public void onEventMainThread(CourseSession event) {
        // Completes the course when its read session for this key ends, reporting to the entry
        // source as onCourseFinished does. The read flag is set only at the end, so the unread
        // checks above still see the old state.
        if (course != null && startReadTime > 0L && event.toKey().equals(course.getCourseId() + startReadTime)
                && !CommonUtils.isBlank(String.valueOf(course.getCourseId()))) {
            switch (fromType) {
                case 1:
                    if (!course.isHasReaded()) {
                        app.course.util2.CourseUtils.markCourseRead("" + courseItemId, 2, course.getCourseId(),
                                UserPrefs.getUserId(), course);
                    }
                    break;
                case 2:
                    if (!course.isHasReaded() && canFinishTaskItem && taskState != 2) {
                        finishTaskItem();
                    }
                    course.setHasReaded(true);
                    break;
                case 3:
                    try {
                        DbHelper.getDb().saveOrUpdate(course);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    ActivityRouter.submitActivityRecord(enterObjType, enterObjId, activityId, "", true, null);
                    break;
                case 6:
                    if (!course.isHasReaded()) {
                        finishClassEvent();
                    }
                    break;
                default:
                    break;
            }
            if (raffleLayout.getVisibility() == View.VISIBLE) {
                GroupAnimations.startAnimations(raffleLayout);
            }
            if (!TextUtils.isEmpty(course.getResTypeId())) {
                int resType = Integer.parseInt(course.getResTypeId());
                if (resType == 1) {
                    videoPlayer.setCanSwitchProgress(true);
                } else if (resType == 9) {
                    audioPlayer.setTouchHandler(true, "");
                }
            }
            course.setHasReaded(true);
        }
    }

    public void onEventMainThread(CourseNavigateEvent event) {
        // Moves the PDF (type 3) or PPT (type 4) pager to the event's page without animation;
        // other types and other courses are ignored.
        if (event != null && course != null && event.getCourseId().equals(course.getCourseId())
                && !CommonUtils.isBlank(course.getResTypeId())) {
            int resType = Integer.parseInt(course.getResTypeId());
            if (resType != 3) {
                if (resType == 4) {
                    pptViewPager.setCurrentItem(event.getPosition(), false);
                }
            } else {
                pdfViewPager.setCurrentItem(event.getPosition(), false);
            }
        }
    }

    public void onEventMainThread(RelatedActivityRefreshEvent event) {
        // Reloads the related activities whenever a refresh event arrives.
        if (event != null) {
            loadRelatedActivities();
        }
    }
}
