/*
 * Lists one student's task detail items for one task, 20 per page, with pull-to-refresh and
 * load-more. Fetching starts in initView, because loadData is empty. After a successful first page
 * it writes the total count into the first tab title of the host activity. page is shared by
 * refresh and load-more and is lowered again on failure. The no-data text is shown whenever the
 * items list is empty.
 */
package app.supervise.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import todo.adapter.TaskDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoTaskItemFragment extends CancellableFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView        notDataText;

    public TaskDetailAdapter adapter;
    public int               page      = 1;
    public int               pageSize  = 20;
    public long              studentId;
    public long              taskId;
    public List<TaskDetailItemVo> items = new ArrayList<TaskDetailItemVo>();

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initView() {
        if(getArguments() != null) {
            // Both ids default to 0 when absent, and they are sent to the server as they are.
            studentId = getArguments().getLong("studentId", 0L);
            taskId = getArguments().getLong("taskId", 0L);
        }

        notDataText.setText(getString(R.string.supervise_study_todo_task_item_fragment_001));

        adapter = new TaskDetailAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                fetchTasks();
            }

            @Override
            public void onLoadMore() {
                page++;
                fetchTasks();
            }
        });

        // Fetching starts here because this fragment's loadData does nothing.
        showLoading();
        fetchTasks();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        super.initData();

        CommonUtils.releaseListView(listView);
    }

    public final void fetchTasks() {
        ApiRequests.queryStudentTaskState(taskId, studentId, 1, page, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                if (page > 1) {
                    // Lowered so a failed load-more can be retried for the same page; page 1 stays
                    // as it is.
                    page--;
                }

                refreshViews();
                showToast(message);
            }

            @Override
            public void onSuccess(String t, int totalCount, String message) {
                // The list is cleared and the tab count updated only on a first-page reply, so
                // load-more appends and leaves the title alone.
                if (page == 1) {
                    items.clear();
                    FragmentActivity mActivity = getActivity();
                    // getActivity() is null once the fragment is detached, so the tab update is
                    // skipped then. The cast requires the host to be
                    // SuperviseStudyTaskInfoActivity.
                    if (mActivity != null) ((SuperviseStudyTaskInfoActivity) mActivity).updateTabText(0, getString(R.string.supervise_study_todo_task_item_fragment_002, totalCount));
                }

                List<TaskDetailItemVo> temp = JsonUtils.parseArray(t, TaskDetailItemVo[].class);
                int size = temp.size();
                // Fewer rows than the page size turns load-more off and exactly the page size
                // turns it on. A larger reply leaves the current setting unchanged.
                if (size < pageSize) {
                    listView.setLoadMoreAble(false);
                } else if (size == pageSize) {
                    listView.setLoadMoreAble(true);
                }
                items.addAll(temp);
                adapter.notifyDataSetChanged();

                refreshViews();
            }
        });
    }

    public final void refreshViews() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        // Checks the whole accumulated list rather than the last page, so an empty load-more reply
        // does not show the no-data text over earlier rows.
        if (CommonUtils.isEmptyList(items)) {
            notDataText.setVisibility(View.VISIBLE);
        } else {
            notDataText.setVisibility(View.GONE);
        }
    }
}
