/*
 * Shows the splash screen at launch and decides where the user goes next. onCreate picks a splash
 * image and asks for storage permission. Once it is granted, initSplashScreen records the start
 * time, shows the image and runs an update check whose accept, dismiss and error outcomes lead to
 * checkCompanyAndLogin. That method branches on the stored token and company address and loads the
 * company's service configuration. A signed-in user then gets user info and the ad check; a
 * signed-out user gets the guide or login page. Most forward moves go through launchAfterDelay,
 * which holds the splash until about 1200 ms after startTime.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;

import app.common.ui.ConfigUtils;
import app.common.ui.OrgConfigCache;
import app.common.ui.UpdateManager;
import app.main.core.data.config.UserInfoSaver;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.course.util.CourseUtils;
import app.live.FloatingPlayerWindow;
import app.push.NoticePushHelper;
import app.push.PushRegistrar;
import app.dialog.ConfirmDialog;
import app.permission.PermissionRequester;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.io.Serializable;
import java.util.List;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(id = R.id.mIvSplash)
    public ImageView splashImage;

    /** 开始时间 */
    public long startTime;
    /** 是否可以返回 */
    public boolean canGoBack = false;
    /**
     * Created only after the home-alive check in onCreate, so it stays null when that check
     * finishes the page early; onRequestPermissionsResult checks for null because of this.
     */
    public PermissionRequester permissionHelper;
    /** 启屏图 */
    public int splashResId;

    @Override
    public void initContentView() {
        setContentView(R.layout.welcome_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size key is matched against four fixed sizes in order, and the first match
        // wins; any other size falls back to the x2 image, the same one used for 1920*1080.
        String screenKey = ConfigUtils.getScreenSizeKey(this);
        if (CommonUtils.matchesScreenSize(screenKey, "960*640")) {
            splashResId = R.drawable.splash_x1;
        } else if (CommonUtils.matchesScreenSize(screenKey, "1920*1080")) {
            splashResId = R.drawable.splash_x2;
        } else if (CommonUtils.matchesScreenSize(screenKey, "2160*1080")) {
            splashResId = R.drawable.splash_x3;
        } else if (CommonUtils.matchesScreenSize(screenKey, "2436*1125")) {
            splashResId = R.drawable.splash_x4;
        } else {
            // 默认使用x2图
            splashResId = R.drawable.splash_x2;
        }
        FloatingPlayerWindow.dismissFloatingPlayer();
        // When the home page is still alive, the page forwards to it and returns before any
        // permission, update or login work.
        if (SaasApplication.isHomeActivityAlive) {
            startActivity(CommonUtils.createHomeIntent(this));
            finish();
            return;
        }
        permissionHelper = new PermissionRequester(this);
        // A grant starts the splash flow, a denial shows the settings dialog, and while the
        // request is pending the chosen splash image is shown.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                initSplashScreen();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onRequesting() {
                splashImage.setImageResource(splashResId);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 初始化启屏相关
     */
    public final void initSplashScreen() {
        NoticePushHelper.initPush(this);
        // 记录开始时间
        startTime = System.currentTimeMillis();

        // startTime, set just above, is the reference launchAfterDelay measures from. The stored
        // launch image is used only when a company tag is stored and the file exists; otherwise
        // the built-in image chosen in onCreate is shown.
        String url = CompanyPrefs.getLaunchImagePath("");
        if (!TextUtils.isEmpty(CompanyPrefs.getCompanyTag("")) && StoragePaths.fileExists(url)) {
            ImageLoader.displayFadedWithDuration(splashImage, url, R.drawable.none, splashResId, 0f);
        } else {
            splashImage.setImageResource(splashResId);
        }

        // onFinish only shows a loading text and does not call checkCompanyAndLogin, so the flow
        // stops on that outcome.
        UpdateManager.checkUpdate(this, false, new UpdateManager.UpdateCallback() {
            @Override
            public void onAccept() {
                checkCompanyAndLogin();
            }

            @Override
            public void onDismiss() {
                checkCompanyAndLogin();
            }

            @Override
            public void onFinish() {
                showLoadingWithText(getString(R.string.welcome_activity_001));
            }

            @Override
            public void onError(String err) {
                showToast(err);
                checkCompanyAndLogin();
            }
        });
    }

    /**
     * 检查企业信息和登录状态
     */
    public final void checkCompanyAndLogin() {
        String accessToken = UserPrefs.getAccessToken();

        // With no token, the build type decides the route: a build that is neither standard nor
        // enterprise loads the fixed default company, and the other two look for a saved company.
        if (TextUtils.isEmpty(accessToken)) {
            // 未登录
            if (!ConfigUtils.isStandardApp(this) && !ConfigUtils.isEnterpriseApp(this)) {
                loadDefaultCompany();
            } else {
                checkSavedCompany();
            }
        } else {
            String companyAddress = CompanyPrefs.getCompanyAddress();
            // A token without a company address is not used; user data is cleared and the check
            // runs again. This stops only if clearUserData leaves the token empty, which sends the
            // second pass into the signed-out branch.
            if (TextUtils.isEmpty(companyAddress)) {
                UserPrefs.clearUserData();
                checkCompanyAndLogin();
                return;
            }

            // 已登录
            CourseUtils.refreshCourseStates();
            if (!UserPrefs.isUvkEnabled()) {
                PushRegistrar.registerPush(this);
            }
            ApiRequests.queryServiceInfo(companyAddress, true, new JsonCallback() {
                @Override
                public void onFailure(int errCode, String errorEvent) {
                    // Back is enabled while the error dialog is open. On confirm, standard and
                    // enterprise builds are sent to pick a company again, and the page finishes in
                    // every case.
                    canGoBack = true;
                    ConfirmDialog dialog = new ConfirmDialog(activityContext, errorEvent, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (ConfigUtils.isStandardApp(activityContext) || ConfigUtils.isEnterpriseApp(activityContext)) {
                                startActivity(new Intent(activityContext, CheckCompanyActivity.class));
                            }
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.setSingleButton();
                    dialog.show();
                }

                @Override
                public void onSuccess(String response, int errorCode, String errorEvent) {
                    ThemeUtils.updateTheme();
                    OrgConfigCache.applyConfig(activityContext, response, true, new OrgConfigCache.PagesCallback() {
                        @Override
                        public void onPagesLoaded(List<String> pages) {
                            // The page list from applyConfig is ignored on this signed-in path;
                            // only its completion matters.
                            loadUserInfo();
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    public final void loadUserInfo() {
        // A failure sends the user to login. A success saves the user info before choosing between
        // the ad page and home, so the saved data is in place before either opens.
        ApiRequests.getUserInfo(CompanyPrefs.getLoginAccount(), new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                showToast(errorEvent);
                launchAfterDelay(LoginActivity.createIntent(activityContext), false);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                UserInfoSaver.save(activityContext, response, new UserInfoSaver.Callback() {
                    @Override
                    public void onSaved() {
                        showAdOrHome();
                    }
                });
            }
        });
    }

    /**
     * 加载默认租户
     */
    public final void loadDefaultCompany() {
        // Used only for builds that are neither standard nor enterprise. On failure, confirming
        // the dialog just finishes the page, and canGoBack stays false, so back remains disabled.
        ApiRequests.queryServiceInfo("jinka", true, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                showToast(errorEvent);
                ConfirmDialog dialog = new ConfirmDialog(activityContext, errorEvent, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                dialog.setSingleButton();
                dialog.show();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                OrgConfigCache.applyConfig(activityContext, response, true, new OrgConfigCache.PagesCallback() {
                    @Override
                    public void onPagesLoaded(List<String> pages) {
                        openGuidePageOrLogin(pages);
                    }
                });
            }
        });
    }
    /**
     * 检查保存的租户
     */
    public final void checkSavedCompany() {
        String companyAddress = CompanyPrefs.getCompanyAddress();
        if (TextUtils.isEmpty(companyAddress)) {
            // 租户代码为空，去选择租户
            launchAfterDelay(new Intent(activityContext, CheckCompanyActivity.class), false);
            return;
        }
        // 租户代码不为空，查询租户服务信息
        ApiRequests.queryServiceInfo(companyAddress, true, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                canGoBack = true;
                ConfirmDialog dialog = new ConfirmDialog(activityContext, errorEvent, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (ConfigUtils.isStandardApp(activityContext) || ConfigUtils.isEnterpriseApp(activityContext)) {
                            startActivity(new Intent(activityContext, CheckCompanyActivity.class));
                        }
                        finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                dialog.setSingleButton();
                dialog.show();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                OrgConfigCache.applyConfig(activityContext, response, true, new OrgConfigCache.PagesCallback() {
                    @Override
                    public void onPagesLoaded(List<String> pages) {
                        openGuidePageOrLogin(pages);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during the splash flow; only the service-info failure handlers in
        // checkCompanyAndLogin and checkSavedCompany set canGoBack to true.
        if (canGoBack) {
            super.onBackPressed();
        }
    }

    /**
     * 广告是否过期
     *
     * @return 是否过期
     */
    public final boolean isAdExpired() {
        // Expired means 600000 ms (ten minutes) or more since the stored time, and the default 0
        // counts as expired. For example, a time stored four minutes ago gives 240000 ms, so no
        // new ad request is made.
        return System.currentTimeMillis() - UserPrefs.getLongValue("V4U039", 0) >= 10 * 60 * 1000;
    }

    /**
     * 显示广告或主页
     */
    public final void showAdOrHome() {
        // The ad request runs only when isAdExpired is true and uvk is not enabled; otherwise the
        // user goes home without a request.
        if (isAdExpired() && !UserPrefs.isUvkEnabled()) {
            // 请求广告数据
            ApiRequests.getOrgUserInfo(new JsonCallback() {
                @Override
                public void onFailure(int errCode, String errorEvent) {
                    // 清空数据
                    UserPrefs.putUserString("V4U040", "");
                    showToast(errorEvent);
                    // 跳转主页
                    launchAfterDelay(new Intent(activityContext, HomeActivity.class), false);
                }

                @Override
                public void onSuccess(String response, int errorCode, String errorEvent) {
                    dismissLoading();
                    // 保存广告数据
                    UserPrefs.putUserString("V4U040", response);
                    AdvertisementInfoBean activityBean = JsonUtils.fromJson(response, AdvertisementInfoBean.class);
                    if (activityBean == null || TextUtils.isEmpty(activityBean.getActivityImg())) {
                        // 当前无广告信息，直接进入主页
                        launchAfterDelay(new Intent(activityContext, HomeActivity.class), false);
                    } else {
                        // 有最新广告，跳转广告页面
                        launchAfterDelay(new Intent(activityContext, AdvertisingActivity.class), true);
                    }
                }
            });
        } else {
            // 跳转主页
            launchAfterDelay(new Intent(activityContext, HomeActivity.class), false);
        }
    }

    /**
     * 是否有引导页
     *
     * @param pages 待显示引导页
     */
    public final void openGuidePageOrLogin(List<String> pages) {
        // An empty page list means no guide, so login opens; otherwise the pages go to
        // GuidePageActivity under the "list" key. The cast requires the list object from
        // applyConfig to be Serializable, or it throws ClassCastException.
        if (CommonUtils.isListEmpty(pages)) {
            launchAfterDelay(LoginActivity.createIntent(activityContext), false);
        } else {
            // 页面跳转
            Intent intent = new Intent(this, GuidePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) pages);
            intent.putExtras(bundle);
            launchAfterDelay(intent, false);
        }
    }

    /**
     * 显示权限对话框
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        // Confirming opens the app's system settings and closes this page, and cancelling closes
        // it too, so either choice ends this launch.
        String msg = getString(R.string.scho_permission_002, CompanyPrefs.getCompanyLocale());
        ConfirmDialog dialog = new ConfirmDialog(this, title, msg,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 去系统授权页面
                        CommonUtils.openAppSettings(activity);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
        dialog.setKeepOpen(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * 延迟启动页面
     *
     * @param intent 跳转意图
     * @param shouldPostLearning 跳转后是否发送事件
     */
    public final void launchAfterDelay(final Intent intent, final boolean shouldPostLearning) {
        // Holds the splash until 1200 ms after startTime. If 500 ms have passed, the delay is 700
        // ms; if 1500 ms have passed, it is -300, and the clamp makes it 0, so the next page opens
        // at once.
        long delay = 1200 - (System.currentTimeMillis() - startTime);
        long duration = delay > 0 && delay < 1200 ? delay : 0;

        // 延迟跳转，展示闪屏
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // finish follows startActivity, so this page leaves the back stack. The learning
                // event is posted only when the flag is true, which only the ad page route passes.
                startActivity(intent);
                finish();
                if (shouldPostLearning) {
                    EventPoster.postLearningEvent();
                }
            }
        }, duration);
    }
}
