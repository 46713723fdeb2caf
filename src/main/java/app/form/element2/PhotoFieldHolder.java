/*
 * Image attachment field that keeps a list of image paths, starting from the URLs in the field's
 * value list. It shows one thumbnail per path, plus an add tile while editable and under the
 * limit. Pickers and the viewer are launched with an event key tied to this holder, and their
 * results come back as PathGroup objects to onEventMainThread. There the name suffix picks the
 * action: ".PHOTO" replaces the list, ".CAMERA" appends, and the bare key replaces. Every change
 * to the list is followed by notifyValueUpdated and refreshImageViews.
 */
package app.form.element2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.base.log.MessageUtils;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.model.PathGroup;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * @desc 图片选择器
 */
public class PhotoFieldHolder extends BaseFieldHolder {

    /**
     * Default maximum for holders whose field sets no limit.
     */
    public static int maxImages = 9;
    /**
     * The static default is copied when the holder is created, so later changes to maxImages do
     * not affect existing holders.
     */
    private int imageLimit = maxImages;
    public View rootView;

    public TextView titleView;
    public TextView countView;
    public HorizontalScrollView scrollView;
    public LinearLayout imageContainer;
    public TextView emptyView;
    public ImageView requiredMark;
    public List<String> imagePaths = new ArrayList<>();
    public String eventKey = "";

    public PhotoFieldHolder(Context context, long sorted, AppsFieldVo field) {
        super(context, sorted, field);
        // The key is built from the current time in milliseconds, and the suffixes added to it
        // route each result to the right branch.
        eventKey = "PhotoElementViewHolder(" + new DateTime().getMillis() + ")";
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_photo_element, null);
        requiredMark = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        countView = rootView.findViewById(R.id.mTvImageNum);
        scrollView = rootView.findViewById(R.id.mImageScrollView);
        imageContainer = rootView.findViewById(R.id.mImageContent);
        emptyView = rootView.findViewById(R.id.mTvNotData);

