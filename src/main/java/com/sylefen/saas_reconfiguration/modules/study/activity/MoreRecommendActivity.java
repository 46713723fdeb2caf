/*
 * Shows a paged list of topics from getPersonGroupList in a pull-to-refresh list. initListener
 * sets the title, builds topicList and its adapter, hooks refresh and load-more to loadTopics,
 * then shows a loading dialog and requests page 1. loadTopics keeps pageNo in step with the pages
 * received. refreshTopics ends every loading state whether the request succeeds or fails.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.ui.widget.HeaderActions;
import app.course.list.SeriesTopicalAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多推荐界面
 */
public class MoreRecommendActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    // 适配器
    private SeriesTopicalAdapter adapter;
    // 页码
    private int pageNo = 1;
    // 主题列表
    private List<NewTopicalVo> topicList;

    @Override
    public void initContentView() {
        setContentView(R.layout.more_recommend_activity);
    }

    /**
     * 加载主题列表
     */
    private void loadTopics() {
        // Pages hold 20 topics, and pageNo is read when the request is built, so a refresh must
        // reset it before calling.
        ApiRequests.getPersonGroupList(pageNo, 20, new JsonCallback() {
            @Override
            public void onFailure(int what, String message) {
                showToast(message);
                // Failure also ends the loading dialog and spinners, so a failed page does not
                // leave the list stuck loading.
                refreshTopics();
            }

            @Override
            public void onSuccess(String data, int code, String jsonString) {
                List<NewTopicalVo> list = JsonUtils.parseArray(data, NewTopicalVo[].class);
                // 列表操作
                if (pageNo == 1) {
                    // Page 1 replaces the current topics rather than adding to them.
                    topicList.clear();
                }
                // Only a full page of 20 advances pageNo and enables load-more; a short page, say
                // 12 topics, marks the end and leaves pageNo unchanged.
                if (list.size() >= 20) {
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                topicList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshTopics();
            }
        });
    }

    /**
     * 结束加载状态
     */
    private void refreshTopics() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initListener() {
        super.initListener();
        // 名称
        String name = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to a string resource.
        name = CommonUtils.isEmpty(name) ? getString(R.string.more_recommend_activity_001) : name;
        // header
        headerView.initHeader(name, new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                MoreRecommendActivity.this.finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(listView);
            }
        });
        // 列表
        this.topicList = new ArrayList<NewTopicalVo>();
        // The list must exist before loadTopics runs, since onSuccess clears and fills this same
        // list that the adapter draws from.
        this.adapter = new SeriesTopicalAdapter(this, topicList);
        this.listView.setAdapter(this.adapter);
        this.listView.setEmptyView(3);
        this.listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page, which also makes onSuccess clear the old
                // topics.
                MoreRecommendActivity.this.pageNo = 1;
                MoreRecommendActivity.this.loadTopics();
            }

            @Override
            public void onLoadMore() {
                MoreRecommendActivity.this.loadTopics();
            }
        });
        // 请求数据
        showLoading();
        loadTopics();
    }

}
