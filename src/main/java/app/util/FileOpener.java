/*
 * Opens a local file in whatever installed app handles its type. It builds an ACTION_VIEW intent
 * and picks the file's Uri: a FileProvider content Uri on API 24 and above, a plain file Uri below
 * that. It sets the MIME type from getMimeType and only logs a warning when no app can take the
 * intent.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开本地文件（按扩展名判断 MIME 类型）。
 */
public class FileOpener {

    /**
     * Alias of openFile.
     */
    public static void open(Context context, String path) {
        openFile(context, path);
    }

    public static void openFile(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri uri;
        // 7.0及以上通过FileProvider提供文件Uri
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileProvider", so it must match a
            // FileProvider declared for this app.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            // Gives the receiving app temporary read access to the content Uri, which it could not
            // open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(path));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("FileOpener", "No application can open " + path, e);
        }
    }

    /** 按扩展名得到 MIME 类型，未知时为任意类型 */
    public static String getMimeType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String ext = name.substring(dot + 1).toLowerCase(Locale.US);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
