/*
 * Multi-line text form field. bindViews fills the label, the input and the required marker from
 * the bean. setEnabled switches the input between a plain read-only look and a bordered,
 * fixed-height editable box. submit writes the trimmed text back as the bean's default value.
 */
package app.form.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import app.util.CommonUtils;

public class TextElement extends FormElement {

    public LinearLayout rootView;
    public TextView labelView;
    public EditText inputView;
    public TextView flagView;

    /**
     * Unlike the chooser and photo elements, this constructor takes parent before id.
     */
    public TextElement(Context context, ViewGroup parent, String id, FormElementsBean bean) {
        super(context, id, bean);
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.element_multiple_text_viewholder, parent, false);
        labelView = (TextView) rootView.findViewById(R.id.label);
        inputView = (EditText) rootView.findViewById(R.id.multiple_text_input);
        flagView = (TextView) rootView.findViewById(R.id.flag_require);

        bindViews();
    }

    @Override
    public boolean validate(boolean editable) {
        if (editable) {
            // Whitespace-only input fails: "  " trims to "" and isEmpty returns true.
            return !TextUtils.isEmpty(inputView.getText().toString().trim());
        } else {
            // Always true here, so a read-only text field never fails validation.
            return !editable;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);
        if (!enabled) {
            // Dropping the background and setting a 45dp minimum makes the read-only text look
            // like plain content.
            inputView.setBackground(null);
            inputView.setMinHeight(CommonUtils.dipToPx(rootView.getContext(), 45f));
            if (TextUtils.isEmpty(inputView.getText().toString())) {
                // An empty read-only field shows no placeholder at all.
                inputView.setHint(null);
            }
        } else {
            inputView.setBackgroundResource(R.drawable.task_feedback_summarize_bg);
            // Equal min and max heights fix the editable box at 100dp.
            inputView.setMaxHeight(CommonUtils.dipToPx(rootView.getContext(), 100f));
            inputView.setMinHeight(CommonUtils.dipToPx(rootView.getContext(), 100f));
            // Moves the cursor to the end of the existing text.
            inputView.setSelection(inputView.getText().length());
            if (TextUtils.isEmpty(inputView.getText().toString())) {
                inputView.setHint(context.getString(R.string.multiple_textview_holder_001));
            }
        }
    }

    @Override
    public void submit(FormElementListener... listener) {
        // The stored value is trimmed, so leading and trailing spaces never reach the bean.
        bean.setDefaultValue(inputView.getText().toString().trim());
        if (listener[0] != null) {
            listener[0].onConfirm();
        }
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public void bindViews() {
        labelView.setText(bean.getLabel());
        inputView.setText(bean.getDefaultValue());
        flagView.setVisibility("1".equals(bean.getRequired()) ? View.VISIBLE : View.GONE);
    }

}
