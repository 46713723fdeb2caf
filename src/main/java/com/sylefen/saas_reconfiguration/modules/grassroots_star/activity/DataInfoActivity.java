/*
 * Shows the detail page of a library resource whose id arrives in the launching intent: it fetches
 * the detail, checks its review state, and binds title, author, media and interaction buttons into
 * a header view that scrolls above a paged comment list. The resource type picks the viewer: an
 * inline TXVideoPlayer that can be moved into a full-screen container, an AudioPlayer driven by a
 * seek bar, or an external viewer opened through DataUtils. For unread items a Handler posts a
 * runnable that marks the item read once a time or playback threshold is reached, while
 * CourseHeartbeat sends heartbeats during playback. Comments can be posted, replied to, deleted
 * and kept as drafts keyed by the library id, and likes, favourites and rewards update the header
 * in place. initData must run before initListener, because the view setup, the draft lookup and
 * the heartbeat all use the id it stores.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.audio.player.AudioPlayer;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter2;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.course.util.CourseHeartbeat;
import app.course.util.CourseUtils;
import app.course.util3.DataUtils;
import app.http.ResponseCallback;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;
import app.lib.core.widget.reward.ShareDialog;
import app.video.player.VideoPlayerControlView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料详情
 */
public class DataInfoActivity extends BaseActivity implements CommentUtils.NewCommentCallback, CommentActionListener {
    /**
     * Null until loadDetail's callback parses the response. bindDetail, loadComments and the like,
     * favourite and playback handlers read it without a check, while onClick, reward and the
     * comment dialog test it for null first.
     */
    public UserLibraryDetailVo            libraryDetail;                                 // 资料
    /**
     * Replaced by a new dialog on every showCommentDialog call; onActivityResult forwards results
     * to it only while it is showing.
     */
    public CommentDialog                  commentDialog;                                 // 评论弹窗
    /**
     * Taken from the "libraryId" intent extra. It is the key for comment drafts, the id given to
     * CourseHeartbeat, and it is parsed as a long when the item is marked read.
     */
    public String                         libraryId;                                     // 本资料ID
    /** 来源页面标识 */
    public int                            fromWhere          = 0;
    /** 评论列表 */
    @BindView(id = R.id.lv_comment)
    public RefreshListView                commentListView;
    /** 表头View */
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark              headerView;
    // 评论相关
    /** 评论区域 */
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout                   commentLayout;
    /** 评论框 */
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView                  commentHintView;
    /** 评论Adapter */
    public CommentAdapter2                commentAdapter;
    /** 评论List */
    public ArrayList<NewCommentVo>        comments           = new ArrayList<NewCommentVo>();
    /**
     * Next comment page to request. It is reset to 1 on pull-to-refresh and after a comment is
     * posted, and advanced only when a full page comes back.
     */
    public int                            currentPage        = 1;
    /**
     * Also the threshold that decides whether "load more" stays enabled: a page shorter than this
     * ends paging.
     */
    public int                            pageSize           = 20;
    /**
     * Sent unchanged with every comment request; nothing here modifies it.
     */
    public int                            startPage          = 1;

