package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Async task to load a down-sampled bitmap of the image at the given uri,
 * bounded by the screen size.
 */
public final class CropBoundsTask extends AsyncTask<Void, Void, CropBoundsTask.BoundsResult> {

    // region: Fields

    /**
     * The Android context used to load the image.
     */
    public final Context context;

    /**
     * Use a WeakReference to ensure the ImageView can be garbage collected
     */
    public final WeakReference<CropImageView> viewRef;

    /**
     * The URI that we load a bitmap from.
     */
    public final Uri uri;

    /**
     * required width of the cropping image
     */
    public final int reqWidth;

    /**
     * required height of the cropping image
     */
    public final int reqHeight;

    // endregion

    public CropBoundsTask(CropImageView cropImageView, Uri uri) {
        this.uri = uri;
        viewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();

        // Get the screen size
        DisplayMetrics metrics = cropImageView.getResources().getDisplayMetrics();
        // Screen pixels are divided by density when density is above 1. For example, 1080x1920 at
        // density 3 gives a required size of 360x640. Densities of 1 or below use the raw pixels.
        double densityAdj = metrics.density > 1 ? 1 / metrics.density : 1;
        int width = (int) (metrics.widthPixels * densityAdj);
        int height = (int) (metrics.heightPixels * densityAdj);
        reqWidth = width;
        reqHeight = height;
    }

    /**
     * Decode the down-sampled image bitmap
     */
    @Override
    public CropBoundsTask.BoundsResult doInBackground(Void... params) {
        try {
            if (!isCancelled()) {

                BitmapUtils.DecodedBitmap decodedBitmap =
                        BitmapUtils.decodeSampled(context, uri, reqWidth, reqHeight);

                // Re-checked after the decode so the orientation step is skipped once cancelled.
                // The result is then null.
                if (!isCancelled()) {

                    BitmapUtils.ProcessedBitmap processed =
                            BitmapUtils.correctOrientation(decodedBitmap.bitmap, context, uri);

                    // The rotation applied by correctOrientation is reported as degreesRotated.
                    return new BoundsResult(
                            uri, processed.bitmap, decodedBitmap.sampleSize, processed.rotation);
                }
            }
            return null;
        } catch (Exception e) {
            // An error result keeps the source uri along with the exception.
            return new BoundsResult(uri, e);
        }
    }

    /**
     * Once the image is loaded set the result to the cropping view.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPostExecute(BoundsResult result) {
        if (result != null) {
            boolean completeCalled = false;
            // Cancelled tasks and collected views skip delivery, and the decoded bitmap is
            // recycled below.
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.l(result);
                }
            }
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Get the Image URI
     */
    public Uri getSourceUri() {
        // Returns the uri given at construction, whether or not loading succeeded.
        return uri;
    }

    /**
     * The result of the async loading.
     */
    public static final class BoundsResult {

        /**
         * The original URI of the image bitmap.
         */
        public final Uri uri;

        /**
         * The loaded result bitmap
         */
        public final Bitmap bitmap;

        /**
         * The sample size used to load the given bitmap
         */
        public final int sampleSize;

        /**
         * The sampled original image degrees it is rotated
         */
        public final int degreesRotated;

        /**
         * The error that occurred during async bitmap loading.
         */
        public final Exception error;

        /**
         * Bitmap sampling result.
         */
        public BoundsResult(Uri uri, Bitmap bitmap, int sampleSize, int degreesRotated) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.degreesRotated = degreesRotated;
            this.error = null;
        }

        /**
         * Bitmap sampling failed.
         */
        public BoundsResult(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            // Failure results use sample size 0 and rotation 0, unlike CropResult errors, which
            // use 1.
            this.sampleSize = 0;
            this.degreesRotated = 0;
            this.error = error;
        }
    }
}
