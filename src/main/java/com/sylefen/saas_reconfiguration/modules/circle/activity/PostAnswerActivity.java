/*
 * Lets the user write a new answer to a discussion question or edit an existing one, mixing text,
 * emoji, images and up to three attached courses. initData reads the intent extras, and
 * initListener then sets up the header, the bottom menu panels and the keyboard spacer, and in
 * edit mode refills the editor from the stored content. Submitting runs a fixed chain:
 * submitAnswer validates and sets the submitting flag, uploadImages compresses local images,
 * uploadImageAt uploads them one at a time, and saveAnswer serializes the items and calls the
 * create or edit request. Picked images come back as event-bus PathGroup events named with
 * requestTag, and picked courses come back through onActivityResult.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;
import com.sylefen.saas_reconfiguration.modules.circle.view.SwitchView;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView.EditorContentItem;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.ModulePrefs;
import app.dialog.BottomMenuDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.style.ViewStyler;
import app.base.BaseActivity;
import app.ui.study.picker.CoursePickerAdapter;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.common.core.view.HeaderListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class PostAnswerActivity extends BaseActivity {
    /**
     * This is only the default value. initData replaces it with the page name plus the current
     * millis, so picture results named requestTag + ".PHOTO" or ".CAMERA" match only this
     * instance.
     */
    public String requestTag = "PostAnswerActivity";

    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout rootLayout;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mTvTitle)
    public TextView titleView;

    @BindView(id = R.id.mTextAndImageEditorView)
    public TextAndImageEditorView editorView;
    @BindView(id = R.id.mTvContentLength)
    public TextView contentLengthView;

    @BindView(id = R.id.mLayoutMenuContent)
    public View menuContentLayout;
    @BindView(id = R.id.mLayoutMenuEmoji)
    public RelativeLayout emojiMenuLayout;
    @BindView(id = R.id.mIvMenuEmoji)
    public ImageView emojiMenuIcon;
    @BindView(id = R.id.mLayoutEmojiContent)
    public RelativeLayout emojiContentLayout;
    @BindView(id = R.id.mLayoutMenuPicture)
    public RelativeLayout pictureMenuLayout;
    @BindView(id = R.id.mIvMenuPicture)
    public ImageView pictureMenuIcon;
    @BindView(id = R.id.mLayoutMenuCourse)
    public RelativeLayout courseMenuLayout;
    @BindView(id = R.id.mIvMenuCourse)
    public ImageView courseMenuIcon;
    @BindView(id = R.id.mTvMenuCourseNumber)
    public TextView courseNumberView;
    @BindView(id = R.id.mLayoutCourseContent)
    public RelativeLayout courseContentLayout;
    @BindView(id = R.id.mGvCourseContent)
    public GridView courseGrid;
    @BindView(id = R.id.mLayoutMenuSettings)
    public RelativeLayout settingsMenuLayout;
    @BindView(id = R.id.mIvMenuSettings)
    public ImageView settingsMenuIcon;
    @BindView(id = R.id.mLayoutContentSetting)
    public LinearLayout settingsContentLayout;
    @BindView(id = R.id.mSwitchCloseComment)
    public SwitchView closeCommentSwitch;
    @BindView(id = R.id.mTvMenuAnonymous)
    public ColorTextView anonymousView;
    @BindView(id = R.id.mViewKeyboardSpace)
    public View keyboardSpaceView;

    //参数
    //问题id
    public long subjectId = 0;
    //问题内容
    public String questionTitle = "";
    //最大输入长度
    public int maxLength = 1000;
    //是否开启匿名
    public boolean anonymous = false;
    //适配器
    public CoursePickerAdapter courseAdapter;
    /**
     * Scratch list of image paths. It is cleared and refilled each time: from the editor before
     * picking, to enforce the 15-image cap, and from the editor items during upload.
     */
    public List<String> imagePaths = new ArrayList<String>();
    /**
     * Courses shown in the grid. The list may end with a null entry, which the adapter shows as
     * the add tile, so use getPickedCourses when only real courses are needed.
     */
    public List<CourseItemBean> pickedCourses = new ArrayList<CourseItemBean>();
    /**
     * Snapshot of the editor content taken in submitAnswer. The upload steps rewrite image items
     * in place, and saveAnswer serializes this list rather than the editor.
     */
    public List<EditorContentItem> editorItems = new ArrayList<EditorContentItem>();
    //是否正在提交
    public boolean submitting = false;
    //如果是修改评论
    public DiscussAnswerVo answerVo;

    /**
     * 开启，参数为问题id和问题内容
     *
     * @param context
     * @param subjectId
     * @param questionTitle
     */
    public static void startWithSubject(Context context, long subjectId, String questionTitle) {
        // These extra keys must match the ones read in initData. Without an answerVo extra the
        // screen runs in new-answer mode.
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("questionTitle", questionTitle);
        context.startActivity(intent);
    }

    /**
     * 开启，参数为回答对象->修改回答
     *
     * @param context
     * @param answerVo
     */
    public static void startWithAnswer(Context context, DiscussAnswerVo answerVo) {
        // Passing the answer object puts initData into edit mode. subjectId then stays 0, and
        // saveAnswer takes the id from answerVo instead.
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("answerVo", answerVo);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.post_answer_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Whether the answerVo extra is present decides between posting and editing for the whole
        // screen.
        answerVo = (DiscussAnswerVo) getIntent().getSerializableExtra("answerVo");
        if (answerVo == null) {//发表新回答
            // Falls back to 0 if the extra is absent.
            subjectId = getIntent().getLongExtra("subjectId", 0);
            questionTitle = getIntent().getStringExtra("questionTitle");
        } else {//修改回答
            //问题内容
            if (answerVo.getQuestionVo() != null) {
                questionTitle = answerVo.getQuestionVo().getTitle();
            }
            //匿名
            anonymous = answerVo.getAnonymousFlag() == 1;
            //附加课程
            if (!CommonUtils.isEmpty(answerVo.getAttachCourses())) {
                pickedCourses.clear();
                // Copies the stored attached courses so the grid starts with them;
                // updateCourseList later appends the add tile.
                pickedCourses.addAll(answerVo.getAttachCourses());
            }
        }
        // Built after the mode is known. The millisecond suffix makes tags from separate openings
        // of this screen differ, so picture events carrying another instance's tag fail the name
        // check.
        requestTag = getPageName() + "(" + new DateTime().getMillis() + ")";
    }

    @Override
    public void initListener() {
        super.initListener();
        registerEventBus();
        // The left button leaves without saving; the right button submits.
        header.initHeaderWithRight(
                getString(R.string.post_answer_activity_001),
                getString(R.string.post_answer_activity_004),
                new HeaderListener.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        //关闭
                        finishEditing();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        // Drops rapid repeated taps. submitAnswer also keeps its own submitting
                        // flag as a second guard.
                        if (CommonUtils.isFastClick()) {
                            return;
                        }
                        editorView.hideKeyboard();
                        //提交
                        submitAnswer();
                    }
                }
        );
        //标题
        titleView.setText(questionTitle);
        //编辑器
        editorView.setHintText(getString(R.string.post_answer_activity_002));
        // The editor is given the emoji panel container, but this activity still toggles that
        // container's visibility in toggleEmojiMenu.
        editorView.init(activityContext, emojiContentLayout);
        //菜单
        emojiMenuLayout.setOnClickListener(this);
        pictureMenuLayout.setOnClickListener(this);
        courseMenuLayout.setOnClickListener(this);
        settingsMenuLayout.setOnClickListener(this);
        // All four tabs and the anonymous label are handled in onClick below.
        anonymousView.setOnClickListener(this);
        //编辑器键盘控制
        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                // A height of 0 means the keyboard closed. The spacer is hidden inside a posted
                // runnable, so the change waits for a later pass of the UI thread instead of
                // happening inside this callback.
                if (height == 0) {//隐藏键盘
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            keyboardSpaceView.setVisibility(View.GONE);
                        }
                    });
                } else {//显示键盘
                    // When the keyboard opens, the spacer is sized to the keyboard height, the
                    // menu panel is closed and every tab is deselected, so the keyboard and the
                    // panel never show together.
                    keyboardSpaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams keyboardViewLayoutParams = keyboardSpaceView.getLayoutParams();
                    keyboardViewLayoutParams.height = height;
                    keyboardSpaceView.setLayoutParams(keyboardViewLayoutParams);
                    menuContentLayout.setVisibility(View.GONE);
                    emojiMenuIcon.setSelected(false);
                    pictureMenuIcon.setSelected(false);
                    courseMenuIcon.setSelected(false);
                    settingsMenuIcon.setSelected(false);
                }
            }
        });
        //配置文件
        maxLength = ModulePrefs.getIntValue("V4M037", 1000);
        // The counter starts at zero. The limit comes from the module preference key V4M037,
        // defaulting to 1000, and the editor receives the same limit.
        contentLengthView.setText("0/" + maxLength);
        editorView.setInputMaxLen(maxLength);
        //设置当前输入框长度变化观察者
        editorView.setEditorLengthChangeListener(new TextAndImageEditorView.LengthChangeListener() {
            @Override
            public void onLengthChanged(int len) {
                if (len <= 0) {
                    contentLengthView.setText("0/" + maxLength);
                } else if (len > maxLength) {
                    // Display is clamped: with maxLength 1000 and len 1200 this shows 1000/1000,
                    // so the count never reads above the limit.
                    contentLengthView.setText(maxLength + "/" + maxLength);
                } else {
                    contentLengthView.setText(len + "/" + maxLength);
                }
            }
        });
        //如果是修改回答，就将原内容填充给TextAndImageEditorView
        if (answerVo != null) {
            // Stored content is plain text with images embedded as IMG[url]IMG markers, the same
            // format saveAnswer writes.
            String content = answerVo.getContent();
            // Splitting on the markers gives the text runs between images; content
            // abIMG[<url>]IMGcd splits into ab and cd. Java's split drops trailing empty strings,
            // so content ending in an image yields no final text run.
            String[] texts = content.split("IMG\\[.*?\\]IMG");
            List<String> imgUrls = new ArrayList<String>();
            // The lookbehind and lookahead capture only the part between the brackets, and only
            // when it starts with http, which gives the image URLs in order of appearance.
            Pattern pattern = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)");
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                imgUrls.add(matcher.group());
            }
            // Rebuilds the interleaving as text run i followed by image i. In the example above,
            // i=0 adds ab and then the image, and i=1 adds cd. Empty runs, such as the one before
            // a leading image, add no text.
            for (int i = 0; i < texts.length; i++) {
                if (!TextUtils.isEmpty(texts[i])) {
                    editorView.addText(texts[i]);
                }
                if (imgUrls.size() > i) {
                    editorView.addImage(imgUrls.get(i));
                }
            }
        }
        //附加课程
        courseAdapter = new CoursePickerAdapter(activityContext, pickedCourses) {
            @Override
            public void onAddClick() {
                showCourseMenu();
            }

            @Override
            public void onDeleteClick(int position) {
                removeCourse(position);
            }
        };
        // The adapter wraps pickedCourses itself, so calling notifyDataSetChanged after list edits
        // is enough to refresh the grid.
        courseGrid.setAdapter(courseAdapter);
        // Appends the add tile and sets the count badge for any courses loaded in edit mode.
        updateCourseList(true);
        //回答评论关闭
        if (answerVo != null) {
            // Only edit mode restores this; for a new answer the switch keeps its layout default.
            closeCommentSwitch.setChecked((answerVo.getUnableComment() == 1));
        }
        //匿名-是否显示V4M035
        if (ModulePrefs.getBooleanValue("V4M035", true)) {
            anonymousView.setVisibility(View.VISIBLE);
            updateAnonymousStyle(anonymous);
        } else {
            anonymousView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //收藏
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            // Request 3001 is the collection picker. The result replaces the whole list; the
            // picker was started with the current selection and returns its checked list.
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            pickedCourses.clear();
            pickedCourses.addAll(pickVo.getCheckedCourseList());
            updateCourseList(true);
            return;
        }
        //课程库
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            // Request 4001 is the course library picker and is handled the same way.
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            pickedCourses.clear();
            pickedCourses.addAll(pickVo.getCheckedCourseList());
            updateCourseList(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles clicks from the four menu tabs and the anonymous label registered in
        // initListener.
        switch (v.getId()) {
            //表情
            case R.id.mLayoutMenuEmoji:
                toggleEmojiMenu();
                break;
            //选择图片
            case R.id.mLayoutMenuPicture:
                showImagePicker();
                break;
            //选择课程
            case R.id.mLayoutMenuCourse:
                toggleCourseMenu();
                break;
            //设置菜单
            case R.id.mLayoutMenuSettings:
                toggleSettingsMenu();
                break;
            //匿名
            case R.id.mTvMenuAnonymous:
                // Flips the flag that saveAnswer sends as anonymousFlag, then restyles the label
                // to match.
                anonymous = !anonymous;
                updateAnonymousStyle(anonymous);
                break;
        }
    }

    /**
     * 关闭当前页面
     */
    public final void finishEditing() {
        // The null check guards against an unbound editor view; the keyboard is hidden before the
        // page closes.
        if (editorView != null) {
            editorView.hideKeyboard();
        }
        finish();
    }

    /**
     * Event-bus callback, run on the main thread, for picture results. Both branches add the paths
     * to the editor and then resync imagePaths from it.
     */
    public void onEventMainThread(PathGroup group) {
        if (group == null) {
            return;
        }
        // Accepts only groups named with this screen's requestTag; showImagePicker uses that name
        // when it launches the camera or album.
        if (CommonUtils.isEqual(group.getName(), requestTag + ".PHOTO")) {
            editorView.addImages(group.getPaths());
            imagePaths.clear();
            imagePaths.addAll(editorView.getImagePathList());
            //----------------------------相机----------------------------
        } else if (CommonUtils.isEqual(group.getName(), requestTag + ".CAMERA")) {
            editorView.addImages(group.getPaths());
            imagePaths.clear();
            imagePaths.addAll(editorView.getImagePathList());
        }
    }

    /**
     * 提交回答
     */
    public final void submitAnswer() {
        // Checks run in order: empty content, then fewer than 15 counted characters, then an empty
        // item list. Each failure shows a toast and leaves submitting untouched.
        if (editorView.isContentEmpty()) {
            showToast(getString(R.string.post_answer_activity_005));
            return;
        }
        int inputValidateLen = editorView.getAlreadyInputLen();
        if (inputValidateLen < 15) {
            showToast(getString(R.string.post_answer_activity_006));
            return;
        }
        // The rest of the chain works on this snapshot, so edits made in the editor during upload
        // are not included.
        editorItems.clear();
        editorItems.addAll(editorView.getEditorContent());
        if (CommonUtils.isEmpty(editorItems)) {
            showToast(getString(R.string.post_answer_activity_005));
            return;
        }
        // The flag is checked after validation and set before the async chain starts. Every
        // failure callback and both success callbacks reset it.
        if (submitting) {
            return;
        }
        submitting = true;
        //上传图片
        uploadImages();
    }

    /**
     * 上传图片
     */
    public final void uploadImages() {
        //得到图片列表
        imagePaths.clear();
        // Type 1 items are images; their values are gathered for compression.
        for (EditorContentItem t : editorItems) {
            if (t.getType() == 1) {
                imagePaths.add(t.getText2());
            }
        }
        // With no images, the chain skips compression and the loading indicator, and uploadImageAt
        // walks the items straight through to saveAnswer.
        if (CommonUtils.isEmpty(imagePaths)) {
            //直接上传
            uploadImageAt(0);
            return;
        }
        //显示loading
        showLoading();
        ImageCompressor compressor = new ImageCompressor(
                this,
                imagePaths,
                new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(
                            List<String> compressedPaths,
                            int errorStatus
                    ) {
                        // An error status, a null result or an empty result aborts the submit and
                        // clears the flag so the user can try again.
                        if (errorStatus > 0 || compressedPaths == null || compressedPaths.isEmpty()) {
                            dismissLoading();
                            showToast(getString(R.string.post_topic_activity_012));
                            submitting = false;
                            return;
                        }
                        // Compressed paths are assigned to the image items in order through
                        // setText. If fewer paths come back than there are images, the remaining
                        // image items keep their value.
                        int imgIndex = 0;
                        for (int i = 0; i < editorItems.size(); i++) {
                            EditorContentItem item = editorItems.get(i);
                            if (item.getType() == 1) {
                                if (imgIndex < compressedPaths.size()) {
                                    item.setText(compressedPaths.get(imgIndex));
                                    imgIndex++;
                                }
                            }
                        }
                        //上传图片
                        uploadImageAt(0);
                    }
                }
        );
        compressor.compress();
    }

    /**
     * 依次上传图片
     *
     * @param index
     */
    public final void uploadImageAt(final int index) {
        // End of the recursion: once every item has been visited, the content is saved.
        if (index >= editorItems.size()) {
            //直接保存
            saveAnswer();
            return;
        }
        EditorContentItem item = editorItems.get(index);
        //图片类型
        if (item.getType() == 1) {
            // Images whose value already starts with http, as restored in edit mode, are not
            // uploaded again.
            if (CommonUtils.startsWith(item.getText2(), "http")) {
                uploadImageAt(index + 1);
                return;
            }
            //图片路径
            String imgPath = item.getText2();
            //创建一个文件对象
            PrimaryOssUploader uploader = new PrimaryOssUploader(this, new File(imgPath), "3");
            // Each upload starts only after the previous one succeeds, so images go up one at a
            // time in item order.
            uploader.upload(new UploadCallback() {
                @Override
                public void onProgress(long progress, long max) {
                }

                @Override
                public void onError(int errorStatus, String errorMsg) {
                    // An upload error stops the chain: later images are not uploaded and nothing
                    // is saved.
                    dismissLoading();
                    showToast(errorMsg);
                    submitting = false;
                }

                // On success, the returned URL replaces the item's value in the snapshot, and the
                // chain moves on to the next item.
                @Override
                public void onSuccess(String url) {
                    //保存图片地址
                    editorItems.get(index).setText(url);
                    //继续下一张图片
                    uploadImageAt(index + 1);
                }
            });
        } else {
            // Non-image items need no upload and are skipped.
            uploadImageAt(index + 1);
        }
    }

    /**
     * 保存回答
     */
    public final void saveAnswer() {
        // Builds the request from the current screen state; the course list leaves out the
        // add-tile null.
        DiscussAnswerPVo pVo = new DiscussAnswerPVo();
        //课程列表
        pVo.setAttachCourses(getPickedCourses());
        //匿名
        pVo.setAnonymousFlag(anonymous ? 1 : 0);
        //评论
        pVo.setUnableComment(closeCommentSwitch.isChecked() ? 1 : 0);
        //内容
        StringBuilder sb = new StringBuilder();
        // Type 1 items become IMG[...]IMG markers and type 2 items are copied as text. Items of
        // any other type are left out of the content.
        for (EditorContentItem l : editorItems) {
            if (l.getType() == 1) {
                sb.append("IMG[").append(l.getText2()).append("]IMG");
            } else if (l.getType() == 2) {
                sb.append(l.getText2());
            }
        }
        pVo.setContent(sb.toString());
        //提交
        if (answerVo == null) {
            // A new answer is posted against the question id taken from the extras.
            submitNewAnswer(subjectId, pVo);
        } else {
            // Edit mode sends the id read from answerVo.getSubjectId(); the subjectId field is not
            // used on this path.
            submitEditedAnswer(answerVo.getSubjectId(), pVo);
        }
    }

    /**
     * 发表回答
     *
     * @param subjectId
     * @param pVo
     */
    public final void submitNewAnswer(final long subjectId, DiscussAnswerPVo pVo) {
        //显示loading
        showLoading();
        //提交
        ApiRequests.submitDiscussAnswer(
                subjectId,
                pVo,
                new JsonCallback() {
                    // On failure the screen stays open with its content intact, and submitting is
                    // re-enabled.
                    @Override
                    public void onFailure(int errorStatus, String errorMessage) {
                        dismissLoading();
                        showToast(errorMessage);
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(String responseMessage, int responseStatus, String responseDataJson) {
                        dismissLoading();
                        showToast(getString(R.string.post_answer_activity_009));
                        // Posts a study-status event carrying the question id before closing.
                        EventPoster.postStudyStatusEvent(subjectId);
                        submitting = false;
                        //关闭
                        finishEditing();
                    }
                }
        );
    }

    /**
     * 修改回答
     *
     * @param answerId
     * @param pVo
     */
    public final void submitEditedAnswer(final long answerId, DiscussAnswerPVo pVo) {
        //显示loading
        showLoading();
        //提交
        ApiRequests.postDiscussAnswer(
                answerId,
                pVo,
                new JsonCallback() {
                    @Override
                    public void onFailure(int errorStatus, String errorMessage) {
                        dismissLoading();
                        showToast(errorMessage);
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(String responseMessage, int responseStatus, String responseDataJson) {
                        dismissLoading();
                        showToast(getString(R.string.post_answer_activity_007));
                        // Posts the circle delete event with the same id that was passed to the
                        // edit request, then closes.
                        EventPoster.postCircleDeleteEvent(answerId);
                        submitting = false;
                        //关闭
                        finishEditing();
                    }
                }
        );
    }

    /**
     * 显示选择图片菜单
     */
    public final void showImagePicker() {
        //已上传的图片
        imagePaths.clear();
        // Counts the images currently in the editor, which includes both local and already hosted
        // ones.
        imagePaths.addAll(editorView.getImagePathList());
        // Caps a post at 15 images. With 12 present, the album opens with a limit of 15 - 12 = 3;
        // with 15 present, the picker is refused.
        if (imagePaths.size() >= 15) {
            showToast(getString(R.string.post_topic_activity_014, 15));
            return;
        }
        editorView.hideKeyboard();
        BottomMenuDialog dialog = new BottomMenuDialog(activityContext,
                new String[]{
                        getString(R.string.take_picture_camara),
                        getString(R.string.take_picture_album)
                },
                new BottomMenuDialog.ItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // 照相机
                        if (position == 0) {
                            // The result returns as a PathGroup event named with this suffix; see
                            // onEventMainThread.
                            PictureSelectActivity.startCamera(activityContext, requestTag + ".CAMERA");
                            // 相册
                        } else if (position == 1) {
                            PictureSelectActivity.startSelect(activityContext, 15 - imagePaths.size(), null,
                                    requestTag + ".PHOTO");
                        }
                    }
                }
        );
        dialog.show();
    }

    /**
     * 显示课程菜单
     */
    public final void showCourseMenu() {
        // The limit of 3 counts only real courses, not the add tile.
        if (getPickedCourses().size() >= 3) {
            showToast(getString(R.string.post_topic_activity_020, 3));
            return;
        }
        editorView.hideKeyboard();
        BottomMenuDialog dialog = new BottomMenuDialog(
                activityContext,
                new String[]{
                        getString(R.string.take_course_lib),
                        getString(R.string.take_course_collection)
                },
                new BottomMenuDialog.ItemClickListener() {

                    @Override
                    public void onItemSelected(int position) {
                        // 课程库
                        if (position == 0) {
                            pickFromAllCourses();
                            // 收藏
                        } else if (position == 1) {
                            pickFromCollection();
                        }
                    }
                }
        );
        dialog.show();
    }

    /**
     * 显示课程列表
     */
    public final void updateCourseList(boolean hasAddView) {
        // The add tile (null) is appended only when the list is empty, or when its last entry is a
        // course and fewer than 3 entries are present. So two courses become [c1, c2, null], while
        // three stay [c1, c2, c3] with no add tile.
        if (hasAddView) {
            if (pickedCourses.isEmpty()) {
                pickedCourses.add(null);
            } else {
                // Checking the last element prevents a second null when the list already ends with
                // the add tile.
                int last = pickedCourses.size() - 1;
                if (pickedCourses.get(last) != null
                        && pickedCourses.size() < 3) {
                    pickedCourses.add(null);
                }
            }
        }
        courseAdapter.notifyDataSetChanged();
        // The badge counts non-null entries and is hidden when that count is zero.
        int courseNum = 0;
        for (int i = 0; i < pickedCourses.size(); i++) {
            if (pickedCourses.get(i) != null) {
                courseNum++;
            }
        }
        if (courseNum == 0) {
            CommonUtils.hideViews(courseNumberView);
        } else {
            CommonUtils.showViews(courseNumberView);
            courseNumberView.setText(courseNum + "");
        }
    }

    /**
     * 移除课程
     *
     * @param position
     */
    public final void removeCourse(int position) {
        // Out-of-range positions are ignored. Removing a course from [c1, c2, c3] leaves two
        // courses, and the add tile comes back.
        if (position < pickedCourses.size()) {
            pickedCourses.remove(position);
            updateCourseList(true);
        }
    }

    /**
     * 选择收藏课程
     */
    public final void pickFromCollection() {
        Intent intent = new Intent(activityContext, StudyCollectionActivity.class);
        intent.putExtra("pick_mode", true);
        // The current selection, without the add tile, is passed so the picker can start from it;
        // the result arrives under request code 3001.
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getPickedCourses()));
        startActivityForResult(intent, 3001);
    }

    /**
     * 选择课程库课程
     */
    public final void pickFromAllCourses() {
        // Same as the collection picker, but for the course library, with request code 4001.
        Intent intent = new Intent(activityContext, AllCourseActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getPickedCourses()));
        startActivityForResult(intent, 4001);
    }

    /**
     * 获取课程列表
     *
     * @return
     */
    public final List<CourseItemBean> getPickedCourses() {
        // Returns a new list, so callers can pass it on without affecting the grid's backing list.
        List<CourseItemBean> courses = new ArrayList<>();
        int plen = pickedCourses.size();
        for (int i = 0; i < plen; i++) {
            if (pickedCourses.get(i) != null) {
                courses.add(pickedCourses.get(i));
            }
        }
        return courses;
    }

    /**
     * 显示表情菜单
     */
    public final void toggleEmojiMenu() {
        // Tapping the tab whose panel is already open closes it. Otherwise the panel opens with
        // the emoji content, and the course and settings contents are hidden.
        if (CommonUtils.isVisible(menuContentLayout)
                && CommonUtils.isVisible(emojiContentLayout)) {
            //隐藏菜单
            CommonUtils.hideViews(menuContentLayout, emojiContentLayout);
            emojiMenuIcon.setSelected(false);
            return;
        }
        // The keyboard is hidden first, because the keyboard listener closes the menu panel
        // whenever the keyboard appears.
        editorView.hideKeyboard();
        //显示菜单
        emojiMenuIcon.setSelected(true);
        pictureMenuIcon.setSelected(false);
        courseMenuIcon.setSelected(false);
        settingsMenuIcon.setSelected(false);

        CommonUtils.showViews(menuContentLayout, emojiContentLayout);
        CommonUtils.hideViews(courseContentLayout, settingsContentLayout);
    }

    /**
     * 切换课程菜单
     */
    public final void toggleCourseMenu() {
        // Same toggle pattern as the emoji tab, but it shows the course grid.
        if (CommonUtils.isVisible(menuContentLayout)
                && CommonUtils.isVisible(courseContentLayout)) {
            //隐藏菜单
            CommonUtils.hideViews(menuContentLayout, courseContentLayout);
            courseMenuIcon.setSelected(false);
            return;
        }
        editorView.hideKeyboard();
        //显示菜单
        emojiMenuIcon.setSelected(false);
        pictureMenuIcon.setSelected(false);
        courseMenuIcon.setSelected(true);
        settingsMenuIcon.setSelected(false);

        CommonUtils.showViews(menuContentLayout, courseContentLayout);
        CommonUtils.hideViews(emojiContentLayout, settingsContentLayout);
    }

    /**
     * 显示设置菜单
     */
    public final void toggleSettingsMenu() {
        // Same toggle pattern, but it shows the settings content.
        if (CommonUtils.isVisible(menuContentLayout)
                && CommonUtils.isVisible(settingsContentLayout)) {
            //隐藏菜单
            CommonUtils.hideViews(menuContentLayout, settingsContentLayout);
            settingsMenuIcon.setSelected(false);
            return;
        }
        editorView.hideKeyboard();
        //显示菜单
        emojiMenuIcon.setSelected(false);
        pictureMenuIcon.setSelected(false);
        courseMenuIcon.setSelected(false);
        settingsMenuIcon.setSelected(true);

        CommonUtils.showViews(menuContentLayout, settingsContentLayout);
        CommonUtils.hideViews(emojiContentLayout, courseContentLayout);
    }

    /**
     * 匿名的样式
     */
    public final void updateAnonymousStyle(boolean anonymous) {
        // When on, the label uses the theme accent for fill and stroke, with the v4_sup_ffffff
        // text color. When off, it uses resource colors for text, fill and stroke instead of the
        // accent.
        if (anonymous) {
            ViewStyler.setTextColor(
                    anonymousView,
                    ContextCompat.getColor(activityContext, R.color.v4_sup_ffffff),
                    true
            );
            ViewStyler.setBackgroundColor(
                    anonymousView,
                    ThemeUtils.getAccentColor(),
                    true
            );
            ViewStyler.setStrokeColor(
                    anonymousView,
                    ThemeUtils.getAccentColor(),
                    true
            );
        } else {
            ViewStyler.setTextColor(
                    anonymousView,
                    ContextCompat.getColor(activityContext, R.color.v4_text_999999),
                    true
            );
            ViewStyler.setBackgroundColor(
                    anonymousView,
                    ContextCompat.getColor(activityContext, R.color.v4_sup_ffffff),
                    true
            );
            ViewStyler.setStrokeColor(
                    anonymousView,
                    ContextCompat.getColor(activityContext, R.color.v4_sup_ced1d7),
                    true
            );
        }
    }
}
