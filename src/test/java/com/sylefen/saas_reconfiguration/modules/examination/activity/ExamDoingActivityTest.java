package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.request.ApiEndpoints;
import app.dialog.ConfirmDialog;
import server.StandInServer;

/**
 * An exam taken from its start page (TaskAndClassDetailActivity, as ExamUtils.openTaskDetail
 * opens it) through ExamDoingActivity to the result page, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDoingActivityTest extends StandInScreenTest {

    /**
     * Exam 5 with totalTime 600, totalScore 100 and passScore 60; the detail endpoint serves it in
     * the first test.
     */
    static final String EXAM = "{\"id\":5,\"name\":\"Safety\",\"totalTime\":600,\"totalScore\":100,\"passScore\":60}";
    /** Two single-choice questions of 10 points: A (11) is right in the first, D (22) in the second. */
    static final String PAPER = "[{\"examResultId\":77,\"currentTime\":1700000000000,\"examQuestionVo\":"
            + "{\"id\":1,\"questionTypeId\":1,\"quesType\":\"1\",\"content\":\"First\",\"score\":10,\"examQuestionOptionVos\":"
            + "[{\"id\":11,\"content\":\"A\",\"correct\":1},{\"id\":12,\"content\":\"B\",\"correct\":0}]}},"
            + "{\"examResultId\":77,\"currentTime\":1700000000000,\"examQuestionVo\":"
            + "{\"id\":2,\"questionTypeId\":1,\"quesType\":\"1\",\"content\":\"Second\",\"score\":10,\"examQuestionOptionVos\":"
            + "[{\"id\":21,\"content\":\"C\",\"correct\":0},{\"id\":22,\"content\":\"D\",\"correct\":1}]}}]";

    private String paperPath() {
        return path(ApiEndpoints.getStartNewExamV3Url());
    }

    private String submitPath() {
        return path(ApiEndpoints.getSubmitExamWithQuestionsV2Url());
    }

    /** The exam screen as the start page opens it (examType 2: exam). */
    private Intent examIntent(boolean switchScreenEnable, int switchScreenMaxTimes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        intent.putExtra("_id", 5L);
        intent.putExtra("_type", 1);
        intent.putExtra("examType", 2);
        intent.putExtra("duration", 600);
        intent.putExtra("examTitle", "Safety");
        intent.putExtra("ticket", "t-9");
        // These two extras set the limit on leaving the app that the switch-screen test exercises;
        // duration 600 matches the exam's totalTime.
        intent.putExtra("switchScreenEnable", switchScreenEnable);
        intent.putExtra("switchScreenMaxTimes", switchScreenMaxTimes);
        return intent;
    }

    private static void choose(ExamDoingActivity activity, int option) {
        // Always clicks in the view at index 0, and the tests answer the second question the same
        // way after next, so they rely on index 0 being the question on screen; option is the
        // child index within the options layout.
        activity.paperController.getQuestionViewList().get(0).optionsLayout.getChildAt(option).performClick();
    }

    private void confirmLatestDialog() {
        // Fails unless the newest dialog is a ConfirmDialog, then presses its confirm button.
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        dialog.findViewById(R.id.mTvSureSmall).performClick();
    }

    @Test
    public void anExamIsStartedAnsweredSubmittedAndItsResultOpened() throws Exception {
        String detail = path(ApiEndpoints.getFindExamActivityByIdUrl());
        String auth = path(ApiEndpoints.getCheckExamAuthUrl());
        server.putResult(detail, EXAM);
        // The start page must pass this ticket, t-9, on to the exam screen as an extra.
        server.putResult(auth, "{\"ticket\":\"t-9\",\"expire\":0}");
        server.putResult(paperPath(), PAPER);
        server.putResult(submitPath(), "{\"examId\":5,\"score\":50}");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskAndClassDetailActivity.class);
        start.putExtra("examType", 2);
        start.putExtra("objId", 5L);
        start.putExtra("examTitle", "Safety");
        TaskAndClassDetailActivity startPage = launch(TaskAndClassDetailActivity.class, start);
        // The start page asks for the exam by activityId.
        assertEquals("5", awaitRequest(detail).params.get("activityId"));
        assertEquals("Safety", startPage.titleView.getText().toString());

        startPage.startView.performClick();
        // Start checks auth first; the exam screen is opened only after that answer.
        awaitRequest(auth);
        Intent doing = nextStarted();
        assertEquals(ExamDoingActivity.class.getName(), doing.getComponent().getClassName());
        assertEquals("t-9", doing.getStringExtra("ticket"));

        ExamDoingActivity exam = launch(ExamDoingActivity.class, doing);
        StandInServer.Request paper = awaitRequest(paperPath());
        assertEquals("t-9", paper.params.get("ticket"));
        assertEquals("5", paper.params.get("examId"));
        // Progress shows current over total, here 1 / 2 for the two questions of PAPER.
        assertEquals("1 / 2", exam.progressText.getText().toString());

        choose(exam, 0);                 // right
        exam.nextButton.performClick();
        assertEquals("2 / 2", exam.progressText.getText().toString());
        choose(exam, 0);                 // wrong
        exam.nextButton.performClick();
        // Next on the last answered question asks for confirmation instead of moving on, and
        // confirming submits.
        confirmLatestDialog();

        StandInServer.Request submit = awaitRequest(submitPath());
        assertEquals("77", submit.params.get("examResultId"));
        assertEquals("5", submit.params.get("examId"));
        // The score must appear as a quoted string inside the request; the request's own text is
        // the failure message, so the whole payload is visible when the check fails.
        assertTrue(submit.toString(), submit.toString().contains("\"score\":\"50\""));
        Intent result = nextStarted();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page gets the score from the submit answer as an int extra.
        assertEquals(50, result.getIntExtra("userScore", 0));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theLastQuestionLeftOpenAsksToGoBackInsteadOfSubmitting() throws Exception {
        server.putResult(paperPath(), PAPER);
        ExamDoingActivity exam = launch(ExamDoingActivity.class, examIntent(false, 0));
        awaitRequest(paperPath());

        exam.nextButton.performClick();   // first question skipped
        // Next on the last question, with the first left open, shows a different confirm text and
        // makes no submission.
        exam.nextButton.performClick();
        ConfirmDialog dialog = (ConfirmDialog) latestDialog();
        assertEquals(exam.getString(R.string.exam_doing_activity_003), dialog.content);
        assertNull(server.lastRequest(submitPath()));
    }

    @Test
    public void leavingTheAppMoreOftenThanAllowedSubmitsTheExam() throws Exception {
        server.putResult(paperPath(), PAPER);
        // The switch report answers with an empty JSON string, since only its request is checked.
        server.putResult(path(ApiEndpoints.getSubmitSwitchScreenInfoUrl()), "\"\"");
        server.putResult(submitPath(), "{\"examId\":5,\"score\":0}");
        // Built with a controller instead of launch, so the test can drive pause, stop, restart
        // and resume itself.
        ActivityController<ExamDoingActivity> controller =
                Robolectric.buildActivity(ExamDoingActivity.class, examIntent(true, 1)).setup();
        ExamDoingActivity exam = controller.get();
        awaitRequest(paperPath());

        // to the background and back: the first switch is allowed, with a warning
        controller.pause().stop();
        controller.restart().resume();
        // One trip to the background counts one switch; with a maximum of 1 it only warns,
        // reporting the switch for exam 5 without submitting.
        assertEquals(1, exam.switchScreenTimes);
        assertTrue(exam.switchScreenTooltipDialog.isShowing());
        assertEquals("5", awaitRequest(path(ApiEndpoints.getSubmitSwitchScreenInfoUrl())).params.get("examId"));
        assertNull(server.lastRequest(submitPath()));

        // the second one hands the paper in
        controller.pause().stop();
        controller.restart().resume();
        // The second switch goes past the limit of 1, sets forceSubmit and submits, and the result
        // page is told the submission was forced.
        assertEquals(2, exam.switchScreenTimes);
        assertTrue(exam.forceSubmit);
        awaitRequest(submitPath());
        Intent result = nextStarted();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isForceSubmit", false));
    }

    @Test
    public void aRefusedTicketClosesTheExamAndAFailedSubmitCanBeRetried() throws Exception {
        // An error with code 3 on the paper request: its message must be toasted and the exam
        // screen must close.
        server.putError(paperPath(), 3, "ticket expired");
        ExamDoingActivity refused = launch(ExamDoingActivity.class, examIntent(false, 0));
        awaitRequest(paperPath());
        assertEquals("ticket expired", latestToast());
        assertTrue(refused.isFinishing());

        // Takes out the requests of the refused attempt before the second launch.
        server.takeRequests();
        server.putResult(paperPath(), PAPER);
        // The submission fails with code 500. The screen must toast the message, keep next enabled
        // for a retry, stay open and keep its questions.
        server.putError(submitPath(), 500, "busy");
        ExamDoingActivity exam = launch(ExamDoingActivity.class, examIntent(false, 0));
        awaitRequest(paperPath());
        choose(exam, 0);
        exam.nextButton.performClick();
        // Option 1 on the second question is the right answer D, so both answers are right and
        // only the failure handling is under test.
        choose(exam, 1);
        exam.nextButton.performClick();
        confirmLatestDialog();
        awaitRequest(submitPath());
        assertEquals("busy", latestToast());
        assertTrue(exam.nextButton.isEnabled());
        assertFalse(exam.isFinishing());
        assertNotNull(exam.questions);
    }
}
