package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;


public class GameItemVo implements Serializable {
    /**
     * Fixed so that serialized instances remain readable after compatible edits to this class;
     * changing it breaks reading of older serialized forms.
     */
    public static final long serialVersionUID = -6318292370785976636L;

    public String gameId;//游戏id

    public String gameInstId; //游戏记录id

    public String name; //关卡名称

    public String image; //图片路径

    public String homePageUrl; //自定义路径

    public String homePageTitle; //自定义显示标题

    /**
     * Held as an int while the star thresholds below are strings, so comparing a score against
     * them needs the strings parsed first.
     */
    public int passScore;

    public String lockFlag; //锁定类型

    /**
     * Kept as text, so a null or non-numeric value is stored without complaint; any numeric use
     * has to parse and handle that.
     */
    public String oneStarScore; //完美率：一星 ,二星，三星

    /**
     * Boxed Integer, so it can be null; unboxing it into an int in that case throws
     * NullPointerException.
     */
    public Integer weight;

    public String twoStarScore;

    public String threeStarScore;

    /**
     * Primitive boolean, so an unset value reads as false.
     */
    public boolean questJoin; //是否存在卡包

    /**
     * Null until assigned; nothing here creates an empty list.
     */
    public List<RoundCourseVo> courseLs; //轮次课程列表

    public String questInstId; //抽题记录id

    //任务考试中的实体参数
    public String questId; //试卷记录id

    public String questName; //任务名称

    public String questDesc; //任务描述

    public boolean examFlag;//是否带考试

    public String bestQuestScore; //最好试卷分数

    /**
     * An int, while bestQuestScore above is a string, so the two are not directly comparable.
     */
    public int bestQuestStarNum; //最好试卷星数

    /**
     * Primitive boolean, so an unset value reads as false, the same as not passed.
     */
    public boolean questPass;//是否已经通过

    public CertificateQuestVo certificateInfo;//所获卡包信息

    public String questTarget;//任务要求

    /**
     * Boxed Integer and nullable; unboxing a null value throws NullPointerException.
     */
    public Integer limitTime;


    /**
     * Holds items of this same type, so rounds nest; this class sets no depth limit, and any
     * recursive walk must handle a null list at each level.
     */
    public List<GameItemVo> subRoundLs;//过关成功后的子关卡

    /**
     * 获取gameId。
     * @return gameId
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * 获取gameInstId。
     * @return gameInstId
     */
    public String getGameInstId() {
        return gameInstId;
    }

    /**
     * 获取name。
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取image。
     * @return image
     */
    public String getImage() {
        return image;
    }

    /**
     * 获取homePageUrl。
     * @return homePageUrl
     */
    public String getHomePageUrl() {
        return homePageUrl;
    }

    /**
     * 获取homePageTitle。
     * @return homePageTitle
     */
    public String getHomePageTitle() {
        return homePageTitle;
    }

    /**
     * 获取passScore。
     * @return passScore
     */
    public int getPassScore() {
        return passScore;
    }

    /**
     * 获取lockFlag。
     * @return lockFlag
     */
    public String getLockFlag() {
        return lockFlag;
    }

    /**
     * 获取oneStarScore。
     * @return oneStarScore
     */
    public String getOneStarScore() {
        return oneStarScore;
    }

    /**
     * 获取weight。
     * @return weight
     */
    public Integer getWeight() {
        // Can return null; assigning the result straight to an int throws NullPointerException.
        return weight;
    }

    /**
     * 获取twoStarScore。
     * @return twoStarScore
     */
    public String getTwoStarScore() {
        return twoStarScore;
    }

    /**
     * 获取threeStarScore。
     * @return threeStarScore
     */
    public String getThreeStarScore() {
        return threeStarScore;
    }

    /**
     * 获取questJoin。
     * @return questJoin
     */
    public boolean isQuestJoin() {
        // The is prefix makes JavaBeans introspection report this property as questJoin.
        return questJoin;
    }

    /**
     * 获取courseLs。
     * @return courseLs
     */
    public List<RoundCourseVo> getCourseLs() {
        return courseLs;
    }

    /**
     * 获取questInstId。
     * @return questInstId
     */
    public String getQuestInstId() {
        return questInstId;
    }

    /**
     * 获取questId。
     * @return questId
     */
    public String getQuestId() {
        return questId;
    }

    /**
     * 获取questName。
     * @return questName
     */
    public String getQuestName() {
        return questName;
    }

    /**
     * 获取questDesc。
     * @return questDesc
     */
    public String getQuestDesc() {
        return questDesc;
    }

    /**
     * 获取examFlag。
     * @return examFlag
     */
    public boolean isExamFlag() {
        return examFlag;
    }

    /**
     * 获取bestQuestScore。
     * @return bestQuestScore
     */
    public String getBestQuestScore() {
        return bestQuestScore;
    }

