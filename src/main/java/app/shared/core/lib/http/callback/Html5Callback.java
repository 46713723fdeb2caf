package app.shared.core.lib.http.callback;

import app.http.ResponseCallback;

/**
 * HTML页面内容的返回: the page arrives as the whole body in onSuccess(String); failures in
 * onFailure(int, String).
 */
public abstract class Html5Callback extends ResponseCallback {
}
