/*
 * Wraps one UserInfoVo passed to the constructor and exposes it through a getter only.
 */
package app.ui.holder;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;

public class UserInfoHolder {

    private UserInfoVo userInfo;

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public UserInfoHolder(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
