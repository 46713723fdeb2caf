// Stand-in for the Aliyun short-video SDK: the encoding settings of a compose.
package com.aliyun.svideo.sdk.external.struct.common;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

/**
 * This stub only stores these settings and has no getters, while the Aliyun SDK encodes the
 * compose with them.
 */
public class AliyunVideoParam {

    private int bitrate;
    private int crf;
    private int frameRate;
    private int gop;
    private VideoDisplayMode scaleMode;
    private float scaleRate;
    private VideoCodecs videoCodec;
    private VideoQuality videoQuality;

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }
}
