// Stand-in for the Aliyun short-video SDK: a sticker laid over the video (type 0), with its
// place and size in the output frame. The stand-in paster render makes no views, so a paster
// has no view id (0).
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPaster {

    public String uri;
    public String name;
    public float x;
    public float y;
    public int width;
    public int height;
    public float rotation;
    public boolean mirror;

    public EffectPaster(String uri) {
        this.uri = uri;
    }

    public int getViewId() {
        return 0;
    }

    /** 0 sticker, 1 text, 2 caption. */
    public int getPasterType() {
        return 0;
    }
}
