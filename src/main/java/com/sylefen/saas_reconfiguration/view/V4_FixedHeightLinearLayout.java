/*
 * Keeps the layout at the height it was first given and then reports, through a listener, how much
 * less height its parent offers. onMeasure records the offered height in specHeight on every pass,
 * and onLayout compares it with fixedHeight, which is taken from the first layout.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class V4_FixedHeightLinearLayout extends LinearLayout {
	/**
	 * The last value sent to the listener, so only differences that changed are reported.
	 */
	public int lastHeightChange;
	public int specHeight;
	public int fixedHeight;
	public HeightChangeListener heightChangeListener;
	
	public V4_FixedHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// the first layout fixes the height; later ones report how far the offered height fell below it
		if(fixedHeight == 0){
			// If the first offered height is 0, fixedHeight stays 0 and the next layout tries
			// again.
			fixedHeight = specHeight;
		}else if(heightChangeListener != null){
			// E.g. fixed 1000 and now offered 600 gives 400; offered 1000 again gives 0, which is
			// reported because it differs from 400. Offers taller than fixedHeight give a negative
			// value and are skipped.
			int newChange = fixedHeight - specHeight;
			if(newChange >= 0 && lastHeightChange != newChange){
				lastHeightChange = newChange;
				heightChangeListener.onHeightChanged(lastHeightChange);
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		specHeight = MeasureSpec.getSize(heightMeasureSpec);
		if(fixedHeight == 0){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else{
			// Keeps the parent's mode but swaps in the fixed size, so the children are still laid
			// out at the first height.
			int fixedHeightMeasures = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.getMode(heightMeasureSpec));
			super.onMeasure(widthMeasureSpec, fixedHeightMeasures);
		}
	}
	
	public void setOnHeightChangeListener(HeightChangeListener listener){
		heightChangeListener = listener;
	}
	
	public interface HeightChangeListener{
		void onHeightChanged(int heightDifferent);
	}
}
