/*
 * Searches material columns by keyword and lists the results under a header showing the server's
 * total. search() trims and checks the input, stores it in keyword, resets to page 1 and calls
 * loadResults, which requests 20 items per page. Pull-to-refresh repeats page 1 for the stored
 * keyword, load-more requests pageNo, and both success and failure end in finishRefresh.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.adapter.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索素材专栏
 *
 */
public class DataColumnSearchActivity extends BaseActivity {

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * The last submitted keyword. Refresh and load-more use it, not the field's current text, so
     * typing without submitting changes nothing.
     */
    public String keyword;

    public ColumnGridAdapter adapter;
    public View resultLayout;
    public TextView resultSizeView;

    public List<MaterialColumnVo> resultList = new ArrayList<>();
    /**
     * Next page to request; it advances only after a full 20-item reply.
     */
    public int pageNo = 1; 

    public static void start(Context context) {
        Intent it = new Intent(context, DataColumnSearchActivity.class);
        context.startActivity(it);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.data_column_search_activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses.
        CommonUtils.hideKeyboard(keywordEdit);
    }

    @Override
    public void initListener() {
        super.initListener();

        findViewById(R.id.mIvBack).setOnClickListener(this);
        ImeActionHelper.setupSearchAction(keywordEdit, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });
        CommonUtils.bindClearButton(keywordEdit, findViewById(R.id.mIvClearInput));
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        View headView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultSizeView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(headView, null, false);

        adapter = new ColumnGridAdapter(activityContext, resultList);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        // Load-more stays off until a reply returns a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Without a submitted keyword, refresh only stops its spinner and sends no
                // request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.onRefreshFinished();
                } else {
                    pageNo = 1;
                    loadResults();
                }
            }

            @Override
            public void onLoadMore() {
                loadResults();
            }
        });
    }

    public final void search() {
        String text = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        this.keyword = text;
        adapter.setKeyword(text);
        CommonUtils.hideKeyboard(keywordEdit);
        showLoading();
        pageNo = 1;
        loadResults();
    }

    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void loadResults() {
        // The page size 20 is written here and again in the check below; both must change
        // together.
        ApiRequests.searchPersonGroupItems(keyword, 0L, pageNo, 20, new JsonCallback() {
            @Override
            public void onSuccess(String response, int total, String message) {
                List<MaterialColumnVo> results = JsonUtils.parseArray(response, MaterialColumnVo[].class);
                resultLayout.setVisibility(View.VISIBLE);
                // The callback's second argument is shown as the result count.
                resultSizeView.setText(total + "");
                if (pageNo == 1) {
                    resultList.clear();
                }
                // 20 results advance pageNo and turn load-more on; fewer turn it off and leave
                // pageNo unchanged.
                if (results.size() >= 20) {
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                resultList.addAll(results);
                adapter.notifyDataSetChanged();
                // Dismisses the loading indicator, closes both list indicators and refreshes the
                // empty view, on success and failure alike.
                finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                finishRefresh();
            }
        });
    }
}
