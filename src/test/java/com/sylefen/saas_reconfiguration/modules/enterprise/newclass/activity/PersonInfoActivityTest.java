/*
 * Checks PersonInfoActivity and MorePersonInfoActivity against StandInServer. The first test
 * reaches the profile from the author avatar on CircleTopicInfoActivity, then checks the
 * statistics and certificate requests and the shown counts. It then follows layoutInfo into
 * MorePersonInfoActivity. That last step needs the company value stored under V4C001 to equal the
 * person's orgId; the second test stores another value, and no screen starts.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PartScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.common.CompanyPrefs;

/** A colleague's profile and study statistics, opened from a topic author's avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest extends PartScreenTest {

    /**
     * orgId 88 is set against the stored company value. courseOnCount 12 is what courseCountText
     * shows.
     */
    private static final String STATS = "{\"userId\":2002,\"orgId\":88,\"userNickName\":\"Bob\",\"level\":3,"
            + "\"courseOnCount\":12,\"questOnCount\":4,\"subjectOnCount\":6,\"integralTotal\":150}";

    @Test
    public void aColleaguesStatisticsAndDetailsAreShown() throws Exception {
        // Stored before any launch, so the profile sees 88, equal to the statistics' orgId.
        CompanyPrefs.saveCompanyString("V4C001", "88");
        // The topic names user 2002 as its author, and that id is what the avatar passes on.
        server.putResult(path(ApiEndpoints.getDiscussSubjectDetailUrl()), "{\"subjectId\":\"s1\",\"title\":\"Tips\","
                + "\"publishType\":\"OPA01\",\"user\":{\"userId\":\"2002\",\"nickName\":\"Bob\"}}");
        server.putResult(path(ApiEndpoints.getCommentListFormat()), "[]");
        server.putResult(path(ApiEndpoints.getAwesomeUserOfSubjectUrl()), "[]");
        String stats = path(ApiEndpoints.getUser3rdStudyStatisticsUrl());
        String certificates = path(ApiEndpoints.getMyCertificateUrl());
        String details = path(ApiEndpoints.getMyUser3rdInfoUrl());
        server.putResult(stats, STATS);
        server.putResult(certificates, "[{\"certificateName\":\"Sales\"},{\"certificateName\":\"Safety\"}]");
        server.putResult(details, "{\"gender\":\"M\",\"orgName\":\"Jinka\",\"deptName\":\"Sales\",\"position\":\"Lead\"}");

        // the avatar of a topic's author
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class);
        topic.putExtra("SubjectId", "s1");
        CircleTopicInfoActivity topicScreen = launch(CircleTopicInfoActivity.class, topic);
        awaitRequest(path(ApiEndpoints.getDiscussSubjectDetailUrl()));
        ((View) ReflectionHelpers.getField(topicScreen, "avatarImage")).performClick();
        // The intent fired by the avatar click, launched by hand below.
        Intent opened = nextStarted();
        assertEquals(PersonInfoActivity.class.getName(), opened.getComponent().getClassName());

        PersonInfoActivity activity = launch(PersonInfoActivity.class, opened);
        // Statistics are asked for with the author's id taken from the topic.
        assertEquals("2002", awaitRequest(stats).params.get("userId"));
        assertEquals("Bob", activity.nameText.getText().toString());
        assertEquals("12", activity.courseCountText.getText().toString());
        // Certificates are asked for with orgId 88, the value both the stored company and the
        // statistics hold.
        assertEquals("88", awaitRequest(certificates).params.get("orgId"));
        // Two certificates give the count "2".
        assertEquals("2", activity.tvCertificate.getText().toString());

        // a colleague of the same company: more details
        activity.layoutInfo.performClick();
        Intent more = nextStarted();
        // The userId goes to the details screen as a string extra.
        assertEquals("2002", more.getStringExtra("userId"));
        MorePersonInfoActivity moreScreen = launch(MorePersonInfoActivity.class, more);
        assertEquals("2002", awaitRequest(details).params.get("userId"));
        assertEquals("Sales", moreScreen.departmentText.getText().toString());
    }

    @Test
    public void someoneFromAnotherCompanyShowsNoMoreDetails() throws Exception {
        // 99 differs from the statistics' orgId 88, so tapping layoutInfo must start nothing.
        CompanyPrefs.saveCompanyString("V4C001", "99");
        server.putResult(path(ApiEndpoints.getUser3rdStudyStatisticsUrl()), STATS);
        server.putResult(path(ApiEndpoints.getMyCertificateUrl()), "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        // Launched directly with the userId extra the avatar would pass.
        intent.putExtra("userId", "2002");
        PersonInfoActivity activity = launch(PersonInfoActivity.class, intent);
        awaitRequest(path(ApiEndpoints.getMyCertificateUrl()));
        activity.layoutInfo.performClick();
        assertNull(nextStarted());
    }
}
