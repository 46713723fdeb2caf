// Stand-in for the Aliyun short-video SDK: reads a project file; null when it cannot be read.
package com.aliyun.svideo.sdk.internal.common.project;

import android.util.Log;

import com.aliyun.jasonparse.JSONSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ProjectUtil {

    public static Project readProject(File file, JSONSupport json) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return json.readValue(text, Project.class);
        } catch (Exception e) {
            Log.e("AliYunLog", "cannot read project " + file, e);
            return null;
        }
    }
}
