/*
 * Drives the screen where the user types a four-digit SMS code for either login or password reset.
 * On start, initListener reads the phone number, new-user flag and flow type from the launching
 * Intent, shows the formatted number, starts a 60-second resend countdown and wires up the four
 * code boxes. CodeTextWatcher and DeleteKeyListener move focus between the boxes as digits are
 * typed or deleted; once every box holds a digit, verifyCode sends the joined code to the endpoint
 * for the current flow. resendCode, reached from the resend button or after a passed captcha, asks
 * for a new SMS and restarts the countdown. All callbacks share the codeInputs list and
 * countdownDisposable held on the activity.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.SmsCodeVerifyResultVo;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.login.dialog.CaptchaDialog;
import app.launch.LaunchRouter;
import app.tracking.StatisticsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 输入短信验证码（登录 / 找回密码）
 */
public class FillInCodeActivity extends BaseActivity {

    /**
     * A failure code equal to this value makes resendCode open the captcha dialog instead of
     * showing the server message as a toast.
     */
    private static final int MOBILE_NOT_REGISTER = 6;
    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;
    @BindView(id = R.id.mTvPhoneNum)
    public TextView tvPhoneNum;
    @BindView(id = R.id.mLayoutCode)
    public LinearLayout layoutCode;
    @BindView(id = R.id.mTvNotRegistered)
    public TextView tvNotRegistered;
    @BindView(id = R.id.mTvCodeError)
    public TextView tvCodeError;
    @BindView(id = R.id.mTvReGetCode)
    public ColorTextView tvReGetCode;
    @BindView(id = R.id.mTvTiming)
    public TextView tvTiming;

    /**
     * The four code boxes in on-screen order, so a watcher's position is its index here; it is
     * filled by initCodeInputs.
     */
    public List<EditText> codeInputs;

    public String phoneNum = "";
    public boolean isNewUser = false;
    /**
     * Holds the latest countdown subscription so that onDestroy can dispose it.
     */
    public Disposable countdownDisposable;

    /**
     * Read from the Intent; 0 when the extra is absent, and then verifyCode and resendCode only
     * dismiss the loading indicator.
     */
    public int type;  //输入的验证码类型

    /**
     * @param phoneNum 手机号
     * @param isNew    是否是新用户
     * @param type    输入的验证码类型
     */
    public static void start(Context context, String phoneNum, boolean isNew,int type) {
        // The extra keys must match the ones read back in initListener; FindPasswordActivity
        // passes isNew false and type 1002.
        Intent intent = new Intent(context, FillInCodeActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("isNewUser", isNew);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.fill_in_code_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        phoneNum = getIntent().getStringExtra("phoneNum");
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);

        type = getIntent().getIntExtra("type",0);

        ivBack.setOnClickListener(this);

        tvReGetCode.setOnClickListener(this);

        StringBuilder builder = new StringBuilder();
        builder.append("+86 ");
        // A valid number is split 3-4-4, so "13800001234" is shown as "+86 138 0000 1234"; any
        // other value is appended unchanged after the prefix.
        if (CommonUtils.isPhoneNumber(phoneNum)) {
            builder.append(phoneNum.substring(0, 3))
                    .append(" ")
                    .append(phoneNum.substring(3, 7))
                    .append(" ")
                    .append(phoneNum.substring(7, 11));
            tvPhoneNum.setText(builder);
        } else {
            builder.append(phoneNum);
            tvPhoneNum.setText(builder);
        }

        // The first countdown starts at once because arriving on this screen implies a code was
        // just sent.
        startCountdown();

        tvNotRegistered.setVisibility(isNewUser ? View.VISIBLE : View.GONE);

        initCodeInputs();
    }

