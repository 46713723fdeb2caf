/*
 * Saves RedPointVo entries through RedPointManager, which gives each one a location. Points are
 * then queried by location, by top level type and by second level type, and the test clears a
 * point, marks messages read and reloads after the in-memory cache is emptied. Each test signs in
 * user 1001, drops the database handle and clears the cache, so nothing carries over between
 * tests.
 */
package app.notice.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserPrefs;
import app.util.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/** How the red points of new messages are placed, read and cleared. */
@RunWith(RobolectricTestRunner.class)
public class RedPointManagerTest {

    @Before
    public void signIn() {
        UserPrefs.saveUserId("1001");
        AppDatabase.liteOrm = null;
        RedPointManager.clearCache();
    }

    /**
     * Builds a message point for user 1001 whose msgUuid is m plus its uuid; expireTime decides
     * whether the point survives a reload.
     */
    private static RedPointVo point(String uuid, String top, String second, long expireTime) {
        RedPointVo vo = new RedPointVo();
        vo.setUuid(uuid);
        vo.setMsgUuid("m" + uuid);
        vo.setUserId("1001");
        vo.setTopLevelType(top);
        vo.setSecondLevelType(second);
        vo.setMessageUse(true);
        vo.setExpireTime(expireTime);
        return vo;
    }

    @Test
    public void aNewTaskLightsTheTaskShortcutAndTheMessageTabUntilCleared() {
        List<RedPointVo> list = new ArrayList<>();
        list.add(point("1", "TASK_NOTICE", "TASK_NEWS_NOTICE", Long.MAX_VALUE));
        list.add(point("2", "COMMENT_NOTICE", "COMMENT_COURSE_NOTICE", Long.MAX_VALUE));
        RedPointManager.saveRedPoints(list);

        // saveRedPoints writes the location into the objects it was given, which is why the list
        // entries can be checked afterwards.
        assertEquals(230409 + 64, list.get(0).getLocation());
        // an unknown second level type only gets the detail bit
        assertEquals(64, list.get(1).getLocation());
        assertEquals(1, RedPointManager.queryRedPointsByLocation(32768).size());
        assertEquals(2, RedPointManager.queryRedPointsByLocation(64).size());

        // Clearing the task point takes it out of the 32768 query only.
        RedPointManager.clearRedPoint(list.get(0));
        assertTrue(RedPointManager.queryRedPointsByLocation(32768).isEmpty());
        // the detail bit stays: the message list still shows it as unread
        assertEquals(2, RedPointManager.queryRedPointsByLocation(64).size());

        // Marks every TASK_NOTICE message point read; the comment point is left, and a null filter
        // still finds it because it spans all top levels.
        RedPointManager.markMessageRead(RedPointManager.queryMessageUseByTopLevel(new String[]{"TASK_NOTICE"}));
        assertTrue(RedPointManager.queryMessageUseByTopLevel(new String[]{"TASK_NOTICE"}).isEmpty());
        assertEquals(1, RedPointManager.queryMessageUseByTopLevel(null).size());
    }

    @Test
    public void expiredPointsAreNotLoadedAndStoredOnesSurviveAReload() {
        List<RedPointVo> list = new ArrayList<>();
        list.add(point("1", "LIVE_NOTICE", "LIVE_NEWS_NOTICE", Long.MAX_VALUE));
        list.add(point("2", "LIVE_NOTICE", "LIVE_NEWS_NOTICE", 1000));
        RedPointManager.saveRedPoints(list);

        // Emptying the cache forces the next query to load from the database, where the point with
        // expireTime 1000 counts as expired and is skipped.
        RedPointManager.clearCache();
        List<RedPointVo> live = RedPointManager.queryBySecondLevelType(new String[]{"LIVE_NEWS_NOTICE"});
        assertEquals(1, live.size());
        assertEquals("1", live.get(0).getUuid());
        // The reloaded point keeps its stored location, so the query under 4 still finds it.
        assertFalse(RedPointManager.queryRedPointsByLocation(4).isEmpty());
    }
}
