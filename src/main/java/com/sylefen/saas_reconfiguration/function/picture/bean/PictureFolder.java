/*
 * Plain data holder for one picture folder, keeping its name, its path and its list of picture
 * entries in public fields that matching getters and setters also reach.
 */
package com.sylefen.saas_reconfiguration.function.picture.bean;

import java.util.List;

/**
 * 图片文件夹数据对象
 */

public class PictureFolder {
    public String mName; // 文件夹名称
    public String mPath; // 文件夹路径
    /**
     * Holds whatever list the setter receives, and the getter hands back that same reference.
     */
    public List<String> mPictureList; // 文件夹内图片列表

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public List<String> getPictureList() {
        return mPictureList;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public void setPictureList(List<String> mPictureList) {
        this.mPictureList = mPictureList;
    }

}
