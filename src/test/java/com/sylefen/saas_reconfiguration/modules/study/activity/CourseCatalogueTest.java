/*
 * Drives the course search screen and the course ranking screen under Robolectric, with every
 * network call answered by the shared test server from StandInScreenTest. The before step clears
 * the cached database handles and queues canned replies for the column list and the search
 * endpoint. Each search test opens the screen through openSearch and fires the keyboard's search
 * action. It then checks the request the server recorded and the list the screen built, and row
 * clicks are checked through the next started intent. The ranking tests open CourseRankActivity
 * through openRanks with a tab configuration string and inspect the fragments and titles it built.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.client.core.home.recommend.rank.CourseAwesomeRankFragment;
import app.common.ModulePrefs;
import app.home.recommend.CourseCommentRankFragment;
import app.home.recommend.CourseFavoriteRankFragment;
import app.home.recommend.CourseLikeRankFragment;
import app.home.recommend.CourseReadRankFragment;
import server.StandInServer;

/**
 * Searching the course catalogue (SearchCourseActivity as the study tab's search bar opens
 * it) and the course rankings (CourseRankActivity as the ranking shortcut opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest extends StandInScreenTest {

    /**
     * Server-relative path of the search endpoint, kept so each test can await and inspect the
     * requests sent to it.
     */
    private String search;

    @Before
    public void catalogue() {
        // the databases of an earlier test are gone with its files
        DbHelper.dbUtils = null;
        // Both static handles are reset so the next access opens a fresh database instead of
        // reusing one bound to files an earlier test removed.
        AppDatabase.liteOrm = null;
        // An empty column list is queued so that any column request the screens make gets a valid
        // answer.
        server.putResult(path(ApiEndpoints.getColumnListUrl()), "[]");
        search = path(ApiEndpoints.getSearchCourseListUrl());
        // Two results: courseType 1 is a single course and courseType 2 a package, which lets the
        // click test reach two different pages.
        server.putResult(search, "[{\"courseId\":5,\"title\":\"Fire safety\",\"courseType\":1},"
                + "{\"courseId\":6,\"title\":\"Safety pack\",\"courseType\":2}]");
    }

    private SearchCourseActivity openSearch(String hotKeyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseActivity.class);
        // showAllCourse is set as the study tab's search bar sets it; hotKeyword is the keyword
        // the screen falls back to when the field is left empty.
        intent.putExtra("showAllCourse", true);
        intent.putExtra("hotKeyword", hotKeyword);
        return launch(SearchCourseActivity.class, intent);
    }

    private View row(SearchCourseActivity activity, int position) {
        // Builds the row at that position straight from the screen's adapter with no view to
        // recycle, so its click listener fires without any scrolling.
        return activity.adapter.getView(position, null, activity.listView);
    }

    @Test
    public void aKeywordSearchListsCoursesAndOpensThem() throws Exception {
        SearchCourseActivity activity = openSearch("");
        activity.keywordEdit.setText("safety");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // awaitRequest blocks until the search reaches the server; its params show page 1 of 20
        // results for the typed keyword.
        StandInServer.Request request = awaitRequest(search);
        assertEquals("safety", request.params.get("keyword"));
        assertEquals("1", request.params.get("page"));
        assertEquals("20", request.params.get("pageSize"));
        assertEquals(2, activity.courses.size());
        // The count shown is 2, matching the two entries in the queued reply.
        assertEquals("2", activity.resultSizeView.getText().toString());

        row(activity, 0).performClick();
        Intent course = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5L, course.getLongExtra("courseId", 0));
        // a course package opens the package page
        row(activity, 1).performClick();
        Intent pack = nextStarted();
        assertEquals(CoursePackageInfoActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(6L, pack.getLongExtra("courseId", 0));
    }

    @Test
    public void anEmptyKeywordSearchesTheHotKeyword() throws Exception {
        // The field stays empty and the hot keyword is "sales", so the search sends "sales" and
        // also writes it into the field.
        SearchCourseActivity activity = openSearch("sales");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("sales", awaitRequest(search).params.get("keyword"));
        assertEquals("sales", activity.keywordEdit.getText().toString());
    }

    @Test
    public void anEmptyKeywordWithoutHotKeywordSearchesNothing() throws Exception {
        SearchCourseActivity activity = openSearch("");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The absence of a request cannot be awaited, so the test waits a fixed 200 ms before
        // checking that none arrived.
        Thread.sleep(200);

        assertNull(server.lastRequest(search));
        assertTrue(activity.courses.isEmpty());
    }

    private CourseRankActivity openRanks(String tabShowConfig) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRankActivity.class);
        intent.putExtra("tabShowConfig", tabShowConfig);
        intent.putExtra("title", "Ranks");
        return launch(CourseRankActivity.class, intent);
    }

    @Test
    public void rankTabsFollowTheConfiguredKeysInOrder() {
        // The configuration is semicolon-separated key:title pairs. bogus is not a known key and
        // comment carries no title, so both are dropped. That leaves favorite and read, in the
        // order given, with the titles from the string.
        CourseRankActivity activity = openRanks("favorite:Most kept;read:Most read;bogus:X;comment");

        assertEquals(2, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof CourseFavoriteRankFragment);
        assertTrue(activity.fragments.get(1) instanceof CourseReadRankFragment);
        assertEquals("Most kept", activity.tabTitles.get(0));
    }

    @Test
    public void withoutUsableConfigTheDefaultRanksAreShown() {
        // With no usable entry, the screen falls back to the comment, favorite and like ranks in
        // that order.
        CourseRankActivity activity = openRanks("bogus:X");

        assertEquals(3, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof CourseCommentRankFragment);
        assertTrue(activity.fragments.get(1) instanceof CourseFavoriteRankFragment);
        assertTrue(activity.fragments.get(2) instanceof CourseLikeRankFragment);
    }

    @Test
    public void scoreModeRanksCoursesByScore() throws Exception {
        // With module preference V4M012 set to M, the awesome tab ranks by score and reads the
        // appraise endpoint instead of the search endpoint.
        ModulePrefs.saveStringValue("V4M012", "M");
        String stars = path(ApiEndpoints.getSearchMoreAppraiseUrl());
        server.putResult(stars, "[{\"courseId\":5,\"title\":\"Fire safety\",\"starNum\":9}]");

        CourseRankActivity activity = openRanks("awesome:Best");

        assertEquals(1, activity.fragments.size());
        CourseAwesomeRankFragment ranks = (CourseAwesomeRankFragment) activity.fragments.get(0);
        StandInServer.Request request = awaitRequest(stars);
        assertEquals("1", request.params.get("page"));
        assertEquals(1, ranks.items.size());
        // starNum 9 from the queued reply reaches the fragment's single item unchanged.
        assertEquals(9, ranks.items.get(0).getStarNum());
    }
}
