package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.task.fragment.TaskDetailFragment;
import app.task.fragment.TodoTaskItemFragment;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情
 */
public class TaskDetailActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelector;

    public ToDoTaskVo taskVo;
    /**
     * Page order matches tab order: 0 is the task item page and 1 is the detail page.
     */
    public List<CancellableFragment> fragments;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_todotask_detail);
    }

    // 重新加载当前Tab
    public void reloadCurrentTab() {
        // Does nothing before initListener builds the pages, or when the selector reports an index
        // outside the list.
        if (fragments != null && tabSelector != null) {
            int currentTabIndex = tabSelector.getCurrentCheckIndex();
            if (currentTabIndex >= 0 && currentTabIndex < fragments.size()) {
                fragments.get(currentTabIndex).initData();
            }
        }
    }

    // 设置Tab标题
    public void setTabTitle(int index, String title) {
        // Ignores indexes outside 0 to size-1. With two pages, setTabTitle(2, title) returns
        // without change.
        if (fragments == null || tabSelector == null || index <= -1 || index >= fragments.size())
            return;
        tabSelector.setTabText(index, title);
    }

    @Override
    public void initData() {
        super.initData();
        taskVo = (ToDoTaskVo) getIntent().getSerializableExtra("taskVo");
    }

    @Override
    public void initListener() {
        super.initListener();

        // Finishes early and skips building any views when the intent carried no task.
        if (taskVo == null) {
            finish();
            return;
        }
        String taskName = getIntent().getStringExtra("taskName");
        // Uses the default title string when the extra is null or empty.
        taskName = TextUtils.isEmpty(taskName) ? getString(R.string.task_detail_activity_001) : taskName;
        headerView.initTitleBarWithRightIcon(taskName, R.drawable.v4_pic_mission_icon_details, new HeaderActions.ConfirmListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Opens the info page with the task id passed as text.
                TaskDetailInfoActivity.launch(TaskDetailActivity.this, String.valueOf(taskVo.getTaskId()), false);
            }
        });

        fragments = new ArrayList<CancellableFragment>();
        Bundle bundle = new Bundle();
        // The same bundle becomes the arguments of both fragments.
        bundle.putSerializable("taskVo", taskVo);

        Fragment fragment = new TodoTaskItemFragment();
        fragment.setArguments(bundle);

        Fragment detailFragment = new TaskDetailFragment();
        detailFragment.setArguments(bundle);

        // These casts throw ClassCastException at runtime unless both fragment classes are
        // CancellableFragment subtypes.
        fragments.add((CancellableFragment) fragment);
        fragments.add((CancellableFragment) detailFragment);

        FragmentListPagerAdapter mAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Keeps both pages alive, so switching tabs does not destroy them; fresh data comes from
        // onTabSelected instead.
        mViewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setTabArray(
                new String[]{getString(R.string.task_detail_activity_002), getString(R.string.task_detail_activity_003)},
                mViewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

                    @Override
                    public void onTabReselected(int tabIndex) {
                    }

                    @Override
                    public void onTabSelected(int tabIndex) {
                        // Reloads whatever index the selector now reports as checked.
                        TaskDetailActivity.this.reloadCurrentTab();
                    }
                });

        // State 1 opens the task item page (index 0); any other state, for example 2, opens the
        // detail page (index 1).
        if (taskVo.getState() == 1) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }
}
