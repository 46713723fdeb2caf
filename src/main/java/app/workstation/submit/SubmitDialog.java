/*
 * Runs a form submission as a chain of asynchronous stages shown in one progress dialog. Local
 * images are compressed, and each local video gets a cover (taken from a frame, compressed and
 * uploaded) and is re-encoded through the crop SDK when it exceeds the size or bitrate limits.
 * Then images, videos and files are uploaded in turn, and the form is posted. Each stage ends by
 * calling the next and keeps its position in a per-list index field, and uploaded URLs are written
 * back with setUrl or setCoverImg onto the ComplexFieldVo objects collected from the fields'
 * submit values. The cancelled flag is checked on entry to every stage, so a confirmed cancel
 * stops the chain, while a compression, upload or request failure sets failed and shows a retry
 * that resumes where it stopped.
 */
package app.workstation.submit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.CommonUtils;
import app.util.StoragePaths;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.http.RequestTask;
import app.form.element2.BaseFieldHolder;
import app.form.element2.VideoElementHolder;
import app.form.element3.ImageListField;
import app.workstation.field.ImageField;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import lombok.SneakyThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 应用提交对话框
 */
public class SubmitDialog extends BaseDialog<SubmitDialog> implements View.OnClickListener {

    public Activity         hostActivity;

    /**
     * Field holders whose submit values form the request; this must be set through setFields
     * before the dialog is created, because onCreate iterates it without a null check.
     */
    public List<BaseFieldHolder>    fields;
    public long             appsId;
    public AppsInfoVo       appsInfo;
    /**
     * Request body built in onCreate; its field list holds the submit values whose ComplexFieldVo
     * entries the later stages update in place.
     */
    public AppsSubmitInfoVo2         submitInfo;
    public SubmitSuccessListener     successCallback;

    /**
     * Local entries taken from image and video fields; each stage replaces their url (and, for
     * videos, the cover) as files are compressed, re-encoded and uploaded.
     */
    public List<ComplexFieldVo> images;
    public List<ComplexFieldVo> videos;
    public List<ComplexFieldVo> files;
    /**
     * Paths of files this dialog created: compressed images, extracted covers and re-encoded
     * videos. They are deleted only after a successful submission.
     */
    public List<String>     tempFiles;

    /**
     * Cancel confirmation, kept so that a successful submission can close it if it is still open.
     */
    public ConfirmDialog    confirmDialog;

    /**
     * Set by any stage that stops with an error; it lets the cancel button close the dialog
     * without asking, and each retry clears it.
     */
    public boolean          failed;
    /**
     * Set when the user confirms cancelling; every stage returns at entry while it is true, so a
     * callback still arriving from a cancelled step does not start the next one.
     */
    public boolean          cancelled;

    /**
     * Handles kept so that a confirmed cancel can stop whatever is running: the form request, the
     * last uploader started, the transcoder and the Rx subscription around it.
     */
    public RequestTask      submitRequest;
    public PrimaryOssUploader             currentUploader;
    public AliyunICrop      cropper;
    public Disposable       cropDisposable;

    /**
     * Compression row, made visible in onCreate only when there are local images or videos; its
     * percent, failure and retry views are toggled by setCompressProgress and showCompressFailure.
     */
    @BindView(id = R.id.mLayoutCompress)
    public View             compressLayout;
    @BindView(id = R.id.mIvCompress)
    public ImageView        compressIcon;
    @BindView(id = R.id.mPbCompress)
    public V4_LineProgressView    compressProgress;
    @BindView(id = R.id.mTvCompressProgress)
    public TextView         compressPercent;
    @BindView(id = R.id.mTvCompressFailed)
    public TextView         compressFailed;
    @BindView(id = R.id.mTvCompressRetry)
    public TextView         compressRetry;

