/*
 * Carries one message text together with details about its sender, as a mutable bean whose public
 * fields also have plain getters and setters that store values unchecked. Unlike the record beans
 * in this package, it does not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.notice.bean;

public class MessageContentVo {

    //发送人头像url
    public String avatarURL;

    //发送人用户名称
    public String from;

    //发送人用户昵称
    public String nickname;

    //发送人用户真实名称
    public String realName;

    //发送人用户性别
    public int gender;

    public String message;

    /**
     * This is a plain long with no link enforced to from, nickname or realName, and it stays 0 if
     * never set.
     */
    public long userId;

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
