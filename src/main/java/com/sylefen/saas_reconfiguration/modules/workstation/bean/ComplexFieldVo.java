package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 表单字段的一个值：选项、图片、视频或文件。
 * For a chosen option only id is set; for media url holds the local path until the upload
 * replaces it with the remote one.
 */
public class ComplexFieldVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public long id;// 选项ID
    public String url;// 文件地址
    public String coverImg;// 视频封面
    public String fileType;// 文件类型
    public int time;// 视频时长（秒）
    // 人员选择字段：所选人员（id 为用户ID）
    public String realName;// 姓名
    public String avatar;// 头像
    public int sex;// 性别
    public String deptPath;// 部门路径

    public String getCoverImg() {
        return coverImg;
    }

    public String getFileType() {
        return fileType;
    }

    public long getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDeptPath() {
        return deptPath;
    }

    public void setDeptPath(String deptPath) {
        this.deptPath = deptPath;
    }
}
