/*
 * Lists the user's collected courses page by page in a pull-to-refresh list and, when started with
 * the "pick_mode" extra, lets the user select courses and return them to the caller. initData
 * reads the mode and any previously checked courses from the launching intent. initView builds the
 * header, the adapter and the refresh listener. requestCollections fetches one page into
 * courseList, which the adapter displays. The page field is shared state: the refresh listener
 * sets or advances it before each request, and the response handler reads it to decide whether to
 * replace or append rows.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.http.ResponseCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.course.ui.CourseListAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudyCollectionActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.list_my_collection)
    public RefreshListView myCollectionList;
    public CourseListAdapter adapter;
    public ArrayList<CourseItemBean> courseList = new ArrayList<>();
    /**
     * Page size also serves as the end-of-data test: a response with fewer items than this turns
     * load-more off.
     */
    public int pageSize = 20;
    /**
     * One-based page number sent with each request; the value 1 makes the response replace the
     * list rather than append to it.
     */
    public int page = 1;
    public boolean pickMode = false;
    /**
     * Courses already chosen, seeded from the launching intent and handed to the adapter in pick
     * mode; refilled from the adapter just before the result is returned.
     */
    public List<CourseItemBean> pickedCourses = new ArrayList<>();
    @BindView(id = R.id.my_collection_num)
    public TextView collectionNumView;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_study_collection);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The mode flag is read only when the intent carries extras; without any, the screen
            // stays in plain browsing mode.
            pickMode = getIntent().getBooleanExtra("pick_mode", false);
            if (bundle.containsKey("pick_course_vo")) {
                CoursePickUtilsVo vo;
                vo = (CoursePickUtilsVo) getIntent().getSerializableExtra(
                        "pick_course_vo");
                // Carries over the previously checked courses so an earlier selection starts out
                // selected again.
                if (vo.getCheckedCourseList() != null) {
                    this.pickedCourses.addAll(vo.getCheckedCourseList());
                }

            }
        }
    }

    @Override
    public void initView() {
        HeaderActions.ConfirmListener confirmListener = new HeaderActions.ConfirmListener() {

            @Override
            public void onConfirm() {
                super.onConfirm();
                returnPickedCourses();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        // Only pick mode gets the extra header action whose confirm returns the selection;
        // otherwise only the title is set, with the same listener passed along.
        if (pickMode) {
            header.initTitleWithAction(getString(R.string.study_collection_activity_001), getString(R.string.study_collection_activity_002), confirmListener);
        } else {
            header.initTitle(getString(R.string.study_collection_activity_001), confirmListener);
        }

        requestCollections();
        adapter = new CourseListAdapter(this, courseList);
        // Selection is enabled only in pick mode, starting from the courses carried in by the
        // intent.
        if (pickMode) {
            adapter.setSelectableCourses(pickedCourses);
        }
        myCollectionList.setAdapter(adapter);
        myCollectionList.setEmptyView(1);
        myCollectionList.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the response handler clears the old rows before
                // adding the new ones.
                page = 1;
                requestCollections();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                requestCollections();
            }
        });
    }

    public final void requestCollections() {
        MessageUtils.showLoading(this);
        ApiRequests.fetchPageBySearch(page, pageSize, "", new ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An empty body is ignored entirely, so the list, the empty view and the count all
                // stay as they were.
                if (!CommonUtils.isEmpty(content)) {
                    // For page 1 the old rows are dropped first; after a refresh, for example, 20
                    // stale rows vanish and the new first page takes their place.
                    if (page == 1) {
                        courseList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = JsonUtils.parseObject(content);
                    boolean flag = jsonObject.optBoolean("flag");
                    String result = jsonObject.optString("result");
                    String errorMsg = jsonObject.optString("errorMsg");
                    // The server's total collection count, shown below; it is not the number of
                    // rows in this page, and a missing field reads as 0.
                    int size = jsonObject.optInt("size");
                    if (flag) {
                        if (!CommonUtils.isEmpty(result)) {
                            List<CourseItemBean> list = JsonUtils.parseArray(result, CourseItemBean[].class);
                            int length = list.size();
                            // With pageSize 20, a page of 20 keeps load-more on, while a page of
                            // 13 marks the last page and turns it off.
                            if (length < pageSize) {
                                myCollectionList.setLoadMoreAble(false);
                            } else if (length == pageSize) {
                                myCollectionList.setLoadMoreAble(true);
                            }
                            courseList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            myCollectionList.setLoadMoreAble(false);
                        }
                    } else {
                        showToast(errorMsg);
                        myCollectionList.setLoadMoreAble(false);
                    }
                    myCollectionList.updateEmptyViewLayout();
                    collectionNumView.setText(size + "");
                }
            }

            @Override
            public void onError(int statusCode, String content) {

                myCollectionList.setLoadMoreAble(false);
                showToast(content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears both the refresh and the load-more indicators, since the handler does not
                // track which of the two started the request.
                finishListRefresh();
                MessageUtils.dismissDialog();
            }
        });
    }

    public final void finishListRefresh() {
        myCollectionList.onRefreshFinished();
        myCollectionList.onLoadMoreFinished();
    }


    public final void returnPickedCourses() {
        pickedCourses.clear();
        // The selection is replaced by whatever the adapter's getCourseList returns, then wrapped
        // in a CoursePickUtilsVo under the same "pick_course_vo" key that initData reads.
        pickedCourses.addAll(adapter.getCourseList());
        Intent intent = new Intent().putExtra("pick_course_vo", new CoursePickUtilsVo(pickedCourses));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has built the adapter; otherwise the rows
        // are redrawn on every return to the screen.
        BaseAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

}
