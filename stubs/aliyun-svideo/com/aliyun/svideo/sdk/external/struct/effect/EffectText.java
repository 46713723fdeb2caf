// Stand-in for the Aliyun short-video SDK: a text paster (type 1).
package com.aliyun.svideo.sdk.external.struct.effect;

import android.graphics.Bitmap;
import android.text.Layout;

public class EffectText extends EffectPaster {

    public String font;
    public String text;
    public int textColor;
    public int textStrokeColor;
    public int textLabelColor;
    public Layout.Alignment textAlignment;
    public int textWidth;
    public int textHeight;
    public String textBmpPath;
    public boolean needSaveBmp;
    public Bitmap mBackgroundBmp;
    public String mBackgroundBmpPath;
    public Layout.Alignment mTextAlignment;
    public int mTextMaxLines;
    public int mTextPaddingX;
    public int mTextPaddingY;
    public int mTextSize;

    public EffectText(String font) {
        super(null);
        this.font = font;
    }

    @Override
    public int getPasterType() {
        return 1;
    }
}
