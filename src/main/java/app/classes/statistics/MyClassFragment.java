/*
 * Shows a list of classes in preview mode, 20 per page, with red-point badges. loadClasses does
 * all the loading. The first load, pull-to-refresh and a ToggleMarker event set page to 1 and call
 * it, while load-more calls it with the current page. initView hands classList and redPointList to
 * the adapter; after that, the code only changes those lists in place and then calls
 * notifyDataSetChanged. initView registers with EventBus and onDestroy unregisters, and the three
 * onEventMainThread handlers add or remove red points filtered to the types in noticeTypes.
 */
package app.classes.statistics;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.model.toggle.ToggleMarker;
import app.newclass.adapter.ClassListAdapter;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览 - 我的课程
 */
public class MyClassFragment extends CancellableFragment {
    public RefreshListView              refreshListView;    // 课程列表
    public int                          page = 1;           // 分页页码
    public ClassListAdapter             adapter;            // 适配器
    public List<RedPointVo>             redPointList;       // 红点列表
    public List<ClassDefineAllVo>       classList = new ArrayList<>();
    /**
     * These are the second-level red-point types this screen uses; both red-point handlers filter
     * incoming points through this set before changing redPointList.
     */
    public String[]                     noticeTypes = {"CLASS_JOIN_MEMBER_NOTICE", "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"};

    /** 获取课程列表 */
    public final void loadClasses() {
        // Requests the page held in page with a size of 20; the same 20 is the threshold below
        // that decides whether more pages exist.
        addTask(ApiRequests.getStatePageList(0, page, 20, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int actionId, String resultMessage) {
                List<ClassDefineAllVo> classes = JsonUtils.parseArray(responseBody, ClassDefineAllVo[].class);

                // This is checked before page is advanced, so a refresh (page reset to 1) replaces
                // the list instead of appending to the old rows.
                if (page == 1) {
                    classList.clear();
                }

                // A full page means another may follow. For example, 20 rows on page 1 enable
                // load-more and set page to 2, while 7 rows disable load-more and leave page
                // unchanged.
                if (classes.size() >= 20) {
                    refreshListView.setLoadMoreAble(true);
                    page++;

                } else {
                    refreshListView.setLoadMoreAble(false);
                }

                classList.addAll(classes);
                adapter.notifyDataSetChanged();

                // Called on both success and failure, so the refresh and load-more indicators stop
                // and the empty view is checked again either way.
                finishRefresh();
            }

            @Override
            public void onFailure(int actionId, String errorMessage) {
                showToast(errorMessage);
                finishRefresh();
            }
        }));
    }

    /** 结束刷新 */
    public final void finishRefresh() {
        refreshListView.onRefreshFinished();
        refreshListView.onLoadMoreFinished();
        refreshListView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_myclass;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        refreshListView = (RefreshListView) findViewById(R.id.mXListView);
        // Initial badges come from the red-point store for one location; this same list object is
        // then passed to the adapter and later changed by the event handlers.
        redPointList = RedPointManager.queryRedPointsByLocation(16384L);
        adapter = new ClassListAdapter(context, classList, redPointList);
        adapter.setPreviewMode(true);
        refreshListView.setAdapter(adapter);
        refreshListView.setEmptyView(3);
        refreshListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear classList before it adds the
                // fresh first page.
                page = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                loadClasses();
            }
        });
    }

    @Override
    public void loadData() {
        loadClasses();
    }

    @Override
    public void initData() {
        super.initData();

        CommonUtils.initRefreshListView(refreshListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 需要重新加载训练营列表 */
    @SuppressWarnings("unused")
    public void onEventMainThread(ToggleMarker event) {
        page = 1;
        loadClasses();
    }

    /** 获取红点列表 */
    public void onEventMainThread(RedPointList event) {
        // A null event, or one with no red points, is ignored and the badges stay as they are.
        if (null == event || CommonUtils.isEmpty(event.getRedPoints())) {
            return;
        }

        List<RedPointVo> list = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
        redPointList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** 更新红点 */
    public void onEventMainThread(RedPointSummary event) {
        // Only a summary whose total is exactly 1 clears badges; removeAll drops every entry in
        // redPointList equal to a matching filtered point.
        if (null == event || 1 != event.getTotal()) {
            return;
        }

        List<RedPointVo> list = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
        redPointList.removeAll(list);
        adapter.notifyDataSetChanged();
    }
}
