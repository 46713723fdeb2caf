/*
 * Shows a teacher's profile page. It loads the teacher by the id in the intent, then fills the
 * header, tags, three tab fragments, a paged message list and, when enabled, a reward strip.
 * Replies flow from showReplyDialog through ReplySubmitListener and ImageUploadListener back to
 * uploadImages, uploadImage, sendComment and postComment. pendingImagePaths and imageUrls are
 * shared across these steps to tell when every image has been uploaded. Views that need the
 * teacher are built only after it loads, so teacher and fragments stay null until then and several
 * handlers check for that. Unsent message text is kept as a draft keyed by teacher id.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.CoinUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.circle.dialog.RewardDialog;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import teacher.fragment.TeacherCourseFragment;
import teacher.fragment.TeacherInfoFragment;
import teacher.fragment.TeacherSeriesFragment;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeacherDetailInfoActivity extends BaseActivity {

    /*
        V4M134 大师介绍页面打赏按钮是否展示
        V4M136 打赏金额
    */

    public TeacherVo teacher;
    /**
     * Tab pages in this order: info, series, course. The list is null until initViews runs.
     */
    public List<CancellableFragment> fragments;
    /**
     * Total count from the server, shown as a badge. A local delete lowers it and it is never
     * shown below zero.
     */
    public int messageCount;
    /**
     * Users returned for the reward strip; only as many as there are avatar slots are shown.
     */
    public List<CoinUserInfoVo> rewardUsers;
    /**
     * Full reward total from the server. Zero shows an empty label.
     */
    public int rewardCount;

    /*顶部背景*/
    @BindView(id = R.id.mIvCover)
    public ImageView coverImage;
    /*返回*/
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    /*头像*/
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarImage;
    /*名字*/
    @BindView(id = R.id.mTvTeacherName)
    public TextView nameText;
    /*标识*/
    @BindView(id = R.id.mTvTeacherType)
    public TextView typeText;
    /*标签*/
    @BindView(id = R.id.mTagList)
    public FlexboxLayout tagLayout;
    /*打赏*/
    @BindView(id = R.id.mLayoutReward)
    public View rewardLayout;
    /**
     * Five avatar slots looked up in initViews rather than bound by annotation. Slot i shows
     * rewardUsers[i] when that user exists.
     */
    public List<ImageView> rewardAvatars;
    @BindView(id = R.id.mTvRewardCount)
    public TextView rewardCountText;
    /*打赏按钮*/
    @BindView(id = R.id.mIvReward)
    public View rewardButton;
    /*Tab*/
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second tabSelector;
    /*ViewPager*/
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    /*留言根布局*/
    @BindView(id = R.id.mLayoutMessageRoot)
    public View messageRoot;
    /*留言Tip*/
    @BindView(id = R.id.mTvMessageTips)
    public TextView messageTipsText;
    /*留言列表图标布局*/
    @BindView(id = R.id.mLayoutMessage)
    public View messageLayout;
    /*留言数量*/
    @BindView(id = R.id.mTvMessageCount)
    public TextView messageCountText;
    /*留言列表根布局*/
    @BindView(id = R.id.mLayoutMessageList)
    public View messageListLayout;
    /*留言列表*/
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    /*留言列表关闭按钮*/
    @BindView(id = R.id.mIvCloseMessageList)
    public View closeMessageListButton;
    /*留言列表数据*/
    public List<CommentVo2> comments;
    /*留言列表适配器*/
    public CommentAdapter commentAdapter;
    /*回复留言*/
    public CommentDialog replyDialog;
    /*第一次加载*/
    public boolean firstLoad = true;
    /*留言列表下一页*/
    public int pageIndex = 1;
    /*每页条数*/
    public int pageSize = 20;

    //评论的图片，压缩后需要上传
    public List<String> pendingImagePaths = new ArrayList<>();
    //图片上传成功的线上路径
    public List<String> imageUrls = new ArrayList<>();

    /**
     * The id travels as the long extra "teacherId". initListener reads it back with a default of
     * 0.
     */
    public static void start(Context context, long teacherId) {
        Intent intent = new Intent(context, TeacherDetailInfoActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    /**
     * Routes taps for the views registered in initListener. Message actions are refused with a
     * toast unless the guestbook flag is exactly 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvAvatar:
                // The avatar opens a full-screen viewer only when the teacher is loaded and has a
                // head image URL.
                if (teacher != null && !TextUtils.isEmpty(teacher.getUserhead())) {
                    PictureViewerActivity.startSingleViewer(activityContext, teacher.getUserhead(), false);
                }
                break;
            case R.id.mLayoutMessage:
                if (teacher == null) {
                    return;
                }
                if (teacher.getIsOpenGuestbook() != 1) {
                    showToast(getString(R.string.teacher_detail_info_activity_010));
                    return;
                }
                // Acts as a toggle: a hidden list is shown and a visible one is hidden.
                toggleMessageList(messageListLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.mIvCloseMessageList:
                toggleMessageList(false);
                break;
            case R.id.mTvMessageTips:
                // The login check comes before the teacher null check, so the login page opens
                // even before the teacher has loaded.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                if (teacher == null) {
                    return;
                }
                if (teacher.getIsOpenGuestbook() != 1) {
                    showToast(getString(R.string.teacher_detail_info_activity_010));
                    return;
                }
                // A null target means a new top-level message; showReplyDialog enables pictures
                // only in that case.
                showReplyDialog(null);
                break;
            case R.id.mIvReward:
                // Rewarding also sends the user to the login page first when this flag is set.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                onRewardClick();
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these six views are routed to onClick; other ids in the switch never reach it.
        backButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        messageTipsText.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        closeMessageListButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        // The rest of the page waits for the teacher request, so loading stays visible until its
        // callback.
        showLoading();
        // A missing extra yields id 0, which is still sent to the server.
        loadTeacher(getIntent().getLongExtra("teacherId", 0));
    }

    public final void loadTeacher(long teacherId) {
        // On success the teacher is parsed and the page is built. On failure the server message is
        // shown and the page closes.
        ApiRequests.fetchTeacherDetail(teacherId + "", new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String message) {
                dismissLoading();
                // A null parse result is handled by initViews, which shows a toast and finishes
                // the page.
                teacher = JsonUtils.fromJson(data, TeacherVo.class);
                initViews();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
                finish();
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.teacher_detail_info_activity);
    }

    public final void initViews() {
        // Every later step dereferences teacher, so the page closes here instead of showing
        // partial data.
        if (teacher == null) {
            showToast(getString(R.string.teacher_detail_info_activity_001));
            finish();
            return;
        }
        // The cover and the avatar both show the user head image.
        ImageLoader.displayAvatar(coverImage, teacher.getUserhead(), teacher.getSex());
        ImageLoader.displayAvatar(avatarImage, teacher.getUserhead(), teacher.getSex());
        rewardAvatars = new ArrayList<>();
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson1));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson2));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson3));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson4));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson5));

        // Types 1 and 2 each get their own label; any other value hides the label.
        if (teacher.getType() == 1) {
            typeText.setText(getString(R.string.teacher_detail_info_activity_002));
            typeText.setVisibility(View.VISIBLE);
        } else if (teacher.getType() == 2) {
            typeText.setText(getString(R.string.teacher_detail_info_activity_003));
            typeText.setVisibility(View.VISIBLE);
        } else {
            typeText.setVisibility(View.GONE);
        }
        nameText.setText(teacher.getName());
        if (!CommonUtils.isStringEmpty(teacher.getLabel())) {
            // The limit of -1 keeps empty pieces. "a,,b" yields three tags including an empty one,
            // and "a,b," also adds a trailing empty tag.
            String[] tagArrays = teacher.getLabel().split(",", -1);
            for (String tag : tagArrays) {
                View itemView = getLayoutInflater().inflate(R.layout.teacher_detail_info_activity_tag_item, null);
                TextView itemName = (TextView) itemView.findViewById(R.id.mTvItem);
                itemName.setText(tag);
                tagLayout.addView(itemView);
            }
        }
        // All three fragments share one Bundle holding the serialized teacher.
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);
        CancellableFragment teacherInfoFragment = new TeacherInfoFragment();
        teacherInfoFragment.setArguments(args);
        CancellableFragment seriesFragment = new TeacherSeriesFragment();
        seriesFragment.setArguments(args);
        CancellableFragment courseFragment = new TeacherCourseFragment();
        courseFragment.setArguments(args);
        fragments = new ArrayList<>();
        fragments.add(teacherInfoFragment);
        fragments.add(seriesFragment);
        fragments.add(courseFragment);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, so all three pages stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles are listed in fragment order: info, series, course.
        tabSelector.setTabArray(new String[]{
                getString(R.string.teacher_detail_info_activity_004),
                getString(R.string.teacher_detail_info_activity_006),
                getString(R.string.teacher_detail_info_activity_005)
        }, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(final int INDEX) {
                if (null == fragments) {
                    return;
                }
                int index = tabSelector.getCurrentCheckIndex();
                if (index < 0 || index >= fragments.size()) {
                    return;
                }
                fragments.get(index).initData();
            }

            @Override
            public void onTabReselected(int i) {
            }
        });
        // Opens on index 1, the series fragment in fragments order.
        tabSelector.selectTab(1, true);

        // initCommentList reads teacher directly, so it must run after the null check above.
        initCommentList();

        // The reward strip shows only when module flag V4M134 is on and the teacher has a positive
        // user id. It is hidden otherwise, and no reward users are requested.
        if (ModulePrefs.getBooleanValue("V4M134", false) && teacher.getUserId() > 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            fetchRewardUsers();
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
    }

    public final void onRewardClick() {
        if (teacher == null) {
            return;
        }
        // Stops users rewarding themselves. The stored user id string is compared with the
        // teacher's user id as text, so "42" matches user id 42.
        if (UserPrefs.getUserId().equals(String.valueOf(teacher.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }
        final int CONFIG_REWARD_DEFAULT_VALUE = 20;
        // The price comes from module setting V4M136 and falls back to 20 when unset.
        int rewardPrice = ModulePrefs.getIntValue("V4M136", CONFIG_REWARD_DEFAULT_VALUE);
        RewardDialog rewardDialog = new RewardDialog(activityContext);
        rewardDialog.setUserInfo(teacher.getUserhead(), teacher.getName(), teacher.getDescription(), teacher.getSex());
        // The reward goes to the teacher's id under object type "DSJS", which fetchRewardUsers
        // queries as well.
        rewardDialog.setRewardTarget(rewardPrice, "DSJS", teacher.getId() + "", teacher.getName());
        rewardDialog.setOnRewardListener(new RewardDialog.RewardCallback() {
            @Override
            public void onRewardSelected(int money) {
                // 刷新打赏
                fetchRewardUsers();
            }
        });
        // After a reward is chosen the strip is refetched so the new count and avatars appear.
        rewardDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is null until initViews has run. A result that arrives before the teacher
        // loads is not forwarded to any fragment.
        if (fragments != null) {
            for (CancellableFragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Results are passed to the reply dialog only while it is open.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化列表
     */
    public final void initCommentList() {
        // comments is the same list the adapter shows, so every change below must be followed by
        // notifyDataSetChanged.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. Load-more reuses pageIndex, which
                // fetchComments has already moved to the next page.
                pageIndex = 1;
                fetchComments();
            }

            @Override
            public void onLoadMore() {
                fetchComments();
            }
        });
        //显示草稿
        CommentDraftUtils.showDraft(messageTipsText, String.valueOf(teacher.getId()));

        // Tapping reply on an item opens the dialog aimed at that comment.
        commentAdapter.setReplyListener(new CommentUtils.CommentVo2Callback() {
            @Override
            public void onCommentLoaded(CommentVo2 question) {
                showReplyDialog(question);
            }
        });
        commentAdapter.setDeleteListener(new CommentActionListener() {
            @Override
            public void findView(final int i) {
                // Deletion goes through getCommentByTeacher with the comment id and teacher id. i
                // is the position captured at tap time.
                ApiRequests.getCommentByTeacher(comments.get(i).getCommentId(), teacher.getId(), new JsonCallback() {

                    @Override
                    public void onSuccess(String data, int total, String message) {
                        showToast(getString(R.string.teacher_message_fragment_005));
                        // On success only position i is removed locally; the list is not reloaded.
                        comments.remove(i);
                        commentAdapter.notifyDataSetChanged();
                        stopRefreshing();
                        // The badge count drops by one and is clamped at zero, and the badge hides
                        // at zero.
                        messageCount--;
                        if (messageCount < 0) {
                            messageCount = 0;
                        }
                        messageCountText.setText(messageCount + "");
                        CommonUtils.setVisibleIf(messageCountText, messageCount > 0);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        showToast(errMsg);
                    }
                });
            }
        });
        // With the guestbook closed, the whole message area is hidden and no comments are fetched.
        if (teacher.getIsOpenGuestbook() != 1) {
            messageRoot.setVisibility(View.GONE);
        } else {
            messageRoot.setVisibility(View.VISIBLE);
            fetchComments();
        }
    }

    /**
     * 设置载入状态
     */
    public final void stopRefreshing() {
        // Ends every loading state at once: the page spinner, both list indicators and the
        // empty-view layout. Success and failure paths all call it.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void fetchComments() {
        // Refresh or load-more can fire before the teacher exists; this guard stops those calls.
        if (teacher == null) {
            return;
        }
        // Requests page pageIndex with pageSize items for this teacher.
        ApiRequests.fetchTeacherOrders(teacher.getId() + "", pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String message) {
                // total is the overall count for the badge, not the size of this page.
                messageCount = total;
                messageCountText.setText(messageCount + "");
                CommonUtils.setVisibleIf(messageCountText, messageCount > 0);
                List<CommentVo2> list = JsonUtils.parseArray(data, CommentVo2[].class);
                // This is checked before the increment: page 1 replaces the list and later pages
                // append.
                if (pageIndex == 1) {
                    comments.clear();
                }
                // Advances only on success, so a failed load-more retries the same page.
                pageIndex++;
                comments.addAll(list);
                // Load-more stays on only after a full page. With pageSize 20, a page of 20 keeps
                // it on and a page of 13 turns it off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                commentAdapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
                stopRefreshing();
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回复
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示回复的编辑框
     */
    public final void showReplyDialog(CommentVo2 vo) {
        // Each call builds a new dialog tied to a ReplySubmitListener for vo. replyDialog holds
        // the latest one, which sendComment and onActivityResult read.
        replyDialog = new CommentDialog(this, new ReplySubmitListener(this, vo));

        // Any cancel, including the one after a successful post, saves non-empty text as the draft
        // or deletes the draft when empty. After a post, clearContent runs first, so the draft is
        // deleted. The tip view is then updated to match.
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = replyDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(teacher.getId()));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(teacher.getId()), content);
                }
                CommentDraftUtils.setDraftView(messageTipsText, content);
            }
        });
        // Pictures are allowed only for new messages, not for replies.
        if (vo == null) {
            replyDialog.enablePicture();
        }
        replyDialog.show();
        // A named hint is set only for a non-anonymous target, after show().
        if (vo != null && vo.getAnonymousFlag() == 0) {
            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
        }
        // The draft is keyed by teacher only, so a reply dialog also picks up text typed for a new
        // message.
        String content = CommentDraftUtils.getDraft(String.valueOf(teacher.getId()));
        if (!TextUtils.isEmpty(content)) {
            replyDialog.setContent(content);
        }
    }

    /**
     * 发送帖子
     *
     * @param comment 被回复的留言，为空时发新留言
     */
    public final void sendComment(CommentVo2 comment) {
        // imageUrls must hold exactly the uploaded URLs for this post. It is cleared when a new
        // batch of uploads starts and after a successful post.
        CircleCommentVo vo = new CircleCommentVo();
        // Anonymity and text are read from the dialog at send time, not from the values passed to
        // onSend.
        vo.setAnonymousFlag(replyDialog.isAnonymous() ? "1" : "0");
        vo.setContent(replyDialog.getContentText());
        // Holds the URLs from uploadImage, or whatever the list holds when no images were
        // attached.
        vo.setImgURLs(imageUrls.toArray(new String[imageUrls.size()]));
        vo.setUserId(UserPrefs.getUserId());
        // An empty parent id posts a new message; otherwise the post is a reply under that
        // comment.
        String parentId = comment == null ? "" : comment.getCommentId();
        postComment(vo, parentId);
    }

    public final void refreshRewardViews() {
        // Zero gives an empty label; any other count uses the formatted string.
        if (rewardCount == 0) {
            rewardCountText.setText("");
        } else {
            rewardCountText.setText(getString(R.string.teacher_detail_info_activity_012, rewardCount));
        }
        // With 3 users, slots 0 to 2 show avatars and slots 3 and 4 are hidden. With 8 users only
        // the first five show. A null list hides every slot.
        for (int i = 0; i < rewardAvatars.size(); i++) {
            if (rewardUsers != null && i < rewardUsers.size()) {
                rewardAvatars.get(i).setVisibility(View.VISIBLE);
                ImageLoader.displayAvatar(rewardAvatars.get(i), rewardUsers.get(i).getAvatarUrl(), rewardUsers.get(i).getGender());
            } else {
                rewardAvatars.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交帖子到线上
     */
    public final void postComment(CircleCommentVo vo, final String parentId) {
        // The post is sent under the teacher id as the object, with parentId choosing between new
        // message and reply.
        ApiRequests.submitCircleComment(String.valueOf(teacher.getId()), parentId, vo, new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String message) {
                showToast(getString(R.string.teacher_message_fragment_004));
                // 刷新列表
                pageIndex = 1;
                // Emptied so the next post starts with no image URLs.
                imageUrls.clear();
                // 清除草稿
                CommentDraftUtils.deleteDraft(String.valueOf(teacher.getId()));
                // Reloads from page 1 so the new message appears with a fresh count.
                fetchComments();
                if (replyDialog != null && replyDialog.isShowing()) {
                    // 清空内容并关闭
                    replyDialog.clearContent();
                    replyDialog.cancel();
                }
                // Scrolls to the top, where the reload puts the newest entries, and opens the
                // list. toggleMessageList returns at once if it is already open.
                listView.smoothScrollToPosition(0);
                toggleMessageList(true);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
                // Also dismisses the loading shown since onSend.
                stopRefreshing();
            }
        });
    }

    /**
     * 上传图片
     */
    public final void uploadImage(final CommentVo2 comment, String imagePackPath) {
        // Uploads one file; the "8" argument is passed through unchanged.
        PrimaryOssUploader uploader = new PrimaryOssUploader(activityContext, new File(imagePackPath), "8");
        uploader.upload(new UploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                // URLs are added in completion order, not in the order of the paths.
                imageUrls.add(fileUrl);
                // The post goes out when the URL count equals the pending path count. With 3
                // paths, the third success posts, whichever file it is.
                if (imageUrls.size() == pendingImagePaths.size()) {
                    //全部上传完成,提交帖子
                    try {
                        // Any exception from dismissing or sending is printed and not rethrown.
                        dismissLoading();
                        sendComment(comment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int error, String msg) {
                // An upload error dismisses loading and shows the message.
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 上传图片
     */
    public final void uploadImages(final CommentVo2 comment, String[] paths) {
        // Loading stays up until the final upload succeeds or an error arrives.
        showLoading();
        // Cleared first so the count check in uploadImage counts only this batch. All uploads
        // start at once without waiting for one another.
        imageUrls.clear();
        for (String path : paths) {
            uploadImage(comment, path);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 留言列表
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示/隐藏回复列表
     *
     * @param showFlag true 显示
     */
    public final void toggleMessageList(boolean showFlag) {
        if (showFlag) {
            // A call that matches the current state returns at once, so repeated calls do not
            // restart the animation.
            if (messageListLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            // Slides up from one full height below its own position to its resting place over 300
            // ms, slowing at the end.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            // Made visible before the animation starts so the slide-in is drawn.
            messageListLayout.setVisibility(View.VISIBLE);
            messageListLayout.clearAnimation();
            messageListLayout.startAnimation(animation);
            // On the first opening only, an empty list has its empty-view layout redone after the
            // list has been laid out, using post.
            if (firstLoad) {
                firstLoad = false;
                if (comments.isEmpty()) {
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.updateEmptyViewLayout();
                        }
                    });
                }
            }
        } else {
            if (messageListLayout.getVisibility() == View.GONE) {
                return;
            }
            // Slides from the resting place down by its own full height.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            messageListLayout.clearAnimation();
            messageListLayout.startAnimation(animation);
            // Visibility goes to GONE right after the slide-out starts.
            messageListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open message list; a second back leaves the page.
        if (messageListLayout.getVisibility() == View.VISIBLE) {
            toggleMessageList(false);
            return;
        }
        super.onBackPressed();
    }

    public void updateTab(int tabIndex, String tabText) {
        // Before the teacher loads there are no tabs to rename, so the call is ignored.
        if (fragments == null || tabSelector == null) {
            return;
        }
        // Indexes outside the fragment list are ignored, for example 3 or -1 with three pages.
        if (tabIndex < 0 || tabIndex >= fragments.size()) {
            return;
        }
        tabSelector.setTabText(tabIndex, tabText);
    }

    public final void fetchRewardUsers() {
        // Uses object type "DSJS" and the teacher id, the same pair the reward dialog targets.
        ApiRequests.queryByObject("DSJS", teacher.getId() + "", new JsonCallback() {
            @Override
            public void onSuccess(String data, int total, String message) {
                // The list fills the avatar slots and total sets the count label;
                // refreshRewardViews then redraws both.
                rewardUsers = JsonUtils.parseArray(data, CoinUserInfoVo[].class);
                rewardCount = total;
                refreshRewardViews();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
            }
        });
    }
}
