/*
 * Draws a row of vertical bars whose tops jump to random heights on every frame, giving an
 * animated level-meter look. Layout attributes set the color, bar count, redraw delay and margin.
 * onSizeChanged derives the bar width and shader from the view size, and each onDraw schedules the
 * next one after refreshDelay milliseconds.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sylefen.manager_jinka.R;

public class ColumnarUpAndDownView extends View {
    public int columnCount;//矩形条数
    public int columnWidth;//每个矩形的宽度
    public Paint paint;//画笔
    public int color;//画笔颜色
    public int refreshDelay;//刷新延时间隔（高度的形成间隔）
    public int margin;
    public int height;

    public ColumnarUpAndDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.sylefen.manager_jinka.R.styleable.ColumnarUpAndDownView);

        paint = new Paint();
        paint.setColor(typedArray.getColor(1,
                ContextCompat.getColor(context, R.color.v4_sup_ffffff)));
        color = typedArray.getColor(1, ContextCompat.getColor(context, R.color.v4_sup_ffffff));
        // Defaults when the attributes are absent: 5 columns, a 300 ms delay and a margin of 5.
        columnCount = typedArray.getInt(2, 5);
        refreshDelay = typedArray.getInt(0, 300);
        margin = typedArray.getInt(3, 5);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < columnCount; i++) {
            double diff = Math.random();
            // Bar i spans x from columnWidth*i+margin to columnWidth*(i+1), so each bar leaves a
            // margin gap on its left; its top is a random fraction of height, e.g. diff 0.25 on a
            // 200 px view puts the top at 50 and makes the bar 150 px tall.
            canvas.drawRect(columnWidth * i + margin, (float) (diff * height), columnWidth * (i + 1), height, paint);
        }
        // Scheduling the next frame from inside onDraw keeps the bars moving; without it they
        // would freeze after the first draw.
        postInvalidateDelayed(refreshDelay);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        height = getHeight();
        // The width minus one margin is split evenly, e.g. width 105, margin 5 and 5 columns give
        // 20 px per bar; a column count of 0 would throw ArithmeticException here.
        columnWidth = (width - margin) / columnCount;
        // Both gradient ends use the same color, so the shader paints a solid color.
        LinearGradient gradient = new LinearGradient(0, 0, columnWidth, height, color, color, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
