/*
 * Lists comments in a paged pull-to-refresh list, filled from ApiRequests.getOrgPagedList into the
 * comments list that TopicCommentAdapter draws. pageIndex works as a cursor: a refresh sets it
 * back to 1 so the next reply replaces the rows, and each full page advances it and enables
 * load-more. Every row may carry a related subject whose type string picks both the title text of
 * the row and the screen a tap opens. Opening a subject needs no network call. Rows show either a
 * plain comment or a reply quoted with the comment it answers, plus a line with the group name.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussSubjectMiniVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTopicCommentFragment extends CancellableFragment {

	/**
	 * Next page to request, counted from 1; it advances only after a full page arrives.
	 */
	public int pageIndex = 1;
	/**
	 * A reply with at least this many items is taken to mean another page may exist.
	 */
	public int pageSize = 20;
	public TopicCommentAdapter adapter = null;
	public RefreshListView listView;
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged shows new rows.
	 */
	public List<DiscussCommentAndContextVo> comments = new ArrayList<DiscussCommentAndContextVo>();
	/**
	 * Read once in initView and used by both binders to recognise the current user.
	 */
	public String currentUserId;

	@Override
	public int getLayoutId() {
		return R.layout.frg_my_comment_page;
	}

	@Override
	public void initView() {
		listView = (RefreshListView) findViewById(R.id.mLvComments);
		currentUserId = UserPrefs.getUserId();
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Unlike load-more, a refresh shows the loading dialog; finishRefresh closes it in
				// both callbacks.
				showLoading();
				// Page 1 makes the success callback clear the old rows before adding the new ones.
				pageIndex = 1;
				loadComments();
			}

			@Override
			public void onLoadMore() {
				loadComments();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position includes header rows, so they are subtracted; a tap on a header
				// gives a negative index, which openRelatedSubject rejects.
				openRelatedSubject(position - listView.getHeaderViewsCount());
			}
		});
		adapter = new TopicCommentAdapter(getContext(), comments);
		listView.setAdapter(adapter);
		listView.setEmptyView(2);
	}

	@Override
	public void loadData() {
		// loadComments never shows a dialog itself, so the first load shows it here.
		showLoading();
		loadComments();
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	/**
	 * Opens the screen for the tapped row's related subject directly from the row data. A bad
	 * index, a null row, a null subject or an unrecognised type each show the same toast.
	 */
	public final void openRelatedSubject(int position) {
		if (position < 0 || position >= comments.size() || comments.get(position) == null) {
			showToast(getString(R.string.my_comments_fragment_001));
			return;
		}
		DiscussSubjectMiniVo subject = comments.get(position).getRelSubject();
		if (subject == null) {
			showToast(getString(R.string.my_comments_fragment_001));
			return;
		}
		String type = subject.getType();
		Intent intent;
		// UR01 opens a topic, VT03 a vote, AS07 an answer
		if (type.equals("UR01")) {
			intent = new Intent(context, CircleTopicInfoActivity.class);
			// The id is passed as a String extra under "SubjectId", the same key the vote branch
			// uses.
			intent.putExtra("SubjectId", String.valueOf(subject.getSubjectId()));
			startActivity(intent);
		} else if (type.equals("VT03")) {
			intent = new Intent(context, CircleVoteInfoActivity.class);
			intent.putExtra("SubjectId", String.valueOf(subject.getSubjectId()));
			startActivity(intent);
		} else if (type.equals("AS07")) {
			// This type starts its screen through a static helper given the raw subject id, not a
			// String extra.
			AnswerDetailActivity.startAnswerDetail(context, subject.getSubjectId());
		} else {
			showToast(getString(R.string.my_comments_fragment_001));
		}
	}

	/**
	 * Requests page pageIndex. For example, with pageSize 20, 20 rows on page 1 replace the list,
	 * set pageIndex to 2 and allow load-more. A following reply of 5 rows is appended, turns
	 * load-more off and leaves pageIndex at 2.
	 */
	public final void loadComments() {
		ApiRequests.getOrgPagedList(pageIndex, pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A failure leaves the rows and pageIndex as they were, so the next attempt asks
				// for the same page again.
				finishRefresh();
				showToast(strMsg);
			}

			@Override
			public void onSuccess(String t, int errorNo, String strMsg) {
				// The raw response string is parsed straight into the item list.
				List<DiscussCommentAndContextVo> temps = JsonUtils.parseArray(t,
						DiscussCommentAndContextVo[].class);
				// Page 1 means a first load or a refresh, so earlier rows are dropped before the
				// new ones are added.
				if (pageIndex == 1) {
					comments.clear();
				}
				comments.addAll(temps);
				adapter.notifyDataSetChanged();
				if (temps.size() >= pageSize) {
					pageIndex++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				finishRefresh();
			}
		});
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever started the request, and
	 * recomputes the empty view from the current list.
	 */
	public final void finishRefresh() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	public class TopicCommentAdapter extends BaseViewHolderAdapter<DiscussCommentAndContextVo> {

		public TopicCommentAdapter(Context context, List<DiscussCommentAndContextVo> dataset) {
			super(context, dataset, R.layout.my_comment_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, DiscussCommentAndContextVo obj, int position) {
			LinearLayout mLayoutRoot = holder.findView(R.id.mLayoutRoot);
			// Rows are recycled, so a row without a comment is hidden and every other bind makes
			// the row visible again.
			if (obj.getComment() == null) {
				mLayoutRoot.setVisibility(View.GONE);
				return;
			}
			mLayoutRoot.setVisibility(View.VISIBLE);
			// A related comment marks the row as a reply, drawn with the answered comment quoted
			// first.
			if (obj.getRelComment() == null) {
				bindCommentItem(holder, obj);
			} else {
				bindReplyItem(holder, obj);
			}
		}

		public final void bindCommentItem(ViewHolder holder, DiscussCommentAndContextVo obj) {
			TextView mTvComment = holder.findView(R.id.mTvComment);
			TextView mTvTitle = holder.findView(R.id.mTvTitle);
			TextView mTvTime = holder.findView(R.id.mTvTime);
			TextView mTvFrom = holder.findView(R.id.mTvFrom);
			TextView mTvLike = holder.findView(R.id.mTvLike);
			CommentVo comment = obj.getComment();
			mTvComment.setText(SmileUtils.getSmiledText(context, comment.getCommentRemark()));
			mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
			// With a subject, UR01 and VT03 put the subject title into their own format strings.
			// AS07 shows the subject content instead, with emoji markup converted by transSmils2.
			// Without a subject the title line is hidden.
			DiscussSubjectMiniVo subject = obj.getRelSubject();
			if (subject != null) {
				String type = subject.getType();
				if (type.equals("UR01")) {
					mTvTitle.setText(getString(R.string.my_topic_comments_fragment_001, subject.getTitle()));
				} else if (type.equals("VT03")) {
					mTvTitle.setText(getString(R.string.my_topic_comments_fragment_003, subject.getTitle()));
				} else if (type.equals("AS07")) {
					mTvTitle.setText(SmileUtils.transSmils2(context,
							getString(R.string.my_topic_comments_fragment_004, subject.getContent())));
				}
				mTvTitle.setVisibility(View.VISIBLE);
			} else {
				mTvTitle.setVisibility(View.GONE);
			}
			// The hits count appears only when the comment's author is the current user.
			if (CommonUtils.isSameId(currentUserId, comment.getUserId() + "")) {
				mTvLike.setText(comment.getHits() + "");
				mTvLike.setVisibility(View.VISIBLE);
			} else {
				mTvLike.setVisibility(View.GONE);
			}
			// The group name line is filled and made visible on every bind.
			mTvFrom.setText(getString(R.string.my_topic_comments_fragment_002, comment.getGroupName()));
			mTvFrom.setVisibility(View.VISIBLE);
		}

		public final void bindReplyItem(ViewHolder holder, DiscussCommentAndContextVo obj) {
			TextView mTvComment = holder.findView(R.id.mTvComment);
			TextView mTvTitle = holder.findView(R.id.mTvTitle);
			TextView mTvTime = holder.findView(R.id.mTvTime);
			TextView mTvFrom = holder.findView(R.id.mTvFrom);
			TextView mTvLike = holder.findView(R.id.mTvLike);
			CommentVo comment = obj.getComment();
			CommentVo relComment = obj.getRelComment();
			StringBuilder firstStrBuilder = new StringBuilder();

			String relCommentUser;
			// Both author checks use currentUserId; an author who is the current user is shown as
			// the my_comments_fragment_002 string instead of a name.
			if (CommonUtils.isSameId(currentUserId, relComment.getUserId() + "")) {
				relCommentUser = getString(R.string.my_comments_fragment_002);
			} else {
				relCommentUser = relComment.getUserName() + "：";
			}
			firstStrBuilder.append(relCommentUser).append(relComment.getCommentRemark());
			StringBuilder endStrBuilder = new StringBuilder();
			endStrBuilder.append(" //@");
			if (CommonUtils.isSameId(currentUserId, comment.getUserId() + "")) {
				endStrBuilder.append(getString(R.string.my_comments_fragment_002));
			} else {
				endStrBuilder.append(comment.getUserName()).append("：");
			}
			endStrBuilder.append(comment.getCommentRemark());
			SpannableString spannableString = new SpannableString(firstStrBuilder.toString() + endStrBuilder.toString());
			// Only the related author's label takes the theme color. Example: a comment "ok" by
			// "xy" makes the tail " //@xy：ok" of 9 chars, and gray covers exactly those 9 chars
			// after the first part.
			setColorSpan(spannableString, 0, relCommentUser.length(), R.color.v4_theme);
			setColorSpan(spannableString, firstStrBuilder.length(), spannableString.length(), R.color.v4_text_666666);
			mTvComment.setText(SmileUtils.getSmiledText(context, spannableString));

			// Same type-based title rules as in bindCommentItem.
			DiscussSubjectMiniVo subject = obj.getRelSubject();
			if (subject != null) {
				String type = subject.getType();
				if (type.equals("UR01")) {
					mTvTitle.setText(getString(R.string.my_topic_comments_fragment_001, subject.getTitle()));
				} else if (type.equals("VT03")) {
					mTvTitle.setText(getString(R.string.my_topic_comments_fragment_003, subject.getTitle()));
				} else if (type.equals("AS07")) {
					mTvTitle.setText(SmileUtils.transSmils2(context,
							getString(R.string.my_topic_comments_fragment_004, subject.getContent())));
				}
				mTvTitle.setVisibility(View.VISIBLE);
			} else {
				mTvTitle.setVisibility(View.GONE);
			}
			mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
			if (CommonUtils.isSameId(currentUserId, comment.getUserId() + "")) {
				mTvLike.setText(comment.getHits() + "");
				mTvLike.setVisibility(View.VISIBLE);
			} else {
				mTvLike.setVisibility(View.GONE);
			}
			mTvFrom.setText(getString(R.string.my_topic_comments_fragment_002, comment.getGroupName()));
			mTvFrom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Colors the characters from start up to, but not including, end. The exclusive flag keeps
	 * text inserted at either edge from taking the color.
	 */
	public final void setColorSpan(SpannableString spannable, int start, int end, int colorId) {
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
		spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
