/*
 * Shows a form field whose value is an ordered list of picture paths, and lets the user add
 * pictures from the camera or an album, remove them, and preview them. The constructor builds the
 * view, loads any existing value URLs into photoPaths and draws the grid. Every change to
 * photoPaths is followed by refreshImageGrid, which rebuilds gridItems for the adapter. Picker and
 * preview screens send their results back as PathGroup events. Each event is matched by name
 * against uniqueTag plus a suffix, and the suffix decides whether the paths replace the list or
 * are appended to it.
 */
package app.form.element3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.dialog.BottomMenuDialog;
import app.form.element2.BaseFieldHolder;
import app.image.ViewHolder;
import app.media.model.PathGroup;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.EventPoster;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ImageListField extends BaseFieldHolder {

    /**
     * This is static and serves as the default limit for fields whose own limit is not positive.
     */
    public static int maxPictureCount = 9;

    /**
     * Copies the static default when the field is built, so changing maxPictureCount later does
     * not affect fields that already exist.
     */
    private int pictureLimit = maxPictureCount;

    public String uniqueTag = "";

    /**
     * The field's real value, in display order; index i here is also grid cell i.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * Display list handed to the adapter; it holds photoPaths followed by an optional "ADD" entry
     * and is rebuilt on every refresh.
     */
    public List<String> gridItems = new ArrayList<>();

    public View rootView;
    public TextView imageCountView;
    public TextView checkedTipsView;
    public PictureGridAdapter gridAdapter;

    public ImageListField(Context context, long deptId, AppsFieldVo field) {
        super(context, deptId, field);

        // The tag combines the class name with a random id. Picker results carry it, so each field
        // accepts only its own results.
        uniqueTag = ImageListField.class.getName() + "(" + UUID.randomUUID() + ")";
        // Registration lets onEventMainThread receive the PathGroup results that the picker and
        // preview screens post.
        EventBus.getDefault().register(this);

        rootView = LayoutInflater.from(context).inflate(R.layout.class_multiple_pictures_element, null);
        EventPoster.registerWhileAttached(rootView, this);

        ImageView requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.mTvTitle);
        imageCountView = (TextView) rootView.findViewById(R.id.mTvImageNum);
        TextView tipsLabel = (TextView) rootView.findViewById(R.id.mTvTips);
        GridView gridView = (GridView) rootView.findViewById(R.id.mGvPictures);
        checkedTipsView = (TextView) rootView.findViewById(R.id.mTvCheckedTips);

        if (field.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }

        titleLabel.setText(field.getTitle());

        if (!TextUtils.isEmpty(field.getTips())) {
            tipsLabel.setText(field.getTips());
            tipsLabel.setVisibility(View.VISIBLE);
        } else {
            tipsLabel.setVisibility(View.GONE);
        }

        // A limit of 0 or less keeps the default maximum.
        if (field.getLimitNum() > 0) {
            pictureLimit = field.getLimitNum();
        }

        // Each existing value item contributes its URL, so a field opened with saved pictures
        // starts with them already in the grid.
        if (!CommonUtils.isCollectionEmpty(field.getValueList())) {
            for (ComplexFieldVo vo : field.getValueList()) {
                photoPaths.add(vo.getUrl());
            }
        }

        // The adapter is given gridItems itself, which is why refreshImageGrid mutates that list
        // in place and then calls notifyDataSetChanged.
        gridAdapter = new PictureGridAdapter(context, gridItems);
        gridView.setAdapter(gridAdapter);

        // Runs once here so the grid and the "n/limit" counter are filled before the view is first
        // shown.
        refreshImageGrid();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Fails only when the field is required and has no pictures; the tip it shows is hidden again
     * by the next refreshImageGrid.
     */
    @Override
    public boolean isValid() {
        if (field.getIsRequired() == 1) {
            if (CommonUtils.isCollectionEmpty(photoPaths)) {
                checkedTipsView.setText(context.getString(R.string.class_application_form_edit_activity_003));
                checkedTipsView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one value item per path, typed by the path's file extension; with no pictures the
     * value list is left unset rather than set to an empty list.
     */
    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(field.getId());

        if (!CommonUtils.isCollectionEmpty(photoPaths)) {
            List<ComplexFieldVo> valueList = new ArrayList<>();
            for (String path : photoPaths) {
                ComplexFieldVo item = new ComplexFieldVo();
                item.setFileType(CommonUtils.getFileExtension(path));
                item.setUrl(path);
                valueList.add(item);
            }
            submitField.setValueList(valueList);
        }
        return submitField;
    }

    /**
     * The ".PHOTO" result replaces the list because the album picker was given the current paths
     * as its starting selection. The ".CAMERA" result appends, because the camera returns only new
     * shots. The bare tag comes from ShowImageActivity via previewImage and replaces the list with
     * the edited set.
     */
    public void onEventMainThread(PathGroup pathGroup) {
        if (pathGroup == null) {
            return;
        }
        if (CommonUtils.isEqual(pathGroup.getName(), uniqueTag + ".PHOTO")) {
            photoPaths.clear();
            photoPaths.addAll(pathGroup.getPaths());
            notifyValueUpdated();
            refreshImageGrid();
        } else if (CommonUtils.isEqual(pathGroup.getName(), uniqueTag + ".CAMERA")) {
            photoPaths.addAll(pathGroup.getPaths());
            notifyValueUpdated();
            refreshImageGrid();
        } else if (CommonUtils.isEqual(pathGroup.getName(), uniqueTag)) {
            photoPaths.clear();
            photoPaths.addAll(pathGroup.getPaths());
            notifyValueUpdated();
            refreshImageGrid();
        }
    }

    /**
     * At the limit a toast naming the limit is shown instead of the dialog. Menu index 0 opens the
     * camera and index 1 the album; the album picker receives the limit and the current selection.
     */
    public final void showPhotoSourceDialog() {
        if (photoPaths.size() >= pictureLimit) {
            MessageUtils.showToast(context.getString(R.string.photo_element_view_holder_001, pictureLimit));
            return;
        }

        new BottomMenuDialog(context, new String[]{context.getString(R.string.take_picture_camara), context.getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                notifyValueChanged();
                if (index == 0) {
                    PictureSelectActivity.startCamera(context, uniqueTag + ".CAMERA");
                } else if (index == 1) {
                    PictureSelectActivity.startSelect(context, pictureLimit, photoPaths, uniqueTag + ".PHOTO");
                }
            }
        }).show();
    }

    /**
     * Indexes outside 0..size-1 are ignored. This also ignores the "ADD" cell's position, which is
     * always one past the last picture.
     */
    public final void removeImage(int index) {
        if (index <= -1 || index >= photoPaths.size()) {
            return;
        }
        photoPaths.remove(index);
        notifyValueUpdated();
        refreshImageGrid();
    }

    /**
     * When editable, the viewer is tagged with uniqueTag so its result returns as a bare-tag
     * PathGroup; otherwise a read-only viewer is opened.
     */
    public final void previewImage(int index) {
        if (editable) {
            ShowImageActivity.launch(context, index, photoPaths, uniqueTag);
        } else {
            PictureViewerActivity.startViewerInternal(context, photoPaths, index, false);
        }
    }

    /**
     * Hides the validation tip first, since any change to the pictures makes the old message
     * stale.
     */
    public final void refreshImageGrid() {
        checkedTipsView.setVisibility(View.GONE);

        gridItems.clear();

        gridItems.addAll(photoPaths);

        // "ADD" marks the add-picture cell
        if (photoPaths.size() < pictureLimit) {
            gridItems.add("ADD");
        }

        gridAdapter.notifyDataSetChanged();

        imageCountView.setText(photoPaths.size() + "/" + pictureLimit);
    }

    public class PictureGridAdapter extends BaseViewHolderAdapter<String> {

        public PictureGridAdapter(Context context, List<String> items) {
            super(context, items, R.layout.ll_select_image_item3);
        }

        @Override
        public void bindItem(ViewHolder holder, String path, final int position) {
            ImageView img = (ImageView) holder.findView(R.id.mIvItem);
            ImageView delete = (ImageView) holder.findView(R.id.mIvDelete);
            RelativeLayout addLayout = (RelativeLayout) holder.findView(R.id.mAddLayout);
            // Cells are reused, so each branch sets the visibility of all three views.
            if (path.equals("ADD")) {
                img.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                addLayout.setVisibility(View.VISIBLE);

                addLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoSourceDialog();
                    }
                });
            } else {
                ImageLoader.displayWithLoading(img, path);
                img.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.GONE);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is a valid photoPaths index because picture cells come
                        // first and the add cell is always last.
                        previewImage(position);
                    }
                });
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(position);
                    }
                });
            }
        }

        @Override
        public int getCount() {
            return super.getCount();
        }
    }

}
