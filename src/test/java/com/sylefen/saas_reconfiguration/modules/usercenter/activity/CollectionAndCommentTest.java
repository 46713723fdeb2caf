package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.common.ModulePrefs;
import server.StandInServer;

import java.util.List;

/** Collections and my comments, each behind the tabs the tenant configures. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAndCommentTest extends StandInScreenTest {

    @Test
    public void collectedCoursesAreListedAndCanBeSearched() throws Exception {
        // With this setting the screen is expected to build two tabs, and the first tab's search
        // uses page key "A".
        ModulePrefs.saveStringValue("V4M072", "AC");
        String favourites = path(ApiEndpoints.getMyFavoritedCoursesUrl());
        server.putResult(favourites, "[{\"courseId\":1,\"title\":\"Safety\"},{\"courseId\":2,\"title\":\"Sales\"}]");

        MyCollectionActivity activity = launch(MyCollectionActivity.class, null);
        assertEquals(2, activity.fragments.size());
        // The condition reads the list captured here, so it only passes if the fragment adds to
        // this same list instance rather than assigning a new one.
        final List<?> courses = ReflectionHelpers.getField(activity.fragments.get(0), "courses");
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return courses.size() == 2;
            }
        });

        activity.headerView.mHeaderIvRight.performClick();
        Intent search = nextStarted();
        assertEquals(CollectionSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("A", search.getStringExtra("pageKey"));

        CollectionSearchActivity searching = launch(CollectionSearchActivity.class, search);
        // An empty keyword only shows the hint toast.
        searching.search();
        assertEquals(searching.getString(R.string.scho_search_input_hint), latestToast());
        // The answer is narrowed to one course and old requests are cleared so that awaitRequest
        // waits for the search call itself.
        server.putResult(favourites, "[{\"courseId\":2,\"title\":\"Sales\"}]");
        server.takeRequests();
        // The surrounding spaces are expected to be trimmed, so the keyword is sent as "sal".
        searching.keywordEdit.setText(" sal ");
        searching.search();
        StandInServer.Request sent = awaitRequest(favourites);
        assertEquals("sal", sent.params.get("keyword"));
        assertEquals(1, searching.courseList.size());
    }

    @Test
    public void anUnknownSearchPageIsRefused() {
        // "Z" is not a known page key; the activity is expected to toast and finish as it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionSearchActivity.class);
        intent.putExtra("pageKey", "Z");
        CollectionSearchActivity activity = launch(CollectionSearchActivity.class, intent);
        assertEquals(activity.getString(R.string.collection_search_activity_001), latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCourseCommentsOpenTheCommentedCourseOrPackage() throws Exception {
        ModulePrefs.saveStringValue("V4M076", "A");
        String comments = path(ApiEndpoints.getCourseCommentsUrl());
        // courseType 1 and 2 select the two target screens checked below.
        server.putResult(comments, "[{\"objId\":11,\"courseType\":1,\"content\":\"good\"},"
                + "{\"objId\":12,\"courseType\":2,\"content\":\"long\"}]");

        MyCommentActivity activity = launch(MyCommentActivity.class, null);
        awaitRequest(comments);
        ListView list = (ListView) activity.fragments.get(0).rootView.findViewById(R.id.mLvComments);
        // performItemClick positions count header views, so the first comment sits at position
        // headers.
        int headers = list.getHeaderViewsCount();

        // A null view is enough because only the position is used to pick the comment; objId 11
        // becomes the courseId extra.
        list.performItemClick(null, headers, 0);
        Intent course = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(11L, course.getLongExtra("courseId", 0));
        list.performItemClick(null, headers + 1, 0);
        assertEquals(CoursePackageInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
