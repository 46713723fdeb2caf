/*
 * Serializable result of a successful login: access, auth, password-change and messaging tokens,
 * profile fields, and the organization and user ids. Each is a public field with a plain getter
 * and setter. Accessors add no checks, so any field the server left out stays null, or 0 for the
 * numeric ones.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 登录成功返回的信息
 */
public class LoginResultVo implements Serializable {

    /**
     * Fixed stream id. A stored instance written with a different id cannot be read back, so
     * change it only when old serialized data may be dropped.
     */
    public static final long serialVersionUID = -2867878144047817733L;

    /**
     * 用户登录的凭证
     */
    public String accessToken;

    /**
     * 权限组获取接口返回的token
     */
    public String authToken;

    /**
     * 头像
     */
    public String avatar;
    /**
     * 性别
     */
    public int gender;

    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 组织ID号
     */
    public long orgId;
    /**
     * 密码修改的token，用于修改通过修改时获取的这个token
     */
    public String pwdToken;

    /**
     * 真实名字
     */
    public String realName;

    /**
     * token，调用融云时需要的token
     */
    public String rongCloudToken;


    /**
     * Token string with no stated use here; like the other tokens, it is only stored and returned.
     */
    public String schoMPAccessToken;
    /**
     * Same name as the field on AppSpecialConfigVo; nothing here links the two values.
     */
    public String svcCode;
    /**
     * Primitive long, so a missing id reads as 0, which callers cannot tell apart from a real 0.
     */
    public long userId;
    public String username;

    public String uuid;
    /**
     * Long, defaulting to 0 when unset.
     */
    public long uvk;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Int code with no mapping defined here; an unset gender reads as 0.
     */
    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public String getRealName() {
        return realName;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public String getSchoMPAccessToken() {
        return schoMPAccessToken;
    }

    public String getSvcCode() {
        return svcCode;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public long getUvk() {
        return uvk;
    }

    /**
     * Setters store values unchecked, so a null or empty token is kept as given.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setSchoMPAccessToken(String schoMPAccessToken) {
        this.schoMPAccessToken = schoMPAccessToken;
    }

    public void setSvcCode(String svcCode) {
        this.svcCode = svcCode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUvk(long uvk) {
        this.uvk = uvk;
    }
}
