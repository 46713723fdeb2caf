/*
 * Numeric input field built on an EditText. Each text edit sets pendingChange, and a Timer task
 * running every 2000 ms clears that flag and calls notifyValueUpdated. As a result, any amount of
 * typing produces at most one update per tick, delivered on the Timer's own thread. Gaining focus
 * while editable calls notifyValueChanged. release flushes a pending change at once and cancels
 * the timer, which is the only place that timer is stopped.
 */
package app.form.element2;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.dialog.ConfirmDialog;
import app.workstation.editor.FormViewHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 数值输入控件
 */
public class NumberFieldHolder extends BaseFieldHolder {

    public View rootView;
    public TextView titleView;
    public EditText editText;
    public ImageView requiredMark;
    public Timer refreshTimer;
    public boolean pendingChange = false;

    public NumberFieldHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_number_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        editText = rootView.findViewById(R.id.mEdtContent);

        if (field.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(field.getTitle());
        // A null or empty stored value leaves the box empty.
        if (!TextUtils.isEmpty(field.getValue())) {
            editText.setText(field.getValue());
        } else {
            editText.setText("");
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes in read-only mode never notify the listener.
                if (!editable) return;
                if (hasFocus) notifyValueChanged();
            }
        });
        // The watcher is attached after the initial setText, so the prefilled value does not count
        // as a pending change. Text set later, as in restoreValue, does count and is reported on
        // the next tick.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setPendingChange(true);
            }
        });
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (pendingChange) {
                    setPendingChange(false);
                    notifyValueUpdated();
                }
            }
        };
        // The task starts with no delay and repeats every 2000 ms until the timer is cancelled in
        // release.
        refreshTimer.schedule(task, 0, 2000);
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        // The text is trimmed first, so a required field holding only spaces is invalid.
        return !(field.getIsRequired() == 1 && TextUtils.isEmpty(editText.getText().toString().trim()));
    }

    @Override
    public void release() {
        super.release();
        if (pendingChange) {
            pendingChange = false;
            notifyValueUpdated();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submit = new AppsSubmitFieldVo();
        submit.setId(field.getId());
        // The trimmed text is submitted as a string, with no numeric parsing.
        submit.setValue(editText.getText().toString().trim());
        return submit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        FormViewHelper.setEditable(editText, editable);
        if (editable) {
            editText.setHint(context.getString(R.string.number_element_view_holder_001));
            if (field.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
            // Focus is switched together with the editable state, so a read-only box cannot
            // receive focus or the keyboard.
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
        } else {
            // 非编辑模式
            editText.setHint("");
            requiredMark.setVisibility(View.GONE);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 获取输入数值
     */
    public double getNumberValue() {
        double value = 0;
        try {
            // Empty or non-numeric text throws, is logged and yields 0. For example, an empty box
            // gives 0 and "12.5" gives 12.5, so callers use isTextEmpty to tell an empty box from
            // a typed 0.
            value = Double.parseDouble(editText.getText().toString());
        } catch (Exception e) {
            Log.e("NumberElementViewHolder", e.toString());
        }
        return value;
    }

    /**
     * 是否空项
     */
    public boolean isTextEmpty() {
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public void setPendingChange(boolean value) {
        this.pendingChange = value;
    }

    public void restoreValue(AppsSubmitFieldVo fieldValue) {
        // A null argument leaves the current text as it is.
        if (fieldValue != null) {
            if (TextUtils.isEmpty(fieldValue.getValue())) {
                editText.setText("");
            } else {
                editText.setText(fieldValue.getValue());
            }
        }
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
