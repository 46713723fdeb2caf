// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player): player options, keyed
// integers.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores options in a map nothing reads; in PLDroidPlayer they configure the player.
 */
public class AVOptions {

    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
    public static final String KEY_PREPARE_TIMEOUT = "prepare-timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_DELAY_OPTIMIZATION = "delay-optimization";
    public static final String KEY_CACHE_BUFFER_DURATION = "cache-buffer-duration";
    public static final String KEY_PROBESIZE = "probesize";
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Integer> values = new HashMap<String, Integer>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
