/*
 * Screen for posting a question to a class, with a title, body text, emoji and up to nine images.
 * The user picks images through a camera or album screen whose results come back as PathGroup
 * events on the EventBus, matched by this instance's tag; refreshImageGrid redraws the thumbnail
 * strip from selectedImagePaths. On confirm, submitQuestion validates the text and compresses any
 * images into compressedUrls. uploadQuestion then wraps everything in an ImgUrlVo,
 * uploadLocalImages uploads local files one at a time, and submitToServer posts the question. The
 * emoji and image panels are mutually exclusive, and both close when the root layout reports a
 * nonzero height change.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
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

import app.dialog.BottomMenuDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.base.BaseActivity;
import app.circle.expression.ExpressionPanel;
import app.circle.util.RateLimiter;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.StoragePaths;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 班级-发布问题
 */
public class ClassPostQuestionActivity extends BaseActivity {

    @BindView(id = R.id.mRootLayout)
    public V4_FixedHeightLinearLayout rootLayout;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mEtTitle)
    public EditText titleEditText;

    @BindView(id = R.id.mEtContent)
    public EditText contentEditText;

    @BindView(id = R.id.mRlEmojiButton)
    public RelativeLayout emojiButtonLayout;

    @BindView(id = R.id.mIvEmojiIcon)
    public ImageView emojiIcon;

    @BindView(id = R.id.mRlImageButton)
    public RelativeLayout imageButtonLayout;

    @BindView(id = R.id.mIvImageIcon)
    public ImageView imageIcon;

    @BindView(id = R.id.mTvImageNum)
    public TextView imageNumText;

    @BindView(id = R.id.mRlEmoji)
    public RelativeLayout emojiLayout;

    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView imageScrollView;

    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContainer;

    @BindView(id = R.id.mViewSpace)
    public View spaceView;

    /**
     * Target class id from the launch intent, 0 when the extra is absent; it is sent with every
     * submission.
     */
    public long classId;

    /**
     * This default is replaced in initData; picker request names and event matching are both built
     * from it.
     */
    public String tag = "ClassPostQuestionActivity";

    /**
     * 选择图片
     */
    public List<String> selectedImagePaths = new ArrayList<>();

    /**
     * 压缩后图片
     */
    public List<String> compressedUrls = new ArrayList<>();

    /**
     * Passes the target class id as the "classId" extra, which initData reads back with a default
     * of 0.
     */
    public static void start(Context context, long classId) {
        Intent starter = new Intent(context, ClassPostQuestionActivity.class);
        starter.putExtra("classId", classId);
        context.startActivity(starter);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.class_post_question_activity);
    }

    /**
     * 选择图片
     */
    public final void showPickImageDialog() {
        // Nine is the image cap, the same limit passed to the album picker and used for the add
        // tile in refreshImageGrid.
        if (selectedImagePaths.size() >= 9) {
            showToast(getString(R.string.class_post_question_activity_003, 9));
        } else {
            CommonUtils.hideKeyboard(contentEditText);
            // Menu item 0 opens the camera and item 1 the album. Each request is named with this
            // instance's tag plus a suffix, so onEventMainThread can tell the two results apart
            // and ignore groups carrying other names.
            new BottomMenuDialog(activityContext, new String[] {
                    getString(R.string.take_picture_camara), getString(R.string.take_picture_album)
            }, new BottomMenuDialog.ItemClickListener() {
                @Override
                public void onItemSelected(int which) {
                    if (which == 0) {
                        PictureSelectActivity.startCamera(activity, tag + ".CAMERA");
                    } else if (which == 1) {
                        // The album is given the current selection; in onEventMainThread its
                        // result replaces the whole list, while a camera result is appended.
                        PictureSelectActivity.startSelect(activity, 9,
                                selectedImagePaths, tag + ".PHOTO");
                    }
                }
            }).show();
        }
    }

    /**
     * 发送问题
     */
    public final void submitQuestion() {
        // Both fields are trimmed before the length checks, so surrounding whitespace does not
        // count. A title of " abcd " trims to length 4 and fails the five-character minimum, and
        // the content needs at least 15 characters.
        final String title = titleEditText.getText().toString().trim();
        final String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.class_post_question_activity_006));
            return;
        } else if (title.length() > 0 && title.length() < 5) {
            showToast(getString(R.string.class_post_question_activity_007));
            return;
        } else if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.class_post_question_activity_008));
            return;
        } else if (content.length() > 0 && content.length() < 15) {
            showToast(getString(R.string.class_post_question_activity_009));
            return;
        } else if (RateLimiter.isThrottled(title + content)) {
            showToast(getString(R.string.class_post_question_activity_010));
            return;
        }

        // 发送
        showLoadingWithText(getString(R.string.class_post_question_activity_011));
        // With no images selected, compressedUrls is reset to an empty list, so
        // uploadLocalImages goes straight to submitToServer.
        if (CommonUtils.isEmptyList(selectedImagePaths)) {
            compressedUrls = new ArrayList<>();
            uploadQuestion(title, content);
        } else {
            // 压缩图片
            new ImageCompressor(this, selectedImagePaths,
                    new ImageCompressor.CompressCallback() {
                        @Override
                        public void onCompressed(List<String> result, int code) {
                            // A positive code, a null result or an empty result all count as a
                            // compression failure: the loading indicator is dismissed and nothing
                            // is uploaded. Otherwise the compressed paths replace compressedUrls
                            // before the upload starts.
                            if (code > 0 || result == null || result.isEmpty()) {
                                dismissLoading();
                                showToast(getString(R.string.class_post_question_activity_012));
                            } else {
                                compressedUrls = result;
                                uploadQuestion(title, content);
                            }
                        }
                    }).compress();
        }
    }

    /**
     * 移除当前图片
     */
    public final void removeImageAt(int index) {
        // Out-of-range indexes are ignored. After a removal the grid is rebuilt, so each remaining
        // tile's captured position matches its new index.
        if (index > -1 && index < selectedImagePaths.size()) {
            selectedImagePaths.remove(index);
            refreshImageGrid();
        }
    }

    /**
     * 获取输入管理器
     */
    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 提交
     * @param title   标题
     * @param content 内容
     */
    public void uploadQuestion(String title, String content) {
        // The title, content and compressedUrls are packed into one ImgUrlVo, and uploading starts
        // at index 0 of its local URL list.
        final ImgUrlVo imgUrlVo = new ImgUrlVo();
        imgUrlVo.setTitle(title);
        imgUrlVo.setContent(content);
        imgUrlVo.setLocalUrls(compressedUrls);
        uploadLocalImages(imgUrlVo, 0);
    }

    /**
     * 显示、隐藏表情功能布局
     */
    public final void toggleEmojiPanel() {
        // Hides the soft keyboard first, then closes the image panel so only one panel shows. The
        // emoji panel flips only between GONE and VISIBLE; if it were INVISIBLE, neither branch
        // would run and only the image side would change.
        if (getInputMethodManager().isActive()) {
            getInputMethodManager().hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        imageScrollView.setVisibility(View.GONE);
        imageIcon.setSelected(false);
        if (emojiLayout.getVisibility() == View.GONE) {
            emojiLayout.setVisibility(View.VISIBLE);
            emojiIcon.setSelected(true);
        } else if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            emojiIcon.setSelected(false);
        }
    }

    /**
     * 显示、隐藏图片布局
     */
    public final void toggleImagePanel() {
        // Follows the same order as toggleEmojiPanel with the roles swapped, except that any state
        // other than GONE counts as open and gets hidden.
        if (getInputMethodManager().isActive()) {
            getInputMethodManager().hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        emojiLayout.setVisibility(View.GONE);
        emojiIcon.setSelected(false);
        if (imageScrollView.getVisibility() == View.GONE) {
            imageScrollView.setVisibility(View.VISIBLE);
            imageIcon.setSelected(true);
        } else {
            imageScrollView.setVisibility(View.GONE);
            imageIcon.setSelected(false);
        }
    }

    /**
     * 大图显示
     */
    public final void showImagePreview(int position) {
        CommonUtils.hideKeyboard(contentEditText);
        // The preview receives the position and the full list of selected local paths, not the
        // compressed copies.
        ShowImageActivity.launch(activityContext, position, selectedImagePaths, getPageName());
    }

    /**
     * 提交问题
     * @param imgUrlVo imgUrlVo
     */
    public final void submitToServer(ImgUrlVo imgUrlVo) {
        // Copies the local URL list into the String array the request sends. By this point
        // uploadLocalImages has replaced each successfully uploaded entry with its returned
        // address. A null list leaves the array unset.
        List<String> urls = imgUrlVo.getLocalUrls();
        if (urls != null) {
            String[] temp = new String[urls.size()];
            for (int i = 0 ; i < urls.size() ; i++) {
                temp[i] = urls.get(i);
            }
            imgUrlVo.setImgURLs(temp);
        }
        // 发布
        ApiRequests.uploadClassImage(classId, imgUrlVo, new JsonCallback() {
            @Override
            public void onSuccess(String rawResult, int flag, String resultDescription) {
                dismissLoading();
                EventPoster.postStudyRefreshEvent();
                StoragePaths.clearFormatsDir();
                showToast(getString(R.string.class_post_question_activity_004));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
                StoragePaths.clearFormatsDir();
            }
        });
    }

    /**
     * 图片布局
     */
    public final void refreshImageGrid() {
        // Rebuilds every tile from scratch on each call, so tile positions always equal list
        // indexes. The position is copied into a final local so each click listener keeps its own
        // index.
        imageContainer.removeAllViews();
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            final int position = i;
            final String imagePath = selectedImagePaths.get(i);

            View itemView = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView imageView = (ImageView) findViewIn(itemView, R.id.mIvItem);
            ImageView closeImageView = (ImageView) findViewIn(itemView, R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findViewIn(itemView, R.id.mAddLayout);
            addLayout.setVisibility(View.GONE);

            ImageLoader.displayWithLoading(imageView, imagePath);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImagePreview(position);
                }
            });
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeImageAt(position);
                }
            });
            imageContainer.addView(itemView);
        }

        // +号
        if (selectedImagePaths.size() < 9) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView imageView = (ImageView) findViewIn(itemView, R.id.mIvItem);
            ImageView closeImageView = (ImageView) findViewIn(itemView, R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findViewIn(itemView, R.id.mAddLayout);
            closeImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPickImageDialog();
                }
            });
            imageContainer.addView(itemView);
        }
        
        // The count badge is hidden for zero images and otherwise shows the number, for example 3
        // for three selected paths.
        if (selectedImagePaths.size() < 1) {
            imageNumText.setVisibility(View.GONE);
        } else {
            imageNumText.setText(String.valueOf(selectedImagePaths.size()));
            imageNumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传
     * @param imgUrlVo imgUrlVo
     * @param index    index
     */
    public final void uploadLocalImages(final ImgUrlVo imgUrlVo, final int index) {
        // Uploads entries one at a time by recursion; each next step starts only from the previous
        // success callback. Entries beginning with http are skipped as already remote, and each
        // local file's entry is overwritten with its returned URL. For [a.jpg, an http entry,
        // b.jpg], it uploads a.jpg, skips index 1, uploads b.jpg, then calls submitToServer at
        // index 3. A null or empty list goes straight to submitToServer.
        final List<String> paths = imgUrlVo.getLocalUrls();
        if (paths != null && paths.size() > 0 && index < paths.size()) {
            if (CommonUtils.startsWith(paths.get(index), "http")) {
                uploadLocalImages(imgUrlVo, index + 1);
            } else {
                String filePath = paths.get(index);
                PrimaryOssUploader fileUploader = new PrimaryOssUploader(this, new File(filePath),
                        "3");
                fileUploader.upload(new UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        paths.set(index, url);
                        uploadLocalImages(imgUrlVo, index + 1);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // An upload error ends the chain: nothing is submitted, and the loading
                        // indicator is dismissed so the user can confirm again.
                        dismissLoading();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onProgress(long progress, long increment) {

                    }
                });
            }
        } else {
            submitToServer(imgUrlVo);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the emoji and image buttons are dispatched here, after the base class's onClick
        // runs; other ids do nothing more.
        switch (v.getId()) {
            case R.id.mRlEmojiButton:
                toggleEmojiPanel();
                break;
            case R.id.mRlImageButton:
                toggleImagePanel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.hideKeyboard(titleEditText);
        // Unregisters the subscription made in initData, so PathGroup events stop reaching this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted PathGroup. Only groups named with
     * this instance's tag are used: the album result replaces the selection, the camera result is
     * appended, and the grid is rebuilt in both cases.
     */
    public void onEventMainThread(PathGroup group) {
        if (group == null) {
            return;
        }
        if (CommonUtils.isSameText(group.getName(), tag + ".PHOTO")) {
            selectedImagePaths.clear();
            selectedImagePaths.addAll(group.getPaths());
            refreshImageGrid();
        } else if (CommonUtils.isSameText(group.getName(), tag + ".CAMERA")) {
            selectedImagePaths.addAll(group.getPaths());
            refreshImageGrid();
        }
    }

    @Override
    public void initData() {
        super.initData();
        classId = getIntent().getLongExtra("classId", 0L);
        // The tag adds the current time in milliseconds to the page name, so two open instances
        // get different request names and each picks up only its own picker results. It must be
        // set before showPickImageDialog builds those names.
        tag = getPageName() + "(" + new DateTime().getMillis() + ")";
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Header cancel closes the screen without submitting; confirm runs submitQuestion.
        header.setTitleAndListener(getString(R.string.class_post_question_activity_001),
                getString(R.string.class_post_question_activity_002), new HeaderActions.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        submitQuestion();
                    }
        });
        // 表情面板
        new ExpressionPanel().setupEmojiPanel(this, emojiLayout, contentEditText);
        // 软键盘
        titleEditText.setFocusable(true);
        titleEditText.setFocusableInTouchMode(true);
        // A nonzero offset sizes the spacer view to that height in pixels and closes both panels,
        // resetting their icons. An offset of 0 hides the spacer through a posted Runnable, so it
        // runs later on the UI thread rather than inside this callback.
        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener() {
            @Override
            public void onHeightChanged(int offset) {
                if (offset == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    spaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                    params.height = offset;
                    spaceView.setLayoutParams(params);
                    emojiLayout.setVisibility(View.GONE);
                    imageScrollView.setVisibility(View.GONE);
                    emojiIcon.setSelected(false);
                    imageIcon.setSelected(false);
                }
            }
        });
        // Both buttons route through onClick above. Afterwards refreshImageGrid draws the initial
        // strip, which with no images holds only the add tile.
        emojiButtonLayout.setOnClickListener(this);
        imageButtonLayout.setOnClickListener(this);
        // refresh view
        refreshImageGrid();
    }

}
