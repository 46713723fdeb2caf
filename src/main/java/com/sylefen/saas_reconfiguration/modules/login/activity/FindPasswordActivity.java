/*
 * Drives the first step of password recovery, where the user enters a phone number and asks for an
 * SMS code. The phone field uses a formatting watcher that enables the request button once the
 * text is long enough. requestVerifyCode strips spaces, checks the number and sends the code
 * request. On success it opens FillInCodeActivity in its password-reset flow (type 1002); on the
 * failure code handled here it shows a captcha and then retries.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.login.dialog.CaptchaDialog;

/**
 * @Description: 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    /**
     * Same value that FillInCodeActivity checks; a failure with this code leads to the captcha
     * dialog.
     */
    private static final int MOBILE_NOT_REGISTER = 6;

    @BindView(id = R.id.mIvBack)
    public View ivBack;

    @BindView(id = R.id.mEdtPhone)
    public EditText edtPhone;

    @BindView(id = R.id.mIvClearPhone)
    public View ivClearPhone;

    @BindView(id = R.id.mTvGetVerifyCode)
    public View tvGetVerifyCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.find_password_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        ivBack.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);

        CommonUtils.bindClearButton(edtPhone, ivClearPhone);
        CommonUtils.bindButtonToInput(tvGetVerifyCode, edtPhone);

        edtPhone.addTextChangedListener(new PhoneTextWatcher());

        // The 300 ms delay gives the layout time to settle before focus and the keyboard are
        // requested.
        edtPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                edtPhone.requestFocus();
                CommonUtils.showKeyboard(edtPhone);
            }
        }, 300);
    }

    public final void requestVerifyCode() {
        CommonUtils.hideKeyboard(edtPhone);
        // The formatting watcher may insert spaces, so they are removed before checking; "138 0000
        // 1234" becomes "13800001234".
        final String phone = edtPhone.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_activity_007));
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.register_activity_008));
            return;
        }

        showLoading();
        ApiRequests.queryMobileUser(phone, new JsonCallback() {
            @Override
            public void onSuccess(String data, int what, String url) {
                dismissLoading();
                // isNew is false here because this flow only resets passwords; type 1002 selects
                // the reset branches in FillInCodeActivity.
                FillInCodeActivity.start(activityContext,phone, false,1002);
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                if (code == MOBILE_NOT_REGISTER) {
                    new CaptchaDialog(activityContext, phone, new CaptchaDialog.CaptchaCallback() {
                        @Override
                        public void onSuccess() {
                            // After the captcha passes, the whole request runs again, re-reading
                            // and re-checking the field.
                            requestVerifyCode();
                        }

                        @Override
                        public void onError(String message) {

                        }
                    }).show();
                } else {
                    showToast(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvGetVerifyCode) {
            requestVerifyCode();
        }
    }

    public class PhoneTextWatcher extends PhoneNumberFormattingTextWatcher {
        @Override
        public synchronized void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // The length checked includes any separators that the superclass inserted into s, so
            // the 13 applies to the formatted text and not to the digits alone.
            tvGetVerifyCode.setEnabled(s.length() >= 13);
        }
    }
}
