/*
 * Lists the current user's comments and replies, paged through ApiRequests.fetchPagedRecords2, and
 * opens the commented course or course package on tap. Unlike its sibling lists, page holds the
 * next page to request. The response advances it after a full batch, so onLoadMore only re-fetches
 * and onRefresh resets it to 1. The inner CommentAdapter renders each row: it colours reply text
 * with spans and shows a fixed label instead of the user's own name, found by comparing against
 * userId.
 */
package app.collection.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 我的评论
 */
public class MyCommentsFragment extends CancellableFragment {

    private RefreshListView listView;
    private CommentAdapter adapter;
    /**
     * Next page to request; it changes only in onArrayResult after a full batch, or back to 1 on
     * refresh.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<UserCommentVo> comments = new ArrayList<>();
    /**
     * Current user's id as a string, read in initView and compared with each comment's user ids
     * when rows are bound.
     */
    private String userId;

    /**
     * item点击事件
     *
     * @param position
     */
    private void openCommentTarget(int position) {
        // Rejects positions outside the list and null entries with a toast. A header tap gives a
        // negative index once the header offset is removed.
        if (position < 0 || position >= comments.size()
                || comments.get(position) == null) {
            showToast(getString(R.string.my_comments_fragment_001));
            return;
        }
        UserCommentVo userCommentVo = comments.get(position);
        // courseType 2 opens the package screen. Every other value opens the single-course screen
        // with flag set to "comment".
        if (userCommentVo.getCourseType() == 2) {
            // 课程包
            Intent intent = new Intent(getActivity(),
                    CoursePackageInfoActivity.class);
            intent.putExtra("courseId", userCommentVo.getObjId());
            startActivity(intent);

        } else {
            // 课程
            Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
            intent.putExtra("courseId", userCommentVo.getObjId());
            intent.putExtra("flag", "comment");
            startActivity(intent);
        }
    }

    /**
     * onRefresh and onLoadMore pass false, so only loadData shows the dialog; stopRefreshing
     * dismisses it on both the success and the error path.
     */
    private void fetchComments(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        ApiRequests.fetchPagedRecords2(page, pageSize,
                new LegacyJsonCallback() {

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        super.onError(errorNo, strMsg);
                        showToast(strMsg);
                        stopRefreshing();
                    }

                    @Override
                    public void onArrayResult(JSONArray jsonArray) {
                        super.onArrayResult(jsonArray);
                        List<UserCommentVo> array = JsonUtils.parseArray(
                                jsonArray.toString(), UserCommentVo[].class);
                        // The array is parsed before the page-1 clear, so the old rows stay until
                        // a reply arrives.
                        if (page == 1) {
                            comments.clear();
                        }
                        comments.addAll(array);
                        adapter.notifyDataSetChanged();
                        // Worked case: page 1 returning 20 rows moves page to 2 and enables
                        // load-more. A later page returning 8 keeps page unchanged and disables
                        // it.
                        if (array.size() >= pageSize) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        stopRefreshing();
                    }
                });
    }

    private void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mLvComments);
        userId = UserPrefs.getUserId();
        // Load-more stays off until the first full page arrives.
        listView.setLoadMoreAble(false); //禁止上滑加载更多
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchComments(false);
            }

            @Override
            public void onLoadMore() {
                fetchComments(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // ListView positions count header views, so they are shifted back to indices into
                // comments.
                openCommentTarget(position - listView.getHeaderViewsCount());
            }
        });
        adapter = new CommentAdapter(getContext(), comments);
        listView.setAdapter(adapter);
        listView.setEmptyView(2);
    }

    @Override
    public void loadData() {
        fetchComments(true);
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.resetListView(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_my_comment_page;
    }

    public class CommentAdapter extends BaseViewHolderAdapter<UserCommentVo> {

        public CommentAdapter(Context context, List<UserCommentVo> list) {
            super(context, list, R.layout.my_comment_activity_item);
        }

        @Override
        public void convert(final ViewHolder holder,
                            final UserCommentVo comment, final int position) {

            TextView mTvComment = (TextView) holder.findView(R.id.mTvComment);
            TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
            TextView mTvLike = (TextView) holder.findView(R.id.mTvLike);

            // A target user id of 0 marks a top-level comment, shown as its remark passed through
            // SmileUtils with no colouring.
            if (comment.getTargetUserId() == 0) {
                //直接评论
                mTvComment.setText(SmileUtils.getSmiledText(context, comment.getCommentRemark()));

            } else {
                // 回复评论
                String ownerName = CommonUtils.isEqual(userId, comment.getUserId() + "")
                        ? getString(R.string.my_comments_fragment_002)
                        : comment.getUserName() + "：";
                // A reply reads as the owner label and remark, then " //@", the target label and
                // the target's remark. Ids are turned into strings to compare with userId, and the
                // current user gets a fixed label instead of a name.
                StringBuilder sbOwner = new StringBuilder();
                sbOwner.append(ownerName)
                        .append(comment.getCommentRemark());

                StringBuilder sbTarget = new StringBuilder();
                sbTarget.append(" //@")
                        .append(CommonUtils.isEqual(userId, comment.getTargetUserId() + "")
                                ? getString(R.string.my_comments_fragment_002)
                                : comment.getTargetUserName() + "：")
                        .append(comment.getTargetCommentRemark());

                // Span ranges come from the two builders. With a 4-character owner label and a
                // 2-character remark, the theme colour covers 0 to 4, the remark at 4 to 6 keeps
                // the default colour, and grey runs from 6 to the end over the whole target part.
                SpannableString mString = new SpannableString(sbOwner.toString() + sbTarget.toString());
                //回复用户名颜色变更
                setColorSpan(mString, 0, ownerName.length(), R.color.v4_theme);
                //评论内容颜色变更
                setColorSpan(mString, sbOwner.length(), mString.length(), R.color.v4_text_666666);

                mTvComment.setText(SmileUtils.getSmiledText(context, mString));
            }

            mTvTitle.setText(getString(R.string.my_course_comments_fragment_001, comment.getObjName()));
            mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
            // Prefixing an empty string converts the hit count to text before it is shown.
            mTvLike.setText("" + comment.getHits());
            mTvLike.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Resolves the colour resource through ContextCompat and applies it with exclusive bounds, so
     * text later inserted at either edge would not take the colour.
     */
    private void setColorSpan(SpannableString sb, int start, int end, int color) {
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
