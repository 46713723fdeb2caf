// Stand-in for the Aliyun short-video SDK: an editing project's output settings, as read from
// its JSON file.
package com.aliyun.svideo.sdk.internal.common.project;

public class Project {

    private String requestID;
    private String displayMode;
    private int videoQuality;
    private int bps;
    private int fps;
    private int gop;
    private int crf;
    private int videoCodec;
    private float scaleRate = 1f;
    private int outputWidth;
    private int outputHeight;

    public String getRequestID() {
        return requestID;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public int getBps() {
        return bps;
    }

    public int getFps() {
        return fps;
    }

    public int getGop() {
        return gop;
    }

    public int getCrf() {
        return crf;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
