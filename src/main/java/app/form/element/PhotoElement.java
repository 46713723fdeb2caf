/*
 * Wraps a PhotoSelector for an image form field. Images already on the server come from the bean's
 * selected items, and new local images come from the selector's compressed list. submit first
 * stores the remote URLs in the bean. If there are local images, it compresses them with
 * ImageCompressor and then uploads them one at a time through uploadNext, appending each returned
 * URL and rewriting the bean after every success. The listener gets onConfirm after the last
 * upload, or onCancel on a missing file or an upload error.
 */
package app.form.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoElement extends FormElement {

    public LinearLayout rootView;
    public TextView labelView;
    public PhotoSelector photoSelector;
    public TextView flagView;

    /**
     * Cleared and reseeded from the selector's web list on each submit, then grows by one URL per
     * successful upload.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    public ArrayList<String> selectedItems;
    public List<String> pendingPaths = new ArrayList<>();
    /**
     * Read only in submit, to decide whether any upload is needed.
     */
    public int uploadCount = 0;

    public PhotoElement(Context context, String id, ViewGroup parent, FormElementsBean bean) {
        super(context, id, bean);
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.element_photo_selector_viewholder, parent, false);
        labelView = (TextView) rootView.findViewById(R.id.label);
        flagView = (TextView) rootView.findViewById(R.id.flag_require);
        photoSelector = (PhotoSelector) rootView.findViewById(R.id.photo_selector);

        photoSelector.setTargetId(id);
        selectedItems = bean.getSelectedItems();
        photoSelector.setWebList(selectedItems);
        flagView.setVisibility("1".equals(bean.getRequired()) ? View.VISIBLE : View.GONE);

        labelView.setText(bean.getLabel());
    }

    @Override
    public boolean validate(boolean editable) {
        if (editable) {
            // Counts remote and local images together; for example, 0 remote plus 2 local gives 2
            // > 0, which is valid.
            return selectedItems.size() + photoSelector.getCompressedList().size() > 0;
        } else {
            return !editable;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        photoSelector.setEditable(enabled);
        // With editing off and no remote images, the whole selector is hidden; otherwise it stays
        // visible.
        if (!enabled && CommonUtils.isEmpty(selectedItems)) {
            photoSelector.setVisibility(View.GONE);
        } else {
            photoSelector.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void submit(final FormElementListener... listener) {
        uploadCount = photoSelector.getCompressedList().size();
        uploadedUrls.clear();
        // Example: with 2 remote and 3 local images, the bean first holds the 2 URLs and, after
        // all uploads succeed, 5.
        uploadedUrls.addAll(photoSelector.getWebList());
        this.bean.setSelectedItems(uploadedUrls);
        // With no local images the listener is confirmed at once; unlike the other elements,
        // listener[0] must be non-null here.
        if (uploadCount == 0) {
            listener[0].onConfirm();
        } else {
            // 先压缩本地图片，再逐张上传
            new ImageCompressor(context, photoSelector.getCompressedList(), new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressed(List<String> compressedList, int targetSize) {
                    pendingPaths.clear();
                    // uploadNext indexes into this list, so it has to hold the compressor's output
                    // before the first upload starts.
                    pendingPaths = compressedList;
                    if (pendingPaths.size() > 0) {
                        uploadNext(0, listener);
                    }
                }
            }).compress();
        }
    }

    public LinearLayout getContentView() {
        return rootView;
    }

    // 依次上传第 index 张图片，全部完成后回调 onConfirm
    public final void uploadNext(final int index, final FormElementListener... listener) {
        // Base case of the upload chain. With 3 paths, uploadNext(0) leads on success to 1, then
        // 2, then 3, and 3 >= 3 confirms.
        if (index >= pendingPaths.size()) {
            listener[0].onConfirm();
            return;
        }
        // A missing file stops the chain with onCancel; URLs uploaded earlier remain in
        // uploadedUrls and in the bean.
        if (!new File(pendingPaths.get(index)).exists()) {
            listener[0].onCancel();
            return;
        }
        new PrimaryOssUploader(context, new File(pendingPaths.get(index)), "7").upload(new UploadCallback() {
            @Override
            public void onProgress(long uploadSize, long totalSize) {
            }

            @Override
            public void onSuccess(String remoteUrl) {
                uploadedUrls.add(remoteUrl);
                bean.setSelectedItems(uploadedUrls);
                // The next upload starts only from this success callback, so uploads run strictly
                // one after another and URLs are appended in path order.
                uploadNext(index + 1,listener);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // An error ends the chain, and later images are not attempted.
                listener[0].onCancel();
            }
        });
    }
}