    /**
     * 获取bestQuestStarNum。
     * @return bestQuestStarNum
     */
    public int getBestQuestStarNum() {
        return bestQuestStarNum;
    }

    /**
     * 获取questPass。
     * @return questPass
     */
    public boolean isQuestPass() {
        return questPass;
    }

    /**
     * 获取certificateInfo。
     * @return certificateInfo
     */
    public CertificateQuestVo getCertificateInfo() {
        return certificateInfo;
    }

    /**
     * 获取questTarget。
     * @return questTarget
     */
    public String getQuestTarget() {
        return questTarget;
    }

    /**
     * 获取limitTime。
     * @return limitTime
     */
    public Integer getLimitTime() {
        // Can return null; unboxing the result without a check throws NullPointerException.
        return limitTime;
    }

    /**
     * 获取subRoundLs。
     * @return subRoundLs
     */
    public List<GameItemVo> getSubRoundLs() {
        // Returns the stored list itself, not a copy, so changes through it affect this item.
        return subRoundLs;
    }

    /**
     * 设置gameId。
     * @param gameId gameId
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * 设置gameInstId。
     * @param gameInstId gameInstId
     */
    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    /**
     * 设置name。
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置image。
     * @param image image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置homePageUrl。
     * @param homePageUrl homePageUrl
     */
    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    /**
     * 设置homePageTitle。
     * @param homePageTitle homePageTitle
     */
    public void setHomePageTitle(String homePageTitle) {
        this.homePageTitle = homePageTitle;
    }

    /**
     * 设置passScore。
     * @param passScore passScore
     */
    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    /**
     * 设置lockFlag。
     * @param lockFlag lockFlag
     */
    public void setLockFlag(String lockFlag) {
        this.lockFlag = lockFlag;
    }

    /**
     * 设置oneStarScore。
     * @param oneStarScore oneStarScore
     */
    public void setOneStarScore(String oneStarScore) {
        this.oneStarScore = oneStarScore;
    }

    /**
     * 设置weight。
     * @param weight weight
     */
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * 设置twoStarScore。
     * @param twoStarScore twoStarScore
     */
    public void setTwoStarScore(String twoStarScore) {
        this.twoStarScore = twoStarScore;
    }

    /**
     * 设置threeStarScore。
     * @param threeStarScore threeStarScore
     */
    public void setThreeStarScore(String threeStarScore) {
        this.threeStarScore = threeStarScore;
    }

    /**
     * 设置questJoin。
     * @param questJoin questJoin
     */
    public void setQuestJoin(boolean questJoin) {
        this.questJoin = questJoin;
    }

    /**
     * 设置courseLs。
     * @param courseLs courseLs
     */
    public void setCourseLs(List<RoundCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    /**
     * 设置questInstId。
     * @param questInstId questInstId
     */
    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    /**
     * 设置questId。
     * @param questId questId
     */
    public void setQuestId(String questId) {
        this.questId = questId;
    }

    /**
     * 设置questName。
     * @param questName questName
     */
    public void setQuestName(String questName) {
        this.questName = questName;
    }

    /**
     * 设置questDesc。
     * @param questDesc questDesc
     */
    public void setQuestDesc(String questDesc) {
        this.questDesc = questDesc;
    }

    /**
     * 设置examFlag。
     * @param examFlag examFlag
     */
    public void setExamFlag(boolean examFlag) {
        this.examFlag = examFlag;
    }

    /**
     * 设置bestQuestScore。
     * @param bestQuestScore bestQuestScore
     */
    public void setBestQuestScore(String bestQuestScore) {
        this.bestQuestScore = bestQuestScore;
    }

    /**
     * 设置bestQuestStarNum。
     * @param bestQuestStarNum bestQuestStarNum
     */
    public void setBestQuestStarNum(int bestQuestStarNum) {
        this.bestQuestStarNum = bestQuestStarNum;
    }

    /**
     * 设置questPass。
     * @param questPass questPass
     */
    public void setQuestPass(boolean questPass) {
        this.questPass = questPass;
    }

    /**
     * 设置certificateInfo。
     * @param certificateInfo certificateInfo
     */
    public void setCertificateInfo(CertificateQuestVo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }

    /**
     * 设置questTarget。
     * @param questTarget questTarget
     */
    public void setQuestTarget(String questTarget) {
        this.questTarget = questTarget;
    }

    /**
     * 设置limitTime。
     * @param limitTime limitTime
     */
    public void setLimitTime(Integer limitTime) {
        this.limitTime = limitTime;
    }

    /**
     * 设置subRoundLs。
     * @param subRoundLs subRoundLs
     */
    public void setSubRoundLs(List<GameItemVo> subRoundLs) {
        this.subRoundLs = subRoundLs;
    }






}
