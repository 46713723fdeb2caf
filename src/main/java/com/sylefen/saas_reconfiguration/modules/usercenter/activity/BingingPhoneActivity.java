/*
 * Lets the user bind a phone number: they enter a mobile number, request an SMS code, then submit
 * the number, the code and a password. initData reads the "bingding" extra before initListener
 * uses it to choose the header title and whether the tips line shows. requestCode checks the
 * number and, once the code is sent, startCountdown locks the get-code button for sixty one-second
 * ticks, keeping timerDisposable so onDestroy can stop it. submit encrypts the password, calls
 * loginByMobile and, on success, hands the mobile number back as an activity result before
 * closing.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.crypto2.PasswordEncryptor;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BingingPhoneActivity extends BaseActivity {
    /**
     * Returned through setResult together with the "mobilephone" extra after a successful submit.
     */
    public int resultCode = 10009;
    @BindView(id = R.id.binging_head)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.et_mobile)
    public EditText mobileEdit;
    @BindView(id = R.id.et_password)
    public EditText passwordEdit;
    @BindView(id = R.id.et_checknumber)
    public EditText checkNumberEdit;
    @BindView(id = R.id.mIvClearPhone)
    public ImageView clearPhoneIcon;
    @BindView(id = R.id.mIvClearPassword)
    public ImageView clearPasswordIcon;
    @BindView(id = R.id.mIvClearVerifyCode)
    public ImageView clearVerifyCodeIcon;
    @BindView(id = R.id.bt_getcode, click = true)
    public TextView getCodeButton;
    @BindView(id = R.id.mTvDone, click = true)
    public ColorTextView doneButton;
    @BindView(id = R.id.tv_tips)
    public TextView tipsText;

    /**
     * Holds the "bingding" intent extra; a non-empty value selects title string 001 and hides the
     * tips line, otherwise string 002 is used and the tips line shows.
     */
    public String bindingValue = "";
    public String tipText = "";
    /**
     * Watcher that watchInputs attached to mobileEdit for getCodeButton; kept so startCountdown
     * can detach it and the countdown's completion can store its replacement.
     */
    public TextWatcher textWatcher;
    /**
     * Subscription of the running countdown, disposed in onDestroy; null until the first
     * successful code request.
     */
    public Disposable timerDisposable;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_binging_phone);
    }

    @Override
    public void initData() {
        super.initData();
        bindingValue = getIntent().getStringExtra("bingding");
    }

    @Override
    public void initListener() {
        super.initListener();

        ViewStyler.applyColor(doneButton, ThemeUtils.getAccentColor(), false);

        if (CommonUtils.isNotEmptyText(bindingValue)) {
            tipText = getString(R.string.binging_phone_activity_001);
            tipsText.setVisibility(View.INVISIBLE);
        } else {
            tipText = getString(R.string.binging_phone_activity_002);
            tipsText.setVisibility(View.VISIBLE);
        }
        // The header title reuses tipText, so it follows the same bindingValue choice; its back
        // action just closes the screen without setting a result.
        header.setup(tipText, new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        CommonUtils.bindClearIcon(mobileEdit, clearPhoneIcon);
        CommonUtils.bindClearIcon(passwordEdit, clearPasswordIcon);
        CommonUtils.bindClearIcon(checkNumberEdit, clearVerifyCodeIcon);

        // Ties doneButton to all three inputs; the second call ties getCodeButton to the mobile
        // field alone, and only the first watcher it returns is kept for the countdown.
        CommonUtils.watchInputs(doneButton, mobileEdit, checkNumberEdit, passwordEdit);
        List listWatchers = CommonUtils.watchInputs(getCodeButton, mobileEdit);
        textWatcher = (TextWatcher) listWatchers.get(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_getcode:
                requestCode();
                break;
            case R.id.mTvDone:
                submit();
                break;
        }
    }

    public void submit() {
        // Checks run in field order (mobile, code, password), and the first empty one shows its
        // toast and stops; nothing is sent until all three have text.
        if (CommonUtils.isEmptyText(mobileEdit.getText().toString())) {
            showToast(getString(R.string.binging_phone_activity_003));
            return;
        } else if (CommonUtils.isEmptyText(checkNumberEdit.getText().toString())) {
            showToast(getString(R.string.binging_phone_activity_004));
            return;
        } else if (CommonUtils.isEmptyText(passwordEdit.getText().toString())) {
            showToast(getString(R.string.login_with_password_fragment_002));
            return;
        }
        // Only the encrypted form of the password goes to loginByMobile; the mobile number and the
        // code are sent as typed, without trimming.
        String password = PasswordEncryptor.encryptPassword(passwordEdit.getText().toString());
        ApiRequests.loginByMobile(mobileEdit.getText().toString(), password, checkNumberEdit.getText().toString(),
                new JsonCallback() {
                    @Override
                    public void onFailure(int what, String error) {
                        showToast(error);
                    }

                    @Override
                    public void onSuccess(String result, int code, String msg) {
                        // On success the typed mobile number goes back under "mobilephone" with
                        // resultCode, then the screen closes; on failure the server's error text
                        // is shown and the screen stays open.
                        Intent intent = new Intent();
                        intent.putExtra("mobilephone", mobileEdit.getText().toString());
                        activity.setResult(resultCode, intent);
                        finish();
                    }
                });

    }

    public final void startCountdown() {
        // The button stays disabled for the whole countdown and is re-enabled only by the
        // completion action.
        getCodeButton.setEnabled(false);

        // Detaching the watcher stops edits in the mobile field from reaching getCodeButton while
        // it counts down; the completion action registers a new one.
        mobileEdit.removeTextChangedListener(textWatcher);
        // interval(0, 1s) emits 0, 1, 2, and so on, starting at once, and take(60) stops after the
        // value 59, so the countdown lasts about 59 seconds; ticks come from the computation
        // scheduler and are delivered on the main thread so the button can be updated.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)//每隔一秒执行一次
                .take(60) // 一共执行多少次
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                           @Override
                           public void accept(Long time) throws Exception {
                               // Shows the seconds left as 60 minus the tick: tick 0 shows 60,
                               // tick 59 shows 1.
                               getCodeButton.setText(getString(R.string.register_activity_009, 60 - time));
                           }
                       },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },

                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs right after the sixtieth tick, restoring the enabled state
                                // and the initial label.
                                getCodeButton.setEnabled(true);
                                getCodeButton.setText(getString(R.string.register_activity_010));
                                // The fresh watcher replaces the detached one in textWatcher, so a
                                // later countdown detaches the right instance.
                                textWatcher = (TextWatcher) CommonUtils.watchInputs(getCodeButton, mobileEdit).get(0);
                            }
                        });
    }

    /**
     * 请求验证码
     */
    public final void requestCode() {
        // The number is trimmed here, checked for emptiness first and for a valid format second,
        // and each failure shows its own toast.
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(getString(R.string.register_activity_007));
            return;
        }

        if (!CommonUtils.isValidMobile(mobile)) {
            showToast(getString(R.string.register_activity_008));
            return;
        }

        // The loading indicator is dismissed on both outcomes; the countdown starts only after the
        // server reports the code as sent, so a failed request leaves the button usable.
        showLoading();
        ApiRequests.sendSmsCode2(mobile, new JsonCallback() {
            @Override
            public void onFailure(int what, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                dismissLoading();
                startCountdown();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing stops further ticks, so neither the tick callback nor the completion callback
        // touches the button after the screen is gone.
        if (timerDisposable != null) {// 停止倒计时
            timerDisposable.dispose();
        }
    }
}
