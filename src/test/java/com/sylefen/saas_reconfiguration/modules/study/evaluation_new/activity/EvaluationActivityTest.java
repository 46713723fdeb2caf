/*
 * Walks the competency evaluation flow against StandInServer: the list of a level in
 * EvaluationActivity, one evaluation in EvaluationDetailActivity, its questionnaire in
 * ZdExamDoingActivity, and the hand-in that starts NotExamResultActivity. Robolectric only records
 * started intents, so each test takes the next intent from nextStarted() and launches it itself.
 * TEAMWORK and PAPER are canned JSON answers reused across tests. openPaper builds a two-question
 * paper from a given first question followed by PAPER's question with its id changed to 2.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.api.request.ApiEndpoints;
import server.StandInServer;

/**
 * Competency evaluation (shortcut CP): the evaluations of a level, one evaluation's page, its
 * questionnaire and the hand-in that opens the report, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest extends StandInScreenTest {

    /**
     * maxCount -1 with userJoinNum 0 leaves the start button enabled; the limit test swaps these
     * for 2 and 2.
     */
    static final String TEAMWORK = "{\"id\":40,\"name\":\"Teamwork\",\"description\":\"How you work with others\","
            + "\"examId\":55,\"maxCount\":-1,\"userJoinNum\":0}";
    /**
     * A one-question single-choice paper (type 1) whose option 11 is marked correct, all under
     * examResultId 90.
     */
    static final String PAPER = "[{\"examResultId\":90,\"examQuestionVo\":{\"id\":1,\"questionTypeId\":1,\"quesType\":\"1\","
            + "\"content\":\"I share my plans\",\"score\":5,\"examQuestionOptionVos\":"
            + "[{\"id\":11,\"content\":\"Often\",\"correct\":1},{\"id\":12,\"content\":\"Rarely\",\"correct\":0}]}}]";

    @Test
    public void anEvaluationIsOpenedAnsweredAndHandedIn() throws Exception {
        String levels = path(ApiEndpoints.getQueryCpCpqClassUrl());
        String list = path(ApiEndpoints.getQueryCpCpqListUrl());
        String detail = path(ApiEndpoints.getQueryCpCpqDetailUrl());
        String paper = path(ApiEndpoints.getStartNewCpCpqExamUrl());
        String submit = path(ApiEndpoints.getSubmitExamWithQuestionsUrl());
        // There are two levels, and the list request is expected to ask for classId 1, the id of
        // the first level.
        server.putResult(levels, "[{\"id\":1,\"name\":\"Leaders\"},{\"id\":2,\"name\":\"Staff\"}]");
        server.putResult(list, "[" + TEAMWORK + "]");
        server.putResult(detail, TEAMWORK);
        server.putResult(paper, PAPER);
        server.putResult(submit, "{\"examResultId\":90}");

        EvaluationActivity evaluations = launch(EvaluationActivity.class, null);
        StandInServer.Request page = awaitRequest(list);
        assertEquals("1", page.params.get("classId"));
        assertEquals(View.VISIBLE, evaluations.pickerLayout.getVisibility());
        assertEquals(1, evaluations.vos.size());

        ListView rows = evaluations.listView;
        // The position is offset by the header count, so it addresses the first data row rather
        // than a header.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.ll_left).performClick();
        Intent open = nextStarted();
        assertEquals(EvaluationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(40L, open.getLongExtra("cpId", 0));

        EvaluationDetailActivity detailPage = launch(EvaluationDetailActivity.class, open);
        assertEquals("40", awaitRequest(detail).params.get("cpId"));
        assertEquals("Teamwork", detailPage.titleText.getText().toString());
        assertTrue(detailPage.startButton.isEnabled());
        detailPage.startButton.performClick();
        Intent doing = nextStarted();
        assertEquals(ZdExamDoingActivity.class.getName(), doing.getComponent().getClassName());
        assertEquals(55L, doing.getLongExtra("_id", 0));
        // The paper is opened with examId 55 as "_id" and examType 6; the report later carries the
        // same 6 as "type".
        assertEquals(6, doing.getIntExtra("examType", 0));

        ZdExamDoingActivity exam = launch(ZdExamDoingActivity.class, doing);
        assertEquals("55", awaitRequest(paper).params.get("examId"));
        // The paper is applied to the views through the main looper, so it is idled before the
        // progress text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", exam.tv_progress.getText().toString());
        // Option 0 is the option with id 11; next on the last question of the one-question paper
        // hands it in.
        exam.mLvOptions.performItemClick(null, 0, exam.mLvOptions.getAdapter().getItemId(0));
        exam.findViewById(R.id.btn_next).performClick();

        StandInServer.Request handIn = awaitRequest(submit);
        assertEquals("90", handIn.params.get("examResultId"));
        assertEquals("55", handIn.params.get("examId"));
        // The picked option's id 11 must appear somewhere in the request's text; the request
        // itself is printed if the check fails.
        assertTrue(handIn.toString(), handIn.toString().contains("11"));
        Intent report = nextStarted();
        assertEquals(NotExamResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("type", 0));
        // The report is keyed by the evaluation id 40, not by examId 55.
        assertEquals(40L, report.getLongExtra("id", 0));
        assertTrue(exam.isFinishing());
    }

    private ZdExamDoingActivity openPaper(String firstQuestion) throws Exception {
        String paper = path(ApiEndpoints.getStartNewCpCpqExamUrl());
        // substring drops PAPER's outer brackets, and the replace renumbers only the question:
        // "\"id\":11," does not contain "\"id\":1,". This gives two entries, so the progress
        // starts at "1/2".
        server.putResult(paper, "[{\"examResultId\":90,\"examQuestionVo\":" + firstQuestion + "},"
                + PAPER.substring(1, PAPER.length() - 1).replace("\"id\":1,", "\"id\":2,") + "]");
        Intent doing = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZdExamDoingActivity.class);
        doing.putExtra("_id", 55L);
        doing.putExtra("examType", 6);
        ZdExamDoingActivity exam = launch(ZdExamDoingActivity.class, doing);
        awaitRequest(paper);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", exam.tv_progress.getText().toString());
        return exam;
    }

    @Test
    public void aTextQuestionIsLeftThroughNext() throws Exception {
        ZdExamDoingActivity exam = openPaper("{\"id\":1,\"questionTypeId\":4,\"quesType\":\"4\","
                + "\"content\":\"What do you share?\",\"score\":5}");
        // For a text question (type 4), the next button is visible, and typing an answer and
        // pressing next moves to "2/2".
        assertEquals(View.VISIBLE, exam.btn_next.getVisibility());
        exam.et_question_answer.setText("My plans");
        exam.btn_next.performClick();
        assertEquals("2/2", exam.tv_progress.getText().toString());
    }

    @Test
    public void aMultipleChoiceQuestionWaitsForEveryPick() throws Exception {
        ZdExamDoingActivity exam = openPaper("{\"id\":1,\"questionTypeId\":2,\"quesType\":\"2\","
                + "\"content\":\"Which do you share?\",\"score\":5,\"examQuestionOptionVos\":[{\"id\":21,"
                + "\"content\":\"Plans\",\"correct\":1},{\"id\":22,\"content\":\"Results\",\"correct\":1},"
                + "{\"id\":23,\"content\":\"Doubts\",\"correct\":1}]}");
        // Each of the three picks leaves the progress at "1/2"; only btn_next moves on.
        for (int i = 0; i < 3; i++) {
            exam.mLvOptions.performItemClick(null, i, exam.mLvOptions.getAdapter().getItemId(i));
            assertEquals("1/2", exam.tv_progress.getText().toString());
        }
        exam.btn_next.performClick();
        assertEquals("2/2", exam.tv_progress.getText().toString());
    }

    @Test
    public void anEvaluationTakenAsOftenAsAllowedCantBeStartedAgain() throws Exception {
        String detail = path(ApiEndpoints.getQueryCpCpqDetailUrl());
        // Two takes out of a limit of two leave the start button disabled.
        server.putResult(detail, TEAMWORK.replace("\"maxCount\":-1,\"userJoinNum\":0", "\"maxCount\":2,\"userJoinNum\":2"));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EvaluationDetailActivity.class);
        open.putExtra("cpId", 40L);
        EvaluationDetailActivity detailPage = launch(EvaluationDetailActivity.class, open);
        awaitRequest(detail);
        assertFalse(detailPage.startButton.isEnabled());
    }

    @Test
    public void aNewIntentLoadsTheEvaluationItNames() throws Exception {
        String detail = path(ApiEndpoints.getQueryCpCpqDetailUrl());
        server.putResult(detail, TEAMWORK);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EvaluationDetailActivity.class);
        open.putExtra("cpId", 40L);
        // The controller is kept so that newIntent reaches the same activity instance.
        ActivityController<EvaluationDetailActivity> page = Robolectric.buildActivity(EvaluationDetailActivity.class, open).setup();
        awaitRequest(detail);
        // The log is cleared so the await below can only match the request for 41.
        server.takeRequests();
        // The copy keeps the target component and changes only cpId, from 40 to 41.
        Intent other = new Intent(open);
        other.putExtra("cpId", 41L);
        page.newIntent(other);
        assertEquals("41", awaitRequest(detail).params.get("cpId"));
    }

    @Test
    public void anEmptyQuestionnaireOrARefusedOneClosesTheScreen() throws Exception {
        String paper = path(ApiEndpoints.getStartNewCpCpqExamUrl());
        // An empty paper list shows a dialog, and its mTvSureBig button closes the screen.
        server.putResult(paper, "[]");
        Intent doing = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZdExamDoingActivity.class);
        doing.putExtra("_id", 55L);
        doing.putExtra("evaluationId", 40L);
        doing.putExtra("examType", 6);
        ZdExamDoingActivity exam = launch(ZdExamDoingActivity.class, doing);
        awaitRequest(paper);
        latestDialog().findViewById(R.id.mTvSureBig).performClick();
        assertTrue(exam.isFinishing());

        server.takeRequests();
        // refused: the envelope carries no paper at all
        server.putRaw(paper, "application/json; charset=utf-8",
                "{\"flag\":false,\"msg\":\"closed for now\",\"code\":7}".getBytes("UTF-8"));
        // The same intent is launched again, and the flag:false answer must show its msg as a
        // toast and close the screen.
        exam = launch(ZdExamDoingActivity.class, doing);
        awaitRequest(paper);
        assertEquals("closed for now", latestToast());
        assertTrue(exam.isFinishing());
        // Neither case reached the hand-in endpoint.
        assertNull(server.lastRequest(path(ApiEndpoints.getSubmitExamWithQuestionsUrl())));
    }
}
