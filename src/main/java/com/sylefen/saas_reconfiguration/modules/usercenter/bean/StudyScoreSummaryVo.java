/*
 * Wraps a list of StudyScoreSummaryItemVo entries; the getter and setter share the list reference,
 * which stays null until set.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

public class StudyScoreSummaryVo {

    //包含的子项
    public List<StudyScoreSummaryItemVo> itemList;

    public List<StudyScoreSummaryItemVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<StudyScoreSummaryItemVo> itemList) {
        this.itemList = itemList;
    }

}
