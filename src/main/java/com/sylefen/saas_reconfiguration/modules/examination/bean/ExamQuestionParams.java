/*
 * Bundles a list of submitted answers with a string map of extra values sent alongside them.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamQuestionParams
{
	public List<ExamSubmitBean> examQuestionParams;
	
	public Map<String, String> extra;
	
	public List<ExamSubmitBean> getExamQuestionParams() {
		return examQuestionParams;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	/**
	 * Creates the extra map on first use, so put works after construction or after setExtra(null);
	 * an existing key is overwritten.
	 */
	public void put(String key, String value)
	{
		if (extra == null)
		{
			extra = new HashMap<String, String>();
		}
		extra.put(key, value);
	}

	public void setExamQuestionParams(List<ExamSubmitBean> examQuestionParams) {
		this.examQuestionParams = examQuestionParams;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
