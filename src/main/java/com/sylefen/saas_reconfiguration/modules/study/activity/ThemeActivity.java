/*
 * Shows a theme's courses grouped by series, with a horizontal picker to switch series.
 * initListener sets up the header and list, then loadThemeInfo fetches the theme by the intent's
 * "requestCode" extra. That reply sets contentFlag, fills seriesList and the picker, and installs
 * a picker listener that restarts loading. loadContent then sends each request to loadClassSeries
 * or loadSeriesTopicals by contentFlag. Both loaders share pageIndex, topicalList and adapter,
 * append pages into the same list, and end in finishRefresh.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.list.PairedTopicalAdapter;
import app.course.list.ThemeRowAdapter;
import app.course.list.TopicalPairAdapter;
import app.tracking.StatisticsUtils;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题课程列表
 */
public class ThemeActivity extends BaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark headerView; // 头部
	@BindView(id = R.id.mV4_HorizontalPickerView_First)
	public V4_HorizontalPickerView_First seriesPicker; // 系列选择器
	@BindView(id = R.id.mViewDivider)
	public View divider; // 分隔条
	@BindView(id = R.id.mListView)
	public RefreshListView listView; // 列表

	/**
	 * Starts as a TopicalPairAdapter from initListener. Each loader swaps in its own adapter type
	 * on first success, always backed by the same topicalList.
	 */
	public PairedTopicalAdapter adapter;
	public int pageSize = 20;
	/**
	 * Next page to request. It is reset to 1 by pull-to-refresh and picker clicks, and advanced
	 * only after a full page arrives.
	 */
	public int pageIndex = 1;
	/**
	 * Stays null until loadThemeInfo succeeds; loadContent treats null like SERIES.
	 */
	public String contentFlag; // 课程类型 CLASS:课程 SERIES:专题
	public List<NewTopicalVo> topicalList = new ArrayList<NewTopicalVo>(); // 课程列表
	public List<NewSeriesVo> seriesList = new ArrayList<NewSeriesVo>(); // 系列列表

	@Override
	public void initContentView() {
		this.setContentView(R.layout.act_theme);
	}

	/**
	 * 提取系列下全部课程，为每个课程记录所属系列；课程数为奇数时补一个空位
	 */
	public final List<NewTopicalVo> extractSeriesTopicals(List<NewSeriesVo> seriesList) {
		// Elements of the result may be null padding, so adapters fed from it must accept null
		// rows.
		List<NewTopicalVo> result = new ArrayList<NewTopicalVo>();
		int size = seriesList.size();
		for (int i = 0; i < size; i++) {
			NewSeriesVo seriesVo = seriesList.get(i);
			// This is the series object's own list, so the flags and padding below change it in
			// place.
			List<NewTopicalVo> topicalList = seriesVo.getTopicals();
			if (topicalList == null || topicalList.isEmpty()) {
				continue;
			}
			for (NewTopicalVo it : topicalList) {
				it.set_parentSeriesId(seriesVo.getSeriesId());
				it.set_parentSeriesName(seriesVo.getSeriesName());
				// Uses the count before padding: 10 real courses set the flag, 9 do not even
				// though padding makes 10 entries.
				it.set_showMore(topicalList.size() >= 10);
			}
			// Padding keeps each series' courses in whole pairs. For example, 3 courses become [a,
			// b, c, null], so the next series starts on a fresh pair.
			if (topicalList.size() % 2 != 0) {
				topicalList.add(null);
			}
			result.addAll(topicalList);
		}
		return result;
	}

	/**
	 * 加载数据
	 */
	public final void loadContent() {
		if ("CLASS".equals(this.contentFlag)) {
			this.loadClassSeries();
		} else {
			this.loadSeriesTopicals();
		}
	}

	/**
	 * 刷新完成
	 */
	public final void finishRefresh() {
		// Clears both the refresh and load-more states, because either gesture can lead here.
		this.dismissLoading();
		this.listView.onRefreshFinished();
		this.listView.onLoadMoreFinished();
		this.listView.updateEmptyViewLayout();
	}

	/**
	 * 加载系列课程
	 */
	public final void loadSeriesTopicals() {
		int currentIndex = this.seriesPicker.getCurrentCheckIndex();
		// An empty seriesList, for example after loadThemeInfo failed or returned no series, ends
		// here with a toast instead of a request.
		if (currentIndex < 0 || currentIndex >= this.seriesList.size()) {
			this.showToast(this.getString(R.string.theme_activity_001));
			this.finishRefresh();
			return;
		}
		NewSeriesVo seriesVo = this.seriesList.get(currentIndex);
		ApiRequests.fetchSeriesTopics(seriesVo.getSeriesId() + "", "1", this.pageIndex, this.pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errCode, String errMsg) {
				ThemeActivity.this.showToast(errMsg);
				ThemeActivity.this.finishRefresh();
			}

			@Override
			public void onSuccess(String data, int total, String _msg) {
				List<NewTopicalVo> newTopicalVos = JsonUtils.parseArray(data, NewTopicalVo[].class); // JSON解析
				// Page 1 replaces the list, so a refresh does not duplicate rows.
				if (ThemeActivity.this.pageIndex == 1) { // 第一页
					ThemeActivity.this.topicalList.clear();
				}
				ThemeActivity.this.topicalList.addAll(newTopicalVos);
				// Created only when the current adapter is another type, such as the initial
				// TopicalPairAdapter. Later pages reuse it.
				if (!(ThemeActivity.this.adapter instanceof ThemeRowAdapter)) {
					ThemeActivity.this.adapter = new ThemeRowAdapter(ThemeActivity.this.activityContext, ThemeActivity.this.topicalList);
					ThemeActivity.this.listView.setAdapter(ThemeActivity.this.adapter);
				}
				ThemeActivity.this.adapter.notifyDataSetChanged();
				// A full page means more may exist. With pageSize 20, receiving 20 moves to page 2
				// and enables load-more, while 13 disables it. An exact final page of 20 costs one
				// more request that returns fewer.
				if (newTopicalVos.size() >= ThemeActivity.this.pageSize) { // 当有可能还有下一页
					ThemeActivity.this.pageIndex++;
					ThemeActivity.this.listView.setLoadMoreAble(true);
				} else { // 否则
					ThemeActivity.this.listView.setLoadMoreAble(false);
				}
				ThemeActivity.this.finishRefresh();
			}
		});
	}

	/**
	 * 加载课程系列
	 */
	public final void loadClassSeries() {
		int currentIndex = this.seriesPicker.getCurrentCheckIndex();
		if (currentIndex < 0 || currentIndex >= this.seriesList.size()) {
			this.showToast(this.getString(R.string.theme_activity_001));
			this.finishRefresh();
			return;
		}
		NewSeriesVo seriesVo = this.seriesList.get(currentIndex);
		ApiRequests.getSeriesPage(seriesVo.getSeriesId(), this.pageIndex, this.pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errCode, String errMsg) {
				ThemeActivity.this.showToast(errMsg);
				ThemeActivity.this.finishRefresh();
			}

			@Override
			public void onSuccess(String data, int total, String _msg) {
				// Paging here counts series, not courses, so the full-page check below compares
				// series counts.
				List<NewSeriesVo> newSeriesVos = JsonUtils.parseArray(data, NewSeriesVo[].class);
				if (ThemeActivity.this.pageIndex == 1) // 第一页
					ThemeActivity.this.topicalList.clear();
				// Courses are flattened with pair padding, so one series' rows never share a pair
				// with the next series.
				ThemeActivity.this.topicalList.addAll(extractSeriesTopicals(newSeriesVos));
				if (!(ThemeActivity.this.adapter instanceof TopicalPairAdapter)) {
					ThemeActivity.this.adapter = new TopicalPairAdapter(ThemeActivity.this.activityContext, ThemeActivity.this.topicalList);
					ThemeActivity.this.listView.setAdapter(ThemeActivity.this.adapter);
				}
				ThemeActivity.this.adapter.notifyDataSetChanged();
				if (newSeriesVos.size() >= ThemeActivity.this.pageSize) {// 当有可能还有下一页
					ThemeActivity.this.pageIndex++;
					ThemeActivity.this.listView.setLoadMoreAble(true);
				} else {
					ThemeActivity.this.listView.setLoadMoreAble(false);
				}
				ThemeActivity.this.finishRefresh();
			}
		});
	}

	/**
	 * 加载主题信息
	 */
	public final void loadThemeInfo() {
		ApiRequests.getTopicalColumn("1", this.getIntent().getStringExtra("requestCode"), new JsonCallback() {
			@Override
			public void onFailure(int errCode, String errMsg) {
				// On failure the picker and divider are hidden and no content load is started, so
				// the list stays empty.
				ThemeActivity.this.dismissLoading();
				ThemeActivity.this.showToast(errMsg);
				ThemeActivity.this.seriesPicker.setVisibility(View.GONE);
				ThemeActivity.this.divider.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String data, int total, String _msg) {
				ThemeActivity.this.dismissLoading();
				ClassOrSeriesVo classOrSeriesVo = JsonUtils.fromJson(data, ClassOrSeriesVo.class);
				// Any value other than "CLASS", including null, is stored as "SERIES".
				ThemeActivity.this.contentFlag = "CLASS".equals(classOrSeriesVo.getContentFlag()) ? "CLASS" : "SERIES";
				ThemeActivity.this.seriesList.clear();
				List<NewSeriesVo> newSeriesVos = classOrSeriesVo.getContentInfo();
				if (newSeriesVos != null) {
					ThemeActivity.this.seriesList.addAll(newSeriesVos);
				}
				ThemeActivity.this.seriesPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
					@Override
					public void onItemClick(int itemIndex) {
						// Resetting the page and emptying the list first keeps the old series'
						// rows from showing while the new one loads.
						ThemeActivity.this.pageIndex = 1;
						ThemeActivity.this.topicalList.clear();
						ThemeActivity.this.adapter.notifyDataSetChanged();
						ThemeActivity.this.showLoading();
						ThemeActivity.this.loadContent();
					}
				});
				for (NewSeriesVo it : ThemeActivity.this.seriesList) {
					ThemeActivity.this.seriesPicker.addItem(it.getSeriesName());
				}
				// If this selection reaches loadContent while seriesList is empty, the loaders'
				// range check stops it with a toast.
				ThemeActivity.this.seriesPicker.selectItem(0, true);
			}
		});
	}

	@Override
	public void initListener() {
		this.headerView.initWithRightIcon(this.getIntent().getStringExtra("title"), R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {
			@Override
			public void onBack() {
				ThemeActivity.this.finish();
			}

			@Override
			public void onSearch() {
				super.onSearch();
				// The event is recorded before the search screen opens.
				StatisticsUtils.recordEvent(ThemeActivity.this.activityContext, "主题_搜索");
				ThemeActivity.this.startActivity(new Intent(ThemeActivity.this, ThemeSearchActivity.class));
			}

			@Override
			public void onMore() {
				super.onMore();
				// 列表滚动到顶部
				CommonUtils.scrollToTop(ThemeActivity.this.listView);
			}
		});

		// An adapter is bound before any data arrives, so the list and its empty view work at
		// once. The loaders may replace it later.
		this.adapter = new TopicalPairAdapter(this, this.topicalList);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(3);
		this.listView.setLoadMoreAble(false);
		this.listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1. Load-more reuses pageIndex, which the last full page
				// already advanced.
				ThemeActivity.this.pageIndex = 1;
				ThemeActivity.this.loadContent();
			}

			@Override
			public void onLoadMore() {
				ThemeActivity.this.loadContent();
			}
		});

		// The loading indicator is dismissed in both callbacks of loadThemeInfo.
		this.showLoading();
		this.loadThemeInfo();
	}
}
