/*
 * Receives log text from the push code; PushLogger only ever calls log.
 */
package app.thirdparty.common.util.log;

/**
 * 推送SDK日志回调: receives the vendor push client's log lines (see PushLogger).
 */
public interface PushLogCallback {

    void log(String message);

    void onError(String message, Throwable throwable);
}
