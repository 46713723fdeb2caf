/*
 * Runs a trial sign-up form. The user fills in company, name, email and phone, asks for an SMS
 * code, then submits to register an organisation. Submitting chains several requests: registerOrg,
 * then fetchOrgInfo through LoginCallback, then ModuleConfigSaver's dialog, then verifySvcCode,
 * and finally loadGuidePages, which opens the guide pages or the home screen. The "isDxt" extra is
 * read into dxtMode in initListener and decides which fields are required and which version value
 * is sent. The loading indicator stays up across the whole success chain and is dismissed on each
 * failure path or once the pages callback fires.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.ui.ModuleConfigSaver;
import app.common.ui.OrgConfigCache;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;

import java.io.Serializable;
import java.util.List;

public class ExperienceActivity extends BaseActivity {

    /**
     * Watcher returned by CommonUtils.bindTextWatchers for tvGetVerifyCode and edtPhone.
     * sendVerifyCode detaches it while the countdown runs, and onFinish replaces it with a freshly
     * bound one.
     */
    public TextWatcher textWatcher;

    /**
     * Set from the "isDxt" extra in initListener. When true, company and email are not validated
     * or watched, and registerOrg gets CompanyPrefs.getCompanyVersion() instead of "0".
     */
    public boolean dxtMode = false;

    public static void start(Context context, boolean isDxt) {
        context.startActivity(new Intent(context, ExperienceActivity.class).putExtra("isDxt", isDxt));
    }

    /**
     * Last request of the submit chain, reached from RetryListener.onDone. It queries service info
     * by the login result's svc code and hands the JSON to loadGuidePages, which dismisses the
     * loading. On failure it dismisses the loading and shows the server message.
     */
    public void verifySvcCode(LoginResultVo resultVo) {
        ApiRequests.queryServiceInfo(resultVo.getSvcCode(), true, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String jsonresult, int code, String msg) {
                loadGuidePages(jsonresult);
            }
        });
    }

    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mEdtCompany)
    public EditText edtCompany;
    @BindView(id = R.id.mEdtName)
    public EditText edtName;
    @BindView(id = R.id.mEdtEmail)
    public EditText edtEmail;
    @BindView(id = R.id.mEdtPhone)
    public EditText edtPhone;
    @BindView(id = R.id.mEdtVerifyCode)
    public EditText edtVerifyCode;
    @BindView(id = R.id.mTvGetVerifyCode, click = true)
    public TextView tvGetVerifyCode;
    @BindView(id = R.id.mTvSubmit, click = true)
    public ColorTextView tvSubmit;

    /**
     * Required-field markers; initListener hides these two in dxtMode, matching the checks
     * validateInput skips.
     */
    @BindView(id = R.id.mIvRequiredEmail)
    public View ivRequiredEmail;

    @BindView(id = R.id.mIvRequiredCompany)
    public View ivRequiredCompany;

    @Override
    public void initContentView() {
        setContentView(R.layout.experience_activity);
    }

    /**
     * 查询企业信息
     */
    public final void fetchOrgInfo(LoginResultVo loginResultVo) {
        // The numeric org id becomes text by string concatenation. LoginCallback keeps
        // loginResultVo so verifySvcCode can read its svc code later.
        ApiRequests.getOrgServices(loginResultVo.getOrgId() + "", new LoginCallback(this, loginResultVo));
    }

    /**
     * Runs the same field checks as submit except the verify code, so no SMS is requested while
     * the form is incomplete.
     */
    public final void sendVerifyCode() {
        String company = edtCompany.getText().toString().trim();
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String tel = edtPhone.getText().toString().trim();


        // On a failed check the toast is already shown and no loading was started, so returning
        // needs no cleanup.
        if (!validateInput(company, name, email, tel)) return;

        MessageUtils.showLoading(activityContext);
        ApiRequests.sendSmsCode2(tel, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String jsonresult, int code, String msg) {
                // Disables the button for 60000 ms with 1000 ms ticks. The label shows the whole
                // seconds left by integer division, so 42500 ms left shows 42.
                tvGetVerifyCode.setEnabled(false);
                // Detached so phone edits during the countdown don't drive the button through this
                // watcher. onFinish binds a new one and stores it back in textWatcher, so the next
                // send removes the current watcher.
                edtPhone.removeTextChangedListener(textWatcher);
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvGetVerifyCode.setText(getString(R.string.experience_activity_008, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        tvGetVerifyCode.setEnabled(true);
                        tvGetVerifyCode.setText(getString(R.string.experience_activity_009));
                        textWatcher = (TextWatcher) CommonUtils.bindTextWatchers(tvGetVerifyCode, edtPhone).get(0);
                    }
                }.start();
                dismissLoading();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a single toast. Outside
     * dxtMode it checks company, name, email (non-empty, then format) and phone (non-empty, then
     * format); in dxtMode only name and phone.
     */
    public final boolean validateInput(String company, String name, String email, String tel) {
        if (!dxtMode && TextUtils.isEmpty(company)) {
            showToast(getString(R.string.experience_activity_002));
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.experience_activity_003));
            return false;
        }

        if (!dxtMode && TextUtils.isEmpty(email)) {
            showToast(getString(R.string.experience_activity_004));
            return false;
        }
        // Reached only outside dxtMode with a non-empty email, so the format check never sees an
        // empty string.
        if (!dxtMode && !CommonUtils.isValidEmail(email)) {
            showToast(getString(R.string.experience_activity_005));
            return false;
        }

        if (TextUtils.isEmpty(tel)) {
            showToast(getString(R.string.experience_activity_006));
            return false;
        }
        if (!CommonUtils.isValidPhone(tel)) {
            showToast(getString(R.string.experience_activity_007));
            return false;
        }
        return true;
    }

    /**
     * Applies the org config JSON through OrgConfigCache. If the callback gets pages, it opens
     * GuidePageActivity with homePage=true and the list; if CommonUtils.isEmptyList reports none,
     * it goes straight to goHome.
     */
    public final void loadGuidePages(String jsonresult) {
        OrgConfigCache.applyConfig(ExperienceActivity.this, jsonresult, true, new OrgConfigCache.PagesCallback() {
            @Override
            public void onPagesLoaded(List<String> pages) {
                dismissLoading();
                boolean hasPages = !CommonUtils.isEmptyList(pages);
                if (hasPages) {
                    Intent intent = new Intent(activity, GuidePageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("homePage", true);
                    bundle.putSerializable("list", (Serializable) pages);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishes this screen so back does not return to the form, then posts the
                    // same learning event as goHome.
                    finish();
                    EventPoster.postLearningEvent();
                } else {
                    goHome();
                }
            }
        });
    }

    /**
     * Requires the mode-dependent fields plus a non-empty verify code before showing the loading
     * and calling registerOrg.
     */
    public final void submit() {
        String company = edtCompany.getText().toString().trim();
        String name = edtName.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String tel = edtPhone.getText().toString().trim();
        String verifyCode = edtVerifyCode.getText().toString().trim();
        if (!validateInput(company, name, email, tel)) return;

        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.experience_activity_010));
            return;
        }
        showLoading();

        // The first argument is the company version in dxtMode and the literal "0" otherwise; the
        // rest are the trimmed form values.
        ApiRequests.registerOrg(dxtMode ? CompanyPrefs.getCompanyVersion() : "0", tel, verifyCode, company, email, name, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String jsonresult, int code, String msg) {
                // A null result is treated as a parse failure: it shows a generic toast and
                // dismisses the loading. Otherwise the chain continues to fetchOrgInfo with the
                // loading still visible.
                LoginResultVo loginResultVo = UserPrefs.parseLoginResult(jsonresult);
                if (loginResultVo == null) {
                    showToast(getString(R.string.experience_activity_011));
                    dismissLoading();
                    return;
                }
                fetchOrgInfo(loginResultVo);
            }
        });
    }

    /**
     * 直接跳到APP首页
     */
    public final void goHome() {
        // Finishing afterwards removes this form from the back stack.
        startActivity(new Intent(activityContext, HomeActivity.class));
        finish();
        EventPoster.postLearningEvent();
    }

    @Override
    public void onClick(View view) {
        // Handles the two views bound with click = true; clicks from other views fall through with
        // no action.
        switch (view.getId()) {
            case R.id.mTvGetVerifyCode:
                sendVerifyCode();
                break;
            case R.id.mTvSubmit:
                submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListener() {
        // dxtMode is read here, so validateInput and submit assume initListener has already run.
        super.initListener();
        // The header back action just finishes the activity, discarding any form input.
        headerView.setTitleWithBack(getString(R.string.experience_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        CommonUtils.bindClearButton(edtCompany, findViewById(R.id.mIvClearCompany));
        CommonUtils.bindClearButton(edtName, findViewById(R.id.mIvClearName));
        CommonUtils.bindClearButton(edtEmail, findViewById(R.id.mIvClearEmail));
        CommonUtils.bindClearButton(edtPhone, findViewById(R.id.mIvClearPhone));
        CommonUtils.bindClearButton(edtVerifyCode, findViewById(R.id.mIvClearVerifyCode));
        dxtMode = getIntent().getBooleanExtra("isDxt", false);
        // In dxtMode the submit button watches only name, phone and verify code, matching the
        // fields validateInput requires in that mode.
        if (dxtMode) {
            ivRequiredCompany.setVisibility(View.INVISIBLE);
            ivRequiredEmail.setVisibility(View.INVISIBLE);
            CommonUtils.bindTextWatchers(tvSubmit, edtName, edtPhone, edtVerifyCode);
        } else {
            CommonUtils.bindTextWatchers(tvSubmit, edtCompany, edtName, edtEmail, edtPhone, edtVerifyCode);
        }
        // Initial binding for the get-code button; the countdown later removes this same watcher.
        textWatcher = (TextWatcher) CommonUtils.bindTextWatchers(tvGetVerifyCode, edtPhone).get(0);
        ViewStyler.applyStyle(tvSubmit, ThemeUtils.getPrimaryColor(), false);
    }

    /**
     * Static nested callback that holds the activity explicitly. It carries the login result from
     * fetchOrgInfo through to verifySvcCode.
     */
    public static class LoginCallback extends JsonCallback {
        private final ExperienceActivity activity;
        private final LoginResultVo loginResult;

        public LoginCallback(ExperienceActivity activity, LoginResultVo loginResult) {
            this.activity = activity;
            this.loginResult = loginResult;
        }

        @Override
        public void onFailure(int code, String msg) {
            activity.dismissLoading();
            activity.showToast(msg);
        }

        @Override
        public void onSuccess(String jsonresult, int code, String msg) {
            // The org-services JSON goes to ModuleConfigSaver.showRetryDialog, and the chain
            // continues only when it calls RetryListener.onDone. No dismissLoading happens on this
            // path.
            ModuleConfigSaver.showRetryDialog(activity.activityContext, jsonresult, new RetryListener(this));
        }

        /**
         * Bridges ModuleConfigSaver's done signal back to the activity through the stored
         * LoginCallback.
         */
        public static class RetryListener implements ModuleConfigSaver.DoneCallback {
            private final LoginCallback loginCallback;

            public RetryListener(LoginCallback loginCallback) {
                this.loginCallback = loginCallback;
            }

            @Override
            public void onDone() {
                // Resumes with the same LoginResultVo that was parsed in submit.
                loginCallback.activity.verifySvcCode(loginCallback.loginResult);
            }
        }
    }
}
