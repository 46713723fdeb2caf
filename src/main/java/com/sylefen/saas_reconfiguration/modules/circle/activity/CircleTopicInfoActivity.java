/*
 * Shows one circle topic on a single screen: a list header with the author, title, text, pictures,
 * attached courses, audio bar and like avatars, above a paged comment list with two sort tabs.
 * Startup runs initData, then initListener, which builds the header and list and calls
 * refreshData. That call loads the topic detail and the first comment page side by side, and the
 * detail callback then loads the like avatars. The loading flag, pageIndex, sortType and the two
 * image lists are shared across these steps. Sending follows one path: dialog check, optional
 * compress, per-image upload, submitReply, then a first-page reload.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.ui.ConfigUtils;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.ui.markers.KeepPageActiveEvent;
import app.base.log.MessageUtils;
import app.circle.model.CircleSerializableArgs;
import app.circle.util.AnonymousNames;
import app.circle.util.RateLimiter;
import app.circle.util.RuntimeLimits;
import app.comment.dialog.CommentDialog;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.course.util.CourseLauncher;
import app.course.util.CourseUtils;
import app.audio.player.AudioPlayer;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.circle.dialog.RewardDialog;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both listeners for the comment adapter. onCommentLoaded opens a reply dialog for the
 * given comment, and findView deletes the comment at a list position.
 */
public class CircleTopicInfoActivity extends BaseActivity implements CommentUtils.CommentVo2Callback, CommentActionListener {
    // Top header
    @BindView(id = R.id.ll_header)
    private V4_HeaderViewDark header;
    // Main comment list
    @BindView(id = R.id.list_topic_desc)
    private RefreshListView listView;
    @BindView(id = R.id.mLayoutComment)
    private LinearLayout commentLayout;
    @BindView(id = R.id.mCommentHint, click = true)
    private ColorTextView commentHint;
    @BindView(id = R.id.mLayoutReward, click = true)
    private View rewardLayout;
    @BindView(id = R.id.mIvReward)
    private View rewardIcon;
    @BindView(id = R.id.mTvRewardNumber)
    private TextView rewardCountText;
    @BindView(id = R.id.mLayoutLike)
    private View likeLayout;
    @BindView(id = R.id.mIvLike)
    private View likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    private TextView likeCountText;
    @BindView(id = R.id.mLayoutCollect, click = true)
    private View collectLayout;
    @BindView(id = R.id.mIvCollect)
    private View collectIcon;
    private List<String> uploadedImageUrls = new ArrayList<String>();//评论回复上传图片 ，发送成功完成一次回复后做清除操作
    private List<String> localImagePaths = new ArrayList<>(); // 本地被选择图片集合,用以回复上传图片
    // Loading
    private boolean loading = false;
    /**
     * Holds 1 when the pending comment or reply is anonymous and 0 otherwise. It is set from the
     * dialog's choice right before submission and put back to 0 after a successful send.
     */
    private int anonymousFlag = 0;
    /**
     * Filled from the totalPage argument of the comment list callback and shown in the header. A
     * successful delete lowers it by one.
     */
    private int commentCount = 0;
    private String subjectId;
    private TopicVo topic;
    // Header views
    private TextView circleNameText;
    private TextView titleText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private View pictureLayout;
    private View picLine2;
    private View picLine3;
    private List<ImageView> picViews;
    private LinearLayout attachCourseLayout;
    private LinearLayout courseContainer;
    private TextView atUserText;
    private View courseTitleView;
    private View audioBar;
    private ImageView voicePlayButton;
    private SeekBar voiceSeekBar;
    private TextView hasPlayTimeText;
    private TextView allPlayTimeText;
    private LinearLayout upUserLayout;
    private LinearLayout upUserList;
    private ImageView myHeadImage;
    private View userRowView;
    private TextView commentCountText;
    private LinearLayout newTabLayout;
    private LinearLayout upTabLayout;
    private TextView newTabText, upTabText;
    private View newTabIndicator;
    private View upTabIndicator;
    // Up users
    private List<ImageView> avatarViews = new ArrayList<ImageView>();
    /**
     * Starts at 6, but bindLikeAvatars recomputes it from the screen width before likeTopic
     * compares the avatar count against it.
     */
    private int avatarMaxCount = 6;
    // Handler
    private Handler handler;
    /**
     * The delayed audio stop posted in onPause, kept here so a KeepPageActiveEvent can remove it
     * again.
     */
    private Runnable pendingRunnable;
    private AudioPlayer audioPlayer;
    // Comments
    private List<CommentVo2> comments = new ArrayList<CommentVo2>();
    private CommentAdapter commentAdapter = null;
    // Paging
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Holds "02" for the up tab and "01" for the new tab. It starts as "02", so refreshData first
     * selects the up tab.
     */
    private String sortType = "02";
    private CommentDialog commentDialog;
    /**
     * Read from module preference "V4M035" (default true); it decides whether the comment dialog
     * offers the anonymous option.
     */
    private boolean anonymousEnabled;
    private int selectedTabColor;
    private int unselectedTabColor;

