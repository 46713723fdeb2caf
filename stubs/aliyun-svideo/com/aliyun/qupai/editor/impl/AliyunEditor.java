// Stand-in for the Aliyun short-video SDK: the editor that renders a project (video, pasters,
// animations) and encodes it. The SDK does this with its native engine, which is not here: this
// stand-in takes the settings, and a compose ends at once with onComposeError(ERROR_NO_ENGINE).
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;

import java.util.ArrayList;
import java.util.List;

public class AliyunEditor {

    private static final int ERROR_NO_ENGINE = -20004001;

    private final Uri projectUri;
    private final AliyunPasterRender pasterRender = new AliyunPasterRender();
    private final List<ActionBase> animations = new ArrayList<ActionBase>();
    private AliyunVideoParam encodeParam;
    private String outputPath;
    private int mode;

    public AliyunEditor(Uri projectUri, Object editorCallback) {
        this.projectUri = projectUri;
    }

    public int init(SurfaceView surfaceView, Context context) {
        // The surface and context go unused and nothing is set up for playback here, unlike the
        // SDK, whose init prepares its rendering on that surface.
        return 0;
    }

    public AliyunPasterRender getPasterRender() {
        return pasterRender;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEncodeParam(AliyunVideoParam param) {
        this.encodeParam = param;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int addFrameAnimation(ActionBase action) {
        animations.add(action);
        return 0;
    }

    public int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callback) {
        if (callback != null) {
            callback.onComposeError(ERROR_NO_ENGINE);
        }
        return 0;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int cancelCompose() {
        return 0;
    }

    public void onDestroy() {
        animations.clear();
    }
}
