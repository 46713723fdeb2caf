/*
 * Shows a paged, pull-to-refresh list of event completion statistics for one class. onCreate reads
 * classId, and initViews binds an adapter to the shared statistics list and then starts the first
 * load. loadStatistics fetches page pageIndex of pageSize entries. Page 1 replaces the list, later
 * pages append to it, and load-more stays enabled only while full pages come back.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;

import app.base.BaseActivity;
import app.classroom.adapter.ClassStatisticsAdapter;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassStatisticalActivity extends BaseActivity {

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backButton;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public ClassStatisticsAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged updates the view.
     */
    public List<ClassEventFinishStatisticsVo> statistics = new ArrayList<ClassEventFinishStatisticsVo>();

    public long classId;

    /**
     * Page numbers start at 1. Load-more increments this before fetching, and a failed fetch steps
     * it back.
     */
    public int pageIndex = 1;

    public int pageSize = 20;

    public static void launch(Context context, long classId) {
        Intent intent = new Intent(context, ClassStatisticalActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.class_statistical_activity);
    }

    /**
     * If page 2 fails, pageIndex returns to 1 so the next load-more retries page 2. A page 1
     * failure leaves it at 1. A success with 20 items keeps load-more enabled, while 13 items
     * disables it.
     */
    public final void loadStatistics() {
        ApiRequests.getEventFinishStatistics(classId, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (pageIndex > 1) {
                    pageIndex--;
                }

                finishRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                if (pageIndex == 1) {
                    statistics.clear();
                }

                List<ClassEventFinishStatisticsVo> list = JsonUtils.parseArray(data, ClassEventFinishStatisticsVo[].class);
                listView.setLoadMoreAble(list.size() >= pageSize);
                statistics.addAll(list);

                adapter.notifyDataSetChanged();

                finishRefresh();
            }
        });
    }

    public final void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new ClassStatisticsAdapter(activityContext, classId, statistics);
        listView.setAdapter(adapter);
        // setEmptyView is given the argument 3, and the empty view is refreshed after every load.
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();

                pageIndex = 1;
                loadStatistics();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadStatistics();
            }
        });

        showLoading();
        loadStatistics();
    }

    /**
     * Ends the loading dialog, the refresh and the load-more state together, whichever of them was
     * active. This lets success and failure share one exit.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", 0L);
        initViews();
    }
}