    /**
     * Upload row, made visible in onCreate only when any list has local entries; its views are
     * toggled the same way by setUploadProgress and showUploadFailure.
     */
    @BindView(id = R.id.mLayoutUpload)
    public View             uploadLayout;
    @BindView(id = R.id.mIvUpload)
    public ImageView        uploadIcon;
    @BindView(id = R.id.mPbUpload)
    public V4_LineProgressView    uploadProgress;
    @BindView(id = R.id.mTvUploadProgress)
    public TextView         uploadPercent;
    @BindView(id = R.id.mTvUploadFailed)
    public TextView         uploadFailed;
    @BindView(id = R.id.mTvUploadRetry)
    public TextView         uploadRetry;

    /**
     * Final submit row; it has no percent label, only the status icon and the failure and retry
     * views.
     */
    @BindView(id = R.id.mIvSubmit)
    public ImageView        submitIcon;
    @BindView(id = R.id.mTvSubmitFailed)
    public TextView         submitFailed;
    @BindView(id = R.id.mTvSubmitRetry)
    public TextView         submitRetry;

    /**
     * Cancel button; it asks for confirmation unless a stage has already failed.
     */
    @BindView(id = R.id.mTvCancel)
    public TextView         cancelButton;

    /**
     * Stores the context only; the field holders arrive later through setFields, and all work
     * starts in onCreate.
     */
    public SubmitDialog(Activity context, long appsId, AppsInfoVo appsInfo, SubmitSuccessListener callback) {
        super(context);

        this.hostActivity = context;
        this.appsId = appsId;
        this.appsInfo = appsInfo;
        this.successCallback = callback;

        setCancelableFlag(false);
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads this list directly.
     */
    public void setFields(List<BaseFieldHolder> fields) {
        this.fields = fields;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the work lists and the request body, then starts the chain with compressImages.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.workstation_submit_dialog);

        CommonUtils.initDialogWindow(this, getWindow());
        // Keeps the screen on while the dialog is up, since compression, re-encoding and uploads
        // can take a long time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        compressRetry.setOnClickListener(this);
        uploadRetry.setOnClickListener(this);
        submitRetry.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        images = new ArrayList<ComplexFieldVo>();
        videos = new ArrayList<ComplexFieldVo>();
        files = new ArrayList<ComplexFieldVo>();
        tempFiles = new ArrayList<String>();

        submitInfo = new AppsSubmitInfoVo2();
        submitInfo.setId(appsInfo.getId());
        submitInfo.setMainId(appsInfo.getMainId());
        // A submitId above zero makes this a type 2 submission carrying that id; otherwise it is
        // type 1, with no submit id set.
        if (appsInfo.getSubmitId() > 0) {
            submitInfo.setSubmitType(2);
            submitInfo.setSubmitId(appsInfo.getSubmitId());
        }
        else {
            submitInfo.setSubmitType(1);
        }

        List<AppsSubmitFieldVo> submitFields = new ArrayList<AppsSubmitFieldVo>();
        // Only image, image list and video holders contribute local files, but every holder's
        // submit value is added to the request, in the order of fields.
        for (BaseFieldHolder field : fields) {
            AppsSubmitFieldVo submitField = field.getSubmitVo();
            if (field instanceof ImageField || field instanceof ImageListField) {
                collectLocalFiles(submitField.getValueList(), images);
            }
            else if (field instanceof VideoElementHolder) {
                collectLocalFiles(submitField.getValueList(), videos);
            }

            submitFields.add(submitField);
        }
        submitInfo.setFieldList(submitFields);

        // With no local media, compressImages still runs and falls straight through the empty
        // lists to the upload stages and then submitForm.
        if (!images.isEmpty() || !videos.isEmpty()) {
            compressLayout.setVisibility(View.VISIBLE);
        }
        if (!images.isEmpty() || !videos.isEmpty() || !files.isEmpty()) {
            uploadLayout.setVisibility(View.VISIBLE);
        }

        compressImages();
    }

