/*
 * Draws a circular progress ring: first a full background circle, then a foreground arc that
 * starts at the top and sweeps clockwise in proportion to progress over maxProgress. Colours,
 * stroke width and both progress values come from the view's styled attributes, with defaults.
 * Each setter stores its value and then schedules a redraw.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sylefen.manager_jinka.R;

/**
 *
 * 功能描述：圆环进度View
 * <p>
 *
 */

public class V4_RoundProgressView extends View {

    public Paint paint;
    public RectF arcBounds;
    public int strokeWidth;
    public int progress;
    public int maxProgress;
    public int backgroundColor;
    public int foregroundColor;
    public PaintFlagsDrawFilter drawFilter;

    public V4_RoundProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, which truncates to 17.
     */
    public final int dpToPx(float p) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (p * metrics.density + 0.5f);
    }

    public final void init(@Nullable AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcBounds = new RectF();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Attributes are read by index within the styleable, and the TypedArray is recycled after
        // all five are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.V4_RoundProgressView);
        backgroundColor = typedArray.getColor(0,
                Color.parseColor("#E0E5E8"));
        foregroundColor = typedArray.getColor(1,
                Color.parseColor("#00CC82"));
        strokeWidth = typedArray.getDimensionPixelOffset(4,
                dpToPx(6.0F));
        maxProgress = typedArray.getInt(2, 100);
        progress = typedArray.getInt(3, 0);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Uses the shorter side so the ring stays circular, and insets by half the stroke so the
        // stroke, which is centred on the bounds, is not clipped; a 100 by 80 view with a 12 px
        // stroke gets bounds from 6,6 to 74,74.
        int minSide = Math.min(getMeasuredHeight(), getMeasuredWidth());
        int padding = strokeWidth / 2;
        arcBounds.set(padding, padding, minSide - padding, minSide - padding);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setColor(foregroundColor);
        // Starts at -90 degrees, which is the top; progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(arcBounds, -90, 1.0f * progress / maxProgress * 360, false, paint);
    }

    public void setRoundBackgroundColor(int color) {
        this.backgroundColor = color;
        postInvalidate();
    }

    public void setRoundForegroundColor(int color) {
        this.foregroundColor = color;
        postInvalidate();
    }

    public void setRoundMaxProgress(int max) {
        this.maxProgress = max;
        postInvalidate();
    }

    /**
     * A value above the current maxProgress is capped to it.
     */
    public void setRoundProgress(int progress) {
        this.progress = progress;
        if (this.progress > maxProgress) {
            this.progress = maxProgress;
        }
        postInvalidate();
    }

    /**
     * Takes dp, whereas the stroke width read from attributes in init is already in pixels.
     */
    public void setRoundStrokeWidth(float width) {
        this.strokeWidth = dpToPx(width);
        postInvalidate();
    }
}
