/*
 * Hosts the main tabbed screen. A letter string from module preferences chooses which fragments
 * fill a bottom bar, with an optional center message tab, and taps switch fragments in one frame
 * by showing and hiding them. tabCodes, fragments, tabViews, tabIcons, tabBadges and tabLabels are
 * kept parallel by tab position, so initTabs must run before any badge or selection code. onCreate
 * starts services, receivers and EventBus registration, which onDestroy undoes. It also starts a
 * chain of startup requests: class sign-in, then daily score, then lottery, then password expiry.
 * Each step is started by the one before it, either directly or from its callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.SchoPushService;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignWifiVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.MyIntegralVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.celebrity.ui.CelebrityFragment;
import app.celebrity.ui.CircleFragment;
import app.celebrity.ui.CompanyFragment;
import app.celebrity.ui.HomeMessageFragment;
import app.celebrity.ui.HomeMineFragment;
import app.celebrity.ui.HomeStudyFragment;
import app.celebrity.ui.ServiceFragment;
import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.common.UserPrefs;
import app.course.util.CourseReadTimeUtils;
import app.course.util.CourseUtils;
import app.crypto2.PasswordEncryptor;
import app.dialog.ConfirmDialog;
import app.download.task.DownloadManager;
import app.live.FloatingPlayerWindow;
import app.login.dialog.PasswordOverdueDialog;
import app.media.compress.ImageCompressor;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.permission.PermissionRequester;
import app.push.NoticePushHelper;
import raffle.dialog.RaffleDialog;
import app.study.dialog.DailyScoreDialog;
import app.style.ViewStyler;
import app.ui.holder.UserInfoHolder;
import app.ui.markers.DisableEventsMarker;
import app.ui.markers.EnableEventsMarker;
import app.update.AppUpdater;
import app.update.model.SpareHolder;
import app.update.model.TitleItem;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.workstation.submit.WifiCheckInDialog;
import app.util.CommonUtils;
import app.util.DbHelper;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class HomeActivity extends BaseActivity{

    /**
     * Letter code for each tab position, 'A' to 'G', in display order. Other methods call indexOf
     * on this list to find a tab's badge, so it must stay aligned with fragments and the view
     * lists.
     */
    public List<String> tabCodes = new ArrayList<>();
    /**
     * Position of the fragment currently shown. It is -1 until initTabs commits the first tab, and
     * then 0. A tap on this same position reloads that fragment's data instead of switching tabs.
     */
    public int currentTab = -1;
    /**
     * Set when the config contains 'G'. Nothing in this class sets it back to false, and initTabs
     * is only called from onCreate.
     */
    public boolean hasCenterTab = false;
    /**
     * Gates TitleItem events. DisableEventsMarker turns it off and EnableEventsMarker turns it
     * back on.
     */
    public boolean eventsEnabled = true;
    /**
     * Position of the center message tab among the fragments, or -1 when there is none. While
     * UserPrefs.isUvkEnabled() is true, taps on this position go to login instead.
     */
    public int centerIndex = -1;

    /**
     * Background behind the center icon. selectTab shows it only while the middle tab is selected.
     */
    @BindView(id = R.id.mViewMessageIconBg)
    public ColorView messageIconBg;

    /**
     * Filled by initTabs in position order. Calling tabViews.indexOf on a clicked view gives the
     * position used to index fragments.
     */
    public List<View> tabViews;
    public List<ImageView> tabIcons;
    public List<View> tabBadges;
    public List<TextView> tabLabels;

    /**
     * Container the tab fragments are added to. TitleItem handling also uses it to post a delayed
     * upload.
     */
    @BindView(id = R.id.mFrameLayout)
    public View frameLayout;
    /**
     * One fragment per tab, in the same order as tabCodes once initTabs has inserted the center
     * fragment.
     */
    public List<CancellableFragment> fragments;

    /**
     * Cancelled when a SpareHolder event arrives.
     */
    public ConfirmDialog permissionDialog;

    /**
     * Kept as a field so onRequestPermissionsResult can forward results to the most recent
     * request.
     */
    public PermissionRequester permissionHelper;
    /**
     * Created only when the V4M133 module flag is true. onDestroy stops it when present.
     */
    public AppUpdater updater;

    /**
     * Kept so that changePassword's success callback can close the dialog.
     */
    public PasswordOverdueDialog passwordDialog;
    /**
     * Makes checkIntegral run once from the network path of checkClassSign, even though
     * checkClassSign can rerun from the timer or from locationObserver.
     */
    public boolean integralChecked;
    public ServiceConnection downloadConnection;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public ConnectivityReceiver connectivityReceiver;

    /**
     * Time of the last accepted TitleItem event, used for a 500 ms debounce.
     */
    public long lastEventTime;
    /**
     * Time of the last back press that showed the exit toast.
     */
    public long lastBackPressTime;
    /**
     * Pending rerun of checkClassSign. It is disposed when a new delay is scheduled and again in
     * onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * Latest profile, from fetchSimpleConfig or a UserInfoHolder event. It decides whether the 'D'
     * tab badge is forced on.
     */
    public UserInfoVo userInfo;

    @Override
    public void initContentView() {
        setContentView(R.layout.home_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags crash reports with the user and company identifiers before any other startup work.
        CrashReport.putUserData(this, "UID", UserPrefs.getUserId());
        CrashReport.putUserData(this, "OID", CompanyPrefs.getCompanyVersion());

        String dir = StoragePaths.getPictureCompressDir(activityContext);
        // Deletes the picture compress directory each time this screen is created.
        StoragePaths.deleteDirectory(dir);

        if (ModulePrefs.getBooleanValue("V4M133", false)) {
            updater = AppUpdater.create(this);
            // The version tag reported by the updater is forwarded through
            // EventPoster.postCourseDetailEvent.
            updater.setCallback(new AppUpdater.UpdateCallback() {
                @Override
                public void onResult(String versionTag) {
                    EventPoster.postCourseDetailEvent(versionTag);
                }
            });
            updater.check();
        }

        // Registered before any request starts, so the onEventMainThread handlers can receive
        // red-point, user-info and upload events.
        EventBus.getDefault().register(this);
        Intent pushIntent = new Intent();
        SchoPushService.startPushWork(this, pushIntent);
        DownloadService.enqueue(this, new Intent());
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        // The connection callbacks are empty. Binding with BIND_AUTO_CREATE keeps DownloadService
        // running for as long as this activity stays bound.
        bindService(new Intent(this, DownloadService.class), downloadConnection, BIND_AUTO_CREATE);
        CourseUtils.syncOfflineRecords(this);
        CourseReadTimeUtils.submitAllReadTimes(null);
        RedPointManager.reloadShortcutMasks();
        RedPointManager.deleteStaleRedPoints();

        // These lists must exist before initTabs fills them, and before updateTabVisibility and
        // updateTabBadge read them.
        tabViews = new ArrayList<>();
        tabIcons = new ArrayList<>();
        tabBadges = new ArrayList<>();
        tabLabels = new ArrayList<>();

        // Local course records are only seeded when the flag is false.
        if (!UserPrefs.isUvkEnabled()) {
            syncCourseRecords();
        }
        CourseUtils.refreshCourseStates();

        logBehavior("APP首页", "当前网络_" + getNetworkStatus());
        connectivityReceiver = new ConnectivityReceiver();
        // Network changes are logged through ConnectivityReceiver for the life of the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

        ViewStyler.applyStyle(messageIconBg, ThemeUtils.getAccentColor(), true);
        // Order matters here. initTabs fills tabCodes and the view lists, updateTabVisibility then
        // sets badges from red-point state, and updateTabBadge(0) clears the first tab's badge as
        // if it had been tapped.
        initTabs();
        updateTabVisibility();
        updateTabBadge(0);
        NoticePushHelper.openNoticeActivity(this);
        // Starts the request chain: checkClassSign leads to checkIntegral, then to
        // showLotteryEntry, then to showPasswordDialog.
        startClassSignCheck();
        // Must follow initTabs, because it looks up the 'D' tab in tabCodes.
        checkUserInfo();
    }

    /**
     * Second step of the chain. When the flag is on or UserPrefs.isSyncDue() is false, it skips
     * the request and goes straight to the lottery step. Otherwise the lottery step runs from both
     * callbacks, so the chain continues whatever the response.
     */
    public final void checkIntegral() {
        if (UserPrefs.isUvkEnabled()
                || !UserPrefs.isSyncDue()) {
            showLotteryEntry();
            return;
        }

        ApiRequests.fetchUserDetail(new JsonCallback() {
            @Override
            public void onSuccess(String result, int requestCode, String message) {
                // Called before parsing, so the chain continues even when the body does not parse.
                showLotteryEntry();
                MyIntegralVo vo = JsonUtils.fromJson(result, MyIntegralVo.class);
                if (vo == null) {
                    return;
                }
                // Type 1 shows the daily score dialog and saves the next-day flag. Type 3 saves
                // the flag without a dialog. Any other type does neither.
                if (vo.getType() == 1) {
                    DailyScoreDialog dialog = new DailyScoreDialog(activityContext, vo);
                    dialog.show();
                    UserPrefs.saveNextDayFlag();
                } else if (vo.getType() == 3) {
                    UserPrefs.saveNextDayFlag();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
                showLotteryEntry();
            }
        });
    }

    public final void startClassSignCheck() {
        checkClassSign();
    }

    /**
     * Last step of the chain. The org request returns a string code: "0" means no prompt, "2"
     * opens the dialog in mode 2, and any other value opens it in mode 1.
     */
    public final void showPasswordDialog() {
        if (UserPrefs.isUvkEnabled()) {
            return;
        }

        ApiRequests.fetchUserOrg(new JsonCallback() {
            @Override
            public void onSuccess(String result, int requestCode, String message) {
                if ("0".equals(result)) {
                    return;
                }

                int dialogType = "2".equals(result) ? 2 : 1;
                passwordDialog = new PasswordOverdueDialog(activityContext, dialogType, new PasswordOverdueDialog.PasswordSubmitListener() {
                    @Override
                    public void onSubmit(String oldPwd, String newPwd, String confirmPwd) {
                        // Checks run in order: the old password is present, the new password is
                        // present, and the confirmation matches. Only when all three pass is the
                        // change requested.
                        if (TextUtils.isEmpty(oldPwd)) {
                            showToast(getString(R.string.password_overdue_dialog_009));
                        } else if (TextUtils.isEmpty(newPwd)) {
                            showToast(getString(R.string.home_activity_012));
                        } else if (!newPwd.equals(confirmPwd)) {
                            showToast(getString(R.string.home_activity_013));
                        } else {
                            changePassword(oldPwd, newPwd);
                        }
                    }
                });
                passwordDialog.show();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Third step of the chain. showPasswordDialog is called at the start of both callbacks of the
     * first request, before the lottery draw, so the password prompt does not wait for the raffle.
     */
    public final void showLotteryEntry() {
        if (UserPrefs.isUvkEnabled()) {
            showPasswordDialog();
            return;
        }

        ApiRequests.getPersonalInfo(new JsonCallback() {
            @Override
            public void onSuccess(String result, int requestCode, String message) {
                showPasswordDialog();
                LotteryInfoVo vo = JsonUtils.fromJson(result, LotteryInfoVo.class);
                if (vo == null) {
                    return;
                }
                // Draws with source "LOGIN" using the lottery id from the personal info. The
                // raffle dialog opens only when the draw returns a result that parses.
                ApiRequests.drawLottery(vo.getLotteryId(), "LOGIN", "", new JsonCallback() {
                    @Override
                    public void onSuccess(String result, int requestCode, String message) {
                        LotteryStartResultVo vo = JsonUtils.fromJson(result, LotteryStartResultVo.class);
                        if (vo == null) {
                            return;
                        }
                        RaffleDialog raffleDialog = new RaffleDialog(activityContext, vo.getLotteryId(), vo.getTicket(), "", "LOGIN");
                        raffleDialog.show();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showToast(message);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
                showPasswordDialog();
            }
        });
    }

    /**
     * First step of the chain, also rerun by the timer below and by locationObserver. In the flag
     * branch it calls checkIntegral every time. In the network branch the integralChecked guard
     * lets the next step run only once per activity, on success or failure.
     */
    public final void checkClassSign() {
        if (UserPrefs.isUvkEnabled()) {
            checkIntegral();
            return;
        }

        ApiRequests.fetchAccountInfo(new JsonCallback() {
            @Override
            public void onSuccess(String result, int requestCode, String message) {
                if (!integralChecked) {
                    checkIntegral();
                }
                integralChecked = true;
                List<ClassSignWifiVo> signList = JsonUtils.parseArray(result, ClassSignWifiVo[].class);
                if (signList == null || signList.isEmpty()) {
                    return;
                }
                // Stops before any timer or dialog when the application tracks no current
                // activity.
                WeakReference<Activity> activityRef = SaasApplication.currentActivityRef;
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }

                // When the last entry has time state 1, it is removed from the list and its
                // secondLimit schedules a rerun of this method. For example, secondLimit 120
                // reruns after two minutes, while 0, or 18000 (five hours) and above, schedules
                // nothing. The remaining entries still go to checkSignWifi.
                int lastIndex = signList.size() - 1;
                if (signList.get(lastIndex).getTimeState() == 1) {
                    ClassSignWifiVo vo = signList.remove(lastIndex);
                    long delay = vo != null ? vo.getSecondLimit() : 0;
                    if (delay > 0 && delay < 5 * 60 * 60) {
                        // Disposing the previous timer keeps at most one rerun pending.
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        timerDisposable = Observable.timer(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(@NonNull Long time) throws Exception {
                                        checkClassSign();
                                    }
                                });
                    }
                }
                // The list may be empty after the removal, in which case checkSignWifi returns
                // early.
                checkSignWifi(signList);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showToast(message);
                if (!integralChecked) {
                    checkIntegral();
                }
                integralChecked = true;
            }
        });
    }

    /**
     * Seeds the local course-record table once. If the table already exists, nothing happens.
     * Otherwise each id returned by queryUserSettings becomes a record for the current user and
     * company with state 2, and all records are saved in one saveAll call. Database errors are
     * printed and otherwise ignored.
     */
    public void syncCourseRecords() {
        try {
            boolean tableExists = DbHelper.getDb().tableIsExist(CourseRecordVo.class);
            if (tableExists) {
                return;
            }

            ApiRequests.queryUserSettings(new LegacyJsonCallback() {
                @Override
                public void onArrayResult(JSONArray array) {
                    super.onArrayResult(array);
                    if (array == null) {
                        return;
                    }
                    List<String> ids = JsonUtils.parseArray(array.toString(), String[].class);
                    String userId = UserPrefs.getUserId();
                    String orgId = CompanyPrefs.getCompanyVersion();
                    List<CourseRecordVo> records = new ArrayList<>();
                    for (String id : ids) {
                        CourseRecordVo record = new CourseRecordVo();
                        record.setUserId(userId);
                        record.setOrgId(orgId);
                        record.setObjectId(id);
                        record.setState(2);
                        records.add(record);
                    }
                    try {
                        DbHelper.getDb().saveAll(records);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps CommonUtils.getNetworkType codes 0, 1 and -2 to their own strings, and every other code
     * to a fallback string. The result is used for behavior logging.
     */
    public final String getNetworkStatus() {
        int type = CommonUtils.getNetworkType(getApplicationContext());
        if (type == 0) {
            return getString(R.string.home_activity_016);
        } else if (type == 1) {
            return getString(R.string.home_activity_017);
        } else if (type == -2) {
            return getString(R.string.home_activity_018);
        } else {
            return getString(R.string.home_activity_019);
        }
    }

    /**
     * Runs only when a 'D' tab exists. A successful response replaces userInfo and shows that
     * tab's badge when the profile is incomplete and the flag is off. This method never hides the
     * badge; updateTabVisibility does that. Failures are ignored.
     */
    public final void checkUserInfo() {
        int index = tabCodes.indexOf("D");
        if (index <= -1) {
            return;
        }

        ApiRequests.fetchSimpleConfig(new JsonCallback() {
            @Override
            public void onSuccess(String result, int requestCode, String message) {
                userInfo = JsonUtils.fromJson(result, UserInfoVo.class);
                // The index is looked up again inside the callback. tabCodes is only changed in
                // initTabs, so it still matches.
                View badgeView = tabBadges.get(tabCodes.indexOf("D"));
                if (userInfo != null && !userInfo.infoIsComplete() && !UserPrefs.isUvkEnabled()) {
                    badgeView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    /**
     * Reads the tab letter string, for example "ABGDE", and builds the tab bar in the letters'
     * order. Letters outside A to G are skipped, and 'G' adds a center tab rather than a fragment
     * at its own place. With an empty string, a toast is shown and the method returns before
     * fragments is created.
     */
    public final void initTabs() {
        String tabConfig = ModulePrefs.getStringValue("V4M001", "");
        if (TextUtils.isEmpty(tabConfig)) {
            showToast(getString(R.string.home_activity_008));
            return;
        }

        List<ViewGroup> tabLayouts = new ArrayList<>();
        fragments = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<Integer> iconResIds = new ArrayList<>();

        // Six ordinary slots. The dedicated center layout is only inserted when the fragment count
        // is even before the center tab is added.
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_01));
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_02));
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_03));
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_04));
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_05));
        tabLayouts.add((ViewGroup) findViewById(R.id.mLayoutItem_06));

        tabCodes.clear();
        for (int i = 0; i < tabConfig.length(); i++) {
            // Each letter appends a fragment, a label (module preference first, string resource as
            // fallback), an icon and a code, all at the same index.
            if ('A' == tabConfig.charAt(i)) {
                fragments.add(new HomeStudyFragment());
                labels.add(ModulePrefs.getStringValue("V4M002", getString(R.string.home_activity_001)));
                iconResIds.add(R.drawable.home_tab_study);
                tabCodes.add("A");
            } else if ('B' == tabConfig.charAt(i)) {
                fragments.add(new CircleFragment());
                labels.add(ModulePrefs.getStringValue("V4M003", getString(R.string.home_activity_002)));
                iconResIds.add(R.drawable.home_tab_circle);
                tabCodes.add("B");
            } else if ('C' == tabConfig.charAt(i)) {
                fragments.add(new CompanyFragment());
                labels.add(ModulePrefs.getStringValue("V4M004", getString(R.string.home_activity_003)));
                iconResIds.add(R.drawable.home_tab_company);
                tabCodes.add("C");
            } else if ('D' == tabConfig.charAt(i)) {
                fragments.add(new HomeMineFragment());
                labels.add(ModulePrefs.getStringValue("V4M005", getString(R.string.home_activity_004)));
                iconResIds.add(R.drawable.home_tab_mine);
                tabCodes.add("D");
            } else if ('E' == tabConfig.charAt(i)) {
                fragments.add(new ServiceFragment());
                labels.add(ModulePrefs.getStringValue("V4M006", getString(R.string.home_activity_005)));
                iconResIds.add(R.drawable.home_tab_service);
                tabCodes.add("E");
            } else if ('F' == tabConfig.charAt(i)) {
                fragments.add(new CelebrityFragment());
                labels.add(ModulePrefs.getStringValue("V4M007", getString(R.string.home_activity_006)));
                iconResIds.add(R.drawable.home_tab_celebrity);
                tabCodes.add("F");
            } else if ('G' == tabConfig.charAt(i)) {
                // Only sets the flag. Where 'G' appears in the string is ignored, because both
                // branches below place the center tab at the middle.
                hasCenterTab = true;
            }
        }

        if (hasCenterTab) {
            // Even case, for example "ABGDE": four fragments A, B, D, E. Six layouts trimmed from
            // both ends give slots 02 to 05, and the center layout goes in at index 2. The center
            // label, icon, code and fragment are also inserted at index 2, giving five fragments,
            // and centerIndex = 5 / 2 = 2.
            if (fragments.size() % 2 == 0) {
                while (tabLayouts.size() > fragments.size()) {
                    tabLayouts.remove(0);
                    tabLayouts.remove(tabLayouts.size() - 1);
                }
                tabLayouts.add(fragments.size() / 2, (ViewGroup) findViewById(R.id.mLayoutItem_Center));
                labels.add(fragments.size() / 2, ModulePrefs.getStringValue("V4M101", getString(R.string.home_activity_007)));
                iconResIds.add(fragments.size() / 2, R.drawable.home_tab_message);
                tabCodes.add(fragments.size() / 2, "G");
                // fragments.add must come last in each branch, because every insertion index is
                // computed from fragments.size() before the center fragment is added.
                fragments.add(fragments.size() / 2, new HomeMessageFragment());
                centerIndex = fragments.size() / 2;
            } else {
                // Odd case, for example "ABGD": three fragments, and the center is inserted at (3
                // + 1) / 2 = 2, giving four. centerIndex is then (4 + 1) / 2 = 2. The six ordinary
                // layouts are not trimmed and no center layout is added, so the center fragment
                // takes the third ordinary slot.
                labels.add((fragments.size() + 1) / 2, ModulePrefs.getStringValue("V4M101", getString(R.string.home_activity_007)));
                iconResIds.add((fragments.size() + 1) / 2, R.drawable.home_tab_message);
                tabCodes.add((fragments.size() + 1) / 2, "G");
                fragments.add((fragments.size() + 1) / 2, new HomeMessageFragment());
                centerIndex = (fragments.size() + 1) / 2;
            }
        }

        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is found by view identity in tabViews, and it matches the fragment
                // index.
                int position = tabViews.indexOf(v);
                if (position == centerIndex && UserPrefs.isUvkEnabled()) {
                    LoginActivity.launch(activity, true);
                    return;
                }

                android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // All changes go into a single transaction. The tapped fragment is added on first
                // use and shown, and every other added fragment is hidden, so fragments keep their
                // state between switches.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        // Tapping the tab that is already shown asks its fragment to reload
                        // through initData instead of switching.
                        if (currentTab == position) {
                            fragments.get(i).initData();
                        } else {
                            selectTab(i);
                            if (fragments.get(i).isAdded()) {
                                transaction.show(fragments.get(i));
                            } else {
                                transaction.add(R.id.mFrameLayout, fragments.get(i))
                                        .show(fragments.get(i));
                            }
                            currentTab = position;
                        }
                    } else if (fragments.get(i).isAdded()) {
                        transaction.hide(fragments.get(i));
                    }
                }
                // commitAllowingStateLoss lets a tap commit even after the activity state has been
                // saved; that change may then be lost on restore.
                transaction.commitAllowingStateLoss();
                updateTabBadge(position);
            }
        };

        // Slots beyond the fragment count are skipped and left as the layout defines them, so only
        // as many slots as fragments are set up.
        int tabCount = tabLayouts.size();
        for (int i = 0; i < tabCount; i++) {
            if (i >= fragments.size()) {
                continue;
            }

            ViewGroup tabLayout = tabLayouts.get(i);
            tabLayout.setOnClickListener(tabClickListener);

            // Only in the even case does the center tab use the dedicated center layout, which is
            // now the middle of an odd total. Its icon and badge sit one child later in the icon
            // container, and the icon is loaded from the V4M102 URL.
            if (hasCenterTab && fragments.size() % 2 == 1 && i == fragments.size() / 2) {
                // Center tab with remote icon URL
                RelativeLayout iconContainer = (RelativeLayout) tabLayout.getChildAt(0);
                TextView label = (TextView) tabLayout.getChildAt(1);
                ImageView icon = (ImageView) iconContainer.getChildAt(1);
                View badge = iconContainer.getChildAt(2);

                tabIcons.add(icon);
                tabBadges.add(badge);
                tabLabels.add(label);
                tabViews.add(tabLayouts.get(i));

                label.setText(labels.get(i));
                String centerIconUrl = ModulePrefs.getStringValue("V4M102", "");
                ImageLoader.displayCentered(icon, centerIconUrl, R.drawable.none, R.drawable.news_icon_news_choose_nor);
            } else {
                RelativeLayout iconContainer = (RelativeLayout) tabLayout.getChildAt(0);
                TextView label = (TextView) tabLayout.getChildAt(1);
                ImageView icon = (ImageView) iconContainer.getChildAt(0);
                View badge = iconContainer.getChildAt(1);

                tabIcons.add(icon);
                tabBadges.add(badge);
                tabLabels.add(label);
                tabViews.add(tabLayouts.get(i));

                label.setText(labels.get(i));
                icon.setImageResource(iconResIds.get(i));
                icon.setBackgroundColor(ThemeUtils.getAccentColor());
            }
            tabLayout.setVisibility(View.VISIBLE);
        }

        // The first tab is selected and committed here, and currentTab becomes 0, so a first tap
        // on that tab counts as a reload.
        if (fragments.size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            selectTab(0);
            transaction.add(R.id.mFrameLayout, fragments.get(0)).show(fragments.get(0));
            transaction.commit();
            currentTab = 0;
        }
    }

    /**
     * Handles a tab's badge when that tab is selected. Codes map to indices 0 to 6, but only A, C
     * and D do anything. Each of these clears its own red-point bits and posts a RedPointSummary,
     * which comes back through onEventMainThread and recomputes all badges. Positions outside the
     * badge list are ignored.
     */
    public final void updateTabBadge(int position) {
        if (position < 0 || position > tabBadges.size() - 1) {
            return;
        }

        String code = tabCodes.get(position);
        int tabIndex = -1;
        switch (code) {
            case "A":
                tabIndex = 0;
                break;
            case "B":
                tabIndex = 1;
                break;
            case "C":
                tabIndex = 2;
                break;
            case "D":
                tabIndex = 3;
                break;
            case "E":
                tabIndex = 4;
                break;
            case "F":
                tabIndex = 5;
                break;
            case "G":
                tabIndex = 6;
                break;
        }

        switch (tabIndex) {
            case 0:
                tabBadges.get(position).setVisibility(View.GONE);
                RedPointManager.clearLocationBits(1L);
                EventBus.getDefault().post(new RedPointSummary(1, null));
                break;
            case 2:
                tabBadges.get(position).setVisibility(View.GONE);
                RedPointManager.clearLocationBits(1024L);
                EventBus.getDefault().post(new RedPointSummary(1, null));
                break;
            case 3:
                // The D badge stays visible while the profile is incomplete, because that badge
                // does not depend only on red points.
                if (userInfo != null && !userInfo.infoIsComplete() && !UserPrefs.isUvkEnabled()) {
                    tabBadges.get(position).setVisibility(View.VISIBLE);
                } else {
                    tabBadges.get(position).setVisibility(View.GONE);
                }
                RedPointManager.clearLocationBits(33554432L);
                EventBus.getDefault().post(new RedPointSummary(1, null));
                break;
        }
    }

    /**
     * Encrypts three values with PasswordEncryptor: the stored user value under V4U059, the old
     * password and the new password. It sends them in one request, and dismisses the loading
     * indicator in both callbacks.
     */
    public final void changePassword(String oldPassword, String newPassword) {
        showLoading();
        ApiRequests.changePassword(
                PasswordEncryptor.encryptPassword(UserPrefs.getStringValue("V4U059", "")),
                PasswordEncryptor.encryptPassword(oldPassword),
                PasswordEncryptor.encryptPassword(newPassword),
                new JsonCallback() {
                    @Override
                    public void onSuccess(String result, int requestCode, String message) {
                        dismissLoading();
                        if (passwordDialog != null) {
                            passwordDialog.cancel();
                        }
                        showToast(getString(R.string.home_activity_014));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
    }

    /**
     * The message includes the company locale, and the confirm button opens the app's system
     * settings.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String message = getString(R.string.scho_permission_007, CompanyPrefs.getCompanyLocale());

        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                CommonUtils.openAppSettings(activity);
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.setKeepOpen(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Requests fine location, then decides whether the WiFi sign-in dialog can open. With WiFi on,
     * an empty MAC or 02:00:00:00:00:00 counts as unreadable. In that case the dialog is skipped,
     * and if location services are off the user is told and locationObserver waits for them to
     * turn on. With WiFi off, the dialog opens directly. A denial leads to showPermissionDialog.
     */
    public final void checkSignWifi(final List<ClassSignWifiVo> signList) {
        if (CommonUtils.isListEmpty(signList)) {
            return;
        }

        permissionHelper = new PermissionRequester(this);
        permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (CommonUtils.isWifiEnabled(activityContext)) {
                    String mac = CommonUtils.getMacAddress(activityContext);
                    if (TextUtils.isEmpty(mac) || mac.equals("02:00:00:00:00:00")) {
                        if (!CommonUtils.isLocationEnabled(activityContext)) {
                            showToast(getString(R.string.scho_permission_008));
                            getContentResolver().registerContentObserver(
                                    Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                                    false,
                                    locationObserver);
                        }
                        return;
                    }
                }
                WifiCheckInDialog wifiDialog = new WifiCheckInDialog(activityContext, signList);
                wifiDialog.show();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onRequesting() {
            }
        });
    }

    /**
     * Watches the allowed location providers setting. Once location is on, it unregisters itself
     * and reruns checkClassSign, which fetches a fresh list and may reach checkSignWifi again.
     */
    public final ContentObserver locationObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (CommonUtils.isLocationEnabled(activityContext)) {
                getContentResolver().unregisterContentObserver(locationObserver);
                checkClassSign();
            }
        }
    };

    /**
     * Marks the tab at this position as selected and all others as not selected. With a center tab
     * and an odd number of tab views, the middle icon switches between a fixed selected drawable
     * (with messageIconBg shown) and the remote V4M102 icon.
     */
    public final void selectTab(int position) {
        if (hasCenterTab && tabViews.size() % 2 == 1) {
            if (position == tabViews.size() / 2) {
                messageIconBg.setVisibility(View.VISIBLE);
                tabIcons.get(position).setImageResource(R.drawable.v4_pic_news_icon_news_choose);
            } else {
                messageIconBg.setVisibility(View.GONE);
                String centerIconUrl = ModulePrefs.getStringValue("V4M102", "");
                ImageLoader.displayCentered(tabIcons.get(tabViews.size() / 2), centerIconUrl, R.drawable.none, R.drawable.news_icon_news_choose_nor);
            }
        }

        int tabCount = tabViews.size();
        for (int i = 0; i < tabCount; i++) {
            if (position == i) {
                tabIcons.get(i).setSelected(true);
                tabLabels.get(i).setSelected(true);
            } else {
                tabIcons.get(i).setSelected(false);
                tabLabels.get(i).setSelected(false);
            }
        }
    }

    /**
     * Recomputes badges from RedPointManager for tabs A, C, D and G, each with its own mask; the
     * other tabs are left alone. D also shows its badge whenever userInfo is incomplete and the
     * flag is off, which takes priority over its red point.
     */
    public final void updateTabVisibility() {
        if (tabCodes.indexOf("A") > -1) {
            tabBadges.get(tabCodes.indexOf("A")).setVisibility(
                    RedPointManager.hasRedPoint(1L) ? View.VISIBLE : View.GONE);
        }
        if (tabCodes.indexOf("C") > -1) {
            tabBadges.get(tabCodes.indexOf("C")).setVisibility(
                    RedPointManager.hasRedPoint(1024L) ? View.VISIBLE : View.GONE);
        }
        if (tabCodes.indexOf("D") > -1) {
            View badgeView = tabBadges.get(tabCodes.indexOf("D"));
            if (userInfo != null && !userInfo.infoIsComplete() && !UserPrefs.isUvkEnabled()) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(
                        RedPointManager.hasRedPoint(33554432L) ? View.VISIBLE : View.GONE);
            }
        }
        if (tabCodes.indexOf("G") > -1) {
            tabBadges.get(tabCodes.indexOf("G")).setVisibility(
                    RedPointManager.hasRedPoint(64L) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered whenever the screen stops, so a pending wait for location services ends
        // when the user leaves.
        if (locationObserver != null) {
            getContentResolver().unregisterContentObserver(locationObserver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // Forwards results so the callback passed to requestPermission in checkSignWifi can
            // run.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Red-point lists and summaries both trigger a full badge recomputation. A null event or an
     * empty list is ignored.
     */
    public void onEventMainThread(RedPointList event) {
        if (event == null || CommonUtils.isListEmpty(event.getRedPoints())) {
            return;
        }
        updateTabVisibility();
    }

    public void onEventMainThread(RedPointSummary event) {
        if (event == null) {
            return;
        }
        updateTabVisibility();
    }

    public void onEventMainThread(UserInfoHolder event) {
        // A new profile can change the D badge, so badges are recomputed when that tab exists.
        userInfo = event.getUserInfo();
        if (tabCodes.indexOf("D") > -1) {
            updateTabVisibility();
        }
    }

    public void onEventMainThread(SpareHolder event) {
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
    }

    public void onEventMainThread(DisableEventsMarker event) {
        eventsEnabled = false;
    }

    public void onEventMainThread(EnableEventsMarker event) {
        eventsEnabled = true;
    }

    /**
     * Accepted only while events are enabled and at least 500 ms after the last accepted one. The
     * path from event.getName() is uploaded 600 ms later on the UI thread, through frameLayout.
     */
    public void onEventMainThread(final TitleItem event) {
        if (!eventsEnabled) {
            return;
        }
        if (System.currentTimeMillis() - lastEventTime < 500) {
            return;
        }
        lastEventTime = System.currentTimeMillis();
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadImage(event.getName());
            }
        }, 600L);
    }

    /**
     * Compresses the image, uploads the first output file through PrimaryOssUploader with type
     * "11", then reports the returned path to the server. Only the result of that last request is
     * shown to the user; progress and upload errors are ignored.
     */
    public final void uploadImage(String filePath) {
        ImageCompressor compressor = new ImageCompressor(this, filePath, new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> files, int count) {
                if (count > 0) {
                    return;
                }
                PrimaryOssUploader uploader = new PrimaryOssUploader(activityContext, new File(files.get(0)), "11");
                uploader.upload(new UploadCallback() {
                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(String path) {
                        ApiRequests.uploadImage(path, new JsonCallback() {
                            @Override
                            public void onSuccess(String result, int requestCode, String message) {
                                showToast(getString(R.string.home_activity_020));
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                showToast(message);
                            }
                        });
                    }
                });
            }
        });
        compressor.compress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast, and a second press within 2000 ms exits. For
        // example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms just show the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(getString(R.string.home_activity_015));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: the floating player, the EventBus registration, the
        // download service and its binding, the receiver, the timer and the updater, and then
        // stops all downloads.
        super.onDestroy();
        FloatingPlayerWindow.dismissFloatingPlayer();
        EventBus.getDefault().unregister(this);
        stopService(new Intent(this, DownloadService.class));
        if (downloadConnection != null) {
            unbindService(downloadConnection);
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        logBehavior("APP首页", "退出APP");
        if (updater != null) {
            updater.stop();
        }
        DownloadManager.stopAll();
    }

    /**
     * Logs each connectivity change with the current network status and posts a record event.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                logBehavior("APP首页", "网络变化_" + getNetworkStatus());
                EventPoster.postRecordEvent();
            }
        }

    }

}
