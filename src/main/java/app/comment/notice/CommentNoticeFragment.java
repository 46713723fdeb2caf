/*
 * Shows comment notices as a paged list, draws each row according to the notice's second-level
 * type, and lets the user open the commented item or reply to the comment. initView wires the list
 * and takes a snapshot of the unread red-point records; loadData and the refresh callbacks fetch
 * pages into the shared records list that NoticeAdapter renders. Tapping a row runs
 * ReplyClickListener, which decodes the notice, opens a CommentDialog and stores the reply target
 * in replyType, classId, subjectId and commentId. When the dialog sends, dispatchReply picks one
 * submit method from replyType, and cancelling the dialog clears the target fields again. Tapping
 * the object or teacher area runs DetailClickListener, which opens a detail screen.
 */
package app.comment.notice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;

import app.activity.router.ActivityRouter;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.circle.util.AnonymousNames;
import app.circle.util.RateLimiter;
import app.comment.dialog.CommentDialog;
import app.chat.emoji.CommentUtils;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.course.util.CourseLauncher;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论消息提示类Fragment
 */
public class CommentNoticeFragment extends CancellableFragment {

    /**
     * List widget whose refresh and load-more callbacks drive paging. Load-more starts disabled
     * and is switched on only after a page returns a full pageSize of records.
     */
    RefreshListView listView;
    /**
     * Renders the records list below; it shares that list object, so appending to records and
     * notifying is enough to show new rows.
     */
    NoticeAdapter adapter;
    /**
     * Red-point records of the COMMENT_NOTICE top level, queried once in initView. bindItem shows
     * a row's red dot only while a record with the same message uuid is still in this list.
     * ReplyClickListener removes a record when its row is tapped, and initListener empties the
     * whole list, after which the next bind hides every dot.
     */
    List<RedPointVo> redPoints;

    /**
     * Dialog of the current reply. Each row tap builds a new one through createReplyDialog and
     * stores it here, and every submit method reads the text, the anonymous choice and the chosen
     * users from this field.
     */
    CommentDialog replyDialog;
    //是否启动回复评论带有匿名功能的弹窗
    boolean enableReplyDialog = true;

    /**
     * Page numbers start at 1. A full page of 20 enables load-more, and a failed load-more steps
     * page back. Example: page 2 succeeds, load-more raises page to 3, that request fails, page
     * drops back to 2, and the next load-more asks for page 3 again.
     */
    private int page = 1, pageSize = 20;
    /**
     * Uuid of the first red-point record found in initView, or empty when the query found none.
     * bindItem shows the divider line only on the row whose uuid equals it.
     */
    public String selectedUuid = "";
    /**
     * Backing list shared with NoticeAdapter. loadNotices clears it when page 1 arrives and
     * appends the records of later pages, then notifies the adapter.
     */
    private List<MessageNoticeRecordVo> records = new ArrayList<MessageNoticeRecordVo>();

    // 评论类型
    // 0 未知 //1 课程评论 //2 活精评论 //3互动游戏评论 //4 帖子评论
    // //5 帖子投票 //6 班级投票 //7 答疑讨论(classType=1) //8 答疑讨论(classType=2) //9 讲师专栏 //10 分组作业 //11问答回复
    int replyType = 0;
    // 班级id
    long classId = 0;
    // 课程,帖子等的id
    String subjectId = "";
    // 被回复者的评论id
    String commentId = "";

    @Override
    public int getLayoutId() {
        return R.layout.comment_notice_fragment;
    }

