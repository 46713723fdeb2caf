package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * 试卷分类vo
 *
 */
public class ExamPaperClassifyVo {

	/**
	 * The no-argument constructor leaves classifyId at 0 and name at null.
	 */
	public ExamPaperClassifyVo(){

	}

	/** 试卷分类ID */
	public long classifyId;

	/**
	 * 分类名称
	 */
	public String name;

	/**
	 * @return the classifyId
	 */
	public long getClassifyId() {
		return classifyId;
	}

	/**
	 * @param classifyId the classifyId to set
	 */
	public void setClassifyId(long classifyId) {
		this.classifyId = classifyId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param classifyId
	 * @param name
	 */
	public ExamPaperClassifyVo(long classifyId, String name) {
		// Sets both fields as given; a null name is accepted.
		super();
		this.classifyId = classifyId;
		this.name = name;
	}
}
