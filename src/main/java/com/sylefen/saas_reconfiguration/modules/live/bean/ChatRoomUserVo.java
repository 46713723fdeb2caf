/*
 * A member of a live chat room, with numeric and uuid identifiers, profile fields and a mute
 * state. The state is the only field with a setter, so it is the one value changed after the
 * object is built.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播聊天室成员
 * state 2 means the member is muted; muting and unmuting set it to 2 and 1.
 */
public class ChatRoomUserVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long chatRoomId;// 聊天室ID
    public long userId;// 用户ID
    /**
     * A separate text identifier kept alongside the numeric userId; neither field is derived from
     * the other here.
     */
    public String userUuid;// 聊天室用户uuid
    public String nickName;// 昵称
    public String avatarUrl;// 头像
    public int sex;// 性别
    public String remark;// 简介
    /**
     * Only 2 has a meaning here. Unmuting writes 1, so "state != 2" is the test for an unmuted
     * member.
     */
    public int state;// 状态，2为禁言

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setState(int state) {
        this.state = state;
    }
}
