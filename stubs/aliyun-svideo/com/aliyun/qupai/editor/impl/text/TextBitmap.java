// Stand-in for the Aliyun short-video SDK: the settings of a text drawn into a bitmap.
package com.aliyun.qupai.editor.impl.text;

import android.graphics.Bitmap;
import android.text.Layout;

public class TextBitmap {

    public String mText;
    public String mFontPath;
    public int mBmpWidth;
    public int mBmpHeight;
    public int mTextWidth;
    public int mTextHeight;
    public int mTextColor;
    public int mTextStrokeColor;
    public int mBackgroundColor;
    public Bitmap mBackgroundBmp;
    public Layout.Alignment mTextAlignment;
    public int mTextPaddingX;
    public int mTextPaddingY;
    public int mTextSize;
    public int mMaxLines;
}
