/*
 * Lists users of study tasks, optionally split into task-state tabs. Arguments supply year,
 * classification and task id. With a positive task id, the task state also comes from the
 * arguments and users load at once. Otherwise the state list is fetched first, buildStateTabs
 * selects a state and then loads users. page is shared by refresh, load-more and tab clicks. It is
 * reset to 1 to replace the users list (the same list the adapter shows), raised to append, and
 * lowered again when a request fails.
 */
package app.supervise.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskStateVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.supervise.inspector.InspectorsTaskUserAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyTaskFragment extends CancellableFragment {

    @BindView(id = R.id.mLayoutTaskType)
    public LinearLayout    typeLayout;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public InspectorsTaskUserAdapter adapter;
    public int                       page       = 1;
    public int                       pageSize   = 20;
    /**
     * -1 and "" are the defaults when no arguments are given, and they are sent to the server as
     * they are.
     */
    public int                       classifyValue = -1;
    public String                    yearValue = "";
    public long                      taskId = -1;
    public int                       taskState = 0;
    public List<TaskStateVo>         taskStates = new ArrayList<TaskStateVo>();
    public List<TextView>            typeViews  = new ArrayList<TextView>();
    public List<InspectorsTaskUserVo> users      = new ArrayList<InspectorsTaskUserVo>();


    @Override
    public int getLayoutId() {
        return R.layout.supervise_study_ser_task_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            yearValue = getArguments().getString("yearValue", "");
            classifyValue = getArguments().getInt("classifyValue", -1);
            taskId = getArguments().getLong("taskId", -1);
            // Without a positive task id, taskState stays 0 until buildStateTabs chooses it.
            if (taskId > 0) {
                taskState = getArguments().getInt("taskState", 0);
            }
        }

        adapter = new InspectorsTaskUserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before the request makes the success callback clear the old rows.
                page = 1;
                showLoading();
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure lowers it again so the next load-more asks
                // for the same page.
                page++;
                loadUsers();
            }
        });
    }

    @Override
    public void loadData() {
        if (taskId > 0) {
            // A single task gets no state tabs, so the list shows its top line directly.
            adapter.setShowTopLine(true);
            showLoading();
            loadUsers();
        } else {
            showLoading();
            loadTaskStates();
        }
    }

    public final void loadUsers() {
        ApiRequests.queryTaskList(taskState, "", classifyValue, yearValue, taskId, page, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                // Page 1 is never lowered; a failed refresh keeps page 1 and the rows already
                // shown.
                if (page > 1) {
                    page--;
                }

                refreshViews();
                showToast(message);
            }

            @Override
            public void onSuccess(String t, int totalCount, String message) {
                // Rows are cleared only after a successful first-page reply, so a failed refresh
                // leaves the old list visible.
                if(page == 1) {
                    users.clear();
                }
                List<InspectorsTaskUserVo> temp = JsonUtils.parseArray(t, InspectorsTaskUserVo[].class);
                int size = temp.size();
                // Load-more stays on only for a full page: 20 of 20 rows enables it, 7 rows
                // disables it. When the total is an exact multiple of 20, one extra request
                // returns nothing and then turns it off.
                listView.setLoadMoreAble(size >= pageSize);
                users.addAll(temp);
                adapter.notifyDataSetChanged();

                refreshViews();
            }
        });
    }

    public final void loadTaskStates() {
        ApiRequests.queryYearTask(yearValue, taskId, classifyValue, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String t, int totalCount, String message) {
                taskStates = JsonUtils.parseArray(t, TaskStateVo[].class);
                // The loading indicator started in loadData stays up here; it is dismissed by
                // refreshViews once buildStateTabs has loaded the users.
                buildStateTabs();
            }
        });
    }

    public final void buildStateTabs() {
        // With fewer than two states no tab bar is shown and state 0 is queried. For example, a
        // single state hides the tabs and uses 0, not that state's value.
        if (CommonUtils.isEmptyList(taskStates) || taskStates.size() < 2) {
            taskState = 0;
            typeLayout.setVisibility(View.GONE);
            adapter.setShowTopLine(true);
        } else {
            typeLayout.removeAllViews();//清空避免复用
            typeViews.clear();

            TextView typeTextView;
            // The first state starts selected, and the loop colours its tab as the active one.
            taskState = taskStates.get(0).getValue();

            for (int i = 0; i < taskStates.size(); i++) {
                TaskStateVo taskStateVo = taskStates.get(i);
                typeTextView = new TextView(context);
                typeTextView.setTextSize(13);
                if (taskState == taskStateVo.getValue()) {
                    typeTextView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                } else {
                    typeTextView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                }
                if (taskStateVo.getIsShowNumber() == 1) {
                    // A count is appended only when the state asks for it and the number is
                    // non-empty, e.g. name "Done" with number "5" gives "Done(5)".
                    typeTextView.setText(taskStateVo.getName() + (TextUtils.isEmpty(taskStateVo.getNumber()) ? "" : "(" + taskStateVo.getNumber() + ")"));
                } else {
                    typeTextView.setText(taskStateVo.getName());
                }
                typeTextView.setGravity(Gravity.CENTER_VERTICAL);
                typeTextView.setPadding(CommonUtils.dpToPx(context, 7), 0, CommonUtils.dpToPx(context, 7), 0);
                // The state value is stored on the view so the shared click logic can read which
                // tab was tapped.
                typeTextView.setTag(taskStateVo.getValue());
                typeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int value = (Integer) v.getTag();
                        // Tapping the tab that is already selected sends no request.
                        if (taskState == value) {
                            return;
                        }
                        for (TextView textView : typeViews) {
                            // Tabs are compared by reference, so only the tapped view gets the
                            // active colour.
                            textView.setTextColor(ContextCompat.getColor(context, textView == v ? R.color.v4_sup_373d49 : R.color.v4_text_999999));
                        }

                        taskState = value;
                        showLoading();
                        // A new state starts from page 1 so its rows replace those of the previous
                        // state.
                        page = 1;
                        loadUsers();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                typeTextView.setLayoutParams(params);
                typeViews.add(typeTextView);

                typeLayout.addView(typeTextView);
            }

            typeLayout.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so users load even when no tabs are shown.
        loadUsers();
    }

    /**
     * Ends both the refresh and the load-more indicators whichever one started, then updates the
     * empty view for the current list contents.
     */
    public final void refreshViews() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        listView.updateEmptyViewLayout();
    }
}
