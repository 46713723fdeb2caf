/*
 * Shows the user's orders in a pull-to-refresh list, 20 at a time, and opens OrderInfoActivity
 * when a row is tapped. loadOrders requests the page in pageIndex. A result with 20 rows advances
 * pageIndex and turns on load-more. A result with fewer than 20 turns it off. Refresh and
 * ReportStub events reset pageIndex to 1, and the next result replaces the list. The activity and
 * its adapter share one orders list, so changing it and notifying the adapter is enough to redraw
 * the rows.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInfoVo;

import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.order.stub.ReportStub;
import app.order.state.OrderStateTextBinder;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions    header;

    @BindView(id = R.id.mListView)
    public RefreshListView  listView;

    /**
     * Built over the same orders list, so it needs no separate data updates.
     */
    public OrderListAdapter adapter;
    public List<OrderInfoVo> orders;
    /**
     * The next page to request, starting at 1. It advances only after a full page arrives.
     */
    public int              pageIndex = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.order_list_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Required for onEventMainThread to receive ReportStub events.
        registerEventBus();

        // 标题栏
        String title = ModulePrefs.getStringValue("V4M144", getString(R.string.home_mine_fragment_022));
        // The title comes from a stored module preference, with a string resource as the fallback.
        // A tap on the title scrolls the list back to the top.
        header.init(title, new HeaderActions.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(listView);
            }
        });

        // 下拉刷新控件
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; the old rows stay until the response clears them.
                pageIndex = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // Uses pageIndex as already advanced by the last full page.
                loadOrders();
            }
        });
        // Load-more stays off until a first full page of 20 turns it on.
        listView.setLoadMoreAble(false);

        // 集合适配器
        orders = new ArrayList<>();
        adapter = new OrderListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header rows, so the header count is subtracted to index
                // into orders.
                OrderInfoVo item = orders.get(position - listView.getHeaderViewsCount());
                OrderInfoActivity.start(activity, item.getOrderSn());
            }
        });

        // 加载数据
        showLoading();
        loadOrders();
    }

    /** 加载订单列表 */
    public final void loadOrders() {
        // The page size of 20 here must match the full-page check in onSuccess.
        ApiRequests.fetchPagedOrders(pageIndex, 20, new JsonCallback() {
            @Override
            public void onSuccess(String responseData, int totalPages, String message) {
                List<OrderInfoVo> _orders = JsonUtils.parseArray(responseData, OrderInfoVo[].class);
                // Clearing waits for the response, so a failed refresh keeps the current rows.
                if (pageIndex == 1) {
                    orders.clear();
                }
                // With 20 rows on page 1, pageIndex becomes 2 and load-more turns on. A later page
                // of 7 rows turns load-more off and leaves pageIndex at 2.
                if (_orders.size() == 20) {
                    pageIndex = pageIndex + 1;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                orders.addAll(_orders);
                adapter.notifyDataSetChanged();
                // Both success and failure end here, so the indicators never stay on.
                stopRefreshing();
            }

            @Override
            public void onFailure(int errorCode, String responseDesc) {
                showToast(responseDesc);
                stopRefreshing();
            }
        });
    }

    /** 停止刷新 */
    public final void stopRefreshing() {
        // Ends the first-load indicator, both list animations and the empty-view state in one
        // call, whichever of them was active.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public void onEventMainThread(ReportStub event) {
        // The event is treated like a pull-to-refresh: it restarts from page 1 and replaces the
        // list.
        pageIndex = 1;
        loadOrders();
    }

    public class OrderListAdapter extends BaseViewHolderAdapter<OrderInfoVo> {

        public OrderListAdapter(Context context, List<OrderInfoVo> orders) {
            super(context, orders, R.layout.order_list_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, OrderInfoVo item, int position) {
            // Each row's views are looked up through the holder from order_list_activity_item.
            TextView titleText = (TextView) holder.findView(R.id.mTvTitle);
            TextView whatPayText = (TextView) holder.findView(R.id.mTvWhatPay);
            TextView moneyText = (TextView) holder.findView(R.id.mTvMoney);
            TextView timeText = (TextView) holder.findView(R.id.mTvTime);
            ColorTextView toDoText = (ColorTextView) holder.findView(R.id.mTvToDo);

            titleText.setText(item.getOrderName());
            whatPayText.setText(item.getProductsTypeName());
            moneyText.setText(item.getPayMoney());
            timeText.setText(new DateTime(item.getCreateTime()).toString("yyyy-MM-dd HH:mm:ss"));
            // The action text is set from the invoice state by the shared binder rather than in
            // this adapter.
            OrderStateTextBinder.bindInvoiceState(toDoText, item);
        }
    }

    /** 启动查看订单列表 */
    public static void start(Context context) {
        // Needs no extras; the list is loaded entirely by paged requests.
        context.startActivity(new Intent(context, OrderListActivity.class));
    }
}
