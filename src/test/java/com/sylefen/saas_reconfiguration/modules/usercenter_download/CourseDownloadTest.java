/*
 * Drives DownloadService's binder directly to download a course file from the test server, then
 * checks the database record, the files left on disk and the downloads screen. Every test gets a
 * freshly created service in setup, which is destroyed afterwards. listener() collects finished
 * and failed items into two lists, so waitUntil can stop on either outcome of the asynchronous
 * download. The downloads screen is opened only after the service's binder is registered for
 * binding, because the screen reads its data through downloadBinder.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.sylefen.manager_jinka.R;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.common.CompanyPrefs;
import app.download.DownloadTask;
import app.download.util.DownloadUtils;
import app.util.AppDatabase;
import app.util.DbHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloading a course for offline use through DownloadService (as CourseInfoActivity's
 * download button does) and the downloads screen, against a file the stand-in backend serves.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest extends StandInScreenTest {

    /**
     * Recreated before and destroyed after every test; a test that replaces it must destroy the
     * old instance first, as the listing test does.
     */
    private ServiceController<DownloadService> service;
    /**
     * Filled from the download callbacks and polled by waitUntil; checking both lists lets a wait
     * end on a failure instead of running on.
     */
    private final List<DownloadItem> completed = new ArrayList<>();
    private final List<DownloadItem> failed = new ArrayList<>();

    @Before
    public void storage() {
        // the databases of an earlier test are gone with its files
        DbHelper.dbUtils = null;
        // Clearing these static handles makes them reopen against this test's storage rather than
        // keep a database from an earlier test.
        AppDatabase.liteOrm = null;
        // Granted before the service is created, so any storage-permission check on the download
        // path passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /**
     * Course id 5 is the key that DbHelper.findDownloadByCourse looks up below; only the download
     * URL varies between tests.
     */
    private CourseVo course(String url) {
        CourseVo course = new CourseVo();
        course.setCourseId("5");
        course.setTitle("Fire safety");
        course.setResTypeId("3");
        course.setDownloadUrl(url);
        return course;
    }

    private DownloadTask.TaskListener listener() {
        return new DownloadTask.TaskListener() {
            @Override
            public void onComplete(DownloadItem item) {
                completed.add(item);
            }

            @Override
            public void onProgress(DownloadItem item, long currSize, long totalSize) {
            }

            @Override
            public void onFailed(DownloadItem item) {
                failed.add(item);
            }
        };
    }

    /** The downloads screen, once it is bound to the test's DownloadService. */
    private DownloadActivity openDownloads() throws Exception {
        // Any bindService call naming DownloadService then receives this test's binder, so the
        // screen talks to the same service instance the test drove.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.get().binder);

        final DownloadActivity activity = launch(DownloadActivity.class, null);
        // Binding completes asynchronously, so the screen is returned only once downloadBinder has
        // been set.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.downloadBinder != null;
            }
        });
        return activity;
    }

    @Test
    public void aCourseIsDownloadedEncryptedAndRecorded() throws Exception {
        byte[] pdf = "%PDF-1.4 fire exits".getBytes(StandardCharsets.UTF_8);
        server.putRaw("/files/fire.pdf", "application/pdf", pdf);

        // The item comes back at once; the transfer finishes later and reports through the
        // listener.
        DownloadItem item = service.get().binder.startCourseDownload(course(server.url() + "/files/fire.pdf"), listener());
        assertNotNull(item);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !completed.isEmpty() || !failed.isEmpty();
            }
        });

        // One completion is expected, and the record found by course id 5 must be DOWNLOADED and
        // belong to user 1001.
        assertEquals(1, completed.size());
        DownloadInfo stored = DbHelper.findDownloadByCourse("5");
        assertEquals(DownloadInfo.DOWNLOADED, stored.getStatus());
        assertEquals("1001", stored.getUserId());
        // only the encrypted copy is kept
        assertFalse(new File(stored.getStorePath()).exists());
        // toSchosecPath derives the encrypted copy's location from the stored record; a non-empty
        // file there shows the content was written out.
        File secured = new File(DownloadUtils.toSchosecPath(stored));
        assertTrue(secured.exists());
        assertTrue(secured.length() > 0);
        assertTrue(service.get().binder.getCompletedItems().contains(item));
    }

    @Test
    public void aUrlWithoutFileExtensionIsNotDownloaded() {
        // A URL whose last segment has no file extension is refused at once: the call returns null
        // and nothing is stored for course 5.
        DownloadItem item = service.get().binder.startCourseDownload(course(server.url() + "/files/fire"), listener());

        assertNull(item);
        assertNull(DbHelper.findDownloadByCourse("5"));
    }

    @Test
    public void theDownloadsScreenListsFinishedCourses() throws Exception {
        DownloadInfo info = new DownloadInfo();
        info.setCourse(course(server.url() + "/files/fire.pdf"));
        info.setCourseId("5");
        info.setUserId("1001");
        info.setOrgId(CompanyPrefs.getCompanyVersion());
        info.setFileName("fire.pdf");
        info.setStorePath(RuntimeEnvironment.getApplication().getFilesDir() + "/fire.pdf");
        info.setStatus(DownloadInfo.DOWNLOADED);
        // The record is written straight to the database, then the service is rebuilt so that the
        // new instance is created after the row exists.
        DbHelper.saveOrUpdate(info);
        service.destroy();
        service = Robolectric.buildService(DownloadService.class).create();
        DownloadActivity activity = openDownloads();

        // The finished list holds just the seeded record, identified by its course id.
        assertEquals(1, activity.items.size());
        assertEquals("5", activity.items.get(0).getDownloadInfo().getCourseId());
    }

    @Test
    public void theUnfinishedTabShowsAFailedDownloadsRow() throws Exception {
        // nothing listens on port 1, so the download fails
        service.get().binder.startCourseDownload(course("http://127.0.0.1:1/files/fire.pdf"), listener());
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !failed.isEmpty();
            }
        });
        DownloadActivity activity = openDownloads();
        // the unfinished-downloads tab, as the user taps it
        activity.tabSelectorView.tabViews.get(1).performClick();
        // Runs the tab switch's pending main-thread work, so the list rows exist before the first
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();

        View row = activity.listView.getChildAt(0);
        // A failed download's row shows both its menu layout and its error icon.
        assertTrue(row.findViewById(R.id.mLayoutDownloadMenu).isShown() && row.findViewById(R.id.mIvDownloadError).isShown());
    }

    @Test
    public void aSecondTapOnDownloadKeepsOneItem() throws Exception {
        server.putRaw("/files/fire.pdf", "application/pdf", "%PDF-1.4 fire exits".getBytes(StandardCharsets.UTF_8));
        CourseVo course = course(server.url() + "/files/fire.pdf");

        DownloadItem first = service.get().binder.startCourseDownload(course, listener());
        // The second call with the same course returns the first item instead of starting another.
        // So only one item is active and only one completion arrives.
        DownloadItem second = service.get().binder.startCourseDownload(course, listener());
        assertEquals(1, service.get().binder.getActiveItems().size());
        assertSame(first, second);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return !completed.isEmpty() || !failed.isEmpty();
            }
        });
        assertEquals(1, completed.size());
    }
}
