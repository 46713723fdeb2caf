/*
 * Gathers what is shown for one office app and one submission of it: ids and version, creator and
 * sender, receiver and copy lists with their limits and edit rules, read and grading progress,
 * nested rank and permission objects, and the form fields in appsFieldList. Counts such as readNum
 * and scoreNum sit beside the matching user lists but are set separately, so nothing here keeps
 * them in step. Every field is public and each accessor only reads or assigns, so logic added to a
 * setter would not cover direct field writes.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 办公应用对象
 */

public class AppsInfoVo implements Serializable {
    /**
     * These 0 to 4 codes are separate from the step-of-ten submitType codes in AppsSubmitInfoVo,
     * so the two values cannot be compared directly.
     */
    public int                    submitState;//提交人状态，0:等待审核 1:通过 2:退回 3:拒绝 4:发起人
    public String                 markContent;//备忘内容
    public String                 scoreTip;//评分提示
    public String                 currRefuseReason;//当前退回原因
    /**
     * submitId, id and mainId are independent longs, each 0 on a new instance; setting one never
     * changes the others.
     */
    public long                   submitId;//提交Id
    public long                   id;//应用Id
    /**
     * createTime, sendTime and recallTime are raw longs; this class fixes no unit for them, and 0
     * is the value when unset.
     */
    public long                   createTime;//应用创建时间
    public String                 appsName;//应用名称
    public String                 appsLogo;//应用图标
    public String                 appsSource;//应用来源:审核应用、投票
    public long                   sendTime;//发送时间
    public int                    receiveType;//接收人选择类型
    /**
     * ccMax and toMax are limits only: the setters for ccList and toList store lists of any size
     * without comparing them with these numbers.
     */
    public int                    ccMax;//最大抄送人数
    public int                    toMax;//最大接收人数
    /**
     * readNum and unReadNum are stored counts, not sizes of readUserList and unReadUserList, so
     * replacing a list does not update its count.
     */
    public int                    readNum;//阅读人数
    public int                    unReadNum;//未阅读人数
    public String                 appsDesc;//应用描述
    public int                    repostMax;//最大可转发数量
    /**
     * An int flag with no codes documented here; a new instance has 0.
     */
    public int                    isHideGradeToCreator;
    public int                    isAllowEditCc;//抄送人是否可调整：0：否，1：是
    public int                    isAllowEditTo;//接收人是否可调整：0：否，1:是
    public int                    optType;//操作类型：0：待处理，1：可查看
    /**
     * optState has no codes documented here and is set independently of optType, whose 0 and 1
     * meanings are given above.
     */
    public int                    optState;
    public long                   mainId;//主应用
    public int                    ver;//版本
    public List<AppsKVVo>         synopsis;//应用简述、描述列表
    public List<UserInfoVo>       ccList;//抄送人列表
    public List<UserInfoVo>       toList;//接收人列表
    /**
     * unScoreNum and scoreNum are likewise stored counts set apart from unScoreUserList and
     * scoreUserList, not derived from those lists' sizes.
     */
    public int                    unScoreNum;//未评分人数
    public int                    scoreNum;//已评分人数
    public List<ScoreUserInfoVo> unScoreUserList;//未评分提交人列表
    public List<ScoreUserInfoVo> scoreUserList;//已评分提交人列表
    public List<ReadUserInfoVo>   readUserList;//阅读人
    public List<ReadUserInfoVo>   unReadUserList;//未阅读人
    public List<AppsFieldVo>      appsFieldList;//应用字段
    /**
     * ccInfo, toInfo, gradeInfo, rankInfo and userAuth are nested objects that stay null until
     * set; their getters return them as stored, with no default object.
     */
    public CcInfoVo               ccInfo;
    public ToInfoVo               toInfo;
    public AppsGradeInfoVo        gradeInfo;
    public AppsRankVo             rankInfo;
    /**
     * isCcAnonymous and isToAnonymous are int flags, 0 on a new instance, with no code values
     * checked here.
     */
    public int                    isCcAnonymous;//是否抄送匿名
    public int                    isToAnonymous;//是接收人否匿名
    public AppsUserAuthVo         userAuth;
    public long                   recallTime;//被撤回的时间
    public UserInfoVo             recallUser;//被撤回的人
    /**
     * This flag is read through isCcNotNull() and written through setCcNotNull(), unlike the getIs
     * and setIs pairs used for the other int flags.
     */
    public int                    isCcNotNull;//抄送人不能为空
    public int                    isRequireToContent;//是否需要审核批注
    public UserInfoVo             creator;//创建人
    public UserInfoVo             sender;//提交人


    public String getAppsDesc() {
        return appsDesc;
    }

    public List<AppsFieldVo> getAppsFieldList() {
        return appsFieldList;
    }

    public String getAppsLogo() {
        return appsLogo;
    }

    public String getAppsName() {
        return appsName;
    }

    public String getAppsSource() {
        return appsSource;
    }

    public CcInfoVo getCcInfo() {
        return ccInfo;
    }

    public List<UserInfoVo> getCcList() {
        return ccList;
    }

