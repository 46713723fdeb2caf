/*
 * Login screen that offers a password form, an SMS-code form or both, chosen from the company
 * setting read in initData, plus entries for registration, password recovery, trial, guest access,
 * company change and policy pages. initData turns the extras and settings into flags; initListener
 * reads those flags to apply branding, tab labels and visibility, then calls showLoginWay for the
 * starting form. Password and guest logins both end in onLoginResult, which hands the response to
 * UserPrefs and then to LaunchRouter. The SMS path instead requests a code, shows a captcha dialog
 * on failure code 6, and opens FillInCodeActivity.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.h5.WebViewActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginSmsCodeVo;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.common.ui.ConfigUtils;
import app.crypto2.PasswordEncryptor;
import app.launch.LaunchRouter;
import app.login.dialog.CaptchaDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.util.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面：账号密码登录 / 手机验证码登录（按企业配置 V4C005），以及注册、找回密码、体验申请、游客登录入口
 */
public class LoginActivity extends BaseActivity {

    /** Failure code of the SMS request for a mobile number the server does not know yet. */
    private static final int MOBILE_NOT_REGISTER = 6;

    @BindView(id = R.id.mIvBack, click = true)
    public ImageView ivBack;
    @BindView(id = R.id.mIvBackground)
    public ImageView ivBackground;
    @BindView(id = R.id.mIvLogo)
    public ImageView ivLogo;
    @BindView(id = R.id.mTvAppName)
    public TextView tvAppName;

    @BindView(id = R.id.mLayoutTabs)
    public View layoutTabs;
    @BindView(id = R.id.mTvTabPassword, click = true)
    public TextView tvTabPassword;
    @BindView(id = R.id.mTvTabSms, click = true)
    public TextView tvTabSms;

    // 账号密码登录
    @BindView(id = R.id.mLayoutPasswordLogin)
    public View layoutPasswordLogin;
    @BindView(id = R.id.mEdtAccount)
    public EditText edtAccount;
    @BindView(id = R.id.mIvClearAccount)
    public View ivClearAccount;
    @BindView(id = R.id.mEdtPassword)
    public EditText edtPassword;
    @BindView(id = R.id.mIvClearPassword)
    public View ivClearPassword;
    @BindView(id = R.id.mIvShowPassword, click = true)
    public View ivShowPassword;
    @BindView(id = R.id.mTvLogin, click = true)
    public TextView tvLogin;
    @BindView(id = R.id.mTvForgetPassword, click = true)
    public TextView tvForgetPassword;

    // 手机验证码登录
    @BindView(id = R.id.mLayoutSmsLogin)
    public View layoutSmsLogin;
    @BindView(id = R.id.mEdtPhone)
    public EditText edtPhone;
    @BindView(id = R.id.mIvClearPhone)
    public View ivClearPhone;
    @BindView(id = R.id.mTvGetCode, click = true)
    public TextView tvGetCode;

    @BindView(id = R.id.mTvRegister, click = true)
    public TextView tvRegister;
    @BindView(id = R.id.mTvExperience, click = true)
    public TextView tvExperience;
    @BindView(id = R.id.mTvGuest, click = true)
    public TextView tvGuest;
    @BindView(id = R.id.mTvChangeCompany, click = true)
    public TextView tvChangeCompany;
    @BindView(id = R.id.mTvPrivacy, click = true)
    public TextView tvPrivacy;
    @BindView(id = R.id.mTvProtocol, click = true)
    public TextView tvProtocol;

    /** 从应用内打开（可返回） */
    public boolean canBack = false;
    /**
     * Which forms this company allows, fixed in initData. The tabs show only when both are true,
     * and hasSmsLogin also picks which forgot-password flow opens.
     */
    public boolean hasPasswordLogin;
    public boolean hasSmsLogin;
    /**
     * The form now shown. initData sets the starting value and showLoginWay keeps it in step with
     * every tab switch.
     */
    public boolean smsMode = false;
    /**
     * Starts false to match the hidden-password input type; it flips on each tap of the eye icon.
     */
    public boolean passwordVisible = false;

