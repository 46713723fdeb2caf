/*
 * Searches a task's users by keyword, scoped by a year value and task id passed in the launch
 * intent. Nothing loads until a non-blank keyword is submitted through the keyboard's search
 * action. That keyword is stored and reused for refresh and load-more. Results page into
 * `userList`, shown by `InspectorsTaskUserAdapter`. A separate text view appears whenever the list
 * ends up empty, including after a failure.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.supervise.inspector.InspectorsTaskUserAdapter;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：搜索学员
 */
public class SuperviseStudySearchActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack)
    private ImageView backButton;

    @BindView(id = R.id.mEdtKeyword)
    private EditText keywordEdit;

    @BindView(id = R.id.mTvNotData)
    private TextView emptyView;

    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    private InspectorsTaskUserAdapter adapter;
    private String yearValue = "";
    /**
     * `-1` is also the default read when the intent has no `taskId`.
     */
    private long taskId = -1;

    private int pageIndex = 1;
    private int pageSize = 20;
    private List<InspectorsTaskUserVo> userList = new ArrayList<>();
    /**
     * The last submitted keyword, not the live text; editing the field without submitting does not
     * change refresh or paging queries.
     */
    private String keyword = "";


    public static void start(Context context, String yearValue, long taskId) {
        Intent intent = new Intent(context, SuperviseStudySearchActivity.class);
        intent.putExtra("yearValue", yearValue);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_search_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // `getStringExtra` returns null when the extra is absent, replacing the empty default.
        yearValue = getIntent().getStringExtra("yearValue");
        taskId = getIntent().getLongExtra("taskId", -1);
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImeActionHelper.setupSearchAction(keywordEdit, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                onSearchSubmit();
            }
        });
        CommonUtils.bindClearButton(keywordEdit, findViewById2(R.id.mIvClearInput));


        {//主题适配
            ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        }

        adapter = new InspectorsTaskUserAdapter(activityContext, userList);
        adapter.setShowTopLine(true);
        listView.setAdapter(adapter);
        // Load-more stays off until a search returns a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the stored keyword. Before any search, that
                // keyword is still empty.
                showLoading();
                pageIndex = 1;
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadUsers();
            }
        });
    }

    private void loadUsers() {
        // Every request uses the stored keyword, year value and task id together with the current
        // page.
        ApiRequests.searchTaskList(keyword, -1, yearValue, taskId, pageIndex, pageSize, new JsonCallback() {

            @Override
            public void onFailure(int code, String msg) {
                // Steps back the page advanced by `onLoadMore`, so a retry asks for the same page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                updateEmptyStateFromOuter();
                showToast(msg);
            }

            @Override
            public void onSuccess(String t, int totalCount, String msg) {
                if (pageIndex == 1) {
                    userList.clear();
                }
                List<InspectorsTaskUserVo> temp = JsonUtils.parseArray(t, InspectorsTaskUserVo[].class);
                // A full page of 20 keeps load-more on; a shorter one marks the end.
                listView.setLoadMoreAble(temp.size() >= pageSize);
                userList.addAll(temp);
                adapter.notifyDataSetChanged();
                updateEmptyStateFromOuter();
            }
        });
    }

    /**
     * Called after both success and failure. It stops both list indicators and shows the empty
     * view when `userList` has no items.
     */
    private void updateEmptyStateFromOuter() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        if (CommonUtils.isEmpty(userList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void onSearchSubmit() {
        String tempKeyword = keywordEdit.getText().toString().trim();
        // Blank or whitespace-only input shows a hint and leaves the previous keyword and results
        // untouched.
        if (TextUtils.isEmpty(tempKeyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        CommonUtils.hideSoftInput(keywordEdit);
        // The keyword is committed only after validation, then page 1 is requested, which replaces
        // earlier results.
        keyword = tempKeyword;
        showLoading();
        pageIndex = 1;
        loadUsers();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus.
        CommonUtils.hideSoftInput(keywordEdit);
    }
}