        // A limit of 0 or less keeps the default maximum.
        if (field.getLimitNum() > 0) imageLimit = field.getLimitNum();
        if (field.getIsRequired() == 1) requiredMark.setVisibility(View.VISIBLE);
        titleView.setText(field.getTitle());
        if (!TextUtils.isEmpty(field.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        if (!CommonUtils.isListEmpty(field.getValueList())) {
            for (ComplexFieldVo value : field.getValueList()) {
                imagePaths.add(value.getUrl());
            }
        }
        refreshImageViews();
    }

    @Override
    public boolean isValid() {
        // The field is invalid only when it is required and has no image paths.
        return !(field.getIsRequired() == 1 && CommonUtils.isListEmpty(imagePaths));
    }

    @Override
    public AppsSubmitFieldVo getSubmitVo() {
        AppsSubmitFieldVo submit = new AppsSubmitFieldVo();
        submit.setId(field.getId());
        // With no images, the value list is never set on the submit object.
        if (!CommonUtils.isListEmpty(imagePaths)) {
            List<ComplexFieldVo> valueList = new ArrayList<>();
            for (String path : imagePaths) {
                ComplexFieldVo value = new ComplexFieldVo();
                // Each entry carries its path as the URL along with the file type that CommonUtils
                // derives from that path.
                value.setFileType(CommonUtils.getFileType(path));
                value.setUrl(path);
                valueList.add(value);
            }
            submit.setValueList(valueList);
        }
        return submit;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (editable) {
            if (field.getIsRequired() == 1)
                requiredMark.setVisibility(View.VISIBLE);
            else
                requiredMark.setVisibility(View.INVISIBLE);
        } else {
            // 非编辑模式
            requiredMark.setVisibility(View.GONE);
        }
        // The views are rebuilt because the delete buttons, the add tile and the count all depend
        // on the editable flag.
        refreshImageViews();
    }

    public void onEventMainThread(PathGroup group) {
        if (group == null) return;
        if (CommonUtils.isEqual(group.getName(), eventKey + ".PHOTO")) {
            // 相册多选，刷新全部
            imagePaths.clear();
            imagePaths.addAll(group.getPaths());
            notifyValueUpdated();
            refreshImageViews();

        } else if (CommonUtils.isEqual(group.getName(), eventKey + ".CAMERA")) {
            // A camera result is added to the existing images rather than replacing them.
            imagePaths.addAll(group.getPaths());
            notifyValueUpdated();
            refreshImageViews();

        } else if (CommonUtils.isEqual(group.getName(), eventKey)) {
            imagePaths.clear();
            imagePaths.addAll(group.getPaths());
            notifyValueUpdated();
            refreshImageViews();
        }
    }

    /**
     * 显示拍照/相册选择器
     */
    public final void showPicker() {
        // The limit is checked before any menu appears. For example, with a limit of 9 and 9
        // images, only a toast showing the limit appears.
        if (imagePaths.size() >= imageLimit) {
            MessageUtils.showToast(context.getString(R.string.photo_element_view_holder_001, imageLimit));
            return;
        }
        String[] btnNames = new String[]{
                context.getString(R.string.take_picture_camara),
                context.getString(R.string.take_picture_album)
        };
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context, btnNames, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Listeners are notified for either choice, before the picker opens.
                notifyValueChanged();
                if (index == 0) {
                    PictureSelectActivity.startCamera(context, eventKey + ".CAMERA");
                } else if (index == 1) {
                    PictureSelectActivity.startSelect(context, imageLimit, imagePaths, eventKey + ".PHOTO");
                }
            }
        });
        bottomMenuDialog.show();
    }

    /**
     * 删除图片
     */
    public final void removeImage(int index) {
        // Out-of-range indexes are ignored, with no notification and no redraw.
        if (index > -1 && index < imagePaths.size()) {
            imagePaths.remove(index);
            notifyValueUpdated();
            refreshImageViews();
        }
    }

    public void restoreValue(AppsSubmitFieldVo fieldValue) {
        // The list is cleared first, so a null or empty argument leaves no images. Unlike the
        // event paths, restoring does not notify the listener.
        imagePaths.clear();
        if (fieldValue != null && !CommonUtils.isListEmpty(fieldValue.getValueList())) {
            for (ComplexFieldVo value : fieldValue.getValueList()) {
                imagePaths.add(value.getUrl());
            }
        }
        refreshImageViews();
    }

    /**
     * 打开图片查看器
     */
    public final void openViewer(int index) {
        // Editable mode opens ShowImageActivity with the event key, so edits can come back through
        // onEventMainThread. Read-only mode opens the viewer with false.
        if (editable) {
            ShowImageActivity.launch(context, index, imagePaths, eventKey);
        } else {
            // 非编辑模式打开浏览器
            PictureViewerActivity.startViewerInternal(context, imagePaths, index, false);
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

    /**
     * 遍历列表添加图片视图
     */
    public final void refreshImageViews() {
        // The container is rebuilt from scratch each time, so the index captured by each tile
        // matches its list position. Every removal triggers a rebuild, so indexes never go stale.
        imageContainer.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            final String item = imagePaths.get(i);
            View baseView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
            ImageView mIvItem = baseView.findViewById(R.id.mIvItem);
            ImageView mIvDelete = baseView.findViewById(R.id.mIvDelete);
            LinearLayout mAddLayout = baseView.findViewById(R.id.mAddLayout);
            mAddLayout.setVisibility(View.GONE);
            ImageLoader.displayWithLoading(mIvItem, item);
            final int index = i;
            mIvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openViewer(index);
                }
            });
            if (editable) {
                mIvDelete.setVisibility(View.VISIBLE);
                mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(index);
                    }
                });
            } else {
                mIvDelete.setVisibility(View.GONE);
            }
            imageContainer.addView(baseView);
        }

        if (editable) {
            // 编辑模式添加“添加按钮”
            if (imagePaths.size() < imageLimit) {
                View baseView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
                ImageView mIvItem = baseView.findViewById(R.id.mIvItem);
                ImageView mIvDelete = baseView.findViewById(R.id.mIvDelete);
                LinearLayout mAddLayout = baseView.findViewById(R.id.mAddLayout);
                mIvDelete.setVisibility(View.GONE);
                mIvItem.setVisibility(View.GONE);
                mAddLayout.setVisibility(View.VISIBLE);
                mAddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker();
                    }
                });
                imageContainer.addView(baseView);
            }
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // 显示总量
            countView.setText(imagePaths.size() + "/" + imageLimit);
            countView.setVisibility(View.VISIBLE);
        } else {
            // 非编辑模式
            countView.setVisibility(View.GONE);
            // In read-only mode an empty list shows the no-data placeholder instead of the scroll
            // row.
            if (CommonUtils.isListEmpty(imagePaths)) {
                // “无数据”占位
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