    /**
     * 验证验证码
     */
    public final void verifyCode(String code) {

        // In the login success branch the app leaves this screen, so no dismissLoading call is
        // made there.
        showLoading();

        if(type == 1001){ //登录
            ApiRequests.verifyMobileCode2(phoneNum, code, new JsonCallback() {
                @Override
                public void onSuccess(String data, int what, String url) {
                    StatisticsUtils.recordEvent(activityContext, "登录_验证码");
                    showToast(getString(R.string.login_with_password_fragment_003));
                    // Login data is stored before navigating, so the next screen already sees the
                    // logged-in state.
                    UserPrefs.parseLoginResult(data);
                    // New users must set a password first; existing users go straight to the
                    // post-launch routing.
                    if (isNewUser) {
                        SetPasswordActivity.start(activityContext);
                    } else {
                        LaunchRouter.onLaunchFinished(activity);
                    }
                }
                @Override
                public void onFailure(int code, String message) {
                    dismissLoading();
                    // An empty failure message leaves the error line hidden; any later edit hides
                    // it again through CodeTextWatcher.
                    if (!TextUtils.isEmpty(message)) {
                        tvCodeError.setText(message);
                        tvCodeError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else if(type == 1002){ //修改密码
            ApiRequests.verifySmsCode(phoneNum, code, new JsonCallback() {
                @Override
                public void onSuccess(String data, int what, String url) {
                    final SmsCodeVerifyResultVo smsCodeVerifyResultVo = JsonUtils.fromJson(data,SmsCodeVerifyResultVo.class);
                    // The code counts as verified only when the response parses and reports a
                    // pass; its ticket goes to the new-password screen together with the phone
                    // number.
                    if (smsCodeVerifyResultVo != null && smsCodeVerifyResultVo.isPass()) {
                        //跳转修改密码页面
                        SetNewPasswordActivity.start(activityContext,phoneNum,smsCodeVerifyResultVo.getTicket());
                    } else {
                        dismissLoading();
                        showToast(getString(R.string.fill_in_code_activity_005)); //验证码验证失败
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(message)) {
                        tvCodeError.setText(message);
                        tvCodeError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            dismissLoading();
        }
    }

    /**
     * 重新获取验证码(重新发送验证码短信)
     */
    public final void resendCode() {
        // The keyboard is hidden so the loading indicator, toast or captcha dialog are not covered
        // by it.
        CommonUtils.hideKeyboard(layoutCode);

        showLoading();
        if(type == 1001){ //登录
            ApiRequests.sendSmsCode(phoneNum, new JsonCallback() {
                @Override
                public void onSuccess(String data, int what, String url) {
                    dismissLoading();
                    tvReGetCode.setEnabled(false);
                    // On success the resend button is disabled and the 60-second countdown
                    // restarts; the countdown's completion enables the button again.
                    startCountdown();
                }

                @Override
                public void onFailure(int code, String message) {
                    dismissLoading();
                    // A failure with this code shows the captcha dialog, and a passed captcha
                    // calls resendCode again.
                    if (code == MOBILE_NOT_REGISTER) {
                        showNotRegisteredDialog();
                    } else {
                        showToast(message);
                    }
                }
            });
        }else if(type == 1002){ //修改密码发送短信
            // The password-reset flow resends through the same request that FindPasswordActivity
            // uses to send the first code.
            ApiRequests.queryMobileUser(phoneNum, new JsonCallback() {
                @Override
                public void onSuccess(String data, int what, String url) {
                    dismissLoading();
                    tvReGetCode.setEnabled(false);
                    startCountdown();
                }

                @Override
                public void onFailure(int code, String message) {
                    dismissLoading();
                    if (code == MOBILE_NOT_REGISTER) {
                        showNotRegisteredDialog();
                    } else {
                        showToast(message);
                    }
                }
            });
        }else{
            dismissLoading();
        }

    }

    public final void initCodeInputs() {
        codeInputs = new ArrayList<>();
        // Each child of layoutCode must be a ViewGroup whose first child is an EditText; the boxes
        // are taken in child order, children 0 to 3.
        codeInputs.add((EditText) ((ViewGroup) layoutCode.getChildAt(0)).getChildAt(0));
        codeInputs.add((EditText) ((ViewGroup) layoutCode.getChildAt(1)).getChildAt(0));
        codeInputs.add((EditText) ((ViewGroup) layoutCode.getChildAt(2)).getChildAt(0));
        codeInputs.add((EditText) ((ViewGroup) layoutCode.getChildAt(3)).getChildAt(0));
        layoutCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < codeInputs.size(); i++) {
                    EditText et = codeInputs.get(i);
                    // Tapping the row focuses the first empty box, or the last box when all are
                    // filled; for boxes "1","2","","" the third box gets focus, with the cursor at
                    // its end.
                    if (i == codeInputs.size() - 1 || TextUtils.isEmpty(et.getText().toString())) {
                        et.requestFocus();
                        et.setSelection(et.getText().toString().length());
                        CommonUtils.showKeyboard(et);
                        break;
                    }
                }
            }
        });

        for (int i = 0; i < codeInputs.size(); i++) {
            codeInputs.get(i).addTextChangedListener(new CodeTextWatcher(i));
            codeInputs.get(i).setOnKeyListener(new DeleteKeyListener());
        }

        // Focus and keyboard are requested in a posted Runnable so they run after the view is laid
        // out and attached.
        codeInputs.get(0).post(new Runnable() {
            @Override
            public void run() {
                codeInputs.get(0).requestFocus();
                CommonUtils.showKeyboard(codeInputs.get(0));
            }
        });
    }

    /**
     * 弹出验证弹窗，验证成功后重新获取验证码
     */
    public final void showNotRegisteredDialog() {
        // Only onSuccess acts; an error from the captcha leaves the screen as it is, with no
        // resend.
        new CaptchaDialog(activityContext, phoneNum, new CaptchaDialog.CaptchaCallback() {
            @Override
            public void onSuccess() {
                resendCode();
            }

            @Override
            public void onError(String message) {

            }
        }).show();
    }

    public final void startCountdown() {
        // interval(0, 1s) emits 0, 1, 2, … starting at once, and take(60) stops after 60 values,
        // so the label reads "(60s)" first and "(1s)" last.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With aLong = 59 this prints "(1s)"; completion follows about one second
                        // later.
                        tvTiming.setText(String.format("(%ds)", 60 - aLong));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The completion Action runs on the main thread because of observeOn, so
                        // it can update views directly.
                        tvReGetCode.setEnabled(true);
                        tvTiming.setText("");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvReGetCode) {
            resendCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the interval, so no countdown callback runs against this destroyed
        // activity.
        CommonUtils.hideKeyboard(ivBack);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * One watcher per box; position is that box's index in codeInputs, and it drives focus
     * movement and triggers verification.
     */
    public class CodeTextWatcher implements TextWatcher {

        public int position;

        public CodeTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any change, deletions included, hides the previous verification error.
            tvCodeError.setVisibility(View.GONE);
            if (s.length() > 0) {
                if (s.toString().length() == 1) {
                    // After a single character, focus moves to the next box; the last box
                    // (position 3) has no next box and keeps focus.
                    if (position + 1 < codeInputs.size()) {
                        codeInputs.get(position + 1).requestFocus();
                        CommonUtils.moveCursorToEnd(codeInputs.get(position + 1));
                    }
                } else if (s.toString().length() > 1) {
                    // 输入框多于一个字符时只保留第二个字符
                    codeInputs.get(position).setText(s.toString().substring(1, 2));
                    CommonUtils.moveCursorToEnd(codeInputs.get(position));
                }

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < codeInputs.size(); i++) {
                    builder.append(codeInputs.get(i).getText().toString());
                }
                // The joined text of all four boxes is checked; for "1","2","3","4" it is "1234",
                // length 4, so verifyCode is called.
                if (builder.length() >= codeInputs.size()) {
                    verifyCode(builder.toString()); //验证验证码
                }
            }
        }
    }

    /**
     * Shared by all boxes; it finds the box's position with indexOf on codeInputs.
     */
    public class DeleteKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && v instanceof EditText) {
                int position = codeInputs.indexOf(v);
                // Delete in an empty box that is not the first clears the previous box and moves
                // focus there, so one press removes the previous digit; deleting in the first box
                // does nothing extra here.
                if (position > 0 && TextUtils.isEmpty(((EditText) v).getText().toString())) {
                    codeInputs.get(position - 1).setText("");
                    codeInputs.get(position - 1).requestFocus();
                }
            }

            // Returning false leaves the key event unconsumed, so the EditText still does its
            // normal deletion.
            return false;
        }
    }
}
