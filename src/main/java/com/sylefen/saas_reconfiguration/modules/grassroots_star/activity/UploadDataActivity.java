/*
 * Collects and submits a library upload form: a main file (an image when dataType is 1, a
 * recording when it is 3), an optional preview image, a title, a short intro, up to three classify
 * labels and a description. submitForm validates the fields, shows a loading dialog and starts two
 * branches, the main file through uploadPhoto(0) and the preview through uploadPhoto(1) or an
 * immediate count. Each branch adds one to uploadCount in uploadFile, and the one that makes it 2
 * calls uploadData to post the UploadDataVo. A non-empty server reply posts an UploadDataEvent and
 * offers to open DataInfoActivity. Labels are fetched when the views are set up, and each label
 * view holds its own selected state.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.common.ModulePrefs;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.form.element.FormValue;
import app.ui.widget.HeaderActions;
import app.course.list.ViewListAdapter;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements OnTouchListener only for the description box, so a long description can scroll inside
 * its scrolling parent.
 */
public class UploadDataActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark  header;
    @BindView(id = R.id.mTvDesc)
    public TextView           descriptionView;

    @BindView(id = R.id.iv_add_img)
    public PhotoSelector      addImageSelector;
    @BindView(id = R.id.iv_add_preview)
    public PhotoSelector      previewImageSelector;
    @BindView(id = R.id.ll_record)
    public RecordingWidget    recordingWidget;
    @BindView(id = R.id.edt_title)
    public EditText           titleEdit;
    @BindView(id = R.id.edt_introduction)
    public EditText           introEdit;
    @BindView(id = R.id.edt_data_introduce)
    public EditText           dataIntroEdit;
    @BindView(id = R.id.gv_data_label)
    public GridView           labelGrid;
    @BindView(id = R.id.tv_no_label)
    public TextView           noLabelText;

    /**
     * Created anew on each submit; every failure path and the final reply close it.
     */
    public LoadingDialog      progressDialog;
    /**
     * Request body for uploadData; resetForm replaces it after each request finishes.
     */
    public UploadDataVo       uploadData               = new UploadDataVo();
    public List<UserLibraryClassifyVo> classifyList           = new ArrayList<>();

    /**
     * Mirrors how many label views are selected; the click listener keeps it in step and caps it
     * at three.
     */
    public int                selectedLabelCount       = 0;
    /**
     * Rebuilt from the label views on every submit, in labelViews order.
     */
    public List<String>       classifyIds              = new ArrayList<>();
    /**
     * Each view carries its classify id under public_tag_001; the list also backs the grid
     * adapter.
     */
    public List<View>         labelViews               = new ArrayList<>();
    /**
     * Counts finished branches out of two (main file and preview); uploadData runs when it reaches
     * 2.
     */
    public int                uploadCount              = 0;

    /**
     * Read from the "dataType" intent extra, 0 if absent; it picks the visible picker and the
     * upload path.
     */
    public int dataType;
    public File   mediaFile;
    /**
     * Filled by the main-file upload's success callback.
     */
    public String resUrl;
    public String title;
    public String minDescription;
    /**
     * Filled by the preview upload's success callback; stays null when no preview was picked.
     */
    public String   smallIconPath;
    public File   previewFile;
    public String dataDescription;

    @Override
    public void initContentView() {
        // The keyboard stays hidden on entry and the screen stays on while this activity is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.act_upload_data);
    }

    @Override
    public void initData() {
        super.initData();
        // initViews branches on dataType, so it must be read before initListener runs initViews.
        this.dataType = this.getIntent().getIntExtra("dataType", 0);
        // Registers for onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        this.initViews();
    }

    /**
     * 提交表单
     */
    public final void submitForm() {
        // Reset so a retry after a failed attempt counts its two branches from zero.
        this.uploadCount = 0;
        if (this.dataType == 1) { // 图片
            // Only the first picked image is used as the main file.
            List<String> pathList = this.addImageSelector.getCompressedList();
            if (CommonUtils.isEmptyList(pathList)) {
                this.showToast(this.getString(R.string.upload_data_activity_005));
                return;
            }
            this.mediaFile = new File(pathList.get(0));
        } else if (this.dataType == 3) { // 音频
            this.mediaFile = this.recordingWidget.getRecordingFile();
            if (this.mediaFile == null) {
                this.showToast(this.getString(R.string.upload_data_activity_006));
                return;
            }
        }

        // The title is required and capped at 15 characters, the same limit its LengthLimitWatcher
        // enforces while typing; a 16-character title gets a toast and aborts.
        if (this.titleEdit.getText() == null || CommonUtils.isEmptyText(this.titleEdit.getText().toString())) {
            this.showToast(this.getString(R.string.upload_data_activity_007));
            return;
        } else {
            this.title = this.titleEdit.getText().toString();
            if (this.title.length() > 15) {
                this.showToast(this.getString(R.string.upload_data_activity_008));
                this.title = "";
                return;
            }
        }
        // The intro may be empty but is capped at 30 characters.
        this.minDescription = this.introEdit.getText() == null ? "" : this.introEdit.getText().toString();
        if (this.minDescription.length() > 30) {
            this.showToast(this.getString(R.string.upload_data_activity_009));
            this.minDescription = "";
            return;
        }

        // Selection is read back from each view's selected flag rather than kept separately.
        this.classifyIds.clear();
        for (View view : this.labelViews) {
            TextView label = view.findViewById(R.id.tv_label);
            if (label.isSelected()) {
                this.classifyIds.add((String) view.getTag(R.id.public_tag_001));
            }
        }
        this.dataDescription = this.dataIntroEdit.getText() == null ? "" : this.dataIntroEdit.getText().toString();

        // Made non-cancelable so the form can't be changed or resubmitted while uploads run.
        this.progressDialog = new LoadingDialog(this.activityContext, this.getString(R.string.upload_data_activity_010));
        this.progressDialog.setCancelableFlag(false);
        this.progressDialog.show();

        // Both branches finish asynchronously; the check for 2 works whichever completes first.
        // Without a preview the count is 1 here, and the main file's success makes it 2.
        this.uploadPhoto(0);
        List<String> previewPaths = this.previewImageSelector.getCompressedList();
        if (CommonUtils.isEmptyList(previewPaths)) {
            this.uploadCount++;
            if (this.uploadCount == 2) {
                this.uploadData();
            }
        } else {
            this.previewFile = new File(previewPaths.get(0));
            this.uploadPhoto(1);
        }
    }

    /**
     * Clears only the values fed into uploadData; the edit fields and label views keep what the
     * user entered.
     */
    public final void resetForm() {
        this.title = "";
        this.resUrl = null;
        this.minDescription = "";
        this.classifyIds.clear();
        this.smallIconPath = null;
        this.dataDescription = "";
        this.uploadData = new UploadDataVo();
        this.uploadCount = 0;
    }

    /**
     * A non-empty array fills classifyList and builds the label grid; a null or empty one shows
     * the no-label text instead.
     */
    public final void loadClassifyList() {
        ApiRequests.getDefaultList(new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
            }

            @Override
            public void onArrayResult(JSONArray arr) {
                super.onArrayResult(arr);
                if (arr != null && arr.length() > 0) {
                    UploadDataActivity.this.classifyList = JsonUtils.parseArray(arr.toString(), UserLibraryClassifyVo[].class);
                    UploadDataActivity.this.populateLabels();
                } else {
                    UploadDataActivity.this.noLabelText.setVisibility(View.VISIBLE);
                    UploadDataActivity.this.labelGrid.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates one label view per classify item, tags it with the item's id and toggles it on
     * click; the views then back a ViewListAdapter for the grid.
     */
    public final void populateLabels() {
        for (int i = 0; i < this.classifyList.size(); i++) {
            RelativeLayout labelView = (RelativeLayout) LayoutInflater.from(this.activityContext).inflate(R.layout.gv_upload_label_item, null);
            ImageView iconView = labelView.findViewById(R.id.iv_table);
            TextView labelView2 = labelView.findViewById(R.id.tv_label);
            labelView2.setText(this.classifyList.get(i).getName());
            labelView.setTag(R.id.public_tag_001, this.classifyList.get(i).getId());
            labelView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!labelView2.isSelected()) {
                        // Selecting is refused once three labels are on, so a fourth tap only
                        // toasts; deselecting is always allowed.
                        if (UploadDataActivity.this.selectedLabelCount >= 3) {
                            UploadDataActivity.this.showToast(UploadDataActivity.this.getString(R.string.upload_data_activity_004));
                            return;
                        }
                        UploadDataActivity.this.selectedLabelCount++;
                        iconView.setBackgroundResource(R.drawable.database_bg_selected);
                        labelView2.setBackgroundColor(ThemeUtils.getAccentColor());
                        labelView2.setSelected(true);
                    } else {
                        UploadDataActivity.this.selectedLabelCount--;
                        iconView.setBackgroundResource(R.drawable.database_bg_select);
                        labelView2.setBackgroundColor(UploadDataActivity.this.getResources().getColor(R.color.tv_data_label_bg));
                        labelView2.setSelected(false);
                    }
                }
            });
            this.labelViews.add(labelView);
        }
        ViewListAdapter viewListAdapter = new ViewListAdapter(this.labelViews);
        this.labelGrid.setAdapter(viewListAdapter);
    }

    public final void initViews() {
        // The left action closes the screen; the right one submits unless CommonUtils.isFastClick
        // reports a rapid repeat tap.
        this.header.setTitleWithAction(getString(R.string.upload_data_activity_001), getString(R.string.upload_data_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onLeftClick() {
                UploadDataActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                if (!CommonUtils.isFastClick()) {
                    // 提交表单
                    UploadDataActivity.this.submitForm();
                }
            }
        });
        // Image mode shows the photo picker and audio mode the recorder; any other type leaves
        // both as laid out.
        if (this.dataType == 1) { // 图片
            this.addImageSelector.setVisibility(View.VISIBLE);
            this.recordingWidget.setVisibility(View.GONE);
        } else if (this.dataType == 2) {

        } else if (this.dataType == 3) { // 音频
            this.addImageSelector.setVisibility(View.GONE);
            this.recordingWidget.setVisibility(View.VISIBLE);
        }

        // Limits match the 15 and 30 checks in submitForm.
        this.titleEdit.addTextChangedListener(new LengthLimitWatcher(15, this.titleEdit));
        this.introEdit.addTextChangedListener(new LengthLimitWatcher(30, this.introEdit));
        this.dataIntroEdit.setOnTouchListener(this);

        // Help text comes from module preferences under key V4M141, empty when unset.
        this.descriptionView.setText(ModulePrefs.getStringValue("V4M141", ""));

        this.loadClassifyList();
    }

    // 提交资料信息
    public final void uploadData() {
        if (this.uploadData == null) {
            this.uploadData = new UploadDataVo();
        }
        if (this.resUrl != null) {
            this.uploadData.setResUrl(this.resUrl);
        }
        this.uploadData.setTitle(this.title);
        this.uploadData.setMinDescription(this.minDescription);
        this.uploadData.setClassifyIds(this.classifyIds);
        if (this.smallIconPath != null) {
            this.uploadData.setSmallIcon(this.smallIconPath);
        }
        this.uploadData.setDescription(this.dataDescription);
        // Failure and error close the dialog and toast; onFinish resets the form after any
        // outcome.
        ApiRequests.uploadData(this.uploadData, new LegacyJsonCallback() {
            @Override
            public void onFailure(int httpCode, String result) {
                super.onFailure(httpCode, result);
                UploadDataActivity.this.progressDialog.cancel();
                UploadDataActivity.this.showToast(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                UploadDataActivity.this.resetForm();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                UploadDataActivity.this.progressDialog.cancel();
                UploadDataActivity.this.showToast(UploadDataActivity.this.getString(R.string.upload_data_activity_012));
            }

            @Override
            public void onStringResult(final String result) {
                super.onStringResult(result);
                UploadDataActivity.this.progressDialog.cancel();
                // A non-empty reply is taken as the new library id and passed as "libraryId" to
                // DataInfoActivity.
                if (CommonUtils.isEmptyText(result)) {
                    UploadDataActivity.this.showToast(UploadDataActivity.this.getString(R.string.upload_data_activity_012));
                } else {
                    // 发送刷新事件
                    EventBus.getDefault().post(new UploadDataEvent(true));
                    ConfirmDialog confirmDialog = new ConfirmDialog(UploadDataActivity.this.activityContext, UploadDataActivity.this.getString(R.string.upload_data_activity_013), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming opens the new entry's detail page; both choices close
                            // this screen.
                            Intent intent = new Intent(UploadDataActivity.this.activityContext, DataInfoActivity.class);
                            intent.putExtra("libraryId", result);
                            intent.putExtra("fromWhere", 1);
                            UploadDataActivity.this.startActivity(intent);
                            UploadDataActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            UploadDataActivity.this.finish();
                        }
                    });
                    confirmDialog.setKeepOpen(true);
                    confirmDialog.setConfirmText(UploadDataActivity.this.getString(R.string.upload_data_activity_014));
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Index 0 is the main file and 1 the preview. Images are compressed first and then uploaded,
     * while a recording is uploaded as it is.
     */
    public final void uploadPhoto(final int index) {
        if (index == 0) {   // 上传文件
            if (this.dataType == 1) { // 图片需要压缩
                new ImageCompressor(this.activityContext, this.mediaFile.getPath(), new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(List<String> paths, int errorCode) {
                        // A positive error code or no output aborts this branch; uploadCount then
                        // never reaches 2, so nothing is submitted.
                        if(errorCode > 0 || paths == null || paths.isEmpty()) {
                            dismissLoading();
                            UploadDataActivity.this.progressDialog.dismiss();
                            UploadDataActivity.this.showToast(getString(R.string.upload_data_activity_011));
                            return;
                        }
                        uploadFile(new File(paths.get(0)), index);
                    }
                }).compress();
            } else {
                this.uploadFile(this.mediaFile, index);
            }
        } else if (index == 1) {    // 上传预览图
            // The preview is always compressed, since it is always an image.
            new ImageCompressor(this.activityContext, this.previewFile.getPath(), new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressed(List<String> paths, int errorCode) {
                    if(errorCode > 0 || paths == null || paths.isEmpty()) {
                        dismissLoading();
                        UploadDataActivity.this.progressDialog.dismiss();
                        UploadDataActivity.this.showToast(getString(R.string.upload_data_activity_011));
                        return;
                    }
                    uploadFile(new File(paths.get(0)), index);
                }
            }).compress();
        }
    }

    /**
     * Uploads one file with PrimaryOssUploader and stores the returned URL by index; each success
     * adds one to uploadCount, and the success that makes it 2 triggers uploadData.
     */
    public final void uploadFile(final File file, final int index) {
        new PrimaryOssUploader(this.activityContext, file, "2").upload(new UploadCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
                // A failed upload closes the dialog without counting, so uploadData is not
                // reached.
                UploadDataActivity.this.progressDialog.cancel();
                UploadDataActivity.this.showToast(strMsg);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(String url) {
                if (index == 0) {   // 主文件
                    UploadDataActivity.this.resUrl = url;
                } else if (index == 1) {    // 预览图
                    UploadDataActivity.this.smallIconPath = url;
                }
                // 主文件与预览图都处理完后再提交
                UploadDataActivity.this.uploadCount++;
                // Whichever of the two uploads succeeds second sends the form.
                if (UploadDataActivity.this.uploadCount == 2) {
                    UploadDataActivity.this.uploadData();
                }
            }
        });
    }

    /**
     * Clears form state, releases the recorder and unregisters from EventBus, pairing the register
     * in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resetForm();
        this.recordingWidget.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for posted FormValue events, by the onEventMainThread
     * naming rule.
     */
    public void onEventMainThread(FormValue event) {
        String string = event.value;
    }

    /**
     * Keeps an EditText within maxLength while typing by deleting the character before the cursor
     * whenever the text captured in beforeTextChanged is longer than the limit, then toasting the
     * limit.
     */
    public class LengthLimitWatcher implements TextWatcher {
        /**
         * The default of 15 is always replaced by the constructor argument.
         */
        public  int      maxLength = 15;
        public EditText editText;
        public CharSequence tem;
        public int          editStart;
        public int          editEnd;


        public LengthLimitWatcher(int maxLength, EditText editText) {
            super();
            this.maxLength = maxLength;
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            this.editStart = this.editText.getSelectionStart();
            this.editEnd = this.editText.getSelectionEnd();
            if (this.tem.length() > this.maxLength) {
                UploadDataActivity.this.showToast(UploadDataActivity.this.getString(R.string.upload_data_activity_003, this.maxLength));
                // Removes from one before the cursor to the selection end, that is, the character
                // just typed at the cursor.
                s.delete(this.editStart - 1, this.editEnd);
                int tempSelection = this.editStart;
                // Setting the trimmed text fires this watcher again; once the length is within
                // maxLength the branch is skipped.
                this.editText.setText(s);
                this.editText.setSelection(tempSelection);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            this.tem = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }

    /**
     * Forwards permission answers to the recording widget so it can act on them; skipped if the
     * widget isn't bound.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.recordingWidget != null) {
            this.recordingWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * While a touch on the description box is in progress, the parent is told not to intercept, so
     * the box scrolls its own text. ACTION_UP hands scrolling back, and returning false lets the
     * EditText still handle focus and the cursor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.edt_data_introduce:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        return false;
    }
}
