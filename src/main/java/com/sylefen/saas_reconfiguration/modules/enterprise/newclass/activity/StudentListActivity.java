/*
 * Lists the students of one class in a refreshable, paged list. classId is read from the launching
 * Intent. The first load and every refresh or load-more gesture go through loadStudents, which
 * asks for 20 rows at the current pageNo. Refresh sets the page to 1 and replaces the rows,
 * load-more advances the page and appends, and every reply ends in resetListView.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.newclass.adapter.StudentAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员列表
 */
public class StudentListActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.lv_announcement)
    public RefreshListView listView;

    /**
     * 数据列表页码
     */
    public int pageNo = 1;
    public StudentAdapter adapter;
    /**
     * Backing list handed to the adapter; loadStudents changes it in place, so the adapter must be
     * notified after each change.
     */
    public List<StudentInfoVo> students = new ArrayList<>();
    public String classId;

    @Override
    public void initContentView() {
        setContentView(R.layout.student_list_activity);
    }

    @Override
    public void initData() {
        super.initData();

        // Null if the Intent carries no "ClassId" extra; the value is passed unchanged to every
        // request.
        classId = getIntent().getStringExtra("ClassId");
    }

    @Override
    public void initListener() {
        super.initListener();

        headerView.initHeader(getString(R.string.student_list_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        adapter = new StudentAdapter(this, students);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadStudents();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadStudents();
            }
        });

        showLoading();
        loadStudents();
    }

    public final void loadStudents() {
        ApiRequests.getClassList(pageNo, 20, classId, new JsonCallback() {
            @Override
            public void onFailure(int status, String content) {
                // Undoes the increment made by onLoadMore so the next attempt retries the same
                // page; e.g. a failed request for page 3 leaves pageNo at 2. Page 1 is never
                // decremented.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(content);
                resetListView();
            }

            @Override
            public void onSuccess(String response, int status, String content) {
                // A page-1 reply replaces the rows, so a refresh does not duplicate what was
                // already shown.
                if (pageNo == 1) {
                    students.clear();
                }

                List<StudentInfoVo> result = JsonUtils.parseArray(response, StudentInfoVo[].class);
                // A full page of 20 means more rows may follow; a shorter page, e.g. 7 rows, turns
                // load-more off.
                listView.setLoadMoreAble(result.size() >= 20);
                students.addAll(result);
                adapter.notifyDataSetChanged();

                resetListView();
            }
        });
    }

    /**
     * Called on both outcomes so the loading dialog and whichever list indicator is active are
     * both cleared.
     */
    public final void resetListView() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
    }
}
