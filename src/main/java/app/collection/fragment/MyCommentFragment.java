/*
 * Lists the current user's comments in a pull-to-refresh list. Pages come from
 * ApiRequests.fetchPagedUserList into the shared comments list that CommentAdapter draws. initView
 * must run before loadData, because the callbacks use the listView and adapter it creates.
 * pageIndex acts as the cursor: a refresh resets it to 1, each full page advances it, and the
 * success callback reads it to decide whether to replace or append rows. Tapping a row fetches
 * that comment's subject and starts ClassQaActivity with it. Each row is drawn either as a plain
 * comment or as a reply quoted together with the comment it answers.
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
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommentFragment extends CancellableFragment {

	/**
	 * Next page to request, counted from 1; only the success callback advances it, and only after
	 * a full page arrives.
	 */
	public int pageIndex = 1;
	/**
	 * A reply with at least this many items is taken to mean another page may exist.
	 */
	public int pageSize = 20;
	public CommentAdapter adapter = null;
	public RefreshListView listView;
	/**
	 * Backing list shared with the adapter and changed in place, so notifyDataSetChanged is enough
	 * for new rows to appear.
	 */
	public List<DiscussCommentAndContextVo> comments = new ArrayList<DiscussCommentAndContextVo>();
	/**
	 * Read once in initView; both binders compare it with a comment's author to decide whether the
	 * hits count is shown.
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
		// Load-more stays off until a first full page has arrived.
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the success callback clear the old rows before adding
				// the new ones; passing false skips the loading dialog.
				pageIndex = 1;
				loadComments(false);
			}

			@Override
			public void onLoadMore() {
				loadComments(false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position includes header rows, so they are subtracted to get an index into
				// comments; a tap on a header gives a negative index, which onItemClicked rejects.
				onItemClicked(position - listView.getHeaderViewsCount());
			}
		});
		adapter = new CommentAdapter(getContext(), comments);
		listView.setAdapter(adapter);
		listView.setEmptyView(2);
	}

	@Override
	public void loadData() {
		// Only the first load passes true, so a loading dialog covers the still empty list.
		loadComments(true);
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	/**
	 * Asks the server for the subject of the tapped comment and opens ClassQaActivity with it; an
	 * out-of-range index, a null row or a row without a comment all show the same toast instead.
	 */
	public final void onItemClicked(int position) {
		if (position < 0 || position >= comments.size() || comments.get(position) == null) {
			showToast(getString(R.string.my_comments_fragment_001));
			return;
		}
		CommentVo comment = comments.get(position).getComment();
		if (comment != null) {
			// Both callbacks dismiss this dialog, so it closes whether the request fails or
			// succeeds.
			showLoading();
			ApiRequests.getSubjectInfo(comment.getSubjectId(), new LegacyJsonCallback() {
				@Override
				public void onError(int code, String message) {
					super.onError(code, message);
					dismissLoading();
					showToast(message);
				}

				@Override
				public void onObjectResult(JSONObject json) {
					super.onObjectResult(json);
					dismissLoading();
					Intent intent = new Intent(context, ClassQaActivity.class);
					// The JSON object is parsed into DiscussSubjectMiniVo and passed under the key
					// "Qaclass", cast to Serializable so it fits putExtra.
					intent.putExtra("Qaclass",
							(Serializable) JsonUtils.fromJson(json.toString(), DiscussSubjectMiniVo.class));
					startActivity(intent);
				}
			});
		} else {
			showToast(getString(R.string.my_comments_fragment_001));
		}
	}

	/**
	 * Requests page pageIndex; the flag only decides whether a blocking dialog is shown first. For
	 * example, with pageSize 20, a reply of 20 items is added, moves pageIndex from 1 to 2 and
	 * enables load-more. A later reply of 7 items is appended, leaves pageIndex at 2 and disables
	 * load-more.
	 */
	public final void loadComments(boolean loading) {
		if (loading) {
			showLoading();
		}
		ApiRequests.fetchPagedUserList(pageIndex, pageSize, new LegacyJsonCallback() {
			@Override
			public void onError(int code, String message) {
				// On error the rows and pageIndex stay as they were, so a retry asks for the same
				// page.
				super.onError(code, message);
				showToast(message);
				finishRefresh();
			}

			@Override
			public void onArrayResult(JSONArray jsonArray) {
				super.onArrayResult(jsonArray);
				List<DiscussCommentAndContextVo> temps = JsonUtils.parseArray(jsonArray.toString(),
						DiscussCommentAndContextVo[].class);
				// Page 1 means a first load or a refresh, so the old rows are replaced, not
				// appended to.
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
	 * Ends both the refresh and the load-more indicators, whichever one started the request, and
	 * recomputes the empty view from the current list.
	 */
	public final void finishRefresh() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	public class CommentAdapter extends BaseViewHolderAdapter<DiscussCommentAndContextVo> {

		public CommentAdapter(Context context, List<DiscussCommentAndContextVo> dataset) {
			super(context, dataset, R.layout.my_comment_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, DiscussCommentAndContextVo obj, int position) {
			LinearLayout mLayoutRoot = holder.findView(R.id.mLayoutRoot);
			// Rows are recycled, so a row without a comment is hidden and the next bind must make
			// the row visible again.
			if (obj.getComment() == null) {
				mLayoutRoot.setVisibility(View.GONE);
				return;
			}
			mLayoutRoot.setVisibility(View.VISIBLE);
			// A row with a related comment is a reply, and it is drawn with that comment quoted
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
			TextView mTvLike = holder.findView(R.id.mTvLike);
			CommentVo comment = obj.getComment();
			mTvComment.setText(SmileUtils.getSmiledText(context, comment.getCommentRemark()));
			mTvTitle.setText(getString(R.string.my_qa_comments_fragment_001, comment.getSubjectTitle()));
			mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
			// The hits count is shown only on the user's own comments; the id is turned into a
			// string to match isSameId's arguments.
			if (CommonUtils.isSameId(currentUserId, comment.getUserId() + "")) {
				mTvLike.setText(comment.getHits() + "");
				mTvLike.setVisibility(View.VISIBLE);
			} else {
				mTvLike.setVisibility(View.GONE);
			}
		}

		public final void bindReplyItem(ViewHolder holder, DiscussCommentAndContextVo obj) {
			TextView mTvComment = holder.findView(R.id.mTvComment);
			TextView mTvTitle = holder.findView(R.id.mTvTitle);
			TextView mTvTime = holder.findView(R.id.mTvTime);
			TextView mTvLike = holder.findView(R.id.mTvLike);
			CommentVo comment = obj.getComment();
			CommentVo relComment = obj.getRelComment();
			StringBuilder firstStrBuilder = new StringBuilder();
			// Unlike currentUserId, this id is read again on every bind.
			String userId = UserPrefs.getUserId();
			String relCommentUser;
			if (CommonUtils.isSameId(userId, relComment.getUserId() + "")) {
				relCommentUser = getString(R.string.my_comments_fragment_002);
			} else {
				relCommentUser = relComment.getUserName() + "：";
			}
			firstStrBuilder.append(relCommentUser).append(relComment.getCommentRemark());
			StringBuilder endStrBuilder = new StringBuilder();
			endStrBuilder.append(" //@");
			if (CommonUtils.isSameId(userId, comment.getUserId() + "")) {
				endStrBuilder.append(getString(R.string.my_comments_fragment_002));
			} else {
				endStrBuilder.append(comment.getUserName()).append("：");
			}
			endStrBuilder.append(comment.getCommentRemark());
			SpannableString spannableString = new SpannableString(firstStrBuilder.toString() + endStrBuilder.toString());
			// Example: a related author "abc" gives the prefix "abc：" of 4 chars, and related text
			// "hi" makes the first part 6 chars. The theme color then covers 0 to 4, gray covers 6
			// to the end, and "hi" keeps the default color.
			setColorSpan(spannableString, 0, relCommentUser.length(), R.color.v4_theme);
			setColorSpan(spannableString, firstStrBuilder.length(), spannableString.length(), R.color.v4_text_666666);
			mTvComment.setText(SmileUtils.getSmiledText(context, spannableString));
			mTvTitle.setText(getString(R.string.my_qa_comments_fragment_001, comment.getSubjectTitle()));
			mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
			if (CommonUtils.isSameId(currentUserId, comment.getUserId() + "")) {
				mTvLike.setText(comment.getHits() + "");
				mTvLike.setVisibility(View.VISIBLE);
			} else {
				mTvLike.setVisibility(View.GONE);
			}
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
