/*
 * Lists workstation apps page by page and opens the editor for a tapped app. initView builds the
 * adapter over appsList, wires pull-to-refresh and load-more, then loads the first page. loadPage
 * reads pageIndex at request time, so each listener sets pageIndex before calling it. A successful
 * first page replaces appsList and later pages append to it, while finishRefresh ends the loading
 * state on both success and failure. The header's right icon opens the usage history page.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class WorkstationActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Page number starting at 1, shared by the listeners and the response callback: reset to 1 on
     * refresh and incremented on load more.
     */
    public int pageIndex = 1;

    /**
     * Also the threshold that decides whether another page may exist.
     */
    public int pageSize = 20;

    public AppsAdapter adapter;

    /**
     * Handed to the adapter, so loadPage changes it in place and then only needs
     * notifyDataSetChanged.
     */
    public List<AppsInfoVo> appsList = new ArrayList<AppsInfoVo>();

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkstationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_activity);
    }

    /**
     * 分页获取工作舱列表
     */
    public final void loadPage() {
        ApiRequests.fetchPagedList(pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String resultJson, int totalCount, String tag) {
                List<AppsInfoVo> pageList = JsonUtils.parseArray(resultJson, AppsInfoVo[].class);
                // Refresh and the first load both request page 1, so clearing here replaces the
                // old rows instead of adding duplicates.
                if (pageIndex == 1) {
                    appsList.clear();
                }
                // A full page allows another load. With pageSize 20, a 20-item page keeps load
                // more on and a 13-item page turns it off. If the last page has exactly 20 items,
                // the next load more returns an empty page and turns it off.
                listView.setLoadMoreAble(pageList.size() >= pageSize);
                appsList.addAll(pageList);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(int failureType, String errorInfo) {
                // On failure pageIndex is rolled back after a load more. The next load more
                // requests the failed page again.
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
        // Called on both success and failure, so the dialog from refresh or the first load and
        // both list indicators always end. The empty view is then updated for the current
        // appsList.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initView() {
        super.initView();
        header.setTitleWithIcon(getString(R.string.workstation_activity_001), R.drawable.v4_pic_workbench_icon_history, new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // 跳转到工作台使用历史页面
                WorkstationHistoryActivity.start(activityContext);
            }
        });

        adapter = new AppsAdapter(activityContext, appsList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadPage();
            }

            @Override
            public void onLoadMore() {
                // Unlike refresh, load more does not call showLoading.
                pageIndex++;
                loadPage();
            }
        });
        showLoading();
        loadPage();
    }

    /**
     * 工作舱列表的适配器
     */
    public class AppsAdapter extends BaseViewHolderAdapter<AppsInfoVo> {
        public AppsAdapter(Context context, List<AppsInfoVo> dataList) {
            super(context, dataList, R.layout.workstation_activity_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, final AppsInfoVo apps, int position) {
            ColorView ivIconBg = (ColorView) viewHolder.getView(R.id.mIvIconBg);
            ImageView ivIcon = (ImageView) viewHolder.getView(R.id.mIvIcon);
            View viewSpace = viewHolder.getView(R.id.mViewSpace);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.mTvTitle);
            TextView tvDesc = (TextView) viewHolder.getView(R.id.mTvDesc);

            // 加载工作舱的图标
            ImageLoader.displayWithLoading(ivIcon, apps.getAppsLogo());

            // 工作舱背景颜色
            app.style.ViewStyler.applyColor(ivIconBg, ThemeUtils.getAccentColor(), true);

            // 工作舱名称
            tvTitle.setText(apps.getAppsName());

            // 工作舱说明
            tvDesc.setText(apps.getAppsDesc());
            // Without a description the spacer is shown instead. Both views are set in each branch
            // because recycled rows keep the state of the item they last showed.
            if (TextUtils.isEmpty(apps.getAppsDesc())) {
                viewSpace.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
            } else {
                viewSpace.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
            }


            // 点击跳转到工作舱管理
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apps is final and captured per bind, so each row opens the editor with the
                    // main id of the app bound to it.
                    WorkstationAppEditorActivity.startForMain(activity, apps.getMainId());
                }
            });
        }
    }
}
