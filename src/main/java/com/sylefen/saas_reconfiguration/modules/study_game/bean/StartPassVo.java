/*
 * Serializable payload for one small stage inside a large stage. It holds the two instance ids and
 * the list of StartPassInfoVo entries that describe what passing the stage requires. The fields
 * are public and also have getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

public class StartPassVo implements Serializable {

    public static final long         serialVersionUID = 7833342593594651187L;

    /**
     * 小关ID
     */
    public String                    questInstId;

    /**
     * 大关ID
     */
    public String                    gameInstId;

    /**
     * 小关通过获得甜甜圈要求的信息
     */
    public List<StartPassInfoVo>     roundMinContentLs;

    public String getGameInstId() {
        return gameInstId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<StartPassInfoVo> getRoundMinContentLs() {
        return roundMinContentLs;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public void setRoundMinContentLs(List<StartPassInfoVo> roundMinContentLs) {
        this.roundMinContentLs = roundMinContentLs;
    }

    @Override
    public String toString() {
        // The list is printed with its own toString, and StartPassInfoVo defines none, so each
        // element appears with Object's default form.
        return "StartPass [questInstId=" + questInstId + ", gameInstId=" + gameInstId + ", roundMinContentLs=" + roundMinContentLs + "]";
    }

}
