/*
 * Holds a comment-list header's state: the selected sort order, which is one of the two
 * COMMENT_TYPE constants, and the total comment count.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 课程评论头部item实体，主要记录当前tab选中的排序方式及评论总个数信息
 */
public class CourseCommentHeadVo {

	public static final int COMMENT_TYPE_NEW = 1;//最新排序
	public static final int COMMENT_TYPE_HOT = 2;//最热排序

	/**
	 * Starts on hot ordering until setSelectType changes it.
	 */
	public int             mSelectType = COMMENT_TYPE_HOT;//当前选择的排序方式
	public int             mTotalNum;//评论总数

	public int getSelectType() {
		return mSelectType;
	}

	public int getTotalNum() {
		return mTotalNum;
	}

	public void setSelectType(int selectType) {
		mSelectType = selectType;
	}

	public void setTotalNum(int totalNum) {
		mTotalNum = totalNum;
	}
}
