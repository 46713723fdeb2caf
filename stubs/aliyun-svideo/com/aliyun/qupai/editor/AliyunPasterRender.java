// Stand-in for the Aliyun short-video SDK: the render of the pasters (stickers, texts,
// captions) over the video. The SDK draws them with its native engine, which is not here: this
// stand-in keeps the pasters it is given and the display size, and draws nothing.
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;

import com.aliyun.qupai.editor.impl.text.TextBitmapGenerator;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;

import java.util.ArrayList;
import java.util.List;

public class AliyunPasterRender {

    private final List<EffectPaster> pasters = new ArrayList<EffectPaster>();
    private OnPasterResumeAndSave onPasterResumeAndSave;
    private int displayWidth;
    private int displayHeight;

    public int addEffectPaster(EffectPaster paster) {
        pasters.add(paster);
        return 0;
    }

    public int addSubtitle(TextBitmapGenerator generator, EffectText text) {
        pasters.add(text);
        return 0;
    }

    public int addSubtitle(Bitmap bitmap, EffectText text) {
        pasters.add(text);
        return 0;
    }

    public int addCaptionPaster(TextBitmapGenerator generator, EffectCaption caption) {
        pasters.add(caption);
        return 0;
    }

    public int addCaptionPaster(Bitmap bitmap, EffectCaption caption) {
        pasters.add(caption);
        return 0;
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setOnPasterResumeAndSave(OnPasterResumeAndSave listener) {
        onPasterResumeAndSave = listener;
    }
}
