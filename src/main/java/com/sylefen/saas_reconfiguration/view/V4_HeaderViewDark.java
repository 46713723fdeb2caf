/*
 * Header bar variant that uses the dark layout and a theme return icon, and paints the header
 * background from ThemeUtils.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylefen.manager_jinka.R;

import app.util.ThemeUtils;
import app.ui.widget.HeaderActions;

public class V4_HeaderViewDark extends HeaderActions {

    public V4_HeaderViewDark(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned after super.initView, so it replaces any value the parent set there.
        backIconRes = R.drawable.v4_pic_theme_icon_return;
        // The theme background is skipped in the layout editor preview.
        if (!this.isInEditMode()) {
            ThemeUtils.applyBackground(this.findViewById(R.id.mHeaderLayout));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.v4_header_view_dark;
    }
}
