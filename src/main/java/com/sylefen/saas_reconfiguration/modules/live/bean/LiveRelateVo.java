/*
 * Bundles what a live session is linked to: the ids of the session and its chat room, streaming
 * addresses, an access token, a quality level and a list of resource files. It is a plain holder
 * with getters and setters. Unlike several sibling beans it is not Serializable, so it can't pass
 * through Java serialization as a whole.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.util.List;

public class LiveRelateVo {
    
    public long liveId;
    
    public long chatRoomId;
    
    public long realBeginTime;
    
    public String liveRoomId;
    
    public String chatRoomUuid;
    
    public String mixedUuid;
    
    public String publishUrl; // 推流地址
    
    public String schoSPAccessToken;
    
    public String streamingUrl;
    

    public long getChatRoomId() {
        return chatRoomId;
    }
    

    public long getLiveId() {
        return liveId;
    }
    

    public long getRealBeginTime() {
        return realBeginTime;
    }
    

    /**
     * Returns the stored list itself rather than a copy, so a caller that modifies it changes this
     * object's list; it is null until set.
     */
    public List<LiveResourceVo> getResourceList() {
        return resourceList;
    }
    


    public void setChatRoomId(long chatRoomId) {
        this.chatRoomId = chatRoomId;
    }
    
    public String getChatRoomUuid() {
        return chatRoomUuid;
    }
    

    public void setChatRoomUuid(String chatRoomUuid) {
        this.chatRoomUuid = chatRoomUuid;
    }
    

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }
    
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    

    public void setRealBeginTime(long realBeginTime) {
        this.realBeginTime = realBeginTime;
    }
    
    public String getLiveRoomId() {
        return liveRoomId;
    }
    

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public List<LiveResourceVo> resourceList;
    
    // 高中低档位
    public static final String LEVEL_HIGH = "LEVEL_HIGH";
    
    public static final String LEVEL_MIDDLE = "LEVEL_MIDDLE";
    
    public static final String LEVEL_LOW = "LEVEL_LOW";
    
    /**
     * setLevel stores any string without checking it against the LEVEL constants; compare with
     * equals, since the constants are String values.
     */
    public String level;
    

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here.
     */
    public void setResourceList(List<LiveResourceVo> resourceList) {
        this.resourceList = resourceList;
    }
    

    public String getSchoSPAccessToken() {
        return schoSPAccessToken;
    }
    

    public void setSchoSPAccessToken(String schoSPAccessToken) {
        this.schoSPAccessToken = schoSPAccessToken;
    }
    

    public String getStreamingUrl() {
        return streamingUrl;
    }
    

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }
    

    public String getMixedUuid() {
        return mixedUuid;
    }
    
    public void setMixedUuid(String mixedUuid) {
        this.mixedUuid = mixedUuid;
    }
    

    public String getPublishUrl() {
        return publishUrl;
    }
    

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }
    
}
