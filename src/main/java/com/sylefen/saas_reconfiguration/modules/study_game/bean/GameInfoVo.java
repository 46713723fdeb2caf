package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;


public class GameInfoVo implements Serializable {
    /**
     * Fixed so that serialized instances remain readable after compatible edits to this class;
     * changing it breaks reading of older serialized forms.
     */
    public static final long serialVersionUID = 1857824706712772799L;

    public String gameId;
    public String name;
    public String description;
    public String image;
    /**
     * Primitive int, so a count never set reads as 0.
     */
    public int passCount; //总通关数
    public int questCount;//闯关数
    /**
     * Independent of userRankList; setting one does not update the other.
     */
    public GameUserVo myRank;
    public List<GameUserVo> userRankList;
    public CertificateQuestVo certificateInfo;

    /**
     * 获取gameId。
     * @return gameId
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * 获取name。
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取description。
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取image。
     * @return image
     */
    public String getImage() {
        return image;
    }

    /**
     * 获取passCount。
     * @return passCount
     */
    public int getPassCount() {
        return passCount;
    }

    /**
     * 获取questCount。
     * @return questCount
     */
    public int getQuestCount() {
        return questCount;
    }

    /**
     * 获取myRank。
     * @return myRank
     */
    public GameUserVo getMyRank() {
        return myRank;
    }

    /**
     * 获取userRankList。
     * @return userRankList
     */
    public List<GameUserVo> getUserRankList() {
        // Returns the stored list itself, not a copy; null until setUserRankList is called.
        return userRankList;
    }

    /**
     * 获取certificateInfo。
     * @return certificateInfo
     */
    public CertificateQuestVo getCertificateInfo() {
        // May be null, since no default is assigned.
        return certificateInfo;
    }

    /**
     * 设置gameId。
     * @param gameId gameId
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * 设置name。
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置description。
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置image。
     * @param image image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 设置passCount。
     * @param passCount passCount
     */
    public void setPassCount(int passCount) {
        this.passCount = passCount;
    }

    /**
     * 设置questCount。
     * @param questCount questCount
     */
    public void setQuestCount(int questCount) {
        this.questCount = questCount;
    }

    /**
     * 设置myRank。
     * @param myRank myRank
     */
    public void setMyRank(GameUserVo myRank) {
        this.myRank = myRank;
    }

    /**
     * 设置userRankList。
     * @param userRankList userRankList
     */
    public void setUserRankList(List<GameUserVo> userRankList) {
        this.userRankList = userRankList;
    }

    /**
     * 设置certificateInfo。
     * @param certificateInfo certificateInfo
     */
    public void setCertificateInfo(CertificateQuestVo certificateInfo) {
        this.certificateInfo = certificateInfo;
    }


}
