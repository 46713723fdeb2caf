/*
 * Runs one UnionPay payment for the order number passed in the launching Intent, with a loading
 * dialog shown that the user cannot dismiss. It submits the order to get a pay URL, posts a form
 * to that URL to read a transaction number, and hands that number to UPPayAssistEx. The plugin's
 * answer arrives in onActivityResult. A success answer starts polling the order detail every 2000
 * ms, at most five times. Nearly every end path cancels the dialog, finishes the activity and
 * reports the outcome through PayCallbackHolder.
 */
package com.sylefen.saas_reconfiguration.modules.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderPayResultVo;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderPaySubmitVo;
import com.sylefen.saas_reconfiguration.modules.order.bean.OrderPayVo;
import com.unionpay.UPPayAssistEx;

import app.base.BaseActivity;
import app.order.state.PayCallbackHolder;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.network.header.ApiHeadersCallback;
import app.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    
    /*-----------------------------------------------------成员变量定义-----------------------------------------*/
    
    /**
     * 订单编号
     */
    public String orderSn;
    
    /**
     * loading dialog
     */
    public LoadingDialog loadingDialog;
    
    /**
     * 支付查询次数
     */
    public int payQueryCount;
    
    /*-----------------------------------------------------初始化及回调处理-----------------------------------------*/
    
    /**
     * 启动Activity
     */
    public static void start(Context context, String orderSn) {
        // The extra key "orderSn" must match the one read in initListener, or orderSn is null when
        // submitPayOrder builds its request.
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderSn", orderSn);
        context.startActivity(intent);
    }
    
    /**
     * 支付过程中屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }
    
    @Override
    public void initContentView() {
    }
    
    @Override
    public void initListener() {
        super.initListener();
        // orderSn must be read before submitPayOrder runs, because both the submit request and the
        // later polling use this field.
        orderSn = getIntent().getStringExtra("orderSn");
        loadingDialog = new LoadingDialog(activityContext, getString(R.string.union_pay_dialog_002));
        // The dialog is not cancelable, so it stays up through the network calls and the plugin
        // and closes only through the explicit cancel calls on the end paths.
        loadingDialog.setCancelableFlag(false);
        loadingDialog.show();
        submitPayOrder();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so any result reaching this activity is
        // judged only by its data Intent.
        handlePayResult(data);
    }
    
    /*-----------------------------------------------------获取数据-----------------------------------------*/
    
    /**
     * 发起支付请求
     */
    public final void submitPayOrder() {
        OrderPaySubmitVo vo = new OrderPaySubmitVo();
        vo.setClient("android");
        vo.setOrderSn(orderSn);
        vo.setPayType("unionpay");
        
        ApiRequests.submitOrderPay(vo, new JsonCallback() {
            @Override
            public void onSuccess(String json, int totalCount, String articleContent) {
                // This vo shadows the submit object of the same name, so from here on vo means the
                // parsed response that holds the pay URL.
                OrderPayVo vo = JsonUtils.fromJson(json, OrderPayVo.class);
                // If the response does not parse, the dialog is closed and an error is reported.
                if (vo != null) {
                    // In the second step a form is posted to the returned pay URL, and the JSON
                    // response must hold the transaction number under "tn".
                    ApiRequests.postForm(vo.getPayUrl(), new ApiHeadersCallback(), new JsonCallback() {
                        @Override
                        public void onSuccess(String json, int totalCount, String articleContent) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // optString does not throw when "tn" is missing, so only a body
                                // that fails to parse as JSON reaches the catch.
                                UPPayAssistEx.startPay(activity, null, null, jsonObject.optString("tn"), "00");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The dialog is cancelled before finish so it is not left attached
                                // to a closing window, and the other end paths keep this
                                // cancel-then-finish order.
                                loadingDialog.cancel();
                                finish();
                                // The "：E1" suffix separates this parse failure from the unparsed
                                // submit response below, which reports the same message with no
                                // suffix.
                                PayCallbackHolder.notifyError(getString(R.string.scho_callback_001) + "：E1");
                            }
                        }
                        
                        @Override
                        public void onFailure(int code, String errMsg) {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifyError(errMsg);
                        }
                    });
                } else {
                    loadingDialog.cancel();
                    finish();
                    PayCallbackHolder.notifyError(getString(R.string.scho_callback_001));
                }
            }
            
            @Override
            public void onFailure(int code, String errMsg) {
                loadingDialog.cancel();
                finish();
                PayCallbackHolder.notifyError(errMsg);
            }
        });
    }
    
    /**
     * 轮询查询订单支付状态
     */
    public final void queryPayResult() {
        // The counter is incremented before scheduling, so the first poll after a reset runs with
        // count 1. If payState stays pending, counts 1 to 4 poll again and count 5 gives up.
        payQueryCount++;
        
        // Each poll waits 2000 ms after the previous response, so five pending answers take at
        // least about ten seconds before the timeout error.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ApiRequests.getOrderDetail(orderSn, new JsonCallback() {
                    @Override
                    public void onSuccess(String json, int totalCount, String articleContent) {
                        OrderPayResultVo vo = JsonUtils.fromJson(json, OrderPayResultVo.class);
                        if (vo == null) {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifyError("PAY_ERROR_E3");
                        } else if (vo.getPayState() == 1 || vo.getPayState() == 2) {
                            if (payQueryCount < 5) {
                                queryPayResult();
                            } else {
                                loadingDialog.cancel();
                                finish();
                                PayCallbackHolder.notifyError(getString(R.string.union_pay_dialog_005));
                            }
                        } else if (vo.getPayState() == 3) {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifySuccess();
                        } else if (vo.getPayState() == 4) {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifyError("PAY_ERROR_E4");
                        } else if (vo.getPayState() == 5) {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifyError("PAY_ERROR_E5");
                        } else {
                            loadingDialog.cancel();
                            finish();
                            PayCallbackHolder.notifyError("PAY_ERROR_E6");
                        }
                    }
                    
                    @Override
                    public void onFailure(int code, String errMsg) {
                        loadingDialog.cancel();
                        finish();
                        PayCallbackHolder.notifyError(errMsg);
                    }
                });
            }
        }, 2000);
    }
    
    /*-----------------------------------------------------支付结果处理-----------------------------------------*/
    
    public void handlePayResult(Intent data) {
        // With no data Intent, the dialog closes and the activity finishes without any
        // PayCallbackHolder notification.
        if (data == null) {
            loadingDialog.cancel();
            finish();
            return;
        }
        
        String payResult = data.getStringExtra("pay_result");
        // A missing pay_result extra returns with the dialog still showing and the activity still
        // open.
        if (payResult == null) {
            return;
        }
        
        // Comparisons ignore case, so "SUCCESS" takes this branch too. A plugin success still goes
        // to the server: the counter is reset to 0 so the new polling round gets all five tries.
        if (payResult.equalsIgnoreCase("success")) {
            payQueryCount = 0;
            queryPayResult();
        } else if (payResult.equalsIgnoreCase("fail")) {
            loadingDialog.cancel();
            finish();
            PayCallbackHolder.notifyError("PAY_ERROR_E1: " + payResult);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            loadingDialog.cancel();
            finish();
            PayCallbackHolder.notifyCancel();
        } else {
            loadingDialog.cancel();
            finish();
            // Any other value is reported with its raw text appended after PAY_ERROR_E2.
            PayCallbackHolder.notifyError("PAY_ERROR_E2: " + payResult);
        }
    }
}
