/*
 * Times how long the current user reads a course session, then saves and uploads the result,
 * keeping all state in static maps keyed by the course id joined directly to the session start
 * time. startReadTimer stops any running timers and starts a one-second tick and a three-second
 * tick. The one-second tick grows the session's CourseReadTimeVo and, when the key's flag is
 * false, a speed-weighted CourseAlreadyReadTimeVo; the three-second tick writes both to the
 * database. pauseReadTimer saves without submitting, stopReadTimer saves, submits and clears the
 * key's flag, and submitAllReadTimes uploads every stored record in one batch.
 */
package app.course.util;

import android.text.TextUtils;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseAlreadyReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.util.AppDatabase;
import app.util.EventPoster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * 课程阅读时间计时和保存类
 * 负责跟踪用户的阅读行为，并定期保存阅读数据
 */
public class CourseReadTimeUtils {
    /**
     * In-memory session records keyed by courseId + start, for example course "12" started at 1700
     * gives "121700". An entry stays until a successful submitCourseReadTime removes it.
     */
    public static Map<String, CourseReadTimeVo> readTimeMap = new HashMap<String, CourseReadTimeVo>();
    /**
     * Progress toward the already-read threshold, using the same key form. It grows only while the
     * key's flag in readFlagMap is false, and stopReadTimer drops it once it is read or submitted.
     */
    public static Map<String, CourseAlreadyReadTimeVo> alreadyReadMap = new HashMap<String, CourseAlreadyReadTimeVo>();
    /**
     * Holds the flag from the first scheduleReadTimers call for a key until stopReadTimer removes
     * it, so later calls for that key cannot change it.
     */
    public static Map<String, Boolean> readFlagMap = new HashMap<String, Boolean>();
    /**
     * 当前阅读中的课程id+startTime
     */
    public static String currentKey="";
    /**
     * 阅读计时与保存定时器
     */
    public static io.reactivex.disposables.Disposable readTimer, saveTimer;
    /**
     * Reports the outcome of an upload; callers may pass null to ignore it.
     */
    public interface ReadTimeCallback{
        void onSuccess();
        void onFailure();
    }

    /**
     * 继续阅读计时
     */
    public static void continueReadTimer(final String courseId, final long startTime) {
        // No timing happens while UserPrefs.isUvkEnabled() is true.
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        Log.d("CourseReadTimeUtils","continueReadTimer("+courseId+startTime+")");

        CourseReadTimeVo vo=getReadTimeVo(courseId, startTime);

        // Resumes only while readTimeMap still holds the session, as after pauseReadTimer; after a
        // successful submit the entry is gone and nothing restarts.
        if(vo==null){
            return;
        }

        // Restarts with condition 0 and flag false. The key's stored flag is kept because
        // scheduleReadTimers stores a flag only when none exists, and an already-read record still
        // in memory keeps its own condition.
        startReadTimer(courseId,startTime,0,false,false);
    }

