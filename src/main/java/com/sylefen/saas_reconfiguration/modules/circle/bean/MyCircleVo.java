/*
 * Describes one circle: name and id, join-type and visibility codes, member and subject counts,
 * icon, description, remark, a CategoryVo, a UserVo, a creation time and a join state. The string
 * constants name the codes for groupType and publishType, and the int constants name the values of
 * joinStatus. No setter checks that a stored value is one of these constants. Every accessor only
 * reads or writes its field, and no field is derived from another.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.UserVo;

import java.io.Serializable;

public class MyCircleVo implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it breaks deserialization of previously
	 * stored instances.
	 */
	public static final long serialVersionUID = 49843196434163L;
	
	/** 授权加入 */
	public static final String GROUP_TYPE_AUTH = "FR01";
	/** 管理员认证加入 */
	public static final String GROUP_TYPE_NOT_AUTH = "AD02";
	/** 自动加入 */
	public static final String GROUP_TYPE_AUTOMATIC_JOIN = "AT00";
	/** 公开 */
	public static final String CIRCLE_PUBLIC_TYPE_ALL = "APB00";
	/** 不公开 */
	public static final String CIRCLE_PUBLIC_TYPE_NO = "OPV02";
	/** 组织内公开 */
	public static final String CIRCLE_PUBLIC_TYPE_ORG = "OPB01";
	/** 是否已加入：未加入 */
	public static final int JOIN_STATE_NOT_YET = 0;
	/** 是否已加入：审核中 */
	public static final int JOIN_STATE_CHECKING = 1;
	/** 是否已加入：已加入 */
	public static final int JOIN_STATE_JOINED = 2;
	/** 是否已加入：拒绝加入 */
	public static final int JOIN_STATE_REJECT = 3;
	

	public String name;
	public String groupId;
	/**
	 * Primitive counts read 0 when never set.
	 */
	public int membersCount;
	/**
	 * joined and joinStatus are stored separately; no setter updates the other, so keeping joined
	 * true exactly when joinStatus is JOIN_STATE_JOINED (2) is left to whoever fills the object.
	 */
	public boolean joined;
	public String desc;
	public String remark;
	/**
	 * The GROUP_TYPE_ constants are the named codes for this field; setGroupType stores any string
	 * unchecked, so compare with equals, not ==.
	 */
	public String groupType;
	public String iconURL;
	/**
	 * The CIRCLE_PUBLIC_TYPE_ constants are the named codes for this field, and setPublishType
	 * stores any string unchecked.
	 */
	public String publishType;
	public CategoryVo category;
	public UserVo user;
	/**
	 * Holds one of the JOIN_STATE_ values 0 to 3; a default-constructed object reads 0, which is
	 * JOIN_STATE_NOT_YET.
	 */
	public int joinStatus;
	public int subjectsCount;
	/**
	 * A boxed Long, unlike the primitive counts, so an unset creation time stays null and unboxing
	 * it into a long throws NullPointerException.
	 */
	public Long createDate;

	public CategoryVo getCategory() {
		return category;
	}

	public void setCategory(CategoryVo category) {
		this.category = category;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	/**
	 * 是否已加入
	 */
	public boolean isJoined() {
		return joined;
	}
	
	/**
	 * 是否已加入：JOIN_STATE_NOT_YET = 0；JOIN_STATE_CHECKING = 1；JOIN_STATE_JOINED = 2；JOIN_STATE_REJECT = 3；
	 */
	public int getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}

	/**
	 * 设置是否已加入
	 */
	public void setJoined(boolean joined) {
		this.joined = joined;
	}

	public int getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPublishType() {
		return publishType;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSubjectsCount() {
		return subjectsCount;
	}

	public void setSubjectsCount(int subjectsCount) {
		this.subjectsCount = subjectsCount;
	}

	public UserVo getUser() {
		return user;
	}

	public void setUser(UserVo user) {
		this.user = user;
	}

}
