/*
 * Asks a user to set an initial password or skip it, and either way hands the next step to
 * LaunchRouter. submitPassword trims and checks the field, encrypts the value and sends it with
 * setPassword. Only a successful response moves on; a failure leaves the page open with the error
 * shown. onSkipClicked moves on without any request. The tip text, clear button, visibility toggle
 * and delayed keyboard setup work as in SetNewPasswordActivity.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.launch.LaunchRouter;
import app.crypto2.PasswordEncryptor;
import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

/**
 * 设置初始密码
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(id = R.id.mTvSkip)
    public View skipButton;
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
    public boolean passwordVisible = false;

    /**
     * 页面启动
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // No extras are needed, because setPassword is called with the password alone.
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.set_password_activity);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == skipButton) {
            onSkipClicked();
        } else if (view == doneButton) {
            submitPassword();
        } else if (view == showPasswordButton) {
            togglePasswordVisibility();
        }
    }

    /**
     * 提交密码
     */
    public final void submitPassword() {
        CommonUtils.hideKeyboard(passwordInput);
        // Trimming means input made only of spaces is rejected as empty before any request is
        // made.
        final String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.set_password_activity_006));
            return;
        }

        // 加密密码
        String encryptedPassword = PasswordEncryptor.encryptPassword(password);
        showLoading();

        ApiRequests.setPassword(encryptedPassword, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                showToast(errorEvent);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                dismissLoading();
                showToast(getString(R.string.set_password_activity_007));
                // No login follows the change here; LaunchRouter is called directly once the
                // password is accepted.
                LaunchRouter.onLaunchFinished(activity);
            }
        });
    }

    /**
     * 切换密码显示/隐藏
     */
    public final void togglePasswordVisibility() {
        // The flag, the button selection and the input type change together; the keyboard is
        // raised again after the type switch.
        passwordVisible = !passwordVisible;
        showPasswordButton.setSelected(passwordVisible);

        if (passwordVisible) {
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        CommonUtils.showKeyboard(passwordInput);
    }

    /**
     * 跳过设置密码
     */
    public final void onSkipClicked() {
        // Returns early on a repeated quick tap, so rapid taps cannot trigger LaunchRouter more
        // than once.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // 处理跳转逻辑
        LaunchRouter.onLaunchFinished(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(passwordInput);
    }

    @Override
    public void initListener() {
        super.initListener();
        skipButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);

        CommonUtils.bindClearButton(passwordInput, clearPasswordButton);
        CommonUtils.bindSubmitButton(doneButton, passwordInput);

        // A start hour of 1 selects the 004 tip and any other value the 008 tip; both take the
        // reminder minute, then the reminder hour.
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
