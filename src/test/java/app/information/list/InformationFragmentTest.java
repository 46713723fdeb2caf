/*
 * Has the test server answer the news category and news list requests, then checks how
 * InformationFragment, reached through the company tab or InformationActivity, requests a page per
 * category, fills and extends its list and opens an item in H5Activity. A failed category request
 * is also covered. Private fields are read by name through ReflectionHelpers, so renaming them in
 * InformationFragment breaks these tests.
 */
package app.information.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.CompanyFragment;
import server.StandInServer;

import java.util.List;

/** Company news in the home screen's company tab, by category, opened in the web page. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest extends HomeFixture {

    String categories;
    String news;

    @Before
    public void newsPaths() {
        // Computed from ApiEndpoints before each test, so the same strings match both the stubbed
        // answers and the recorded requests.
        categories = path(ApiEndpoints.getNewsClassListUrl());
        news = path(ApiEndpoints.getNewsUrl());
    }

    @Test
    public void newsOfACategoryAreListedAndOpened() throws Exception {
        // With V4M001 set to C, the first home fragment is a CompanyFragment, whose first page is
        // cast to InformationFragment.
        module("V4M001", "C");
        module("V4M041", "C");
        server.putResult(categories, "[{\"classifyId\":3,\"name\":\"HR\"},{\"classifyId\":5,\"name\":\"IT\"}]");
        server.putResult(news, "[{\"title\":\"Welcome\",\"contentLink\":\"http://news.example/1\","
                + "\"urlList\":[\"http://img.example/a.png\",\"http://img.example/b.png\",\"http://img.example/c.png\"]},"
                + "{\"title\":\"Canteen\",\"contentLink\":\"http://news.example/2\"}]");

        HomeActivity home = openHome();
        StandInServer.Request first = awaitRequest(news);
        // The first request asks for the first category, classifyId 3, at page 1.
        assertEquals("3", first.params.get("classifyId"));
        assertEquals("1", first.params.get("pageNo"));
        InformationFragment fragment = (InformationFragment) ((CompanyFragment) home.fragments.get(0)).pages.get(0);
        List<?> rows = ReflectionHelpers.getField(fragment, "informationList");
        // Both rows are kept, including the one without urlList.
        assertEquals(2, rows.size());

        // The adapter builds the row at position 1 (Canteen) with the list as parent, and clicking
        // it opens that row's contentLink in H5Activity.
        RefreshListView list = ReflectionHelpers.getField(fragment, "listView");
        ((InformationFragment.InformationAdapter) ReflectionHelpers.getField(fragment, "adapter"))
                .getView(1, null, list).performClick();
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/2", page.getStringExtra("url"));

        // the second category
        server.takeRequests();
        // The picker's first child holds one view per category, so clicking child 1 picks IT and
        // the next news request carries classifyId 5.
        V4_HorizontalPickerView_First types = ReflectionHelpers.getField(fragment, "typeView");
        ((ViewGroup) types.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("5", awaitRequest(news).params.get("classifyId"));
    }

    @Test
    public void aFullPageLetsTheNextPageLoad() throws Exception {
        // An empty category list still leads to a news request, with classifyId 0.
        server.putResult(categories, "[]");
        StringBuilder page = new StringBuilder("[");
        // Twenty items fill a page, which is what lets a further page load.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"title\":\"n").append(i).append("\"}");
        }
        server.putResult(news, page.append("]").toString());
        InformationActivity activity = launch(InformationActivity.class, null);
        assertEquals("0", awaitRequest(news).params.get("classifyId"));

        server.takeRequests();
        RefreshListView list = ReflectionHelpers.getField(activity.informationFragment, "listView");
        // Calls the list's load-more listener directly instead of scrolling the list.
        list.refreshListener.onLoadMore();
        assertEquals("2", awaitRequest(news).params.get("pageNo"));
        // Page 2, answered with the same twenty items, is appended to page 1, so the list reaches
        // 40.
        assertEquals(40, ((List<?>) ReflectionHelpers.getField(activity.informationFragment, "informationList")).size());
    }

    @Test
    public void failedCategoriesLoadNoNews() throws Exception {
        // The error message is shown as a toast, and no news request follows.
        server.putError(categories, 500, "no categories");
        launch(InformationActivity.class, null);
        awaitRequest(categories);
        assertEquals("no categories", latestToast());
        assertNull(server.lastRequest(news));
    }
}
