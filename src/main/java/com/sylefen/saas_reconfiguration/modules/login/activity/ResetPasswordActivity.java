/*
 * Last step of password recovery. It takes the mobile number from the "phone" extra, asks for the
 * new password twice, and posts the mobile number with the encrypted password. initData must store
 * phone before resetPassword runs, because it is sent as the "mobile" value. A failure keeps the
 * screen open and shows the server message; success shows a toast and finishes.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.crypto2.PasswordEncryptor;
import app.util.CommonUtils;
import app.util.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码：the last step of the forgot-password flow of ForgetPasswordActivity, after the check
 * number was accepted for this mobile number.
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack, click = true)
    public ImageView ivBack;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mEdtPassword)
    public EditText edtPassword;
    @BindView(id = R.id.mIvClearPassword)
    public View ivClearPassword;
    @BindView(id = R.id.mEdtPassword2)
    public EditText edtPassword2;
    @BindView(id = R.id.mIvClearPassword2)
    public View ivClearPassword2;
    @BindView(id = R.id.mTvDone, click = true)
    public TextView tvDone;

    /**
     * Mobile number from the launching intent; it is null if the extra is missing.
     */
    public String phone;

    /**
     * @param phone the number ForgetPasswordActivity's lookup returned
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.reset_password_activity);
    }

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Like the screen before it, the passwords are kept out of screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        tvTitle.setText(getString(R.string.reset_password_activity_001));
        CommonUtils.bindClearButton(edtPassword, ivClearPassword);
        CommonUtils.bindClearButton(edtPassword2, ivClearPassword2);
        tvDone.setBackgroundColor(ThemeUtils.getAccentColor());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvDone) {
            resetPassword();
        }
    }

    public final void resetPassword() {
        CommonUtils.hideKeyboard(edtPassword);
        // Both entries are trimmed before comparing, so "abc " and "abc" count as equal and "abc"
        // is sent. The checks run in order (first empty, second empty, mismatch), and the first
        // failure shows its toast and stops.
        String password = edtPassword.getText().toString().trim();
        String password2 = edtPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.reset_password_activity_002));
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            showToast(getString(R.string.reset_password_activity_003));
            return;
        }
        if (!password.equals(password2)) {
            showToast(getString(R.string.reset_password_activity_004));
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Only the first entry is sent, encrypted the same way LoginActivity encrypts passwords;
        // the matching second entry serves only as the typing check.
        params.put("password", PasswordEncryptor.encryptPassword(password));
        ApiRequests.postMap(ApiEndpoints.getResetPwdOnnUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String value, int code, String msg) {
                // The loading dialog is closed before the toast and finish, so it is not left
                // behind when the screen goes away.
                dismissLoading();
                // Back to the login screen, where the new password is used.
                showToast(getString(R.string.reset_password_activity_005));
                // finish returns to whichever screen started this one.
                finish();
            }
        });
    }
}
