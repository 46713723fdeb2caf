/*
 * Lists past reports for one evaluation, identified by the "cpId" extra, 20 per page in a
 * RefreshListView; tapping a row opens that report through EvaluationResultLauncher. pageIndex
 * holds the next page to fetch: pull-down resets it to 1 so the arriving page replaces the list,
 * and load-more requests the next page. Each request's onFinished ends both the loading indicator
 * and any pending refresh or load-more state.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpqHistoryReportVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.evaluation.EvaluationResultLauncher;
import evaluation.result.adapter.HistoryReportAdapter;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HistoricalReportActivity extends BaseActivity {

    @BindView(id = R.id.mNormalHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public HistoryReportAdapter adapter;
    public List<CpqHistoryReportVo> reports = new ArrayList<CpqHistoryReportVo>();

    public int pageIndex = 1;
    /**
     * Read from the intent in initData, with 0 when the extra is absent; requestReports sends it
     * as is.
     */
    public long cpId;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_historical_report);
    }

    /**
     * The page size 20 here and the full-page test below must stay equal, or load-more will switch
     * off too early or stay on too long.
     */
    public final void requestReports() {
        ApiRequests.fetchCpqPage(cpId, pageIndex, 20, new LegacyJsonCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                dismissLoading();
                finishRefresh();
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onArrayResult(JSONArray result) {
                super.onArrayResult(result);
                List<CpqHistoryReportVo> list = JsonUtils.parseArray(result.toString(), CpqHistoryReportVo[].class);
                if (pageIndex == 1) {
                    reports.clear();
                }
                // Only a page of exactly 20 counts as full: 20 items move pageIndex to 2 and keep
                // load-more on, while 13 turn it off.
                if (list.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                reports.addAll(list);
                adapter.notifyDataSetChanged();
                listView.setBackgroundResource(R.drawable.none);
                listView.updateEmptyViewLayout();
            }
        });
    }

    /**
     * Ends both states, since the same request serves pull-down and load-more.
     */
    public final void finishRefresh() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
    }

    @Override
    public void initData() {
        super.initData();
        cpId = getIntent().getLongExtra("cpId", 0);
    }

    @Override
    public void initListener() {
        header.init(getString(R.string.evaluation_detail_activity_004), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestReports();
            }

            @Override
            public void onLoadMore() {
                requestReports();
            }
        });

        // Load-more stays off until a full page has arrived.
        listView.setLoadMoreAble(false);

        adapter = new HistoryReportAdapter(this, reports);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so they are shifted to reports indices;
                // header rows and out-of-range positions are ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= reports.size())
                    return;
                long cpqId = reports.get(index).getCpqId();
                long examResultId = reports.get(index).getExamResultId();
                showLoading();
                EvaluationResultLauncher.startEvaluation(activityContext, false, cpqId, examResultId, null);
            }
        });
        showLoading();
        requestReports();
    }
}
