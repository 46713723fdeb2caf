// Stand-in for the Aliyun short-video SDK: the video codec, looked up by its stored number.
package com.aliyun.svideo.sdk.external.struct.encoder;

public final class VideoCodecs {

    private final int value;

    private VideoCodecs(int value) {
        this.value = value;
    }

    public static VideoCodecs getInstanceByValue(int value) {
        return new VideoCodecs(value);
    }

    public int getValue() {
        return value;
    }
}
