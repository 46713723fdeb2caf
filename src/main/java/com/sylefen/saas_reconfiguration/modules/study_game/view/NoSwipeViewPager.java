/*
 * ViewPager subclass whose two touch hooks both return false, so only code can change pages.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager：闯关页面只能通过"上一页/下一页"按钮翻页，
 * 手势滑动不翻页（setCurrentItem 仍然有效），触摸交给页面里的内容。
 */
public class NoSwipeViewPager extends ViewPager {

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false means the pager never takes a drag away from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are not consumed, so they go back up to the parent.
        return false;
    }
}
