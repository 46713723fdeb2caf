/*
 * Carries the full detail of one library entry: its content, content address and package download
 * address, three icon sizes, the creator, review state and rejection reason, counts of likes,
 * collections and readers, and flags for liked, collected, read and credit claimed. Implements
 * Serializable with a fixed serialVersionUID, so it can be passed whole between components. Every
 * accessor reads or writes exactly one field without checks, and the boolean flags use is-prefixed
 * getters.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 草根库内容详情
 *
 */
public class UserLibraryDetailVo implements Serializable {
    /**
     * Kept fixed so streams written earlier still deserialize; altering it makes Java reject them
     * with InvalidClassException.
     */
    public static final long serialVersionUID = 4936740378480663584L;
    /**
     * Like collectFlag, readFlag and rewardFlag, this boolean defaults to false when never set, so
     * absent data reads as not liked.
     */
    public boolean appraiseFlag;// 是否点赞 true-是
    public long appraiseNum;// 点赞数
    public String bigIcon;// 大图标
    /**
     * Column ids arrive as strings, matching UploadDataVo, and the setter keeps the given list
     * reference rather than a copy.
     */
    public List<String> classifyIds;// 栏目ids
    public boolean collectFlag;// 是否收藏 true-是
    public long collectNumber;// 收藏人数
    public String contents;// 内容
    public long createDate;// 创建时间
    /**
     * Serializing this object also serializes the referenced User, which fails with
     * NotSerializableException if that type or anything it holds is not serializable.
     */
    public User creator;// 创建者
    public String description;// 简单描述
    public String displayReason;// 审核不通过的原因
    public long libraryId;// 草根库id
    public String middleIcon;//中图标
    public String minDescription;// 微信分享简单描述
    /**
     * Claimed credit is text, not a number, so arithmetic needs parsing first.
     */
    public String obtainCoin;// 领取的学分
    /**
     * Review state is a plain int, and the rejection reason in displayReason sits beside it as a
     * separate field with no link enforced here.
     */
    public int ossState;// 审核状态
    /**
     * Page count is a long that defaults to zero when unset, so zero cannot be told apart from
     * missing.
     */
    public long pages;// 图片所有页数
    public long pubTime;// 发布时间
    public boolean readFlag;// 是否阅读
    public long readNumber;// 阅读学习人数
    /**
     * resId, resTypeId and targetResTypeId are separate numeric ids; this class never compares
     * them or derives one from another.
     */
    public long resId;// 内容id
    public String resName;// 内容标题
    public String resPackageUrl;// 资源包下载地址
    public long resTypeId;// 类型id
    public String resTypeName;// 类型名称
    /**
     * resUrl is the content address and resPackageUrl the package download address; both are kept
     * as given, with no validation.
     */
    public String resUrl;// 内容地址
    public boolean rewardFlag;// 是否领取学分 true-是
    public String smallIcon;// 小图标
    public long targetResTypeId;// 目标类型id
    public String title;// 标题
    /**
     * Unlike the boolean flags above, topFlag is an int, so its values are not limited to two.
     */
    public int topFlag;// 是否置顶
    /**
     * Audio duration as an int; its unit is not fixed here, and it stays zero when never set.
     */
    public int audioTime;//语音时长
    public long getAppraiseNum() {
        return appraiseNum;
    }
    /**
     * Written on one line but behaves like every other getter, returning the field unchanged.
     */
    public int  getAudioTime() { return audioTime; }
    public String getBigIcon() {
        return bigIcon;
    }
    public List<String> getClassifyIds() {
        return classifyIds;
    }
    public long getCollectNumber() {
        return collectNumber;
    }
    public String getContents() {
        return contents;
    }
    public long getCreateDate() {
        return createDate;
    }
    public User getCreator() {
        return creator;
    }
    public String getDescription() {
        return description;
    }
    public String getDisplayReason() {
        return displayReason;
    }
    public long getLibraryId() {
        return libraryId;
    }
    public String getMiddleIcon() {
        return middleIcon;
    }
    public String getMinDescription() {
        return minDescription;
    }
    public String getObtainCoin() {
        return obtainCoin;
    }
    public int getOssState() {
        return ossState;
    }
    public long getPages() {
        return pages;
    }
    public long getPubTime() {
        return pubTime;
    }
    public long getReadNumber() {
        return readNumber;
    }
    public long getResId() {
        return resId;
    }
    public String getResName() {
        return resName;
    }
    public String getResPackageUrl() {
        return resPackageUrl;
    }
    public long getResTypeId() {
        return resTypeId;
    }
    public String getResTypeName() {
        return resTypeName;
    }
    public String getResUrl() {
        return resUrl;
    }
    public String getSmallIcon() {
        return smallIcon;
    }
    public long getTargetResTypeId() {
        return targetResTypeId;
    }
    public String getTitle() {
        return title;
    }
    public int getTopFlag() {
        return topFlag;
    }
    public boolean isAppraiseFlag() {
        return appraiseFlag;
    }
    public boolean isCollectFlag() {
        return collectFlag;
    }
    public boolean isReadFlag() {
        return readFlag;
    }
    public boolean isRewardFlag() {
        return rewardFlag;
    }
    public void setAppraiseFlag(boolean appraiseFlag) {
        this.appraiseFlag = appraiseFlag;
    }
    public void setAppraiseNum(long appraiseNum) {
        this.appraiseNum = appraiseNum;
    }
    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }
    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }
    public void setClassifyIds(List<String> classifyIds) {
        this.classifyIds = classifyIds;
    }
    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }
    public void setCollectNumber(long collectNumber) {
        this.collectNumber = collectNumber;
    }
    public void setContents(String contents) {
        this.contents = contents;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
    public void setCreator(User creator) {
        this.creator = creator;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }
    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }
    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }
    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }
    public void setObtainCoin(String obtainCoin) {
        this.obtainCoin = obtainCoin;
    }
    public void setOssState(int ossState) {
        this.ossState = ossState;
    }
    public void setPages(long pages) {
        this.pages = pages;
    }
    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }
    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
    public void setReadNumber(long readNumber) {
        this.readNumber = readNumber;
    }
    public void setResId(long resId) {
        this.resId = resId;
    }
    public void setResName(String resName) {
        this.resName = resName;
    }
    public void setResPackageUrl(String resPackageUrl) {
        this.resPackageUrl = resPackageUrl;
    }
    public void setResTypeId(long resTypeId) {
        this.resTypeId = resTypeId;
    }
    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }
    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }
    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }
    public void setTargetResTypeId(long targetResTypeId) {
        this.targetResTypeId = targetResTypeId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

}
