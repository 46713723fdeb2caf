/*
 * Shows to-do tasks as a paged list filtered by a task type, with an optional row of type tabs.
 * loadData first requests the classify list. When exactly three types come back, it builds one tab
 * per type and then loads tasks; otherwise it loads tasks without tabs. loadTasks requests the
 * current page and type, showTasks merges the result into the tasks list the adapter reads, and
 * stopRefreshing closes the pull and load-more indicators. Tapping a different tab switches
 * taskType, resets to page 1 and reloads.
 */
package app.task.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskClassifyInfoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import app.http.ResponseCallback;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.util.CommonUtils;
import app.util.JsonUtils;
import todo.adapter.TodoTaskAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoTaskFragment extends CancellableFragment {

    public LinearLayout typeTabContainer;

    public RefreshListView listView;
    public TodoTaskAdapter adapter;

    /**
     * 1-based page. Refreshing and switching tabs reset it and load-more increments it; a failed
     * request leaves it unchanged.
     */
    public int page = 1;
    public int pageSize = 20;
    public List<ToDoTaskVo> tasks = new ArrayList<>();

    /**
     * The starting filter comes from the "taskType" argument, default 0, and the tab whose
     * classify type matches it starts highlighted.
     */
    public int taskType = 0;
    public List<TaskClassifyInfoVo> classifyList = new ArrayList<>();
    public List<TextView> tabViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_enterprise_todofragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            taskType = getArguments().getInt("taskType", 0);
        }

        typeTabContainer = (LinearLayout) findViewById(R.id.mLayoutTaskType);

        listView = (RefreshListView) findViewById(R.id.new_task_listview);
        adapter = new TodoTaskAdapter(getActivity(), tasks, null);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadTasks();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadTasks();
            }
        });
    }

    @Override
    public void loadData() {
        loadClassifyTypes();
    }

    @Override
    public void initData() {
        super.initData();

        CommonUtils.scrollToTop(listView);
    }

    public final void loadTasks() {
        // Sends the page and taskType values as they are at call time, with state filter 2.
        addTask(ApiRequests.getTaskPage(pageSize, page, 2, taskType, new ResponseCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                MessageUtils.dismissDialog();
                // A failed request turns load-more off, so later pages are reachable again only
                // after a refresh.
                listView.setLoadMoreAble(false);
                stopRefreshing();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The indicators are also closed here, whichever outcome ran.
                stopRefreshing();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                JSONObject object = JsonUtils.parseObject(content);
                MessageUtils.dismissDialog();
                // Only the "result" array is used. When it is missing the list stays as it was,
                // though the indicators are still stopped.
                JSONArray array = object.optJSONArray("result");
                stopRefreshing();
                if (array != null) {

                    List<ToDoTaskVo> vos = JsonUtils.parseArray(array.toString(), ToDoTaskVo[].class);

                    showTasks(vos);
                }
            }
        }));
    }

    public void loadClassifyTypes() {
        ApiRequests.getStateList(2, new JsonCallback() {
            @Override
            public void onSuccess(String body, int statusCode, String message) {
                classifyList = JsonUtils.parseArray(body, TaskClassifyInfoVo[].class);
                // Tabs are built only for exactly three types; a null list or any other count
                // skips the tabs and loads tasks for the current taskType directly.
                if (classifyList != null && classifyList.size() == 3) {
                    buildTypeTabs();
                } else {
                    loadTasks();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure neither tabs nor tasks load, so the list stays empty until the user
                // pulls to refresh.
                showToast(message);
            }
        });
    }

    public final void showTasks(List<ToDoTaskVo> vos) {
        // page is read when the reply arrives, so page 1 replaces the list and later pages append
        // to it.
        if (page == 1) {
            tasks.clear();
        }

        // Example with pageSize 20: 7 items end paging, and exactly 20 allow another load-more.
        if (vos.size() < pageSize) {
            listView.setLoadMoreAble(false);
        } else if (vos.size() == pageSize) {
            listView.setLoadMoreAble(true);
        }

        tasks.addAll(vos);

        adapter.notifyDataSetChanged();
        listView.updateEmptyViewLayout();
    }

    public final void buildTypeTabs() {
        // Every tab is rebuilt from scratch, so repeated calls do not duplicate them.
        typeTabContainer.removeAllViews();
        tabViews.clear();

        for (int ix = 0; ix < classifyList.size(); ix++) {
            TaskClassifyInfoVo value = classifyList.get(ix);

            TextView textView = new TextView(context);
            textView.setTextSize(13f);
            if (taskType == value.getClassifyType()) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }
            if (!TextUtils.isEmpty(value.getTitle())) {
                if (TextUtils.isEmpty(value.getNumber())) {
                    textView.setText(value.getTitle());
                } else {
                    // Example: title "Pending" with number 4 renders as "Pending (4)"; an empty
                    // title leaves the tab text blank.
                    textView.setText(value.getTitle() + " ("+ value.getNumber() + ")");
                }
            }

            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(CommonUtils.dp2px(context, 7.0f), 0, CommonUtils.dp2px(context, 7.0f), 0);

            // The classify type is stored as an Integer tag and read back in the click handler.
            textView.setTag(value.getClassifyType());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int classifyType = (Integer) view.getTag();
                    // Tapping the tab that is already selected does nothing.
                    if (taskType == classifyType) {
                        return;
                    }

                    for (TextView tab : tabViews) {
                        tab.setTextColor(ContextCompat.getColor(context, tab == view ? R.color.v4_sup_373d49 : R.color.v4_text_999999));
                    }

                    // Switching type starts again from the first page.
                    taskType = classifyType;
                    page = 1;
                    showLoading();
                    loadTasks();
                }
            });
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the width fits the text and the
            // height fills the row.
            textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));

            tabViews.add(textView);
            typeTabContainer.addView(textView);
        }

        typeTabContainer.setVisibility(View.VISIBLE);
        // Tasks load only after the tabs exist, so the first highlight and the first list both
        // match taskType.
        loadTasks();
    }

    public final void stopRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
}
