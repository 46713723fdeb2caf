/*
 * Carries a short view of a discussion subject: its text and title, group, audio attachment,
 * images, counts, dates and several flags. Every field is public and has a plain getter and
 * setter. Three boolean properties use is-style getters, and two of those drop the field's is
 * prefix in the bean property name, so field-based and accessor-based readers see different names
 * for them.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/***
 * 讨论主题的简略信息
 */
public class DiscussSubjectMiniVo implements Serializable {

    /**
     * Like the other int fields, this defaults to 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    public int anonymousFlag;
    public int audioDuration;
    public long audioId;
    public int audioState;
    public String audioUrl;
    public int awasomCount;
    public String content;
    public int countOfComments;
    public int countOfCurrUserAweson;
    /**
     * Dates are raw longs stored unchanged; no unit or zone is applied here.
     */
    public long createDate;
    /**
     * Boolean fields default to false, so a missing value and a real false look the same.
     */
    public boolean doYouAwesomed;
    public long endDate;
    public boolean favorited;
    public long groupId;
    public String groupName;
    /**
     * The array is shared by reference through the getter and setter; no copy is made either way.
     */
    public String[] imgURLs;
    public boolean invitee;
    /**
     * Read through isHot() and written through setHot(), so bean-style tools see a property named
     * hot while tools that read fields see isHot; renaming either side changes which name appears.
     */
    public boolean isHot;
    /**
     * Same naming split as isHot: isRecommended() and setRecommended() make the bean property
     * recommended.
     */
    public boolean isRecommended;
    public long lastPostDate;
    public String publishType;
    public int seqNo;
    public long subjectId;
    public String title;
    public int topFlag;
    public String type;

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public long getAudioId() {
        return audioId;
    }

    public int getAudioState() {
        return audioState;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAwasomCount() {
        return awasomCount;
    }

    public String getContent() {
        return content;
    }

    public int getCountOfComments() {
        return countOfComments;
    }

    public int getCountOfCurrUserAweson() {
        return countOfCurrUserAweson;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String[] getImgURLs() {
        return imgURLs;
    }

    public long getLastPostDate() {
        return lastPostDate;
    }

    public String getPublishType() {
        return publishType;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getType() {
        return type;
    }

    /**
     * An is-style getter on a field without an is prefix, so the bean property name stays
     * doYouAwesomed.
     */
    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isInvitee() {
        return invitee;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAwasomCount(int awasomCount) {
        this.awasomCount = awasomCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
    }

    public void setCountOfCurrUserAweson(int countOfCurrUserAweson) {
        this.countOfCurrUserAweson = countOfCurrUserAweson;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * The setter name drops the field's is prefix, pairing with isHot() as one property named hot.
     */
    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public void setLastPostDate(long lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

}
