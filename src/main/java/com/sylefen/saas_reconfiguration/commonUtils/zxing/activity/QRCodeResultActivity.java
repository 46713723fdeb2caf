/*
 * Displays a scanned code result taken from the launching Intent's "result" string and "ishttp"
 * flag. initData reads these into fields, then initListener calls showResult, which sets the
 * header's back action, reveals the go button only for HTTP results and shows the text. Pressing
 * go opens DisplayHtmlActivity with the result as "resUrl".
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

public class QRCodeResultActivity extends BaseActivity {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.tv_capture_result)
    public TextView resultText;

    /**
     * Declared with click enabled, so its taps reach onClick below.
     */
    @BindView(id = R.id.bt_go, click = true)
    public TextView goButton;

    public boolean isHttp = false;

    public String resultUrl;

    @Override
    public void initContentView() {
        setContentView(R.layout.qr_code_result_activity);
    }

    /**
     * Relies on resultUrl and isHttp already being set by initData.
     */
    public final void showResult() {
        headerView.setTitleAndBack(getString(R.string.scho_tips), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                QRCodeResultActivity.this.finish();
            }
        });

        if (isHttp) {
            goButton.setVisibility(View.VISIBLE);
        } else {
            goButton.setVisibility(View.GONE);
        }
        resultText.setText(resultUrl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first, and only the go button's id is acted on here.
        if (v.getId() == R.id.bt_go) {
            Intent intent = new Intent(QRCodeResultActivity.this,
                    DisplayHtmlActivity.class);
            intent.putExtra("resUrl", resultUrl);
            intent.putExtra("title", getString(R.string.qrcode_result_activity_002));
            QRCodeResultActivity.this.startActivity(intent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        resultUrl = getIntent().getStringExtra("result");
        // A missing flag defaults to false, which hides the go button.
        isHttp = getIntent().getBooleanExtra("ishttp", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        showResult();
    }
}
