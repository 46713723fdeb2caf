/*
 * Turns touches on this FrameLayout into tap, double-tap and scroll hooks that subclasses
 * override. onTouchEvent passes every event to a GestureDetectorCompat whose inner listener
 * forwards taps and, while gestureEnabled is set, scrolls to handleScroll. The first scroll of a
 * gesture picks one kind, horizontal seek, vertical brightness on the left half or vertical volume
 * on the right half, and locks it in gestureLocks so later scroll events keep it. When the
 * detector leaves an up, cancel or outside event unhandled, resetGesture clears the locks.
 */
package app.video.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

abstract public class GestureVideoView extends FrameLayout {

    public static int gestureProgress = 0;
    public static int gestureBrightness = 1;
    public static int gestureVolume = 2;

    public GestureDetectorCompat gestureDetector;
    /**
     * One flag per gesture kind, indexed by the three statics above; acquireGesture keeps at most
     * one set until resetGesture clears them.
     */
    public boolean[] gestureLocks;
    public int viewWidth;
    public int viewHeight;
    public boolean gestureEnabled;

    public GestureVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.gestureLocks = new boolean[3];
        this.gestureEnabled = true;
        // initialize is called from this constructor, so an override runs before the subclass's
        // own instance field initializers.
        this.initialize();
    }

    // Only one gesture kind may be active at a time
    public final boolean acquireGesture(int sign) {
        // A call for the kind already held succeeds again, so repeated scroll events of the same
        // gesture keep passing.
        for (int i = 0; i < this.gestureLocks.length; i++) {
            if (i != sign && this.gestureLocks[i]) {
                return false;
            }
        }
        this.gestureLocks[sign] = true;
        return true;
    }

    public final void handleScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
        if (this.gestureLocks[gestureProgress]) {
            // Measured from the gesture's down event, so the value is cumulative: a 270 px drag
            // right on a 1080 px wide view gives 0.25.
            this.onHorizontalScroll(1f * (e2.getX() - e1.getX()) / this.viewWidth);
            return;
        }
        if (this.gestureLocks[gestureBrightness]) {
            // Start Y minus current Y, so dragging up gives a positive fraction of the height.
            this.onBrightnessScroll(1f * (e1.getY() - e2.getY()) / this.viewHeight);
            return;
        }
        if (this.gestureLocks[gestureVolume]) {
            this.onVolumeScroll(1f * (e1.getY() - e2.getY()) / this.viewHeight);
            return;
        }

        // x and y are distances since the previous scroll event; a mostly horizontal move picks
        // seek, otherwise the down point's side of the view picks brightness (left) or volume
        // (right).
        if (Math.abs(x) > Math.abs(y)) {
            if (this.acquireGesture(gestureProgress)) {
                this.onHorizontalScroll(1f * (e2.getX() - e1.getX()) / this.viewWidth);
            }
        } else {
            if (e1.getX() < this.viewWidth / 2f) {
                if (this.acquireGesture(gestureBrightness)) {
                    this.onBrightnessScroll(1f * (e1.getY() - e2.getY()) / this.viewHeight);
                }
            } else {
                if (this.acquireGesture(gestureVolume)) {
                    this.onVolumeScroll(1f * (e1.getY() - e2.getY()) / this.viewHeight);
                }
            }
        }

    }

    public void initialize() {
        this.gestureDetector = new GestureDetectorCompat(this.getContext(), new GestureListener());
    }

    public void onBrightnessScroll(float p) {
    }

    public void onDoubleTap() {
    }

    public void onHorizontalScroll(float p) {
    }

    public void onSingleTap() {
    }

    public void onVolumeScroll(float p) {
    }

    public void resetGesture() {
        this.gestureLocks[gestureProgress] = false;
        this.gestureLocks[gestureBrightness] = false;
        this.gestureLocks[gestureVolume] = false;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnabled = enable;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            GestureVideoView.this.onDoubleTap();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
            // Disabling gestures blocks only scrolls; taps and double taps still reach their
            // hooks.
            if (GestureVideoView.this.gestureEnabled) {
                GestureVideoView.this.handleScroll(e1, e2, x, y);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            GestureVideoView.this.onSingleTap();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored for handleScroll, which divides drag distances by them.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps this view receiving the whole gesture.
        if (!this.gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (this.gestureLocks[gestureProgress]
                        || this.gestureLocks[gestureBrightness]
                        || this.gestureLocks[gestureVolume]) {
                    this.resetGesture();
                }
            }
        }
        return true;
    }

}
