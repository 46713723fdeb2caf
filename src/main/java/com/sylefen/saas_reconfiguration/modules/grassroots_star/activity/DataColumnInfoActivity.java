/*
 * Shows one material column as a header with its cover, name and description, above an expandable
 * list in which each group is a stage and its children are courses or library items fetched page
 * by page. initListener builds the header and adapter and calls loadColumnDetail; its success
 * binds the header and calls loadStages, whose reply goes through applyStages into stageList, the
 * list the adapter draws. Expanding a group with no children, or the adapter's load-more, calls
 * loadCourses, and its reply is appended by appendCourseData to the group in currentGroup.
 * Pull-down reloads stages from page 1 and collapses all groups; pull-up fetches the next stage
 * page.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.PullToRefreshView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnCourseVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnDetailVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnStageVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.base.BaseActivity;
import app.course.adapter.CourseThemeAdapter;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材专栏详情
 *
 */
public class DataColumnInfoActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions headerView;
    @BindView(id = R.id.mPullToRefreshView)
    public PullToRefreshView refreshView;
    @BindView(id = R.id.mListView)
    public ExpandableListView listView;

    public LinearLayout headerLayout;
    public ImageView coverImage;
    public TextView nameView;
    public TextView descView;

    /**
     * Read from the "columnId" extra; it is 0 when the extra is missing, and requests are still
     * sent with that id.
     */
    public long columnId;
    public MaterialColumnDetailVo columnDetail;
    public CourseThemeAdapter adapter;
    /**
     * Index of the stage that a course reply is appended to; appendCourseData reads it.
     */
    public int currentGroup = 0;
    /**
     * Next stage page to request: applyStages increments it after each successful reply, and
     * pull-down resets it to 1. Course paging ignores it and computes its own page locally.
     */
    public int pageNo = 1;
    /**
     * Used for both stage and course requests; a reply shorter than this marks the end of the
     * data.
     */
    public int pageSize = 20;

    public List<MaterialColumnStageVo> stageList = new ArrayList<>();

    /**
     * Auto-expansion of a lone stage happens only on the first successful stage load.
     */
    public boolean firstLoad = true;
    /**
     * Set by pull-down so applyStages collapses every group once the list has been replaced.
     */
    public boolean collapseAll = false;


    public static void start(Context context, long columnId) {
        Intent it = new Intent(context, DataColumnInfoActivity.class);
        it.putExtra("columnId", columnId);
        context.startActivity(it);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.data_column_info_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after initListener has built it, hence the null check; when it
        // exists, rows are redrawn each time the screen resumes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        super.initData();
        columnId = getIntent().getLongExtra("columnId", 0L);
    }

    @Override
    public void initListener() {
        super.initListener();
        headerView.setBackAction(getString(R.string.data_column_info_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });

        View headView = LayoutInflater.from(DataColumnInfoActivity.this).inflate(R.layout.lv_data_column_info_header, null);
        headerLayout = (LinearLayout) headView.findViewById(R.id.mLayoutHeader);
        coverImage = (ImageView) headView.findViewById(R.id.mIvCover);
        nameView = (TextView) headView.findViewById(R.id.mTvName);
        descView = (TextView) headView.findViewById(R.id.mTvDesc);
        // The header is added before setAdapter and marked not selectable, so taps on it are
        // ignored.
        listView.addHeaderView(headView, null, false);

        adapter = new CourseThemeAdapter(this, stageList, new CourseThemeAdapter.CourseThemeListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                // The child is cast to a course item. objType 1 opens the course screen and
                // objType 2 opens DataInfoActivity; any other value does nothing.
                MaterialColumnCourseVo course = (MaterialColumnCourseVo) adapter.getChild(groupPosition, childPosition);
                if (course.getObjType()==1){
                    Intent it = new Intent(activityContext, CourseInfoActivity.class);
                    it.putExtra("courseId", course.getCourseId());
                    it.putExtra("flag", "dataColumnCourse");
                    it.putExtra("courseTagId", -1l);
                    startActivity(it);
                }else if (course.getObjType()==2){
                    Intent intent = new Intent(activityContext, DataInfoActivity.class);
                    // The id is passed as a String, so 42 becomes "42".
                    intent.putExtra("libraryId", course.getCourseId() + "");
                    intent.putExtra("fromWhere", 0);
                    startActivity(intent);
                }


            }

            @Override
            public void onLoadMore(int groupPosition) {
                showLoading();
                loadCourses(groupPosition);
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list's default toggle does not also
                // run. Expanding happens without animation and may start a course fetch.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                    onGroupExpanded(groupPosition);
                }
                return true;
            }
        });
        listView.setAdapter(adapter);

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Page 1 makes applyStages clear stageList, and with it every course already
                // loaded, while collapseAll keeps earlier expansions from staying open over the
                // replaced data.
                pageNo = 1;
                collapseAll = true;
                showLoading();
                loadStages();
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Continues from the pageNo that applyStages has already advanced.
                loadStages();
            }
        });
        // The footer stays off until applyStages receives a full page of stages.
        refreshView.setEnableFoot(false);

        showLoading();
        // Stages load only from the detail request's success, so if that request fails no stages
        // are fetched and the header stays hidden.
        loadColumnDetail();
    }

    public final void onGroupExpanded(int groupPosition) {
        MaterialColumnStageVo stage = stageList.get(groupPosition);
        // Fetches only when the stage has no courses yet; collapsing and re-expanding a loaded
        // stage sends no request. applyStages makes sure getCourseLs() is never null.
        if (stage != null && stage.getCourseLs().isEmpty()) {
            showLoading();
            loadCourses(groupPosition);
        }
    }
    public final void loadColumnDetail() {
        ApiRequests.queryColumn(columnId, new JsonCallback() {
            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                columnDetail = JsonUtils.fromJsonOrEmpty(response, MaterialColumnDetailVo.class);
                bindColumnDetailView();

                // The loading indicator stays up; loadStages dismisses it.
                loadStages();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
                headerLayout.setVisibility(View.GONE);
            }
        });
    }

    public final void loadCourses(final int groupPosition) {
        // Remembered so the reply is appended to this group; it is set again when the reply
        // arrives, so a later request cannot redirect it.
        currentGroup = groupPosition;
        // get() throws if the index is out of range; the null check covers only a null element.
        MaterialColumnStageVo curStage = stageList.get(groupPosition);
        if (curStage == null) {
            showToast(getString(R.string.data_column_info_activity_002));
            dismissLoading();
            return;
        }

        // Worked numbers: 0 loaded gives 20/20 = 1 with remainder 0, so page 1; 20 loaded gives
        // 40/20 = 2 with remainder 0, so page 2; 25 loaded gives 45/20 = 2 with remainder 5, so
        // page 3.
        int pageNo= ((curStage.getCourseLs().size()+pageSize)/pageSize);
        //获取当前已加载的对象数目%pageSize是否为0，不为0说明需要加载下一页，无论多少，就是一页
        int nide = (curStage.getCourseLs().size()+pageSize) % pageSize;
        if (nide!=0){
            pageNo+=1;
        }
        ApiRequests.fetchStageRecords(curStage.getStageId(), pageNo, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                dismissLoading();
                currentGroup = groupPosition;
                appendCourseData(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    public final void loadStages() {
        ApiRequests.fetchColumnRecords(columnId, pageNo, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                applyStages(response);
                // Starts at stageList.size() and steps down by 2 while above 0, so 5 stages give
                // indices 5, 3 and 1.
                for (int i = stageList.size(); i > 0; i -= 2) {
                    listView.collapseGroup(i);
                }

                if (!stageList.isEmpty()) {
                    // Only on the first load is a lone stage expanded and its courses fetched, and
                    // loadCourses' callback then dismisses the loading indicator. Every other path
                    // dismisses it here.
                    if (firstLoad) {
                        firstLoad = false;
                        if (stageList.size() == 1) {
                            listView.expandGroup(0, false);
                            loadCourses(0);
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }

                // Both indicators are closed whichever gesture started the request.
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
                refreshView.finishHeaderRefresh();
                refreshView.finishFooterRefresh();
            }
        });
    }

    public final void bindColumnDetailView() {
        ImageLoader.displayWithLoading(coverImage, columnDetail.getSmallIcon());
        nameView.setText(columnDetail.getColumnName());
        descView.setText(columnDetail.getDescription());

        // The header becomes visible only after the detail is bound; the failure path hides it
        // instead.
        headerLayout.setVisibility(View.VISIBLE);
    }

    public final void appendCourseData(String response) {
        // A reply for a group that was collapsed in the meantime is dropped, so its list stays as
        // it was and an empty stage is fetched again on the next expand.
        if (!listView.isGroupExpanded(currentGroup))
            return;

        MaterialColumnStageVo currentStage = stageList.get(currentGroup);
        List<MaterialColumnCourseVo> courses = JsonUtils.parseArray(response, MaterialColumnCourseVo[].class);
        currentStage.getCourseLs().addAll(courses);
        // Fewer than pageSize items marks the stage complete, so 7 items mean true; exactly 20
        // means false even if nothing more exists.
        currentStage.set_isAllDataLoaded(courses.size() < pageSize);
        adapter.notifyDataSetChanged();
    }

    public final void applyStages(String response) {
        List<MaterialColumnStageVo> stages = JsonUtils.parseArray(response, MaterialColumnStageVo[].class);
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
            stageList.clear();
        }
        for (MaterialColumnStageVo stage : stages) {
            // Every stage gets a non-null course list, which onGroupExpanded and loadCourses need
            // for isEmpty() and size().
            if (stage.getCourseLs() == null) {
                stage.setCourseLs(new ArrayList<MaterialColumnCourseVo>());
            }
        }

        // Advances even when the page came back empty.
        pageNo++;
        stageList.addAll(stages);
        adapter.notifyDataSetChanged();
        // 20 stages on the page keep the footer on; 19 turn it off.
        refreshView.setEnableFoot(stages.size() >= pageSize);

        if (collapseAll) {
            collapseAll = false;
            // Runs only after a pull-down, once the new stages are in place.
            for (int i = 0; i < stageList.size(); i++) {
                listView.collapseGroup(i);
            }
        }
    }
}
