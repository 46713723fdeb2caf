/*
 * Lists teachers page by page as soon as it opens, calling the same search endpoint with an empty
 * keyword. initListener wires the header, creates the adapter over the shared teachers list and
 * starts the first request. Each response clears the list when pageNo is 1, appends the page and
 * advances pageNo only after a full page of 20. The header's search action opens
 * SearchTeacherActivity, and its right action scrolls the list to the top.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.ui.widget.HeaderActions;
import teacher.adapter.TeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mListView)
    public RefreshListView   listView;
    public TeacherAdapter    adapter;

    /**
     * Created at declaration, so the adapter built in initListener wraps the same instance the
     * callback clears and fills.
     */
    public List<TeacherVo> teachers = new ArrayList<TeacherVo>();
    public int             pageNo   = 1;

    @Override
    public void initContentView() {
        setContentView(R.layout.teacher_activity);
    }

    public void requestTeachers() {
        // Empty keyword with page size 20; the size check in onSuccess relies on that 20.
        ApiRequests.searchPageByText(pageNo, 20, "", new JsonCallback() {
            @Override
            public void onFailure(int code, String des) {
                stopRefreshing();
                showToast(des);
            }

            @Override
            public void onSuccess(String responseBody, int count, String msg) {
                List<TeacherVo> teacherVo = JsonUtils.parseArray(responseBody, TeacherVo[].class);
                // Page 1 comes from the first load or a refresh, so the old rows are replaced
                // rather than duplicated.
                if (pageNo == 1) {
                    teachers.clear();
                }
                // Worked case: a page of 20 moves pageNo from 1 to 2 and enables load-more; 12
                // items keep pageNo and disable it.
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
     * Runs on both outcomes, ending the loading dialog from the first load as well as the list
     * indicators.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Title comes from the intent's "title" extra, which is null if the caller did not set it.
        headerView.initHeader(getIntent().getStringExtra("title"), R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                startActivity(new Intent(TeacherActivity.this, SearchTeacherActivity.class));
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                CommonUtils.scrollToTop(listView);
            }
        });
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
                pageNo = 1;
                requestTeachers();
            }
        });

        // Loading starts only after the adapter and listeners exist, because the callback uses
        // both.
        showLoading();
        requestTeachers();
    }
}
