/*
 * Models one stage of a column, with its id, name, description, a numeric ordering value and the
 * list of courses it contains. Beyond the data, it carries a loaded flag that starts false and
 * changes only through its setter.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.util.List;

public class MaterialColumnStageVo {
    public List<MaterialColumnCourseVo> courseLs;
    public String description;
    public long orderSeq;
    public long stageId;
    public String stageName;
    /**
     * Defaults to false for each new instance; only set_isAllDataLoaded changes it, and nothing in
     * this class ties it to the contents of courseLs.
     */
    public boolean _isAllDataLoaded = false;

    public List<MaterialColumnCourseVo> getCourseLs() {
        return courseLs;
    }

    public String getDescription() {
        return description;
    }

    public long getOrderSeq() {
        return orderSeq;
    }

    public long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public boolean is_isAllDataLoaded() {
        return _isAllDataLoaded;
    }

    public void setCourseLs(List<MaterialColumnCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrderSeq(long orderSeq) {
        this.orderSeq = orderSeq;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void set_isAllDataLoaded(boolean _isAllDataLoaded) {
        this._isAllDataLoaded = _isAllDataLoaded;
    }

}