    /**
     * 提交阅读记录
     *
     * @param vo       阅读时长记录
     * @param callback 回调
     */
    public static void submitCourseReadTime(final CourseReadTimeVo vo, final ReadTimeCallback
            callback) {
        // A null record returns without calling the callback.
        if (vo == null) {
            return;
        }

        Log.d("CourseReadTimeUtils", "submitCourseReadTime(" + vo.getCourseId() + vo.getStart() +
                "):"+vo.getDuration());

        ApiRequests.submitCourseReadTime(vo, new JsonCallback() {
            @Override
            public void onSuccess(String result, int errorCode, String stateCode) {
                // On success the stored row and the memory entry are both dropped, so
                // submitAllReadTimes will not send this session again.
                deleteCourseReadTimeFromDB(vo.getCourseId(),vo.getStart());

                getReadTimeMap().remove(vo.getCourseId()+vo.getStart());

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure the record stays in memory and in the database, where a later batch
                // upload can pick it up.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 提交缓存的阅读记录
     *
     * @param callback 回调
     */
    public static void submitAllReadTimes(final ReadTimeCallback callback) {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        List<CourseReadTimeVo> readTimeVoList = queryAllReadTimes();

        // With no stored rows no request is made and the callback is never invoked.
        if (readTimeVoList != null && readTimeVoList.size() > 0) {
            List<OffLineCourseReadTimeVo> list = new ArrayList<OffLineCourseReadTimeVo>();
            OffLineCourseReadTimeVo vo = null;
            for (CourseReadTimeVo readTimeVo : readTimeVoList) {
                // Copies course id, start, duration, end and read flag; the user id and row id are
                // not sent.
                vo = new OffLineCourseReadTimeVo();
                vo.setCourseId(readTimeVo.getCourseId());
                vo.setStart(readTimeVo.getStart());
                vo.setDuration(readTimeVo.getDuration());
                vo.setEnd(readTimeVo.getEnd());
                vo.setReadFlag(readTimeVo.getReadFlag());
                list.add(vo);
            }
            ApiRequests.submitReadTimes(list, new JsonCallback() {
                @Override
                public void onSuccess(String result, int errorCode, String stateCode) {
                    // After the batch succeeds every stored row for the user is deleted; the
                    // memory maps are left as they are.
                    deleteAllReadTimes();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

            });
        }
    }

    public static String getCurrentKey(){
        return currentKey;
    }

    /**
     * Raw Map accessors; callers cast the values to the record types themselves.
     */
    public static Map getReadTimeMap(){

        return readTimeMap;
    }

    public static Map getReadFlagMap(){

        return readFlagMap;
    }

    public static Map getAlreadyReadMap(){

        return alreadyReadMap;
    }

    /**
     * 提交课程已读信息到服务器,统计已读数据
     *
     */
    public static void submitCourseAlreadyRead(final CourseAlreadyReadTimeVo vo,
                                               final long startTime) {
        submitAlreadyCourseRead(vo, startTime);
    }

    /**
     * 停止阅读计时
     */
        public static void stopTimers() {
            // Each timer is disposed and set to null, so a second call does nothing.
            if (readTimer != null) {
                readTimer.dispose();
                readTimer = null;
            }
            if (saveTimer != null) {
                saveTimer.dispose();
                saveTimer = null;
            }
        }

    /**
     * 删除缓存中的阅读计时
     */
    public static void deleteAllReadTimes() {
        WhereBuilder builder = WhereBuilder.create(CourseReadTimeVo.class);
        // Limited to the current user id, so other users' stored rows remain.
        builder.andEquals("userId", UserPrefs.getUserId());
        AppDatabase.getDatabase().delete(builder);
    }

    /**
     * 删除数据库中的已读记录
     */
    public static void deleteAlreadyReadFromDB(String courseId) {
        WhereBuilder builder = WhereBuilder.create(CourseAlreadyReadTimeVo.class);
        builder.andEquals("userId", UserPrefs.getUserId());
        // Matches by course only, not start time, because already-read rows are kept per course,
        // as in queryAlreadyRead and saveAlreadyRead.
        builder.andEquals("courseId", courseId);
        AppDatabase.getDatabase().delete(builder);
    }

    /**
     * 从数据库中删除缓存的阅读计时
     */
        public static void deleteCourseReadTimeFromDB(String courseId,long startTime) {
            WhereBuilder builder = WhereBuilder.create(CourseReadTimeVo.class);
            builder.andEquals("userId", UserPrefs.getUserId());
            builder.andEquals("courseId", courseId);
            // User, course and start must all match, so only one session's row is removed.
            builder.andEquals("start",startTime);
            AppDatabase.getDatabase().delete(builder);
            Log.d("CourseReadTimeUtils","deleteCourseReadTimeFromDB("+courseId+startTime+")");
        }

    /**
     * 从数据库查询所有缓存的阅读计时
     */
    public static List<CourseReadTimeVo> queryAllReadTimes() {
        QueryBuilder query = new QueryBuilder(CourseReadTimeVo.class);
        query.whereEquals("userId", UserPrefs.getUserId());
        return AppDatabase.getDatabase().query(query);
    }

    public static CourseAlreadyReadTimeVo getAlreadyReadVo(String courseId,long start){
        String key = courseId + start;

        // Looks in memory only; the database is not consulted.
        if (alreadyReadMap.containsKey(key)) {
            return alreadyReadMap.get(key);
        }

        return null;
    }

    /**
     * 查找数据库中已读计时记录表
     */
    public static CourseAlreadyReadTimeVo queryAlreadyRead(String courseId) {
        QueryBuilder query = new QueryBuilder(CourseAlreadyReadTimeVo.class);
        query.whereEquals("userId", UserPrefs.getUserId());
        query.whereAppendAnd();
        query.whereEquals("courseId", courseId);
        List<CourseAlreadyReadTimeVo> list = AppDatabase.getDatabase().query(query);
        // A null or empty result gives null; with several matches the first is used.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 在数据库 中查询阅读记录
     */
    public static CourseReadTimeVo queryReadTime(String courseId, long start) {
        QueryBuilder query = new QueryBuilder(CourseReadTimeVo.class);
        query.whereEquals("userId", UserPrefs.getUserId());
        query.whereAppendAnd();
        query.whereEquals("courseId", courseId);
        query.whereAppendAnd();
        query.whereEquals("start", start);
        List<CourseReadTimeVo> list = AppDatabase.getDatabase().query(query);
        // A null or empty result gives null; otherwise the first matching row is returned.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 在内存中查找阅读记录
     */
    public static CourseReadTimeVo getReadTimeVo(String courseId,long start) {
        String key = courseId + start;

        if (readTimeMap.containsKey(key)) {
            return readTimeMap.get(key);
        }

        return null;
    }

    public static long getMinReadTime() {
        long t = CompanyPrefs.getPageLimit();
        // Floors the company page limit at 1, so 0 or -5 both become 1.
        return t >= 1 ? t : 1;
    }

    /**
     * 阅读记录最小阅读进度的判断
     */
    public static long calcSubmitCondition(long totalTime) {
        // With a known total, the threshold is that percentage of it by integer division. Total
        // 300 with page size 80 gives 240; total 1 with page size 50 gives 0, which is raised to 1
        // below. A total of 0 or less uses getMinReadTime.
        long t = totalTime > 0 ? (totalTime * CompanyPrefs.getPageSize() / 100) : getMinReadTime();
        return t >= 1 ? t : 1;
    }

    public static void scheduleReadTimers(final String courseId, final long startTime, final long submitConditionTime, final boolean isAlreadyRead, final boolean flag) {
        // Set before the timers start, because each tick reads the current key rather than the
        // captured arguments.
        currentKey=courseId + startTime;
        // Only the first call for a key records its flag.
        if (!readFlagMap.containsKey(currentKey)) {
            readFlagMap.put(currentKey, flag);
        }
        /**
         * 阅读计时器（1秒一次）
         */
        readTimer = io.reactivex.Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (getReadTimeMap().containsKey(getCurrentKey())) {
                            CourseReadTimeVo vo = (CourseReadTimeVo) getReadTimeMap().get(getCurrentKey());
                            // Each tick adds one second and moves the end time to now.
                            vo.setDuration(vo.getDuration() + 1);
                            vo.setEnd(new DateTime().getMillis());
                            Log.d("CourseReadTimeUtils", "ReadCourseTimer1(" + getCurrentKey() + "):" +
                                    vo.getDuration());
                        } else {
                            // The first tick for a key creates the record with duration 1 and the
                            // captured course id and start.
                            CourseReadTimeVo vo = new CourseReadTimeVo();
                            vo.setCourseId(courseId);
                            vo.setUserId(UserPrefs.getUserId());
                            vo.setStart(startTime);
                            vo.setEnd(new DateTime().getMillis());
                            vo.setDuration(1);
                            getReadTimeMap().put(getCurrentKey(), vo);
                            Log.d("CourseReadTimeUtils", "ReadCourseTimer1(" + getCurrentKey() + "):" +
                                    "1");
                        }

                        // Already-read progress is tracked only when the key's flag is false.
                        if (getReadFlagMap().containsKey(getCurrentKey()) && !(boolean) getReadFlagMap().get(getCurrentKey())) {
                            if (getAlreadyReadMap().containsKey(getCurrentKey())) {
                                CourseAlreadyReadTimeVo vo = (CourseAlreadyReadTimeVo) getAlreadyReadMap().get(getCurrentKey());
                                // Progress grows by the current speed on each tick, so speed 2.0
                                // adds two units per second; updateSpeed changes it.
                                float duration = vo.getDuration() + vo.getSpeed() * 1.0f;
                                vo.setDuration(duration);

                                // Submits once, because the record is marked before the call and
                                // later ticks skip it. Example: a record loaded at 100 with speed
                                // 1 and condition 240 reaches 101 on the first tick and 240 on
                                // tick 140.
                                if (vo.getSubmitConditionTime() > 0 && duration >= vo.getSubmitConditionTime() && !vo.isSubmitAlreadyRead()) {
                                    vo.setSubmitAlreadyRead(true);
                                    submitCourseAlreadyRead(vo, startTime);
                                }
                                Log.d("CourseReadTimeUtils", "ReadCourseTimer2(" + getCurrentKey() + "):" + vo.getDuration());
                            } else {
                                // On the first tick for a key, progress stored for the course from
                                // an earlier session is resumed, gaining one second with speed
                                // reset to 1.0. Without stored progress, a new record starts at 1
                                // with the given already-read state.
                                CourseAlreadyReadTimeVo vo = queryAlreadyRead(courseId);
                                if (vo == null) {
                                    vo = new CourseAlreadyReadTimeVo();
                                    vo.setCourseId(courseId);
                                    vo.setUserId(UserPrefs.getUserId());
                                    vo.setDuration(1.0f);
                                    vo.setAlreadyRead(isAlreadyRead);
                                } else {
                                    vo.setDuration(vo.getDuration() + 1.0f);
                                    vo.setSpeed(1.0f);
                                }

                                // A zero argument leaves the record's own condition unchanged; the
                                // threshold check requires a condition above 0.
                                if (submitConditionTime > 0) {
                                    vo.setSubmitConditionTime(submitConditionTime);
                                }

                                getAlreadyReadMap().put(getCurrentKey(), vo);
                                Log.d("CourseReadTimeUtils", "ReadCourseTimer2(" + getCurrentKey() + "):" + vo.getDuration());
                            }
                        }
                    }
                });

        /**
         * 数据库保存定时器（3秒一次）
         */
        saveTimer = io.reactivex.Observable.interval( 3, 3, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.d("CourseReadTimeUtils", "SaveDBTimer(" + getCurrentKey() + ")");
                        if (getReadTimeMap().containsKey(getCurrentKey())) {
                            saveReadTime((CourseReadTimeVo) getReadTimeMap().get(getCurrentKey()));
                        }

                        if (getReadFlagMap().containsKey(getCurrentKey()) && !(boolean) getReadFlagMap().get(getCurrentKey())) {
                            if (getAlreadyReadMap().containsKey(getCurrentKey())) {
                                CourseAlreadyReadTimeVo vo = (CourseAlreadyReadTimeVo) getAlreadyReadMap().get(getCurrentKey());
                                // Records already read or already submitted are no longer written.
                                if (!vo.isAlreadyRead() && !vo.isSubmitAlreadyRead()) {
                                    saveAlreadyRead(vo);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 暂停阅读计时，保存当前阅读记录
     */
    public static void pauseReadTimer(final String courseId, final long startTime) {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        Log.d("CourseReadTimeUtils","pauseReadTimer("+courseId+startTime+")");

        // Timers stop only if they belong to this session; pausing another key leaves the running
        // timers alone.
        if(currentKey.equals(courseId + startTime)) {
            stopTimers();
        }

        // Records stay in the maps after saving, so continueReadTimer can resume them.
        CourseReadTimeVo vo= getReadTimeVo(courseId, startTime);

        if(vo!=null){
            saveReadTime(vo);
        }

        CourseAlreadyReadTimeVo vo1=getAlreadyReadVo(courseId, startTime);

        if (vo1 != null && !vo1.isAlreadyRead() && !vo1.isSubmitAlreadyRead()) {
            saveAlreadyRead(vo1);
        }
    }

    /**
     * 保存看课记录，已读记录。
     */
    public static void saveAlreadyRead(CourseAlreadyReadTimeVo vo) {
        if (vo == null) {
            return;
        }

        // Reusing the id of the course's existing row makes save replace that row instead of
        // adding a second one.
        CourseAlreadyReadTimeVo ori = queryAlreadyRead(vo.getCourseId());
        if (ori != null) {
            vo.setId(ori.getId());
        }

        AppDatabase.getDatabase().save(vo);
    }

    public static void saveReadTime(CourseReadTimeVo vo) {
        if (vo == null) {
            return;
        }

        // Same replace-by-id step, matched on course and start.
        CourseReadTimeVo ori = queryReadTime(vo.getCourseId(), vo.getStart());
        if (ori != null) {
            vo.setId(ori.getId());
        }

        AppDatabase.getDatabase().save(vo);
    }

    public static void updateSpeed(String courseId, long start, float speed) {
        // Has no effect before the first tick has created the record.
        CourseAlreadyReadTimeVo vo = getAlreadyReadVo(courseId, start);
        if (vo != null) {
            vo.setSpeed(speed);
        }
    }

    public static void finishTiming(String courseId, long start, boolean flag) {
        if (readTimeMap == null || TextUtils.isEmpty(courseId)) {
            return;
        }
        String key = courseId + start;
        // Sets read flag 1 or 0 on the in-memory record only; the change reaches the database on
        // the next save.
        CourseReadTimeVo vo = readTimeMap.get(key);
        if (vo != null) {
            vo.setReadFlag(flag ? 1 : 0);
        }
    }

    /**
     * 开始阅读时间计时，统计看课时长，包括已读和未读两个标记
     *
     */
    public static void startReadTimer(final String courseId, final long startTime,
                                       final long submitConditionTime, final boolean isAlreadyRead, final boolean flag) {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        Log.d("CourseReadTimeUtils", "startReadTimer(" + courseId +startTime+ ")");
        // Stopping first keeps a single pair of timers; otherwise old subscriptions would keep
        // ticking against the new current key.
        stopTimers();

        scheduleReadTimers(courseId, startTime, submitConditionTime, isAlreadyRead, flag);
    }

    /**
     * 停止阅读时间计时，计时结束后会提交阅读记录
     *
     */
    public static void stopReadTimer(final String courseId, final long startTime, final ReadTimeCallback callback ) {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        Log.d("CourseReadTimeUtils","stopReadTimer("+courseId+startTime+")");

        if(currentKey.equals(courseId + startTime)) {
            stopTimers();
        }

        String key = courseId + startTime;
        CourseReadTimeVo vo= getReadTimeVo(courseId, startTime);

        if(vo!=null){
            // Saved before submitting so the row exists if the upload fails; a successful submit
            // deletes it.
            saveReadTime(vo);
            submitCourseReadTime(vo, callback);
        }

        CourseAlreadyReadTimeVo vo1=getAlreadyReadVo(courseId, startTime);

        // Unfinished progress is saved and kept in memory; progress that is read or submitted is
        // dropped from memory.
        if (vo1 != null && !vo1.isAlreadyRead() && !vo1.isSubmitAlreadyRead()) {
            saveAlreadyRead(vo1);
        }else{
            alreadyReadMap.remove(key);
        }

        // Removing the flag lets the next start for this key record a new one.
        readFlagMap.remove(key);
    }


    /**
     * 标记课程已读
     */
    public static void submitAlreadyCourseRead(CourseAlreadyReadTimeVo itemVo, long startTime) {
        Log.d("CourseReadTimeUtils", "submitAlreadyCourseRead");
        final String courseId = itemVo.getCourseId();
        final String key = courseId + startTime;
        // The course's stored progress is deleted because the course is now being marked read.
        deleteAlreadyReadFromDB(courseId);

        // Marks the session record read, so its next upload carries read flag 1.
        if (readTimeMap.containsKey(key)) {
            CourseReadTimeVo vo = readTimeMap.get(key);
            vo.setReadFlag(1);
        }

        EventPoster.postDownloadEvent(courseId, startTime);

        AppDatabase.saveBehavior(new Behavior("课程详情","标记已读"));
        AppDatabase.saveBehavior(new Behavior("课程已读接口",courseId));
        // courseId must be a decimal int string. Otherwise Integer.parseInt throws
        // NumberFormatException after the steps above have already run.
        int courseId1=Integer.parseInt(courseId);
        ApiRequests.queryByFormat(courseId1, new JsonCallback() {
            @Override
            public void onSuccess(String result, int errorCode, String stateCode) {
                Log.d("CourseReadTimeUtils", "课程记录已读成功(" + key + ")");
                AppDatabase.saveBehavior(new Behavior("课程已读接口","成功"));
            }

            @Override
            public void onFailure(int statusCode, String message) {
                Log.d("CourseReadTimeUtils", "课程记录已读失败(" + key + ")");
                AppDatabase.saveBehavior(new Behavior("课程已读接口","失败_" + statusCode));
                CourseUtils.saveCourseReadRecord(courseId);
            }
        });

        // Runs right after the request is issued, without waiting for its outcome.
        CourseUtils.markCourseFinished(courseId);
    }
}
