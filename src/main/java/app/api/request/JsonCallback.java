/*
 * Parses a server reply string in the format above and turns it into exactly one of two abstract
 * callbacks: onSuccess with result, size and msg when flag is true, or onFailure otherwise.
 * Transport hooks from ResponseCallback are routed in here. onResponse hands the raw string to
 * handleResponse, and onNetworkError becomes onFailure with a localized message, so subclasses
 * implement only the two abstract methods. The other overrides just pass through to the
 * superclass.
 */
package app.api.request;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.http.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口数据的返回
 *
 * <pre>
 * 返回数据格式
 * {
 *     "result": string,
 *     "size": integer,
 *     "flag": boolean,
 *     "msg": string,
 * }
 * </pre>
 */
public abstract class JsonCallback extends ResponseCallback {

    /**
     * 错误回调
     *
     * @param code 错误Code
     * @param msg  错误信息
     */
    public abstract void onFailure(int code, String msg);

    /**
     * 成功回调
     *
     * @param resultStr 返回值的数据实体
     * @param size      返回值的数据长度
     * @param message   返回值信息
     */
    public abstract void onSuccess(String resultStr, int size, String message);

    /**
     * 获取到返回数据（成功，或失败）回调
     *
     * @param response 返回数据原始值
     */
    public final void handleResponse(String response) {
        try {
            // Text that is not a JSON object throws JSONException here, and the catch turns it
            // into onFailure with code 1.
            JSONObject obj = new JSONObject(response);

            // 成功
            if (obj.optBoolean("flag")) {
                // The opt getters never throw. A missing result or msg becomes an empty string and
                // a missing size becomes 0, so the reply {"flag":true} still reaches onSuccess("",
                // 0, "").
                onSuccess(
                        obj.optString("result"),
                        obj.optInt("size"),
                        obj.optString("msg")
                );
            } else {
                // 服务端返回错误
                onFailure(obj.optInt("code"), obj.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 1 marks a reply that could not be parsed. A missing flag does not land here but
            // in the else branch, with code 0 when the reply carries no code.
            onFailure(1, SaasApplication.currentContext().getString(R.string.scho_callback_001));
        }
    }

    /**
     * The incoming code is kept, but msg is replaced by the localized network error text.
     */
    @Override
    @Deprecated
    public void onNetworkError(int code, String msg) {
        // 网络错误
        onFailure(code, SaasApplication.currentContext().getString(R.string.scho_network_error));
    }

    @Override
    @Deprecated
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onProgress(long l, long l1) {
        super.onProgress(l, l1);
    }

    @Override
    @Deprecated
    public void onFinish() {
        super.onFinish();
    }

    @Override
    @Deprecated
    public void onResponse(String s) {
        super.onResponse(s);
        // super runs first and then the body is parsed, so each response reaches onSuccess or
        // onFailure only after the base class has seen it.
        handleResponse(s);
    }

    @Override
    @Deprecated
    public void onRawResponse(Map<String, String> map, byte[] bytes) {
        super.onRawResponse(map, bytes);
    }

    @Override
    @Deprecated
    public void onBytesResponse(byte[] bytes) {
        super.onBytesResponse(bytes);
    }

    @Override
    @Deprecated
    public void onBytesReceived(byte[] bytes) {
        super.onBytesReceived(bytes);
    }
}
