/*
 * Checks that DbHelper stores course downloads per signed-in user, splits them into unfinished and
 * completed lists by status, and looks them up by course or by id. Each test clears DbHelper's
 * cached handle and signs in user 7 first, and courseDownload stamps every record with that user.
 * The upgrade test writes the database at version 2 with its own DbUtils handle, then lets
 * DbHelper reopen it and checks that the old rows are gone.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CompanyPrefs;
import app.common.UserPrefs;

/** The app's older xUtils tables (scho_db) through DbHelper. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Before
    public void signedIn() {
        // a handle left by an earlier test points at that test's (deleted) files
        DbHelper.dbUtils = null;
        // courseDownload reads this id through UserPrefs.getUserId, so it has to be saved before
        // any record is built.
        UserPrefs.saveUserId("7");
    }

    @Test
    public void courseDownloadIsFoundForItsUserAndMovesToCompleted() {
        DownloadInfo info = courseDownload("c1");
        DbHelper.saveOrUpdate(info);

        DownloadInfo found = DbHelper.findDownloadByCourse("c1");
        assertEquals("c1", found.getCourse().getCourseId());
        assertEquals(1, DbHelper.findUnfinishedList().size());
        assertTrue(DbHelper.findCompletedList().isEmpty());

        // Changing only the status to DOWNLOADED is enough to move the record from the unfinished
        // list to the completed one.
        found.setStatus(DownloadInfo.DOWNLOADED);
        DbHelper.saveOrUpdate(found);
        assertEquals(1, DbHelper.findCompletedList().size());
        assertTrue(DbHelper.findUnfinishedList().isEmpty());
        assertEquals("c1", DbHelper.findDownloadById(found.getId()).getCourseId());

        // The record still carries user 7, so once user 8 is signed in the lookup by course and
        // the completed list both come back empty.
        UserPrefs.saveUserId("8");
        assertNull(DbHelper.findDownloadByCourse("c1"));
        assertTrue(DbHelper.findCompletedList().isEmpty());

        DbHelper.delete(found);
        assertNull(DbHelper.findDownloadById(found.getId()));
    }

    @Test
    public void upgradeFromVersion2ClearsDownloadsAndCourses() throws Exception {
        // Since @Before cleared DbHelper.dbUtils, the next DbHelper call opens scho_db with its
        // own handle, after this version 2 handle has already written a row. The empty lists then
        // show that the upgrade cleared both the download and the course tables.
        DbUtils version2 = DbUtils.create(RuntimeEnvironment.getApplication(), "scho_db", 2, null);
        version2.saveOrUpdate(courseDownload("c1"));

        assertTrue(DbHelper.findUnfinishedList().isEmpty());
        assertTrue(DbHelper.getDb().findAll(Selector.from(CourseVo.class)).isEmpty());
    }

    /**
     * Builds a WAITING download for the signed-in user and the current company version, with the
     * course id set on both the nested CourseVo and the record, and the file name built as
     * courseId + ".mp4".
     */
    private static DownloadInfo courseDownload(String courseId) {
        CourseVo course = new CourseVo();
        course.setCourseId(courseId);
        DownloadInfo info = new DownloadInfo();
        info.setUserId(UserPrefs.getUserId());
        info.setOrgId(CompanyPrefs.getCompanyVersion());
        info.setCourse(course);
        info.setCourseId(courseId);
        info.setFileName(courseId + ".mp4");
        info.setStatus(DownloadInfo.WAITING);
        return info;
    }
}
