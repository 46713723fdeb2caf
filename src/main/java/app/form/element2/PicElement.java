/*
 * Shows a read-only picture field made of a title and an image loaded from the field's default
 * value, which opens in a picture viewer when tapped. It holds no user input, so the submit value
 * carries only the field id, validation always passes and restore does nothing.
 */
package app.form.element2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util.ImageLoader;

public class PicElement extends BaseFieldHolder {
    public View root;
    public TextView titleView;
    public ImageView picView;

    public PicElement(Context context, long formId, final AppsFieldVo field) {
        super(context, formId, field);
        root = LayoutInflater.from(context).inflate(R.layout.workstation_desc_pic_element, null);
        titleView = (TextView) root.findViewById(R.id.mTvTitle);
        picView = (ImageView) root.findViewById(R.id.mIvPic);

        titleView.setText(field.getTitle());

        // The same default value is the image source both here and in the viewer started on tap.
        ImageLoader.displayDefault(picView, field.getDefaultVal());
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureViewerActivity.startViewer(PicElement.this.context, field.getDefaultVal());
            }
        });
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
        // Only the base editable state changes; the tap listener does not check it, so the picture
        // opens in either mode.
        super.setEditable(editable);
    }

    public void restore(AppsSubmitFieldVo submitField) {
    }
}
