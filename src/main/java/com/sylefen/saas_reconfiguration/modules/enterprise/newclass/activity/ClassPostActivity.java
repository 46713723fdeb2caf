/*
 * Lets the user write a class question with a title, a body and up to 9 images, and sends it to
 * the server. Picked images arrive as EventBus PathGroup events whose names carry this instance's
 * tag, and refreshImageViews redraws the thumbnail strip from selectedPaths after each change.
 * submit checks the text and the rate limit, then compresses the images into localUrls. createPost
 * starts uploadImages, which uploads each image in turn and then calls sendPost to post the JSON
 * with classId. On success it posts PersistentToggle(true) and finishes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.StoragePaths;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.network.header.ApiHeadersCallback;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.dialog.BottomMenuDialog;
import app.circle.util.RateLimiter;
import app.circle.expression.ExpressionPanel;
import app.base.BaseActivity;
import app.model.toggle.PersistentToggle;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Posts a new question for the class.
 */
public class ClassPostActivity extends BaseActivity {
    @BindView(id = R.id.mRootLayout)
    public V4_FixedHeightLinearLayout rootLayout;
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.title_comment)
    public EditText titleInput;
    @BindView(id = R.id.edt_content)
    public EditText contentInput;
    @BindView(id = R.id.my_iv_add)
    public ImageView addButton;
    @BindView(id = R.id.mViewSpace)
    public View spaceView;
    @BindView(id = R.id.rl_image)
    public RelativeLayout imageLayout;
    @BindView(id = R.id.iv_image)
    public ImageView imageView;
    @BindView(id = R.id.tv_image_num)
    public TextView imageNumText;
    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView imageScrollView;
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContainer;
    @BindView(id = R.id.layout_emoji)
    public RelativeLayout emojiLayout;

    /**
     * Source paths shown in the strip; album results replace the list and camera results add to
     * it, and both the dialog and the add tile stop at 9 entries.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * Compressed paths handed to the upload chain; uploadImages overwrites entries of the vo's
     * list with network URLs as each upload succeeds.
     */
    public List<String> localUrls = new ArrayList<>();
    public String classId;
    /**
     * Replaced in initData with a per-instance name, so only picker results started by this screen
     * match the ".PHOTO" and ".CAMERA" names checked in onEventMainThread.
     */
    public String tag = "ClassPostActivity";

    @Override
    public void initContentView() {
        setContentView(R.layout.act_postaskquestion);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the image button and the emoji button falls to the default branch
        // and closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_image:
                toggleImagePanel();
                break;
            case R.id.my_iv_add:
                toggleEmojiPanel();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in initData so a destroyed screen no longer gets
        // PathGroup events.
        super.onDestroy();
        selectedPaths.clear();
        CommonUtils.hideKeyboard(titleInput);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Album results replace the selection, because startSelect receives the current selectedPaths
     * and returns the whole set. Camera results are appended. Events with other names, such as
     * those from another instance, are ignored.
     */
    public void onEventMainThread(PathGroup data) {
        if (null == data) {
            return;
        }
        if (CommonUtils.isEqual(data.getName(), tag + ".PHOTO")) {
            selectedPaths.clear();
            selectedPaths.addAll(data.getPaths());
            refreshImageViews();
        } else if (CommonUtils.isEqual(data.getName(), tag + ".CAMERA")) {
            selectedPaths.addAll(data.getPaths());
            refreshImageViews();
        }
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        ExpressionPanel delegate = new ExpressionPanel();
        delegate.setupEmojiPanel(this, emojiLayout, contentInput);
        // Kept as a string because it is sent as-is as a query parameter in sendPost.
        classId = getIntent().getStringExtra("classId");
        // For example, page name "P" and millis 12345 give tag "P(12345)", so the album result
        // must be named "P(12345).PHOTO".
        tag = getPageName() + "(" + new DateTime().getMillis() + ")";
    }

    @Override
    public void initListener() {
        super.initListener();
        // Cancelling the header's confirm dialog closes the screen and confirming runs submit.
        header.setConfirmDialog(getString(R.string.class_post_activity_001),
                getString(R.string.class_post_activity_002), new HeaderActions.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        submit();
                    }
                });

        titleInput.setFocusable(true);
        titleInput.setFocusableInTouchMode(true);

        // A nonzero height sizes spaceView to that height, closes both the emoji and image panels
        // and clears their selected states. A zero height hides the spacer.
        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height == 0) {
                    // Posted so the hide runs on a later pass of the message loop instead of
                    // inside the height callback.
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    spaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
                    lp.height = height;
                    spaceView.setLayoutParams(lp);
                    emojiLayout.setVisibility(View.GONE);
                    imageScrollView.setVisibility(View.GONE);
                    addButton.setSelected(false);
                    imageView.setSelected(false);
                }
            }
        });

        addButton.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        // With an empty selection this shows only the add tile and hides the count badge.
        refreshImageViews();
    }

    public final void showImageSourceDialog() {
        // Refuses once 9 images are picked; below that, item 0 opens the camera and item 1 opens
        // the album, which is capped at 9 and gets the current selection.
        if (selectedPaths.size() >= 9) {
            showToast(getString(R.string.class_post_activity_003, 9));
        } else {
            CommonUtils.hideKeyboard(contentInput);
            new BottomMenuDialog(activityContext, new String[]{getString(R.string.take_picture_camara),
                    getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
                @Override
                public void onItemSelected(int index) {
                    if (index == 0) {
                        PictureSelectActivity.startCamera(activity, tag + ".CAMERA");
                    } else if (index == 1) {
                        PictureSelectActivity.startSelect(activity, 9,
                                selectedPaths, tag + ".PHOTO");
                    }
                }
            }).show();
        }
    }

    public final void submit() {
        // Both fields are trimmed first, so surrounding spaces do not count toward the minimum
        // lengths.
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();

        // Checks run in order and stop at the first failure: title present, title at least 5
        // characters, content present, content at least 15 characters. For example, a 4-character
        // title is rejected before the content is looked at.
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.class_post_activity_004));
            return;
        } else if (title.length() > 0 && title.length() < 5) {
            showToast(getString(R.string.class_post_activity_005));
            return;
        } else if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.class_post_activity_006));
            return;
        } else if (content.length() > 0 && content.length() < 15) {
            showToast(getString(R.string.class_post_activity_007));
            return;
        }

        // Throttles on the title and content joined together, so sending the same text again can
        // be blocked.
        if (RateLimiter.isThrottledC(title + content)) {
            showToast(getString(R.string.class_post_activity_008));
            return;
        }
        // From here the loading dialog stays up until compression fails, an upload fails or
        // sendPost gets its response.
        showLoading();

        // With no images the post goes straight to createPost with an empty localUrls.
        if (CommonUtils.isEmpty(selectedPaths)) {
            localUrls = new ArrayList<>();
            createPost(title, content);
        } else {
            ImageCompressor task = new ImageCompressor(this, selectedPaths, new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressed(List<String> compressedPaths, int errorCode) {
                    // A positive error code or an empty result stops the post here, and nothing is
                    // uploaded.
                    if (errorCode > 0 || null == compressedPaths || compressedPaths.isEmpty()) {
                        dismissLoading();
                        showToast(getString(R.string.class_post_activity_009));
                    } else {
                        localUrls = compressedPaths;
                        createPost(title, content);
                    }
                }
            });
            task.compress();
        }
    }

    /**
     * Out-of-range indexes are ignored. Redrawing after each removal re-numbers the delete and
     * preview handlers, so the captured indexes keep matching the list.
     */
    public final void removeImage(int index) {
        if (index > -1 && index < selectedPaths.size()) {
            selectedPaths.remove(index);
            refreshImageViews();
        }
    }

    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    public void createPost(String title, String content) {
        // The vo carries the compressed paths, and uploadImages starts at index 0.
        ImgUrlVo qaVo = new ImgUrlVo();
        qaVo.setTitle(title);
        qaVo.setContent(content);
        qaVo.setLocalUrls(localUrls);
        uploadImages(qaVo, 0);
    }

    public final void toggleEmojiPanel() {
        // Closes the keyboard, closes the image strip and toggles the emoji panel, so at most one
        // of the two panels is open. The button's selected state follows the panel.
        if (getInputMethodManager().isActive()) {
            getInputMethodManager().hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        imageScrollView.setVisibility(View.GONE);
        imageView.setSelected(false);
        if (emojiLayout.getVisibility() == View.GONE) {
            emojiLayout.setVisibility(View.VISIBLE);
            addButton.setSelected(true);
        } else if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            addButton.setSelected(false);
        }
    }

    public final void toggleImagePanel() {
        // Mirror of toggleEmojiPanel: closes the emoji panel and toggles the image strip, keeping
        // imageView's selected state in step.
        if (getInputMethodManager().isActive()) {
            getInputMethodManager().hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        emojiLayout.setVisibility(View.GONE);
        addButton.setSelected(false);
        if (imageScrollView.getVisibility() == View.GONE) {
            imageScrollView.setVisibility(View.VISIBLE);
            imageView.setSelected(true);
        } else {
            imageScrollView.setVisibility(View.GONE);
            imageView.setSelected(false);
        }
    }

    public final void previewImage(int startIndex) {
        CommonUtils.hideKeyboard(contentInput);
        // The viewer opens at startIndex over the uncompressed selectedPaths.
        ShowImageActivity.launch(activity, startIndex, selectedPaths, getPageName());
    }

    public final void sendPost(ImgUrlVo vo) {
        // Copies the vo's list into imgURLs. After uploadImages these entries are network URLs.
        List<String> urls = vo.getLocalUrls();
        if (urls != null) {
            String[] imgUrls = new String[urls.size()];
            for (int i = 0; i < urls.size(); i++) {
                imgUrls[i] = urls.get(i);
            }
            vo.setImgURLs(imgUrls);
        }

        // classId goes in the query while the vo goes as the JSON body.
        ApiHeadersCallback parameters = new ApiHeadersCallback();
        parameters.put("classId", classId);

        ApiRequests.postWithQuery(ApiEndpoints.getCreateClassQuestionUrl(), parameters, JsonUtils.toJson(vo),
                new JsonCallback() {
                    @Override
                    public void onSuccess(String data, int code, String msg) {
                        dismissLoading();
                        // ClassQuestionActivity listens for PersistentToggle(true) and reloads its
                        // list from page 1.
                        EventBus.getDefault().post(new PersistentToggle(true));
                        StoragePaths.clearFormatsDir();
                        showToast(getString(R.string.class_post_activity_010));
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        dismissLoading();
                        // On failure the screen stays open with the text and selection kept, so
                        // the user can submit again.
                        showToast(message);
                        StoragePaths.clearFormatsDir();
                    }
                });
    }

    public final void refreshImageViews() {
        // Rebuilds the strip from scratch each time. For example, 3 paths give 3 thumbnails, an
        // add tile and the badge "3", while 9 paths give 9 thumbnails and no add tile.
        imageContainer.removeAllViews();
        for (int i = 0; i < selectedPaths.size(); i++) {
            String uri = selectedPaths.get(i);
            // Each item captures its own position for its preview and delete handlers.
            final int viewIndex = i;
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView img = (ImageView) findViewIn(view, R.id.mIvItem);
            ImageView delete = (ImageView) findViewIn(view, R.id.mIvDelete);
            LinearLayout add = (LinearLayout) findViewIn(view, R.id.mAddLayout);

            add.setVisibility(View.GONE);
            ImageLoader.displayWithLoading(img, uri);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(viewIndex);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(viewIndex);
                }
            });

            imageContainer.addView(view);
        }

        // The add tile shows only below 9 images and opens the same source dialog.
        if (selectedPaths.size() < 9) {
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView img = (ImageView) findViewIn(view, R.id.mIvItem);
            ImageView delete = (ImageView) findViewIn(view, R.id.mIvDelete);
            LinearLayout add = (LinearLayout) findViewIn(view, R.id.mAddLayout);

            delete.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageSourceDialog();
                }
            });

            imageContainer.addView(view);
        }

        if (selectedPaths.size() < 1) {
            imageNumText.setVisibility(View.GONE);
        } else {
            imageNumText.setText(String.valueOf(selectedPaths.size()));
            imageNumText.setVisibility(View.VISIBLE);
        }
    }

    // Uploads the local images one after another, then sends the post.
    public final void uploadImages(final ImgUrlVo qaVo, final int index) {
        // Walks the list by recursion from index. Entries starting with "http" are skipped, and
        // each local file is uploaded before moving to index + 1. For example, with three entries
        // where the second starts with "http", the first and third are uploaded and index 3 then
        // triggers sendPost. A null or empty list sends straight away.
        final List<String> urls = qaVo.getLocalUrls();
        if (null == urls || urls.size() <= 0 || index >= urls.size()) {
            sendPost(qaVo);
        } else {
            if (CommonUtils.startsWith(urls.get(index), "http")) {
                uploadImages(qaVo, index + 1);
            } else {
                String localUrl = urls.get(index);
                PrimaryOssUploader task = new PrimaryOssUploader(this, new File(localUrl), "3");
                task.upload(new UploadCallback() {
                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // An upload error ends the chain here, so sendPost is never called for
                        // this submit.
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String imgNetUrl) {
                        // Writes the URL back into the vo's own list so sendPost picks it up.
                        urls.set(index, imgNetUrl);
                        uploadImages(qaVo, index + 1);
                    }
                });
            }
        }
    }
}
