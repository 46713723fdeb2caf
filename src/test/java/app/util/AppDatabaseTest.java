/*
 * Runs AppDatabase's helpers over its LiteOrm tables: game records looked up by pass and by
 * signed-in user, behaviour events filtered by age, and exam answer caches saved with cascade and
 * read back per exam. Each test drops the database handle and signs in user 7 first, because the
 * lookups depend on the stored user id.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.UserPrefs;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's LiteOrm tables (new_scho_db.db) through AppDatabase. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Before
    public void signedIn() {
        // a handle left by an earlier test points at that test's (deleted) files
        AppDatabase.liteOrm = null;
        UserPrefs.saveUserId("7");
    }

    @Test
    public void gameRecordsAreSavedAndTheNewestOfTheUserIsFound() {
        AppDatabase.saveGameRecord("pass-1", "game-a");
        // pass-1 now has two records, and findGameId returns the one saved later, game-b.
        AppDatabase.saveGameRecord("pass-1", "game-b");
        AppDatabase.saveGameRecord("pass-2", "game-c");

        assertEquals("game-b", AppDatabase.findGameId("pass-1"));
        assertEquals("game-c", AppDatabase.findGameId("pass-2"));
        assertNull(AppDatabase.findGameId("pass-3"));

        // Records belong to the user id current when they were saved, so after switching to user 8
        // the records of user 7 are not found.
        UserPrefs.saveUserId("8");
        assertNull(AppDatabase.findGameId("pass-1"));
    }

    @Test
    public void onlyBehavioursOfTheLast30DaysAreRead() {
        Behavior old = new Behavior("old", "");
        // Thirty-one days back puts this event outside the window that getRecentBehaviors reads.
        old.time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31);
        AppDatabase.saveBehavior(old);
        AppDatabase.saveBehavior(new Behavior("recent", ""));

        List<Behavior> behaviors = AppDatabase.getRecentBehaviors();
        assertEquals(1, behaviors.size());
        assertEquals("recent", behaviors.get(0).getEvent());
    }

    @Test
    public void examCacheComesBackInOrderWithItsAnswersAndIsDeletedWithThem() {
        ExamSubmitBean second = new ExamSubmitBean(5L, 30);
        second.probId = 11;
        second.userAnswer.add(3L);
        // The cache for second is saved before the one for first, so getting probId 10 back first
        // shows the result order is not save order; cascade also saves the nested ExamSubmitBean
        // and its userAnswer list.
        AppDatabase.getDatabase().cascade().save(new UserExamCacheBean(42L, second, 2, 30));
        ExamSubmitBean first = new ExamSubmitBean(5L, 10);
        first.probId = 10;
        AppDatabase.getDatabase().cascade().save(new UserExamCacheBean(42L, first, 1, 10));
        // An entry for exam 43 checks that reads and deletes stay within one exam.
        AppDatabase.getDatabase().cascade().save(new UserExamCacheBean(43L, new ExamSubmitBean(6L), 1, 5));

        List<UserExamCacheBean> cache = AppDatabase.getExamCache(42L);
        assertEquals(2, cache.size());
        assertEquals(10L, cache.get(0).examSubmitBean.probId);
        assertEquals(11L, cache.get(1).examSubmitBean.probId);
        assertTrue(cache.get(1).examSubmitBean.userAnswer.contains(3L));

        AppDatabase.deleteExamCache(42L);
        assertTrue(AppDatabase.getExamCache(42L).isEmpty());
        assertEquals(1, AppDatabase.getExamCache(43L).size());
        // Only exam 43's ExamSubmitBean remains, so deleteExamCache also removed the nested rows
        // of exam 42.
        assertEquals(1, AppDatabase.getDatabase().query(QueryBuilder.create(ExamSubmitBean.class)).size());
    }
}
