/*
 * Shows the courses of one category. The columns fetched with the request code from the launching
 * intent fill a horizontal picker, and the selected column's courses load page by page into a
 * pull-to-refresh list. initListener wires the header, the adapter and the list listeners, then
 * calls loadColumns. Once columns arrive, picker clicks, pull-to-refresh and load-more all lead
 * into loadCourses, which reads the picker's current index and the shared pageNo. courseList is
 * the list the adapter draws from, so it is changed in place and the adapter is notified.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;
import app.course.ui.CourseListAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseTypeActivity extends BaseActivity {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mHorizontalPickerViewSecond)
    private V4_HorizontalPickerView_Second columnPicker;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    private CourseListAdapter adapter;

    /**
     * Filled by loadColumns; loadCourses indexes it with the picker's checked position, so it must
     * be set before any course request is made.
     */
    private List<NewColumnVo> columnList;

    public String requestCode;
    /**
     * Next page to request; it is reset to 1 for a fresh load and advanced only after a full page
     * arrives.
     */
    private int pageNo = 1;
    private ArrayList<CourseItemBean> courseList = new ArrayList<>();

    /**
     * Both extras are read back in initListener, and the request code decides which column set
     * loadColumns asks for.
     */
    public static void launch(Context mContext, String name, String requestCode) {
        Intent mIntent = new Intent(mContext, CourseTypeActivity.class);
        mIntent.putExtra("title", name);
        mIntent.putExtra("requestCode", requestCode);
        mContext.startActivity(mIntent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.course_type_activity);
    }

    public final void loadColumns() {
        ApiRequests.submitRequestParam(this.requestCode, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                CourseTypeActivity.this.dismissLoading();
                CourseTypeActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                CourseTypeActivity.this.dismissLoading();
                CourseTypeActivity.this.columnList = JsonUtils.parseArray(data, NewColumnVo[].class);
                // The click listener is registered before the picker is filled and item 0 is
                // selected, so it is in place for that first selection; every pick restarts paging
                // at page 1.
                CourseTypeActivity.this.columnPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        CourseTypeActivity.this.showLoading();
                        CourseTypeActivity.this.pageNo = 1;
                        CourseTypeActivity.this.loadCourses();
                    }
                });
                int size = columnList.size();
                for (int i = 0; i < size; i++) {
                    columnPicker.addItem(columnList.get(i).getColumnName());
                }
                // Pull-to-refresh is switched on only when at least one column exists, because a
                // refresh calls loadCourses, which would index an empty column list; with no
                // columns a message is shown instead.
                if (size > 0) {
                    columnPicker.selectItem(0, true);
                    listView.setRefreshAble(true);
                    return;
                }
                showToast(getString(R.string.course_type_activity_001));
            }
        });
    }

    private void loadCourses() {
        // The column id becomes a string by concatenation, and each page asks for 20 items.
        ApiRequests.listColumnCourses("" + this.columnList.get(this.columnPicker.getCurrentCheckIndex()).getColumnId(), this.pageNo, 20, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                CourseTypeActivity.this.showToast(msg);
                CourseTypeActivity.this.finishRefresh();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                List<CourseItemBean> list = JsonUtils.parseArray(data, CourseItemBean[].class);
                // Page 1 replaces the list instead of appending to it, so a refresh or a newly
                // picked column drops the old courses.
                if (pageNo == 1) {
                    courseList.clear();
                }
                // A full page means more may follow: 20 items move pageNo from 1 to 2 and enable
                // load-more, while 7 items leave pageNo unchanged and turn load-more off.
                if (list.size() >= 20) {
                    pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                courseList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();

            }
        });
    }

    /**
     * Ends the loading dialog and both list spinners and refreshes the empty view; it runs on both
     * success and failure, so the list is never left loading.
     */
    private void finishRefresh() {
        this.dismissLoading();
        this.listView.onRefreshFinished();
        this.listView.onLoadMoreFinished();
        this.listView.updateEmptyViewLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows when the screen returns; adapter is null only if initListener
        // has not run yet.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        this.requestCode = this.getIntent().getStringExtra("requestCode");

        this.headerView.initHeader(this.getIntent().getStringExtra("title"), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                CourseTypeActivity.this.finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(CourseTypeActivity.this.listView);
            }
        });

        // The adapter shares courseList, so in-place changes reach it through
        // notifyDataSetChanged.
        this.adapter = new CourseListAdapter(this, this.courseList);
        this.adapter.enableFirstDivider();
        this.listView.setAdapter(this.adapter);
        this.listView.setEmptyView(3);
        // Load-more stays off until a full page arrives, and refresh stays off until columns have
        // loaded.
        this.listView.setLoadMoreAble(false);
        this.listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                CourseTypeActivity.this.pageNo = 1;
                CourseTypeActivity.this.loadCourses();
            }

            @Override
            public void onLoadMore() {
                CourseTypeActivity.this.loadCourses();
            }
        });
        this.listView.setRefreshAble(false);
        showLoading();
        this.loadColumns();
    }
}
