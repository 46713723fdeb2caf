/*
 * Checks that PictureScanActivity reacts to a picture posted on the app-wide event bus. A picture
 * addressed to its own page name is stored as a scan record, and its upload begins by asking the
 * server for authorization; a picture for another page changes nothing. The before step clears
 * cached database handles, grants camera and storage permissions so the screen opens without
 * asking, and notes the authorization path. Every test opens the screen through open, which keeps
 * its controller so the after step can destroy it.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.api.request.ApiEndpoints;
import app.media.model.PathGroup;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.util.EventPoster;
import server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Photo search for courses. A picture chosen in the picture picker reaches PictureScanActivity
 * the way the picker sends it (a PathGroup for this page); the screen records it and uploads it
 * before searching.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScanActivityTest extends StandInScreenTest {

    private String token;
    /**
     * Set by open; each test must call open before the after step runs, because that step destroys
     * this controller.
     */
    private ActivityController<PictureScanActivity> screen;

    @Before
    public void cameraAndStorage() {
        DbHelper.dbUtils = null;
        AppDatabase.liteOrm = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An upload begins with a request to this authorization path, so that request arriving
        // shows the upload was attempted.
        token = path(ApiEndpoints.getAssumeRoleAuthorizationUrl());
    }

    @After
    public void closeScreen() {
        // the screen listens on the app-wide event bus until it is destroyed
        screen.destroy();
    }

    private PictureScanActivity open() {
        // setup takes the screen through create, start and resume, so it is listening on the event
        // bus before any picture is posted.
        screen = Robolectric.buildActivity(PictureScanActivity.class).setup();
        return screen.get();
    }

    private String picture() throws Exception {
        // A real file in the cache directory, so the screen finds a file with a name to record and
        // upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[64]);
        out.close();
        return file.getPath();
    }

    @Test
    public void aChosenPictureIsRecordedAndUploadedForTheSearch() throws Exception {
        // The authorization request is answered with an error, so the upload stops before any
        // search.
        server.putError(token, 5, "no upload today");
        PictureScanActivity activity = open();
        String path = picture();

        // The group carries the screen's own page name, which is what makes the screen accept it.
        EventPoster.postGameEvent(new PathGroup(activity.getPageName(), Collections.singletonList(path)));

        List<PictureScanRecord> records = AppDatabase.getPictureScanRecords();
        assertEquals(1, records.size());
        assertEquals(path, records.get(0).getPath());
        StandInServer.Request request = awaitRequest(token);
        // The authorization request names upload type 10 in its headers, along with the picture's
        // own file name.
        assertEquals("10", request.headers.get("type"));
        assertEquals("poster.jpg", request.headers.get("fileName"));
        // without an upload there is nothing to search
        assertNull(server.lastRequest(path(ApiEndpoints.getGalleryImageSearchUrl())));
    }

    @Test
    public void aPictureForAnotherPageIsIgnored() throws Exception {
        PictureScanActivity activity = open();

        // Same kind of picture, but addressed to a page name the screen does not have.
        EventPoster.postGameEvent(new PathGroup("OtherPage", Collections.singletonList(picture())));
        // Nothing can be awaited when nothing should happen, so a fixed wait precedes the checks.
        Thread.sleep(200);

        assertTrue(AppDatabase.getPictureScanRecords().isEmpty());
        assertNull(server.lastRequest(token));
    }
}
