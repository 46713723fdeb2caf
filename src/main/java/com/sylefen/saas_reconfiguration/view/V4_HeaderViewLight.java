/*
 * Header bar variant that uses the light layout and the column return icon, with no theme
 * background applied.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_jinka.R;

import app.ui.widget.HeaderActions;

public class V4_HeaderViewLight extends HeaderActions {

    public V4_HeaderViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned after super.initView, so it replaces any value the parent set there.
        backIconRes = R.drawable.v4_pic_column_icon_return;
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_light;
    }
}
