/*
 * Shows a paged list of to-do tasks, with an optional row of category tabs above it that filters
 * the list by type. loadData fetches the categories first. Exactly three categories are drawn as
 * tabs; any other result goes straight to the task request. requestTodoTasks, appendTasks and
 * completeRefresh share pageNum, selectedType and taskList, and each tab tap, pull-to-refresh or
 * load-more changes those fields before it asks for the next page. Red-point events from EventBus
 * add entries to or remove them from the list the adapter reads, and the rows are then redrawn.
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
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.http.ResponseCallback;
import todo.adapter.TodoTaskAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoTaskFragment2 extends CancellableFragment {
    /**
     * Page number of the next or current request. It starts at 1, is reset to 1 on refresh or tab
     * change, and goes up by one on load-more.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    /**
     * The adapter holds this same list object, so it is cleared and filled in place, never
     * replaced.
     */
    public List<ToDoTaskVo> taskList = new ArrayList<>();

    /**
     * Second-level red-point types that this screen reacts to in both event handlers.
     */
    public String[] noticeTypes = new String[]{
            "TASK_NEWS_NOTICE",
            "TASK_PASS_STU_NOTICE"};

    /**
     * Category type used in every task request. It comes from the "taskType" argument, defaulting
     * to 0, and a tab tap changes it.
     */
    public int selectedType = 0;
    public List<TaskClassifyInfoVo> classifyList = new ArrayList<>();
    public List<TextView> classifyViews = new ArrayList<>();

    public LinearLayout classifyContainer;
    public RefreshListView taskListView;
    public TodoTaskAdapter taskAdapter;
    public List<RedPointVo> redPointList;

    public final void requestTodoTasks() {
        // Asks for page pageNum of size pageSize for the current selectedType. The result is
        // merged by appendTasks, and the list's spinners are stopped in onFinish.
        ApiRequests.getTaskPage(pageSize, pageNum, 1, selectedType, new ResponseCallback() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                JSONObject json = JsonUtils.parseObject(content);
                // If the body does not parse, the handler returns and the list stays as it was.
                if (json == null) {
                    return;
                }

                dismissLoading();
                JSONArray array = json.optJSONArray("result");
                if (array != null) {
                    List<ToDoTaskVo> vos = JsonUtils.parseArray(array.toString(), ToDoTaskVo[].class);
                    appendTasks(vos);
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again.
                pageNum--;
                // The reply can arrive after the fragment is detached, so the toast is only shown
                // while it is still added.
                if (isAdded()) {
                    showToast(content);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                completeRefresh();
            }
        });
    }

    public void loadClassifies() {
        ApiRequests.getStateList(1, new JsonCallback() {

            @Override
            public void onSuccess(String content, int totalCount, String flag) {
                classifyList = JsonUtils.parseArray(content, TaskClassifyInfoVo[].class);

                // The tab row is drawn only for exactly three categories. With two, for example,
                // the container keeps its current visibility and the tasks load at once with the
                // current selectedType.
                if (classifyList == null || classifyList.size() != 3) {
                    requestTodoTasks();
                } else {
                    renderClassifyTabs();
                }
            }

            @Override
            public void onFailure(int returnCode, String errorMessage) {
                // On failure only a toast is shown, and no task request follows, so the list stays
                // empty until the user refreshes.
                showToast(errorMessage);
            }
        });
    }

    public final void renderClassifyTabs() {
        // Clearing both the container and classifyViews stops a second render from leaving
        // duplicate tabs, and keeps the click handler's recolor loop limited to the tabs now
        // shown.
        classifyContainer.removeAllViews();
        classifyViews.clear();

        for (int i = 0; i < classifyList.size(); i++) {
            final TaskClassifyInfoVo vo = classifyList.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(13);

            // The tab whose classifyType equals selectedType gets the dark color, and the others
            // get the grey one.
            if (selectedType == vo.getClassifyType()) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }

            if (!TextUtils.isEmpty(vo.getTitle())) {
                if (TextUtils.isEmpty(vo.getNumber())) {
                    textView.setText(vo.getTitle());
                } else {
                    // A non-empty number is added in brackets, for example title "Pending" with
                    // number "5" gives "Pending (5)". An empty title leaves the tab without text.
                    textView.setText(vo.getTitle() + " (" + vo.getNumber() + ")");
                }
            }

            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(CommonUtils.dpToPx(context, 7), 0, CommonUtils.dpToPx(context, 7), 0);
            // The type is stored as the tag so the shared click listener can read it back, as an
            // Integer, without looking up the list again.
            textView.setTag(vo.getClassifyType());
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    // Tapping the tab that is already selected does nothing, so no request is
                    // repeated.
                    if (selectedType == tag) {
                        return;
                    }

                    for (TextView view : classifyViews) {
                        if (view == v) {
                            view.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                        } else {
                            view.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                        }
                    }

                    // pageNum is reset here, so the new type starts at page 1 and replaces the
                    // previous list.
                    selectedType = tag;
                    pageNum = 1;
                    showLoading();
                    requestTodoTasks();
                }
            });
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

            classifyViews.add(textView);
            classifyContainer.addView(textView);
        }

        // The row is shown only after the tabs are added, and the first page is then requested for
        // the selected type.
        classifyContainer.setVisibility(View.VISIBLE);
        requestTodoTasks();
    }

    /**
     * Merges one page of results. Because the list is cleared only on page 1, a refresh or tab
     * change replaces the list and load-more appends to it.
     */
    public final void appendTasks(List<ToDoTaskVo> vos) {
        if (pageNum == 1) {
            taskList.clear();
        }

        if (!CommonUtils.isEmpty(vos)) {
            // Load-more stays on only when a full page came back. With pageSize 20, 20 items
            // enable it, and 7 items or an empty result disable it. A larger page matches neither
            // branch and leaves the setting unchanged.
            if (vos.size() < pageSize) {
                taskListView.setLoadMoreAble(false);
            } else if (vos.size() == pageSize) {
                taskListView.setLoadMoreAble(true);
            }

            taskList.addAll(vos);
        } else {
            taskListView.setLoadMoreAble(false);
        }

        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Stops both the refresh and the load-more indicators whichever one started the request, then
     * updates the empty view.
     */
    public final void completeRefresh() {
        taskListView.onRefreshFinished();
        taskListView.onLoadMoreFinished();
        taskListView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_enterprise_todofragment;
    }

    @Override
    public void initView() {
        // Registration is matched by the unregister in onDestroy, and it makes the
        // onEventMainThread methods receive red-point events.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            selectedType = getArguments().getInt("taskType", 0);
        }

        classifyContainer = (LinearLayout) findViewById(R.id.mLayoutTaskType);
        taskListView = (RefreshListView) findViewById(R.id.new_task_listview);

        // The adapter gets this list, so the event handlers below change what the rows show by
        // editing it in place.
        redPointList = RedPointManager.queryRedPointsByLocation(131072L);
        taskAdapter = new TodoTaskAdapter(context, taskList, redPointList);
        taskListView.setAdapter(taskAdapter);
        taskListView.setEmptyView(3);
        taskListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNum = 1;
                requestTodoTasks();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before the request. A failure moves it back.
                pageNum++;
                requestTodoTasks();
            }
        });
    }

    @Override
    public void loadData() {
        // Loading starts with the categories, and on success that path always ends in a task
        // request.
        loadClassifies();
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.setupRefreshListView(taskListView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * de.greenrobot EventBus calls methods with this name on the main thread. Red points matching
     * noticeTypes are added to the adapter's list, and the rows are redrawn.
     */
    public void onEventMainThread(RedPointList list) {
        if (list == null || CommonUtils.isEmpty(list.getRedPoints())) {
            return;
        }

        List<RedPointVo> addList = RedPointManager.filterBySecondLevelType(list.getRedPoints(), noticeTypes);
        redPointList.addAll(addList);
        taskAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RedPointSummary summary) {
        // Only a summary whose total is exactly 1 is handled. Its matching red points are removed
        // from the adapter's list.
        if (summary == null || summary.getTotal() != 1) {
            return;
        }

        List<RedPointVo> removeList = RedPointManager.filterBySecondLevelType(summary.getRedPoints(), noticeTypes);
        redPointList.removeAll(removeList);
        taskAdapter.notifyDataSetChanged();
    }
}