    @Override
    public void initData() {
        super.initData();
        // This id is used for every request this screen makes: topic detail, comments, like, post,
        // draft key and delete.
        subjectId = getIntent().getStringExtra("SubjectId");
        anonymousEnabled = ModulePrefs.getBooleanValue("V4M035", true);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.circle_topic_info_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Registered before the first load so SendEvent and KeepPageActiveEvent reach this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initHeaderView();
        refreshData();
    }

    /**
     * Sets up the title bar menu, inflates the list header and keeps its views in fields, then
     * wires the adapter and the refresh and load-more callbacks. It must run before refreshData,
     * because every bind method writes into these fields.
     */
    private void initHeaderView() {
        header.initHeader(getString(R.string.circle_topic_info_activity_001), new HeaderActions.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onMenu() {
                super.onMenu();
                // The menu does nothing until the topic detail has loaded. updateMoreButton only
                // shows the icon to the author.
                if (topic == null) return;
                new BottomMenuDialog(activityContext, new String[]{getString(R.string.circle_topic_info_activity_002), getString(R.string.circle_topic_info_activity_003)}, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new BottomMenuDialog.ItemClickListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The first menu item opens PostTopicActivity with the loaded topic. Any
                        // other item asks for confirmation and then deletes the topic by
                        // subjectId.
                        if (index == 0) {
                            if (topic != null) {
                                Intent intent = new Intent(CircleTopicInfoActivity.this, PostTopicActivity.class);
                                intent.putExtra("topic", topic);
                                startActivity(intent);
                            }
                            return;
                        }

                        new ConfirmDialog(activityContext, getString(R.string.circle_topic_info_activity_004), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteTopic(subjectId);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                }).show();
            }

            @Override
            public void onReset() {
                super.onReset();
                CommonUtils.resetListState(listView);
            }
        });

        // Inflated without a parent. It is added as a non-selectable list header below, so it
        // scrolls with the comments.
        View commentHeader = LayoutInflater.from(getApplicationContext()).inflate(R.layout.circle_topic_inco_activity_head, null);
        circleNameText = (TextView) commentHeader.findViewById(R.id.tv_from_circle_name);

        titleText = (TextView) commentHeader.findViewById(R.id.tv_title);
        avatarImage = (ImageView) commentHeader.findViewById(R.id.iv_avatar);
        nameText = (TextView) commentHeader.findViewById(R.id.tv_name);
        timeText = (TextView) commentHeader.findViewById(R.id.tv_time);
        contentText = (TextView) commentHeader.findViewById(R.id.tv_content);

