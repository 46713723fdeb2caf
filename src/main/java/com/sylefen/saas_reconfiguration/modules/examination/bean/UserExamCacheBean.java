package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import app.common.UserPrefs;

/** 用户考试答题缓存, 每条记录保存一道题的作答. */
@Table("scho_user_exam_cache")
public class UserExamCacheBean {

    @Ignore
    public static String COLUMN_USERID  = "userId";
    @Ignore
    public static String COLUMN_EXAMID  = "examId";
    @Ignore
    public static String COLUMN_ID      = "id";
    @Ignore
    public static String COLUMN_ORDERNO = "orderNo";
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    public String userId;
    public long examId;
    /**
     * The answer is stored as a related row, so saving or loading a cache entry also involves its
     * ExamSubmitBean.
     */
    @Mapping(Relation.OneToOne)
    public ExamSubmitBean examSubmitBean;
    /**
     * Position of the question within the exam, taken from the constructor's orderIndex.
     */
    public int orderNo;
    /** 使用时间 */
    public int costTime;

    /**
     * userId is always taken from UserPrefs at construction, never passed in, so the entry belongs
     * to whoever is signed in at that moment.
     */
    public UserExamCacheBean(long examId, ExamSubmitBean examSubmitBean, int orderIndex, int costTime) {
        super();
        this.examSubmitBean = examSubmitBean;
        this.examId = examId;
        this.orderNo = orderIndex;
        this.userId = UserPrefs.getUserId();
        this.costTime = costTime;
    }

    /**
     * Leaves the answer, order and time at their defaults of null and 0.
     */
    public UserExamCacheBean(long examId) {
        super();
        this.userId = UserPrefs.getUserId();
        this.examId = examId;
    }

    /**
     * getter method
     * 
     * @return the costTime
     */

    public int getCostTime() {
        return costTime;
    }

    /**
     * getter method
     * 
     * @return the examId
     */

    public long getExamId() {
        return examId;
    }

    /**
     * getter method
     * 
     * @return the examSubmitBean
     */

    public ExamSubmitBean getExamSubmitBean() {
        return examSubmitBean;
    }

    /**
     * getter method
     * 
     * @return the id
     */

    public long getId() {
        return id;
    }

    /**
     * getter method
     * 
     * @return the orderNo
     */

    public int getOrderNo() {
        return orderNo;
    }

    /**
     * getter method
     * 
     * @return the userId
     */

    public String getUserId() {
        return userId;
    }

    /**
     * setter method
     * 
     * @param costTime
     *            the costTime to set
     */

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    /**
     * setter method
     * 
     * @param examId
     *            the examId to set
     */

    public void setExamId(long examId) {
        this.examId = examId;
    }

    /**
     * setter method
     * 
     * @param examSubmitBean
     *            the examSubmitBean to set
     */

    public void setExamSubmitBean(ExamSubmitBean examSubmitBean) {
        this.examSubmitBean = examSubmitBean;
    }

    /**
     * setter method
     * 
     * @param id
     *            the id to set
     */

    public void setId(long id) {
        this.id = id;
    }

    /**
     * setter method
     * 
     * @param orderNo
     *            the orderNo to set
     */

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * setter method
     * 
     * @param userId
     *            the userId to set
     */

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
