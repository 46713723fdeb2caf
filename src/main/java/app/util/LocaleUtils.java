/*
 * Maps the integer from UserPrefs.getDailyLimit() to a display language. wrapLocale builds a
 * context with that locale for resource lookup, and getLanguageTag returns a lowercase tag string,
 * falling back to the system locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.os.ConfigurationCompat;
import android.support.v4.os.LocaleListCompat;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Values 1 to 4 pick the system default, simplified Chinese, traditional Chinese or English,
     * and return a new configuration context. Any other value returns base unchanged.
     */
    public static Context wrapLocale(Context base) {
        Resources resources = base.getResources();
        Configuration configuration = resources.getConfiguration();
        switch (app.common.UserPrefs.getDailyLimit()) {
            case 1:
                configuration.setLocale(Locale.getDefault());
                return base.createConfigurationContext(configuration);
            case 2:
                configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
                return base.createConfigurationContext(configuration);
            case 3:
                configuration.setLocale(Locale.TRADITIONAL_CHINESE);
                return base.createConfigurationContext(configuration);
            case 4:
                configuration.setLocale(Locale.ENGLISH);
                return base.createConfigurationContext(configuration);
            default:
                return base;
        }
    }

    public static String getLanguageTag() {
        // Only 2 and 4 are fixed here; 3 and every other value read the system's first locale.
        switch (app.common.UserPrefs.getDailyLimit()) {
            case 2:
                return "zh-cn";
            case 4:
                return "en-us";
            default:
                // 其余情况按系统语言判断
                final LocaleListCompat localeList = ConfigurationCompat.getLocales(SaasApplication.instance.getResources().getConfiguration());
                if (!localeList.isEmpty()) {
                    final String currentLocales = localeList.get(0).toString();
                    if (!TextUtils.isEmpty(currentLocales)) {
                        // Matches Locale.toString() forms: "zh_TW_#Hant" gives zh-tw and "en_GB"
                        // gives en-us. Anything else, or an empty locale list, ends at zh-cn.
                        if (currentLocales.contains("zh_HK")
                                || currentLocales.contains("zh_TW")) {
                            return "zh-tw";
                        } else if (currentLocales.contains("en")) {
                            return "en-us";
                        }
                    }
                }
                return "zh-cn";
        }
    }
}
