/*
 * Reads the application's label through the package manager of the global SaasApplication
 * instance.
 */
package base.lib.core.config.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * 应用名称（清单中 application 的 label）
     */
    public static String getAppName() {
        Context context = SaasApplication.instance;
        // Returns an empty string while the application instance is not yet set.
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
