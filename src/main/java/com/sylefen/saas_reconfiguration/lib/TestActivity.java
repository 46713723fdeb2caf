/*
 * Builds a test screen for starting a UnionPay payment. initContentView shows the layout and
 * pre-fills an order number. pay sends a fixed amount of 1 and that order number as form fields
 * through preparePayment. On success it reads the "tn" field from the JSON reply and passes it to
 * UPPayAssistEx.startPay; on failure it shows the message as a toast.
 */
package com.sylefen.saas_reconfiguration.lib;

import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.unionpay.UPPayAssistEx;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.network.header.ApiHeadersCallback;
import app.http.ResponseCallback;
import app.base.BaseActivity;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity {

    public EditText editText;

    @Override
    public void initContentView() {
        setContentView(R.layout.test_activity);
        editText = (EditText) findViewById(R.id.mEdt);
        // Pre-fills the field with the current date in yyyyMMdd form followed by 0001, which gives
        // a twelve-character order number, for example eight date digits plus "0001".
        editText.setText(new DateTime().toString("yyyyMMdd") + "0001");
    }

    /**
     * 银联
     * @param amount 支付金额
     * @param orderNo 商户的订单号
     */
    public final void preparePayment(int amount,String orderNo,ResponseCallback call){
        // Both values go into the same form object, so the server receives them as the fields
        // amount and orderNo; the caller's callback gets the raw result.
        ApiHeadersCallback header = new ApiHeadersCallback();
        header.putInt("amount",amount);     // 支付金额
        header.putString("orderNo",orderNo);      // 商户订单号
        ApiRequests.postForm("http://test.payserver.example/platform-pay/prepare4UnionPay/001/applyForApp/json",header,call);
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick attribute
     * needs; the amount is always 1.
     */
    public void pay(View view){
        preparePayment(1,editText.getText().toString().trim(),new JsonCallback(){

            @Override
            public void onFailure(int statusCode, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String response, int rawDataSize, String headers) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // optString does not throw when "tn" is missing, so only a reply that is not
                    // valid JSON reaches the catch below.
                    UPPayAssistEx.startPay(activity, null, null, obj.optString("tn"), "01");
                } catch (JSONException e) {
                    // Parse errors are only printed; the user sees no toast in this case.
                    e.printStackTrace();
                }
            }
        });
    }
}
