/*
 * Shows a paged list of income reports that can be filtered by state, and opens the detail screen
 * for a tapped row. filterState and pageIndex are shared by every request. setFilter,
 * pull-to-refresh and the first load start from page 1, while load-more keeps the current page,
 * and requestReports moves to the next page only after a full page arrives. A page-1 response
 * replaces the rows; later pages append to them. The filter panel is shown or hidden by tapping
 * the state label, and its five options send state codes 0, 1, 4, 2 and 3.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.ReportFormVo;

import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.order.state.OrderStateTextBinder;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 收益报告列表
 */
public class IncomeReportListActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeReportListActivity.class));
    }

    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mLayoutReportState)
    public View reportStateLayout;
    @BindView(id = R.id.mTvReportState)
    public TextView reportStateText;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mLayoutFilter)
    public View filterLayout;
    @BindView(id = R.id.mTvFilterAll)
    public TextView filterAllText;
    @BindView(id = R.id.mTvFilterWaitToReport)
    public TextView filterWaitToReportText;
    @BindView(id = R.id.mTvFilterReturned)
    public TextView filterReturnedText;
    @BindView(id = R.id.mTvFilterWaitToConfirm)
    public TextView filterWaitToConfirmText;
    @BindView(id = R.id.mTvFilterConfirmed)
    public TextView filterConfirmedText;

    public ReportListAdapter adapter;
    /**
     * This list is shared with the adapter and is only cleared or appended to, never replaced.
     */
    public List<ReportFormVo> reports;

    /**
     * Next page to request, starting at 1.
     */
    public int pageIndex = 1;
    /**
     * State code sent with each request; 0 is the value used by the all option.
     */
    public int filterState = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.income_report_list_activity);
    }

    /**
     * Requests one page of 20 reports for filterState and pageIndex. Both outcomes end in
     * finishRefresh, which closes every loading indicator.
     */
    public final void requestReports() {
        ApiRequests.queryReportPage(filterState, pageIndex, 20, new JsonCallback() {

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoading();
                finishRefresh();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String obj, int errorCode, String errorMessage) {
                List<ReportFormVo> result = JsonUtils.parseArray(obj, ReportFormVo[].class);
                // Whether to clear is decided when the response arrives, so a refresh or filter
                // change that reset pageIndex replaces the old rows here.
                if (pageIndex == 1) {
                    reports.clear();
                }
                // Only a full page enables load-more and moves to the next page. With 45 matching
                // reports, pages 1 and 2 return 20 each and advance pageIndex to 3, and page 3
                // returns 5 and turns load-more off.
                if (result.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                reports.addAll(result);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }

    /**
     * Ends both the pull-refresh and load-more indicators, because either one may have started the
     * request, then lets the list update its empty view.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the state label or the open panel itself toggles the panel, so a tap on the
        // panel's background hides it.
        if (v == reportStateLayout || v == filterLayout) {
            setFilterVisible(filterLayout.getVisibility() != View.VISIBLE);
        } else if (v == filterAllText) {
            setFilter(0);
        } else if (v == filterWaitToReportText) {
            setFilter(1);
        } else if (v == filterReturnedText) {
            setFilter(4);
        } else if (v == filterWaitToConfirmText) {
            setFilter(2);
        } else if (v == filterConfirmedText) {
            setFilter(3);
        }
    }

    public final void setFilterVisible(boolean visible) {
        if (visible) {
            filterLayout.setVisibility(View.VISIBLE);
        } else {
            filterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label text and highlights the matching option. A state code other than 0 to 4
     * leaves the label text unchanged and highlights no option.
     */
    public final void updateFilterUi() {
        if (filterState == 0) {
            reportStateText.setText(getString(R.string.income_report_activity_001));
        } else if (filterState == 1) {
            reportStateText.setText(getString(R.string.income_report_activity_004));
        } else if (filterState == 2) {
            reportStateText.setText(getString(R.string.income_report_activity_006));
        } else if (filterState == 3) {
            reportStateText.setText(getString(R.string.income_report_activity_007));
        } else if (filterState == 4) {
            reportStateText.setText(getString(R.string.income_report_activity_005));
        }
        filterAllText.setSelected(filterState == 0);
        filterWaitToReportText.setSelected(filterState == 1);
        filterReturnedText.setSelected(filterState == 4);
        filterWaitToConfirmText.setSelected(filterState == 2);
        filterConfirmedText.setSelected(filterState == 3);
    }

    /**
     * Hides the panel, updates the label, and reloads from page 1, so the page-1 response replaces
     * the rows of the previous filter.
     */
    public final void setFilter(int state) {
        filterState = state;
        setFilterVisible(false);
        updateFilterUi();
        showLoading();
        pageIndex = 1;
        requestReports();
    }

    public class ReportListAdapter extends BaseViewHolderAdapter<ReportFormVo> {

        public ReportListAdapter(Context context, List<ReportFormVo> list) {
            super(context, list, R.layout.income_report_list_activity_item);
        }

        @Override
        public void bindItem(ViewHolder helper, final ReportFormVo item, final int position) {
            TextView orderNumber = (TextView) helper.findView(R.id.mTvOrderNumber);
            TextView desc = (TextView) helper.findView(R.id.mTvDesc);
            TextView money = (TextView) helper.findView(R.id.mTvMoney);
            TextView time = (TextView) helper.findView(R.id.mTvTime);
            ColorTextView orderState = (ColorTextView) helper.findView(R.id.mTvOrderState);

            orderNumber.setText(item.getReportFormOrder());
            desc.setText(getString(R.string.income_report_activity_008, item.getOrderNum()));
            money.setText(item.getTotalAmount());
            time.setText(new DateTime(item.getCreateTime()).toString("yyyy-MM-dd HH:mm") + "  " + item.getCreateUserName());
            OrderStateTextBinder.bindReportState(orderState, item);
            // Tapping a row opens the detail screen for that report's id.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncomeReportDetailActivity.start(activityContext, item.getId());
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The title comes from ModulePrefs under key "V4M147" and falls back to a bundled string.
        String titleName = ModulePrefs.getStringValue("V4M147", getString(R.string.home_mine_fragment_023));
        header.setTitleWithBack(titleName, new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // Refresh restarts from page 1; load-more requests the pageIndex left by the last full
        // page.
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
        // Load-more stays off until a response returns a full page.
        listView.setLoadMoreAble(false);

        reports = new ArrayList<>();
        adapter = new ReportListAdapter(IncomeReportListActivity.this, reports);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        reportStateLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterAllText.setOnClickListener(this);
        filterWaitToReportText.setOnClickListener(this);
        filterReturnedText.setOnClickListener(this);
        filterWaitToConfirmText.setOnClickListener(this);
        filterConfirmedText.setOnClickListener(this);
        // Shows the default filter (0, the all option) before the first request so the label and
        // highlight match filterState.
        updateFilterUi();
        showLoading();
        requestReports();
    }

}
