/*
 * Runs the live-broadcast detail screen: it loads a LiveDetailVo for watchId, binds the header,
 * and then acts on the detail's state. It either shows a countdown with reservation controls,
 * starts the stream in LivePlayer, or shows the ended panel. Player callbacks (onInfo, onError)
 * drive the loading bar, one automatic URL refetch and the error messages, while MSG_UPDATE_STATE
 * handler messages re-poll a reserved live every 10000 ms until a stream URL arrives. The fields
 * liveDetail, playUrl, realBeginTime, playStarted, errorShown and retryCount are shared across
 * these callbacks, and resetLive clears them when onNewIntent brings a different live id. A task
 * list is loaded with the detail and again on resume, and each row is locked or opened by
 * comparing its before, between and after flags with the live state.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveStateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveTaskVo;
import com.sylefen.saas_reconfiguration.modules.live.view.live.LivePlayer;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.base.BaseViewHolderAdapter;
import app.common.UserPrefs;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.live.FloatingPlayerWindow;
import app.live.chat.LiveChatActivity;
import app.live.dialog.AppointmentDialog;
import app.live.dialog.UserInfoDialog;
import app.live.playback.PlaybackCallback;
import app.permission.PermissionRequester;
import app.share.ShareHelper;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewTint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播详情
 */
