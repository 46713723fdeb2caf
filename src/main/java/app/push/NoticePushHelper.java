/*
 * Routes a tap on a push notification to the matching notice screen, and sets up vendor push
 * services. startNoticeFromPush stores the notice type in the shared static source. It then either
 * opens the screen at once through openNoticeActivity, or starts the app's launch intent and
 * leaves source set for a later openNoticeActivity call. initPush picks the MIUI or EMUI path from
 * a ROM check. On MIUI, registration runs only when isMainProcess confirms this is the main
 * process.
 */
package app.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.IncomeReportNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;

import app.util.CommonUtils;
import app.client.core.util.device.DeviceUtils;
import app.thirdparty.common.util.log.PushLogCallback;
import app.thirdparty.push.sdk.PushClient;
import app.thirdparty.push.sdk.PushLogger;

import java.util.List;

/**
 * 推送点击事件跳转到哪里去
 */
public class NoticePushHelper {

    /**
     * Notice type of the pending tap, shared by every caller. An empty value means there is
     * nothing to open, and openNoticeActivity resets it to empty after each run that gets past its
     * empty check.
     */
    public static String source = "";

    /**
     * When the home screen is not alive, no notice screen is opened here. The source stays stored
     * so that openNoticeActivity can still use it once the app is running.
     */
    public static void startNoticeFromPush(Context context, String source){
        setSource(source);
        if (SaasApplication.isHomeActivityAlive) {
            openNoticeActivity(context);
        } else {
            context.startActivity(CommonUtils.getLaunchIntent(context));
        }
    }

    public static String getSource() {
        return source;
    }

    /**
     * Registration, using the app id and key read from manifest meta-data, runs only in the main
     * process. The logger callback is installed in every process and sends both errors and plain
     * messages to the debug log.
     */
    public static void initMiPush(Context context) {
        if (isMainProcess(context)) {
            //以下是小米推送
            PushClient.registerPush(context, CommonUtils.getMetaData(context, "XIAOMI_APP_ID"), CommonUtils.getMetaData(context, "XIAOMI_APPKEY"));
        }

        PushLogger.init(context, new PushLogCallback() {
            @Override
            public void onError(String s, Throwable throwable) {
                Log.d("SCHO_MI_PUSH", s, throwable);
            }

            @Override
            public void log(String s) {
                Log.d("SCHO_MI_PUSH", s);
            }
        });
    }

    /**
     * On MIUI only the MIUI path runs. On EMUI, the app version code and the EMUI version must
     * both reach the thresholds checked below, or no push service is set up. Other ROMs get
     * nothing.
     */
    public static void initPush(Context context) {

        if (DeviceUtils.isRom("MIUI")) {
            initMiPush(context);
        } else if (DeviceUtils.isRom("EMUI") &&
                CommonUtils.getVersionCode(context) >= 20401300 &&
                CommonUtils.getEmuiVersion() >= 9) {
            // The context is cast to Activity, so callers reaching this branch must pass an
            // Activity or the cast throws. The token request is made only inside onConnect, after
            // connect reports back, and both result codes are only logged.
            HMSAgent.init((Activity) context);
            HMSAgent.connect((Activity) context, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.d("SCHO_HMS_PUSH", "HMS connect end:" + rst);
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst) {
                            Log.d("SCHO_HMS_PUSH", "HMS token:" + rst);
                        }
                    });
                }
            });
        }
    }

    /**
     * 跳转到对应的通知页面
     */
    public static void openNoticeActivity(Context context) {
        // A null or empty source returns early without clearing anything.
        if (TextUtils.isEmpty(getSource())) {
            return;
        }

        // Nine notice types share the more-notices screen, and each of five other types has its
        // own screen. A value that matches no case opens nothing but is still cleared below. For
        // example, source "FOO" launches no screen and then becomes "".
        switch (source) {
            case "ORG_NOTICE":
            case "PLATFORM_NOTICE":
            case "CIRCLE_NOTICE":
            case "ACTIVITY_NOTICE":
            case "GAME_NOTICE":
            case "INSPECTORS_NOTICE":
            case "PK_NOTICE":
            case "ORDER_NOTICE":
            case "INVOICE_NOTICE":
                MoreNoticeActivity.launch(context);
                break;

            case "LIVE_NOTICE":
                LiveNoticeActivity.start(context);
                break;

            case "TASK_NOTICE":
                TaskNoticeActivity.start(context);
                break;

            case "CLASS_NOTICE":
                ClassNoticeActivity.launch(context);
                break;

            case "WORK_NOTICE":
                WorkNoticeActivity.launch(context);
                break;

            case "REPORT_NOTICE":
                IncomeReportNoticeActivity.launch(context);
                break;
        }

        // Clearing after the launch keeps a second call from opening the same screen again.
        setSource("");
    }

    public static void setSource(String source) {
        NoticePushHelper.source = source;
    }

    /**
     * 判断当前应用是否运行在主进程
     */
    public static boolean isMainProcess(Context context) {
        // Matches this process by pid and also requires its name to equal the package name
        // exactly. A secondary process, such as one named with the package plus ":push", therefore
        // returns false. Finding no match at all also gives false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
