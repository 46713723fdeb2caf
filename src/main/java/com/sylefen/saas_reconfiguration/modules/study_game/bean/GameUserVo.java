/*
 * One row of the game leaderboard: display name, avatar address, gender, rank number and score,
 * each exposed through a getter with nothing derived.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关排行榜中的用户
 * A rankNum of 0 or less is shown without a rank number.
 */
public class GameUserVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String nickName;// 昵称
    public String avatarUrl;// 头像
    public int gender;// 性别
    /**
     * Stored as given; nothing here checks its range or order.
     */
    public int rankNum;// 排名
    public int score;// 分数

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRankNum() {
        return rankNum;
    }

    public int getScore() {
        return score;
    }
}
