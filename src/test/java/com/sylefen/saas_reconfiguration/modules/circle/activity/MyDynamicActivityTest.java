/*
 * Opens MyDynamicActivity and checks that each of its three pager tabs loads its own list: my
 * topics when the screen opens, then my answers and my comments when their tabs are selected. A
 * SendEvent posted on the default EventBus then makes the topics tab load again, and its list is
 * replaced by the new result rather than added to.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;

import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.circle.fragment.CircleContentFragment;
import app.circle.fragment.CircleContentFragment2;
import app.circle.fragment.MyCommentFragment;
import de.greenrobot.event.EventBus;

/** My circle dynamics, three tabs of my topics, my answers and my comments. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest extends PartScreenTest {

    @Test
    public void myTopicsAnswersAndCommentsAreListed() throws Exception {
        String topics = path(ApiEndpoints.getMySubjectListUrl());
        String answers = path(ApiEndpoints.getMyAnswerListUrl());
        String comments = path(ApiEndpoints.getMyCommentListUrl());
        server.putResult(topics, "[{\"subjectId\":11,\"title\":\"Weekly tips\",\"content\":\"Read more\"}]");
        server.putResult(answers, "[{\"subjectId\":12,\"title\":\"How to sell\",\"content\":\"Listen\"},"
                + "{\"subjectId\":13,\"title\":\"Why\",\"content\":\"Because\"}]");
        server.putResult(comments, "[{\"subjectId\":11,\"content\":\"Thanks\"}]");

        MyDynamicActivity activity = launch(MyDynamicActivity.class, null);
        // The topics tab loads as the screen opens, starting at pageIndex "1".
        assertEquals("1", awaitRequest(topics).params.get("pageIndex"));
        assertEquals(1, ((CircleContentFragment2) activity.fragments.get(0)).subjects.size());

        // The answers and comments tabs only request their lists once they are selected.
        activity.viewPager.setCurrentItem(1);
        awaitRequest(answers);
        assertEquals(2, ((CircleContentFragment) activity.fragments.get(1)).items.size());

        activity.viewPager.setCurrentItem(2);
        awaitRequest(comments);
        assertEquals(1, ((MyCommentFragment) activity.fragments.get(2)).comments.size());

        // a new post elsewhere reloads my topics from the first page
        server.putResult(topics, "[{\"subjectId\":14,\"title\":\"New\",\"content\":\"Hi\"},"
                + "{\"subjectId\":11,\"title\":\"Weekly tips\",\"content\":\"Read more\"}]");
        // Clears the recorded requests, so the wait below matches the reload and not the first
        // topics request.
        server.takeRequests();
        EventBus.getDefault().post(new SendEvent(true));
        awaitRequest(topics);
        // The reload gives two subjects, not three, so the new page replaced the old list instead
        // of being added to it.
        assertEquals(2, ((CircleContentFragment2) activity.fragments.get(0)).subjects.size());
    }
}
