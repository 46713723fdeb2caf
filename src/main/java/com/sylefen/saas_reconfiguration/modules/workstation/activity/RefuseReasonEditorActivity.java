package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.style.ViewStyler;
import app.ui.widget.HeaderActions;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 填写退回原因并退回提交。
 * Started for result with request code 3333: on success the detail screen reloads and, like after
 * scoring, is offered the next submission to handle ("appsNextGradeVo").
 */
public class RefuseReasonEditorActivity extends BaseActivity {

    public static final int REQUEST_CODE = 3333;

    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mEdtContent)
    public EditText reasonInput;
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;

    public long submitId;

    public static void start(Context context, long submitId) {
        Intent intent = new Intent(context, RefuseReasonEditorActivity.class);
        intent.putExtra("submitId", submitId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.refuse_reason_editor_activity);
    }

    @Override
    public void initListener() {
        super.initListener();
        submitId = getIntent().getLongExtra("submitId", 0);
        header.setTitleWithListener(getString(R.string.refuse_reason_editor_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        reasonInput.setHint(getString(R.string.refuse_reason_editor_activity_002));
        submitButton.setText(getString(R.string.refuse_reason_editor_activity_003));
        ViewStyler.applyStyle(submitButton, ThemeUtils.getAccentColor(), true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefuse();
            }
        });
    }

    public final void submitRefuse() {
        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast(getString(R.string.refuse_reason_editor_activity_004));
            return;
        }
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("submitId", submitId);
        params.put("refuseReason", reason);
        showLoadingWithText(getString(R.string.refuse_reason_editor_activity_005));
        ApiRequests.postMap(ApiEndpoints.getWorkbenchSubmitRefuseUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                dismissLoading();
                showToast(getString(R.string.refuse_reason_editor_activity_006));
                AppsNextGradeVo nextGrade = JsonUtils.fromJsonOrEmpty(data, AppsNextGradeVo.class);
                Intent intent = new Intent();
                intent.putExtra("appsNextGradeVo", nextGrade);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
