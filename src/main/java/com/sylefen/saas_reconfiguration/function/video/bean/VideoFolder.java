/*
 * Groups videos under one folder name and path. setVideoList stores the given list reference
 * itself, so later changes to that list show through getVideoList.
 */
package com.sylefen.saas_reconfiguration.function.video.bean;

import java.util.List;

/**
 * 视频文件夹
 */
public class VideoFolder {
    
    public String mName;
    
    public String mPath;
    
    public List<Video> mVideoList;
    
    public String getName() {
        return mName;
    }
    
    public String getPath() {
        return mPath;
    }
    
    public List<Video> getVideoList() {
        return mVideoList;
    }
    
    public void setName(String mName) {
        this.mName = mName;
    }
    
    public void setPath(String mPath) {
        this.mPath = mPath;
    }
    
    public void setVideoList(List<Video> mVideoList) {
        this.mVideoList = mVideoList;
    }
    
}
