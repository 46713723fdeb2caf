/*
 * Builds a file path and checks a URL for downloaded course files. One helper swaps the extension
 * on a download record's stored path for ".schosec". The other checks whether a course's download
 * URL ends in a file name with a non-empty extension.
 */
package app.download.util;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

public class DownloadUtils {

    // 将存储路径的扩展名替换为 .schosec
    public static String toSchosecPath(DownloadInfo downInfo) {
        String path = downInfo.getStorePath();
        int dot = path.lastIndexOf('.');
        // A dot at or before the last slash belongs to a folder, not the file name, and with no
        // dot the index is -1. In both cases the whole path is kept. For example, "/a.b/file"
        // becomes "/a.b/file.schosec", and "/dir/x.mp4" becomes "/dir/x.schosec".
        if (dot <= path.lastIndexOf('/')) {
            dot = path.length();
        }
        String extension = path.substring(dot, path.length());
        String name = path.substring(0, path.length() - extension.length()) + ".schosec";
        return name;
    }

    /**
     * 判断 课程 是否 拥有 文件扩展名
     */
    public static boolean hasFileExtension(CourseVo courseVo) {
        if (courseVo == null) {
            return false;
        }

        String downloadUrl = courseVo.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }

        // With no slash, lastIndexOf gives -1, so the whole URL becomes the name.
        String download_name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(download_name) || (!download_name.contains("."))) {
            return false;
        }

        // A name ending in a dot, such as "file.", passes the contains check but leaves an empty
        // extension, so it returns false.
        String extension = download_name.substring(download_name.lastIndexOf(".") + 1);
        if (TextUtils.isEmpty(extension)) {
            return false;
        }

        return true;
    }

}
