/*
 * Provides static helpers for course screens: finding and decrypting a downloaded offline course,
 * keeping local completion and read records, building clickable category text, showing leave
 * dialogs, and uploading pending read records. Database lookups are scoped by the user id from
 * UserPrefs and the org id from CompanyPrefs.getCompanyVersion(). Read records move through a send
 * state: saveCourseReadRecord writes them with 0, syncOfflineRecords selects rows with 0, and
 * uploadOfflineRecords sets them to 1 while the upload runs, then deletes them or resets them to
 * 0. The static progressDialog field is shared by the decrypt listener in loadOfflineCourse and by
 * the getter and setter.
 */
package app.course.util;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCoursesVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.crypto.DecryptFileTask;
import app.crypto.FileCryptoUtils;
import app.course.util3.DataUtils;
import app.dialog.ConfirmCheckDialog;
import app.dialog.LoadingDialog;
import app.download.util.DownloadUtils;
import app.ui.span.LinkSpan;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.http.ResponseCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程工具类
 */
public class CourseUtils {

    // 离线课程解密进度对话框
    public static LoadingDialog progressDialog;

    /**
     * Returns the dialog last created by a decrypt start or stored by the setter; the field stays
     * null until one of them runs.
     */
    public static LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Replaces the shared dialog and returns the same instance it was given, so the call can be
     * used inline.
     */
    public static LoadingDialog setProgressDialog(LoadingDialog progressDialog) {
        CourseUtils.progressDialog = progressDialog;
        return progressDialog;
    }

