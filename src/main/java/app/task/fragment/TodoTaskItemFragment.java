/*
 * Shows the items of one task, passed in as the "taskVo" argument, as a paged list of 30 per
 * request. It loads the first page from initView, and refresh, load-more and a SyncEvent reload
 * it. On the first page it also writes the total count into tab 0 of the host activity. Tapping an
 * item first checks that the task can still be worked on. It then opens a screen chosen by the
 * item's object type, passing ids and task details as intent extras.
 */
package app.task.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskFeedbackDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskMultipleFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.event.SyncEvent;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.workstation.editor.FormViewHelper;
import todo.adapter.TaskDetailAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TodoTaskItemFragment extends CancellableFragment {
    /**
     * The page being shown or loaded. It is reset to 1 on refresh or SyncEvent and raised by
     * load-more.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    public TaskDetailAdapter adapter;
    public List<TaskDetailItemVo> taskItems = new ArrayList<>();
    /**
     * Set only from the fragment arguments, and needed by requestItems for the task id.
     */
    public ToDoTaskVo taskVo;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyView;

    public final void requestItems() {
        // Fetches page pageNum of this task's items. The success and failure handlers both end in
        // updateLoadState, which hides the loading state and sets the empty view.
        ApiRequests.listTaskStatePage(taskVo.getTaskId(), pageNum, pageSize, 1, new JsonCallback() {

            @Override
            public void onSuccess(String content, int count, String flag) {
                // Page 1 replaces the list and updates the host's tab title with the total count.
                // The cast requires the host to be a TaskDetailActivity.
                if (pageNum == 1) {
                    taskItems.clear();

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ((TaskDetailActivity) activity).setTabTitle(0, getString(R.string.todo_task_item_fragment_002, count));
                    }
                }

                List<TaskDetailItemVo> vos = JsonUtils.parseArray(content, TaskDetailItemVo[].class);
                // Load-more stays on only after a full page. With pageSize 30, 30 items enable it
                // and 12 disable it.
                if (vos.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else if (vos.size() == pageSize) {
                    listView.setLoadMoreAble(true);
                }

                taskItems.addAll(vos);
                adapter.notifyDataSetChanged();

                updateLoadState();
            }

            @Override
            public void onFailure(int returnCode, String errorMessage) {
                // The page is stepped back only when it is above 1. For example, if page 3 fails
                // it goes back to 2, so the next load-more asks for 3 again, while page 1 stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }

                updateLoadState();
                showToast(errorMessage);
            }
        });
    }

    public final boolean checkTaskValid() {
        // An item is blocked only when the task is out of date and doAfterExpire is not 1. For
        // example, isOutOfDate 1 with doAfterExpire 0 shows a toast and returns false, and with
        // doAfterExpire 1 it returns true.
        if (taskVo.getIsOutOfDate() == 1 && taskVo.getDoAfterExpire() != 1) {
            showToast(getString(R.string.todo_task_item_fragment_004));
            return false;
        } else {
            return true;
        }
    }

    public final void updateLoadState() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        // The separate empty view is shown whenever the list holds no items after a load,
        // including after a failed first page.
        if (CommonUtils.isEmpty(taskItems)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initView() {
        // Registration happens before the argument check, so SyncEvent delivery starts even if no
        // task was passed.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            taskVo = (ToDoTaskVo) getArguments().getSerializable("taskVo");
        }
        // Without a task the list, adapter and listeners are never set up and nothing is
        // requested.
        if (taskVo == null) {
            return;
        }

        emptyView.setText(getString(R.string.todo_task_item_fragment_001));
        adapter = new TaskDetailAdapter(context, taskItems);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNum = 1;
                showLoading();
                requestItems();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                requestItems();
            }
        });
        // Load-more starts off and is enabled only once a full first page has loaded.
        listView.setLoadMoreAble(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift the positions, so they are subtracted first. A tap on a header
                // is mapped to index 0, the first item.
                position = position - listView.getHeaderViewsCount();
                if (position < 0) {
                    position = 0;
                }
                if (position >= taskItems.size() || taskItems.get(position) == null) {
                    return;
                }
                // The expiry check runs before the switch, so an expired task blocks every item
                // type.
                if (!checkTaskValid()) {
                    return;
                }

                switch (taskItems.get(position).getObjType()) {
                    case 1:
                        Intent intent1 = new Intent(context, CourseInfoActivity.class);
                        intent1.putExtra("courseId", taskItems.get(position).getObjId());
                        intent1.putExtra("flag", "fromTask");
                        intent1.putExtra("taskItemId", taskItems.get(position).getId());
                        intent1.putExtra("taskState", taskItems.get(position).getState());
                        intent1.putExtra("mIsShareProhibit", true);
                        context.startActivity(intent1);
                        break;
                    case 2:
                    // Types 2 to 5 open the same detail screen and pass the type on as "examType",
                    // along with the task's expiry settings.
                    case 3:
                    case 4:
                    case 5:
                        Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
                        intent.putExtra("objId", taskItems.get(position).getObjId());
                        intent.putExtra("fromWhere", 0);
                        intent.putExtra("taskState", taskItems.get(position).getState());
                        intent.putExtra("taskItemId", taskItems.get(position).getId());

                        intent.putExtra("examType", taskItems.get(position).getObjType());
                        intent.putExtra("examTitle", taskItems.get(position).getObjName());
                        intent.putExtra("submitAfterExpire", taskVo.getSubmitAfterExpire());
                        intent.putExtra("expiredTime", taskVo.getEndTime());
                        context.startActivity(intent);
                        break;
                    case 12:
                        Intent intent2 = new Intent(context, TaskFeedbackDetailActivity.class);
                        intent2.putExtra("taskId", taskItems.get(position).getTaskId());
                        intent2.putExtra("taskItemId", taskItems.get(position).getId());
                        context.startActivity(intent2);
                        break;
                    case 8:
                        // This call takes the ids as strings, so each number is converted by
                        // concatenating it with an empty string.
                        GameMapActivity.startGameMapAtQuest(context, ("" + taskItems.get(position).getExtendId()),
                                ("" + taskItems.get(position).getObjId()), ("" + taskItems.get(position).getId()));
                        break;
                    case 22:
                        FormViewHelper.openForm(context, taskItems.get(position).getObjId(), taskItems.get(position).getId());
                        break;
                    case 13:
                        Intent intent3 = new Intent(context, TaskMultipleFormDetailActivity.class);
                        intent3.putExtra("taskId", taskItems.get(position).getTaskId());
                        intent3.putExtra("taskItemId", taskItems.get(position).getId());
                        intent3.putExtra("objId", taskItems.get(position).getObjId());
                        intent3.putExtra("expiredTime", taskVo.getEndTime());
                        context.startActivity(intent3);
                        break;
                    // Any other object type ignores the tap.
                    default:
                        break;
                }
            }
        });
        showLoading();

        requestItems();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        super.initData();
        CommonUtils.setupRefreshListView(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads from page 1 whenever a SyncEvent arrives, without showing the loading indicator.
     */
    public void onEventMainThread(SyncEvent event) {
        pageNum = 1;
        requestItems();
    }
}
