/*
 * Lists courses filtered by competency and column, and in pick mode returns a chosen set of
 * courses to the caller. Setup is a callback chain: initListener reads extras and builds the list,
 * loadCompetencies fetches sub-competencies, setupPickers fills the first picker and the matching
 * tabs, then loadColumns and setupColumnPicker fill the second picker. No step calls loadCourses
 * directly; courses are requested from the pickers' item listeners and from the list's refresh and
 * load-more listeners, each time with the current competency ids, selectedColumnId and page. The
 * first picker and the tabs follow the order of subCompetencies, so one index names one entry in
 * all three.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.base.BaseActivity;
import app.course.ui.CourseListAdapter;
import app.tracking.StatisticsUtils;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.ViewTint;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class CourseListInTypeActivity extends BaseActivity {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mIvShowAllType)
    public ImageView showAllButton;

    @BindView(id = R.id.mLayoutAllType)
    public LinearLayout allTypeLayout;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mHorizontalPickerViewFirst)
    public V4_HorizontalPickerView_First firstPicker;

    @BindView(id = R.id.mHorizontalPickerViewSecond)
    public V4_HorizontalPickerView_Second secondPicker;

    @BindView(id = R.id.mFlexboxLayout)
    public FlexboxLayout tagContainer;

    @BindView(id = R.id.mTvCourseCount)
    public TextView courseCountView;

    // 能力分类详情
    public long competencyClassId;
    /**
     * Parent competency, sent with both the sub-competency request and every course query.
     */
    public long firstCompetencyId;
    /**
     * Sub-competency filter for course queries, where 0 means the all-courses entry; its intent
     * value also chooses the first picker's initial item.
     */
    public long secondCompetencyId;
    /**
     * columnId is the column named in the intent, used once to pick the initial column and then
     * reset to 0; selectedColumnId is the value sent with course queries and is set only from the
     * second picker.
     */
    public long columnId, selectedColumnId;// 选中栏目id
    /**
     * Tab views in the same order as subCompetencies, so a tab's index is its picker position.
     */
    public List<TextView> categoryTabViews;

    /**
     * Backing list shared with adapter; loadCourses clears it on page 1 and appends every page.
     */
    public ArrayList<CourseItemBean> courseList = new ArrayList<>();
    public CourseListAdapter adapter;
    public int page = 1;
    public List<SubCompetency4SearchLsVo> subCompetencies = new ArrayList<>();
    public List<NewColumnVo> columns;

    public boolean pickMode = false;// 是否选课模式
    /**
     * Filled from the pick_course_vo extra, handed to the adapter as the selection, and rebuilt
     * from the adapter on confirm.
     */
    public List<CourseItemBean> pickedCourses = new ArrayList<>();// 已选课程

    /**
     * Builds the launch intent, whose extras initListener reads back with missing ids defaulting
     * to 0; the pick_mode and pick_course_vo extras that initListener also reads are not set here.
     */
    public static Intent createIntent(Context cxt, long competencyClassId, long firstCompetencyId, long secondCompetencyId, long columnId, String title) {
        Intent intent = new Intent(cxt, CourseListInTypeActivity.class);
        intent.putExtra("competencyClassId", competencyClassId);
        intent.putExtra("firstCompetencyId", firstCompetencyId);
        intent.putExtra("secondCompetencyId", secondCompetencyId);
        intent.putExtra("columnId", columnId);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.course_list_in_type_activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every tab shares the mTvItem id, so each tab click lands in onTabClick, which tells the
        // tabs apart by view.
        switch (v.getId()) {
            case R.id.mIvShowAllType:
                StatisticsUtils.onEvent(this, "分类课程_查看全部分类");
                showAllTypeLayout();
                break;
            case R.id.mTvItem:
                onTabClick(v);
                break;
            case R.id.mIvClose:
                hideAllTypeLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        super.initListener();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pickMode = bundle.getBoolean("pick_mode", false);
            // Courses already chosen on the calling screen start out selected.
            if (bundle.containsKey("pick_course_vo")) {
                CoursePickUtilsVo vo = (CoursePickUtilsVo) bundle.getSerializable("pick_course_vo");
                if (vo != null && vo.getCheckedCourseList() != null)
                    pickedCourses.addAll(vo.getCheckedCourseList());
            }
        }

        competencyClassId = bundle.getLong("competencyClassId", 0);
        firstCompetencyId = bundle.getLong("firstCompetencyId", 0);
        secondCompetencyId = bundle.getLong("secondCompetencyId", 0);
        columnId = bundle.getLong("columnId", 0);
        String title = bundle.getString("title");

        // Only pick mode gets the right-side confirm text, and its click returns the selection.
        header.initHeaderWithRight(title, pickMode ? getString(R.string.course_list_in_type_activity_001) : null, new HeaderActions.ConfirmListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
                returnPickResult();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                CommonUtils.scrollToTop(listView);
            }
        });
        adapter = new CourseListAdapter(this, courseList);
        adapter.enableFirstDivider();
        if (pickMode)
            adapter.setSelectableCourses(pickedCourses);

        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onLoadMore() {
                loadCourses();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadCourses();
            }
        });

        // Each request in the startup chain shows or dismisses the loading indicator for itself.
        showLoading();
        loadCompetencies();
    }

    // 加载分类
    public final void loadCompetencies() {
        ApiRequests.getSubClassMembers(String.valueOf(competencyClassId), firstCompetencyId, new JsonCallback() {

            @Override
            public void onFailure(int retcode, String message) {
                dismissLoading();
                showToast(message);
                // A failed request closes the screen, since the pickers are built from this
                // response.
                finish();
            }

            @Override
            public void onSuccess(String data, int retcode, String message) {
                dismissLoading();
                List<Competency4SearchLsVo> vos = JsonUtils.parseArray(data, Competency4SearchLsVo[].class);
                // Only the first returned group is used, and it must hold at least one
                // sub-competency; otherwise a message is shown and the screen closes.
                if (vos != null && vos.size() >= 1 && vos.get(0) != null && !CommonUtils.isEmpty(vos.get(0).getSubCompetency4SearchLs())) {
                    subCompetencies = vos.get(0).getSubCompetency4SearchLs();
                    setupPickers();
                } else {
                    showToast(getString(R.string.course_list_in_type_activity_002));
                    finish();
                }
            }
        });

    }

    public final void hideAllTypeLayout() {
        allTypeLayout.setVisibility(View.GONE);
    }

    public final void setupPickers() {
        showAllButton.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);

        // Any touch on the scroll area closes the all-categories panel.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideAllTypeLayout();
                return true;// 设置为true，截断触摸事件向下传递
            }
        });

        // 全部课程
        SubCompetency4SearchLsVo vo = new SubCompetency4SearchLsVo();
        // The prepended all-courses entry borrows the first real entry's parent id; on the path
        // from loadCompetencies the list is non-empty, so this check passes.
        if (subCompetencies.size() > 0) {
            vo.setCompetencyId(subCompetencies.get(0).getParentModelId());
        }
        vo.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
        // After this, index 0 is all courses and the real entries shift by one. Server entries A
        // (id 11) and B (id 12) become [all, A, B], and picking position 2 sets secondCompetencyId
        // to 12.
        subCompetencies.add(0, vo);

        firstPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                page = 1;
                // Position 0 clears the sub-competency filter, whatever id the all-courses entry
                // holds.
                secondCompetencyId = position == 0 ? 0L
                        : subCompetencies.get(position).getCompetencyId();
                showLoading();
                refreshTabStyles();
                loadCourses();
            }
        });
        int count = subCompetencies.size();
        for (int i = 0; i < count; i++) {
            firstPicker.addItem(subCompetencies.get(i).getCompetencyName());
        }
        int checkPos = 0;
        // Selects the entry whose id matches the intent's sub-competency, or else the all-courses
        // entry at 0.
        if (secondCompetencyId > 0) {
            for (int i = 0; i < subCompetencies.size(); i++) {
                if (subCompetencies.get(i).getCompetencyId().equals(secondCompetencyId)) {
                    checkPos = i;
                    break;
                }
            }
        }
        firstPicker.checkItem(checkPos, false);
        // The tabs are created after the picker check, and refreshTabStyles then reads the
        // picker's checked index to style them.
        showCompetencyTabs();
        refreshTabStyles();

        showLoading();
        loadColumns();
    }

    // 加载栏目
    public final void loadColumns() {
        ApiRequests.getColumnList("",
                new JsonCallback() {

                    @Override
                    public void onFailure(int retcode, String message) {
                        showToast(message);
                        dismissLoading();
                        stopListRefreshing();
                    }

                    @Override
                    public void onSuccess(String data, int retcode, String message) {
                        dismissLoading();
                        columns = JsonUtils.parseArray(data, NewColumnVo[].class);
                        int checkPos = 0;
                        // The intent's column is matched once. With column ids [5, 8, 9] and
                        // columnId 8, checkPos is 1, and columnId is then zeroed so it cannot
                        // steer a later selection. An id that is not found falls back to position
                        // 0.
                        if (columnId > 0) {
                            for (int i = 0; i < columns.size(); i++) {
                                if (columns.get(i).getColumnId() == columnId) {
                                    checkPos = i;
                                    break;
                                }
                            }
                            columnId = 0;
                        }
                        setupColumnPicker(checkPos);
                    }
                });
    }

    public final void setupColumnPicker(int checkPos) {
        secondPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                showLoading();
                page = 1;
                // selectedColumnId changes only here, so with an empty column list it stays 0.
                selectedColumnId = columns.get(position).getColumnId();
                loadCourses();
            }
        });

        int count = columns.size();
        for (int i = 0; i < count; i++) {
            secondPicker.addItem(columns.get(i).getColumnName());
        }
        // An empty column list leaves the second picker with nothing checked.
        if (count > 0)
            secondPicker.checkItem(checkPos, true);
    }

    // 课程列表
    public final void loadCourses() {
        ApiRequests.queryColumnPage(firstCompetencyId, secondCompetencyId,
                selectedColumnId, page, 20, new JsonCallback() {

                    @Override
                    public void onFailure(int retcode, String message) {
                        dismissLoading();
                        showToast(message);
                        stopListRefreshing();
                    }

                    @Override
                    public void onSuccess(String data, int retcode, String message) {
                        dismissLoading();
                        List<CourseItemBean> list = JsonUtils.parseArray(data, CourseItemBean[].class);
                        // Page 1 replaces the rows; this check comes before the increment below.
                        if (page == 1) {
                            courseList.clear();
                        }
                        // A page of 20 or more means more may follow, so page advances and
                        // load-more turns on, while a shorter page ends paging. For example, 20
                        // rows on page 1 moves page to 2, and 3 rows on page 2 then turns
                        // load-more off with page left at 2.
                        if (list.size() >= 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        courseList.addAll(list);
                        adapter.notifyDataSetChanged();
                        stopListRefreshing();
                    }
                });
    }

    /**
     * Ends both the refresh and load-more indicators because the same callbacks serve both, then
     * re-evaluates the empty view; callers dismiss the loading indicator themselves.
     */
    public final void stopListRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    // 选课确认
    public final void returnPickResult() {
        pickedCourses.clear();
        // The adapter's course list holds the checked courses (the selection passed in, as changed
        // by the user), not the listed ones.
        pickedCourses.addAll(adapter.getCourseList());
        CoursePickUtilsVo vo = new CoursePickUtilsVo(pickedCourses);
        // The caller receives the selection under the same pick_course_vo key that this screen
        // reads on entry.
        setResult(RESULT_OK, new Intent().putExtra("pick_course_vo", vo));
        finish();
    }

    // 显示分类tab
    public final void showCompetencyTabs() {
        if (subCompetencies != null && !subCompetencies.isEmpty()) {
            int count = subCompetencies.size();
            // count includes the prepended all-courses entry, and more than five entries reveal
            // the button that opens the full category panel.
            if (count > 5) {
                showAllButton.setVisibility(View.VISIBLE);
            }
            // The number shown is the count of entries, including the all-courses entry.
            courseCountView.setText(getString(R.string.course_list_in_type_activity_004, count));
            categoryTabViews = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Each tab is inflated without a parent, added to the flex container, and given
                // this activity as its click handler.
                View convertView = getLayoutInflater().inflate(
                        R.layout.all_course_activity_item, null);
                TextView tv = (TextView) convertView.findViewById(R.id.mTvItem);
                tv.setText(subCompetencies.get(i).getCompetencyName());
                tagContainer.addView(convertView);
                categoryTabViews.add(tv);
                tv.setOnClickListener(this);
            }
        }
    }

    // 显示全部分类布局
    public final void showAllTypeLayout() {
        if (allTypeLayout.getVisibility() != View.VISIBLE) {
            allTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    // 刷新tab样式
    public final void refreshTabStyles() {
        // The checked picker position is also the tab index; -1 means nothing is checked, so
        // styling is skipped.
        int checkPos = firstPicker.getCurrentCheckIndex();
        if (checkPos == -1) {
            return;
        }

        int count = categoryTabViews.size();
        for (int i = 0; i < count; i++) {
            TextView view = categoryTabViews.get(i);
            // The checked tab gets the accent text color and the default stroke; the others get
            // grey text and a light grey stroke.
            if (i == checkPos) {
                view.setTextColor(ThemeUtils.getAccentColor());
                ViewTint.setDefaultStroke(view);
            } else {
                view.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.v4_text_666666));
                ViewTint.setStrokeColorRes(view, R.color.v4_sup_e5e5e5);
            }
        }
    }

    // 点击全部分类tab
    public final void onTabClick(View v) {
        // Tab views are matched by identity, and a view not in the list is ignored.
        int pos = categoryTabViews.indexOf(v);
        if (pos == -1) {
            return;
        }
        // The tab click is routed through the first picker, so the picker holds the selection that
        // refreshTabStyles reads; the panel then closes.
        firstPicker.checkItem(pos, true);
        hideAllTypeLayout();
    }

}
