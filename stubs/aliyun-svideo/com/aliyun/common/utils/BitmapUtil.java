// Stand-in for the Aliyun short-video SDK's common utils: bitmap helpers.
package com.aliyun.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    /** Decodes the file; null when it cannot be decoded or memory runs out. */
    public static Bitmap safeDecodeFile(String path, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The bitmap turned clockwise by the degrees (the given one is recycled when a new one is made). */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }

    /** Writes the bitmap to the path in the format of the MIME type (PNG, WebP, else JPEG). */
    public static boolean generateFileFromBitmap(Bitmap bitmap, String path, String mimeType) throws IOException {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if ("image/png".equals(mimeType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if ("image/webp".equals(mimeType)) {
            format = Bitmap.CompressFormat.WEBP;
        }
        OutputStream out = new FileOutputStream(path);
        try {
            return bitmap.compress(format, 100, out);
        } finally {
            out.close();
        }
    }
}
