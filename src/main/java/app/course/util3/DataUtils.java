/*
 * Static helpers for course and library resources. openResource checks a map of string fields and
 * starts the viewer activity picked by the numeric resource type. The other two methods report
 * library reads to the server and keep a local table of read records whose send state tracks
 * delivery. markLibraryRead stores a single read with state 0 only when its request fails.
 * syncOffLineLibrarys sets a batch to state 1 and uploads it, then either restores state 0 on
 * failure or deletes the rows when the server replies with a true flag.
 */
package app.course.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserOffLineLibrarys;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.api.request.ApiRequests;
import app.base.log.MessageUtils;
import app.http.ResponseCallback;
import app.util.AppDatabase;
import app.util.DbHelper;
import app.util.JsonUtils;

import java.util.List;
import java.util.Map;

public class DataUtils {
    /**
     * Starts the viewer for one course resource described by string fields, and returns silently
     * on a null context or map, or on an empty courseId or resType. resType and, in the known
     * branches, fromwhere are parsed as integers, so a non-numeric value throws
     * NumberFormatException. fromwhere becomes the request code, and the context must be an
     * Activity for every known type because each branch casts it.
     */
    public static void openResource(Context context, Map<String, String> dataMap) {
        if (context == null) {
            return;
        }

        if (dataMap == null) {
            return;
        }

        if (TextUtils.isEmpty(dataMap.get("courseId"))) {
            return;
        }

        if (TextUtils.isEmpty(dataMap.get("resType"))) {
            return;
        }

        if (TextUtils.isEmpty(dataMap.get("coueseTitle"))) {
        }

        // 类型8不需要资源地址
        if (Integer.parseInt(dataMap.get("resType")) != 8) {
            // Type 8 is the only type allowed without resUrl; every other type returns early when
            // it is empty.
            if (TextUtils.isEmpty(dataMap.get("resUrl"))) {
                return;
            }
        }

        // The course id, the title (read from the coueseTitle key) and fromwhere go into every
        // intent; type-specific extras are added in each case.
        Intent intent = new Intent();
        intent.putExtra("courseId", dataMap.get("courseId"));
        intent.putExtra("title", dataMap.get("coueseTitle"));
        intent.putExtra("fromwhere", dataMap.get("fromwhere"));
        switch (Integer.parseInt(dataMap.get("resType"))) {
            // Types 3 and 4 share one image viewer, which also receives resType and the pages
            // value.
            case 3:
            case 4:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.putExtra("resType", dataMap.get("resType"));
                intent.putExtra("pages", dataMap.get("pages"));
                intent.setClass(context, DisplayImageActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 2:
                // 图片
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.setClass(context, ShowImgActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 1:
                // 视频
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.setClass(context, ShowVideoActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 6:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.putExtra("resType", dataMap.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 5:
                // The page address is built from a folder and a name: resUrl "files/lesson" with
                // resName "intro" becomes "files/lesson/intro.html".
                intent.putExtra("resUrl", dataMap.get("resUrl") + "/" + dataMap.get("resName") + ".html");
                intent.putExtra("resType", dataMap.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 8:
                // resUrl may be empty here, since type 8 skips the URL check.
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.setClass(context, DisplayHtml5Activity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            default:
                // Unknown types only show a toast, so they need neither an Activity nor a numeric
                // fromwhere.
                MessageUtils.showToast(context.getString(R.string.data_utils_001));
                break;
        }
    }

    /**
     * 标记资料已读
     * 
     * @param readTime
     *            已读时间
     * @param id
     *            资料ID
     */
    public static void markLibraryRead(final long readTime, long id) {
        // The record is built before the request so that the failure callback can store it locally
        // with send state 0.
        final OffLineLibrary offLineLibrary = new OffLineLibrary();
        offLineLibrary.setLibraryId(id);
        offLineLibrary.setReadTime(readTime);
        offLineLibrary.setSendState(0);

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                AppDatabase.saveBehavior(new Behavior("资料已读接口", "失败_" + errorNo));
                try {
                    // A failed request keeps the read in the local table for a later batch sync; a
                    // DbException is only printed.
                    DbHelper.getDb().saveOrUpdate(offLineLibrary);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                AppDatabase.saveBehavior(new Behavior("资料已读接口", "成功"));
            }
        };
        // A behavior entry with the id is logged before the request, and the result is then logged
        // as success, or as failure with its error number.
        AppDatabase.saveBehavior(new Behavior("资料已读接口", id + ""));
        ApiRequests.requestLibrary(id, cb);
    }

    /**
     * 同步离线资料记录
     */
    public static void syncOffLineLibrarys(final List<OffLineLibrary> libraries) {
        // Records are set to send state 1 and saved before the upload starts, marking them as part
        // of this batch.
        for (int i = 0; i < libraries.size(); i++) {
            libraries.get(i).setSendState(1);
        }

        try {
            // A DbException here is printed, and the upload still goes ahead.
            DbHelper.getDb().saveOrUpdateAll(libraries);
        } catch (DbException e) {
            e.printStackTrace();
        }

        UserOffLineLibrarys uols = new UserOffLineLibrarys();
        // The request object holds an array, so the list is copied in order; an empty list still
        // sends an empty batch.
        OffLineLibrary[] mArray = new OffLineLibrary[libraries.size()];
        for (int i = 0; i < libraries.size(); i++) {
            mArray[i] = libraries.get(i);
        }
        uols.setOffLineLibrarys(mArray);

        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                AppDatabase.saveBehavior(new Behavior("资料离线已读接口", "失败_" + errorNo));
                // On failure every record goes back to send state 0 and is saved again, the same
                // state markLibraryRead stores.
                for (int i = 0; i < libraries.size(); i++) {
                    libraries.get(i).setSendState(0);
                }

                try {
                    DbHelper.getDb().saveOrUpdateAll(libraries);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                AppDatabase.saveBehavior(new Behavior("资料离线已读接口", "成功"));

                // Rows are deleted only when the response carries a true flag; otherwise they stay
                // stored with send state 1.
                boolean flag = JsonUtils.parseObject(t).optBoolean("flag");
                if (flag) {
                    try {
                        DbHelper.getDb().deleteAll(libraries);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        AppDatabase.saveBehavior(new Behavior("资料离线已读接口", uols + ""));
        ApiRequests.uploadOfflineLibrary(uols, cb);
    }
}
