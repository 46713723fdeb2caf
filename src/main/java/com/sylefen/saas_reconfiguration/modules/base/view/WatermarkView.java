/*
 * Draws the signed-in user's name and account as faint text, tiled in staggered, tilted rows
 * across the whole view. It never consumes touches, so views underneath keep receiving them. The
 * text is read from UserPrefs on every onDraw, so a change shows at the next redraw.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.common.UserPrefs;

/**
 * 水印层：盖在课件内容上，斜向平铺当前用户的姓名和账号，不拦截触摸。
 */
public class WatermarkView extends View {

    /** 水印倾斜角度 */
    private static final float ROTATION = -30f;

    public Paint paint;

    public WatermarkView(Context context) {
        this(context, null);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x26 out of 0xFF keeps the grey text faint over the content.
        paint.setColor(Color.argb(0x26, 0x80, 0x80, 0x80));
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(false);
        setFocusable(false);
    }

    /** 水印文字：姓名（没有时用昵称）加账号 */
    public String getWatermarkText() {
        // The real name wins, and the nickname is used only when it is empty. Name blank, nickname
        // N and account U give "N U"; with nothing available the result is "" and onDraw draws
        // nothing.
        String name = UserPrefs.getRealName();
        if (TextUtils.isEmpty(name)) {
            name = UserPrefs.getNickname();
        }
        String account = UserPrefs.getUsername();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            text.append(name);
        }
        if (!TextUtils.isEmpty(account)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(account);
        }
        return text.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getWatermarkText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float textWidth = paint.measureText(text);
        // Columns are spaced by the text width plus four text sizes, rows by six text sizes.
        float stepX = textWidth + paint.getTextSize() * 4;
        float stepY = paint.getTextSize() * 6;
        // 旋转后仍要铺满，故以对角线为范围
        int diagonal = (int) Math.sqrt(width * width + height * height);
        canvas.save();
        canvas.rotate(ROTATION, width / 2f, height / 2f);
        int row = 0;
        // Rows cover a square whose side is the diagonal, centred on the view. E.g. 1080x1920
        // gives a diagonal of 2202, so y runs from -141 to below 2061.
        for (float y = (height - diagonal) / 2f; y < (height + diagonal) / 2f; y += stepY, row++) {
            // Odd rows start half a column further left, which staggers the grid.
            float offset = (row % 2) * stepX / 2;
            for (float x = (width - diagonal) / 2f - offset; x < (width + diagonal) / 2f; x += stepX) {
                canvas.drawText(text, x, y, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // Returning false lets the event fall through to the views below.
        return false;
    }
}
