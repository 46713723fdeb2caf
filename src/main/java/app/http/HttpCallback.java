/*
 * Turns each text response into calls to success or failure hooks by reading it as a JSON
 * envelope. It only adds the three-argument onSuccess, with an empty body, so subclasses override
 * just what they use.
 */
package app.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口数据的返回（不要求实现任何方法）
 *
 * <p>Reads the envelope {flag, result, size, msg, code}: when flag is true it calls
 * {@link #onSuccess(String)} with the whole body and {@link #onSuccess(String, int, String)} with
 * the result, its size and the message; otherwise, and for a body that is not JSON,
 * {@link #onFailure(int, String)} with the code and the message. Network errors reach
 * onFailure too (see {@link ResponseCallback#onNetworkError}).</p>
 */
public abstract class HttpCallback extends ResponseCallback {

    /**
     * 成功回调
     *
     * @param result 返回值的数据实体
     * @param size   返回值的数据长度
     * @param msg    返回值信息
     */
    public void onSuccess(String result, int size, String msg) {
    }

    @Override
    public void onResponse(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
        } catch (JSONException e) {
            // Code 1 marks a body that is not a JSON object, for example an HTML error page or an
            // empty string.
            onFailure(1, e.getMessage());
            return;
        }
        // A missing flag counts as false; a missing code gives 0 and a missing msg gives an empty
        // string. Example: {"flag":true,"result":"ok","size":1,"msg":"m"} calls onSuccess(whole
        // body) and then onSuccess("ok", 1, "m").
        if (obj.optBoolean("flag")) {
            onSuccess(response);
            onSuccess(obj.optString("result"), obj.optInt("size"), obj.optString("msg"));
        } else {
            onFailure(obj.optInt("code"), obj.optString("msg"));
        }
    }
}
