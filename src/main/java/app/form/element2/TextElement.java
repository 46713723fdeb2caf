/*
 * Shows a read-only description field: a title with the field's default value as body text. It
 * holds no user input, so the submit value carries only the field id, validation always passes,
 * setEditable only updates the base state and restore does nothing.
 */
package app.form.element2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

public class TextElement extends BaseFieldHolder {
    public View root;
    public TextView titleView;
    public TextView descView;
    public TextElement(Context context, long formId, AppsFieldVo field) {
        super(context, formId, field);
        root = LayoutInflater.from(context).inflate(R.layout.workstation_desc_text_element, null);
        titleView = (TextView) root.findViewById(R.id.mTvTitle);
        descView = (TextView) root.findViewById(R.id.mTvDesc);

        titleView.setText(field.getTitle());
        // A null or empty default value shows as an empty description.
        if(TextUtils.isEmpty(field.getDefaultVal())){
            descView.setText("");
        }else{
            descView.setText(field.getDefaultVal());
        }
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(field.getId());
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
    }

    public void restore(AppsSubmitFieldVo submitField) {
    }
}
