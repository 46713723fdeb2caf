package app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Async task to crop the bitmap of the given {@link CropImageView} with the given params.<br>
 * The result (cropped bitmap or saved cropped bitmap uri) is returned to the given
 * {@link CropImageView}.
 */
public final class CropAsyncTask extends AsyncTask<Void, Void, CropAsyncTask.CropResult> {

    // region: Fields

    /**
     * Use a WeakReference to ensure the ImageView can be garbage collected
     */
    public final WeakReference<CropImageView> viewRef;

    /**
     * The Android context used to crop the image.
     */
    public final Context context;

    /**
     * the bitmap to crop
     */
    public final Bitmap bitmap;

    /**
     * The URI that we load a bitmap from.
     */
    public final Uri uri;

    /**
     * the points of the crop rectangle in the source image
     */
    public final float[] cropPoints;

    /**
     * The number of degrees the image was rotated
     */
    public final int rotation;

    /**
     * imageWidth and imageHeight are the original image dimensions. Only the uri constructor sets
     * them; the bitmap constructor leaves them 0.
     */
    public final boolean fixAspectRatio;

    public final int aspectX;

    public final int aspectY;

    public final int imageWidth;

    public final int imageHeight;

    /**
     * required width of the cropping image
     */
    public final int reqWidth;

    /**
     * required height of the cropping image
     */
    public final int reqHeight;

    /**
     * is the image flipped horizontally
     */
    public final boolean flipH;

    /**
     * is the image flipped vertically
     */
    public final boolean flipV;

    /**
     * Passed through unchanged to BitmapUtils.resizeBitmap.
     */
    public final CropImageView.j options;

    /**
     * The uri to save the cropped image to.
     */
    public final Uri saveUri;

    /**
     * the compress format of the saved image
     */
    public final Bitmap.CompressFormat saveFormat;

    /**
     * the compress quality of the saved image
     */
    public final int saveQuality;

    // endregion

    /**
     * Crop the image loaded from the given uri
     */
    public CropAsyncTask(
            CropImageView cropImageView,
            Uri bitmapUri,
            float[] cropPoints,
            int degreesRotated,
            int orgWidth,
            int orgHeight,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        // The view is held weakly, while the context is taken from it up front for background use.
        this.viewRef = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();
        // bitmap is null, so doInBackground takes the uri branch.
        this.bitmap = null;
        this.uri = bitmapUri;
        this.cropPoints = cropPoints;
        this.rotation = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectX = aspectRatioX;
        this.aspectY = aspectRatioY;
        this.imageWidth = orgWidth;
        this.imageHeight = orgHeight;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipH = flipHorizontally;
        this.flipV = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveFormat = saveCompressFormat;
        this.saveQuality = saveCompressQuality;
    }

    /**
     * Crop the given bitmap
     */
    public CropAsyncTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] cropPoints,
            int degreesRotated,
            boolean fixAspectRatio,
            int aspectRatioX,
            int aspectRatioY,
            int reqWidth,
            int reqHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropImageView.j options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality) {

        this.viewRef = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();
        this.bitmap = bitmap;
        // uri is null, so doInBackground takes the bitmap branch. The dimensions stay 0 because
        // that branch never reads them.
        this.uri = null;
        this.cropPoints = cropPoints;
        this.rotation = degreesRotated;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectX = aspectRatioX;
        this.aspectY = aspectRatioY;
        this.imageWidth = 0;
        this.imageHeight = 0;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.flipH = flipHorizontally;
        this.flipV = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveFormat = saveCompressFormat;
        this.saveQuality = saveCompressQuality;
    }

    /**
     * Crop the image in background.
     */
    @Override
    public CropResult doInBackground(Void... params) {
        try {
            // If cancelled before starting, the task returns null, which onPostExecute ignores.
            if (!isCancelled()) {

                BitmapUtils.DecodedBitmap decodeResult;
                if (uri != null) {
                    decodeResult =
                            BitmapUtils.cropFromUri(
                                    context,
                                    uri,
                                    cropPoints,
                                    rotation,
                                    imageWidth,
                                    imageHeight,
                                    fixAspectRatio,
                                    aspectX,
                                    aspectY,
                                    reqWidth,
                                    reqHeight,
                                    flipH,
                                    flipV);
                } else if (bitmap != null) {
                    // The bitmap branch gets no required size. Both branches are bounded only by
                    // the resize step that follows.
                    decodeResult =
                            BitmapUtils.cropFromBitmap(
                                    bitmap,
                                    cropPoints,
                                    rotation,
                                    fixAspectRatio,
                                    aspectX,
                                    aspectY,
                                    flipH,
                                    flipV);
                } else {
                    // With neither source set, the result is a null bitmap with sample size 1 and
                    // no error.
                    return new CropResult((Bitmap) null, 1);
                }

                Bitmap bitmapSampled =
                        BitmapUtils.resizeBitmap(decodeResult.bitmap, reqWidth, reqHeight, options);

                // Without a save uri, the bitmap goes back to the view. Otherwise it is written to
                // saveUri and only the uri is returned.
                if (saveUri == null) {
                    return new CropResult(bitmapSampled, decodeResult.sampleSize);
                } else {
                    BitmapUtils.saveBitmap(context, bitmapSampled, saveUri, saveFormat, saveQuality);
                    // After saving, the bitmap is recycled because nothing else references it.
                    if (bitmapSampled != null) {
                        bitmapSampled.recycle();
                    }
                    return new CropResult(saveUri, decodeResult.sampleSize);
                }
            }
            return null;
        } catch (Exception e) {
            // Any exception, including one thrown while saving, becomes an error result instead of
            // propagating.
            return new CropResult(e, saveUri != null);
        }
    }

    /**
     * Once the image is cropped and saved set the result to the cropping view.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onPostExecute(CropResult result) {
        // A null result (cancelled before work) is ignored.
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.k(result);
                }
            }
            // If the task was cancelled or the view was collected, no one will receive the bitmap,
            // so it is recycled here.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * The result of the async cropping.
     */
    public static final class CropResult {

        /**
         * The cropped bitmap
         */
        public final Bitmap bitmap;

        /**
         * The saved cropped bitmap uri
         */
        public final Uri uri;

        /**
         * The error that occurred during async bitmap cropping.
         */
        public final Exception error;

        /**
         * sampleSize is the decode sample size from the crop step. Error results use 1.
         */
        public final int sampleSize;

        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        /**
         * Error results carry no bitmap or uri, and sample size 1.
         */
        public CropResult(Exception error, boolean hasUri) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.sampleSize = 1;
        }
    }
}
