/*
 * Shows the user's evaluation results page by page in an expandable list with pull-down refresh
 * and pull-up load-more. pageIndex holds the next page to request: a header refresh resets it to 1
 * so that the arriving page replaces the list, and a footer refresh requests the next page. The
 * adapter wraps the same reports list that parseHistory mutates, so each page is merged in place
 * and then followed by a notify.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.PullToRefreshView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpSimResultVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import evaluation.result.adapter.EvaluationHistoryAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EvaluationHistoryActivity extends BaseActivity {

    @BindView(id = R.id.mNormalHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mEmptyView)
    public View emptyView;
    @BindView(id = R.id.mPullToRefreshView)
    public PullToRefreshView refreshView;
    @BindView(id = R.id.mExpandableListView)
    public ExpandableListView expandableList;
    public EvaluationHistoryAdapter adapter;

    /**
     * A page with at least this many items is taken as a sign that more pages may follow.
     */
    public static int pageSize = 20;
    /**
     * Next page to fetch, starting at 1; it only advances after a full page arrives.
     */
    public int pageIndex = 1;
    /**
     * Set until the first page is parsed; it drives the one-time group expansion.
     */
    public boolean firstLoad = true;
    public List<CpSimResultVo> reports = new ArrayList<CpSimResultVo>();

    @Override
    public void initContentView() {
        setContentView(R.layout.act_evaluation_history);
    }

    /**
     * Shows no loading indicator itself; initListener shows it before the first call, and
     * onFinished dismisses it.
     */
    public final void loadHistory() {
        ApiRequests.getPagedList2(pageIndex, pageSize, new LegacyJsonCallback() {

            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoading();
            }
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
                parseHistory(result.toString());
            }
        });
    }

    public final void parseHistory(String json) {
        List<CpSimResultVo> list = JsonUtils.parseArray(json, CpSimResultVo[].class);
        // Page 1 replaces the list, which is how a pull-down refresh drops stale rows.
        if (pageIndex == 1)
            reports.clear();

        // With pageSize 20, a page of 20 moves pageIndex to 2 and enables the footer; a page of 7
        // disables it and leaves pageIndex unchanged.
        if (list.size() >= pageSize) {
            pageIndex++;
            refreshView.setEnableFoot(true);
        } else {
            refreshView.setEnableFoot(false);
        }
        reports.addAll(list);
        adapter.notifyDataSetChanged();
        // Both completions are called because either gesture may have started this request.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();

        // expand the first two groups on the first load only
        if (firstLoad) {
            // Cleared even when the first page is empty, so groups are never auto-expanded on
            // later loads.
            firstLoad = false;
            int count = reports.size();
            if (count > 0)
                expandableList.expandGroup(0);
            if (count > 1)
                expandableList.expandGroup(1);
        }
        CommonUtils.setVisible(emptyView, reports.isEmpty());
    }

    @Override
    public void initListener() {
        super.initListener();
        header.init(getString(R.string.evaluation_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageIndex = 1;
                loadHistory();
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadHistory();
            }
        });

        // Must be set before loadHistory runs, since parseHistory notifies this adapter.
        adapter = new EvaluationHistoryAdapter(activityContext, reports);
        expandableList.setAdapter(adapter);
        showLoading();
        loadHistory();
    }

}
