/*
 * Searches the exam library by keyword for one exam type and shows paged results under a header
 * that reports a count. A search starts from the keyboard's search action. search checks and
 * stores the trimmed keyword, sets the adapter's highlight, resets page to 1 and calls
 * loadResults. loadResults shares the page counter, stored keyword and results list with the
 * refresh and load-more callbacks set up in initListener. Those callbacks reuse the last stored
 * keyword, not the text currently in the input.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.base.BaseActivity;
import app.exam.adapter.ExamActivityAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ExamLabSearchActivity extends BaseActivity {

    @BindView(id = R.id.mEdtKeyword)
    private EditText keywordInput;

    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * Read from the "type" extra with default 1; it is sent with each request and given to the
     * adapter.
     */
    private int examType;

    /**
     * Last accepted keyword; it is null until the first valid search, and while it is empty,
     * refresh only stops the spinner.
     */
    private String keyword;

    private List<ExamActivityBean> results;

    private ExamActivityAdapter adapter;

    // 搜索结果布局
    private View resultLayout;

    /**
     * Shows the dataCount value from the latest successful response.
     */
    private TextView resultCountView;

    /**
     * Next page to request; a new search or refresh resets it to 1, and only a full page of 20
     * advances it.
     */
    private int page = 1;

    public static void launch(Context context, int examType) {
        Intent intent = new Intent(context, ExamLabSearchActivity.class);
        intent.putExtra("type", examType);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_lab_search_activity);
    }

    /**
     * Input that trims to empty, such as "   ", only shows a hint toast, leaving the previous
     * keyword and results in place.
     */
    private void search() {
        String str = this.keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        this.keyword = str;
        CommonUtils.hideSoftKeyboard(this.keywordInput);
        if (adapter != null) {
            adapter.setHighlightKeyword(keyword);
        }

        this.showLoading();
        // A new keyword always restarts from page 1, so loadResults clears the old results first.
        this.page = 1;
        loadResults();
    }

    private void loadResults() {
        // Classification id is fixed at 0 here, so only the keyword narrows the results.
        ApiRequests.searchLibraryItems(this.examType, 0l, page, 20, this.keyword, new JsonCallback() {
            @Override
            public void onSuccess(String response, int dataCount, String extra) {
                List<ExamActivityBean> arrayList = JsonUtils.parseArray(response, ExamActivityBean[].class);
                // The result header is revealed on the first successful response and then stays
                // visible.
                resultLayout.setVisibility(View.VISIBLE);
                resultCountView.setText("" + dataCount);
                if (ExamLabSearchActivity.this.page == 1) {
                    ExamLabSearchActivity.this.results.clear();
                }
                // A full page of exactly 20 turns load-more on and moves to the next page; a
                // shorter one turns it off.
                if (arrayList.size() == 20) {
                    ExamLabSearchActivity.this.page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                ExamLabSearchActivity.this.results.addAll(arrayList);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                showToast(errorDesc);
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back icon is handled here; other ids pass through the base class.
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        this.examType = getIntent().getIntExtra("type", 1);
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        findViewById(R.id.mIvBack).setOnClickListener(this);

        ImeActionHelper.setupSearchAction(this.keywordInput, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });
        CommonUtils.bindClearButton(this.keywordInput, this.findViewById2(R.id.mIvClearInput));
        // The count header is added as a list header with no data that cannot be selected, so its
        // row is not treated as a result.
        View headView = this.getLayoutInflater().inflate(R.layout.search_result_head, null);
        resultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        resultCountView = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(headView, null, false);

        this.results = new ArrayList();
        adapter = new ExamActivityAdapter(activityContext, results, examType);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Before any search there is nothing to reload, so the spinner is simply stopped.
                if (TextUtils.isEmpty(ExamLabSearchActivity.this.keyword)) {
                    ExamLabSearchActivity.this.listView.onRefreshFinished();
                } else {
                    ExamLabSearchActivity.this.page = 1;
                    ExamLabSearchActivity.this.loadResults();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the stored page, already advanced past the last full page.
                loadResults();
            }
        });
    }

}
