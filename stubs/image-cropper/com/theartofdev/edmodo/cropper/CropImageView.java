// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper): CropImageView, a view
// showing an image with a crop window the user drags (inside: move; near a corner: resize).
// It loads the image with the app's app.crop.CropBoundsTask (which hands back l()) and crops it
// with app.crop.CropAsyncTask (which hands back k()), from the source file at full size.
// Nested types under the obfuscated names the app's code uses: i OnSetImageUriCompleteListener,
// h_2 OnSetCropWindowChangeListener, e_2 OnCropImageCompleteListener, b_2 CropResult (a() the
// cropped bitmap), j RequestSizeOptions.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.CropAsyncTask;
import app.crop.CropBoundsTask;

/**
 * Unlike the library's CropImageView, which is a FrameLayout holding an image view and a crop
 * overlay, this is a plain View. Its crop window starts over the whole image rather than inset
 * from the image's edges. It has no aspect-ratio lock, no rotation and no auto-zoom. It keeps no
 * state when the activity is recreated.
 */
public class CropImageView extends View {

    public interface i {
        void a(CropImageView view, Uri uri, Exception error);
    }

    public interface h_2 {
        void a();
    }

    public interface e_2 {
        void a(CropImageView view, b_2 result);
    }

    public enum j {
        NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT
    }

    /** The outcome of a crop. */
    public static class b_2 {
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        b_2(Bitmap bitmap, Uri uri, Exception error) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        /** The cropped bitmap (null when it was saved to a uri or the crop failed). */
        public Bitmap a() {
            return bitmap;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final float TOUCH_SLOP_DP = 24f;
    private static final float MIN_WINDOW_DP = 32f;

    private i imageUriListener;
    private h_2 windowListener;
    private e_2 cropListener;

    private Bitmap bitmap;
    private Uri imageUri;
    private int sampleSize = 1;
    private int degreesRotated;
    private CropBoundsTask loadTask;

    /** The crop window, in the bitmap's own coordinates. */
    private final RectF window = new RectF();
    private final Matrix imageMatrix = new Matrix();
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dragMode;          // 0 none, 1 move, 2..5 corners lt, rt, lb, rb
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        // This frame is 2 dp of solid white, while the library's default border is 3 dp of
        // translucent white.
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnSetImageUriCompleteListener(i listener) {
        imageUriListener = listener;
    }

    public void setOnCropWindowChangedListener(h_2 listener) {
        windowListener = listener;
    }

    public void setOnCropImageCompleteListener(e_2 listener) {
        cropListener = listener;
    }

    /** Loads the image in the background, sized to the screen and turned upright. */
    @SuppressWarnings("deprecation")
    public void setImageUriAsync(Uri uri) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new CropBoundsTask(this, uri);
        loadTask.execute();
    }

    /** Crops the image under the crop window in the background; the result goes to e_2. */
    @SuppressWarnings("deprecation")
    public void getCroppedImageAsync() {
        if (bitmap == null) {
            return;
        }
        float[] points = new float[]{window.left, window.top, window.right, window.top,
                window.right, window.bottom, window.left, window.bottom};
        // the source file at full size: the window in the file's own (unturned) coordinates
        boolean turned = degreesRotated % 180 != 0;
        int w = turned ? bitmap.getHeight() : bitmap.getWidth();
        int h = turned ? bitmap.getWidth() : bitmap.getHeight();
        float[] source = new float[points.length];
        for (int p = 0; p < points.length; p += 2) {
            float x = points[p];
            float y = points[p + 1];
            float sx;
            float sy;
            switch (degreesRotated) {
                case 90:
                    sx = y;
                    sy = h - x;
                    break;
                case 180:
                    sx = w - x;
                    sy = h - y;
                    break;
                case 270:
                    sx = w - y;
                    sy = x;
                    break;
                default:
                    sx = x;
                    sy = y;
                    break;
            }
            source[p] = sx * sampleSize;
            source[p + 1] = sy * sampleSize;
        }
        new CropAsyncTask(this, imageUri, source, degreesRotated, w * sampleSize, h * sampleSize,
                false, 1, 1, 0, 0, false, false, j.NONE, null, Bitmap.CompressFormat.JPEG, 90).execute();
    }

