/*
 * Drives the training-class screens under Robolectric. Each test registers answers on the
 * inherited server, launches a screen with class id "31", taps views, and then checks the requests
 * sent, the latest toast and the next started intent. classPaths registers default info and detail
 * answers before every test, and tests overwrite them where they need other data. Screens are
 * chained by launching the Intent returned by nextStarted, so a single test walks from the
 * introduction to the class page to its notices, or from the question list to a new post.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.classes.statistics.SignStatisticsFragment;
import server.StandInServer;

import java.util.HashSet;
import java.util.Set;

/**
 * A training class opened from the class list: enrol, the class page, its notices, a new
 * question, the sign-in statistics; and the enrolment rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingClassTest extends StandInScreenTest {

    /**
     * Server paths of the class info, enrol and class detail endpoints. path() reduces each
     * ApiEndpoints URL to the key that answers and recorded requests are matched by.
     */
    String info;
    String enrol;
    String detail;

    @Before
    public void classPaths() {
        info = path(ApiEndpoints.getQueryTrainingClassInfoUrl());
        enrol = path(ApiEndpoints.getJoinClassUrl());
        detail = path(ApiEndpoints.getQueryTrainingClassDescUrl());
        // Default info answer. Tests that need a disclaimer replace it before opening the
        // introduction, since the screen requests info as soon as it launches.
        server.putResult(info, "{\"className\":\"Sales basics\",\"joinStatus\":0,\"userCounts\":30,"
                + "\"joinedUserCount\":12,\"startTime\":1700000000000,\"endTime\":1700086400000}");
        server.putResult(detail, "{\"noticeCount\":2,\"answerCount\":1,\"stages\":[]}");
    }

    @Test
    public void aTrainingClassIsJoinedAndItsNoticesRead() throws Exception {
        // passState 2 is the answer the test expects to be accepted at once: a toast, the class
        // page started with the same id, and the introduction finishing. Compare passState 1 in
        // enrolmentWaitsForTheDisclaimerAndForApproval.
        server.putResult(enrol, "{\"passState\":2}");
        String notices = path(ApiEndpoints.getClassNoticesUrl());
        server.putResult(notices, "[{\"title\":\"Room change\",\"content\":\"Room 4 from Monday\",\"publishTime\":1700000000000}]");

        ClassIntroductionActivity intro = openIntroduction();
        assertEquals("Sales basics", intro.titleText.getText().toString());
        intro.findViewById(R.id.mTvJoinClassBig).performClick();
        // The id set as the "classid" extra by classIntent must reach the enrol request as its
        // classId parameter.
        assertEquals("31", awaitRequest(enrol).params.get("classId"));
        assertEquals(intro.getString(R.string.class_introduction_activity_005), latestToast());
        Intent opened = nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("31", opened.getStringExtra("classid"));
        assertTrue(intro.isFinishing());

        // Launching the captured intent, not a fresh one, checks that the class page reads the
        // extra the introduction wrote.
        ClassDetailActivity classPage = launch(ClassDetailActivity.class, opened);
        assertEquals("31", awaitRequest(detail).params.get("classId"));
        // noticeCount 2 from the detail answer, shown as text.
        assertEquals("2", classPage.noticeNumView.getText().toString());
        classPage.findViewById(R.id.ll_notice_ll).performClick();
        opened = nextStarted();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());

        NotificationActivity noticeScreen = launch(NotificationActivity.class, opened);
        StandInServer.Request asked = awaitRequest(notices);
        assertEquals("31", asked.params.get("classId"));
        assertEquals(1, noticeScreen.courseNotices.size());
        // Builds row 0 straight from the adapter with no convertView, so the row binding is
        // checked without laying out the list.
        View row = noticeScreen.adapter.getView(0, null, noticeScreen.listView);
        assertEquals("Room change", ((TextView) row.findViewById(R.id.tv_announcement)).getText().toString());
        assertEquals("Room 4 from Monday", ((TextView) row.findViewById(R.id.tv_announcement2)).getText().toString());
    }

    @Test
    public void aQuestionIsAskedAndTheListReloaded() throws Exception {
        String questions = path(ApiEndpoints.getQueryQuestionListUrl());
        String create = path(ApiEndpoints.getCreateClassQuestionUrl());
        server.putResult(questions, "[]");
        // The create answer is empty; only the request sent and the post screen finishing are
        // checked.
        server.putResult(create, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassQuestionActivity.class);
        intent.putExtra("classId", "31");
        ClassQuestionActivity list = launch(ClassQuestionActivity.class, intent);
        awaitRequest(questions);

        list.findViewById(R.id.mTvNewQuestion).performClick();
        Intent opened = nextStarted();
        assertEquals(ClassPostActivity.class.getName(), opened.getComponent().getClassName());
        ClassPostActivity post = launch(ClassPostActivity.class, opened);
        post.titleInput.setText("Tax");
        post.contentInput.setText("How do we quote the yearly plan?");
        post.findViewById(R.id.mHeaderTvRight).performClick();
        // With the title "Tax" the send is refused with toast 005, and no create request reaches
        // the server. The same content with a longer title is accepted below.
        assertEquals(post.getString(R.string.class_post_activity_005), latestToast());
        assertNull(server.lastRequest(create));

        // The new list answer is registered before the accepted send, so the reload that follows
        // the post gets the one new question.
        server.putResult(questions, "[{\"subjectId\":91,\"title\":\"Pricing rules\",\"content\":\"How do we quote the yearly plan?\"}]");
        post.titleInput.setText("Pricing rules");
        post.findViewById(R.id.mHeaderTvRight).performClick();
        StandInServer.Request sent = awaitRequest(create);
        // classId travels as a request parameter, while the title and content travel in the JSON
        // body.
        assertEquals("31", sent.params.get("classId"));
        JSONObject body = new JSONObject(sent.body);
        assertEquals("Pricing rules", body.getString("title"));
        assertEquals("How do we quote the yearly plan?", body.getString("content"));
        assertTrue(post.isFinishing());

        // the question list starts again from its first page and opens the new question
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // The reload only starts after the post screen finishes, so the test polls until
                // the single question appears.
                return list.questions.size() == 1;
            }
        });
        list.adapter.getView(0, null, list.listView).performClick();
        assertEquals(ClassQaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSignStatisticsOpenTheMembersOfEachState() throws Exception {
        String signs = path(ApiEndpoints.getSignStatisticsListUrl());
        String members = path(ApiEndpoints.getCurrentUserSignStatisticsUrl());
        server.putResult(signs, "[{\"id\":5,\"name\":\"Morning\",\"totalCount\":10,\"signCount\":7,\"lateCount\":1,"
                + "\"unSignCount\":2,\"signInRate\":\"70%\"}]");
        server.putResult(members, "[{\"userId\":4,\"nickName\":\"Ann\",\"signTime\":1700000000000}]");

        // The class page is opened directly, with the same extra the introduction would pass.
        ClassDetailActivity classPage = launch(ClassDetailActivity.class, classIntent(ClassDetailActivity.class));
        awaitRequest(detail);
        classPage.findViewById(R.id.mHeaderTvRight).performClick();
        Intent opened = nextStarted();
        assertEquals(ClassStatisticsActivity.class.getName(), opened.getComponent().getClassName());
        ClassStatisticsActivity statistics = launch(ClassStatisticsActivity.class, opened);
        // the class statistics' second tab: sign-ins
        ((V4_TabSelectorView_Second) statistics.classFragment.getView().findViewById(R.id.mV4_TabSelectorView_Second))
                .selectTab(1, true);
        // The sign list is only requested once its tab is selected.
        assertEquals("31", awaitRequest(signs).params.get("classId"));
        SignStatisticsFragment signList = null;
        // The sign list is located by type among the class fragment's children, not by tag or
        // position.
        for (Fragment f : statistics.classFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof SignStatisticsFragment) {
                signList = (SignStatisticsFragment) f;
            }
        }
        // performItemClick counts header views in its position, so the first data row sits at
        // getHeaderViewsCount(). With one header, that is position 1.
        int position = signList.listView.getHeaderViewsCount();
        signList.listView.performItemClick(null, position, position);
        opened = nextStarted();
        assertEquals(SignDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Taking the recorded requests here leaves server.requests() holding only what the sign
        // detail screen sends, which is what signTypes inspects.
        server.takeRequests();
        SignDetailActivity screen = launch(SignDetailActivity.class, opened);
        awaitRequest(members);
        // totalCount 10 from the row's answer, followed by the unit string.
        assertEquals("10" + screen.getString(R.string.sign_detail_activity_002), screen.totalText.getText().toString());
        // the signed page (1) first; the late (3) and not signed (2) pages as their tabs are tapped
        assertTrue(signTypes(members).contains("1"));
        // Each tab tap asks for members with its own signType. After both taps the set holds three
        // values, and the pager rests on page 2, the last tab tapped.
        screen.findViewById(R.id.mTvTabLate).performClick();
        screen.findViewById(R.id.mTvTabNotSign).performClick();
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return signTypes(members).size() == 3;
            }
        });
        assertEquals(new HashSet<>(java.util.Arrays.asList("1", "2", "3")), signTypes(members));
        assertEquals(2, screen.viewPager.getCurrentItem());
    }

    /** The sign types the backend was asked for, each request naming sign 5. */
    Set<String> signTypes(String members) {
        // stageId "5" is the id of the row clicked in the sign list. The set collapses repeated
        // requests, so the types 1, 3, 2 asked once each give {1, 2, 3} of size 3.
        Set<String> types = new HashSet<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(members)) {
                assertEquals("5", request.params.get("stageId"));
                types.add(request.params.get("signType"));
            }
        }
        return types;
    }

    @Test
    public void enrolmentWaitsForTheDisclaimerAndForApproval() throws Exception {
        // disclaimerFlag 1 makes joining wait for the agree box. This answer has no user counts.
        server.putResult(info, "{\"className\":\"Sales basics\",\"joinStatus\":0,\"disclaimerFlag\":1,"
                + "\"startTime\":1700000000000,\"endTime\":1700086400000}");
        server.putResult(enrol, "{\"passState\":1}");
        ClassIntroductionActivity intro = openIntroduction();
        intro.findViewById(R.id.mTvJoinClassSmall).performClick();
        // Without agreeing, the click gives toast 023 and sends no enrol request.
        assertEquals(intro.getString(R.string.project_class_info_activity_023), latestToast());
        assertNull(server.lastRequest(enrol));

        // Tapping the agree layout comes first, so the same join click now reaches the server.
        intro.findViewById(R.id.mLayoutAgreeGet).performClick();
        intro.findViewById(R.id.mTvJoinClassSmall).performClick();
        awaitRequest(enrol);
        // waiting for approval: the big button stays, switched off
        assertEquals(intro.getString(R.string.class_introduction_activity_004), latestToast());
        View big = intro.findViewById(R.id.mTvJoinClassBig);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertFalse(big.isEnabled());
        // A null intent here means no screen was started after passState 1.
        assertNull(nextStarted());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void anEnrolAnswerWithNoResultLeavesTheScreenAsItIs() throws Exception {
        // putRaw sends this exact body: flag and msg with no result field. The introduction must
        // neither move on nor switch the join button off.
        server.putRaw(enrol, "application/json", "{\"flag\":true,\"msg\":\"\"}".getBytes("UTF-8"));
        ClassIntroductionActivity intro = openIntroduction();
        intro.findViewById(R.id.mTvJoinClassBig).performClick();
        awaitRequest(enrol);
        assertNull(nextStarted());
        assertFalse(intro.isFinishing());
        assertTrue(intro.findViewById(R.id.mTvJoinClassBig).isEnabled());
    }

    @Test
    public void aFailedRefreshFinishesTheList() throws Exception {
        ClassIntroductionActivity intro = openIntroduction();
        // Taking the requests made on opening means the info request awaited below is the one the
        // refresh sends.
        server.takeRequests();
        // A 500 with message "busy". The test expects that message as the toast and the header
        // unlocked again, so a failed refresh still ends the pull.
        server.putError(info, 500, "busy");
        // pulled down and let go: the header locks and the class is asked for again
        intro.listView.lockHeader();
        awaitRequest(info);
        assertEquals("busy", latestToast());
        assertFalse(intro.listView.headerLocked);
    }

    @Test
    public void aStageNotYetOpenStaysClosed() throws Exception {
        // One stage in state 1 with isExpand 0. Clicking its group row gives toast 003 and the
        // group stays collapsed.
        server.putResult(detail, "{\"stages\":[{\"courseStageName\":\"Week 2\",\"state\":1,\"isExpand\":0}]}");
        ClassDetailActivity classPage = launch(ClassDetailActivity.class, classIntent(ClassDetailActivity.class));
        awaitRequest(detail);
        classPage.groupListView.performItemClick(null, 0, 0);
        assertEquals(classPage.getString(R.string.class_detail_activity_003), latestToast());
        assertFalse(classPage.groupListView.isGroupExpanded(0));
    }

    /**
     * Launches the introduction with classIntent and returns only after the info request for class
     * "31" has been seen, so callers can click buttons on a loaded screen.
     */
    ClassIntroductionActivity openIntroduction() throws Exception {
        ClassIntroductionActivity intro = launch(ClassIntroductionActivity.class, classIntent(ClassIntroductionActivity.class));
        assertEquals("31", awaitRequest(info).params.get("classId"));
        return intro;
    }

    /** The screen as the class list opens a training class: its id as the "classid" text extra. */
    static Intent classIntent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // "31" is the id every test in this class asserts in its requests.
        intent.putExtra("classid", "31");
        return intent;
    }
}
