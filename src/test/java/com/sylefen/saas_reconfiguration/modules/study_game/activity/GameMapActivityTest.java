/*
 * Follows the study game from the game list through the map to a started quest. GameListActivity
 * opens GameMapActivity with the game id, and the map fetches the game detail and lays the quests
 * out on the skin's node places. A node click fetches the quest and shows its ResultDialog card,
 * whose start button asks the server to start the quest and then opens GamingActivity. Every map
 * is opened through openMap, which queues MAP before launching and waits for its request. Other
 * tests cover a locked quest, a quest without content, a map opened for a task, a map without a
 * skin and the map menu.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.StandInScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiEndpoints;
import app.util.CommonUtils;
import game.map.dialog.ResultDialog;
import server.StandInServer;

import java.lang.reflect.Field;

/**
 * The study game (shortcut GAME): the game list, the map, a quest's card (ResultDialog) and
 * the start of the quest, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMapActivityTest extends StandInScreenTest {

    /** One stage (big node) with two quests (small nodes), on a skin of three node places. */
    static final String MAP = "{\"gameId\":\"G1\",\"name\":\"Onboarding\",\"totalScore\":30,\"passQuestedNum\":1,\"ordSqu\":2,"
            + "\"roundLs\":[{\"gameId\":\"G1\",\"questId\":\"R1\",\"name\":\"Stage\",\"subRoundLs\":["
            + "{\"gameId\":\"G1\",\"questId\":\"Q11\",\"name\":\"Welcome\",\"bestQuestStarNum\":2},"
            + "{\"gameId\":\"G1\",\"questId\":\"Q12\",\"name\":\"Tools\",\"lockFlag\":\"lock\"}]}],"
            + "\"skinBody\":{\"background\":{\"url\":\"\"},"
            + "\"bigNodeList\":[{\"type\":\"A\",\"width\":80,\"height\":80,\"textColor\":\"#000000\"}],"
            + "\"smallNodeList\":[{\"width\":40,\"height\":40,\"textColor\":\"#000000\",\"textBackgroundColor\":\"#ffffff\"}],"
            + "\"nodesXyPathList\":[{\"bigNodeType\":\"A\",\"nodeX\":100,\"nodeY\":60,\"lineX\":100,\"lineY\":100,\"lineWidth\":4,\"lineHeight\":40},"
            + "{\"nodeX\":200,\"nodeY\":160,\"lineX\":200,\"lineY\":200,\"lineWidth\":4,\"lineHeight\":40},"
            + "{\"nodeX\":100,\"nodeY\":260,\"lineX\":100,\"lineY\":300,\"lineWidth\":4,\"lineHeight\":40}]}}";
    /**
     * Card data for quest Q11 with one course; the card lists one row per course.
     */
    static final String QUEST = "{\"gameId\":\"G1\",\"questId\":\"Q11\",\"name\":\"Welcome\",\"questDesc\":\"Meet the team\","
            + "\"questTarget\":\"3 stars\",\"bestQuestScore\":\"80\",\"bestQuestStarNum\":2,"
            + "\"courseLs\":[{\"courseId\":501,\"title\":\"Hello\",\"resTypeName\":\"Video\"}]}";

    /**
     * The app ignores a tap that follows another within half a second of the clock; each test's
     * clock starts anew, so the last tap of an earlier test is forgotten.
     */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is passed as the instance.
        last.setLong(null, 0L);
    }

    private String mapPath() {
        // The game id is part of the detail path, filled in through the format string.
        return path(String.format(ApiEndpoints.getGameDetailUrlFormat(), "G1"));
    }

    private GameMapActivity openMap(Intent intent) throws Exception {
        server.putResult(mapPath(), MAP);
        GameMapActivity map = launch(GameMapActivity.class, intent);
        // Returns only once the map has requested its detail, so the nodes can be inspected.
        awaitRequest(mapPath());
        return map;
    }

    private Intent mapIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMapActivity.class);
        intent.putExtra("gameId", "G1");
        return intent;
    }

    @Test
    public void aQuestIsChosenOnTheMapAndStarted() throws Exception {
        server.putResult(path(ApiEndpoints.getMyGamesV2Url()),
                "[{\"gameId\":\"G1\",\"name\":\"Onboarding\",\"passCount\":1,\"questCount\":2}]");
        server.putResult(path(ApiEndpoints.getRoundVoByIdUrl()), QUEST);
        server.putResult(path(ApiEndpoints.getStartGameUrl()), "{\"questInstId\":\"QI1\",\"gameInstId\":\"GI1\","
                + "\"roundMinContentLs\":[{\"contentId\":\"501\",\"contentType\":1,\"questContentId\":\"QC1\"}]}");

        GameListActivity games = launch(GameListActivity.class, null);
        // The game list asks for page 1.
        assertEquals("1", awaitRequest(path(ApiEndpoints.getMyGamesV2Url())).params.get("page"));
        ListView list = games.listFragment.refreshList;
        // The header count as position builds the first game row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent mapIntent = nextStarted();
        assertEquals(GameMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals("G1", mapIntent.getStringExtra("gameId"));

        GameMapActivity map = openMap(mapIntent);
        // The skin has three node places: node 0 holds stage R1, node 1 quest Q11 and node 2 quest
        // Q12.
        assertEquals(3, map.stageItems.size());
        assertEquals(3, map.nodeViews.size());
        map.nodeViews.get(1).performClick();           // "Welcome"
        StandInServer.Request quest = awaitRequest(path(ApiEndpoints.getRoundVoByIdUrl()));
        assertEquals("G1", quest.params.get("gameId"));
        assertEquals("Q11", quest.params.get("questId"));

        ResultDialog card = map.resultDialog;
        assertTrue(card.isShowing());
        assertEquals("Welcome", card.titleView.getText().toString());
        assertEquals("Meet the team", card.descView.getText().toString());
        // One row for the quest's one course.
        assertEquals(1, card.listView.getAdapter().getCount());
        card.startButton.performClick();
        StandInServer.Request start = awaitRequest(path(ApiEndpoints.getStartGameUrl()));
        assertEquals("Q11", start.params.get("questId"));
        // Starting closes the card before GamingActivity opens.
        assertFalse(card.isShowing());

        Intent gaming = nextStarted();
        assertEquals(GamingActivity.class.getName(), gaming.getComponent().getClassName());
        assertEquals("Welcome", gaming.getStringExtra("gameName"));
        // The start reply travels to the game screen as a serializable StartPassVo.
        StartPassVo pass = (StartPassVo) gaming.getSerializableExtra("startPassVo");
        assertEquals("QI1", pass.getQuestInstId());
        assertEquals(1, pass.getRoundMinContentLs().size());
    }

    @Test
    public void aLockedQuestIsNotOpenedAndAQuestWithoutContentIsNotStarted() throws Exception {
        GameMapActivity map = openMap(mapIntent());
        map.nodeViews.get(2).performClick();           // "Tools" is locked
        // Tools carries lockFlag lock, so its click shows a toast and no card is made.
        assertEquals(map.getString(R.string.game_map_activity_010), latestToast());
        assertNull(map.resultDialog);

        server.putResult(path(ApiEndpoints.getRoundVoByIdUrl()), QUEST);
        // An empty content list keeps the quest from starting: a toast is shown, the card stays
        // open and no screen starts.
        server.putResult(path(ApiEndpoints.getStartGameUrl()), "{\"questInstId\":\"QI1\",\"roundMinContentLs\":[]}");
        map.nodeViews.get(1).performClick();
        awaitRequest(path(ApiEndpoints.getRoundVoByIdUrl()));
        map.resultDialog.startButton.performClick();
        awaitRequest(path(ApiEndpoints.getStartGameUrl()));
        assertEquals(map.getString(R.string.result_dialog_004), latestToast());
        assertTrue(map.resultDialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void aMapOpenedForATaskClosesWhenItsQuestCardIsClosed() throws Exception {
        server.putResult(path(ApiEndpoints.getRoundVoByIdUrl()), QUEST);
        Intent intent = mapIntent();
        intent.putExtra("questId", "Q11");
        intent.putExtra("taskItemId", "T7");
        GameMapActivity map = openMap(intent);
        // the quest of the task opens by itself
        StandInServer.Request quest = awaitRequest(path(ApiEndpoints.getRoundVoByIdUrl()));
        // The task item id from the intent is sent with the quest request, which the map makes
        // without any tap.
        assertEquals("T7", quest.params.get("taskItemId"));
        assertNotNull(map.resultDialog);
        map.resultDialog.closeButton.performClick();
        // The looper is drained so work posted by closing the card runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isFinishing());
    }

    @Test
    public void aMapWithoutItsSkinIsClosed() throws Exception {
        // The detail has no skinBody, so the map shows a toast and closes.
        server.putResult(mapPath(), "{\"gameId\":\"G1\",\"roundLs\":[]}");
        GameMapActivity map = launch(GameMapActivity.class, mapIntent());
        awaitRequest(mapPath());
        assertEquals(map.getString(R.string.game_map_activity_005), latestToast());
        assertTrue(map.isFinishing());
    }

    /** The map's menu offers the offline package when the module allows it. */
    @Test
    public void theMapMenuOpensTheOfflinePackage() throws Exception {
        // commit writes before returning, so V4M107 is true before the map reads it.
        app.common.ModulePrefs.getPreferences().edit().putBoolean("V4M107", true).commit();
        GameMapActivity map = openMap(mapIntent());
        map.ivMore.performClick();
        ListView items = (ListView) latestDialog().findViewById(R.id.mLvItem);
        // The first menu item opens the offline package screen for the same game.
        items.performItemClick(null, 0, 0);
        Intent download = nextStarted();
        assertEquals(GameDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("G1", download.getStringExtra("gameId"));
    }
}
