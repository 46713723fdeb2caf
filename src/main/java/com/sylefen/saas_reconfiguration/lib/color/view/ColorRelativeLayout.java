/*
 * Provides a RelativeLayout whose styled XML attributes, together with a fixed list of integer
 * constants, are handed to a generic ColorViewHelper when the layout is built. The helper is kept
 * in a public field and returned by getColorHelper as a raw type. The background setters are
 * overridden only so they carry a deprecation mark; each calls RelativeLayout unchanged.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;

import app.common.core.support.color.helper.ColorViewHelper;

/**
 * 文件名: ColorRelativeLayout.java
 * 描    述: 可方便换肤的自定义RelativeLayout
 * 如果还想增加可换肤的属性,那么请在initAttributes()中添加Attributes
 */
public class ColorRelativeLayout extends RelativeLayout{
    public ColorViewHelper<View> colorHelper;

    /**
     * The two-argument inflation constructor is the only one, so attributes always come from an
     * XML layout.
     */
    public ColorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorRelativeLayout);
        // The constants are positional, and their order must match the helper's constructor
        // parameters; this list is the same one used by ColorLinearLayout and ColorView.
        colorHelper = new ColorViewHelper<>(this, ta, 1, 2, 3, 0, 4, 6, 7, 8, 5, 9, 77, 78, 79, 76, 80, 62, 63, 64,
                61, 65, 67, 68, 69, 66,
                70, 87, 88, 89, 86, 90, 57, 58, 59, 56, 60, 72, 73, 74, 71, 75, 82, 83, 84, 81, 85, 92, 93, 94, 91, 95,
                42, 43, 44, 41, 55, 46, 47, 48, 45, 49, 51, 52, 53, 50, 54, 32, 33, 34, 31, 35, 37, 38, 39, 36, 40, 27,
                28, 29, 26, 30, 22, 23, 24, 21, 25, 17, 18, 19, 16, 20, 12, 13, 14, 11, 15, 10);
        // The TypedArray goes back to the system pool here and must not be used after this line.
        ta.recycle();
    }

    /**
     * The return type is raw, so the View type argument of the field is lost for callers.
     */
    public ColorViewHelper getColorHelper() {
        return colorHelper;
    }

    @Deprecated @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
    }

    @Deprecated @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }

    @Deprecated @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
}
