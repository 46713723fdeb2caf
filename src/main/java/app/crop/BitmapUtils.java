/*
 * Turns an image at a content Uri, or an in-memory Bitmap, into a cropped, rotated and resized
 * result for the cropper. Decoding picks a power-of-two sample size from the requested size and a
 * 4096-pixel side limit, and reports it in DecodedBitmap so callers can scale back to original
 * pixels. Every crop path goes through the private crop, which works from the bounding rectangle
 * of the four corner points. correctOrientation and resizeBitmap recycle their input when they
 * return a new bitmap, while cropFromBitmap leaves its input alone. Decode failures surface as
 * RuntimeException and a failed write as IOException.
 */
package app.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪用的图片工具：按采样率解码、按 EXIF 方向旋转、按裁剪框裁剪、缩放和保存。
 * <p>
 * 裁剪框 cropPoints 是原图坐标系中裁剪框四个角的坐标 (x0, y0, x1, y1, x2, y2, x3, y3)，依次相邻。
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 解码结果及所用的采样率
     */
    public static final class DecodedBitmap {

        public final Bitmap bitmap;

        /**
         * The power-of-two factor by which the bitmap is smaller than its source; cropFromBitmap
         * reports 1, and multiplying by this maps pixels back to the original.
         */
        public final int sampleSize;

        public DecodedBitmap(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * 旋转结果及旋转的角度
     */
    public static final class ProcessedBitmap {

        public final Bitmap bitmap;

        /**
         * The angle the image was turned by: 0, 90, 180 or 270. It is reported even when no new
         * bitmap was made.
         */
        public final int rotation;

        public ProcessedBitmap(Bitmap bitmap, int rotation) {
            this.bitmap = bitmap;
            this.rotation = rotation;
        }
    }

    /**
     * 按不超过 reqWidth × reqHeight 的最小 2 的幂采样率解码图片
     */
    public static DecodedBitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) {
        ContentResolver resolver = context.getContentResolver();
        // The first pass reads only the image size and allocates no pixels.
        BitmapFactory.Options bounds = decodeBounds(resolver, uri);
        // The larger of the two sizes wins. A 4000×3000 image asked for 1000×1000 gets 4 from the
        // request, because 4000/2=2000 is still too wide, and 1 from the memory limit, so it
        // decodes at 1000×750.
        int sampleSize = Math.max(
                sampleSizeFor(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight),
                sampleSizeForMemory(bounds.outWidth, bounds.outHeight));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(resolver, uri, options);
        // A null bitmap means the data could not be decoded.
        if (bitmap == null) {
            throw new RuntimeException("Failed to decode image: " + uri);
        }
        return new DecodedBitmap(bitmap, sampleSize);
    }

    /**
     * 按 EXIF 记录的方向把图片转正
     */
    public static ProcessedBitmap correctOrientation(Bitmap bitmap, Context context, Uri uri) {
        int degrees = 0;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in != null) {
                ExifInterface exif = new ExifInterface(in);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Mirrored and transposed EXIF orientations match none of these branches and leave
                // degrees at 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degrees = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degrees = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degrees = 270;
                }
            }
        } catch (Exception e) {
            // 读不到 EXIF 时按不旋转处理
            degrees = 0;
        } finally {
            closeQuietly(in);
        }
        // A null bitmap comes back with the EXIF angle; an unrotated one comes back as the same
        // object.
        if (bitmap == null || degrees == 0) {
            return new ProcessedBitmap(bitmap, degrees);
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // For 90 and 270 degrees the result's width and height are swapped; filtering smooths the
        // resampled pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was made, so callers must switch to the
        // returned one.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return new ProcessedBitmap(rotated, degrees);
    }

    /**
     * 从内存中的图片裁剪
     */
    public static DecodedBitmap cropFromBitmap(Bitmap bitmap, float[] cropPoints, int degreesRotated,
                                               boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                               boolean flipHorizontally, boolean flipVertically) {
        // Works at full resolution and does not recycle the input; only intermediate bitmaps
        // inside crop are freed.
        Bitmap result = crop(bitmap, cropPoints, degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY,
                flipHorizontally, flipVertically);
        return new DecodedBitmap(result, 1);
    }

    /**
     * 从 uri 指向的图片裁剪：只解码裁剪框所在的区域，采样率使结果不小于 reqWidth × reqHeight
     * （两者为 0 时不采样，但仍受内存限制）。
     */
    public static DecodedBitmap cropFromUri(Context context, Uri uri, float[] cropPoints, int degreesRotated,
                                            int orgWidth, int orgHeight, boolean fixAspectRatio,
                                            int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                            boolean flipHorizontally, boolean flipVertically) {
        ContentResolver resolver = context.getContentResolver();
        // Crop corners are in original-image pixels, so the region is bounded by orgWidth and
        // orgHeight.
        Rect rect = boundingRect(cropPoints, orgWidth, orgHeight);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            int w = rect.width();
            int h = rect.height();
            // Doubles while the halved rect still meets the request. For a 2000×1600 rect and
            // 500×500: at 1, halves are 1000 and 800, so it becomes 2; at 2, 1600/4=400 is under
            // 500, so it stays 2.
            while (w / (sampleSize * 2) >= reqWidth && h / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        // The memory limit can only raise the size, never lower it.
        sampleSize = Math.max(sampleSize, sampleSizeForMemory(rect.width(), rect.height()));

        Bitmap region = null;
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in != null) {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                // The result is the rect reduced by sampleSize: a 1000×800 rect at size 2 decodes
                // to 500×400.
                region = decoder.decodeRegion(rect, options);
                decoder.recycle();
            }
        } catch (Exception e) {
            // Any failure, including a null stream, falls through to the full-image decode below.
            region = null;
        } finally {
            closeQuietly(in);
        }

        float[] points = new float[cropPoints.length];
        if (region != null) {
            // 裁剪框坐标换算到区域图片（去掉区域左上角，再除以采样率）
            for (int i = 0; i < cropPoints.length; i++) {
                float origin = i % 2 == 0 ? rect.left : rect.top;
                // Example: rect.left 100, sampleSize 2, x 300 becomes (300−100)/2=100 in region
                // pixels.
                points[i] = (cropPoints[i] - origin) / sampleSize;
            }
        } else {
            // 区域解码不可用时解码整张图
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // The whole image is decoded at the same sample size, so points only need dividing,
            // not shifting.
            region = decode(resolver, uri, options);
            if (region == null) {
                throw new RuntimeException("Failed to decode image: " + uri);
            }
            for (int i = 0; i < cropPoints.length; i++) {
                points[i] = cropPoints[i] / sampleSize;
            }
        }
        Bitmap result = crop(region, points, degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY,
                flipHorizontally, flipVertically);
        if (result != region) {
            // The region or full decode is freed once crop has copied out of it.
            region.recycle();
        }
        return new DecodedBitmap(result, sampleSize);
    }

    /**
     * 按要求缩放：RESIZE_INSIDE 只缩小到框内，RESIZE_FIT 放大或缩小到框内，RESIZE_EXACT 拉伸到正好的尺寸；
     * 其他选项（NONE、SAMPLING）或未给尺寸时原样返回。
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.j options) {
        // Missing sizes, a null option or a null bitmap return the input untouched.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth;
        int newHeight;
        if (options == CropImageView.j.RESIZE_EXACT) {
            newWidth = reqWidth;
            newHeight = reqHeight;
        } else if (options == CropImageView.j.RESIZE_FIT
                || (options == CropImageView.j.RESIZE_INSIDE && (width > reqWidth || height > reqHeight))) {
            // Keeps the aspect ratio: 2000×1000 into 500×500 gives scale min(0.25, 0.5)=0.25, so
            // 500×250. RESIZE_INSIDE reaches here only when the image is larger than the box.
            float scale = Math.min(reqWidth / (float) width, reqHeight / (float) height);
            newWidth = Math.max(1, Math.round(width * scale));
            newHeight = Math.max(1, Math.round(height * scale));
        } else {
            return bitmap;
        }
        // When rounding lands on the current size, the input is returned as the same object.
        if (newWidth == width && newHeight == height) {
            return bitmap;
        }
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (resized != bitmap) {
            // The input is recycled only when a new bitmap replaces it.
            bitmap.recycle();
        }
        return resized;
    }

    /**
     * 把图片压缩后写入 uri
     */
    public static void saveBitmap(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format,
                                  int quality) throws IOException {
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // A null stream is reported as IOException rather than written to.
            if (out == null) {
                throw new IOException("Cannot open " + uri);
            }
            bitmap.compress(format, quality, out);
        } finally {
            closeQuietly(out);
        }
    }

    // ------------------------------------------------------------------------------------------

    /**
     * 裁剪：先按裁剪框的外接矩形截取并旋转、翻转；裁剪框有非直角的旋转时再从中心截出裁剪框本身的大小。
     */
    private static Bitmap crop(Bitmap bitmap, float[] points, int degreesRotated, boolean fixAspectRatio,
                               int aspectRatioX, int aspectRatioY, boolean flipHorizontally,
                               boolean flipVertically) {
        // The rect is clamped to this bitmap's own size, which for cropFromUri is the decoded
        // region or the sampled full image.
        Rect rect = boundingRect(points, bitmap.getWidth(), bitmap.getHeight());
        // A fixed aspect ratio applies only to right-angle rotations; other angles are cut to the
        // corner distances below.
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0 && degreesRotated % 90 == 0) {
            fitAspect(rect, aspectRatioX, aspectRatioY, degreesRotated % 180 != 0);
        }
        Matrix matrix = new Matrix();
        // createBitmap moves the transformed piece back to the origin, so the pivot affects only
        // orientation. Flipping comes after rotating, in the output's axes.
        matrix.setRotate(degreesRotated, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);

        // Side lengths come from adjacent corners: corners (0,0) and (30,40) give a width of
        // hypot(30,40)=50.
        if (degreesRotated % 90 != 0 && points.length >= 6) {
            // 裁剪框本身的宽高（相邻两边的长度）
            int cropWidth = (int) Math.round(Math.hypot(points[2] - points[0], points[3] - points[1]));
            int cropHeight = (int) Math.round(Math.hypot(points[4] - points[2], points[5] - points[3]));
            // Clamped to between 1 and the result size so the centred cut stays inside result.
            cropWidth = Math.min(Math.max(1, cropWidth), result.getWidth());
            cropHeight = Math.min(Math.max(1, cropHeight), result.getHeight());
            // A rotated rectangle sits centred in its own bounding box, so cutting from the centre
            // recovers it.
            int left = (result.getWidth() - cropWidth) / 2;
            int top = (result.getHeight() - cropHeight) / 2;
            Bitmap inner = Bitmap.createBitmap(result, left, top, cropWidth, cropHeight);
            if (inner != result) {
                result.recycle();
            }
            result = inner;
        }
        return result;
    }

    /** 裁剪框的外接矩形，限制在图片范围内，至少 1 像素 */
    private static Rect boundingRect(float[] points, int width, int height) {
        // Starting beyond any real coordinate lets the first pair set all four edges.
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        // Walks x,y pairs; a trailing unpaired value is ignored.
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // Example: x values 10.4, 110, 110, 10 and y values 20.6, 20, 80, 80 give the rect (10,
        // 20, 110, 80).
        int l = Math.max(0, Math.round(left));
        int t = Math.max(0, Math.round(top));
        // A width or height of zero or less turns off the right or bottom clamp.
        int r = width > 0 ? Math.min(width, Math.round(right)) : Math.round(right);
        int b = height > 0 ? Math.min(height, Math.round(bottom)) : Math.round(bottom);
        // A box that rounds to zero width or height is widened to one pixel.
        if (r <= l) {
            r = l + 1;
        }
        if (b <= t) {
            b = t + 1;
        }
        return new Rect(l, t, r, b);
    }

    /** 以中心为准缩小矩形的一边，使其宽高比为 aspectX:aspectY（旋转 90/270 度时按旋转后的方向） */
    private static void fitAspect(Rect rect, int aspectX, int aspectY, boolean swapped) {
        // For 90 or 270 degrees the ratio is inverted, so 4:3 becomes 0.75, because the rect is
        // measured before rotation.
        float ratio = swapped ? aspectY / (float) aspectX : aspectX / (float) aspectY;
        int width = rect.width();
        int height = rect.height();
        // Example: a 400×200 rect at 1:1 is too wide, so newWidth is 200, dx is 100, and the rect
        // becomes 100 wider on the left and 200 wide.
        if (width / (float) height > ratio) {
            int newWidth = Math.max(1, Math.round(height * ratio));
            int dx = (width - newWidth) / 2;
            rect.left += dx;
            rect.right = rect.left + newWidth;
        } else {
            int newHeight = Math.max(1, Math.round(width / ratio));
            int dy = (height - newHeight) / 2;
            rect.top += dy;
            rect.bottom = rect.top + newHeight;
        }
    }

    private static BitmapFactory.Options decodeBounds(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled; the decode result is
        // null and ignored.
        options.inJustDecodeBounds = true;
        decode(resolver, uri, options);
        return options;
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            // decodeStream returns null when the data is not a decodable image; callers check for
            // that.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // Failures to open, such as a missing file, become unchecked exceptions.
            throw new RuntimeException("Failed to load image: " + uri, e);
        } finally {
            closeQuietly(in);
        }
    }

    /** 使宽高都不大于要求尺寸的最小 2 的幂采样率 */
    private static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Keeps the result no larger than the request. 3000×2000 for 800×800: 1500 is still
            // over 800, so it goes to 4, giving 750×500.
            while (width / sampleSize > reqWidth || height / sampleSize > reqHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /** 限制解码后的最大边长，避免超出 Canvas 可绘制的大小 */
    private static int sampleSizeForMemory(int width, int height) {
        final int maxSide = 4096;
        int sampleSize = 1;
        // Example: 10000×3000 needs 4, because 10000/2=5000 still exceeds 4096 and 10000/4=2500
        // does not.
        while (width / sampleSize > maxSide || height / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are swallowed so they never replace the caller's result or
                // exception.
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
