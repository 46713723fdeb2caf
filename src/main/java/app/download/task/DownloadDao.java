/*
 * Static database helpers for download records. A status of 1 counts as completed and every other
 * status as incomplete, and both queries return a fresh list that is empty rather than null when
 * the query yields nothing.
 */
package app.download.task;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import app.util.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    /**
     * 查询已完成
     */
    public static List<DownloadInfoVo> queryCompleted() {

        List<DownloadInfoVo> result = new ArrayList<>();
        QueryBuilder<DownloadInfoVo> qb = new QueryBuilder<DownloadInfoVo>(
                DownloadInfoVo.class);
        qb.whereEquals("status", 1);


        List<DownloadInfoVo> infoList = AppDatabase.getDatabase().query(qb);

        if (infoList != null) {
            result.addAll(infoList);
        }

        return result;
    }

    /**
     * 查询未完成
     */
    public static List<DownloadInfoVo> queryIncomplete() {
        List<DownloadInfoVo> result = new ArrayList<>();
        QueryBuilder<DownloadInfoVo> qb = new QueryBuilder<DownloadInfoVo>(
                DownloadInfoVo.class);
        // Matches records with any status other than 1, such as the 0, 2, 3 and 4 that the
        // download code writes for downloading, stopped, failed and queued.
        qb.whereNoEquals("status", 1);


        List<DownloadInfoVo> infoList = AppDatabase.getDatabase().query(qb);
        if (infoList != null) {
            result.addAll(infoList);
        }

        return result;
    }

    public static void delete(DownloadInfoVo info) {
        AppDatabase.getDatabase().delete(info);
    }

    /**
     * Removes every stored download record, whatever its status.
     */
    public static void deleteAll() {
        AppDatabase.getDatabase().delete(DownloadInfoVo.class);
    }
}
