/*
 * Runs the search built by WorkstationSearchActivity and shows its results a page at a time in a
 * pull-to-refresh list. initData reads the criteria from the intent. initListener wires the list,
 * builds one AppsSearchBodyVo and fires the first load. After that, refresh and load-more only
 * change pageNo and reuse the same body. loadSearchResults sends to the version search when
 * appsVerInfoId is positive and to the general search otherwise. Its callback fills results, which
 * the adapter draws.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSearchBodyVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.workstation.adapter.WorkstationSearchAdapter;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 工作台搜索结果页面
 */
public class WorkstationSearchResultActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mListView)
    public RefreshListView   mListView;

    public String                       searchKeyword = "";
    public List<UserInfoVo>             userList      = new ArrayList<UserInfoVo>();
    public DateTime                     startTime;
    public DateTime                     endTime;
    public long                         appsVerInfoId = 0;
    public String                       summaryType   = "";
    public WorkstationSearchAdapter     resultAdapter;
    /**
     * Pages are numbered from 1, and each request asks for pageSize items.
     */
    public int                          pageNo        = 1;
    public int                          pageSize      = 20;
    public List<AppsInfoVo>             results       = new ArrayList<AppsInfoVo>();
    public AppsSearchBodyVo             searchBody;

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_search_result_activity);
    }

    /**
     * Ends both the refresh and the load-more indicators whichever one started the request, and
     * closes the loading dialog.
     */
    public final void resetListView() {
        dismissLoading();
        mListView.onRefreshFinished();
        mListView.onLoadMoreFinished();
        mListView.updateEmptyViewLayout();
    }

    public final void loadSearchResults() {

        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                resetListView();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(String resultContent, int totalPage, String lastValues) {

                // Page 1 replaces the list, as on a refresh or the first load; later pages append.
                if (pageNo == 1) {
                    results.clear();
                }

                List<AppsInfoVo> list = JsonUtils.parseArray(resultContent, AppsInfoVo[].class);
                // A short page turns load-more off. For example, 13 items is below 20, so it is
                // disabled. A full page of exactly 20 keeps it on, even when no more items exist.
                mListView.setLoadMoreAble(list.size() < pageSize ? false : true);
                results.addAll(list);

                resultAdapter.notifyDataSetChanged();

                // 重置列表视图
                resetListView();
            }
        };

        if (appsVerInfoId > 0) {
            ApiRequests.searchAppVersions(pageNo, pageSize, appsVerInfoId, summaryType, searchBody, jsonCallback);
        } else {
            ApiRequests.searchApps(pageNo, pageSize, searchBody, jsonCallback);
        }
    }

    /**
     * Keeps the order of users; users must not be null.
     */
    public final List<Long> toUserIds(List<UserInfoVo> users) {
        List<Long> ids = new ArrayList<Long>();
        for (UserInfoVo user : users) {
            ids.add(user.getId());
        }
        return ids;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the intent to carry extras, as openSearchResult always provides.
        searchKeyword = getIntent().getExtras().getString("searchStr", "");
        userList = (List<UserInfoVo>) getIntent().getExtras().getSerializable("userList");
        startTime = (DateTime) getIntent().getExtras().getSerializable("startTime");
        endTime = (DateTime) getIntent().getExtras().getSerializable("endTime");
        appsVerInfoId = getIntent().getLongExtra("appsVerInfoId", 0);
        summaryType = getIntent().getStringExtra("summaryType");
    }

    @Override
    public void initListener() {
        super.initListener();

        // 初始化头部按钮布局
        mHeader.setTitle(getString(R.string.workstation_search_result_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // 初始化列表视图
        resultAdapter = new WorkstationSearchAdapter(activityContext, results);
        mListView.setAdapter(resultAdapter);
        mListView.setEmptyView(7);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and shows the loading dialog; load-more shows
                // none.
                pageNo = 1;
                showLoading();
                loadSearchResults();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadSearchResults();
            }
        });

        // Built once, after the listeners. Dates are sent as yyyyMMdd strings, and an unset date
        // is left unset on the body.
        searchBody = new AppsSearchBodyVo();
        searchBody.setSearch(searchKeyword);
        searchBody.setSendUserIds(toUserIds(userList));
        if (startTime != null) {
            searchBody.setBeginTime(startTime.toString("yyyyMMdd"));
        }
        if (endTime != null) {
            searchBody.setEndTime(endTime.toString("yyyyMMdd"));
        }
        showLoading();
        loadSearchResults();
    }
}
