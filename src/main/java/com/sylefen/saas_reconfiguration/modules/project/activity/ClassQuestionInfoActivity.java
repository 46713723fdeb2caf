/*
 * Shows one class question (author, time, title, text and up to nine pictures) as the header of a
 * paged comment list that can be sorted by newest or hottest, and lets the user post top-level
 * comments or replies, with or without images. onCreate reads the ids, initViews builds the header
 * and adapter, and loadQuestion fetches and binds the question before calling loadComments.
 * Posting runs from CommentDialog through ReplyInputListener, then either straight to submitReply
 * or through ImageCompressor, ImageUploadCallback, uploadImages and uploadImage. After the last
 * upload it calls submitReply and sendComment, which reloads the list. The fields page, orderType,
 * comments, replyDialog, uploadedUrls and imagePaths are shared state across these async
 * callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.base.BaseActivity;
import app.circle.util.RateLimiter;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClassQuestionInfoActivity extends BaseActivity implements
        CommentUtils.CommentVo2Callback, CommentActionListener {
    /**
     * Builds the launch intent; the extra keys "classId" and "subjectId" must match the ones read
     * back in onCreate.
     */
    public static void start(Context context, long classId, long subjectId){
        Intent starter = new Intent(context, ClassQuestionInfoActivity.class);
        starter.putExtra("classId", classId);
        starter.putExtra("subjectId", subjectId);
        context.startActivity(starter);
    }
    public long classId;
    public long subjectId;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView commentHint;
    public TextView commentTitle;
    public CommentDialog replyDialog;

    // 分页
    public int page = 1;
    public int pageSize = 20;

    /**
     * "01" is the order sent by selectNewTab and "02" the one sent by selectHotTab; sendComment
     * reads it to reload the tab that is currently active.
     */
    public String orderType = "01";

    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * adapter.notifyDataSetChanged().
     */
    public List<CommentVo2> comments = new ArrayList<CommentVo2>();
    public CommentAdapter adapter;

    /**
     * head view 的子view
     */
    public ImageView avatarView;

    public TextView userNameView;
    public TextView timeView;
    public TextView titleView;
    public TextView contentView;
    public ImageView onePicView;
    public LinearLayout picLayout;
    public ImageView pic01View;
    public ImageView pic02View;
    public ImageView pic03View;
    public ImageView pic04View;
    public ImageView pic05View;
    public ImageView pic06View;
    public ImageView pic07View;
    public ImageView pic08View;
    public ImageView pic09View;
    public RelativeLayout commentHeader;
    public LinearLayout commentTypeLayout;
    public LinearLayout hotLayout;
    public TextView hotText;
    public LinearLayout newLayout;
    public TextView newText;
    public View hotIndicator;
    public View newIndicator;

    /**
     * Stays null until loadQuestion parses a response; updateManageButton and loadComments check
     * for null before using it.
     */
    public ClassQuestionVo question;
    /**
     * uploadedUrls holds the compressed local file paths waiting to upload, while imagePaths
     * collects the URLs returned by each finished upload. Uploading is complete once both lists
     * have the same size.
     */
    public List<String> uploadedUrls = new ArrayList<String>();
    public List<String> imagePaths = new ArrayList<String>();

    /**
     * Total comment count taken from the list response; it drives the comment title and is
     * decremented locally when a comment is removed.
     */
    public int commentCount = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.class_question_info_activity);
    }

    /**
     * Receives the send action from a CommentDialog; vo is the comment being replied to, or null
     * for a top-level comment on the question.
     */
    public class ReplyInputListener implements
            CommentDialog.OnCommentSendListener {

        private final ClassQuestionInfoActivity activity;
        private final CommentVo2 vo;

        public ReplyInputListener(ClassQuestionInfoActivity activity, CommentVo2 vo) {
            this.activity = activity;
            this.vo = vo;
        }

        @Override
        public void onSend(String content, List<String> imagePaths,
                           List<CourseItemBean> selectedCourses,
                           List<Long> selectedCourseIds, boolean isAnonymous) {

            // Rejects text shorter than five characters before any network work; for example,
            // "abcd" gives a toast and sends nothing.
            if (content.length() < 5){
                showToast(getString(R.string.class_question_info_activity_002));
                return;
            }
            // Stops the send when RateLimiter.isThrottledB returns true for this content.
            if (RateLimiter.isThrottledB(content)) {
                showToast(getString(R.string.class_question_info_activity_003));
                return;
            }
            showLoading();

            // With no images the reply goes out at once. Otherwise the images are compressed
            // first, and the send continues in ImageUploadCallback. Note that submitReply reads
            // the text from replyDialog again rather than using content.
            if (CommonUtils.isEmpty(imagePaths)) {

                activity.submitReply(vo);

            } else {
                ImageCompressor tool = new ImageCompressor(activity.activityContext, imagePaths, new ImageUploadCallback(this));
                tool.compress();
            }
        }
    }

    /**
     * Bridges compression to upload, keeping the ReplyInputListener so its activity and target
     * comment are still known when compression finishes.
     */
    public class ImageUploadCallback implements ImageCompressor.CompressCallback{
        private final ReplyInputListener replyInputListener;
        public ImageUploadCallback(ReplyInputListener replyInputListener) {
            this.replyInputListener = replyInputListener;
        }
        @Override
        public void onCompressed(List<String> compressedImagePaths, int errorCode) {
            // Loading is dismissed here because uploadImages shows its own loading text; on any
            // error code above zero, or when no paths come back, the flow stops after a toast.
            replyInputListener.activity.dismissLoading();
            if (errorCode > 0 || compressedImagePaths == null || compressedImagePaths.isEmpty()) {
                replyInputListener.activity.showToast(getString(R.string.class_question_info_activity_004));
                return;
            }
            replyInputListener.activity.uploadedUrls = compressedImagePaths;
            replyInputListener.activity.uploadImages(replyInputListener.vo, replyInputListener.activity.uploadedUrls.toArray(new  String[compressedImagePaths.size()]));
        }
    }

    // 选择最新
    public final void selectNewTab() {
        // Highlights the newest tab, dims the hottest one, then reloads from page 1 with order
        // "01".
        newText.setTextColor(getResources().getColor(
                R.color.v4_sup_373d49));
        newIndicator.setVisibility(View.VISIBLE);

        hotText.setTextColor(getResources().getColor(
                R.color.v4_text_999999));
        hotIndicator.setVisibility(View.INVISIBLE);

        page = 1;
        orderType = "01";
        loadComments();
    }

    // 选择最热
    public final void selectHotTab() {
        // Mirror of selectNewTab: highlights the hottest tab and reloads from page 1 with order
        // "02".
        newText.setTextColor(getResources().getColor(
                R.color.v4_text_999999));
        newIndicator.setVisibility(View.INVISIBLE);

        hotText.setTextColor(getResources().getColor(
                R.color.v4_sup_373d49));
        hotIndicator.setVisibility(View.VISIBLE);

        page = 1;
        orderType = "02";
        loadComments();
    }

    /**
     * Requires replyDialog to be set, because the text comes from it; a null vo sends an empty
     * parentId, which sendComment treats as a top-level comment.
     */
    public final void submitReply(CommentVo2 vo) {
        if (vo != null) {
            sendComment(replyDialog.getContentText(), vo.getCommentId());
        } else {
            sendComment(replyDialog.getContentText(), "");
        }
    }

    /**
     * Called only after the confirm dialog in showDeleteMenu. On success it shows a toast, posts
     * the study refresh event through EventPoster and closes the screen; on failure it shows the
     * server message.
     */
    public final void deleteQuestion(){
        ApiRequests.getClassSubjectList(this.classId, this.subjectId, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int errorCode, String msg) {
                showToast(getString(R.string.class_question_info_activity_013));
                EventPoster.postStudyRefreshEvent();
                finish();
            }
        });
    }

    /**
     * Fetches one page for the current orderType and page. The list response either replaces the
     * data (page 1) or is appended to it (later pages).
     */
    public final void loadComments() {
        showLoading();
        ApiRequests.getOrderedClassList(classId, subjectId, orderType, page,
                pageSize, new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // Undoes the page++ from onLoadMore so the next scroll retries the same
                        // page; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        onDataLoaded();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String json, int errorCode, String msg) {

                        if (page == 1) {
                            comments.clear();
                        }

                        // The onSuccess errorCode argument is taken as the total comment count
                        // shown in the title and copied into question.
                        commentCount = errorCode;
                        List<CommentVo2> tempList = JsonUtils.parseArray(json,
                                CommentVo2[].class);
                        // A short page means the end was reached; with pageSize 20, a page of 13
                        // turns load-more off, while a full page of 20 keeps it on.
                        if (tempList.size() < pageSize) {
                            listView.setLoadMoreAble(false);
                        } else {
                            listView.setLoadMoreAble(true);
                        }
                        commentTitle.setText(getString(R.string.class_question_info_activity_007,
                                commentCount));
                        comments.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        if (question != null) {
                            question.setCountOfComments(commentCount + "");
                        }
                        updateManageButton();
                        onDataLoaded();
                    }
                });
    }

    /**
     * Loads the question first and starts loadComments only after it has been bound, so the header
     * exists before comment counts are written into question. A failed request closes the screen.
     */
    public final void loadQuestion(){
        showLoading();
        ApiRequests.fetchClassSubject(classId, subjectId,new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(String json, int errorCode, String msg) {
                question = JsonUtils.fromJson(json, ClassQuestionVo.class);
                // An unparsable response shows a toast and stops, and comments are not loaded.
                if (question == null){
                    showToast(getString(R.string.class_question_info_activity_006));
                    return;
                }
                bindQuestion();

                loadComments();
            }

        });
    }

    /**
     * Shows the more icon only when the question author's userId equals the logged-in user's;
     * otherwise it passes 0. If question or its user is null, the header is left unchanged.
     */
    public final void updateManageButton(){
        // 只有作者本人才显示更多菜单
        if (question != null && question.getUser() != null) {
            if (question.getUser().getUserId().equals(UserPrefs.getUserId())) {
                header.setRightImage(R.drawable.v4_pic_circle_icon_more);
            } else {
                header.setRightImage(0);
            }
        }
    }

    /**
     * Maps the image count to fixed slots: 1 uses onePicView, 2 uses pic01–02, 3 uses pic01–03, 4
     * uses pic01, 02, 04 and 05 (skipping pic03), 5–6 use pic01–06, and 7 or more use pic01–09.
     */
    public final void showImages(final ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            picLayout.setVisibility(View.GONE);
            onePicView.setVisibility(View.GONE);
            return;
        }
        List<ImageView> view = new ArrayList<ImageView>();
        boolean flagOnePic = false;
        if (imageUrls.size() == 1) {
            flagOnePic = true;
            onePicView.setVisibility(View.VISIBLE);
            picLayout.setVisibility(View.GONE);
            view.add(onePicView);
        } else {
            onePicView.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            // pic03 to pic09 are hidden first so that slots from an earlier bind do not stay
            // visible; pic01 and pic02 are always in the chosen set.
            pic03View.setVisibility(View.GONE);
            pic04View.setVisibility(View.GONE);
            pic05View.setVisibility(View.GONE);
            pic06View.setVisibility(View.GONE);
            pic07View.setVisibility(View.GONE);
            pic08View.setVisibility(View.GONE);
            pic09View.setVisibility(View.GONE);

            if (imageUrls.size() == 2) {
                view.add(pic01View);
                view.add(pic02View);
            } else if (imageUrls.size() == 3) {
                view.add(pic01View);
                view.add(pic02View);
                view.add(pic03View);
            } else if (imageUrls.size() < 5) {
                view.add(pic01View);
                view.add(pic02View);
                view.add(pic04View);
                view.add(pic05View);
            } else if (imageUrls.size() < 7) {
                view.add(pic01View);
                view.add(pic02View);
                view.add(pic03View);
                view.add(pic04View);
                view.add(pic05View);
                view.add(pic06View);
            } else {
                view.add(pic01View);
                view.add(pic02View);
                view.add(pic03View);
                view.add(pic04View);
                view.add(pic05View);
                view.add(pic06View);
                view.add(pic07View);
                view.add(pic08View);
                view.add(pic09View);
            }
        }
        // Slots beyond the URL count become INVISIBLE, which keeps their space. With 5 URLs, six
        // slots are chosen and pic06 is left invisible; with more than 9, only the first nine are
        // shown.
        for (int i = 0; i < view.size(); i++) {
            if (i >= imageUrls.size()) {
                view.get(i).setVisibility(View.INVISIBLE);
            } else {
                view.get(i).setImageResource(R.drawable.pic_load_ing);
                // A single picture uses displayDefault, while grid pictures use displayWithLoading
                // over the pic_load_ing placeholder set just above.
                if(flagOnePic){
                    ImageLoader.displayDefault(view.get(i), imageUrls.get(i));
                }else{
                    ImageLoader.displayWithLoading(view.get(i), imageUrls.get(i));
                }

                view.get(i).setVisibility(View.VISIBLE);
                // The index is copied to a final local so each click opens the viewer on its own
                // picture within the full URL list.
                final int pic = i;
                view.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PictureViewerActivity.startViewerAt(activityContext, imageUrls, pic);
                    }
                });
            }

        }
    }

    /**
     * Assumes question and question.getUser() are non-null. Empty title or content hides that
     * view, and the content goes through SmileUtils.transSmils after its text is set.
     */
    public final void bindQuestion() {
        updateManageButton();

        ImageLoader.displayAvatar(avatarView, question.getUser().getAvasterURL(),
                question.getUser().getSex());
        userNameView.setText(question.getUser().getNickName());
        timeView.setText(TimeUtils.formatTimeAgo(
                activityContext, question.getCreateDate()));
        if (TextUtils.isEmpty(question.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(question.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(question.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(question.getContent());
            contentView.setVisibility(View.VISIBLE);
            SmileUtils.transSmils(activityContext, contentView);
        }
        showImages(question.getImgURLs());
    }

    /**
     * Must run before any load call, because the network callbacks write into the views found
     * here.
     */
    public final void initViews() {
        header.init(getString(R.string.class_question_info_activity_001),
                new HeaderActions.ClickListener() {

                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        // The right button opens the delete menu; updateManageButton shows its
                        // icon only to the author.
                        super.onRightClick();
                        showDeleteMenu();
                    }
                });

        // The question and the sort tabs live in an inflated header view added to the list, so
        // they scroll with the comments.
        View headView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.class_question_info_head, null);
        avatarView = findViewIn(headView, R.id.mIvAvatar);

        userNameView = findViewIn(headView, R.id.mTvUserName);
        timeView = findViewIn(headView, R.id.mTvTime);
        titleView = findViewIn(headView, R.id.mTvTitle);
        contentView = findViewIn(headView, R.id.mTvContent);
        onePicView = findViewIn(headView, R.id.mIvOnePic);
        picLayout = findViewIn(headView, R.id.mLayoutPic);
        pic01View = findViewIn(headView, R.id.mIvPic01);
        pic02View = findViewIn(headView, R.id.mIvPic02);
        pic03View = findViewIn(headView, R.id.mIvPic03);
        pic04View = findViewIn(headView, R.id.mIvPic04);
        pic05View = findViewIn(headView, R.id.mIvPic05);
        pic06View = findViewIn(headView, R.id.mIvPic06);
        pic07View = findViewIn(headView, R.id.mIvPic07);
        pic08View = findViewIn(headView, R.id.mIvPic08);
        pic09View = findViewIn(headView, R.id.mIvPic09);
        commentHeader = findViewIn(headView, R.id.mCommentHeader);
        commentTypeLayout = findViewIn(headView, R.id.mLayoutCommentType);
        hotLayout = findViewIn(headView, R.id.mLayoutHot);
        hotText = findViewIn(headView, R.id.mTvHot);
        hotIndicator = findViewIn(headView, R.id.mViewHot);
        newLayout = findViewIn(headView, R.id.mLayoutNew);
        newText = findViewIn(headView, R.id.mTvNew);
        newIndicator = findViewIn(headView, R.id.mViewNew);
        commentTitle = findViewIn(headView, R.id.mTvCommentTitle);
        // Both tab layouts use the activity as their listener, so taps reach onClick and are
        // dispatched by view id.
        hotLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        listView.addHeaderView(headView);
        // The adapter receives the shared comments list and the activity as both reply and delete
        // listener, which reach onCommentLoaded and findView.
        adapter = new CommentAdapter(activityContext, comments, subjectId
                + "", classId);
        adapter.setReplyListener(this);
        adapter.setDeleteListener(this);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, while load-more moves the page forward;
                // loadComments moves it back again if the request fails.
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });
        // The saved draft for this subject, if any, is shown in the bottom comment hint.
        CommentDraftUtils.showDraft(commentHint, String.valueOf(subjectId));
    }

    /**
     * Shared end step for every list load: it stops both the refresh and the load-more indicators
     * and hides the comment header when the list is empty.
     */
    public final void onDataLoaded() {
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        dismissLoading();
        commentHeader
                .setVisibility(CommonUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
    }

    /**
     * 上传图片
     */
    public final void uploadImage(final CommentVo2 vo, String pic) {
        // Uploads one compressed file. Each success appends a URL to imagePaths, and the success
        // that makes the count equal to uploadedUrls sends the comment. Uploads are started
        // together, so the order of URLs follows completion order.
        new PrimaryOssUploader(this.activityContext, new File(pic), "8")
                .upload(new UploadCallback() {

                    @Override
                    public void onError(int errMsg, String msg) {
                        // Only this upload is reported; loading is dismissed and the reply is not
                        // sent by this callback.
                        showToast(msg);
                        dismissLoading();

                    }

                    @Override
                    public void onProgress(long progress, long total) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        // 添加图片url到列表，全部上传完成后通知服务端保存数据
                        imagePaths.add(url);
                        if (imagePaths.size() == uploadedUrls.size()) {
                            // 通知服务器保存数据
                            try {
                                dismissLoading();
                                submitReply(vo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    public final void uploadImages(CommentVo2 vo, String[] imagesUrl) {
        // imagePaths is cleared before the loop so the completion count starts from zero for this
        // batch.
        showLoadingWithText(getString(R.string.class_question_info_activity_008));
        imagePaths.clear();

        for (String pic : imagesUrl) {
            uploadImage(vo, pic);
        }

    }

    /**
     * Creates a new dialog on each open; vo null means a comment on the question, otherwise a
     * reply to vo.
     */
    public final void showReplyDialog(CommentVo2 vo) {
        replyDialog = new CommentDialog(this, new ReplyInputListener(this, vo));
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // One draft per subject is kept whatever the reply target is: empty text deletes
                // it, any other text is saved, and the bottom bar comes back.
                String content = replyDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                } else {
                    CommentDraftUtils.saveDraft(String.valueOf(subjectId), content);
                }
                CommentDraftUtils.setDraftView(commentHint, content);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        replyDialog.show();
        commentLayout.setVisibility(View.GONE);
        // The reply hint names the target user only when that comment is not anonymous (flag 0).
        if (vo != null && vo.getAnonymousFlag() == 0) {
            replyDialog.setHint(getString(R.string.scho_reply)
                    + vo.getUserName());
        }
        String draft = CommentDraftUtils.getDraft(String.valueOf(subjectId));
        if (!TextUtils.isEmpty(draft)) {
            replyDialog.setContent(draft);
        }
    }

    /**
     * One-item bottom menu; selecting item 0 asks for confirmation before deleteQuestion runs.
     */
    public final void showDeleteMenu() {
        new BottomMenuDialog(activityContext,
                new String[]{getString(R.string.class_question_info_activity_011)},
                new Integer[]{R.color.v4_sup_fb4e4e},
                new BottomMenuDialog.ItemClickListener() {

                    @Override
                    public void onItemSelected(int position) {
                        if (position == 0) {
                            new ConfirmDialog(activityContext,
                                    getString(R.string.class_question_info_activity_012),
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            deleteQuestion();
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
     * Builds the comment body from the text, the dialog's anonymous and course choices, and any
     * uploaded URLs in imagePaths, then posts it with parentId. imagePaths is cleared on both
     * success and failure so it is never reused by the next send.
     */
    public final void sendComment(String content,String parentId){
        showLoadingWithText(getString(R.string.class_question_info_activity_009));
        CircleCommentVo v = new CircleCommentVo();
        v.setContent(content);
        v.setAnonymousFlag(replyDialog.isAnonymous()?"1":"0");
        v.setSubjectId(String.valueOf(subjectId));
        v.setUserId(UserPrefs.getUserId());
        v.setAttachCourses(replyDialog.getCheckedCourses());
        if(imagePaths!=null && imagePaths.size()!=0){
            v.setImgURLs(imagePaths.toArray(new String[imagePaths.size()]));
        }
        String json = JsonUtils.toJson(v);
        ApiRequests.queryClassSubject(classId, subjectId, parentId,json, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                imagePaths.clear();
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int errorCode, String msg) {
                showToast(getString(R.string.class_question_info_activity_010));
                imagePaths.clear();
                CommentDraftUtils.deleteDraft(String.valueOf(subjectId));
                // A new top-level comment switches to the newest tab so it shows up; a reply
                // reloads page 1 of the tab the user is on.
                if(TextUtils.isEmpty(parentId)){
                    selectNewTab();
                }else{
                    // 回复一条回复
                    page = 1;
                    if(orderType.equals("01")){
                        selectNewTab();
                    }else{
                        selectHotTab();
                    }
                }
                // cancel is used rather than dismiss so the OnCancelListener from showReplyDialog
                // runs and the bottom comment bar becomes visible again.
                if(replyDialog!=null && replyDialog.isShowing()){
                    replyDialog.clearContent();
                    replyDialog.cancel();
                }
                dismissLoading();
            }

        });
    }



    /**
     * Adapter callback for a comment row. It calls getCommentInClass with that comment's id and
     * classId, and on success removes the row at position, lowers the count in the title and hides
     * the header when the list becomes empty.
     */
    @Override
    public void findView(final int position) {
        ApiRequests.getCommentInClass(comments.get(position).getCommentId(),
                classId, new JsonCallback() {

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String json, int errorCode, String msg) {
                        showToast(getString(R.string.class_question_info_activity_013));
                        comments.remove(position);
                        commentTitle.setText(getString(R.string.class_question_info_activity_007,
                                --commentCount));
                        commentHeader
                                .setVisibility(CommonUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Adapter callback that opens the reply dialog aimed at the given comment.
     */
    @Override
    public void onCommentLoaded(CommentVo2 vo) {
        showReplyDialog(vo);

    }

    /**
     * Results are passed to the reply dialog only while it is showing; otherwise only the base
     * class handles them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the two sort tabs and the comment hint; the hint is wired through click = true on
     * its BindView, and tapping it opens a top-level comment dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mLayoutHot:
                selectHotTab();
                break;

            case R.id.mLayoutNew:
                selectNewTab();
                break;
            case R.id.mCommentHint:
                showReplyDialog(null);
                break;
            default:
                break;
        }

    }

    /**
     * Missing extras default to 0; initViews has to come before loadQuestion because the load
     * callbacks use the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", 0);
        subjectId = getIntent().getLongExtra("subjectId", 0);

        initViews();

        loadQuestion();
    }

    /**
     * A dialog still showing is cleared and cancelled when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.clearContent();
            replyDialog.cancel();
        }
    }
}
