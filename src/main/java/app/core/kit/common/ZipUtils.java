/*
 * Extracts a zip archive into a destination directory, optionally keeping only entries whose names
 * start with a prefix; the two-argument overload passes an empty prefix, meaning every entry. Each
 * entry name is resolved under the destination and its canonical path is checked before anything
 * is written. Directory entries are created but not returned. File entries stream through one
 * shared 8 KB buffer and replace any existing file. The returned list holds written files in
 * archive order, and both streams are closed even when an entry fails.
 */
package app.core.kit.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件（离线课件包）。
 */
public class ZipUtils {

    /**
     * 解压全部条目到 destDir
     *
     * @return 解压出的文件
     */
    public static List<File> unzip(File zipFile, String destDir) throws IOException {
        return unzip(zipFile, destDir, "");
    }

    /**
     * 解压名称以 prefix 开头的条目（prefix 为空时全部解压）到 destDir，保留目录结构。
     *
     * @return 解压出的文件
     */
    public static List<File> unzip(File zipFile, String destDir, String prefix) throws IOException {
        List<File> files = new ArrayList<>();
        File dest = new File(destDir);
        // An existing destination is reused; IOException is thrown only when it is missing and
        // cannot be created.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("Cannot create " + destDir);
        }
        // The trailing separator makes the prefix test match only paths inside the directory: with
        // dest /data/x, a sibling /data/xy passes a bare startsWith but fails against /data/x/.
        String destPath = dest.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                // A null or empty prefix keeps every entry; "img/a.png" passes the prefix "img/".
                if (prefix != null && prefix.length() > 0 && !name.startsWith(prefix)) {
                    continue;
                }
                File out = new File(dest, name);
                // 条目名不得指向目标目录之外
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    // A name such as "../a" aborts the whole extraction, and files written before
                    // it stay on disk.
                    throw new IOException("Bad zip entry: " + name);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    // copy reads from the ZipInputStream, which ends at the end of the current
                    // entry, so only this entry's bytes are written.
                    copy(zis, os, buffer);
                } finally {
                    os.close();
                }
                files.add(out);
            }
        } finally {
            zis.close();
        }
        return files;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
