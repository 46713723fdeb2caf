/*
 * Holds one user's profile data: display and real names with their index keys, level, avatar URL,
 * sex, remark, title code and name, two identifiers, and a tag list with a count of tags to show.
 * Each field has a plain getter and setter; no method derives or checks a value, so every rule
 * about the data lies with callers.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

public class UserInfo3rdVo implements Serializable {

	public String indexKey;
	public String nickName;
	public String nickIndexKey;
	public String realName;
	/**
	 * Primitive ints such as level, id, sex and tagListShowNum read 0 when never set.
	 */
	public int level;
	public String avasterURL;
	/**
	 * id is an int while userId is a long; they are separate fields and no accessor keeps them
	 * equal.
	 */
	public int id;
	public int sex;
	/** 备注 **/
	public String remark;
	public String titleCode;
	public String titleName;
	public long userId;
	/**
	 * Held by reference and null until set, so callers must check for null before iterating.
	 */
	public List<TagInfoVo> userTagList;
	/**
	 * Stored apart from userTagList and not checked against its size, so a reader that takes this
	 * many tags must also bound the count by userTagList.size().
	 */
	public int tagListShowNum;

	
	
	public String getAvasterURL() {
		return avasterURL;
	}

	public int getId() {
		return id;
	}

	public String getIndexKey() {
		return indexKey;
	}

	public int getLevel() {
		return level;
	}

	public String getNickIndexKey() {
		return nickIndexKey;
	}

	public String getNickName() {
		return nickName;
	}

	public String getRealName() {
		return realName;
	}

	public String getRemark() {
		return remark;
	}

	public int getSex() {
		return sex;
	}

	public String getTitleCode() {
		return titleCode;
	}

	public String getTitleName() {
		return titleName;
	}

	public long getUserId() {
		return userId;
	}

	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIndexKey(String indexKey) {
		this.indexKey = indexKey;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickIndexKey(String nickIndexKey) {
		this.nickIndexKey = nickIndexKey;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTitleCode(String titleCode) {
		this.titleCode = titleCode;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public List<TagInfoVo> getUserTagList() {
		return userTagList;
	}

	public void setUserTagList(List<TagInfoVo> userTagList) {
		this.userTagList = userTagList;
	}

	public int getTagListShowNum() {
		return tagListShowNum;
	}

	public void setTagListShowNum(int tagListShowNum) {
		this.tagListShowNum = tagListShowNum;
	}
	
	
}
