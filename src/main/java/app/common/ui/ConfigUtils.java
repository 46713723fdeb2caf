/*
 * Reads option lists and a page limit from module preferences with built-in defaults, maps the
 * screen's height-to-width ratio to one of four size keys, and tells the build apart by its
 * package name.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.Point;

import app.common.ModulePrefs;
import app.util.CommonUtils;

public class ConfigUtils {
	public static int[] getReadTimeOptions() {
		String ctStr = ModulePrefs.getStringValue("V4M139", "");
		int[] ct = new int[]{3, 5, 10, 15, 20};
		// A stored value of "2,4" gives {2, 4, 10, 15, 20}, because only the leading entries are
		// replaced.
		ct = parseIntsInto(ctStr, ct);
		return ct;
	}
	
	public static int[] getReadRateOptions(){
		String cpStr=ModulePrefs.getStringValue("V4M137","");
		int[] cp=new int[]{1,3,5,7,10};
		cp=parseIntsInto(cpStr,cp);
		return cp;
	}
	
	// Overwrites the leading entries of target with the comma separated values
	public static int[] parseIntsInto(String csvStr, int[] target) {
		if (CommonUtils.isEmpty(csvStr)) {
			return target;
		}
		try {
			// The -1 limit keeps trailing empty pieces, so "5," yields a second value "" that is
			// parsed with 1 as its fallback.
			String[] values = csvStr.split(",", -1);
			// Extra values are dropped and missing ones keep their defaults; the array is changed
			// in place and then returned.
			for (int t = 0; t < values.length && t < target.length; t++) {
				target[t] = CommonUtils.parseInt(values[t], 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return target;
	}
	
	public static int getPageLimit() {
		return ModulePrefs.getIntValue("V4M136", 10);
	}
	
	public static String getScreenSizeKey(final Context context) {
		Point cursize = CommonUtils.getScreenSize(context);
		// A 2340 by 1080 screen gives about 2.17 and maps to "2436*1125", and 1920 by 1080 gives
		// about 1.78 and maps to "1920*1080".
		double ssr = cursize.y * 1f / cursize.x;
		if (ssr >= 2.111111111111111) 
			return "2436*1125";
		if (ssr >= 1.9444444444444444)
			return "2160*1080";
		if (ssr >= 1.6666666666666667) 
			return "1920*1080";
		return "960*640";
	}
	
	public static boolean isStandardApp(Context mContext) {
		return CommonUtils.isEqual(mContext.getPackageName(), "com.sylefen.manager_stan")
				|| CommonUtils.isEqual(mContext.getPackageName(), "com.sylefen.saas_reconfiguration");
	}
	
	public static boolean isEnterpriseApp(Context mContext) {
		return CommonUtils.isEqual(mContext.getPackageName(), "com.sylefen.manager_zljyscho");
	}
}
