/*
 * Checks CoursePackageInfoActivity against StandInServer. @Before queues a package detail with
 * courseType 2, three course rows across two sections, and one comment; open launches with
 * courseId 6 and waits for both the section and comment requests. The page keeps sectionList with
 * a head row before the courses, and commentList with its own head row; one adapter shows both.
 * The tests check those sizes and that tapping a listed course starts CourseInfoActivity with its
 * position extras. They also check that the newest-first tab reloads comments from page 1 with
 * another sort.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseCommentHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo2;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.util.AppDatabase;
import app.util.DbHelper;
import server.StandInServer;

/**
 * A course package (courseType 2) as the course lists and the QR scanner open it:
 * CoursePackageInfoActivity with the extra courseId, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackageInfoActivityTest extends StandInScreenTest {

    private String sections;
    private String comments;

    @Before
    public void coursePackage() {
        DbHelper.dbUtils = null;
        AppDatabase.liteOrm = null;
        server.putResult(path(ApiEndpoints.getCourseDetailUrl()),
                "{\"courseId\":\"6\",\"title\":\"Safety pack\",\"courseType\":2,\"description\":\"Three lessons\"}");
        sections = path(ApiEndpoints.getSectionCoursesUrl());
        // Each row is one course with its section repeated. Rows 11 and 12 share sectionId 1, so
        // sections groups them into two entries while sectionList keeps every course.
        server.putResult(sections, "["
                + "{\"sectionId\":1,\"sectionName\":\"Basics\",\"totalItem\":2,\"objId\":11,\"objName\":\"Exits\",\"objType\":1},"
                + "{\"sectionId\":1,\"sectionName\":\"Basics\",\"totalItem\":2,\"objId\":12,\"objName\":\"Alarms\",\"objType\":1},"
                + "{\"sectionId\":2,\"sectionName\":\"Drills\",\"totalItem\":1,\"objId\":13,\"objName\":\"Practice\",\"objType\":1}]");
        comments = path(ApiEndpoints.getCommentListUrl());
        server.putResult(comments, "[{\"commentId\":\"c1\",\"userId\":\"77\",\"userName\":\"ann\",\"commentRemark\":\"useful pack\"}]");
    }

    private CoursePackageInfoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePackageInfoActivity.class);
        intent.putExtra("courseId", 6L);
        CoursePackageInfoActivity activity = launch(CoursePackageInfoActivity.class, intent);
        awaitRequest(sections);
        awaitRequest(comments);
        return activity;
    }

    @Test
    public void thePackageListsItsSectionsAndOpensAListedCourse() throws Exception {
        CoursePackageInfoActivity activity = open();

        assertEquals("Safety pack", activity.titleText.getText().toString());
        assertEquals("6", server.lastRequest(sections).params.get("courseId"));
        // the section list: its head and three courses; the comments: their head and one comment
        assertTrue(activity.sectionList.get(0) instanceof CourseSectionHeadVo);
        // 4 is one CourseSectionHeadVo plus the three course rows; sections holds 2, one per
        // sectionId.
        assertEquals(4, activity.sectionList.size());
        assertEquals(2, activity.sections.size());
        assertTrue(activity.commentList.get(0) instanceof CourseCommentHeadVo);
        assertEquals(2, activity.commentList.size());
        // 6 is the 4 section rows plus the comment head and the one comment, since the adapter
        // spans both lists.
        assertEquals(6, activity.adapter.getCount());

        // "Alarms", the second course of the first section
        activity.adapter.getView(2, null, activity.listView).performClick();
        Intent course = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        // courseId is the row's objId 12 and sectionId is its section 1. courseIndex 2 and
        // isFirstSection true go with it, as section 1 heads the list.
        assertEquals(12L, course.getLongExtra("courseId", 0));
        assertEquals(1L, course.getLongExtra("sectionId", 0));
        assertEquals(2, course.getIntExtra("courseIndex", 0));
        assertTrue(course.getBooleanExtra("isFirstSection", false));
        assertEquals("Alarms", ((CourseSectionItemVo2) activity.sectionList.get(2)).getObjName());
    }

    @Test
    public void newestFirstReloadsTheComments() throws Exception {
        CoursePackageInfoActivity activity = open();
        // The first load sends sortType "2"; COMMENT_TYPE_NEW switches it to "1".
        assertEquals("2", server.lastRequest(comments).params.get("sortType"));

        activity.onTabSelected(CourseCommentHeadVo.COMMENT_TYPE_NEW);

        // The first comment request is already captured, so awaitRequest would just return it.
        // Polling until the last one carries sortType 1 waits for the reload itself.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                StandInServer.Request last = server.lastRequest(path(ApiEndpoints.getCommentListUrl()));
                return "1".equals(last.params.get("sortType"));
            }
        });
        // The reload starts again from page 1.
        assertEquals("1", server.lastRequest(comments).params.get("page"));
    }
}
