// Stand-in for Luban (image compression) as the app's code names it under an obfuscated name:
// h.a.a.e_2 is Luban; j(Context) (with) gives its Builder b_2: i() ignoreBy (KB), n() load
// (paths), o() setCompressListener, p() setTargetDir, j() launch. An image no larger than the
// ignore size is handed back as it is; a bigger one is decoded with BitmapFactory, sampled down
// until its longer side is at most 1280 px, turned upright from its EXIF orientation, and
// written with Bitmap.compress (JPEG at quality 60, PNG for a PNG source) into the target
// folder. The work runs on a background thread.
package h.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class e_2 {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    public static b_2 j(Context context) {
        return new b_2(context);
    }

    public static class b_2 {
        private final Context context;
        private int ignoreKb = 100;
        private final List<String> paths = new ArrayList<String>();
        private f_2 listener;
        private String targetDir;

        b_2(Context context) {
            this.context = context;
        }

        public b_2 i(int ignoreSizeKb) {
            this.ignoreKb = ignoreSizeKb;
            return this;
        }

        public b_2 n(List<String> sourcePaths) {
            paths.addAll(sourcePaths);
            return this;
        }

        public b_2 o(f_2 compressListener) {
            this.listener = compressListener;
            return this;
        }

        public b_2 p(String dir) {
            this.targetDir = dir;
            return this;
        }

        public void j() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> sources = new ArrayList<String>(paths);
            final f_2 l = listener;
            // Without p() the files go straight into the cache folder, while Luban defaults to a
            // subfolder of it.
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            // onStart is posted once for the whole batch, while Luban posts it before each image;
            // an empty list gets only onStart here, while Luban reports it through onError.
            if (l != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.a();
                    }
                });
            }
            // A new thread is started for each launch, while Luban runs every image on AsyncTask's
            // serial executor.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String path : sources) {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(path, dir);
                        } catch (Throwable t) {
                            error = t;
                        }
                        final File r = result;
                        final Throwable e = error;
                        if (l != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (e != null) {
                                        l.b(e);
                                    } else {
                                        l.c(r);
                                    }
                                }
                            });
                        }
                    }
                }
            }, "image-compress");
            worker.setDaemon(true);
            worker.start();
        }

        private File compress(String path, File dir) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such image: " + path);
            }
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            byte[] data = Files.readAllBytes(source.toPath());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + path);
            }
            int degrees = rotation(path);
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.setRotate(degrees);
                Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (turned != bitmap) {
                    bitmap.recycle();
                }
                bitmap = turned;
            }
            boolean png = "image/png".equals(bounds.outMimeType);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static int rotation(String path) {
            try {
                int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (o == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90;
                }
                if (o == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180;
                }
                if (o == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270;
                }
            } catch (IOException e) {
                // no EXIF: taken as upright
            }
            return 0;
        }
    }
}
