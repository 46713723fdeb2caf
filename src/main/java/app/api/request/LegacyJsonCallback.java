/*
 * Older reply handler that inspects the result field of a reply whose flag is true and passes it
 * to typed hooks chosen by the shape of its text: array, object or plain string. All hooks have
 * empty default bodies, so subclasses override only the ones they need. Network failures show a
 * fixed toast and do not call onError. Parse failures and replies with flag false go to onError.
 */
package app.api.request;

import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.util.CommonUtils;
import app.base.log.MessageUtils;
import app.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口数据的返回
 *
 * <pre>
 * 返回数据格式
 * {
 *     "result": object,
 *     "flag": boolean,
 *     "msg": string,
 * }
 * </pre>
 *
 */
@Deprecated
public abstract class LegacyJsonCallback extends ResponseCallback {

    /**
     * 显示网络提示
     *
     * @param errCode 错误Code
     * @param errMsg  错误信息
     */
    public void showNetworkError(int errCode, String errMsg) {
        // Both arguments are ignored, so the toast text is always the same localized network error
        // message.
        MessageUtils.showToast(SaasApplication.currentContext().getString(R.string.scho_network_error));
    }

    @Override
    public void onNetworkError(int errCode, String errMsg) {
        showNetworkError(errCode, errMsg);
    }

    /**
     * 错误回调
     *
     * @param errCode 错误Code
     * @param msg     错误信息
     */
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
    }

    /**
     * 成功 JSONArray
     *
     * @param resultArray RESPONSE.RESULT
     */
    public void onArrayResult(JSONArray resultArray) {
    }

    /**
     * 成功 JSONArray With MSG
     *
     * @param resultArray RESPONSE.RESULT
     * @param msg         RESPONSE.MSG
     */
    public void onArrayResultWithMsg(JSONArray resultArray, String msg) {
    }

    /**
     * 成功 JSONObject
     *
     * @param resultObj RESPONSE.RESULT
     */
    public void onObjectResult(JSONObject resultObj) {
    }

    /**
     * 成功 JSONObject With MSG
     *
     * @param resultObj RESPONSE.RESULT
     * @param msg       RESPONSE.MSG
     */
    public void onObjectResultWithMsg(JSONObject resultObj, String msg) {
    }

    /**
     * 成功 String
     *
     * @param resultStr RESPONSE.RESULT
     */
    public void onStringResult(String resultStr) {
    }

    /**
     * 成功 String With MSG
     *
     * @param resultStr RESPONSE.RESULT
     * @param msg       RESPONSE.MSG
     */
    public void onStringResultWithMsg(String resultStr, String msg) {
    }


    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);

            // 成功
            if (obj.getBoolean("flag")) {
                // Android's getString renders a nested array or object as its JSON text, so the
                // first character tells the type. A missing flag or result throws and ends in
                // onError(1, ...).
                String resultStr = obj.getString("result");
                // The single-argument onSuccess receives the raw text before any typed hook runs.
                onSuccess(resultStr);
                // An empty result fires all six typed hooks with empty values, since no shape can
                // be detected. For example, result "" yields onArrayResult([]) and
                // onObjectResult({}) as well as onStringResult("").
                if (CommonUtils.isEmpty(resultStr)) {
                    onStringResult("");
                    onStringResultWithMsg("", obj.getString("msg"));
                    onArrayResult(new JSONArray());
                    onObjectResult(new JSONObject());
                    onArrayResultWithMsg(new JSONArray(), obj.getString("msg"));
                    onObjectResultWithMsg(new JSONObject(), obj.getString("msg"));
                } else if (resultStr.indexOf("[") == 0) {
                    onArrayResult(obj.getJSONArray("result"));
                    onArrayResultWithMsg(obj.getJSONArray("result"), obj.getString("msg"));
                } else if (resultStr.indexOf("{") == 0) {
                    onObjectResult(obj.getJSONObject("result"));
                    onObjectResultWithMsg(obj.getJSONObject("result"), obj.getString("msg"));
                } else {
                    onStringResult(obj.getString("result"));
                    onStringResultWithMsg(obj.getString("result"), obj.getString("msg"));
                }
            } else {
                // Error
                String result = obj.getString("result");
                // A failure with an empty result reports code 2 and ignores any code field.
                // Otherwise code is required, and a missing one throws into the catch.
                if (TextUtils.isEmpty(result)) {
                    onError(2, obj.getString("msg"));
                } else {
                    onError(obj.getInt("code"), obj.getString("msg"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException ends here with code 1 and a fixed English message. This includes a
            // missing msg after some success hooks have already run.
            onError(1, "unknown error");
        }
    }
}
