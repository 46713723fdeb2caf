/*
 * Runs a form submission inside a progress dialog: local photos and videos referenced by the
 * form's fields are compressed and uploaded, and their URLs are replaced with the uploaded paths
 * before the assembled payload is posted. The stages form a callback chain. Photo compression
 * comes first, then for each video a cover step followed by re-encoding, then photo, video and
 * file uploads, then the server request. Each step advances a per-list index and calls the next
 * one. Indexes are never reset, so a retry resumes at the item that failed. A cancelled flag
 * checked at the start of every stage method stops the chain, and temporary files made along the
 * way are deleted only after a successful submit.
 */
package app.usertag.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.form.element2.BaseFieldHolder;
import app.form.element2.PhotoFieldHolder;
import app.form.element2.VideoElementHolder;
import app.workstation.editor.SubmitTracker;
import app.http.RequestTask;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.StoragePaths;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dialog is its own click listener for the three retry buttons and the cancel button. All
 * stage state lives in the fields below and is shared by the chained callbacks.
 */
public class SubmitDialog extends BaseDialog<SubmitDialog> implements View.OnClickListener {
    private Activity hostActivity;
    private AppsInfoVo appInfo;
    private ResultListener resultListener;
    private List<BaseFieldHolder> fieldItems;
    private List<UserInfoVo> toUsers;
    private List<UserInfoVo> ccUsers;
    /**
     * Zero by default. Only a positive value makes a successful submit post an event with it.
     */
    private long taskId;
    /**
     * Local-only photo entries collected from photo fields in onCreate. Compression and then
     * upload rewrite each entry's URL in place.
     */
    private List<ComplexFieldVo> photoFields;
    /**
     * Local-only video entries. Besides the video URL, each one's cover image is resolved during
     * the compression stage.
     */
    private List<ComplexFieldVo> videoFields;
    /**
     * Entries uploaded last, after photos and videos, with the same upload type string as photos.
     */
    private List<ComplexFieldVo> fileFields;
    /**
     * Paths of files this dialog created: compressed photos, re-encoded videos, and extracted or
     * compressed covers. They are deleted only after the server accepts the submission.
     */
    private List<String> tempPaths;
    /**
     * The next item for each stage, which is also the count of items already finished. These
     * values feed the progress formulas, and because they only grow, a retry skips finished work.
     */
    private int photoCompressIndex = 0;
    private int photoUploadIndex = 0;
    private int videoCompressIndex = 0;
    private int videoUploadIndex = 0;
    private int fileUploadIndex = 0;
    /**
     * Payload sent by submitToServer. It is built once in onCreate and reused by every retry.
     */
    private AppsSubmitInfoVo2 submitInfo;
    /**
     * Handles to the in-flight work of the stages, kept so the cancel confirmation can stop them.
     * Each is replaced when a new step of its kind starts.
     */
    private RequestTask submitTask;
    private Disposable compressDisposable;
    private PrimaryOssUploader uploader;
    private AliyunICrop cropper;
    /**
     * Set by a confirmed cancel and checked at the start of every stage method, so callbacks from
     * stopped work don't start the next step. Any retry clears it.
     */
    private boolean cancelled;
    /**
     * Kept so a successful submit can close a confirmation that is still on screen.
     */
    private ConfirmDialog cancelDialog;
    /**
     * True after any stage fails. While it is set, the cancel button closes the dialog at once
     * without asking.
     */
    private boolean submitFailed;
    /**
     * Compression row, made visible only when there are local photos or videos.
     */
    @BindView(id = R.id.mLayoutCompress)
    private View layoutCompress;
    @BindView(id = R.id.mIvCompress)
    private ImageView ivCompress;
    @BindView(id = R.id.mPbCompress)
    private V4_LineProgressView pbCompress;
    @BindView(id = R.id.mTvCompressProgress)
    private TextView tvCompressProgress;
    @BindView(id = R.id.mTvCompressFailed)
    private TextView tvCompressFailed;
    @BindView(id = R.id.mTvCompressRetry)
    private TextView tvCompressRetry;
    /**
     * Upload row, made visible when any of the three lists has entries.
     */
    @BindView(id = R.id.mLayoutUpload)
    private View layoutUpload;
    @BindView(id = R.id.mIvUpload)
    private ImageView ivUpload;
    @BindView(id = R.id.mPbUpload)
    private V4_LineProgressView pbUpload;
    @BindView(id = R.id.mTvUploadProgress)
    private TextView tvUploadProgress;
    @BindView(id = R.id.mTvUploadFailed)
    private TextView tvUploadFailed;
    @BindView(id = R.id.mTvUploadRetry)
    private TextView tvUploadRetry;
    /**
     * The submit row has only a status icon and failure/retry views, with no progress text.
     */
    @BindView(id = R.id.mIvSubmit)
    private ImageView ivSubmit;
    @BindView(id = R.id.mTvSubmitFailed)
    private TextView tvSubmitFailed;
    @BindView(id = R.id.mTvSubmitRetry)
    private TextView tvSubmitRetry;
    @BindView(id = R.id.mTvCancel)
    private TextView tvCancel;

