/*
 * Reads and writes company settings held in one private SharedPreferences file named
 * "scho_v4_company", with each getter reading one fixed key and returning a fallback when the key
 * is absent. Every access goes through getPreferences, which fetches the file from
 * SaasApplication.instance on each call, so that instance must exist before any method here runs.
 * Several getters only delegate to another getter, so they share its key and default.
 * saveCompanyString is the only method here that writes.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

public class CompanyPrefs {
	public static int getStartHour() {
		return getIntValue("V4C035", 0);
	}
	
	public static int getReminderHour() {
		// When nothing is stored, the reminder time defaults to 12 and 6.
		return getIntValue("V4C033", 12);
	}
	
	public static int getReminderMinute() {
		return getIntValue("V4C034", 6);
	}
	
	/**
	 * SharedPreferences.getInt throws ClassCastException if this key holds a value of another
	 * type.
	 */
	public static int getIntValue(String key, int defVal) {
		return getPreferences().getInt(key, defVal);
	}
	
	public static String getStringValue(String key, String defVal) {
		return getPreferences().getString(key, defVal);
	}

	public static boolean saveCompanyString(String key, String val) {
		// commit() writes to disk on the calling thread and returns false if the write fails.
		return getPreferences().edit().putString(key, val).commit();
	}

	public static String getCompanyIcon(String defIcon) {
		return getStringValue("V4C014", defIcon);
	}

	public static String getCompanyHomeUrl(String defVal) {
		return getStringValue("V4C019", defVal);
	}

	public static String getCompanyName() {
		return getStringValue("V4C032", "");
	}

	public static String getCompanyAddress() {
		return getStringValue("V4C002", "");
	}

	public static String getCompanyPhone(String defPhone) {
		return getStringValue("V4C025", defPhone);
	}

	public static String getCompanyFax(String defFax) {
		return getStringValue("V4C010", defFax);
	}

	public static String getLaunchImagePath(String defPath) {
		return getStringValue("V4C020", defPath);
	}

	public static String getCompanyWebsite(String defWebsite) {
		return getStringValue("V4C011", defWebsite);
	}

	public static String getCompanyDefaultIcon() {
		// Java evaluates arguments first, so the string resource is looked up through
		// currentContext even when V4C004 is stored.
		return getStringValue("V4C004", SaasApplication.currentContext().getString(R.string.scho_study_icon));
	}

	public static String getCompanyVersion() {
		return getStringValue("V4C001", "0");
	}

	/** 组织ID（V4C001） */
	public static String getOrgId() {
		// Uses the same key and the same "0" default as getCompanyVersion.
		return getCompanyVersion();
	}

	/** 组织编码（V4C002） */
	public static String getOrgCode() {
		// Reads V4C002 through getCompanyAddress, so it falls back to an empty string.
		return getCompanyAddress();
	}

	/** 登录的组织账号，即组织编码（V4C002） */
	public static String getLoginAccount() {
		return getCompanyAddress();
	}

	/** 应用名称（V4C003） */
	public static String getAppName() {
		// Reads V4C003 through getCompanyLocale.
		return getCompanyLocale();
	}

	/** 组织的学币名称（V4C004） */
	public static String getOrgName() {
		return getCompanyDefaultIcon();
	}

	/** 客服电话（V4C025） */
	public static String getServicePhone(String defPhone) {
		return getCompanyPhone(defPhone);
	}

	public static String getCompanyLocale() {
		return getStringValue("V4C003", "");
	}

	public static String getCompanyTag(String defTag) {
		return getStringValue("V4C015", defTag);
	}

	/**
	 * 公司类型
	 */
	public static String getCompanyType() {
		return getStringValue("V4C024", "C");
	}

	/**
	 * 获得动态列表配置,分页大小
	 */
	public static int getPageSize() {
		return getIntValue("V4C023", 50);
	}

	/**
	 * 获得动态列表配置,限制大小
	 */
	public static int getPageLimit() {
		return getIntValue("V4C022", 15);
	}

	/**
	 * 获取公司抬头
	 */
	public static String getCompanyTitle() {
		String title = getStringValue("V4C026", "");
		// TextUtils.isEmpty treats both null and "" as empty, so a stored empty title also falls
		// back to the string resource.
		if(TextUtils.isEmpty(title)) {
			title = SaasApplication.currentContext().getString(R.string.company_config_sp_001);
		}
		
		return title;
	}

	/**
	 * 获得公司口号
	 */
	public static String getCompanySlogan() {
		return getStringValue("V4C031", "");
	}
	
	/**
	 * 获得公司默认的颜色
	 */
	public static String getCompanyColor() {
		return getStringValue("V4C030", "");
	}

	/** 获取公司信息默认存储的SharedPreferences */
	public static SharedPreferences getPreferences() {
		// Every getter and saveCompanyString reads or writes this same file.
		return SaasApplication.instance.getSharedPreferences("scho_v4_company", Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取Mp信息配置:微信公众号id
	 */
	public static String getCompanyWeixinId(String defVal) {
		return getStringValue("V4C009", defVal);
	}

	/**
	 * 获取Mp信息配置:微博
	 */
	public static String getCompanyWeiboAddr(String defVal) {
		return getStringValue("V4C018", defVal);
	}

	/** 主题图片地址（V4C009） */
	public static String getCompanyWechat(String defVal) {
		// Delegates to getCompanyWeixinId, so the caller's default is returned when V4C009 is
		// absent.
		return getCompanyWeixinId(defVal);
	}

	/** 主题图片的本地文件（V4C018） */
	public static String getCompanyWeibo(String defVal) {
		// Delegates to getCompanyWeiboAddr, so the caller's default is returned when V4C018 is
		// absent.
		return getCompanyWeiboAddr(defVal);
	}
	
}
