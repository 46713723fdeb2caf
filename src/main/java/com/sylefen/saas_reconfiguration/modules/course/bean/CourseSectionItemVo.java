/*
 * Describes one entry in a course section: the section id plus the entry's numeric id, name and
 * type, where type 1 marks a course.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 讲师课程
 */

public class CourseSectionItemVo {

    /**
     * Matches the objType value 1; CourseSectionItemVo2 declares the same constant with the same
     * value.
     */
    public static final int COURSE_SECTION_ITEM_COURSE_TYPE = 1;

    /**
     * 类型，1为课程类型
     */
    public int objType;
    public long sectionId;
    public long objId;
    public String objName;


    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

}
