/*
 * Runs server-side video composition from a saved project file, then uploads a cover image and a
 * video through a VOD upload client. compose reads the project JSON into encode settings and
 * output size, builds an AliyunEditor in compose mode, and sends editor events to the caller
 * through mInternalComposeCallback. While the editor runs, onPasterResumeAndSave rebuilds
 * stickers, text and captions from saved descriptors and turns live pasters back into descriptors.
 * The upload calls must come in order: uploadImageWithVod creates the shared uploader, and
 * uploadVideoWithVod reuses it. mState, written through synchronized setState, tells the upload
 * callbacks which stored credentials to apply.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.aliyun.editor.b_2;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.log.core.AliyunLogger;
import com.aliyun.log.core.c_2;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIVodCompose;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.qupai.editor.OnPasterResumeAndSave;
import com.aliyun.qupai.editor.impl.text.TextBitmap;
import com.aliyun.qupai.editor.impl.text.TextBitmapGenerator;
import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云端合成接口
 */
public class AliyunVodCompose implements AliyunIVodCompose {

    /**
     * Part size for chunked uploads: 1 * 1024 * 1024 = 1,048,576 bytes, passed to setPartSize when
     * the uploader is created.
     */
    public long defaultPartSize = 1 * 1024 * 1024;
    /**
     * Handed to the upload HTTP config as the retry limit, so the client keeps retrying for up to
     * Integer.MAX_VALUE attempts.
     */
    public static final int MAX_RETRY_COUNT = Integer.MAX_VALUE;
    /**
     * 15 * 1000 = 15000, passed to the upload HTTP config as its connection timeout;
     * SOCKET_TIME_OUT below is set the same way.
     */
    public static final int CONNECTION_TIMEOUT = 15 * 1000;
    public static final int SOCKET_TIME_OUT = 15 * 1000;

    /**
     * Created anew by each compose call and null before the first one; release destroys it and
     * sets it back to null, which the pause, resume and cancel guards check.
     */
    public AliyunEditor mCompose;
    public Context context;
    public AliyunPasterRender mPasterRender;
    /**
     * Output size after scaling, used both as the paster converter's target size and as the render
     * display size; see compose for how it is derived.
     */
    public int mWidth;
    public int mHeight;
    /**
     * The caller's callback, replaced on each compose call and cleared after a completion or error
     * event so later terminal events are dropped.
     */
    public AliyunIComposeCallBack mCallback;
    /**
     * Created only in uploadImageWithVod and reused by uploadVideoWithVod, so the video upload
     * depends on an earlier image upload.
     */
    public VODUploadClient uploader;
    /**
     * Read by the upload callbacks to decide whether to forward events and which credentials to
     * apply; release resets it to STATE_IDLE.
     */
    public AliyunComposeState mState;

    /**
     * Image and video credentials are stored here, not passed to addFile, and are applied later in
     * onUploadStarted based on mState.
     */
    public String uploadImageAddress;
    public String uploadImageAuth;
    public String uploadVideoAddress;
    public String uploadVideoAuth;
    public String mOutputPath;
    /**
     * Kept so that uploadVideoWithVod can point the existing callback wrapper at a new caller
     * callback instead of creating another one.
     */
    private VodUploadCallbackImpl mUploadCallbackImpl;

    private synchronized void setState(AliyunComposeState state) {
        mState = state;
    }

