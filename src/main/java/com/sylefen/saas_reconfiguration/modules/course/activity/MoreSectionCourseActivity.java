/*
 * Shows the paged list of items in one section of a course, using the course, section and position
 * extras read in initData. initListener sets up the header, adapter and refresh callbacks, then
 * starts the first request only when courseId is positive. requestSections asks for page pageNo.
 * Its callback replaces the shared sectionItems list on page 1 and appends to it on later pages,
 * and resetListState ends any running refresh or load-more either way. Tapping an item of objType
 * 1 opens CourseInfoActivity with first/last-section flags and the item's place in the list.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.course.ui.CourseSectionAdapter;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 查看某分类目录下的课程列表，该列表可能是分页加载的
 */
public class MoreSectionCourseActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark header;

    /*
     * 目录总数量
     */
    private int sectionTotal;
    /*
     * 目录索引
     */
    private int sectionIndex;
    /*
     * 已经加载到第几页
     */
    private int loadedPage;
    /*
     * 课程id
     */
    private long courseId = 0;
    /*
     * 课程分类名称
     */
    private String sectionName = "";
    /*
     * 课程分类id
     */
    private long sectionId = 0;

    @BindView(id = R.id.mLvCourse)
    private RefreshListView courseListView;

    /**
     * Passed to CourseSectionAdapter when it is built and only changed in place by clear and
     * addAll, never reassigned.
     */
    private List<CourseSectionItemVo> sectionItems = new ArrayList<>();
    private CourseSectionAdapter courseAdapter;

    /**
     * Page to request next: set to 1 on refresh, raised by one on load-more, and lowered by one
     * when a request fails.
     */
    private int pageNo = 1;
    /**
     * Sent with each request and also used as the load-more threshold: a returned page shorter
     * than this turns load-more off.
     */
    private int pageSize = 20;


    @Override
    public void initContentView() {
        setContentView(R.layout.act_more_section_course);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras give 0 for ids and counts and null for sectionName; a courseId of 0 stops
        // the first load in initListener.
        courseId = getIntent().getLongExtra("courseId", 0);
        sectionName = getIntent().getStringExtra("sectionName");
        sectionId = getIntent().getLongExtra("sectionId", 0);
        sectionTotal = getIntent().getIntExtra("sectionTotal", 0);
        sectionIndex = getIntent().getIntExtra("sectionIndex", 0);
    }

    @Override
    public void initListener() {
        super.initListener();

        header.initTitle(sectionName, new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(courseListView);
            }
        });

        courseAdapter = new CourseSectionAdapter(this, sectionItems);
        // Load-more stays off until a full first page comes back and requestSections turns it on.
        courseListView.setLoadMoreAble(false);
        courseListView.setAdapter(courseAdapter);
        courseListView.setEmptyView(3);
        courseListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                requestSections();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                requestSections();
            }
        });
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Header rows count in position, so they are subtracted; with one header, position
                // 1 is item 0. Taps outside the item range are ignored.
                int index = position - courseListView.getHeaderViewsCount();
                if (index >= 0 && index < sectionItems.size()) {
                    CourseSectionItemVo vo = sectionItems.get(index);
                    // Only items of objType 1 open a detail page; the others just show a message.
                    if (vo.getObjType() == 1) {
                        // sectionIndex and sectionTotal place this section among the course
                        // sections: index 0 is the first, and with sectionTotal 5, index 4 is the
                        // last.
                        boolean isFirstItem = (sectionIndex == 0);
                        boolean isLastItem = (sectionIndex + 1 == sectionTotal);
                        // loadedPage is the page reported by the latest response, and index + 1 is
                        // the item's 1-based place in the accumulated list.
                        CourseInfoActivity.start(activityContext, isFirstItem, isLastItem, vo.getSectionId(), vo.getObjId(), loadedPage, index + 1);
                    } else {
                        showToast(getString(R.string.more_section_course_activity_002));
                    }
                }
            }
        });


        if (courseId > 0) {
            showLoading();
            requestSections();
        } else {
            showToast(getString(R.string.more_section_course_activity_001));
        }
    }


    private void requestSections() {
        ApiRequests.fetchCourseSectionPage(courseId, sectionId, pageNo, pageSize, new JsonCallback() {
            @Override
            public void onSuccess(String pagedResultVoStr, int page, String succ) {
                dismissLoading();
                // Stores the page number reported by the server, not pageNo, for use when an item
                // is opened.
                loadedPage = page;
                List<CourseSectionItemVo> courseVos = JsonUtils.parseArray(pagedResultVoStr, CourseSectionItemVo[].class);
                // A full page means more may follow: with pageSize 20, 20 items keep load-more on,
                // while 13 turn it off.
                courseListView.setLoadMoreAble(courseVos.size() >= pageSize);
                // Page 1 comes from the first load or from pull-to-refresh, so old rows are
                // dropped; later pages are appended.
                if (pageNo == 1) {
                    sectionItems.clear();
                }
                sectionItems.addAll(courseVos);
                courseAdapter.notifyDataSetChanged();
                resetListState();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                showToast(message);
                resetListState();
                // Lowers pageNo by one so that a repeated load-more asks for the failed page
                // again.
                pageNo--;
            }
        });
    }

    /**
     * Runs after every response, success or failure, and ends both refresh and load-more, because
     * either of them may have started the request.
     */
    private void resetListState() {
        courseListView.onRefreshFinished();
        courseListView.onLoadMoreFinished();
        courseListView.updateEmptyViewLayout();
    }
}
