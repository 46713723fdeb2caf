/*
 * Runs the forgotten-password flow, in which the user enters a phone number or email, requests a
 * verification code and submits that code before moving on to ResetPasswordActivity.
 * sendVerifyCode validates the input and looks up the organisation for it; on success the returned
 * value is stored in phone and a 60-second countdown locks the code button. resetPassword checks
 * the same input plus the code, then sends phone, the number and the code for verification. The
 * countdown subscription and the code button's text watcher are shared state, and the countdown is
 * disposed when the activity is destroyed.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.style.ViewStyler;
import app.dialog.ConfirmDialog;
import app.ui.span.LinkSpan;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions.ConfirmListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * description ：忘记密码Activity
 */

public class ForgetPasswordActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mEdtNumber)
    public EditText          numberInput;
    @BindView(id = R.id.mTvGetVerifyCode)
    public ColorTextView     countdownButton;
    @BindView(id = R.id.mTvDone)
    public ColorTextView     doneButton;
    @BindView(id = R.id.mEdtVerifyCode)
    public EditText          verifyCodeInput;

    /**
     * Value returned by a successful organisation lookup; it stays null until a lookup succeeds,
     * and it is later sent with the code and handed to ResetPasswordActivity.
     */
    public String     phone;
    /**
     * First watcher bound to the code button, kept so it can be detached during the countdown and
     * replaced when the countdown ends.
     */
    public TextWatcher textWatcher;
    public Disposable countdownDisposable;

    @Override
    public void initContentView() {
        setContentView(R.layout.forget_password_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        header.init(getString(R.string.forget_password_activity_001), new ConfirmListener() {
            @Override
            public void onConfirm() {
                ForgetPasswordActivity.this.finish();
            }
        });

        ViewStyler.styleTextView(doneButton, ThemeUtils.getAccentColor(), false);
        // Only the first watcher returned for the code button is kept, because it is the one that
        // startCountdown removes.
        textWatcher = (TextWatcher) CommonUtils.bindInputWatchers(countdownButton, numberInput).get(0);
        CommonUtils.bindInputWatchers(doneButton, numberInput, verifyCodeInput);
        CommonUtils.bindClearButton(numberInput, findViewById(R.id.mIvClearNumber));
        CommonUtils.bindClearButton(verifyCodeInput, findViewById(R.id.mIvClearVerifyCode));

        countdownButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Accepts either a phone number or an email; an empty or malformed entry only shows a toast
     * and sends nothing.
     */
    public final void sendVerifyCode() {
        String number = numberInput.getText().toString().trim();

        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.forget_password_activity_002));
            return;
        }
        if (!CommonUtils.isPhoneNumber(number) && !CommonUtils.isEmail(number)) {
            showToast(getString(R.string.forget_password_activity_003));
            return;
        }

        showLoading();
        ApiRequests.queryOrgByMobile(number, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                // Error code 10 opens the contact dialog instead of showing the server message.
                if (errCode == 10) {
                    showContactDialog();
                } else {
                    showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(String value, int code, String msg) {
                dismissLoading();
                phone = value;
                // 发送验证码成功，开始倒计时
                startCountdown();
            }
        });
    }

    public final void startCountdown() {
        // Disabling the button and detaching its number watcher keeps edits to the number from
        // acting on the button while the count runs.
        countdownButton.setEnabled(false);
        // 暂时去掉监听
        numberInput.removeTextChangedListener(textWatcher);

        // 开始倒计时
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60L)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // interval(0, 1s).take(60) emits 0 through 59 with the first tick at once, so
                    // the label counts 60, 59 … 1 and then the completion action runs.
                    @Override
                    public void accept(Long value) throws Exception {
                        // 显示倒计时
                        countdownButton.setText(
                                getString(R.string.forget_password_activity_004, 60L - value));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        countdownButton.setEnabled(true);
                        countdownButton.setText(getString(R.string.forget_password_activity_005));
                        // A fresh watcher is bound because the old one was removed when the
                        // countdown started.
                        textWatcher = (TextWatcher) CommonUtils.bindInputWatchers(countdownButton, numberInput).get(0);
                    }
                });
    }

    /**
     * Shows a contact message; the service phone number, when stored, is placed between the two
     * strings as a tappable link.
     */
    public final void showContactDialog() {

        String prefix = getString(R.string.forget_password_activity_006);
        String suffix = getString(R.string.forget_password_activity_007);
        final String phone = CompanyPrefs.getServicePhone("");

        // With no stored number, the two strings are joined without spaces and nothing is
        // clickable.
        if (TextUtils.isEmpty(phone)) {
            ConfirmDialog dialog =
                    new ConfirmDialog(this.activityContext, prefix + suffix, null);
            dialog.setSingleButton();
            dialog.show();
            return;
        }

        Spannable spannable = new SpannableString(prefix + " " + phone + " " + suffix);
        LinkSpan span = new LinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {

            @Override
            public void onClick(@NonNull View widget) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                ForgetPasswordActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // The link covers just the number: with a prefix of length 4 and an 11-digit phone, the
        // text reads prefix, space, phone, so the span runs from 5 to 16.
        spannable.setSpan(span, prefix.length() + 1, prefix.length() + phone.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ConfirmDialog dialog = new ConfirmDialog(this.activityContext,
                "", null);
        dialog.setMessage(spannable);
        dialog.setSingleButton();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the code button and the done button register this activity as their listener here,
        // so any other view reaching this branch is treated as the done button.
        if (v == countdownButton) {
            sendVerifyCode();
        } else {
            resetPassword();
        }
    }

    /**
     * Repeats the number checks from sendVerifyCode and also requires a non-empty code.
     */
    public final void resetPassword() {
        String number = numberInput.getText().toString().trim();

        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.forget_password_activity_008));
            return;
        }
        if (!CommonUtils.isPhoneNumber(number) && !CommonUtils.isEmail(number)) {
            showToast(getString(R.string.forget_password_activity_009));
            return;
        }

        String captcha = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.forget_password_activity_010));
            return;
        }

        showLoading();
        // phone holds the lookup result, not the typed text; the typed number is passed separately
        // as the second argument.
        ApiRequests.verifyCheckNum(phone, number, captcha, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String value, int code, String msg) {
                dismissLoading();
                // 校验通过，跳转重置密码页
                ResetPasswordActivity.start(activityContext, phone);
                ForgetPasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown so its callbacks no longer update the button after the
        // activity is destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}
