/*
 * Single-line text input for a form, built from an inflated layout and bound to a
 * FormElementsBean. The constructor inflates the views and calls refreshView, which copies the
 * label, default value and required marker from the bean into them. The bean's default value also
 * holds the entered text: submit writes the trimmed input back into it and then notifies the first
 * listener.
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

public class SingleTextFormElement extends FormElement {

    public LinearLayout rootView;
    public TextView labelView;
    public TextView requiredFlagView;

    public EditText inputView;
    public FormElementsBean elementsBean;

    public SingleTextFormElement(Context context, ViewGroup container, String activityName, FormElementsBean elementsBean) {
        super(context, activityName, elementsBean);
        this.elementsBean = elementsBean;

        // Inflated with attachToRoot false, so the caller must add getRootView() to the container
        // itself.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.element_single_text_viewholder, container, false);
        labelView = (TextView) rootView.findViewById(R.id.label);
        inputView = (EditText) rootView.findViewById(R.id.single_text_input);
        requiredFlagView = (TextView) rootView.findViewById(R.id.flag_require);

        refreshView();
    }

    @Override
    public boolean validate(boolean requiredFlag) {
        if (requiredFlag) {
            // Whitespace-only input counts as empty, so a required field that holds only spaces
            // fails validation.
            return !TextUtils.isEmpty(inputView.getText().toString().trim());
        } else {
            return true;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);

        // When the field is disabled and has no stored value, the hint is cleared so the empty
        // read-only field shows nothing.
        if (!enabled && TextUtils.isEmpty(elementsBean.getDefaultValue())) {
            inputView.setHint(null);
        }
    }

    @Override
    public void submit(FormElementListener... elementListeners) {
        elementsBean.setDefaultValue(inputView.getText().toString().trim());
        // Only the first listener is notified, and elementListeners[0] is read unconditionally, so
        // at least one argument must be passed.
        if (elementListeners[0] != null) {
            elementListeners[0].onConfirm();
        }
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public void refreshView() {
        labelView.setText(elementsBean.getLabel());
        inputView.setText(elementsBean.getDefaultValue());
        // The marker shows only when required is exactly the string "1"; null or any other value
        // hides it.
        requiredFlagView.setVisibility("1".equals(elementsBean.getRequired()) ? View.VISIBLE : View.GONE);
    }
}
