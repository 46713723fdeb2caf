/*
 * Describes one file attached to a course: its course and file ids, its name and URL, and a type
 * code taken from the five RESOURCE_TYPE constants.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * 课程资源文件
 */
public class CourseResourceFileVo implements Serializable {

	/**
	 * 资源文件类型——图片
	 */
	public static final int RESOURCE_TYPE_IMAGE = 1;

	/**
	 * 资源文件类型——Excel
	 */
	public static final int RESOURCE_TYPE_EXCEL = 2;

	/**
	 * 资源文件类型——Word
	 */
	public static final int RESOURCE_TYPE_WORD = 3;

	/**
	 * 资源文件类型——PPT
	 */
	public static final int RESOURCE_TYPE_PPT = 4;

	/**
	 * 资源文件类型——PDF
	 */
	public static final int RESOURCE_TYPE_PDF = 5;

	/**
	 * 课程ID
	 */
	public long courseId;

	/**
	 * 文件ID
	 */
	public long fileId;

	/**
	 * 文件名
	 */
	public String fileName;

	/**
	 * 文件类型，参照上面的静态变量
	 */
	public int fileType;

	/**
	 * 文件路径
	 */
	public String fileUrl;

	public long getCourseId() {
		return courseId;
	}

	public long getFileId() {
		return fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Any int is stored without a check. These codes differ from CourseVo's course types: a PDF is
	 * 5 here but COURSE_TYPE_PDF is 3 there, so the two must not be compared directly.
	 */
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
