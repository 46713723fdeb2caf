/*
 * Holds one user's entry in a ranking as a serializable bean. It carries identity and profile
 * fields, a total score as text, a rank number and a rankingCount. Fields are public with plain
 * accessors, so any consistency between rankNo and rankingCount rests with the code that fills
 * them.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

public class UserRankingVo implements Serializable{
    /**
     * The fixed id keeps earlier serialized entries readable as long as it stays unchanged.
     */
    public static final long serialVersionUID = 8588888150154167821L;

    public long userId;
    public String nickName;
    public String realName;
    public String avatarURL;
    public int level;
    public int sex;
    /**
     * totalScore is text, so ordering entries by it compares characters, not values; for example
     * "9" sorts after "10".
     */
    public String totalScore;
    public int rankNo;
    public int rankingCount;

    public String getAvatarURL() {
        return avatarURL;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRankNo() {
        return rankNo;
    }

    public int getRankingCount() {
        return rankingCount;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setRankingCount(int rankingCount) {
        this.rankingCount = rankingCount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the serialization id constant. Because the method is static, bean introspection does
     * not report it as a property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
