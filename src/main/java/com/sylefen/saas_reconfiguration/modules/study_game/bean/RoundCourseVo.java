/*
 * Describes one course entry by id, title, resource-type id and name, and column name; GameItemVo
 * keeps a list of these in courseLs. The id fields are boxed Longs, so they can be null. toString
 * renders every field.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;


public class RoundCourseVo implements Serializable {
    public static final long serialVersionUID = 8391002405136462804L;
    /**
     * Boxed Long that is null until set; unboxing it into a long while it is null throws
     * NullPointerException.
     */
    public Long courseId;
    public String title;
    public Long resTypeId;
    public String resTypeName;
    public String columnName;

    /**
     * This is the only constructor, so every instance starts with all five fields null.
     */
    public RoundCourseVo() {
        super();
    }

    /**
     * 获取courseId。
     * @return courseId
     */
    public Long getCourseId() {
        return courseId;
    }

    /**
     * 获取title。
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取resTypeId。
     * @return resTypeId
     */
    public Long getResTypeId() {
        return resTypeId;
    }

    /**
     * 获取resTypeName。
     * @return resTypeName
     */
    public String getResTypeName() {
        return resTypeName;
    }

    /**
     * 获取columnName。
     * @return columnName
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * 设置courseId。
     * @param courseId courseId
     */
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * 设置title。
     * @param title title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置resTypeId。
     * @param resTypeId resTypeId
     */
    public void setResTypeId(Long resTypeId) {
        this.resTypeId = resTypeId;
    }

    /**
     * 设置resTypeName。
     * @param resTypeName resTypeName
     */
    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    /**
     * 设置columnName。
     * @param columnName columnName
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. With only courseId 5 and title
        // Intro set, the result is RoundCourseVo [courseId=5, title=Intro, resTypeId=null,
        // resTypeName=null, columnName=null].
        return "RoundCourseVo [courseId=" + courseId + ", title=" + title + ", resTypeId=" + resTypeId + ", resTypeName="
                + resTypeName + ", columnName=" + columnName + "]";
    }

    /**
     * 获取serialVersionUID。
     * @return serialVersionUID
     */
    public static long getSerialversionuid() {
        // Static accessor for the serialization version constant, so it needs no instance.
        return serialVersionUID;
    }

}
