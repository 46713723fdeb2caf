/*
 * Holds one entry as string identifiers (packageId, objType, objName, objId) plus three optional
 * attachments: a QuestExamInfoVo, a CourseVo and a list of ExamPaperQuestionsVo. Nothing here
 * links objType to which attachment is filled, so every reference field starts null and any of
 * them may stay null. The fields are public, so direct field writes and the setters reach the same
 * state.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡包下详细信息
 */



public class PackageItemVo implements Serializable {
    /**
     * Kept fixed so serialized forms stay compatible across edits; changing it makes instances
     * serialized before the change fail to deserialize.
     */
    public static final long serialVersionUID = -2714369099688703176L;

    public String packageId;
    public String objType;
    public String objName;
    public String objId;
    public QuestExamInfoVo questExamInfo;
    public CourseVo course;
    /**
     * Declared as ArrayList rather than List, so a caller holding another List type must copy it
     * into an ArrayList before calling the setter.
     */
    public ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos;

    /**
     * 获取packageId。
     * @return packageId
     */
    public String getPackageId() {
        return packageId;
    }

    /**
     * 获取objType。
     * @return objType
     */
    public String getObjType() {
        return objType;
    }

    /**
     * 获取objName。
     * @return objName
     */
    public String getObjName() {
        return objName;
    }

    /**
     * 获取objId。
     * @return objId
     */
    public String getObjId() {
        return objId;
    }

    /**
     * 获取questExamInfo。
     * @return questExamInfo
     */
    public QuestExamInfoVo getQuestExamInfo() {
        return questExamInfo;
    }

    /**
     * 获取course。
     * @return course
     */
    public CourseVo getCourse() {
        return course;
    }

    /**
     * 获取examPaperQuestionsVos。
     * @return examPaperQuestionsVos
     */
    public ArrayList<ExamPaperQuestionsVo> getExamPaperQuestionsVos() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // object.
        return examPaperQuestionsVos;
    }

    /**
     * 设置packageId。
     * @param packageId packageId
     */
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * 设置objType。
     * @param objType objType
     */
    public void setObjType(String objType) {
        this.objType = objType;
    }

    /**
     * 设置objName。
     * @param objName objName
     */
    public void setObjName(String objName) {
        this.objName = objName;
    }

    /**
     * 设置objId。
     * @param objId objId
     */
    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * 设置questExamInfo。
     * @param questExamInfo questExamInfo
     */
    public void setQuestExamInfo(QuestExamInfoVo questExamInfo) {
        this.questExamInfo = questExamInfo;
    }

    /**
     * 设置course。
     * @param course course
     */
    public void setCourse(CourseVo course) {
        this.course = course;
    }

    /**
     * 设置examPaperQuestionsVos。
     * @param examPaperQuestionsVos examPaperQuestionsVos
     */
    public void setExamPaperQuestionsVos(ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos) {
        // Keeps the caller's list by reference, so later changes the caller makes to that list
        // also change this object.
        this.examPaperQuestionsVos = examPaperQuestionsVos;
    }


}
