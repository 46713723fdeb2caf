/*
 * Shows one paged list for a plate, whose content kind comes from the integer type given to
 * launch: 3 lists columns, 1 and 2 list topicals, and 4 lists courses. initListener creates
 * exactly one of the three backing lists with its adapter. From then on, loadCourses and its
 * callback choose the request, the parse target and the list to fill by checking which list is
 * non-null, in the same order each time. Pages hold 20 items, and page is the next page to
 * request: it is reset to 1 by pull-to-refresh and advanced only when a full page arrives.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.course.ui.CourseListAdapter;
import app.course.adapter.SeriesActivityAdapter;
import app.course.list.SeriesTopicalAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

public class CourseBlockListActivity extends BaseActivity {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    /**
     * Set in initListener to the adapter that matches type; it stays null when type matches no
     * case.
     */
    public BaseAdapter adapter;

    public long plateId;// 板块id(调用接口)
    /**
     * Only one of these three lists is created per screen, and whichever is non-null selects the
     * request, the parser and the target in loadCourses.
     */
    public List<CourseItemBean> courseItems;
    public List<NewTopicalVo> topicalList;// 新专题
    public List<MaterialColumnVo> columnList;// 栏目

    public int page = 1;

    /**
     * Packs the extras that initListener reads back; type picks the list kind, and plateId is sent
     * with every page request.
     */
    public static void launch(Context context, String title, int type, long plateId) {
        Intent intent = new Intent(context, CourseBlockListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("plateId", plateId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.course_blocl_list_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows when the screen comes back; the null check covers a type that
        // matched no case.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        super.initListener();
        String title = getIntent().getStringExtra("title");
        header.initHeader(title, new HeaderActions.ConfirmListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                CommonUtils.scrollToTop(listView);
            }
        });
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
        // Load-more stays off until a response brings a full page of 20.
        listView.setLoadMoreAble(false);

        plateId = getIntent().getLongExtra("plateId", 0);
        // A missing type extra falls back to 1, which shows topicals.
        int type = getIntent().getIntExtra("type", 1);

        switch (type) {
            case 3:// 栏目
                columnList = new ArrayList<>();
                adapter = new SeriesActivityAdapter(activityContext, columnList);
                break;
            case 1:
            case 2:// 新专题
                topicalList = new ArrayList<>();
                adapter = new SeriesTopicalAdapter(activityContext, topicalList);
                break;
            case 4:// 课程
                courseItems = new ArrayList<>();
                adapter = new CourseListAdapter(activityContext, courseItems);
                break;
            default:
                break;
        }
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        // The loading indicator is dismissed in stopRefreshing, on both success and failure.
        showLoading();
        loadCourses();
    }

    public final void loadCourses() {
        JsonCallback callback = new JsonCallback() {

            @Override
            public void onSuccess(String data, int retcode, String message) {
                List<?> list = new ArrayList<>();
                if (courseItems != null) {
                    list = JsonUtils.parseArray(data, CourseItemBean[].class);
                } else if (topicalList != null) {
                    list = JsonUtils.parseArray(data, NewTopicalVo[].class);
                } else if (columnList != null) {
                    list = JsonUtils.parseArray(data, MaterialColumnVo[].class);
                }

                // The first page replaces the old rows. This check runs before page is advanced
                // below, so a refresh that gets 20 rows clears the list first and then moves page
                // to 2.
                if (page == 1) {
                    if (courseItems != null) {
                        courseItems.clear();
                    } else if (topicalList != null) {
                        topicalList.clear();
                    } else if (columnList != null) {
                        columnList.clear();
                    }
                }
                // Exactly 20 rows means another page may exist. For example, if page 1 returns 20,
                // page becomes 2 and load-more turns on; if page 2 then returns 7, load-more turns
                // off and page stays 2.
                if (list.size() == 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                // The unchecked cast holds because list was parsed with the element type of the
                // same non-null list.
                if (courseItems != null) {
                    courseItems.addAll((List<CourseItemBean>) list);
                } else if (topicalList != null) {
                    topicalList.addAll((List<NewTopicalVo>) list);
                } else if (columnList != null) {
                    columnList.addAll((List<MaterialColumnVo>) list);
                }

                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int retcode, String message) {
                showToast(message);
                stopRefreshing();
            }
        };

        if (courseItems != null) {// 课程
            ApiRequests.getPlatePage(plateId, page, 20, callback);
        } else if (topicalList != null) {// 新专题
            ApiRequests.getPlatePage2(plateId, page, 20, callback);
        } else if (columnList != null) {// 栏目
            ApiRequests.getPlateItems(plateId, page, 20, callback);
        }
    }

    /**
     * Ends every busy state at once, because the same callback serves the first load, refresh and
     * load-more; it then lets the list re-evaluate its empty view.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

}
