/*
 * Draws two sine waves that scroll sideways at different speeds over a fill level that can rise,
 * as a loading animation. onSizeChanged builds one sine period across the width, and it must run
 * before onDraw so that the arrays exist. Each onDraw rotates that table into the front and back
 * arrays, paints one vertical line per pixel column from the wave down to the bottom, advances
 * both offsets and the level, and then asks for another frame. startWave, stopWave and
 * setAnimationHeight set the animating and repeating flags and the level that the next frames use.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.util.CommonUtils;

public class DynamicWave extends View {
	public Paint paint;
	public float[] baseWave;
	public float[] frontWave;
	public float[] backWave;
	public int frontOffset;
	public int frontStep;
	public int backOffset;
	public int backStep;
	public DrawFilter drawFilter;
	public int sampleCount;
	/**
	 * This field is static, so every instance shares it and a setWaveColor call on one view
	 * changes the colour that all of them paint on their next frame.
	 */
	public static int waveColor = 0x88158BE0;
	public int viewHeight;
	public boolean animating;
	public boolean startFull;
	public boolean repeating;
	/**
	 * Fill height in pixels above the bottom edge: 0 shows only the wave at the bottom, and
	 * viewHeight fills the view.
	 */
	public float verticalOffset;
	public float speed;
	public float angularFrequency;

	public DynamicWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		verticalOffset = 0;
		speed = 1.0f;
		animating = false;
		repeating = false;
		startFull = false;

		// The front wave moves 2 dp per frame and the back wave 1 dp, so the two drift apart and
		// look layered.
		frontStep = CommonUtils.dpToPx(context, 2.0F);
		backStep = CommonUtils.dpToPx(context, 1.0F);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(waveColor);

		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		loadAttributes(attrs);
	}

	/**
	 * Reads the three booleans by their positions 0, 1 and 2 in the DynamicWave styleable, each
	 * defaulting to false.
	 */
	public void loadAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.DynamicWave);
		animating = a.getBoolean(0, false);// 是否动画
		repeating = a.getBoolean(1, false);// 动画是否循环
		startFull = a.getBoolean(2, false);// 水位从什么高度开始？0 or
											// full
	}

	/**
	 * Rotates baseWave left by each offset. With width 100 and frontOffset 30, frontWave[0..69]
	 * gets baseWave[30..99] and frontWave[70..99] gets baseWave[0..29]. Each offset must not
	 * exceed the array length, and the wrap-around in onDraw keeps it within that.
	 */
	public final void shiftWaves() {

		final int frontFirstLength = baseWave.length - frontOffset;
		System.arraycopy(baseWave, frontOffset, frontWave, 0, frontFirstLength);
		System.arraycopy(baseWave, 0, frontWave, frontFirstLength, frontOffset);

		final int backFirstLength = baseWave.length - backOffset;
		System.arraycopy(baseWave, backOffset, backWave, 0, backFirstLength);
		System.arraycopy(baseWave, 0, backWave, backFirstLength, backOffset);
	}

	/**
	 * start Animation
	 */
	public void startWave() {
		// A positive speed makes the level rise, and repeating makes it start again from 0 after
		// it passes the top.
		speed = Math.abs(speed);// 向正方向移动
		animating = true;
		repeating = true;
		postInvalidate();
	}

	/**
	 * stop Animation
	 */
	public void stopWave() {
		speed = Math.abs(speed);// 向正方向移动
		animating = false;
		repeating = false;
		invalidate();
	}

	public int getTotalHeight() {
		return viewHeight;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(waveColor);

		canvas.setDrawFilter(drawFilter);

		shiftWaves();
		// Both waves are drawn on the same columns, so where they overlap the two passes of the
		// colour paint over each other.
		for (int i = 0; i < sampleCount; i++) {
			canvas.drawLine(i, viewHeight - frontWave[i] - verticalOffset, i,
					viewHeight, paint);
			canvas.drawLine(i, viewHeight - backWave[i] - verticalOffset, i,
					viewHeight, paint);
		}

		frontOffset += frontStep;
		backOffset += backStep;
		// The wrap keeps shiftWaves inside the table. The back check uses >, so backOffset can
		// equal sampleCount, which rotates by one whole period and gives the unshifted wave.
		if (frontOffset >= sampleCount) {
			frontOffset = 0;
		}

		if (backOffset > sampleCount) {
			backOffset = 0;
		}
		if (animating) {
			verticalOffset += speed;
		}
		// With repeating, a height of 200 and speed 1, the level runs from 0 to 200 and resets,
		// looping every 201 frames. Without repeating it is held within 0..viewHeight.
		if (repeating) {
			if (verticalOffset > viewHeight) {
				verticalOffset = 0;// 重复 循环
			}
		} else {
			if (verticalOffset > viewHeight) {
				verticalOffset = viewHeight;
			}
			if (verticalOffset < 0) {
				verticalOffset = 0;
			}
		}
		// The next frame is requested every time, so the waves keep scrolling even when animating
		// is false.
		postInvalidate();// 刷新动画
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// One sample per pixel column; the offsets are reset so they fit the new length.
		sampleCount = w;
		viewHeight = h;
		frontOffset = 0;
		backOffset = 0;
		baseWave = new float[w];
		frontWave = new float[w];
		backWave = new float[w];
		Float amplitude = 5f;// 波纹振幅

		if (startFull) {
			verticalOffset = h;
		} else {
			verticalOffset = 0;
		}

		// One full sine period spans the width. With width 360, sample 90 is 5 * sin(pi/2) = 5
		// pixels, the crest.
		angularFrequency = (float) (2 * Math.PI / sampleCount);// 角频率
		for (int i = 0; i < sampleCount; i++) {
			baseWave[i] = (float) (0 + amplitude * Math.sin(angularFrequency
					* i));
		}
	}

	/**
	 * set height for drawing,stop animating,drawing by you
	 * 
	 * @param height
	 */
	public void setAnimationHeight(float height) {
		// A negative height fills the view to viewHeight, and a height above viewHeight empties it
		// to 0. Animation stops so the level stays where it was set, while the sideways scroll
		// goes on.
		verticalOffset = height;
		if (height < 0) {
			verticalOffset = viewHeight;
		}
		if (height > viewHeight) {
			verticalOffset = 0;
		}

		animating = false;
		repeating = false;
		postInvalidate();
	}

	/**
	 * set a value for waterColor
	 * 
	 * @param color
	 */
	public void setWaveColor(int color) {
		// Subtracting 0x77000000 lowers the alpha byte by 0x77, so the opaque 0xFF158BE0 becomes
		// 0x88158BE0, the default translucency.
		waveColor = color - 0x77000000;
	}
}
