/*
 * Fetches the current login account's user info from the server and passes the raw response to
 * UserInfoSaver to store.
 */
package base.lib.core.common;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.CompanyPrefs;
import app.main.core.data.config.UserInfoSaver;

/**
 * 用户信息管理
 */
public class UserInfoManager {

    /**
     * 从服务器重新取当前用户的信息并保存（如加入班级后），失败时保留原有信息
     */
    public static void refresh() {
        // The call returns at once; the stored info changes only when onSuccess runs.
        ApiRequests.getUserInfo(CompanyPrefs.getLoginAccount(), new JsonCallback() {
            @Override
            public void onSuccess(String response, int code, String message) {
                // UserInfoSaver 只写用户偏好，不用 Context
                UserInfoSaver.save(null, response, null);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }
}
