/*
 * Shows one vote topic: a list header with the author, circle name, post time and the vote
 * question, a like bar, and a paged comment list sorted by two tabs. Startup runs initTitleBar to
 * build the header views and the adapter, then refreshTopicAndTabs, which requests the topic
 * detail and the first comment page together. The topic's finish flag and objStage decide whether
 * the question is shown read-only with the user's recorded answer (renderQuestion) or as an
 * answerable vote after an auth ticket is verified (renderOptions). A submitted vote reloads the
 * read-only view. New comments and replies go through CommentDialog, with optional image
 * compression and upload first, and the shared loading flag keeps one spinner across overlapping
 * requests.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.circle.model.CircleSerializableArgs;
import app.circle.util.AnonymousNames;
import app.circle.util.RateLimiter;
import app.circle.util.RuntimeLimits;
import app.comment.dialog.CommentDialog;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.audio.player.ExamQuestionHelper;
import app.audio.player.ExamUtils;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 投票话题
 */
public class CircleVoteInfoActivity extends BaseActivity implements
        CommentUtils.CommentVo2Callback, CommentActionListener {
    @BindView(id = R.id.ll_header)
    private V4_HeaderViewDark header;
    @BindView(id = R.id.list_topic_desc)
    private RefreshListView listView;
    @BindView(id = R.id.mLayoutComment)
    private LinearLayout commentLayout;
    /**
     * Marked click = true, so taps reach onClick under R.id.mCommentHint; it also shows any saved
     * draft for this subject.
     */
    @BindView(click = true, id = R.id.mCommentHint)
    private ColorTextView commentHint;
    @BindView(id = R.id.mLayoutLike)
    private View likeLayout;
    @BindView(id = R.id.mIvLike)
    private View likeIcon;
    /**
     * Holds the like count after formatCountLabel, so zero shows as an empty label.
     */
    @BindView(id = R.id.mTvLikeNumber)
    private TextView likeCountView;

    /**
     * These header views are looked up in initTitleBar and stay null until it has run, so any
     * method touching them must run after it.
     */
    private TextView circleNameView, commentCountView, nameView, timeView, newTabText, upTabText;
    private ImageView avatarView;
    private View newBottomView, upBottomView, courseTitleView;
    private LinearLayout newTab, upTab, voteContentLayout;
    private ColorTextView submitButton;
    /**
     * Null until getSubjectDetail succeeds and parses; it also stays null when parsing fails,
     * while several callbacks dereference it on the assumption that it is set.
     */
    private TopicVo topic;
    /**
     * Set by whichever request first shows the spinner and cleared by the callback that dismisses
     * it, so overlapping requests share one spinner. anonymousAllowed comes from a module flag
     * read in initData.
     */
    private boolean loading = false, anonymousAllowed;
    private ArrayList<CommentVo2> comments = new ArrayList<>();
    private CommentAdapter commentAdapter = null;
    /**
     * pageIndex is 1-based; a page shorter than pageSize switches off load-more. For example, 13
     * rows against pageSize 20 means there is no next page.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * "02" pairs with the up tab and "01" with the new tab; the default means the first load uses
     * the up tab.
     */
    private String subjectId, sortType = "02";
    private CommentDialog commentDialog;
    /**
     * anonymousFlag is 1 for an anonymous post and 0 otherwise; it is set just before a submission
     * and reset to 0 after it succeeds.
     */
    private int selectedTextColor, normalTextColor, anonymousFlag = 0;
    /**
     * imageUrls collects the paths returned by successful uploads, while uploadedUrls holds the
     * compressed local files; equal sizes signal that every upload has finished.
     */
    private List<String> imageUrls = new ArrayList<>(), uploadedUrls = new ArrayList<>();
    private ExamQuestionHelper questionHelper;
    /**
     * These back the answerable vote: questionPapers gives the result id and question list, and
     * options decides whether renderOptions shows anything.
     */
    private List<ExamPaperQuestionsVo> questionPapers = new ArrayList<>();
    private ExamQuestionVo currentQuestion;
    private List<ExamQuestionOptionVo> options = new ArrayList<>();
    /**
     * Server-side comment total from the last page response; findView decrements it locally after
     * a removal.
     */
    private int totalCount = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.circle_topic_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // The subject id keys every request, the comment drafts and the adapter; a missing extra
        // leaves it null.
        subjectId = getIntent().getStringExtra("SubjectId");
        // Defaults to true when the module flag is absent, which enables the anonymous option in
        // the comment dialog.
        anonymousAllowed = ModulePrefs.getBooleanValue("V4M035", true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // initTitleBar must run first: refreshTopicAndTabs selects a tab, and that writes to tab
        // views that only exist once the header has been inflated.
        initTitleBar();
        refreshTopicAndTabs();
    }

    /**
     * Shows the question read-only with the user's recorded choice, used after voting has finished
     * or a vote has been submitted; a null question hides the vote area.
     */
    private void renderQuestion(ExamQuestionVo examQuestionVo) {
        // The submit button is hidden in every branch, so this view can never submit.
        CommonUtils.hideView(submitButton);
        if (examQuestionVo == null) {
            CommonUtils.hideView(voteContentLayout);
        } else {
            voteContentLayout.removeAllViews();
            CommonUtils.showView(voteContentLayout);
            questionHelper.setShowAnalysis(false);
            questionHelper.setShowAnswer(true);
            List<ExamQuestionVo> questionList = new ArrayList<>();
            // The topic image, when present, is attached to the question and its type changed
            // before binding, so the helper renders it with the picture.
            if (!TextUtils.isEmpty(topic.getImgURL())) {
                examQuestionVo.setUrl(topic.getImgURL());
                examQuestionVo.setQuesType("2");
            }
            questionList.add(examQuestionVo);
            // A fixed result id of 0 is used because this bean only carries the answer for
            // display, never for submission.
            long examResultId = 0;
            ExamSubmitBean examSubmitBean = new ExamSubmitBean(examResultId);
            List<ExamQuestionOptionVo> options = examQuestionVo.getExamQuestionOptionVos();
            if (options != null) {
                // An option counts as chosen when its result string is non-empty. For example, of
                // three options where only the second has a result, the set holds that single
                // option id.
                HashSet<Long> submitOptions = new HashSet<>();
                for (ExamQuestionOptionVo option : options) {
                    if (!TextUtils.isEmpty(option.getResult())) {
                        submitOptions.add(option.getId());
                    }
                }
                examSubmitBean.setUserAnswer(submitOptions);
            }
            examSubmitBean.setProbResult(examQuestionVo.getResult());
            List<ExamSubmitBean> examSubmitBeanList = new ArrayList<>();
            examSubmitBeanList.add(examSubmitBean);
            questionHelper.bindQuestions(questionList, examSubmitBeanList);
        }
        // Closes the spinner left open by submitVote or loadTopic once the read-only view is
        // bound.
        dismissLoading();
    }

    private void initTitleBar() {
        // The more button opens a one-item menu whose only entry asks for confirmation and then
        // deletes this topic; updateMoreMenu shows that button only to the author.
        header.setTitleWithActions(getString(R.string.circle_vote_info_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onMore() {
                super.onMore();
                new BottomMenuDialog(activityContext, new String[]{getString(R.string.circle_vote_info_activity_002)},
                        new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.ItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        switch (position) {
                            case 0:
                                new ConfirmDialog(activityContext, getString(R.string.circle_vote_info_activity_003), new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteTopic(subjectId);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                                break;
                        }
                    }
                }).show();
            }

            @Override
            public void onShown() {
                super.onShown();
                CommonUtils.resetList(listView);
            }
        });

        // The header is inflated without a parent and then added to the list, so it scrolls
        // together with the comments.
        View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.circle_vote_info_activity_header, null);
        circleNameView = (TextView) headerView.findViewById(R.id.tv_from_circle_name);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        voteContentLayout = (LinearLayout) headerView.findViewById(R.id.mVoteContent);
        voteContentLayout.setOnClickListener(this);
        submitButton = (ColorTextView) headerView.findViewById(R.id.btn_submit);
        ViewStyler.applyThemeColor(submitButton, ThemeUtils.getAccentColor(), false);
        // Submission starts disabled and is enabled only while the helper reports a checked option
        // through the listener below.
        submitButton.setEnabled(false);
        questionHelper = new ExamQuestionHelper(activityContext, voteContentLayout);
        questionHelper.setEnableSubmit(true);
        questionHelper.setCheckListener(new ExamQuestionHelper.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked) {
                if (isChecked) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        courseTitleView = headerView.findViewById(R.id.new_course_title);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);
        newTab = (LinearLayout) headerView.findViewById(R.id.new_view);
        upTab = (LinearLayout) headerView.findViewById(R.id.up_view);
        newTab.setOnClickListener(this);
        upTab.setOnClickListener(this);
        newTabText = (TextView) headerView.findViewById(R.id.new_text);
        upTabText = (TextView) headerView.findViewById(R.id.up_text);
        newBottomView = headerView.findViewById(R.id.new_bottom_view);
        upBottomView = headerView.findViewById(R.id.up_bottom_view);
        selectedTextColor = getResources().getColor(R.color.v4_sup_373d49);
        normalTextColor = getResources().getColor(R.color.v4_text_999999);

        // Passing false makes the header non-selectable, so taps on it do not reach the list's
        // item handling.
        listView.addHeaderView(headerView, null, false);
        CommentDraftUtils.showDraft(commentHint, subjectId);
        // The adapter shares the comments list by reference, so the load callbacks mutate that
        // list and then call notifyDataSetChanged.
        commentAdapter = new CommentAdapter(this, comments, subjectId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and reloads the topic as well as the comments
                // of the current tab.
                pageIndex = 1;
                refreshTopicAndTabs();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page and keeps the current sort; loadComments then
                // appends rather than clears, because pageIndex is no longer 1.
                pageIndex++;
                loadComments(subjectId, sortType);
            }
        });
        listView.setEmptyView(2);
        likeLayout.setOnClickListener(this);
    }

    /**
     * Highlights the up tab and reloads its first page with sort "02"; selectNewTabAndLoad mirrors
     * this with "01".
     */
    private void selectHotTabAndLoad() {
        newTabText.setTextColor(normalTextColor);
        newBottomView.setVisibility(View.INVISIBLE);
        upBottomView.setVisibility(View.VISIBLE);
        upTabText.setTextColor(selectedTextColor);
        pageIndex = 1;
        sortType = "02";
        loadComments(subjectId, sortType);
    }

    private void selectNewTabAndLoad() {
        newTabText.setTextColor(selectedTextColor);
        upBottomView.setVisibility(View.INVISIBLE);
        newBottomView.setVisibility(View.VISIBLE);
        upTabText.setTextColor(normalTextColor);
        pageIndex = 1;
        sortType = "01";
        loadComments(subjectId, sortType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                // Opens the author's profile only for a loaded, non-anonymous topic, so anonymous
                // posts never expose the user id.
                if (topic != null && topic.getUser() != null && !(topic.getAnonymousFlag() == 1)) {
                    Intent intent = new Intent(CircleVoteInfoActivity.this, PersonInfoActivity.class);
                    intent.putExtra("userId", topic.getUser().getUserId());
                    intent.putExtra("name", topic.getUser().getNickName());
                    startActivity(intent);
                }
                break;
            case R.id.new_view:
                selectNewTabAndLoad();
                break;
            case R.id.up_view:
                selectHotTabAndLoad();
                break;
            case R.id.mCommentHint:
                // When UserPrefs.isUvkEnabled() reports true, commenting and liking open the login
                // screen instead and return at once.
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                showCommentDialog(null);
                break;
            case R.id.mLayoutLike:
                if (UserPrefs.isUvkEnabled()) {
                    LoginActivity.start(activityContext, true);
                    return;
                }
                likeTopic();
                break;
            case R.id.mVoteContent:
                Log.i("devlog", "aaaa");
                break;
        }
    }

    @Override
    public void finish() {
        // The header view is recycled before the activity finishes, on every exit path, including
        // finish calls made from callbacks.
        CommonUtils.recycleView(header);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the comment dialog is showing; otherwise they are
        // dropped.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCommentLoaded(CommentVo2 vo) {
        // A loaded comment opens the dialog in reply mode for that comment.
        showCommentDialog(vo);
    }

    @Override
    public void findView(final int position) {
        // Requests by the comment id at the given position; on success that row is removed, the
        // shown total drops by one and the list redraws. The position must still be valid when the
        // callback arrives.
        ApiRequests.fetchCommentDetail(comments.get(position).getCommentId(), new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                showToast(getString(R.string.circle_vote_info_activity_017));
                comments.remove(position);
                commentCountView.setText(getString(R.string.circle_vote_info_activity_008,
                        --totalCount));
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success the subject id is posted on the EventBus before finishing, so other screens
     * subscribed to CircleSerializableArgs can drop the topic.
     */
    private void deleteTopic(final String subjectId) {
        showLoading();
        ApiRequests.deleteSubject(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
                dismissLoading();
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                EventBus.getDefault().post(new CircleSerializableArgs(subjectId));
                finish();
                dismissLoading();
            }
        });
    }

    /**
     * 提交投票
     */
    private void submitVote() {
        // The result id comes from the loaded papers, and a non-empty message from getFirstStem
        // stops the submission with that message shown as a toast.
        long examResultId = ExamUtils.getExamResultId2(questionPapers);
        String errMsg = questionHelper.getFirstStem();
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
            return;
        }
        showLoading();
        ExamQuestionParams params = new ExamQuestionParams();
        // The module code and subject id tie the answer to this vote topic, while the call itself
        // is keyed by the result id and the topic's objId.
        params.put("moduleCode", "voteSubject");
        params.put("subjectId", topic.getSubjectId());
        List<ExamSubmitBean> submitBeans = questionHelper.collectSubmitBeans();
        ApiRequests.submitExamAnswers(examResultId, topic.getObjId(), params, submitBeans, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                // A successful vote reloads the question, which switches the header to the
                // read-only view; renderQuestion also dismisses the spinner opened here.
                loadQuestionsById();
            }
        });
    }

    /**
     * A null vo opens a new-comment dialog with picture and course pickers; a non-null vo opens a
     * reply to that comment.
     */
    private void showCommentDialog(final CommentVo2 vo) {
        commentDialog = new CommentDialog(CircleVoteInfoActivity.this, new CommentDialog.OnCommentSendListener() {
            @Override
            public void onSend(String content, List<String> imgPaths, List<CourseItemBean> courseList, List<Long> chosenUserIdList, final boolean isAnonymous) {
                // Content must be between 5 characters and the runtime limit. For example, "nice"
                // at length 4 is rejected before any loading or upload starts.
                int textLen = content.length(),
                        maxLen = RuntimeLimits.getPrimaryLimit();
                if (textLen < 5) {
                    showToast(getString(R.string.circle_vote_info_activity_004));
                    return;
                }
                if (textLen > maxLen) {
                    showToast(getString(R.string.circle_vote_info_activity_005, maxLen));
                    return;
                }
                showLoading();
                // Without images the comment goes straight to submission; with images, the files
                // are first compressed, then uploaded, and uploadImage submits after the last
                // upload succeeds.
                if (CommonUtils.isListEmpty(imgPaths)) {
                    anonymousFlag = isAnonymous ? 1 : 0;
                    submitCommentOrReply(vo);
                } else {
                    new ImageCompressor(activityContext, imgPaths, new ImageCompressor.CompressCallback() {
                        @Override
                        public void onCompressed(List<String> paths, int errorCount) {
                            dismissLoading();
                            // Any failed compression aborts the whole send, so no partial set of
                            // images is uploaded.
                            if (errorCount > 0 || paths == null || paths.isEmpty()) {
                                showToast(getString(R.string.circle_vote_info_activity_006));
                                return;
                            }
                            anonymousFlag = isAnonymous ? 1 : 0;
                            uploadedUrls = paths;
                            uploadImages(vo, uploadedUrls.toArray(new String[uploadedUrls.size()]));
                        }
                    }).compress();
                }
            }
        });
        commentDialog.enableAt();
        // Cancelling the dialog saves non-empty text as a draft for this subject, or deletes the
        // draft when the text is empty, then restores the bottom comment bar that show() hid.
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
        if (vo == null) {
            commentDialog.enablePicture();
            commentDialog.enableCourse();
        }
        if (anonymousAllowed) {
            commentDialog.enableAnonymous();
        }
        commentDialog.show();
        commentLayout.setVisibility(View.GONE);
        // The reply hint names the target user only when that comment is not anonymous.
        if (vo != null && vo.getAnonymousFlag() == 0) {
            commentDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
        }
        // A saved draft is put back into the dialog, so text from an earlier cancel is not lost.
        String draft = CommentDraftUtils.getDraft(subjectId);
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    private void likeTopic() {
        // The success payload is read as the new like count and parsed as an integer, which throws
        // if it is not numeric.
        ApiRequests.updateSubjectUser(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                showToast(getString(R.string.circle_topic_info_activity_012));
                likeIcon.setSelected(true);
                likeCountView.setText(formatCountLabel(Integer.parseInt(object)));
                if (topic != null) {
                    topic.setDoYouAwesomed(true);
                }
            }
        });
    }

    /**
     * Reloads the topic and the first comment page of whichever tab sortType currently names,
     * keeping the selected tab across refreshes.
     */
    private void refreshTopicAndTabs() {
        loadTopic(subjectId);
        if ("02".equals(sortType)) {
            selectHotTabAndLoad();
        } else {
            selectNewTabAndLoad();
        }
    }

    private void loadTopic(String subjectId) {
        // Only the first concurrent loader shows the spinner; the comment load started right after
        // sees the flag set and adds no second spinner.
        if (!loading) {
            showLoading();
            loading = true;
        }
        ApiRequests.getSubjectDetail(subjectId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
                // A failed topic load closes the screen, because the rest of the page depends on
                // the topic.
                finish();
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                // If parsing returns null, bindTopic shows a toast and the rest is skipped.
                topic = JsonUtils.fromJson(object, TopicVo.class);
                bindTopic(topic);
                if (topic == null) {
                    return;
                }
                // The topic's finish flag and objStage pick the question source: objStage 3
                // unfinished uses the objId query, other unfinished topics go through the auth
                // ticket flow, and finished topics always load the read-only answer.
                updateMoreMenu();
                if (topic.getObjStage() == 3) {
                    if (topic.isFinishFlag()) {
                        loadQuestionsById();
                    } else {
                        loadQuestionsByObjId(topic.getObjId());
                    }

                } else {
                    if (topic.isFinishFlag()) {
                        loadQuestionsById();
                    } else {
                        loadAuthAndQuestions();
                    }
                }
            }
        });
    }

    /**
     * The more icon is set only when the current user wrote the topic; otherwise 0 is passed, and
     * nothing changes while the topic or its user is missing.
     */
    private void updateMoreMenu() {
        if (topic != null && topic.getUser() != null) {
            if (topic.getUser().getUserId().equals(UserPrefs.getUserId())) {
                header.setRightImage(R.drawable.v4_pic_circle_icon_more);
            } else {
                header.setRightImage(0);
            }
        }
    }

    private void loadComments(String objectId, String sortType) {
        if (!loading) {
            showLoadingWithText(getString(R.string.scho_loading));
            loading = true;
        }
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
                finishRefresh();
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                // A blank body disables load-more and leaves the current rows as they are;
                // otherwise totalCount and the shown count are taken from returnCount.
                if (!CommonUtils.isBlank(object)) {
                    totalCount = returnCount;
                    List<CommentVo2> comment = JsonUtils.parseArray(object, CommentVo2[].class);
                    // Page 1 replaces the list, later pages append to it.
                    if (1 == pageIndex) {
                        comments.clear();
                    }
                    int count = comment.size();
                    // A page of exactly pageSize rows keeps load-more on, even if no further rows
                    // exist; a longer page leaves the flag unchanged.
                    if (count < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else if (count == pageSize) {
                        listView.setLoadMoreAble(true);
                    }
                    comments.addAll(comment);
                    commentAdapter.notifyDataSetChanged();
                    commentCountView.setText(getString(R.string.circle_vote_info_activity_008, totalCount));

                    if (topic != null) {
                        // The comment count is stored as a string on the topic, and
                        // submitNewComment later parses it to decide whether to reload the topic.
                        topic.setCountOfComments(returnCount + "");
                        updateMoreMenu();
                    }
                } else {
                    listView.setLoadMoreAble(false);
                }
                finishRefresh();
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }
        };

        ApiRequests.listOrderedPage(sortType, objectId, pageIndex, pageSize, callback);
    }

    /**
     * Ends both the refresh and load-more indicators and recomputes the empty view, whichever of
     * the two triggered the load.
     */
    public void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * Replies read their text from the dialog at submit time, so the dialog must still be open
     * when images finish uploading.
     */
    private void submitCommentOrReply(CommentVo2 vo) {
        if (vo != null) {
            submitReply(commentDialog.getContentText(), vo.getCommentId());
        } else {
            submitNewComment();
        }
    }

    private void submitNewComment() {
        final String commentText = commentDialog.getContentText();
        // Throttled text is rejected before the spinner opens, so loading is not left set.
        if (RateLimiter.isThrottled(commentText)) {
            showToast(getString(R.string.circle_vote_info_activity_010));
            return;
        }
        if (!loading) {
            showLoading();
            loading = true;
        }
        CircleCommentVo circleVo = new CircleCommentVo();
        circleVo.setContent(commentText);
        circleVo.setAnonymousFlag(String.valueOf(anonymousFlag));
        circleVo.setSubjectId(String.valueOf(subjectId));
        circleVo.setUserId(UserPrefs.getUserId());
        circleVo.setInviteeUserIds(commentDialog.getChosenUserIdArray());
        // Image URLs are attached only when uploads filled imageUrls; a text-only comment leaves
        // the field unset.
        if (imageUrls != null && imageUrls.size() != 0) {
            final String[] images = new String[imageUrls.size()];
            circleVo.setImgURLs(imageUrls.toArray(images));
        }
        final String commentJson = JsonUtils.toJson(circleVo);
        JsonCallback submitCommentCallback = new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                RateLimiter.recordThrottle("", 0L);
                showToast(errMessage);
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                showToast(getString(R.string.circle_vote_info_activity_011));
                anonymousFlag = 0;
                imageUrls.clear();
                CommentDraftUtils.deleteDraft(subjectId);
                // When the topic had no comments yet, the topic is reloaded too before the new tab
                // is selected.
                if (Integer.parseInt(topic.getCountOfComments()) < 1) {
                    loadTopic(subjectId);
                }
                // After posting, the list switches to the new tab so the user's comment can appear
                // on its first page.
                selectNewTabAndLoad();
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }
        };
        ApiRequests.submitSubject(subjectId, commentJson, submitCommentCallback);
    }

    private void submitReply(String content, String commendId) {
        if (RateLimiter.isThrottled(content)) {
            showToast(getString(R.string.circle_vote_info_activity_010));
            return;
        }
        if (!loading) {
            showLoading();
            loading = true;
        }
        // CommentUtils performs the reply request; its refresh callback resets the form state,
        // clears the list and reloads page 1 of the current tab.
        CommentUtils.submitComment(this, content, commendId, subjectId,
                anonymousFlag, commentDialog.getChosenUserIdArray(), new CommentUtils.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (loading) {
                            dismissLoading();
                            loading = false;
                        }
                        anonymousFlag = 0;
                        imageUrls.clear();
                        comments.clear();
                        CommentDraftUtils.deleteDraft(subjectId);
                        pageIndex = 1;
                        if (sortType.equals("01")) {
                            selectNewTabAndLoad();
                        } else {
                            selectHotTabAndLoad();
                        }
                        if (commentDialog != null && commentDialog.isShowing()) {
                            commentDialog.clearContent();
                            commentDialog.cancel();
                        }
                    }
                });
    }

    /**
     * Maps a count to its label: 0 or less gives "", 42 gives "42", and 1500 gives "1500+".
     */
    private String formatCountLabel(int count) {
        return count < 1 ? "" : count > 999 ? count + "+" : String.valueOf(count);
    }

    /**
     * 初始化主题内容
     */
    private void bindTopic(TopicVo topic) {
        // A null topic only shows an error toast here; loadTopic then returns early, so the list
        // stays in its prior state.
        if (topic == null) {
            showToast(getString(R.string.circle_vote_info_activity_009));
            return;
        }

        likeIcon.setSelected(topic.isDoYouAwesomed());
        // A missing or non-numeric like count falls back to 0, which shows as an empty label.
        likeCountView.setText(formatCountLabel(CommonUtils.toSafeInt(topic.getAwasomCount(), 0)));
        if (topic.getAnonymousFlag() == 1) {
            // Anonymous topics show a generated avatar and name derived from the topic id, so the
            // same topic always displays the same alias.
            AnonymousNames.AnonymousProfile anonymousProfile = AnonymousNames.getAnonymousProfile(activityContext, topic.getId());
            avatarView.setImageResource(anonymousProfile.getAvatarRes());
            nameView.setText(anonymousProfile.getName());
        } else {
            if (topic.getUser() != null) {
                ImageLoader.displayAvatar(avatarView, topic.getUser().getAvasterURL(), topic.getUser().getSex());
            }
            nameView.setText(topic.getUser() != null ? topic.getUser().getNickName() : "null");
        }
        circleNameView.setText(topic.getGroupName() != null ? topic.getGroupName() : "null");
        timeView.setText(TimeUtils.formatTimeAgo(activityContext, topic.getCreateDate()));
        listView.setVisibility(View.VISIBLE);
        courseTitleView.setVisibility(View.VISIBLE);

    }

    /**
     * Two-step loading for an answerable vote: fetch the exam detail with type 1 to get a ticket,
     * then verify that ticket to receive the papers, whose first question supplies the options for
     * renderOptions.
     */
    private void loadAuthAndQuestions() {
        long topicId = topic.getObjId();
        ApiRequests.getDetailByIdAndType(topicId, 1, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
                if (loading) {
                    dismissLoading();
                    loading = false;
                }
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                // The spinner is closed as soon as the first step answers, before the ticket is
                // verified.
                dismissLoading();
                ExamAuthVo authVo = JsonUtils.fromJson(object, ExamAuthVo.class);
                if (authVo != null) {
                    ApiRequests.verifyTicket(topic.getObjId(), 1, authVo.getTicket(), new JsonCallback() {
                        @Override
                        public void onFailure(int errCode, String errMessage) {
                            showToast(errMessage);
                            if (loading) {
                                dismissLoading();
                                loading = false;
                            }
                        }

                        @Override
                        public void onSuccess(String object, int returnCount, String description) {
                            final List<ExamPaperQuestionsVo> examPaperQuestionsVoList
                                    = JsonUtils.parseArray(object, ExamPaperQuestionsVo[].class);
                            List<ExamQuestionVo> tempList = ExamUtils.getQuestions(examPaperQuestionsVoList);
                            // An empty question list leaves the previous papers and options
                            // untouched and only shows a toast.
                            if (tempList != null && !tempList.isEmpty()) {
                                questionPapers.clear();
                                questionPapers.addAll(examPaperQuestionsVoList);
                                currentQuestion = tempList.get(0);
                                options.clear();
                                options.addAll(currentQuestion.getExamQuestionOptionVos());
                                renderOptions();
                                if (loading) {
                                    dismissLoading();
                                    loading = false;
                                }
                            } else {
                                showToast(getString(R.string.circle_vote_info_activity_015));
                            }
                        }
                    });
                } else {
                    showToast(getString(R.string.circle_vote_info_activity_014));
                }
            }
        });
    }

    /**
     * Loads the activity detail by the topic's objId and shows its first question read-only; an
     * empty result hides the vote area.
     */
    private void loadQuestionsById() {
        long topicId = topic.getObjId();
        ApiRequests.getActivityDetail(topicId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                List<ExamPaperQuestionsVo> examPaperQuestionsVoList = JsonUtils.parseArray(object, ExamPaperQuestionsVo[].class);
                if (ExamUtils.getQuestions(examPaperQuestionsVoList) != null
                        && !ExamUtils.getQuestions(examPaperQuestionsVoList).isEmpty()) {
                    renderQuestion(ExamUtils.getQuestions(examPaperQuestionsVoList).get(0));
                } else {
                    showToast(getString(R.string.circle_vote_info_activity_016));
                    renderQuestion(null);
                }
            }
        });
    }

    /**
     * Same read-only path as loadQuestionsById, but fetched through the activity exam query for
     * the given objId.
     */
    private void loadQuestionsByObjId(long objId) {
        ApiRequests.queryActivityExam(objId, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMessage) {
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String object, int returnCount, String description) {
                List<ExamPaperQuestionsVo> examPaperQuestionsVoList = JsonUtils.parseArray(object, ExamPaperQuestionsVo[].class);
                if (ExamUtils.getQuestions(examPaperQuestionsVoList) != null
                        && !ExamUtils.getQuestions(examPaperQuestionsVoList).isEmpty()) {
                    renderQuestion(ExamUtils.getQuestions(examPaperQuestionsVoList).get(0));
                } else {
                    showToast(getString(R.string.circle_vote_info_activity_016));
                    renderQuestion(null);
                }
            }
        });
    }

    /**
     * Builds the answerable vote: one submit bean per question, carrying its problem id, group id
     * and type id under the papers' result id, with analysis shown and the submit button visible.
     */
    private void renderOptions() {
        if (options == null || options.isEmpty()) {
            CommonUtils.hideView(voteContentLayout);
        } else {
            voteContentLayout.removeAllViews();
            CommonUtils.showView(voteContentLayout, submitButton);
            questionHelper.setShowAnalysis(true);
            List<ExamQuestionVo> questionList = ExamUtils.getQuestions(questionPapers);
            // Only the first question receives the topic image; the list is assumed to be
            // non-empty, which loadAuthAndQuestions checks before calling this method.
            if (questionList.get(0) != null && !TextUtils.isEmpty(topic.getImgURL())) {
                questionList.get(0).setUrl(topic.getImgURL());
                questionList.get(0).setQuesType("2");
            }
            long examResultId = ExamUtils.getExamResultId2(questionPapers);
            List<ExamSubmitBean> examSubmitBeanList = new ArrayList<>();
            for (ExamQuestionVo examQuestionVo : questionList) {
                ExamSubmitBean examSubmitBean = new ExamSubmitBean(examResultId);
                examSubmitBean.setProbId(examQuestionVo.getId());
                examSubmitBean.setGroupId(examQuestionVo.getSuitId());
                examSubmitBean.setQuestionTypeId(examQuestionVo.getQuestionTypeId());
                examSubmitBeanList.add(examSubmitBean);
            }
            questionHelper.bindQuestions(questionList, examSubmitBeanList);
            // The submit listener is set again on each render, and it requires login when
            // UserPrefs.isUvkEnabled() reports true.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPrefs.isUvkEnabled()) {
                        LoginActivity.start(activityContext, true);
                    } else {
                        submitVote();
                    }
                }
            });
        }
    }

    private void uploadImages(CommentVo2 vo, String[] paths) {
        showLoadingWithText(getString(R.string.circle_vote_info_activity_013));
        // Clearing first makes the count in imageUrls track only this batch, so the size check in
        // uploadImage fires once, after the last file of this batch.
        imageUrls.clear();
        for (String path : paths) {
            uploadImage(vo, path);
        }
    }

    private void uploadImage(final CommentVo2 vo, String path) {
        PrimaryOssUploader uploader = new PrimaryOssUploader(
                activityContext, new File(path), "3");
        uploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long current, long target) {

            }

            @Override
            public void onSuccess(String path) {
                // Paths are added in the order the callbacks arrive. For example, with three files
                // the third success makes the sizes equal at 3 and submits.
                imageUrls.add(path);
                // 全部上传完成后再提交
                if (imageUrls.size() == uploadedUrls.size()) {
                    try {
                        dismissLoading();
                        submitCommentOrReply(vo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                // A failed upload only shows the error and closes the spinner; the comment is not
                // submitted because imageUrls can no longer reach the target size.
                showToast(errMessage);
                dismissLoading();
            }
        });
    }
}
