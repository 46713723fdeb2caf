/*
 * Lists the study tasks of one group task for a year, split into one tab per state returned by the
 * server. The ids and names arrive through the extras written by launch. After the header is set
 * up, one request fetches the state list, and buildTabs turns each entry into a labelled tab with
 * a StudyTaskFragment. An empty list yields a single hidden-tab page instead.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStateVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.supervise.fragment.StudyTaskFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class SuperviseStudyTaskStateActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    public long taskId = 0L;
    public String taskName = "";
    /**
     * Sent both to the search screen and as an argument to every fragment, so all pages filter by
     * the same year.
     */
    public String yearValue = "";

    public List<TaskStateVo> taskStates = new ArrayList<>();
    public List<Fragment> fragments;

    public static void launch(final Context context, final long taskId, final String taskName, final String year) {
        final Intent intent = new Intent(context, SuperviseStudyTaskStateActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskName", taskName);
        intent.putExtra("yearValue", year);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_task_state_activity);
    }

    @Override
    public void initData() {
        super.initData();
        taskId = getIntent().getLongExtra("taskId", 0L);
        // These reads replace the "" defaults with whatever the intent carries, and getStringExtra
        // returns null for a missing key.
        taskName = getIntent().getStringExtra("taskName");
        yearValue = getIntent().getStringExtra("yearValue");
    }

    @Override
    public void initListener() {
        super.initListener();

        header.setup(taskName, R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // The search action reuses the same year and task id this screen was opened with.
                SuperviseStudySearchActivity.start(activityContext, yearValue, taskId);
            }
        });

        loadTaskStates();
    }

    //    获取小组内学习任务列表
    public final void loadTaskStates() {
        // A failure only shows a toast. buildTabs never runs, so the pager stays without an
        // adapter.
        ApiRequests.queryYearTask(yearValue, taskId, 0, new JsonCallback() {
            @Override
            public void onFailure(final int errorCode, final String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(final String t, final int errorCode, final String msg) {
                // The parsed list replaces the initial empty list that buildTabs checks next.
                taskStates = JsonUtils.parseArray(t, TaskStateVo[].class);
                buildTabs();
            }
        });
    }

    public final void buildTabs() {
        final List<String> tabs = new ArrayList<>();
        fragments = new ArrayList<>();

        // With no states, one page is built with taskState 0 and the tab selector hidden, so the
        // pager still shows a list.
        if (CommonUtils.isEmpty(taskStates)) {
            tabs.add(getString(R.string.supervise_study_task_state_activity_001));

            final Fragment fragment = new StudyTaskFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("taskState", 0);
            bundle.putString("yearValue", yearValue);
            bundle.putLong("taskId", taskId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabSelector.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < taskStates.size(); i++) {
                final TaskStateVo taskStateVo = taskStates.get(i);
                if (taskStateVo.getIsShowNumber() == 1) {
                    // For example, name "Done" with number "12" gives "Done(12)". An empty number
                    // leaves just the name.
                    final String tabLabel = taskStateVo.getName() + (TextUtils.isEmpty(taskStateVo.getNumber()) ? "" :
                            "(" + taskStateVo.getNumber() + ")");
                    tabs.add(tabLabel);
                } else {
                    tabs.add(taskStateVo.getName());
                }

                final Fragment fragment = new StudyTaskFragment();
                final Bundle bundle = new Bundle();
                // Each page gets the state's value plus the shared year and task id, so the pages
                // differ only by taskState.
                bundle.putInt("taskState", taskStateVo.getValue());
                bundle.putString("yearValue", yearValue);
                bundle.putLong("taskId", taskId);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            tabSelector.setVisibility(View.VISIBLE);
        }

        final FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, however many states arrive, so switching tabs does not recreate
        // fragments.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Both callbacks are empty. Choosing a tab only moves the pager and does not reload the
        // page, unlike the task info screen.
        tabSelector.setTabList(tabs, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(final int index) {

            }

            @Override
            public void onTabReselected(final int index) {

            }
        });
    }
}
