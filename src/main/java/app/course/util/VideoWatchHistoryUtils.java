/*
 * Stores and reads a watch time per video URL in the app's LiteOrm database, keyed by an equality
 * match on videoUrl.
 */
package app.course.util;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.saas_reconfiguration.modules.course.bean.VideoWatchHistoryVo;

import app.util.AppDatabase;

import java.util.List;

public class VideoWatchHistoryUtils {
    /**
     * Uses the first matching row. No row, or a null first row, gives 0.
     */
    public static int getWatchTime(String videoUrl) {
        List<VideoWatchHistoryVo> list = AppDatabase.getDatabase().query(
                new QueryBuilder<>(VideoWatchHistoryVo.class).whereEquals("videoUrl", videoUrl));
        if (list != null && list.size() > 0) {
            VideoWatchHistoryVo video = list.get(0);
            return video != null ? video.getWatchTime() : 0;
        } else {
            return 0;
        }
    }

    /**
     * Updates the first matching row if there is one; otherwise inserts a new row for the URL.
     */
    public static void saveWatchTime(String videoUrl, int time) {
        List<VideoWatchHistoryVo> list = AppDatabase.getDatabase().query(
                new QueryBuilder<>(VideoWatchHistoryVo.class).whereEquals("videoUrl", videoUrl));
        if (list != null && list.size() > 0) {
            VideoWatchHistoryVo video = list.get(0);
            video.setWatchTime(time);
            AppDatabase.getDatabase().update(video);
        } else {
            VideoWatchHistoryVo video = new VideoWatchHistoryVo();
            video.setVideoUrl(videoUrl);
            video.setWatchTime(time);
            AppDatabase.getDatabase().save(video);
        }
    }
}
