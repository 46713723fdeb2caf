/*
 * Holds one teacher record as plain mutable fields with matching getters and setters, and is
 * Serializable so instances can go through Java object serialization. Every field is public, so
 * callers can reach the same state either directly or through the accessors, and no accessor
 * checks or converts a value.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the runtime derives the stream version from the
 * class's members; adding, removing or retyping a field changes that version.
 */
public class TeacherVo implements Serializable {
    /**
     * Primitive long, so an unset id reads as 0, never null.
     */
    public  long  id;
    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsOpenGuestbook() {
        return isOpenGuestbook;
    }

    public void setIsOpenGuestbook(int isOpenGuestbook) {
        this.isOpenGuestbook = isOpenGuestbook;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    /**
     * Primitive long with no unit shown in this class; it reads 0 when unset.
     */
    public long  createDate;
    public  String  description;//简介
    /**
     * Stored as an int, not a boolean, so callers compare numeric values.
     */
    public  int  isOpenGuestbook;
    public  String label;//标签

    public  String name;//姓名

    public long orgId;//机构id

    public String position;//职位
    /**
     * Unset ints such as seqNo, sex, state and type all read 0.
     */
    public  int  seqNo;
    public  int sex;//性别
    public  String specialSkill;//特殊技能
    public  int state;
    public  int  type;
    public long  userId;
    /**
     * Like every String field here, it stays null until set.
     */
    public  String userhead;

}
