/*
 * Lets the user edit either a nickname or a remark in one input screen and post it as form data
 * along with the stored user id. The launching intent sets the mode and the starting text.
 * initListener hands off to the matching init method, which sets the header title, wires the
 * confirm action to the matching save method and prefills the field. A save validates the trimmed
 * input and shows a loading state. On server success it returns the saved text under the "TEXT"
 * extra with RESULT_OK and finishes.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.UserPrefs;
import app.util.CommonUtils;
import app.ui.widget.HeaderActions;

import java.util.HashMap;

public class TextUpdateActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mEdtContent)
    public EditText             contentEdit;

    @Override
    public void initContentView() {
        setContentView(R.layout.text_update_activity);
    }

    /**
     * Sets up nickname editing. The left header action finishes without setting a result, so the
     * caller sees no change; the right action submits through saveNickname.
     */
    public final void initNickname() {
        header.initTitleWithAction(getString(R.string.text_update_activity_002), getString(R.string.text_update_activity_003), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                saveNickname();
            }
        });

        // Prefills from the "TEXT" extra; if the extra is absent the field starts empty.
        contentEdit.setText(getIntent().getStringExtra("TEXT"));
        CommonUtils.showSoftInput(contentEdit);
    }

    /**
     * Same setup as initNickname, but with the remark title and saveRemark as the confirm action.
     */
    public final void initRemark() {
        header.initTitleWithAction(getString(R.string.text_update_activity_007), getString(R.string.text_update_activity_003), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                saveRemark();
            }
        });

        contentEdit.setText(getIntent().getStringExtra("TEXT"));
        CommonUtils.showSoftInput(contentEdit);
    }

    public final void saveNickname() {
        // Spaces are trimmed before validation, so an entry made only of spaces counts as empty
        // and is rejected.
        final String nickname = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.text_update_activity_004));
            return;
        }
        int maxLen = 30;
        // Uses the trimmed length, so 31 characters fails and 30 passes; the limit is also the
        // format argument of the message.
        if (nickname.length() > maxLen) {
            showToast(getString(R.string.text_update_activity_005, maxLen));
            return;
        }

        showLoading();

        HashMap dataMap = new HashMap<>();
        dataMap.put("userId", UserPrefs.getUserId());
        dataMap.put("nickName", nickname);

        // Both callbacks clear the loading state, but only success closes the screen, so after a
        // failure the typed text stays and the user can retry.
        ApiRequests.postFormData(dataMap, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                showToast(getString(R.string.text_update_activity_006));
                final Intent intent = new Intent();
                intent.putExtra("TEXT", nickname);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void saveRemark() {
        // Unlike a nickname, an empty remark is allowed and is posted as an empty string, which
        // lets the user clear it.
        String remark = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        int maxLen = 15;
        if (remark.length() > 15) {
            showToast(getString(R.string.text_update_activity_008, maxLen));
            return;
        }

        showLoading();

        HashMap dataMap = new HashMap<>();
        dataMap.put("userId", UserPrefs.getUserId());
        dataMap.put("remark", remark);

        // The remark variable is reassigned above, so it is copied into a final local that the
        // anonymous callback can capture.
        final String finalRemark = remark;
        ApiRequests.postFormData(dataMap, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                showToast(getString(R.string.text_update_activity_006));
                final Intent intent = new Intent();
                intent.putExtra("TEXT", finalRemark);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();

        CommonUtils.bindClearButton(contentEdit, findViewById(R.id.mIvClear));

        // Mode 1 selects nickname and 2 selects remark. A missing extra reads as 0 and, like any
        // other value, shows a message and closes the screen.
        int mode = getIntent().getIntExtra("MODE", 0);

        if (mode == 1) {
            initNickname();
        } else if (mode == 2) {
            initRemark();
        } else {
            showToast(getString(R.string.text_update_activity_001));
            finish();
        }
    }
}
