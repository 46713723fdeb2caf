/*
 * Wraps a single CommintResoureResultVo with status fields for a response. The error texts, msg
 * and size start empty and code starts at 0. The result field, however, starts null, so readers
 * must check it before use.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

public class CommintResoureVo implements Serializable{

	public static final long serialVersionUID = 1651635131561313L;
	
	public String errorCode = "";
	public String errorMsg = "";
	public String errorDetail = "";
	/**
	 * Is false until set, because no initializer is given.
	 */
	public boolean flag;
	public String msg = "";
	/**
	 * Kept as text, not as a number.
	 */
	public String size = "";
	/**
	 * Starts at 0; nothing here links it to flag or errorCode, so a caller sets each one
	 * separately.
	 */
	public int code = 0;
	public CommintResoureResultVo result;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorDetail() {
		return errorDetail;
	}
	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public CommintResoureResultVo getResult() {
		return result;
	}
	public void setResult(CommintResoureResultVo result) {
		this.result = result;
	}
	
	
}
