/*
 * Writes a fetched user record into UserPrefs and then signals the caller. It chooses between a
 * full login-result parse and a field-by-field profile update.
 */
package app.main.core.data.config;

import android.content.Context;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;

import app.common.UserPrefs;
import app.util.JsonUtils;

/**
 * 保存用户信息：the user record fetched at start-up (the fields of a login result) is written to
 * the user preferences before the start goes on to the advertisement or home screen.
 */
public class UserInfoSaver {

    public interface Callback {
        /** 保存完成 */
        void onSaved();
    }

    /**
     * The session itself (tokens) was stored at login; it is only replaced when the record carries
     * a new access token. A record that does not parse, or names no user, leaves the stored user
     * as it is.
     */
    public static void save(Context context, String userInfoJson, Callback callback) {
        LoginResultVo info = JsonUtils.fromJson(userInfoJson, LoginResultVo.class);
        // A userId of 0 or less counts as no user, the same as a record that fails to parse.
        if (info != null && info.getUserId() > 0) {
            if (!TextUtils.isEmpty(info.getAccessToken())) {
                UserPrefs.parseLoginResult(userInfoJson);
            } else {
                // Without a token, only these profile fields are overwritten and the stored tokens
                // stay as they are. The numeric id is stored as text twice, so 42 becomes "42".
                UserPrefs.saveUserId("" + info.getUserId());
                UserPrefs.saveUserIdText("" + info.getUserId());
                UserPrefs.saveUsername(info.getUsername());
                UserPrefs.saveRealName(info.getRealName());
                UserPrefs.saveNickname(info.getNickname());
                UserPrefs.saveAvatar(info.getAvatar());
                UserPrefs.saveGender(info.getGender());
                UserPrefs.saveMobile(info.getMobile());
            }
        }
        // The callback runs synchronously in every case, including when nothing was saved, so the
        // start-up flow always continues.
        if (callback != null) {
            callback.onSaved();
        }
    }
}
