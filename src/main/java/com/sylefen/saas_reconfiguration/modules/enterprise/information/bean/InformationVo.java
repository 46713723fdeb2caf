/*
 * Enterprise news item with a title, a link to its content, a publish time and cover image URLs.
 * It is not Serializable, unlike most of the beans here.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

import java.util.List;

/**
 * 企业资讯
 */
public class InformationVo {

    public String title;// 标题
    public String contentLink;// 内容链接
    public long publishTime;// 发布时间
    /**
     * A list, so one item can carry several covers; the getter hands back this same list object.
     */
    public List<String> urlList;// 封面图片

    public String getContentLink() {
        return contentLink;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrlList() {
        return urlList;
    }
}
