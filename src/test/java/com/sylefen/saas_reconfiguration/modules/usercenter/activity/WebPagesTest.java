/*
 * Launches each web-view screen with an intent shaped the way its caller builds it. Through the
 * Robolectric shadow of the screen's webView, it checks which URL was loaded and whether the
 * header bar shows. The coin page loads its URL unchanged with the header hidden, and a game page
 * gets user and signature parameters appended. The online-service screen builds its chat URL from
 * the UserInfoVo extra. The tests are independent; page addresses are rooted at the test server's
 * url().
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;

/** The web pages opened from the user centre (coins, lecturer booking) and the online service. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends StandInScreenTest {

    @Test
    public void theCoinsPageOpensWithoutAHeader() {
        // the address the user centre's "coins" item builds
        String url = ApiEndpoints.getMemberCurrencyUrl() + "?orgCode=jinka&orgId=9&userId=1001&accessToken=token-1&coinName=coin";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("url", url);
        // Passing showHeader as false is what hides the header; the game test leaves it out and
        // gets a visible header.
        intent.putExtra("showHeader", false);

        H5Activity activity = launch(H5Activity.class, intent);

        assertEquals(View.GONE, activity.header.getVisibility());
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        // The endpoint starts with the test server's address, so this page address is derived from
        // server.url() rather than a fixed host.
        assertTrue(url.startsWith(server.url() + "/wx/member-currency.html"));
    }

    @Test
    public void aPageWithAGameTypeIsSignedForTheUser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("url", server.url() + "/wx/game.html?type=2");
        intent.putExtra("title", "Game");
        H5Activity activity = launch(H5Activity.class, intent);

        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // The original query is kept and username is appended after it with an ampersand, so a URL
        // that already carries type=2 is extended, not replaced.
        assertTrue(loaded, loaded.startsWith(server.url() + "/wx/game.html?type=2&username="));
        assertTrue(loaded, loaded.contains("&sign="));
        assertEquals(View.VISIBLE, activity.header.getVisibility());
    }

    @Test
    public void onlineServiceCarriesTheUserIntoTheChat() {
        UserInfoVo user = new UserInfoVo();
        user.setUserId(1001);
        user.setRealName("Ann");
        user.setEmail("ann@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineServiceActivity.class);
        intent.putExtra("userInfoVo", user);

        OnlineServiceActivity activity = launch(OnlineServiceActivity.class, intent);

        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(ApiEndpoints.getSobotChatUrl() + "?sysNum="));
        // The chat URL is built from the user fields: userId becomes partnerId, the real name
        // follows three dashes, and the email is the last parameter. The matches include their
        // separators so that this order is pinned.
        assertTrue(loaded, loaded.contains("partnerId=1001&"));
        assertTrue(loaded, loaded.contains("---Ann&"));
        assertTrue(loaded, loaded.endsWith("&email=ann@example.com"));
    }
}