    /**
     * 作为启动流程的页面打开：back leaves the app.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * 退出登录后打开：every screen of the old session is closed.
     */
    public static Intent createIntentClearTop(Context context) {
        Intent intent = createIntent(context);
        // Android requires NEW_TASK together with CLEAR_TASK; with both set, the existing task is
        // emptied and the login screen becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * @param canBack true when opened from inside the app (a guest asking for a feature): a back
     *                button shows and back returns to the caller
     */
    public static void start(Context context, boolean canBack) {
        Intent intent = createIntent(context);
        intent.putExtra("canBack", canBack);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start; an Activity is passed, so start's NEW_TASK branch is never taken from here.
     */
    public static void launch(Activity activity, boolean canBack) {
        start(activity, canBack);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.login_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Intents built by createIntent or createIntentClearTop carry no extra, so those launches
        // get false and no back button.
        canBack = getIntent().getBooleanExtra("canBack", false);
        // 'A' = 账号密码 (FUN_LOGIN_UNP), 'B' = 手机验证码 (FUN_LOGIN_MNC), in the server's order.
        // With no way configured the password form is offered.
        String loginWays = CompanyPrefs.getStringValue("V4C005", "");
        // Traced: "AB" allows both forms and starts on password; "BA" allows both and starts on
        // SMS; "B" allows only SMS and starts there; an empty value allows only password. A
        // non-empty value with neither letter leaves both flags false and smsMode false, so the
        // password form shows with no tabs.
        hasPasswordLogin = TextUtils.isEmpty(loginWays) || loginWays.contains("A");
        hasSmsLogin = loginWays.contains("B");
        smsMode = hasSmsLogin && (!hasPasswordLogin || loginWays.startsWith("B"));
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setVisibility(canBack ? View.VISIBLE : View.GONE);

        // 企业品牌：登录背景、logo、应用名称
        String background = CompanyPrefs.getStringValue("V4C021", "");
        // Branding images are stored file paths; each is shown only when its file exists,
        // otherwise the layout's own image stays.
        if (StoragePaths.fileExists(background)) {
            ImageLoader.displayDefault(ivBackground, background);
        }
        String logo = CompanyPrefs.getStringValue("V4C017", "");
        if (StoragePaths.fileExists(logo)) {
            ImageLoader.displayDefault(ivLogo, logo);
        }
        tvAppName.setText(CompanyPrefs.getCompanyLocale());

        // Tab labels come from the company settings V4C006 and V4C008, with the app's own strings
        // as the fallback.
        tvTabPassword.setText(CompanyPrefs.getStringValue("V4C006", getString(R.string.a_login_activity_001)));
        tvTabSms.setText(CompanyPrefs.getStringValue("V4C008", getString(R.string.a_login_activity_002)));
        // With a single allowed way there is nothing to switch to, so the tab bar hides;
        // showLoginWay still runs to show the right form.
        layoutTabs.setVisibility(hasPasswordLogin && hasSmsLogin ? View.VISIBLE : View.GONE);
        showLoginWay(smsMode);

        CommonUtils.bindClearButton(edtAccount, ivClearAccount);
        CommonUtils.bindClearButton(edtPassword, ivClearPassword);
        CommonUtils.bindClearButton(edtPhone, ivClearPhone);
        // 上次登录的账号
        edtAccount.setText(UserPrefs.getUsername());
        tvLogin.setBackgroundColor(ThemeUtils.getPrimaryColor());
        tvGetCode.setBackgroundColor(ThemeUtils.getPrimaryColor());

        // Registration shows only when V4C027 is true. The privacy and protocol links need a
        // non-empty V4C030 or V4C031, the same values onClick opens, so a visible link always has
        // a URL.
        tvRegister.setVisibility(CompanyPrefs.getPreferences().getBoolean("V4C027", false) ? View.VISIBLE : View.GONE);
        tvPrivacy.setVisibility(TextUtils.isEmpty(CompanyPrefs.getStringValue("V4C030", "")) ? View.GONE : View.VISIBLE);
        tvProtocol.setVisibility(TextUtils.isEmpty(CompanyPrefs.getStringValue("V4C031", "")) ? View.GONE : View.VISIBLE);
        // Only the builds that let the user pick a company offer to change it.
        tvChangeCompany.setVisibility(ConfigUtils.isStandardApp(this) || ConfigUtils.isEnterpriseApp(this)
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows one form and hides the other, marks the matching tab selected, and records the mode,
     * so the tab look, the visible form and smsMode never disagree.
     */
    public final void showLoginWay(boolean sms) {
        smsMode = sms;
        layoutSmsLogin.setVisibility(sms ? View.VISIBLE : View.GONE);
        layoutPasswordLogin.setVisibility(sms ? View.GONE : View.VISIBLE);
        tvTabSms.setSelected(sms);
        tvTabPassword.setSelected(!sms);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvTabPassword) {
            showLoginWay(false);
        } else if (v == tvTabSms) {
            showLoginWay(true);
        } else if (v == ivShowPassword) {
            togglePasswordVisibility();
        } else if (v == tvLogin) {
            loginWithPassword();
        } else if (v == tvGetCode) {
            requestSmsCode();
        } else if (v == tvForgetPassword) {
            // Companies with SMS login know their users' mobiles: the SMS flow resets the password.
            // The others check the account (mobile or e-mail) against the organisation first.
            if (hasSmsLogin) {
                FindPasswordActivity.start(activityContext);
            } else {
                startActivity(new Intent(activityContext, ForgetPasswordActivity.class));
            }
        } else if (v == tvRegister) {
            startActivity(new Intent(activityContext, RegisterActivity.class));
        } else if (v == tvExperience) {
            ExperienceActivity.start(activityContext, false);
        } else if (v == tvGuest) {
            loginAsGuest();
        } else if (v == tvChangeCompany) {
            startActivity(new Intent(activityContext, CheckCompanyActivity.class));
            // This screen finishes, so the company picker replaces it instead of sitting on top of
            // it.
            finish();
        } else if (v == tvPrivacy) {
            WebViewActivity.start(activityContext, CompanyPrefs.getStringValue("V4C030", ""), tvPrivacy.getText().toString());
        } else if (v == tvProtocol) {
            WebViewActivity.start(activityContext, CompanyPrefs.getStringValue("V4C031", ""), tvProtocol.getText().toString());
        }
    }

    /**
     * 账号密码登录
     */
    public final void loginWithPassword() {
        // Inputs are trimmed before the checks, so an account of only spaces counts as empty. The
        // account is checked before the password, so only one toast shows at a time.
        CommonUtils.hideKeyboard(edtPassword);
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.a_login_activity_012));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.a_login_activity_013));
            return;
        }

        showLoading();
        // Both the account and the password are sent encrypted, as SetNewPasswordActivity does.
        ApiRequests.login(PasswordEncryptor.encryptPassword(account), PasswordEncryptor.encryptPassword(password), new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                showToast(errorEvent);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                // The loading dialog is not dismissed here. onLoginResult closes it only when
                // parsing fails and otherwise leaves it up while LaunchRouter moves on.
                onLoginResult(response);
            }
        });
    }

    /**
     * 获取短信验证码，成功后进入输入验证码页面
     */
    public final void requestSmsCode() {
        CommonUtils.hideKeyboard(edtPhone);
        // Spaces typed between digit groups are removed before validation, so "123 4567" becomes
        // "1234567". This final copy is the number the callbacks use.
        final String phone = edtPhone.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.a_login_activity_014));
            return;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.a_login_activity_015));
            return;
        }

        showLoading();
        ApiRequests.sendSmsCode(phone, new JsonCallback() {
            @Override
            public void onSuccess(String data, int what, String url) {
                dismissLoading();
                // A null reply counts as an existing user.
                LoginSmsCodeVo codeVo = JsonUtils.fromJson(data, LoginSmsCodeVo.class);
                // 1 marks a number that has no account yet: it is created by the code check and
                // then asked for a first password.
                boolean isNewUser = codeVo != null && codeVo.getIsNewUser() == 1;
                FillInCodeActivity.start(activityContext, phone, isNewUser, 1001);
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                // After the captcha passes, requestSmsCode runs again from the start, rereading
                // and rechecking the phone field, so a number edited in the meantime is the one
                // sent.
                if (code == MOBILE_NOT_REGISTER) {
                    // The image captcha must be passed first; then the code is requested again.
                    new CaptchaDialog(activityContext, phone, new CaptchaDialog.CaptchaCallback() {
                        @Override
                        public void onSuccess() {
                            requestSmsCode();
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

    /**
     * 游客登录
     */
    public final void loginAsGuest() {
        // Sends the same orgId body as the position list request, and its result goes through
        // onLoginResult like a password login.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orgId", CompanyPrefs.getCompanyVersion());
        ApiRequests.postMap(ApiEndpoints.getLoginAsGuestUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                showToast(errorEvent);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                // The guest flag (V4U058) comes from the result's uvk, as for any login.
                onLoginResult(response);
            }
        });
    }

    /**
     * 保存登录信息后进入登录后的流程
     */
    public final void onLoginResult(String response) {
        // A null result means the response could not be used: the loading dialog closes and a
        // generic toast is shown instead of any server message. Otherwise the loading dialog stays
        // up and LaunchRouter takes over with this activity.
        LoginResultVo result = UserPrefs.parseLoginResult(response);
        if (result == null) {
            dismissLoading();
            showToast(getString(R.string.a_login_activity_019));
            return;
        }
        LaunchRouter.onLaunchFinished(this);
    }

    /**
     * 切换密码显示/隐藏
     */
    public final void togglePasswordVisibility() {
        // The eye icon's selected state follows the flag, so its look matches whether the password
        // is readable.
        passwordVisible = !passwordVisible;
        ivShowPassword.setSelected(passwordVisible);
        if (passwordVisible) {
            edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is placed at the end of the text so typing
        // continues after the last character.
        edtPassword.setSelection(edtPassword.getText().length());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever this screen leaves the foreground, for example when
        // another screen opens on top of it.
        CommonUtils.hideKeyboard(edtAccount);
    }
}
