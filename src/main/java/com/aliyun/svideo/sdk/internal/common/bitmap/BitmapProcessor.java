/*
 * Produces resized bitmaps from image files in two ways: fitBitmap letterboxes the whole image
 * into an output size on a background color, and cropBitmap cuts out a rectangle and stretches it
 * to the output size. Either result can be rotated afterwards. The save variants hand the result
 * to saveBitmap, which writes it in the input file's own MIME type and then recycles it, so their
 * callers get only a success flag.
 */
package com.aliyun.svideo.sdk.internal.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.aliyun.common.utils.BitmapUtil;

import java.io.IOException;

public class BitmapProcessor {
    public static final String TAG = "com.aliyun.svideo.sdk.internal.common.b.a";

    /**
     * Decoding with inJustDecodeBounds reads only the input header, which gives outMimeType
     * without allocating pixels.
     */
    private boolean saveBitmap(String inputPath, String oPath, Bitmap bmp) {
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        o1.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, o1);
        String mime = o1.outMimeType;
        boolean ret = false;
        try {
            ret = BitmapUtil.generateFileFromBitmap(bmp, oPath, mime);
        } catch (IOException e) {
            Log.e(TAG, "generate image file failed", e);
            ret = false;
        } finally {
            // Recycling in finally frees the pixels whether or not writing succeeded.
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return ret;
    }

    public Bitmap fitBitmap(String inputPath, int OWidth, int OHeight, int imageWidth, int imageHeight, int rotation,
            int bgColor, Bitmap.Config inPreferredConfig) {
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        Canvas canvas = new Canvas();

        // The smaller of the two ratios is used so the whole image fits. E.g. 1920x1080 into
        // 720x720 gives wr 0.375 and hr 0.667, so the image becomes 720x405 and is drawn 157
        // pixels down.
        float wr = OWidth * 1.0f / imageWidth;
        float hr = OHeight * 1.0f / imageHeight;
        int bmp_width = 0;
        int bmp_height = 0;
        //Scaling algorithm with long edge as reference
        if (wr > hr) {
            bmp_width = (int) (imageWidth * hr);
            bmp_height = (int) (imageHeight * hr);
        } else {
            bmp_width = (int) (imageWidth * wr);
            bmp_height = (int) (imageHeight * wr);
        }

        // Decoding subsamples first to save memory: 1/0.375 truncates to 2. When the image is
        // scaled up the value drops to 0, which BitmapFactory treats as 1.
        int scale = (int) (1 / Math.min(wr, hr));
        o1.inSampleSize = scale;
        Bitmap src = BitmapFactory.decodeFile(inputPath, o1);
        if (src == null) {
            Log.e(TAG, "invalid input path");
            return null;
        }

        Bitmap dst = null;
        if (bmp_width > 0 && bmp_height > 0) {
            Bitmap bmp_temp = Bitmap.createScaledBitmap(src, bmp_width, bmp_height, false);
            // createScaledBitmap can return the source itself when the size already matches, and
            // clearing src keeps that one bitmap from being recycled twice below.
            if (bmp_temp == src) {
                src = null;
            }
            dst = Bitmap.createBitmap(OWidth, OHeight, inPreferredConfig);
            dst.eraseColor(bgColor);
            canvas.setBitmap(dst);
            canvas.drawBitmap(bmp_temp, (OWidth - bmp_width) / 2, (OHeight - bmp_height) / 2, null);
            if (src != null) {
                src.recycle();
            }
            bmp_temp.recycle();

            if (rotation != 0) {
                dst = BitmapUtil.rotateBitmap(dst, rotation);
            }
            return dst;
        }
        // Reached when a scaled side truncates to 0, e.g. a 1000x1 image fitted into 100x100
        // becomes 100x0.
        return null;
    }

