/*
 * An ImageView that passes its width measure spec as the height spec too, so a fixed or
 * match-parent width gives an equal height.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 *
 * 功能描述：设置正方形的ImageView
 * <p>
 *
 */

public class V4_SquareImageView extends ImageView {

    public V4_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
