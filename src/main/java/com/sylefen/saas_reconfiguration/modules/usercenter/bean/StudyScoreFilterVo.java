/*
 * Holds two lists of filter options, one for gain types and one for score types, each made of
 * StudyScoreFilterItemVo entries.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.util.List;

/**
 * 筛选项
 */
public class StudyScoreFilterVo {

    //积分获取类型列表
    public List<StudyScoreFilterItemVo> gainTypeList;
    //积分类型列表
    public List<StudyScoreFilterItemVo> scoreTypeList;

    /**
     * Returns the stored list itself, null until set; changes made through it affect this object.
     */
    public List<StudyScoreFilterItemVo> getGainTypeList() {
        return gainTypeList;
    }

    public List<StudyScoreFilterItemVo> getScoreTypeList() {
        return scoreTypeList;
    }

    public void setGainTypeList(List<StudyScoreFilterItemVo> gainTypeList) {
        this.gainTypeList = gainTypeList;
    }

    public void setScoreTypeList(List<StudyScoreFilterItemVo> scoreTypeList) {
        this.scoreTypeList = scoreTypeList;
    }

}
