/*
 * Score-based choice field that shows a title, a required mark and a tappable line listing the
 * chosen options with their scores. Selection lives in each FieldItemVo's selected flag, where 1
 * means chosen. The constructor, read-only setEditable and restoreValue rebuild these flags by
 * matching item ids against a value list. Validation, submission, the total score and the display
 * text all read the same flags. Tapping the content opens ChoiceItemListActivity with the field,
 * and a result for request code 1 replaces the whole field object before listeners and the text
 * are refreshed.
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
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceItemListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import app.dialog.ConfirmDialog;
import app.workstation.editor.FormViewHelper;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 分值单选控件
 */
public class GradeRadioFieldHolder extends BaseFieldHolder {

    public View rootView;
    public TextView titleView;
    public ColorTextView contentView;
    public ImageView requiredMark;

    public GradeRadioFieldHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_grade_radio_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);

        // The mark is shown only when isRequired is exactly 1, and otherwise it keeps the layout's
        // default visibility until setEditable runs.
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
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoiceList();
            }
        });

        // With an empty value list, the item flags are left exactly as they arrived in the field.
        if (!CommonUtils.isListEmpty(field.getValueList())) {
            boolean selected;
            for (FieldItemVo item : field.getFieldItemList()) {
                selected = false;
                // Each flag is cleared before matching, so items missing from the value list end
                // at 0. For example, items with ids 3, 5 and 7 and a value list holding 5 give
                // flags 0, 1 and 0.
                item.setSelected(0);
                for (ComplexFieldVo value : field.getValueList()) {
                    if (item.getId() == value.getId()) {
                        selected = true;
                        break;
                    }
                }
                if (selected) item.setSelected(1);
            }
        }

        refreshContentText();
    }

    @Override
    public boolean isValid() {
        boolean hasSelected = false;
        for (FieldItemVo item : field.getFieldItemList()) {
            if (item.getSelected() == 1) {
                hasSelected = true;
                break;
            }
        }
        // The field is invalid only when it is required and no item is selected, so a non-required
        // field always passes.
        return !(field.getIsRequired() == 1 && !hasSelected);
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submit = new AppsSubmitFieldVo();
        submit.setId(field.getId());
        // Only the ids of the selected items are sent, and the list is empty, not null, when
        // nothing is selected.
        List<ComplexFieldVo> valueList = new ArrayList<>();
        for (FieldItemVo item : field.getFieldItemList()) {
            if (item.getSelected() == 1) {
                ComplexFieldVo value = new ComplexFieldVo();
                value.setId(item.getId());
                valueList.add(value);
            }
        }
        submit.setValueList(valueList);
        return submit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned field replaces the old one outright, so every later read uses the flags
        // from the choice screen. Listeners are told before the text is redrawn.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AppsFieldVo result = (AppsFieldVo) data.getSerializableExtra("RESULT");
            if (result != null) {
                field = result;
                notifyValueUpdated();
                refreshContentText();
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        FormViewHelper.setEditable(contentView, editable);
        if (editable) {
            contentView.setHint(context.getString(R.string.grade_radio_element_view_holder_001));
            if (field.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
        } else {
            // 非编辑模式
            contentView.setHint("");
            requiredMark.setVisibility(View.GONE);
            // Unlike the constructor, read-only mode clears every flag when the value list is
            // empty, so the display falls back to the stored values.
            if (!CommonUtils.isListEmpty(field.getValueList())) {
                boolean selected;
                for (FieldItemVo item : field.getFieldItemList()) {
                    selected = false;
                    item.setSelected(0);
                    for (ComplexFieldVo value : field.getValueList()) {
                        if (item.getId() == value.getId()) {
                            selected = true;
                            break;
                        }
                    }
                    if (selected) item.setSelected(1);
                }
            } else {
                for (FieldItemVo item : field.getFieldItemList()) {
                    item.setSelected(0);
                }
            }
            refreshContentText();
        }
    }

    /**
     * 获取当前所得总分
     */
    public double getTotalScore() {
        // Adds the scores of all selected items. For example, selected items scoring 2.5 and 3
        // give 5.5, and no selection gives 0.
        double value = 0;
        for (FieldItemVo item : field.getFieldItemList()) {
            if (item.getSelected() == 1) {
                value += item.getScore();
            }
        }
        return value;
    }

    /**
     * 是否空项
     */
    public boolean isNothingSelected() {
        for (FieldItemVo item : field.getFieldItemList()) {
            if (item.getSelected() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开选项列表
     */
    public final void openChoiceList() {
        // Taps in read-only mode are ignored, and listeners get notifyValueChanged before the
        // choice screen launches.
        if (!editable) return;
        notifyValueChanged();
        ChoiceItemListActivity.start(context, field);
    }

    public void restoreValue(AppsSubmitFieldVo fieldValue) {
        // A null argument leaves the flags untouched, but the text is still redrawn.
        if (fieldValue != null) {
            if (CommonUtils.isListEmpty(fieldValue.getValueList())) {
                for (FieldItemVo item : field.getFieldItemList()) {
                    item.setSelected(0);
                }
            } else {
                boolean selected;
                for (FieldItemVo item : field.getFieldItemList()) {
                    selected = false;
                    item.setSelected(0);
                    for (ComplexFieldVo value : fieldValue.getValueList()) {
                        if (value.getId() == item.getId()) {
                            selected = true;
                            break;
                        }
                    }
                    if (selected) item.setSelected(1);
                }
            }
        }
        refreshContentText();
    }

    /**
     * 显示提示框
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, field.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }

    /**
     * 刷新内容文案
     */
    public final void refreshContentText() {
        String text = "";
        String result = "";
        // This is the only method that tolerates a null item list, while the others iterate it
        // directly.
        if (field.getFieldItemList() != null) {
            for (FieldItemVo item : field.getFieldItemList()) {
                if (item.getSelected() == 1) {
                    // Each selected item adds its title, its formatted score string and the
                    // separator.
                    result += (item.getItemTitle() + context.getString(R.string.grade_radio_element_view_holder_002, CommonUtils.formatScore(item.getScore())) + "、");
                }
            }
        }
        // Removes the trailing separator. For example, items A and B give A with its score, the
        // separator, then B with its score, and nothing after it.
        if (result.length() > 0)
            text = result.substring(0, result.length() - 1);
        contentView.setText(text);
    }
}
