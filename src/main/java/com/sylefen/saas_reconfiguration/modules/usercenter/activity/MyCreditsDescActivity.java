/*
 * Shows a credits description that launch passes in, under a title built from the company title.
 * The header's left button closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.common.CompanyPrefs;
import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

public class MyCreditsDescActivity extends BaseActivity {
    private static final String F_TEXT = "text";

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mTvText)
    public TextView descText;

    /**
     * The text is stored under F_TEXT, which initListener reads back to fill the text view.
     */
    public static void launch(Context context, String text) {
        Intent intent = new Intent(context, MyCreditsDescActivity.class);
        intent.putExtra(F_TEXT, text);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.my_credits_desc_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The company title is the format argument of the title string.
        header.initTitle(getString(R.string.my_credits_activity_007, CompanyPrefs.getCompanyTitle()), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        descText.setText(getIntent().getStringExtra(F_TEXT));
    }
}
