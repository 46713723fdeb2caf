/*
 * Runs the host side of a live broadcast: it pushes the front camera and microphone through the
 * streaming library's MediaStreamingManager while showing a paged slide deck, a chat overlay and a
 * list of chat-room users. Start-up is a chain of callbacks: loadRelateInfo fills liveRelateVo,
 * applyLiveInfo copies its ids, loadDeviceList leads to prepareStreaming, the READY state triggers
 * joinRoom, and joinRoom starts a five-step countdown that finally starts pushing. Camera and
 * slides share a big and a small container that swapViews exchanges, and the flags
 * bigViewIsCamera, cameraOn and fileVisible decide which placeholders show and what
 * reportViewState sends. Network and stop-streaming events arrive through EventBus and pause or
 * resume the push.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveRelateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.PPTItem;
import com.sylefen.saas_reconfiguration.modules.live.view.GestureView;

import app.common.UserPrefs;
import app.base.log.AnimationFactory;
import app.client.core.module.common.event.StopStreamingEvent;
import app.live.adapter.BannedPostUserAdapter;
import app.live.adapter.BannedPostUserAltAdapter;
import app.live.chat.LiveChatActivity;
import app.live.dialog.AnchorInfoDialog;
import app.live.listener.PositionListener;
import app.client.core.module.network.event.NetworkChangeEvent;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.PopupUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.ui.listener.PageSelectionListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayActivity extends LiveChatActivity implements StreamingStateChangedListener, StreamingPreviewCallback, AudioSourceCallback, PositionListener {

    /**
     * Builds the launch intent from the detail's live id, host user id and host name. When
     * NetworkUtils does not report a Wi-Fi connection, a confirm dialog comes first and the
     * activity starts only on confirm; cancel leaves the caller where it is.
     */
    public static void startWithDetail(Context context, LiveDetailVo vo) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("liveId", vo.getLiveId());
        intent.putExtra("liveUserId", vo.getLiveUserId());
        intent.putExtra("presentName", vo.getLiveUserName());
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.live_play_activity_001), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(context.getString(R.string.live_play_activity_002));
            dialog.show();
        } else {
            context.startActivity(intent);
        }
    }

    @BindView(id = R.id.mLayoutNetworkError)
    public LinearLayout networkErrorLayout;
    /**
     * bigViewContainer and smallViewContainer hold the camera preview and the slide pager, and
     * swapViews trades their first children between them.
     */
    @BindView(id = R.id.mLayoutBigView_Container)
    public RelativeLayout bigViewContainer;
    @BindView(id = R.id.mLayoutCamera)
    public RelativeLayout cameraLayout;
    @BindView(id = R.id.mViewStubPlayer)
    public ViewStub viewStubPlayer;
    @BindView(id = R.id.mLayoutNoCamera)
    public LinearLayout noCameraLayout;
    @BindView(id = R.id.mViewBigView_Cover)
    public GestureView bigViewCover;
    @BindView(id = R.id.mLayoutSmallView)
    public RelativeLayout smallViewLayout;
    @BindView(id = R.id.mLayoutSmallView_Container)
    public RelativeLayout smallViewContainer;
    @BindView(id = R.id.mVpFile)
    public ViewPager filePager;
    @BindView(id = R.id.mLayoutNoFile)
    public LinearLayout noFileLayout;
    @BindView(id = R.id.mLayoutSmallView_Cover)
    public View smallViewCover;

    // 顶部控件
    @BindView(id = R.id.mLayoutTop)
    public LinearLayout topLayout;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;
    @BindView(id = R.id.mTvOnlineNum)
    public TextView onlineNumText;
    @BindView(id = R.id.mTvCount)
    public TextView countText;
    @BindView(id = R.id.mIvExit)
    public ImageView exitIcon;

    // 引导页
    @BindView(id = R.id.mLayoutGuide)
    public RelativeLayout guideLayout;

    @BindView(id = R.id.mLayoutBottomBar)
    public RelativeLayout bottomBar;
    @BindView(id = R.id.mIvPrevious)
    public ImageView previousIcon;
    @BindView(id = R.id.mTvPage)
    public TextView pageText;
    @BindView(id = R.id.mIvNext)
    public ImageView nextIcon;
    @BindView(id = R.id.mIvFullScreen)
    public ImageView fullScreenIcon;
    @BindView(id = R.id.mIvMic)
    public ImageView micIcon;
    @BindView(id = R.id.mIvCamera)
    public ImageView cameraIcon;
    @BindView(id = R.id.mIvSwitchCamera)
    public ImageView switchCameraIcon;
    @BindView(id = R.id.mIvSelectFile)
    public ImageView selectFileIcon;
    @BindView(id = R.id.mIvMessage)
    public ImageView messageIcon;
    @BindView(id = R.id.mIvNoTalk)
    public ImageView noTalkIcon;

    // 全屏底部栏
    @BindView(id = R.id.mLayoutBottomBar_FullScreen)
    public RelativeLayout bottomBarFullScreen;
    @BindView(id = R.id.mIvMic_FullScreen)
    public ImageView micIconFullScreen;
    @BindView(id = R.id.mIvCamera_FullScreen)
    public ImageView cameraIconFullScreen;
    @BindView(id = R.id.mIvSwitchCamera_FullScreen)
    public ImageView switchCameraIconFullScreen;
    @BindView(id = R.id.mIvHideDanMu_FullScreen)
    public ImageView hideDanmuIconFullScreen;
    @BindView(id = R.id.mIvSelectFile_FullScreen)
    public ImageView selectFileIconFullScreen;
    @BindView(id = R.id.mIvNoTalk_FullScreen)
    public ImageView noTalkIconFullScreen;
    @BindView(id = R.id.mIvMessage_FullScreen)
    public ImageView messageIconFullScreen;
    @BindView(id = R.id.mIvFullScreen_FullScreen)
    public ImageView fullScreenIconFullScreen;
    @BindView(id = R.id.mIvPrevious_FullScreen)
    public ImageView previousIconFullScreen;
    @BindView(id = R.id.mTvPage_FullScreen)
    public TextView pageTextFullScreen;
    @BindView(id = R.id.mIvNext_FullScreen)
    public ImageView nextIconFullScreen;

    @BindView(id = R.id.mFullNoTalkLayout)
    public RelativeLayout fullNoTalkLayout;

    @BindView(id = R.id.mLvFullNoTalk)
    public RefreshListView fullNoTalkList;

    @BindView(id = R.id.mFillView)
    public View fillView;

    @BindView(id = R.id.mNoTalkLayout)
    public RelativeLayout noTalkLayout;

    @BindView(id = R.id.mLvNoTalk)
    public RefreshListView noTalkList;

    // 观众列表
    public BannedPostUserAdapter onlineUserAdapter;
    /**
     * Both user adapters wrap the same chatUsers list, so one change to the list feeds the normal
     * panel (noTalkList) and the full-screen panel (fullNoTalkList); only the adapter of the
     * current layout is notified after a change.
     */
    public BannedPostUserAltAdapter fullNoTalkAdapter;

    // 倒计时
    public ConfirmDialog countDownDialog;
    /**
     * countDownLayout and countDownText carry the pre-broadcast countdown run by startCountDown.
     * The countDownDialog field above is the disconnect dialog raised in onStateChanged, kept so
     * that a later disconnect or a network recovery can cancel it.
     */
    @BindView(id = R.id.mLayoutCountDown)
    public RelativeLayout countDownLayout;
    @BindView(id = R.id.mTvCountDown)
    public TextView countDownText;

    // 直播相关参数
    public LiveRelateVo liveRelateVo;
    /**
     * liveUserId comes from the intent. realBeginTime is taken from the server in applyLiveInfo
     * and is set locally only when that gave 0, while startTime is set locally when the countdown
     * finishes and is the base for the processTime of every reported event.
     */
    public long liveUserId = 0L;
    public String mixedUuid;
    public long realBeginTime = 0L;
    public long startTime = 0L;
    public String publishUrl;
    public String resourceUuid;
    public List<PPTItem> pptItems = new ArrayList<>();
    /**
     * countDown counts the remaining countdown steps from 5; it is decremented after each
     * animation and never reset. liveStarted does not mark a started broadcast: loadDeviceList
     * sets it on its first failure so that the fallback through fetchLiveStatus runs at most once.
     */
    public int countDown = 5;
    public boolean liveStarted = false;

    // 七牛
    public AspectFrameLayout aspectFrameLayout;
    /**
     * Created by prepareStreaming; streamingManager stays null until then, and every method here
     * that touches it checks for null first.
     */
    public GLSurfaceView glSurfaceView;
    public MediaStreamingManager streamingManager;
    public StreamingProfile streamingProfile;

    /**
     * portrait is true in the full-screen landscape layout (toggleFullScreen requests landscape
     * when it turns true) and starts true to match the landscape request in initListener.
     * bigViewIsCamera says which content fills the big container, and started turns true once
     * startLiveAction runs and gates the bar toggle, onResume and network recovery.
     */
    public boolean portrait = true;
    public boolean micOn = true;
    public boolean cameraOn = true;
    public boolean fileVisible = false;
    public boolean bigViewIsCamera = true;
    /**
     * Set when connectivity is lost and cleared on the next available network, at which point the
     * disconnect dialog is cancelled.
     */
    public boolean networkDisconnected;
    public boolean started = false;
    public List<ChatRoomUserVo> chatUsers = new ArrayList<>();
    /**
     * animationListener is built once per startLiveAction and reused by every countdown step.
     * chatHidden records whether the full-screen chat overlay is switched off, so toggleFullScreen
     * does not show it again.
     */
    public Animation.AnimationListener animationListener;
    public PopupWindow popupWindow;
    public boolean chatHidden = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_live_play);
    }

    /**
     * Wires the screen and starts the start-up chain. It registers with EventBus (undone in
     * onDestroy), locks landscape full screen to match portrait being true, reads the ids passed
     * by startWithDetail into this class and the parent's chat fields, and attaches onClick to
     * every control. It ends by showing the loading state and calling loadRelateInfo; steps along
     * the chain dismiss that loading state when they stop or fail.
     */
    @Override
    public void initListener() {
        super.initListener();
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // rejoinToChatRoom, watchId, hostNickName and hostUuid are fields of the parent chat
        // activity; watchId holds the intent's live id until applyLiveInfo replaces it with the
        // server's value.
        rejoinToChatRoom = true;
        watchId = getIntent().getLongExtra("liveId", 0L);
        liveUserId = getIntent().getLongExtra("liveUserId", 0L);
        hostNickName = getIntent().getStringExtra("presentName");
        hostUuid = UserPrefs.getUuid();
        networkErrorLayout.setOnClickListener(this);
        smallViewCover.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        previousIcon.setOnClickListener(this);
        previousIconFullScreen.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        nextIconFullScreen.setOnClickListener(this);
        micIcon.setOnClickListener(this);
        micIconFullScreen.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        cameraIconFullScreen.setOnClickListener(this);
        switchCameraIcon.setOnClickListener(this);
        switchCameraIconFullScreen.setOnClickListener(this);
        noTalkIcon.setOnClickListener(this);
        noTalkIconFullScreen.setOnClickListener(this);
        selectFileIcon.setOnClickListener(this);
        hideDanmuIconFullScreen.setOnClickListener(this);
        selectFileIconFullScreen.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        messageIconFullScreen.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        fullScreenIconFullScreen.setOnClickListener(this);
        fillView.setOnClickListener(this);

        // Both chat lists use the parent's adapters, and a tap on a row of either list goes to
        // loadChatUserDetail with that row index into messages.
        fullShowList = (ListView) findViewById(R.id.mFullLvChat);
        chatList = (ListView) findViewById(R.id.mLvChat);

        fullShowList.setAdapter(fullShowAdapter);
        chatList.setAdapter(chatAdapter);

        fullShowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadChatUserDetail(position);
            }
        });

        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadChatUserDetail(position);
            }
        });

        // Each adapter receives this activity as its PositionListener, so the adapter can report a
        // row index back through onPositionChanged.
        onlineUserAdapter = new BannedPostUserAdapter(activityContext, chatUsers, this);
        fullNoTalkAdapter = new BannedPostUserAltAdapter(activityContext, chatUsers, this);
        noTalkList.setAdapter(onlineUserAdapter);
        fullNoTalkList.setAdapter(fullNoTalkAdapter);

        // The full-screen panel has neither pull-to-refresh nor load-more; the normal panel
        // reloads the whole user list on pull and has no paging.
        fullNoTalkList.setLoadMoreAble(false);
        fullNoTalkList.setRefreshAble(false);
        noTalkList.setLoadMoreAble(false);
        noTalkList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                reloadChatUsers();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Gestures on the big view: a tap shows or hides the bars, a right swipe goes back one
        // slide and a left swipe goes forward one.
        bigViewCover.setGestureListener(new GestureView.GestureListener() {
            @Override
            public void onTap() {
                toggleBottomBar();
            }

            @Override
            public void onSwipeRight() {
                showPreviousPageAction();
            }

            @Override
            public void onSwipeLeft() {
                showNextPageAction();
            }
        });

        // 课件滑动事件
        filePager.addOnPageChangeListener(new PageSelectionListener() {

            // Once the pager settles on a page, the new page is reported; when the slides fill the
            // big view the neighbours on both sides are loaded too, and loadPptImage ignores an
            // index of -1 or one past the end.
            @Override
            public void notifyPageChanged(int position, boolean settled) {
                if (settled) {
                    reportPageView();
                    if (!bigViewIsCamera) {
                        // 加载前后page
                        loadPptImage(position - 1);
                        loadPptImage(position + 1);
                    }
                }
            }
        });

        // Loading stays visible until joinRoom answers or a step of the chain fails.
        showLoading();
        loadRelateInfo();
    }

    /**
     * Called on the UI thread once joinRoom succeeds. It loads the first slide deck, starts the
     * watch-count poll and the auto-hide timer, marks the broadcast started and shows the
     * countdown; pushing itself starts only from the listener after the last countdown step.
     */
    public final void startLiveAction() {
        loadFirstFile(); // 加载第一份课件
        pollWatchCount(); // 轮询观看人数
        scheduleTipHide(); // 启动隐藏控件定时器
        started = true; // 设置为开始

        countDownLayout.setVisibility(View.VISIBLE);
        animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // Each 800 ms step ends here. With countDown at 5 the texts shown are 5, 4, 3, 2, 1;
            // after the step showing 1 the value drops to 0 and the else branch hides the overlay,
            // starts pushing and stamps the start times, so pushing begins about four seconds
            // after the countdown appears.
            @Override
            public void onAnimationEnd(Animation animation) {
                countDown--;
                if (countDown > 0) {
                    startCountDown();
                } else {
                    showToast(getString(R.string.live_play_activity_028));
                    countDownLayout.setVisibility(View.GONE);

                    // resumeStreamingAction makes a request and starts the encoder on a new
                    // background thread, off the UI thread that delivers this animation callback.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            resumeStreamingAction();

                        }
                    }).start();

                    // A server-supplied realBeginTime is kept, so the elapsed time in
                    // onStatusCheck counts from the server's start; only a 0 falls back to the
                    // local clock. startTime is set nowhere else, so its check keeps the first
                    // value.
                    if (realBeginTime == 0) {
                        realBeginTime = System.currentTimeMillis();
                    }
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }

                    // The first page view and view state are reported right after startTime is
                    // set, so their processTime is close to 0.
                    reportPageView();
                    reportViewState();
                }

            }
        };
        startCountDown();
    }

    /**
     * Called from the countdown thread, onResume, network recovery and the mobile-data dialog.
     * Each call sends reportImage for mixedUuid and, once the manager exists, starts pushing and
     * schedules the parent's status check, whose onStatusCheck updates the elapsed-time label.
     */
    public final void resumeStreamingAction() {
        ApiRequests.reportImage(mixedUuid, new LegacyJsonCallback() {
        });

        if (streamingManager != null) {
            streamingManager.startStreaming();
            scheduleStatusCheck(); // 启动状态检测定时器
        }
    }

    /**
     * isAnim true shows the top bar plus the bottom bar of the current layout, the full-screen bar
     * when portrait is true and the normal bar otherwise; false hides all three bars.
     */
    @Override
    public void hideTip(boolean isAnim) {
        super.hideTip(isAnim);
        if (isAnim) {
            topLayout.setVisibility(View.VISIBLE);
            if (portrait) {
                bottomBarFullScreen.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            bottomBarFullScreen.setVisibility(View.GONE);

        }
    }

    /**
     * Called from onStateChanged on READY while not yet started. An error closes the activity with
     * the server's message; a string result switches to the UI thread and starts the countdown.
     */
    public final void joinRoom() {
        ApiRequests.reportLiveUser(watchId, liveUserId, new LegacyJsonCallback() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
                dismissLoading();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        startLiveAction(); // 加入房间后启动推流
                    }
                });
            }

        });
    }

    /**
     * First network step: ApiRequests.notifyLiveUser returns the live's related data, which is
     * parsed into liveRelateVo and handed to applyLiveInfo; on error the message is shown and the
     * activity closes.
     */
    public final void loadRelateInfo() {
        ApiRequests.notifyLiveUser(watchId, liveUserId, new LegacyJsonCallback() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                // applyLiveInfo treats a null liveRelateVo as fatal and closes with error code E1.
                liveRelateVo = JsonUtils.fromJson(object.toString(), LiveRelateVo.class);
                applyLiveInfo();
            }
        });
    }

    /**
     * Copies the server's values into fields used from here on: watchId is overwritten with the
     * server's live id, the parent's liveId and chatRoomId get the chat room id and uuid, and the
     * returned access token is stored with UserPrefs.saveUserMark.
     */
    public final void applyLiveInfo() {
        if (liveRelateVo == null) {
            showToast(getString(R.string.live_play_activity_012, "E1"));
            dismissLoading();
            finish();
            return;
        }

        watchId = liveRelateVo.getLiveId();
        mixedUuid = liveRelateVo.getMixedUuid();
        publishUrl = liveRelateVo.getPublishUrl();
        liveId = liveRelateVo.getChatRoomId();
        chatRoomId = liveRelateVo.getChatRoomUuid();
        realBeginTime = liveRelateVo.getRealBeginTime();
        UserPrefs.saveUserMark(liveRelateVo.getSchoSPAccessToken());

        // 显示引导页
        if (UserPrefs.getBooleanValue("V4U035", true)) {
            // The guide overlay appears while the V4U035 preference is true, which is its default;
            // hideGuide writes false, so the guide shows until the user dismisses it once.
            guideLayout.setVisibility(View.VISIBLE);
        }

        loadDeviceList();
    }

    /**
     * On success streaming is prepared and the chat connection is opened. Both failure callbacks
     * act the same: the first failure sets liveStarted and goes through fetchLiveStatus, whose
     * success calls this method again; any later failure only shows the message, so the retry
     * happens at most once per activity.
     */
    public final void loadDeviceList() {
        ApiRequests.queryDeviceList(new LegacyJsonCallback() {

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                dismissLoading();
                if (!liveStarted) {
                    liveStarted = true;
                    fetchLiveStatus(); // 首次失败时重试一次
                } else {
                    showToast(message);
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                prepareStreaming();
                connectRongCloud(); // 连接融云
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                dismissLoading();
                if (!liveStarted) {
                    liveStarted = true;
                    fetchLiveStatus(); // 首次失败时重试一次
                } else {
                    showToast(errMsg);
                }
            }
        });
    }

    /**
     * Fallback for loadDeviceList: calls ApiRequests.reportDeviceOrg, stores its string result
     * with UserPrefs.saveUserMark, the same call applyLiveInfo used for the token, and retries
     * loadDeviceList. An error here only shows a toast and the chain stops.
     */
    public final void fetchLiveStatus() {
        ApiRequests.reportDeviceOrg(new LegacyJsonCallback() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showToast(message);
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
                UserPrefs.saveUserMark(result);
                loadDeviceList();
            }
        });
    }

    /**
     * Builds the profile, camera and microphone settings, creates the streaming manager on the
     * inflated preview views and calls prepare then resume. The manager then reports states to
     * onStateChanged, whose READY case leads to joinRoom. Any exception is caught, logged and
     * shown with code E3.
     */
    public final void prepareStreaming() {
        if (liveRelateVo == null) {
            showToast(getString(R.string.live_play_activity_031, "E2"));
            dismissLoading();
            return;
        }
        try {
            streamingProfile = new StreamingProfile();
            streamingProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
            streamingProfile.setPublishUrl(publishUrl);

            CameraStreamingSetting camera = new CameraStreamingSetting();
            camera.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            camera.setContinuousFocusModeEnabled(true);
            camera.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM);
            camera.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            camera.setBuiltInFaceBeautyEnabled(true);
            camera.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.7f, 0.8f));
            camera.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            MicrophoneStreamingSetting microphone = new MicrophoneStreamingSetting();
            microphone.setBluetoothSCOEnabled(true);

            // The preview views are looked up only after inflate, once the stub's layout has been
            // placed in the hierarchy.
            if (viewStubPlayer != null) {
                viewStubPlayer.inflate();
                glSurfaceView = (GLSurfaceView) findViewById(R.id.mGLSurfaceView);
                aspectFrameLayout = (AspectFrameLayout) findViewById(R.id.mAspectFrameLayout);
            }

            // Video and audio are both encoded in software, and this activity receives preview
            // frames, state changes and audio buffers through the three callbacks set next.
            streamingManager = new MediaStreamingManager(this, aspectFrameLayout, glSurfaceView,
                    AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            streamingManager.setStreamingPreviewCallback(this);
            streamingManager.setStreamingStateListener(this);
            streamingManager.setAudioSourceCallback(this);
            streamingManager.setNativeLoggingEnabled(false);

            // The server's level picks one of three preset triples of video quality, audio quality
            // and encoding size level; LEVEL_HIGH and LEVEL_MIDDLE are matched exactly and any
            // other value gets the last set.
            if (CommonUtils.isStringEqual("LEVEL_HIGH", liveRelateVo.getLevel())) {
                streamingProfile.setVideoQuality(22);
                streamingProfile.setAudioQuality(21);
                streamingProfile.setEncodingSizeLevel(3);
            } else if (CommonUtils.isStringEqual("LEVEL_MIDDLE", liveRelateVo.getLevel())) {
                streamingProfile.setVideoQuality(20);
                streamingProfile.setAudioQuality(20);
                streamingProfile.setEncodingSizeLevel(1);
            } else {
                streamingProfile.setVideoQuality(11);
                streamingProfile.setAudioQuality(11);
                streamingProfile.setEncodingSizeLevel(0);
            }
            // prepare runs after every profile setting above; toggleFullScreen later pushes
            // profile changes through setStreamingProfile.
            streamingManager.prepare(camera, microphone, streamingProfile);
            streamingManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(getString(R.string.live_play_activity_031, "E3"));
        }
    }

    /**
     * Picks the first resource in list order whose file format code is 3 or 4 and loads it; a null
     * or empty list, or one without such a resource, leaves the slide area unchanged.
     */
    public final void loadFirstFile() {
        if (liveRelateVo == null) {
            return;
        }
        List<LiveResourceVo> resourceList = liveRelateVo.getResourceList();
        if (resourceList != null && resourceList.size() > 0) {
            int size = resourceList.size();
            for (int i = 0; i < size; i++) {
                LiveResourceVo resourceVo = resourceList.get(i);
                if (resourceVo.getFileFormat() == 3 || resourceVo.getFileFormat() == 4) {
                    loadResource(resourceVo);
                    return;
                }
            }
        }
    }

    /**
     * Expands a resource into one PPTItem per page, each pointing at url/N.jpg with N from 1: for
     * url u and 3 pages that is u/1.jpg, u/2.jpg, u/3.jpg. A resource with 0 pages leaves pptItems
     * and resourceUuid as they were, so an earlier deck is set up again, and with no earlier deck
     * nothing changes.
     */
    public final void loadResource(LiveResourceVo vo) {
        int pages = vo.getPages();
        if (pages > 0) {
            String url = vo.getUrl();
            resourceUuid = vo.getUuid();
            pptItems.clear();
            for (int index = 0; index < pages; index++) {
                pptItems.add(new PPTItem(url + "/" + (index + 1) + ".jpg"));
            }
        }
        if (pptItems.isEmpty()) {
            return;
        }

        PptPagerAdapter adapter = new PptPagerAdapter();
        filePager.setAdapter(adapter);
        // Three pages are kept attached on each side of the current one, and the pager returns to
        // the first page without animation.
        filePager.setOffscreenPageLimit(3);
        filePager.setCurrentItem(0, false);
        fileVisible = true;

        noFileLayout.setVisibility(View.GONE);

        // The small view is shown only when it will hold the slides, which is when the camera owns
        // the big view.
        if (bigViewIsCamera) {
            smallViewLayout.setVisibility(View.VISIBLE);
        }

        updatePageText();
    }

    /**
     * Pages come straight from pptItems. Each PPTItem keeps its page view through a SoftReference,
     * so a view is reused while memory allows and rebuilt, with its image loaded again, once the
     * reference is cleared.
     */
    public class PptPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The size check skips a position beyond the current deck, and a view already
            // collected needs no removal.
            if (position < pptItems.size()) {
                SoftReference softReference = pptItems.get(position).getViewSoftReference();
                if (softReference != null) {
                    View view = (View) softReference.get();
                    if (view != null) {
                        container.removeView(view);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return pptItems.size();
        }

        /**
         * Reuses the item's view when its SoftReference still holds one; a missing reference and a
         * cleared one both inflate a new page view and call loadImage. The view itself is returned
         * as the key object, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PPTItem item = pptItems.get(position);
            SoftReference softReference = item.getViewSoftReference();
            if (softReference == null) {
                // Inflated without a parent because the pager container adds it a few lines below.
                View view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                softReference = new SoftReference(view);
                item.setViewSoftReference(softReference);
                item.loadImage();
            }

            View view = (View) softReference.get();
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                softReference = new SoftReference(view);
                item.setViewSoftReference(softReference);
                item.loadImage();
            }
            container.addView(view);
            return view;
        }

    }

    /**
     * Called by the parent's watch-count poll started in startLiveAction; shows the total watch
     * count and the current online count.
     */
    @Override
    public void onWatchCountUpdated(long watchCount, long onlineCount) {
        super.onWatchCountUpdated(watchCount, onlineCount);
        countText.setText(getString(R.string.live_play_activity_009, watchCount));
        onlineNumText.setText(getString(R.string.live_play_activity_010, onlineCount));
    }

    /**
     * Runs on each tick of the status-check timer and shows the time elapsed since realBeginTime;
     * a tick 125000 ms after it passes 125000 to TimeUtils.formatMinutesSeconds.
     */
    @Override
    public void onStatusCheck() {
        super.onStatusCheck();
        long processTime = System.currentTimeMillis() - realBeginTime;
        timeText.setText(getString(R.string.live_play_activity_011, TimeUtils.formatMinutesSeconds(activityContext, processTime)));
    }

    /**
     * Reports what is shown as event type 2 with the uptime clock and the time since startTime.
     * The string names the big view's content first: camera big and on with slides shown gives
     * MEDIA_IMAGE, slides big with camera on gives IMAGE_MEDIA, slides big with camera off gives
     * IMAGE, and camera off with no slides gives X_X in either arrangement.
     */
    public final void reportViewState() {
        long deviceTime = SystemClock.uptimeMillis();
        long processTime = System.currentTimeMillis() - startTime;
        String interactions = "";
        if (bigViewIsCamera) {
            if (cameraOn) {
                interactions = fileVisible ? "MEDIA_IMAGE" : "MEDIA";
            } else {
                interactions = fileVisible ? "X_IMAGE" : "X_X";
            }
        } else {
            if (cameraOn) {
                interactions = fileVisible ? "IMAGE_MEDIA" : "X_MEDIA";
            } else {
                interactions = fileVisible ? "IMAGE" : "X_X";
            }
        }
        ApiRequests.reportLiveEvent(2, mixedUuid, deviceTime, processTime, "", interactions, new LegacyJsonCallback() {
            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
            }
        });
    }

    /**
     * Reports the current slide as event type 1 in the form resourceUuid_page with a 1-based page,
     * so the third page of deck abc is sent as abc_3; the interaction field stays empty.
     */
    public final void reportPageView() {
        long deviceTime = SystemClock.uptimeMillis();
        long processTime = System.currentTimeMillis() - startTime;

        int page = filePager.getCurrentItem();
        String pageView = "" + resourceUuid + "_" + (page + 1);
        ApiRequests.reportLiveEvent(1, mixedUuid, deviceTime, processTime, pageView, "", new LegacyJsonCallback() {
            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
            }
        });
    }

    /**
     * Moves the first child of each container into the other. Afterwards the placeholders for a
     * switched-off camera or hidden deck are shown, and the small view is hidden when its new
     * content is the one switched off.
     */
    public final void swapViews() {
        View bigView = bigViewContainer.getChildAt(0);
        // Both containers are emptied before anything is re-added, since Android rejects adding a
        // view that still has a parent.
        bigViewContainer.removeAllViews();
        View smallView = smallViewContainer.getChildAt(0);
        smallViewContainer.removeAllViews();
        bigViewContainer.addView(smallView);
        smallViewContainer.addView(bigView);

        bigViewIsCamera = !bigViewIsCamera;
        if (bigViewIsCamera) {
            if (!cameraOn) {
                noCameraLayout.setVisibility(View.VISIBLE);
            }
            if (!fileVisible) {
                noFileLayout.setVisibility(View.VISIBLE);
                smallViewLayout.setVisibility(View.GONE);
            }
        } else {
            if (!cameraOn) {
                noCameraLayout.setVisibility(View.VISIBLE);
                smallViewLayout.setVisibility(View.GONE);
            }
            if (!fileVisible) {
                noFileLayout.setVisibility(View.VISIBLE);
            }
        }

        // Reloads slide images when the deck moves into the big view, then reports the new
        // arrangement.
        syncPagerPositions();
        reportViewState();
    }

    /**
     * When the slides are in the big view, loads the current page and its two neighbours. The work
     * is posted to the pager's queue so it reads the current item after the view changes just made
     * have been handled.
     */
    public final void syncPagerPositions() {
        if (pptItems.isEmpty()) {
            return;
        }

        if (!bigViewIsCamera) {
            filePager.post(new Runnable() {

                @Override
                public void run() {
                    int index = filePager.getCurrentItem();
                    loadPptImage(index);
                    loadPptImage((index + 1));
                    loadPptImage((index - 1));
                }
            });
        }
    }

    /**
     * Out-of-range indexes are ignored, so callers pass index - 1 and index + 1 without checks.
     */
    public final void loadPptImage(int index) {
        if (index >= 0 && index < pptItems.size()) {
            pptItems.get(index).loadImage();
        }
    }

    /**
     * Adapter callback with a row index into chatUsers; that row's user goes to removeChatUser.
     */
    @Override
    public void onPositionChanged(int position) {
        ChatRoomUserVo vo = chatUsers.get(position);
        removeChatUser(position, vo);
    }

    /**
     * Calls ApiRequests.unmuteChatMember with the user's room id, user id and uuid. On an object
     * result the row at the position captured at the call is removed and only the current layout's
     * adapter is notified; onFinish dismisses loading and calls refreshChatLists, which closes the
     * panel with a toast once the list is empty.
     */
    public final void removeChatUser(final int position, ChatRoomUserVo vo) {
        showLoading();
        LegacyJsonCallback callback = new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                refreshChatLists();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showToast(message);
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                chatUsers.remove(position);
                if (portrait) {
                    fullNoTalkAdapter.notifyDataSetChanged();
                } else {
                    onlineUserAdapter.notifyDataSetChanged();
                }
            }
        };
        ApiRequests.unmuteChatMember(String.valueOf(vo.getChatRoomId()), vo.getUserId(), vo.getUserUuid(), callback);
    }

    /**
     * Shows the 1-based page over the page count in both bars, e.g. 3 / 10 for index 2 of 10
     * slides.
     */
    public final void updatePageText() {
        String text = (filePager.getCurrentItem() + 1) + " / " + pptItems.size();
        pageText.setText(text);
        pageTextFullScreen.setText(text);
    }

    /**
     * Single click handler for every control registered in initListener, after the parent's own
     * handling. Most bar buttons restart the auto-hide timer through resetTipTimer; the swap,
     * settings, exit, full-screen, user-panel, chat-hiding, message and guide actions do not.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == smallViewCover) {
            swapViews(); // 切换大小屏
        } else if (v == networkErrorLayout) {
            openSystemSettings();
        } else if (v == exitIcon) {
            showExitDialog();
        } else if (v == previousIcon || v == previousIconFullScreen) {
            resetTipTimer();
            showPreviousPageAction();
        } else if (v == nextIcon || v == nextIconFullScreen) {
            resetTipTimer();
            showNextPageAction();
        } else if (v == fullScreenIcon || v == fullScreenIconFullScreen) {
            toggleFullScreen(); // 切换全屏
        } else if (v == micIcon || v == micIconFullScreen) {
            resetTipTimer();
            toggleMic(); // 切换话筒开关
        } else if (v == cameraIcon || v == cameraIconFullScreen) {
            resetTipTimer();
            toggleCamera(); // 切换摄像头开关
        } else if (v == switchCameraIcon || v == switchCameraIconFullScreen) {
            resetTipTimer();
            switchCamera();
        } else if (v == noTalkIcon || v == noTalkIconFullScreen || v == fillView) {
            // fillView shares this toggle, so a tap on it closes an open panel or opens a closed
            // one.
            toggleNoTalkPanel();
        } else if (v == selectFileIcon || v == selectFileIconFullScreen) {
            resetTipTimer();
            showFilePopup(v);
        } else if (v == hideDanmuIconFullScreen) {
            toggleDanmu(); //切换弹幕开关
        } else if (v == messageIcon || v == messageIconFullScreen) {
            showInputDialog();
        } else if (v == guideLayout) {
            hideGuide();
        }
    }

    /**
     * Closes the user panel of the current layout if it is open and returns false; returns true
     * when nothing was open, which onBackPressed takes as leave to show the exit menu.
     */
    public final boolean hideOverlays() {
        if (portrait) {
            if (CommonUtils.isViewVisible(fullNoTalkLayout)) {
                fullNoTalkLayout.setAnimation(AnimationFactory.createFadeOutToBottom(200));
                fullNoTalkLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            if (CommonUtils.isViewVisible(noTalkLayout)) {
                noTalkLayout.setAnimation(AnimationFactory.createFadeOutToRight(200));
                noTalkLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    public final void hideGuide() {
        guideLayout.setVisibility(View.GONE);
        UserPrefs.putUserBoolean("V4U035", false);
    }

    /**
     * Does nothing until the streaming manager exists, so the icons and toast never change without
     * the mute state changing; mute receives the inverse of micOn.
     */
    public final void toggleMic() {
        if (streamingManager != null) {
            micOn = !micOn;
            streamingManager.mute(!micOn);
            if (micOn) {
                showToast(getString(R.string.live_play_activity_022));
                micIcon.setImageResource(R.drawable.live_icon_vioce_on1);
                micIconFullScreen.setImageResource(R.drawable.live_icon_vioce_on2);
            } else {
                showToast(getString(R.string.live_play_activity_023));
                micIcon.setImageResource(R.drawable.live_icon_vioce_off1);
                micIconFullScreen.setImageResource(R.drawable.live_icon_vioce_off2);
            }
        }
    }

    /**
     * Only flips the flag and the UI: the camera is not stopped here, and onPreviewFrame blanks
     * frames while cameraOn is false. The placeholder follows the flag, and when the slides are
     * big the small view, which then holds the camera, follows it too; the change is reported at
     * the end.
     */
    public final void toggleCamera() {
        cameraOn = !cameraOn;
        if (cameraOn) {
            showToast(getString(R.string.live_play_activity_024));
            cameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_on1);
            cameraIconFullScreen.setImageResource(R.drawable.live_icon_vioce_camera_on2);

            noCameraLayout.setVisibility(View.GONE);

            // 画中画
            if (!bigViewIsCamera) {
                smallViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(getString(R.string.live_play_activity_025));
            cameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_off1);
            cameraIconFullScreen.setImageResource(R.drawable.live_icon_vioce_camera_off2);

            noCameraLayout.setVisibility(View.VISIBLE);

            // 画中画
            if (!bigViewIsCamera) {
                smallViewLayout.setVisibility(View.GONE);
            }
        }
        reportViewState();
    }

    /**
     * Ignored before prepareStreaming has created the manager.
     */
    public final void switchCamera() {
        if (streamingManager != null) {
            streamingManager.switchCamera();
        }
    }

    /**
     * Flips between the full-screen landscape layout (portrait true) and the portrait layout.
     * Entering full screen saves cameraLayout's current params in the parent's chatParams so
     * leaving can restore them; when none were saved, as on the first toggle since portrait starts
     * true, a height of R.dimen.video_player_height is used. Any visible bottom bar is traded for
     * the other layout's bar.
     */
    public final void toggleFullScreen() {
        portrait = !portrait;
        if (portrait) {
            chatParams = (LinearLayout.LayoutParams) cameraLayout.getLayoutParams();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            cameraLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            fullScreenIcon.setImageResource(R.drawable.live_icon_minimize);
            fullScreenIconFullScreen.setImageResource(R.drawable.live_icon_minimize);

            RelativeLayout.LayoutParams bigViewParams = (RelativeLayout.LayoutParams) smallViewLayout.getLayoutParams();
            // The small view is 160 x 90 dp in full screen and 95 x 53 dp otherwise, both close to
            // a 16:9 shape.
            bigViewParams.width = CommonUtils.dpToPx(activityContext, 160.0F);
            bigViewParams.height = CommonUtils.dpToPx(activityContext, 90.0F);
            smallViewLayout.setLayoutParams(bigViewParams);

            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
                bottomBarFullScreen.setVisibility(View.VISIBLE);
            }

            fullShowList.setSelection(130); //滚动到底
            // Re-entering full screen brings the floating chat back only if the user had not
            // switched it off with toggleDanmu.
            if (!chatHidden)
                fullShowList.setVisibility(View.VISIBLE);

            if (streamingProfile != null) {   //设置为横屏推流
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            }

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (chatParams == null) {
                int pixelHeight = getResources().getDimensionPixelSize(R.dimen.video_player_height);
                chatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pixelHeight);
            }
            cameraLayout.setLayoutParams(chatParams);
            fullScreenIcon.setImageResource(R.drawable.live_icon_full);
            fullScreenIconFullScreen.setImageResource(R.drawable.live_icon_full);

            RelativeLayout.LayoutParams bigViewParams = (RelativeLayout.LayoutParams) smallViewLayout.getLayoutParams();
            bigViewParams.width = CommonUtils.dpToPx(activityContext, 95.0F);
            bigViewParams.height = CommonUtils.dpToPx(activityContext, 53.0F);
            smallViewLayout.setLayoutParams(bigViewParams);

            if (bottomBarFullScreen.getVisibility() == View.VISIBLE) {
                bottomBarFullScreen.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            }

            // The floating chat list is used only in full screen, so it is hidden here whatever
            // chatHidden says, and the full-screen user panel is closed at the end of this branch.
            fullShowList.setVisibility(View.GONE);

            if (streamingProfile != null) {   //设置为竖屏推流
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            }

            if (CommonUtils.isViewVisible(fullNoTalkLayout)) {
                fullNoTalkLayout.setVisibility(View.GONE);
            }
        }

        // The profile is handed back to the manager, and pushing is stopped and started around
        // notifyActivityOrientationChanged so the stream picks up the new encoding orientation.
        if (streamingManager != null) {
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.stopStreaming();
            streamingManager.notifyActivityOrientationChanged();
            streamingManager.startStreaming();
        }

        syncPagerPositions();
    }

    //弹幕开关
    public final void toggleDanmu() {
        // chatHidden drives both the list visibility and the selected state of the button;
        // toggleFullScreen reads it when re-entering full screen.
        if (chatHidden) { //开启弹幕
            fullShowList.setVisibility(View.VISIBLE);
            hideDanmuIconFullScreen.setSelected(false);
            chatHidden = false;
        } else {  //关闭弹幕
            fullShowList.setVisibility(View.GONE);
            hideDanmuIconFullScreen.setSelected(true);
            chatHidden = true;
        }
    }

    /**
     * Builds a popup above the pressed button with two items. Choosing a file opens
     * SelectLiveFileActivity with request code 1, answered in onActivityResult; the show/hide item
     * appears only when a deck is loaded, with its label chosen by fileVisible.
     */
    public final void showFilePopup(View anchor) {
        View view = getLayoutInflater().inflate(R.layout.act_live_play_file_popup, null);
        TextView tvChooseFile = (TextView) view.findViewById(R.id.mTvChooseFile);
        TextView tvShowOrHideFile = (TextView) view.findViewById(R.id.mTvShowOrHideFile);
        if (pptItems.isEmpty()) {
            tvShowOrHideFile.setVisibility(View.GONE);
        } else {
            tvShowOrHideFile.setText(getString(fileVisible ? R.string.live_play_activity_026 : R.string.live_play_activity_027));
        }

        tvChooseFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // popupWindow is assigned at the end of this method, before any click can arrive,
                // so these listeners can dismiss it.
                popupWindow.dismiss();
                Intent intent = new Intent(activityContext, SelectLiveFileActivity.class);
                intent.putExtra("liveId", watchId);
                intent.putExtra("liveUserId", liveUserId);
                startActivityForResult(intent, 1);
            }
        });

        tvShowOrHideFile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                toggleFileVisibilityAction();
            }
        });
        popupWindow = PopupUtils.createPopupWindow(activityContext, view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupUtils.showAbove(activityContext, popupWindow, anchor);
    }

    /**
     * Handles only request 1 with RESULT_OK. A chosen course wins and is loaded with resource id
     * 0; otherwise a chosen resource is loaded by its id with an empty course id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CourseVo courseVo = (CourseVo) data.getSerializableExtra("selectCourse");
            if (courseVo != null) {
                loadResourceByCourse(courseVo.getCourseId(), 0L);
                return;
            }

            LiveResourceVo resourceVo = (LiveResourceVo) data.getSerializableExtra("selectResource");
            if (resourceVo != null) {
                loadResourceByCourse("", resourceVo.getId());
            }
        }
    }

    public final void showUserCardDialog(ChatRoomUserVo vo) {
        new AnchorInfoDialog(activityContext, vo).show();
    }

    /**
     * Sends the choice through ApiRequests.postMixedLiveInfo with the mixed uuid, user id and live
     * id. The returned resource replaces the deck, then the new first page and the view state are
     * reported.
     */
    public final void loadResourceByCourse(String courseId, long resourceId) {
        showLoading();
        ApiRequests.postMixedLiveInfo(mixedUuid, liveUserId, watchId, courseId, resourceId, new LegacyJsonCallback() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                dismissLoading();
                loadResource(JsonUtils.fromJson(object.toString(), LiveResourceVo.class));
                reportPageView();
                reportViewState();
            }
        });
    }

    /**
     * Closes the current layout's user panel when it is showing; otherwise it reloads the users,
     * and refreshChatLists opens the panel only when the list is not empty.
     */
    public final void toggleNoTalkPanel() {
        if (portrait) {
            if (CommonUtils.isViewVisible(fullNoTalkLayout)) {
                fullNoTalkLayout.setAnimation(AnimationFactory.createFadeOutToBottom(200));
                fullNoTalkLayout.setVisibility(View.GONE);
            } else {
                reloadChatUsers();
            }
        } else {
            if (CommonUtils.isViewVisible(noTalkLayout)) {
                noTalkLayout.setAnimation(AnimationFactory.createFadeOutToRight(200));
                noTalkLayout.setVisibility(View.GONE);
            } else {
                reloadChatUsers();
            }
        }
    }

    /**
     * Does nothing before liveRelateVo arrives. The server's list replaces chatUsers in full, and
     * a null or empty array leaves it empty; onFinish then settles the panel through
     * refreshChatLists.
     */
    public final void reloadChatUsers() {
        if (liveRelateVo == null) {
            return;
        }
        showLoading();

        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                refreshChatLists();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                showToast(message);
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                chatUsers.clear();
                if (array != null && array.length() > 0) {
                    chatUsers.addAll(JsonUtils.parseArray(array.toString(), ChatRoomUserVo[].class));
                }
                if (portrait) {
                    fullNoTalkAdapter.notifyDataSetChanged();
                } else {
                    onlineUserAdapter.notifyDataSetChanged();
                }
            }
        };
        ApiRequests.getChatRoom(liveRelateVo.getChatRoomId(), callback);
    }

    /**
     * Maps a tapped chat row to the entry at the same index in messages, whose uuid entry names
     * the sender. Out-of-range indexes are ignored; otherwise ApiRequests.joinChatRoom fetches the
     * user, an empty answer gives a toast and a filled one opens the user card.
     */
    public final void loadChatUserDetail(int position) {
        if (liveRelateVo == null) {
            return;
        }

        if (messages != null && position < messages.size()) {
            Map<String, String> message = messages.get(position);
            // Compares against the logged-in uuid from UserPrefs, the value initListener also
            // stored as hostUuid, so no card opens for the user's own messages.
            if (message.get("uuid").equals(UserPrefs.getUuid())) { // 不能查看自己
                return;
            }

            showLoading();
            ApiRequests.joinChatRoom(liveRelateVo.getChatRoomId(), messages.get(position).get("uuid"), new LegacyJsonCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    showToast(message);
                }

                @Override
                public void onObjectResult(JSONObject object) {
                    super.onObjectResult(object);
                    if (object == null || object.length() <= 0) {
                        showToast(getString(R.string.live_play_activity_030));
                    } else {

                        ChatRoomUserVo vo = JsonUtils.fromJson(object.toString(), ChatRoomUserVo.class);
                        showUserCardDialog(vo);
                    }
                }
            });
        }
    }

    /**
     * Ends any pull-to-refresh or load-more state on both lists, then shows the current layout's
     * user panel with a slide-in animation when users exist, or hides what is open and shows a
     * toast when the list is empty.
     */
    public final void refreshChatLists() {
        fullNoTalkList.onRefreshFinished();
        fullNoTalkList.onLoadMoreFinished();
        noTalkList.onRefreshFinished();
        noTalkList.onLoadMoreFinished();
        if (portrait) {
            if (chatUsers.size() > 0) {
                fullNoTalkLayout.setAnimation(AnimationFactory.createFadeInFromBottom(200));
                fullNoTalkLayout.setVisibility(View.VISIBLE);
            } else {
                if (CommonUtils.isViewVisible(fullNoTalkLayout)) {
                    fullNoTalkLayout.setAnimation(AnimationFactory.createFadeOutToBottom(200));
                    fullNoTalkLayout.setVisibility(View.GONE);
                }
                if (CommonUtils.isViewVisible(noTalkLayout)) {
                    noTalkLayout.setVisibility(View.GONE);
                }
                showToast(getString(R.string.live_play_activity_029));
            }
        } else {
            if (chatUsers.size() > 0) {
                noTalkLayout.setAnimation(AnimationFactory.createFadeInFromRight(200));
                noTalkLayout.setVisibility(View.VISIBLE);
            } else {
                if (CommonUtils.isViewVisible(noTalkLayout)) {
                    noTalkLayout.setAnimation(AnimationFactory.createFadeOutToRight(200));
                    noTalkLayout.setVisibility(View.GONE);
                }
                showToast(getString(R.string.live_play_activity_029));
            }
        }
    }

    /**
     * Ignored until the broadcast has started. The top bar's visibility stands for all bars:
     * hiding also cancels the auto-hide timer, showing restarts it.
     */
    public final void toggleBottomBar() {
        if (!started) {
            return;
        }
        if (topLayout.getVisibility() == View.VISIBLE) { // 如果当前是显示, 就执行隐藏
            hideTip(false);
            cancelTipHide();
        } else { // 如果当前是隐藏, 就执行显示
            hideTip(true);
            scheduleTipHide();
        }
    }

    /**
     * Steps back one slide and shows a toast when the target is the first page or lies before it.
     * With the pager on index 1 it moves to 0 and toasts; on index 0 the target is -1, nothing
     * moves and the toast still shows.
     */
    public final void showPreviousPageAction() {
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
            return;
        }

        int index = filePager.getCurrentItem();
        index = index - 1;
        if (index >= 0) {
            // The page listener reports the page once the smooth scroll settles.
            filePager.setCurrentItem(index, true);
            updatePageText();
        }

        if (index < 1) {
            showToast(getString(R.string.live_play_activity_020));
        }
    }

    /**
     * Mirrors the previous action: with 5 slides on index 3 it moves to 4 and toasts because 4 is
     * the last index; on index 4 the target 5 is out of range, nothing moves and the toast still
     * shows.
     */
    public final void showNextPageAction() {
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
            return;
        }
        int size = pptItems.size();
        int index = filePager.getCurrentItem();
        index = index + 1;
        if (index < size) {
            filePager.setCurrentItem(index, true);
            updatePageText();
        }

        if (index >= size - 1) {
            showToast(getString(R.string.live_play_activity_021));
        }
    }

    /**
     * Shows the current count and runs one 800 ms fade to 30% opacity together with a 1.2x scale;
     * the shared animationListener starts the next step when it ends.
     */
    public final void startCountDown() {
        countDownText.setText("" + countDown);

        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(1.0F, 0.3F);
        aa.setDuration(800L);
        aa.setRepeatCount(0);

        // The pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5F on both axes scales about the
        // view's centre.
        ScaleAnimation sa = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 0.5F);
        sa.setDuration(800L);
        sa.setRepeatCount(0);

        as.addAnimation(aa);
        as.addAnimation(sa);
        as.setAnimationListener(animationListener);
        as.setDuration(800L);
        countDownText.startAnimation(as);
    }

    /**
     * Offers two choices. Index 0 leaves without calling endLive: it fires getLiveStatus, calls
     * the parent's sendEnterMessage and closes at once without waiting for the reply. Index 1 asks
     * for confirmation and then ends the live through endLiveSession.
     */
    public final void showExitDialog() {
        BottomMenuDialog menuDialog = new BottomMenuDialog(activityContext, new String[]{getString(R.string.live_play_activity_014), getString(R.string.live_play_activity_015)}, new BottomMenuDialog.ItemClickListener() {

            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    ApiRequests.getLiveStatus(watchId, new JsonCallback() {
                        @Override
                        public void onSuccess(String data, int errCode, String errMsg) {
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            showToast(errMsg);
                        }
                    });
                    sendEnterMessage();
                    finish();
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.live_play_activity_016), new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            endLiveSession();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }
            }
        });
        menuDialog.setTitleText(getString(R.string.live_play_activity_017));
        menuDialog.show();
    }

    /**
     * Calls ApiRequests.endLive and closes the activity in every outcome. Only a success with a
     * non-empty object passes the parsed result to LiveEndActivity before finishing.
     */
    public final void endLiveSession() {
        showLoading();
        ApiRequests.endLive(watchId, new LegacyJsonCallback() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                dismissLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onObjectResult(JSONObject object) {
                super.onObjectResult(object);
                showToast(getString(R.string.live_play_activity_018));
                dismissLoading();
                if (object != null && object.length() > 0) {
                    LiveFinishResultVo finishResultVo = JsonUtils.fromJson(object.toString(), LiveFinishResultVo.class);
                    LiveEndActivity.start(activityContext, finishResultVo);
                }
                finish();
            }
        });
    }

    /**
     * Hides or shows the deck without unloading it. The placeholder follows the flag, and when the
     * camera holds the big view the small view, which then holds the slides, follows it too; the
     * new arrangement is reported.
     */
    public final void toggleFileVisibilityAction() {
        fileVisible = !fileVisible;
        if (fileVisible) {
            noFileLayout.setVisibility(View.GONE);
            if (bigViewIsCamera) {
                smallViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noFileLayout.setVisibility(View.VISIBLE);
            if (bigViewIsCamera) {
                smallViewLayout.setVisibility(View.GONE);
            }
        }
        reportViewState();
    }

    /**
     * Back first closes an open user panel; only a press with nothing open brings up the exit
     * menu.
     */
    @Override
    public void onBackPressed() {
        if (!hideOverlays()) {
            return;
        }
        showExitDialog();
    }

    /**
     * Returning to a started broadcast pushes again through resumeStreamingAction, which also
     * repeats reportImage; cancelEnterMessage pairs with the scheduleEnterMessage call in the
     * stop-streaming event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            resumeStreamingAction(); // 已开播则恢复推流
        }
        cancelEnterMessage();
    }

    /**
     * Unregisters from EventBus, matching initListener, then pauses, stops and destroys the
     * manager in that order when one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (streamingManager != null) {
            streamingManager.pause();
            streamingManager.stopStreaming();
            streamingManager.destroy();
        }
    }

    /**
     * Audio buffers pass through unchanged.
     */
    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof) {

    }

    /**
     * With the camera switched off, each preview frame is overwritten with black and true is
     * returned after the change; otherwise false leaves the frame as captured. The first
     * width*height bytes are set to 0 and the rest to -128, which as a signed byte is 0x80. For a
     * 4x2 frame of 12 bytes, bytes 0 to 7 become 0 and bytes 8 to 11 become -128; a buffer shorter
     * than width*height is zeroed whole.
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        if (!cameraOn && data != null) { // 摄像头关闭时, 输出黑屏
            int pixel = width * height;
            if (data.length >= pixel) {
                for (int index = 0; index < pixel; index++) { // Y置为0
                    data[index] = 0;
                }
                for (int index = pixel; index < data.length; index++) { // UV置为中性值
                    data[index] = -128;
                }
            } else {
                for (int index = 0; index < data.length; index++) {
                    data[index] = 0;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Delivered by EventBus on the main thread. Pushing stops without releasing the manager, so
     * resumeStreamingAction can start it again, and the parent's enter message is scheduled for
     * onResume to cancel.
     */
    public void onEventMainThread(StopStreamingEvent event) {
        scheduleEnterMessage();

        // 关闭推流
        if (streamingManager != null) {
            streamingManager.stopStreaming();
        }
    }

    /**
     * Re-reads the active network on every change. Losing it shows the error layout, which opens
     * system settings on tap. When a network returns, the disconnect dialog is cancelled if the
     * outage was seen here, and a started broadcast resumes directly on a non-mobile network or
     * after confirmation on mobile data.
     */
    public void onEventMainThread(NetworkChangeEvent event) {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null active network and a present but unavailable one both count as lost.
            if (info == null || !info.isAvailable()) { // 断网了
                networkDisconnected = true;
                networkErrorLayout.setVisibility(View.VISIBLE);
            } else {
                networkErrorLayout.setVisibility(View.GONE);
                if (networkDisconnected) {
                    networkDisconnected = false;
                    if (countDownDialog != null) {
                        countDownDialog.cancel();
                    }
                }

                if (started) { // 如果已经开播
                    // Mobile data needs confirmation through showLeaveDialog before pushing
                    // resumes; other network types resume at once.
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 正在使用移动网络
                        if (started) {
                            showLeaveDialog();
                        }
                    } else { // 非移动网络, 正常启动
                        if (started) {
                            resumeStreamingAction();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same prompt and confirm label as startWithDetail's non-Wi-Fi check; confirming
     * resumes pushing, cancelling leaves the push as it is.
     */
    public final void showLeaveDialog() {
        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.live_play_activity_001), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                resumeStreamingAction();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setConfirmText(getString(R.string.live_play_activity_002));
        dialog.show();
    }

    /**
     * Dispatches the manager's state reports. READY joins the room only before the first start, so
     * any READY after it is ignored. The four setup failures are shown as toasts; IOERROR and
     * DISCONNECTED open a single-button dialog whose confirm leaves the live the same way as exit
     * option 0.
     */
    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        switch (state) {
            case READY:
                if (!started) {
                    joinRoom(); // 当准备完成之后, 加入房间
                }

                break;
            case OPEN_CAMERA_FAIL:
                showToast(getString(R.string.live_play_activity_003));
                break;
            case INVALID_STREAMING_URL:
                showToast(getString(R.string.live_play_activity_004));
                break;
            case UNAUTHORIZED_STREAMING_URL:
                showToast(getString(R.string.live_play_activity_005));
                break;
            case AUDIO_RECORDING_FAIL:
                showToast(getString(R.string.live_play_activity_006));
                break;
            case IOERROR:
                // The dialog is built inside runOnUiThread so it is created on the main thread
                // whichever thread reports the state.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String errorMsg = getString(R.string.live_play_activity_007);
                        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.live_play_activity_008), errorMsg, new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                ApiRequests.getLiveStatus(watchId, new JsonCallback() {
                                    @Override
                                    public void onSuccess(String data, int errCode, String errMsg) {
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        showToast(errMsg);
                                    }
                                });
                                sendEnterMessage();
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.setKeepOpen(true);
                        dialog.setSingleButton();
                        dialog.show();
                    }
                });
                break;
            case DISCONNECTED:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only one disconnect dialog is kept: a previous one is cancelled before
                        // the new one is stored in countDownDialog, which the network handler also
                        // cancels when the connection returns.
                        if (countDownDialog != null) {
                            countDownDialog.cancel();
                        }
                        String errorMsg = getString(R.string.live_play_activity_007);
                        countDownDialog = new ConfirmDialog(activityContext, getString(R.string.live_play_activity_008), errorMsg, null);
                        countDownDialog.setListener(new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                ApiRequests.getLiveStatus(watchId, new JsonCallback() {
                                    @Override
                                    public void onSuccess(String data, int errCode, String errMsg) {
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        showToast(errMsg);
                                    }
                                });
                                sendEnterMessage();
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        countDownDialog.setKeepOpen(true);
                        countDownDialog.setSingleButton();
                        countDownDialog.show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the device's settings screen from the network error layout; a failure to start it is
     * only logged.
     */
    public final void openSystemSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
