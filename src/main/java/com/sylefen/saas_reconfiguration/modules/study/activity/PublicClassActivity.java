/*
 * Shows a screen listing courses by competency class, with the class chosen from a horizontal
 * picker. At start-up, initListener sets the title and header actions, creates the shared course
 * list and its adapter, then requests the class list. When that request returns, the picker is
 * filled and its first entry selected. Picking an entry, pulling to refresh or loading more all
 * run loadCourses, which fetches one page of twenty courses for the picked class and adds them to
 * courseItems. The page field holds which page the next request fetches, and it goes back to 1
 * when the class changes or the list is refreshed.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.ui.CourseListAdapter;
import app.shared.core.widget.HeaderListeners;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:    公开课页面
 */
public class PublicClassActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mHorizontalPickerViewSecond)
    public V4_HorizontalPickerView_Second picker;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    /**
     * Backs the adapter, so loadCourses clears and refills this same list in place rather than
     * replacing it.
     */
    public ArrayList<CourseItemBean> courseItems;
    /**
     * One-based number of the next page to request; it advances only after a full page of 20
     * arrives.
     */
    public int page = 1;
    public CourseListAdapter adapter;
    /**
     * Null until the class request succeeds; its order matches the picker items, so the picker's
     * current index selects the class.
     */
    public List<CompetencyClassVo> competencyClasses;

    @Override
    public void initContentView() {
        setContentView(R.layout.public_class_activity);
    }

    /**
     * 加载所有能力分类
     */
    public final void loadCompetencyClasses() {
        ApiRequests.fetchPersonGroup(new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String json, int totalSize, String msg) {
                dismissLoading();
                competencyClasses = JsonUtils.parseArray(json, CompetencyClassVo[].class);
                // Registered before the items are added and the first one selected, so it is
                // already in place for that selection and for later taps.
                picker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
                    @Override
                    public void onItemClick(int selectedIndex) {
                        showLoading();
                        page = 1;
                        loadCourses();
                    }
                });
                int size = competencyClasses.size();
                for (int i = 0; i < size; i++) {
                    picker.addItem(competencyClasses.get(i).getName());

                }
                if (size > 0) {
                    picker.selectItem(0, true);
                } else {
                    showToast(getString(R.string.public_class_activity_002));
                }
            }
        });
    }

    /**
     * 分页加载当前分类下的课程
     */
    public final void loadCourses() {
        // The class id is sent as a string and 20 is the page size; the same 20 is the full-page
        // threshold in onSuccess.
        ApiRequests.getCompanyClassMembers("" + competencyClasses.get(picker.getCurrentCheckIndex()).getId(),
                page, 20, new JsonCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        showToast(msg);
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(String json, int totalSize, String msg) {
                        List<CourseItemBean> items = JsonUtils.parseArray(json, CourseItemBean[].class);
                        // Page 1 means a new class or a refresh, so earlier results are dropped
                        // instead of kept.
                        if (page == 1) {
                            courseItems.clear();
                        }
                        // For example, on page 1 with 20 items returned, page becomes 2 and
                        // load-more stays on; with 13 items, load-more is turned off and page is
                        // left unchanged.
                        if (items.size() >= 20) {
                            ++page;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        courseItems.addAll(items);
                        adapter.notifyDataSetChanged();
                        finishLoading();
                    }
                });
    }

    /**
     * 隐藏页面的所有底层请求view
     */
    public final void finishLoading() {
        // Called after both success and failure, so neither the loading dialog nor the refresh and
        // load-more indicators stay open.
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is assigned in initListener; the check skips the refresh while it is still
        // null.
        BaseAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //标题
        String title = getIntent().getStringExtra("title");
        // A missing or empty extra falls back to the default title string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.public_class_activity_001);
        }
        //标题栏
        headerView.initHeader(title, R.drawable.v4_pic_ranking_icon_select, new HeaderListeners.ConfirmListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightAction() {
                super.onRightAction();
                // competencyClasses is null until the class request succeeds, and may be empty if
                // that request returned no classes.
                if (competencyClasses != null && !competencyClasses.isEmpty()) {
                    Intent intent = new Intent(activityContext, AllCourseActivity.class);
                    intent.putExtra("CompetencyClassVo", competencyClasses.get(picker.getCurrentCheckIndex()));
                    startActivity(intent);
                }
            }

            @Override
            public void onRefresh() {
                super.onRefresh();
                CommonUtils.attachListView(listView);
            }
        });

        //列表
        courseItems = new ArrayList<>();
        // The list and adapter must exist before loadCompetencyClasses runs below, because the
        // course callbacks write into courseItems.
        adapter = new CourseListAdapter(PublicClassActivity.this, courseItems);
        adapter.enableFirstDivider();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // With no classes there is nothing to query, so the refresh indicator is stopped
                // and no request is sent.
                if (competencyClasses == null || competencyClasses.isEmpty()) {
                    listView.onRefreshFinished();
                    return;
                }
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                // Uses the page already advanced by the last full response, so it fetches the next
                // page without resetting.
                loadCourses();
            }
        });

        //加载所有能力分类
        showLoading();
        loadCompetencyClasses();
    }
}
