/*
 * Returns the pair of ids produced by a successful submission: the submission id and the id of its
 * main record, both long and 0 until set.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * (提交成功时，返回指定的信息)
* @ClassName: SubmitResultVo
*
 */
public class SubmitResultVo implements Serializable{
	
	// 微提交id
	public long submitId;
	// 微提交主体id
	public long mainId;
	
	public long getMainId() {
		return mainId;
	}
	public long getSubmitId() {
		return submitId;
	}
	public void setMainId(long mainId) {
		this.mainId = mainId;
	}
	public void setSubmitId(long submitId) {
		this.submitId = submitId;
	}
}
