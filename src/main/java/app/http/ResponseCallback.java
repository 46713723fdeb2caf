/*
 * Gives every request listener a default set of event methods that forward, one level at a time,
 * to the alias methods below, so a caller can override whichever name it uses. The forwarding
 * forms a tree: onNetworkError reaches onError, and onError reaches onFailure, onFailed and
 * onRequestFailed, so overriding onError without calling super silences all three. The methods
 * with empty bodies end a chain and are the ones meant to be overridden.
 */
package app.http;

import java.util.Map;

/**
 * 网络请求回调
 *
 * <p>A request calls its callback on the main thread: {@link #onStart()}, then either the body
 * ({@link #onBytesResponse}, {@link #onRawResponse} and {@link #onResponse(String)}) or
 * {@link #onNetworkError} when the request could not be made or the server answered with an HTTP
 * error, then {@link #onFinish()}. A download also reports {@link #onProgress} while it runs;
 * {@link RequestTask#cancel()} ends a request with
 * {@link #onCancelled()} and {@link DownloadWorker#stop()} ends a download with
 * {@link #onStop()}.</p>
 *
 * <p>Callers know the same events under other names as well (onSuccess, onFailure, onError,
 * onComplete, ...). Each event method passes the event on to those names by default, so a
 * subclass that overrides an event method without calling super stops that.</p>
 */
public abstract class ResponseCallback {

    public void onStart() {
    }

    /**
     * @param total   全部字节数
     * @param current 已下载字节数
     */
    public void onProgress(long total, long current) {
    }

    /**
     * 收到的数据. Declared for subclasses that pass it on (JsonCallback); no request calls it.
     */
    public void onBytesReceived(byte[] bytes) {
    }

    /**
     * 返回内容（文本）
     */
    public void onResponse(String response) {
        // Only the one-argument onSuccess is reached from here; the byte and header overloads are
        // reached from the other two body events.
        onSuccess(response);
    }

    /**
     * 返回的响应头与内容
     */
    public void onRawResponse(Map<String, String> headers, byte[] body) {
        // This calls the two-argument onResponse alias, not onResponse(String), so the body is
        // never turned into text on this path.
        onResponse(headers, body);
        onSuccess(headers, body);
    }

    /**
     * 返回内容（字节）
     */
    public void onBytesResponse(byte[] bytes) {
        onBytes(bytes);
        onSuccess(bytes);
    }

    /**
     * 网络错误
     *
     * @param code HTTP状态码，未连接时为0
     * @param msg  错误信息
     */
    public void onNetworkError(int code, String msg) {
        onError(code, msg);
    }

    public void onFinish() {
        // Both completion aliases run, onComplete first, after the success or error event has
        // already been delivered.
        onComplete();
        onFinished();
    }

    /**
     * 下载被停止
     */
    public void onStop() {
        // A stopped download reaches onPause, not onCancelled; the two endings share no alias.
        onPause();
    }

    /**
     * 请求被取消
     */
    public void onCancelled() {
    }

    // ---------- the same events under the names callers use ----------

    public void onSuccess(String response) {
    }

    public void onSuccess(byte[] bytes) {
    }

    public void onSuccess(Map<String, String> headers, byte[] body) {
    }

    public void onResponse(Map<String, String> headers, byte[] body) {
    }

    public void onBytes(byte[] bytes) {
    }

    public void onError(int code, String msg) {
        onFailure(code, msg);
        onFailed(code, msg);
        onRequestFailed(code, msg);
    }

    public void onFailure(int code, String msg) {
    }

    public void onFailed(int code, String msg) {
    }

    public void onRequestFailed(int code, String msg) {
    }

    public void onComplete() {
    }

    public void onFinished() {
    }

    public void onPause() {
    }
}
