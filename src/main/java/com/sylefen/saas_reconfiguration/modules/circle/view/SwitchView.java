/*
 * Draws a pill-shaped on/off switch and flips its state each time a finger lifts. Colors and the
 * starting state come from the SwitchView styled attributes, with resource colors as fallbacks.
 * onLayout caches the size that onDraw uses for the track and thumb, so the drawing has no size
 * until a layout pass has run.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.util.CommonUtils;

public class SwitchView extends View {
    public Context context;
    public int thumbColor;
    public int onColor, offColor;
    public int viewWidth, viewHeight;
    /**
     * Can also be set from the styled attributes, and onTouchEvent toggles it directly.
     */
    public boolean checked = false;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * With no attribute set, only the three colors are assigned and checked keeps its default of
     * false. Otherwise indexes 0 to 3 of the styleable are read as on color, checked, thumb color
     * and off color, and the TypedArray is recycled after the last read.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs == null) {
            thumbColor = ContextCompat.getColor(context, R.color.v4_sup_ffffff);
            onColor = ContextCompat.getColor(this.context, R.color.v4_sup_25c97c);
            offColor = ContextCompat.getColor(this.context, R.color.v4_sup_bdc3d3);
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.sylefen.manager_jinka.R.styleable.SwitchView);
            thumbColor = typedArray.getColor(2, ContextCompat.getColor(this.context, R.color.v4_sup_ffffff));
            onColor = typedArray.getColor(0, ContextCompat.getColor(this.context, R.color.v4_sup_25c97c));
            offColor = typedArray.getColor(3, ContextCompat.getColor(this.context, R.color.v4_sup_bdc3d3));
            checked = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns early when the state is unchanged, so a redraw is requested only for a real change.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景
        Paint bgPaint = new Paint();
        bgPaint.setColor(checked ? onColor : offColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        // The corner radius is half the height, which makes both ends fully round.
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rectF, viewHeight / 2f, viewHeight / 2f, bgPaint);

        // 画button
        Paint thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        if (checked) {
            // When checked, the thumb is centered half a height from the right edge; otherwise it
            // is half a height from the left. Its radius takes CommonUtils.dip2px(context, 2) off
            // the height before halving, so a 40px height with a 4px result gives 18px and a 2px
            // margin.
            canvas.drawCircle(viewWidth - viewHeight / 2f, viewHeight / 2f, (viewHeight - CommonUtils.dip2px(context, 2)) / 2f, thumbPaint);
        } else {
            canvas.drawCircle(viewHeight / 2f, viewHeight / 2f, (viewHeight - CommonUtils.dip2px(context, 2)) / 2f, thumbPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because onDraw reads these fields; both are 0 before the first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so the ACTION_UP that toggles the state arrives.
        // This path changes checked without going through setChecked.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            checked = !checked;
            postInvalidate();
        }
        return true;
    }
}
