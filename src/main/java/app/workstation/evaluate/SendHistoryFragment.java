/*
 * Lists the scoring requests the user has sent, split across three tabs that each send a different
 * status code to the server. initView registers for EventBus, hooks the three tab views to onClick
 * and attaches a WorkstationHistoryAdapter over the shared appList. loadData, tab switches,
 * refresh, pull-up and a RefreshEvent all end in fetchAppList with the current pageNo and status.
 * The success callback clears appList on page 1 and appends otherwise, and completeRefresh ends
 * the loading dialog and list indicators after every response. A tab switch resets to page 1, so
 * the first response for the new status replaces the rows of the old one.
 */
package app.workstation.evaluate;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.workstation.adapter.WorkstationHistoryAdapter;
import app.workstation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起评分
 */
public class SendHistoryFragment extends CancellableFragment implements View.OnClickListener {

    private int pageNo = 1;
    private int pageSize = 20;
    // 发起历史传0   待发起传1   已撤回传2
    private String status = "0";
    private List<AppsInfoVo> appList = new ArrayList<AppsInfoVo>();
    @BindView(id = R.id.mTvAll)
    private TextView tvAll;
    @BindView(id = R.id.mTvRefuse)
    private TextView tvRefuse;
    @BindView(id = R.id.mTvWithdraw)
    private TextView tvWithdraw;
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;
    private WorkstationHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.send_history_fragment;
    }

    @Override
    public void initView() {
        // This registration is what lets onEventMainThread receive posted RefreshEvent objects.
        registerEventBus();
        tvAll.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);

        adapter = new WorkstationHistoryAdapter(context, appList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // Pull-up stays off until a successful response returns a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {                                            //下拉刷新
                // Page 1 makes the success callback clear appList, so a refresh replaces the rows
                // rather than appending.
                pageNo = 1;
                showLoading();
                fetchAppList();
            }

            @Override
            public void onLoadMore() {                                            //上拉刷新
                // A failed load-more undoes this in onFailure, so the next pull-up retries the
                // same page.
                pageNo = pageNo + 1;
                fetchAppList();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        fetchAppList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发起历史
            case R.id.mTvAll:
                // Tapping the tab that is already active returns without changing colours or
                // reloading.
                if (status.equals("0")) {
                    return;
                }
                // The chosen tab gets the dark colour and the other two the grey one; each case
                // repeats this pattern with the roles swapped.
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                tvRefuse.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                tvWithdraw.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                // status is set before fetchAppList so the request carries the new tab's code, and
                // pageNo goes back to 1 so its first page replaces the previous tab's rows.
                status = "0";
                pageNo = 1;
                showLoading();
                fetchAppList();
                break;
            //待发起
            case R.id.mTvRefuse:
                if (status.equals("1")) {
                    return;
                }
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                tvRefuse.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                tvWithdraw.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                status = "1";
                pageNo = 1;
                showLoading();
                fetchAppList();
                break;
            //已撤回
            case R.id.mTvWithdraw:
                if (status.equals("2")) {
                    return;
                }
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                tvRefuse.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                tvWithdraw.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                status = "2";
                pageNo = 1;
                showLoading();
                fetchAppList();
                break;
            default:
                break;
        }
    }

    // EventBus
    public void onEventMainThread(RefreshEvent event) {
        // A RefreshEvent reloads the first page of the current tab without showing the loading
        // dialog, then resets the list view's state through CommonUtils.
        if (event != null) {
            pageNo = 1;
            fetchAppList();
            CommonUtils.resetRefreshListView(listView);
        }
    }

    private void fetchAppList() {
        // The current tab's status string and the current page are read when the request is built.
        ApiRequests.queryPageByTypeString(pageNo, pageSize, status, new JsonCallback() {

            @Override
            public void onSuccess(String data, int resultCode, String resultMsg) {
                List<AppsInfoVo> list = JsonUtils.parseArray(data, AppsInfoVo[].class);
                // Page 1 replaces the list; any later page is appended.
                if (pageNo == 1) {
                    appList.clear();
                }

                // A full page, for example 20 items for a page size of 20, keeps pull-up enabled;
                // fewer items disable it.
                listView.setLoadMoreAble(list.size() >= pageSize);
                appList.addAll(list);
                adapter.notifyDataSetChanged();
                completeRefresh();
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                // Page 1 is never stepped back, so a failed first-page load leaves pageNo at 1.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                completeRefresh();
                showToast(resultMsg);
            }
        });
    }

    /**
     * 请求结束之后对RefreshListView进行刷新状态操作
     */
    private void completeRefresh() {
        // Runs on both outcomes so neither the pull-down nor the pull-up indicator keeps running,
        // and the empty view is recomputed for the current appList.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
}
