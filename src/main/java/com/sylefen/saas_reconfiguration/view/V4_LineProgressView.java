/*
 * Draws a thick line as a progress bar, horizontal when orientation is 0 and vertical otherwise.
 * Colours, maximum, starting progress, cap shape and orientation come from XML attributes, and the
 * setters change them later and ask for a redraw. The stroke is as thick as the view's short side,
 * and the line is inset by half that thickness at each end so that round caps fit inside the
 * bounds.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.manager_jinka.R;

public class V4_LineProgressView extends View {
	public int backgroundColor;
	public int foregroundColor;
	public int maxProgress;
	public int progress;
	public int orientation;

	public Paint paint;

	public V4_LineProgressView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public final void readAttributes(@Nullable AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.V4_LineProgressView);
		// Attributes are read by index into the V4_LineProgressView styleable, and these defaults
		// apply when an attribute is absent.
		backgroundColor = a.getColor(0, Color.parseColor("#E0E5E8"));
		foregroundColor = a.getColor(2, Color.parseColor("#00CC82"));
		maxProgress = a.getInt(3, 100);
		progress = a.getInt(5, 0);
		boolean roundCap = a.getBoolean(1, false);
		orientation = a.getInt(4, 0);
		a.recycle();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getMeasuredHeight();
		int width = getMeasuredWidth();

		if(orientation == 0){
			// Half the height, used both as the line's y and as the inset at each end.
			int offsetY = height / 2;
			paint.setStrokeWidth(height);

			// 背景
			paint.setColor(backgroundColor);
			canvas.drawLine(offsetY, offsetY, width - offsetY, offsetY, paint);

			// 前景
			if (progress > 0) {
				paint.setColor(foregroundColor);
				// E.g. width 200, height 20 and progress 50 of 100 draw from x 10 to 10 + 0.5 ×
				// 180 = 100.
				canvas.drawLine(offsetY, offsetY, offsetY + (progress * 1.0f / maxProgress) * (width - height), offsetY, paint);
			}
		}else{
			int offsetX = width / 2;
			paint.setStrokeWidth(width);

			// 背景
			paint.setColor(backgroundColor);
			canvas.drawLine(offsetX, offsetX, offsetX, height - offsetX, paint);

			// 前景
			if (progress > 0) {
				paint.setColor(foregroundColor);
				// The same sum taken along y, with the width as the thickness.
				canvas.drawLine(offsetX, offsetX, offsetX, offsetX + (progress * 1.0f / maxProgress) * (height - width), paint);
			}
		}
	}

	public void setLineBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
		postInvalidate();
	}

	public void setLineForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
		postInvalidate();
	}

	public void setLineMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		postInvalidate();
	}

	/**
	 * Values above maxProgress are clamped to it; zero or less draws no foreground.
	 */
	public void setLineProgress(int progress) {
		this.progress = progress;
		if (progress > maxProgress) {
			this.progress = maxProgress;
		}
		// postInvalidate queues a redraw and can be called from a thread other than the UI thread.
		postInvalidate();
	}
}
