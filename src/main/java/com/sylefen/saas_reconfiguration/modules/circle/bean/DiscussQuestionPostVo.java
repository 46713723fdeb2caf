/*
 * Holds the fields for posting a question: title, text, image URLs, invited user ids and reward
 * points; accessors only read or write their field.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

public class DiscussQuestionPostVo implements Serializable {

	/**
	 * 标题
	 */
	public String title;
	
	public String content;

	/**
	 * 图片
	 */
	public List<String> imgURLs;

	/**
	 * 邀请回答的人
	 */
	public List<Long> inviteeUserIds;

	/**
	 * 采纳奖励积分
	 */
	public int adoptAward;

    public String getTitle() {
		return title;
	}

    public String getContent() {
		return content;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	/**
	 * Invitees are ids here as a List<Long>, while read-side classes such as DiscussQuestionVo
	 * carry full UserInfo3rdVo objects.
	 */
	public List<Long> getInviteeUserIds() {
		return inviteeUserIds;
	}

	public int getAdoptAward() {
		return adoptAward;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInviteeUserIds(List<Long> inviteeUserIds) {
		this.inviteeUserIds = inviteeUserIds;
	}

	/**
	 * Stores the reward points as given, with no range check.
	 */
	public void setAdoptAward(int adoptAward) {
		this.adoptAward = adoptAward;
	}

}
