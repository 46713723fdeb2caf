/*
 * List view whose height is capped at a maxHeight, in pixels, read from XML.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sylefen.manager_jinka.R;

public class V4_MaxHeightListView extends ListView {
	public int maxHeight;
	
	public V4_MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public final void readAttributes(@Nullable AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_MaxHeightListView);
		// Defaults to 0 when the attribute is missing, which caps the height at 0.
		maxHeight = a.getDimensionPixelOffset(0, 0);
		a.recycle();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is capped and the parent's mode is kept, so an offer of 800 with a cap of
        // 500 becomes 500 in the same mode.
        int height = size > maxHeight ? maxHeight : size;
        int measureSpec = MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, measureSpec);
	}
}
