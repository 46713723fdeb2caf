package app.common.core.module.project.field;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.form.element2.BaseFieldHolder;
import app.util.CommonUtils;

/**
 * 班级报名表文本字段：多行文本、姓名、身份证号码、邮箱、手机号码（TextArea / Name / IdCard / Email / Mobile）。
 * 手机号码与邮箱按格式校验，其余只校验必填。
 */
public class TextField extends BaseFieldHolder {

    public View rootView;
    public EditText contentEdit;
    public TextView checkedTipsView;

    public TextField(Context context, long deptId, AppsFieldVo field) {
        super(context, deptId, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.class_text_element, null);

        ImageView requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentEdit = (EditText) rootView.findViewById(R.id.mEdtContent);
        checkedTipsView = (TextView) rootView.findViewById(R.id.mTvCheckedTips);

        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }

        // 标题后以灰色小字附上提示文字
        String tips = field.getTips();
        if (TextUtils.isEmpty(tips)) {
            titleLabel.setText(field.getTitle());
        } else {
            titleLabel.append(field.getTitle());
            String original = " (" + tips + ")";
            SpannableString span = new SpannableString(original);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_999999)),
                    0, original.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(CommonUtils.dp2px(context, 12)), 0, original.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleLabel.append(span);
        }

        // 输入法按字段类型
        String type = field.getFieldType();
        if (AppsFieldVo.ELEMENT_TYPE_MOBILE.equals(type)) {
            contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (AppsFieldVo.ELEMENT_TYPE_EMAIL.equals(type)) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (AppsFieldVo.ELEMENT_TYPE_TEXT.equals(type)) {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // limitLength 为 0 时不限长度
        if (field.getLimitLength() > 0) {
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) field.getLimitLength())});
        }

        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editable && hasFocus) {
                    notifyValueChanged();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 重新输入后隐藏校验提示
                checkedTipsView.setVisibility(View.GONE);
                notifyValueUpdated();
            }
        });

        if (!TextUtils.isEmpty(field.getValue())) {
            contentEdit.setText(field.getValue());
        } else {
            contentEdit.setText("");
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        String text = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (field.getIsRequired() == 1) {
                checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_003));
                checkedTipsView.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        }
        String type = field.getFieldType();
        boolean formatValid = true;
        if (AppsFieldVo.ELEMENT_TYPE_MOBILE.equals(type)) {
            formatValid = CommonUtils.isPhoneNumber(text);
        } else if (AppsFieldVo.ELEMENT_TYPE_EMAIL.equals(type)) {
            formatValid = CommonUtils.isEmail(text);
        }
        if (!formatValid) {
            checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_004));
            checkedTipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(field.getId());
        submitField.setValue(contentEdit.getText().toString().trim());
        return submitField;
    }
}
