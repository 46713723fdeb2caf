/*
 * Collects the old, new and confirmed passwords for a password change and passes the three raw
 * strings to a listener when the sure button is tapped. dialogType picks the title and tip text.
 * The window is marked secure, each field gets a clear button, and one toggle switches all three
 * fields between hidden and visible text. Input is not checked here; matching and validation are
 * left to the listener.
 */
package app.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

import app.dialog.BaseDialog;
import app.util.CommonUtils;

public class PasswordOverdueDialog extends BaseDialog<PasswordOverdueDialog> {

    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public LinearLayout showPasswordLayout;
    public ImageView showPasswordIcon;
    public TextView sureButton;
    /**
     * One flag for all three fields, so they are always shown or hidden together.
     */
    public boolean passwordVisible = false;
    /**
     * Only the value 2 changes the displayed title and tips; any other value gets the default
     * pair.
     */
    public int dialogType = 1;
    public PasswordSubmitListener callback;

    public PasswordOverdueDialog(Context context, int caller, PasswordSubmitListener listener) {
        super(context);
        dialogType = caller;
        this.context = context;
        callback = listener;

        setKeepOpen(true);
    }

    /**
     * Flips passwordVisible and applies the matching icon and input type to every field. The
     * visible state uses TYPE_TEXT_VARIATION_VISIBLE_PASSWORD alone; the hidden state combines
     * TYPE_CLASS_TEXT with the password variation.
     */
    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            showPasswordIcon.setImageResource(R.drawable.v4_pic_password_icon_show);

            oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            showPasswordIcon.setImageResource(R.drawable.v4_pic_course_icon_unselected);

            oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_overdue_dialog);

        // The flag is added only when a window exists. Besides blocking screenshots, FLAG_SECURE
        // keeps the content off non-secure displays.
        Window window = getWindow();
        if (window != null) {
            // 禁止截屏
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        TextView titleText = findViewById(R.id.mTvTitle);
        TextView tipsText = findViewById(R.id.mTvTips);

        // Example: a caller passing 2 gets the strings 001 and 002; passing 1 or any other value
        // gets 003 and 004.
        if (dialogType == 2) {
            titleText.setText(context.getString(R.string.password_overdue_dialog_001));
            tipsText.setText(context.getString(R.string.password_overdue_dialog_002));
        } else {
            titleText.setText(context.getString(R.string.password_overdue_dialog_003));
            tipsText.setText(context.getString(R.string.password_overdue_dialog_004));
        }

        oldPasswordInput = findView(R.id.mEdtOldPassword);
        newPasswordInput = findView(R.id.mEdtNewPassword);
        confirmPasswordInput = findView(R.id.mEdtConfirmPassword);
        showPasswordLayout = findView(R.id.mLayoutShowPassword);
        showPasswordIcon = findView(R.id.mIvShowIcon);
        sureButton = findView(R.id.mTvSure);

        // Each input is paired with its own clear icon from the layout.
        CommonUtils.bindClearButton(oldPasswordInput, findView(R.id.mIvClearOldPassword));
        CommonUtils.bindClearButton(newPasswordInput, findView(R.id.mIvClearNewPassword));
        CommonUtils.bindClearButton(confirmPasswordInput, findView(R.id.mIvClearConfirmPassword));
        showPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are sent untrimmed and unchecked. With no listener a tap does nothing,
                // and this handler never closes the dialog.
                if (callback != null) {
                    callback.onSubmit(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString());
                }
            }
        });
    }

    /**
     * Implemented by the caller, which receives the three field contents in the order old, new,
     * confirm.
     */
    public interface PasswordSubmitListener {
        /**
         * 通过回调将输入框的内容传递给调用者
         *
         * @param oldPw     原始密码
         * @param newPw     新密码
         * @param confirmPw 确认密码
         */
        void onSubmit(String oldPw, String newPw, String confirmPw);
    }
}
