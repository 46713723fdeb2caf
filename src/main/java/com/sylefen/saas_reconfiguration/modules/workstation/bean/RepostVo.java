/*
 * Carries repost targets as two separate id lists, one of users and one of departments. Either may
 * be null or empty, and nothing here merges or checks them.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class RepostVo implements Serializable {
	
	public List<Long> repostUserId;
	public List<Long> repostDeptId;

	public List<Long> getRepostDeptId() {
		return repostDeptId;
	}

	public List<Long> getRepostUserId() {
		return repostUserId;
	}

	public void setRepostDeptId(List<Long> repostDeptId) {
		this.repostDeptId = repostDeptId;
	}

	public void setRepostUserId(List<Long> repostUserId) {
		this.repostUserId = repostUserId;
	}
}
