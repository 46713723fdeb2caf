/*
 * Lists the courses of one theme, whose id and title come from the "id" and "name" intent extras.
 * initListener reads the extras, wires the header and refresh listener, creates the list and
 * adapter, then calls loadPage. Each successful page of 20 replaces the list on page 1 or appends
 * otherwise. pageIndex advances only when exactly 20 items came back.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.list.ThemeRowAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题课程列表
 */
public class ThemeListActivity extends BaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark headerView; // 头部
	@BindView(id = R.id.mListView)
	public RefreshListView listView; // 列表

	/**
	 * Defaults to 0 when the "id" extra is missing, and is still sent as "0".
	 */
	public long themeId = 0;
	public int pageIndex = 1;
	/**
	 * Null until initListener creates it. The callbacks in loadPage clear and append to it, so it
	 * must exist before the first request.
	 */
	public List<NewTopicalVo> topicalList; // 课程列表
	public ThemeRowAdapter adapter;

	@Override
	public void initContentView() {
		this.setContentView(R.layout.theme_list_activity);
	}

	/**
	 * 加载页面数据
	 */
	public final void loadPage() {
		ApiRequests.fetchSeriesTopics(this.themeId + "", "1", this.pageIndex, 20, new JsonCallback() {
			@Override
			public void onFailure(int errCode, String errMsg) {
				ThemeListActivity.this.finishRefresh();
				ThemeListActivity.this.showToast(errMsg);
			}

			@Override
			public void onSuccess(String data, int total, String _msg) {
				List<NewTopicalVo> newTopicalVos = JsonUtils.parseArray(data, NewTopicalVo[].class);
				if (ThemeListActivity.this.pageIndex == 1) { // 第一页
					ThemeListActivity.this.topicalList.clear();
				}
				// Exactly 20 means more may exist: 20 moves to the next page and enables
				// load-more, while 19 or fewer ends paging.
				if (newTopicalVos.size() == 20) { // 当有可能还有下一页
					ThemeListActivity.this.pageIndex++;
					ThemeListActivity.this.listView.setLoadMoreAble(true);
				} else { // 否则，没有下一页了
					ThemeListActivity.this.listView.setLoadMoreAble(false);
				}
				ThemeListActivity.this.topicalList.addAll(newTopicalVos);
				ThemeListActivity.this.adapter.notifyDataSetChanged();
				ThemeListActivity.this.finishRefresh();
			}
		});
	}

	/**
	 * 刷新完成
	 */
	public final void finishRefresh() {
		this.dismissLoading();
		this.listView.onRefreshFinished();
		this.listView.onLoadMoreFinished();
		this.listView.updateEmptyViewLayout();
	}

	@Override
	public void initListener() {
		this.themeId = this.getIntent().getLongExtra("id", 0);
		String name = this.getIntent().getStringExtra("name");
		// Falls back to a default title when the "name" extra is null or empty.
		this.headerView.initWithTitle(TextUtils.isEmpty(name) ? this.getString(R.string.theme_list_activity_001) : name, new HeaderActions.ConfirmListener() {
			@Override
			public void onBack() {
				ThemeListActivity.this.finish();
			}
		});

		this.listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				ThemeListActivity.this.pageIndex = 1;
				ThemeListActivity.this.loadPage();
			}

			@Override
			public void onLoadMore() {
				ThemeListActivity.this.loadPage();
			}
		});
		this.listView.setLoadMoreAble(false);

		// 课程列表
		this.topicalList = new ArrayList<NewTopicalVo>();
		this.adapter = new ThemeRowAdapter(this, this.topicalList);
		this.listView.setAdapter(this.adapter);
		this.listView.setEmptyView(3);

		// 加载主题课程
		this.showLoading();
		this.loadPage();
	}
}
