/*
 * Records how long one user has read one course as a database row. userId and courseId are
 * required columns, id is filled by auto-increment, and duration is the stored reading time. The
 * four @Ignore fields are left out of LiteOrm persistence, so playback speed, the submit ceiling
 * time and the two submitted flags are not kept in the table. They live only on the in-memory
 * object.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 课程阅读时间的Vo
 */
@Table(name = "course_already_read_time")
public class CourseAlreadyReadTimeVo implements Serializable {
	/**
	 * Kept fixed so already serialized instances still deserialize after compatible field changes.
	 */
	public static final long serialVersionUID = 8341682178790543788L;
	@NotNull
	public String            userId;                                //用户ID
	@NotNull
	public String            courseId;                              //课程ID
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	public int               id;                                    //自增ID
	public float             duration;                              //阅读时间
	@Ignore
	public boolean           isAlreadyRead;                         //是否已经阅读提交服务器了
	@Ignore
	public float             speed           = 1f;                  //倍速，默认是1f
	@Ignore
	public long              submitConditionTime;                   //提交数据时候的最大时间进度，不能大于这个进度再提交阅读记录
	@Ignore
	public boolean           isSubmitAlreadyRead = false;           //已阅读时长是否提交过了，默认是没有提交过

	public String getCourseId() {
		return courseId;
	}

	public float getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public float getSpeed() {
		return speed;
	}

	public long getSubmitConditionTime() {
		return submitConditionTime;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isAlreadyRead() {
		return isAlreadyRead;
	}

	public boolean isSubmitAlreadyRead() {
		return isSubmitAlreadyRead;
	}

	/**
	 * Writes the isAlreadyRead field; as usual for beans, the accessor names drop the field's is
	 * prefix.
	 */
	public void setAlreadyRead(boolean alreadyRead) {
		isAlreadyRead = alreadyRead;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setSubmitAlreadyRead(boolean submitAlreadyRead) {
		isSubmitAlreadyRead = submitAlreadyRead;
	}

	public void setSubmitConditionTime(long submitConditionTime) {
		this.submitConditionTime = submitConditionTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