    /**
     * The setters for recipients, copies and field holders must be called before the dialog is
     * created, because onCreate iterates those lists directly.
     */
    public SubmitDialog(Activity activity, AppsInfoVo info, ResultListener listener) {
        super(activity);
        this.hostActivity = activity;
        this.appInfo = info;
        this.resultListener = listener;
        setCancelableFlag(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_submit_dialog);
        CommonUtils.setupDialogWindow(this, getWindow());
        // Keeps the screen awake while this window is visible, covering the whole compress, upload
        // and submit chain.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvCompressRetry.setOnClickListener(this);
        tvUploadRetry.setOnClickListener(this);
        tvSubmitRetry.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        photoFields = new ArrayList<>();
        videoFields = new ArrayList<>();
        fileFields = new ArrayList<>();
        tempPaths = new ArrayList<>();
        submitInfo = new AppsSubmitInfoVo2();
        // Later stages only rewrite URLs inside entries, so this payload is not rebuilt on retry.
        submitInfo.setId(appInfo.getId());
        submitInfo.setMainId(appInfo.getMainId());
        List<Long> toList = new ArrayList<>();
        for (UserInfoVo user : toUsers) {
            toList.add(user.getId());
        }
        submitInfo.setToList(toList);
        List<Long> ccList = new ArrayList<>();
        for (UserInfoVo user : ccUsers) {
            ccList.add(user.getId());
        }
        submitInfo.setCcList(ccList);
        // A positive submit id on the app info makes this submission type 2 carrying that id.
        // Otherwise it is type 1 with no submit id.
        if (appInfo.getSubmitId() > 0) {
            submitInfo.setSubmitType(2);
            submitInfo.setSubmitId(appInfo.getSubmitId());
        } else {
            submitInfo.setSubmitType(1);
        }
        List<AppsSubmitFieldVo> submitFields = new ArrayList<>();
        // Every holder's submit VO goes into the payload. Only photo and video holders also have
        // their local entries queued for processing.
        for (BaseFieldHolder holder : fieldItems) {
            AppsSubmitFieldVo vo = holder.getSubmitVo();
            if (holder instanceof PhotoFieldHolder) {
                collectLocalFields(vo.getValueList(), photoFields);
            } else if (holder instanceof VideoElementHolder) {
                collectLocalFields(vo.getValueList(), videoFields);
            }
            submitFields.add(vo);
        }
        submitInfo.setFieldList(submitFields);
        if (!photoFields.isEmpty() || !videoFields.isEmpty()) {
            layoutCompress.setVisibility(View.VISIBLE);
        }
        if (!photoFields.isEmpty() || !videoFields.isEmpty() || !fileFields.isEmpty()) {
            layoutUpload.setVisibility(View.VISIBLE);
        }
        // Starts the chain. With no local media, each stage falls straight through to the next,
        // ending in submitToServer.
        compressNextPhoto();
    }

    public void setToUsers(List<UserInfoVo> users) {
        this.toUsers = users;
    }

    public void setCcUsers(List<UserInfoVo> users) {
        this.ccUsers = users;
    }

    public void setTaskId(long id) {
        this.taskId = id;
    }

    public void setFieldItems(List<BaseFieldHolder> items) {
        this.fieldItems = items;
    }

