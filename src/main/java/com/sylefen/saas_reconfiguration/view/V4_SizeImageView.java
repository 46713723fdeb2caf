/*
 * An ImageView that sizes itself from its drawable's intrinsic size plus padding, kept within
 * minimum and maximum widths and heights read from styled attributes. The clamped size then goes
 * through resolveSizeAndState, so the parent's measure spec still decides the final size.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;

/**
 *
 * 功能描述：限制尺寸ImageView
 * <p>
 *
 */

public class V4_SizeImageView extends ImageView {

    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;

    public V4_SizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        // An unset minimum defaults to 0, and an unset maximum defaults to Integer.MAX_VALUE,
        // which leaves that side unbounded.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.V4_SizeImageView);
        minWidth = t.getDimensionPixelOffset(3, 0);
        maxWidth = t.getDimensionPixelOffset(1, Integer.MAX_VALUE);
        minHeight = t.getDimensionPixelOffset(2, 0);
        maxHeight = t.getDimensionPixelOffset(0, Integer.MAX_VALUE);
        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;

        final Drawable drawable = getDrawable();
        if (drawable == null) {
            w = h = 0;
        } else {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
            // A drawable with no intrinsic size reports -1, so it counts as 1 px here rather than
            // as a negative size.
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;
        }
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        final int widthSize;
        final int heightSize;
        w += pleft + pright;
        h += ptop + pbottom;
        // Once w is set to the bound, h * w / bound equals h, so the height is only clamped to its
        // own range and is not scaled; content of 40 by 30 with minWidth 60 measures 60 by 30 when
        // 30 lies within the height range.
        if (w < minWidth) {
            w = minWidth;
            if (h * w / minWidth > maxHeight) {
                h = maxHeight;
            } else if (h * w / minWidth < minHeight) {
                h = minHeight;
            }
        } else if (w > maxWidth) {
            w = maxWidth;
            if (h * w / maxWidth > maxHeight) {
                h = maxHeight;
            } else if (h * w / maxWidth < minHeight) {
                h = minHeight;
            }
        } else if (w < minWidth || w > maxWidth) {
            w = 0;
            h = 0;
        } else {
            if (h > maxHeight) {
                h = maxHeight;
            } else if (h < minHeight) {
                h = minHeight;
            }
        }
        widthSize = resolveSizeAndState(w, widthMeasureSpec, 0);
        heightSize = resolveSizeAndState(h, heightMeasureSpec, 0);
        setMeasuredDimension(widthSize, heightSize);
    }
}
