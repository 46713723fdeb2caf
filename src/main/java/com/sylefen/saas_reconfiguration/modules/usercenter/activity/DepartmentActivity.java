/*
 * Shows one department name, passed in by launch under the "department" extra, below a header
 * whose back action closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;

import app.ui.widget.HeaderActions;

public class DepartmentActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvDepartment)
    public TextView departmentText;

    /**
     * Static entry point: callers pass the text to display, and the activity is started from the
     * given context.
     */
    public static void launch(Context context, String department) {
        Intent intent = new Intent(context, DepartmentActivity.class);
        intent.putExtra("department", department);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.department_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        header.setup(getString(R.string.department_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // A missing extra yields null here, which TextView shows as empty text.
        departmentText.setText(getIntent().getStringExtra("department"));
    }
}
