package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.comment.dialog.CommentDialog;
import de.greenrobot.event.EventBus;
import server.StandInServer;

import java.util.List;

/** A topic is read, commented on, liked and collected. */
@RunWith(RobolectricTestRunner.class)
public class CircleTopicInfoActivityTest extends PartScreenTest {

    /**
     * The counts in TOPIC are JSON strings, and the like count starts at "4".
     */
    private static final String TOPIC = "{\"subjectId\":\"s1\",\"title\":\"Weekly tips\","
            + "\"content\":\"Share one thing you learned.\",\"publishType\":\"OPA01\",\"groupId\":\"g1\","
            + "\"groupName\":\"Tech\",\"awasomCount\":\"4\",\"countOfComments\":\"0\","
            + "\"user\":{\"userId\":\"2002\",\"nickName\":\"Bob\"}}";

    /** The topic screen as the circle list opens it for a tapped topic. */
    private CircleTopicInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class);
        // The launch extra key is "SubjectId" with a capital S, while the detail request sends it
        // as "subjectId".
        intent.putExtra("SubjectId", "s1");
        CircleTopicInfoActivity activity = launch(CircleTopicInfoActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getDiscussSubjectDetailUrl()));
        return activity;
    }

    @Test
    public void aTopicIsReadCommentedLikedAndCollected() throws Exception {
        String comments = path(ApiEndpoints.getCommentListFormat());
        String comment = path(ApiEndpoints.getPostCommentUrl());
        String like = path(ApiEndpoints.getPostAwesomeToSubjectUrl());
        String collect = path(ApiEndpoints.getCollectUrl());
        server.putResult(path(ApiEndpoints.getDiscussSubjectDetailUrl()), TOPIC);
        server.putResult(comments, "[]");
        server.putResult(comment, "\"c1\"");
        server.putResult(like, "5");
        server.putResult(collect, "\"ok\"");
        server.putResult(path(ApiEndpoints.getAwesomeUserOfSubjectUrl()), "[]");

        CircleTopicInfoActivity activity = open();
        assertEquals("s1", server.lastRequest(path(ApiEndpoints.getDiscussSubjectDetailUrl())).params.get("subjectId"));
        assertEquals("Weekly tips", ((TextView) ReflectionHelpers.getField(activity, "titleText")).getText().toString());
        assertEquals("Bob", ((TextView) ReflectionHelpers.getField(activity, "nameText")).getText().toString());
        awaitRequest(comments);

        // comment
        server.takeRequests();
        // Tapping the comment hint opens a CommentDialog, which latestDialog then returns.
        activity.findViewById(R.id.mCommentHint).performClick();
        CommentDialog dialog = (CommentDialog) latestDialog();
        dialog.contentEdit.setText("Thanks, very useful.");
        dialog.findViewById(R.id.mTvSend).performClick();
        StandInServer.Request sent = awaitRequest(comment);
        assertEquals("s1", sent.params.get("subjectId"));
        // The content parameter is itself a JSON string, carrying the text and anonymousFlag "0"
        // as a string.
        JSONObject body = new JSONObject(sent.params.get("content"));
        assertEquals("Thanks, very useful.", body.getString("content"));
        assertEquals("0", body.getString("anonymousFlag"));
        assertEquals(activity.getString(R.string.circle_topic_info_activity_025), latestToast());
        // the list is loaded again so the new comment shows first
        awaitRequest(comments);

        // like
        ((View) ReflectionHelpers.getField(activity, "likeLayout")).performClick();
        assertEquals("s1", awaitRequest(like).params.get("subjectId"));
        // The label shows the server's answer "5" as it stands, not a count worked out from the
        // earlier "4".
        assertEquals("5", ((TextView) ReflectionHelpers.getField(activity, "likeCountText")).getText().toString());

        // favourite
        activity.findViewById(R.id.mLayoutCollect).performClick();
        StandInServer.Request favourite = awaitRequest(collect);
        assertEquals("s1", favourite.params.get("objectId"));
        // Collecting a topic sends objectType "4" with the topic id as objectId.
        assertEquals("4", favourite.params.get("objectType"));
        assertTrue(((View) ReflectionHelpers.getField(activity, "collectIcon")).isSelected());
    }

    @Test
    public void aShortCommentIsNotSent() throws Exception {
        server.putResult(path(ApiEndpoints.getDiscussSubjectDetailUrl()), TOPIC);
        server.putResult(path(ApiEndpoints.getCommentListFormat()), "[]");
        CircleTopicInfoActivity activity = open();
        activity.findViewById(R.id.mCommentHint).performClick();
        CommentDialog dialog = (CommentDialog) latestDialog();
        // "ok" is too short, so the dialog shows circle_topic_info_activity_005 and no comment
        // request is made.
        dialog.contentEdit.setText("ok");
        dialog.findViewById(R.id.mTvSend).performClick();
        assertEquals(activity.getString(R.string.circle_topic_info_activity_005), latestToast());
        assertNull(server.lastRequest(path(ApiEndpoints.getPostCommentUrl())));
    }

    @Test
    public void aTopicThatCannotBeLoadedClosesTheScreen() throws Exception {
        // A failed detail request shows the error's message and finishes the activity.
        server.putError(path(ApiEndpoints.getDiscussSubjectDetailUrl()), 4, "topic deleted");
        server.putResult(path(ApiEndpoints.getCommentListFormat()), "[]");
        CircleTopicInfoActivity activity = open();
        assertEquals("topic deleted", latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReloadWithFewerLikesShowsFewerAvatars() throws Exception {
        String likers = path(ApiEndpoints.getAwesomeUserOfSubjectUrl());
        server.putResult(path(ApiEndpoints.getDiscussSubjectDetailUrl()), TOPIC);
        server.putResult(path(ApiEndpoints.getCommentListFormat()), "[]");
        server.putResult(likers, "[{\"nickName\":\"Ann\"},{\"nickName\":\"Cy\"},{\"nickName\":\"Dee\"}]");
        CircleTopicInfoActivity activity = open();
        awaitRequest(likers);

        // a like is taken back, then a post elsewhere reloads the topic
        server.putResult(likers, "[{\"nickName\":\"Ann\"}]");
        // Clears the recorded requests, so awaitRequest waits for the likers request the reload
        // makes.
        server.takeRequests();
        // Posting SendEvent(true) on the app-wide bus makes the open topic screen reload.
        EventBus.getDefault().post(new SendEvent(true));
        awaitRequest(likers);

        List<ImageView> avatars = ReflectionHelpers.getField(activity, "avatarViews");
        // avatarViews keeps its three views after the reload. Only the first is visible for the
        // single liker, and the other two are set to GONE.
        assertEquals(3, avatars.size());
        assertEquals(View.VISIBLE, avatars.get(0).getVisibility());
        assertEquals(View.GONE, avatars.get(1).getVisibility());
        assertEquals(View.GONE, avatars.get(2).getVisibility());
    }
}
