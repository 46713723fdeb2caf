/*
 * Gives each user id a random avatar drawable and a two-part name made of a random adjective
 * string followed by a random noun string. The result is kept in a static in-memory map, so later
 * calls for the same id return the same object until the process ends. getAnonymousProfile is the
 * single entry point, and AnonymousProfile carries the chosen avatar and name.
 */
package app.circle.util;

import android.content.Context;

import com.sylefen.manager_jinka.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 匿名用户资料生成器
 */
public class AnonymousNames {
    // 头像资源库
    public static int[] avatarResIds = {
            R.drawable.tx5, R.drawable.tx6, R.drawable.tx7, R.drawable.tx8, R.drawable.tx9,
            R.drawable.tx10, R.drawable.tx11, R.drawable.tx12, R.drawable.tx13, R.drawable.tx14,
            R.drawable.tx15, R.drawable.tx16, R.drawable.tx17
    };

    // 名称前半部分
    public static int[] adjectiveStrIds = {
            R.string.anonymous_utils_001, R.string.anonymous_utils_002, R.string.anonymous_utils_003, R.string.anonymous_utils_004,
            R.string.anonymous_utils_005, R.string.anonymous_utils_006, R.string.anonymous_utils_007, R.string.anonymous_utils_008,
            R.string.anonymous_utils_009, R.string.anonymous_utils_010, R.string.anonymous_utils_011, R.string.anonymous_utils_012,
            R.string.anonymous_utils_013, R.string.anonymous_utils_014, R.string.anonymous_utils_015, R.string.anonymous_utils_016,
            R.string.anonymous_utils_017, R.string.anonymous_utils_018, R.string.anonymous_utils_019, R.string.anonymous_utils_020,
            R.string.anonymous_utils_021, R.string.anonymous_utils_022, R.string.anonymous_utils_023, R.string.anonymous_utils_024
    };

    // 名称后半部分
    public static int[] nounStrIds = {
            R.string.anonymous_utils_025, R.string.anonymous_utils_026, R.string.anonymous_utils_027, R.string.anonymous_utils_028,
            R.string.anonymous_utils_029, R.string.anonymous_utils_030, R.string.anonymous_utils_031, R.string.anonymous_utils_032,
            R.string.anonymous_utils_033, R.string.anonymous_utils_034, R.string.anonymous_utils_035,
            R.string.anonymous_utils_036, R.string.anonymous_utils_037, R.string.anonymous_utils_038, R.string.anonymous_utils_039,
            R.string.anonymous_utils_040, R.string.anonymous_utils_041, R.string.anonymous_utils_042, R.string.anonymous_utils_043,
            R.string.anonymous_utils_044, R.string.anonymous_utils_045, R.string.anonymous_utils_046, R.string.anonymous_utils_047,
            R.string.anonymous_utils_048, R.string.anonymous_utils_049,
            R.string.anonymous_utils_050, R.string.anonymous_utils_051, R.string.anonymous_utils_052,
            R.string.anonymous_utils_053, R.string.anonymous_utils_054, R.string.anonymous_utils_055, R.string.anonymous_utils_056,
            R.string.anonymous_utils_057, R.string.anonymous_utils_058, R.string.anonymous_utils_059, R.string.anonymous_utils_060
    };

    // 缓存已分配的匿名身份（userId -> AnonymousProfile）
    public static Map<String, AnonymousProfile> profileCache = new HashMap<>();


    /**
     * 获取用户专属匿名身份
     * @param context 上下文
     * @param userId 用户唯一标识
     * @return AnonymousProfile
     */
    public static AnonymousProfile getAnonymousProfile(Context context, String userId) {
        // A cached id returns the earlier profile unchanged. A null userId also works as a key,
        // because HashMap accepts null keys.
        if (profileCache.containsKey(userId)) {
            return profileCache.get(userId);
        }
        // Each index is drawn independently from a new Random. The range is 0 to length minus 1,
        // giving 13 avatars and 24 × 36 = 864 possible names, so two users can receive the same
        // name or avatar.
        int avatarRand = new Random().nextInt(avatarResIds.length);
        // 随机选一个前半部分
        int adjRand = new Random().nextInt(adjectiveStrIds.length);
        // 随机选一个后半部分
        int nounRand = new Random().nextInt(nounStrIds.length);
        // 拼接名称（传入context以获取字符串）
        String name = context.getString(adjectiveStrIds[adjRand]) + context.getString(nounStrIds[nounRand]);
        // The name is resolved once, in the context's current locale, and is stored as text rather
        // than as resource ids.
        AnonymousProfile profile = new AnonymousProfile(avatarResIds[avatarRand], name);
        // 缓存
        profileCache.put(userId, profile);
        // The cached instance is returned and its fields are public, so a change made by one
        // caller is seen by every later caller for that id.
        return profile;
    }

    // 内部数据类
    public static class AnonymousProfile {
        public int avatarRes;  // 头像资源ID
        public String name;    // 随机名称

        public AnonymousProfile(int avatar, String name) {
            this.avatarRes = avatar;
            this.name = name;
        }

        /**
         * Both avatar getters return the same avatarRes field, and all three name getters return
         * the same name field.
         */
        public int getAvatarRes() {
            return avatarRes;
        }

        public String getName() {
            return name;
        }

        public int getAvatarResId() {
            return avatarRes;
        }

        public String getDisplayName() {
            return name;
        }

        public String getNickname() {
            return name;
        }
    }
}
