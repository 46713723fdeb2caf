/*
 * Drives the home screen's circle tab against canned server replies, using launch, path,
 * awaitRequest and server from PartScreenTest. It registers replies for the circle list, the top
 * class list and the latest topics, then launches HomeActivity. It checks the pages built, the
 * groupId that each latest-topics request carries, and the back button when CircleActivity hosts
 * the same fragment.
 */
package app.celebrity.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PartScreenTest;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.circle.fragment.CircleTabFragment;
import app.common.ModulePrefs;
import server.StandInServer;

/** The home page's circle tab lists my circles, each with its latest topics. */
@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest extends PartScreenTest {

    @Test
    public void myCirclesAreBrowsedFromTheHomeTab() throws Exception {
        // The module preference is saved before launch, so it is already in place when
        // HomeActivity starts.
        ModulePrefs.saveStringValue("V4M001", "B");
        String circles = path(ApiEndpoints.getMyAllGroupsUrl());
        String latest = path(ApiEndpoints.getFrontUrl() + "/discussQuestion/latestLs");
        server.putResult(circles, "[{\"groupId\":\"g1\",\"name\":\"Tech\"},{\"groupId\":\"g2\",\"name\":\"Sales\"}]");
        server.putResult(path(ApiEndpoints.getTopClassListUrl()), "[]");
        server.putResult(latest, "[{\"subjectId\":11,\"title\":\"Weekly tips\",\"content\":\"Read more\"}]");

        HomeActivity home = launch(HomeActivity.class, null);
        CircleFragment tab = (CircleFragment) home.fragments.get(0);
        awaitRequest(circles);
        // the built-in circle first, then mine
        assertEquals(3, tab.circles.size());
        assertEquals(3, tab.pages.size());
        // The first latest-topics request asks for groupId "0", the page shown at start.
        assertEquals("0", awaitRequest(latest).params.get("groupId"));

        // Recorded requests are taken before switching pages, so the next awaitRequest checks the
        // request made for page 2. That request must carry g2 and fill that page with its single
        // topic.
        server.takeRequests();
        tab.viewPager.setCurrentItem(2);
        StandInServer.Request sent = awaitRequest(latest);
        assertEquals("g2", sent.params.get("groupId"));
        CircleTabFragment sales = tab.pages.get(2);
        assertEquals(1, sales.subjects.size());

        // the study tab's COMMUNITY shortcut opens the same list, with its back button
        CircleActivity shortcut = launch(CircleActivity.class, null);
        assertEquals(View.VISIBLE, ((CircleFragment) shortcut.getSupportFragmentManager()
                .findFragmentById(R.id.mLayoutContainer)).backView.getVisibility());
    }
}
