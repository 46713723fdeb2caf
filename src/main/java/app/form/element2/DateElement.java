/*
 * Shows a date or date-time field and lets the user pick a value from a picker dialog. The chosen
 * moment is kept in selectedTime and exchanged with the field and the submit value as epoch
 * milliseconds in a string. A field type of Date shows and picks only the day; any other type also
 * covers hour and minute. The constructor and restore parse that string, showPicker updates it
 * from the dialog, and getSubmitVo and isValid read it back.
 */
package app.form.element2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.workstation.editor.FormViewHelper;
import app.dialog.ConfirmDialog;
import app.dialog.DateTimePickerDialog;
import app.util.CommonUtils;

import org.joda.time.DateTime;

public class DateElement extends BaseFieldHolder {
    public ColorTextView timeView;
    public View root;
    public ImageView requiredMark;
    public TextView titleView;
    /**
     * Null until a value is parsed or picked; getSubmitVo and isValid treat null as no value.
     */
    public DateTime selectedTime;

    public DateElement(Context context, long formId, final AppsFieldVo field) {
        super(context, formId, field);
        root = LayoutInflater.from(context).inflate(R.layout.workstation_date_element, null);
        requiredMark = (ImageView) root.findViewById(R.id.mTvRequired);
        titleView = (TextView) root.findViewById(R.id.mTvTitle);
        timeView = (ColorTextView) root.findViewById(R.id.mTvTime);
        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(field.getTitle());
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipsDialog();
                }
            });
        }

        if (!CommonUtils.isBlank(field.getValue())) {
            try {
                // A value that is not a number clears the text and leaves selectedTime null.
                selectedTime = new DateTime(Long.parseLong(field.getValue()));
                timeView.setText(selectedTime.toString(CommonUtils.isSameText(field.getFieldType(),
                        "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            } catch (NumberFormatException e) {
                timeView.setText("");
            }
        } else {
            timeView.setText("");
        }
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(field.getId());
        if (selectedTime != null) {
            // With no time chosen, the submit value is left unset.
            submitFieldVo.setValue(String.valueOf(selectedTime.getMillis()));
        }
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public boolean isValid() {
        return !(field.getIsRequired() == 1 && selectedTime == null);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        FormViewHelper.applyEditable(timeView, editable);
        if (editable) {
            timeView.setHint(context.getString(R.string.date_element_view_holder_001));
            if (field.getIsRequired() == 1) {
                requiredMark.setVisibility(View.VISIBLE);
            } else {
                requiredMark.setVisibility(View.INVISIBLE);
            }
        } else {
            timeView.setHint("");
            requiredMark.setVisibility(View.GONE);
        }
    }

    public void restore(AppsSubmitFieldVo submitField) {
        // A null or empty submit value changes nothing. A non-numeric one clears the text but
        // keeps the previous selectedTime.
        if (submitField != null && !TextUtils.isEmpty(submitField.getValue())) {
            try {
                selectedTime = new DateTime(Long.parseLong(submitField.getValue()));
                timeView.setText(selectedTime.toString(CommonUtils.isSameText(field.getFieldType(),
                        "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            } catch (NumberFormatException e) {
                timeView.setText("");
            }
        }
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
     * 选择日期
     */
    public final void showPicker() {
        // Does nothing in read-only mode; notifyValueChanged runs before the dialog opens.
        if (editable) {
            notifyValueChanged();
            int pickerMode;
            pickerMode = CommonUtils.isSameText(field.getFieldType(), "Date") ? DateTimePickerDialog.MODE_YEAR_MONTH_DAY :
                    DateTimePickerDialog.MODE_ALL;
            DateTimePickerDialog dialog = new DateTimePickerDialog(context, new DateTimePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DateTime dateTime) {
                    // The picked time is stored before notifyValueUpdated is called, so listeners
                    // read the new value.
                    selectedTime = dateTime;
                    timeView.setText(selectedTime.toString(CommonUtils.isSameText(field.getFieldType(),
                            "Date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                    notifyValueUpdated();
                }
            }, selectedTime == null ? new DateTime() : selectedTime, pickerMode);
            dialog.show();
        }
    }
}
