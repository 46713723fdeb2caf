/*
 * Shows a paged list of class tasks fetched with ApiRequests.getEventRecords, using the ids and
 * flags passed in the fragment arguments. initView reads the arguments, builds the adapter over
 * the shared items list and starts the first load. Pull-to-refresh resets pageIndex to 1 and
 * load-more increments it before calling loadTasks. Each response clears items on page 1, appends
 * the parsed page and notifies the adapter, then updateEmptyView ends the list's busy states and
 * toggles the no-data text. A BooleanSwitch event with a true flag reloads from page 1; the
 * EventBus registration made in initView is undone in onDestroy.
 */
package app.classaction;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.classes.model.BooleanSwitch;
import app.classroom.adapter.ClassTaskListAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClassTaskFragment2 extends CancellableFragment {

    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    @BindView(id = R.id.mTvNotData)
    private TextView tvNoData;
    private ClassTaskListAdapter adapter;

    private long classId;
    private long eventObjId;
    private int eventType;

    private boolean isStudent = false;
    private boolean canFinishItem;

    private int pageIndex = 1;
    private int pageSize = 30;
    /**
     * The adapter is built over this same list, so it is cleared and appended in place, and the
     * adapter is notified after each change.
     */
    private List<ClassResVo> items = new ArrayList<>();

    private void loadTasks() {
        showLoading();
        ApiRequests.getEventRecords(classId, eventType, eventObjId, 1, pageIndex, pageSize, new JsonCallback() {

            @Override
            public void onSuccess(String dataObj, int totalCount, String msg) {
                // Page 1 replaces old rows and updates the first tab title with totalCount. The
                // activity is null-checked because getActivity returns null once the fragment is
                // detached.
                if (pageIndex == 1) {
                    items.clear();
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ((ClassTaskListActivity) activity).updateTabTitle(0, getString(R.string.todo_class_task_fragment_002, totalCount));
                    }
                }

                List<ClassResVo> taskList = JsonUtils.parseArray(dataObj, ClassResVo[].class);
                // A short page means there is nothing more: with pageSize 30, a reply of 12 items
                // turns load-more off, while exactly 30 keeps it on even if the next page comes
                // back empty.
                if (taskList.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }

                items.addAll(taskList);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Rolls back the increment done by onLoadMore, so a failed request for page 3
                // leaves pageIndex at 2 and the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                updateEmptyView();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Runs after both success and failure, so the refresh and load-more spinners and the loading
     * dialog always end.
     */
    public void updateEmptyView() {
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        dismissLoading();

        if (CommonUtils.isEmpty(items)) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0);
            eventObjId = getArguments().getLong("eventObjId", 0);
            eventType = getArguments().getInt("eventType", 0);

            canFinishItem = getArguments().getBoolean("canFinishItem");
            isStudent = getArguments().getBoolean("isStudent");
        }

        tvNoData.setText(getString(R.string.todo_class_task_fragment_001));
        adapter = new ClassTaskListAdapter(context, classId, items, canFinishItem, isStudent);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadTasks();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadTasks();
            }
        });

        showLoading();
        loadTasks();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.initListView(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name; a false flag
     * is ignored.
     */
    public void onEventMainThread(BooleanSwitch switchBoolean) { // 刷新
        if (switchBoolean.getFlag()) {
            pageIndex = 1;
            loadTasks();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.todo_class_task_fragment;
    }

    @Override
    public void loadData() {
    }
}
