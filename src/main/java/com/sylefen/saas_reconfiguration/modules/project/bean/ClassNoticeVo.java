/*
 * Carries one notice posted to a class as a serializable holder: its title, body, image and
 * publish time. The public fields are also reached through plain getters and setters that do no
 * checks.
 */
package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

public class ClassNoticeVo implements Serializable {
    // 班级ID
    public long classId;
    // 正文
    public String content;
    // 编号
    public long id;
    // 首页显示图片
    public String imageUrl;
    // 发布时间
    public long pubTime;
    // 标题
    public String title;

    public long getClassId() {
        return this.classId;
    }

    public String getContent() {
        return this.content;
    }

    public long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * pubTime is a raw long. It reads 0 until set, and nothing here converts or formats it.
     */
    public long getPubTime() {
        return this.pubTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setClassId(final long classId) {
        this.classId = classId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * id is a primitive long, so a notice whose id was never set reads 0 rather than null.
     */
    public void setId(final long id) {
        this.id = id;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPubTime(final long pubTime) {
        this.pubTime = pubTime;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
