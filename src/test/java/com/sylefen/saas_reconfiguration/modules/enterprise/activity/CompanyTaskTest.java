/*
 * Follows company tasks from HomeActivity's company tab down to one feedback item, with
 * StandInServer answering the task list, item list, item detail and submit endpoints. HomeFixture
 * supplies openHome and the module entries set in @Before. The first test walks the whole chain:
 * it reads each screen's fragments, launches the next activity from the intent the previous one
 * fired, and checks request parameters on the way. The other tests launch one screen directly with
 * the same extras to check expiry, a finished item, a failed item list and a task not yet started.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CompanyFragment;
import app.task.fragment.TaskTabFragment;
import app.task.fragment.TodoTaskFragment2;
import app.task.fragment.TodoTaskItemFragment;
import server.StandInServer;

/** Company tasks from the home screen's company tab: list, open, do a feedback item. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTaskTest extends HomeFixture {

    /**
     * A task with 3 of its 4 items finished. With state 1 and taskExecuteState 2, a tap opens
     * TaskDetailActivity, while taskExecuteState 1 in the last test opens TaskDetailInfoActivity
     * instead.
     */
    static final String TASK = "{\"taskId\":7,\"title\":\"Onboarding\",\"state\":1,\"taskExecuteState\":2,"
            + "\"taskItemCount\":4,\"taskItemFinishedCount\":3}";
    /**
     * One item with objType 12, which the item list opens in TaskFeedbackDetailActivity.
     */
    static final String FEEDBACK_ITEM = "[{\"id\":71,\"taskId\":7,\"objId\":500,\"objType\":12,\"objName\":\"Weekly report\"}]";

    String tasks;
    String items;
    String feedback;
    String submit;

    @Before
    public void companyTab() {
        // Module entries are set before openHome, since the home screen builds its tabs from them.
        module("V4M001", "C");
        module("V4M041", "A");
        tasks = path(ApiEndpoints.getTasksV2Url());
        items = path(ApiEndpoints.getTaskItemsUrl());
        feedback = path(ApiEndpoints.getTaskItemByIdUrl());
        submit = path(ApiEndpoints.getPostTaskItemUrl());
        server.putResult(path(ApiEndpoints.getTaskClassifyUrl()), "[]");
        server.putResult(tasks, "[" + TASK + "]");
        server.putResult(items, FEEDBACK_ITEM);
        server.putResult(submit, "");
    }

    @Test
    public void aTaskIsOpenedFromTheCompanyTabAndItsFeedbackItemSubmitted() throws Exception {
        server.putResult(feedback, "{\"id\":71,\"taskId\":7,\"objName\":\"Weekly report\",\"objContent\":\"What was done\","
                + "\"taskItemUserVo\":{\"id\":9,\"completionRate\":40,\"remarks\":\"started\"}}");
        HomeActivity home = openHome();
        // The company tab asks for tasks with type "1".
        assertEquals("1", awaitRequest(tasks).params.get("type"));
        // The task list sits at index 0 at each level: the company fragment, its first page, then
        // that page's first fragment.
        CompanyFragment company = (CompanyFragment) home.fragments.get(0);
        TaskTabFragment taskTab = (TaskTabFragment) company.pages.get(0);
        TodoTaskFragment2 todo = (TodoTaskFragment2) taskTab.fragments.get(0);
        assertEquals(1, todo.taskList.size());

        // 3 of 4 items done
        View row = todo.taskAdapter.getView(0, null, todo.taskListView);
        // 3 finished of 4 gives 0.75, shown as "75".
        assertEquals("75", ((TextView) row.findViewById(R.id.mTvPercent)).getText().toString());
        row.findViewById(R.id.mLayoutItem).performClick();
        // nextStarted hands back the intent the click fired. Robolectric does not start it, so the
        // test launches it itself.
        Intent opened = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());

        TaskDetailActivity detail = launch(TaskDetailActivity.class, opened);
        // The item list is asked for with the id of the task that arrived in the intent.
        assertEquals("7", awaitRequest(items).params.get("taskId"));
        TodoTaskItemFragment itemList = (TodoTaskItemFragment) detail.fragments.get(0);
        assertEquals(1, itemList.taskItems.size());
        // clickItem allows for the list's header rows, so index 0 is the first real item.
        clickItem(itemList.listView, 0);
        opened = nextStarted();
        assertEquals(TaskFeedbackDetailActivity.class.getName(), opened.getComponent().getClassName());

        TaskFeedbackDetailActivity screen = launch(TaskFeedbackDetailActivity.class, opened);
        StandInServer.Request asked = awaitRequest(feedback);
        // Both ids from the intent reach the detail request as strings.
        assertEquals("71", asked.params.get("taskItemId"));
        assertEquals("7", asked.params.get("taskId"));
        // The field is private, so it is read by reflection. It starts with "started", the remarks
        // of the queued taskItemUserVo.
        EditText summary = ReflectionHelpers.getField(screen, "summaryInput");
        assertEquals("started", summary.getText().toString());
        SeekBar seekBar = ReflectionHelpers.getField(screen, "seekBar");
        // The seek bar's progress becomes the completionRate sent, here 100.
        seekBar.setProgress(100);
        summary.setText("all done");
        screen.findViewById(R.id.btn_submit).performClick();

        JSONObject sent = new JSONObject(awaitRequest(submit).body);
        assertEquals(100, sent.getJSONObject("taskItemUserVo").getInt("completionRate"));
        assertEquals("all done", sent.getJSONObject("taskItemUserVo").getString("remarks"));
        assertEquals(screen.getString(R.string.task_feedback_detail_activity_003), latestToast());
        // A successful submit toasts message 003 and closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExpiredTaskKeepsItsItemsClosedUnlessItAllowsLateWork() throws Exception {
        // isOutOfDate 1 with doAfterExpire 0: the item tap starts nothing and toasts 004. The same
        // task with doAfterExpire 1 opens the feedback screen.
        TaskDetailActivity detail = openTask("{\"taskId\":7,\"state\":1,\"isOutOfDate\":1,\"doAfterExpire\":0}");
        TodoTaskItemFragment itemList = (TodoTaskItemFragment) detail.fragments.get(0);
        clickItem(itemList.listView, 0);
        assertNull(nextStarted());
        assertEquals(detail.getString(R.string.todo_task_item_fragment_004), latestToast());

        detail = openTask("{\"taskId\":7,\"state\":1,\"isOutOfDate\":1,\"doAfterExpire\":1}");
        itemList = (TodoTaskItemFragment) detail.fragments.get(0);
        clickItem(itemList.listView, 0);
        assertEquals(TaskFeedbackDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFinishedFeedbackItemCanNoLongerBeChanged() throws Exception {
        // An item already at completionRate 100 hides the submit button and disables the seek bar.
        server.putResult(feedback, "{\"id\":71,\"taskId\":7,\"taskItemUserVo\":{\"completionRate\":100}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskFeedbackDetailActivity.class);
        intent.putExtra("taskId", 7L);
        intent.putExtra("taskItemId", 71L);
        TaskFeedbackDetailActivity screen = launch(TaskFeedbackDetailActivity.class, intent);
        awaitRequest(feedback);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertFalse(((SeekBar) ReflectionHelpers.getField(screen, "seekBar")).isEnabled());
    }

    @Test
    public void aFailedItemListShowsTheServersMessage() throws Exception {
        // The item list fails with 500. Its message is toasted as given, and the list shows its
        // empty view.
        server.putError(items, 500, "task closed");
        TaskDetailActivity detail = openTask(TASK);
        TodoTaskItemFragment itemList = (TodoTaskItemFragment) detail.fragments.get(0);
        assertEquals("task closed", latestToast());
        assertEquals(View.VISIBLE, itemList.emptyView.getVisibility());
    }

    @Test
    public void aTaskNotStartedOpensItsInfoWithTheStartButtonOff() throws Exception {
        String info = path(ApiEndpoints.getTaskDetailUrl());
        server.putResult(info, "{\"taskId\":8,\"title\":\"Safety\",\"state\":1,\"taskExecuteState\":1,\"taskItemCount\":2}");
        server.putResult(tasks, "[{\"taskId\":8,\"title\":\"Safety\",\"state\":1,\"taskExecuteState\":1,"
                + "\"taskItemCount\":2,\"taskItemFinishedCount\":0}]");
        HomeActivity home = openHome();
        awaitRequest(tasks);
        TodoTaskFragment2 todo = (TodoTaskFragment2) ((TaskTabFragment) ((CompanyFragment) home.fragments.get(0))
                .pages.get(0)).fragments.get(0);
        todo.taskAdapter.getView(0, null, todo.taskListView).findViewById(R.id.mLayoutItem).performClick();
        Intent opened = nextStarted();
        assertEquals(TaskDetailInfoActivity.class.getName(), opened.getComponent().getClassName());

        TaskDetailInfoActivity screen = launch(TaskDetailInfoActivity.class, opened);
        assertEquals("8", awaitRequest(info).params.get("taskId"));
        View start = screen.findViewById(R.id.mTvStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        // A task not yet started shows the start button but keeps it disabled.
        assertFalse(start.isEnabled());
    }

    /** TaskDetailActivity as the task list opens it. */
    TaskDetailActivity openTask(String taskJson) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("taskVo", app.util.JsonUtils.fromJson(taskJson, ToDoTaskVo.class));
        // Drains earlier requests first, so awaitRequest(items) waits for this screen's own
        // request rather than returning one from an earlier launch in the same test.
        server.takeRequests();
        TaskDetailActivity detail = launch(TaskDetailActivity.class, intent);
        awaitRequest(items);
        return detail;
    }

    static void clickItem(RefreshListView list, int index) {
        // Adapter positions include header views, so index 0 is shifted past them. The same number
        // is passed as both position and id.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
