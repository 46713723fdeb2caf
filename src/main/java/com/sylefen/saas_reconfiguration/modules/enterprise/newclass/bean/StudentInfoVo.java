/*
 * A classmate entry with id, nickname, company, avatar URL and sex code, read only through
 * getters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级学员
 */
public class StudentInfoVo implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * A numeric id here, while User keeps its userId as a String, so convert one side before
     * comparing the two.
     */
    public long userid;// 用户ID
    public String nickName;// 昵称
    public String company;// 公司
    public String imageurl;// 头像
    public int sex;// 性别

    public String getCompany() {
        return company;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public long getUserid() {
        return userid;
    }
}
