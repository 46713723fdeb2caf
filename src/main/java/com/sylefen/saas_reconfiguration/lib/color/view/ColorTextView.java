/*
 * Provides a TextView whose styled XML attributes, its current text and hint colors, and a fixed
 * list of integer constants are handed to a ColorTextHelper when the view is built. The helper
 * lives in a public field and is returned by getColorHelper. The background and text-color setters
 * are overridden only to add a deprecation mark; they still delegate to TextView unchanged.
 */
package com.sylefen.saas_reconfiguration.lib.color.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.common.core.support.color.helper.ColorTextHelper;

/**
 * 文件名: ColorTextView.java
 * 描    述: 可方便换肤的自定义TextView
 * 如果还想增加Skin的属性,那么请在initAttributes()中添加属性
 */
public class ColorTextView extends TextView{
    /**
     * Filled in once by initAttributes during construction.
     */
    public ColorTextHelper colorHelper;

    /**
     * Only the two-argument constructor exists, so every instance is built from XML attributes.
     */
    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        // getCurrentTextColor and getCurrentHintTextColor run after the super constructor, so they
        // return the colors set in XML. The constant list is the same one ColorEditText uses, and
        // its order must stay as written because the arguments are positional.
        colorHelper = new ColorTextHelper(this, ta, getCurrentTextColor(), 130, 131, 132, 124, 133, 134,
                getCurrentHintTextColor(), 126,
                127, 128, 125, 129, 1, 2, 3, 0, 4, 6, 7, 8, 5, 9, 105, 106, 107, 104, 108, 90, 91, 92, 89, 93, 95, 96,
                97, 94, 98, 115, 116, 117, 114, 118, 85, 86, 87, 84, 88, 100, 101, 102, 99, 103, 110, 111, 112, 109,
                113, 120, 121, 122, 119, 123, 42, 43, 44, 41, 55, 46, 47, 48, 45, 49, 51, 52, 53, 50, 54, 32, 33, 34,
                31, 35, 37, 38, 39, 36, 40, 27, 28, 29, 26, 30, 22, 23, 24, 21, 25, 17, 18, 19, 16, 20, 12, 13, 14, 11,
                15, 65, 66, 67, 63, 68, 79, 80, 81, 77, 82, 72, 73, 74, 70, 75, 58, 59, 60, 56, 61, 69, 64, 83, 78, 76,
                71, 62, 57, 10);
        // Once the helper has been built, ta is recycled and must not be read again.
        ta.recycle();
    }

    public ColorTextHelper getColorHelper() {
        return colorHelper;
    }

    @Override @Deprecated
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
    }

    @Override @Deprecated
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }

    @Deprecated @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    /**
     * Both text-color overloads still set the color as TextView does; the override only adds the
     * deprecation mark.
     */
    @Override @Deprecated
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
    }

    @Override @Deprecated
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }
}
