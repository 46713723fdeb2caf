/*
 * Keeps one saved editor history row per current user, appId, colId and library type in the local
 * database, with the whole AppsSubmitInfoVo stored as JSON. saveSubmitInfo looks up an existing
 * row with findHistoryId and reuses its id, querySubmitInfo reads the JSON back and deletes extra
 * matching rows, and recordSubmit removes every matching row. Each query and delete filters on
 * UserPrefs.getUserId(), so rows of other users are never read or removed.
 */
package app.workstation.editor;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkstationEditorHistoryVo;

import app.common.UserPrefs;
import app.util.AppDatabase;
import app.util.JsonUtils;

import java.util.List;

public class SubmitTracker {
    /**
     * Deletes every history row of the current user whose versionId, mainId and verId equal appId,
     * colId and libraryType.
     */
    public static void recordSubmit(long appId, long colId, int libraryType) {
        WhereBuilder wb = WhereBuilder.create(WorkstationEditorHistoryVo.class);
        wb.andEquals("userId", UserPrefs.getUserId());
        wb.andEquals("versionId", appId);
        wb.andEquals("mainId", colId);
        wb.andEquals("verId", libraryType);
        AppDatabase.getDatabase().delete(wb);
    }

    public static void deleteHistoryById(long id) {
        WhereBuilder wb = WhereBuilder.create(WorkstationEditorHistoryVo.class);
        wb.andEquals("id", id);
        AppDatabase.getDatabase().delete(wb);
    }

    public static AppsSubmitInfoVo querySubmitInfo(long appId, long colId, int libraryType) {
        QueryBuilder<WorkstationEditorHistoryVo> sql = new QueryBuilder<WorkstationEditorHistoryVo>(WorkstationEditorHistoryVo.class);
        sql.whereEquals("userId", UserPrefs.getUserId());
        sql.whereAppendAnd();
        sql.whereEquals("versionId", appId);
        sql.whereAppendAnd();
        sql.whereEquals("mainId", colId);
        sql.whereAppendAnd();
        sql.whereEquals("verId", libraryType);
        List<WorkstationEditorHistoryVo> list = AppDatabase.getDatabase().query(sql);
        // Only the first returned row is used, and the rest are deleted, so three matches leave
        // one row. No ordering is set, so the database decides which row comes first.
        if (list != null && list.size() > 0) {
            WorkstationEditorHistoryVo obj = list.get(0);
            String historyJson = obj.getEditorHistoryJsonStr();
            for (int i = 1, size = list.size(); i < size; ++i) {
                WorkstationEditorHistoryVo history = list.get(i);
                if (history != null) {
                    deleteHistoryById(history.getId());
                }
            }
            return JsonUtils.fromJsonOrEmpty(historyJson, AppsSubmitInfoVo.class);
        } else {
            // Returns null, not an empty object, when nothing matches.
            return null;
        }
    }

    public static long findHistoryId(long appId, long colId, int libraryType) {
        QueryBuilder<WorkstationEditorHistoryVo> sql = new QueryBuilder<WorkstationEditorHistoryVo>(WorkstationEditorHistoryVo.class);
        sql.whereEquals("userId", UserPrefs.getUserId());
        sql.whereAppendAnd();
        sql.whereEquals("versionId", appId);
        sql.whereAppendAnd();
        sql.whereEquals("mainId", colId);
        sql.whereAppendAnd();
        sql.whereEquals("verId", libraryType);
        List<WorkstationEditorHistoryVo> list = AppDatabase.getDatabase().query(sql);
        if (list != null && list.size() > 0) {
            // When several rows match, the id of the first one returned is used.
            WorkstationEditorHistoryVo obj = list.get(0);
            return obj.getId();
        } else {
            // -1 means no row. saveSubmitInfo relies on this to decide between reusing an id and
            // creating a row.
            return -1;
        }
    }

    /**
     * The key is taken from vo.getId() and vo.getMainId(), matching the appId and colId arguments
     * of querySubmitInfo.
     */
    public static void saveSubmitInfo(AppsSubmitInfoVo vo, int libraryType) {
        long oldId = findHistoryId(vo.getId(), vo.getMainId(), libraryType);
        WorkstationEditorHistoryVo history = new WorkstationEditorHistoryVo();
        // Ids of 0 and above are reused; with -1 the new history is saved with no id set.
        if (oldId > -1) {
            history.setId(oldId);
        }
        history.setUserId(UserPrefs.getUserId());
        history.setVersionId(vo.getId());
        history.setMainId(vo.getMainId());
        history.setVerId(libraryType);
        // The whole vo is serialized, and querySubmitInfo parses it back into the same class.
        history.setEditorHistoryJsonStr(JsonUtils.toJson(vo));
        AppDatabase.getDatabase().save(history);
    }
}
