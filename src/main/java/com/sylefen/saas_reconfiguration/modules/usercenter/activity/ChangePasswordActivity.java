/*
 * Lets a signed-in user change their password. initListener marks the window secure, sets up the
 * header, themes the done button, and ties that button and the clear icons to the three password
 * fields. A click on the button runs submit, which checks the fields and sends encrypted values to
 * changePassword, closing the screen with a toast on success.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.base.BaseActivity;
import app.crypto2.PasswordEncryptor;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mEdtOldPassword)
    public EditText oldPasswordEdit;
    @BindView(id = R.id.mEdtPassword1)
    public EditText newPasswordEdit;
    @BindView(id = R.id.mEdtPassword2)
    public EditText confirmPasswordEdit;
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneButton;

    @Override
    public void initContentView() {
        setContentView(R.layout.change_password_activity);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here triggers submit after the base handling; in this class only
        // doneButton registers this listener.
        super.onClick(v);

        submit();
    }

    public final void submit() {
        // All three inputs are trimmed, so leading or trailing spaces are neither checked nor
        // sent.
        String oldPass = oldPasswordEdit.getText().toString().trim();
        String newPass = newPasswordEdit.getText().toString().trim();
        String confirmPass = confirmPasswordEdit.getText().toString().trim();

        // Checks run in order old, new, confirm, then the match check; the first failure shows its
        // toast and nothing is sent.
        if (TextUtils.isEmpty(oldPass)) {
            showToast(getString(R.string.password_overdue_dialog_009));
            return;
        }

        if (TextUtils.isEmpty(newPass)) {
            showToast(getString(R.string.change_password_activity_002));
            return;
        }

        if (TextUtils.isEmpty(confirmPass)) {
            showToast(getString(R.string.change_password_activity_003));
            return;
        }

        if (!CommonUtils.isSamePassword(newPass, confirmPass)) {
            showToast(getString(R.string.change_password_activity_004));
            return;
        }

        showLoading();
        // Three values go out, each passed through encryptPassword: the stored "V4U059" preference
        // (empty string if absent), the old password and the new password; the confirmation takes
        // part only in the local match check.
        ApiRequests.changePassword(PasswordEncryptor.encryptPassword(UserPrefs.getStringValue("V4U059", ""))
                , PasswordEncryptor.encryptPassword(oldPass), PasswordEncryptor.encryptPassword(newPass), new JsonCallback() {
                    @Override
                    public void onFailure(int what, String error) {
                        dismissLoading();
                        showToast(error);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        // Loading is dismissed on both outcomes; only success shows the
                        // confirmation toast and closes the screen, while a failure keeps the
                        // entered values for another try.
                        dismissLoading();
                        showToast(getString(R.string.change_password_activity_005));
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();

        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while passwords are typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        header.setup(getString(R.string.change_password_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        ViewStyler.applyColor(doneButton, ThemeUtils.getAccentColor(), false);

        doneButton.setOnClickListener(this);

        // Ties doneButton to all three password fields, and each field also gets its own clear
        // icon, looked up by id below.
        CommonUtils.watchInputs(doneButton, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);

        CommonUtils.bindClearIcon(oldPasswordEdit, findViewById(R.id.mIvClearOldPassword));
        CommonUtils.bindClearIcon(newPasswordEdit, findViewById(R.id.mIvClearPassword1));
        CommonUtils.bindClearIcon(confirmPasswordEdit, findViewById(R.id.mIvClearPassword2));
    }
}
