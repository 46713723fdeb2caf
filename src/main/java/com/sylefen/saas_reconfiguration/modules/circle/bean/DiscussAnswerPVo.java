/*
 * Holds the fields for submitting an answer: the text, attached courses, an int anonymity flag and
 * an int flag that blocks comments; accessors only read or write their field.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * members, and adding or removing any member changes it.
 */
public class DiscussAnswerPVo implements Serializable {

    /**
     * 内容
     */
    public String                content;
    
    
    /**
     * 附带课程
     */
    public List<CourseItemBean>  attachCourses;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    /**
     * 是否匿名
     */
    public int                   anonymousFlag;
    
    public String getContent() {
        return content;
    }

    /**
     * Returns the int as stored; no value range is enforced, and an unset instance reads 0.
     */
    public int getUnableComment() {
        return unableComment;
    }

    /**
     * 是否禁止评论
     */
    public int                   unableComment;

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnableComment(int unableComment) {
        this.unableComment = unableComment;
    }

}
