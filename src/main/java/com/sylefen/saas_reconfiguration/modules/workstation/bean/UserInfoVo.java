/*
 * Describes a user for display and for permission checks. It holds identity, avatar, sex,
 * department name and path, a certified photo path, user type, a tag list, an anonymity flag and a
 * lock flag. Two constants give meaning to the int flags, and isLocked turns the lock flag into a
 * boolean by comparing it with LOCKED. Every other member is a plain public field with a getter
 * and setter.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import java.io.Serializable;
import java.util.List;

public class UserInfoVo implements Serializable {

	// 用户账号被锁定标识
	public static final int LOCKED = 1;
	// 用户类别：领导
	public static final int USER_TYPE_LEADER = 2;

	public long id;
	public String realName;
	// 头像地址
	public String avatar;
	// 性别
	public int sex;
	// 所属部门
	public String deptName;
	// 部门路径
	public String deptPath;
	// 认证原图(头像)的路径
	public String certifyPhotoUrl;
	// 用户类型，0：普通用户，2：领导
	public int userType;
	// 用户标签
	public List<TagInfoVo> userTagList;
	// 是否显示匿名评论
	public int isAnonymous;
	// 账户锁定标识（0：未锁定，1：锁定）
	public int locked;

	public String getAvatar() {
		return avatar;
	}

	public String getCertifyPhotoUrl() {
		return certifyPhotoUrl;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptPath() {
		return deptPath;
	}

	public long getId() {
		return id;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	/**
	 * Raw int flag. isLocked reads this same field, so the two always agree at the moment of
	 * reading.
	 */
	public int getLocked() {
		return locked;
	}

	public String getRealName() {
		return realName;
	}

	public int getSex() {
		return sex;
	}

	public List<TagInfoVo> getUserTagList() {
		return userTagList;
	}

	/**
	 * Compare the result with USER_TYPE_LEADER (2) to detect a leader; unlike the lock flag, there
	 * is no boolean helper for this.
	 */
	public int getUserType() {
		return userType;
	}

	/**
	 * True only when locked is exactly 1; 0 and any other value count as not locked. For example,
	 * setLocked(1) makes this true, while setLocked(2) leaves it false.
	 */
	public boolean isLocked() {
		return locked == LOCKED;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCertifyPhotoUrl(String certifyPhotoUrl) {
		this.certifyPhotoUrl = certifyPhotoUrl;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptPath(String deptPath) {
		this.deptPath = deptPath;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserTagList(List<TagInfoVo> userTagList) {
		this.userTagList = userTagList;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
