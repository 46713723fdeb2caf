/*
 * Company-code entry screen. initListener styles the page and pre-fills the last used code, and
 * the sure button runs checkCompany. checkCompany trims the input, rejects an empty code with a
 * toast, then queries the service info for that code behind a loading dialog. On success
 * OrgConfigCache applies the response and reports the company's intro pages, and
 * openGuidePageOrLogin routes on them and finishes this screen. On failure the server's error text
 * is shown and the user stays here to retry.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.common.ui.OrgConfigCache;
import app.util.CommonUtils;
import app.util.ThemeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 选择企业（输入企业代码）: opened by the start in the builds that serve several companies, when no
 * company is saved or the saved one can no longer be loaded.
 */
public class CheckCompanyActivity extends BaseActivity {

    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mEdtCompanyCode)
    public EditText edtCompanyCode;
    @BindView(id = R.id.mIvClearCompanyCode)
    public View ivClearCompanyCode;
    @BindView(id = R.id.mTvSure, click = true)
    public TextView tvSure;

    @Override
    public void initContentView() {
        setContentView(R.layout.check_company_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvTitle.setText(getString(R.string.check_company_activity_001));
        CommonUtils.bindClearButton(edtCompanyCode, ivClearCompanyCode);
        // Takes the theme's primary color, so the button follows the current theme rather than a
        // fixed layout color.
        tvSure.setBackgroundColor(ThemeUtils.getPrimaryColor());
        // 上次使用的企业代码
        edtCompanyCode.setText(CompanyPrefs.getCompanyAddress());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvSure) {
            checkCompany();
        }
    }

    /**
     * 查询企业服务信息，成功后保存企业配置并进入引导页或登录页
     */
    public final void checkCompany() {
        CommonUtils.hideKeyboard(edtCompanyCode);
        // For example, input of only spaces trims to "" and is rejected just below.
        String code = edtCompanyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.check_company_activity_002));
            return;
        }

        // The dialog stays up until a callback dismisses it; on success that happens only after
        // the config is applied and the pages are reported.
        showLoading();
        ApiRequests.queryServiceInfo(code, true, new JsonCallback() {
            @Override
            public void onFailure(int errCode, String errorEvent) {
                dismissLoading();
                // The typed code stays in the field, so the user can correct it and tap again.
                showToast(errorEvent);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorEvent) {
                // The config saves the company code (V4C002), so the next start goes straight to it.
                OrgConfigCache.applyConfig(activityContext, response, true, new OrgConfigCache.PagesCallback() {
                    @Override
                    public void onPagesLoaded(List<String> pages) {
                        dismissLoading();
                        openGuidePageOrLogin(pages);
                    }
                });
            }
        });
    }

    /**
     * Same routing as the start screen: the company's intro pages first when there are any.
     */
    public final void openGuidePageOrLogin(List<String> pages) {
        if (CommonUtils.isListEmpty(pages)) {
            startActivity(LoginActivity.createIntent(activityContext));
        } else {
            Intent intent = new Intent(activityContext, GuidePageActivity.class);
            Bundle bundle = new Bundle();
            // The cast only works when the list object is itself Serializable, such as an
            // ArrayList; any other List type throws ClassCastException here.
            bundle.putSerializable("list", (Serializable) pages);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishes in both branches, so back from the next screen does not return to code entry.
        finish();
    }
}