    public TextView titleText;//标题
    public ImageView userIconView;//用户头像view
    public TextView  usernameText;//用户名
    public TextView  publicTimeText;//发表时间
    /**
     * Looked up in initViews from the content part of the list header.
     */
    public LinearLayout descriptionContainer;
    public TextView courseDescriptionText;//description
    public ImageView coverImage;//封面图片
    public ImageView playVideoIcon;//播放视频按钮
    public RelativeLayout videoContainer;//视频布局
    public TXVideoPlayer videoPlayer;//视频播放控件
    public ImageView lookIcon;//查看文件按钮
    public TextView descriptionText;//文件描述
    /**
     * Hidden by default and made visible only by initAudio, so the seek bar and play icon appear
     * only for audio resources.
     */
    public View    progressBarLayout;//语音播放控制layout
    public TextView    allPlayText;//总时长
    public SeekBar voiceSeekBar;//拖动条
    public TextView    hasPlayedText;//已播放时间
    public ImageView   voiceCoursePlayIcon;//播放语音
    public View     interactionLayout;//点赞相关layout
    public LinearLayout    zanLayout;//点赞layout
    public ImageView   zanIcon;//赞
    public TextView   zanNumText;//赞数量
    public LinearLayout    collectLayout;//收藏layout
    public ImageView    collectIcon;//收藏
    public TextView    collectText;//收藏文字
    public LinearLayout    shareLayout;//分享layout
    public ImageView   shareIcon;//分享
    public TextView   shareNumText;//分享数量
    public LinearLayout    downLayout;//下载layout
    public ImageView   downIcon;//下载
    public TextView    downText;//下载数量
    public LinearLayout    awardLayout;//打赏layout
    public ImageView   awardIcon;//打赏
    public TextView   awardSizeText;//打赏数量
    public RelativeLayout   commentHeaderLayout;
    public TextView          commentTitleText;//评论数量文字
    public View              headerContentView;
    public View              courseHeaderView;//课程标题layout
    public View              courseContentView;//课程内容layout
    /**
     * Created only in initAudio, so it stays null for every other resource type; onDestroy checks
     * for null before using it.
     */
    public AudioPlayer audioPlayer;
    /**
     * Created only by initReadTimer, which bindDetail calls for items not yet marked read. While
     * it is null, scheduleReadTimer does nothing, so items already read never post the mark-read
     * runnable.
     */
    public Handler readHandler;//计时读取器 Handler执行线程
    /**
     * Built together with readHandler; posting it is what marks the item read.
     */
    public Runnable readTimeRunnable;//计时读取器 Runnable接口事件线程
    /**
     * Created in initData from libraryId. Playback start and resume send a heartbeat and schedule
     * the next one; pause and onDestroy cancel the pending one.
     */
    public CourseHeartbeat readRecorder;//心跳
    /**
     * True once a read countdown has been armed or an external viewer has been opened. It stops
     * bindDetail, the audio play click and playClickListener from arming the countdown a second
     * time, and checkReadTime clears it when budget is still left.
     */
    public boolean timerRunning = false;//计时器正在执行标示
    /**
     * Long.MAX_VALUE means no reading budget has been set yet. The first external open sets it to
     * 15000 ms, or half the reported video time; each result from the viewer then subtracts its
     * read time, so the budget carries over between openings.
     */
    public long remainingReadTime = Long.MAX_VALUE;//剩余阅读时间
    /**
     * Set in initViews when the account's avatar file exists. While true, the avatar shown in the
     * reward icon is never replaced by the highlighted reward drawable.
     */
    public boolean hasUserAvatar = false;
    /**
     * Total comment count reported by the server, not the size of the loaded list; deleting a
     * comment decrements it locally.
     */
    public int                             commentCount       = 0;
    /**
     * Handle of the one-second playback counter started by startProgressTimer; pause, completion
     * and reaching the threshold dispose it.
     */
    public Disposable progressDisposable;//rxjava 定时器
    /**
     * Playback seconds scaled by speed. It keeps its value across pause and resume, so progress
     * accumulates; once it turns negative startProgressTimer refuses to start again.
     */
    public double playedSeconds = 0.0;//播放时间
    /**
     * Empty overlay container the video player is moved into while full screen; kept GONE
     * otherwise.
     */
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_data_info);
    }

    /**
     * fromWhere defaults to 0 when the extra is missing; it picks the timestamp shown and the
     * module switches used for the buttons.
     */
    @Override
    public void initData() {
        super.initData();
        libraryId = getIntent().getStringExtra("libraryId");
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        // The heartbeat recorder is bound to the id right away, before the detail arrives, so it
        // uses the raw intent value.
        readRecorder = new CourseHeartbeat(libraryId);
    }

    /**
     * Views are wired first because loadDetail's callback binds directly into them.
     */
    @Override
    public void initListener() {
        super.initListener();
        initViews();//初始化各种控件
        //接口获取课程数据，成功后绑定各种数据~
        loadDetail();//初始化各种数据
    }

    /**
     * Called only from bindDetail for resource type 1. It links playback events to the progress
     * counter and the heartbeat, and links the player's full-screen button to the activity's own
     * view reparenting.
     */
    public final void initVideo(){
        // Gestures stay off inline so the player does not catch swipes while the list scrolls;
        // enterFullScreen turns them on.
        videoPlayer.setGestureEnable(false);//禁用自定义手势控制器（音量/亮度，播放进度）
        videoPlayer.setSpeedVisible(true);//显示倍速播放选项
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoPlayerCallback() {
            @Override
            public void onPlaybackResumed() {
                super.onPlaybackResumed();
                // Resuming starts a fresh counter while playedSeconds keeps its earlier value, so
                // time watched before the pause still counts toward the threshold.
                startProgressTimer();
                readRecorder.scheduleNext();
                logBehavior("资料详情", "视频继续");
            }

            @Override
            public void onPlaybackPaused() {
                super.onPlaybackPaused();
                // The counter can be null if pause is reported before any start, so dispose is
                // guarded.
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
                // Stops the scheduled heartbeat so paused time is not reported.
                readRecorder.cancelPending();
                //暂停心跳
                logBehavior("资料详情", "视频暂停");
            }

            @Override
            public void onPlaybackCompleted() {
                super.onPlaybackCompleted();
                // On completion the counter stops; no heartbeat call is made here.
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
                logBehavior("资料详情", "视频结束");
                //结束播放，关闭定时器
            }

            @Override
            public void onPlaybackStart() {
                // Start also sends an immediate heartbeat before scheduling the next, unlike
                // resume, which only schedules.
                startProgressTimer();
                readRecorder.sendHeartbeat();
                readRecorder.scheduleNext();
                logBehavior("资料详情", "播放视频");
                //开始播放，打开定时器
            }

            @Override
            public void onSpeedChanged(float oldSpeed, float newSpeed) {
                super.onSpeedChanged(oldSpeed, newSpeed);
                logBehavior("视频播放", "切换倍速 "+newSpeed);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new VideoPlayerControlView.VideoPlayerListener() {
            @Override
            public boolean onFullScreenRequest(boolean fullScreen) {
                // The activity handles the switch itself and returns true to report the request as
                // handled.
                if(fullScreen){
                    //进入全屏
                    enterFullScreen();
                }else{
                    //退出全屏
                    exitFullScreen();
                }
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean portrait) {

            }
        });
    }

    /**
     * Sets the window to full screen without layout limits, then moves the player view out of its
     * list-header container into videoFullContainer so it covers the whole window.
     */
    public final void enterFullScreen() {
        //进入全屏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        //全屏状态
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(winParams);
        //布局不受屏幕边界限制
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //从原有布局中移除控件
        videoContainer.removeView(videoPlayer);
        //将控件添加入全屏布局使其全屏展示
        videoFullContainer.addView(videoPlayer);
        videoFullContainer.setVisibility(View.VISIBLE);
        //切换成横屏
        if(!videoPlayer.isPortrait()){
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        videoPlayer.setGestureEnable(true);
        logBehavior("视频播放", "全屏");
    }

    /**
     * Reverses enterFullScreen: clears both window flags, moves the player back into the list
     * header, hides the overlay and returns landscape to portrait.
     */
    public final void exitFullScreen() {
        //退出全屏
        //切换成竖屏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Clears only FLAG_FULLSCREEN and leaves every other window flag untouched.
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //取消全屏状态
        window.setAttributes(winParams);
        //取消布局不受屏幕边界限制
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //从全屏布局中移除控件
        videoFullContainer.removeView(videoPlayer);
        //将控件添加回原有布局
        videoContainer.addView(videoPlayer);
        videoFullContainer.setVisibility(View.GONE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Gestures go back off so inline swipes reach the list again.
        videoPlayer.setGestureEnable(false);
        logBehavior("视频播放", "小屏");
    }

    @Override
    public void onBackPressed() {
        // Back while full screen only returns to the inline player and does not leave the page.
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                exitFullScreen();
                // exitFullScreen only moves views and changes the window, so the player's own
                // full-screen state is reset here as well.
                videoPlayer.setFullScreen(false);
                return;
            }
            // Playback is paused before the activity finishes.
            videoPlayer.pausePlayback();
        }
        super.onBackPressed();
    }

    /**
     * Attached to the view-file icon for resource types other than 1, 7 and 9. It opens the
     * resource in another screen through DataUtils and then arms read tracking, whose result
     * returns in onActivityResult.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long resType = libraryDetail.getResTypeId();
            // An empty resource URL cancels the open for every type except 8, which is opened with
            // whatever fields it has.
            if (resType != 8L && CommonUtils.isEmpty(libraryDetail.getResUrl())) {
                return;
            }
            // The map keys, including "coueseTitle" and "fromwhere", are sent exactly as written.
            Map<String, String> detailMap = new HashMap<String, String>();
            detailMap.put("resType", "" + resType);
            detailMap.put("courseId", "" + libraryDetail.getLibraryId());
            detailMap.put("coueseTitle", libraryDetail.getTitle());
            detailMap.put("resUrl", libraryDetail.getResUrl());
            detailMap.put("pages", "" + libraryDetail.getPages());
            detailMap.put("resName", libraryDetail.getResName());
            detailMap.put("fromwhere", "2");
            // The full text is added only when present, so the key is absent rather than empty.
            if (!CommonUtils.isEmpty(libraryDetail.getContents())) { // 如果文本原文不为空
                detailMap.put("contents", libraryDetail.getContents());
            }
            DataUtils.openResource(DataInfoActivity.this, detailMap);
            //开始计时
            if (resType != 1L) {
                if(!timerRunning) {
                    timerRunning = true;
                    if (remainingReadTime == Long.MAX_VALUE) {
                        remainingReadTime = 15000;
                    }
                }
            } else {
                //视频需要计时，这里只标识一下，播放结束后计时
                timerRunning = true;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pauses video when the page leaves the foreground; videoPlayer is assigned in initViews, so
     * this assumes the views were set up first.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pausePlayback();
    }

    /**
     * Inflates the list header that holds the title, author, content, audio bar, interaction
     * buttons and comment header, looks up its views, and wires the comment list and its paging.
     */
    public final void initViews() {
        // Confirm closes the page; cancel resets the comment list's state.
        headerView.initHeader(getString(R.string.data_info_activity_001), new HeaderActions.ConfirmListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                CommonUtils.resetListState(commentListView);
            }
        });
        // 课程标题layout
        courseHeaderView = LayoutInflater.from(this).inflate(R.layout.header_data_info, null);
        headerContentView = courseHeaderView;
        courseHeaderView = headerContentView.findViewById(R.id.course_header);
        titleText = (TextView) courseHeaderView.findViewById(R.id.tv_content_title);//标题
        userIconView = (ImageView) courseHeaderView.findViewById(R.id.iv_user_icon);//用户头像view
        usernameText = (TextView) courseHeaderView.findViewById(R.id.tv_username);//用户名
        publicTimeText = (TextView) courseHeaderView.findViewById(R.id.public_time);//发表时间
        // 课程内容view
        courseContentView = headerContentView.findViewById(R.id.course_content);
        descriptionContainer = (LinearLayout) courseContentView.findViewById(R.id.course_description_view);
        courseDescriptionText = (TextView) courseContentView.findViewById(R.id.course_description);//description
        coverImage = (ImageView) courseContentView.findViewById(R.id.iv_image);//封面图片
        playVideoIcon = (ImageView) courseContentView.findViewById(R.id.iv_video_play);//播放视频按钮
        // findViewIn looks up the inline video container and player inside the content view;
        // enterFullScreen and exitFullScreen later move the player in and out of this container.
        videoContainer = (RelativeLayout) findViewIn(courseContentView,R.id.mVideoPlayContainer);//视频布局
        videoPlayer = (TXVideoPlayer) findViewIn(courseContentView,R.id.mTXVideoPlayer);//视频播放控件
        lookIcon = (ImageView) courseContentView.findViewById(R.id.iv_look);//查看文件按钮
        descriptionText = (TextView) courseContentView.findViewById(R.id.tv_content);//文件描述
        //字体大小设置
        TextSizeUtils.setExtraTextSize(UserPrefs.getIntValue("V4U034", 0));
        TextSizeUtils.applyExtraTextSize(titleText);
        TextSizeUtils.applyExtraTextSize(descriptionText);
        TextSizeUtils.applyExtraTextSize(courseDescriptionText);

        progressBarLayout = headerContentView.findViewById(R.id.progress_bar);
        voiceCoursePlayIcon = (ImageView) progressBarLayout.findViewById(R.id.voice_course_play);//播放语音
        voiceSeekBar = (SeekBar) progressBarLayout.findViewById(R.id.voice_seekbar);//拖动条
        hasPlayedText = (TextView) progressBarLayout.findViewById(R.id.course_has_play_tv);//已播放时间
        allPlayText = (TextView) progressBarLayout.findViewById(R.id.course_all_play_tv);//总时长
        // 交互layout
        interactionLayout = headerContentView.findViewById(R.id.course_interaction);
        zanLayout = (LinearLayout) interactionLayout.findViewById(R.id.layout_zan);//点赞layout
        zanIcon = (ImageView) interactionLayout.findViewById(R.id.zan);//赞
        zanIcon.setBackgroundColor(ThemeUtils.getAccentColor());
        zanNumText = (TextView) interactionLayout.findViewById(R.id.zan_num);//赞数量
        collectLayout = (LinearLayout) interactionLayout.findViewById(R.id.layout_colect);//收藏layout
        collectIcon = (ImageView) interactionLayout.findViewById(R.id.iv_collect);//收藏
        collectIcon.setBackgroundColor(ThemeUtils.getAccentColor());
        collectText = (TextView) interactionLayout.findViewById(R.id.colect_text);//收藏文字
        shareLayout = (LinearLayout) interactionLayout.findViewById(R.id.layout_share);//分享layout
        shareIcon = (ImageView)   interactionLayout.findViewById(R.id.share);//分享
        shareNumText = (TextView) interactionLayout.findViewById(R.id.share_num);//分享数量
        downLayout = (LinearLayout)   interactionLayout.findViewById(R.id.layout_down);//下载layout
        downIcon = (ImageView)  interactionLayout.findViewById(R.id.down_btn);//下载
        downIcon.setBackgroundColor(ThemeUtils.getAccentColor());
        downText = (TextView) interactionLayout.findViewById(R.id.down_text);//下载数量
        awardLayout = (LinearLayout) interactionLayout.findViewById(R.id.layout_award);//打赏layout
        awardIcon  = (ImageView) interactionLayout.findViewById(R.id.iv_award_icon);//打赏
        awardSizeText = (TextView) interactionLayout.findViewById(R.id.tv_award_size);//奖励数量
        //获取个人用户头像地址
        if (StoragePaths.fileExists(CourseUtils.getAccountKey())) {
            hasUserAvatar = true;
            ImageLoader.displayFaded(awardIcon, CourseUtils.getAccountKey(), R.drawable.v4_pic_circle_icon_reward_nor, R.drawable.v4_pic_circle_icon_reward_nor);
        } else {
            hasUserAvatar = false;
            awardIcon.setBackgroundColor(ThemeUtils.getAccentColor());
        }

        commentHeaderLayout = (RelativeLayout) headerContentView.findViewById(R.id.comment_header);
        commentTitleText = (TextView) headerContentView.findViewById(R.id.comment_title);//评论标题view
        // 评论草稿
        CommentDraftUtils.showDraft(commentHintView, libraryId);
        // 评论列表
        commentAdapter = new CommentAdapter2(activityContext, comments);//评论Adapter
        commentAdapter.setPresenter(this);
        commentAdapter.setListener(this);
        commentListView.setAdapter(commentAdapter);
        // The whole detail header is a list header, so it scrolls with the comments and exists
        // before any comments load.
        commentListView.addHeaderView(headerContentView);
        commentListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1, and loadComments then clears the list once
                // the first page arrives; load more requests currentPage as it stands.
                currentPage = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });

        // Clears read tracking before the detail is loaded.
        timerRunning = false;
        logBehavior("资料详情","");
    }

    /**
     * 绑定数据
     */
    public final void bindDetail() {
        // Fills the header from libraryDetail once the review state is 1, picks the viewer by
        // resource type, shows the buttons, loads the first comment page and, for unread items,
        // prepares the mark-read timer.
        titleText.setText(libraryDetail.getTitle());
        //设置用户数据
        ImageLoader.displayAvatar(userIconView, libraryDetail.getCreator().getAvasterURL(), libraryDetail.getCreator().getSex());
        usernameText.setText(libraryDetail.getCreator().getNickName());

        // fromWhere 0 shows the publish time and 1 the creation time; any other value leaves the
        // time view unset.
        if(fromWhere == 0){
            publicTimeText.setText(TimeUtils.formatTimeAgo(activityContext,libraryDetail.getPubTime()));
        }else if (fromWhere == 1){
            publicTimeText.setText(TimeUtils.formatTimeAgo(activityContext,libraryDetail.getCreateDate()));
        }
        if(!TextUtils.isEmpty(libraryDetail.getMinDescription())){
            courseDescriptionText.setText(libraryDetail.getMinDescription());
            courseDescriptionText.setVisibility(View.VISIBLE);
        }
        //显示封面图片
        if(libraryDetail.getMiddleIcon() != null){
            ImageLoader.displayWithLoading(coverImage,libraryDetail.getMiddleIcon());
            coverImage.setVisibility(View.VISIBLE);
        }
        //判断是否为视频
        if(libraryDetail.getResTypeId() == 1L){
            ImageLoader.displayWithLoading(coverImage,libraryDetail.getMiddleIcon());
            coverImage.setVisibility(View.VISIBLE);
            playVideoIcon.setVisibility(View.VISIBLE);
            initVideo();
            playVideoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideoIcon.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoPlayer.startVideo(libraryDetail.getResUrl(),null);
                }
            });
        }else if(libraryDetail.getResTypeId() == 9L){
            initAudio();
            voiceCoursePlayIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!timerRunning){
                        // The audio time is treated as seconds: a time under 1 uses the 15000 ms
                        // default, otherwise half of it. For example, 91 gives 91 / 2 = 45 by
                        // integer division, so 45000 ms.
                        if(libraryDetail.getAudioTime()<1){
                            scheduleReadTimer(15000);
                        }else {
                            scheduleReadTimer(libraryDetail.getAudioTime() / 2 * 1000);
                        }
                    }
                    // The countdown is armed before playback toggles, and since timerRunning
                    // becomes true it is armed only once per page.
                    toggleAudioPlay(libraryDetail.getResUrl());
                    logBehavior("资料详情", "在线音频");
                }
            });
        }else if(libraryDetail.getResTypeId() != 7L){
            lookIcon.setVisibility(View.VISIBLE);
            lookIcon.setOnClickListener(playClickListener);
        }
        //描述
        if(!TextUtils.isEmpty(libraryDetail.getDescription()) && libraryDetail.getResTypeId() != 8L){
            descriptionText.setText(libraryDetail.getDescription());
            descriptionText.setVisibility(View.VISIBLE);
        }

        // Interaction buttons are built only after libraryDetail is set, since they read its flags
        // and counts.
        updateInteractionButtons();
        //拉评论
        loadComments();
        commentListView.setVisibility(LinearLayout.VISIBLE);
        //进入页面，非已读资源，开启定时统计
        if (!libraryDetail.isReadFlag()) {
            initReadTimer();
            if(libraryDetail.getResTypeId() == 7L) {
                //进入页面即开始计时
                if (!timerRunning) {
                    scheduleReadTimer(15000);
                }
            }
        }
    }
    /**
     * 初始化音频播放组件
     */
    public final void initAudio(){
        // Shows the audio bar, binds an AudioPlayer to the seek bar, time labels and play icon,
        // and logs its play, pause, complete and prepared events.
        progressBarLayout.setVisibility(View.VISIBLE);
        audioPlayer = new AudioPlayer(voiceSeekBar,allPlayText,hasPlayedText,voiceCoursePlayIcon);
        audioPlayer.setCallback(new AudioPlayer.PlayerCallback(){
            @Override
            public void onPlay() {
                super.onPlay();
                logBehavior("资料详情", "音频继续");
            }

            @Override
            public void onPause() {
                super.onPause();
                logBehavior("资料详情", "音频暂停");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                logBehavior("资料详情", "音频结束");
            }

            @Override
            public void onPrepared() {
                logBehavior("资料详情", "播放音频");
            }
        });
        // The total time label is filled from the detail only when it is positive; otherwise the
        // player's own value is left.
        if (libraryDetail.getAudioTime() > 0) {
            allPlayText.setText(TimeUtils.formatSlashTime(libraryDetail.getAudioTime()));
        }
        // Seeking is handled by ProgressListener, which jumps only when the finger is lifted.
        voiceSeekBar.setOnSeekBarChangeListener(new ProgressListener());
    }
    /**
     * Shows or hides the like, favourite and reward areas from module switches chosen by
     * fromWhere, each defaulting to on, and sets their state from libraryDetail. If fromWhere is
     * neither 0 nor 1, all three stay hidden.
     */
    public final void updateInteractionButtons() {
        //根据来源及模块开关控制点赞区域
        if (fromWhere == 0 && ModulePrefs.getBooleanValue("V4M095", true) ||
                fromWhere == 1 && ModulePrefs.getBooleanValue("V4M098", true)) {
            zanLayout.setVisibility(LinearLayout.VISIBLE);
            zanIcon.setOnClickListener(this);
            // Already-liked items show the selected icon and the liked text; both texts format the
            // same like count.
            if (libraryDetail.isAppraiseFlag()) {
                zanIcon.setSelected(true);
                zanNumText.setText(getString(R.string.data_info_activity_008, libraryDetail.getAppraiseNum()));
            } else {
                zanNumText.setText(getString(R.string.data_info_activity_009, libraryDetail.getAppraiseNum()));
            }
        } else {
            zanLayout.setVisibility(LinearLayout.GONE);
        }
        // The favourite icon's selection and label follow the collect flag, and collect and
        // cancelCollect redo the same update after a request succeeds.
        if (fromWhere == 0 && ModulePrefs.getBooleanValue("V4M097", true) ||
                fromWhere == 1 && ModulePrefs.getBooleanValue("V4M100", true)) {
            collectLayout.setVisibility(LinearLayout.VISIBLE);
            collectIcon.setOnClickListener(this);
            if (libraryDetail.isCollectFlag()) {
                collectIcon.setSelected(true);
                collectText.setText(getString(R.string.data_info_activity_010));
            } else {
                collectIcon.setSelected(false);
                collectText.setText(getString(R.string.data_info_activity_011));
            }
        } else {
            collectLayout.setVisibility(LinearLayout.GONE);
        }

        // Share and download are always hidden here.
        shareLayout.setVisibility(LinearLayout.GONE);
        downLayout.setVisibility(LinearLayout.GONE);
        if (fromWhere == 0 && ModulePrefs.getBooleanValue("V4M096", true) ||
                fromWhere == 1 && ModulePrefs.getBooleanValue("V4M099", true)) {
            awardLayout.setVisibility(LinearLayout.VISIBLE);
            awardIcon.setOnClickListener(this);
            // When already rewarded, the highlighted reward icon replaces the plain one, unless
            // the user's avatar is shown there.
            if (libraryDetail.isRewardFlag()) { // 打赏过了
                awardSizeText.setText(getString(R.string.data_info_activity_012, libraryDetail.getObtainCoin()));
                if(!hasUserAvatar) {
                    awardIcon.setImageResource(R.drawable.v4_pic_circle_icon_reward_hl);
                }
            } else {
                awardSizeText.setText(getString(R.string.data_info_activity_013, libraryDetail.getObtainCoin()));
            }
        } else {
            awardLayout.setVisibility(LinearLayout.GONE);
        }

        interactionLayout.setVisibility(View.VISIBLE);
    }
    /**
     * 初始化阅读计时相关
     */
    public final void initReadTimer() {
        // Builds the Handler and the mark-read runnable; posting the runnable through
        // scheduleReadTimer is what records the read.
        readHandler = new Handler();
        readTimeRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable records the current time with the id parsed as a long through
                // DataUtils.markLibraryRead.
                if (!CommonUtils.isEmpty(String.valueOf(libraryId))) {
                    DataUtils.markLibraryRead(System.currentTimeMillis(), Long.parseLong(libraryId));
                }
            }
        };
    }

    /**
     * 加载评论
     */
    public final void loadComments() {
        // Requests currentPage of the item's comments and merges it into the list; on failure only
        // the refresh indicators are stopped.
        ApiRequests.fetchObjectComments(libraryDetail.getLibraryId(), currentPage, pageSize, startPage, new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                stopRefreshing();
            }

            @Override
            public void onSuccess(String listJSON, int size, String msg) {
                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // entries.
                if (currentPage == 1) {
                    comments.clear();
                }
                // The size argument is the server's total count, which goes into the comment
                // header title.
                commentCount = size;
                List<NewCommentVo> comments2 = JsonUtils.parseArray(listJSON, NewCommentVo[].class);
                commentTitleText.setText(getString(R.string.data_info_activity_016, commentCount));
                if (!comments2.isEmpty()) {
                    // 加载更多时控制是否还有更多
                    int commetSize = comments2.size();
                    // A short page ends paging; a full page keeps it open and moves to the next.
                    // For example, with 45 comments and pageSize 20, pages 1 and 2 return 20 each
                    // and advance currentPage to 3, then page 3 returns 5 and disables load more.
                    // With exactly 40, a third request returns an empty page, which disables it.
                    if (commetSize < pageSize) {
                        commentListView.setLoadMoreAble(false);
                    } else if (commetSize == pageSize) {
                        commentListView.setLoadMoreAble(true);
                        currentPage++;
                    }
                    comments.addAll(comments2);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentListView.setLoadMoreAble(false);
                }
                // The comment header shows only while at least one comment is loaded.
                commentHeaderLayout.setVisibility(CommonUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
                stopRefreshing();
            }
        });
    }
    /**
     * 删除评论
     */
    @Override
    public void findView(final int position) {

        // Deletes the comment at position in the comments list; on success it removes that entry,
        // decrements the displayed count and refreshes the list.
        ApiRequests.deleteComment(comments.get(position).getCommentId(), new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String listJSON, int size, String msg) {

                showToast(getString(R.string.data_info_activity_015));

                // position is used as an index into comments both to send the request and to
                // remove the entry, so the list must not change between the click and the
                // response.
                comments.remove(position);
                commentTitleText.setText(getString(R.string.data_info_activity_016, --commentCount));
                commentHeaderLayout.setVisibility(CommonUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 点赞
     */
    public final void appraise() {

        // Sends the like request for the item; on success the count is shown as the stored like
        // count plus one and the flag is set, so onClick blocks a second like.
        ApiRequests.removeLibraryEntries(libraryDetail.getLibraryId(), new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String listJSON, int size, String msg) {

                // The incremented count is only displayed; libraryDetail's stored like count is
                // left unchanged.
                zanNumText.setText(getString(R.string.data_info_activity_008, libraryDetail.getAppraiseNum() + 1));
                zanNumText.setSelected(true);
                libraryDetail.setAppraiseFlag(true);
                zanIcon.setSelected(true);
                showToast(getString(R.string.data_info_activity_014));
            }
        });
    }
    /**
     * 结束列表刷新状态
     */
    public final void stopRefreshing() {
        // Ends both pull-to-refresh and load-more indicators and closes any loading dialog,
        // whichever of them was active.
        commentListView.onRefreshFinished();
        commentListView.onLoadMoreFinished();
        MessageUtils.dismissDialog();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are first forwarded to an open comment dialog, then checked for the resource
        // viewer's result.
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) { // 评论框
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
        // Request code 2 with RESULT_OK carries the viewer's read time in "read_time" and, for
        // video, the total time in "video_time".
        if (requestCode == Integer.parseInt("2") && resultCode == RESULT_OK) {
            //判断是否为视频
            if(libraryDetail.getResTypeId() == 1L) {
                int videoTime = data.getIntExtra("video_time", 0);//获取传递的音视频总时间
                if(remainingReadTime == Long.MAX_VALUE) {
                    if (videoTime > 0) {
                        remainingReadTime = videoTime / 2;
                    } else {
                        remainingReadTime = 15000;
                    }
                }
            }
            // The session's read time is subtracted from the remaining budget. For example, 15000
            // minus 9000 leaves 6000 and stops tracking until the next open; 15000 minus 20000
            // gives -5000, which checkReadTime clamps to 0 and marks read at once.
            long time = data.getLongExtra("read_time",0);
            remainingReadTime = remainingReadTime-time;
            checkReadTime();
        }
    }

    /**
     * 根据返回值判断阅读时间是否已用完，用完则立即标记已读，否则停止计时标识
     */
    public final void checkReadTime(){
        // Runs only while tracking is on. A used-up budget is clamped to 0 and the mark-read
        // runnable is posted with no delay; otherwise the flag is cleared so the next open can
        // re-arm tracking with the remaining budget.
        if(timerRunning) {
            if (remainingReadTime <= 0) {
                remainingReadTime = 0;
                scheduleReadTimer(0);
            } else {
                timerRunning = false;
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Handles favourite, reward, comment bar and like taps. Favourite and like check that the
        // detail has loaded; like shows a message when the item is already liked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_collect: // 收藏
                if (libraryDetail != null) {
                    if (libraryDetail.isCollectFlag()) {
                        cancelCollect();
                    } else {
                        collect();
                    }
                } else {
                    showToast(getString(R.string.data_info_activity_002));
                }
                break;
            case R.id.iv_award_icon: // 打赏
                reward();
                break;
            case R.id.mCommentHint: // 评论
                showCommentDialog(null);
                break;
            case R.id.zan: // 赞
                if (libraryDetail != null) {
                    if (!libraryDetail.isAppraiseFlag()) {
                        appraise();
                    } else {
                        showToast(getString(R.string.data_info_activity_004));
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 打赏
     */
    public final void reward() {
        // The creator cannot reward their own item, and an item already rewarded cannot be
        // rewarded again; otherwise a ShareDialog opens with the creator's details.
        if (libraryDetail != null) {
            if (UserPrefs.getUserId().equals(libraryDetail.getCreator().getUserId())) {
                showToast(getString(R.string.data_info_activity_005));
            } else if (libraryDetail.isRewardFlag()) {
                showToast(getString(R.string.award_activity_006));
            } else {
                User user = libraryDetail.getCreator();
                // 显示打赏窗
                int rewardV = ModulePrefs.getIntValue("V4M089", 20);
                ShareDialog dialog = new ShareDialog(activityContext);
                // 用户信息
                dialog.setUserInfo(user.getAvasterURL(), user.getNickName(), user.getRemark(), user.getSex());
                // 打赏信息
                dialog.setShareInfo(rewardV, "DSZL", libraryDetail.getLibraryId() + "", libraryDetail.getTitle());
                dialog.setRewardCallback(new ShareDialog.RewardCallback() {
                    /**
                     * 打赏回调,奖励值
                     */
                    @Override
                    public void onReward(int reward) {
                        // The new total is the stored coin count, parsed with a fallback of 0,
                        // plus this reward. For example, "30" and a reward of 20 display 50;
                        // libraryDetail's own coin count is not updated.
                        int regardCount = CommonUtils.parseIntOrDefault(libraryDetail.getObtainCoin(), 0) + reward;
                        awardSizeText.setText(getString(R.string.data_info_activity_012, regardCount + ""));
                        if (!hasUserAvatar) {
                            awardIcon.setImageResource(R.drawable.v4_pic_circle_icon_reward_hl);
                        }
                        libraryDetail.setRewardFlag(true);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 收藏
     */
    public final void collect() {

        // Sends the favourite request for the item as type "5"; a non-empty response shows its msg
        // field and marks the item as collected.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int statusCode, String statusMessage) {
                showToast(statusMessage);
            }

            @Override
            public void onResponse(String responseInfo) {
                super.onResponse(responseInfo);
                // An empty response changes nothing on screen, and a missing msg field throws
                // inside the try, so the flag and icon stay as they were.
                if (!TextUtils.isEmpty(responseInfo)) {
                    JSONObject json = JsonUtils.parseObject(responseInfo);
                    try {
                        showToast(json.getString("msg"));
                        // Setting the flag before reading it back means only the selected branch
                        // runs here.
                        libraryDetail.setCollectFlag(true);
                        if (libraryDetail.isCollectFlag()) {
                            collectIcon.setSelected(true);
                            collectText.setText(getString(R.string.data_info_activity_010));
                        } else {
                            collectIcon.setSelected(false);
                            collectText.setText(getString(R.string.data_info_activity_011));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The id is sent as text with "5" as the object type argument.
        ApiRequests.likeObject(libraryDetail.getLibraryId() + "", "5", callback);
    }
    /**
     * 取消收藏
     */
    public final void cancelCollect() {

        // Mirrors collect: on a non-empty response it shows msg and clears the favourite flag,
        // leaving the icon unselected.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onError(int statusCode, String statusMessage) {
                showToast(statusMessage);
            }

            @Override
            public void onResponse(String responseInfo) {
                super.onResponse(responseInfo);
                if (!TextUtils.isEmpty(responseInfo)) {
                    JSONObject json = JsonUtils.parseObject(responseInfo);
                    try {
                        showToast(json.getString("msg"));
                        libraryDetail.setCollectFlag(false);
                        if (libraryDetail.isCollectFlag()) {
                            collectIcon.setSelected(true);
                            collectText.setText(getString(R.string.data_info_activity_010));
                        } else {
                            collectIcon.setSelected(false);
                            collectText.setText(getString(R.string.data_info_activity_011));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Sent with the same id and type "5" as collect.
        ApiRequests.fetchObjectByType(libraryDetail.getLibraryId() + "", "5", callback);
    }
    /**
     * 资料详情拉取
     */
    public final void loadDetail() {

        // Shows a loading dialog that onFinish closes, then requests the detail for the intent's
        // id.
        MessageUtils.showLoading(activityContext);

        LegacyJsonCallback callback = new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                super.onError(statusCode, statusMessage);
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                // The whole response object is parsed into UserLibraryDetailVo before the review
                // state is checked.
                libraryDetail = JsonUtils.fromJson(object.toString(), UserLibraryDetailVo.class);
                logBehavior("资料详情", "拿到ID：" + libraryDetail.getLibraryId());
                // 资料审核状态
                switch (libraryDetail.getOssState()) {
                    case 1:
                        bindDetail();
                        break;
                    case 2:
                        showToast(libraryDetail.getDisplayReason());
                        finish();
                        break;
                    case 3:
                        showToast(getString(R.string.data_info_activity_007));
                        finish();
                        break;
                    case 4:
                        showToast(getString(R.string.data_info_activity_007));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        ApiRequests.deleteLibraryById(libraryId, callback);
    }
    /**
     * 弹出评论窗
     */
    public final void showCommentDialog(final NewCommentVo comment) {
        // Opens a comment dialog, as a reply when comment is non-null; sending posts a top-level
        // comment with reply id "0", or a reply with the target's comment id.
        commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener(){

            @Override
            public void onSend(String text, List<String> att, List<CourseItemBean> courses, List<Long> users, boolean isReal) {
                // The loading dialog is closed again here if the detail is missing, since no
                // request is sent then.
                MessageUtils.showLoading(activityContext);
                if (comment == null) { // 无回复目标
                    if (libraryDetail != null) {
                        submitComment("8", libraryDetail.getLibraryId() + "", text, "0");
                    } else {
                        MessageUtils.dismissDialog();
                        showToast(getString(R.string.data_info_activity_002));
                    }
                } else { // 回复目标存在
                    if (libraryDetail != null) {
                        submitComment("8", libraryDetail.getLibraryId() + "", text, comment.getCommentId());
                    } else {
                        MessageUtils.dismissDialog();
                        showToast(getString(R.string.data_info_activity_002));
                    }
                }
            }

        });

        // Cancelling saves non-empty text as the draft or deletes an empty one, shows it in the
        // comment bar and brings the bar back.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                String text = commentDialog.getContentText();
                if (TextUtils.isEmpty(text)) {
                    CommentDraftUtils.deleteDraft(libraryId);
                } else {
                    CommentDraftUtils.saveDraft(libraryId, text);
                }
                CommentDraftUtils.setDraftView(commentHintView, text);

                commentLayout.setVisibility(View.VISIBLE);
            }
        });
        commentDialog.show();
        // The comment bar is hidden while the dialog is open and shown again only by its cancel
        // listener.
        commentLayout.setVisibility(View.GONE);
        if (comment != null) {
            commentDialog.setHint(getString(R.string.scho_reply)+comment.getUserName()); // 回复某人
        }
        // 获取草稿
        String draft = CommentDraftUtils.getDraft(libraryId);
        if(!TextUtils.isEmpty(draft)){
            commentDialog.setContent(draft);
        }
    }
    /**
     * 提交评论
     */
    public final void submitComment(String resType, String objectId, String text, String replyId) {

        // Posts the comment through CommentUtils and, on refresh, reloads comments from page 1.
        CommentUtils.submitCommentDefault(this, text, resType, objectId, replyId, new CommentUtils.RefreshListener() {

            @Override
            public void onRefresh() {
                currentPage = 1;
                // The draft is removed and the list cleared before reloading, so the new comment
                // appears at its server position.
                CommentDraftUtils.deleteDraft(libraryId);
                comments.clear();
                loadComments();
                MessageUtils.dismissDialog();
                // cancel() runs the cancel listener from showCommentDialog, which restores the
                // comment bar and updates the draft from the dialog's text, emptied by
                // clearContent first.
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * 计时定时
     */
    public final void scheduleReadTimer(int milliSeconds) {
        //阅读器计时开始
        if (null != readHandler) {
            // Posts the mark-read runnable after the delay and flags tracking as running; with no
            // readHandler, for items already read, nothing is posted and the flag is untouched.
            readHandler.postDelayed(readTimeRunnable, milliSeconds);
            timerRunning = true;
        }
    }
    /**
     * 音频播放/暂停
     */
    public final void toggleAudioPlay(String source) {
        // When the player reports ready, the source is loaded and a heartbeat starts; otherwise
        // the tap toggles pause and play, cancelling heartbeats on pause and resuming them on
        // play.
        if (audioPlayer.ready) {
            audioPlayer.showLoading();
            audioPlayer.loadSource(source);
            readRecorder.sendHeartbeat();
            readRecorder.scheduleNext();
        } else if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            readRecorder.cancelPending();
        } else {
            audioPlayer.play();
            readRecorder.sendHeartbeat();
            readRecorder.scheduleNext();
        }
    }
    /**
     * Remembers the latest seek bar position and seeks the audio only when the finger is lifted,
     * so dragging does not seek on every change.
     */
    public class  ProgressListener implements SeekBar.OnSeekBarChangeListener {

        public int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressArg, boolean fromUser) {
            progress = progressArg;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.seekTo(progress);
            logBehavior("资料详情", "调整音频进度");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video player, stops pending heartbeats and removes any mark-read runnable
        // still queued, so nothing runs after the page is gone.
        videoPlayer.releasePlayer();
        readRecorder.cancelPending();
        if(null != readHandler && readTimeRunnable != null){
            readHandler.removeCallbacks(readTimeRunnable);
        }
        // The audio player is released only while it is playing.
        if (null != audioPlayer && audioPlayer.isPlaying()) {
            audioPlayer.release();
        }
        MessageUtils.dismissDialog();
        logBehavior("资料详情", "页面关闭");
    }

    @Override
    public void onNewComment(NewCommentVo newComment) {
        // Adapter callback for replying: opens the comment dialog with the chosen comment as
        // target.
        showCommentDialog(newComment);
    }
    /**
     * 启动rxjava，设置定时器 阅读时间计时
     */
    public final void startProgressTimer() {
        // A negative playedSeconds means the item was already marked read during this page's
        // playback, so no counter starts.
        if( playedSeconds<0.0){
            return;
        }
        // Emits every second, first after one second, and handles each tick on the main thread, so
        // the fields and views can be touched directly.
        progressDisposable = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()) //回调到主线程
                .subscribe(tick -> {
                    // 每1秒钟回调一次
                    playedSeconds +=videoPlayer.getCurrentSpeed();//考虑倍速
                    // 检查是否达到50%标记点
                    if (playedSeconds >= (videoPlayer.getDuration())*50/100) {
                        // Any negative value blocks later restarts; the mark-read runnable is then
                        // posted with no delay.
                        playedSeconds = -666;
                        scheduleReadTimer(0);
                        logBehavior("资料详情", "标记已读");
                        if (progressDisposable != null) {
                            progressDisposable.dispose();
                        }
                    }
                });
    }
}
