/*
 * Form field for a single photo. The constructor inflates the view, fills title, tips and required
 * mark from the field definition, and takes the first stored value as the initial photo. Tapping
 * offers camera or album through PictureSelectActivity, keyed by a per-instance tag. The EventBus
 * delivers a PathGroup on the main thread, and only the one carrying that tag sets photoPath and
 * redraws. isValid, getSubmitVo and refreshPhoto all read photoPath, and release must be called to
 * unregister from EventBus.
 */
package app.workstation.field;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.dialog.BottomMenuDialog;
import app.form.element2.BaseFieldHolder;
import app.media.model.PathGroup;
import app.util.CommonUtils;
import app.util.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import java.util.UUID;

/**
 * 单张照片字段（个人照片）：拍照或从相册选取并裁剪，结果经 EventBus 的 PathGroup 按本控件的 tag 送回。
 * The path is a local file until the submit dialog uploads it and replaces it with the remote URL.
 */
public class ImageField extends BaseFieldHolder {

    /**
     * Includes a random UUID, so two ImageField instances on the same form never share a tag.
     */
    public String uniqueTag = "";
    /**
     * Empty or null means no photo, and the field then shows the add button instead.
     */
    public String photoPath;

    public View rootView;
    public ImageView requiredMark;
    public TextView titleView;
    public TextView tipsView;
    public ImageView photoView;
    public View addLayout;
    public TextView checkedTipsView;

    public ImageField(Context context, long deptId, AppsFieldVo field) {
        super(context, deptId, field);

        // Picker results carry this tag, so each field accepts only its own results.
        uniqueTag = ImageField.class.getName() + "(" + UUID.randomUUID() + ")";
        // The registration keeps this instance reachable from EventBus until release unregisters
        // it.
        EventBus.getDefault().register(this);

        rootView = LayoutInflater.from(context).inflate(R.layout.class_photo_element, null);
        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        tipsView = (TextView) rootView.findViewById(R.id.mTvTips);
        photoView = (ImageView) rootView.findViewById(R.id.mIvPhoto);
        addLayout = rootView.findViewById(R.id.mAddLayout);
        checkedTipsView = (TextView) rootView.findViewById(R.id.mTvCheckedTips);

        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            tipsView.setText(field.getTips());
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        if (!CommonUtils.isCollectionEmpty(field.getValueList())) {
            // Only the first stored value is used, even when the list holds more.
            photoPath = field.getValueList().get(0).getUrl();
        }

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 可编辑时点击照片重新选取，否则查看大图
                if (editable) {
                    showPhotoSourceDialog();
                } else {
                    PictureViewerActivity.startViewer(ImageField.this.context, photoPath);
                }
            }
        });
        refreshPhoto();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isValid() {
        // Fails only for a required field with no photo, and then shows the message under the
        // field. Optional fields always pass.
        if (field.getIsRequired() == 1 && TextUtils.isEmpty(photoPath)) {
            checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_003));
            checkedTipsView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(field.getId());
        // With no photo, no value list is set at all.
        if (!TextUtils.isEmpty(photoPath)) {
            List<ComplexFieldVo> valueList = new ArrayList<>();
            ComplexFieldVo item = new ComplexFieldVo();
            item.setFileType(CommonUtils.getFileExtension(photoPath));
            item.setUrl(photoPath);
            valueList.add(item);
            submitField.setValueList(valueList);
        }
        return submitField;
    }

    public void onEventMainThread(PathGroup pathGroup) {
        // Ignores events with no paths before looking at the tag.
        if (pathGroup == null || CommonUtils.isEmpty(pathGroup.getPaths())) {
            return;
        }
        // Results meant for other fields carry other tags and are dropped here.
        if (CommonUtils.isEqual(pathGroup.getName(), uniqueTag)) {
            // Only the first returned path is taken.
            photoPath = pathGroup.getPaths().get(0);
            notifyValueUpdated();
            refreshPhoto();
        }
    }

    /**
     * Does nothing in read-only mode, so the listeners on addLayout and photoView need no check of
     * their own.
     */
    public final void showPhotoSourceDialog() {
        if (!editable) {
            return;
        }
        new BottomMenuDialog(context, new String[]{context.getString(R.string.take_picture_camara), context.getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Reports a change as soon as a source is chosen, before any photo comes back.
                notifyValueChanged();
                // Index 0 is the camera entry and 1 the album entry, in the order of the menu
                // strings.
                if (index == 0) {
                    PictureSelectActivity.startCameraCrop(context, uniqueTag);
                } else if (index == 1) {
                    PictureSelectActivity.startCrop(context, uniqueTag);
                }
            }
        }).show();
    }

    public final void refreshPhoto() {
        // Any change to the photo hides the validation message.
        checkedTipsView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(photoPath)) {
            photoView.setVisibility(View.GONE);
            // The add button appears only while editable, so a read-only field with no photo shows
            // neither image nor button.
            addLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
        } else {
            ImageLoader.displayWithLoading(photoView, photoPath);
            photoView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws so the add button follows the new editable state.
     */
    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        refreshPhoto();
    }

    @Override
    public void release() {
        super.release();
        // The isRegistered check keeps a repeated release from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
