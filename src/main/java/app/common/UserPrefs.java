/*
 * Keeps the signed-in user's session in the private preferences file "scho_v4_user": tokens, ids
 * and profile fields unpacked by parseLoginResult, plus a few flags and midnight deadlines. Single
 * writes go through the put* helpers, which commit synchronously. clearUserData removes a fixed
 * set of keys in one batch with apply. Each time gate pairs a save that stores the next local
 * midnight with a check that compares that value to the clock. Many public readers are aliases
 * over one key, so they cannot disagree.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;

import app.util.JsonUtils;

import org.joda.time.DateTime;

/**
 * 用户信息偏好存储服务
 */
public class UserPrefs {

    /**
     * 是否开启uvk
     */
    public static boolean isUvkEnabled() {
        return getBooleanValue("V4U058", false);
    }

    /**
     * 是否游客（uvk 标记），各页面的叫法
     */
    public static boolean isGuest() {
        // isGuest, isGuestUser, isGuestMode, isVisitor and needsLogin all read V4U058 with default
        // false, so saveUvkFlag changes every one of them together.
        return isUvkEnabled();
    }

    public static boolean isGuestUser() {
        return isUvkEnabled();
    }

    public static boolean isGuestMode() {
        return isUvkEnabled();
    }

    public static boolean isVisitor() {
        return isUvkEnabled();
    }

    public static boolean needsLogin() {
        return isUvkEnabled();
    }

    /**
     * 保存用户的Uvk标记
     */
    public static void saveUvkFlag(boolean value) {
        putUserBoolean("V4U058", value);
    }

    /**
     * 获取密钥
     */
    public static String getSecretValue() {
        return getStringValue("V4U050", "");
    }

    /**
     * 保存密钥
     */
    public static void saveUserSecret(String value) {
        putUserString("V4U050", value);
    }

    /**
     * 保存用户类型
     */
    public static void saveUserType(int userType) {
        putUserInt("V4U056", userType);
    }

    /**
     * 获取用户类型
     */
    public static int getUserType() {
        return getIntValue("V4U056", 1);
    }

    /**
     * 语言类型，与 saveUserType 保存的是同一项（V4U056）
     */
    public static int getLanguageType() {
        // getLanguageType and getDailyLimit both return the int stored by saveUserType, 1 when
        // unset.
        return getUserType();
    }

    public static int getDailyLimit() {
        return getUserType();
    }

    /**
     * 离开未学完的课程时是否提示
     */
    public static boolean isShowLeaveTip() {
        // Defaults to true until disableLeaveTip stores false. clearUserData does not remove
        // V4U062, so that choice survives a logout.
        return getBooleanValue("V4U062", true);
    }

    /**
     * 不再提示离开课程
     */
    public static void disableLeaveTip() {
        putUserBoolean("V4U062", false);
    }

    /**
     * 保存用户ID
     */
    public static void saveUserIdText(String value) {
        putUserString("V4U051", value);
    }

    public static String getUserIdText() {
        return getStringValue("V4U051", "");
    }

    /**
     * 将字符串登录信息解析保存
     */
    public static LoginResultVo parseLoginResult(String serverResponse) {
        // When JsonUtils.fromJson yields null, the method returns null before writing anything, so
        // the previously stored session stays as it was.
        LoginResultVo result = JsonUtils.fromJson(serverResponse, LoginResultVo.class);
        if (result == null) return null;

        // Each save below is its own synchronous commit, so one parse performs fourteen separate
        // disk writes, in this order.
        saveAccessToken(result.getAccessToken());
        // The user id is turned into text with "" +, and the same text is stored again under
        // V4U051 by saveUserIdText further down.
        saveUserId("" + result.getUserId());
        saveUuid(result.getUuid());
        saveUsername(result.getUsername());
        saveRealName(result.getRealName());
        saveNickname(result.getNickname());
        saveAvatar(result.getAvatar());
        saveGender(result.getGender());
        saveMobile(result.getMobile());
        saveMpAccessToken(result.getSchoMPAccessToken());
        saveRongToken(result.getRongCloudToken());
        saveAuthToken(result.getAuthToken());
        saveUserIdText("" + result.getUserId());
        // The flag is true only when uvk is positive and an exact multiple of the user id. Because
        // && short-circuits, the modulo runs only when uvk > 0. For example, uvk 84 with userId 42
        // gives 84 % 42 = 0, so true; uvk 85 gives false.
        saveUvkFlag(result.getUvk() > 0 && result.getUvk() % result.getUserId() == 0);

        return result;
    }

