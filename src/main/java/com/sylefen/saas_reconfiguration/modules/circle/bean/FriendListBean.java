/*
 * Holds two lists of chosen users, one of UserInfo3rdVo objects and one of Long ids, with plain
 * accessors.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

public class FriendListBean implements Serializable {

    public List<UserInfo3rdVo> chosenList;

    /**
     * Set independently of chosenList; nothing here keeps the two lists the same length or order.
     */
    public List<Long>          chosenUserIdList;

    public List<UserInfo3rdVo> getChosenList() {
        return chosenList;
    }

    public List<Long> getChosenUserIdList() {
        return chosenUserIdList;
    }

    public void setChosenList(List<UserInfo3rdVo> chosenList) {
        this.chosenList = chosenList;
    }

    public void setChosenUserIdList(List<Long> chosenUserIdList) {
        this.chosenUserIdList = chosenUserIdList;
    }

}
