/*
 * Shows one task item's feedback and lets the user change its completion percent, remarks and
 * photos. initData reads taskId, taskItemId and canFinishTaskItem and calls loadItemDetail, which
 * fetches the item and hands it to bindItemData to fill the views and decide whether they can be
 * edited. On submit, onClick compresses the selected local photos and uploadPendingImages uploads
 * them one at a time, collecting the URLs in newImageUrls. submitFeedback then joins the kept web
 * URLs and the new URLs into userBean and sends itemVo.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskItemUserBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.style.ViewStyler;
import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 任务详情下面的反馈界面
 */
public class TaskFeedbackDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(id = R.id.normal_head)
    private V4_HeaderViewDark headerView;
    @BindView(id = R.id.tv_feedback_title)
    private TextView titleView;//反馈名称
    @BindView(id = R.id.tv_task_description_content)
    private TextView descriptionView;//描述
    @BindView(id = R.id.progress_indicator)
    private TextView progressView;//完成进度显示
    @BindView(id = R.id.seekbar)
    private SeekBar seekBar;//进度条
    @BindView(id = R.id.tv_summarize_content)
    private EditText summaryInput;//备注
    @BindView(id = R.id.btn_submit, click = true)
    private ColorTextView submitButton;//提交
    @BindView(id = R.id.photo_selector)
    private PhotoSelector photoSelector;//图片


    // 已上传到服务器的图片
    private List<String> webImageUrls = new ArrayList<>();
    // 新上传的图片地址
    private List<String> newImageUrls = new ArrayList<>();
    // 待上传的图片
    private List<String> pendingImagePaths = new ArrayList<>();

    /**
     * Pixel width set in initData; updateProgressLabel uses it as the right bound when it places
     * the percent label.
     */
    private int screenWidth;

    // 任务ID
    private long taskId;
    // 任务项ID
    private long taskItemId;

    /**
     * Stays null until the detail request succeeds; bindItemData and submitFeedback both read it.
     */
    private TaskDetailItemVo itemVo = null;
    private TaskItemUserBean userBean = null;

    // 是否可编辑
    private boolean editable = true;
    // 是否可以完成任务项
    private boolean canFinishItem = true;

    @Override
    public void initContentView() {
        setContentView(R.layout.act_task_feedback_detail);
    }

    /**
     * 请求服务器获取反馈项详情内容
     */
    private void loadItemDetail() {
        // initData stores -1 when an extra is missing, so a missing id shows a toast and closes
        // the screen. An id of 0 passes this check.
        if (taskId < 0 || taskItemId < 0) {
            showToast(getString(R.string.task_feedback_detail_activity_004));
            finish();
            return;
        }
        showLoading();
        // Both ids are sent as decimal strings built with "" + long.
        ApiRequests.submitTaskItem("" + taskItemId, "" + taskId, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                showToast(message);
            }

            @Override
            public void onObjectResultWithMsg(JSONObject jsonData, String msg) {
                // An empty JSON object counts as a missing item: the user gets a toast and the
                // screen closes.
                if (jsonData.length() <= 0) {
                    showToast(getString(R.string.task_feedback_detail_activity_005));
                    finish();
                    return;
                }
                itemVo = JsonUtils.fromJson(jsonData.toString(), TaskDetailItemVo.class);
                bindItemData();
            }
        });
    }
    /**
     * 绑定反馈项详情内容数据
     */
    private void bindItemData() {
        titleView.setText(itemVo.getObjName());
        descriptionView.setText(itemVo.getObjContent());
        userBean = itemVo.getTaskItemUserVo();
        // With no user record nothing past the title and description is bound, and the slider and
        // submit button are turned off. onProgressChanged and submitFeedback also use
        // userBean, so they depend on it being set here.
        if (userBean == null) {
            seekBar.setEnabled(false);
            submitButton.setVisibility(View.GONE);
            return;
        }

        int value = userBean.getCompletionRate();

        // editable starts true and is only ever cleared here: it turns false when the item may not
        // be finished, or when the rate is already 100. For example, canFinishItem true with a
        // rate of 60 stays editable.
        if (canFinishItem) {
            if (value == 100) {
                editable = false;
            }
        } else {
            editable = false;
        }

        progressView.setText(value + "%");
        seekBar.setProgress(value);
        // Moves the percent label over the thumb; updateProgressLabel sets the label text again.
        updateProgressLabel(seekBar, value);

        summaryInput.setText(userBean.getRemarks());
        if (!TextUtils.isEmpty(userBean.getImageUrlSet())) {
            // A limit of -1 keeps trailing empty entries, so "a,,b," gives the four entries "a",
            // "", "b" and "".
            String[] arr = userBean.getImageUrlSet().split(",", -1);
            webImageUrls = arr.length > 0 ? new ArrayList<>(Arrays.asList(arr)) : webImageUrls;
        }
        photoSelector.setWebList(webImageUrls);

        if (editable) { //可编辑
            seekBar.setEnabled(true);

            submitButton.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);

            photoSelector.setEditable(true);

            summaryInput.setEnabled(true);
        } else {
            seekBar.setEnabled(false);

            submitButton.setVisibility(View.GONE);

            photoSelector.setEditable(false);

            summaryInput.setEnabled(false);
            // The hint is cleared so that a locked, empty remarks field shows blank.
            summaryInput.setHint("");
        }
    }

    /**
     * 提交数据到服务器
     */
    private void submitFeedback() {
        // The address is emptied and the remarks are re-read from the input on every submission.
        userBean.setAddress("");
        userBean.setRemarks(summaryInput.getText().toString());

        // The list is read again from the selector, so web photos the user removed are dropped.
        // Joined example: web ["a"] plus new ["b","c"] builds "a,b,c,", and the trailing comma is
        // then cut to give "a,b,c". With no photos the result is "".
        webImageUrls = photoSelector.getWebList();
        StringBuilder imageUrl = new StringBuilder();
        for (String url : webImageUrls) {
            imageUrl.append(url).append(",");
        }
        for (String url : newImageUrls) {
            imageUrl.append(url).append(",");
        }
        if (imageUrl.length() > 0 && imageUrl.charAt(imageUrl.length() - 1) == ',') {
            imageUrl.deleteCharAt(imageUrl.length() - 1);
        }
        userBean.setImageUrlSet(imageUrl.toString());

        showLoading();
        // The request sends itemVo, not userBean.
        ApiRequests.submitTaskDetail(itemVo, new LegacyJsonCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                showToast(message);
            }

            @Override
            public void onObjectResultWithMsg(JSONObject result, String msg) {
                super.onObjectResultWithMsg(result, msg);
                dismissLoading();
                showToast(getString(R.string.task_feedback_detail_activity_003));
                // An event carrying taskItemId is posted before the screen closes.
                EventPoster.postLikeEvent(taskItemId);
                finish();
            }
        });
    }

    /**
     * 让进度文字跟随滑块位置移动
     */
    private void updateProgressLabel(SeekBar seekBar, int progress) {
        ViewGroup.MarginLayoutParams progressViewParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
        // The label's left margin is the thumb's centre minus half the label's width, clamped
        // between -15dp and screenWidth minus the label width minus 15dp. For example, a thumb
        // centre of 300 with an 80px label gives 260.
        int tmp = seekBar.getThumb().getBounds().centerX() - progressView.getMeasuredWidth() / 2;
        int right = screenWidth - progressView.getMeasuredWidth() - CommonUtils.dp2px(getBaseContext(), 15.0F);
        int left = -CommonUtils.dp2px(getBaseContext(), 15.0F);

        if (tmp < left) {
            tmp = left;
        } else if (tmp > right) {
            tmp = right;
        }

        progressViewParams.leftMargin = tmp;
        progressView.setLayoutParams(progressViewParams);
        progressView.setText(progress + "%");
    }

    /**
     * 逐张上传待上传的图片，全部完成后提交
     */
    private void uploadPendingImages() {
        if (pendingImagePaths.isEmpty()) {
            submitFeedback();
            return;
        }

        // remove(0) takes the oldest pending path; the type "7" is passed through as is. Each
        // success calls this method again, so the chain ends at submitFeedback once the list is
        // empty.
        PrimaryOssUploader listener = new PrimaryOssUploader(activityContext, new File(pendingImagePaths.remove(0)), "7");
        listener.upload(new UploadCallback() {

            @Override
            public void onProgress(long current, long max) {
            }

            @Override
            public void onError(int errorCode, String message) {
                // An upload failure stops the chain; any paths not yet uploaded stay in
                // pendingImagePaths until the next submit clears them.
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String url) {
                newImageUrls.add(url);
                uploadPendingImages();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.btn_submit) {//提交
            // The loading dialog is shown before either branch. With no local photos,
            // submitFeedback runs straight away, keeping only the web images.
            List<String> availablePaths = photoSelector.getCompressedList();
            showLoading();
            if (availablePaths.size() > 0) {
                new ImageCompressor(activityContext, availablePaths, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(List<String> paths, int code) {
                        // A positive code or an empty result counts as a failed compression: the
                        // user gets a toast and nothing is uploaded.
                        if (code > 0 || paths == null || paths.isEmpty()) {
                            dismissLoading();
                            showToast(getString(R.string.task_feedback_detail_activity_002));
                        } else {
                            // Both lists are cleared so that a retry does not carry URLs or paths
                            // left from an earlier attempt.
                            newImageUrls.clear();
                            pendingImagePaths.clear();

                            pendingImagePaths.addAll(paths);
                            uploadPendingImages();
                        }
                    }
                }).compress();
            } else {
                submitFeedback();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        updateProgressLabel(seekBar, progress);
        // Each change rewrites the completion rate, whether the user moves the slider or
        // bindItemData calls setProgress, so the submission carries the slider's last value.
        userBean.setCompletionRate(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void initData() {
        screenWidth = CommonUtils.getScreenWidth(this);
        taskId = getIntent().getLongExtra("taskId", -1);
        taskItemId = getIntent().getLongExtra("taskItemId", -1);
        // When the extra is absent, an item counts as finishable.
        canFinishItem = getIntent().getBooleanExtra("canFinishTaskItem", true);

        loadItemDetail();
    }

    @Override
    public void initListener() {
        headerView.init(getString(R.string.task_feedback_detail_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // The activity itself is the seek bar listener.
        seekBar.setOnSeekBarChangeListener(this);
        ViewStyler.applyColor(submitButton, ThemeUtils.getAccentColor(), false);
    }
}
