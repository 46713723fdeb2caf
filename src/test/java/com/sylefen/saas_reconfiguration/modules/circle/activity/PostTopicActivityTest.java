/*
 * Drives PostTopicActivity under Robolectric against StandInServer. Each test queues canned
 * results for the endpoints the screen calls and launches it with the extras its callers supply.
 * It then fills the title and content fields and taps the header's right button. Finally it
 * inspects the request the server captured, the latest toast and whether the activity finishes.
 * open waits for the circle list so the selector is filled before any post, and post is the one
 * shared way to submit.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.util.JsonUtils;
import server.StandInServer;

/** A topic is written and posted to the circle it was started for. */
@RunWith(RobolectricTestRunner.class)
public class PostTopicActivityTest extends PartScreenTest {

    /**
     * Two circles with different publishType values. The first test opens with g2, the second
     * entry, so a selected circle of g2 shows the screen matches the groupId extra rather than
     * taking the first circle in the list.
     */
    private static final String CIRCLES = "[{\"groupId\":\"g1\",\"name\":\"Tech\",\"publishType\":\"OPB01\"},"
            + "{\"groupId\":\"g2\",\"name\":\"Sales\",\"publishType\":\"OPA01\"}]";

    /** The post screen with the extras PostTopicActivity.start gives it from the circle page's post menu. */
    private PostTopicActivity open(String groupId) throws Exception {
        String circles = path(ApiEndpoints.getMyAllGroupsUrl());
        // The circle list is queued before launch because the screen asks for it while starting.
        // awaitRequest then blocks until that request was made, so the selector holds these
        // circles when the caller goes on.
        server.putResult(circles, CIRCLES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class);
        intent.putExtra("groupId", groupId);
        PostTopicActivity activity = launch(PostTopicActivity.class, intent);
        awaitRequest(circles);
        return activity;
    }

    private void post(PostTopicActivity activity, String title, String content) {
        activity.titleEdit.setText(title);
        activity.contentEdit.setText(content);
        // Both fields are set before the click, so the checks and the request see this title and
        // content.
        activity.headerView.mHeaderTvRight.performClick();
    }

    @Test
    public void aTopicIsPostedToTheCircleItWasStartedFor() throws Exception {
        String send = path(ApiEndpoints.getPostDiscussSubjectUrl());
        // The send endpoint answers with a JSON string, hence the quoted id.
        server.putResult(send, "\"s1\"");
        PostTopicActivity activity = open("g2");
        assertEquals("g2", activity.circleSelector.getSelectedCircle().getGroupId());

        post(activity, "Weekly tips", "Share one thing you learned this week.");
        StandInServer.Request sent = awaitRequest(send);
        // groupId travels as a request parameter while the subject itself is the JSON body, so
        // both places are checked.
        assertEquals("g2", sent.params.get("groupId"));
        JSONObject subject = new JSONObject(sent.body);
        assertEquals("Weekly tips", subject.getString("title"));
        assertEquals("Share one thing you learned this week.", subject.getString("content"));
        // A new topic goes out with anonymousFlag "0" when the test touches nothing else on the
        // screen.
        assertEquals("0", subject.getString("anonymousFlag"));
        assertEquals(activity.getString(R.string.post_topic_activity_005), latestToast());
        assertTrue(activity.isFinishing());

        // the same post right after is taken for a repeat and not sent
        server.takeRequests();
        // A fresh activity with the same title and content is still caught as a repeat, so
        // whatever the check compares against outlives the first activity.
        PostTopicActivity again = open("g2");
        post(again, "Weekly tips", "Share one thing you learned this week.");
        assertEquals(again.getString(R.string.post_topic_activity_010), latestToast());
        assertNull(server.lastRequest(send));
    }

    @Test
    public void titleAndContentMustHaveTheirLengths() throws Exception {
        String send = path(ApiEndpoints.getPostDiscussSubjectUrl());
        PostTopicActivity activity = open("g1");

        // Three posts on one screen, each breaking a different rule. Empty fields give 006. The
        // four-character title "Tips" gives 007, while the eleven-character "Weekly tips" passes.
        // The ten-character content "Too short." gives 008, while the 38-character sentence
        // passes.
        post(activity, "", "");
        assertEquals(activity.getString(R.string.post_topic_activity_006), latestToast());
        post(activity, "Tips", "Share one thing you learned this week.");
        assertEquals(activity.getString(R.string.post_topic_activity_007), latestToast());
        post(activity, "Weekly tips", "Too short.");
        assertEquals(activity.getString(R.string.post_topic_activity_008), latestToast());
        assertNull(server.lastRequest(send));
    }

    @Test
    public void aRefusedPostKeepsTheScreenOpen() throws Exception {
        String send = path(ApiEndpoints.getPostDiscussSubjectUrl());
        // The send endpoint fails with code 3, and its message is what the screen toasts,
        // unchanged.
        server.putError(send, 3, "circle closed");
        PostTopicActivity activity = open("g1");
        post(activity, "Weekly tips", "Share one thing you learned this week.");
        awaitRequest(send);
        assertEquals("circle closed", latestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anEditedTopicIsSentWithItsCircle() throws Exception {
        String update = path(ApiEndpoints.getUpdateDiscussGroupSubjectUrl());
        server.putResult(update, "\"t1\"");
        // the topic as the topic screen's edit menu passes it on
        TopicVo topic = JsonUtils.fromJson("{\"subjectId\":\"t1\",\"groupId\":\"g1\",\"title\":\"Weekly tips\","
                + "\"content\":\"Share one thing you learned.\",\"inviteeUsers\":[]}", TopicVo.class);
        // No groupId extra is given, so the circle comes only from the topic, and the test does
        // not wait for a circle list here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class);
        intent.putExtra("topic", topic);
        PostTopicActivity activity = launch(PostTopicActivity.class, intent);

        post(activity, "Weekly tips", "Share one thing you learned this week.");
        StandInServer.Request sent = awaitRequest(update);
        assertEquals("g1", sent.params.get("groupId"));
        // The update carries the topic's subjectId t1 under the parameter name categoryId, next to
        // the topic's groupId g1.
        assertEquals("t1", sent.params.get("categoryId"));
    }
}
