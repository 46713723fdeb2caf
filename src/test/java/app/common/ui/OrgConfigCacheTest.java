/*
 * Sends tenant JSON built by tenant() and way() through OrgConfigCache.applyConfig and checks the
 * CompanyPrefs keys and theme colours it writes, including the range checks on the reading
 * settings. A body without orgTheme, or one that is not JSON, stores nothing. Each list handed to
 * PagesCallback is recorded, and since these configs hold no images, each call answers once with
 * null.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CompanyPrefs;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/** The tenant config that the start screen stores in CompanyPrefs (no images to fetch here). */
@RunWith(RobolectricTestRunner.class)
public class OrgConfigCacheTest {

    final List<List<String>> answers = new ArrayList<>();
    final OrgConfigCache.PagesCallback callback = new OrgConfigCache.PagesCallback() {
        @Override
        public void onPagesLoaded(List<String> paths) {
            answers.add(paths);
        }
    };

    /**
     * extra is spliced in just before newOrgInfoVo, so it must end with a comma; loginWays is a
     * comma-joined list of way() entries.
     */
    static String tenant(String loginWays, String extra) {
        return "{\"appServiceTel\":\"400-1\"," + extra
                + "\"newOrgInfoVo\":{\"orgId\":88,\"code\":\"jinka\",\"appName\":\"Jinka\",\"coinName\":\"Beans\"},"
                + "\"orgTheme\":{\"themeValue\":\"#336699\",\"themeBottomValue\":\"#ff0000\"},"
                + "\"orgLoginWays\":[" + loginWays + "]}";
    }

    static String way(String code, String name) {
        return "{\"loginWayCode\":\"" + code + "\",\"loginWayName\":\"" + name + "\"}";
    }

    @Before
    public void freshTheme() {
        // Runs before every test, because ThemeUtils would otherwise keep the previous test's
        // colours.
        ThemeUtils.resetTheme();
    }

    @Test
    public void tenantInfoLoginWaysAndThemeAreStored() {
        OrgConfigCache.applyConfig(RuntimeEnvironment.getApplication(),
                tenant(way("FUN_LOGIN_MNC", "SMS") + "," + way("FUN_LOGIN_QQ", "QQ") + "," + way("FUN_LOGIN_UNP", "Password"),
                        "\"courseReadTime\":30,\"courseReadRate\":80,\"allowRegister\":1,"),
                true, callback);

        // orgId 88 comes back as the string "88" through getCompanyVersion; code, appName and
        // coinName come back through getCompanyAddress, getCompanyLocale and
        // getCompanyDefaultIcon.
        assertEquals("88", CompanyPrefs.getCompanyVersion());
        assertEquals("jinka", CompanyPrefs.getCompanyAddress());
        assertEquals("Jinka", CompanyPrefs.getCompanyLocale());
        assertEquals("Beans", CompanyPrefs.getCompanyDefaultIcon());
        assertEquals("400-1", CompanyPrefs.getCompanyPhone(""));
        // login way letters in the order the server sends them; unknown ways add nothing
        assertEquals("BA", CompanyPrefs.getStringValue("V4C005", ""));
        // Each known way also stores its name: the password way under V4C006 and the SMS way under
        // V4C008.
        assertEquals("Password", CompanyPrefs.getStringValue("V4C006", ""));
        assertEquals("SMS", CompanyPrefs.getStringValue("V4C008", ""));
        // allowRegister 1 is stored as V4C027 true.
        assertTrue(CompanyPrefs.getPreferences().getBoolean("V4C027", false));
        // courseReadTime and courseReadRate are read back through getPageLimit and getPageSize.
        assertEquals(30, CompanyPrefs.getPageLimit());
        assertEquals(80, CompanyPrefs.getPageSize());
        assertEquals(Color.parseColor("#336699"), ThemeUtils.getPrimaryColor());
        assertEquals(Color.parseColor("#ff0000"), ThemeUtils.getAccentColor());
        // nothing to download: the listener hears null once
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    @Test
    public void outOfRangeReadingSettingsAreNotStoredAndTheOldTenantIsCleared() {
        OrgConfigCache.applyConfig(RuntimeEnvironment.getApplication(),
                tenant(way("FUN_LOGIN_UNP", "Password"), "\"courseReadTime\":30,\"courseReadRate\":80,\"allowRegister\":1,"),
                true, callback);
        // Read time 0, rate 101 and allowRegister 2 are all rejected by the range checks.
        OrgConfigCache.applyConfig(RuntimeEnvironment.getApplication(),
                tenant(way("FUN_LOGIN_MNC", "SMS"), "\"courseReadTime\":0,\"courseReadRate\":101,\"allowRegister\":2,"),
                true, callback);

        // The second config replaces the first: with only the SMS way left, V4C005 becomes B and
        // V4C006 is emptied rather than keeping the first tenant's password name.
        assertEquals("B", CompanyPrefs.getStringValue("V4C005", ""));
        assertEquals("", CompanyPrefs.getStringValue("V4C006", ""));
        assertFalse(CompanyPrefs.getPreferences().getBoolean("V4C027", true));
        // readers fall back to their defaults
        assertEquals(15, CompanyPrefs.getPageLimit());
        assertEquals(50, CompanyPrefs.getPageSize());
    }

    @Test
    public void configWithoutThemeIsRefusedAndKeepsTheStoredTenant() {
        // Seeds the key that getCompanyAddress reads, so the test can see whether a refused config
        // overwrote it.
        CompanyPrefs.saveCompanyString("V4C002", "old");

        // This body parses and has newOrgInfoVo, but it has no orgTheme, so it is refused.
        OrgConfigCache.applyConfig(RuntimeEnvironment.getApplication(),
                "{\"newOrgInfoVo\":{\"orgId\":88,\"code\":\"jinka\"}}", true, callback);
        OrgConfigCache.applyConfig(RuntimeEnvironment.getApplication(), "not json", true, callback);

        assertEquals("old", CompanyPrefs.getCompanyAddress());
        // Each refused call still answers the callback once, and the answer is null.
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
