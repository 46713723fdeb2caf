package app.common.core.module.project.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.form.element2.BaseFieldHolder;
import app.util.ThemeUtils;

/**
 * 班级报名表性别字段（Gender）：男、女两项单选，值与用户资料的性别一致（"1" 男，"2" 女）。
 */
public class GenderField extends BaseFieldHolder {

    /** 选项的值，与 labels 一一对应 */
    public static final String[] VALUES = {"1", "2"};

    public View rootView;
    public TextView checkedTipsView;
    public TextView[] itemViews = new TextView[VALUES.length];
    /** 当前所选的值，未选为 null */
    public String selectedValue;

    public GenderField(Context context, long deptId, AppsFieldVo field) {
        super(context, deptId, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.class_sex_element, null);

        ImageView requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.mTvTitle);
        LinearLayout itemLayout = (LinearLayout) rootView.findViewById(R.id.mLayoutSex);
        checkedTipsView = (TextView) rootView.findViewById(R.id.mTvCheckedTips);

        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleLabel.setText(field.getTitle());

        String[] labels = {context.getString(R.string.user_info_activity_007),
                context.getString(R.string.user_info_activity_008)};
        for (int i = 0; i < VALUES.length; i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.class_sex_element_item, itemLayout, false);
            item.setText(labels[i]);
            final String value = VALUES[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editable) {
                        return;
                    }
                    notifyValueChanged();
                    select(value);
                    checkedTipsView.setVisibility(View.GONE);
                    notifyValueUpdated();
                }
            });
            itemLayout.addView(item);
            itemViews[i] = item;
        }

        // 已填写的值优先，否则用默认值
        select(!TextUtils.isEmpty(field.getValue()) ? field.getValue() : field.getDefaultVal());
    }

    /**
     * 选中某个值（不是选项之一时清空选择），所选项以主题色显示
     */
    public final void select(String value) {
        selectedValue = null;
        for (int i = 0; i < VALUES.length; i++) {
            boolean selected = VALUES[i].equals(value);
            if (selected) {
                selectedValue = VALUES[i];
            }
            itemViews[i].setSelected(selected);
            itemViews[i].setTextColor(selected ? ThemeUtils.getAccentColor()
                    : ContextCompat.getColor(context, R.color.v4_text_999999));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        if (field.getIsRequired() == 1 && selectedValue == null) {
            checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_003));
            checkedTipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(field.getId());
        submitField.setValue(selectedValue == null ? "" : selectedValue);
        return submitField;
    }
}
