/*
 * Image view whose height follows its width at a fixed ratio read from XML, 1:1 by default.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;

public class V4_ProportionImageView extends ImageView{
	public int widthRatio = 1;
	public int heightRatio = 1;
	
	public V4_ProportionImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}
	
	public final void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_ProportionImageView);
		// Read by index into the V4_ProportionImageView styleable: index 1 is the width ratio and
		// index 0 the height ratio.
		widthRatio = a.getInteger(1, 1);
		heightRatio = a.getInteger(0, 1);
		a.recycle();
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. width 300 at a 16:9 ratio gives 300 × 9 / 16 = 168.75, which is cut to 168.
		int height = (int) (width * ((heightRatio * 1.0f) / widthRatio));
		// Both specs are EXACTLY, so the height the parent offers is ignored.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
