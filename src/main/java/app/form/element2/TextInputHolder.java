/*
 * Builds a multi-line text field from an AppsFieldVo. It inflates the layout, shows the title, the
 * required mark and an optional tip icon, caps the length when limitLength is positive, and fills
 * in the stored value. Typing updates the character counter and sets the dirty flag. A Timer
 * started in the constructor checks that flag every 2000 ms and reports through
 * notifyValueUpdated, while gaining focus reports through notifyValueChanged. release sends any
 * pending edit and cancels the timer; until it is called, the timer keeps firing. The value
 * submitted is the trimmed text.
 */
package app.form.element2;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * @desc 多行文本输入控件（TextArea）
 * Like the number field, edits only mark the holder dirty; a timer reports them to the listener
 * at most every two seconds, so typing does not save the draft on every key.
 */
public class TextInputHolder extends BaseFieldHolder {

    /**
     * Inflated with no parent and handed out by getView, so the caller decides where it is
     * attached.
     */
    public View rootView;
    public TextView titleView;
    public EditText editText;
    public ImageView requiredMark;
    public TextView countView;
    /**
     * Created and started in the constructor and cancelled only in release, so each holder owns
     * exactly one running timer until it is released.
     */
    public Timer refreshTimer;
    /**
     * Written from the UI thread and read from the timer thread.
     */
    public boolean dirty = false;

    public TextInputHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        // Passing a null parent means the XML root's layout params are not applied until the
        // caller adds the view to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_text_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        editText = rootView.findViewById(R.id.mEdtContent);
        countView = rootView.findViewById(R.id.mTvTextNum);

        // Only switched on here; setEditable later chooses between VISIBLE, INVISIBLE and GONE for
        // the current mode.
        if (field.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(field.getTitle());
        // limitLength 为 0 时不限长度
        if (field.getLimitLength() > 0) {
            // The filter is set before setText below, so a stored value longer than the limit is
            // cut on load. With a limit of 200, a 250-character paste keeps only the first 200
            // characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) field.getLimitLength())});
        }
        // The text is set before the TextWatcher is added, so loading the stored value neither
        // marks the field dirty nor triggers a report.
        if (!TextUtils.isEmpty(field.getValue())) {
            editText.setText(field.getValue());
        } else {
            editText.setText("");
        }
        // Uses whatever editable holds at construction; setEditable calls refreshCount again once
        // the mode is known.
        refreshCount();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // In read-only mode, focus changes report nothing.
                if (!editable) return;
                // Only gaining focus is reported. The final text after losing focus reaches the
                // listener through the timer or through release.
                if (hasFocus) notifyValueChanged();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every text change, including setText from restoreValues, so a restored
                // value is also reported on the next timer tick.
                refreshCount();
                setDirty(true);
            }
        });
        // The TimerTask runs on the Timer's own background thread, not the UI thread, so
        // notifyValueUpdated is called from there.
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // With no delay and a 2000 ms period, an edit at 0.5 s is reported at the 2 s
                // tick. Several edits between two ticks produce a single report.
                if (dirty) {
                    // Cleared before notifying, so an edit made while the listener runs stays
                    // flagged for the next tick.
                    setDirty(false);
                    notifyValueUpdated();
                }
            }
        };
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

    /**
     * Optional fields always pass. For a required field, "  a " passes because trimming leaves
     * "a", but "   " fails.
     */
    @Override
    public boolean isValid() {
        // Input of only spaces counts as empty.
        return !(field.getIsRequired() == 1 && TextUtils.isEmpty(editText.getText().toString().trim()));
    }

    @Override
    public void release() {
        super.release();
        // Flushes an edit the timer has not reported yet, then stops the timer.
        if (dirty) {
            dirty = false;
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
        // Trimmed on submit, so "  abc " is sent as "abc" while the field still shows the spaces.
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
            // The hint appears only in edit mode; read-only mode clears it so an empty field shows
            // nothing.
            editText.setHint(context.getString(R.string.multiple_textview_holder_001));
            if (field.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
            // Both flags are set together so touches focus the field again after read-only mode
            // turned them off.
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
        } else {
            // 非编辑模式
            editText.setHint("");
            // GONE removes the mark's space in read-only mode, whereas INVISIBLE above keeps the
            // title aligned in edit mode.
            requiredMark.setVisibility(View.GONE);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
        // The counter shows only while editable, so a mode change must refresh it.
        refreshCount();
    }

    /**
     * Called from the UI thread by the TextWatcher and from the timer thread by the task.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void restoreValues(AppsSubmitFieldVo fieldValue) {
        // A null argument leaves the text as it is.
        if (fieldValue != null) {
            // Null and empty values both leave the field showing "".
            if (TextUtils.isEmpty(fieldValue.getValue())) {
                editText.setText("");
            } else {
                editText.setText(fieldValue.getValue());
            }
        }
    }

    /**
     * 字数统计：只在可编辑且有长度限制时显示，如 "12/200"
     */
    public final void refreshCount() {
        if (editable && field.getLimitLength() > 0) {
            // Both this count and LengthFilter use char length, so the first number never exceeds
            // the second for typed input.
            countView.setText(editText.getText().length() + "/" + field.getLimitLength());
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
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
