/*
 * Shows one discussion answer with its parent question and a paged comment list, and handles
 * liking, favoriting, rewarding, adopting, editing and commenting on it. At startup initData reads
 * the subject id, then initListener inflates the header layout into the list, wires the adapter
 * and calls reloadAnswer. reloadAnswer stores the response in answerVo, bindQuestion fills the
 * header and bottom bar from it, and loadComments then fills the shared comments list unless
 * commenting is closed. answerVo, comments, pageIndex and sortOrder are shared by many methods, so
 * handlers that read answerVo expect a reload to have succeeded first. Posting runs through
 * showCommentDialog, optional compression and upload into photos, then replyComment, which picks
 * submitComment or sendReply; both reload comments from page one.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionMinVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.circle.model.TimeStamp;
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
import app.util.CommonUtils;
import app.util.EventPoster;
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
import app.platform.core.widget.offer.OfferDialog;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 讨论详情页
 */
public class AnswerDetailActivity extends BaseActivity implements CommentUtils.CommentVo2Callback, CommentActionListener {
    /**
     * Read from module setting V4M035 in initData, defaulting to true; when true,
     * showCommentDialog turns on the anonymous option of the dialog.
     */
    public boolean flagEnabled;

    /**
     * Id of the subject on screen. It stays 0 until initData reads the intent extra, and
     * initListener closes the screen for any value below 1. The same id keys comment drafts, goes
     * into every request, and is matched against incoming TimeStamp events.
     */
    public long subjectId = 0L;
    /**
     * pageIndex is the 1-based comment page to request and pageSize is both the request size and
     * the load-more threshold. collapsedHeight and expandedHeight are pixel heights measured after
     * layout for the unfold animation. commentCount mirrors the total shown in the comment header
     * and is decremented locally when a comment is removed.
     */
    public int pageIndex = 1, pageSize = 20, collapsedHeight, expandedHeight, commentCount = 0;
    /**
     * Replaced on each successful reloadAnswer through fromJsonOrEmpty. Click handlers,
     * finishRefresh and bindBottomBar read it without a null check.
     */
    public DiscussAnswerVo answerVo;
    /**
     * Backing list shared with commentAdapter. It is cleared, appended to and trimmed in place, so
     * the adapter sees changes after notifyDataSetChanged; assigning a new list would detach it
     * from the adapter.
     */
    public List<CommentVo2> comments = new ArrayList<>();
    public CommentDialog commentDialog;
    public CommentAdapter commentAdapter;
    /**
     * Order code passed to listOrderedPage. sortCommentsByHot sets "02" and sortCommentsByNew sets
     * "01"; starting at "02" makes the first load use the hot order. Refresh, load-more and
     * reloadAnswer reuse whatever value is current.
     */
    public String sortOrder = "02";

    /**
     * 待上传的图片路径集合
     */
    public List<String> paths = new ArrayList<>();
    /**
     * 已上传的图片地址集合
     */
    public List<String> photos = new ArrayList<>();


