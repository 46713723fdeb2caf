/*
 * Shows the user's course browsing history as a paged, pull-to-refresh list with a total count and
 * date headings. initListener sets up the header, adapter and refresh listener, then fetches the
 * first page. Every fetch goes through loadReadingHistory, whose success callback edits
 * readingList and notifies the adapter, which reads that same list. Each row opens the course
 * details screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ReadingHistoryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.course.util.CourseUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * <课程浏览历史>
 *
 */
public class HadLearnCourseActivity extends BaseActivity {
	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark mV4_HeaderView_Dark;
	// Layout
	@BindView(id = R.id.mTvCount)
	public TextView mTvCount;
	@BindView(id = R.id.mListView)
	public RefreshListView mListView;
	// Data
	public List<ReadingHistoryVo> readingList = new ArrayList<ReadingHistoryVo>();
	/**
	 * Page requested by the next load. It advances only after a full page arrives, so a failed
	 * load retries the same page.
	 */
	public int pageIndex = 1;
	// Adapter
	public ReadingHistoryAdapter mAdapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, HadLearnCourseActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.had_learn_course_activity);
	}

	@SuppressWarnings("unchecked")
	public final void loadReadingHistory() {
		// Pages hold 20 items, the same figure the success branch uses to decide whether more
		// pages exist.
		ApiRequests.queryCourses(pageIndex, 20, new JsonCallback() {
			@Override
			public void onSuccess(String response, int count, String message) {
				List<ReadingHistoryVo> lists = (List<ReadingHistoryVo>) JsonUtils.parseArray(response, ReadingHistoryVo[].class);
				mTvCount.setText(getString(R.string.had_learn_course_activity_002, count));
				// Old rows are dropped only once a first page succeeds, so a failed refresh keeps
				// the current list on screen.
				if (pageIndex == 1) {
					readingList.clear();
				}
				// For example, 20 items on page 1 move pageIndex to 2 and allow load more, while 7
				// items leave it at 1 and turn load more off.
				if (lists.size() >= 20) {
					pageIndex++;
					mListView.setLoadMoreAble(true);
				} else {
					mListView.setLoadMoreAble(false);
				}
				readingList.addAll(lists);
				mAdapter.notifyDataSetChanged();
				stopRefreshing();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				stopRefreshing();
				showToast(errorMessage);
			}
		});
	}

	/**
	 * Ends the loading dialog and both the refresh and load-more spinners, so either callback can
	 * call it whatever started the request. It then lets the list update its empty view.
	 */
	public final void stopRefreshing() {
		dismissLoading();
		mListView.onRefreshFinished();
		mListView.onLoadMoreFinished();
		mListView.updateEmptyViewLayout();
	}

	@Override
	public void initListener() {
		super.initListener();
		mV4_HeaderView_Dark.initHeader(getString(R.string.had_learn_course_activity_001), new HeaderActions.ConfirmListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onAction() {
				super.onAction();
				CommonUtils.scrollToTop(mListView);
			}
		});
		mAdapter = new ReadingHistoryAdapter(this, readingList);
		mListView.setAdapter(mAdapter);
		mListView.setEmptyView(3);
		mListView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes the next successful response clear readingList before
				// adding the fresh page.
				pageIndex = 1;
				loadReadingHistory();
			}

			@Override
			public void onLoadMore() {
				loadReadingHistory();
			}
		});

		showLoading();
		loadReadingHistory();
	}

	public class ReadingHistoryAdapter extends BaseViewHolderAdapter<ReadingHistoryVo> {

		public ReadingHistoryAdapter(Context context, List<ReadingHistoryVo> lists) {
			super(context, lists, R.layout.had_learn_course_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, final ReadingHistoryVo item, int index) {
			TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
			ImageView mIvIcon = (ImageView) holder.findView(R.id.mIvIcon);
			TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
			TextView mTvDesc = (TextView) holder.findView(R.id.mTvDesc);

			String todayTimeStr = new DateTime().toString(getString(R.string.date_time_pattern_001));
			String itemTimeStr = new DateTime(item.getReadTime()).toString(getString(R.string.date_time_pattern_001));

			// Only the first row can show the had_learn_course_activity_003 text, when its
			// formatted time equals the current time formatted the same way. Later headings always
			// show the formatted time.
			if (index == 0) {
				mTvTime.setVisibility(View.VISIBLE);

				if (CommonUtils.isEqual(todayTimeStr, itemTimeStr)) {
					mTvTime.setText(getString(R.string.had_learn_course_activity_003));
				} else {
					mTvTime.setText(itemTimeStr);
				}
			} else {
				ReadingHistoryVo preItem = (ReadingHistoryVo) getItem(index - 1);
				String preItemTimeStr = new DateTime(preItem.getReadTime()).toString(getString(R.string.date_time_pattern_001));
				if (CommonUtils.isEqual(preItemTimeStr, itemTimeStr)) {
					mTvTime.setVisibility(View.GONE);
				} else {
					mTvTime.setVisibility(View.VISIBLE);
					mTvTime.setText(itemTimeStr);
				}
			}
			ImageLoader.displayWithLoading(mIvIcon, item.getCourseVo().getSmallIcon());
			mTvTitle.setText(item.getCourseVo().getTitle());
			CourseUtils.showCompetencyPath(mTvDesc, item.getCourseVo().getColumnName(), item.getCourseVo().getCompyVoLs());
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CourseInfoActivity.class);
					intent.putExtra("courseId", item.getCourseId());
					intent.putExtra("flag", "study");
					// courseTagId is sent only when the course has at least one competency, taking
					// the first one's id as a long with 0 as the fallback.
					if (item.getCourseVo() != null && item.getCourseVo().getCompyVoLs() != null && item.getCourseVo().getCompyVoLs().size() > 0) {
						intent.putExtra("courseTagId", CommonUtils.parseLong(((CompetencyVo) item.getCourseVo().getCompyVoLs().get(0)).getCompetencyId(), 0L));
					}
					context.startActivity(intent);
				}
			});
		}

	}

}