    @Override
    public void initView() {
        // Read with a default of true. It only decides whether the reply dialogs for circle topics
        // and circle votes offer anonymous replying; group-assignment dialogs offer it in every
        // case and the other types never do.
        enableReplyDialog = ModulePrefs.getBooleanValue("V4M035", true);
        listView = (RefreshListView) findViewById(R.id.mListView);
        adapter = new NoticeAdapter(context, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        // Load-more stays off until onSuccess sees a full page, so an empty or short first page
        // never leads to a load-more request.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is made; onFailure lowers it again when it
                // is above 1, so a failed page is asked for again on the next load-more.
                ++page;
                loadNotices();
            }

            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess clear the old records before it adds the
                // fresh first page, so a refresh replaces the list instead of extending it.
                page = 1;
                loadNotices();
            }
        });
        // 过滤该类型的红点
        redPoints = RedPointManager.queryMessageUseByTopLevel(new String[]{"COMMENT_NOTICE"});
        // Only the first record's uuid is kept for the divider; when the query finds nothing,
        // selectedUuid stays empty.
        if (!CommonUtils.isEmpty(redPoints)) {
            selectedUuid = redPoints.get(0).getMsgUuid();
        }
    }

    @Override
    public void loadData() {
        // The red-point records are marked read before the first page is requested. bindItem later
        // reads this same redPoints list to decide which rows show a red dot.
        RedPointManager.markMessageRead(redPoints);
        loadNotices();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Empties the red-point list and rebinds, so every visible row hides its red dot on the
        // next bind. selectedUuid is not touched, so the divider line above the first red-point
        // row stays.
        if (redPoints != null && adapter != null) {
            redPoints.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the reply dialog when the page pauses also runs its cancel listener, which
        // clears the reply target, so a send after resuming has no old target to post to.
        dismissReplyDialog();
    }

    /**
     * 获取消息列表
     */
    private void loadNotices() {
        showLoading();
        JsonCallback callback = new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String error) {
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time; page 1 is never lowered.
                if (page > 1)
                    --page;
                // Both callbacks end in finishRefreshing, so the loading view, the refresh and
                // load-more states and the empty view are reset whether the request worked or not.
                finishRefreshing();
                showToast(error);
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                // Clearing happens only for page 1, so a refresh replaces the list while load-more
                // appends to it.
                if (page == 1) {
                    records.clear();
                }

                // This local list shadows the field of the same name; the field is reached through
                // CommentNoticeFragment.this further down.
                List<MessageNoticeRecordVo> records = JsonUtils.parseArray(responseBody, MessageNoticeRecordVo[].class);
                // A page shorter than pageSize is taken as the last one. With pageSize 20, a page
                // of 20 keeps load-more on, while 19 or 0 records turn it off.
                if (records.size() < pageSize)
                    listView.setLoadMoreAble(false);
                else
                    listView.setLoadMoreAble(true);
                CommentNoticeFragment.this.records.addAll(records);
                adapter.notifyDataSetChanged();
                finishRefreshing();
            }

        };

        // page is read when the request is built, so the value just set by onRefresh or onLoadMore
        // decides which page is fetched. COMMENT_NOTICE limits the result to comment notices.
        ApiRequests.getPointList(page, pageSize, "", "", "COMMENT_NOTICE", callback);
    }

    /**
     * Acts only on a dialog that is showing. It clears the text and then cancels, and cancel runs
     * the listener set in createReplyDialog, which resets replyType, classId, subjectId and
     * commentId.
     */
    private void dismissReplyDialog() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.clearContent();
            replyDialog.cancel();
        }
    }

    /**
     * 回复弹窗
     */
    private CommentDialog createReplyDialog() {
        // Builds a fresh dialog and stores it in replyDialog. Callers set the reply target fields
        // after show(); this works because onSend reads them only when the user presses send.
        replyDialog = new CommentDialog(getActivity(), new CommentDialog.OnCommentSendListener() {

            @Override
            public void onSend(String content, List<String> pictureList, List<CourseItemBean> courseItemList, List<Long> chosenUserIdArray, boolean anonymousFlag) {
                // Blank text is refused with a toast, and the dialog stays open with its state
                // unchanged.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.comment_notice_fragment_001));
                    return;
                }
                // A missing target stops the send without any message. This covers replyType 0, or
                // an empty subjectId or commentId, as left by the cancel listener or by a notice
                // whose from JSON had no id.
                if (replyType <= 0 || TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(commentId))
                    return;

                // The chosen submit method reads the text from replyDialog again and does not use
                // the content argument; the pictures, courses and anonymousFlag arguments are not
                // used either.
                dispatchReply();
            }

        });

        // Any cancel, including the one in dismissReplyDialog, clears the whole reply target, so
        // the next dialog starts from replyType 0 and classId 0.
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                replyType = 0;
                classId = 0;
                subjectId = "";
                commentId = "";
            }
        });

        return replyDialog;
    }

    /**
     * Resets every loading state at once: the progress view, the refresh header, the load-more
     * footer, and the empty-view layout for the current list.
     */
    private void finishRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever the page's visibility hint changes, in either direction, any open reply dialog
        // is closed and, through its cancel listener, the reply target is dropped.
        dismissReplyDialog();
    }

    /**
     * Renders each MessageNoticeRecordVo into lv_comment_notice_item. The record's msgContent
     * holds the sender fields, a message payload and a from JSON that describes the commented
     * object, and the second-level type decides which payload class and which row sections are
     * used.
     */
    class NoticeAdapter extends BaseViewHolderAdapter<MessageNoticeRecordVo> {

        public NoticeAdapter(Context context, List<MessageNoticeRecordVo> records) {
            super(context, records, R.layout.lv_comment_notice_item);
        }

        /**
         * 消息类型
         */
        private String getNoticeTypeLabel(String secondLevelType) {
            // Maps a second-level type to the tag text shown beside the commented object. A new
            // comment and a reply on the same kind of object share one label. Both teacher-column
            // types and any unknown type give an empty string.
            switch (secondLevelType) {
                case "COMMENT_COURSE_NOTICE": {// 新课程评论
                    // 标签
                    return getString(R.string.notice_type_activity_006);
                }
                case "COMMENT_COURSE_REPLY_NOTICE": {// 新评论课程的回复
                    // 标签
                    return getString(R.string.notice_type_activity_006);
                }
                case "COMMENT_ACTIVITY_REPLY_NOTICE": {// 新评论活精的回复
                    // 标签
                    return getString(R.string.notice_type_activity_007);
                }
                case "COMMENT_GAME_REPLY_NOTICE": {// 新评论游戏的回复
                    // 标签
                    return getString(R.string.notice_type_activity_008);
                }
                case "COMMENT_CIRCLE_TOPIC_NOTICE": {// 新帖子评论
                    // 标签
                    return getString(R.string.notice_type_activity_009);
                }
                case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE": {// 新评论帖子的回复
                    // 标签
                    return getString(R.string.notice_type_activity_009);
                }
                case "COMMENT_CIRCLE_TP_NOTICE": {// 新投票评论
                    // 标签
                    return getString(R.string.notice_type_activity_010);
                }
                case "COMMENT_CIRCLE_TP_REPLY_NOTICE": {// 新评论投票的回复
                    // 标签
                    return getString(R.string.notice_type_activity_010);
                }
                case "COMMENT_CLASS_TP_NOTICE": {// 新班级投票评论
                    // 标签
                    return getString(R.string.notice_type_activity_011);
                }
                case "COMMENT_CLASS_TP_REPLY_NOTICE": {// 新评论班级投票的回复
                    // 标签
                    return getString(R.string.notice_type_activity_011);
                }
                case "COMMENT_CLASS_ANSWER_NOTICE": {// 新答疑评论
                    // 标签
                    return getString(R.string.notice_type_activity_012);
                }
                case "COMMENT_CLASS_ANSWER_REPLY_NOTICE": {// 新评论答疑的回复
                    // 标签
                    return getString(R.string.notice_type_activity_012);
                }
                case "COMMENT_APPS_NOTICE": {// 新分组作业评论
                    // 标签
                    return getString(R.string.notice_type_activity_013);
                }
                case "COMMENT_APPS_REPLY_NOTICE": {// 新评论分组作业的回复
                    // 标签
                    return getString(R.string.notice_type_activity_013);
                }
                // Column notices hide the tagged object area and show the teacher block instead,
                // so they get no label.
                case "COMMENT_COLUMN_NOTICE": {// 新讲师专栏评论
                    return "";
                }
                case "COMMENT_COLUMN_REPLY_NOTICE": {// 新评论讲师专栏的回复
                    return "";
                }
                case "COMMENT_ANSWER_NOTICE": {// 新问答评论
                    // 标签
                    return getString(R.string.notice_type_activity_016);
                }
                case "COMMENT_ANSWER_REPLY_NOTICE": {// 新评论问答的回复
                    // 标签
                    return getString(R.string.notice_type_activity_016);
                }
                default:
                    break;
            }
            return "";
        }

        @Override
        public void bindItem(ViewHolder vh, MessageNoticeRecordVo t, int position) {
            // Each branch below sets the visibility of every section on every bind, because the
            // row view can be bound again to a different record. A section left untouched would
            // keep what the previous record showed.
            LinearLayout mLayoutRoot = (LinearLayout) vh.findView(R.id.mLayoutRoot);

            // 头像
            ImageView mIvUserHeadPortrait = (ImageView) vh.findView(R.id.mIvUserHeadPortrait);
            // 用户名
            TextView mTvUserName = (TextView) vh.findView(R.id.mTvUserName);
            // 发布时间
            TextView mTvTime = (TextView) vh.findView(R.id.mTvTime);
            // 红点标识
            ColorView mViewRedPoint = (ColorView) vh.findView(R.id.mViewRedPoint);
            // 评论内容
            TextView mTvCommentContent = (TextView) vh.findView(R.id.mTvCommentContent);
            // 评论图片所在HorizontalScrollView
            HorizontalScrollView mIvScroll = (HorizontalScrollView) vh.findView(R.id.mIvScroll);
            // 评论图片
            ImageView mIv_01 = (ImageView) vh.findView(R.id.mIv_01);
            ImageView mIv_02 = (ImageView) vh.findView(R.id.mIv_02);
            ImageView mIv_03 = (ImageView) vh.findView(R.id.mIv_03);
            ImageView mIv_04 = (ImageView) vh.findView(R.id.mIv_04);
            ImageView mIv_05 = (ImageView) vh.findView(R.id.mIv_05);
            ImageView mIv_06 = (ImageView) vh.findView(R.id.mIv_06);
            ImageView mIv_07 = (ImageView) vh.findView(R.id.mIv_07);
            ImageView mIv_08 = (ImageView) vh.findView(R.id.mIv_08);
            ImageView mIv_09 = (ImageView) vh.findView(R.id.mIv_09);
            // The nine picture views in layout order. Comment pictures fill them from the first
            // one, so a row shows at most nine pictures.
            final List<ImageView> mIvArray = new ArrayList<ImageView>();
            mIvArray.add(mIv_01);
            mIvArray.add(mIv_02);
            mIvArray.add(mIv_03);
            mIvArray.add(mIv_04);
            mIvArray.add(mIv_05);
            mIvArray.add(mIv_06);
            mIvArray.add(mIv_07);
            mIvArray.add(mIv_08);
            mIvArray.add(mIv_09);
            // 课程内容
            LinearLayout mLayoutCourseContent = (LinearLayout) vh.findView(R.id.mLayoutCourseContent);

            // 评论原文所在const_layout
            LinearLayout mLayoutOriginalComment = (LinearLayout) vh.findView(R.id.mLayoutOriginalComment);
            // 评论原文
            TextView mTvOriginalComment = (TextView) vh.findView(R.id.mTvOriginalComment);

            // 主体内容 课程,帖子,活精...
            LinearLayout mLayoutMainObject = (LinearLayout) vh.findView(R.id.mLayoutMainObject);
            // 标签
            TextView mTvTag1 = (ColorTextView) vh.findView(R.id.mTvTag1);
            TextView mTvTag2 = (ColorTextView) vh.findView(R.id.mTvTag2);
            // 图标
            ImageView mIvObjectCover = (ImageView) vh.findView(R.id.mIvObjectCover);
            // 描述内容
            TextView mTvObjectTitle = (TextView) vh.findView(R.id.mTvObjectTitle);

            // 讲师信息
            LinearLayout mLayoutTeacherInfo = (LinearLayout) vh.findView(R.id.mLayoutTeacherInfo);
            // 讲师头像
            ImageView mIvTeacherHeadPortrait = (ImageView) vh.findView(R.id.mIvTeacherHeadPortrait);
            // 讲师名称
            TextView mTvTeacherName = (TextView) vh.findView(R.id.mTvTeacherName);

            // 划线
            LinearLayout mLayoutNewLine = (LinearLayout) vh.findView(R.id.mLayoutNewLine);


            // A null record collapses the whole row and skips all other binding, listeners
            // included.
            if (t == null) {
                mLayoutRoot.setVisibility(View.GONE);
                return;
            } else {
                mLayoutRoot.setVisibility(View.VISIBLE);
            }

            // Decodes the envelope of the notice. Its message field is decoded again by each case
            // into that case's payload class, and its from field is parsed as a JSONObject for the
            // commented object.
            MessageContentVo contentVo = JsonUtils.fromJsonOrEmpty(t.getMsgContent(), MessageContentVo.class);

            // The cases fill the same sections from different payload classes. Course, activity
            // and game notices use NewCommentVo; circle, class, answer and column notices use
            // CommentVo2; group-assignment notices use CommentVo, whose field names differ.
            switch (t.getSecondLevelType()) {
                case "COMMENT_COURSE_NOTICE": {// 新课程评论
                    // For course comments the sender's avatar, gender and nickname come from the
                    // envelope; the payload only supplies the comment text.
                    NewCommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);
                    // 头像
                    ImageLoader.displayAvatar(mIvUserHeadPortrait, contentVo.getAvatarURL(), contentVo.getGender());
                    // 用户名
                    mTvUserName.setText(contentVo.getNickname());
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_002, vo.getCommentRemark()));
                    // transSmils takes the view, not a string, so it works on the text already
                    // placed there and has to follow setText.
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    //评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    mLayoutOriginalComment.setVisibility(View.GONE);
                    // 主体内容
                    try {
                        //类型为new的评论
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        // A from value that is empty or not a JSON object makes the constructor
                        // throw JSONException, and the catch hides the object area. Keys that are
                        // absent only give empty strings. With no smallIcon the label goes in tag1
                        // and the cover is hidden; with one, the label goes in tag2 and the cover
                        // is drawn stretched with FIT_XY.
                        String courseImageURL = obj.optString("smallIcon", "");
                        String courseName = obj.optString("title", "");
                        if (TextUtils.isEmpty(courseImageURL)) {
                            mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        } else {
                            mTvTag2.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.displayWithLoading(mIvObjectCover, courseImageURL);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, courseName));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                // Replies on courses, activities and games share one layout: the reply text
                // prefix, plus, when the payload has a parent comment, the quoted original as name
                // and text joined by a full-width colon.
                case "COMMENT_COURSE_REPLY_NOTICE":// 新评论课程的回复
                case "COMMENT_ACTIVITY_REPLY_NOTICE":// 新评论活精的回复
                case "COMMENT_GAME_REPLY_NOTICE": {// 新评论游戏的回复
                    NewCommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);
                    // 头像
                    ImageLoader.displayAvatar(mIvUserHeadPortrait, contentVo.getAvatarURL(), contentVo.getGender());
                    // 用户名
                    mTvUserName.setText(contentVo.getNickname());
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_003, vo.getCommentRemark()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    //评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    if (vo.getNewParentCommentVo() != null) {// 之前回复过他
                        NewParentCommentVo pc = vo.getNewParentCommentVo();
                        mTvOriginalComment.setText(pc.getUserName() + "：" + pc.getCommentRemark());
                        SmileUtils.transSmils(context, mTvOriginalComment);
                        mLayoutOriginalComment.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutOriginalComment.setVisibility(View.GONE);
                    }
                    // 主体内容
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String coverImageURL = obj.optString("smallIcon", "");
                        String title = obj.optString("title", "");
                        if (TextUtils.isEmpty(coverImageURL)) {
                            mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        } else {
                            mTvTag2.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverImageURL);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, title));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                // New comments on circle topics, circle votes, class answers, class votes and Q&A
                // answers are the only rows that can show attached courses. They and column
                // comments are also the only rows that can show pictures.
                case "COMMENT_CIRCLE_TOPIC_NOTICE":// 新帖子评论
                case "COMMENT_CIRCLE_TP_NOTICE":// 新投票评论
                case "COMMENT_CLASS_ANSWER_NOTICE":// 新答疑评论
                case "COMMENT_CLASS_TP_NOTICE":// 新班级投票评论
                case "COMMENT_ANSWER_NOTICE": {// 新问答评论
                    CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                    // 头像
                    if (vo.getAnonymousFlag() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getUserPhotoURL(), vo.getUserSex());
                        // 用户名
                        mTvUserName.setText(vo.getUserName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getAvatarRes());
                        // 用户名
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    if (t.getSecondLevelType().equals("COMMENT_CLASS_ANSWER_NOTICE")) {
                        mTvCommentContent.setText(getString(R.string.comment_notice_fragment_004, vo.getCommentRemark()));
                    } else {
                        mTvCommentContent.setText(getString(R.string.comment_notice_fragment_002, vo.getCommentRemark()));
                    }
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    if (vo.getImgURLs() != null && vo.getImgURLs().size() > 0) {
                        // The copy is captured by the click listeners, so a tap uses the URL list
                        // as it was when the row was bound.
                        final List<String> copyArray = new ArrayList<String>(vo.getImgURLs());
                        for (int u = 0; u < mIvArray.size(); ++u) {
                            if (u < vo.getImgURLs().size()) {
                                // The placeholder is set first so that a reused view does not keep
                                // showing the previous record's picture while the new one loads.
                                mIvArray.get(u).setImageResource(R.drawable.pic_load_ing);
                                // 加载网络图片
                                ImageLoader.displayWithLoading(mIvArray.get(u), copyArray.get(u));
                                mIvArray.get(u).setVisibility(View.VISIBLE);

                                // A final copy of the loop index, for use inside the anonymous
                                // click listener.
                                final int index = u;
                                // 点击事件
                                mIvArray.get(u).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 前往图片查看界面
                                        PictureViewerActivity.startViewerAt(context, copyArray, index);
                                    }
                                });
                            } else {
                                mIvArray.get(u).setVisibility(View.GONE);
                            }
                        }
                        mIvScroll.setVisibility(View.VISIBLE);
                    } else {
                        mIvScroll.setVisibility(View.GONE);
                    }
                    // 评论的课程
                    if (vo.getAttachCourses() != null && vo.getAttachCourses().size() > 0) {
                        final List<CourseItemBean> attachCourses = vo.getAttachCourses();
                        // Old course views are removed first; without this, each bind of a reused
                        // row would append another set of course items.
                        mLayoutCourseContent.removeAllViews();
                        int length = attachCourses.size();
                        for (int u = 0; u < length; u++) {
                            final CourseItemBean course = attachCourses.get(u);
                            // Inflated without a parent, so the item root's layout params from XML
                            // are not applied when the view is added to the container.
                            View view = android.view.LayoutInflater.from(context).inflate(R.layout.item_topic_course, null);
                            // 图片
                            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_icon);
                            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                            // 加载网络图片
                            ImageLoader.displayWithLoading(ivImage, course.getSmallIcon());
                            tvName.setText(course.getTitle());
                            // 点击事件
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Opens the attached course with the flag topic, while
                                    // DetailClickListener opens courses with the flag message.
                                    Intent intent = new Intent();
                                    intent.putExtra("courseId", course.getCourseId());
                                    intent.putExtra("flag", "topic");
                                    CourseLauncher.openCourse(context, intent, course);
                                }
                            });
                            mLayoutCourseContent.addView(view);
                        }
                        mLayoutCourseContent.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutCourseContent.setVisibility(View.GONE);
                    }
                    // 原文
                    mLayoutOriginalComment.setVisibility(View.GONE);
                    // 主体内容
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String coverImageURL = obj.optString("smallIcon", "");
                        String title = obj.optString("title", "");
                        if (TextUtils.isEmpty(coverImageURL)) {
                            mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        } else {
                            mTvTag2.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            // Circle, class and answer covers are cropped with CENTER_CROP, while
                            // the course cases stretch theirs with FIT_XY.
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverImageURL);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, title));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                // Replies on these five types show no pictures or courses. When the payload has a
                // parent comment, it is quoted, and its name follows the parent's own
                // anonymousFlag.
                case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":// 新评论帖子的回复
                case "COMMENT_CIRCLE_TP_REPLY_NOTICE":// 新评论投票的回复
                case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":// 新评论答疑的回复
                case "COMMENT_CLASS_TP_REPLY_NOTICE":// 新评论班级投票的回复
                case "COMMENT_ANSWER_REPLY_NOTICE": {// 新评论问答的回复
                    CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                    // 头像
                    if (vo.getAnonymousFlag() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getUserPhotoURL(), vo.getUserSex());
                        // 用户名
                        mTvUserName.setText(vo.getUserName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getAvatarRes());
                        // 用户名
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_003, vo.getCommentRemark()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    // 评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    if (vo.getParentComment() != null) {// 之前回复过他
                        Comment2ReplyVo pc = vo.getParentComment();
                        // The quoted name is the parent's userName when its flag is 0; otherwise
                        // it is the anonymous name looked up by the parent's comment id, so the
                        // same comment always gets the same anonymous label as in its own row.
                        mTvOriginalComment.setText((pc.getAnonymousFlag() == 0 ? pc.getUserName() : AnonymousNames.getAnonymousProfile(context, pc.getCommentId()).getName()) + "：" + pc.getReplyComment());
                        SmileUtils.transSmils(context, mTvOriginalComment);
                        mLayoutOriginalComment.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutOriginalComment.setVisibility(View.GONE);
                    }
                    // 主体内容
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String coverImageURL = obj.optString("smallIcon", "");
                        String title = obj.optString("title", "");
                        if (TextUtils.isEmpty(coverImageURL)) {
                            mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        } else {
                            mTvTag2.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverImageURL);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, title));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                // Column comments hide the object area and show the teacher block instead. The
                // teacher's avatar, name and sex come from the from JSON, and sex falls back to 0
                // when absent.
                case "COMMENT_COLUMN_NOTICE": {// 新讲师专栏评论
                    CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                    // 头像
                    if (vo.getAnonymousFlag() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getUserPhotoURL(), vo.getUserSex());
                        // 用户名
                        mTvUserName.setText(vo.getUserName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getAvatarRes());
                        // 用户名
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));

                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_005, vo.getCommentRemark()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    if (vo.getImgURLs() != null && vo.getImgURLs().size() > 0) {
                        final List<String> copyArray = new ArrayList<String>(vo.getImgURLs());
                        for (int u = 0; u < mIvArray.size(); ++u) {
                            if (u < vo.getImgURLs().size()) {
                                mIvArray.get(u).setImageResource(R.drawable.pic_load_ing);
                                // 加载网络图片
                                ImageLoader.displayWithLoading(mIvArray.get(u), copyArray.get(u));
                                mIvArray.get(u).setVisibility(View.VISIBLE);

                                final int index = u;
                                // 点击事件
                                mIvArray.get(u).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 前往图片查看界面
                                        PictureViewerActivity.startViewerAt(context, copyArray, index);
                                    }
                                });
                            } else {
                                mIvArray.get(u).setVisibility(View.GONE);
                            }
                        }
                        mIvScroll.setVisibility(View.VISIBLE);
                    } else {
                        mIvScroll.setVisibility(View.GONE);
                    }
                    // 评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    mLayoutOriginalComment.setVisibility(View.GONE);
                    // 主体内容
                    mLayoutMainObject.setVisibility(View.GONE);
                    // 讲师信息
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String teacherHeadPortrait = obj.optString("teacherHead", "");
                        String teacherName = obj.optString("teacherName", "");
                        // optInt gives 0 when the key is absent, so the avatar default chosen by
                        // displayAvatar applies for gender 0.
                        int gender = obj.optInt("sex", 0);
                        ImageLoader.displayAvatar(mIvTeacherHeadPortrait, teacherHeadPortrait, gender);
                        mTvTeacherName.setText(teacherName);
                        mLayoutTeacherInfo.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutTeacherInfo.setVisibility(View.GONE);
                    }
                    break;
                }
                // The reply variant quotes the parent comment like the other reply types, and it
                // passes gender 0 for the teacher avatar without reading sex from the from JSON.
                case "COMMENT_COLUMN_REPLY_NOTICE": {// 新评论讲师专栏的回复
                    CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                    // 头像
                    if (vo.getAnonymousFlag() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getUserPhotoURL(), vo.getUserSex());
                        // 用户名
                        mTvUserName.setText(vo.getUserName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getAvatarRes());
                        // 用户名
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_003, vo.getCommentRemark()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    // 评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    if (vo.getParentComment() != null) {// 之前回复过他
                        Comment2ReplyVo pc = vo.getParentComment();
                        mTvOriginalComment.setText((pc.getAnonymousFlag() == 0 ? pc.getUserName() : AnonymousNames.getAnonymousProfile(context, pc.getCommentId()).getName()) + "：" + pc.getReplyComment());
                        SmileUtils.transSmils(context, mTvOriginalComment);
                        mLayoutOriginalComment.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutOriginalComment.setVisibility(View.GONE);
                    }
                    // 主体内容
                    mLayoutMainObject.setVisibility(View.GONE);
                    // 讲师信息
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String teacherHeadPortrait = obj.optString("teacherHead", "");
                        String teacherName = obj.optString("teacherName", "");
                        // A fixed 0 here, unlike the optInt read in the column comment case.
                        int gender = 0;
                        ImageLoader.displayAvatar(mIvTeacherHeadPortrait, teacherHeadPortrait, gender);
                        mTvTeacherName.setText(teacherName);
                        mLayoutTeacherInfo.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutTeacherInfo.setVisibility(View.GONE);
                    }
                    break;
                }
                // Group-assignment notices decode a CommentVo. Its isAnonymous, id, realName and
                // content fields play the roles that anonymousFlag, commentId, userName and
                // commentRemark play elsewhere. The anonymous profile is looked up by the numeric
                // id turned into a string.
                case "COMMENT_APPS_NOTICE": {// 新分组作业评论
                    CommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo.class);
                    // 头像
                    if (vo.getIsAnonymous() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getAvatar(), vo.getSex());
                        // 用户名
                        mTvUserName.setText(vo.getRealName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, String.valueOf(vo.getId())).getAvatarRes());
                        // 用户名
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, String.valueOf(vo.getId())).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_002, vo.getContent()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    // 评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    mLayoutOriginalComment.setVisibility(View.GONE);
                    // 主体内容
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        // The object area shows only appsName with tag1 and never a cover, so
                        // smallIcon is not read for these notices.
                        String title = obj.optString("appsName", "");
                        mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                        mTvTag1.setVisibility(View.VISIBLE);
                        mTvTag2.setVisibility(View.GONE);
                        mIvObjectCover.setVisibility(View.GONE);
                        mTvObjectTitle.setText(title);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                case "COMMENT_APPS_REPLY_NOTICE": {// 新评论分组作业的回复
                    CommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo.class);
                    // 头像
                    if (vo.getIsAnonymous() == 0) {
                        ImageLoader.displayAvatar(mIvUserHeadPortrait, vo.getAvatar(), vo.getSex());
                        // 用户名
                        mTvUserName.setText(vo.getRealName());
                    } else {
                        mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, String.valueOf(vo.getId())).getAvatarRes());
                        // 用户名  匿名名称
                        mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, String.valueOf(vo.getId())).getName());
                    }
                    // 时间
                    mTvTime.setText(TimeUtils.formatTimeAgo(context, t.getSendTime()));
                    // 评论内容
                    mTvCommentContent.setText(getString(R.string.comment_notice_fragment_003, vo.getContent()));
                    SmileUtils.transSmils(context, mTvCommentContent);
                    // 评论图片所在HorizontalScrollView
                    mIvScroll.setVisibility(View.GONE);
                    // 评论的课程
                    mLayoutCourseContent.setVisibility(View.GONE);
                    // 原文
                    if (vo.getReplyVo() != null) {
                        // The replied-to comment is itself a CommentVo and follows the same
                        // anonymous rule: a real name when isAnonymous is 0, otherwise the
                        // anonymous name for its id.
                        CommentVo pc = vo.getReplyVo();
                        // 匿名名称
                        mTvOriginalComment.setText((pc.getIsAnonymous() == 0 ? pc.getRealName() : AnonymousNames.getAnonymousProfile(context, String.valueOf(pc.getId())).getName()) + "：" + pc.getContent());
                        SmileUtils.transSmils(context, mTvOriginalComment);
                        mLayoutOriginalComment.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutOriginalComment.setVisibility(View.GONE);
                    }
                    // 主体内容
                    try {
                        JSONObject obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                        String title = obj.optString("appsName", "");
                        mTvTag1.setText(getNoticeTypeLabel(t.getSecondLevelType()));
                        mTvTag1.setVisibility(View.VISIBLE);
                        mTvTag2.setVisibility(View.GONE);
                        mIvObjectCover.setVisibility(View.GONE);
                        mTvObjectTitle.setText(title);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    // 讲师信息
                    mLayoutTeacherInfo.setVisibility(View.GONE);
                    break;
                }
                // Unknown types hide the row. The code after the switch still attaches the click
                // listeners and sets the red dot and divider for that record.
                default: {
                    mLayoutRoot.setVisibility(View.GONE);
                    break;
                }
            }

            // 主体内容 点击事件
            mLayoutMainObject.setOnClickListener(new DetailClickListener(t));
            // 讲师信息 课程专栏点击事件
            mLayoutTeacherInfo.setOnClickListener(new DetailClickListener(t));

            // 是否有请求查看过 红点
            boolean found = false;
            // Linear scan of redPoints by message uuid; a match shows the dot. Example: redPoints
            // holds uuids A and B, so rows A and B get dots and row C does not. After row A is
            // tapped, only B keeps its dot.
            for (Iterator<RedPointVo> iter = redPoints.iterator(); iter.hasNext(); ) {
                if (iter.next().getMsgUuid().equals(t.getUuid())) {
                    found = true;
                    break;
                }
            }
            // 没有请求过 该消息 显示红点
            mViewRedPoint.setVisibility(found ? View.VISIBLE : View.GONE);

            // 第一条红点消息处显示分隔线
            if (t.getUuid().equals(selectedUuid)) {
                // Only the row whose uuid equals selectedUuid shows the divider; every other row
                // hides it, which matters when a view is reused.
                mLayoutNewLine.setVisibility(View.VISIBLE);
            } else {
                mLayoutNewLine.setVisibility(View.GONE);
            }

            // 回复点击事件
            vh.getConvertView().setOnClickListener(new ReplyClickListener(t));

        }
    }

    /**
     * Handles a tap on a whole row. It clears that row's red dot and red-point record, refuses
     * replies to notices the user sent, then opens a reply dialog and records the reply target for
     * the notice's type.
     */
    class ReplyClickListener implements View.OnClickListener {
        private MessageNoticeRecordVo message;

        public ReplyClickListener(MessageNoticeRecordVo message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // 标记点击过
            if (v.findViewById(R.id.mViewRedPoint) != null) {
                // The dot is hidden directly on the tapped view, and the record is removed from
                // redPoints so that a later bind keeps it hidden. The loop stops right after the
                // removal, so only the first matching record is removed.
                v.findViewById(R.id.mViewRedPoint).setVisibility(View.GONE);
                // 移除点击过的红点
                for (Iterator<RedPointVo> iter = redPoints.iterator(); iter.hasNext(); ) {
                    RedPointVo info = iter.next();
                    if (info.getMsgUuid().equals(message.getUuid())) {
                        redPoints.remove(info);
                        break;
                    }
                }
            }

            // let user reply others
            MessageContentVo contentVo = JsonUtils.fromJsonOrEmpty(message.getMsgContent(), MessageContentVo.class);
            // The sender's numeric user id is turned into a string to compare with the stored user
            // id. On a match a toast is shown and no dialog opens.
            if (UserPrefs.getUserId().equals(String.valueOf(contentVo.getUserId()))) {
                showToast(getString(R.string.comment_notice_fragment_006));
                return;
            }

            JSONObject obj;
            try {
                // An empty or malformed from makes the constructor throw, and the catch at the end
                // means no dialog opens for that notice.
                obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                // Each case needs a comment id in the payload before it opens the dialog. It then
                // sets replyType and takes subjectId from the from JSON: id for most types,
                // submitId for group assignments and teacherId for column notices.
                switch (message.getSecondLevelType()) {
                    case "COMMENT_COURSE_REPLY_NOTICE":// 新评论课程的回复
                    case "COMMENT_COURSE_NOTICE": {// 新课程评论
                        NewCommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Course comments and their replies both become replyType 1, with
                            // subjectId from the id in from and commentId from the payload.
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            replyType = 1;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_ACTIVITY_REPLY_NOTICE": {// 新评论活精的回复
                        NewCommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Activity replies become replyType 2 and are later sent through
                            // commentWithoutSubject with their own subject type string.
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            replyType = 2;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_GAME_REPLY_NOTICE": {// 新评论游戏的回复
                        NewCommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Game replies become replyType 3. The subject id is read from id
                            // here, while DetailClickListener opens the game from gameId.
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            replyType = 3;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_APPS_REPLY_NOTICE":// 新评论分组作业的回复
                    case "COMMENT_APPS_NOTICE": {// 新分组作业评论
                        CommentVo vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (vo.getId() > 0) {
                            // Group-assignment comments have a numeric id, so no dialog opens when
                            // the id is 0 or less. Anonymous replying is offered here in every
                            // case, whatever enableReplyDialog holds.
                            replyDialog = createReplyDialog();
                            // user can reply anonymous
                            replyDialog.enableAnonymous();
                            replyDialog.show();

                            if (vo.getIsAnonymous() == 0) {
                                // 用户名或匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + vo.getRealName());
                            } else {
                                // 匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + AnonymousNames.getAnonymousProfile(context, String.valueOf(vo.getId())).getName());
                            }
                            replyType = 10;
                            // submitId falls back to the text 0 when absent. commentWorkstation
                            // later parses both subjectId and commentId with Long.parseLong.
                            subjectId = obj.optString("submitId", "0");
                            commentId = String.valueOf(vo.getId());
                        }
                        break;
                    }
                    case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":// 新评论帖子的回复
                    case "COMMENT_CIRCLE_TOPIC_NOTICE": {// 新帖子评论
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Both branches build the dialog the same way, with anonymous replying
                            // offered only when enableReplyDialog is true. They differ only in the
                            // hint, which names either the real user or the anonymous profile of
                            // the comment being answered.
                            if (vo.getAnonymousFlag() == 0) {
                                // user can reply anonymous
                                if (enableReplyDialog) {
                                    replyDialog = createReplyDialog();
                                    replyDialog.enableAnonymous();
                                    replyDialog.show();
                                } else {
                                    replyDialog = createReplyDialog();
                                    replyDialog.show();
                                }

                                // 用户名或匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());

                            } else {
                                // user can reply anonymous
                                if (enableReplyDialog) {
                                    replyDialog = createReplyDialog();
                                    replyDialog.enableAnonymous();
                                    replyDialog.show();
                                } else {
                                    replyDialog = createReplyDialog();
                                    replyDialog.show();
                                }

                                // 匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());


                            }
                            // replyType 4 is sent through commentCircle, which posts with
                            // commentId and subjectId.
                            replyType = 4;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_CIRCLE_TP_REPLY_NOTICE":// 新评论投票的回复
                    case "COMMENT_CIRCLE_TP_NOTICE": {// 新投票评论
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Circle votes follow the same dialog and hint rules as circle topics
                            // and differ only in replyType 5, which also goes through
                            // commentCircle.
                            if (vo.getAnonymousFlag() == 0) {
                                // user can reply anonymous
                                if (enableReplyDialog) {
                                    replyDialog = createReplyDialog();
                                    replyDialog.enableAnonymous();
                                    replyDialog.show();
                                } else {
                                    replyDialog = createReplyDialog();
                                    replyDialog.show();
                                }
                                // 用户名或匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());

                            } else {
                                // user can reply anonymous
                                if (enableReplyDialog) {
                                    replyDialog = createReplyDialog();
                                    replyDialog.enableAnonymous();
                                    replyDialog.show();
                                } else {
                                    replyDialog = createReplyDialog();
                                    replyDialog.show();
                                }
                                // 匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());
                            }
                            replyType = 5;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_CLASS_TP_REPLY_NOTICE":// 新评论班级投票的回复
                    case "COMMENT_CLASS_TP_NOTICE": {// 新班级投票评论
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Class votes never offer anonymous replying, and the hint always
                            // shows the payload's userName.
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            replyType = 6;
                            // Class votes also keep classId from from; commentBaclsVote refuses to
                            // send while it is 0.
                            classId = obj.optLong("classId", 0);
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":// 新评论答疑的回复
                    case "COMMENT_CLASS_ANSWER_NOTICE": {// 新答疑评论
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            // classType picks the submit path: 1 gives replyType 7, sent by
                            // commentAnsQuestion, and 2 gives 8, sent by commentBaclsVote. Any
                            // other value leaves replyType unchanged, so when it is still 0 onSend
                            // drops the reply without a message.
                            int classType = obj.optInt("classType", 0);
                            if (classType == 1) {
                                replyType = 7;
                            } else if (classType == 2) {
                                replyType = 8;
                            }
                            subjectId = obj.optString("id", "");
                            classId = obj.optLong("classId", 0);
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_ANSWER_REPLY_NOTICE":// 新评论问答的回复
                    case "COMMENT_ANSWER_NOTICE": {// 新问答评论
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            // Q&A answers never offer anonymous replying; only the hint follows
                            // the original commenter's anonymous flag.
                            if (vo.getAnonymousFlag() == 0) {
                                replyDialog = createReplyDialog();
                                replyDialog.show();

                                // 用户名或匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());

                            } else {
                                replyDialog = createReplyDialog();
                                replyDialog.show();
                                // 匿名名称
                                replyDialog.setHint(getString(R.string.scho_reply) + AnonymousNames.getAnonymousProfile(context, vo.getCommentId()).getName());


                            }
                            replyType = 11;
                            subjectId = obj.optString("id", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    case "COMMENT_COLUMN_NOTICE":// 新讲师专栏评论
                    case "COMMENT_COLUMN_REPLY_NOTICE": {// 新评论讲师专栏的回复
                        CommentVo2 vo = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);
                        // if there is commentId, then user can reply, otherwise
                        // forbid
                        if (!TextUtils.isEmpty(vo.getCommentId())) {
                            replyDialog = createReplyDialog();
                            replyDialog.show();
                            replyDialog.setHint(getString(R.string.scho_reply) + vo.getUserName());
                            // For column notices subjectId holds the teacher id, which
                            // submitColumnComment passes to the circle comment request together
                            // with commentId.
                            replyType = 9;
                            subjectId = obj.optString("teacherId", "");
                            commentId = vo.getCommentId();
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the screen of the object a notice is about, reading ids from the notice's from JSON.
     * Most cases open nothing when the id they need is absent or not positive, and a malformed
     * from is caught without opening anything.
     */
    class DetailClickListener implements View.OnClickListener {
        private MessageNoticeRecordVo message;

        public DetailClickListener(MessageNoticeRecordVo message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            MessageContentVo contentVo = JsonUtils.fromJsonOrEmpty(message.getMsgContent(), MessageContentVo.class);
            JSONObject obj;
            try {
                obj = new JSONObject(TextUtils.isEmpty(contentVo.getFrom()) ? "" : contentVo.getFrom());
                switch (message.getSecondLevelType()) {
                    case "COMMENT_COURSE_NOTICE":// 新课程评论
                    case "COMMENT_COURSE_REPLY_NOTICE": {// 新评论课程的回复
                        // Course ids are numeric, and courseType falls back to 1 when absent. A
                        // CourseItemBean built from both is handed to CourseLauncher together with
                        // the intent extras.
                        long courseId = obj.optLong("id", 0);
                        int courseType = obj.optInt("courseType", 1);
                        if (courseId > 0) {
                            // 课程详情界面
                            Intent intent = new Intent();
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("flag", "message");
                            CourseItemBean courseItemBean = new CourseItemBean();
                            courseItemBean.setCourseId(courseId);
                            courseItemBean.setCourseType(courseType);
                            CourseLauncher.openCourse(context, intent, courseItemBean);
                        }
                        break;
                    }
                    case "COMMENT_ACTIVITY_REPLY_NOTICE": {// 新评论活精的回复
                        String actId = obj.optString("id", "");
                        if (!TextUtils.isEmpty(actId)) {
                            // Activity ids stay strings, and the two further arguments are passed
                            // to ActivityRouter as they are.
                            ActivityRouter.loadActivityDetail(context, actId, "ACTLIST", "");
                        }
                        break;
                    }
                    case "COMMENT_GAME_REPLY_NOTICE": {// 新评论游戏的回复
                        // Game notices carry the game under gameId rather than id.
                        String gameId = obj.optString("gameId", "");
                        if (!TextUtils.isEmpty(gameId)) {
                            GameMapActivity.startGameMap(context, gameId);
                        }
                        break;
                    }
                    case "COMMENT_CIRCLE_TOPIC_NOTICE":// 新帖子评论
                    case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE": {// 新评论帖子的回复
                        String subjectId = obj.optString("id", "");
                        if (!TextUtils.isEmpty(subjectId)) {
                            Intent intent = new Intent(context, CircleTopicInfoActivity.class);
                            intent.putExtra("SubjectId", subjectId);
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case "COMMENT_CIRCLE_TP_NOTICE":// 新投票评论
                    case "COMMENT_CIRCLE_TP_REPLY_NOTICE": {// 新评论投票的回复
                        String subjectId = obj.optString("id", "");
                        if (!TextUtils.isEmpty(subjectId)) {
                            Intent intent = new Intent(context, CircleVoteInfoActivity.class);
                            intent.putExtra("SubjectId", subjectId);
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case "COMMENT_CLASS_TP_NOTICE":// 新班级投票评论
                    case "COMMENT_CLASS_TP_REPLY_NOTICE": {// 新评论班级投票的回复
                        // Both classId and the subject id must be positive before the vote screen
                        // opens.
                        long classId = obj.optLong("classId", 0);
                        long subjectId = obj.optLong("id", 0);
                        if (classId > 0 && subjectId > 0) {
                            ClassVoteInfoActivity.launch(context, classId, subjectId);
                        }
                        break;
                    }
                    case "COMMENT_CLASS_ANSWER_NOTICE":// 新答疑评论
                    case "COMMENT_CLASS_ANSWER_REPLY_NOTICE": {// 新评论答疑的回复
                        long classId = obj.optLong("classId", 0);
                        long subjectId = obj.optLong("id", 0);
                        int classType = obj.optInt("classType", 0);
                        // classType 1 first fetches the subject through loadClassQa and then opens
                        // ClassQaActivity. classType 2 opens the question screen directly with
                        // classId, which may be 0 here because only classType and the subject id
                        // are checked.
                        if (classType > 0 && subjectId > 0) {
                            if (classType == 1) {
                                loadClassQa(subjectId);
                            } else if (classType == 2) {
                                ClassQuestionInfoActivity.start(context, classId, subjectId);
                            }

                        }
                        break;
                    }
                    case "COMMENT_COLUMN_NOTICE":// 新讲师专栏评论
                    case "COMMENT_COLUMN_REPLY_NOTICE": {// 新评论讲师专栏的回复
                        String teacherId = obj.optString("teacherId", "");
                        // Unlike most other cases, the teacher screen is started without a
                        // positive-id check; the id is parsed from the teacherId string with 0L as
                        // the fallback argument.
                        long teacherIdL = CommonUtils.parseLong(teacherId, 0L);
                        TeacherDetailInfoActivity.start(context, teacherIdL);
                        break;
                    }
                    case "COMMENT_APPS_NOTICE":// 新分组作业评论
                    case "COMMENT_APPS_REPLY_NOTICE": {// 新评论分组作业的回复
                        // Group assignments open by submitId, the same key that ReplyClickListener
                        // stores as subjectId.
                        long submitId = obj.optLong("submitId", 0);
                        if (submitId > 0) {
                            WorkstationAppDetailActivity.start(context, submitId);
                        }
                        break;
                    }
                    case "COMMENT_ANSWER_NOTICE":// 新问答评论
                    case "COMMENT_ANSWER_REPLY_NOTICE": {// 新评论问答的回复
                        // Q&A answers open by the numeric id in from, and only when it is
                        // positive.
                        long answerId = obj.optLong("id", 0);
                        if (answerId > 0) {
                            AnswerDetailActivity.startAnswerDetail(context, answerId);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the discussion subject and only then opens ClassQaActivity with it under the extra
     * Qaclass. The cast needs DiscussSubjectMiniVo to implement Serializable, or it throws
     * ClassCastException. On failure the loading view closes, the error is shown and nothing
     * opens.
     */
    private void loadClassQa(long subjectId) {
        showLoading();

        ApiRequests.getSubjectInfo(subjectId, new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                dismissLoading();
                Intent intent = new Intent(context, ClassQaActivity.class);
                DiscussSubjectMiniVo subject = JsonUtils.fromJsonOrEmpty(responseBody, DiscussSubjectMiniVo.class);
                intent.putExtra("Qaclass", (Serializable) subject);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a group-assignment reply. Text shorter than 5 characters is refused: abcd has length 4
     * and gets a toast, abcde has length 5 and is sent. commentId and subjectId must hold decimal
     * numbers, because Long.parseLong throws NumberFormatException otherwise.
     */
    private void commentWorkstation() {
        String content = replyDialog.getContentText();
        if (content.length() < 5) {
            showToast(getString(R.string.comment_notice_fragment_012));
            return;
        }

        showLoadingWithText(getString(R.string.comment_notice_fragment_010));

        JsonCallback callback = new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                dismissLoading();
                showToast(getString(R.string.comment_notice_fragment_011));
                // On success the dialog is cancelled, which also clears the reply target. On
                // failure it stays open with the text kept, so the user can retry.
                dismissReplyDialog();
            }

        };

        SubmitCommentVo submit = new SubmitCommentVo();
        submit.setContent(content);
        // The anonymous choice from the dialog is sent as 1 or 0.
        submit.setIs_anonymous(replyDialog.isAnonymous() ? 1 : 0);
        submit.setCommentId(Long.parseLong(commentId));
        ApiRequests.submitComment2(Long.parseLong(subjectId), submit, callback);
    }

    /**
     * Sends a teacher-column reply through the circle comment request. subjectId holds the teacher
     * id and commentId the comment being answered; the body carries the text, the anonymous flag
     * as the string 1 or 0 and the user id. The same 5-character minimum applies.
     */
    private void submitColumnComment() {
        String commentContent = replyDialog.getContentText();
        if (commentContent.length() < 5) {
            showToast(getString(R.string.comment_notice_fragment_012));
            return;
        }

        showLoadingWithText(getString(R.string.comment_notice_fragment_010));
        CircleCommentVo submit = new CircleCommentVo();
        submit.setAnonymousFlag(replyDialog.isAnonymous() ? "1" : "0");
        submit.setContent(commentContent);
        submit.setUserId(UserPrefs.getUserId());

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                dismissLoading();
                showToast(getString(R.string.comment_notice_fragment_011));
                dismissReplyDialog();

            }

            @Override
            public void onFailure(int errorCode, String error) {
                showToast(error);
                dismissLoading();
            }
        };
        ApiRequests.submitCircleComment(subjectId, commentId, submit, callback);
    }

    // 回复班级投票及答疑(classType=2)评论
    private void commentBaclsVote() {
        // A class-vote or class Q&A reply needs a class id. With 0 the dialog is closed, which
        // also resets the target, and nothing is sent.
        if (classId == 0) {
            showToast(getString(R.string.comment_notice_fragment_009));
            dismissReplyDialog();
            return;
        }

        String commentContent = replyDialog.getContentText();
        if (commentContent.length() < 5) {
            showToast(getString(R.string.comment_notice_fragment_012));
            return;
        }

        // After the length check, RateLimiter's B check can refuse the text. The dialog then stays
        // open with the text kept.
        if (RateLimiter.isThrottledB(commentContent)) {
            showToast(getString(R.string.comment_notice_fragment_008));
            return;
        }

        showLoadingWithText(getString(R.string.comment_notice_fragment_010));

        // The body goes as JSON with subjectId inside it, while classId, the numeric subject id
        // and commentId are passed separately. Long.valueOf throws NumberFormatException if
        // subjectId is not a number.
        CircleCommentVo comment = new CircleCommentVo();
        comment.setContent(commentContent);
        comment.setAnonymousFlag(String.valueOf(replyDialog.isAnonymous() ? 1 : 0));
        comment.setSubjectId(subjectId);
        comment.setUserId(UserPrefs.getUserId());

        String commentJson = JsonUtils.toJson(comment);

        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                dismissLoading();
                showToast(getString(R.string.comment_notice_fragment_011));
                dismissReplyDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                dismissLoading();
                showToast(error);
            }
        };

        ApiRequests.queryClassSubject(classId, Long.valueOf(subjectId), commentId, commentJson, callback);
    }

    /**
     * Replies to class Q&A with classType 1. It uses the same 5-character minimum and B rate check
     * as commentBaclsVote, then calls submitComment with subjectId, commentId and the text. No
     * anonymous flag is sent.
     */
    private void commentAnsQuestion() {
        String content = replyDialog.getContentText();
        if (content.length() < 5) {
            showToast(getString(R.string.comment_notice_fragment_012));
            return;
        }

        if (RateLimiter.isThrottledB(content)) {
            showToast(getString(R.string.comment_notice_fragment_008));
            return;
        }

        showLoadingWithText(getString(R.string.comment_notice_fragment_010));

        JsonCallback callback = new JsonCallback() {

            @Override
            public void onFailure(int errorCode, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String responseBody, int totalPages, String message) {
                dismissLoading();
                showToast(getString(R.string.comment_notice_fragment_011));
                dismissReplyDialog();
            }

        };

        ApiRequests.submitComment(subjectId, commentId, content, callback);
    }


    /**
     * replyType 回复类型
     * 1 课程评论 2 活精评论 3互动游戏评论 4帖子评论 5帖子投票 6班级投票 7答疑讨论(classType=1) 8答疑讨论(classType=2) 9 讲师专栏 10 分组作业 11问答评论
     */
    private void dispatchReply() {
        // Each replyType picks one submit method. Types 1 to 3 share commentWithoutSubject and
        // differ only in the subject type string passed on, which is 1 for courses, 6 for
        // activities and 5 for games. Types 4, 5 and 11 share commentCircle, and 6 and 8 share
        // commentBaclsVote. Any other value sends nothing.
        switch (replyType) {
            case 1://课程评论
                commentWithoutSubject("1");
                break;
            case 2://活精评论
                commentWithoutSubject("6");
                break;
            case 3://互动游戏评论
                commentWithoutSubject("5");
                break;
            case 4://帖子评论
            case 5://帖子投票
            case 11://问答类型评论
                commentCircle();
                break;
            case 6://班级投票
            case 8://答疑讨论(classType=2)
                commentBaclsVote();
                break;
            case 7://答疑讨论(classType=1)
                commentAnsQuestion();
                break;
            case 9://讲师专栏
                submitColumnComment();
                break;
            case 10://分组作业
                commentWorkstation();
                break;
            default:
                break;
        }
    }

    /**
     * 回复课程评论,活精评论,游戏评论
     */
    private void commentWithoutSubject(String subjectType) {
        // Course, activity and game replies have no length or rate check here.
        // CommentUtils.submitReply gets the text, the subject type, both ids and the chosen user
        // ids, but no anonymous flag. The dialog closes only when the RefreshListener fires.
        MessageUtils.showLoading(context);

        CommentUtils.submitReply(context, replyDialog.getContentText(), subjectType, subjectId, commentId,
                replyDialog.getChosenUserIdArray(), new CommentUtils.RefreshListener() {

                    @Override
                    public void onRefresh() {
                        dismissLoading();
                        dismissReplyDialog();
                    }
                });
    }

    /**
     * 回复帖子,帖子投票,问答评论专用
     */
    private void commentCircle() {
        String content = replyDialog.getContentText();
        // Uses RateLimiter's A check, not the B check used by the class paths, and has no
        // 5-character minimum.
        if (RateLimiter.isThrottledA(content)) {
            showToast(getString(R.string.comment_notice_fragment_008));
            return;
        }

        MessageUtils.showLoading(context);

        // The anonymous choice is sent as 1 or 0, together with the chosen user ids. The dialog
        // closes, and the target is cleared, only when the RefreshListener fires.
        int anonymouseFlag = replyDialog.isAnonymous() ? 1 : 0;

        CommentUtils.submitComment(context, content, commentId, subjectId, anonymouseFlag, replyDialog.getChosenUserIdArray(),
                new CommentUtils.RefreshListener() {

                    @Override
                    public void onRefresh() {
                        dismissLoading();
                        dismissReplyDialog();
                    }
                });
    }

}
