// Stand-in for the Aliyun short-video SDK: converts pasters between a project's descriptors
// (place and size relative to the frame, 0..1) and the pasters shown on the render (in pixels of
// the display size given by setConvertWidthAndHeight).
package com.aliyun.qupai.editor.impl;

import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;

public class AliyunPasterConverter {

    private int width;
    private int height;

    public void setConvertWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Descriptor to paster: place, size, turn and mirror (restore=true when reopening). */
    public void fillPaster(EffectPaster paster, PasterDescriptor d, boolean restore) {
        paster.name = d.name;
        paster.x = d.x * width;
        paster.y = d.y * height;
        paster.width = Math.round(d.width * width);
        paster.height = Math.round(d.height * height);
        paster.rotation = d.rotation;
        paster.mirror = d.mirror;
    }

    public void fillText(EffectText text, PasterDescriptor d) {
        text.font = d.font;
    }

    public void fillCaption(EffectCaption caption, PasterDescriptor d) {
        caption.uri = d.uri;
    }

    /** Paster to descriptor, the reverse of fillPaster. */
    public void fillDescription(EffectPaster paster, PasterDescriptor d) {
        d.uri = paster.uri;
        d.name = paster.name;
        d.x = width == 0 ? 0 : paster.x / width;
        d.y = height == 0 ? 0 : paster.y / height;
        d.width = width == 0 ? 0 : paster.width / (float) width;
        d.height = height == 0 ? 0 : paster.height / (float) height;
        d.rotation = paster.rotation;
        d.mirror = paster.mirror;
        if (paster instanceof EffectText) {
            d.font = ((EffectText) paster).font;
        }
    }
}
