/*
 * Checks the offline package screen of a game. GameDownloadActivity fetches the quest courses for
 * gameId G1, select-all picks the courses that carry a download address, and the action button
 * hands them to DownloadService. The before step creates the service, takes its binder and
 * registers it with the application, so the screen's bind request receives this same binder. That
 * lets the tests read the active and completed downloads the screen started. A file served by the
 * test server lets one download run to completion; the other test covers a package with nothing to
 * download and a failed list request.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.download.util.DownloadUtils;
import app.util.DbHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * A game's offline package (GameDownloadActivity, from the map's menu): the quest courses are
 * listed and the selected ones are downloaded by the app's download service from the stand-in
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadActivityTest extends StandInScreenTest {

    private Application app;
    /**
     * The binder shared with the screen; the tests read download progress from it.
     */
    private DownloadService.DownloadBinder binder;

    @Before
    public void bindDownloadService() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent bind = new Intent(app, DownloadService.class);
        binder = (DownloadService.DownloadBinder) service.onBind(bind);
        // Robolectric hands this binder to any bindService call with a matching intent, so the
        // screen talks to the service created here.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DownloadService.class), binder);
    }

    private String rounds(String courses) {
        // Course 501 carries the given address and course 502 has none, so select-all can pick at
        // most 501.
        return "[{\"courseId\":501,\"questId\":1,\"name\":\"Welcome\",\"parentName\":\"Stage\","
                + "\"courseDetailVo\":{\"courseId\":\"501\",\"title\":\"Hello\",\"downloadUrl\":\"" + courses + "\"}},"
                + "{\"courseId\":502,\"questId\":1,\"name\":\"Welcome\",\"parentName\":\"Stage\","
                + "\"courseDetailVo\":{\"courseId\":\"502\",\"title\":\"Live talk\"}}]";
    }

    private GameDownloadActivity open() {
        Intent intent = new Intent(app, GameDownloadActivity.class);
        intent.putExtra("gameId", "G1");
        return launch(GameDownloadActivity.class, intent);
    }

    @Test
    public void theSelectedCoursesOfTheGameAreDownloaded() throws Exception {
        // The file the download fetches, served under the path used as 501's address.
        server.putRaw("/files/hello.pdf", "application/pdf", "%PDF-1.4 hello".getBytes(StandardCharsets.UTF_8));
        String quests = path(ApiEndpoints.getQuestContentForDownloadUrl());
        server.putResult(quests, rounds(server.url() + "/files/hello.pdf"));

        final GameDownloadActivity page = open();
        assertEquals("G1", awaitRequest(quests).params.get("gameId"));
        assertEquals(2, page.allRounds.size());

        page.tvSelectAll.performClick();
        // only the course with a file can be downloaded
        assertEquals(1, page.selectedRounds.size());
        page.tvAction.performClick();
        // Right after the click the item may still be active or already completed, so both counts
        // are added.
        assertEquals(1, binder.getActiveItems().size() + binder.getCompletedItems().size());

        // The download finishes off the calling thread, so the test polls until one item is
        // completed.
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return binder.getCompletedItems().size() == 1;
            }
        });
        DownloadInfo info = binder.getCompletedItems().get(0).getDownloadInfo();
        assertEquals("501", info.getCourseId());
        assertEquals(1, info.getStatus());
        // kept encrypted for offline use, and remembered as downloaded
        assertTrue(new File(DownloadUtils.toSchosecPath(info)).exists());
        assertEquals("501", DbHelper.findCompletedList().get(0).getCourseId());
        // A finished download leaves the selection empty.
        assertEquals(0, page.selectedRounds.size());
    }

    @Test
    public void nothingToDownloadIsToldAndAFailedListLeavesItEmpty() throws Exception {
        String quests = path(ApiEndpoints.getQuestContentForDownloadUrl());
        // An empty address leaves nothing downloadable, so select-all shows a toast and selects
        // nothing.
        server.putResult(quests, rounds(""));
        GameDownloadActivity page = open();
        awaitRequest(quests);
        page.tvSelectAll.performClick();
        assertEquals(page.getString(R.string.game_download_activity_013), latestToast());
        assertEquals(0, page.selectedRounds.size());

        // Clears recorded requests so the await after reopening matches the new request.
        server.takeRequests();
        // An error reply with code 500: its message is shown as a toast and the list stays empty.
        server.putError(quests, 500, "package not ready");
        page = open();
        awaitRequest(quests);
        assertEquals("package not ready", latestToast());
        assertEquals(0, page.allRounds.size());
    }
}