    public int getCcMax() {
        return ccMax;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfoVo getCreator() {
        return creator;
    }

    public String getCurrRefuseReason() {
        return currRefuseReason;
    }

    public AppsGradeInfoVo getGradeInfo() {
        return gradeInfo;
    }

    public long getId() {
        return id;
    }

    public int getIsAllowEditCc() {
        return isAllowEditCc;
    }

    public int getIsAllowEditTo() {
        return isAllowEditTo;
    }

    public int getIsCcAnonymous() {
        return isCcAnonymous;
    }

    public int getIsHideGradeToCreator() {
        return isHideGradeToCreator;
    }

    public int getIsRequireToContent() {
        return isRequireToContent;
    }

    public int getIsToAnonymous() {
        return isToAnonymous;
    }

    public long getMainId() {
        return mainId;
    }

    public String getMarkContent() {
        return markContent;
    }

    public int getOptState() {
        return optState;
    }

    public int getOptType() {
        return optType;
    }

    public AppsRankVo getRankInfo() {
        return rankInfo;
    }

    public int getReadNum() {
        return readNum;
    }

    public List<ReadUserInfoVo> getReadUserList() {
        return readUserList;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public UserInfoVo getRecallUser() {
        return recallUser;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getRepostMax() {
        return repostMax;
    }

    public int getScoreNum() {
        return scoreNum;
    }

    public String getScoreTip() {
        return scoreTip;
    }

    public List<ScoreUserInfoVo> getScoreUserList() {
        return scoreUserList;
    }

    public long getSendTime() {
        return sendTime;
    }

    public UserInfoVo getSender() {
        return sender;
    }

    public long getSubmitId() {
        return submitId;
    }

    public int getSubmitState() {
        return submitState;
    }

    public List<AppsKVVo> getSynopsis() {
        return synopsis;
    }

    public ToInfoVo getToInfo() {
        return toInfo;
    }

    public List<UserInfoVo> getToList() {
        return toList;
    }

    public int getToMax() {
        return toMax;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public List<ReadUserInfoVo> getUnReadUserList() {
        return unReadUserList;
    }

    public int getUnScoreNum() {
        return unScoreNum;
    }

    public List<ScoreUserInfoVo> getUnScoreUserList() {
        return unScoreUserList;
    }

    public AppsUserAuthVo getUserAuth() {
        return userAuth;
    }

    public int getVer() {
        return ver;
    }

    /**
     * Returns an int despite the is prefix, so callers must compare the result with a number
     * rather than use it as a boolean.
     */
    public int isCcNotNull() {
        return isCcNotNull;
    }

    public void setAppsDesc(String appsDesc) {
        this.appsDesc = appsDesc;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * this object; every list setter here behaves the same way.
     */
    public void setAppsFieldList(List<AppsFieldVo> appsFieldList) {
        this.appsFieldList = appsFieldList;
    }

    public void setAppsLogo(String appsLogo) {
        this.appsLogo = appsLogo;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public void setAppsSource(String appsSource) {
        this.appsSource = appsSource;
    }

    public void setCcInfo(CcInfoVo ccInfo) {
        this.ccInfo = ccInfo;
    }

    public void setCcList(List<UserInfoVo> ccList) {
        this.ccList = ccList;
    }

    public void setCcMax(int ccMax) {
        this.ccMax = ccMax;
    }

    /**
     * Writes the field isCcNotNull; only the parameter name drops the is prefix.
     */
    public void setCcNotNull(int ccNotNull) {
        isCcNotNull = ccNotNull;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(UserInfoVo creator) {
        this.creator = creator;
    }

    public void setCurrRefuseReason(String currRefuseReason) {
        this.currRefuseReason = currRefuseReason;
    }

    public void setGradeInfo(AppsGradeInfoVo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAllowEditCc(int isAllowEditCc) {
        this.isAllowEditCc = isAllowEditCc;
    }

    public void setIsAllowEditTo(int isAllowEditTo) {
        this.isAllowEditTo = isAllowEditTo;
    }

    public void setIsCcAnonymous(int isCcAnonymous) {
        this.isCcAnonymous = isCcAnonymous;
    }

    public void setIsHideGradeToCreator(int isHideGradeToCreator) {
        this.isHideGradeToCreator = isHideGradeToCreator;
    }

    public void setIsRequireToContent(int isRequireToContent) {
        this.isRequireToContent = isRequireToContent;
    }

    public void setIsToAnonymous(int isToAnonymous) {
        this.isToAnonymous = isToAnonymous;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setOptState(int optState) {
        this.optState = optState;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setRankInfo(AppsRankVo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReadUserList(List<ReadUserInfoVo> readUserList) {
        this.readUserList = readUserList;
    }

    public void setRecallTime(long recallTime) {
        this.recallTime = recallTime;
    }

    public void setRecallUser(UserInfoVo recallUser) {
        this.recallUser = recallUser;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setRepostMax(int repostMax) {
        this.repostMax = repostMax;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setScoreTip(String scoreTip) {
        this.scoreTip = scoreTip;
    }

    public void setScoreUserList(List<ScoreUserInfoVo> scoreUserList) {
        this.scoreUserList = scoreUserList;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(UserInfoVo sender) {
        this.sender = sender;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public void setSynopsis(List<AppsKVVo> synopsis) {
        this.synopsis = synopsis;
    }

    public void setToInfo(ToInfoVo toInfo) {
        this.toInfo = toInfo;
    }

    public void setToList(List<UserInfoVo> toList) {
        this.toList = toList;
    }

    public void setToMax(int toMax) {
        this.toMax = toMax;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUnReadUserList(List<ReadUserInfoVo> unReadUserList) {
        this.unReadUserList = unReadUserList;
    }

    public void setUnScoreNum(int unScoreNum) {
        this.unScoreNum = unScoreNum;
    }

    public void setUnScoreUserList(List<ScoreUserInfoVo> unScoreUserList) {
        this.unScoreUserList = unScoreUserList;
    }

    public void setUserAuth(AppsUserAuthVo userAuth) {
        this.userAuth = userAuth;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

}
