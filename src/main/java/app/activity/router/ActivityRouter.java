/*
 * Routes a user from an activity item to the matching screen and reports entry and results to the
 * server. loadActivityDetail shows a loading dialog and sends the entry request.
 * ActivityDetailCallback then parses the returned detail and either blocks entry with a one-button
 * dialog (empty data, stage 1, or stage 3 with isPassed 0) or opens the detail screen; course
 * entries go straight to openActivity instead. openActivity picks an exam, link or course screen
 * by activity type, using getExamType for the exam kinds. submitActivityRecord reports a result,
 * stores a local record and notifies an ActivityRouteCallback.
 */
package app.activity.router;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityDetailInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.ConfirmDialog;
import app.util.DbHelper;
import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * 跳转专题工具类
 */
public class ActivityRouter {

    /**
     * 根据活动类型跳转
     */
    public static void openActivity(Context context, ActivityInfoVo actInfo, String enterObjType, String enterObjId) {
        // The activity type must be non-null, since a switch on a null String throws
        // NullPointerException; "CJ" and "GG" are accepted but open nothing, and any other type
        // only shows a toast.
        switch (actInfo.getActivityType()) {
            case "KS":
            case "LX":
            case "DY":
            case "TP":
            case "CP":
                // The five exam-like types share one screen and differ only in the examType extra,
                // e.g. "TP" sends 5; fromWhere is always 4 here.
                Intent intent = new Intent();
                intent.setClass(context, TaskAndClassDetailActivity.class);
                intent.putExtra("examType", getExamType(actInfo.getActivityType()));
                // A missing or non-numeric object id such as null or "abc" makes Long.valueOf
                // throw; the exception is printed and the screen still opens with objId 0.
                long examObjId = 0;
                try {
                    examObjId = Long.valueOf(actInfo.getActivityObjId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("objId", examObjId);
                intent.putExtra("fromWhere", 4);
                intent.putExtra("examTitle", actInfo.getActivityName());
                intent.putExtra("activitiesStatus", actInfo.getIsPassed());
                intent.putExtra("enterObjType", enterObjType);
                intent.putExtra("enterObjId", enterObjId);
                // The activity id goes under the key "activityId_gqbt" here, while the link and
                // course branches use "activityId".
                intent.putExtra("activityId_gqbt", actInfo.getActivityId());
                context.startActivity(intent);
                break;
            case "LINK"://链接跳转
                intent = new Intent(context, H5Activity.class);
                // The link and course screens both get flag "fromactivity" plus the entry object
                // and activity id; the link screen also gets the raw activity URL.
                intent.putExtra("flag", "fromactivity");
                intent.putExtra("enterObjType", enterObjType);
                intent.putExtra("enterObjId", enterObjId);
                intent.putExtra("activityId", actInfo.getActivityId());
                intent.putExtra("url", actInfo.getActivityUrl());
                context.startActivity(intent);
                break;
            case "KC"://课程
                intent = new Intent(context, CourseInfoActivity.class);
                intent.putExtra("flag", "fromactivity");
                intent.putExtra("enterObjType", enterObjType);
                intent.putExtra("enterObjId", enterObjId);
                intent.putExtra("activityId", actInfo.getActivityId());
                // Same parsing rule as the exam branch: an unparsable object id leaves courseId at
                // 0.
                long courseId = 0;
                try {
                    courseId = Long.valueOf(actInfo.getActivityObjId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("courseId", courseId);
                context.startActivity(intent);
                break;
            case "CJ"://不处理
            case "GG":
                break;
            default:
                MessageUtils.showToast(context.getString(R.string.activity_utils_003));
                break;
        }
    }

    /**
     * 类型为 GG 时，从广告页回到首页
     *
     * @param actType 活动type
     */
    public static void goHomeFromAdvertising(String actType, Context context) {
        // Only "GG" entries act, so for any other type the blocking dialogs' confirm does nothing;
        // for "GG" the context must be the AdvertisingActivity, because it is cast and finished
        // after home is started.
        if ("GG".equals(actType)) {
            context.startActivity(new Intent(context, HomeActivity.class));
            ((AdvertisingActivity) context).finish();
        }
    }

    /**
     * 加载活动详情并执行跳转
     *
     * @param context    上下文
     * @param activityId 活动 ID
     */
    public static void loadActivityDetail(Context context, String activityId, String enterObjType, String enterObjId) {
        // The dialog shown here is dismissed by ActivityDetailCallback in onFinish, and again when
        // a result object arrives.
        MessageUtils.showLoading(context);
        ApiRequests.submitActivityEnter(
                enterObjType,
                enterObjId,
                activityId,
                new ActivityDetailCallback(context, enterObjType, enterObjId));
    }

    /**
     * 根据活动类型获取考试类型
     *
     * @return 考试类型，未知类型返回 -1
     */
    public static int getExamType(String activityType) {
        // Maps the five exam-like types to the examType extra used by openActivity and returns -1
        // for anything else, which openActivity never passes in; a null type throws
        // NullPointerException.
        switch (activityType) {
            case "KS":
                return 2;
            case "LX":
                return 3;
            case "DY":
                return 4;
            case "TP":
                return 5;
            case "CP":
                return 6;
            default:
                return -1;
        }
    }

    /**
     * 提交活动记录，成功后保存本地记录
     */
    public static void submitActivityRecord(String activityId, String enterObjType, final String objectId, String courseId, boolean isFromHome, final ActivityRouteCallback callback) {
        // The local record is written only on a successful response; on error nothing is stored
        // and only onFailure is called.
        ApiRequests.submitActivityResult(activityId, enterObjType, objectId, courseId, isFromHome, new LegacyJsonCallback() {
            @Override
            public void onStringResultWithMsg(String json, String msg) {
                super.onStringResultWithMsg(json, msg);
                // The record ties the object id to the current user and to the company version
                // stored as orgId, with state fixed at 2.
                RecordVo record = new RecordVo();
                record.setUserId(UserPrefs.getUserId());
                record.setOrgId(CompanyPrefs.getCompanyVersion());
                record.setObjectId(objectId);
                record.setState(2);
                // A database failure is printed and swallowed, so callback.onSuccess still runs
                // even when the record was not saved.
                try {
                    DbHelper.getDb().saveOrUpdate(record);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }


    /**
     * Carries the entry object type and id from loadActivityDetail to the response, where they
     * decide both what the blocking dialogs do on confirm and which screen opens.
     */
    public static final class ActivityDetailCallback extends LegacyJsonCallback {
        final Context context;
        final String enterObjType;
        final String enterObjId;

        public ActivityDetailCallback(Context context, String enterObjType, String enterObjId) {
            super();
            this.context = context;
            this.enterObjType = enterObjType;
            this.enterObjId = enterObjId;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismisses the loading dialog whether the request succeeded or failed.
            MessageUtils.dismissDialog();
        }

        @Override
        public void onError(int status, String msg) {
            super.onError(status, msg);
            // The server message is shown as a toast; no dialog or navigation follows.
            MessageUtils.showToast(msg);
        }

        @Override
        public void onObjectResult(JSONObject result) {
            super.onObjectResult(result);
            MessageUtils.dismissDialog();
            // Parsed before the emptiness check, but only the later branches read it, so an empty
            // response never reaches the stage checks.
            ActivityDetailInfoVo activity = JsonUtils.fromJson(result.toString(),
                    ActivityDetailInfoVo.class);

            // Checks run in order: an empty JSON object wins over any stage, stage 1 blocks with
            // its own message, and stage 3 blocks only when isPassed is 0; e.g. stage 3 with
            // isPassed 1 falls through to routing.
            if (result.length() == 0) {
                ConfirmDialog dialog = new ConfirmDialog(context,
                        context.getString(R.string.activity_utils_001), new EmptyDataCloseListener());
                dialog.setKeepOpen(true);
                dialog.setSingleButton();
                dialog.show();
            } else if (activity.getActivityStage() == 1) {
                ConfirmDialog dialog = new ConfirmDialog(context,
                        context.getString(R.string.activity_utils_002), new NotStartedCloseListener());
                dialog.setKeepOpen(true);
                dialog.setSingleButton();
                dialog.show();
            } else if (activity.getActivityStage() == 3
                    && activity.getIsPassed() == 0) {
                ConfirmDialog dialog = new ConfirmDialog(context,
                        context.getString(R.string.activity_utils_001), new NotPassedCloseListener());
                dialog.setKeepOpen(true);
                dialog.setSingleButton();
                dialog.show();
            } else {
                // A course entry skips the detail screen and goes straight to openActivity, with
                // the detail object used as its ActivityInfoVo.
                if ("KC".equals(enterObjType)) {
                    openActivity(context, activity, enterObjType, enterObjId);
                } else {
                    // 广告页进入：先打开首页，再打开活动详情
                    if ("GG".equals(enterObjType)) {
                        // startActivities builds a back stack with the detail screen on top of
                        // HomeActivity, so pressing back from the detail lands on home rather than
                        // on the finished advertising screen.
                        Intent[] intents = new Intent[2];
                        intents[0] = new Intent(context, HomeActivity.class);

                        intents[1] = new Intent(context, ActivityInfoActivity.class);
                        intents[1].putExtra("actinfo", activity);
                        intents[1].putExtra("enterObjType", enterObjType);
                        intents[1].putExtra("enterObjId", enterObjId);

                        context.startActivities(intents);
                        ((AdvertisingActivity) context).finish();
                    } else {
                        // Every other entry type opens the detail screen on top of the current
                        // one, which stays running.
                        Intent intentDetailActivity = new Intent(context, ActivityInfoActivity.class);
                        intentDetailActivity.putExtra("actinfo", activity);
                        intentDetailActivity.putExtra("enterObjType", enterObjType);
                        intentDetailActivity.putExtra("enterObjId", enterObjId);
                        context.startActivity(intentDetailActivity);
                    }
                }
            }
        }

        /**
         * The three close listeners behave alike: confirming returns home only for "GG" entries
         * and cancelling does nothing; they differ only in which blocking case creates them.
         */
        private class NotStartedCloseListener implements ConfirmDialog.ConfirmListener {
            @Override
            public void onConfirm() {
                ActivityRouter.goHomeFromAdvertising(enterObjType, context);
            }

            @Override
            public void onCancel() {
            }
        }

        private class EmptyDataCloseListener implements ConfirmDialog.ConfirmListener {
            @Override
            public void onConfirm() {
                ActivityRouter.goHomeFromAdvertising(enterObjType, context);
            }

            @Override
            public void onCancel() {
            }
        }

        private class NotPassedCloseListener implements ConfirmDialog.ConfirmListener {
            @Override
            public void onConfirm() {
                ActivityRouter.goHomeFromAdvertising(enterObjType, context);
            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * Completion hook for submitActivityRecord: onSuccess after a successful response, even if the
     * local save failed, and onFailure after a request error; passing null skips both.
     */
    public interface ActivityRouteCallback {
        void onSuccess();

        void onFailure();
    }
}
