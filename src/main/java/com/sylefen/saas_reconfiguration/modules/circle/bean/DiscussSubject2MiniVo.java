/*
 * Holds a compact view of a discussion subject whose kind is given by the type string. Beside the
 * common fields it carries audio data, group data, question and vote extras, and per-viewer like
 * and adoption state. All fields are public, each accessor only reads or writes one field, and
 * lists and nested users are shared by reference rather than copied.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the members;
 * DiscussMyCommentVo embeds this class, so its serialized form includes an instance of it.
 */
public class DiscussSubject2MiniVo implements Serializable {

    /**
     * 主题类型取值
     */
    public static final String TYPE_ANSWER = "AS07";
    /**
     * Compare type with these constants using equals, not ==, because a type string read from
     * serialized or parsed data is a different object even when its characters match.
     */
    public static final String TYPE_CLASS_QUESTION = "CL04";
    public static final String TYPE_CLASS_VOTE = "CLVT05";
    public static final String TYPE_QUESTION = "QS06";
    public static final String TYPE_TOPIC = "UR01";
    public static final String TYPE_VOTE = "VT03";

    /**
     * 主题标识
     */
    public long                subjectId;
    /**
     * 类型
     */
    public String              type;
    /**
     * 标题
     */
    public String              title;

    /**
     * 内容
     */
    public String              content;
    /**
     * 主题创建时间
     */
    public long                createDate;
    /**
     * 邀请回答的人
     */
    public List<UserInfo3rdVo> inviteeUsers;
    /**
     * 图片
     */
    public List<String>        imgURLs;
    /**
     * 用户
     */
    public UserInfo3rdVo       user;

    /**
     * 音频标识
     */
    public long                audioId;

    /**
     * 音频URL
     */
    public String              audioUrl;

    /**
     * 音频时长
     */
    public int                 audioDuration;

    /**
     * 音频状态
     */
    public int                 audioState;

    /**
     * audioId, audioUrl, audioDuration and audioState are four independent fields; setting one
     * does not update the others, and no unit or value range is applied.
     */
    public long getAudioId() {
        return audioId;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getAudioState() {
        return audioState;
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

    /**
     * 答案数
     */
    public int                 answerCount;
    /**
     * 采纳奖励积分
     */
    public int                 adoptAward;
    /**
     * 置顶标志
     */
    public int                 topFlag;

    /**
     * groupId is a long here, as in DiscussQuestionVo, while DiscussAnswerVo holds it as a String.
     */
    public long                groupId;
    public String              groupName;

    /**
     * 匿名标志
     */
    public int                 anonymousFlag;

    /**
     * 问题标题
     */
    public String              questionTitle;

    /**
     * 被邀请人,true，是,false,否
     */
    public boolean             invitee;

    /**
     * 投票结束时间
     */
    public long                endDate;

    /**
     * endDate is stored unchanged as a long; this class never compares it with the current time.
     */
    public long getEndDate() {
        return endDate;
    }

    /**
     * invitee is a plain boolean, so an unset instance reads false.
     */
    public boolean isInvitee() {
        return invitee;
    }

    public int getAdoptAward() {
        return adoptAward;
    }

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /**
     * Reads awesomeCount, declared with the other late fields after the setters; Java allows
     * fields after the methods that use them.
     */
    public int getAwesomeCount() {
        return awesomeCount;
    }

    public String getContent() {
        return content;
    }

    public int getCountOfComments() {
        return countOfComments;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public String getQuestionTitle() {
        return questionTitle;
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

    public UserInfo3rdVo getUser() {
        return user;
    }

    /**
     * adopted is a boolean, while anonymousFlag and topFlag are int flags whose values this class
     * never checks.
     */
    public boolean isAdopted() {
        return adopted;
    }

    public void setAdoptAward(int adoptAward) {
        this.adoptAward = adoptAward;
    }

    public void setAdopted(boolean adopted) {
        this.adopted = adopted;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Counters are stored as given; a zero or negative value is not rejected.
     */
    public void setCountOfComments(int countOfComments) {
        this.countOfComments = countOfComments;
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

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImgURLs(List<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    /**
     * questionTitle is separate from title; setting one leaves the other unchanged.
     */
    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    /**
     * subjectId is a primitive long, so an unset instance reads 0 rather than null.
     */
    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * Stores any string, including null or one that matches none of the TYPE_ constants.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUser(UserInfo3rdVo user) {
        this.user = user;
    }

    /**
     * 采纳标志
     */
    public boolean adopted;

    /**
     * 评论数
     */
    public int countOfComments;

    /**
     * 赞数
     */
    public int awesomeCount;

    /**
     * 是否赞过
     */
    public boolean doYouAwesomed;

}
