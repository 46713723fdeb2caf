/*
 * Maps one row of the video_watch_history table through LiteOrm annotations, pairing a video URL
 * with a watch time. Because it is Serializable, it can also be put into intents or bundles.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 课程视频观看记录
 */
@Table("video_watch_history")
public class VideoWatchHistoryVo implements Serializable {
    public static final long serialVersionUID = -3419608964976583316L;
    /**
     * The database assigns this key on insert (AUTO_INCREMENT), so callers do not set it for new
     * rows.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public int id;
    /**
     * Declared NOT NULL for the table, so a row needs a URL before it is saved.
     */
    @NotNull
    public String videoUrl;
    public int watchTime;

    public int getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }
}
