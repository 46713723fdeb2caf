// Stand-in for Glide 4: RequestBuilder, which loads one image (an http(s) URL through
// HttpURLConnection, a content:// or android.resource:// URI, a file:// URI or a file path) on a
// worker thread, decodes it with BitmapFactory at about the target's size, and shows it on the
// main thread. The view shows the placeholder meanwhile and the error image when the load fails;
// a newer request into the same view replaces an older one. Decoded images are kept in a small
// memory cache, unless the options skip it. A thumbnail request is taken but not loaded apart:
// the full image comes in one step.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import d.b.a.r.i.f_2;

public class RequestBuilder<T> {

    private static final String TAG = "Glide";

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The request each view is waiting for; an older one finishing later is dropped. */
    private static final Map<Object, Object> CURRENT = new WeakHashMap<Object, Object>();

    static void clear(ImageView view) {
        synchronized (CURRENT) {
            CURRENT.remove(view);
        }
    }

    private final Context context;
    private final boolean asBitmap;
    private String model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    /**
     * Replaces any earlier options, unlike Glide, where apply merges the given options into those
     * already set.
     */
    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Returns nothing and does not check the calling thread, unlike Glide, which asserts the main
     * thread and returns the view target.
     */
    public void into(final ImageView view) {
        final Object request = new Object();
        synchronized (CURRENT) {
            CURRENT.put(view, request);
        }
        int width = 0;
        int height = 0;
        if (!options.keepsOriginalSize()) {
            width = options.getOverrideSize() > 0 ? options.getOverrideSize() : view.getWidth();
            height = options.getOverrideSize() > 0 ? options.getOverrideSize() : view.getHeight();
            // Glide waits for layout to learn an unmeasured view's size; here the screen size is
            // used at once.
            if (width <= 0 || height <= 0) {
                // not laid out yet: the screen bounds the decode size
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
        }
        // Cropping happens only when the centerCrop option is set; Glide also picks a crop or fit
        // from the view's scale type when no transformation is given.
        final boolean crop = options.isCenterCrop() && view.getWidth() > 0 && view.getHeight() > 0;
        final int cropW = view.getWidth();
        final int cropH = view.getHeight();
        final String key = model + "|" + width + "x" + height + (crop ? "|crop" + cropW + "x" + cropH : "");
        // There is only this memory cache; Glide also keeps a disk cache.
        final boolean useCache = !options.isSkipMemoryCache();
        Bitmap cached = useCache ? CACHE.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        }
        final int errorId = options.getErrorId();
        final int w = width;
        final int h = height;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap b = decode(w, h);
                if (b != null && crop) {
                    b = centerCrop(b, cropW, cropH);
                }
                if (b != null && useCache) {
                    CACHE.put(key, b);
                }
                final Bitmap result = b;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CURRENT) {
                            if (CURRENT.get(view) != request) {
                                return;
                            }
                            CURRENT.remove(view);
                        }
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (errorId != 0) {
                            view.setImageResource(errorId);
                        }
                    }
                });
            }
        });
    }

    /** Loads at the image's own size and hands the result to the target (nothing on failure). */
    public void into(final f_2<T> target) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = decode(0, 0);
                if (b == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        Object resource = asBitmap ? b : new BitmapDrawable(context.getResources(), b);
                        target.c((T) resource, null);
                    }
                });
            }
        });
    }

    /** Decodes the model, sampled down to no less than width x height (0 keeps the full size). */
    private Bitmap decode(int width, int height) {
        if (model == null || model.length() == 0) {
            return null;
        }
        try {
            byte[] data = read(model);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            int sample = 1;
            if (width > 0 && height > 0 && o.outWidth > 0 && o.outHeight > 0) {
                while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options d = new BitmapFactory.Options();
            d.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, d);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "load failed: " + model, e);
            return null;
        }
    }

    private byte[] read(String source) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        String lower = source.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        } else if (lower.startsWith("content://") || lower.startsWith("android.resource://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(source));
            if (in == null) {
                throw new IOException("no stream for " + source);
            }
        } else if (lower.startsWith("file://")) {
            in = new FileInputStream(Uri.parse(source).getPath());
        } else {
            in = new FileInputStream(source);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Cuts the middle of the bitmap to the given shape and scales it to that size. */
    private static Bitmap centerCrop(Bitmap b, int width, int height) {
        float scale = Math.max((float) width / b.getWidth(), (float) height / b.getHeight());
        int srcW = Math.min(b.getWidth(), Math.round(width / scale));
        int srcH = Math.min(b.getHeight(), Math.round(height / scale));
        int x = (b.getWidth() - srcW) / 2;
        int y = (b.getHeight() - srcH) / 2;
        Bitmap part = Bitmap.createBitmap(b, x, y, srcW, srcH);
        return Bitmap.createScaledBitmap(part, width, height, true);
    }
}
