/*
 * Carries the data for one piece of circle content as a serializable value object: title and text,
 * one audio clip, image URLs, two arrays of user ids, group and category ids, an anonymity flag, a
 * list of local URL strings and attached course items. Every field is public and has a plain
 * getter and setter, so callers may use either route. No method checks, copies or derives a value.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

public class ImgUrlVo implements Serializable {
    /**
     * Fixed version id for Java serialization; if it changes, previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 2423180561800972667L;

    public String title;
    /**
     * Both audio values are primitives, so an object with no audio reports 0 rather than null.
     */
    public long audioId;
    public long audioDuration;
    public String audioURL;
    public String content;
    /**
     * The array is stored and returned by reference, so changing it after setImgURLs or getImgURLs
     * also changes what this object holds.
     */
    public String[] imgURLs;
    /**
     * Primitive long arrays stay null until set, which callers must tell apart from an empty
     * array.
     */
    public long[] inviteeUserIds;
    public long[] removeInvitee;
    public String groupId;
    public String categoryId;
    /**
     * Kept as a String here, while TopicVo keeps its anonymity flag as an int, so moving the value
     * between the two classes needs a conversion.
     */
    public String  anonymousFlag;
    public List<String> localUrls;

	/**
	 * Held by reference and null until setAttachCourses is called.
	 */
	public List<CourseItemBean> attachCourses;


    public String getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(String anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public long getAudioId() {
        return audioId;
    }
    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }
    public long getAudioDuration() {
        return audioDuration;
    }
    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }
    public String getAudioURL() {
        return audioURL;
    }
    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }
    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public String getGroupId() {
        return groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String[] getImgURLs() {
        return imgURLs;
    }
    public void setImgURLs(String[] imgURLs) {
        this.imgURLs = imgURLs;
    }
    public long[] getInviteeUserIds() {
        return inviteeUserIds;
    }
    public void setInviteeUserIds(long[] inviteeUserIds) {
        this.inviteeUserIds = inviteeUserIds;
    }

    public long[] getRemoveInvitee() {
        return removeInvitee;
    }

    public void setRemoveInvitee(long[] removeInvitee) {
        this.removeInvitee = removeInvitee;
    }

	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}

	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}

    public List<String> getLocalUrls() {
        return localUrls;
    }

    public void setLocalUrls(List<String> localUrls) {
        this.localUrls = localUrls;
    }
}
