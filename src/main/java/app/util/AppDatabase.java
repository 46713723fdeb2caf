/*
 * Lazily opens a single LiteOrm database and wraps the app's queries and saves on it: exam cache
 * rows, picture scans, behavior events, game records, PPT, course theme and section course
 * records. Every method reaches the database through getDatabase(). Several lookups filter by the
 * current user id from UserPrefs. Single-row finders return null when nothing matches, and the
 * scan and behavior list methods return an empty list instead of null.
 */
package app.util;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.course.db.SectionCourseRecord;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;
import com.sylefen.saas_reconfiguration.modules.study.db.CourseThemeRecord;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.sylefen.saas_reconfiguration.modules.study_game.db.GameRecord;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AppDatabase {

    /**
     * Shared handle, set by the first getDatabase() call and reused afterwards.
     */
    public static LiteOrm liteOrm;

    /**
     * Removes the current user's cache rows for one exam through LiteOrm's cascade mode. The same
     * user and exam filter runs twice: first as a raw where clause with positional arguments, then
     * through the builder with the bean's column constants.
     */
    public static void deleteExamCache(long examId) {
        AppDatabase.getDatabase().cascade()
                .delete(new WhereBuilder(UserExamCacheBean.class, "userId = ? and examId = ?", new Object[]{
                        app.common.UserPrefs.getUserId(),
                        Long.valueOf(examId)}));

        AppDatabase.getDatabase().cascade()
                .delete(WhereBuilder.create(UserExamCacheBean.class)
                        .andEquals(UserExamCacheBean.COLUMN_USERID, app.common.UserPrefs.getUserId())
                        .andEquals(UserExamCacheBean.COLUMN_EXAMID, examId));
    }

    public static List<PictureScanRecord> getPictureScanRecords() {
        QueryBuilder qb = QueryBuilder.create(PictureScanRecord.class);
        // Newest scans come first.
        qb.appendOrderDescBy("_time");
        List<PictureScanRecord> list = AppDatabase.getDatabase().query(qb);
        // A null query result becomes an empty list, so callers can iterate without a null check.
        if (list == null) {
            list = new ArrayList<PictureScanRecord>();
        } else {
            List<PictureScanRecord> l = new ArrayList<PictureScanRecord>();
            // Keeps only records whose file exists and is longer than 10 bytes, so a 0 to 10 byte
            // file is dropped and an 11 byte file is kept.
            for (PictureScanRecord r : list) {
                File f = new File(r.getPath());
                if (f.exists() && f.length() > 10) {
                    l.add(r);
                }
            }
            list = l;
        }
        return list;
    }

    public static List<Behavior> getRecentBehaviors() {
        QueryBuilder qb = QueryBuilder.create(Behavior.class);
        // The cutoff is now minus 30 days in epoch millis. Rows with _time strictly after it are
        // returned, oldest first.
        DateTime time = new DateTime();
        time = time.minusDays(30);
        qb.whereGreaterThan("_time", time.getMillis());
        qb.orderBy("_time asc");
        ArrayList<Behavior> list = AppDatabase.getDatabase().query(qb);
        if (list == null) {
            return new ArrayList<Behavior>();
        } else {
            return list;
        }
    }

    public static List<Behavior> queryBehaviors() {
        return getRecentBehaviors();
    }

    public static void saveBehavior(Behavior w) {
        AppDatabase.getDatabase().save(w);
    }

    public static LiteOrm getDatabase() {
        // Opens new_scho_db.db against SaasApplication.instance, which must already be set when
        // this first runs.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(SaasApplication.instance, "new_scho_db.db");
        }
        return liteOrm;
    }

    /**
     * Returns the game id of the current user's row for this pass with the highest _id. After
     * saveGameRecord("p1","g1") and then ("p1","g2"), this returns "g2". Returns null when no row
     * matches.
     */
    public static String findGameId(String passId) {
        QueryBuilder qb = QueryBuilder.create(GameRecord.class);
        qb.whereEquals("_userId", app.common.UserPrefs.getUserId());
        qb.whereAppendAnd();
        qb.whereEquals("_passId", passId);
        qb.appendOrderDescBy("_id");
        List<GameRecord> list = AppDatabase.getDatabase().query(qb);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0).getGameId();
        }
    }

    public static void saveGameRecord(String passId, String gameId) {
        AppDatabase.getDatabase().save(new GameRecord(app.common.UserPrefs.getUserId(), passId, gameId));
    }

    /**
     * Returns the row with the highest _id for this uid and url, or null.
     */
    public static PPTRecord findPptRecord(String uid, String url) {
        QueryBuilder qb = QueryBuilder.create(PPTRecord.class);
        qb.whereEquals("_uid", uid);
        qb.whereAppendAnd();
        qb.whereEquals("_url", url);
        qb.appendOrderDescBy("_id");
        List<PPTRecord> list = AppDatabase.getDatabase().query(qb);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Same newest-by-_id lookup, keyed by uid and topical id.
     */
    public static CourseThemeRecord findCourseTheme(String uid, long topicalId) {
        QueryBuilder qb = QueryBuilder.create(CourseThemeRecord.class);
        qb.whereEquals("_uid", uid);
        qb.whereAppendAnd();
        qb.whereEquals("_topicalId", topicalId);
        qb.appendOrderDescBy("_id");
        List<CourseThemeRecord> list = AppDatabase.getDatabase().query(qb);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Filters on orgId equal to CompanyPrefs.getCompanyVersion(), the current user and the section
     * id. No order is set, so when several rows match, the first one the query returns wins.
     */
    public static SectionCourseRecord findSectionCourse(long sectionCourseId) {
        QueryBuilder qb = QueryBuilder.create(SectionCourseRecord.class);
        qb.whereEquals("orgId", app.common.CompanyPrefs.getCompanyVersion());
        qb.whereAppendAnd();
        qb.whereEquals("userId", app.common.UserPrefs.getUserId());
        qb.whereAppendAnd();
        qb.whereEquals("sectionCourseId", sectionCourseId);
        List<SectionCourseRecord> list = AppDatabase.getDatabase().query(qb);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Cascade query for the current user's rows of one exam, in ascending order-number order.
     */
    public static ArrayList<UserExamCacheBean> getExamCache(long examId) {
        return AppDatabase.getDatabase().cascade().query(new QueryBuilder(UserExamCacheBean.class)
                .whereEquals(UserExamCacheBean.COLUMN_USERID, app.common.UserPrefs.getUserId()).whereAppendAnd()
                .whereEquals(UserExamCacheBean.COLUMN_EXAMID, examId)
                .appendOrderAscBy(UserExamCacheBean.COLUMN_ORDERNO));
    }

}
