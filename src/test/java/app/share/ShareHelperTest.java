/*
 * Calls ShareHelper.shareCourse on a bare activity and follows its requests to the test server.
 * The share link request comes first, and its reply decides whether a ShareDialog opens. The share
 * count is sent only after a target in the dialog is clicked. An empty link ends in a toast, with
 * no dialog and no count.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import server.StandInServer;

/** Sharing a course: the server makes the link, WeChat gets the card, the share is counted. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest extends StandInScreenTest {

    /**
     * Only id and title are set; the id reaches the link request as objectId.
     */
    private CourseVo course() {
        CourseVo course = new CourseVo();
        course.setCourseId("c9");
        course.setTitle("Safety first");
        return course;
    }

    @Test
    public void aSharedCourseGoesToWeChatAndIsCounted() throws Exception {
        String link = path(ApiEndpoints.getGenerateShareUrl());
        // Results are JSON strings, so the link is quoted inside the body.
        server.putResult(link, "\"https://share.example/c9\"");
        String counted = path(ApiEndpoints.getMarkShareCourseUrl());
        // The count request only needs some answer, and an empty JSON string serves.
        server.putResult(counted, "\"\"");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ShareHelper.shareCourse(activity, course());
        StandInServer.Request asked = awaitRequest(link);
        assertEquals("4", asked.params.get("type"));
        assertEquals("c9", asked.params.get("objectId"));

        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // The link from the server becomes the dialog's targetUrl.
        assertEquals("https://share.example/c9", ((ShareDialog) dialog).params.targetUrl);
        dialog.findViewById(R.id.mLayoutWechat).performClick();

        assertNotNull(awaitRequest(counted));
        // One click on WeChat both sends the count request and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutALinkNothingIsShared() throws Exception {
        String link = path(ApiEndpoints.getGenerateShareUrl());
        server.putResult(link, "\"\"");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        ShareHelper.shareCourse(activity, course());
        awaitRequest(link);

        assertEquals(activity.getString(R.string.share_utils_001), latestToast());
        assertFalse(latestDialog() instanceof ShareDialog);
        assertNull(server.lastRequest(path(ApiEndpoints.getMarkShareCourseUrl())));
    }
}
