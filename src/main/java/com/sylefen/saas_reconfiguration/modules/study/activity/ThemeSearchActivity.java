/*
 * Searches courses by keyword and pages the results 20 at a time. performSearch checks the trimmed
 * input, stores it as keyword, passes it to the adapter, resets to page 1 and calls requestSearch.
 * requestSearch always uses the stored keyword, and it shows the server's total in a header view
 * above the list. Pull-to-refresh and load-more reuse that stored keyword, so they repeat the last
 * submitted search, not the text currently typed.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.list.ThemeRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题课程搜索
 */
public class ThemeSearchActivity extends BaseActivity {

	@BindView(id = R.id.mEdtKeyword)
	public EditText keywordInput; // 搜索
	@BindView(id = R.id.mListView)
	public RefreshListView resultList;// 搜索结果
	/**
	 * The last submitted keyword; null until the first valid search.
	 */
	public String keyword;
	public List<NewTopicalVo> results; // 搜索结果
	public int pageIndex = 1;
	public View resultHeader; // 头部
	public TextView resultCount; // 结果数量
	public ThemeRowAdapter adapter;

	@Override
	public void initContentView() {
		this.setContentView(R.layout.theme_search_activity);
	}

	/**
	 * 查询
	 */
	public final void performSearch() {
		String keyword = this.keywordInput.getText().toString().trim();
		// Blank or whitespace-only input only shows the hint toast; the previous keyword and
		// results stay as they were.
		if (TextUtils.isEmpty(keyword)) {
			this.showToast(this.getString(R.string.scho_search_input_hint));
			return;
		}
		this.keyword = keyword; // 记录请求关键字
		this.adapter.setKeyword(keyword);
		CommonUtils.hideKeyboard(this.keywordInput);
		this.showLoading();
		// The page is reset after the keyword changes, so a new search never continues the old
		// one's paging.
		this.pageIndex = 1;
		this.requestSearch();
	}

	/**
	 * 请求搜索
	 */
	public final void requestSearch() {
		ApiRequests.fetchTopicalPage("1", this.keyword, this.pageIndex, 20, new JsonCallback() {
			@Override
			public void onFailure(int errCode, String errMsg) {
				ThemeSearchActivity.this.showToast(errMsg);
				ThemeSearchActivity.this.stopRefreshing();
			}

			@Override
			public void onSuccess(String data, int total, String _msg) {
				List<NewTopicalVo> newTopicalVos = JsonUtils.parseArray(data, NewTopicalVo[].class);
				// The header appears only after the first successful search. It shows the server's
				// total, not the number of rows loaded.
				ThemeSearchActivity.this.resultHeader.setVisibility(View.VISIBLE);
				ThemeSearchActivity.this.resultCount.setText(total + "");
				if (ThemeSearchActivity.this.pageIndex == 1) { // 第一页
					ThemeSearchActivity.this.results.clear();
				}
				// With 20 results the next page is queued and load-more is enabled; fewer than 20
				// ends paging.
				if (newTopicalVos.size() >= 20) { // 当还有可能有下一页
					ThemeSearchActivity.this.pageIndex++;
					ThemeSearchActivity.this.resultList.setLoadMoreAble(true);
				} else { // 否则，没有下一页
					ThemeSearchActivity.this.resultList.setLoadMoreAble(false);
				}
				ThemeSearchActivity.this.results.addAll(newTopicalVos);
				ThemeSearchActivity.this.adapter.notifyDataSetChanged();
				ThemeSearchActivity.this.stopRefreshing();
			}
		});
	}

	/**
	 * 停止刷新
	 */
	public final void stopRefreshing() {
		this.dismissLoading();
		this.resultList.onRefreshFinished();
		this.resultList.onLoadMoreFinished();
		this.resultList.updateEmptyViewLayout();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the back icon is handled here; other clicks go only to the superclass.
		switch (v.getId()) {
		case R.id.mIvBack:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭软键盘
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard when the screen is paused, for example when it is left.
		CommonUtils.hideKeyboard(this.keywordInput);
	}

	/**
	 * 初始化监听器
	 */
	@Override
	public void initListener() {
		super.initListener();
		this.findViewById(R.id.mIvBack).setOnClickListener(this);
		ImeActionHelper.setupSearchAction(this.keywordInput, new ImeActionHelper.ActionCallback() {
			@Override
			public void onAction() {
				performSearch();
			}
		});
		CommonUtils.bindClearButton(this.keywordInput, this.findViewById2(R.id.mIvClearInput));
		ThemeUtils.applyBackground(this.findViewById(R.id.mLayoutHeader));
		// The header holds the result count and stays hidden until requestSearch succeeds.
		View headerContent = this.getLayoutInflater().inflate(R.layout.search_result_head, null);
		this.resultHeader = headerContent.findViewById(R.id.mLayoutSearchResult);
		this.resultCount = (TextView) headerContent.findViewById(R.id.mTvSearchResultSize);
		this.resultList.addHeaderView(headerContent, null, false);
		this.results = new ArrayList<NewTopicalVo>();
		this.adapter = new ThemeRowAdapter(this.activityContext, this.results);
		this.resultList.setAdapter(adapter);
		this.resultList.setEmptyView(7);
		// Load-more stays off until a search returns a full page, so onLoadMore never runs before
		// a keyword exists.
		this.resultList.setLoadMoreAble(false);
		this.resultList.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// With no submitted keyword there is nothing to repeat, so refresh just stops its
				// indicator.
				if (TextUtils.isEmpty(ThemeSearchActivity.this.keyword)) {
					ThemeSearchActivity.this.resultList.onRefreshFinished();
				} else {
					ThemeSearchActivity.this.pageIndex = 1;
					ThemeSearchActivity.this.requestSearch();
				}
			}

			@Override
			public void onLoadMore() {
				ThemeSearchActivity.this.requestSearch();
			}
		});
	}
}
