/*
 * Opens CircleQuestionInfoActivity for question 51 with a stubbed detail and answer list. Its
 * answer button starts PostAnswerActivity with the question's id and title, and the test then
 * launches that screen itself. Posting sends subjectId as a parameter and a JSON body with the
 * content and anonymousFlag. Empty or too short text shows a toast and sends nothing.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.sylefen.manager_jinka.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import server.StandInServer;

/** A question is read and answered. */
@RunWith(RobolectricTestRunner.class)
public class CircleQuestionInfoActivityTest extends PartScreenTest {

    /** The answer screen as the question screen's answer button opens it. */
    private PostAnswerActivity answerFromQuestion() throws Exception {
        String question = path(ApiEndpoints.getQuestionDetailUrl());
        String answers = path(ApiEndpoints.getAnswerListUrl());
        server.putResult(question, "{\"subjectId\":51,\"groupId\":3,\"title\":\"How do I price a bundle?\","
                + "\"content\":\"Looking for advice.\",\"user\":{\"userId\":\"2002\",\"nickName\":\"Bob\"}}");
        server.putResult(answers, "[{\"subjectId\":61,\"content\":\"Start from cost.\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleQuestionInfoActivity.class);
        // subjectId goes in as a long, and the detail request carries it as the string "51".
        intent.putExtra("subjectId", 51L);
        CircleQuestionInfoActivity activity = launch(CircleQuestionInfoActivity.class, intent);
        assertEquals("51", awaitRequest(question).params.get("subjectId"));
        awaitRequest(answers);

        activity.findViewById(R.id.mTvPostAnswer).performClick();
        Intent answer = nextStarted();
        assertEquals(51L, answer.getLongExtra("subjectId", 0));
        assertEquals("How do I price a bundle?", answer.getStringExtra("questionTitle"));
        return launch(PostAnswerActivity.class, answer);
    }

    @Test
    public void aQuestionIsAnswered() throws Exception {
        String send = path(ApiEndpoints.getPostDiscussAnswerUrl());
        // The post answer is a quoted JSON string, not an object.
        server.putResult(send, "\"a1\"");
        PostAnswerActivity activity = answerFromQuestion();

        activity.editorView.editTexts.get(0).setText("Add the parts, then give a small discount.");
        // The header's right button drops a tap that comes right after another, so tapLater resets
        // the timer before clicking.
        tapLater(activity.header.mHeaderTvRight);
        StandInServer.Request sent = awaitRequest(send);
        assertEquals("51", sent.params.get("subjectId"));
        // Only subjectId is a request parameter; the content and anonymousFlag travel in the JSON
        // body.
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Add the parts, then give a small discount.", body.getString("content"));
        assertEquals(0, body.getInt("anonymousFlag"));
        assertEquals(activity.getString(R.string.post_answer_activity_009), latestToast());
    }

    @Test
    public void anAnswerNeedsFifteenCharacters() throws Exception {
        PostAnswerActivity activity = answerFromQuestion();
        tapLater(activity.header.mHeaderTvRight);
        assertEquals(activity.getString(R.string.post_answer_activity_005), latestToast());
        // "Use cost." is nine characters, short enough to get the post_answer_activity_006 toast,
        // and neither tap posts anything.
        activity.editorView.editTexts.get(0).setText("Use cost.");
        tapLater(activity.header.mHeaderTvRight);
        assertEquals(activity.getString(R.string.post_answer_activity_006), latestToast());
        assertNull(server.lastRequest(path(ApiEndpoints.getPostDiscussAnswerUrl())));
    }
}
