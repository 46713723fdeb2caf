/*
 * Searches teachers by keyword and shows the results in a paged, refreshable list with a header
 * giving the result count. initListener must run first, since it builds the header, the shared
 * teachers list and the adapter that search and the callbacks use. search validates and stores the
 * keyword, resets pageNo to 1 and calls requestTeachers. The callback clears the list on page 1,
 * appends each page and advances pageNo only after a full page of 20. Load-more and
 * pull-to-refresh reuse the stored keyword and pageNo.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import teacher.adapter.TeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity {

    @BindView(id = R.id.mEdtKeyword)
    public EditText edtKeyword;

    public View     headerView;
    public TextView resultSizeText;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TeacherAdapter  adapter;

    public List<TeacherVo> teachers;
    /**
     * Page number of the next request: reset to 1 by search and refresh, and raised only after a
     * full page arrives.
     */
    public int             pageNo = 1;
    /**
     * Keyword of the last accepted search, not the live box text; load-more keeps using it even
     * after the user edits the box.
     */
    public String          keyword;

    @Override
    public void initContentView() {
        setContentView(R.layout.search_teacher_activity);
    }

    public final void search() {
        // Trimmed first, so input of only spaces counts as empty, shows the hint toast and sends
        // no request.
        String keyword = edtKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        this.keyword = keyword;
        adapter.setHighlightKeyword(keyword);
        CommonUtils.hideKeyboard(edtKeyword);
        showLoading();
        // Must be reset before requesting, so the callback sees page 1 and clears the previous
        // results instead of appending to them.
        pageNo = 1;
        requestTeachers();
    }

    public void requestTeachers() {
        // Page size 20 must match the size check in onSuccess, or load-more would enable or stop
        // at the wrong time.
        ApiRequests.searchPageByText(pageNo, 20, keyword, new JsonCallback() {
            @Override
            public void onFailure(int code, String des) {
                stopRefreshing();
                showToast(des);
            }

            @Override
            public void onSuccess(String responseBody, int count, String msg) {
                List<TeacherVo> teacherVo = JsonUtils.parseArray(responseBody, TeacherVo[].class);
                headerView.setVisibility(View.VISIBLE);
                resultSizeText.setText(count + "");
                if (pageNo == 1) {
                    teachers.clear();
                }
                // Worked case: 20 items on page 1 raise pageNo to 2 and enable load-more; 7 items
                // leave pageNo at 1 and disable it. With exactly 20 results overall, one extra
                // request returns 0 items and then disables load-more.
                if (teacherVo.size() >= 20) {
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                teachers.addAll(teacherVo);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Called on both success and failure, so the loading dialog and the refresh and load-more
     * indicators always end.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(edtKeyword);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 顶部导航
        findViewById(R.id.mIvBack).setOnClickListener(this);

        ImeActionHelper.setupSearchAction(edtKeyword, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                search();
            }
        });
        CommonUtils.bindClearButton(edtKeyword, findViewById2(R.id.mIvClearInput));
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // 搜索结果header
        View resultHeader = getLayoutInflater().inflate(R.layout.search_result_head, null);
        headerView = resultHeader.findViewById(R.id.mLayoutSearchResult);
        resultSizeText = (TextView) resultHeader.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(resultHeader, null, false);
        // listview
        teachers = new ArrayList<TeacherVo>();
        adapter = new TeacherAdapter(this, teachers);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                requestTeachers();
            }

            @Override
            public void onRefresh() {
                // Before any search the keyword is empty, so refresh only ends the indicator and
                // sends no request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.onRefreshFinished();
                } else {
                    pageNo = 1;
                    requestTeachers();
                }
            }
        });
        // Stays off until a page of 20 arrives.
        listView.setLoadMoreAble(false);
    }
}
