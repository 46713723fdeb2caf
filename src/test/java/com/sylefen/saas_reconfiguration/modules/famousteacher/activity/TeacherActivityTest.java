package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PartScreenTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.comment.dialog.CommentDialog;
import server.StandInServer;

/** The famous teachers list, a teacher's page and a message left in the guestbook. */
@RunWith(RobolectricTestRunner.class)
public class TeacherActivityTest extends PartScreenTest {

    /**
     * Teacher 31 with the guestbook open (isOpenGuestbook 1), used both as the first list row and
     * as the profile answer.
     */
    private static final String TEACHER = "{\"id\":31,\"userId\":2031,\"name\":\"Ms Li\","
            + "\"description\":\"Sales coach\",\"type\":1,\"isOpenGuestbook\":1}";

    /**
     * Launches the teacher page with the id as a long extra and waits until it has asked for the
     * profile, so callers can check the outcome at once.
     */
    private TeacherDetailInfoActivity openTeacher(long teacherId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailInfoActivity.class);
        intent.putExtra("teacherId", teacherId);
        TeacherDetailInfoActivity activity = launch(TeacherDetailInfoActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getLiveTeacherProfileUrl()));
        return activity;
    }

    @Test
    public void aTeacherIsFoundAndGetsAMessage() throws Exception {
        String list = path(ApiEndpoints.getTeacherListUrl());
        String detail = path(ApiEndpoints.getLiveTeacherProfileUrl());
        String message = path(ApiEndpoints.getPostTeacherCommentUrl());
        server.putResult(list, "[" + TEACHER + ",{\"id\":32,\"name\":\"Mr Wu\",\"type\":2}]");
        server.putResult(detail, TEACHER);
        server.putResult(message, "\"m1\"");
        server.putResult(path(ApiEndpoints.getTeacherMessageListV2Url()), "[]");

        // as the home page's shortcut opens it
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), TeacherActivity.class);
        shortcut.putExtra("title", "Teachers");
        TeacherActivity teachers = launch(TeacherActivity.class, shortcut);
        // The first load sends an empty keyword, not a missing one, and the two seeded teachers
        // fill the list.
        assertEquals("", awaitRequest(list).params.get("keyword"));
        assertEquals(2, teachers.teachers.size());

        teachers.adapter.getView(0, null, teachers.listView).performClick();
        Intent opened = nextStarted();
        assertEquals(TeacherDetailInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The id travels as a long extra, and the profile request sends it back as text.
        assertEquals(31L, opened.getLongExtra("teacherId", 0));

        TeacherDetailInfoActivity activity = launch(TeacherDetailInfoActivity.class, opened);
        assertEquals("31", awaitRequest(detail).params.get("teacherId"));
        activity.findViewById(R.id.mTvMessageTips).performClick();
        CommentDialog dialog = (CommentDialog) latestDialog();
        dialog.contentEdit.setText("Thank you for the course.");
        dialog.findViewById(R.id.mTvSend).performClick();
        // The message goes with the teacher id as subjectId and an empty parentId in the query,
        // and the text goes in the JSON body.
        StandInServer.Request sent = awaitRequest(message);
        assertEquals("31", sent.params.get("subjectId"));
        assertEquals("", sent.params.get("parentId"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Thank you for the course.", body.getString("content"));
        assertEquals(activity.getString(R.string.teacher_message_fragment_004), latestToast());
    }

    @Test
    public void aClosedGuestbookTakesNoMessage() throws Exception {
        // Guestbook closed: tapping the message prompt must only show a toast, and lastRequest
        // confirms nothing was posted.
        server.putResult(path(ApiEndpoints.getLiveTeacherProfileUrl()),
                "{\"id\":33,\"name\":\"Mr Wu\",\"isOpenGuestbook\":0}");
        TeacherDetailInfoActivity activity = openTeacher(33);
        activity.findViewById(R.id.mTvMessageTips).performClick();
        assertEquals(activity.getString(R.string.teacher_detail_info_activity_010), latestToast());
        assertNull(server.lastRequest(path(ApiEndpoints.getPostTeacherCommentUrl())));
    }

    @Test
    public void anUnknownTeacherClosesThePage() throws Exception {
        // An error with code 4 on the profile: its message is toasted and the page finishes.
        server.putError(path(ApiEndpoints.getLiveTeacherProfileUrl()), 4, "no such teacher");
        TeacherDetailInfoActivity activity = openTeacher(34);
        assertEquals("no such teacher", latestToast());
        assertTrue(activity.isFinishing());
    }
}
