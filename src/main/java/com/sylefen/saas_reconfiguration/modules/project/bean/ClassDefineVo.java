/*
 * Carries one class as a serializable holder with public fields and plain accessors: its schedule,
 * enrolment rules, price, capacity, scores and resource files. Two int fields take coded values
 * named by the constants at the top: state uses the CLASS_STATE_* scale and joinStateV2 uses the
 * JOINED_STATE_* scale. The accessors store and return values with no checking or derivation.
 * Related fields, such as the three user counts or the two time ranges, are only as consistent as
 * the caller sets them.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import com.sylefen.saas_reconfiguration.modules.order.bean.OrderInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * The constants are plain ints compared by value. An unset int field reads 0, which is the first
 * value on both scales: CLASS_STATE_ALL for state and JOINED_STATE_NOT for joinStateV2. So a
 * freshly built object reads as "all" and "not joined" until those fields are set.
 */
public class ClassDefineVo implements Serializable {
    // 0 全部
    public static final int CLASS_STATE_ALL = 0;
    // 3 已结束
    public static final int CLASS_STATE_END = 3;
    // 2 进行中
    public static final int CLASS_STATE_ING = 2;
    // 1 待开
    public static final int CLASS_STATE_NOT_BEGIN = 1;
    // 1班级申请中
    public static final int JOINED_STATE_APPLY = 1;
    // 4 已加入
    public static final int JOINED_STATE_JOINED = 4;
    // 3 未支付
    public static final int JOINED_STATE_NO_PAY = 3;
    // 5 退出班级
    public static final int JOINED_STATE_QUIT = 5;
    // 2.审核拒绝
    public static final int JOINED_STATE_REJECT = 2;
    // 0.未报名
    public static final int JOINED_STATE_NOT = 0;

    // 地点
    public String address;
    // 开班开始时间
    public long beginTime;
    // 是否可以退出
    public int canQuit;
    // 班级ID
    public long classId;

    // 分类名称
    public String classifyName;
    // 课程数量
    public int courseCount;

    // 课程名称
    public String courseName;
    // 班级介绍
    public String description;
    // 是否签署免责声明
    public int disclaimerFlag;
    // 开班结束时间
    public long endTime;
    // 是否需要填报名表
    public int enrollFormFlag;
    // 报名表邮件模板ID
    public long enrollFormMailId;
    // 图片地址
    public String imageUrl;
    // 加入费用
    public int joinPrice;
    // 支付类型
    public int joinPriceType;
    // 加入收款码地址
    public String joinQRCodeUrl;
    // 0未申请 1申请中 2审核拒绝 3未支付 4已加入 5退出班级
    public int joinStateV2;
    // 可以学习多少天
    public int learningDay;
    // 课程开始时间
    public long lessonBeginTime;
    // 课程结束时间
    public long lessonEndTime;

    // 用户上限
    public int limitUserCount;
    // 班级名称
    public String name;
    // 订单信息
    public OrderInfoVo orderInfoVo;
    // 剩余名额
    public int remainUserCount;

    public List<ClassResourceFileVo> resFileList;
    // 考核标准ID
    public long schemeId;

    // 考核标准名称
    public String schemeName;
    // 第二成绩信息
    public String secondStudyScoreStr;

    // 开班状态 0为all 1为:待开 2为:进中 3为:已结束
    public int state;
    // 最高成绩信息
    public String topStudyScoreStr;
    // 总积分
    public String totalStudyScoreStr;

    // 用户数量
    public int userCount;

    public String getAddress() {
        return this.address;
    }

    public long getBeginTime() {
        return this.beginTime;
    }

    public int getCanQuit() {
        return this.canQuit;
    }

    public long getClassId() {
        return this.classId;
    }

    public String getClassifyName() {
        return this.classifyName;
    }