    /** The crop finished (called by CropAsyncTask). */
    public void k(CropAsyncTask.CropResult result) {
        if (cropListener != null) {
            cropListener.a(this, new b_2(result.bitmap, result.uri, result.error));
        }
    }

    /** The image finished loading (called by CropBoundsTask). */
    public void l(CropBoundsTask.BoundsResult result) {
        loadTask = null;
        if (result.error == null) {
            bitmap = result.bitmap;
            imageUri = result.uri;
            sampleSize = Math.max(1, result.sampleSize);
            degreesRotated = result.degreesRotated;
            window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            invalidate();
            windowChanged();
        }
        if (imageUriListener != null) {
            imageUriListener.a(this, result.uri, result.error);
        }
    }

    private void windowChanged() {
        if (windowListener != null) {
            windowListener.a();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            windowChanged();
        }
    }

    /** The bitmap fitted into the view, centred. */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()),
                Matrix.ScaleToFit.CENTER);
    }

    /**
     * Only the image, the dimmed surround and the frame are drawn here; the library's overlay also
     * draws thicker corner marks and, by default while touched, guidelines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, imagePaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        RectF frame = new RectF(window);
        imageMatrix.mapRect(frame);
        canvas.drawRect(image.left, image.top, image.right, frame.top, dimPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        updateMatrix();
        Matrix toImage = new Matrix();
        imageMatrix.invert(toImage);
        float[] pt = new float[]{event.getX(), event.getY()};
        toImage.mapPoints(pt);
        float scale = toImage.mapRadius(1f);
        float slop = TOUCH_SLOP_DP * getResources().getDisplayMetrics().density * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hit(pt[0], pt[1], slop);
                lastX = pt[0];
                lastY = pt[1];
                if (dragMode != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    return false;
                }
                drag(pt[0] - lastX, pt[1] - lastY, MIN_WINDOW_DP * getResources().getDisplayMetrics().density * scale);
                lastX = pt[0];
                lastY = pt[1];
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != 0) {
                    dragMode = 0;
                    windowChanged();
                    return true;
                }
                return false;
            default:
                return dragMode != 0;
        }
    }

    /**
     * Only the four corners and the inside are targets here; the library's view also lets the user
     * drag each edge on its own.
     */
    private int hit(float x, float y, float slop) {
        if (near(x, y, window.left, window.top, slop)) {
            return 2;
        }
        if (near(x, y, window.right, window.top, slop)) {
            return 3;
        }
        if (near(x, y, window.left, window.bottom, slop)) {
            return 4;
        }
        if (near(x, y, window.right, window.bottom, slop)) {
            return 5;
        }
        return window.contains(x, y) ? 1 : 0;
    }

    private static boolean near(float x, float y, float px, float py, float slop) {
        return Math.abs(x - px) <= slop && Math.abs(y - py) <= slop;
    }

    private void drag(float dx, float dy, float min) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        min = Math.min(min, Math.min(w, h));
        switch (dragMode) {
            case 1:
                dx = Math.max(-window.left, Math.min(w - window.right, dx));
                dy = Math.max(-window.top, Math.min(h - window.bottom, dy));
                window.offset(dx, dy);
                break;
            case 2:
                window.left = Math.max(0, Math.min(window.right - min, window.left + dx));
                window.top = Math.max(0, Math.min(window.bottom - min, window.top + dy));
                break;
            case 3:
                window.right = Math.min(w, Math.max(window.left + min, window.right + dx));
                window.top = Math.max(0, Math.min(window.bottom - min, window.top + dy));
                break;
            case 4:
                window.left = Math.max(0, Math.min(window.right - min, window.left + dx));
                window.bottom = Math.min(h, Math.max(window.top + min, window.bottom + dy));
                break;
            case 5:
                window.right = Math.min(w, Math.max(window.left + min, window.right + dx));
                window.bottom = Math.min(h, Math.max(window.top + min, window.bottom + dy));
                break;
            default:
                break;
        }
    }
}
