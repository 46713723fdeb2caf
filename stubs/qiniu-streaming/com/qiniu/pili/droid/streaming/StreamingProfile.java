// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): what is published
// where, and at which quality.
package com.qiniu.pili.droid.streaming;

/**
 * Setters only store values nothing here reads; the SDK uses them to encode and publish.
 */
public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public enum ENCODING_ORIENTATION {
        LAND, PORT
    }

    private EncoderRCModes rcMode;
    private String publishUrl;
    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;

    public void setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
    }

    public void setPublishUrl(String url) {
        publishUrl = url;
    }

    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    public void setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
    }

    public void setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
    }
}
