/*
 * Lets a user who holds a modify ticket choose a new password for a phone number, then signs them
 * straight back in. start packs the phone number and ticket into the intent, and initData reads
 * them back into fields. submitNewPassword sends the encrypted password with both values to the
 * reset request. On success, resetPassword logs in with the same phone number and the plain new
 * password, stores the login result and hands control to LaunchRouter.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.launch.LaunchRouter;
import app.crypto2.PasswordEncryptor;
import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

/**
 * 设置新密码
 */
public class SetNewPasswordActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    @BindView(id = R.id.mTvDone)
    public View doneButton;
    @BindView(id = R.id.mEdtPassword)
    public EditText passwordInput;
    @BindView(id = R.id.mIvClearPassword)
    public View clearPasswordButton;
    @BindView(id = R.id.mTvPwdTips)
    public TextView pwdTipsText;
    @BindView(id = R.id.mIvShowPassword)
    public View showPasswordButton;

    // 页面参数
    public String phoneNum = "";
    /**
     * Filled from the "ticket" extra in initData and sent unchanged with the reset request; like
     * phoneNum, it becomes null when the extra is absent, because getStringExtra returns null for
     * a missing key.
     */
    public String ticket = "";
    /**
     * Records which input type the password field has; it starts hidden and each tap on
     * showPasswordButton flips it.
     */
    public boolean passwordVisible = false;

    /***
     * 启动页面
     *
     * @param context     上下文
     * @param phoneNumber 手机号
     * @param modifyTicket 修改ticket
     */
    public static void start(Context context, String phoneNumber, String modifyTicket) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        // These extra keys must match the ones initData reads back.
        intent.putExtra("phoneNum", phoneNumber);
        intent.putExtra("ticket", modifyTicket);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.set_new_password_activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finish();
        } else if (view == doneButton) {
            submitNewPassword();
        } else if (view == showPasswordButton) {
            togglePasswordVisibility();
        }
    }

    /**
     * 提交新密码
     */
    public final void submitNewPassword() {
        CommonUtils.hideKeyboard(passwordInput);
        // Trimming means leading and trailing spaces never reach the server, and input made only
        // of spaces counts as empty.
        final String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.set_password_activity_006));
            return;
        }

        // Only the encrypted form is sent here; the plain text stays in the final local so the
        // success callback can reuse it for the follow-up login.
        String encryptedPassword = PasswordEncryptor.encryptPassword(password);
        showLoading();

        ApiRequests.resetPassword(phoneNum, encryptedPassword, ticket, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                showToast(errorEvent);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                dismissLoading();
                showToast(getString(R.string.set_password_activity_007));
                // resetPassword encrypts the password itself, so it gets the plain text here, not
                // encryptedPassword.
                resetPassword(phoneNum, password);
            }
        });
    }

    /**
     * 重新登录
     *
     * @param user     用户名
     * @param password 密码
     */
    public final void resetPassword(String user, String password) {
        // Unlike the reset request, which sends the phone number as is, the login encrypts the
        // account as well as the password.
        user = PasswordEncryptor.encryptPassword(user);
        String pwd = PasswordEncryptor.encryptPassword(password);

        showLoading();
        ApiRequests.login(user, pwd, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                showToast(errorEvent);
                // The page closes after showing the error, even though the password change itself
                // has already succeeded.
                finish();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {

                //①保存登录信息
                UserPrefs.parseLoginResult(response);

                //②登录成功后操作
                LaunchRouter.onLaunchFinished(activity);
            }
        });
    }

    /**
     * 切换密码显示/隐藏
     */
    public final void togglePasswordVisibility() {
        // The flag, the button's selected state and the field's input type change together so they
        // stay in step; the keyboard is raised again after the switch.
        passwordVisible = !passwordVisible;
        showPasswordButton.setSelected(passwordVisible);

        if (passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        CommonUtils.showKeyboard(passwordInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(passwordInput);
    }

    @Override
    public void initData() {
        super.initData();
        phoneNum = getIntent().getStringExtra("phoneNum");
        ticket = getIntent().getStringExtra("ticket");
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);

        CommonUtils.bindClearButton(passwordInput, clearPasswordButton);
        CommonUtils.bindSubmitButton(doneButton, passwordInput);

        // A start hour of exactly 1 picks the 004 tip and any other value the 008 tip; both are
        // formatted with the reminder minute first and the reminder hour second.
        if (CompanyPrefs.getStartHour() == 1) {
            pwdTipsText.setText(getString(R.string.set_password_activity_004,
                    CompanyPrefs.getReminderMinute(), CompanyPrefs.getReminderHour()));
        } else {
            pwdTipsText.setText(getString(R.string.set_password_activity_008,
                    CompanyPrefs.getReminderMinute(), CompanyPrefs.getReminderHour()));
        }

        // 延迟获取焦点并弹出键盘
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after listener setup, then focuses the field and raises the
                // keyboard.
                passwordInput.requestFocus();
                CommonUtils.focusAndShowKeyboard(passwordInput);
            }
        }, 300);
    }
}
