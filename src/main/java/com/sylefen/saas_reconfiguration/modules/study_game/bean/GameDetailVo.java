package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;


public class GameDetailVo implements Serializable {
    /**
     * Fixed so that serialized instances remain readable after compatible edits to this class;
     * changing it makes previously serialized forms fail to deserialize.
     */
    public static final long serialVersionUID = -9012643853429948489L;
    
    public String gameId;           //游戏id
    public String gameInstId;       //用户游戏实例
    public String name;             //游戏名
    public String gameImage;        //游戏图片
    public String description;      //游戏描述
    /**
     * The four counters below are primitive ints, so a value the sender never set reads as 0, not
     * as missing.
     */
    public int totalScore;     //总分
    public int questedNum;     //闯关数
    public int passQuestedNum; //过关数
    public int ordSqu;    //排名
    /**
     * Null until assigned; nothing here substitutes an empty list.
     */
    public List<GameItemVo> roundLs; //大关卡List
    public SkinBody skinBody;      //过关地图（可能为null）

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
     * 获取gameImage。
     * @return gameImage
     */
    public String getGameImage() {
        return gameImage;
    }

    /**
     * 获取description。
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取totalScore。
     * @return totalScore
     */
    public int getTotalScore() {
        return totalScore;
    }

    /**
     * 获取questedNum。
     * @return questedNum
     */
    public int getQuestedNum() {
        return questedNum;
    }

    /**
     * 获取passQuestedNum。
     * @return passQuestedNum
     */
    public int getPassQuestedNum() {
        return passQuestedNum;
    }

    /**
     * 获取ordSqu。
     * @return ordSqu
     */
    public int getOrdSqu() {
        return ordSqu;
    }

    /**
     * 获取roundLs。
     * @return roundLs
     */
    public List<GameItemVo> getRoundLs() {
        // Returns the stored list itself, not a copy, so changes made through it are seen by every
        // holder of this object.
        return roundLs;
    }

    /**
     * 获取skinBody。
     * @return skinBody
     */
    public SkinBody getSkinBody() {
        // Returns the field as is; when it is null, no empty SkinBody is built in its place.
        return skinBody;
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
     * 设置gameImage。
     * @param gameImage gameImage
     */
    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    /**
     * 设置description。
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置totalScore。
     * @param totalScore totalScore
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * 设置questedNum。
     * @param questedNum questedNum
     */
    public void setQuestedNum(int questedNum) {
        this.questedNum = questedNum;
    }

    /**
     * 设置passQuestedNum。
     * @param passQuestedNum passQuestedNum
     */
    public void setPassQuestedNum(int passQuestedNum) {
        this.passQuestedNum = passQuestedNum;
    }

    /**
     * 设置ordSqu。
     * @param ordSqu ordSqu
     */
    public void setOrdSqu(int ordSqu) {
        this.ordSqu = ordSqu;
    }

    /**
     * 设置roundLs。
     * @param roundLs roundLs
     */
    public void setRoundLs(List<GameItemVo> roundLs) {
        this.roundLs = roundLs;
    }

    /**
     * 设置skinBody。
     * @param skinBody skinBody
     */
    public void setSkinBody(SkinBody skinBody) {
        this.skinBody = skinBody;
    }


}
