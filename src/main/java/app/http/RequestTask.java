/*
 * Runs one HTTP exchange on a shared daemon thread pool and sends every callback through a
 * main-looper Handler, so callbacks run on the main thread in the order they were posted. The
 * state shared across threads is the volatile cancelled, finished and connection fields. finished
 * is set only inside main-thread runnables, and each one checks cancelled first, so exactly one of
 * deliver, fail or the abort report reaches the callback. Call start() once: it captures the
 * headers, queues onStart and then hands execute() to the pool. Subclasses replace execute() and
 * reuse open, headersOf, readFully, fail and post.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import app.push.PushRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络请求任务
 *
 * <p>One POST request: it runs on a worker thread with HttpURLConnection and reports to its
 * callback on the main thread (see {@link ResponseCallback}). The parameters go as a form, or,
 * when the request has a JSON body, in the query string. The response headers are handed to
 * {@link PushRegistrar#handleNotificationType(Map)}.</p>
 */
public class RequestTask {

    /**
     * Milliseconds. Running out of either surfaces as an IOException and is reported with code 0.
     */
    static final int CONNECT_TIMEOUT = 15000;
    static final int READ_TIMEOUT = 30000;

    /**
     * Creates threads on demand and reuses idle ones; daemon threads do not keep the process
     * alive.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http-request");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Captures the charset token, for example "GBK" from "text/html; Charset=GBK", matching in any
     * letter case.
     */
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w\\-]+)", Pattern.CASE_INSENSITIVE);

    final String url;
    final RequestBody params;
    final String json;
    final ResponseCallback callback;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written in start() and read in open() on the worker; handing the task to the executor makes
     * the value visible there.
     */
    private Map<String, String> requestHeaders;
    private volatile boolean cancelled;
    private volatile boolean finished;
    /**
     * Kept so abort() on another thread can disconnect a blocked read or write.
     */
    private volatile HttpURLConnection connection;

    /**
     * @param url      请求地址
     * @param params   请求参数与请求头
     * @param json     JSON请求体，没有时为null
     * @param callback 回调，可为null
     */
    public RequestTask(String url, RequestBody params, String json, ResponseCallback callback) {
        this.url = url;
        // An empty body keeps requestHeaders() and encodeParams() from ever seeing null.
        this.params = params == null ? new RequestBody() : params;
        this.json = json;
        this.callback = callback;
    }

    /**
     * 开始请求
     */
    public RequestTask start() {
        // the headers (token, signature) are taken when the request is made
        requestHeaders = params.requestHeaders();
        // Posted before the work is queued, so onStart runs before any result posted by the
        // worker.
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !cancelled) {
                    callback.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
        return this;
    }

    /**
     * 取消请求：no further callback runs except {@link ResponseCallback#onCancelled()}.
     */
    public void cancel() {
        abort(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
    }

    /**
     * Ends the request; only the given report runs afterwards, on the main thread.
     */
    void abort(final Runnable report) {
        // A second cancel or stop, or one after a result was handled, does nothing. If a result is
        // already posted but has not run yet, cancelled makes it drop itself so only the report
        // runs.
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            // Disconnecting makes blocked I/O on the worker throw, and the fail it then posts is
            // dropped because cancelled is set.
            c.disconnect();
        }
        post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                report.run();
            }
        });
    }

    boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    void markFinished() {
        finished = true;
    }

    void execute() {
        HttpURLConnection c = null;
        try {
            // With a JSON body the parameters move to the query string; with no parameters
            // encodeParams() is empty and the URL stays unchanged.
            c = open(json == null ? url : withQuery(url, params.encodeParams()), "POST");
            byte[] body;
            if (json != null) {
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                body = json.getBytes("UTF-8");
            } else {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                body = params.encodeParams().getBytes("UTF-8");
            }
            // Must be set before getOutputStream() for the connection to send a body.
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();

            int status = c.getResponseCode();
            Map<String, String> headers = headersOf(c);
            PushRegistrar.handleNotificationType(headers);
            if (status >= 400) {
                readFully(c.getErrorStream());
                fail(status, "HTTP " + status + " " + c.getResponseMessage());
                return;
            }
            byte[] bytes = readFully(c.getInputStream());
            // Decoded with the Content-Type charset, or UTF-8 when none is given or it is
            // unsupported.
            deliver(headers, bytes, new String(bytes, charsetOf(c.getContentType())));
        } catch (IOException e) {
            // Code 0 marks a transport failure rather than an HTTP status.
            fail(0, e.toString());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    HttpURLConnection open(String address, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Published before cancelled is checked: either abort() sees this connection and
        // disconnects it, or this check sees cancelled and throws.
        connection = c;
        if (cancelled) {
            throw new IOException("cancelled");
        }
        c.setRequestMethod(method);
        c.setConnectTimeout(CONNECT_TIMEOUT);
        c.setReadTimeout(READ_TIMEOUT);
        c.setUseCaches(false);
        // Entries with a null key or value are skipped.
        for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                c.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    /**
     * Callbacks run in this order: onBytesResponse, onRawResponse, onResponse, onFinish.
     */
    void deliver(final Map<String, String> headers, final byte[] bytes, final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                finished = true;
                if (callback != null) {
                    callback.onBytesResponse(bytes);
                    callback.onRawResponse(headers, bytes);
                    callback.onResponse(text);
                    callback.onFinish();
                }
            }
        });
    }

    void fail(final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                finished = true;
                if (callback != null) {
                    callback.onNetworkError(code, msg);
                    callback.onFinish();
                }
            }
        });
    }

    void post(Runnable r) {
        // Handler runs posted runnables in posting order, which gives the callback order the rest
        // of the class relies on.
        mainHandler.post(r);
    }

    /**
     * 响应头，按名称查找时不区分大小写
     */
    static Map<String, String> headersOf(HttpURLConnection c) {
        // The case-insensitive TreeMap makes "content-type" find "Content-Type". Only the first
        // value of each header is kept, and the null key that HttpURLConnection uses for the
        // status line is skipped.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        return headers;
    }

    static String withQuery(String address, String query) {
        if (query == null || query.length() == 0) {
            return address;
        }
        return address + (address.indexOf('?') < 0 ? "?" : "&") + query;
    }

    static Charset charsetOf(String contentType) {
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find() && Charset.isSupported(m.group(1))) {
                return Charset.forName(m.group(1));
            }
        }
        return Charset.forName("UTF-8");
    }

    static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getErrorStream() can return null; that case gives an empty array.
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
        return out.toByteArray();
    }
}
