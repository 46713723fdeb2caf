/*
 * Shows a paged list of classes and keeps red-point badges on each row. initView registers with
 * EventBus and builds the adapter over the same `classes` and `redPoints` lists that the other
 * methods later change in place. loadClasses fetches one page of 20 rows and either replaces or
 * extends the list, depending on `pageIndex`. Pull-to-refresh and ToggleMarker events restart from
 * page 1, and load-more asks for the next page. RedPointList events add badges and RedPointSummary
 * events remove them. onDestroy unregisters from EventBus.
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
 * 班级列表
 *
 */
public class ClassListFragment extends CancellableFragment {

    public RefreshListView listView;
    public ClassListAdapter adapter;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh or on a ToggleMarker event,
     * and only moves forward after a full page arrives.
     */
    public int pageIndex = 1;
    /**
     * The adapter is given this same list instance, so it must be cleared and filled in place and
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    public List<ClassDefineAllVo> classes = new ArrayList<>();
    /**
     * Passed to the adapter as the same instance, so the event handlers add and remove entries
     * here and then notify the adapter.
     */
    public List<RedPointVo> redPoints;//红点集合
    /**
     * Both red-point handlers filter incoming red points against these types before they touch
     * `redPoints`.
     */
    public String[] noticeTypes = new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE", "CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"};

    @Override
    public int getLayoutId() {
        return R.layout.frg_myclass;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; until then the onEventMainThread methods
        // receive posted events.
        EventBus.getDefault().register(this);
        this.listView = (RefreshListView) findViewById(R.id.mXListView);

        // Read once when the view is built; later changes only arrive through the two red-point
        // event handlers.
        this.redPoints = RedPointManager.queryRedPointsByLocation(16384L);
        this.adapter = new ClassListAdapter(context, classes, redPoints);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onLoadMore() {
                loadClasses();
            }

            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next successful response clear the list instead
                // of appending to it.
                pageIndex = 1;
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
        CommonUtils.applyListStyle(listView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void loadClasses() {
        //拉取分页数据
        addCancellable(ApiRequests.getStatePagedList(0, pageIndex, 20, new JsonCallback() {
            @Override
            public void onSuccess(String result, int total, String message) {
                List<ClassDefineAllVo> page = JsonUtils.parseArray(result, ClassDefineAllVo[].class);
                // Page 1 replaces the list, and every later page is appended below it.
                if (pageIndex == 1) {
                    classes.clear();
                }

                // A full page means more rows may follow, so load-more stays on and the page
                // number moves forward. For example, 20 rows on page 1 set `pageIndex` to 2, while
                // 7 rows turn load-more off and leave `pageIndex` unchanged.
                if (page.size() >= 20) {
                    listView.setLoadMoreAble(true);
                    pageIndex++;
                } else {
                    listView.setLoadMoreAble(false);
                }

                classes.addAll(page);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                stopRefreshing();
            }
        }));
    }

    //重新加载第一页
    @SuppressWarnings("unused")
    public void onEventMainThread(ToggleMarker event) {
        // Same effect as a pull-to-refresh: the list restarts from page 1.
        pageIndex = 1;
        loadClasses();
    }

    //新增红点
    @SuppressWarnings("unused")
    public void onEventMainThread(RedPointList event) {
        if (event != null && !CommonUtils.isEmpty(event.getRedPoints())) {
            List<RedPointVo> redPointList = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
            redPoints.addAll(redPointList);
            adapter.notifyDataSetChanged();
        }
    }

    //移除已读红点并刷新列表
    @SuppressWarnings("unused")
    public void onEventMainThread(RedPointSummary event) {
        // Only a summary whose total is 1 is acted on. The matching entries are removed from the
        // shared list using RedPointVo equality.
        if (event != null && event.getTotal() == 1) {
            List<RedPointVo> redPointList = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
            redPoints.removeAll(redPointList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, so the same call works after either kind
     * of request and after both success and failure.
     */
    public final void stopRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
}
