/*
 * Holds one topic or vote: title, text, audio, images, author, category and group, counters,
 * per-user flags such as favorited, hasAppraised and doYouAwesomed, and an associated object
 * described by objType, objId and objStage. String constants name the two type codes, and int
 * constants name the anonymity flag values, the object stages 1 to 3 and the single and multi
 * object types. Accessors only read or write fields; isAnonymous is the one value derived from
 * another. Some fields, including category, user and audioState, are declared among or after the
 * methods, which Java allows for instance fields.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    public static final long serialVersionUID = -5555588967873871877L;

    /**
     * type holds TYPE_TOPIC or TYPE_VOTE as a raw string, so callers compare it with equals.
     */
    public static final String TYPE_TOPIC = "UR01";
    public static final String TYPE_VOTE = "VT03";
    /**
     * isAnonymous tests only inequality with ANONYMOUS_FLAG_NO, so ANONYMOUS_FLAG (1) and any
     * other non-zero value count as anonymous.
     */
    public static final int ANONYMOUS_FLAG_NO = 0;
    public static final int ANONYMOUS_FLAG = 1;

    /**
     * Values for objStage; a default object has objStage 0, which matches none of these three.
     */
    public static final int OBJ_STAGE_NOT_START = 1;
    public static final int OBJ_STAGE_ING = 2;
    public static final int OBJ_STAGE_FINISHED = 3;
    /**
     * Values for objType; it likewise reads 0 when never set.
     */
    public static final int OBJ_TYPE_SINGLE = 1;
    public static final int OBJ_TYPE_MULTI = 2;
    public String id;
    public String subjectId;
    public String title;
    public String type;
    public String content;
    /**
     * A primitive long, so an unset creation time reads 0 rather than null.
     */
    public long createDate;
    public long audioId;
    /**
     * audioDuration is an int here while ImgUrlVo keeps it as a long, so copying from there needs
     * a narrowing cast.
     */
    public int audioDuration;
    public String audioUrl;
    public String publishType;

    public String caseNo;
    public long endDate;

    /**
     * Counts kept as strings (offeredCoinNums, awasomCount, countOfComments) must be parsed before
     * arithmetic, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public String offeredCoinNums;

    public boolean doYouOffered;

    public String winnersInfo;
    public boolean favorited;
    public boolean hasAppraised;
    public boolean finishFlag;

    /**
     * A single image URL kept apart from imgURLs; no accessor fills one from the other.
     */
    public String imgURL;
    public boolean invitee;

    public boolean doYouFavorite;
    /**
     * 我是否点过赞
     */
    public boolean doYouAwesomed;

    public List<UserInfo3rdVo> inviteeUsers;
    /**
     * Declared as ArrayList rather than List, so setImgURLs accepts only an ArrayList and
     * getImgURLs returns the stored list itself.
     */
    public ArrayList<String> imgURLs;
    public boolean hot;
    public boolean recommended;
    /**
     * 是否置顶
     */
    public int topFlag;
    /**
     * 群名称
     */
    public String groupName;
    /**
     * 群id
     */
    public String groupId;

    /**
     * A primitive long, so it reads 0 when never set.
     */
    public long lastPostDate;

    public int objType;
    /**
     * objId, objType and objStage describe the same associated object and are set separately;
     * nothing here keeps them consistent.
     */
    public long objId;
    public int objStage;

    public List<CourseItemBean> attachCourses;

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }


    public boolean isInvitee() {
        return invitee;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public void setDoYouFavorite(boolean doYouFavorite) {
        this.doYouFavorite = doYouFavorite;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public CategoryVo category;

    /**
     * Primitive int that reads 0 when unset; no constant in this class names its values.
     */
    public int sex;
    /**
     * 0为不匿名，1为匿名
     */
    public int anonymousFlag;
    /**
     * This is the User class from the enterprise newclass package, not the UserVo that MyCircleVo
     * uses, so author data does not move between the two classes without conversion.
     */
    public User user;
    /**
     * Holds a count as a string; see the parsing note on offeredCoinNums.
     */
    public String awasomCount;

    public String countOfComments;


    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getOfferedCoinNums() {
        return offeredCoinNums;
    }

    public void setOfferedCoinNums(String offeredCoinNums) {
        this.offeredCoinNums = offeredCoinNums;
    }

    public String getWinnersInfo() {
        return winnersInfo;
    }

    public void setWinnersInfo(String winnersInfo) {
        this.winnersInfo = winnersInfo;
    }

    public boolean isDoYouOffered() {
        return doYouOffered;
    }

    public void setDoYouOffered(boolean doYouOffered) {
        this.doYouOffered = doYouOffered;
    }

    public boolean isFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public CategoryVo getCategory() {
        return category;
    }

    public void setCategory(CategoryVo category) {
        this.category = category;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    /**
     * Gives false only for 0; for example, anonymousFlag 1 gives true, and so do 2 or -1.
     */
    public boolean isAnonymous() {
        return anonymousFlag != ANONYMOUS_FLAG_NO;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAwasomCount() {
        return awasomCount;
    }

    public void setAwasomCount(String awasomCount) {
        this.awasomCount = awasomCount;
    }

    public String getCountOfComments() {
        return countOfComments;
    }

    public void setCountOfComments(String countOfComments) {
        this.countOfComments = countOfComments;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public void setDoYouAwesomed(boolean doYouAwesomed) {
        this.doYouAwesomed = doYouAwesomed;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(long lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public int getObjStage() {
        return objStage;
    }

    public void setObjStage(int objStage) {
        this.objStage = objStage;
    }

    public ArrayList<String> getImgURLs() {
        return imgURLs;
    }

    public void setImgURLs(ArrayList<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    /**
     * Reads audioState, which is declared after its accessors and defaults to 0.
     */
    public int getAudioState() {
        return audioState;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    /**
     * No constant in this class names the values of this field.
     */
    public int audioState;

}