    public int getCourseCount() {
        return this.courseCount;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getDescription() {
        return this.description;
    }

    public int getDisclaimerFlag() {
        return this.disclaimerFlag;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getEnrollFormFlag() {
        return this.enrollFormFlag;
    }

    /**
     * The mail template id is stored apart from enrollFormFlag. Nothing here ties the two, so the
     * id keeps whatever value it was given even when the flag is 0.
     */
    public long getEnrollFormMailId() {
        return this.enrollFormMailId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * The price and its type code are two independent ints, stored exactly as given with no unit
     * or range check.
     */
    public int getJoinPrice() {
        return this.joinPrice;
    }

    public int getJoinPriceType() {
        return this.joinPriceType;
    }

    public String getJoinQRCodeUrl() {
        return this.joinQRCodeUrl;
    }

    /**
     * Returns the join state, whose values line up with the JOINED_STATE_* constants. Those
     * constants are declared out of numeric order, for example JOINED_STATE_NO_PAY is 3 and
     * JOINED_STATE_JOINED is 4, so compare against the named constant rather than relying on
     * declaration order.
     */
    public int getJoinStateV2() {
        return this.joinStateV2;
    }

    public int getLearningDay() {
        return this.learningDay;
    }

    /**
     * The lesson times form a second range held apart from beginTime and endTime. No method here
     * relates the two ranges or checks that a begin time comes before its end time.
     */
    public long getLessonBeginTime() {
        return this.lessonBeginTime;
    }

    public long getLessonEndTime() {
        return this.lessonEndTime;
    }

    public int getLimitUserCount() {
        return this.limitUserCount;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the nested order object as stored, which is null until setOrderInfoVo is called.
     */
    public OrderInfoVo getOrderInfoVo() {
        return this.orderInfoVo;
    }

    /**
     * remainUserCount is its own field and nothing here computes it from limitUserCount and
     * userCount. For example, with a limit of 30 and 12 users, the caller must set the 18 itself.
     */
    public int getRemainUserCount() {
        return this.remainUserCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     * It is null until setResFileList is called.
     */
    public List<ClassResourceFileVo> getResFileList() {
        return this.resFileList;
    }

    public long getSchemeId() {
        return this.schemeId;
    }

    public String getSchemeName() {
        return this.schemeName;
    }

    public String getSecondStudyScoreStr() {
        return this.secondStudyScoreStr;
    }

    /**
     * Returns the state code. CLASS_STATE_ALL (0) is also what an object reads before setState is
     * called, so a 0 cannot tell "unset" apart from "all".
     */
    public int getState() {
        return this.state;
    }

    /**
     * The top, second and total score values are held only as text. This class has no numeric form
     * of them to derive the strings from.
     */
    public String getTopStudyScoreStr() {
        return this.topStudyScoreStr;
    }

    public String getTotalStudyScoreStr() {
        return this.totalStudyScoreStr;
    }

    public int getUserCount() {
        return this.userCount;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setBeginTime(final long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Unlike every other setter in this class, this one returns this, so it can start a chain such
     * as vo.setCanQuit(1).getCanQuit(), which yields 1. The other setters return void and cannot
     * be chained.
     */
    public ClassDefineVo setCanQuit(final int canQuit) {
        this.canQuit = canQuit;
        return this;
    }

    public void setClassId(final long classId) {
        this.classId = classId;
    }

    public void setClassifyName(final String classifyName) {
        this.classifyName = classifyName;
    }

    public void setCourseCount(final int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCourseName(final String courseName) {
        this.courseName = courseName;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDisclaimerFlag(final int disclaimerFlag) {
        this.disclaimerFlag = disclaimerFlag;
    }

    public void setEndTime(final long endTime) {
        this.endTime = endTime;
    }

    public void setEnrollFormFlag(final int enrollFormFlag) {
        this.enrollFormFlag = enrollFormFlag;
    }

    public void setEnrollFormMailId(final long enrollFormMailId) {
        this.enrollFormMailId = enrollFormMailId;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinPrice(final int joinPrice) {
        this.joinPrice = joinPrice;
    }

    public void setJoinPriceType(final int joinPriceType) {
        this.joinPriceType = joinPriceType;
    }

    public void setJoinQRCodeUrl(final String joinQRCodeUrl) {
        this.joinQRCodeUrl = joinQRCodeUrl;
    }

    public void setJoinStateV2(final int joinStateV2) {
        this.joinStateV2 = joinStateV2;
    }

    public void setLearningDay(final int learningDay) {
        this.learningDay = learningDay;
    }

    public void setLessonBeginTime(final long lessonBeginTime) {
        this.lessonBeginTime = lessonBeginTime;
    }

    public void setLessonEndTime(final long lessonEndTime) {
        this.lessonEndTime = lessonEndTime;
    }

    public void setLimitUserCount(final int limitUserCount) {
        this.limitUserCount = limitUserCount;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOrderInfoVo(final OrderInfoVo orderInfoVo) {
        this.orderInfoVo = orderInfoVo;
    }

    public void setRemainUserCount(final int remainUserCount) {
        this.remainUserCount = remainUserCount;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getResFileList.
     */
    public void setResFileList(final List<ClassResourceFileVo> resFileList) {
        this.resFileList = resFileList;
    }

    public void setSchemeId(final long schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(final String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSecondStudyScoreStr(final String secondStudyScoreStr) {
        this.secondStudyScoreStr = secondStudyScoreStr;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public void setTopStudyScoreStr(final String topStudyScoreStr) {
        this.topStudyScoreStr = topStudyScoreStr;
    }

    public void setTotalStudyScoreStr(final String totalStudyScoreStr) {
        this.totalStudyScoreStr = totalStudyScoreStr;
    }

    public void setUserCount(final int userCount) {
        this.userCount = userCount;
    }
}
