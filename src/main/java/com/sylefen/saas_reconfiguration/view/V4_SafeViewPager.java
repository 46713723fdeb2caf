package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不因多点触控异常崩溃的 ViewPager
 *
 * <p>页面里放可缩放图片时，多指操作会让 ViewPager 的触摸处理抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常。</p>
 */
public class V4_SafeViewPager extends ViewPager {

    public V4_SafeViewPager(Context context) {
        super(context);
    }

    public V4_SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