    /**
     * 计算截止时间为下一天的0点并保存
     */
    public static void saveDailyResetTime() {
        // Joda DateTime uses the default time zone. withMillisOfDay(0) moves to the start of today
        // and plusDays(1) moves to the next midnight; a call at 15:30 stores the millis of 00:00
        // the following day.
        putUserLong("V4U055", new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }

    public static void saveAuthToken(String value) {
        putUserString("V4U014", value);
    }

    public static void saveAvatar(String value) {
        putUserString("V4U007", value);
    }

    public static void saveGender(int value) {
        putUserInt("V4U008", value);
    }

    public static void saveUserCode(String value) {
        putUserString("V4U013", value);
    }

    public static void saveUserId(String value) {
        putUserString("V4U002", value);
    }

    public static void saveMobile(String value) {
        putUserString("V4U009", value);
    }

    public static void saveUsername(String value) {
        putUserString("V4U004", value);
    }

    public static void saveNickname(String value) {
        putUserString("V4U006", value);
    }

    public static void saveMpAccessToken(String value) {
        putUserString("V4U010", value);
    }

    public static void saveRealName(String value) {
        putUserString("V4U005", value);
    }

    public static void saveRongToken(String value) {
        putUserString("V4U011", value);
    }

    public static void saveUserMark(String value) {
        putUserString("V4U012", value);
    }

    public static void saveAccessToken(String value) {
        putUserString("V4U001", value);
    }

    public static void saveUuid(String value) {
        putUserString("V4U003", value);
    }

    /**
     * 判断下一天（0点）是都到了
     */
    public static boolean isNextDayDue() {
        // While V4U055 is unset the default 0 makes this always true, since the current time in
        // millis is greater than 0.
        long nextDayFlag = getLongValue("V4U055", 0);
        return System.currentTimeMillis() > nextDayFlag;
    }

    /**
     * 判断是否已过保存的截止时间
     */
    public static boolean isDailyLimitReached() {
        // Compares against the deadline stored by saveLimitDeadline. UpdateManager uses it to
        // decide whether a non-forced important update may prompt again; it is true until a
        // deadline is saved, and again after that midnight passes.
        long t = getLongValue("V4U015", 0);
        return System.currentTimeMillis() > t;
    }

    /**
     * 判断是否到了下一天
     */
    public static boolean isSyncDue() {
        // Reads the midnight stored by saveNextDayFlag and follows the same rule: due when unset
        // or once that midnight has passed.
        long syncLimit = getLongValue("V4U018", 0);
        return System.currentTimeMillis() > syncLimit;
    }

    /**
     * 保存下一天0点作为截止时间
     */
    public static void saveLimitDeadline() {
        putUserLong("V4U015", new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }

    /**
     * 保存下一天0点的时间
     */
    public static void saveNextDayFlag() {
        putUserLong("V4U018", new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }

    /**
     * 清除用户数据信息
     */
    public static void clearUserData() {
        // All removals share one editor, so they take effect together. Keys not listed here, such
        // as V4U004, V4U051, V4U056 and V4U062, keep their values after this call.
        SharedPreferences.Editor editor = getPreferences().edit();

        editor.remove("V4U001");
        editor.remove("V4U002");
        editor.remove("V4U003");
        editor.remove("V4U005");
        editor.remove("V4U006");
        editor.remove("V4U007");
        editor.remove("V4U008");
        editor.remove("V4U009");
        editor.remove("V4U010");
        editor.remove("V4U011");
        editor.remove("V4U012");
        editor.remove("V4U013");
        editor.remove("V4U014");
        editor.remove("V4U015");
        editor.remove("V4U055");
        editor.remove("V4U058");
        editor.remove("V4U018");
        editor.remove("V4U019");
        editor.remove("V4U043");
        editor.remove("V4U044");
        editor.remove("V4U045");
        editor.remove("V4U048");
        editor.remove("V4U050");

        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting success, unlike the commit used elsewhere in this class.
        editor.apply();
    }

    public static String getAuthToken() {
        return getStringValue("V4U014", "");
    }

    public static String getAvatar() {
        return getStringValue("V4U007", "");
    }

    public static int getGender() {
        return getIntValue("V4U008", 0);
    }

    public static String getUserCode() {
        return getStringValue("V4U013", "");
    }

    public static String getUserId() {
        return getStringValue("V4U002", "");
    }

    public static String getMobile() {
        return getStringValue("V4U009", "");
    }

    public static String getUsername() {
        return getStringValue("V4U004", "");
    }

    public static String getNickname() {
        return getStringValue("V4U006", "");
    }

    public static String getMpAccessToken() {
        return getStringValue("V4U010", "");
    }

    public static String getRealName() {
        return getStringValue("V4U005", "");
    }

    public static String getRongToken() {
        return getStringValue("V4U011", "");
    }

    public static String getUserMark() {
        return getStringValue("V4U012", "");
    }

    public static String getAccessToken() {
        return getStringValue("V4U001", "");
    }

    public static String getUuid() {
        return getStringValue("V4U003", "");
    }

    /**
     * 删除存储的值
     */
    public static boolean removeValue(String key) {
        // Returns commit's result: true when the removal was written to disk.
        return getPreferences().edit().remove(key).commit();
    }

    public static boolean putUserBoolean(String key, boolean val) {
        return getPreferences().edit().putBoolean(key, val).commit();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean putBoolean(String key, boolean val) {
        // An alias of putUserBoolean; it commits synchronously and returns whether the write
        // persisted.
        return putUserBoolean(key, val);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBooleanValue(key, defValue);
    }

    public static int getInt(String key, int defVal) {
        return getIntValue(key, defVal);
    }

    public static boolean putUserInt(String key, int val) {
        return getPreferences().edit().putInt(key, val).commit();
    }

    public static int getIntValue(String key, int defVal) {
        return getPreferences().getInt(key, defVal);
    }

    public static boolean putUserLong(String key, long val) {
        // Each put* helper opens its own editor and commits a single key, so separate calls are
        // never batched.
        return getPreferences().edit().putLong(key, val).commit();
    }

    public static long getLongValue(String key, long defVal) {
        return getPreferences().getLong(key, defVal);
    }

    public static boolean putUserString(String key, String val) {
        return getPreferences().edit().putString(key, val).commit();
    }

    /**
     * defUid is only the fallback value and applies to any key passed in.
     */
    public static String getStringValue(String key, String defUid) {
        return getPreferences().getString(key, defUid);
    }

    /**
     * All keys in this class live in this one file, so the aliases here and the V4U keys cannot
     * collide with the company or module files.
     */
    public static SharedPreferences getPreferences() {
        return SaasApplication.instance.getSharedPreferences("scho_v4_user", Context.MODE_PRIVATE);
    }
}
