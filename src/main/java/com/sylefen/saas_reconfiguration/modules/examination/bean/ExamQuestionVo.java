package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * @description 试题Vo
 */
public class ExamQuestionVo implements Serializable {

    /**
     * ID
     */
    public long id;
    /**
     * 题目内容
     */
    public String content;
    /**
     * 题目
     */
    public String name;
    /**
     * 描述
     */
    public String description;
    /**
     * 分数
     */
    public int score;
    /**
     * 启用标志
     */
    public String state;
    /**
     * 创建人
     */
    public String modUser;
    /**
     * 机构ID
     */
    public String orgId;
    /**
     * 创建时间
     */
    public long modTime;
    /**
     * 题目类型
     */
    public String quesType;
    /**
     * 试题标记编码
     */
    public String code;
    /**
     * 选项列表
     */
    public List<ExamQuestionOptionVo> examQuestionOptionVos;
    /**
     * 子题目列表，只适用于组合题目
     */
    public List<ExamQuestionVo> examQuestionVos;

    /**
     * 胜任力模型ID
     */
    public String capabilityId;

    /**
     * 0：按顺序， 1：按照orderSeq 排序
     */
    public int inOrder;

    /**
     * 限制顺序的个数
     */
    public int limitSelectCount;

    /**
     * 回答详情界面显示，题目答案，正确答案，用户答案，解释说明
     */
    public String result;

    /**
     * 解析内容
     */
    public String refrence;

    /**
     * 解释附件
     */
    public String url;

    /**
     * 题目类型ID
     */
    public int questionTypeId;

    /** 音频时间*/
    public String audioTime;

    /** 答案解析图片*/
    public List<String> descImages;

    /**
     * 限制选择
     */
    public int limitSelect;

    /**
     * A long, unlike the String ids elsewhere in this class, and left at 0 when unset.
     */
    public long suitId;

    /**
     * 答案是否已提交，1已提交，0未提交
     */
    public int eqrState;

    /**
     * 本次考试中用户对该试题的答案ID
     */
    public String examQuestionResultId;

    /**
     * 用户得分
     */
    public int userScore;

    /**
     * 复合题目题干内容
     */
    public String questionStemContent;

    /**
     * 复合题目题干Id
     */
    public long questionStemId;

    /**
     * 题干中，资源url，如视频，音乐等
     */
    public String questionStemFileUrl;

    /**
     * 题目顺序
     */
    public String orderSeq;

    /**
     * 复合题目父题目的Id
     */
    public String parentId;



    /**
     * The string fields orgId, capabilityId, orderSeq and parentId are passed through unchanged;
     * nothing here parses them, so numeric order or id checks must convert them first.
     */
    public String getAudioTime() {
        return audioTime;
    }

    /**
     * @return the capabilityId
     */
    public String getCapabilityId() {
        return capabilityId;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public List<String> getDescImages() {
        return descImages;
    }

    public int getEqrState() {
        return eqrState;
    }

    /**
     * @return the examQuestionOptionVos
     */
    public List<ExamQuestionOptionVo> getExamQuestionOptionVos() {
        // Returned as stored, possibly null; the same list is shared with the caller.
        return examQuestionOptionVos;
    }

    public String getExamQuestionResultId() {
        return examQuestionResultId;
    }

    /**
     * @return the examQuestionVos
     */
    public List<ExamQuestionVo> getExamQuestionVos() {
        // Nested question list of the same type; no depth limit is enforced, so recursive walks
        // must handle a null list at every level.
        return examQuestionVos;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @return the inOrder
     */
    public int getInOrder() {
        // Returned as stored; no sorting of the options is done in this class.
        return inOrder;
    }

    public int getLimitSelect() {
        return limitSelect;
    }

    /**
     * @return the limitSelectCount
     */
    public int getLimitSelectCount() {
        return limitSelectCount;
    }

    /**
     * @return the modTime
     */
    public long getModTime() {
        return modTime;
    }

    /**
     * @return the modUser
     */
    public String getModUser() {
        return modUser;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the orderSeq
     */
    public String getOrderSeq() {
        return orderSeq;
    }

    /**
     * @return the orgId
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * @return the parentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * @return the quesType
     */
    public String getQuesType() {
        return quesType;
    }

    /**
     * @return the questionStemContent
     */
    public String getQuestionStemContent() {
        return questionStemContent;
    }

    /**
     * @return the questionStemFileUrl
     */
    public String getQuestionStemFileUrl() {
        return questionStemFileUrl;
    }

    /**
     * @return the questionStemId
     */
    public long getQuestionStemId() {
        return questionStemId;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    /**
     * Name kept as written; the getter and setter must match this spelling for tools that bind by
     * bean property name.
     */
    public String getRefrence() {
        return refrence;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @return the score
     */
    public int getScore() {
        return score;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    public long getSuitId() {
        return suitId;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    /**
     * @param capabilityId the capabilityId to set
     */
    public void setCapabilityId(String capabilityId) {
        this.capabilityId = capabilityId;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescImages(List<String> descImages) {
        this.descImages = descImages;
    }

    public void setEqrState(int eqrState) {
        this.eqrState = eqrState;
    }

    /**
     * @param examQuestionOptionVos the examQuestionOptionVos to set
     */
    public void setExamQuestionOptionVos(List<ExamQuestionOptionVo> examQuestionOptionVos) {
        this.examQuestionOptionVos = examQuestionOptionVos;
    }

    public void setExamQuestionResultId(String examQuestionResultId) {
        this.examQuestionResultId = examQuestionResultId;
    }

    /**
     * @param examQuestionVos the examQuestionVos to set
     */
    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @param inOrder the inOrder to set
     */
    public void setInOrder(int inOrder) {
        this.inOrder = inOrder;
    }

    public void setLimitSelect(int limitSelect) {
        this.limitSelect = limitSelect;
    }

    /**
     * @param limitSelectCount the limitSelectCount to set
     */
    public void setLimitSelectCount(int limitSelectCount) {
        this.limitSelectCount = limitSelectCount;
    }

    /**
     * @param modTime the modTime to set
     */
    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    /**
     * @param modUser the modUser to set
     */
    public void setModUser(String modUser) {
        this.modUser = modUser;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param orderSeq the orderSeq to set
     */
    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    /**
     * @param orgId the orgId to set
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * @param parentId the parentId to set
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * @param quesType the quesType to set
     */
    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    /**
     * @param questionStemContent the questionStemContent to set
     */
    public void setQuestionStemContent(String questionStemContent) {
        this.questionStemContent = questionStemContent;
    }

    /**
     * @param questionStemFileUrl the questionStemFileUrl to set
     */
    public void setQuestionStemFileUrl(String questionStemFileUrl) {
        this.questionStemFileUrl = questionStemFileUrl;
    }

    /**
     * @param questionStemId the questionStemId to set
     */
    public void setQuestionStemId(long questionStemId) {
        this.questionStemId = questionStemId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @param score the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setSuitId(long suitId) {
        this.suitId = suitId;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

}