    /**
     * inWidth oWidth如果用在视频上，保证 (inWidth * 1.0) / inHeight = (oWidth * 1.0) / oHeight，如果不一致，图片由拉伸产生形变
     */
    public Bitmap cropBitmap(String inputPath, Rect clipRect, int oWidth, int oHeight, int rotation, Bitmap.Config inPreferredConfig) {
        if (oWidth * 1.0f / oHeight != clipRect.width() * 1.0f / clipRect.height()) {
            Log.w("AliYunLog",
                    "Cutting area and the output ratio is inconsistent， pictures will be tensile deformation.");
        }
        BitmapFactory.Options o1 = new BitmapFactory.Options();
        o1.inJustDecodeBounds = true;
        o1.inPreferredConfig = inPreferredConfig;
        BitmapFactory.decodeFile(inputPath, o1);
        int width = o1.outWidth;
        int height = o1.outHeight;

        // An empty or inverted clip rectangle is replaced by the full image bounds, and the new
        // bounds are written into the caller's Rect.
        if (clipRect.width() <= 0 || clipRect.height() <= 0) {
            clipRect.left = 0;
            clipRect.right = width;
            clipRect.top = 0;
            clipRect.bottom = height;
        }

        o1.inJustDecodeBounds = false;
        Bitmap src = null;
        Bitmap dst = null;
        BitmapRegionDecoder decoder = null;
        // The region decoder reads only the clipped area. If it cannot be created, the code falls
        // back to decoding the whole file and cutting the subset in memory.
        try {
            decoder = BitmapRegionDecoder.newInstance(inputPath, true);
        } catch (IOException e) {
            Log.e(TAG, "generate crop image file failed", e);
            decoder = null;
        }
        if (decoder != null) {
            src = decoder.decodeRegion(clipRect, o1);
            if (src == null) {
                Log.e(TAG, "invalid input path");
                decoder.recycle();
                return null;
            }
            // Scaling ignores aspect ratio, e.g. a 1080x1080 clip scaled into 540x960 is stretched
            // vertically.
            dst = Bitmap.createScaledBitmap(src, oWidth, oHeight, false);
            if (dst != src) {
                src.recycle();
                src = null;
            }
            decoder.recycle();
            decoder = null;
            if (rotation != 0) {
                dst = BitmapUtil.rotateBitmap(dst, rotation);
            }
            return dst;
        } else {
            src = BitmapUtil.safeDecodeFile(inputPath, o1);
            if (src == null) {
                return null;
            }
            dst = Bitmap.createBitmap(src, clipRect.left, clipRect.top, clipRect.width(), clipRect.height());
            // Bitmap.createBitmap may return the source when the subset covers all of it, so src
            // is cleared to avoid recycling the returned bitmap.
            if (dst == src) {
                src = null;
            }
            if (dst != null) {
                Bitmap scaleBmp = Bitmap.createScaledBitmap(dst, oWidth, oHeight, false);
                if (scaleBmp != dst) {
                    dst.recycle();
                    dst = null;
                }
                dst = scaleBmp;
            }
            if (src != null) {
                src.recycle();
            }
            if (rotation != 0) {
                dst = BitmapUtil.rotateBitmap(dst, rotation);
            }
            return dst;
        }
    }

    public boolean saveFitBitmap(String inputPath, String oPath, int oWidth, int oHeight, int srcWidth, int srcHeight, int bgColor, int rotation, Bitmap.Config inPreferredConfig) {
        // bgColor and rotation arrive in the opposite order from fitBitmap's parameters and are
        // swapped back here.
        Bitmap bitmap = fitBitmap(inputPath, oWidth, oHeight, srcWidth, srcHeight, rotation, bgColor, inPreferredConfig);
        return saveBitmap(inputPath, oPath, bitmap);
    }

    public boolean saveCropBitmap(String inputPath, String oPath, Rect clipRect, int oWidth, int oHeight, int rotation, Bitmap.Config inPreferredConfig) {
        Bitmap bitmap = cropBitmap(inputPath, clipRect, oWidth, oHeight, rotation, inPreferredConfig);
        return saveBitmap(inputPath, oPath, bitmap);
    }
}
