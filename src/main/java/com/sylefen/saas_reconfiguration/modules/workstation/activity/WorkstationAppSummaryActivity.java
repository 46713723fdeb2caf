/*
 * Shows a paged summary list of apps for one app version and summary type, both passed in by
 * start. initData reads the extras. initView closes the page when the version id is below 1;
 * otherwise it sets up the header and list and loads page 1. The refresh and load-more listeners
 * set pageIndex before each loadPage call. Responses fill appsList, which WorkstationSearchAdapter
 * displays, and the search icon opens the search page with the same version id and summary type.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.workstation.adapter.WorkstationSearchAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class WorkstationAppSummaryActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * 0 means not set; initView closes the page for any value below 1.
     */
    public long appsVerInfoId = 0;

    /**
     * Passed unchanged to listSummaryPage and to the search page; null when the extra is absent.
     */
    public String summaryType;

    public int pageIndex = 1;

    public int pageSize = 20;

    public WorkstationSearchAdapter adapter;

    public List<AppsInfoVo> appsList = new ArrayList<AppsInfoVo>();

    public static void start(Context context, long appsVerInfoId, String appsSummaryEnum) {
        Intent intent = new Intent(context, WorkstationAppSummaryActivity.class);
        intent.putExtra("appsVerInfoId", appsVerInfoId);
        intent.putExtra("summaryType", appsSummaryEnum);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_app_summary_activity);
    }

    /**
     * 分页获取汇总列表数据
     */
    public final void loadPage() {
        ApiRequests.listSummaryPage(pageIndex, pageSize, appsVerInfoId, summaryType,
                new JsonCallback() {
                    @Override
                    public void onSuccess(String resultJson, int totalCount, String tag) {
                        List<AppsInfoVo> pageList = JsonUtils.parseArray(resultJson, AppsInfoVo[]
                                .class);
                        // Page 1 comes from the first load and from refresh, so the list is
                        // replaced; later pages are appended.
                        if (pageIndex == 1) {
                            appsList.clear();
                        }
                        // With pageSize 20, a 20-row page enables load more and an 8-row page
                        // disables it.
                        listView.setLoadMoreAble(pageList.size() >= pageSize);
                        appsList.addAll(pageList);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }

                    @Override
                    public void onFailure(int failureType, String errorInfo) {
                        // A failed load more undoes its increment, so the same page is requested
                        // again; a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        finishRefresh();
                        showToast(errorInfo);
                    }
                });
    }

    /**
     * 停止刷新
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is absent, which initView then treats as a data error.
        appsVerInfoId = getIntent().getLongExtra("appsVerInfoId", 0);
        summaryType = getIntent().getStringExtra("summaryType");
    }

    @Override
    public void initView() {
        super.initView();
        if (appsVerInfoId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }
        header.setTitleWithIcon(getString(R.string.workstation_history_activity_001),
                R.drawable.v4_pic_theme_icon_search,
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        WorkstationSearchActivity.startWithArgs(activityContext, appsVerInfoId, summaryType);
                    }
                });
        adapter = new WorkstationSearchAdapter(activityContext, appsList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Load more stays off until the first response shows whether more data exists.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                showLoading();
                loadPage();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadPage();
            }
        });
        showLoading();
        loadPage();
    }
}
