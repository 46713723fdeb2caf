/*
 * Image span that centres its drawable on the middle of the text line. getSize widens the line's
 * ascent and descent when the image is taller than the font. draw then shifts the drawable so its
 * centre sits on the text's centre line.
 */
package com.sylefen.saas_reconfiguration.function.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 Span（ImageSpan 只能按基线或底部对齐）。
 * The drawable must already have its bounds set; its height is centred on the text line.
 */
public class AlignImageSpan extends ImageSpan {

    public AlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            // With ascent -30 and descent 10, fontHeight is 40 and centerY is -10. A 60-pixel
            // image then sets ascent -40 and descent 20.
            int fontHeight = fontFm.descent - fontFm.ascent;
            // 图片比文字高时撑开行高，上下各分一半
            if (height > fontHeight) {
                int centerY = fontFm.ascent + fontHeight / 2;
                fm.ascent = centerY - height / 2;
                fm.descent = centerY + height / 2;
            } else {
                fm.ascent = fontFm.ascent;
                fm.descent = fontFm.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The width is bounds.right, which equals the image width only when bounds.left is 0.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线 = 基线 + (ascent + descent) / 2
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
