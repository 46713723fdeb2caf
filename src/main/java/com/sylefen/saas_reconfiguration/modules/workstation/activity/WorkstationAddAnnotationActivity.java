/*
 * Edits a short annotation for one workstation app version and sends it to the server. The caller
 * starts it for a result and passes the app info and any earlier text; initData reads both.
 * initView stops early when the app info is missing; otherwise it prefills the editor and keeps a
 * character counter updated. The header's right button runs saveContent, which either closes the
 * page or calls submitAnnotation. On success the new text goes back to the caller as
 * "annotationContent" with RESULT_OK; on failure the page stays open and shows a toast.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;

import app.util.CommonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.ui.widget.HeaderActions;

public class WorkstationAddAnnotationActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;

    @BindView(id = R.id.mTvContentLength)
    public TextView lengthText;

    public AppsInfoVo appsInfo;

    public String lastContent;

    public static void startForResult(Activity activity, AppsInfoVo appsInfo, String lastContent) {
        Intent intent = new Intent(activity, WorkstationAddAnnotationActivity.class);
        intent.putExtra("appsInfoVo", appsInfo);
        intent.putExtra("lastAnnotationContent", lastContent);
        // 2333 is the request code the caller receives in onActivityResult for this page.
        activity.startActivityForResult(intent, 2333);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_add_tagging_activity);
    }

    /**
     * 保存内容
     */
    public final void saveContent() {
        // Trimmed, so added leading or trailing spaces alone are not sent as new content.
        String newContent = contentEdit.getText().toString().trim();
        // The page closes without a request only when lastContent is empty and equals the trimmed
        // input, for example an empty earlier note and an empty box.
        if (TextUtils.isEmpty(lastContent) && lastContent.equals(newContent)) {// 内容没变更
            CommonUtils.hideKeyboard(contentEdit);
            finish();
        } else {// 内容发生变更
            submitAnnotation(newContent);
        }
    }

    /**
     * 提交批注内容
     */
    public final void submitAnnotation(final String newContent) {
        showLoading();
        WorkbenchSubmitMarkVo requestBean = new WorkbenchSubmitMarkVo();
        // 工作舱主键标识
        requestBean.setAppsMainId(appsInfo.getMainId());
        // 提交记录标识
        requestBean.setAppsSubmitId(appsInfo.getSubmitId());
        // 工作舱版本标识
        requestBean.setAppsVerInfoId(appsInfo.getId());
        // 标注内容
        requestBean.setContent(newContent);
        requestBean.setVisibleType(1);
        // The submit id goes into the request body and is also passed as a separate argument.
        ApiRequests.submitWorkMark(appsInfo.getSubmitId(), requestBean, new JsonCallback() {
            @Override
            public void onSuccess(String resultJson, int totalCount, String tag) {
                dismissLoading();
                // The toast appears only when an annotation existed before, so editing shows it
                // and adding does not.
                if (!TextUtils.isEmpty(lastContent)) {
                    showToast(getString(R.string.workstation_add_tagging_activity_005));
                }
                // 关闭本页面
                Intent intent = new Intent();
                // The caller receives the trimmed text that was sent, not the raw editor content.
                intent.putExtra("annotationContent", newContent);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int failureType, String errorInfo) {
                dismissLoading();
                showToast(errorInfo);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        appsInfo = (AppsInfoVo) getIntent().getSerializableExtra("appsInfoVo");
        lastContent = getIntent().getStringExtra("lastAnnotationContent");
    }

    @Override
    public void initView() {
        super.initView();
        // 数据异常
        if (appsInfo == null) {
            showToast(getString(R.string.scho_data_error));
            finish();
            // Returning skips the header and listener setup, since saveContent and
            // submitAnnotation read fields of appsInfo.
            return;
        }
        header.setTitleWithText(getString(R.string.workstation_add_tagging_activity_003),
                getString(R.string.workstation_add_tagging_activity_004),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        CommonUtils.hideKeyboard(contentEdit);
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        // 保存标注内容
                        saveContent();
                    }
                });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changeStr = s.toString();
                // The label caps the count at 50: empty text shows 0/50, 37 characters show 37/50,
                // and 57 characters still show 50/50. This code changes only the label, never the
                // text.
                if (changeStr.length() <= 0) {
                    lengthText.setText("0/50");
                } else if (changeStr.length() > 50) {
                    lengthText.setText("50/50");
                } else {
                    lengthText.setText(changeStr.length() + "/50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (!TextUtils.isEmpty(lastContent)) {
            // Set after the watcher is attached, so the counter already reflects the prefilled
            // text; the cursor is then moved to the end.
            contentEdit.setText(lastContent);
            contentEdit.setSelection(lastContent.length());
        }
    }
}
