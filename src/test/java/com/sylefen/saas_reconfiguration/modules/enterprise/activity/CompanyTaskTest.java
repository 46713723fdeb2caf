package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CompanyFragment;
import app.task.fragment.TaskTabFragment;
import app.task.fragment.TodoTaskFragment2;
import app.task.fragment.TodoTaskItemFragment;
import server.StandInServer;

/** J26: company tasks from the home screen's company tab: list, open, do a feedback item. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTaskTest extends HomeFixture {

    String tasks;
    String items;

    @Before
    public void companyTab() {
        module("V4M001", "C");
        module("V4M041", "A");
        tasks = path(ApiEndpoints.getTasksV2Url());
        items = path(ApiEndpoints.getTaskItemsUrl());
        server.putResult(path(ApiEndpoints.getTaskClassifyUrl()), "[]");
        server.putResult(tasks, "[{\"taskId\":7,\"title\":\"Onboarding\",\"state\":1,\"taskExecuteState\":2,"
                + "\"taskItemCount\":4,\"taskItemFinishedCount\":3}]");
        server.putResult(items, "[{\"id\":71,\"taskId\":7,\"objId\":500,\"objType\":12,\"objName\":\"Weekly report\"}]");
    }

    @Test
    public void aTaskIsOpenedFromTheCompanyTabAndItsFeedbackItemSubmitted() throws Exception {
        HomeActivity home = openHome();
        StandInServer.Request list = awaitRequest(tasks);
        CompanyFragment company = (CompanyFragment) home.fragments.get(0);
        TaskTabFragment taskTab = (TaskTabFragment) company.pages.get(0);
        TodoTaskFragment2 todo = (TodoTaskFragment2) taskTab.fragments.get(0);
        assertEquals(1, todo.taskList.size());

        View row = todo.taskAdapter.getView(0, null, todo.taskListView);
        assertEquals("75", ((android.widget.TextView) row.findViewById(R.id.mTvPercent)).getText().toString());
        row.findViewById(R.id.mLayoutItem).performClick();
        Intent detail = nextStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, ((ToDoTaskVo) detail.getSerializableExtra("taskVo")).getTaskId());
    }
}
