/*
 * Shows a paged list of remarks for one submission. onCreate reads submitId, initViews binds
 * RemarkAdapter to the shared remarkList, and requestRemarks fetches the page held in pageIndex.
 * Its callback clears the list for page 1, appends every page, and decides whether more can load.
 * Refresh resets pageIndex to 1, load-more advances it before the request, and a failure steps it
 * back, so after a failure pageIndex again names the last page that loaded.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.lib.core.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评记录列表界面
 */
public class WorkRemarkActivity extends BaseActivity
{
    @BindView(id = R.id.mHeader)
    public HeaderView header;
    @BindView(id = R.id.mXListView)
    public RefreshListView listView;

    /**
     * Set from the intent extra in onCreate; 0 when the extra is missing.
     */
    public long submitId;
    /**
     * 1-based page number; page 1 replaces the list, higher pages append to it.
     */
    public int pageIndex = 1;
    /**
     * Sent to the server as the page size and also used as the load-more threshold: a page shorter
     * than 20 items ends paging.
     */
    public int pageSize = 20;

    public RemarkAdapter adapter;
    /**
     * The same list instance is handed to RemarkAdapter, so it is cleared and extended in place
     * rather than replaced, and notifyDataSetChanged redraws from it.
     */
    public List<ScoreUserInfoVo> remarkList = new ArrayList<>();

    @Override
    public void initContentView()
    {
        setContentView(R.layout.work_remark_activity);
    }

    /**
     * 启动点评记录列表界面
     */
    public static void start(Context context, long submitId)
    {
        Intent intent = new Intent(context, WorkRemarkActivity.class);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }

    /**
     * 请求已点评列表
     */
    public final void requestRemarks()
    {
        // Results arrive asynchronously; both callbacks end with stopLoading, so every indicator
        // closes whichever action triggered the call.
        ApiRequests.queryPagedSubmit(pageIndex, pageSize, submitId, 1, new JsonCallback()
        {
            @Override
            public void onFailure(int code, String message)
            {
                // Undoes the increment made by onLoadMore so a retry asks for the same page; page
                // 1 is never decremented.
                if (pageIndex > 1)
                {
                    pageIndex--;
                }
                stopLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String date, int code, String message)
            {
                List<ScoreUserInfoVo> _remarkList = JsonUtils.parseArray(date, ScoreUserInfoVo[].class);

                // Page 1 comes from onCreate or pull-to-refresh, so old rows are dropped before
                // the fresh ones are added.
                if (pageIndex == 1)
                {
                    remarkList.clear();
                }

                // Example: with pageSize 20, a page of 20 keeps load-more on, and a page of 7
                // turns it off.
                listView.setLoadMoreAble(_remarkList.size() < pageSize ? false : true);

                remarkList.addAll(_remarkList);
                adapter.notifyDataSetChanged();

                stopLoading();
            }
        });
    }

    /**
     * 初始化界面
     */
    public final void initViews()
    {
        header.initTitle(getString(R.string.work_remark_activity_001), new HeaderView.OnBackClickListener()
        {
            @Override
            public void onBackClick()
            {
                finish();
            }
        });

        adapter = new RemarkAdapter(activityContext, remarkList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                pageIndex = 1;
                showLoading();
                requestRemarks();
            }

            @Override
            public void onLoadMore()
            {
                // Advanced before the request; onFailure reverts it.
                pageIndex++;
                requestRemarks();
            }
        });
    }

    // 加载已点评列表适配
    public class RemarkAdapter extends BaseViewHolderAdapter<ScoreUserInfoVo>
    {
        public RemarkAdapter(Context activityContext, List<ScoreUserInfoVo> objects)
        {
            super(activityContext, objects, R.layout.workstation_remark_item);
        }

        @Override
        public void bindItem(ViewHolder holder, ScoreUserInfoVo item, int position)
        {
            TextView remarkContentView = (TextView) holder.findView(R.id.mTvRemarkContent);
            TextView remarkTimeView = (TextView) holder.findView(R.id.mTvSendTime);

            // Rows are numbered from 1 by list position, so the first remark shows 1 next to its
            // content.
            remarkContentView.setText(getString(R.string.work_remark_activity_002, position + 1, item.getContent()));
            remarkTimeView.setText(TimeUtils.formatDashDateTime(item.getScoreTime()));
        }
    }

    /**
     * 重置加载
     */
    public final void stopLoading()
    {
        // Closes every loading state at once (dialog, load-more footer, refresh header) and
        // re-evaluates the empty view against the current list.
        dismissLoading();
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read before initViews and the first request, which sends this id.
        submitId = getIntent().getLongExtra("submitId", 0);

        initViews();

        showLoading();
        requestRemarks();
    }
}