public class LiveShowActivity extends LiveChatActivity implements
        PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnBufferingUpdateListener, PlaybackCallback {
    /**
     * Handler message id that makes dispatchMessage call refreshLiveState; refreshLiveState
     * removes any pending ones once a stream has begun.
     */
    private final static int MSG_UPDATE_STATE = 4;
    /**
     * Base delay in milliseconds; scheduleRefresh doubles it, so a reserved live is re-polled 5000
     * * 2 = 10000 ms after each unfinished poll.
     */
    private final static int CHECK_STATUS_TIME = 5000;
    /**
     * Request code for LiveManageActivity, opened from the avatar; onActivityResult reads the
     * follow flag back under this code.
     */
    private final static int REQUEST_TASK = 3101;

    /**
     * Player container whose layout params toggleFullScreen replaces with MATCH_PARENT on entering
     * full screen and restores from chatParams on leaving.
     */
    @BindView(id = R.id.mLayoutPlayer)
    public RelativeLayout playerLayout;
    /**
     * Stream view; initListener registers this activity for its info, error, buffering and live
     * callbacks.
     */
    @BindView(id = R.id.mLivePlayer)
    public LivePlayer livePlayer;
    @BindView(id = R.id.mLayoutTop)
    public LinearLayout topLayout;
    @BindView(id = R.id.mIvBack)
    public ImageView backIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mTvOnlineNum)
    public TextView onlineNumText;
    /**
     * Shows the user watch count from onWatchCountUpdated, or 0 when bindLiveDetail finds an ended
     * live.
     */
    @BindView(id = R.id.mTvCount)
    public TextView countText;
    @BindView(id = R.id.mIvShare)
    public ImageView shareIcon;
    @BindView(id = R.id.mLayoutBottomBar)
    public LinearLayout bottomBar;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;
    @BindView(id = R.id.mIvHideDanMu)
    public ImageView hideDanmuIcon;
    @BindView(id = R.id.mIvMessage)
    public ImageView messageIcon;
    @BindView(id = R.id.mIvFullScreen)
    public ImageView fullScreenIcon;
    /**
     * Shown and hidden only through setLoadingVisible.
     */
    @BindView(id = R.id.mPbLoading)
    public ProgressBar loadingBar;
    /**
     * Error panel; tapping it calls retryPlay, which does something only after showPlayError or a
     * failed URL request has set errorShown.
     */
    @BindView(id = R.id.mLayoutError)
    public LinearLayout errorLayout;
    @BindView(id = R.id.mTvErrorMsg)
    public TextView errorMsgText;
    @BindView(id = R.id.mLayoutEnd)
    public LinearLayout endLayout;
    @BindView(id = R.id.mLayoutReserve)
    public LinearLayout reserveLayout;
    /**
     * Text and color follow liveDetail's reservation flag through updateReserveButton; the
     * countdown hides it once fewer than five minutes remain.
     */
    @BindView(id = R.id.mBtnReserve)
    public TextView reserveButton;
    /**
     * Countdown label, rewritten on every tick of countDownTimer and replaced by the finished text
     * in onFinish.
     */
    @BindView(id = R.id.mTvTimer)
    public TextView timerText;
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarIcon;
    @BindView(id = R.id.mTvName)
    public TextView nameText;
    @BindView(id = R.id.mLayoutFollow)
    public LinearLayout followLayout;
    @BindView(id = R.id.mIvFollow)
    public ImageView followIcon;
    @BindView(id = R.id.mTvFollow)
    public TextView followText;
    @BindView(id = R.id.mLayoutIntroduction)
    public LinearLayout introLayout;
    @BindView(id = R.id.mIvIntroduction)
    public ImageView introIcon;
    @BindView(id = R.id.mLayoutDetail)
    public LinearLayout detailLayout;
    @BindView(id = R.id.mTvTag)
    public TextView tagText;
    @BindView(id = R.id.mTvDetail)
    public TextView detailText;
    /**
     * Hidden by bindLiveDetail when the live has ended, so no comments can be typed.
     */
    @BindView(id = R.id.mLayoutCommentInput)
    public View commentInputLayout;
    @BindView(id = R.id.mTvComment)
    public TextView commentText;
    @BindView(id = R.id.mTvSend)
    public TextView sendText;
    @BindView(id = R.id.mLayoutTaskTips)
    public View taskTipsLayout;
    @BindView(id = R.id.mTvTaskTips)
    public TextView taskTipsText;
    /**
     * Task panel opened from taskTipsLayout; onBackPressed closes it before the screen itself can
     * be left.
     */
    @BindView(id = R.id.mLayoutTask)
    public View taskLayout;
    @BindView(id = R.id.mTvTaskTitle)
    public TextView taskTitleText;
    @BindView(id = R.id.mIvTaskClose)
    public View taskCloseIcon;
    @BindView(id = R.id.mTaskListView)
    public ListView taskListView;

    /**
     * Adapter over taskList; its rows read liveDetail's state, so it is notified again wherever
     * that state is changed.
     */
    public TaskAdapter taskAdapter;
    /**
     * Created once in initListener and refilled in place by loadLiveTasks, so taskAdapter keeps
     * working on the same list object.
     */
    public List<LiveTaskVo> taskList;

    /**
     * 直播详情
     */
    public LiveDetailVo liveDetail;

    /**
     * 推流播放url
     */
    public String playUrl;

    /**
     * 真实开播时间
     */
    public long realBeginTime = 0;

    /**
     * 播放是否开始
     */
    public boolean playStarted = false;

    /**
     * 是否出错
     */
    public boolean errorShown = false;

    /**
     * 倒计时
     */
    public CountDownTimer countDownTimer;

    /**
     * 聊天室用户信息
     */
    public UserInfoDialog chatUserDialog;

    /**
     * 预约观看
     */
    public AppointmentDialog reservationDialog;

    /**
     * 已重试次数
     */
    public int retryCount = 0;

    /**
     * Created in initListener and fed results by onRequestPermissionsResult; onTaskClick uses it
     * to ask for the overlay permission before showing the floating player.
     */
    public PermissionRequester permissionHelper;

    /**
     * 全屏时是否隐藏弹幕
     */
    public boolean chatHidden = false;

    /**
     * 开始直播
     */
    public static void start(final Context context, final long liveId) {
        // The live id travels as the liveId extra, which initData and onNewIntent read back.
        final Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("liveId", liveId);

        // Off Wi-Fi the launch waits for the user to confirm in the dialog; cancelling starts
        // nothing.
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.live_show_activity_033), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    context.startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.setConfirmText(context.getString(R.string.live_show_activity_034));
            dialog.show();
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Toggles the reservation: an already reserved live is cancelled, otherwise it is reserved.
     * Without a loaded detail only a toast is shown.
     */
    public final void handleReserveClick() {
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_032));
            return;
        }
        if (liveDetail.isHadReservation()) {
            cancelReservation();
        } else {
            reserveLive();
        }
    }

    /**
     * 预约直播
     */
    public final void reserveLive() {
        // The loading indicator shown here is dismissed from onComplete, not from the result or
        // error handlers.
        showLoading();
        ApiRequests.joinLive(watchId, new LegacyJsonCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                showToast(msg);
            }

            @Override
            public void onStringResult(String response) {
                super.onStringResult(response);

                showToast(getString(R.string.live_show_activity_024));
                // The local flag becomes 1 only after the request succeeds, and
                // updateReserveButton carries it to the button and to a reservation dialog that is
                // showing.
                if (liveDetail != null) {
                    liveDetail.setHadReservation(1);
                    updateReserveButton();
                }
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.live_show_activity);
    }

    /**
     * 当直播状态为开播的时候获取地址
     */
    public final void loadPlayUrl() {
        // Fetches the current state and stream URL through getLiveDetail2; called after the first
        // player error and by retryPlay.
        ApiRequests.getLiveDetail2(watchId, new LegacyJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);

                showToast(msg);
                // Setting errorShown lets a later tap on the error panel run retryPlay.
                errorShown = true;
                showPlayError(msg);
            }

            @Override
            public void onObjectResult(JSONObject response) {
                super.onObjectResult(response);

                LiveStateVo vo = JsonUtils.fromJson(response.toString(),
                        LiveStateVo.class);
                if (vo != null) {// 获取视频流地址
                    if (liveDetail != null) {
                        // The task adapter is notified because row locks depend on the live state.
                        liveDetail.setState(vo.getState());
                        taskAdapter.notifyDataSetChanged();
                    }
                    // State 2 with a URL restarts playback on that URL; state 2 with an empty URL
                    // only shows a toast and leaves the views as they are; any other state, or a
                    // response that does not parse, marks the live as ended.
                    if (vo.getState() == 2) {
                        if (!TextUtils.isEmpty(vo.getPlayUrl())) {
                            playUrl = vo.getPlayUrl();
                            startPlayback();
                        } else {
                            // 开播了但是没有地址
                            showToast(getString(R.string.live_show_activity_020));
                        }
                    } else {
                        markLiveEnded();
                    }
                } else {
                    markLiveEnded();
                }
            }
        });
    }

    /**
     * Following is allowed only when CommonUtils.canFollowOrg accepts deviceId and the
     * organisation id; the request goes through fetchLiveUserStatus with the anchor's user id.
     */
    public final void followAnchor() {
        if (liveDetail == null) {// 保护可能的空指针异常
            showToast(getString(R.string.live_show_activity_021));
            return;
        }

        if (CommonUtils.canFollowOrg(deviceId, "" + liveDetail.getOrgId())) {
            showLoading();
            ApiRequests.fetchLiveUserStatus("" + liveDetail.getLiveUserId(), new LegacyJsonCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    dismissLoading();
                }

                @Override
                public void onError(int errCode, String msg) {
                    super.onError(errCode, msg);
                    showToast(msg);
                }

                @Override
                public void onStringResult(String response) {
                    super.onStringResult(response);
                    // On success the follow control is disabled and shows the followed icon and
                    // text, and a reservation dialog that is showing is told about it.
                    followLayout.setEnabled(false);
                    followIcon.setImageResource(R.drawable.live_icon_follow2);
                    followText.setText(getString(R.string.live_show_activity_001));
                    if (reservationDialog != null && reservationDialog.isShowing()) {
                        reservationDialog.updateFollowState(true);
                    }
                }
            });
        } else {
            showToast(getString(R.string.live_show_activity_022));
        }
    }

    /**
     * Fetches the full detail for watchId through ApiRequests.cancelLive. Any error shows a toast
     * and closes the screen, while a result goes to bindLiveDetail even when it does not parse,
     * because bindLiveDetail handles a null detail itself.
     */
    public final void loadLiveDetail() {
        ApiRequests.cancelLive(watchId, new LegacyJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onObjectResult(JSONObject response) {
                super.onObjectResult(response);

                liveDetail = JsonUtils.fromJson(response.toString(), LiveDetailVo.class);
                bindLiveDetail();
            }
        });
    }

    /**
     * 根据直播状态初始化界面
     */
    public final void bindLiveDetail() {
        // Dismisses the loading indicator that callers show before loadLiveDetail, whatever the
        // outcome below.
        dismissLoading();

        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_017));
            finish();
            return;
        }

        // Copies stream, host and chat-room values out of the detail before branching; a
        // realBeginTime of 0 is what refreshLiveState treats as not yet streaming.
        playUrl = liveDetail.getPlayUrl();
        hostUuid = liveDetail.getUserUuid();
        liveId = liveDetail.getChatRoomId();
        hostNickName = liveDetail.getLiveUserName();
        chatRoomId = liveDetail.getChatRoomUuid();
        realBeginTime = liveDetail.getRealBeginTime();

        // State 1 shows the countdown and reservation dialog and starts polling; state 2 plays at
        // once; state 4 shows the ended panel with zero counts and hides comment input; any other
        // state closes the screen. Tasks are loaded in the first three branches.
        if (liveDetail.getState() == 1) {// 预约
            bindHeader();
            connectRongCloud();
            startCountDown();
            showReserveDialog();
            refreshLiveState();
            pollWatchCount();
            loadLiveTasks();
        } else if (liveDetail.getState() == 2) {// 直播
            bindHeader();
            startPlayback();
            connectRongCloud();
            showPlayerUi();
            pollWatchCount();
            loadLiveTasks();
        } else if (liveDetail.getState() == 4) {// 已结束
            bindHeader();
            countText.setText(getString(R.string.live_show_activity_014, 0));
            onlineNumText.setText(getString(R.string.live_show_activity_015, 0));
            endLayout.setVisibility(View.VISIBLE);
            commentInputLayout.setVisibility(View.GONE);

            loadLiveTasks();
        } else {// 其它状态
            showToast(getString(R.string.live_show_activity_018));
            finish();
        }
    }

    /**
     * Requests the task list through ApiRequests.getLiveDetail; the list is cleared and refilled
     * in place, so taskAdapter sees the new rows after the notify.
     */
    public final void loadLiveTasks() {
        ApiRequests.getLiveDetail(watchId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int count, String msg) {
                taskList.clear();
                taskList.addAll(JsonUtils
                        .parseArray(result, LiveTaskVo[].class));
                taskAdapter.notifyDataSetChanged();

                // With at least one task, the tip strip shows the first task's name, the text is
                // marked selected, and the panel title is formatted with the count; for example, 3
                // tasks gives live_show_activity_042 formatted with 3. An empty list hides the
                // strip.
                if (taskList.size() > 0) {
                    taskTipsLayout.setVisibility(View.VISIBLE);
                    taskTipsText.setText(taskList.get(0).getObjName());
                    taskTipsText.setSelected(true);

                    taskTitleText.setText(getString(R.string.live_show_activity_042, taskList.size()));
                } else {
                    taskTipsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the profile of the sender of the chat message at the tapped position. Positions beyond
     * the message list and the current user's own messages are ignored.
     */
    public final void showChatUser(final int position) {
        if (messages == null || position >= messages.size()) {
            return;
        }

        if (messages.get(position).get("uuid").equals(UserPrefs.getUuid())) {
            return;
        }

        showLoading();
        // Looks the sender up through joinChatRoom with the chat room id and the sender's uuid; an
        // empty response only produces a toast.
        ApiRequests.joinChatRoom(liveDetail.getChatRoomId(),
                messages.get(position).get("uuid"), new LegacyJsonCallback() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onObjectResult(JSONObject response) {
                        super.onObjectResult(response);

                        if (response == null || response.length() <= 0) {
                            showToast(getString(R.string.live_show_activity_023));
                        } else {
                            ChatRoomUserVo vo = JsonUtils.fromJson(response.toString(),
                                    ChatRoomUserVo.class);
                            showChatUserDialog(vo);
                        }
                    }
                });
    }

    /**
     * 当播放开始时，调用
     */
    public final void onPlaybackStarted() {
        // playStarted gates onAction, onPause and onResume. The status check and the timed hiding
        // of the control bars start only once rendering has begun.
        playStarted = true;
        scheduleStatusCheck();
        setLoadingVisible(false);
        scheduleTipHide();
    }

    /**
     * Clears the error and reservation panels and shows the loading bar, which onInfo hides when
     * buffering ends or rendering starts.
     */
    public final void startPlayback() {
        errorLayout.setVisibility(View.GONE);
        reserveLayout.setVisibility(View.GONE);
        setLoadingVisible(true);
        livePlayer.play(playUrl);
    }

    /**
     * Called from onDestroy with the current watchId.
     */
    public final void fetchLiveChatInfo() {
        ApiRequests.getLiveChatInfo(watchId, new LegacyJsonCallback() {
            @Override
            public void onStringResult(String response) {
                super.onStringResult(response);
            }
        });
    }

    /**
     * Leaves the chat room first. Only after that succeeds does it stop the countdown and player,
     * clear the per-live fields and messages, and reload the detail for the new watchId; on
     * failure a toast is shown and the old state stays.
     */
    public final void resetLive() {
        leaveChatRoom(new LegacyJsonCallback() {
            @Override
            public void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                showToast(getString(R.string.live_show_activity_019));
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                showToast(getString(R.string.live_show_activity_019));
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (livePlayer != null) {
                    livePlayer.stop();
                }

                liveDetail = null;
                realBeginTime = 0;
                playUrl = "";
                playStarted = false;
                errorShown = false;
                countDownTimer = null;
                chatUserDialog = null;
                reservationDialog = null;
                retryCount = 0;
                clearMessages();

                showLoading();
                loadLiveDetail();
            }
        });

        // Pending handler messages, including queued MSG_UPDATE_STATE polls, are removed at once
        // instead of waiting for the leave request to answer.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void restoreBrightness() {
        // A negative screenBrightness hands brightness back to the system setting;
        // toggleFullScreen calls this on leaving full screen.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = -1f;
        getWindow().setAttributes(attrs);
    }

    public final void setLoadingVisible(boolean isVisible) {
        if (isVisible) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reserved shows the grey text; not reserved shows the theme's accent color. A reservation
     * dialog that is showing is synced in both cases.
     */
    public final void updateReserveButton() {
        if (liveDetail == null) {
            return;
        }

        if (liveDetail.isHadReservation()) {
            reserveButton.setText(getString(R.string.live_show_activity_029));
            reserveButton.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_666666));
        } else {
            reserveButton.setText(getString(R.string.live_show_activity_030));
            reserveButton.setTextColor(ThemeUtils.getAccentColor());
        }

        if (reservationDialog != null && reservationDialog.isShowing()) {
            reservationDialog.updateReserveState(liveDetail.isHadReservation());
        }
    }

    /**
     * 分享直播
     */
    public final void openShare() {
        if (liveDetail == null) {
            return;
        }
        ShareHelper.shareLive(this, liveDetail);
    }

    /**
     * Forces state 4, so task rows re-lock by their after flags. It then shows the ended panel,
     * hides the loading bar and stops the status check.
     */
    public final void markLiveEnded() {
        if (liveDetail != null) {
            liveDetail.setState(4);
            taskAdapter.notifyDataSetChanged();
        }
        endLayout.setVisibility(View.VISIBLE);
        setLoadingVisible(false);
        cancelStatusCheck();
    }

    /**
     * Sets errorShown so that a tap on the error panel retries, shows the panel with its fixed
     * text, and hides the loading bar.
     */
    public final void showPlayError(String msg) {
        errorShown = true;
        errorLayout.setVisibility(View.VISIBLE);
        errorMsgText.setText(getString(R.string.live_show_activity_031));
        setLoadingVisible(false);
    }

    /**
     * 显示主播信息
     */
    public final void bindHeader() {
        // Only the followed case changes the follow control here; for an anchor who is not
        // followed, the control keeps whatever it currently shows.
        if (liveDetail == null) {
            return;
        }

        titleText.setText(liveDetail.getName());
        tagText.setText(liveDetail.getTag());
        nameText.setText(liveDetail.getLiveUserName());
        detailText.setText(liveDetail.getDescription());
        ImageLoader.loadAvatar(avatarIcon, liveDetail.getAvatarUrl(), liveDetail.getGender());
        // An avatar tap reaches onClick, which opens LiveManageActivity through openLiveManage.
        avatarIcon.setOnClickListener(this);
        if (liveDetail.isHadFollow()) {
            followLayout.setEnabled(false);
            followIcon.setImageResource(R.drawable.live_icon_follow2);
            followText.setText(getString(R.string.live_show_activity_001));
        }
    }

    /**
     * 实时更新直播状态
     */
    public final void refreshLiveState() {
        // Polling loop for a reserved live. A failure, a state other than 2, or a response that
        // does not parse schedules another poll 10000 ms later; state 2 with a URL stops the loop
        // and starts playback.
        ApiRequests.getLiveDetail2(watchId, new LegacyJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                scheduleRefresh();
            }

            @Override
            public void onObjectResult(JSONObject response) {
                super.onObjectResult(response);

                // A nonzero realBeginTime means a stream already began, either from the detail or
                // an earlier poll, so the poll only clears pending messages.
                if (realBeginTime == 0) {// 没有推流
                    LiveStateVo vo = JsonUtils.fromJson(response.toString(),
                            LiveStateVo.class);
                    if (vo != null) {
                        if (liveDetail != null) {
                            liveDetail.setState(vo.getState());
                            taskAdapter.notifyDataSetChanged();
                        }
                        // State 2 with an empty URL neither plays nor schedules another poll.
                        if (vo.getState() == 2) {
                            if (!TextUtils.isEmpty(vo.getPlayUrl())) {
                                playUrl = vo.getPlayUrl();
                                // realBeginTime takes the local clock here, and onStatusCheck
                                // measures the elapsed-time display from it.
                                realBeginTime = System.currentTimeMillis();
                                handler.removeMessages(MSG_UPDATE_STATE);
                                startPlayback();
                            }
                        } else {
                            scheduleRefresh();
                        }
                    } else {
                        scheduleRefresh();
                    }
                } else {// 已经开始播放
                    handler.removeMessages(MSG_UPDATE_STATE);
                }
            }
        });
    }

    @Override
    public boolean dispatchMessage(final Message msg) {
        if (super.dispatchMessage(msg)) {
            return true;
        }
        if (msg.what == MSG_UPDATE_STATE) {
            refreshLiveState();
            return false;
        }
        return false;
    }

    /**
     * Queues one MSG_UPDATE_STATE after CHECK_STATUS_TIME * 2 = 10000 ms; refreshLiveState decides
     * on arrival whether to queue the next one.
     */
    public final void scheduleRefresh() {
        // 状态相关动态刷新
        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATE_STATE),
                CHECK_STATUS_TIME * 2);
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        setLoadingVisible(true);
        if (retryCount < 1) {
            retryCount++;
            loadPlayUrl();
            return true;
        }

        retryCount = 0;
        // Each listed code maps to its own string. -2003 shows nothing and leaves the loading bar
        // visible, and unlisted codes share live_show_activity_013.
        switch (i) {
            case -875574520:
                showPlayError(getString(R.string.live_show_activity_007));
                break;
            case -825242872:
                showPlayError(getString(R.string.live_show_activity_010));
                break;
            case -541478725:
                showPlayError(getString(R.string.live_show_activity_006));
                break;
            case -11:
                showPlayError(getString(R.string.live_show_activity_005));
                break;
            case -5:
                showPlayError(getString(R.string.live_show_activity_004));
                break;
            case -2:
                showPlayError(getString(R.string.live_show_activity_003));
                break;
            case -111:
                showPlayError(getString(R.string.live_show_activity_008));
                break;
            case -110:
                showPlayError(getString(R.string.live_show_activity_009));
                break;
            case -2003:
                // 不显示错误
                break;
            case -2002:
                showPlayError(getString(R.string.live_show_activity_012));
                break;
            case -2001:
                showPlayError(getString(R.string.live_show_activity_011));
                break;
            default:
                showPlayError(getString(R.string.live_show_activity_013));
                break;
        }
        return true;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
        // Info codes other than the three handled are ignored; true is returned either way.
        switch (i) {
            case 701:// 开始缓冲
                setLoadingVisible(true);
                break;
            case 702:// 缓冲结束
                setLoadingVisible(false);
                break;
            case 3:// 开始渲染
                onPlaybackStarted();
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
    }

    @Override
    public boolean isInterceptable() {
        return paused;
    }

    @Override
    public void onWatchCountUpdated(long userWatch, long sysWatch) {
        super.onWatchCountUpdated(userWatch, sysWatch);

        countText.setText(getString(R.string.live_show_activity_014, userWatch));
        onlineNumText.setText(getString(R.string.live_show_activity_015, sysWatch));
    }

    public final void showPlayerUi() {
        topLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        reserveLayout.setVisibility(View.GONE);
    }

    /**
     * chatHidden persists between toggles, so toggleFullScreen keeps the overlay chat list hidden
     * on the next entry to full screen.
     */
    public final void toggleDanmu() {
        if (chatHidden) {
            fullShowList.setVisibility(View.VISIBLE);
            hideDanmuIcon.setSelected(false);
            chatHidden = false;
        } else {
            fullShowList.setVisibility(View.GONE);
            hideDanmuIcon.setSelected(true);
            chatHidden = true;
        }
    }

    public final void showReserveDialog() {
        // The dialog's reserve and follow actions reuse the same paths as the on-screen buttons,
        // and reserveLive, cancelReservation and followAnchor refresh it while it is showing. Look
        // more opens LiveListActivity and closes this screen.
        reservationDialog = new AppointmentDialog(activityContext, liveDetail, new AppointmentDialog.Listener() {
            @Override
            public void onReserve() {
                if (liveDetail.isHadReservation()) {
                    cancelReservation();
                } else {
                    reserveLive();
                }
            }

            @Override
            public void onFollow() {
                if (!liveDetail.isHadFollow()) {
                    followAnchor();
                }
            }

            @Override
            public void onLookMore() {
                Intent intent = new Intent(LiveShowActivity.this, LiveListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        reservationDialog.show();
    }

    public final void startCountDown() {
        // Remaining time is beginTime minus the local clock; if the begin time has passed, the
        // value is zero or negative and CountDownTimer finishes at once.
        long startCountTime = liveDetail.getBeginTime()
                - System.currentTimeMillis();

        topLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        setLoadingVisible(false);
        reserveLayout.setVisibility(View.VISIBLE);

        updateReserveButton();

        timerText.setText(getString(R.string.live_show_activity_027, TimeUtils.formatClock(activity, startCountTime)));
        // Ticks every 1000 ms. Below 5 * 60 * 1000 = 300000 ms remaining the reserve button is
        // hidden, and onFinish hides it as well.
        countDownTimer = new CountDownTimer(startCountTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(getString(R.string.live_show_activity_027, TimeUtils.formatClock(activity, millisUntilFinished)));

                if (reserveButton.getVisibility() == View.VISIBLE) {
                    if (millisUntilFinished < 5 * 60 * 1000) {// 直播开始前5分钟
                        reserveButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                timerText.setText(getString(R.string.live_show_activity_028));
                reserveButton.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 直播任务
     */
    public class TaskAdapter extends BaseViewHolderAdapter<LiveTaskVo> {
        public TaskAdapter(Context context, List<LiveTaskVo> list) {
            super(context, list, R.layout.live_show_activity_task_item);
        }

        @Override
        public void bindItem(ViewHolder holder, LiveTaskVo data, int position) {
            holder.setText2(R.id.mTvTitle, data.getObjName());
            holder.setText2(R.id.mTvType, data.getObjName());
            if (data.getObjType() == 1) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_044);
            } else if (data.getObjType() == 2) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_045);
            } else if (data.getObjType() == 3) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_046);
            } else if (data.getObjType() == 4) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_047);
            }

            // The done mark shows only for finishState 1.
            holder.setVisible(R.id.mTvDone, data.getFinishState() == 1);

            if (liveDetail.getState() == 1) {// 预约
                holder.setVisible(R.id.mIvLock, data.getBeforeFlag() == 1 ? false : true);
            } else if (liveDetail.getState() == 2) {// 进行中
                holder.setVisible(R.id.mIvLock, data.getBetweenFlag() == 1 ? false : true);
            } else if (liveDetail.getState() == 4
                    || liveDetail.getState() == 3) {// 回放或已结束
                holder.setVisible(R.id.mIvLock, data.getAfterFlag() == 1 ? false : true);
            } else {
                holder.setVisible(R.id.mIvLock, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == backIcon) {
            if (paused) {// 全屏状态
                toggleFullScreen();
            } else {
                finish();
            }
        } else if (view == fullScreenIcon) {
            toggleFullScreen();
        } else if (view == errorLayout) {
            retryPlay();
        } else if (view == reserveButton) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(activityContext, true);
            } else {
                handleReserveClick();
            }
        } else if (view == followLayout) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(activityContext, true);
            } else {
                followAnchor();
            }
        } else if (view == avatarIcon) {
            openLiveManage();
        } else if (view == introLayout || view == detailLayout) {
            toggleBottomPanel();
        } else if (view == shareIcon) {
            openShare();
        } else if (view == commentText || view == sendText
                || view == messageIcon) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(activityContext, true);
            } else {
                showInputDialog();
            }
        } else if (view == taskTipsLayout) {
            if (UserPrefs.isUvkEnabled()) {
                LoginActivity.start(activityContext, true);
            } else {
                taskLayout.setVisibility(View.VISIBLE);
            }
        } else if (view == taskCloseIcon) {
            taskLayout.setVisibility(View.GONE);
        } else if (view == hideDanmuIcon) {
            toggleDanmu();
        }
    }

    @Override
    public void hideTip(boolean showing) {
        super.hideTip(showing);
        if (showing) {
            topLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens or closes the detail text and swaps the arrow icon to match.
     */
    public final void toggleBottomPanel() {
        if (detailLayout.getVisibility() == View.GONE) {
            detailLayout.setVisibility(View.VISIBLE);
            introIcon.setImageResource(R.drawable.live_icon_up);
        } else {
            detailLayout.setVisibility(View.GONE);
            introIcon.setImageResource(R.drawable.live_icon_down);
        }
    }

    /**
     * paused serves as the full-screen flag. Entering saves the player's current layout params in
     * chatParams before replacing them, forces sensor landscape and the fullscreen window flag,
     * and shows the overlay chat unless chatHidden is set. Leaving restores portrait, the window
     * flag and the saved params; without the earlier save there would be nothing to restore.
     */
    public final void toggleFullScreen() {
        paused = !paused;
        if (paused) {
            CommonUtils.hideSoftInput(chatList);
            chatParams = (LinearLayout.LayoutParams) playerLayout
                    .getLayoutParams();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            fullScreenIcon.setImageResource(R.drawable.live_icon_minimize);

            fullShowList.setSelection(130);
            if (!chatHidden) {
                fullShowList.setVisibility(View.VISIBLE);
            }

            hideDanmuIcon.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playerLayout.setLayoutParams(chatParams);
            fullScreenIcon.setImageResource(R.drawable.live_icon_full);

            fullShowList.setVisibility(View.GONE);
            hideDanmuIcon.setVisibility(View.GONE);
            messageIcon.setVisibility(View.GONE);

            // Leaving full screen hands brightness back to the system.
            restoreBrightness();
        }
    }

    public final void openLiveManage() {
        // Passes the anchor's user id and waits for a follow result under REQUEST_TASK.
        Intent i = new Intent(this, LiveManageActivity.class);
        i.putExtra("fromWhere", "1");
        i.putExtra("LiveUserId", liveDetail.getLiveUserId());
        startActivityForResult(i, REQUEST_TASK);
    }

    /**
     * 取消预约
     */
    public final void cancelReservation() {
        // Cancels through ApiRequests.getLiveInfo; on success the local flag becomes 0 and the
        // button and any dialog that is showing are refreshed.
        showLoading();
        ApiRequests.getLiveInfo(watchId, new LegacyJsonCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                showToast(msg);
            }

            @Override
            public void onStringResult(String response) {
                super.onStringResult(response);

                showToast(getString(R.string.live_show_activity_025));
                if (liveDetail != null) {
                    liveDetail.setHadReservation(0);
                    updateReserveButton();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data changes anything. A missing isFollow extra keeps the current
        // value, because that value is passed as the default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TASK:// 关注
                    if (data != null) {
                        liveDetail.setHadFollow(data.getIntExtra("isFollow", liveDetail.getHadFollow()));
                        if (liveDetail.isHadFollow()) {
                            followLayout.setEnabled(false);
                            followIcon.setImageResource(R.drawable.live_icon_follow2);
                            followText.setText(getString(R.string.live_show_activity_001));
                        } else {
                            followLayout.setEnabled(true);
                            followIcon.setImageResource(R.drawable.live_icon_not_follow2);
                            followText.setText(getString(R.string.live_show_activity_002));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStatusCheck() {
        super.onStatusCheck();

        // Elapsed time is now minus realBeginTime; a start 125000 ms ago, for example, passes
        // 125000 to TimeUtils.formatMinutesSeconds.
        long duration = System.currentTimeMillis() - realBeginTime;
        timeText.setText(getString(R.string.live_show_activity_016, TimeUtils.formatMinutesSeconds(activityContext, duration)));
    }

    /**
     * 打开任务
     */
    public final void openTask(final LiveTaskVo task) {
        // Finished tasks open a result screen whose type is objType + 1. objType 1 and 2 use
        // ExamResultActivity with types 2 and 3, and objType 3 and 4 use NotExamResultActivity
        // with types 4 and 5. Other types open nothing.
        if (task.getFinishState() == 1) {
            if (task.getObjType() == 1) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 2);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 2) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 3);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 3) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 4);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 4) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 5);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            }
        } else {
            // Unfinished tasks open TaskAndClassDetailActivity with examType objType + 1. An
            // unknown type shows a toast, and the screen is still started, without examType.
            Intent intent = new Intent(activity, TaskAndClassDetailActivity.class);
            if (task.getObjType() == 1) {
                intent.putExtra("examType", 2);
            } else if (task.getObjType() == 2) {
                intent.putExtra("examType", 3);
            } else if (task.getObjType() == 3) {
                intent.putExtra("examType", 4);
            } else if (task.getObjType() == 4) {
                intent.putExtra("examType", 5);
            } else {
                showToast(getString(R.string.live_show_activity_051));
            }
            intent.putExtra("liveTaskId", task.getLiveTaskId());
            intent.putExtra("fromWhere", 14);
            intent.putExtra("objId", task.getObjId());
            intent.putExtra("examTitle", task.getObjName());
            startActivity(intent);
        }
    }

    @Override
    public void onAction() {
        if (!playStarted) {// 尚未开始播放
            return;
        }

        if (bottomBar.getVisibility() == View.VISIBLE) {
            hideTip(false);
            cancelTipHide();
        } else {
            hideTip(true);
            scheduleTipHide();
        }
    }

    /**
     * 点击任务
     */
    public final void onTaskClick(int position) {
        // A task is usable only when the flag for the current state is 1. Otherwise a toast for
        // the first other flag that is 1 is shown and the click ends; in state 2, for example, a
        // task with between 0 and after 1 shows live_show_activity_050.
        final LiveTaskVo task = taskList.get(position);
        if (liveDetail.getState() == 1) {// 预约
            if (task.getBeforeFlag() != 1) {
                if (task.getBetweenFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_049));
                } else if (task.getAfterFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_050));
                }
                return;
            }
        } else if (liveDetail.getState() == 2) {// 进行中
            if (task.getBetweenFlag() != 1) {
                if (task.getAfterFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_050));
                } else if (task.getBeforeFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_048));
                }
                return;
            }
        } else if (liveDetail.getState() == 4
                || liveDetail.getState() == 3) {// 回放或已结束
            if (task.getAfterFlag() != 1) {
                if (task.getBeforeFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_048));
                } else if (task.getBetweenFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_049));
                }
                return;
            }
        } else {
            if (task.getBeforeFlag() == 1) {
                showToast(getString(R.string.live_show_activity_048));
            } else if (task.getBetweenFlag() == 1) {
                showToast(getString(R.string.live_show_activity_049));
            } else if (task.getAfterFlag() == 1) {
                showToast(getString(R.string.live_show_activity_050));
            }
            return;
        }

        // Outside state 2 there is no stream to keep on screen, so the task opens directly.
        if (liveDetail.getState() != 2) {// 直接进入
            openTask(task);
            return;
        }

        // During a live, the overlay permission is requested first. If granted, the floating
        // player is shown on playUrl before the task opens; if denied, the task opens without it.
        // onResume dismisses the floating player on return.
        permissionHelper.requestPermission("android.permission.SYSTEM_ALERT_WINDOW", new PermissionRequester.PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {// 显示浮窗
                FloatingPlayerWindow.showFloatingPlayer(activity, playUrl);
                openTask(task);
            }

            @Override
            public void onDenied() {
                openTask(task);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (livePlayer != null) {
            livePlayer.stop();
        }
        fetchLiveChatInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        long newLiveId = intent.getLongExtra("liveId", 0L);
        if (newLiveId == watchId) {
            return;
        }
        watchId = newLiveId;
        resetLive();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (livePlayer != null && playStarted && livePlayer.isPlaying()) {
            livePlayer.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (playStarted && !livePlayer.isPlaying()) {
            livePlayer.start();
        }

        if (taskList != null && taskAdapter != null) {
            taskList.clear();
            taskAdapter.notifyDataSetChanged();

            loadLiveTasks();
        }

        FloatingPlayerWindow.dismissFloatingPlayer();
    }

    @Override
    public void onBackPressed() {
        if (taskLayout.getVisibility() == View.VISIBLE) {
            taskLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        super.initData();

        watchId = getIntent().getLongExtra("liveId", 0);
    }

    @Override
    public void initListener() {
        super.initListener();

        permissionHelper = new PermissionRequester(this);
        ViewTint.setDefaultGroupBackground(followLayout);
        ViewTint.setDefaultStroke(tagText);
        tagText.setTextColor(ThemeUtils.getAccentColor());
        ViewTint.setDefaultBackground(sendText);

        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        hideDanmuIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        reserveButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        livePlayer.setOnInfoListener(this);
        livePlayer.setOnErrorListener(this);
        livePlayer.setOnBufferingUpdateListener(this);
        livePlayer.setLiveCallback(this);
        taskTipsLayout.setOnClickListener(this);
        taskCloseIcon.setOnClickListener(this);

        // Both chat lists, overlay and portrait, open the tapped sender's profile through
        // showChatUser.
        fullShowList = (ListView) findViewById(R.id.mFullLvChat);
        chatList = (ListView) findViewById(R.id.mLvChat);
        fullShowList.setAdapter(fullShowAdapter);
        chatList.setAdapter(chatAdapter);
        fullShowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                showChatUser(position);
            }
        });
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                showChatUser(position);
            }
        });

        taskList = new ArrayList<>();
        taskAdapter = new TaskAdapter(this, taskList);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTaskClick(position);
            }
        });

        showLoading();
        loadLiveDetail();
    }

    /**
     * 显示用户
     */
    public final void showChatUserDialog(ChatRoomUserVo vo) {
        // Keeps the dialog in chatUserDialog, which resetLive clears.
        chatUserDialog = new UserInfoDialog(activityContext, vo);
        chatUserDialog.show();
    }

    /**
     * 重试.
     */
    public final void retryPlay() {
        // Acts only after an error was shown: it releases the player, shows loading and refetches
        // the URL before hiding the error panel.
        if (!errorShown) {// 没有失败
            return;
        }
        livePlayer.release();
        setLoadingVisible(true);
        loadPlayUrl();
        errorLayout.setVisibility(View.GONE);
    }
}
