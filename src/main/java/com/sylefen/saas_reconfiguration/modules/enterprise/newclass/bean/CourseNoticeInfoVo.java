/*
 * A class announcement holding a title, body text and two timestamps, one for creation and one for
 * publication.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级公告
 * When publishTime is not positive the list shows createTime instead.
 */
public class CourseNoticeInfoVo implements Serializable {

    public static final long serialVersionUID = 1L;

    public String title;// 标题
    public String content;// 内容
    public long createTime;// 创建时间
    /**
     * For example, publishTime 0 with createTime 1500 makes the list show 1500; any positive
     * publishTime is shown instead.
     */
    public long publishTime;// 发布时间

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }
}
