/*
 * Configures the study tab through module settings, opens its recommendation page and checks the
 * shortcut grid, the content plates and the search bar, with requests answered by the test server.
 * Shortcuts come from V4M021 as a JSON array of items. Plates are requested only when V4M146 is
 * on, and search keywords only when V4M016 is on. Each click is checked through the intent that
 * nextStarted returns.
 */
package app.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeFixture;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseBlockListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SearchCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ShortcutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiEndpoints;
import app.celebrity.ui.HomeStudyFragment;

/**
 * The study tab as HomeActivity shows it (tab 'A' with its recommendation page), against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest extends HomeFixture {

    /**
     * Builds a shortcut item with a code and a name but no attributes.
     */
    private static String shortcut(String code, String name) {
        return "{\"itemCode\":\"" + code + "\",\"itemName\":\"" + name + "\"}";
    }

    /**
     * Runs before every test, so index 0 of home.fragments is the study tab, which the search test
     * casts to HomeStudyFragment.
     */
    @Before
    public void studyTab() {
        module("V4M001", "A");
        module("V4M008", "A");
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        // The rank item carries a TAB_SHOW_CONTROL attribute whose value later arrives as the
        // tabShowConfig extra; the third code is not one the page knows.
        module("V4M021", "[" + shortcut("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG", "Tags") + ","
                + "{\"itemCode\":\"FUN_STUDY_COURSE_PAGE_SHOTCUT_KCPH\",\"itemName\":\"Ranks\","
                + "\"attributes\":[{\"attrCode\":\"TAB_SHOW_CONTROL\",\"attrValue\":\"read:Hot\"}]},"
                + shortcut("FUN_STUDY_COURSE_PAGE_SHOTCUT_UNKNOWN", "Nothing") + "]");

        HomeRecommendFragment page = recommendPage();

        // the unknown code gives no entry
        assertEquals(View.VISIBLE, page.shortcutGrid.getVisibility());
        // Entries follow the order sent: Tags at 0, Ranks at 1.
        assertEquals(2, page.shortcutGrid.getAdapter().getCount());
        View tags = (View) page.shortcutGrid.getAdapter().getItem(0);
        assertEquals("Tags", ((TextView) tags.findViewById(R.id.mTvItem)).getText().toString());

        tags.performClick();
        assertEquals(AllCourseActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((View) page.shortcutGrid.getAdapter().getItem(1)).performClick();
        Intent rank = nextStarted();
        assertEquals(CourseRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("read:Hot", rank.getStringExtra("tabShowConfig"));
        assertEquals("Ranks", rank.getStringExtra("title"));
    }

    @Test
    public void moreThanTenShortcutsShowNineAndAnEntryForAll() throws Exception {
        StringBuilder items = new StringBuilder("[");
        // Twelve items, all with the tag code and numbered names, are more than ten.
        for (int i = 0; i < 12; i++) {
            items.append(i > 0 ? "," : "").append(shortcut("FUN_STUDY_COURSE_PAGE_SHOTCUT_TAG", "Tag " + i));
        }
        module("V4M021", items.append("]").toString());

        HomeRecommendFragment page = recommendPage();

        // Nine shortcuts plus the all entry make ten, and index 9 is that last entry, which opens
        // ShortcutActivity rather than a tag screen.
        assertEquals(10, page.shortcutGrid.getAdapter().getCount());
        ((View) page.shortcutGrid.getAdapter().getItem(9)).performClick();
        assertEquals(ShortcutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noShortcutConfigHidesTheGrid() throws Exception {
        HomeRecommendFragment page = recommendPage();

        // With V4M021 unset the grid is GONE, not merely empty.
        assertEquals(View.GONE, page.shortcutGrid.getVisibility());
    }

    @Test
    public void platesAreShownAndTheirMoreOpensTheBlockList() throws Exception {
        module("V4M146", true);
        String plates = path(ApiEndpoints.getContentPlateListUrl());
        // Plate 61 carries one course under courseLs; plate 62 has no courseLs at all.
        server.putResult(plates, "[{\"plateId\":61,\"name\":\"Must learn\",\"style\":4,\"type\":2,"
                + "\"courseLs\":[{\"courseId\":5,\"title\":\"Safety\"}]},"
                + "{\"plateId\":62,\"name\":\"Empty\",\"style\":1,\"type\":1}]");

        HomeRecommendFragment page = recommendPage();
        awaitRequest(plates);

        // the plate without content is left out
        assertEquals(1, page.plateLayout.getChildCount());
        View plate = page.plateLayout.getChildAt(0);
        assertEquals("Must learn", ((TextView) plate.findViewById(R.id.mTvTitle)).getText().toString());
        plate.findViewById(R.id.mTvMore).performClick();
        Intent list = nextStarted();
        assertEquals(CourseBlockListActivity.class.getName(), list.getComponent().getClassName());
        // The More entry passes the plate's style (4) as the type extra, not its type field (2).
        assertEquals(61L, list.getLongExtra("plateId", 0));
        assertEquals(4, list.getIntExtra("type", 0));
    }

    @Test
    public void blocksThatAreNotConfiguredAreNotRequested() throws Exception {
        recommendPage();

        // Neither path sees a request while its module setting is off.
        assertTrue(count(path(ApiEndpoints.getContentPlateListUrl())) == 0);
        assertTrue(count(path(ApiEndpoints.getFirstPageV2Url())) == 0);
    }

    @Test
    public void searchBarShowsTheServersKeywordsAndSearchesTheShownOne() throws Exception {
        module("V4M016", true);
        String keywords = path(ApiEndpoints.getSearchKeyListUrl());
        server.putResult(keywords, "[\"safety\",\"sales\"]");

        HomeActivity home = openHome();
        awaitRequest(keywords);
        HomeStudyFragment study = (HomeStudyFragment) home.fragments.get(0);
        // The first keyword in the reply, safety, is the one placed in the search text.
        assertEquals("safety", study.searchText.getText().toString());

        study.searchText.performClick();
        Intent search = nextStarted();
        assertNotNull(search);
        assertEquals(SearchCourseActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("safety", search.getStringExtra("hotKeyword"));
    }
}
