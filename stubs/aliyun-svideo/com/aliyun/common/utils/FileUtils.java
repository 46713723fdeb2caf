// Stand-in for the Aliyun short-video SDK's common utils: file helpers.
package com.aliyun.common.utils;

public class FileUtils {

    /** The system temporary folder. */
    public static String getTempDirectoryPath() {
        return System.getProperty("java.io.tmpdir");
    }
}
