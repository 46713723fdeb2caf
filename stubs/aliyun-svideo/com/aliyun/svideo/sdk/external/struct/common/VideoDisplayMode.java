// Stand-in for the Aliyun short-video SDK: how a video is fitted into the output frame.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    /**
     * Only FILL exists in this stub; the SDK's enum also offers SCALE.
     */
    FILL
}
