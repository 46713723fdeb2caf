/*
 * Lists the classes the user joined in a given year, loading them from the server in pages of 20.
 * The year comes from the intent extra set by launch. Pull-to-refresh resets page to 1 and
 * load-more keeps the current page; both go through requestClassList, which clears the list on a
 * page-1 reply and otherwise appends. MyJoinClassAdapter shows each class's name and its date
 * range.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.MyJoinClassVo;

import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入的班級列表
 */
public class JoinedClassListActivity extends BaseActivity {

	@BindView(id = R.id.mHeader)
	public HeaderActions			header;
	@BindView(id = R.id.mListView)
	public RefreshListView			listView;

	/**
	 * Read from the "year" extra and passed unchanged to every page request.
	 */
	public String					year;							// 年份
	public List<MyJoinClassVo>		classList;
	public MyJoinClassAdapter		adapter;
	/**
	 * Next page to request; it advances only after a full page.
	 */
	public int						page = 1;

	@Override
	public void initContentView() {
		setContentView(R.layout.joined_class_list_activity);
	}

	@Override
	public void initListener() {
		super.initListener();

		year = getIntent().getStringExtra("year");

		header.setupTitle(getString(R.string.joined_class_list_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				// Tapping the title scrolls the list back to the top.
				CommonUtils.scrollToTop(listView);
			}
		});

		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				requestClassList();
			}

			@Override
			public void onLoadMore() {
				requestClassList();
			}
		});
		// Stays off until a full page has arrived.
		listView.setLoadMoreAble(false);

		classList = new ArrayList<MyJoinClassVo>();
		adapter = new MyJoinClassAdapter(this, classList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);

		// The first load runs during setup behind the loading dialog, and stopRefreshing dismisses
		// the dialog on either outcome.
		showLoading();
		requestClassList();
	}

	/** 請求已加入的班級列表，分頁 */
	public final void requestClassList() {
		ApiRequests.fetchQueryYearPage(year, page, 20, new JsonCallback() {
			@Override
			public void onFailure(int errorType, String messag) {
				showMessage(messag);
				stopRefreshing();
			}

			@Override
			public void onSuccess(String body, int count, String message) {
				List<MyJoinClassVo> sublist = JsonUtils.parseArray(body, MyJoinClassVo[].class);

				if (page == 1) {
					classList.clear();
				}

				// Exactly 20 items means more may follow, so page advances and load-more is
				// enabled; fewer items end paging. For example, 20 items on page 1 set page to 2,
				// and 12 items on page 2 turn load-more off while page stays 2.
				if (sublist.size() == 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				classList.addAll(sublist);
				adapter.notifyDataSetChanged();

				stopRefreshing();
			}
		});
	}

	public final void stopRefreshing() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	public static void launch(Context mContext, String year) {
		Intent intent = new Intent(mContext, JoinedClassListActivity.class);
		intent.putExtra("year", year);
		mContext.startActivity(intent);
	}

	public class MyJoinClassAdapter extends BaseViewHolderAdapter<MyJoinClassVo> {

		@Override
		public void bindItem(ViewHolder holder, MyJoinClassVo data, int position) {
			holder.setText2(R.id.mTvTitle, data.getClassName());
			// The two dates, each formatted by formatDotDate, are joined with a hyphen.
			holder.setText2(R.id.mTvTime, TimeUtils.formatDotDate(data.getBeginTime()) + "-" + TimeUtils.formatDotDate(data.getEndTime()));
		}

		public MyJoinClassAdapter(Context context, List<MyJoinClassVo> list) {
			super(context, list, R.layout.joined_class_list_activity_item);
		}

	}
}