    /**
     * Puts the only extra this screen reads, "subjectId", which initData picks up. An id of 0 or
     * below makes initListener show a data error and finish.
     */
    public static void startAnswerDetail(Context context, long subjectId) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }


    //<editor-fold desc="View 注入">
    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    /**
     * The comment list. initListener adds the inflated header layout to it, so the question, the
     * answer and the sort tabs scroll together with the comments.
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout layoutBottom;
    /**
     * Tapping it opens the comment dialog. bindBottomBar switches its hint between the closed
     * message and the input prompt, and CommentDraftUtils.setDraftView writes the draft state into
     * it when the dialog is cancelled.
     */
    @BindView(id = R.id.mCommentHint)
    public ColorTextView commentHint;
    // 奖励
    @BindView(id = R.id.mLayoutReward)
    public LinearLayout layoutReward;
    /**
     * Selected state mirrors answerVo.isDoYouOffered, and rewardNumber shows formatCount of the
     * offered count; both are set in bindBottomBar and again after a successful offer.
     */
    @BindView(id = R.id.mIvReward)
    public ColorImageView rewardIcon;
    @BindView(id = R.id.mTvRewardNumber)
    public TextView rewardNumber;
    // 喜欢
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout layoutLike;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeNumber;
    // 收藏
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout layoutCollect;
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;

    // HeaderView
    public LinearLayout layoutQuestionContent;
    /**
     * The header views from here down are not injected by BindView. initListener looks each one up
     * with findViewIn on the inflated header layout, so they are null until initListener has run.
     */
    public LinearLayout layoutQuestionExpanded;
    public TextView questionTitle;
    public TextView questionContent;

    /**
     * The nine picture slots are used as three rows of three. bindQuestion shows one, two or three
     * rows depending on how many question images there are.
     */
    public LinearLayout layoutImageContent;
    public ConstraintLayout layoutImageLine1;
    public RoundedImageView pic01, pic02, pic03;
    public ConstraintLayout layoutImageLine2;
    public RoundedImageView pic04, pic05, pic06;
    public ConstraintLayout layoutImageLine3;
    public RoundedImageView pic07, pic08, pic09;

    public TextView atUserText;

    /**
     * questionContentCollapsed and unfoldText belong to the collapsed form. It is shown instead of
     * questionContent only when the full text measures taller than the collapsed text.
     */
    public LinearLayout layoutQuestionCollapsed;
    public TextView questionContentCollapsed;
    public TextView unfoldText;

    public TextView postAnswerText;
    public LinearLayout layoutRewardNum;
    public TextView rewardNumText;
    public TextView answerNumText; // 答案数量

    public LinearLayout layoutAnswerContent;
    public LinearLayout layoutAnswerText; // 答案文本
    public LinearLayout layoutCourse;
    public LinearLayout layoutCourseContainer;

    public ImageView userHead;
    public ImageView recommendIcon;
    public ImageView adoptIcon;
    public TextView userName;
    public TextView timeText;
    public TextView awardCountText;
    public TextView adoptText;

    // 评论列表头部: 评论数 & 排序标签
    public LinearLayout layoutCommentHead;
    /**
     * The hot and newest tabs. sortCommentsByHot and sortCommentsByNew swap the text colours of
     * commentUpText and commentNewText and show only one of the bottomViewUp and bottomViewNew
     * indicators.
     */
    public LinearLayout layoutCommentUp;
    public LinearLayout layoutCommentNew;
    public TextView commentUpText, commentNewText, commentNumText;
    public View bottomViewUp, bottomViewNew;
    //</editor-fold>

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mCommentHint: // 弹窗评论
                // When UserPrefs.isUvkEnabled() is true, the login screen opens instead of the
                // action. The same check guards reward, like, favorite, adopt and posting an
                // answer, but not sorting, unfolding or opening the question.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                // An unableComment value of 1 means commenting is closed. The tap then only shows
                // the same message that bindBottomBar puts into the hint.
                if (answerVo.getUnableComment() == 1) {
                    showToast(getString(R.string.answer_detail_activity_002));
                } else {
                    showCommentDialog(null);
                }
                break;
            case R.id.mLayoutCommentUp:
                // Tapping the tab that is already active returns at once, so the list is reloaded
                // only when the order actually changes.
                if (sortOrder.equals("02")) {
                    // 已经是排序后的页面,不需要重新加载
                    return;
                }
                sortCommentsByHot();
                break;
            case R.id.mLayoutCommentNew:
                // Same guard for the newest tab, which corresponds to order "01".
                if (sortOrder.equals("01")) {
                    return;
                }
                sortCommentsByNew();
                break;
            case R.id.mLayoutReward:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                rewardAnswer();
                break;
            case R.id.mLayoutLike:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                // isFastClick filters out rapid repeated taps before any state is checked.
                if (CommonUtils.isFastClick()) {
                    return;
                }

                // Liking only goes one way here. Once isDoYouAwesomed is true, a toast is shown
                // and no request is sent.
                if (answerVo.isDoYouAwesomed()) {
                    showToast(getString(R.string.topic_adapter_005));
                } else {
                    likeAnswer();
                }
                break;
            case R.id.mLayoutCollect:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                if (CommonUtils.isFastClick()) {
                    return;
                }

                // Favoriting toggles on the cached flag: true calls cancelFavorite and false calls
                // favoriteQuestion. Each flips the flag only in its success callback.
                if (answerVo.isDoYouFavorite()) {
                    cancelFavorite();
                } else {
                    favoriteQuestion();
                }
                break;
            case R.id.mTvAdopt: // 采纳
                // In this case the fast-click filter runs before the login check, the reverse of
                // the order used for like and favorite.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                confirmAdopt();
                break;
            case R.id.mTvQuestionUnfold: // 展开问题内容
                unfoldQuestion();
                break;
            case R.id.mTvPostAnswer:    // 回答问题
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                // Both navigation cases need the question summary. Without it the tap does
                // nothing.
                if (answerVo != null && answerVo.getQuestionVo() != null) {
                    PostAnswerActivity.startWithSubject(activityContext, answerVo.getQuestionVo().getSubjectId(), answerVo.getQuestionVo().getTitle());
                }
                break;
            case R.id.mTvAnswerNum: // 跳转提问详情页
                if (answerVo != null && answerVo.getQuestionVo() != null) {
                    CircleQuestionInfoActivity.startSubjectActivity(activityContext, answerVo.getQuestionVo().getSubjectId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出底部菜单: 编辑 & 删除.
     * 编辑: 重新编辑, startWithAnswer 带入旧的回答数据
     * 删除: 带二次确认
     */
    public final void showOperationMenu() {
        // Items are matched by index. Position 0 is edit and position 1 is delete, and the colour
        // array follows the same order, so the strings, the colours and the branches below must
        // change together.
        new BottomMenuDialog(activityContext, new String[]{getString(R.string.answer_detail_activity_005), getString(R.string.answer_detail_activity_006)}, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // 编辑
                    PostAnswerActivity.startWithAnswer(activityContext, answerVo);
                } else if (position == 1) {
                    // 删除
                    new ConfirmDialog(activityContext, getString(R.string.answer_detail_activity_007), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteAnswer();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * 删除答案
     */
    public final void deleteAnswer() {
        // Shows loading and calls ApiRequests.getSubjectCompetency with the subject id. Only the
        // success path posts the study-status event and closes the screen; on failure the screen
        // stays open and shows the server message.
        showLoading();
        ApiRequests.getSubjectCompetency(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                dismissLoading();
                showToast(getString(R.string.answer_detail_activity_011));

                // The event carries the parent question's subject id, and it is skipped when the
                // question summary is absent.
                DiscussQuestionMinVo questionVo = answerVo.getQuestionVo();
                if (questionVo != null) {
                    EventPoster.postStudyStatusEvent(questionVo.getSubjectId());
                }
                finish();
            }
        });
    }

    /**
     * 奖励答案
     */
    public final void rewardAnswer() {
        // The guards run in order: already rewarded, no author info, then own answer. Each one
        // ends with a toast or a silent return before any dialog opens.
        if (answerVo.isDoYouOffered()) {
            showToast(getString(R.string.answer_detail_activity_013));
            return;
        }

        UserInfo3rdVo user = answerVo.getUser();
        if (user == null) {
            return;
        }

        // Compares the stored user id string with the author's numeric id converted to a string,
        // so a stored "42" matches an author id of 42.
        if (UserPrefs.getUserId().equals(String.valueOf(user.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }

        // Module setting V4M136, defaulting to 20, is passed to OfferDialog as the first argument
        // of setSubjectInfo.
        int rirVal = ModulePrefs.getIntValue("V4M136", 20);
        OfferDialog dialog = new OfferDialog(activityContext);
        dialog.setUserInfo(user.getAvasterURL(), user.getNickName(), user.getRemark(), user.getSex());
        dialog.setSubjectInfo(rirVal, "DSHD", "" + answerVo.getSubjectId(), answerVo.getContent());
        dialog.setOnOfferListener(new OfferDialog.OfferCallback() {
            @Override
            public void onOffered(int restCurrentCount) {
                // Only local state changes after an offer: the flag is set and the count goes up
                // by one. For example, 999 becomes 1000 and formatCount shows it as "1000+".
                answerVo.setDoYouOffered(true);
                answerVo.setOfferedCount(answerVo.getOfferedCount() + 1);
                rewardIcon.setSelected(true);
                rewardNumber.setText(formatCount(answerVo.getOfferedCount()));
            }
        });
        dialog.show();
    }

    /**
     * 展开问题内容
     */
    public final void unfoldQuestion() {
        // Animates the layout height of questionContent from collapsedHeight to expandedHeight
        // over 200 ms. Both values come from the post() measurements in bindQuestion, and
        // unfoldText only becomes visible once both are known.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                questionContent.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                questionContent.requestLayout();
            }
        });
        expandAnimator.start();
        // The full view is made visible in the same pass that hides the collapsed form, so it
        // grows in place. Each animation frame writes a new height and calls requestLayout.
        questionContent.setVisibility(View.VISIBLE);
        layoutQuestionCollapsed.setVisibility(View.GONE);
    }

    //<editor-fold desc="收藏 & 喜欢 & 回答问题">

    /**
     * 喜欢/点赞 讨论
     */
    public final void likeAnswer() {
        // Calls ApiRequests.updateSubjectUser with the subject id. The flag, counter and icon
        // change only on success, so a failed request leaves the bar as it was.
        ApiRequests.updateSubjectUser(String.valueOf(subjectId), new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                showToast(getString(R.string.topic_adapter_004));
                // The local count is raised by one rather than reloaded, so the shown number is
                // the cached count plus this like.
                answerVo.setDoYouAwesomed(true);
                answerVo.setAwesomeCount(answerVo.getAwesomeCount() + 1);
                likeIcon.setSelected(true);
                likeNumber.setText(formatCount(answerVo.getAwesomeCount()));
            }
        });
    }

    /**
     * 收藏 讨论
     */
    public final void favoriteQuestion() {
        // Sends type "4" to likeObject, and cancelFavorite passes the same type to
        // fetchObjectByType. Favoriting has no counter; only the icon's selected state changes.
        ApiRequests.likeObject(String.valueOf(subjectId), "4", new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                showToast(getString(R.string.circle_question_info_activity_011));
                answerVo.setDoYouFavorite(true);
                collectIcon.setSelected(true);
            }
        });
    }

    /**
     * 取消收藏
     */
    public final void cancelFavorite() {
        ApiRequests.fetchObjectByType(String.valueOf(subjectId), "4", new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                showToast(getString(R.string.circle_question_info_activity_003));
                answerVo.setDoYouFavorite(false);
                collectIcon.setSelected(false);
            }
        });
    }
    //</editor-fold>
    //<editor-fold desc="评论列表">

    /**
     * 最热评论
     */
    public final void sortCommentsByHot() {
        // The tab styling switches first. Then pageIndex is reset to 1 before the request, so the
        // success handler replaces the old list instead of appending to it.
        commentUpText.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        bottomViewUp.setVisibility(View.VISIBLE);
        commentNewText.setTextColor(getResources().getColor(R.color.v4_text_999999));
        bottomViewNew.setVisibility(View.INVISIBLE);

        pageIndex = 1;
        sortOrder = "02";
        loadComments(subjectId, "02");
    }

    /**
     * 最新评论
     */
    public final void sortCommentsByNew() {
        // Mirror of sortCommentsByHot with the roles of the two tabs swapped and order "01".
        commentNewText.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        bottomViewNew.setVisibility(View.VISIBLE);
        commentUpText.setTextColor(getResources().getColor(R.color.v4_text_999999));
        bottomViewUp.setVisibility(View.INVISIBLE);

        pageIndex = 1;
        sortOrder = "01";
        loadComments(subjectId, "01");
    }

    /**
     * 加载评论
     */
    public final void loadComments(long subjectId, String order) {
        // Loading is shown on every call, including load-more. finishRefresh dismisses it on both
        // success and failure.
        showLoading();
        JsonCallback callBack = new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                // Undoes the increment made by onLoadMore, so the same page is requested again
                // next time. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    comments.clear();
                }
                List<CommentVo2> commentVos = JsonUtils.parseArray(content, CommentVo2[].class);
                // Load-more stays enabled only while full pages come back. With a pageSize of 20,
                // a page of 20 items enables it and a page of 19 or fewer disables it.
                listView.setLoadMoreAble(commentVos.size() >= pageSize);
                comments.addAll(commentVos);
                commentAdapter.notifyDataSetChanged();

                // The totalPages argument of the callback is what the header shows as the comment
                // count.
                commentCount = totalPages;
                commentNumText.setText(getString(R.string.answer_detail_activity_004, commentCount));
                finishRefresh();
            }
        };
        ApiRequests.listOrderedPage(order, String.valueOf(subjectId), pageIndex, pageSize, callBack);
    }

    /**
     * 重新加载讨论问题
     */
    public final void reloadAnswer() {
        // Fetches the answer with getSubjectInfo2, replaces answerVo and rebinds the whole header
        // before deciding whether to load comments. It runs at startup and again whenever a
        // matching TimeStamp event arrives.
        ApiRequests.getSubjectInfo2(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                answerVo = JsonUtils.fromJsonOrEmpty(content, DiscussAnswerVo.class);
                bindQuestion();

                // With commenting closed, no comment request is made, the list is emptied and the
                // empty view is hidden. Loading is dismissed here because finishRefresh does not
                // run on this path.
                if (answerVo.getUnableComment() == 1) {
                    dismissLoading();
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                    listView.hideEmptyView();
                } else {
                    loadComments(subjectId, sortOrder);
                }
            }
        });
    }

    /**
     * 结束刷新
     */
    public final void finishRefresh() {
        // Ends every list state in one place: loading, pull-to-refresh and load-more are all
        // finished. The empty view is only updated while comments are open, which matches
        // reloadAnswer hiding it otherwise.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        if (answerVo.getUnableComment() != 1) {
            listView.updateEmptyViewLayout();
        }
    }

    //</editor-fold>

    //<editor-fold desc="讨论绑定">

    /**
     * 绑定数据填充讨论内容
     */
    public final void bindQuestion() {
        // Most blocks below hide their view when the data is empty and show it otherwise. The same
        // header views are rebound on every reload, so each block sets both states to avoid
        // keeping a previous answer's layout.
        DiscussQuestionMinVo questionVo = answerVo.getQuestionVo();
        if (questionVo != null) {
            // 标题
            if (TextUtils.isEmpty(questionVo.getTitle())) {
                questionTitle.setVisibility(View.GONE);
            } else {
                questionTitle.setText(questionVo.getTitle());
                questionTitle.setVisibility(View.VISIBLE);
            }

            // 问题
            if (TextUtils.isEmpty(questionVo.getContent())) {
                // With no question text, both the full and the collapsed form are hidden and no
                // height measurement is posted further down.
                questionContent.setVisibility(View.GONE);
                layoutQuestionCollapsed.setVisibility(View.GONE);
            } else {
                questionContent.setText(questionVo.getContent());
                questionContent.setVisibility(View.VISIBLE);

                // The same text goes into both forms. Which one stays visible is decided after
                // layout by the posted measurements.
                questionContentCollapsed.setText(questionVo.getContent());
            }

            // 图片
            if (CommonUtils.isListEmpty(questionVo.getImgURLs())) {
                layoutImageContent.setVisibility(View.GONE);
            } else {
                final List<String> images = questionVo.getImgURLs();
                final List<ImageView> imageViews = new ArrayList<>();
                // Slots are picked by image count. Fewer than 4 images use row 1, 4 to 6 use rows
                // 1 and 2, and 7 or more use all three rows. For example, 5 images take six slots
                // and the sixth is set INVISIBLE, so it keeps its space in the row.
                if (images.size() < 4) {
                    imageViews.add(pic01);
                    imageViews.add(pic02);
                    imageViews.add(pic03);
                    layoutImageLine1.setVisibility(View.VISIBLE);
                    layoutImageLine2.setVisibility(View.GONE);
                    layoutImageLine3.setVisibility(View.GONE);
                } else if (images.size() < 7) {
                    imageViews.add(pic01);
                    imageViews.add(pic02);
                    imageViews.add(pic03);
                    imageViews.add(pic04);
                    imageViews.add(pic05);
                    imageViews.add(pic06);
                    layoutImageLine1.setVisibility(View.VISIBLE);
                    layoutImageLine2.setVisibility(View.VISIBLE);
                    layoutImageLine3.setVisibility(View.GONE);
                } else {
                    imageViews.add(pic01);
                    imageViews.add(pic02);
                    imageViews.add(pic03);
                    imageViews.add(pic04);
                    imageViews.add(pic05);
                    imageViews.add(pic06);
                    imageViews.add(pic07);
                    imageViews.add(pic08);
                    imageViews.add(pic09);
                    layoutImageLine1.setVisibility(View.VISIBLE);
                    layoutImageLine2.setVisibility(View.VISIBLE);
                    layoutImageLine3.setVisibility(View.VISIBLE);
                }

                // Slots past the image count are hidden, and at most nine images get a slot.
                // Tapping any slot opens the viewer over the full image list at that slot's index.
                for (int i = 0; i < imageViews.size(); i++) {
                    if (i >= images.size()) {
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                        continue;
                    }

                    final ImageView picView = imageViews.get(i);
                    final int position = i;
                    ImageLoader.displayWithLoading(picView, images.get(position));
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureViewerActivity.startViewerAt(activityContext, images, position);
                        }
                    });
                    picView.setVisibility(View.VISIBLE);
                }
                layoutImageContent.setVisibility(View.VISIBLE);
            }

            // @用户
            if (CommonUtils.isListEmpty(questionVo.getInviteeUsers())) {
                atUserText.setVisibility(View.GONE);
            } else {
                // Joins the invitees as "@name" with two spaces after each, then deletes the last
                // two characters. For example, A and B give "@A  @B".
                StringBuilder atUsersBuilder = new StringBuilder();
                for (UserInfo3rdVo vo : questionVo.getInviteeUsers()) {
                    atUsersBuilder.append("@");
                    atUsersBuilder.append(vo.getNickName());
                    atUsersBuilder.append("  ");
                }
                atUsersBuilder.delete(atUsersBuilder.length() - 2, atUsersBuilder.length());
                if (TextUtils.isEmpty(atUsersBuilder.toString())) {
                    atUserText.setVisibility(View.GONE);
                } else {
                    atUserText.setText(atUsersBuilder.toString());
                    atUserText.setVisibility(View.VISIBLE);
                }
            }

            postAnswerText.setVisibility(View.VISIBLE);
            postAnswerText.setOnClickListener(this);

            // A positive adopt award shows the award row with the amount formatted into its
            // string.
            if (questionVo.getAdoptAward() > 0) {
                rewardNumText.setText(getString(R.string.circle_content_list_adapter_001, questionVo.getAdoptAward()));
                layoutRewardNum.setVisibility(View.VISIBLE);
            } else {
                layoutReward.setVisibility(View.GONE);
            }

            // The answer count is tappable and leads to the question detail page through onClick.
            answerNumText.setText(getString(R.string.answer_detail_activity_012, questionVo.getAnswerCount()));
            answerNumText.setOnClickListener(this);
            layoutQuestionContent.setVisibility(View.VISIBLE);

            // Heights are only known after layout, so each view posts its own measurement. The two
            // runnables may run in either order, and whichever runs second sees the other height
            // already above zero and makes the decision. If the full text is no taller than the
            // collapsed form, the full view stays; otherwise the collapsed form with unfoldText is
            // shown.
            if (!TextUtils.isEmpty(questionVo.getContent())) {
                questionContentCollapsed.post(new Runnable() {
                    @Override
                    public void run() {
                        collapsedHeight = questionContentCollapsed.getHeight();
                        if (expandedHeight > 0) {
                            // 如果问题内容比较少，则无需展开
                            if (expandedHeight <= collapsedHeight) {
                                layoutQuestionCollapsed.setVisibility(View.GONE);
                                questionContent.setVisibility(View.VISIBLE);
                            } else {
                                unfoldText.setVisibility(View.VISIBLE);
                                layoutQuestionCollapsed.setVisibility(View.VISIBLE);
                                questionContent.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                questionContent.post(new Runnable() {
                    @Override
                    public void run() {
                        expandedHeight = questionContent.getHeight();
                        if (collapsedHeight > 0) {
                            // 如果问题内容比较少，则无需展开
                            if (expandedHeight <= collapsedHeight) {
                                layoutQuestionCollapsed.setVisibility(View.GONE);
                                questionContent.setVisibility(View.VISIBLE);
                            } else {
                                unfoldText.setVisibility(View.VISIBLE);
                                layoutQuestionCollapsed.setVisibility(View.VISIBLE);
                                questionContent.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                unfoldText.setOnClickListener(this);
            }
        } else {
            layoutQuestionContent.setVisibility(View.GONE);
        }

        // The more icon in the header appears only when canEditFlag is 1. Its tap reaches
        // showOperationMenu through the header listener in initListener.
        if (answerVo.getCanEditFlag() == 1) {
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            header.setRightImage(0);
        }

        final UserInfo3rdVo user = answerVo.getUser();
        // Author display depends on anonymousFlag. A value of 1 uses the AnonymousNames profile
        // keyed by the subject id. A value of 2 shows the user, falling back to the app icon and
        // the company name. Any other value shows the real user, and only this case links the
        // avatar to the profile page.
        if (answerVo.getAnonymousFlag() == 1) {
            AnonymousNames.AnonymousProfile anonymous = AnonymousNames.getAnonymousProfile(this.activityContext, String.valueOf(answerVo.getSubjectId()));
            userHead.setImageResource(anonymous.getAvatarRes());
            userName.setText(anonymous.getName());
        } else if (answerVo.getAnonymousFlag() == 2) {
            if (user == null) {
                userHead.setImageResource(R.drawable.icon);
                userName.setText(CompanyPrefs.getCompanyLocale());
            } else {
                ImageLoader.displayWithOptions(userHead, user.getAvasterURL(), R.drawable.head_person, R.drawable.icon);
                if (TextUtils.isEmpty(user.getNickName())) {
                    userName.setText(CompanyPrefs.getCompanyLocale());
                } else {
                    userName.setText(user.getNickName());
                }
            }
        } else {
            if (user == null) {
                userHead.setImageResource(R.drawable.head_person);
                userName.setText("");
            } else {
                ImageLoader.displayAvatar(userHead, user.getAvasterURL(), user.getSex());
                userName.setText(user.getNickName());
                userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPersonInfo(user);
                    }
                });
            }
        }

        // The creation date is shown as relative time through TimeUtils.formatTimeAgo.
        timeText.setText(TimeUtils.formatTimeAgo(activityContext, answerVo.getCreateDate()));
        // An adopted answer hides the adopt button and shows the badge, plus the award text when
        // the question has a positive award. Otherwise the button appears only when canAdoptFlag
        // is 1, and the badge and award are hidden.
        if (answerVo.isAdopted()) {
            adoptText.setVisibility(View.GONE);
            adoptIcon.setVisibility(View.VISIBLE);
            if (questionVo != null && questionVo.getAdoptAward() > 0) {
                awardCountText.setText(getString(R.string.answer_detail_activity_003, questionVo.getAdoptAward(), CompanyPrefs.getCompanyDefaultIcon()));
                awardCountText.setVisibility(View.VISIBLE);
            }
        } else {
            if (answerVo.getCanAdoptFlag() == 1) {
                adoptText.setVisibility(View.VISIBLE);
                adoptText.setOnClickListener(this);
            } else {
                adoptText.setVisibility(View.GONE);
            }
            adoptIcon.setVisibility(View.GONE);
            awardCountText.setVisibility(View.GONE);
        }

        // Any positive topFlag shows the recommend icon.
        if (answerVo.getTopFlag() > 0) {
            recommendIcon.setVisibility(View.VISIBLE);
        } else {
            recommendIcon.setVisibility(View.GONE);
        }

        fillAnswerText(layoutAnswerText, answerVo.getContent());

        // 展示附带课程
        if (CommonUtils.isListEmpty(answerVo.getAttachCourses())) {
            layoutCourse.setVisibility(View.GONE);
        } else {
            // The container is cleared first, so rebinding after a reload does not stack duplicate
            // course rows.
            layoutCourseContainer.removeAllViews();
            List<CourseItemBean> attachCourseList = answerVo.getAttachCourses();
            for (int i = 0; i < attachCourseList.size(); i++) {
                final CourseItemBean course = attachCourseList.get(i);
                View courseView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView ivIcon = (ImageView) courseView.findViewById(R.id.iv_icon);
                TextView tvName = (TextView) courseView.findViewById(R.id.tv_name);
                ImageLoader.displayWithLoading(ivIcon, course.getSmallIcon());
                tvName.setText(course.getTitle()); // 课程标题

                // 是否学习过
                boolean isStudied = CourseUtils.isCourseFinished(UserPrefs.getUserId(), CompanyPrefs.getCompanyVersion(), course.getCourseId() + "");
                if (isStudied) {
                    tvName.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_999999));
                } else {
                    tvName.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_666666));
                }

                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course id travels both as an intent extra and inside the course
                        // object passed to CourseLauncher.
                        Intent i = new Intent();
                        i.putExtra("courseId", course.getCourseId());

                        CourseLauncher.openCourse(activityContext, i, course);
                    }
                });
                layoutCourseContainer.addView(courseView);
            }
            layoutCourse.setVisibility(View.VISIBLE);
        }

        layoutAnswerContent.setVisibility(View.VISIBLE);
        // bindBottomBar is called from here, so every reload also refreshes the reward, like and
        // favorite states from the new answerVo.
        bindBottomBar();
    }

    /**
     * 填充含有 img 图像的内容
     */
    public final void fillAnswerText(LinearLayout container, String content) {
        // Old views are removed first, so empty or null content leaves the container empty.
        container.removeAllViews();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // 正则拆分: 内容 & 图片展示
        String[] contents = content.split("IMG\\[.*?\\]IMG");
        final List<String> urls = new ArrayList<>();
        Pattern pattern = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            urls.add(matcher.group());
        }

        // Loops to the longer of the two lists, so trailing text pieces and trailing images are
        // both kept.
        int length = Math.max(contents.length, urls.size());
        for (int i = 0; i < length; i++) {
            if (contents.length > i && !TextUtils.isEmpty(contents[i])) {
                TextView textView = new TextView(this);
                textView.setTextSize(14f);
                textView.setTextColor(ContextCompat.getColor(activityContext, R.color.v4_text_111111));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, CommonUtils.dipToPx(activityContext, 10f));
                textView.setLayoutParams(params);
                // SmileUtils.transSmils2 converts the text piece before display, and the extra
                // text size is applied once the view has been added.
                textView.setText(SmileUtils.transSmils2(activityContext, contents[i]));
                container.addView(textView);
                TextSizeUtils.applyExtraTextSize(textView);
            }
            if (urls.size() > i) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, CommonUtils.dipToPx(activityContext, 10f));
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                container.addView(imageView);
                ImageLoader.displayWithPlaceholders(imageView, urls.get(i), 0, R.drawable.pic_load_failed);
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an inline image opens the viewer over all inline URLs, starting
                        // at that image's index.
                        PictureViewerActivity.startViewerAt(activity, urls, position);
                    }
                });
            }
        }
    }

    /**
     * 跳转个人资料卡
     */
    public final void openPersonInfo(UserInfo3rdVo userVo) {
        // Passes the user id as a string and the nickname as extras to PersonInfoActivity.
        Intent intent = new Intent(activityContext, PersonInfoActivity.class);
        intent.putExtra("userId", String.valueOf(userVo.getUserId()));
        intent.putExtra("name", userVo.getNickName());
        startActivity(intent);
    }

    /**
     * Binds the comment hint, reward, like and favorite controls from answerVo. The reward control
     * needs module setting V4M033 (default false), and the favorite control needs V4M036 (default
     * true).
     */
    public final void bindBottomBar() {
        // 评论提示
        commentHint.setOnClickListener(this);
        commentHint.setVisibility(View.VISIBLE);
        // With commenting closed, the comment header is hidden and pull-to-refresh is turned off.
        // Otherwise both are enabled and the sort tabs get their click listeners.
        if (answerVo.getUnableComment() == 1) {
            commentHint.setHint(getString(R.string.answer_detail_activity_002));
            layoutCommentHead.setVisibility(View.GONE);
            listView.setRefreshAble(false);
        } else {
            listView.setRefreshAble(true);
            commentHint.setHint(getString(R.string.scho_comment_input_hint));
            layoutCommentHead.setVisibility(View.VISIBLE);
            layoutCommentUp.setOnClickListener(this);
            layoutCommentNew.setOnClickListener(this);
        }

        // 奖励
        if (ModulePrefs.getBooleanValue("V4M033", false)) {
            layoutReward.setOnClickListener(this);
            rewardIcon.setSelected(answerVo.isDoYouOffered());
            rewardNumber.setText(formatCount(answerVo.getOfferedCount()));
            layoutReward.setVisibility(View.VISIBLE);
        } else {
            layoutReward.setVisibility(View.GONE);
        }

        // 喜欢
        layoutLike.setOnClickListener(this);
        likeIcon.setSelected(answerVo.isDoYouAwesomed());
        likeNumber.setText(formatCount(answerVo.getAwesomeCount()));

        // 收藏
        if (ModulePrefs.getBooleanValue("V4M036", true)) {
            layoutCollect.setOnClickListener(this);
            collectIcon.setSelected(answerVo.isDoYouFavorite());
            layoutCollect.setVisibility(View.VISIBLE);
        } else {
            layoutCollect.setVisibility(View.GONE);
        }

        layoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 格式化数量
     * 规则：大于0显示数量，小于等于0时不显示；大于999时在数量后加+
     */
    public final String formatCount(int count) {
        // Returns "" for counts of zero or below, the plain number up to 999, and the number with
        // "+" appended above that. For example, 0 gives "", 12 gives "12" and 1500 gives "1500+".
        String number = "";
        if (count >= 1) {
            number = count + (count > 999 ? "+" : "");
        }
        return number;
    }

    //</editor-fold>

    //<editor-fold desc="评论 view">

    /**
     * 显示回复弹窗
     */
    public final void showCommentDialog(final CommentVo2 vo) {
        // 排除内容为空的情况
        if (answerVo == null) {
            return;
        }

        // A null vo means a new comment on the answer. A non-null vo is the comment being replied
        // to, and it is carried through compression and upload into replyComment.
        commentDialog = new CommentDialog(this, new CommentDialog.OnCommentSendListener() {
            @Override
            public void onSend(String content, List<String> photoPaths, List<CourseItemBean> courses, List<Long> chosenUserIdArray, boolean isAnonymous) {
                // 1. 限定提问字数范围为 5 ~ N
                int length = content.length();
                // Text shorter than 5 characters is rejected, and text longer than the
                // RuntimeLimits primary limit is rejected with that limit in the message. For
                // example, a 4-character reply never reaches the network.
                int limit = RuntimeLimits.getPrimaryLimit();
                if (length < 5) {
                    showToast(getString(R.string.circle_topic_info_activity_005));
                    return;
                } else if (length > limit) {
                    showToast(getString(R.string.circle_topic_info_activity_006, limit));
                    return;
                }
                // Loading is shown before the branch. The compress callback dismisses it, and the
                // publish paths show it again.
                showLoading();
                // 回复评论文本和图片
                if (CommonUtils.isListEmpty(photoPaths)) {
                    replyComment(vo);
                    // 压缩图片
                } else {
                    // Compression counts as failed when retCode is positive or there is no output.
                    // Either way a toast is shown and nothing is sent.
                    new ImageCompressor(activityContext, photoPaths, new ImageCompressor.CompressCallback() {

                        @Override
                        public void onCompressed(List<String> compressedPaths, int retCode) {
                            dismissLoading();
                            if (retCode > 0 || compressedPaths == null || compressedPaths.isEmpty()) {
                                showToast(getString(R.string.circle_topic_info_activity_007));
                                return;
                            }
                            if (CommonUtils.isListEmpty(compressedPaths)) {
                                // 回复
                                replyComment(vo);
                            } else {
                                // 图片
                                paths = compressedPaths;
                                // The compressed paths are stored in paths before uploading,
                                // because uploadImagesThenPublish compares the number of uploaded
                                // URLs with paths.size().
                                String[] urls = paths.toArray(new String[paths.size()]);
                                uploadImagesThenPublish(vo, urls);
                            }
                        }
                    }).compress();
                }
            }
        });
        // Cancelling saves non-empty text as a draft under the subject id, or deletes the draft
        // when the text is empty, then shows the result in commentHint. submitComment and
        // sendReply clear the content before cancelling, so a successful send leaves no draft.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 保存草稿或移除草稿
                String contentText = commentDialog.getContentText();
                if (TextUtils.isEmpty(contentText)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(subjectId), contentText);
                }
                CommentDraftUtils.setDraftView(commentHint, contentText);
            }
        });

        // Pictures and courses are offered only for a new comment, not for a reply.
        if (vo == null) {
            commentDialog.enablePicture();
            commentDialog.enableCourse();
        }
        // Mentions are offered only for publish types OPB01 and OPV02, with the answer's group id
        // set as the source name.
        if (!TextUtils.isEmpty(answerVo.getPublishType()) && (answerVo.getPublishType().equals("OPB01") || answerVo.getPublishType().equals("OPV02"))) {
            commentDialog.setSourceName(answerVo.getGroupId());
            commentDialog.enableAt();
        }

        // The anonymous option follows flagEnabled, which initData reads once.
        if (flagEnabled) {
            commentDialog.enableAnonymous();
        }
        // The hint and the draft are applied after show(). The draft is keyed only by subject id,
        // so new comments and replies share it.
        commentDialog.show();

        // 设置提示
        if (vo != null && vo.getAnonymousFlag() == 0) {
            commentDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
        }
        String draft = CommentDraftUtils.getDraft(String.valueOf(subjectId));
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    //</editor-fold>

    /**
     * 获得评论
     */
    @Override
    public void onCommentLoaded(CommentVo2 info) {
        // Called by CommentUtils with a loaded comment, and opens the dialog as a reply to it.
        showCommentDialog(info);
    }

    /**
     * Dispatches a send. A null dialog aborts with a toast. A target comment sends a reply with
     * the dialog text. Otherwise the text goes out as a new comment, and uploaded photos are
     * attached only on that path.
     */
    public final void replyComment(final CommentVo2 vo) {
        // 1. 检查文本输入
        if (commentDialog == null) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }

        if (vo != null) {
            // 2. 回复评论
            sendReply(commentDialog.getContentText(), vo.getCommentId());

        } else {
            // 2. 评论主题
            submitComment();
        }

    }

    /**
     * 限制提交频率,然后提交评论
     */
    public final void submitComment() {
        final String subject = commentDialog.getContentText();
        // RateLimiter checks the text before anything else, and a throttled send stops with a
        // toast before any request is made.
        if (RateLimiter.isThrottledA(subject)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }
        showLoading();

        // The request body is a CircleCommentVo serialized to JSON. Image URLs are added only when
        // uploads filled photos, and the anonymous flag is sent as the string "1" or "0".
        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setContent(subject);
        commentVo.setSubjectId(String.valueOf(subjectId));
        commentVo.setUserId(UserPrefs.getUserId());
        commentVo.setAttachCourses(commentDialog.getCheckedCourses());
        commentVo.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
        commentVo.setInviteeUserIds(commentDialog.getChosenUserIdArray());
        if (photos != null && photos.size() != 0) {
            commentVo.setImgURLs(photos.toArray(new String[photos.size()]));
        }
        String param = JsonUtils.toJson(commentVo);

        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                // On success, photos and the draft are cleared and the list reloads from page 1 in
                // newest order. The tab switches to newest even if hot was selected.
                dismissLoading();
                showToast(getString(R.string.circle_topic_info_activity_025));
                photos.clear();
                CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                sortCommentsByNew();

                // clearContent has to run before cancel. cancel triggers the cancel listener set
                // in showCommentDialog, which then sees empty text and deletes the draft instead
                // of saving it again.
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                RateLimiter.recordThrottleA("", 0L);
                showToast(msg);
            }
        };
        ApiRequests.submitSubject(String.valueOf(subjectId), param, jsonCallback);
    }

    /**
     * 限制提交频率,然后提交回复
     */
    public final void sendReply(final String subject, final String commentId) {
        // Uses the same throttle check as submitComment. The reply then goes through
        // CommentUtils.submitComment with the target comment id, the anonymous flag as 1 or 0, and
        // the chosen user ids.
        if (RateLimiter.isThrottledA(subject)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        showLoading();
        CommentUtils.submitComment(this, subject, commentId, String.valueOf(subjectId), commentDialog.isAnonymous() ? 1 : 0, commentDialog.getChosenUserIdArray(), new CommentUtils.RefreshListener() {
            @Override
            public void onRefresh() {
                dismissLoading();

                photos.clear();

                CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                // Reloads from page 1 in the current order, so the active tab stays the same after
                // a reply.
                pageIndex = 1;
                if (sortOrder.equals("01")) {
                    sortCommentsByNew();
                } else {
                    sortCommentsByHot();
                }

                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * 压缩图片成功后，开始上传获取链接
     */
    public final void uploadImagesThenPublish(final CommentVo2 vo, String[] localPaths) {
        // photos is cleared first, then each local path is uploaded by its own PrimaryOssUploader.
        // Uploads may finish in any order, and URLs are appended in completion order. Publishing
        // starts when the URL count equals paths.size(); with three paths, that happens after the
        // third success.
        showLoadingWithText(getString(R.string.circle_topic_info_activity_027));
        photos.clear();
        for (String p : localPaths) {
            PrimaryOssUploader ossUtil = new PrimaryOssUploader(activityContext, new File(p), "3");
            ossUtil.upload(new UploadCallback() {

                @Override
                public void onProgress(long currentSize, long totalSize) {
                }

                @Override
                public void onSuccess(String ossPath) {
                    photos.add(ossPath);

                    if (photos.size() == paths.size()) {
                        try {
                            dismissLoading();
                            // 回复评论
                            replyComment(vo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // On an upload error the message is shown and loading is dismissed; the other
                    // uploads started by the loop are not stopped.
                    showToast(msg);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 采纳答案(二次确认)
     */
    public final void confirmAdopt() {
        // Asks for confirmation with a title and a message formatted with the company default icon
        // value. Only confirm leads to adoptAnswer.
        ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, getString(R.string.answer_detail_activity_015),
                getString(R.string.answer_detail_activity_016, CompanyPrefs.getCompanyDefaultIcon()),
                new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        adoptAnswer();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        confirmDialog.setConfirmText(getString(R.string.answer_detail_activity_009));
        confirmDialog.show();
    }

    /**
     * 采纳答案
     */
    public final void adoptAnswer() {
        showLoading();
        // Calls getSubjectDetail with the subject id. Success changes only local state and views:
        // the adopted flag is set, the badge is shown, the award text appears when the award is
        // positive, and the adopt button is hidden.
        ApiRequests.getSubjectDetail(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                dismissLoading();

                showToast(getString(R.string.answer_detail_activity_017));

                answerVo.setAdopted(true);
                adoptIcon.setVisibility(View.VISIBLE);
                DiscussQuestionMinVo questionVo = answerVo.getQuestionVo();
                if (questionVo != null && questionVo.getAdoptAward() > 0) {
                    awardCountText.setText(getString(R.string.answer_detail_activity_003, questionVo.getAdoptAward(), CompanyPrefs.getCompanyDefaultIcon()));
                    awardCountText.setVisibility(View.VISIBLE);
                }

                adoptText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the comment dialog only while it is showing; otherwise only the
        // base class handles them.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    //<editor-fold desc="初始化生命周期">

    @Override
    public void initContentView() {
        setContentView(R.layout.answer_detail_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the anonymous-comment switch and then the subject id. initListener needs both when
        // it builds the screen.
        flagEnabled = ModulePrefs.getBooleanValue("V4M035", true);

        subjectId = getIntent().getLongExtra("subjectId", 0L);
    }

    @Override
    public void initListener() {
        super.initListener();
        // An id below 1, including the 0 default when the extra is missing, shows a data error and
        // finishes before any view wiring or request.
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }
        // Registers for bus events, which deliver TimeStamp objects to onEventMainThread.
        registerEventBus();
        // 标题
        header.setBackConfirm(getString(R.string.answer_detail_activity_001),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        showOperationMenu();
                    }

                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        CommonUtils.scrollToTop(listView);
                    }
                });

        // 详情
        View headView = LayoutInflater.from(activityContext).inflate(R.layout.answer_detail_activity_header, null);
        layoutQuestionContent = (LinearLayout) findViewIn(headView, R.id.mLayoutQuestionContent);
        layoutQuestionExpanded = (LinearLayout) findViewIn(headView, R.id.mLayoutQuestionExpanded);
        questionTitle = (TextView) findViewIn(headView, R.id.mTvQuestionTitle);
        questionContent = (TextView) findViewIn(headView, R.id.mTvQuestionContent);

        layoutImageContent = (LinearLayout) findViewIn(headView, R.id.mLayoutImageContent);
        layoutImageLine1 = (ConstraintLayout) findViewIn(headView, R.id.mLayoutImageLine1);
        pic01 = (RoundedImageView) findViewIn(headView, R.id.mIvPic01);
        pic02 = (RoundedImageView) findViewIn(headView, R.id.mIvPic02);
        pic03 = (RoundedImageView) findViewIn(headView, R.id.mIvPic03);
        layoutImageLine2 = (ConstraintLayout) findViewIn(headView, R.id.mLayoutImageLine2);
        pic04 = (RoundedImageView) findViewIn(headView, R.id.mIvPic04);
        pic05 = (RoundedImageView) findViewIn(headView, R.id.mIvPic05);
        pic06 = (RoundedImageView) findViewIn(headView, R.id.mIvPic06);
        layoutImageLine3 = (ConstraintLayout) findViewIn(headView, R.id.mLayoutImageLine3);
        pic07 = (RoundedImageView) findViewIn(headView, R.id.mIvPic07);
        pic08 = (RoundedImageView) findViewIn(headView, R.id.mIvPic08);
        pic09 = (RoundedImageView) findViewIn(headView, R.id.mIvPic09);

        atUserText = (TextView) findViewIn(headView, R.id.mTvAtUser);

        layoutQuestionCollapsed = (LinearLayout) findViewIn(headView, R.id.mLayoutQuestionCollapsed);
        questionContentCollapsed = (TextView) findViewIn(headView, R.id.mTvQuestionContentCollapsed);
        unfoldText = (TextView) findViewIn(headView, R.id.mTvQuestionUnfold);
        postAnswerText = (TextView) findViewIn(headView, R.id.mTvPostAnswer);
        layoutRewardNum = (LinearLayout) findViewIn(headView, R.id.mLayoutRewardNum);
        rewardNumText = (TextView) findViewIn(headView, R.id.mTvRewardNum);
        answerNumText = (TextView) findViewIn(headView, R.id.mTvAnswerNum);

        layoutAnswerContent = (LinearLayout) findViewIn(headView, R.id.mLayoutAnswerContent);
        layoutCourse = (LinearLayout) findViewIn(headView, R.id.mLayoutCourse);
        layoutCourseContainer = (LinearLayout) findViewIn(headView, R.id.mLayoutCourseContainer);
        userHead = (ImageView) findViewIn(headView, R.id.mIvUserHead);
        recommendIcon = (ImageView) findViewIn(headView, R.id.mIvRecommendIcon);
        adoptIcon = (ImageView) findViewIn(headView, R.id.mIvAdoptIcon);
        userName = (TextView) findViewIn(headView, R.id.mTvUserName);
        timeText = (TextView) findViewIn(headView, R.id.mTvTime);
        awardCountText = (TextView) findViewIn(headView, R.id.mTvAwardCount);
        adoptText = (TextView) findViewIn(headView, R.id.mTvAdopt);
        layoutAnswerText = (LinearLayout) findViewIn(headView, R.id.mLayoutAnswerText);

        // 评论列表 Header
        layoutCommentHead = (LinearLayout) findViewIn(headView, R.id.mLayoutCommentHead);
        layoutCommentUp = (LinearLayout) findViewIn(headView, R.id.mLayoutCommentUp);
        layoutCommentNew = (LinearLayout) findViewIn(headView, R.id.mLayoutCommentNew);
        commentNumText = (TextView) findViewIn(headView, R.id.mTvCommentNum); // 评论数
        // Shows a count of zero until the first comment page arrives.
        commentNumText.setText(getString(R.string.answer_detail_activity_004, 0));
        commentUpText = (TextView) findViewIn(headView, R.id.mTvCommentUp); // 最热
        commentNewText = (TextView) findViewIn(headView, R.id.mTvCommentNew); // 最新
        bottomViewUp = findViewIn(headView, R.id.mBottomViewUp);
        bottomViewNew = findViewIn(headView, R.id.mBottomViewNew);

        // 评论列表
        listView.addHeaderView(headView);
        listView.setEmptyView(2);
        listView.setEmptyViewBgColor(R.color.v4_sup_ffffff);

        // The adapter shares the comments list and gets this activity as both its reply listener
        // and its delete listener.
        commentAdapter = new CommentAdapter(activityContext, comments, String.valueOf(subjectId));
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);

        // Pull-to-refresh resets to page 1. Load-more increments pageIndex before loading, and
        // loadComments rolls it back on failure.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadComments(subjectId, sortOrder);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments(subjectId, sortOrder);
            }
        });

        // The extra text size from user setting V4U034 (default 0) is set globally, then applied
        // to the question texts here and to answer text views in fillAnswerText.
        TextSizeUtils.setExtraTextSize(UserPrefs.getIntValue("V4U034", 0));
        TextSizeUtils.applyExtraTextSize(questionTitle);
        TextSizeUtils.applyExtraTextSize(questionContent);
        TextSizeUtils.applyExtraTextSize(questionContentCollapsed);
        TextSizeUtils.applyExtraTextSize(unfoldText);

        // subviews bind
        commentHint.setOnClickListener(this);
        layoutReward.setOnClickListener(this);
        layoutLike.setOnClickListener(this);
        layoutCollect.setOnClickListener(this);

        // Startup ends by showing loading and fetching the answer; the comment list is loaded from
        // inside reloadAnswer.
        showLoading();
        reloadAnswer();
    }

    /**
     * Reloads only when the event value equals this subjectId; null events and events for other
     * subjects are ignored.
     */
    public void onEventMainThread(TimeStamp timeStamp) {
        if (timeStamp != null) {
            long timeValue = timeStamp.getValue();
            if (timeValue == subjectId) {
                reloadAnswer();
            }
        }
    }

    @Override
    public void findView(final int position) {
        // Calls fetchCommentDetail for the comment at this list index. On success that item is
        // removed locally and the header count drops by one through a prefix decrement, for
        // example from 10 to 9. The list then finishes its state without reloading from the
        // server.
        ApiRequests.fetchCommentDetail(comments.get(position).getCommentId(), new JsonCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String content, int totalPages, String msg) {
                showToast(getString(R.string.circle_topic_info_activity_022));
                comments.remove(position);
                commentNumText.setText(getString(R.string.answer_detail_activity_004, --commentCount));
                commentAdapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }
    //</editor-fold>
}
