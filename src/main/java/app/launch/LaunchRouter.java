/*
 * Runs the last step of every login. It fetches the organisation's module services for the stored
 * company version and hands the result to ModuleConfigSaver. Only once that reports done does it
 * open the home screen in a fresh task.
 */
package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.ui.ModuleConfigSaver;
import app.util.EventPoster;

/**
 * 登录成功后的跳转：加载并保存组织的业务模块配置，然后进入首页。
 * Every way in (password, SMS code, new password, guest) has already stored the login result in
 * UserPrefs before calling here.
 */
public class LaunchRouter {

    public static void onLaunchFinished(final Activity activity) {
        // The loading dialog stays up across both the request and the saver. It is dismissed
        // either on the failure path or in onDone.
        MessageUtils.showLoading(activity);
        // The organisation is the tenant whose config the start-up stored (V4C001).
        ApiRequests.getOrgServices(CompanyPrefs.getCompanyVersion(), new JsonCallback() {
            // Called for any failed request, and onDone never runs after it, so the dialog has to
            // be dismissed here.
            @Override
            public void onFailure(int code, String msg) {
                // The user stays on the current screen and may try again.
                MessageUtils.dismissDialog();
                MessageUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int size, String msg) {
                // The home tabs are built from the module letters this saves (V4M001).
                ModuleConfigSaver.showRetryDialog(activity, result, new ModuleConfigSaver.DoneCallback() {
                    @Override
                    public void onDone() {
                        // Dismissed before goHome, which finishes this activity, so the dialog is
                        // not left attached to a finishing screen.
                        MessageUtils.dismissDialog();
                        goHome(activity);
                    }
                });
            }
        });
    }

    /**
     * 进入首页。The login screens (and a guest's earlier home screen) are cleared from the task, so
     * back from home leaves the app.
     */
    public static void goHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Posted after the home screen has been requested and the current screen finished, so
        // listeners run with navigation already under way.
        EventPoster.postLearningEvent();
    }
}
