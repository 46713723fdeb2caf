/*
 * Launches the notice list screens against the test server and checks the paging parameters they
 * send, how rows are bound, and where a tapped row leads. Each test registers the record response
 * under the path of an ApiEndpoints URL before launching. It then waits for that request, so the
 * list has loaded before the adapter is read. bind creates and binds a single row holder so its
 * views can be inspected directly. unread builds the red point records that ClassNoticeActivity
 * reads to decide where unread loading starts.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.order.activity.OrderInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.notice.data.RedPointManager;
import app.ui.recycler.ItemViewHolder;
import app.ui.recycler.RecyclerListAdapter;
import server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/** The notice lists of the message centre, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest extends StandInScreenTest {

    /**
     * View type 0 is passed for every row. The holder is bound at the given position, so the
     * caller reads that row's views from it.
     */
    private static ItemViewHolder bind(RecyclerListAdapter<?> adapter, android.support.v7.widget.RecyclerView parent, int position) {
        ItemViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** An unread message notice as the red point poll stores it. */
    private static RedPointVo unread(String uuid, String topLevelType, String secondLevelType) {
        // msgUuid is derived as msg- plus the uuid: p1 gives msg-p1, the record uuid the class
        // notice test serves and later expects as lastUuid.
        RedPointVo vo = new RedPointVo();
        vo.setUuid(uuid);
        vo.setMsgUuid("msg-" + uuid);
        vo.setUserId("1001");
        vo.setTopLevelType(topLevelType);
        vo.setSecondLevelType(secondLevelType);
        vo.setMessageUse(true);
        vo.setExpireTime(Long.MAX_VALUE);
        return vo;
    }

    @Test
    public void taskNoticesAreListedAndATapOpensTheTask() throws Exception {
        String records = path(ApiEndpoints.getNewThreeTaskRecordUrl());
        // Of the two records, only the first, with a detailId and type TASK_NEWS_NOTICE, is
        // expected to show the enter label. The second, with type OTHER, hides it.
        server.putResult(records, "[{\"uuid\":\"u1\",\"taskId\":71,\"detailId\":72,\"msgTitle\":\"New task\","
                + "\"msgContent\":\"Read the handbook\",\"typeName\":\"Task\",\"secondLevelType\":\"TASK_NEWS_NOTICE\"},"
                + "{\"uuid\":\"u2\",\"taskId\":81,\"msgTitle\":\"Old\",\"secondLevelType\":\"OTHER\"}]");
        String taskDetail = path(ApiEndpoints.getTaskDetailUrl());
        server.putResult(taskDetail, "{\"taskId\":71,\"taskExecuteState\":1}");

        TaskNoticeActivity activity = launch(TaskNoticeActivity.class, null);
        StandInServer.Request request = awaitRequest(records);

        // The first history page is requested as page 1 in direction up.
        assertEquals("1", request.params.get("page"));
        assertEquals("up", request.params.get("direction"));
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        ItemViewHolder first = bind(activity.adapter, activity.recyclerView, 0);
        assertEquals("New task", ((TextView) first.findView(R.id.mTvNoticeTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findView(R.id.mTvEnter).getVisibility());
        assertEquals(View.GONE, bind(activity.adapter, activity.recyclerView, 1).findView(R.id.mTvEnter).getVisibility());

        // Tapping the task row first fetches the task detail with taskId 71. Only after that does
        // it start TaskDetailInfoActivity, passing the id as a string extra.
        first.findView(R.id.mLayoutTaskNotice).performClick();
        assertEquals("71", awaitRequest(taskDetail).params.get("taskId"));
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(TaskDetailInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("71", opened.getStringExtra("taskId"));
    }

    @Test
    public void unreadNoticesLoadFromTheFirstUnreadOneAndAreThenRead() throws Exception {
        List<RedPointVo> points = new ArrayList<>();
        points.add(unread("p1", "CLASS_NOTICE", "CLASS_NOTICE_NOTICE"));
        // One unread CLASS_NOTICE point is saved before launch, so the screen loads its unread
        // messages before the history.
        RedPointManager.saveRedPoints(points);
        String records = path(ApiEndpoints.getNewThreeClassRecordUrl());
        server.putResult(records, "[{\"uuid\":\"msg-p1\",\"taskId\":5,\"msgTitle\":\"Class starts\","
                + "\"secondLevelType\":\"CLASS_NOTICE_NOTICE\",\"classType\":1}]");

        ClassNoticeActivity activity = launch(ClassNoticeActivity.class, null);
        // Two requests are expected, so the test waits for both before reading the order in which
        // they were sent.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return server.requests().size() >= 2;
            }
        });
        awaitRequest(records);

        List<StandInServer.Request> sent = server.requests();
        // first the unread ones, from the first unread message on; then a page of the history
        assertEquals("down", sent.get(0).params.get("direction"));
        assertEquals("msg-p1", sent.get(0).params.get("lastUuid"));
        // The unread request uses page 0 with lastUuid msg-p1, the msgUuid of the saved point. The
        // history request that follows starts at page 1.
        assertEquals("0", sent.get(0).params.get("page"));
        assertEquals("up", sent.get(1).params.get("direction"));
        assertEquals("1", sent.get(1).params.get("page"));
        // The one registered record is served to both requests, which gives two rows.
        assertEquals(2, activity.adapter.getItemCount());
        // the first unread message carries the "new" line
        assertEquals(View.VISIBLE, bind(activity.adapter, activity.recyclerView, 0).findView(R.id.mLayoutNewLine).getVisibility());
        // Once loaded, no message-use red points remain under CLASS_NOTICE.
        assertTrue(RedPointManager.queryMessageUseByTopLevel(new String[]{"CLASS_NOTICE"}).isEmpty());
    }

    @Test
    public void anOrderNoticeOpensItsOrder() throws Exception {
        String records = path(ApiEndpoints.getNoticeRecordUrl());
        server.putResult(records, "[{\"uuid\":\"o1\",\"detailId\":300,\"msgTitle\":\"Order expired\","
                + "\"topLevelType\":\"ORDER_NOTICE\",\"secondLevelType\":\"ORDER_EXPIRED_NOTICE\"}]");
        String order = path(ApiEndpoints.getOrderByOrderIdUrl());
        server.putResult(order, "{\"orderSn\":\"SN300\"}");

        MoreNoticeActivity activity = launch(MoreNoticeActivity.class, null);
        StandInServer.Request request = awaitRequest(records);
        // Only checks that the type parameter contains ORDER_NOTICE.
        assertTrue(request.params.get("type").contains("ORDER_NOTICE"));

        // The row's detailId 300 is sent as orderId. The orderSn returned for it, not the id, is
        // what OrderInfoActivity receives.
        bind(activity.adapter, activity.recyclerView, 0).findView(R.id.mLayoutMoreNotice).performClick();
        assertEquals("300", awaitRequest(order).params.get("orderId"));
        Intent opened = nextStarted();
        assertEquals(OrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("SN300", opened.getStringExtra("orderSn"));
    }

    @Test
    public void aFailedLoadShowsTheServersMessageAndTheEmptyView() throws Exception {
        String records = path(ApiEndpoints.getNewThreeReportRecordUrl());
        // The message of a 500 response is shown as a toast, while the list stays empty and the
        // empty view becomes visible.
        server.putError(records, 500, "report service down");

        IncomeReportNoticeActivity activity = launch(IncomeReportNoticeActivity.class, null);
        awaitRequest(records);

        assertEquals("report service down", latestToast());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void aReportNoticeOpensTheIncomeReport() throws Exception {
        String records = path(ApiEndpoints.getNewThreeReportRecordUrl());
        server.putResult(records, "[{\"uuid\":\"r1\",\"taskId\":44,\"msgTitle\":\"Confirm the report\","
                + "\"secondLevelType\":\"REPORT_CONFIRM_NOTICE\"}]");

        IncomeReportNoticeActivity activity = launch(IncomeReportNoticeActivity.class, null);
        awaitRequest(records);
        bind(activity.adapter, activity.recyclerView, 0).findView(R.id.mLayoutReportNotice).performClick();

        Intent opened = nextStarted();
        assertEquals("com.sylefen.saas_reconfiguration.modules.order.activity.IncomeReportDetailActivity",
                opened.getComponent().getClassName());
        // taskId 44 of the report notice becomes the long extra incomeReportId. The 0 default
        // makes a missing extra fail.
        assertEquals(44L, opened.getLongExtra("incomeReportId", 0));
        // A successful tap shows no toast.
        assertNull(latestToast());
    }
}
