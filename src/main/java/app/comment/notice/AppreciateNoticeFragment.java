package app.comment.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.course.util.CourseLauncher;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被赞评论时的通知消息
 *
 */
public class AppreciateNoticeFragment extends CancellableFragment
{
    public int              pageIndex     = 1;
    public int              pageSize      = 20;
    public String           highlightUuid = "";
    public RefreshListView  listView;
    public NoticeAdapter    adapter;
    public List<RedPointVo> redPointList;
    public List<MessageNoticeRecordVo> noticeList = new ArrayList<MessageNoticeRecordVo>();

    @Override
    public void initView()
    {
        listView = (RefreshListView) findViewById(R.id.mListView);
        adapter = new NoticeAdapter(context, noticeList);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        // Paging stays off until the first reply proves a full page exists; onSuccess turns it
        // back on.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pulling to refresh always restarts from the first page, and onSuccess then
                // clears the list.
                pageIndex = 1;
                requestNotices();
            }

            @Override
            public void onLoadMore()
            {
                pageIndex++;
                requestNotices();
            }
        });

        // 获取本模块红点数据
        redPointList = RedPointManager.queryMessageUseByTopLevel(new String[] { "PRAISE_NOTICE" });
        if (!CommonUtils.isEmpty(redPointList))
        {
            // Only the first red point is kept as the divider anchor. With an empty or null list,
            // highlightUuid stays "" and no row matches it.
            highlightUuid = redPointList.get(0).getMsgUuid();
        }
    }

    @Override
    public void loadData()
    {
        // The points are marked read on the first load, but redPointList is still held. bindItem
        // and the click listener keep reading it to decide which rows show a dot.
        RedPointManager.markMessageRead(redPointList);
        requestNotices();
    }
    
    @Override
    public void initListener()
    {
        super.initListener();
        // After the base listeners are set, the local red point list is emptied and the list is
        // redrawn. Every row then binds with its dot hidden, while highlightUuid still marks the
        // divider row.
        if (redPointList != null && adapter != null)
        {
            redPointList.clear();
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Fetches page pageIndex of PRAISE_NOTICE messages. Callers set pageIndex before calling: 1
     * for a refresh, or an increment for load-more.
     */
    public final void requestNotices()
    {
        showLoading();
        ApiRequests.getPointList(pageIndex, pageSize, "", "", "PRAISE_NOTICE", new JsonCallback()
        {
            @Override
            public void onFailure(int errorCode, String errorMsg)
            {
                // A failed load-more undoes the increment made in onLoadMore, so the next attempt
                // asks for the same page again. Page 1 is never decremented below 1.
                if (pageIndex > 1)
                {
                    pageIndex--;
                }
                resetRefreshState();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String content, int responseCode, String popupMsg)
            {
                // On a refresh, page 1 replaces the list. Any later page is appended to what is
                // already shown.
                if (pageIndex == 1)
                {
                    noticeList.clear();
                }
                
                List<MessageNoticeRecordVo> tmpList = JsonUtils.parseArray(content, MessageNoticeRecordVo[].class);
                // Load-more is enabled only when a full page came back. With pageSize 20, a reply
                // of 20 rows allows another page; a reply of 7 rows, or none, ends paging.
                if (tmpList.size() < pageSize)
                {
                    listView.setLoadMoreAble(false);
                }
                else
                {
                    listView.setLoadMoreAble(true);
                }
                noticeList.addAll(tmpList);
                adapter.notifyDataSetChanged();
                resetRefreshState();
            }
        });
    }

    public final void resetRefreshState()
    {
        // This runs on both success and failure, so the loading dialog and both refresh indicators
        // are always released. The empty view is re-laid out against the new list size.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.appreciate_notice_fragment;
    }

    /**
     * Binds one praise notice per row. It picks the label, quoted comment and target object from
     * the second-level type, and the row's dot from redPointList.
     */
    public class NoticeAdapter extends BaseViewHolderAdapter<MessageNoticeRecordVo>
    {
        public NoticeAdapter(Context context, List<MessageNoticeRecordVo> list)
        {
            super(context, list, R.layout.lv_appreciate_notice_item);
        }

        @Override
        public void bindItem(ViewHolder holder, MessageNoticeRecordVo notice, int position)
        {
            LinearLayout layoutRoot = holder.findView(R.id.mLayoutRoot);
            ImageView mIvUserHeadPortrait = holder.findView(R.id.mIvUserHeadPortrait);
            TextView mTvUserName = holder.findView(R.id.mTvUserName);
            TextView mTvTime = holder.findView(R.id.mTvTime);
            ColorView mViewRedPoint = holder.findView(R.id.mViewRedPoint);
            TextView mTvAppreciateType = holder.findView(R.id.mTvAppreciateType);
            LinearLayout mLayoutOriginalComment = holder.findView(R.id.mLayoutOriginalComment);
            TextView mTvOriginalComment = holder.findView(R.id.mTvOriginalComment);
            LinearLayout mLayoutMainObject = holder.findView(R.id.mLayoutMainObject);
            ColorTextView mTvTag1 = holder.findView(R.id.mTvTag1);
            ColorTextView mTvTag2 = holder.findView(R.id.mTvTag2);
            ImageView mIvObjectCover = holder.findView(R.id.mIvObjectCover);
            TextView mTvObjectTitle = holder.findView(R.id.mTvObjectTitle);
            LinearLayout mLayoutNewLine = holder.findView(R.id.mLayoutNewLine);

            // Null entries in the list are hidden rather than skipped, because the adapter still
            // counts them.
            if (notice == null)
            {
                layoutRoot.setVisibility(View.GONE);
                return;
            }
            else
            {
                layoutRoot.setVisibility(View.VISIBLE);
            }

            // The message content is parsed leniently. A missing or invalid payload yields an
            // empty MessageContentVo, so the getters below run on an empty object.
            MessageContentVo contentVo = JsonUtils.fromJsonOrEmpty(notice.getMsgContent(), MessageContentVo.class);
            ImageLoader.displayAvatar(mIvUserHeadPortrait, contentVo.getAvatarURL(), contentVo.getGender());
            mTvUserName.setText(contentVo.getNickname());
            mTvTime.setText(TimeUtils.formatTimeAgo(context, notice.getSendTime()));

            // A missing "from" becomes an empty JSON object. The JSONObject parse below then
            // succeeds, every optString falls back to "", and the row shows a tag with no title
            // instead of hiding the object block.
            if (TextUtils.isEmpty(contentVo.getFrom()))
            {
                contentVo.setFrom("{}");
            }

            // Every branch sets the visibility of the original-comment block, both tags, the cover
            // and the object block. Recycled rows would otherwise keep the state of a different
            // notice type.
            switch (notice.getSecondLevelType())
            {
                // 课程评论点赞消息
                case "PRAISE_COURSE_COMMENT_NOTICE":{
                    // The quoted comment is nested JSON inside the message field. A course comment
                    // decodes as NewCommentVo, while circle and class comments decode as
                    // CommentVo2.
                    NewCommentVo courseComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(courseComment.getUserName() + "：" + courseComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        // Without a cover, the type label moves to mTvTag1 and the image is
                        // hidden. With a cover, the label sits in mTvTag2 beside the image. Only
                        // one tag is ever visible.
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_006));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_006));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            // Course covers are stretched to fill the view; every other notice
                            // type uses CENTER_CROP.
                            mIvObjectCover.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 帖子点赞消息
                case "PRAISE_CIRCLE_TOPIC_NOTICE":
                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_002));
                    mLayoutOriginalComment.setVisibility(View.GONE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_009));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_009));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    break;

                // 帖子评论点赞消息
                case "PRAISE_CIRCLE_TOPIC_REPLY_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_009));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_009));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 投票点赞消息
                case "PRAISE_CIRCLE_TP_NOTICE":
                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_003));
                    mLayoutOriginalComment.setVisibility(View.GONE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_010));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_010));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    break;

                // 投票评论点赞消息
                case "PRAISE_CIRCLE_TP_REPLY_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_010));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_010));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 课堂问答回答评论点赞消息
                case "PRAISE_CLASS_ANSWER_COMMENT_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_004));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_012));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_012));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 课堂问答回答评论回复点赞消息
                case "PRAISE_CLASS_ANSWER_COMMENT_REPLY_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_012));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_012));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 课堂投票评论点赞消息
                case "PRAISE_CLASS_TP_COMMENT_NOTICE":
                case "PRAISE_CLASS_TP_COMMENT_REPLY_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_011));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_011));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 游戏评论点赞消息
                case "PRAISE_GAME_COMMENT_NOTICE":{
                    NewCommentVo gameComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), NewCommentVo.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(gameComment.getUserName() + "：" + gameComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_008));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_008));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(courseTitle);
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 回答点赞消息
                case "PRAISE_CIRCLE_ANSWER_NOTICE":
                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_004));
                    mLayoutOriginalComment.setVisibility(View.GONE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_016));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_016));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        // Answer titles may contain emoji codes, so they are converted before
                        // display. Other types set the title text as is.
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, courseTitle));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                    break;

                // 回答评论消息
                case "PRAISE_CIRCLE_ANSWER_REPLY_NOTICE":{
                    CommentVo2 topicComment = JsonUtils.fromJsonOrEmpty(contentVo.getMessage(), CommentVo2.class);

                    mTvAppreciateType.setText(getString(R.string.appreciate_notice_fragment_001));
                    mTvOriginalComment.setText(topicComment.getUserName() + "：" + topicComment.getCommentRemark());
                    SmileUtils.transSmils(context, mTvOriginalComment);
                    mLayoutOriginalComment.setVisibility(View.VISIBLE);

                    try
                    {
                        JSONObject from = new JSONObject(contentVo.getFrom());
                        String coverUrl = from.optString("smallIcon", "");
                        String courseTitle = from.optString("title", "");
                        if (TextUtils.isEmpty(coverUrl))
                        {
                            mTvTag1.setText(getString(R.string.notice_type_activity_016));
                            mTvTag1.setVisibility(View.VISIBLE);
                            mTvTag2.setVisibility(View.GONE);
                            mIvObjectCover.setVisibility(View.GONE);
                        }
                        else
                        {
                            mTvTag2.setText(getString(R.string.notice_type_activity_016));
                            mTvTag2.setVisibility(View.VISIBLE);
                            mTvTag1.setVisibility(View.GONE);
                            mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader.displayWithLoading(mIvObjectCover, coverUrl);
                            mIvObjectCover.setVisibility(View.VISIBLE);
                        }
                        mTvObjectTitle.setText(SmileUtils.transSmils2(context, courseTitle));
                        mLayoutMainObject.setVisibility(View.VISIBLE);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        mLayoutMainObject.setVisibility(View.GONE);
                    }
                }
                break;

                // 无法识别的消息
                default:
                    layoutRoot.setVisibility(View.GONE);
                    break;
            }

            // The dot is shown only while the notice's uuid is still in redPointList. A row's dot
            // therefore disappears once initListener empties that list or a click removes the
            // entry. Rows are recycled, so visibility must be set on both paths.
            boolean hasRedPoint = false;
            for (RedPointVo point : redPointList)
            {
                if (point.getMsgUuid().equals(notice.getUuid()))
                {
                    hasRedPoint = true;
                    break;
                }
            }
            mViewRedPoint.setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);
            // The "new" divider goes above the first notice that had a red point when the fragment
            // was built. highlightUuid is captured in initView, before loadData marks the points
            // read, so the divider stays after the dots are cleared.
            if (notice.getUuid().equals(highlightUuid))
            {
                mLayoutNewLine.setVisibility(View.VISIBLE);
            }
            else
            {
                mLayoutNewLine.setVisibility(View.GONE);
            }

            mLayoutMainObject.setOnClickListener(new NoticeClickListener(notice));
        }

        /**
         * 打开课堂问答
         */
        public final void openQaSubject(long topicId)
        {
            showLoading();
            ApiRequests.getSubjectInfo(topicId, new JsonCallback()
            {
                @Override
                public void onFailure(int errorCode, String errorMsg)
                {
                    // Both callbacks dismiss the loading dialog, so it cannot be left showing.
                    dismissLoading();
                    showToast(errorMsg);
                }

                @Override
                public void onSuccess(String content, int responseCode, String popupMsg)
                {
                    dismissLoading();
                    Intent intent = new Intent(context, ClassQaActivity.class);
                    intent.putExtra("Qaclass", (Serializable) JsonUtils.fromJsonOrEmpty(content, DiscussSubjectMiniVo.class));
                    startActivity(intent);
                }
            });
        }

        public class NoticeClickListener implements View.OnClickListener
        {
            public MessageNoticeRecordVo notice;

            /**
             * The notice is captured per bind, so each click acts on the row's item at the time it
             * was bound.
             */
            public NoticeClickListener(MessageNoticeRecordVo item)
            {
                this.notice = item;
            }

            @Override
            public void onClick(View v)
            {
                // 取消红点
                if (null != v.findViewById(R.id.mViewRedPoint))
                {
                    v.findViewById(R.id.mViewRedPoint).setVisibility(View.GONE);

                    // The matching entry is removed inside a for-each loop and the loop breaks at
                    // once. Advancing the iterator after a removal would throw
                    // ConcurrentModificationException, so the break must stay directly after
                    // remove.
                    for (RedPointVo point : redPointList)
                    {
                        if (point.getMsgUuid().equals(notice.getUuid()))
                        {
                            redPointList.remove(point);
                            break;
                        }
                    }
                }

                MessageContentVo contentVo = JsonUtils.fromJsonOrEmpty(notice.getMsgContent(), MessageContentVo.class);
                // With no "from" data there is no target, so the click only clears the red point.
                if (TextUtils.isEmpty(contentVo.getFrom()))
                {
                    return;
                }

                try
                {
                    JSONObject from = new JSONObject(contentVo.getFrom());
                    switch (notice.getSecondLevelType())
                    {
                        // 跳转到课程
                        case "PRAISE_COURSE_COMMENT_NOTICE":
                            // Courses open only with a positive id. A missing courseType is
                            // treated as 1.
                            long id = from.optLong("id", 0);
                            int courseType = from.optInt("courseType", 1);
                            if (id > 0)
                            {
                                Intent intent = new Intent();
                                intent.putExtra("courseId", id);
                                intent.putExtra("flag", "message");
                                CourseItemBean courseItemBean = new CourseItemBean();
                                courseItemBean.setCourseId(id);
                                courseItemBean.setCourseType(courseType);
                                CourseLauncher.openCourse(context, intent, courseItemBean);
                            }
                            break;

                        // 跳转到社区帖子详情
                        case "PRAISE_CIRCLE_TOPIC_NOTICE":
                        case "PRAISE_CIRCLE_TOPIC_REPLY_NOTICE":
                            String dtId = from.optString("id", "");
                            if (!TextUtils.isEmpty(dtId))
                            {
                                Intent intent = new Intent(context, CircleTopicInfoActivity.class);
                                intent.putExtra("SubjectId", dtId);
                                context.startActivity(intent);
                            }
                            break;

                        // 跳转到社区投票详情
                        case "PRAISE_CIRCLE_TP_NOTICE":
                        case "PRAISE_CIRCLE_TP_REPLY_NOTICE":
                            String topicId = from.optString("id", "");
                            if (!TextUtils.isEmpty(topicId))
                            {
                                Intent intentTopic = new Intent(context, CircleVoteInfoActivity.class);
                                intentTopic.putExtra("SubjectId", topicId);
                                context.startActivity(intentTopic);
                            }
                            break;

                        // 跳转到课堂回答评论
                        case "PRAISE_CLASS_ANSWER_COMMENT_NOTICE":
                        case "PRAISE_CLASS_ANSWER_COMMENT_REPLY_NOTICE":
                            long classId = from.optLong("classId", 0);
                            long subjectId = from.optLong("id", 0);
                            int questionType = from.optInt("classType", 0);
                            // classType 1 opens the Q&A subject after fetching it from the server;
                            // 2 opens the question page directly. Any other value, or an id of 0,
                            // does nothing.
                            if (questionType > 0 && subjectId > 0)
                            {
                                if (1 == questionType)
                                {
                                    openQaSubject(subjectId);
                                }
                                else if (2 == questionType)
                                {
                                    ClassQuestionInfoActivity.start(context, classId, subjectId);
                                }
                            }
                            break;

                        // 跳转到课堂投票评论
                        case "PRAISE_CLASS_TP_COMMENT_NOTICE":
                        case "PRAISE_CLASS_TP_COMMENT_REPLY_NOTICE":
                            long classId2 = from.optLong("classId", 0);
                            long topicId2 = from.optLong("id", 0);
                            // Both the class id and the vote id must be positive before the vote
                            // page opens.
                            if (classId2 > 0 && topicId2 > 0)
                                ClassVoteInfoActivity.launch(context, classId2, topicId2);
                            break;

                        // 跳转到游戏
                        case "PRAISE_GAME_COMMENT_NOTICE":
                            // Games are opened by the gameId string, not by the "id" field the
                            // other types use.
                            String gameId = from.optString("gameId", "");
                            if (!TextUtils.isEmpty(gameId))
                                GameMapActivity.startGameMap(context, gameId);
                            break;

                        // 跳转到回答
                        case "PRAISE_CIRCLE_ANSWER_NOTICE":
                        case "PRAISE_CIRCLE_ANSWER_REPLY_NOTICE":
                            long answerId = from.optLong("id", 0);
                            if (answerId > 0)
                                AnswerDetailActivity.startAnswerDetail(context, answerId);
                            break;

                        // 无法识别的消息
                        default:
                            break;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
