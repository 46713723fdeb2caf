/*
 * LiteOrm entity for the section_course_record table that links a user and an organisation to a
 * section and a course by their ids. Only the primary key has an explicit column name; the other
 * fields carry no Column annotation.
 */
package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

//课程关联记录
@Table("section_course_record")
public class SectionCourseRecord {
    /**
     * Local key generated on insert. It is separate from sectionCourseId, which the caller
     * supplies.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")//数据库中的字段名
    public long id;
    /**
     * A record id supplied by the caller, distinct from the auto-incremented id above.
     */
    public long sectionCourseId;//课程记录id
    public long sectionId;//专题id
    public long courseId;//课程id
    public String userId;//用户id
    public String orgId;//企业id

    public long getCourseId() {
        return courseId;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public long getSectionCourseId() {
        return sectionCourseId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setSectionCourseId(long sectionCourseId) {
        this.sectionCourseId = sectionCourseId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SectionCourseRecord() {
    }

    /**
     * Builds a link row from the three ids. userId and orgId stay null, and id stays 0, until they
     * are set or assigned on insert.
     */
    public SectionCourseRecord(long sectionCourseId, long sectionId, long courseId) {
        this.sectionCourseId = sectionCourseId;
        this.sectionId = sectionId;
        this.courseId = courseId;
    }
}
