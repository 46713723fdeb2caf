package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

/**
 * 退回原因查看
 */
public class RefuseReasonActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTvRefuseReason)
    public TextView reasonView;

    public static void start(Context context, String refuseReason) {
        Intent intent = new Intent(context, RefuseReasonActivity.class);
        intent.putExtra("refuseReason", refuseReason);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.refuse_reason_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        header.setTitleWithListener(getString(R.string.refuse_reason_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        titleView.setText(getString(R.string.refuse_reason_activity_002));
        String reason = getIntent().getStringExtra("refuseReason");
        reasonView.setText(reason == null ? "" : reason);
    }
}
