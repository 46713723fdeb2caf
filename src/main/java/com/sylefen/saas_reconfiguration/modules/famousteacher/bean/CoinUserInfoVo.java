/*
 * A user who gave a reward, kept only as an avatar URL and a gender code.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * 打赏用户
 */
public class CoinUserInfoVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String avatarUrl;// 头像
    public int gender;// 性别

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }
}
