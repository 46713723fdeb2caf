/*
 * Turns touches on a plain view into swipe-left, swipe-right and tap callbacks for a registered
 * listener. A gesture detector passes events to the anonymous listener, and a horizontal drag of
 * more than 100 px from the touch-down point fires one swipe. The swiped flag then blocks further
 * swipes until onTouchEvent sees an up event that the detector does not consume. Every callback is
 * skipped while no listener is set.
 */
package com.sylefen.saas_reconfiguration.modules.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureView extends View {

    public GestureDetector.SimpleOnGestureListener gestureListener;
    public GestureDetectorCompat gestureDetector;
    public GestureListener listener;
    public boolean swiped = false;


    public GestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initGesture();
    }

    public final void initGesture() {

        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Checking swiped limits each touch to at most one swipe callback.
                if (listener != null && !swiped) {
                    float mCurrentPosX = e2.getX();
                    float mOldPosX = e1.getX();
                    // posX is measured from the down event e1, not from the last scroll step, so
                    // it builds up over the drag: down at x=50 and now at x=180 gives 130, which
                    // is over 100 and counts as a right swipe.
                    float posX = mCurrentPosX - mOldPosX;

                    float moveDistance = Math.abs(posX);

                    if (moveDistance > 100) {//水平方向移动超过了边界值
                        if (posX > 0) {//向右
                            listener.onSwipeRight();
                            swiped = true;
                        } else {//向左
                            listener.onSwipeLeft();
                            swiped = true;
                        }
                    }
                }
                // Returning false leaves the move unconsumed, so onTouchEvent passes it on to
                // View.onTouchEvent.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onTap();
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouchEvent claim the gesture, so the later move
                // and up events of that touch reach this view.
                return true;
            }
        };

        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {//UP事件，清理swiped
                swiped = false;
            }

            return super.onTouchEvent(event);
        }
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public interface GestureListener {

        void onSwipeRight();

        void onSwipeLeft();

        void onTap();
    }

}
