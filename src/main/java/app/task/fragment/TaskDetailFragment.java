/*
 * Shows the items of one task as a paged list and opens the matching screen when an item is
 * tapped. initView reads the task from the "taskVo" argument, registers with EventBus, wires the
 * adapter and refresh listener, and starts the first request. requestItems fetches the page named
 * by the page field and merges the result into the items list, which the adapter reads directly;
 * onItemsLoaded then closes the loading and refresh indicators. A SyncEvent reloads from page 1.
 * The host must be a TaskDetailActivity, because each first-page response is cast to it to update
 * its tab title.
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
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.event.SyncEvent;
import app.workstation.editor.FormViewHelper;
import app.util.CommonUtils;
import app.util.JsonUtils;
import todo.adapter.TaskDetailAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailFragment extends CancellableFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mTvNotData)
    public TextView emptyView;

    public TaskDetailAdapter adapter;

    public ToDoTaskVo taskVo;

    /**
     * 1-based page number. onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it back.
     */
    public int page = 1;
    public int pageSize = 30;
    /**
     * The adapter holds this same list, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    public List<TaskDetailItemVo> items = new ArrayList<TaskDetailItemVo>();

    /**
     * Passed to every detail screen the fragment opens, so those screens see whether the item may
     * still be completed.
     */
    public boolean canFinishTaskItem = true;

    @Override
    public int getLayoutId() {
        return R.layout.todo_task_item_fragment;
    }

    @Override
    public void initView() {
        // Registration happens before the null-task early return, so the unregister in onDestroy
        // always has a matching register.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            taskVo = (ToDoTaskVo) getArguments().getSerializable("taskVo");
        }
        // Without a task the list stays unwired and no request is made.
        if (taskVo == null) {
            return;
        }

        // Example: isOutOfDate 1 with doAfterExpire 0 blocks completion, while doAfterExpire 1
        // keeps completion allowed after expiry.
        if (taskVo.getIsOutOfDate() == 1 && taskVo.getDoAfterExpire() != 1) {
            canFinishTaskItem = false;
        }

        emptyView.setText(getString(R.string.end_task_item_fragment_001));

        adapter = new TaskDetailAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                requestItems();
            }

            @Override
            public void onLoadMore() {
                page += 1;
                requestItems();
            }
        });
        // Load-more stays off until a response returns a full page of pageSize items.
        listView.setLoadMoreAble(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count list header rows, so the header count is subtracted. With one
                // header, position 1 maps to items[0], and a tap on the header itself (-1) is
                // clamped to 0 and also opens items[0].
                int index = position - listView.getHeaderViewsCount();
                index = index < 0 ? 0 : index;
                // Skips taps on rows beyond the loaded items, such as footer rows.
                if (index >= items.size()) {
                    return;
                }
                if (items.get(index) == null) {
                    return;
                }

                // The object type picks the destination: 1 opens the course, 2 to 5 share
                // TaskAndClassDetailActivity with the type passed as examType, 8 asks the server
                // for a game result, 12 opens feedback, 13 opens the multi-form view and 22 goes
                // through FormViewHelper. Any other type ignores the tap.
                switch (items.get(index).getObjType()) {
                    case 1:
                        Intent intent = new Intent(context, CourseInfoActivity.class);
                        intent.putExtra("courseId", items.get(index).getObjId());
                        intent.putExtra("flag", "fromTask");
                        intent.putExtra("taskItemId", items.get(index).getId());
                        intent.putExtra("taskState", items.get(index).getState());
                        intent.putExtra("canFinishTaskItem", canFinishTaskItem);
                        intent.putExtra("mIsShareProhibit",true);
                        context.startActivity(intent);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        Intent intent1 = new Intent(context, TaskAndClassDetailActivity.class);
                        intent1.putExtra("objId", items.get(index).getObjId());
                        intent1.putExtra("fromWhere", 1);
                        intent1.putExtra("taskState", items.get(index).getState());
                        intent1.putExtra("taskItemId", items.get(index).getId());
                        intent1.putExtra("examType", items.get(index).getObjType());
                        intent1.putExtra("examTitle", items.get(index).getObjName());

                        // The expiry settings come from the task, not from the item, so every item
                        // of the task gets the same end time.
                        intent1.putExtra("submitAfterExpire", taskVo.getSubmitAfterExpire());
                        intent1.putExtra("expiredTime", taskVo.getEndTime());
                        intent1.putExtra("canFinishTaskItem", canFinishTaskItem);

                        context.startActivity(intent1);
                        break;
                    case 8:
                        // The ids are converted to strings for the request: extendId becomes the
                        // quest id and objId becomes the quest instance id.
                        String questId = "" + items.get(index).getExtendId();
                        String questInstId = "" + items.get(index).getObjId();
                        String taskItemId = "" + items.get(index).getId();
                        openGameResult(questId, questInstId, taskItemId);
                        break;
                    case 12:
                        Intent intent2 = new Intent(context, TaskFeedbackDetailActivity.class);
                        intent2.putExtra("taskId", items.get(index).getTaskId());
                        intent2.putExtra("taskItemId", items.get(index).getId());
                        intent2.putExtra("canFinishTaskItem", canFinishTaskItem);
                        context.startActivity(intent2);
                        break;
                    case 13:
                        Intent intent3 = new Intent(context, TaskMultipleFormDetailActivity.class);
                        intent3.putExtra("taskId", items.get(index).getTaskId());
                        intent3.putExtra("taskItemId", items.get(index).getId());
                        intent3.putExtra("objId", items.get(index).getObjId());
                        intent3.putExtra("expiredTime", taskVo.getEndTime());
                        intent3.putExtra("canFinishTaskItem", canFinishTaskItem);
                        context.startActivity(intent3);
                        break;
                    case 22:
                        FormViewHelper.open(context, items.get(index).getObjId(), items.get(index).getId());
                        break;

                    default:
                        break;

                }
            }
        });

        showLoading();
        requestItems();
    }

    /**
     * Submits the quest item and, when the reply parses, opens the game result screen using the
     * ids from the reply rather than from the tapped item. The loading dialog is dismissed on both
     * success and failure.
     */
    public final void openGameResult(String questId, String questInstId, String taskItemId) {
        showLoading();

        ApiRequests.submitQuestTask(questId, questInstId, taskItemId, new JsonCallback() {
            @Override
            public void onSuccess(String body, int statusCode, String message) {
                dismissLoading();

                GameItemVo gameItemVo = JsonUtils.fromJson(body, GameItemVo.class);
                if (gameItemVo != null) {
                    GameResultActivity.launchFull(context, gameItemVo.getGameId(), gameItemVo.getQuestId(),
                            gameItemVo.getGameInstId(), gameItemVo.getQuestInstId(), null, taskItemId, canFinishTaskItem, false);
                } else {
                    showToast(getString(R.string.scho_null_data));
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public final void requestItems() {

        // Requests the current page with state filter 2. The callback reads page when the reply
        // arrives, so its value at that moment decides whether the list is replaced or appended.
        ApiRequests.listTaskStatePage(taskVo.getTaskId(), page, pageSize, 2, new JsonCallback() {
            @Override
            public void onSuccess(String body, int statusCode, String message) {
                // The first page replaces the list, and tab 1 of the host activity gets a title
                // formatted with the statusCode this callback receives.
                if (page == 1) {
                    items.clear();
                    FragmentActivity activity = getActivity();
                    // getActivity returns null once the fragment is detached, and the title update
                    // is then skipped.
                    if (activity != null) {
                        ((TaskDetailActivity) activity).setTabTitle(1,
                                getString(R.string.end_task_item_fragment_002, statusCode));
                    }
                }

                List<TaskDetailItemVo> vos = JsonUtils.parseArray(body, TaskDetailItemVo[].class);
                // Example with pageSize 30: 12 items turn load-more off and 30 turn it on; more
                // than 30 leave the setting unchanged.
                if (vos.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else if (vos.size() == pageSize) {
                    listView.setLoadMoreAble(true);
                }

                items.addAll(vos);

                adapter.notifyDataSetChanged();
                onItemsLoaded();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // A failed load-more rolls page back so that the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                onItemsLoaded();
                showToast(message);
            }
        });
    }

    /**
     * 拉取完毕data
     */
    public final void onItemsLoaded() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();

        // The empty view depends on the whole accumulated list, not only on the last page.
        if (CommonUtils.isEmpty(items)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Loading starts in initView instead, so this stays empty.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        super.initData();

        // Re-entry only scrolls the list to the top; new data comes from a refresh or a SyncEvent.
        CommonUtils.scrollToTop(listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any SyncEvent reloads the first page without showing the loading dialog, whatever its action
     * type.
     */
    public void onEventMainThread(SyncEvent event) {
        page = 1;
        requestItems();
    }
}