    /**
     * 收集本地文件
     */
    public final void collectLocalFiles(List<ComplexFieldVo> fileList, List<ComplexFieldVo> target) {
        // Adds to target the entries whose url is non-empty and does not start with "http" (which
        // also excludes https), that is, files still on the device; a null list adds nothing.
        if (fileList == null) {
            return;
        }
        for (ComplexFieldVo pic : fileList) {
            String url = pic.getUrl();
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                target.add(pic);
            }
        }
    }

    /**
     * 逐个压缩所有图片
     */
    public int imageCompressIndex = 0;
    /**
     * Compresses images[imageCompressIndex] and, on success, replaces its url with the result and
     * recurses for the next image; at the end of the list it moves on to prepareVideo. The index
     * only advances on success, so a retry after a failure restarts at the same image and does not
     * compress earlier ones again.
     */
    public final void compressImages() {
        if (cancelled) {
            return;
        }

        if (imageCompressIndex >= images.size()) {
            setCompressProgress(0);
            prepareVideo();
            return;
        }
        setCompressProgress(0);

        ImageCompressor compressor = new ImageCompressor(context, images.get(imageCompressIndex).getUrl(), new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> ll, int error) {
                if (error <= 0 && ll != null && !ll.isEmpty()) {
                    // A result path that differs from the source is a new file made by the
                    // compressor, so it is queued for deletion; the user's original file is never
                    // added.
                    if (!CommonUtils.isEqual(images.get(imageCompressIndex).getUrl(), ll.get(0))) {
                        tempFiles.add(ll.get(0));
                    }
                    images.get(imageCompressIndex).setUrl(ll.get(0));
                    imageCompressIndex++;

                    compressImages();
                }
                else {
                    // Stops the chain here; the compress retry button re-enters compressImages.
                    showCompressFailure(context.getString(R.string.workstation_submit_dialog_002));
                }
            }
        });
        compressor.compress();
    }

    /**
     * 显示压缩失败界面
     */
    public final void showCompressFailure(String message) {
        // Shared by image compression and video re-encoding failures; it only changes the row
        // state, and the index fields stay where they stopped.
        failed = true;

        showToast(message);

        compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        compressFailed.setVisibility(View.VISIBLE);
        compressRetry.setVisibility(View.VISIBLE);
        compressPercent.setVisibility(View.GONE);
    }

    /**
     * 设置压缩过程进度
     */
    public final void setCompressProgress(int extra) {
        // Treats each image and video as an equal share of 100, with extra as the percent done
        // inside the current item. With 2 images and 2 videos, both images done and a video at
        // extra 10 gives 2*100/4 + 10/4 = 52.5, truncated to 52. With both lists empty, both terms
        // are NaN in float arithmetic and the cast gives 0.
        compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);

        int separate = images.size() + videos.size();
        int current = imageCompressIndex + videoIndex;
        int progress = (int) (current * 100f / separate + 1f / separate * extra);
        compressProgress.setLineProgress(progress);
        compressPercent.setText(progress + "%");

        compressFailed.setVisibility(View.GONE);
        compressRetry.setVisibility(View.GONE);
    }

    /**
     * 逐个处理所有视频并压缩其封面
     */
    public int videoIndex = 0;
    /**
     * Chooses a cover for videos[videoIndex] and routes it: a remote cover goes straight to
     * cropVideo, and a local one passes through fetchVideoCover and uploadVideoCover first. Past
     * the last video, compression is marked complete and uploadImages starts. cropVideo calls back
     * here after each video, so the two methods together loop over the list.
     */
    @SneakyThrows
    public final void prepareVideo() {
        if (cancelled) {
            return;
        }

        if (videoIndex >= videos.size()) {
            setCompressProgress(0);
            compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadImages();
            return;
        }

        String coverUrl = videos.get(videoIndex).getCoverImg();
        String coverPath = "";
        // An empty cover, an http cover or an existing local file is kept as is; a local path
        // whose file is gone is cleared, so a new cover is taken from the video.
        if (TextUtils.isEmpty(coverUrl) || coverUrl.startsWith("http") || new File(coverUrl).exists()) {
            coverPath = coverUrl;
        }
        else {
            videos.get(videoIndex).setCoverImg("");
        }

        if (TextUtils.isEmpty(coverPath)) {
            // Takes a frame from the video and saves it as a quality-100 JPEG in the temp folder.
            // If no frame is returned or writing fails, the fixed default cover URL is used
            // instead.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videos.get(videoIndex).getUrl());
            Bitmap bitmap = retriever.getFrameAtTime();

            if (bitmap != null) {
                coverPath = StoragePaths.getTempDir() + File.separator + UUID.randomUUID().toString() + ".jpg";
                try {
                    FileOutputStream fos = new FileOutputStream(new File(coverPath));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    tempFiles.add(coverPath);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    coverPath = "";
                }
                finally {
                    bitmap.recycle();
                    retriever.release();
                }
            }

            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "http://cdn.example/front/videocover.jpg";
            }
        }
        videos.get(videoIndex).setCoverImg(coverPath);

        // An http cover here is either the caller's remote cover or the default, so no compression
        // or upload is needed.
        if (coverPath.startsWith("http")) {
            cropVideo();
        }
        else {
            fetchVideoCover();
        }
    }

    /**
     * 压缩视频封面
     */
    public final void fetchVideoCover() {
        // Compresses the local cover at extra 3 of the current video's share. A failed compression
        // falls back to the default cover URL and skips the upload, so a cover problem never stops
        // the chain.
        if (cancelled) {
            return;
        }
        setCompressProgress(3);

        ImageCompressor compressor = new ImageCompressor(context, videos.get(videoIndex).getCoverImg(), new ImageCompressor.CompressCallback() {
            @Override
            public void onCompressed(List<String> ll, int error) {
                if (error > 0 || ll == null || ll.isEmpty()) {
                    videos.get(videoIndex).setCoverImg("http://cdn.example/front/videocover.jpg");
                    cropVideo();
                }
                else {
                    if (!CommonUtils.isEqual(videos.get(videoIndex).getCoverImg(), ll.get(0))) {
                        tempFiles.add(ll.get(0));
                    }
                    videos.get(videoIndex).setCoverImg(ll.get(0));
                    uploadVideoCover();
                }
            }
        });
        compressor.compress();
    }

    /**
     * Uploads the compressed cover and stores the returned URL as the cover. An upload error also
     * falls back to the default cover URL; either way the chain continues with cropVideo rather
     * than showing a failure.
     */
    public final void uploadVideoCover() {
        if (cancelled) {
            return;
        }
        setCompressProgress(6);

        File coverFile = new File(videos.get(videoIndex).getCoverImg());
        PrimaryOssUploader coverUploader = new PrimaryOssUploader(context, coverFile, "9");
        currentUploader = coverUploader;
        coverUploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploaded, long length) {
                // Maps the cover upload onto extra 6 to 10 of the video's share; half the bytes
                // sent gives 0.5*4 + 6 = 8.
                setCompressProgress((int) (1f * uploaded / length * 4) + 6);
            }

            @Override
            public void onError(int code, String message) {
                videos.get(videoIndex).setCoverImg("http://cdn.example/front/videocover.jpg");
                cropVideo();
            }

            @Override
            public void onSuccess(String url) {
                videos.get(videoIndex).setCoverImg(url);
                cropVideo();
            }
        });
    }

    /**
     * 裁剪视频
     */
    public final void cropVideo() {
        // Re-encodes videos[videoIndex] on an io thread when it exceeds the limits and reports
        // back on the main thread. Completion, with or without re-encoding, advances videoIndex
        // and returns to prepareVideo for the next video.
        if (cancelled) {
            return;
        }

        if (videoIndex >= videos.size()) {
            setCompressProgress(0);
            compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadImages();
            return;
        }
        setCompressProgress(10);

        // The subscription is kept in cropDisposable so that a confirmed cancel can dispose it;
        // after that, the isDisposed checks drop late SDK callbacks.
        cropDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> ee) throws Exception {
                try {
                    String outName = videos.get(videoIndex).getFileType();
                    // The output file uses the entry's file type as its extension, under a random
                    // name in the temp folder.
                    final String outputPath = StoragePaths.getTempDir() + File.separator + UUID.randomUUID().toString() + "." + outName;

                    CropParam cropParam = new CropParam();
                    cropParam.setInputPath(videos.get(videoIndex).getUrl());
                    cropParam.setOutputPath(outputPath);
                    cropParam.setGop(5);
                    cropParam.setUseGPU(false);
                    cropParam.setFrameRate(25);
                    cropParam.setFillColor(Color.BLACK);
                    cropParam.setQuality(VideoQuality.HD);
                    cropParam.setScaleMode(VideoDisplayMode.FILL);
                    cropParam.setStartTime(0);
                    cropParam.setEndTime(videos.get(videoIndex).getTime() * 1000L);

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videos.get(videoIndex).getUrl());
                    // Output size starts from the size of a frame read from the file. A missing
                    // frame or missing bitrate metadata throws (a null dereference, or a
                    // NumberFormatException from parseInt), which the catch below reports as a
                    // compression failure.
                    Bitmap bitmap = retriever.getFrameAtTime(1);
                    cropParam.setOutputWidth(bitmap.getWidth());
                    cropParam.setOutputHeight(bitmap.getHeight());

                    boolean needCrop = false;
                    // Scales so that the shorter side is at most 540 while keeping the aspect
                    // ratio. A 1920x1080 landscape video gives rate 2 and becomes 960x540; a
                    // 1080x1920 portrait one becomes 540x960. Sizes whose shorter side is 540 or
                    // less are left unchanged.
                    if (cropParam.getOutputWidth() >= cropParam.getOutputHeight()) {
                        if (cropParam.getOutputHeight() > 540) {
                            float rate = 1f * cropParam.getOutputHeight() / 540f;
                            cropParam.setOutputWidth((int) (1f * cropParam.getOutputWidth() / rate));
                            cropParam.setOutputHeight(540);
                            needCrop = true;
                        }
                    }
                    else {
                        if (cropParam.getOutputWidth() > 540) {
                            float rate = 1f * cropParam.getOutputWidth() / 540;
                            cropParam.setOutputHeight((int) (1f * cropParam.getOutputHeight() / rate));
                            cropParam.setOutputWidth(540);
                            needCrop = true;
                        }
                    }

                    // Bitrates above 3,500,000 are capped at 3500 and force re-encoding; lower
                    // ones are passed on divided by 1000, so 2,000,000 becomes 2000.
                    String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    int oldBit = Integer.parseInt(bitrate);
                    if (oldBit > 3500000) {
                        cropParam.setVideoBitrate(3500);
                        needCrop = true;
                    }
                    else {
                        cropParam.setVideoBitrate((int) (oldBit / 1000f));
                    }

                    bitmap.recycle();
                    retriever.release();

                    // A video already within both limits is not re-encoded: it keeps its file, and
                    // the stream completes at once, which runs prepareVideo for the next entry.
                    if (!needCrop) {
                        videoIndex++;
                        ee.onComplete();
                        return;
                    }

                    // The transcoder is kept in the cropper field so that a confirmed cancel can
                    // stop it.
                    cropper = AliyunCropCreator.createCropInstance(context);
                    cropper.setUseHW(false);
                    cropper.setCropParam(cropParam);
                    cropper.setCropCallback(new CropCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // Progress travels as a string through onNext and is handled on the
                            // main thread by the first consumer below.
                            ee.onNext("" + progress);
                        }

                        @Override
                        public void onComplete(long time) {
                            // On success, the new file replaces the video's url and is queued for
                            // deletion. The index advances before onComplete so that prepareVideo
                            // picks up the next video.
                            if (!ee.isDisposed()) {
                                tempFiles.add(outputPath);
                                videos.get(videoIndex).setUrl(outputPath);
                                videoIndex++;
                                ee.onComplete();
                            }
                        }

                        @Override
                        public void onCancelComplete() {}

                        @Override
                        public void onError(int errorCode) {
                            if (!ee.isDisposed()) {
                                ee.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, errorCode)));
                            }
                        }
                    });
                    // A negative return from startCrop is reported like a re-encoding error
                    // carrying that code.
                    int result = cropper.startCrop();
                    if (result < 0) {
                        if (!ee.isDisposed()) {
                            ee.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, result)));
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    if (!ee.isDisposed()) {
                        ee.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String progress) throws Exception {
                // Maps transcoder progress 0 to 100 onto extra 10 to 100 of the video's share; 50
                // gives 10 + 0.5*90 = 55.
                int cropPercent = (int) (10f + Integer.parseInt(progress) / 100f * 90f);
                setCompressProgress(cropPercent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                // Stops the chain with the error message. videoIndex was not advanced, so a
                // compress retry passes through the finished images and runs prepareVideo for the
                // same video again.
                showCompressFailure(t.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                prepareVideo();
            }
        });
    }

    /**
     * 逐个上传所有图片
     */
    public int imageUploadIndex = 0;
    /**
     * Uploads each image in turn from imageUploadIndex, replacing its local url with the returned
     * one, then hands over to uploadVideos. An upload error stops the chain at that image, and the
     * upload retry re-enters here.
     */
    public final void uploadImages() {
        if (cancelled) {
            return;
        }

        if (imageUploadIndex >= images.size()) {
            uploadVideos();
            return;
        }
        setUploadProgress(0);

        File imageFile = new File(images.get(imageUploadIndex).getUrl());
        PrimaryOssUploader uploader = new PrimaryOssUploader(context, imageFile, "9");
        currentUploader = uploader;
        uploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploaded, long length) {
                // Percent within the current item; setUploadProgress adds it as one item's share
                // of the whole upload row.
                setUploadProgress((int) (uploaded * 100f / length));
            }

            @Override
            public void onError(int code, String message) {
                showUploadFailure(message);
            }

            @Override
            public void onSuccess(String url) {
                images.get(imageUploadIndex).setUrl(url);
                imageUploadIndex++;
                uploadImages();
            }
        });
    }

    /**
     * 逐个上传所有视频
     */
    public int videoUploadIndex = 0;
    /**
     * Same scheme as uploadImages for the video files, which by now may be the re-encoded copies;
     * it passes a different type argument to the uploader than images and files do.
     */
    public final void uploadVideos() {
        if (cancelled) {
            return;
        }

        if (videoUploadIndex >= videos.size()) {
            uploadFiles();
            return;
        }
        setUploadProgress(0);

        File videoFile = new File(videos.get(videoUploadIndex).getUrl());
        PrimaryOssUploader uploader = new PrimaryOssUploader(context, videoFile, "99");
        currentUploader = uploader;
        uploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploaded, long length) {
                setUploadProgress((int) (uploaded * 100f / length));
            }

            @Override
            public void onError(int code, String message) {
                showUploadFailure(message);
            }

            @Override
            public void onSuccess(String url) {
                videos.get(videoUploadIndex).setUrl(url);
                videoUploadIndex++;
                uploadVideos();
            }
        });
    }

    /**
     * 逐个上传所有本地文件
     */
    public int fileUploadIndex = 0;
    /**
     * Last upload stage; once its index reaches the end, the upload row is marked complete and
     * submitForm posts the request.
     */
    public final void uploadFiles() {
        if (cancelled) {
            return;
        }

        if (fileUploadIndex >= files.size()) {
            setUploadProgress(0);
            uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            submitForm();
            return;
        }
        setUploadProgress(0);

        File file = new File(files.get(fileUploadIndex).getUrl());
        PrimaryOssUploader uploader = new PrimaryOssUploader(context, file, "9");
        currentUploader = uploader;
        uploader.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploaded, long length) {
                setUploadProgress((int) (uploaded * 100f / length));
            }

            @Override
            public void onError(int code, String message) {
                showUploadFailure(message);
            }

            @Override
            public void onSuccess(String url) {
                files.get(fileUploadIndex).setUrl(url);
                fileUploadIndex++;
                uploadFiles();
            }
        });
    }

    /**
     * 显示上传失败界面
     */
    public final void showUploadFailure(String message) {
        // Leaves all upload indexes unchanged, so the retry path through uploadImages skips
        // finished lists and items.
        failed = true;
        showToast(message);

        uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        uploadFailed.setVisibility(View.VISIBLE);
        uploadRetry.setVisibility(View.VISIBLE);
        uploadPercent.setVisibility(View.GONE);
    }

    /**
     * 设置上传进度
     */
    public final void setUploadProgress(int extra) {
        // Same share formula as setCompressProgress, over all three lists. With 3 images, 1 video
        // and no files, all three images done and the video half sent gives 3*100/4 + 50/4 = 87.5,
        // shown as 87.
        uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);

        int separate = images.size() + videos.size() + files.size();
        int current = imageUploadIndex + videoUploadIndex + fileUploadIndex;
        int progress = (int) (current * 100f / separate + 1f / separate * extra);
        uploadProgress.setLineProgress(progress);
        uploadPercent.setText(progress + "%");

        uploadFailed.setVisibility(View.GONE);
        uploadRetry.setVisibility(View.GONE);
    }

    /**
     * 提交表单信息
     */
    public final void submitForm() {
        // Posts submitInfo, which now carries the uploaded URLs; the request handle is kept so
        // that a confirmed cancel can abort it.
        if (cancelled) {
            return;
        }

        submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);

        submitRequest = ApiRequests.submitAppsInfo(appsId, submitInfo, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                failed = true;
                submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                submitFailed.setVisibility(View.VISIBLE);
                submitRetry.setVisibility(View.VISIBLE);

                showToast(message);
            }

            @Override
            public void onSuccess(final String result, int next, String message) {
                // An empty result is treated as a failure with a fixed message and goes through
                // the same failure views and retry button.
                if (TextUtils.isEmpty(result)) {
                    onFailure(0, context.getString(R.string.workstation_submit_dialog_011));
                    return;
                }

                submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);

                showToast(context.getString(R.string.workstation_submit_dialog_012));

                // Temporary files are removed only here, after the server has returned a result.
                for (String file : tempFiles) {
                    File f = new File(file);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                // Closes a pending cancel confirmation, then this dialog, before handing the
                // result to the listener.
                if (confirmDialog != null) {
                    confirmDialog.cancel();
                }
                cancel();

                if (successCallback != null) {
                    successCallback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each retry clears both flags, restores the row's views and re-enters the chain at the
        // start of its stage; the index fields make that stage skip items already done.
        if (v == compressRetry) {
            failed = false;
            cancelled = false;

            compressPercent.setVisibility(View.VISIBLE);
            compressFailed.setVisibility(View.GONE);
            compressRetry.setVisibility(View.GONE);

            compressImages();
        }
        else if (v == uploadRetry) {
            failed = false;
            cancelled = false;

            uploadPercent.setVisibility(View.VISIBLE);
            uploadFailed.setVisibility(View.GONE);
            uploadRetry.setVisibility(View.GONE);

            uploadImages();
        }
        else if (v == submitRetry) {
            failed = false;
            cancelled = false;

            submitFailed.setVisibility(View.GONE);
            submitRetry.setVisibility(View.GONE);

            submitForm();
        }
        else if (v == cancelButton) {
            // A failed chain has already stopped, so the dialog closes without asking for
            // confirmation.
            if (failed) {
                cancel();
                return;
            }

            confirmDialog = new ConfirmDialog(context, context.getString(R.string.workstation_submit_dialog_001), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The flag is set before the cancels, so any callback those calls trigger
                    // finds the chain stopped at the next stage entry.
                    cancelled = true;

                    if (submitRequest != null) {
                        submitRequest.cancel();
                    }
                    if (cropDisposable != null) {
                        cropDisposable.dispose();
                    }
                    if (cropper != null) {
                        cropper.cancel();
                    }
                    if (currentUploader != null) {
                        currentUploader.cancel();
                    }
                    cancel();
                }

                @Override
                public void onCancel() {}
            });
            confirmDialog.show();
        }
    }

    /**
     * Receives the non-empty result string of a successful submission, after the dialog has been
     * closed.
     */
    public interface SubmitSuccessListener {
        void onSuccess(String message);
    }
}
