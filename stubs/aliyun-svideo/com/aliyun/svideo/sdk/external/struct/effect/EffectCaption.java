// Stand-in for the Aliyun short-video SDK: a caption (type 2), a text over an animated picture
// whose own view is gifViewId.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectCaption extends EffectText {

    public int gifViewId;

    public EffectCaption(String uri) {
        super(null);
        this.uri = uri;
    }

    @Override
    public int getPasterType() {
        return 2;
    }
}
