// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): which encoders are used.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