    /**
     * Queues entries whose URL is non-empty and does not begin with "http". For example
     * "/sdcard/a.jpg" is queued, while an https URL or an empty one is skipped. The entry objects
     * themselves are added, not copies, so later setUrl calls change the entries held in the value
     * list.
     */
    private void collectLocalFields(List<ComplexFieldVo> data, List<ComplexFieldVo> fields) {
        if (data != null) {
            for (ComplexFieldVo vo : data) {
                String url = vo.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    fields.add(vo);
                }
            }
        }
    }


    /**
     * Marks the run failed and switches the upload row to its failure state with a retry button.
     * Upload indexes stay as they are, so a retry continues at the failed item.
     */
    private void failUpload(String message) {
        submitFailed = true;
        showToast(message);
        ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        tvUploadFailed.setVisibility(View.VISIBLE);
        tvUploadRetry.setVisibility(View.VISIBLE);
        tvUploadProgress.setVisibility(View.GONE);
    }

    /**
     * Used by the compression stage. It marks the run failed and shows the failure icon, message
     * and retry button on the compression row.
     */
    private void failSubmit(String message) {
        submitFailed = true;
        showToast(message);
        ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        tvCompressFailed.setVisibility(View.VISIBLE);
        tvCompressRetry.setVisibility(View.VISIBLE);
        tvCompressProgress.setVisibility(View.GONE);
    }

    /**
     * Overall compression percent. Each finished photo or video counts 100/amount, and the current
     * item's percent is scaled by 1/amount. With 2 photos and 2 videos, one of each done and the
     * current item at 50, this gives 2*100/4 + 50/4 = 62.5, shown as 62.
     */
    private void updateCompressProgress(int percent) {
        ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int amount = photoFields.size() + videoFields.size();
        int progress = (int) ((photoCompressIndex + videoCompressIndex) * 100f / amount + 1f / amount * percent);
        pbCompress.setLineProgress(progress);
        tvCompressProgress.setText(progress + "%");
        tvCompressFailed.setVisibility(View.GONE);
        tvCompressRetry.setVisibility(View.GONE);
    }

    /**
     * Same formula over all three lists. With 3 photos and 1 video (amount 4), 2 photos uploaded
     * and the third at 40 percent: 2*100/4 + 40/4 = 60.
     */
    private void updateUploadProgress(int percent) {
        ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int amount = photoFields.size() + videoFields.size() + fileFields.size();
        int p1 = photoUploadIndex + videoUploadIndex + fileUploadIndex;
        int p2 = (int) (p1 * 100f / amount + 1f / amount * percent);
        pbUpload.setLineProgress(p2);
        tvUploadProgress.setText(p2 + "%");
        tvUploadFailed.setVisibility(View.GONE);
        tvUploadRetry.setVisibility(View.GONE);
    }

    /**
     * Compresses photos one at a time, each callback advancing the index and re-entering this
     * method. After the last photo it moves to the video cover step, which runs before each
     * video's re-encode.
     */
    private void compressNextPhoto() {
        if (cancelled) {
            return;
        }
        if (photoCompressIndex >= photoFields.size()) {
            updateCompressProgress(0);
            prepareVideoCover();
            return;
        }
        updateCompressProgress(0);
        ImageCompressor compressor = new ImageCompressor(context, photoFields.get(photoCompressIndex).getUrl(), new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> result, int code) {
                // A positive code, or a null or empty result, stops the chain with the index
                // unchanged, so a retry compresses this photo again.
                if (code > 0 || result == null || result.isEmpty()) {
                    failSubmit(context.getString(R.string.workstation_submit_dialog_002));
                    return;
                }
                // Only a result path that differs from the input is a new file. An unchanged path
                // is the user's original and must not be deleted later.
                if (!CommonUtils.textEquals(photoFields.get(photoCompressIndex).getUrl(), result.get(0))) {
                    tempPaths.add(result.get(0));
                }
                // The queued entry now points at the compressed file, which the upload stage
                // reads.
                photoFields.get(photoCompressIndex).setUrl(result.get(0));
                photoCompressIndex += 1;
                compressNextPhoto();
            }
        });
        compressor.compress();
    }

    /**
     * Re-encodes the video at videoCompressIndex after prepareVideoCover has settled its cover.
     * The work runs on an IO thread and reports 10 to 100 of this video's progress slot. On
     * completion the index has advanced, and prepareVideoCover takes the next video.
     */
    private void compressNextVideo() {
        if (cancelled) {
            return;
        }
        if (videoCompressIndex >= videoFields.size()) {
            updateCompressProgress(0);
            ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadNextPhoto();
            return;
        }
        // The first 10 percent of each video's slot belongs to the cover steps, which report 3,
        // then 6 up to 10.
        updateCompressProgress(10);
        compressDisposable = Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The output gets a random name in the temp dir and keeps the entry's
                            // file type as its extension.
                            String type = videoFields.get(videoCompressIndex).getFileType();
                            final String outputPath = StoragePaths.getTempDir() + File.separator +
                                    UUID.randomUUID().toString() + "." + type;
                            CropParam cropParam = new CropParam();
                            cropParam.setInputPath(videoFields.get(videoCompressIndex).getUrl());
                            cropParam.setOutputPath(outputPath);
                            cropParam.setGop(5);
                            cropParam.setUseGPU(false);
                            cropParam.setFrameRate(25);
                            cropParam.setFillColor(0xff000000);
                            cropParam.setQuality(VideoQuality.HD);
                            cropParam.setScaleMode(VideoDisplayMode.FILL);
                            cropParam.setStartTime(0);
                            // The end time is the entry's time value multiplied by 1000, and the
                            // start is 0, so the clip is kept from its beginning.
                            cropParam.setEndTime(videoFields.get(videoCompressIndex).getTime() * 1000L);
                            boolean cropNeeded = false;
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(videoFields.get(videoCompressIndex).getUrl());
                            // A frame near the start supplies the source dimensions used for the
                            // output size.
                            Bitmap frame = retriever.getFrameAtTime(1);
                            cropParam.setOutputWidth(frame.getWidth());
                            cropParam.setOutputHeight(frame.getHeight());
                            // The shorter side is capped at 540 while keeping the aspect ratio. A
                            // 1920x1080 clip has 1080/540 = 2, so it becomes 960x540. A 1080x1920
                            // clip becomes 540x960. A clip whose shorter side is already 540 or
                            // less keeps its size.
                            if (cropParam.getOutputWidth() >= cropParam.getOutputHeight()) {
                                if (cropParam.getOutputHeight() > 540) {
                                    cropParam.setOutputWidth((int) (cropParam.getOutputWidth() * 1.0f / (cropParam.getOutputHeight() * 1.0f / 540f)));
                                    cropParam.setOutputHeight(540);
                                    cropNeeded = true;
                                }
                            } else {
                                if (cropParam.getOutputWidth() > 540) {
                                    cropParam.setOutputHeight((int) (cropParam.getOutputHeight() * 1.0f / (cropParam.getOutputWidth() * 1.0f / 540f)));
                                    cropParam.setOutputWidth(540);
                                    cropNeeded = true;
                                }
                            }
                            // The retriever reports bitrate in bits per second. Above 3,500,000 it
                            // is capped at 3500 and a re-encode is forced. Otherwise it is passed
                            // on divided by 1000, so 2,000,000 becomes 2000.
                            int bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                            if (bitrate > 3500000) {
                                // 3.5M
                                cropParam.setVideoBitrate(3500);
                                cropNeeded = true;
                            } else {
                                cropParam.setVideoBitrate((int) (bitrate / 1000f));
                            }
                            frame.recycle();
                            retriever.release();
                            // When neither the resize nor the bitrate cap applied, the original
                            // file is uploaded unchanged. The index advances and completion hands
                            // over to the next video's cover.
                            if (!cropNeeded) {
                                videoCompressIndex += 1;
                                emitter.onComplete();
                                return;
                            }
                            // The crop instance is created only when a re-encode is needed and is
                            // stored so a cancel can stop it. Encoding is set to software.
                            cropper = AliyunCropCreator.createCropInstance(context);
                            cropper.setUseHW(false);
                            cropper.setCropParam(cropParam);
                            cropper.setCropCallback(new CropCallback() {

                                @Override
                                public void onProgress(int progress) {
                                    // Progress travels as a string and is parsed and rescaled on
                                    // the main thread by the first consumer.
                                    emitter.onNext("" + progress);
                                }

                                @Override
                                public void onError(int errorCode) {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, errorCode)));
                                    }
                                }

                                @Override
                                public void onComplete(long time) {
                                    // Only on success does the entry switch to the new file and
                                    // the index advance. The output is recorded for deletion after
                                    // submit.
                                    if (!emitter.isDisposed()) {
                                        tempPaths.add(outputPath);
                                        videoFields.get(videoCompressIndex).setUrl(outputPath);
                                        videoCompressIndex += 1;
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onCancelComplete() {

                                }
                            });
                            int result = cropper.startCrop();
                            // A negative start result is reported like a crop error, with the code
                            // in the message.
                            if (result < 0) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, result)));
                                }
                            }
                        } catch (Exception e) {
                            // Any exception, for example from a null frame or an unparsable
                            // bitrate, ends this video with an error and leaves its index for a
                            // retry.
                            e.printStackTrace();
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Crop progress 0 to 100 is mapped onto 10 to 100. For example 50 becomes
                        // 50*0.9 + 10 = 55.
                        int progress = (int) (Integer.parseInt(s) / 100f * 90f);
                        progress += 10;
                        updateCompressProgress(progress);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Shows the failure on the compression row. That row's retry re-enters
                        // compressNextPhoto, which skips finished photos and reruns the cover step
                        // for this video.
                        failSubmit(throwable.getMessage());
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion means the index has already advanced, so this resolves the
                        // next video's cover or finishes the stage.
                        prepareVideoCover();
                    }
                });
    }

    /**
     * Settles a cover for the current video before it is re-encoded. A remote cover is kept as is,
     * a local one is compressed and uploaded, and a missing one is taken from a video frame. When
     * all videos are done, it marks compression complete and starts the uploads.
     */
    private void prepareVideoCover() {
        if (cancelled) {
            return;
        }
        if (videoCompressIndex >= videoFields.size()) {
            updateCompressProgress(0);
            ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadNextPhoto();
            return;
        }
        String coverImg = videoFields.get(videoCompressIndex).getCoverImg();
        // A local cover path whose file no longer exists is cleared, so a fresh frame is extracted
        // instead.
        if (!TextUtils.isEmpty(coverImg) && !coverImg.startsWith("http") && !new File(coverImg).exists()) {
            videoFields.get(videoCompressIndex).setCoverImg("");
            coverImg = "";
        }
        if (TextUtils.isEmpty(coverImg)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFields.get(videoCompressIndex).getUrl());
            // No time is given, so the retriever chooses which frame to return.
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                // The frame is saved as a full-quality JPEG in the temp dir and recorded for later
                // deletion.
                coverImg = StoragePaths.getTempDir() + File.separator +
                        UUID.randomUUID().toString() + ".jpg";
                try {
                    FileOutputStream outputStream = new FileOutputStream(new File(coverImg));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    tempPaths.add(coverImg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 添加默认视频fm
                    coverImg = "http://static-assets.example/front/videocover.jpg";
                } finally {
                    // The bitmap and retriever are released whether or not the file was written.
                    bitmap.recycle();
                    try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            } else {
                // 添加默认视频fm
                coverImg = "http://static-assets.example/front/videocover.jpg";
            }
        }
        // The cover is stored on the entry before branching, so a retry of this video sees the
        // settled value.
        videoFields.get(videoCompressIndex).setCoverImg(coverImg);
        // Remote covers, including the default used when no frame could be saved, skip compression
        // and upload and go straight to the video re-encode.
        if (coverImg.startsWith("http")) {
            // 网路地址，直接传
            compressNextVideo();
        } else {
            downloadVideoCover();
        }
    }

    /**
     * Compresses the local cover, reporting 3 percent of the current video's slot. A failed
     * compression falls back to the default remote cover instead of failing the stage.
     */
    private void downloadVideoCover() {
        if (cancelled) {
            return;
        }
        updateCompressProgress(3);
        ImageCompressor compressor = new ImageCompressor(context, videoFields.get(videoCompressIndex).getCoverImg(), new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> result, int code) {
                if (code > 0 || result == null || result.isEmpty()) {
                    videoFields.get(videoCompressIndex).setCoverImg("http://static-assets.example/front/videocover.jpg");
                    compressNextVideo();
                    return;
                }
                // As with photos, only a changed path is a new temp file.
                if (!CommonUtils.textEquals(videoFields.get(videoCompressIndex).getCoverImg(), result.get(0))) {
                    tempPaths.add(result.get(0));
                }
                videoFields.get(videoCompressIndex).setCoverImg(result.get(0));
                uploadVideoCover();
            }
        });
        compressor.compress();
    }

    /**
     * Uploads the compressed cover. Upload progress is mapped onto 6 to 10 of the video's slot;
     * halfway gives 0.5*4 + 6 = 8. Errors fall back to the default remote cover, so a cover never
     * stops the chain.
     */
    private void uploadVideoCover() {
        if (cancelled) {
            return;
        }
        updateCompressProgress(6);
        File file = new File(videoFields.get(videoCompressIndex).getCoverImg());
        uploader = new PrimaryOssUploader(context, file, "9");
        uploader.upload(new UploadCallback() {

            @Override
            public void onProgress(long progress, long total) {
                int percent = (int) (progress * 1.0f / total * 4f) + 6;
                updateCompressProgress(percent);
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                videoFields.get(videoCompressIndex).setCoverImg("http://static-assets.example/front/videocover.jpg");
                compressNextVideo();
            }

            @Override
            public void onSuccess(String filePath) {
                // The entry's cover now holds the path returned by the uploader, and re-encoding
                // of this video follows.
                videoFields.get(videoCompressIndex).setCoverImg(filePath);
                compressNextVideo();
            }
        });
    }

    /**
     * Uploads compressed photos one by one, replacing each local path with the path the uploader
     * returns, then moves to videos. The uploader is stored so cancel can stop it.
     */
    private void uploadNextPhoto() {
        if (cancelled) {
            return;
        }
        if (photoUploadIndex >= photoFields.size()) {
            uploadNextVideo();
            return;
        }
        updateUploadProgress(0);
        File file = new File(photoFields.get(photoUploadIndex).getUrl());
        uploader = new PrimaryOssUploader(context, file, "9");
        uploader.upload(new UploadCallback() {

            @Override
            public void onProgress(long progress, long total) {
                // This is the file's own percent; updateUploadProgress folds it into the overall
                // figure.
                updateUploadProgress((int) (progress * 100f / total));
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                // A failure leaves photoUploadIndex on this photo, so the upload retry resumes
                // here.
                failUpload(errorMsg);
            }

            @Override
            public void onSuccess(String filePath) {
                photoFields.get(photoUploadIndex).setUrl(filePath);
                photoUploadIndex += 1;
                uploadNextPhoto();
            }
        });
    }

    /**
     * Same one-by-one pattern for videos, except the uploader is created with "99" where photos
     * and files pass "9".
     */
    private void uploadNextVideo() {
        if (cancelled) {
            return;
        }
        if (videoUploadIndex >= videoFields.size()) {
            uploadNextFile();
            return;
        }
        updateUploadProgress(0);
        File file = new File(videoFields.get(videoUploadIndex).getUrl());
        uploader = new PrimaryOssUploader(context, file, "99");
        uploader.upload(new UploadCallback() {

            @Override
            public void onProgress(long progress, long total) {
                updateUploadProgress((int) (progress * 100f / total));
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                failUpload(errorMsg);
            }

            @Override
            public void onSuccess(String filePath) {
                // The video entry now carries the uploaded path, which the payload sends.
                videoFields.get(videoUploadIndex).setUrl(filePath);
                videoUploadIndex += 1;
                uploadNextVideo();
            }
        });
    }

    /**
     * Uploads file entries last. When none remain, the upload row is marked complete and the
     * payload is submitted.
     */
    private void uploadNextFile() {
        if (cancelled) {
            return;
        }
        if (fileUploadIndex >= fileFields.size()) {
            updateUploadProgress(0);
            ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            submitToServer();
            return;
        }
        updateUploadProgress(0);
        File file = new File(fileFields.get(fileUploadIndex).getUrl());
        uploader = new PrimaryOssUploader(context, file, "9");
        uploader.upload(new UploadCallback() {

            @Override
            public void onProgress(long progress, long total) {
                updateUploadProgress((int) (progress * 100f / total));
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                failUpload(errorMsg);
            }

            @Override
            public void onSuccess(String filePath) {
                fileFields.get(fileUploadIndex).setUrl(filePath);
                fileUploadIndex += 1;
                uploadNextFile();
            }
        });
    }

    /**
     * Posts the payload, whose queued entries now carry uploaded paths. Only a JSON response with
     * a positive submitId counts as success. An empty body or a non-positive id goes to onFailure,
     * and so does unparsable JSON, with a different message.
     */
    private void submitToServer() {
        if (cancelled) {
            return;
        }
        ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        submitTask = ApiRequests.submitAppsInfo(submitInfo, new JsonCallback() {

            @Override
            public void onSuccess(String result, int resultType, String resultDesc) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        onFailure(0, context.getString(R.string.workstation_submit_dialog_011));
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    long submitId = json.optLong("submitId");
                    if (submitId > 0) {
                        SubmitTracker.recordSubmit(appInfo.getId(), appInfo.getMainId(), appInfo.getVer());
                        ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_complete);
                        showToast(context.getString(R.string.workstation_submit_dialog_012));
                        // Temp files are removed only here, after the server accepted the payload.
                        // Failed runs keep them so retries can reuse them.
                        for (String path : tempPaths) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        if (taskId > 0) {
                            EventPoster.postLikeEvent(taskId);
                        }
                        if (cancelDialog != null) {
                            cancelDialog.cancel();
                        }
                        // The dialog closes before the listener is told, so the listener gets the
                        // new id with this dialog already cancelled.
                        cancel();
                        if (resultListener != null) {
                            resultListener.onSuccess(submitId);
                        }
                    } else {
                        onFailure(0, context.getString(R.string.workstation_submit_dialog_011));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(0, context.getString(R.string.workstation_submit_dialog_013));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Marks the run failed so cancel closes without confirmation. Retrying resends the
                // same payload.
                submitFailed = true;
                ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                tvSubmitFailed.setVisibility(View.VISIBLE);
                tvSubmitRetry.setVisibility(View.VISIBLE);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Each retry button clears the failure and cancel flags and re-enters its stage, whose
     * preserved indexes skip finished items. The cancel button closes at once after a failure and
     * otherwise asks for confirmation first.
     */
    @Override
    public void onClick(View v) {
        if (v == tvCompressRetry) {
            submitFailed = false;
            cancelled = false;
            tvCompressProgress.setVisibility(View.VISIBLE);
            tvCompressFailed.setVisibility(View.GONE);
            tvCompressRetry.setVisibility(View.GONE);
            compressNextPhoto();
        } else if (v == tvUploadRetry) {
            submitFailed = false;
            cancelled = false;
            tvUploadProgress.setVisibility(View.VISIBLE);
            tvUploadFailed.setVisibility(View.GONE);
            tvUploadRetry.setVisibility(View.GONE);
            // Upload retry always starts from photos; finished photo and video uploads are skipped
            // by their indexes.
            uploadNextPhoto();
        } else if (v == tvSubmitRetry) {
            submitFailed = false;
            cancelled = false;
            tvSubmitFailed.setVisibility(View.GONE);
            tvSubmitRetry.setVisibility(View.GONE);
            submitToServer();
        } else if (v == tvCancel) {
            if (submitFailed) {
                cancel();
            } else {
                cancelDialog = new ConfirmDialog(context, context.getString(R.string.workstation_submit_dialog_001), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Setting the flag first makes any callback that still arrives stop at its
                        // stage's entry check. Each stored handle is then stopped before the
                        // dialog closes.
                        cancelled = true;
                        if (submitTask != null) {
                            submitTask.cancel();
                        }
                        if (compressDisposable != null) {
                            compressDisposable.dispose();
                        }
                        if (cropper != null) {
                            cropper.cancel();
                        }
                        if (uploader != null) {
                            uploader.stop();
                        }
                        cancel();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                cancelDialog.show();
            }
        }
    }

    /**
     * Callback for the host. onSuccess receives the positive submit id returned by the server.
     */
    public interface ResultListener {

        void onSuccess(long submitId);
    }

}