        pictureLayout = commentHeader.findViewById(R.id.mLayoutPicture);
        picLine2 = commentHeader.findViewById(R.id.mLayoutPicLine02);
        picLine3 = commentHeader.findViewById(R.id.mLayoutPicLine03);
        picViews = new ArrayList<ImageView>();
        // The nine picture slots, in order. bindPictures treats them as three rows of three:
        // indices 0–2, 3–5 and 6–8.
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic01));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic02));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic03));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic04));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic05));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic06));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic07));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic08));
        picViews.add((ImageView) commentHeader.findViewById(R.id.mIvPic09));

        attachCourseLayout = (LinearLayout) commentHeader.findViewById(R.id.rl_attach_course);
        courseContainer = (LinearLayout) commentHeader.findViewById(R.id.ll_course_container);

        atUserText = (TextView) findViewIn(commentHeader, R.id.mTvAtUser);
        courseTitleView = commentHeader.findViewById(R.id.new_course_title);

        audioBar = commentHeader.findViewById(R.id.mAudioBar);
        voicePlayButton = (ImageView) commentHeader.findViewById(R.id.mVoicePlay);
        voiceSeekBar = (SeekBar) commentHeader.findViewById(R.id.mVoiceSeekBar);
        hasPlayTimeText = (TextView) commentHeader.findViewById(R.id.mHasPlayTime);
        allPlayTimeText = (TextView) commentHeader.findViewById(R.id.mAllPlayTime);

        upUserLayout = (LinearLayout) commentHeader.findViewById(R.id.ll_up_user);
        userRowView = commentHeader.findViewById(R.id.rl_user);
        userRowView.setOnClickListener(this);
        upUserList = (LinearLayout) commentHeader.findViewById(R.id.lv_up_user);
        myHeadImage = (ImageView) commentHeader.findViewById(R.id.iv_my_head);
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        commentCountText = (TextView) commentHeader.findViewById(R.id.tv_comment_count);

        newTabLayout = (LinearLayout) commentHeader.findViewById(R.id.new_view);
        upTabLayout = (LinearLayout) commentHeader.findViewById(R.id.up_view);
        newTabLayout.setOnClickListener(this);
        upTabLayout.setOnClickListener(this);
        newTabText = (TextView) commentHeader.findViewById(R.id.new_text);
        upTabText = (TextView) commentHeader.findViewById(R.id.up_text);
        newTabIndicator = commentHeader.findViewById(R.id.new_bottom_view);
        upTabIndicator = commentHeader.findViewById(R.id.up_bottom_view);

        selectedTabColor = getResources().getColor(R.color.v4_sup_373d49);
        unselectedTabColor = getResources().getColor(R.color.v4_text_999999);

        // The user's extra text size, from preference "V4U034" with 0 as default, is set globally
        // and then applied only to the title and content.
        TextSizeUtils.setExtraTextSize(UserPrefs.getIntValue("V4U034", 0));
        TextSizeUtils.applyExtraTextSize(titleText);
        TextSizeUtils.applyExtraTextSize(contentText);

        listView.addHeaderView(commentHeader, null, false);

        // A saved draft for this topic, if any, is shown in the bottom hint before the dialog is
        // ever opened.
        CommentDraftUtils.showDraft(commentHint, subjectId);
        commentAdapter = new CommentAdapter(activityContext, comments, subjectId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole screen, topic and comments, from page 1.
                pageIndex = 1;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page in the current sort. The success callback
                // appends it, because pageIndex is no longer 1.
                pageIndex++;
                loadComments(subjectId, sortType);
            }
        });

        listView.setEmptyView(2);
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever started the request, and then
     * updates the empty view.
     */
    public void finishListRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * Rewinds, pauses and resets any existing player, because a fresh bind of the topic creates a
     * new AudioPlayer. It then reselects the current tab, which resets paging and reloads comments
     * alongside the topic request.
     */
    private void refreshData() {
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.seekTo(0);
                audioPlayer.pause();
                clearKeepScreenOn();
            }

            audioPlayer.reset();
        }
        loadTopicDetail(subjectId);
        if ("02".equals(sortType)) {
            selectUpTab();
        } else {
            selectNewTab();
        }
    }

    private void loadTopicDetail(String topicId) {
        // Only the first of several overlapping requests shows the dialog. Whichever request
        // finishes first dismisses it and clears the flag.
        if (!loading) {
            MessageUtils.showLoading(this);
            loading = true;
        }

        ApiRequests.getSubjectDetail(topicId, new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                // bindTopicInfo shows a message for a null parse result. updateMoreButton and
                // loadLikeUsers each return early when topic is null.
                topic = JsonUtils.fromJson(jsonResult, TopicVo.class);
                bindTopicInfo(topic);
                updateMoreButton();
                loadLikeUsers();

                if (loading) {
                    MessageUtils.dismissDialog();
                    loading = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
                if (loading) {
                    MessageUtils.dismissDialog();
                    loading = false;
                }
                // A failed detail load closes the screen, since every header section and action
                // depends on the topic.
                finish();
            }
        });
    }

    /**
     * Reads pageIndex at call time, so callers must set it before calling. commentId here is the
     * topic's subjectId.
     */
    private void loadComments(String commentId, String sortBy) {
        if (!loading) {
            MessageUtils.showLoading(this);
            loading = true;
        }

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                if (!CommonUtils.isEmptyString(jsonResult)) {
                    commentCount = totalPage;
                    List<CommentVo2> tempList = JsonUtils.parseList(jsonResult, CommentVo2[].class);

                    // Page 1 replaces the list, and later pages append. The clear happens only on
                    // success, so a failed refresh keeps the old comments visible.
                    if (1 == pageIndex) {
                        comments.clear();
                    }

                    int size = tempList.size();
                    // With pageSize 20, a page of 20 keeps load-more on and a page of 7 turns it
                    // off. More than 20 leaves the setting unchanged.
                    if (size < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else if (size == pageSize) {
                        listView.setLoadMoreAble(true);
                    }

                    comments.addAll(tempList);
                    commentAdapter.notifyDataSetChanged();
                    commentCountText.setText(getString(R.string.circle_topic_info_activity_011, commentCount));
                } else {
                    listView.setLoadMoreAble(false);
                }

                finishListRefresh();
                if (loading) {
                    MessageUtils.dismissDialog();
                    loading = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
                finishListRefresh();
                if (loading) {
                    MessageUtils.dismissDialog();
                    loading = false;
                }
            }
        };

        ApiRequests.listOrderedPage(sortBy, commentId, pageIndex, pageSize, callback);
    }

    /**
     * Shows the more icon when the author's id equals the current user's id. Otherwise the header
     * keeps its default right image.
     */
    private void updateMoreButton() {
        if (topic != null && topic.getUser() != null) {
            if (topic.getUser().getUserId().equals(UserPrefs.getUserId())) {
                header.setRightImage(R.drawable.v4_pic_circle_icon_more);
            }
        }
    }

    /**
     * Fills every header section from the loaded topic. It runs on each detail load, including
     * reloads after edits and after the first comment, so each branch sets visibility both ways.
     */
    private void bindTopicInfo(TopicVo topic) {
        if (topic == null) {
            showToast(getString(R.string.circle_topic_info_activity_016));
            return;
        }

        // Anonymous topics, flag 1, get an avatar and name from AnonymousNames looked up by topic
        // id instead of the author's profile.
        if (topic.getAnonymousFlag() == 1) {
            AnonymousNames.AnonymousProfile profile = AnonymousNames.getAnonymousProfile(activityContext, topic.getId());
            avatarImage.setImageResource(profile.getAvatarRes());
            nameText.setText(profile.getName());
        } else {
            ImageLoader.displayAvatar(avatarImage, topic.getUser().getAvasterURL(), topic.getUser().getSex());
            nameText.setText(topic.getUser() != null ? topic.getUser().getNickName() : "null");
        }

        if (TextUtils.isEmpty(topic.getContent())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(topic.getContent());
            SmileUtils.transSmils(activityContext, contentText);
            contentText.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isListEmpty(topic.getInviteeUsers())) {
            atUserText.setVisibility(View.GONE);
        } else {
            // Builds "@name" entries separated by two spaces, then drops the trailing pair. For
            // invitees A and B, "@A  @B  " becomes "@A  @B".
            StringBuilder inviteeBuilder = new StringBuilder();
            for (UserInfo3rdVo invitee : topic.getInviteeUsers()) {
                inviteeBuilder.append("@").append(invitee.getNickName()).append("  ");
            }

            inviteeBuilder.delete(inviteeBuilder.length() - 2, inviteeBuilder.length());
            if (TextUtils.isEmpty(inviteeBuilder.toString())) {
                atUserText.setVisibility(View.GONE);
            } else {
                atUserText.setText(inviteeBuilder.toString());
                atUserText.setVisibility(View.VISIBLE);
            }
        }

        circleNameText.setText(topic.getGroupName() != null ? topic.getGroupName() : "null");

        likeLayout.setOnClickListener(this);
        likeIcon.setSelected(topic.isDoYouAwesomed());
        // The like count string is parsed with 0 as fallback. formatCount then shows nothing for 0
        // and adds "+" above 999.
        likeCountText.setText(formatCount(CommonUtils.parseIntOrDefault(topic.getAwasomCount(), 0)));

        // Preference "V4M036" (default true) controls the collect button, and "V4M033" (default
        // false) controls the reward button below.
        if (ModulePrefs.getBooleanValue("V4M036", true)) {
            collectLayout.setVisibility(View.VISIBLE);
            collectIcon.setSelected(this.topic != null && this.topic.isDoYouFavorite());
        } else {
            collectLayout.setVisibility(View.GONE);
        }

        timeText.setText(TimeUtils.formatTimeAgo(activityContext, topic.getCreateDate()));

        if (ModulePrefs.getBooleanValue("V4M033", false)) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardIcon.setSelected(topic.isDoYouOffered());
            rewardCountText.setText(formatCount(CommonUtils.parseIntOrDefault(topic.getOfferedCoinNums(), 0)));
        } else {
            rewardLayout.setVisibility(View.GONE);
        }

        bindPictures(topic.getImgURLs());
        bindAttachCourses(topic);
        // hasAppraised can also mark the like icon selected, even when isDoYouAwesomed returned
        // false above.
        if (topic.isHasAppraised()) {
            likeIcon.setSelected(true);
        }

        if (TextUtils.isEmpty(topic.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(topic.getTitle());
        }

        listView.setVisibility(View.VISIBLE);
        if (!CommonUtils.isEmptyString(topic.getAudioUrl())) {
            audioBar.setVisibility(View.VISIBLE);
            // A new player is made on each bind that has an audio URL. The duration text is set
            // from the topic only when it is positive.
            audioPlayer = new AudioPlayer(voiceSeekBar, allPlayTimeText, hasPlayTimeText, voicePlayButton);
            audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    clearKeepScreenOn();
                }
            });

            if (topic.getAudioDuration() > 0) {
                allPlayTimeText.setText(TimeUtils.formatSlashTime(topic.getAudioDuration()));
            }

            voiceSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener());
            voicePlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio states 2, 3 and 4 show a message and never start playback. Any other
                    // state goes on to the player.
                    int state = topic.getAudioState();
                    if (state == 2) {
                        showToast(getString(R.string.circle_topic_info_activity_020));
                        return;
                    }

                    if (state == 3 || state == 4) {
                        showToast(getString(R.string.circle_topic_info_activity_021));
                        return;
                    }

                    // While the player's ready flag is set, a click loads the URL and shows
                    // loading; otherwise it toggles pause and play. The screen is kept on only
                    // while audio plays.
                    if (audioPlayer.ready) {
                        audioPlayer.showLoading();
                        audioPlayer.loadSource(topic.getAudioUrl());
                        keepScreenOn();
                    } else {
                        if (audioPlayer.isPlaying()) {
                            clearKeepScreenOn();
                            audioPlayer.pause();
                        } else {
                            keepScreenOn();
                            audioPlayer.play();
                        }
                    }
                }
            });
        } else {
            audioBar.setVisibility(View.GONE);
        }

        courseTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * For 4 images, slots 0–3 are shown and 4–8 set INVISIBLE. Row 2 is shown at slot 3, and row 3
     * is hidden at slot 6. INVISIBLE keeps a part-filled row aligned.
     */
    private void bindPictures(final List<String> imagePaths) {
        if (imagePaths != null && !imagePaths.isEmpty()) {
            pictureLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < picViews.size(); i++) {
                if (i < imagePaths.size()) {
                    picViews.get(i).setVisibility(View.VISIBLE);
                    // Each click opens the viewer on the full URL list, starting at the tapped
                    // slot's index.
                    final int index = i;
                    picViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureViewerActivity.startViewerAt(activity, imagePaths, index);
                        }
                    });

                    ImageLoader.displayDefault(picViews.get(i), imagePaths.get(i));
                    if (i == 3) {
                        picLine2.setVisibility(View.VISIBLE);
                    } else if (i == 6) {
                        picLine3.setVisibility(View.VISIBLE);
                    }
                } else {
                    picViews.get(i).setVisibility(View.INVISIBLE);
                    if (i == 3) {
                        picLine2.setVisibility(View.GONE);
                    } else if (i == 6) {
                        picLine3.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the course rows from scratch on each bind. Without removeAllViews, a reload would
     * duplicate them.
     */
    private void bindAttachCourses(TopicVo topic) {
        List<CourseItemBean> courses = topic.getAttachCourses();
        if (courses != null && !courses.isEmpty()) {
            attachCourseLayout.setVisibility(View.VISIBLE);
            courseContainer.removeAllViews();
            String userId = UserPrefs.getUserId();
            String version = CompanyPrefs.getCompanyVersion();
            int size = courses.size();
            for (int i = 0; i < size; i++) {
                final CourseItemBean course = courses.get(i);
                View itemView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView courseImage = (ImageView) itemView.findViewById(R.id.iv_icon);
                TextView courseName = (TextView) itemView.findViewById(R.id.tv_name);
                ImageLoader.displayWithLoading(courseImage, course.getSmallIcon());
                courseName.setText(course.getTitle());
                // Courses the current user has finished, checked by user id, company version and
                // course id as a string, get the lighter grey text.
                if (CourseUtils.isCourseFinished(userId, version, course.getCourseId() + "")) {
                    courseName.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_999999));
                } else {
                    courseName.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_666666));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("flag", "topic");
                        CourseLauncher.openCourse(activityContext, intent, course);
                    }
                });

                courseContainer.addView(itemView);
            }
        } else {
            attachCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks for the author, the bottom bar and the sort tabs. Comment, like, collect and
     * reward send visitors to login first and stop there.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Anonymous topics never open the author's profile, from either the avatar or the
                // name.
                if (topic != null && topic.getUser() != null && topic.getAnonymousFlag() != 1) {
                    Intent intent = new Intent(this, PersonInfoActivity.class);
                    intent.putExtra("userId", topic.getUser().getUserId());
                    intent.putExtra("name", topic.getUser().getNickName());
                    startActivity(intent);
                }

                break;
            case R.id.tv_name:
                if (topic != null && topic.getUser() != null && topic.getAnonymousFlag() != 1) {
                    Intent intent = new Intent(this, PersonInfoActivity.class);
                    intent.putExtra("userId", topic.getUser().getUserId());
                    intent.putExtra("name", topic.getUser().getNickName());
                    startActivity(intent);
                }

                break;
            case R.id.mCommentHint:
                if (UserPrefs.isVisitor()) {
                    LoginActivity.start(activity, true);
                    return;
                }
                showCommentDialog(null);
                break;
            case R.id.mLayoutLike:
                if (UserPrefs.isVisitor()) {
                    LoginActivity.start(activity, true);
                    return;
                }
                likeTopic();
                break;
            case R.id.mLayoutCollect:
                if (UserPrefs.isVisitor()) {
                    LoginActivity.start(activity, true);
                    return;
                }
                // Collect acts as a toggle driven by the topic's favorite flag. The flag and the
                // icon change only after the server succeeds.
                if (topic != null) {
                    if (topic.isDoYouFavorite()) {
                        cancelCollectTopic();
                    } else {
                        collectTopic();
                    }
                }

                break;
            case R.id.mLayoutReward:
                if (UserPrefs.isVisitor()) {
                    LoginActivity.start(activity, true);
                    return;
                }
                showRewardDialog();
                break;
            case R.id.new_view:
                selectNewTab();
                break;
            case R.id.up_view:
                selectUpTab();
                break;
            case R.id.rl_user:
                // Opens the full list of users who liked the topic, keyed by the topic's subject
                // id.
                Intent intent = new Intent(this, TopicUpUserActivity.class);
                intent.putExtra("topicId", topic.getSubjectId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to the "01" ordering and reloads from page 1. The list is cleared only when that
     * first page arrives.
     */
    private void selectNewTab() {
        newTabText.setTextColor(selectedTabColor);
        upTabIndicator.setVisibility(View.INVISIBLE);
        newTabIndicator.setVisibility(View.VISIBLE);
        upTabText.setTextColor(unselectedTabColor);
        pageIndex = 1;
        sortType = "01";
        loadComments(subjectId, "01");
    }

    /**
     * Same as selectNewTab, but with the "02" ordering and the indicator and text colors swapped.
     */
    private void selectUpTab() {
        newTabText.setTextColor(unselectedTabColor);
        newTabIndicator.setVisibility(View.INVISIBLE);
        upTabIndicator.setVisibility(View.VISIBLE);
        upTabText.setTextColor(selectedTabColor);
        pageIndex = 1;

        sortType = "02";

        loadComments(subjectId, "02");
    }

    /**
     * Asks for the first 10 users who liked the topic. A failure hides the avatar row.
     */
    private void loadLikeUsers() {
        if (topic == null) return;
        ApiRequests.getAwesomeUsers(topic.getSubjectId(), 1, 10, new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                List<AwesomeUserVo> tempList = JsonUtils.parseList(jsonResult, AwesomeUserVo[].class);
                bindLikeAvatars(tempList);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                upUserLayout.setVisibility(View.GONE);
                showToast(errorMessage);
            }
        });
    }

    /**
     * Fits as many avatars as the row width allows and reuses avatar views from earlier loads. An
     * empty list hides the whole row.
     */
    private void bindLikeAvatars(List<AwesomeUserVo> array) {
        if (!CommonUtils.isListEmpty(array)) {
            if (!CommonUtils.isListEmpty(avatarViews)) {
                // Re-shows the last reused avatar, which likeTopic may have hidden to make room
                // for the user's own head.
                avatarViews.get(avatarViews.size() - 1).setVisibility(View.VISIBLE);
            }

            // The server list replaces the user's own head, which likeTopic shows only locally.
            myHeadImage.setVisibility(View.GONE);
            upUserLayout.setVisibility(View.VISIBLE);
            int needCount;
            // Width left after 130 dp, divided by 35 dp per avatar, using integer division. If
            // those convert to 390 and 105 px on a 1080 px screen, (1080−390)/105 gives 6.
            avatarMaxCount = (CommonUtils.getScreenWidth(this) - CommonUtils.dpToPx(activityContext, 130.0F)) / CommonUtils.dpToPx(activityContext, 35.0F);
            if (avatarMaxCount > array.size()) {
                needCount = array.size();
            } else {
                needCount = avatarMaxCount;
            }

            // This reuses avatar views created by an earlier load. Views beyond the new list's
            // needed count are hidden, and the rest are shown with the new users.
            for (int i = 0; i < avatarViews.size(); i++) {
                if (i < needCount) {
                    ImageLoader.displayAvatar(avatarViews.get(i), array.get(i).getAvatarUrl(), array.get(i).getGender());
                    avatarViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    avatarViews.get(i).setVisibility(View.GONE);
                }
            }

            // Only positions past the existing views get new inflated items. Views are added to
            // upUserList and kept, never removed.
            for (int i = avatarViews.size(); i < needCount; i++) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activityContext).inflate(R.layout.lv_up_user_item1, null);
                ImageView imageView = (ImageView) layout.findViewById(R.id.iv_head_portrait);
                ImageLoader.displayAvatar(imageView, array.get(i).getAvatarUrl(), array.get(i).getGender());
                upUserList.addView(layout);
                avatarViews.add(imageView);
            }
        } else {
            upUserLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stops without opening the dialog when the topic is missing, already rewarded by this user,
     * or posted by this user.
     */
    private void showRewardDialog() {
        if (topic == null) return;

        if (topic.isDoYouOffered()) {
            showToast(getString(R.string.award_activity_006));
            return;
        }

        User postUser = topic.getUser();
        if (UserPrefs.getUserId().equals(String.valueOf(postUser.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }

        RewardDialog dialog = new RewardDialog(activityContext);
        dialog.setUserInfo(postUser.getAvasterURL(), postUser.getNickName(), postUser.getRemark(), postUser.getSex());
        dialog.setSourceInfo(ConfigUtils.getPageLimit(), "DSHT", topic.getSubjectId(), topic.getTitle());
        dialog.setCallback(new RewardDialog.RewardCallback() {
            @Override
            public void onRewarded(int count) {
                if (topic != null) {
                    topic.setDoYouOffered(true);
                    rewardIcon.setSelected(true);
                    // The shown total is the topic's loaded coin count plus the amount just given.
                    int finalCount = CommonUtils.parseIntOrDefault(topic.getOfferedCoinNums(), 0) + count;
                    rewardCountText.setText(formatCount(finalCount));
                }
            }
        });

        dialog.show();
    }

    /**
     * Liking has no undo here. The server response body is parsed as the new like count, and the
     * user's own avatar is added at the front of the row.
     */
    private void likeTopic() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                showToast(getString(R.string.circle_topic_info_activity_012));
                likeIcon.setSelected(true);
                likeCountText.setText(formatCount(Integer.parseInt(jsonResult)));
                if (topic != null) {
                    topic.setDoYouAwesomed(true);
                }

                ImageLoader.displayAvatar(myHeadImage, UserPrefs.getAvatar(), UserPrefs.getGender());
                upUserLayout.setVisibility(View.VISIBLE);
                myHeadImage.setVisibility(View.VISIBLE);
                // Once the reused avatars fill the row, the last one is hidden so the added own
                // head does not overflow it.
                if (avatarViews.size() >= avatarMaxCount && avatarViews.get(avatarViews.size() - 1) != null) {
                    avatarViews.get(avatarViews.size() - 1).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        };

        ApiRequests.likeSubject(subjectId, callback);
    }

    /**
     * Type code "4" is sent with the favorite request. The icon is then set from the topic flag,
     * not directly from the response.
     */
    private void collectTopic() {
        if (topic == null) return;

        ApiRequests.addFavorite(topic.getSubjectId(), "4", new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                showToast(responseMessage);
                if (topic != null) {
                    topic.setDoYouFavorite(true);
                }

                collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private void cancelCollectTopic() {
        if (topic == null) return;

        ApiRequests.cancelFavorite(topic.getSubjectId(), "4", new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                showToast(responseMessage);
                if (topic != null) {
                    topic.setDoYouFavorite(false);
                }

                collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Posts a top-level comment using the dialog's text, courses and mentioned users, plus any
     * uploaded image URLs. The loading dialog is normally already open from onSend.
     */
    private void sendComment() {
        String content = commentDialog.getContentText();
        // A throttled submission closes the loading that onSend opened and sends nothing.
        if (RateLimiter.isThrottled(content)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        if (!loading) {
            showLoadingWithText(getString(R.string.scho_loading));
            loading = true;
        }

        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setContent(content);
        commentVo.setAnonymousFlag(String.valueOf(anonymousFlag));
        commentVo.setSubjectId(String.valueOf(subjectId));
        commentVo.setUserId(UserPrefs.getUserId());
        commentVo.setAttachCourses(commentDialog.getCheckedCourses());
        commentVo.setInviteeUserIds(commentDialog.getChosenUserIdArray());

        // Image URLs are attached only when uploads produced some. A text-only comment leaves the
        // field unset.
        if (uploadedImageUrls != null && uploadedImageUrls.size() != 0) {
            commentVo.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        }

        String jsonContent = JsonUtils.toJson(commentVo);

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                showToast(getString(R.string.circle_topic_info_activity_025));
                // A successful send resets the anonymous choice, empties the uploaded URL list and
                // deletes the saved draft.
                anonymousFlag = 0;
                uploadedImageUrls.clear();
                CommentDraftUtils.deleteDraft(subjectId);
                // When the loaded topic reported fewer than one comment, the topic detail is
                // loaded again so the header is rebuilt.
                if (topic != null && Integer.parseInt(topic.getCountOfComments()) < 1) {
                    loadTopicDetail(subjectId);
                }

                // Reloads the "01" tab from page 1, so the list switches to the new ordering after
                // posting.
                selectNewTab();
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }

                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                RateLimiter.recordSubmit("", 0L);
                showToast(errorMessage);
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }
        };

        ApiRequests.postComment(subjectId, jsonContent, callback);
    }

    /**
     * Results are passed to the comment dialog only while it is showing; otherwise they are
     * ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops and resets audio and turns off keep-screen-on before leaving the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            clearKeepScreenOn();
            audioPlayer.pause();
            audioPlayer.reset();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Back goes through exitActivity and finish, so the header release in finish also runs.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * A successful SendEvent reloads the topic and the comments of the current tab.
     */
    public void onEventMainThread(SendEvent event) {
        if (event.isSucceed()) {
            refreshData();
        }
    }

    // Cancels the delayed audio stop scheduled in onPause
    public void onEventMainThread(KeepPageActiveEvent event) {
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped 500 ms after pausing. A KeepPageActiveEvent arriving within that
        // window cancels the stop, so audio can continue when the next screen asks for it.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            // A fresh Handler on the main thread is made for each pause while audio is playing.
            // The field keeps only the newest one.
            handler = new Handler();
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    stopAudioPlayback();
                }
            };

            handler.postDelayed(pendingRunnable, 500);
        }
    }

    private void stopAudioPlayback() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            clearKeepScreenOn();
            audioPlayer.pause();
        }
    }

    /**
     * Remembers the last progress value and seeks only when the touch ends, so dragging does not
     * trigger a seek for every step.
     */
    private class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
        private int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            audioPlayer.seekTo(progress);
        }
    }

    /**
     * Uploads one compressed image. The uploads started by uploadAllCommentImages run side by
     * side, and their URLs are appended in completion order.
     */
    private void uploadCommentImage(final CommentVo2 commentVo, String filePath) {
        File imageFile = new File(filePath);
        PrimaryOssUploader uploader = new PrimaryOssUploader(activityContext, imageFile, "3");

        uploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String imageUrl) {
                // This list is cleared after a comment or reply succeeds and before each new
                // round of image uploads starts.
                uploadedImageUrls.add(imageUrl);
                // With 3 local images, the third successful callback submits. After any upload
                // error the count never matches, so nothing is sent.
                if (uploadedImageUrls.size() == localImagePaths.size()) {
                    try {
                        dismissLoading();
                        submitReply(commentVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                dismissLoading();
            }

        });
    }

    /**
     * Returns "" for 0 or less, "42" for 42 and "1500+" for 1500.
     */
    private String formatCount(int count) {
        return count >= 1 ? count + (count > 999 ? "+" : "") : "";
    }

    /**
     * Opens the comment dialog. A null commentVo means a new comment on the topic, with picture
     * and course options; a non-null one means a reply to that comment.
     */
    private void showCommentDialog(final CommentVo2 commentVo) {
        if (topic == null) {
            return;
        }

        commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {
            @Override
            public void onSend(final String str, List<String> imagePaths, List<CourseItemBean> selectedCourses, List<Long> userIds, final boolean anonymous) {
                int textLength = str.length();
                int maxLength = RuntimeLimits.getPrimaryLimit();
                // The text must be at least 5 characters and at most the runtime limit. A
                // 4-character text is rejected before any loading starts.
                if (textLength < 5) {
                    showToast(getString(R.string.circle_topic_info_activity_005));
                    return;
                }
                if (textLength > maxLength) {
                    showToast(getString(R.string.circle_topic_info_activity_006, maxLength));
                    return;
                }
                showLoading();
                // Without images the comment is sent at once. Otherwise the images are compressed,
                // uploaded one by one, and sent when the last upload finishes.
                if (CommonUtils.isListEmpty(imagePaths)) {
                    anonymousFlag = anonymous ? 1 : 0;
                    submitReply(commentVo);
                } else {
                    ImageCompressor imageCompressor = new ImageCompressor(activityContext, imagePaths, new ImageCompressor.CompressCallback() {
                        @Override
                        public void onCompressed(List<String> files, int count) {
                            dismissLoading();
                            // A positive count from the compressor, or no files, aborts with a
                            // message. The loading was already dismissed above.
                            if (count > 0 || files == null || files.isEmpty()) {
                                showToast(getString(R.string.circle_topic_info_activity_007));
                                return;
                            }
                            anonymousFlag = anonymous ? 1 : 0;
                            if (CommonUtils.isListEmpty(files)) {
                                submitReply(commentVo);
                            } else {
                                // Replacing the local list with the compressed files lets the
                                // upload callback compare its URL count with the number of files
                                // actually uploaded.
                                localImagePaths = files;
                                uploadAllCommentImages(commentVo, localImagePaths.toArray(new String[localImagePaths.size()]));
                            }
                        }
                    });
                    imageCompressor.compress();
                }
            }
        });
        // Only publish types "OPB01" and "OPV02" enable @ mentions, scoped by the topic's group
        // id.
        if (topic.getPublishType().equals("OPB01") || topic.getPublishType().equals("OPV02")) {
            commentDialog.setSourceName(topic.getGroupId());
            commentDialog.enableAt();
        }

        // Cancelling saves the current text as a draft, or deletes the draft when the text is
        // empty. It then shows the bottom bar hidden after show.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = commentDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(subjectId);
                } else {
                    CommentDraftUtils.saveDraft(subjectId, content);
                }

                CommentDraftUtils.setDraftView(commentHint, content);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        if (commentVo == null) {
            commentDialog.enablePicture();
            commentDialog.enableCourse();
        }

        if (anonymousEnabled) {
            commentDialog.enableAnonymous();
        }
        commentDialog.show();
        commentLayout.setVisibility(View.GONE);

        // The reply hint shows the target user's name only when that comment is not anonymous.
        if (commentVo != null && commentVo.getAnonymousFlag() == 0) {
            commentDialog.setHint(getString(R.string.scho_reply) + commentVo.getUserName());
        }

        // Any saved draft for this topic is loaded back into the dialog.
        String draft = CommentDraftUtils.getDraft(subjectId);
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    /**
     * The URL list is cleared before any upload starts, so the completion check in
     * uploadCommentImage counts from zero.
     */
    private void uploadAllCommentImages(CommentVo2 commentVo, String[] imagePaths) {
        showLoadingWithText(getString(R.string.circle_topic_info_activity_027));
        uploadedImageUrls.clear();
        for (String filePath : imagePaths) {
            uploadCommentImage(commentVo, filePath);
        }
    }

    /**
     * Sends a reply when a comment was targeted and a top-level comment otherwise. Both read the
     * text from the open dialog, so the dialog must still exist.
     */
    private void submitReply(CommentVo2 commentVo) {
        if (commentDialog == null) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }

        if (commentVo != null) {
            sendReplyComment(commentDialog.getContentText(), commentVo.getCommentId());
        } else {
            sendComment();
        }
    }

    @Override
    public void onCommentLoaded(CommentVo2 vo) {
        showCommentDialog(vo);
    }

    /**
     * Deletes the comment at the given position. The same position is removed locally once the
     * server succeeds, and the shown count drops by one.
     */
    @Override
    public void findView(final int position) {
        ApiRequests.deleteComment(comments.get(position).getCommentId(), new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                showToast(getString(R.string.circle_topic_info_activity_022));
                comments.remove(position);
                commentCountText.setText(getString(R.string.circle_topic_info_activity_011, --commentCount));
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Posts a reply to commentId with the chosen mentions. On success it clears the list and
     * reloads page 1 of the current tab.
     */
    private void sendReplyComment(String content, String commentId) {
        if (RateLimiter.isThrottled(content)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));

            return;
        }

        if (!loading) {
            MessageUtils.showLoading(this);
            loading = true;
        }

        CommentUtils.submitComment(this, content, commentId, subjectId, anonymousFlag, commentDialog.getChosenUserIdArray(), new CommentUtils.RefreshListener() {
            @Override
            public void onRefresh() {
                if (loading) {
                    MessageUtils.dismissDialog();
                    loading = false;
                }

                anonymousFlag = 0;
                uploadedImageUrls.clear();
                comments.clear();
                CommentDraftUtils.deleteDraft(subjectId);
                pageIndex = 1;
                if (sortType.equals("01")) {
                    selectNewTab();
                } else {
                    selectUpTab();
                }

                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * On success, posts the topic id on the event bus so other registered screens can react, then
     * closes this one.
     */
    private void deleteTopic(final String topicId) {
        MessageUtils.showLoading(this);
        ApiRequests.deleteSubject(topicId, new JsonCallback() {
            @Override
            public void onSuccess(String jsonResult, int totalPage, String responseMessage) {
                EventBus.getDefault().post(new CircleSerializableArgs(topicId));
                finish();
                MessageUtils.dismissDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
                MessageUtils.dismissDialog();
            }
        });
    }

    /**
     * Releases the header before the activity finishes. Every exit path here, back, menu delete or
     * failed load, passes through this.
     */
    @Override
    public void finish() {
        CommonUtils.releaseHeader(header);
        super.finish();
    }

    public void exitActivity() {
        finish();
    }
}
