/*
 * Searches topicals by keyword and lists the results page by page under a result-count header.
 * search checks the trimmed input, stores it in keyword and restarts at page 1. requestResults
 * sends keyword and pageIndex, and its reply either replaces or extends results, which the adapter
 * renders. Refresh repeats the current keyword from page 1, and load-more requests the next page.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.base.BaseActivity;
import app.course.list.SeriesTopicalAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class SeriesSearchActivity extends BaseActivity {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;

    public View resultLayout;
    public TextView resultCountView;
    public SeriesTopicalAdapter adapter;

    /**
     * Shared with the adapter; the reply handler mutates it in place.
     */
    public List<NewTopicalVo> results;

    /**
     * The last accepted search term. It stays null until the first non-empty search, which keeps
     * refresh from sending a request.
     */
    public String keyword;
    public int pageIndex = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.series_search_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.mIvBack).setOnClickListener(this);
        ImeActionHelper.setupSearchAction(keywordInput, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });

        CommonUtils.bindClearButton(keywordInput, findViewById2(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        View resultHeaderView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = resultHeaderView.findViewById(R.id.mLayoutSearchResult);
        resultCountView = resultHeaderView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(resultHeaderView, null, false);

        results = new ArrayList<>();
        adapter = new SeriesTopicalAdapter(activityContext, results);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Before any search there is nothing to reload, so only the refresh spinner is
                // stopped.
                if (TextUtils.isEmpty(keyword)) {
                    listView.onRefreshFinished();
                } else {
                    pageIndex = 1;
                    requestResults();
                }
            }

            @Override
            public void onLoadMore() {
                requestResults();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(keywordInput);
    }

    public final void search() {
        // This local shadows the field and is stored only after the empty check, so blank input
        // keeps the previous keyword.
        String keyword = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        this.keyword = keyword;
        adapter.setKeyword(keyword);
        CommonUtils.hideKeyboard(keywordInput);
        showLoading();
        pageIndex = 1;
        requestResults();
    }

    public final void requestResults() {
        final String modelId = "2";
        ApiRequests.fetchTopicalPage(modelId, keyword, pageIndex, 20, new JsonCallback() {
            @Override
            public void onSuccess(String arg0, int total, String arg2) {
                List<NewTopicalVo> datas = JsonUtils.parseArray(arg0, NewTopicalVo[].class);
                // The count header becomes visible on the first reply. On every page it shows
                // total, the callback's second argument.
                resultLayout.setVisibility(View.VISIBLE);
                resultCountView.setText(total + "");
                if (pageIndex == 1) {
                    results.clear();
                }
                // At least 20 results, the page size, means another page may exist. For example,
                // 20 results on page 1 set pageIndex to 2 and allow load-more, while 7 results
                // turn load-more off.
                if (datas.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                results.addAll(datas);
                adapter.notifyDataSetChanged();
                stopRefresh();
            }

            @Override
            public void onFailure(int errorCode, String responseMsg) {
                showToast(responseMsg);
                // On failure, results and pageIndex are left as they were.
                stopRefresh();
            }
        });
    }

    public final void stopRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
}
