// Stand-in for the Aliyun short-video SDK: draws a TextBitmap's text (font file, colour,
// alignment, padding, background colour or picture) into a bitmap of its size.
package com.aliyun.qupai.editor.impl.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.File;

public class TextBitmapGenerator {

    private Bitmap bitmap;

    public void updateTextBitmap(TextBitmap t) {
        int w = Math.max(1, t.mBmpWidth);
        int h = Math.max(1, t.mBmpHeight);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(t.mBackgroundColor);
        if (t.mBackgroundBmp != null) {
            canvas.drawBitmap(t.mBackgroundBmp, null, new Rect(0, 0, w, h), null);
        }
        if (TextUtils.isEmpty(t.mText)) {
            return;
        }
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(t.mTextColor);
        if (t.mTextSize > 0) {
            paint.setTextSize(t.mTextSize);
        }
        if (!TextUtils.isEmpty(t.mFontPath) && new File(t.mFontPath).isFile()) {
            paint.setTypeface(Typeface.createFromFile(t.mFontPath));
        }
        int textWidth = Math.max(1, (t.mTextWidth > 0 ? t.mTextWidth : w) - 2 * t.mTextPaddingX);
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(t.mText, 0, t.mText.length(), paint, textWidth)
                .setAlignment(t.mTextAlignment != null ? t.mTextAlignment : Layout.Alignment.ALIGN_CENTER);
        if (t.mMaxLines > 0) {
            builder.setMaxLines(t.mMaxLines).setEllipsize(TextUtils.TruncateAt.END);
        }
        StaticLayout layout = builder.build();
        canvas.save();
        canvas.translate(t.mTextPaddingX + (w - 2 * t.mTextPaddingX - textWidth) / 2f,
                t.mTextPaddingY + Math.max(0, (h - 2 * t.mTextPaddingY - layout.getHeight()) / 2f));
        layout.draw(canvas);
        canvas.restore();
    }

    /** The last drawn bitmap. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
