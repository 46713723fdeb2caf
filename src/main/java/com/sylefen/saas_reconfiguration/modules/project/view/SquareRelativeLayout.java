/*
 * Lays out its children like a RelativeLayout but forces its height to follow its width.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形Layout
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The parent's height constraint is dropped, so a fixed or match_parent height has no effect.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //两个参数都传入widthMeasureSpec，这样高度就等于宽度了
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
