/*
 * Turns a picked Uri into a readable local file path. It uses the path of a file Uri directly. For
 * content Uris it asks the matching provider for the _data column, going through the documents
 * providers for document Uris. When no existing file is found it copies the stream into the cache
 * directory and returns the copy's path, so callers get either a usable path or null.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把选择文件返回的 Uri 转成本地文件路径。
 * <p>
 * file:// 直接取路径；文档和媒体库的 content:// 先查 _data 列，查不到时把内容复制到缓存目录，返回副本的路径。
 */
public class UriPathUtils {

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * @return 文件路径，无法取得时为 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            path = getDocumentPath(context, uri);
        } else {
            path = queryData(context, uri, null, null);
        }
        // The _data path is used only when that file exists on disk. Otherwise the content is
        // copied, which also covers providers that have no _data column.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        // Returns null if the copy cannot be made.
        return copyToCache(context, uri);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String docId = DocumentsContract.getDocumentId(uri);
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A document id such as "primary:Download/a.pdf" maps to the external storage
            // directory plus "/Download/a.pdf". Ids for other volumes fall through to null.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" prefix carries an absolute path directly after it.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                // A numeric id is appended to the public downloads Uri. A non-numeric id gives
                // null, which leads to the cache copy.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryData(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // An id such as "image:42" selects the Images table and queries _id=42. Types other
            // than image, video and audio use the external Files table.
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Files.getContentUri("external");
            }
            return queryData(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    /** 查询 _data 列 */
    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the first row's _data is read. Any exception, such as a refused permission,
            // yields null, and the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 把内容复制到缓存目录，返回副本路径 */
    private static String copyToCache(Context context, Uri uri) {
        String name = queryDisplayName(context, uri);
        if (TextUtils.isEmpty(name)) {
            // Falls back to a timestamped name when the provider reports no display name.
            name = "upload_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName drops any directory parts of the display name, so the copy lands directly in
        // uri_files. A later copy with the same name overwrites the earlier one.
        File out = new File(dir, new File(name).getName());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            // Returned only after the whole stream has been copied.
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the display name, the only column requested.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
