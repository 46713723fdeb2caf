/*
 * Holds the users chosen for a one-user or multi-user field. The constructor turns the stored
 * ComplexFieldVo list into UserInfoVo entries through setUsers, which also renders the joined
 * names. Tapping the value opens WorkerSelectActivity with the current selection and getMaxCount.
 * onActivityResult then replaces the selection with the returned list, reports it through
 * notifyValueUpdated and re-renders. getSubmitVo converts each user back into a ComplexFieldVo
 * carrying id, name, avatar, sex and department path. A required field is valid only while at
 * least one user is selected.
 */
package app.form.element2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkerSelectActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.dialog.ConfirmDialog;
import app.util.CommonUtils;
import app.workstation.editor.FormViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 人员选择控件（SelectOneUser 选一人，SelectMultiUser 选多人）
 * The chosen users are kept as UserInfoVo and sent as the value list, one entry per user whose id
 * is the user id. Users are picked in WorkerSelectActivity; its result comes back through the
 * host's onActivityResult, which hands it to the field that last reported a refresh.
 */
public class UserSelectHolder extends BaseFieldHolder {

    /**
     * Request code of the user picker; differs from the codes the editor itself uses (1 for
     * choices, 2018/2019 for recipients).
     */
    public static final int REQUEST_CODE_SELECT_USER = 2020;

    public View rootView;
    public ImageView requiredMark;
    public TextView titleView;
    public ColorTextView valueView;
    /**
     * Working selection, kept in picker order. setUsers and onActivityResult always clear it
     * before refilling, so no old entries survive a reload; duplicates are not removed.
     */
    public ArrayList<UserInfoVo> users = new ArrayList<UserInfoVo>();

    public UserSelectHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_select_user_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        valueView = rootView.findViewById(R.id.mTvContent);

        // Only switched on here; setEditable later picks VISIBLE, INVISIBLE or GONE.
        if (field.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        // The listener is attached in every mode; openUserSelector itself ignores taps while the
        // field is not editable.
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSelector();
            }
        });
        // Loads the initial value without calling notifyValueUpdated, so building the field is not
        // reported as a change.
        setUsers(field.getValueList());
    }

    /**
     * 最多可选人数：单选为 1，多选按 limitNum，未配置时为 200（与接收人列表相同）
     */
    public int getMaxCount() {
        // The single-user type is capped at 1 whatever limitNum holds; for example, limitNum 5
        // still gives 1. A multi-user field with limitNum 0 or below gets 200.
        if (AppsFieldVo.ELEMENT_TYPE_SELECT_ONE_USER.equals(field.getFieldType())) {
            return 1;
        }
        return field.getLimitNum() > 0 ? field.getLimitNum() : 200;
    }

    @Override
    public boolean isValid() {
        // An optional field is always valid; a required one fails only when the list is empty.
        return !(field.getIsRequired() == 1 && users.isEmpty());
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submit = new AppsSubmitFieldVo();
        submit.setId(field.getId());
        List<ComplexFieldVo> valueList = new ArrayList<ComplexFieldVo>();
        // One entry per user, even for users without a name. With no users, the submit object
        // still gets an empty list rather than none.
        for (UserInfoVo user : users) {
            ComplexFieldVo value = new ComplexFieldVo();
            value.setId(user.getId());
            value.setRealName(user.getRealName());
            value.setAvatar(user.getAvatar());
            value.setSex(user.getSex());
            value.setDeptPath(user.getDeptPath());
            valueList.add(value);
        }
        submit.setValueList(valueList);
        return submit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Applies the mode to the value view; clicks stay wired, and openUserSelector checks
        // editable itself.
        FormViewHelper.applyEditable(valueView, editable);
        if (editable) {
            valueView.setHint(context.getString(R.string.choice_element_view_holder_001));
            if (field.getIsRequired() == 1) {
                requiredMark.setVisibility(View.VISIBLE);
            } else {
                requiredMark.setVisibility(View.INVISIBLE);
            }
        } else {
            valueView.setHint("");
            requiredMark.setVisibility(View.GONE);
        }
    }

    /**
     * 打开人员选择页，已选人员带入
     */
    public final void openUserSelector() {
        // In read-only mode a tap does nothing, and no notification is sent either.
        if (!editable) return;
        // The listener hears about this field before the picker starts, that is, before any result
        // can arrive.
        notifyValueChanged();
        // The current users are passed in so the picker starts with them. The cast below requires
        // the context to be an Activity, otherwise it throws ClassCastException.
        Intent intent = WorkerSelectActivity.createIntent(context, field.getTitle(), getMaxCount(), users);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SELECT_USER);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for another request code, leaves the selection
        // untouched.
        if (requestCode != REQUEST_CODE_SELECT_USER || resultCode != Activity.RESULT_OK) {
            return;
        }
        // The picker answers RESULT_OK without data when nobody is selected, which clears the
        // field.
        users.clear();
        if (data != null) {
            // Casts the "result" extra to a list; an extra of another type throws
            // ClassCastException here. A missing extra leaves the selection empty.
            List<UserInfoVo> result = (List<UserInfoVo>) data.getSerializableExtra("result");
            if (result != null) {
                users.addAll(result);
            }
        }
        // Reported even when the returned users equal the previous ones, because the list was
        // rebuilt.
        notifyValueUpdated();
        refreshUserText();
    }

    public void restoreValues(AppsSubmitFieldVo fieldValue) {
        // A null argument leaves the users as they are.
        if (fieldValue != null) {
            setUsers(fieldValue.getValueList());
        }
    }

    public final void setUsers(List<ComplexFieldVo> values) {
        users.clear();
        // When CommonUtils.isEmpty reports the input empty, including null, the selection is
        // simply cleared.
        if (!CommonUtils.isEmpty(values)) {
            for (ComplexFieldVo value : values) {
                UserInfoVo user = new UserInfoVo();
                user.setId(value.getId());
                user.setRealName(value.getRealName());
                user.setAvatar(value.getAvatar());
                user.setSex(value.getSex());
                user.setDeptPath(value.getDeptPath());
                users.add(user);
            }
        }
        // Re-renders but does not notify, so constructor and restore loads are not reported as
        // user edits.
        refreshUserText();
    }

    /**
     * 已选人员姓名，以“、”连接；无姓名的人员显示默认称呼
     */
    public final void refreshUserText() {
        // For users "A", one without a name and "B", the text becomes "A、", then the default name,
        // then "、B".
        StringBuilder text = new StringBuilder();
        for (UserInfoVo user : users) {
            if (text.length() > 0) {
                text.append("、");
            }
            if (TextUtils.isEmpty(user.getRealName())) {
                text.append(context.getString(R.string.worker_select_user_list_activity_004));
            } else {
                text.append(user.getRealName());
            }
        }
        // An empty selection sets "", which lets the hint show in edit mode.
        valueView.setText(text.toString());
    }

    /**
     * 显示提示框
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, field.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }
}
