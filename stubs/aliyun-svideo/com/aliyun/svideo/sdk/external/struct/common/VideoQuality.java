// Stand-in for the Aliyun short-video SDK: the encoding quality preset.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    /**
     * Only HD exists in this stub; the SDK's enum has further presets, such as SSD and SD.
     */
    HD
}
