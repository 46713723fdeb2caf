// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming): the states a stream reports.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY,
    OPEN_CAMERA_FAIL,
    INVALID_STREAMING_URL,
    UNAUTHORIZED_STREAMING_URL,
    AUDIO_RECORDING_FAIL,
    IOERROR,
    DISCONNECTED
}