    /**
     * Restores saved overlays into the paster render on resume and serializes live pasters into
     * descriptors on save; one converter is shared by both directions.
     */
    public final OnPasterResumeAndSave onPasterResumeAndSave = new OnPasterResumeAndSave() {
        public AliyunPasterConverter mConverter = new AliyunPasterConverter();

        @Override
        public void onPasterResume(List<PasterDescriptor> descriptorList) {
            // The converter gets the current output size before any descriptor is filled, so
            // restored geometry uses the size that compose computed.
            mConverter.setConvertWidthAndHeight(mWidth, mHeight);
            for (PasterDescriptor descriptor : descriptorList) {
                // Type codes follow the inline comments: 0 sticker, 1 text, 2 caption; a
                // descriptor with any other type is skipped without notice.
                int type = descriptor.type;
                // 0: 贴纸
                if (type == 0) {
                    EffectPaster paster = new EffectPaster(descriptor.uri);
                    mConverter.fillPaster(paster, descriptor, true);

                    Log.d("COMPOSE", "restore after rotation : " + paster.rotation
                            + " width : " + paster.width + " height : " + paster.height
                            + "x : " + paster.x + " y : " + paster.y + " mirror : " + paster.mirror
                            + " name : " + paster.name);

                    // The paster is added to the render first, and then every saved action is
                    // pointed at its view id and registered as a frame animation on the editor.
                    mPasterRender.addEffectPaster(paster);
                    for (ActionBase actionBase : descriptor.actions) {
                        actionBase.setTargetId(paster.getViewId());
                        mCompose.addFrameAnimation(actionBase);
                    }
                // 1: 文字
                } else if (type == 1) {
                    EffectText text = new EffectText(descriptor.font);
                    mConverter.fillPaster(text, descriptor, true);
                    mConverter.fillText(text, descriptor);

                    Log.d("COMPOSE", "restore after rotation : " + text.rotation
                            + " width : " + text.width + " height : " + text.height
                            + "x : " + text.x + " y : " + text.y + " mirror : " + text.mirror
                            + " name : " + text.name);

                    // A previously saved bitmap is preferred; if the path is empty, the file is
                    // missing, or BitmapFactory.decodeFile returns null, the text is drawn again
                    // from its fields below.
                    String textBmpPath = text.textBmpPath;
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(textBmpPath)) {
                        if (new File(textBmpPath).exists()) {
                            bitmap = BitmapFactory.decodeFile(textBmpPath);
                        }

                    }

                    // Copies size, colours, alignment, padding, font size and line limit from the
                    // restored EffectText into a TextBitmap description for the generator.
                    if (bitmap == null) {
                        TextBitmap textBitmap = new TextBitmap();
                        textBitmap.mText = text.text;
                        textBitmap.mFontPath = text.font;
                        textBitmap.mBmpWidth = text.width;
                        textBitmap.mBmpHeight = text.height;
                        textBitmap.mTextWidth = text.textWidth;
                        textBitmap.mTextHeight = text.textHeight;
                        textBitmap.mTextColor = text.textColor;
                        textBitmap.mTextStrokeColor = text.textStrokeColor;
                        textBitmap.mTextAlignment = text.textAlignment;
                        textBitmap.mBackgroundColor = text.textLabelColor;
                        textBitmap.mTextSize = text.mTextSize;
                        textBitmap.mTextPaddingX = text.mTextPaddingX;
                        textBitmap.mTextPaddingY = text.mTextPaddingY;
                        textBitmap.mTextAlignment = text.mTextAlignment;
                        textBitmap.mMaxLines = text.mTextMaxLines;
                        // A background bitmap is loaded only when its path is non-empty and the
                        // file exists, and the same Bitmap is given to both the effect and the
                        // generator input.
                        String backgroundBmpPath = text.mBackgroundBmpPath;
                        if (!TextUtils.isEmpty(backgroundBmpPath) && new File(backgroundBmpPath).exists()) {
                            Bitmap backgroundBitmap = BitmapFactory.decodeFile(backgroundBmpPath);
                            text.mBackgroundBmp = backgroundBitmap;
                            textBitmap.mBackgroundBmp = backgroundBitmap;
                        }
                        // needSaveBmp is cleared in both branches, so a restored text never asks
                        // to write its bitmap again.
                        text.needSaveBmp = false;

                        // In this branch the render gets a generator instead of a ready bitmap, so
                        // it can draw the text from the TextBitmap description.
                        TextBitmapGenerator generator = new TextBitmapGenerator();
                        generator.updateTextBitmap(textBitmap);
                        mPasterRender.addSubtitle(generator, text);

                    } else {
                        text.needSaveBmp = false;
                        mPasterRender.addSubtitle(bitmap, text);
                    }
                    for (ActionBase actionBase : descriptor.actions) {
                        actionBase.setTargetId(text.getViewId());
                        mCompose.addFrameAnimation(actionBase);
                    }
                // 2: 字幕
                } else if(type == 2){
                    // A caption fills three layers from the descriptor: base paster geometry, text
                    // fields, then caption-specific fields.
                    EffectCaption caption = new EffectCaption(descriptor.uri);
                    mConverter.fillPaster(caption, descriptor, true);
                    mConverter.fillText(caption, descriptor);
                    mConverter.fillCaption(caption, descriptor);

                    Log.d("COMPOSE", "restore after rotation : " + caption.rotation
                            + " width : " + caption.width + " height : " + caption.height
                            + "x : " + caption.x + " y : " + caption.y + " mirror : " + caption.mirror
                            + " name : " + caption.name);

                    String textBmpPath = caption.textBmpPath;
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(textBmpPath)) {
                        if (new File(textBmpPath).exists()) {
                            bitmap = BitmapFactory.decodeFile(textBmpPath);
                        }

                    }

                    // The fallback caption bitmap takes its bitmap size from the caption's
                    // textWidth and textHeight and copies only colour, font, alignment and label
                    // colour.
                    if(bitmap == null){
                        TextBitmap captionBitmap = new TextBitmap();
                        captionBitmap.mText = caption.text;
                        captionBitmap.mFontPath = caption.font;
                        captionBitmap.mBmpWidth = caption.textWidth;
                        captionBitmap.mBmpHeight = caption.textHeight;
                        captionBitmap.mTextWidth = caption.textWidth;
                        captionBitmap.mTextHeight = caption.textHeight;
                        captionBitmap.mTextColor = caption.textColor;
                        captionBitmap.mTextStrokeColor = caption.textStrokeColor;
                        captionBitmap.mTextAlignment = caption.textAlignment;
                        captionBitmap.mBackgroundColor = caption.textLabelColor;

                        caption.needSaveBmp = false;

                        TextBitmapGenerator generator = new TextBitmapGenerator();
                        generator.updateTextBitmap(captionBitmap);
                        mPasterRender.addCaptionPaster(generator, caption);
                    }else{
                        caption.needSaveBmp = false;
                        mPasterRender.addCaptionPaster(bitmap, caption);
                    }

                    // Caption actions come in two lists: the main actions target the caption view
                    // id, while actionsForGif target gifViewId.
                    for (ActionBase actionBase : descriptor.actions) {
                        actionBase.setTargetId(caption.getViewId());
                        mCompose.addFrameAnimation(actionBase);
                    }
                    for (ActionBase actionBase : descriptor.actionsForGif) {
                        actionBase.setTargetId(caption.gifViewId);
                        mCompose.addFrameAnimation(actionBase);
                    }
                }
            }
        }

        @Override
        public List<PasterDescriptor> onPasterSave(List<EffectPaster> beans) {
            List<PasterDescriptor> list = new ArrayList<>();
            for (EffectPaster paster : beans) {
                PasterDescriptor description = new PasterDescriptor();
                Log.d("COMPOSE", "save before rotation : " + paster.rotation
                        + " width : " + paster.width + " height : " + paster.height
                        + "x : " + paster.x + " y : " + paster.y + " mirror : " + paster.mirror
                        + " name : " + paster.name);

                mConverter.fillDescription(paster, description);
                description.type = paster.getPasterType();
                Log.d("COMPOSE", "save after rotation : " + description.rotation
                        + " width : " + description.width + " height : " + description.height
                        + "x : " + description.x + " y : " + description.y + " mirror : " + description.mirror
                        + " name : " + description.name);
                list.add(description);
            }
            return list;
        }
    };
    /**
     * Passes editor events to the caller; completion and error clear mCallback after forwarding,
     * while progress leaves it in place.
     */
    public final AliyunIComposeCallBack mInternalComposeCallback = new AliyunIComposeCallBack() {
        @Override
        public void onComposeCompleted() {
            if (mCallback != null) {
                mCallback.onComposeCompleted();
            }
            mCallback = null;
        }

        @Override
        public void onComposeError(int errorCode) {
            if (mCallback != null) {
                mCallback.onComposeError(errorCode);
            }
            mCallback = null;
        }

        @Override
        public void onComposeProgress(int progress) {
            if (mCallback != null) {
                mCallback.onComposeProgress(progress);
            }
        }
    };

    @Override
    public int init(Context context) {
        this.context = context;
        return 0;
    }

    @Override
    public int cancelCompose() {
        // Returns -500012 when no compose has created an editor yet; the other guards in this
        // class use the same code.
        if (mCompose == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.cancelCompose();
    }

    /**
     * 取消上传
     *
     * @return 错误码
     */
    @Override
    public int cancelUpload() {
        if (uploader == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }

        uploader.stop();
        return 0;
    }

    /**
     * 进行合成处理的接口
     *
     * @param projectConfigPath 工程JSON文件路径
     * @param outputPath        输出的视频路径
     * @param callback          合成处理结果回调
     * @return 错误码
     */
    @Override
    public int compose(String projectConfigPath, String outputPath, AliyunIComposeCallBack callback) {
        // An empty project path or output path returns -700018, the same code used below when the
        // project file cannot be read.
        if (TextUtils.isEmpty(projectConfigPath) || TextUtils.isEmpty(outputPath)) {
            return -700018;
        }
        c_2.a(context.getApplicationContext(), AliyunCompose.class.getName());

        File jsonFile = new File(projectConfigPath);
        Project project = ProjectUtil.readProject(jsonFile, new JSONSupportImpl());
        if (null == project) {
            return -700018;
        }
        // Encoder settings are copied from the project; the video quality is looked up by index in
        // VideoQuality.values(), so an index outside the enum throws
        // ArrayIndexOutOfBoundsException.
        AliyunVideoParam encodeParam = new AliyunVideoParam();
        encodeParam.setScaleMode(VideoDisplayMode.valueOf(project.getDisplayMode()));
        encodeParam.setVideoQuality(VideoQuality.values()[project.getVideoQuality()]);
        encodeParam.setBitrate(project.getBps());
        encodeParam.setFrameRate(project.getFps());
        encodeParam.setGop(project.getGop());
        encodeParam.setCrf(project.getCrf());
        encodeParam.setVideoCodec(VideoCodecs.getInstanceByValue(project.getVideoCodec()));
        encodeParam.setScaleRate(project.getScaleRate());

        // The output path and callback are stored before the editor is built, so the internal
        // callback can reach the caller once compose starts.
        mOutputPath = outputPath;
        mCallback = callback;
        AliyunLogger editorLogger = c_2.b(AliyunCompose.class.getName());
        if (editorLogger != null) {
            editorLogger.setRequestID(project.getRequestID());
            Log.e("AliYunLog", "Compose requestID: " + editorLogger.getRequestID());
        }
        // The editor is built from a file URI of the same project JSON that was just parsed.
        Uri uri = Uri.fromFile(jsonFile);
        mCompose = new AliyunEditor(uri, null);
        // Output size is multiplied by the scale rate and cast to int, which truncates: for
        // example 721 * 0.5 = 360.5 becomes 360.
        mWidth = (int) (project.getOutputWidth () * project.getScaleRate());
        mHeight = (int) (project.getOutputHeight() * project.getScaleRate());
        mPasterRender = mCompose.getPasterRender();
        // The resume/save listener is attached and the display size is set before the editor's
        // init is called.
        mPasterRender.setOnPasterResumeAndSave(onPasterResumeAndSave);

        mPasterRender.setDisplaySize(mWidth, mHeight);
        mCompose.setMode(b_2.PROCESS_MODE_COMPOSE);
        mCompose.setEncodeParam(encodeParam);
        mCompose.setOutputPath(mOutputPath);
        // A non-zero init result returns -700019; otherwise the method returns whatever the
        // editor's compose call returns.
        int result = mCompose.init(null, context);
        if (result != 0) {
            return -700019;
        }

        result = mCompose.compose(encodeParam, mOutputPath, mInternalComposeCallback);
        return result;
    }

    @Override
    public synchronized AliyunComposeState getState() {
        return mState;
    }

    /**
     * 暂停合成处理
     *
     * @return 错误码
     */
    @Override
    public int pauseCompose() {
        if (mCompose == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.pause();
    }

    /**
     * 暂停上传
     *
     * @return 错误码
     */
    @Override
    public int pauseUpload() {
        if (uploader == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        uploader.pause();
        return 0;
    }

    /**
     * 更新uploadAuth并恢复上传
     *
     * @param uploadAuth 上传凭证
     * @return 错误码
     */
    @Override
    public int refreshWithUploadAuth(String uploadAuth) {
        // An empty auth returns -700027 and leaves the uploader untouched; otherwise the uploader
        // resumes with the new credential.
        if (TextUtils.isEmpty(uploadAuth)) {
            Log.e("AliYunLog", "ImagePath can not null!");
            return -700027;
        }
        uploader.resumeWithAuth(uploadAuth);
        return 0;
    }

    /**
     * 释放资源<p>
     * 包括上传和合成阶段<p>
     */
    @Override
    public void release() {
        // Cancels the upload only while in an upload state, then cancels and destroys any editor,
        // clears the caller callback and returns to STATE_IDLE.
        Log.w("AliYunLog", "Something is been done,release will stop doing this");
        if (mState == AliyunComposeState.STATE_IMAGE_UPLOADING || mState == AliyunComposeState.STATE_VIDEO_UPLOADING) {
            cancelUpload();
        }
        if (mCompose != null) {
            cancelCompose();
            mCompose.onDestroy();
            mCompose = null;
        }
        if (mCallback != null) {
            mCallback = null;
        }
        c_2.a(AliyunCompose.class.getName());
        setState(AliyunComposeState.STATE_IDLE);
    }

    /**
     * 恢复合成<p>
     * 在暂停合成时可以调用此方法恢复<p>
     *
     * @return 错误码
     */
    @Override
    public int resumeCompose() {
        if (mCompose == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        return mCompose.resume();
    }

    /**
     * 暂停上传后恢复上传
     *
     * @return 错误码
     */
    @Override
    public int resumeUpload() {
        if (uploader == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        uploader.resume();
        return 0;
    }

    /**
     * 上传图片资源
     *
     * @param mVideoPath      上传的图片文件，不能为空，并且必须存在<p>
     * @param uploadAddress   点播服务上传地址<p>
     * @param uploadAuth      点播服务上传Auth<p>
     * @param uploadCallBack: 上传情况以及回调结果
     * @return 错误码
     */
    @Override
    public int uploadImageWithVod(String mVideoPath, String uploadAddress, String uploadAuth,
                                  AliyunIVodUploadCallBack uploadCallBack) {
        // The file must exist, or the method returns -700026 before any state change or uploader
        // creation.
        File file = new File(mVideoPath);
        if (!file.exists()) {
            Log.e("AliYunLog", "ImagePath can not null!");
            return -700026;
        }
        // The state is set before start so that onUploadStarted applies the image credentials.
        setState(AliyunComposeState.STATE_IMAGE_UPLOADING);
        // Each call builds a new client and callback wrapper, replacing any earlier uploader held
        // in this field.
        uploader = new VODUploadClientImpl(context);
        mUploadCallbackImpl = new VodUploadCallbackImpl(uploadCallBack);
        uploader.init(mUploadCallbackImpl);
        uploader.setPartSize(defaultPartSize);
        //不使用断点续传
        uploader.setRecordUploadProgressEnabled(false);

        VodHttpClientConfig.Builder builder = VodHttpClientConfig.builder()
                .setMaxRetryCount(MAX_RETRY_COUNT)
                .setConnectionTimeout(CONNECTION_TIMEOUT)
                .setSocketTimeout(SOCKET_TIME_OUT);

        VodHttpClientConfig configs = builder.build();
        uploader.setVodHttpClientConfig(configs);

        this.uploadImageAddress = uploadAddress;
        this.uploadImageAuth = uploadAuth;
        // The file is queued without metadata; its address and auth are supplied later in
        // onUploadStarted.
        uploader.addFile(mVideoPath, null);
        uploader.start();
        return 0;
    }

    /**
     * 上传视频资源
     *
     * @param mVideoPath      上传的视频文件，不能为空，并且必须存在<p>
     * @param uploadAddress   点播服务上传地址<p>
     * @param uploadAuth      点播服务上传Auth<p>
     * @param uploadCallBack: 上传情况以及回调结果
     * @return 错误码
     */
    @Override
    public int uploadVideoWithVod(String mVideoPath, String uploadAddress, String uploadAuth,
                                  AliyunIVodUploadCallBack uploadCallBack) {
        // Checks that the file exists, then requires the uploader and wrapper left by
        // uploadImageWithVod; without them it returns -500012.
        File file = new File(mVideoPath);
        if (!file.exists()) {
            Log.e("AliYunLog", "ImagePath can not null!");
            return -700026;
        }
        if (uploader == null || mUploadCallbackImpl == null) {
            Log.e("AliYunLog", "Not initialize AliyunVodCompose");
            return -500012;
        }
        // The existing wrapper is pointed at the new caller callback, so later events from the
        // shared uploader go to the video caller.
        mUploadCallbackImpl.mAliyunIVodUploadCallBack = uploadCallBack;
        // The state is switched to video before start, so the next onUploadStarted applies the
        // video credentials instead of the image ones.
        setState(AliyunComposeState.STATE_VIDEO_UPLOADING);
        this.uploadVideoAddress = uploadAddress;
        this.uploadVideoAuth = uploadAuth;
        uploader.addFile(mVideoPath, null);
        uploader.start();
        return 0;
    }

    /**
     * 封装VODUploadCallback，仅在上传状态下把结果转发给上层回调
     */
    public final class VodUploadCallbackImpl extends VODUploadCallback {

        /**
         * Public and mutable so uploadVideoWithVod can retarget it; null is allowed, and
         * forwarding is then skipped.
         */
        public AliyunIVodUploadCallBack mAliyunIVodUploadCallBack;

        public VodUploadCallbackImpl(AliyunIVodUploadCallBack aliyunIVodUploadCallBack) {
            mAliyunIVodUploadCallBack = aliyunIVodUploadCallBack;
        }

        @Override
        public void onUploadStarted(UploadFileInfo uploadFileInfo) {
            super.onUploadStarted(uploadFileInfo);
            Log.d("AliYunLog", "Status" + getState() + "call Upload.");
            if (getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING) {
                return;
            }
            if (getState() == AliyunComposeState.STATE_IMAGE_UPLOADING) {
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadImageAuth, uploadImageAddress);
            } else if (getState() == AliyunComposeState.STATE_VIDEO_UPLOADING) {
                uploader.setUploadAuthAndAddress(uploadFileInfo, uploadVideoAuth, uploadVideoAddress);
            } else {
                throw new RuntimeException("upload status error!");
            }
        }

        @Override
        public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
            super.onUploadSucceed(uploadFileInfo);
            Log.d("AliYunLog", "Status" + getState() + "call Upload.");
            if (getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING) {
                return;
            }
            if (mAliyunIVodUploadCallBack != null) {
                mAliyunIVodUploadCallBack.onUploadSucceed();
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
            super.onUploadFailed(uploadFileInfo, code, message);
            Log.d("AliYunLog", "Status" + getState() + "call Upload.");
            if (getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING) {
                return;
            }
            if (mAliyunIVodUploadCallBack != null) {
                mAliyunIVodUploadCallBack.onUploadFailed(code, message);
            }
        }

        @Override
        public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
            super.onUploadProgress(uploadFileInfo, uploadedSize, totalSize);
            Log.d("AliYunLog", "Status" + getState() + "call Upload.");
            if (getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING) {
                return;
            }
            if (mAliyunIVodUploadCallBack != null) {
                mAliyunIVodUploadCallBack.onUploadProgress(uploadedSize, totalSize);
            }
        }

        @Override
        public void onUploadTokenExpired() {
            super.onUploadTokenExpired();
            Log.d("AliYunLog", "Status" + getState() + "call Upload.");
            if (getState() != AliyunComposeState.STATE_VIDEO_UPLOADING && getState() != AliyunComposeState.STATE_IMAGE_UPLOADING) {
                return;
            }
            if (mAliyunIVodUploadCallBack != null) {
                mAliyunIVodUploadCallBack.onUploadTokenExpired();
            }
        }

        @Override
        public void onUploadRetry(String code, String message) {
            super.onUploadRetry(code, message);
        }

        @Override
        public void onUploadRetryResume() {
            super.onUploadRetryResume();
        }
    }
}
