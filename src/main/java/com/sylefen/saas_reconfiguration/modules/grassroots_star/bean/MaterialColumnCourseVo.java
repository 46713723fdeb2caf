/*
 * Carries one course entry within a column: ids for the course and its column, a title, an icon, a
 * price already in text form, publish and modification times, an integer object type and a list of
 * competency records. Fields are public and the accessors only read or write them, so callers may
 * use either path with the same effect.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;

import java.util.List;

public class MaterialColumnCourseVo {
    public long columnId;
    public String columnName;
    /**
     * The setter stores the list reference it is given without copying, so changes made through
     * either reference are seen by both.
     */
    public List<CompetencyVo> compyVoLs;
    public long courseId;
    public long modTime;
    public int objType;
    /**
     * Price is kept as a string, so no numeric formatting or arithmetic happens here.
     */
    public String price2Str;
    public long pubTime;
    public String smallIcon;
    public String title;

    public long getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getModTime() {
        return modTime;
    }

    public int getObjType() {
        return objType;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setPrice2Str(String price2Str) {
        this.price2Str = price2Str;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
