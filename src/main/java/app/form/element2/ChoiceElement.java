/*
 * Lets the user pick one or more items of a field and shows the picks as a numbered list. The
 * selection lives in the selected flag of each item in the field's item list. The constructor,
 * setEditable(false) and restore rebuild those flags from a list of chosen ids. getSubmitVo and
 * isValid read the flags back, and refreshSelectedText renders them. In edit mode, tapping the
 * value opens the choice-list screen, and onActivityResult replaces the whole field with the copy
 * that screen returns.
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

import app.workstation.editor.FormViewHelper;
import app.dialog.ConfirmDialog;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoiceElement extends BaseFieldHolder {
    public ColorTextView valueView;
    public View root;
    public ImageView requiredMark;
    public TextView titleView;

    public ChoiceElement(Context context, long formId, final AppsFieldVo field) {
        super(context, formId, field);

        root = LayoutInflater.from(context).inflate(R.layout.workstation_choice_election_element, null);
        requiredMark = (ImageView) root.findViewById(R.id.mTvRequired);
        titleView = (TextView) root.findViewById(R.id.mTvTitle);
        valueView = (ColorTextView) root.findViewById(R.id.mTvContent);
        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
        }

        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoiceList();
            }
        });

        // Flags are reset only when the field carries saved values; with an empty value list the
        // items keep whatever selected flags they arrived with.
        if (!CommonUtils.isEmpty(field.getValueList())) {
            for (FieldItemVo item : field.getFieldItemList()) {
                item.setSelected(0);
                for (ComplexFieldVo complexField : field.getValueList()) {
                    if (item.getId() == complexField.getId()) {
                        item.setSelected(1);
                        break;
                    }
                }

            }
        }

        refreshSelectedText();
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(field.getId());

        // Only the ids of selected items are sent, in item-list order; an empty list is sent when
        // nothing is selected.
        List<ComplexFieldVo> valueList = new ArrayList<ComplexFieldVo>();
        for (FieldItemVo item : field.getFieldItemList()) {
            if (item.getSelected() == 1) {
                ComplexFieldVo cf = new ComplexFieldVo();
                cf.setId(item.getId());
                valueList.add(cf);
            }
        }

        submitFieldVo.setValueList(valueList);
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return root;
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
        // An optional field is always valid; a required one needs at least one selected item.
        return !(field.getIsRequired() == 1 && !hasSelected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a result other than OK, or a missing RESULT extra leaves the
        // field as it was.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                AppsFieldVo modified = (AppsFieldVo) data.getSerializableExtra("RESULT");
                if (modified != null) {
                    // The returned field replaces the current one, so its item flags become the
                    // selection until the next resync.
                    field = modified;
                    notifyValueUpdated();
                    refreshSelectedText();
                }
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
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

            // Leaving edit mode discards unsaved picks: the flags are reset from the saved value
            // list, or all cleared when that list is empty.
            if (!CommonUtils.isEmpty(field.getValueList())) {
                for (FieldItemVo item : field.getFieldItemList()) {
                    item.setSelected(0);
                    for (ComplexFieldVo complexField : field.getValueList()) {
                        if (item.getId() == complexField.getId()) {
                            item.setSelected(1);
                            break;
                        }
                    }
                }
            } else {
                for (FieldItemVo item : field.getFieldItemList()) {
                    item.setSelected(0);
                }
            }

            refreshSelectedText();
        }
    }

    /**
     * 打开选择列表
     */
    public final void openChoiceList() {
        // Does nothing in read-only mode; notifyValueChanged runs before the choice-list screen is
        // started.
        if (editable) {
            notifyValueChanged();
            ChoiceItemListActivity.start(context, field);
        }
    }

    public void restore(AppsSubmitFieldVo submitField) {
        if (submitField != null) {
            // With a null submitField the current flags stay as they are, but the text is still
            // refreshed below.
            if (CommonUtils.isEmpty(submitField.getValueList())) {
                for (FieldItemVo item : field.getFieldItemList()) {
                    item.setSelected(0);
                }
            } else {
                for (FieldItemVo curItem : field.getFieldItemList()) {
                    curItem.setSelected(0);
                    for (ComplexFieldVo item : submitField.getValueList()) {
                        if (item.getId() == curItem.getId()) {
                            curItem.setSelected(1);
                            break;
                        }
                    }
                }
            }
        }
        refreshSelectedText();
    }

    /**
     * Tips弹窗
     */
    public void showTipsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, field.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }

    /**
     * 刷新已选项
     */
    public final void refreshSelectedText() {
        String selectedStr = "";
        if (field.getFieldItemList() != null) {
            // Numbering starts at 1 and only selected items take a number, so after the loop
            // selectCount is one more than the number of selected items.
            int selectCount = 1;
            for (int i = 0; i < field.getFieldItemList().size(); i++) {
                FieldItemVo fieldItemVo = field.getFieldItemList().get(i);
                if (fieldItemVo.getSelected() == 1) {
                    String itemString = selectCount + "." + fieldItemVo.getItemTitle() + "\n";
                    selectCount++;
                    selectedStr += itemString;
                }
            }
            // With a single pick, the two-character prefix "1." and the trailing newline are cut,
            // so "1.Red" plus newline becomes "Red". With several picks only the final newline is
            // removed, keeping "1.A", newline, "2.B".
            if (selectedStr.length() > 0 && selectCount == 2) {
                selectedStr = selectedStr.substring(2, selectedStr.length() - 1);
            } else if (selectedStr.length() > 0) {
                selectedStr = selectedStr.substring(0, selectedStr.length() - 1);
            }
        }
        valueView.setText(selectedStr);
    }

}
