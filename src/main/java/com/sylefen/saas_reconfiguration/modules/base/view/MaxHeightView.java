/*
 * Caps the height this FrameLayout may measure to. Attributes give an optional maximum in pixels
 * and a ratio of the screen height, 0.6 by default. The constructor then limits the maximum to
 * that ratio times the screen height, and onMeasure lowers the incoming height spec to the cap
 * before the normal frame measuring runs.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sylefen.manager_jinka.R;

/** 
 * 这个控件主要用来设置最大的视图，不想匹配父类高度
 */
public class MaxHeightView extends FrameLayout {

	// 最大高度占屏幕高度的比例
	public float heightRatio = 0.6f;
	// 最大高度，低于这个高度的话不起作用
	public float maxHeight = 0;

	public MaxHeightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 构造函数进行赋值
		loadAttributes(context, attrs);
		// 重要
		clampMaxHeight();
	}

	/**
	 * 获取屏幕的高度
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public final int getScreenHeight(Context context) {
		// Read only from the constructor, so the cap is fixed by the display height at creation
		// and a later rotation does not change it.
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}

	/**
	 * 重要：
	 * 限定最大高度
	 */
	public final void clampMaxHeight() {
		// On a 1920 px screen with ratio 0.6 the limit is 1152. A maxHeight of 800 stays 800, 1500
		// becomes 1152, and no maxHeight also gives 1152.
		if (maxHeight <= 0) {
			// 当不传值的时候,限定最大高度为屏幕高度乘以比例
			// 注意这里传入的this.getContext()
			maxHeight = heightRatio * getScreenHeight(this.getContext());
		} else {
			// 取传入值与按比例计算的高度中较小者
			maxHeight = Math.min(maxHeight, heightRatio
					* getScreenHeight(this.getContext()));
		}
	}

	/**
	 * 加载属性maxHeight，heightRatio
	 * @param context
	 * @param attrs 
	 */
	public final void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MaxHeightView);
		final int indexCount = a.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int attr = a.getIndex(i);
			switch (attr) {
				// Indices 1 and 0 follow the order of the MaxHeightView styleable; getDimension
				// converts dp or sp values to pixels.
				case 1:// 高度比例
					heightRatio = a.getFloat(attr, 0.6f);
					break;
				case 0:// 最大高度
					maxHeight = a.getDimension(attr, 0);
					break;
			}
		}
		a.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each of the three modes is capped the same way, so even an UNSPECIFIED spec keeps its
		// mode but gets its size limited.
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (heightMode) {
			case MeasureSpec.EXACTLY: {
				// 高度不超过最大高度
				if (heightSize > maxHeight) {
					heightSize = (int) maxHeight;
				}
				break;
			}
		}
		switch (heightMode) {
			case MeasureSpec.UNSPECIFIED: {
				// 高度不超过最大高度
				if (heightSize > maxHeight) {
					heightSize = (int) maxHeight;
				}
				break;
			}
		}
		switch (heightMode) {
			case MeasureSpec.AT_MOST: {
				// 高度不超过最大高度
				if (heightSize > maxHeight) {
					heightSize = (int) maxHeight;
				}
				break;
			}
		}
		// The original mode is kept, so an EXACTLY spec of 2000 with cap 1152 becomes EXACTLY
		// 1152, while AT_MOST stays a ceiling that the content may fall below.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		// 重新计算控件的大小
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
