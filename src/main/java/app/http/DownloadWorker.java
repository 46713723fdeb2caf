/*
 * Streams the body of an HTTP GET into a file on the shared worker pool, reusing the parent's
 * connection setup, header capture, failure reporting and main-thread posting. Only execute is
 * replaced. It sends no parameters, and the empty RequestBody built by the parent adds no custom
 * headers. Progress reports are spaced by the uptime clock, and a final report is always posted
 * before completion. Cancellation is checked once per chunk, and stop and cancel both go through
 * abort, so at most one terminal callback ever runs.
 */
package app.http;

import android.os.SystemClock;

import app.push.PushRegistrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 文件下载
 *
 * <p>Downloads a URL (GET) into a file on a worker thread. Its callback gets, on the main thread,
 * onStart and onProgress(total, current) while the file is written (at most every 100 ms, and once
 * at the end), then onRawResponse(headers, null) and
 * onBytesResponse(null) when the file is complete (the data is in the file), or onNetworkError,
 * and onFinish. {@link #stop()} ends it with onStop, {@link #cancel()} with onCancelled.</p>
 */
public class DownloadWorker extends RequestTask {

    /**
     * Milliseconds, compared against differences of SystemClock.uptimeMillis().
     */
    static final long PROGRESS_INTERVAL = 100;

    final String path;
    /**
     * Needed because cancelled and finished are both false before start(); without it a worker
     * that was never started would look like it is downloading.
     */
    private volatile boolean started;

    /**
     * @param url      下载地址
     * @param path     保存路径
     * @param callback 回调，可为null
     */
    public DownloadWorker(String url, String path, ResponseCallback callback) {
        super(url, null, null, callback);
        this.path = path;
    }

    @Override
    public DownloadWorker start() {
        // Set before super.start() so isDownloading() is already true when the work is queued.
        started = true;
        super.start();
        return this;
    }

    /**
     * 正在下载
     */
    public boolean isDownloading() {
        // Turns false once complete or fail marks the task finished, or once abort sets cancelled.
        return started && !isFinished() && !isCancelled();
    }

    /**
     * 停止下载：no further callback runs except {@link ResponseCallback#onStop()}.
     */
    public void stop() {
        // abort ignores the call after an earlier stop, cancel or result, so onStop runs at most
        // once and never after onFinish.
        abort(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }

    @Override
    void execute() {
        HttpURLConnection c = null;
        try {
            c = open(url, "GET");
            int status = c.getResponseCode();
            Map<String, String> headers = headersOf(c);
            PushRegistrar.handleNotificationType(headers);
            // For an error status the file is never opened; the error body is drained and
            // onNetworkError gets the status as its code.
            if (status >= 400) {
                readFully(c.getErrorStream());
                fail(status, "HTTP " + status + " " + c.getResponseMessage());
                return;
            }
            // Is -1 when the server sends no length; per-chunk progress is then skipped and only
            // the final report is made.
            long total = c.getContentLengthLong();
            File file = new File(path);
            File parent = file.getParentFile();
            // A failed mkdirs shows up as an IOException from FileOutputStream below, which is
            // reported through fail(0, ...).
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long current = 0;
            // Starting at 0 lets the first chunk report at once, because uptime is normally far
            // past 100 ms.
            long lastProgress = 0;
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Returning here skips complete, while the finally blocks still close both
                    // streams and disconnect.
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    // Example: chunks arriving 50 ms and then 120 ms after the last report give
                    // only one report, at 120 ms.
                    if (total > 0 && now - lastProgress >= PROGRESS_INTERVAL) {
                        lastProgress = now;
                        progress(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // With an unknown length the byte count stands in for the total: 5000 bytes read gives
            // onProgress(5000, 5000).
            progress(total > 0 ? total : current, current);
            // Posted after the last progress report, and Handler runs posts in order, so
            // onProgress always comes before onRawResponse.
            complete(headers);
        } catch (IOException e) {
            fail(0, e.toString());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    void progress(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                // Reports already queued when the task is cancelled are dropped here.
                if (!isCancelled() && callback != null) {
                    callback.onProgress(total, current);
                }
            }
        });
    }

    void complete(final Map<String, String> headers) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                // Marks the task finished so a later stop() or cancel() does nothing.
                markFinished();
                if (callback != null) {
                    // Both body arguments are null because the content is in the file at path.
                    callback.onRawResponse(headers, null);
                    callback.onBytesResponse(null);
                    callback.onFinish();
                }
            }
        });
    }
}
