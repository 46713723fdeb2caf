/*
 * Holds one user's standing in the game: identity and display fields, the level number and its
 * PkLevelVo, star count, matches played and won, current rank, running point and coin totals, and
 * the point, coin and type of the latest settlement. It is used both inside PkUserIndexVo and
 * inside PkUserSeasonVo. Each getter and setter reads or writes one public field with no check, so
 * nothing here keeps winNum at or below totalNum or keeps lv in step with lvInfo.
 */
package com.sylefen.saas_reconfiguration.modules.pk.bean;

/**
 * 用户在某个段位的记录
 */
public class PkUserInfoVo {
    /**
     * The one field with no doc; as a primitive long it reads 0 until set.
     */
    public long id;
    /**
     * 用户名称
     */
    public String nickName;

    /**
     * 真实姓名
     */
    public String realName;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 性別
     */
    public int sex;

    /**
     * 第几段位
     */
    public int lv;

    /**
     * 段位信息
     */
    public PkLevelVo lvInfo;

    /**
     * 星数
     */
    public int star;

    /**
     * 总场次
     */
    public int totalNum;

    /**
     * 赢的场次
     */
    public int winNum;

    /**
     * 当前排名
     */
    public int rank;

    /**
     * 当前结算积分
     */
    public int settlementPoint;

    /**
     * 当前结算豆币
     */
    public int settlementCoin;

    /**
     * 当前结算标识
     */
    public int settlementType;

    /**
     * 积分
     */
    public int point;

    /**
     * 豆币
     */
    public int coin;

    public String getAvatar() {
        return avatar;
    }

    /**
     * coin is the running total and settlementCoin the amount from the latest settlement; setting
     * one leaves the other unchanged.
     */
    public int getCoin() {
        return coin;
    }

    public long getId() {
        return id;
    }

    /**
     * lv and lvInfo are written by separate setters, so code that changes one must also change the
     * other to keep them matching.
     */
    public int getLv() {
        return lv;
    }

    public PkLevelVo getLvInfo() {
        return lvInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPoint() {
        return point;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public int getSettlementCoin() {
        return settlementCoin;
    }

    public int getSettlementPoint() {
        return settlementPoint;
    }

    /**
     * A bare int code with no check; callers decide what each value means.
     */
    public int getSettlementType() {
        return settlementType;
    }

    public int getSex() {
        return sex;
    }

    public int getStar() {
        return star;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * A win rate built from these, for example winNum 3 over totalNum 4 giving 0.75, must handle
     * totalNum 0, because both default to 0 on a new object.
     */
    public int getWinNum() {
        return winNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setLvInfo(PkLevelVo lvInfo) {
        this.lvInfo = lvInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSettlementCoin(int settlementCoin) {
        this.settlementCoin = settlementCoin;
    }

    public void setSettlementPoint(int settlementPoint) {
        this.settlementPoint = settlementPoint;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }
}
