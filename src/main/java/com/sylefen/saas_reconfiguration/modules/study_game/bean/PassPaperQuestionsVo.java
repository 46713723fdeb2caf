/*
 * Describes one content item by id, type, name and questContentInstId. It can also carry a
 * QuestExamInfoVo, a CourseVo, a list of ExamPaperQuestionsVo and a list of PackageItemVo. Each
 * PackageItemVo repeats the exam-info, course and question-list fields, so the same kinds of data
 * can sit at this level and again inside each package entry. Nothing here decides which fields are
 * filled, and every reference field is null until set.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;

import java.io.Serializable;
import java.util.ArrayList;


public class PassPaperQuestionsVo implements Serializable {
    /**
     * Fixed serialization version; changing it breaks reading of instances serialized before the
     * change.
     */
    public static final long serialVersionUID = -1659065630400552300L;
    public String contentId;
    public String contentType;
    public String contentName;
    public String questContentInstId;
    public QuestExamInfoVo questExamInfo;
    public CourseVo course;
    /**
     * Typed as ArrayList in both the field and the setter, so a List from elsewhere must be copied
     * into an ArrayList before it can be stored.
     */
    public ArrayList<PackageItemVo> packageItemLs;
    public ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos;

    /**
     * 获取contentId。
     * @return contentId
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * 获取contentType。
     * @return contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 获取contentName。
     * @return contentName
     */
    public String getContentName() {
        return contentName;
    }

    /**
     * 获取questContentInstId。
     * @return questContentInstId
     */
    public String getQuestContentInstId() {
        return questContentInstId;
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
     * 获取ExamPaperQuestionsVos。
     * @return ExamPaperQuestionsVos
     */
    public ArrayList<ExamPaperQuestionsVo> getExamPaperQuestionsVos() {
        // Hands back the stored list by reference, so edits made through it change this object.
        return examPaperQuestionsVos;
    }

    /**
     * 获取packageItemLs。
     * @return packageItemLs
     */
    public ArrayList<PackageItemVo> getPackageItemLs() {
        // Returns null until setPackageItemLs or a direct field write has run.
        return packageItemLs;
    }

    /**
     * 设置contentId。
     * @param contentId contentId
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * 设置contentType。
     * @param contentType contentType
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 设置contentName。
     * @param contentName contentName
     */
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * 设置questContentInstId。
     * @param questContentInstId questContentInstId
     */
    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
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
     * 设置ExamPaperQuestionsVos。
     * @param examPaperQuestionsVos examPaperQuestionsVos
     */
    public void setExamPaperQuestionsVos(ArrayList<ExamPaperQuestionsVo> examPaperQuestionsVos) {
        this.examPaperQuestionsVos = examPaperQuestionsVos;
    }

    /**
     * 设置packageItemLs。
     * @param packageItemLs packageItemLs
     */
    public void setPackageItemLs(ArrayList<PackageItemVo> packageItemLs) {
        // Stores the given list without copying, so the caller and this object then share one
        // list.
        this.packageItemLs = packageItemLs;
    }

}
