/*
 * A LinearLayout that takes every touch event away from its children, so each touch goes to this
 * layout's own onTouchEvent.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {
	public InterceptTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
