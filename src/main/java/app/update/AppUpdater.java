/*
 * Watches the device image tables for a new screenshot. check registers one observer on the
 * internal images URI and one on the external images URI. Each change makes handleMediaChange read
 * the newest row, and onImageAdded passes the path to the callback only if isScreenshot accepts
 * it. startTime and lastPath are the shared state that filters out older images and repeats, and
 * stop must be called to unregister the observers.
 */
package app.update;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 截屏监听
 *
 * <p>观察系统图库新增的图片：新图片在开始监听之后加入、且路径含截屏关键字时，把它的路径交给
 * {@link UpdateCallback#onResult(String)}。同一张图片只回调一次。</p>
 */
public class AppUpdater {

    /**
     * 截屏图片路径中常见的关键字（比较时路径转为小写）
     */
    public static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    public static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    public Context context;
    public UpdateCallback callback;
    public Handler handler;
    public ContentObserver internalObserver;
    public ContentObserver externalObserver;
    /**
     * 开始监听的时间（毫秒），更早加入的图片不回调
     */
    public long startTime;
    /**
     * 上次回调的图片路径
     */
    public String lastPath;

    public AppUpdater(Context context) {
        // The application context is kept when available, so registered observers do not hold on
        // to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Observers are built with this main-thread handler, so onChange, the query and the
        // callback all run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static AppUpdater create(Context context) {
        return new AppUpdater(context);
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始监听
     */
    public void check() {
        // A second check while already listening returns early and keeps the first startTime.
        if (externalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    /**
     * 停止监听
     */
    public void stop() {
        // Both observers are cleared so that check can start again with a new startTime. lastPath
        // is kept, so the last screenshot is still not reported twice.
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    /**
     * 取图库中最新加入的一张图片，判断是否为本次监听期间的截屏
     */
    public void handleMediaChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // The rows are sorted newest first and only the first row is read, so a change that
            // adds several images reports just the latest.
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // A DATE_ADDED of 1000 s becomes 1,000,000 ms, which can then be compared with
            // startTime from currentTimeMillis.
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // DATE_ADDED 以秒计
            onImageAdded(path, dateAdded * 1000L);
        } catch (Exception e) {
            // Any failure while querying or reading, for example a SecurityException without
            // storage permission, is printed and this change is skipped.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public void onImageAdded(String path, long addedTime) {
        if (!isScreenshot(path, addedTime)) {
            return;
        }
        // lastPath is updated before the callback, so a change triggered while the callback runs
        // finds the same path and stops.
        lastPath = path;
        if (callback != null) {
            callback.onResult(path);
        }
    }

    public boolean isScreenshot(String path, long addedTime) {
        // Only the last reported path is remembered. Images A, then B, then A again as the newest
        // row would report A twice.
        if (TextUtils.isEmpty(path) || path.equals(lastPath)) {
            return false;
        }
        // 监听开始之前加入的图片不算
        if (addedTime < startTime) {
            return false;
        }
        String lower = path.toLowerCase(Locale.getDefault());
        for (String keyword : KEYWORDS) {
            // Matching is by substring, so a path inside a Screenshots folder matches "screenshot"
            // after lowercasing.
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public class MediaObserver extends ContentObserver {

        public Uri contentUri;

        public MediaObserver(Uri contentUri) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change notification runs a new query. One new image can fire more than one
            // notification, and the lastPath check absorbs the repeats.
            handleMediaChange(contentUri);
        }
    }

    public interface UpdateCallback {
        /**
         * @param versionTag 截屏图片的路径
         */
        void onResult(String versionTag);
    }
}
