/*
 * Searches classes by name and shows paged results with red-point badges. search() checks the
 * typed keyword, stores it and resets paging, and loadSearchResults() then fetches 20 items per
 * page for that stored keyword; pull-to-refresh and load-more call loadSearchResults() again. The
 * page counter, keyword, result list and red-point list are shared state that the callbacks change
 * and the adapter displays. Red points are read once during setup and then grown or shrunk by
 * EventBus events, so the activity registers in initListener and unregisters in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.base.BaseActivity;
import app.newclass.adapter.ClassListAdapter;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索班级
 */
public class ClassSearchActivity extends BaseActivity {

	@BindView(id = R.id.mListView)
	public RefreshListView			listView;
	/**
	 * Taken from the inflated header rather than bound by id, so it stays null until initListener
	 * has run.
	 */
	public View					searchResultLayout;
	public TextView				searchResultSize;
	@BindView(id = R.id.mEdtKeyword)
	public EditText				keywordInput;

	/**
	 * Changed in place by loadSearchResults and cleared only when a page-1 reply arrives.
	 */
	public List<ClassDefineAllVo>	classList;
	public ClassListAdapter		resultAdapter;
	public List<RedPointVo>		redPoints;
	/**
	 * Last accepted keyword; it stays empty until the first valid search, which lets refresh tell
	 * whether there is anything to reload.
	 */
	public String					keyword;
	/**
	 * Next page to request, starting at 1; it rises only after a full page arrives.
	 */
	public int						page	= 1;

	/**
	 * Second-level types used to filter red-point events before they are added to or removed from
	 * redPoints.
	 */
	public String[]				noticeTypes	= {
			"CLASS_CAN_APPLY_NOTICE",
			"CLASS_JOIN_MEMBER_NOTICE",
			"CLASS_AUTH_1_NOTICE",
			"CLASS_NOTICE_NOTICE"
	};

	@Override
	public void initContentView() {
		setContentView(R.layout.class_search_activity);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Closes the keyboard whenever the screen leaves the foreground.
		CommonUtils.hideSoftInput(keywordInput);
	}

	@Override
	public void initListener() {
		super.initListener();

		EventBus.getDefault().register(this);

		findViewById(R.id.mIvBack).setOnClickListener(this);

		ImeActionHelper.setupSearchAction(keywordInput, new ImeActionHelper.ImeActionCallback() {
			@Override
			public void onAction() {
				search();// 开始搜索
			}
		});
		CommonUtils.bindClearButton(keywordInput, findViewById2(R.id.mIvClearInput));

		ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

		// Inflated without a parent and added as a non-selectable header, so the total count sits
		// above the results without acting as a clickable row.
		View searchResultHead = getLayoutInflater().inflate(R.layout.search_result_head, null);
		searchResultLayout = searchResultHead.findViewById(R.id.mLayoutSearchResult);
		searchResultSize = (TextView) searchResultHead.findViewById(R.id.mTvSearchResultSize);
		listView.addHeaderView(searchResultHead, null, false);

		classList = new ArrayList<ClassDefineAllVo>();

		// Read once here; later changes come only through the two onEventMainThread handlers.
		redPoints = RedPointManager.queryRedPointsByLocation(16384L);
		resultAdapter = new ClassListAdapter(activityContext, classList, redPoints);
		listView.setAdapter(resultAdapter);
		listView.setEmptyView(3);
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				// Before any search there is no keyword, so refresh just ends the spinner instead
				// of sending an empty query.
				if (TextUtils.isEmpty(keyword)) {
					listView.onRefreshFinished();
				} else {
					page = 1;
					loadSearchResults();
				}
			}

			@Override
			public void onLoadMore() {
				// Uses page as already advanced by the last full reply, so it asks for the
				// following page.
				loadSearchResults();
			}
		});
	}

	/** 开始搜索 */
	public final void search() {
		// Trimmed so that a keyword of only spaces counts as empty and shows the hint instead of
		// searching.
		final String keyWord = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyWord)) {
			showMessage(getString(R.string.scho_search_input_hint));
			return;
		}

		keyword = keyWord;
		resultAdapter.setKeyword(keyWord);
		CommonUtils.hideSoftInput(keywordInput);
		showLoading();
		// A new keyword always restarts at page 1, so the success handler clears the old results.
		page = 1;
		loadSearchResults();
	}

	/** 加载搜索结果 */
	public final void loadSearchResults() {
		ApiRequests.searchByName(keyword, page, 20, new JsonCallback() {
			@Override
			public void onFailure(int errorType, String messag) {
				showMessage(messag);
				stopRefreshing();
			}

			@Override
			public void onSuccess(String body, int count, String message) {
				List<ClassDefineAllVo> list = JsonUtils.parseArray(body, ClassDefineAllVo[].class);

				searchResultLayout.setVisibility(View.VISIBLE);
				// count is the total reported with the reply, not the size of this page.
				searchResultSize.setText("" + count);

				if (page == 1) {
					classList.clear();
				}

				// A full page of 20 means more may exist, so page moves on and load-more is
				// enabled. For example, 20 items on page 1 set page to 2; a second reply of 7 then
				// disables load-more, and page stays 2.
				if (list.size() >= 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				classList.addAll(list);
				resultAdapter.notifyDataSetChanged();

				stopRefreshing();
			}
		});
	}

	/**
	 * Ends every busy state at once (loading dialog, pull refresh and load-more) and then updates
	 * the empty view; both callbacks call it, so a failed request does not leave a spinner
	 * running.
	 */
	public final void stopRefreshing() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.mIvBack) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread by EventBus; adds only the points whose second-level type is in
	 * noticeTypes, then redraws so the badges appear.
	 */
	public void onEventMainThread(RedPointList event) {
		if (event != null) {
			if (!CommonUtils.isEmpty(event.getRedPoints())) {
				List<RedPointVo> newRedPoints = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
				redPoints.addAll(newRedPoints);
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onEventMainThread(RedPointSummary event) {
		if (event != null) {
			// Only a summary whose total is 1 removes points; the matching filtered points are
			// dropped from redPoints before redrawing.
			if (event.getTotal() == 1) {
				List<RedPointVo> removePoints = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
				redPoints.removeAll(removePoints);
				resultAdapter.notifyDataSetChanged();
			}
		}

	}

}
