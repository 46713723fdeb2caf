/*
 * Abstract base for one form field control, holding the shared context, field id, field data,
 * editable flag and a single callback listener. Subclasses build their own view, check validity
 * and produce the value object for submission. They call notifyValueChanged before an edit begins
 * and notifyValueUpdated after the value has changed. Both calls do nothing until setListener has
 * supplied a listener. appendTipIcon adds a tappable hint icon after a title, and onActivityResult
 * and release are empty hooks for subclasses to override.
 */
package app.form.element2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.span.AlignImageSpan;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util.CommonUtils;

/**
 * @desc 表单控件
 */
public abstract class BaseFieldHolder {

    public boolean editable = true;
    public Context context;
    public long fieldId;
    public AppsFieldVo field;

    public ElementCallback listener;

    public BaseFieldHolder(Context context, long sorted, AppsFieldVo field) {
        this.context = context;
        // fieldId comes from the sorted argument, so getFieldId returns that value rather than
        // anything read from field.
        this.fieldId = sorted;
        this.field = field;
    }

    public void appendTipIcon(final TextView textView, final View.OnClickListener clickListener) {

        Drawable tipDrawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.v4_pic_workbench_icon_prompt);
        // If the drawable cannot be loaded, the title is left unchanged and no icon or click
        // target is added.
        if (tipDrawable == null) return;

        // The leading space separates the icon from the title text, and the character at index 1
        // is a placeholder that both spans cover through the range from 1 to 2.
        SpannableString spanText = new SpannableString(" 0");
        // The image span needs bounds to be drawn, and here it takes the drawable's minimum width
        // and height.
        tipDrawable.setBounds(0, 0, tipDrawable.getMinimumWidth(), tipDrawable.getMinimumHeight());
        spanText.setSpan(new AlignImageSpan(tipDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener always receives the title TextView rather than the widget argument.
                clickListener.onClick(textView);
            }
        }, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(spanText);
        CommonUtils.refreshTextView(textView);
    }

    public long getFieldId() {
        return fieldId;
    }

    /**
     * Subclasses call this as an edit starts, for example on focus gain, on opening the choice
     * list, or on picking a photo source.
     */
    public void notifyValueChanged() {
        if (listener != null)
            listener.onElementRefreshed(this);
    }

    /**
     * Subclasses call this after the value itself has changed, for example on a new result, typed
     * text, or images added or removed.
     */
    public void notifyValueUpdated() {
        if (listener != null)
            listener.onElementUpdated(this);
    }

    public abstract View getView();

    public abstract boolean isValid();

    public abstract AppsSubmitFieldVo getSubmitVo();

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setListener(ElementCallback listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    
    public void release() {
    }
}
