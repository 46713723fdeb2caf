/*
 * Gives typed access to a separate private preferences file, "scho_v4_module", with keys supplied
 * by the caller instead of fixed in code. getBoolean and getString only forward to the *Value
 * readers. saveStringValue writes synchronously through commit and reports whether the write
 * persisted.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

public class ModulePrefs {
	public static boolean getBooleanValue(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}
	
	/**
	 * Exists only as an alias; it behaves exactly like getBooleanValue.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return getBooleanValue(key, defValue);
	}

	public static String getString(String key, String defaultValue) {
		return getStringValue(key, defaultValue);
	}

	public static int getIntValue(String key, int defVal) {
		return getPreferences().getInt(key, defVal);
	}

	public static String getStringValue(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static SharedPreferences getPreferences() {
		return SaasApplication.instance.getSharedPreferences("scho_v4_module", Context.MODE_PRIVATE);
	}

	public static boolean saveStringValue(String key, String value) {
		return getPreferences().edit().putString(key, value).commit();
	}
}
