/*
 * Carries the data for posting a comment on a circle subject: the target subject, the text,
 * mentioned users, attached courses, an anonymity flag, image and audio locations, and the
 * poster's id. Every field is public and each accessor only reads or writes one field, so direct
 * field access and the getters and setters share the same state, with no checks and no copying.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

public class CircleCommentVo implements Serializable {

    /**
     * Fixed stream identifier; if it changes, instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -7630816408401488983L;

    /**
     * 主题ID
     */
    public String                subjectId;
    /**
     * 评论内容
     */
    public String                content;
    /**
     * 被@的用户id
     */
    public Long[]                inviteeUserIds;
    /**
     * 附带课程
     */
    public List<CourseItemBean>  attachCourses;
    /**
     * 匿名标志
     */
    public String                anonymousFlag;
    /**
     * 评论上传的图片URL
     */
    public String[]              imgURLs;
    /**
     * 音频文件路径
     */
    public String                voiceURL;

    /**
     * Held as a String although inviteeUserIds holds Long values; the class does no conversion
     * between the two.
     */
    public String                userId;

    public String getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored array itself, not a copy, so writing to its elements changes this object;
     * getInviteeUserIds behaves the same way.
     */
    public String[] getImgURLs() {
        return imgURLs;
    }

    public Long[] getInviteeUserIds() {
        return inviteeUserIds;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoiceURL() {
        return voiceURL;
    }

    public void setAnonymousFlag(String anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInviteeUserIds(Long[] inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoiceURL(String voiceURL) {
        this.voiceURL = voiceURL;
    }

}
