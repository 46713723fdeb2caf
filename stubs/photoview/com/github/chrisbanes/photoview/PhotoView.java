// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms
// with a pinch or a double tap and pans with a drag while zoomed. Unzoomed, touches reach the
// ImageView as usual (clicks work).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zooming and panning apply a matrix on top of the base scale type, and at scale 1 the view goes
 * back to that type, whereas the library keeps the ImageView on MATRIX at all times.
 */
public class PhotoView extends ImageView {

    /**
     * Zoom stops at 4, where the library's default maximum is 3.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private ScaleType baseType = ScaleType.FIT_CENTER;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getScaleType() != ScaleType.MATRIX) {
            baseType = getScaleType();
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between 1 and 2.5 at once; the library animates through its
                // minimum, medium and maximum scales (1, 1.75 and 3 by default).
                if (scale > 1f) {
                    zoomBy(1f / scale, e.getX(), e.getY());
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning stops when the finger lifts; the library also flings.
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return scale > 1f;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            baseType = scaleType;
            zoom.reset();
            scale = 1f;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (scale != 1f) {
            zoom.reset();
            scale = 1f;
            super.setScaleType(baseType);
        }
    }

    /** Whether touches zoom and pan the picture. */
    protected boolean zooms() {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zooms() || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        if (scale > 1f || scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event) || handled;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoom.postScale(factor, factor, focusX, focusY);
        if (scale == 1f) {
            zoom.reset();
        }
        apply();
    }

    /** Shows the picture laid out as the base scale type, then zoomed and moved. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null || scale == 1f) {
            super.setScaleType(baseType);
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        Matrix m = new Matrix();
        if (baseType == ScaleType.CENTER_CROP) {
            float s = Math.max(dst.width() / src.width(), dst.height() / src.height());
            m.setScale(s, s);
            m.postTranslate((dst.width() - src.width() * s) / 2f, (dst.height() - src.height() * s) / 2f);
        } else {
            m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        m.postConcat(zoom);
        // keep the picture over the view: no empty band where it is bigger than the view
        RectF shown = new RectF(src);
        m.mapRect(shown);
        float dx = 0;
        float dy = 0;
        if (shown.width() >= dst.width()) {
            dx = shown.left > 0 ? -shown.left : (shown.right < dst.width() ? dst.width() - shown.right : 0);
        } else {
            dx = (dst.width() - shown.width()) / 2f - shown.left;
        }
        if (shown.height() >= dst.height()) {
            dy = shown.top > 0 ? -shown.top : (shown.bottom < dst.height() ? dst.height() - shown.bottom : 0);
        } else {
            dy = (dst.height() - shown.height()) / 2f - shown.top;
        }
        zoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }
}
