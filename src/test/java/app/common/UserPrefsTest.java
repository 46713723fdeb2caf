/*
 * Feeds UserPrefs the JSON a login returns and checks the stored session fields and the guest rule
 * taken from uvk and userId. It also checks that an unparsable body changes nothing and which
 * fields clearUserData removes. Every test starts by parsing its own login, since all of them
 * share the same static preference store.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.LocaleUtils;

/** The session that a login leaves in UserPrefs, and what a logout keeps. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    /**
     * Builds a login body whose token is tok- plus the id; only userId and uvk vary, so username,
     * real name and mobile are the same in every test.
     */
    static String login(long userId, long uvk) {
        return "{\"accessToken\":\"tok-" + userId + "\",\"userId\":" + userId + ",\"username\":\"alice\","
                + "\"realName\":\"Alice\",\"mobile\":\"13800000007\",\"uvk\":" + uvk + "}";
    }

    @Test
    public void loginResultIsStoredAsTheSession() {
        // parseLoginResult both stores the session and returns the parsed result, whose userId is
        // a long here.
        assertEquals(7L, UserPrefs.parseLoginResult(login(7, 0)).getUserId());

        assertEquals("tok-7", UserPrefs.getAccessToken());
        assertEquals("7", UserPrefs.getUserId());
        assertEquals("alice", UserPrefs.getUsername());
        assertEquals("Alice", UserPrefs.getRealName());
        assertFalse(UserPrefs.isGuest());
    }

    @Test
    public void guestIsAPositiveUvkThatIsAMultipleOfTheUserId() {
        // uvk 21 is positive and 3 × 7, so uvk counts as enabled and needsLogin reports true; with
        // 22, which 7 does not divide, uvk is off.
        UserPrefs.parseLoginResult(login(7, 21));
        assertTrue(UserPrefs.isUvkEnabled());
        assertTrue(UserPrefs.needsLogin());

        UserPrefs.parseLoginResult(login(7, 22));
        assertFalse(UserPrefs.isUvkEnabled());
    }

    @Test
    public void unreadableLoginResultLeavesTheSessionAlone() {
        UserPrefs.parseLoginResult(login(7, 0));

        // An unparsable body yields null, and the session from the earlier login stays in place.
        assertNull(UserPrefs.parseLoginResult("<html>502</html>"));
        assertEquals("tok-7", UserPrefs.getAccessToken());
    }

    @Test
    public void logoutDropsTheSessionButKeepsAccountAndLanguage() {
        UserPrefs.parseLoginResult(login(7, 21));
        UserPrefs.saveUserType(4);

        UserPrefs.clearUserData();

        // Cleared fields read back as empty strings, not null.
        assertEquals("", UserPrefs.getAccessToken());
        assertEquals("", UserPrefs.getUserId());
        assertFalse(UserPrefs.isGuest());
        assertEquals("", UserPrefs.getMobile());
        // the login form offers the last account again, and the app keeps its language
        assertEquals("alice", UserPrefs.getUsername());
        assertEquals("en-us", LocaleUtils.getLanguageTag());
    }
}
