/*
 * Sets up the process: it enables MultiDex, starts the third-party SDKs in onCreate, and tracks
 * activity lifecycle state in statics and a counter. The lifecycle callbacks update
 * currentActivityRef, isHomeActivityAlive and startedActivityCount, and currentContext reads the
 * reference to return the front activity or the application. When the started count falls to zero,
 * the app counts as backgrounded: a task event is posted and the floating player is hidden.
 * clearAppData unbinds push at once, then one second later clears user and local data.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.lidroid.xutils.exception.DbException;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import app.common.UserPrefs;
import app.common.ui.SearchHistory;
import app.live.FloatingPlayerWindow;
import app.notice.data.RedPointManager;
import app.notice.push.util.NotificationHelper;
import app.push.PushRegistrar;
import app.util.DbHelper;
import app.util.EventPoster;
import app.util.StoragePaths;
import app.webview.CustomWebView;

import sdk.Initializer;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.ref.WeakReference;

public class SaasApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate. Before that it is null, so currentContext returns null if
     * it is called that early.
     */
    public static SaasApplication instance;
    /**
     * A single flag, not a count, so it reflects only the most recent HomeActivity create or
     * destroy event.
     */
    public static boolean isHomeActivityAlive;

    //当前活动的activity
    public static WeakReference<Activity> currentActivityRef = null;

    /**
     * Returns the activity most recently started or resumed while it is still reachable, and the
     * application otherwise. The reference is not cleared on stop or destroy, so this can return
     * an activity that is stopped but not yet collected.
     */
    public static Context currentContext() {
        if (currentActivityRef == null) {
            return instance;
        }
        Activity activity = currentActivityRef.get();
        return activity == null ? instance : activity;
    }

    // 当前打开的activity个数
    public int startedActivityCount = 0;

    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * load before other application code uses them.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void clearAppData() {
        // 解绑push别名
        PushRegistrar.unbindPush(this);
        // new Handler() binds to the calling thread's Looper, so callers need a thread that has
        // one, such as the main thread. The clearing runnable then runs on that same thread after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserPrefs.clearUserData();   // 清除用户数据
                SearchHistory.clearHistory(); // 清除搜索历史
                NotificationHelper.cancelAll(); // 清除系统通知
                // Deletes the whole directory tree under the cache path that StoragePaths
                // provides.
                StoragePaths.deleteRecursive(new File(StoragePaths.getCacheDir()));
                try {// 清除课程播放记录
                    // Dropping the table removes the stored course play records. A DbException is
                    // only printed, and the steps after it still run.
                    DbHelper.getDb().dropTable(CourseRecordVo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                RedPointManager.clearCache();
                CustomWebView.clearCookies();
                // The IM client logs out last, after all local data has been cleared.
                RongIMClient.getInstance().logout();// 融云，退出清除会话
            }
        }, 1000);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callbacks and SDK setup, so code called from them, and
        // currentContext, can reach the application through the static.
        instance = this;

        //注册activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityStopped \t\t" + activity.getClass().getName());
                // Paired with the increment in onActivityStarted, this counts the activities
                // between start and stop. Example: A starts (1), B starts (2), A stops (1), B
                // stops (0), and that last stop takes the background branch.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    //到后台了
                    EventPoster.postTaskEvent();
                    // The floating player is hidden on going to the background and shown again on
                    // the next onActivityResumed.
                    FloatingPlayerWindow.setFloatingVisible(false);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityStarted \t\t" + activity.getClass().getName());
                startedActivityCount++;
                // The reference is replaced on start as well as on resume, so it tracks whichever
                // of these events came last.
                currentActivityRef = new WeakReference<Activity>(activity);
                EventPoster.postTaskRefreshEvent();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityResumed \t\t" + activity.getClass().getName());
                currentActivityRef = new WeakReference<Activity>(activity);
                // Runs on every resume, including moves between activities, not just on return
                // from the background.
                FloatingPlayerWindow.setFloatingVisible(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityPaused \t\t" + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityDestroyed \t\t" + activity.getClass().getName());
                // instanceof also matches subclasses of HomeActivity.
                if (activity instanceof HomeActivity) {
                    isHomeActivityAlive = false;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                System.out.println("ACTIVITY_LIFE：onActivityCreated \t\t" + activity.getClass().getName());
                if (activity instanceof HomeActivity) {
                    isHomeActivityAlive = true;
                }
            }
        });

        // Initializer.init runs before every SDK set up below.
        Initializer.init(this);

        // TalkingData logging is turned off before TCAgent.init, so init runs with logging already
        // disabled.
        TCAgent.LOG_ON = false;

        // 移动统计SDK
        TCAgent.init(this);
        // 极光推送
        JPushInterface.init(this);
        // JPush debug mode is switched on after init, for every build.
        JPushInterface.setDebugMode(true);

        RongIMClient.init(this);

        // 图片压缩缓存路径信息
        new StoragePaths(SaasApplication.this);

        // Bugly初始化
        CrashReport.initCrashReport(getApplicationContext());

        // 七牛直播初始化
        StreamingEnv.init(getApplicationContext());
        // 秒拍 网络框架 初始化
        QupaiHttpFinal.getInstance().initOkHttpFinal();
    }
}
