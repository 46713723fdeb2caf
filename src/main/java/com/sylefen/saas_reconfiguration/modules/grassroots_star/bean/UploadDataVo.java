/*
 * Gathers the parameters sent when uploading an entry: title, short and sharing descriptions,
 * content address, small icon and the column ids it belongs to. All values are public fields, and
 * the accessors only read or replace them.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.util.List;

/**
 * 上传草根库的参数
 */
public class UploadDataVo {

    /**
     * Column ids are held as strings, not numbers, unlike the long ids used by the column types;
     * the list is stored by reference, not copied.
     */
    public List<String> classifyIds;// 栏目ids
    public String description;// 描述
    public String minDescription;// 微信分享简单描述
    public String resUrl;// 内容Url
    public String smallIcon;// 小图标
    public String title;// 标题

    public List<String> getClassifyIds() {
        return classifyIds;
    }

    public String getDescription() {
        return description;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setClassifyIds(List<String> classifyIds) {
        this.classifyIds = classifyIds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
