/*
 * Abstract base for form fields, holding the context, backing bean, id and an enabled flag that
 * subclasses check or extend in setEnabled.
 */
package app.form.element;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/**
 * 全部表单元素的基类
 * */
public abstract class FormElement {
    public Context context;
    public FormElementsBean bean;
    public String id;
    public boolean enabled = true;

    public FormElement(Context context, String id, FormElementsBean bean) {
        this.context = context;
        this.id = id;
        this.bean = bean;
    }

    public FormElementsBean getBean() {
        return bean;
    }

    public abstract boolean validate(boolean editable);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The subclasses here read listener[0], so callers must pass at least one listener argument.
     */
    public abstract void submit(FormElementListener... listener);
}