    /**
     * 加载离线课程，通过回调返回解密后的课程文件路径
     */
    public static void loadOfflineCourse(final Context context, long courseId, final DownloadCallback callback) {
        // The user and org ids limit the query to downloads of the current account and company
        // version.
        String userId = UserPrefs.getUserId();
        String orgId = CompanyPrefs.getCompanyVersion();
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        try {
            // Only rows with status 1 match. A DbException is printed and leaves the list empty,
            // so the method reports false with an empty path below.
            downloadInfos = DbHelper.getDb().findAll(Selector.from(DownloadInfo.class).where("courseId", "=", courseId)
                    .and("orgId", "=", orgId).and("userId", "=", userId)
                    .and("status", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (CommonUtils.isListEmpty(downloadInfos)) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        // When several rows match, only the first is used.
        DownloadInfo info = downloadInfos.get(0);
        // 已下载的schosec文件路径
        String schosecPath = DownloadUtils.toSchosecPath(info);
        File schosecFile = new File(schosecPath);
        // 解密后存放的目录
        String offlineCacheDirPath = StoragePaths.getCacheRootPath() + "/offline" + File.separator + courseId;
        File offlineCacheDir = new File(offlineCacheDirPath);
        // A copy decrypted earlier is returned as is. For example, courseId 42 with fileName a.mp4
        // resolves to <cache root>/offline/42/a.mp4, and no decryption runs.
        if (offlineCacheDir.exists()) {
            // 加载已解密的离线课程
            File offlineFile = new File(offlineCacheDirPath + File.separator + info.getFileName());
            if (offlineFile.exists()) {
                if (callback != null) {
                    callback.onResult(true, offlineFile.getPath());
                }
                return;
            }
        }
        // With no cached copy and no encrypted source file, the callback gets false and an empty
        // path.
        if (!schosecFile.exists()) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            return;
        }
        // 解密离线课程
        if (!offlineCacheDir.exists()) {
            // Creates the per-course directory so that the decrypted output path has a parent.
            offlineCacheDir.mkdirs();
        }
        FileCryptoUtils.decrypt(schosecFile, offlineCacheDirPath + File.separator + info
                .getFileName(), new DecryptFileTask.DecryptListener() {
            @Override
            public void onStart() {
                // The dialog is stored in the shared static field and is made non-cancelable, so
                // it stays on screen until onComplete cancels it.
                progressDialog = new LoadingDialog(context, context.getString(R
                        .string.course_info_activity_029, 0));
                progressDialog.setCancelableFlag(false);
                progressDialog.show();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(Exception e) {
                // A decryption failure is reported through onError, not through onResult.
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onProgress(long progress, long total) {
                // Each progress report rewrites the dialog message from the same format string.
                progressDialog.setMessage(context.getString(R.string.course_info_activity_029, total));
            }

            @Override
            public void onComplete(boolean conversionFlag, File outFile) {
                // The message is set to 100 just before the dialog is closed.
                progressDialog.setMessage(context.getString(R.string.course_info_activity_029, 100));
                progressDialog.cancel();
                // A path is reported only when conversionFlag is true. createNewFile leaves an
                // existing output file untouched and creates an empty one only if none exists.
                if (conversionFlag) {
                    try {
                        outFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onResult(true, outFile.getPath());
                    }
                }
            }
        });

    }

    /**
     * Fetches the competency detail first and starts the intent only on success; the response data
     * is ignored. On failure the server message is toasted and no screen opens.
     */
    public static void startCourseActivity(String competencyId, Context context, final Intent intent) {
        ApiRequests.getCompetencyDetail(competencyId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the company home URL only when a company icon is stored; with an empty icon the
     * result is an empty string.
     */
    public static String getAccountKey() {
        String accountKey = "";
        String orgIcon = CompanyPrefs.getCompanyIcon("");
        if (!TextUtils.isEmpty(orgIcon)) {
            accountKey = CompanyPrefs.getCompanyHomeUrl("");
        }
        return accountKey;
    }

    /**
     * Stores the raw config response via UserPrefs.saveUserSecret on success. Failures are
     * ignored, so the earlier stored value stays.
     */
    public static void refreshCourseStates() {
        ApiRequests.queryAppConfig(new JsonCallback() {

            @Override
            public void onSuccess(String data, int code, String msg) {
                UserPrefs.saveUserSecret(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 课程是否已完成
     */
    public static boolean isCourseFinished(String userId, String orgId, String objectId) {
        // State 2 means finished, the value markCourseFinished writes. A missing row or a database
        // error both give false.
        try {
            CourseRecordVo courseRecord = DbHelper.getDb().findFirst(Selector.from(CourseRecordVo.class)
                    .where("userId", "=", userId)
                    .and("orgId", "=", orgId)
                    .and("objectId", "=", objectId));
            if (courseRecord != null && courseRecord.getState() == 2) {
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 标记课程已完成
     */
    public static void markCourseFinished(String objectId) {
        // Ids come from the preferences, so callers pass only the object id.
        String userId = UserPrefs.getUserId();
        String orgId = CompanyPrefs.getCompanyVersion();
        // 检查本地是否已保存
        try {
            CourseRecordVo courseRecord = DbHelper.getDb().findFirst(Selector.from(CourseRecordVo.class)
                    .where("objectId", "=", objectId).and("userId", "=", userId).and("orgId", "=", orgId));
            // Any existing row for the same object, user and org stops the insert, whatever its
            // state, so this method writes at most one record per key. A lookup failure falls
            // through to saving.
            if (courseRecord != null) {
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        CourseRecordVo record = new CourseRecordVo();
        record.setUserId(userId);
        record.setOrgId(orgId);
        record.setObjectId(objectId);
        // 2 is the state isCourseFinished tests for.
        record.setState(2);
        try {
            DbHelper.getDb().saveOrUpdate(record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存课程已读记录
     */
    public static void saveCourseReadRecord(String courseId) {
        CourseRecordInfoVo courseRecordInfo = new CourseRecordInfoVo();
        courseRecordInfo.setUserId(UserPrefs.getUserId());
        courseRecordInfo.setCourseId(courseId);
        // The read time is stored as a millisecond string. sendState 0 makes the row eligible for
        // upload by syncOfflineRecords.
        courseRecordInfo.setReadTime(System.currentTimeMillis() + "");
        courseRecordInfo.setSendState(0);
        try {
            DbHelper.getDb().saveOrUpdate(courseRecordInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示课程分类路径
     */
    public static void showCompetencyPath(TextView locationView, String columnName, List<CompetencyVo>
            competencys) {
        // Collects up to three parts in a fixed order: the column name, then the first
        // competency's parent name, then its competency name. Empty parts are skipped.
        List<String> names = new ArrayList<String>();
        if (!TextUtils.isEmpty(columnName)) {
            names.add(columnName);
        }
        if (competencys != null && !competencys.isEmpty()) {
            CompetencyVo competency = competencys.get(0);
            if (competency != null) {
                if (!TextUtils.isEmpty(competency.getParentName())) {
                    names.add(competency.getParentName());
                }
                if (!TextUtils.isEmpty(competency.getCompetencyName())) {
                    names.add(competency.getCompetencyName());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        int length = names.size();
        for (int i = 0; i < length; i++) {
            String name = names.get(i);
            sb.append(name);
            // The separator goes only between parts. For example "Sales", "", "Negotiation" gives
            // "Sales · Negotiation". With no parts the view's text is set empty.
            if (i < length - 1) {
                sb.append(" · ");
            }
        }
        locationView.setText(sb.toString());
    }

    /**
     * 显示分类链接
     */
    public static void showCourseTags(final Context context, final CourseVo course, final TextView view, boolean
            hasCompetencyParent) {
        // Segments are appended to the view's current text rather than replacing it. Each segment
        // is its own span, and every span uses the view's current text color.
        if (course == null) {
            return;
        }
        final List<CompetencyVo> competencys = course.getCompyVoLs();
        if (!TextUtils.isEmpty(course.getColumnName())) {
            // The trailing space lies inside the span range, so it is clickable too.
            String path = course.getColumnName() + " ";
            SpannableString sp = new SpannableString(path);
            if (competencys != null && !competencys.isEmpty()) {
                final CompetencyVo competency = competencys.get(0);
                if (competency != null) {
                    LinkSpan linkSpan = new LinkSpan(view.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            // The column link opens only when class, parent and competency states
                            // are all 1; otherwise a toast appears. The ids are parsed with
                            // Long.parseLong, so a non-numeric id throws NumberFormatException on
                            // click.
                            if (competency.getClassState() != 1 || competency.getParentState() != 1 || competency
                                    .getCompetencyState() != 1) {
                                MessageUtils.showToast(context.getString(R.string.course_utils_002));
                            } else {
                                Intent intent = CourseListInTypeActivity.createIntent(context, Long.parseLong
                                        (competency.getClassId()), Long.parseLong(competency.getParentId()),
                                        Long.parseLong(competency.getCompetencyId())
                                        , Long.parseLong(course.getColumnId()), competency.getParentName());
                                startCourseActivity(competency.getCompetencyId(), context, intent);
                            }
                        }
                    };
                    sp.setSpan(linkSpan, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            view.append(sp);
        }

        // The parent and competency segments appear only when hasCompetencyParent is true. The
        // column segment above does not depend on that flag.
        if (hasCompetencyParent && competencys != null && !competencys.isEmpty()) {
            final CompetencyVo competency = competencys.get(0);
            if (competency != null) {
                if (!TextUtils.isEmpty(competency.getParentName())) {
                    String path = "";
                    // The "· " prefix is added only when a column segment came before. For
                    // example, column "Sales" and parent "Skills" yield "Sales " followed by "·
                    // Skills ".
                    if (!TextUtils.isEmpty(course.getColumnName())) {
                        path += "· ";
                    }
                    path += competency.getParentName() + " ";
                    SpannableString sp = new SpannableString(path);
                    LinkSpan linkSpan = new LinkSpan(view.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            // The parent link checks only the class and parent states. It opens
                            // AllCourseActivity, passing the parent id as the competency id and
                            // fetching details for the parent id.
                            if (competency.getClassState() != 1 || competency.getParentState() != 1) {
                                MessageUtils.showToast(context.getString(R.string.course_utils_002));
                            } else {
                                Intent intent = new Intent(context, AllCourseActivity.class);
                                intent.putExtra("competencyClassId", competency.getClassId());
                                intent.putExtra("competencyId", competency.getParentId());
                                startCourseActivity(competency.getParentId(), context, intent);
                            }
                        }
                    };
                    sp.setSpan(linkSpan, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    view.append(sp);
                }
                if (!TextUtils.isEmpty(competency.getCompetencyName())) {
                    String path = "";
                    // The prefix is added when either earlier segment could have been written. The
                    // check does not test hasCompetencyParent, which is already true in this
                    // branch.
                    if (!TextUtils.isEmpty(course.getColumnName()) || !TextUtils.isEmpty(competency
                            .getParentName())) {
                        path += "· ";
                    }
                    path += competency.getCompetencyName() + " ";
                    SpannableString sp = new SpannableString(path);
                    LinkSpan linkSpan = new LinkSpan(view.getCurrentTextColor()) {

                        @Override
                        public void onClick(View widget) {
                            if (competency.getClassState() != 1 || competency.getParentState() != 1 || competency
                                    .getCompetencyState() != 1) {
                                MessageUtils.showToast(context.getString(R.string.course_utils_002));
                            } else {
                                // Unlike the column link, this link passes 0L as the column id.
                                Intent intent = CourseListInTypeActivity.createIntent(context, Long.parseLong
                                        (competency.getClassId()), Long.parseLong(competency.getParentId()),
                                        Long.parseLong(competency.getCompetencyId())
                                        , 0L, competency.getParentName());
                                startCourseActivity(competency.getCompetencyId(), context, intent);
                            }
                        }
                    };
                    sp.setSpan(linkSpan, 0, path.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    view.append(sp);
                }
            }
        }
        // Runs after every segment has been appended to the view.
        CommonUtils.makeLinksClickable(view);
    }

    /**
     * 设置大图的缩放样式，类型为C时居中裁剪，否则拉伸填充
     */
    public static void setCoverScaleType(ImageView imageView) {
        imageView.setScaleType(CommonUtils.isEqual("C", CompanyPrefs.getCompanyType()) ? ImageView.ScaleType
                .CENTER_CROP : ImageView.ScaleType.FIT_XY);
    }

    /**
     * Only applies the scale type; the view's size is not changed.
     */
    public static void resizeCover(ImageView imageView) {
        setCoverScaleType(imageView);
    }

    /**
     * Differs from showExamLeaveDialog only in the message string. The title and check text are
     * the same, and the listener is handed straight to the dialog.
     */
    public static void showLeaveDialog(Context context, ConfirmCheckDialog.CheckDialogListener listener) {
        ConfirmCheckDialog dialog = new ConfirmCheckDialog(context, context.getString(R.string.course_utils_003),
                context.getString(R.string.course_utils_006), listener);
        dialog.setCheckText(context.getString(R.string.course_utils_005));
        dialog.show();
    }

    public static void showExamLeaveDialog(Context context, ConfirmCheckDialog.CheckDialogListener listener) {
        ConfirmCheckDialog dialog = new ConfirmCheckDialog(context, context.getString(R.string.course_utils_003),
                context.getString(R.string.course_utils_004), listener);
        dialog.setCheckText(context.getString(R.string.course_utils_005));
        dialog.show();
    }

    /**
     * 同步离线数据，上传课程已读记录和离线资料记录
     */
    public static void syncOfflineRecords(Context context) {
        // Sync is skipped when UserPrefs.isUvkEnabled() returns true or no network is available.
        if (UserPrefs.isUvkEnabled()) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(context)) {
            return;
        }
        try {
            // Read records are selected by send state alone, for every user. Library records are
            // further limited to the current user.
            List<CourseRecordInfoVo> courseRecords = DbHelper.getDb().findAll(Selector.from(CourseRecordInfoVo.class)
                    .where("sendState", "=", 0));
            List<OffLineLibrary> libraries = DbHelper.getDb().findAll(Selector.from(OffLineLibrary.class).where
                    ("sendState", "=", 0)
                    .and("userId", "=", UserPrefs.getUserId()));
            if (!CommonUtils.isListEmpty(courseRecords)) {
                uploadOfflineRecords(courseRecords);
            }
            if (!CommonUtils.isListEmpty(libraries)) {
                DataUtils.syncOffLineLibrarys(libraries);
            }
        } catch (DbException e) {
            // A DbException in either query skips both uploads.
            e.printStackTrace();
        }
    }

    /**
     * 标记课程已读
     */
    public static void updateReadStatus(final CourseVo course, final boolean hasCollectMode) {
        // Integer.parseInt throws for a non-numeric course id before any request is sent. A
        // behavior entry is logged before the request.
        final int courseId = Integer.parseInt(course.getCourseId());
        AppDatabase.saveBehavior(new Behavior("课程已读接口", courseId + ""));
        // markCourseFinished runs right after this request is issued, without waiting for its
        // result, so the course counts as finished even if the read call fails.
        ApiRequests.queryByFormat(Integer.parseInt(course.getCourseId()), new JsonCallback() {

            // On failure the course is still marked read in memory. The course row is saved unless
            // hasCollectMode is true, and a read record with sendState 0 is queued for a later
            // syncOfflineRecords.
            public void onFailure(int code, String msg) {
                AppDatabase.saveBehavior(new Behavior("课程已读接口", "失败_" + code));
                course.setHasReaded(true);
                if (!hasCollectMode) {
                    try {
                        DbHelper.getDb().saveOrUpdate(course);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // 保存课程已读记录
                CourseUtils.saveCourseReadRecord(course.getCourseId());
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // Success only sets the in-memory flag; nothing is written to the database here.
                course.setHasReaded(true);
                AppDatabase.saveBehavior(new Behavior("课程已读接口", "成功"));
            }
        });
        // 标记课程已读后马上标记课程已完成
        markCourseFinished(courseId + "");
    }

    public static void uploadOfflineRecords(final List<CourseRecordInfoVo> records) {
        // 提交记录时，标记为正在提交
        // sendState 1 keeps these rows out of the next sync's sendState 0 query while the
        // upload is in progress.
        saveSendState(records, 1);
        // The records are wrapped in one OffLineCoursesVo and sent as a single JSON body through
        // queryByString.
        OffLineCoursesVo offLineCoursesVo = new OffLineCoursesVo();
        offLineCoursesVo.setOffLineCourses(records);
        String json = JsonUtils.toJson(offLineCoursesVo);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                AppDatabase.saveBehavior(new Behavior("课程离线已读接口", "失败_" + code));
                // 提交失败，重置为未提交
                // Resetting to 0 makes the records eligible for the next sync.
                saveSendState(records, 0);
            }

            @Override
            public void onSuccess(String resultJson) {
                super.onSuccess(resultJson);
                AppDatabase.saveBehavior(new Behavior("课程离线已读接口", "成功"));
                // 上传成功之后删除记录
                JSONObject syncResultObj = JsonUtils.parseObject(resultJson);
                // optBoolean gives false when "flag" is missing, so a response without it resets
                // the rows instead of deleting them.
                boolean flag = syncResultObj.optBoolean("flag");
                int code = syncResultObj.optInt("code");
                // Rows are deleted only when the response has flag true; otherwise they are reset
                // to sendState 0 so a later sync selects them again.
                if (flag) {
                    try {
                        // Deletes exactly the uploaded row objects. A DbException here leaves them
                        // stored with sendState 1.
                        DbHelper.getDb().deleteAll(records);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    saveSendState(records, 0);
                }
            }
        };
        AppDatabase.saveBehavior(new Behavior("课程离线已读接口", ""));
        ApiRequests.queryByString(json, callback);
    }

    /**
     * Gives every record the send state and saves them all.
     */
    private static void saveSendState(List<CourseRecordInfoVo> records, int sendState) {
        // The objects are changed in place, so the caller's list carries the new state. All rows
        // are then written in one saveOrUpdateAll call.
        for (int i = 0; i < records.size(); i++) {
            records.get(i).setSendState(sendState);
        }
        try {
            DbHelper.getDb().saveOrUpdateAll(records);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线课程加载回调
     */
    public interface DownloadCallback {
        /**
         * 加载结果
         */
        void onResult(boolean completeFlag, String path);

        /**
         * 解密失败
         */
        void onError();
    }
}
