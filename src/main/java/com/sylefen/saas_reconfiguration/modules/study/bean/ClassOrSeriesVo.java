/*
 * Serializable wrapper that pairs a list of NewSeriesVo with a flag naming its content kind. The
 * flag is expected to hold one of the two constant strings, but the setter does not enforce that.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class ClassOrSeriesVo implements Serializable {
	public static final long serialVersionUID = 754105470909546381L;

	/**
	 * 内容标识, "CLASS"(知識体系), "SERIES"(知識体系+) 两种类型
	 */
	public String contentFlag;

	public List<NewSeriesVo> contentInfo;

	/**
	 * Holds the "CLASS" value described for contentFlag. Compare it with equals, not ==.
	 */
	public static final String FLAG_TYPE = "CLASS";
	public static final String FLAG_SERIES = "SERIES";

	/**
	 * Leaves both fields null until a setter or direct assignment fills them.
	 */
	public ClassOrSeriesVo() {

	}

	public String getContentFlag() {
		return contentFlag;
	}

	public List<NewSeriesVo> getContentInfo() {
		return contentInfo;
	}

	public void setContentFlag(String contentFlag) {
		this.contentFlag = contentFlag;
	}

	public void setContentInfo(List<NewSeriesVo> contentInfo) {
		this.contentInfo = contentInfo;
	}

}
