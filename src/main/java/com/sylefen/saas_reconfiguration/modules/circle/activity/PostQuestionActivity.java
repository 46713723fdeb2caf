/*
 * Builds the screen for writing a new circle question or editing an existing one, then sends it.
 * initData picks the mode from the intent: a serialized question means edit mode, otherwise the
 * user's circles are loaded and a CirclePicker decides where the post goes. Title, content, chosen
 * image paths, invitees and reward live in fields and are redrawn by the refresh methods, while
 * the picture and friend pickers report back through the two main-thread event handlers. Sending
 * runs submit, compressImages, postQuestion, uploadImages and then postToCircle or updateQuestion.
 * The submitting flag blocks repeats until a failure path clears it or success closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.ModulePrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.circle.dialog.RewardDialog;
import app.circle.model.FriendItem;
import app.circle.util.CirclePicker;
import app.ui.widget.HeaderActions;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 圈子微问题
 *
 */
public class PostQuestionActivity extends BaseActivity {

    /*
     * 标题
     */
    public String title;

    /*
     * 内容
     */
    public String content;

    /**
     * Reports soft keyboard height changes to the listener set in initKeyboardListener.
     */
    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout layoutRoot;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;

    /**
     * 所在圈子布局
     **/
    @BindView(id = R.id.mLayoutCircle)
    public LinearLayout circleLayout;
    @BindView(id = R.id.mTopView)
    public View topView;

    /* 标题 */
    @BindView(id = R.id.mEdtTitle)
    public EditText titleEdit;

    /* 内容 */
    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;

    /* 内容字数提示 */
    @BindView(id = R.id.mTvContentLength)
    public TextView contentLengthView;

    /* 添加图片 */
    @BindView(id = R.id.mLayoutMenuPicture)
    public RelativeLayout pictureMenuLayout;

    @BindView(id = R.id.mIvMenuPicture)
    public ImageView pictureMenuIcon;

    @BindView(id = R.id.mTvMenuPictureNumber)
    public TextView pictureCountView;

    /* @艾特 */
    @BindView(id = R.id.mLayoutMenuAt)
    public RelativeLayout atMenuLayout;

    @BindView(id = R.id.mIvMenuAt)
    public ImageView atMenuIcon;

    @BindView(id = R.id.mTvMenuAtNumber)
    public TextView atCountView;

    /** 悬赏 **/
    @BindView(id = R.id.mTvMenuReward)
    public TextView rewardView;

    /* 底下半透明键盘占位 */
    @BindView(id = R.id.mViewKeyboardSpace)
    public View keyboardSpace;

    /* 底下那个菜单整体 */
    @BindView(id = R.id.mLayoutMenuContent)
    public View menuContent;

    /* 选中的图片 */
    @BindView(id = R.id.mLayoutContentImage)
    public HorizontalScrollView contentImageScroll;

    @BindView(id = R.id.mLayoutContentImageContainer)
    public LinearLayout contentImageContainer;

    /**
     * At section of the shared bottom panel, shown and hidden opposite the image strip by the two
     * toggle methods.
     */
    @BindView(id = R.id.mLayoutContentAt)
    public View contentAtLayout;

    /**
     * Tapping this text asks whether to clear all invitees; initListener makes it scrollable.
     */
    @BindView(id = R.id.mTvContentAt)
    public TextView contentAtText;

    /*
     * @通知TA的人Layout
     */
    @BindView(id = R.id.mLayoutContentAtView)
    public View contentAtView;

    /*
     * 圈内发送答疑，也就是显示圈子名称
     */
    public CirclePicker circleChooser;

    /**
     * Tag for picture-picker results. initData replaces it with the page name plus the current
     * time in milliseconds, and the PathGroup handler only accepts names equal to this value plus
     * ".PHOTO" or ".CAMERA", so results meant for another open instance are ignored.
     */
    public String requestKeyPrefix = "PostQuestionActivity";

    /*
     * 内容上限
     */
    public int maxContentLength = 1000;

    /*
     * 选中的图片
     */
    public List<String> imageUrls = new ArrayList<String>();
    /*
     * 选中的艾特人
     */
    public List<Long> inviteeUserIds = new ArrayList<Long>();
    /**
     * Kept in step with inviteeUserIds: every method that changes one list also clears or refills
     * the other, and refreshInvitees reads the nicknames from this one.
     */
    public List<UserInfo3rdVo> invitees = new ArrayList<UserInfo3rdVo>();

    /*
     * 是否发送中
     */
    public boolean submitting = false;

    /*
     * 圈子Id
     */
    public String groupId = "";

    /**
     * Non-null only when started through startForQuestion; it switches to edit mode, which hides
     * the circle row, blocks the reward dialog and sends through updateQuestion.
     */
    public DiscussQuestionVo question;
    /**
     * 悬赏积分
     **/
    public int adoptAward = 0;

    /*
     * 答疑主题启动方法
     */
    public static void startForQuestion(Context ctx, DiscussQuestionVo question) {
        // Passes the question as a serializable extra under the key that initData reads back.
        Intent intent = new Intent(ctx, PostQuestionActivity.class);
        intent.putExtra("discussQuestionVo", question);
        ctx.startActivity(intent);
    }

    /*
     * 指定圈子启动方法
     */
    public static void startForGroup(Context ctx, String groupId) {
        // The id is read in initData and later used by loadCircles to preselect that circle and
        // decide whether the at menu shows.
        Intent intent = new Intent(ctx, PostQuestionActivity.class);
        intent.putExtra("groupId", groupId);
        ctx.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.post_question_activity);
    }

    /**
     * Copies invitees, image URLs and reward from the question being edited. Lists are replaced
     * only when the question's list is non-empty, so an empty one keeps the defaults, but
     * adoptAward is always overwritten.
     */
    public final void initFromQuestion() {
        if (!CommonUtils.isEmpty(question.getInviteeUsers())) {
            invitees = question.getInviteeUsers();
            inviteeUserIds.clear();
            for (UserInfo3rdVo userManBase : invitees) {
                inviteeUserIds.add(userManBase.getUserId());
            }
        }

        if (!CommonUtils.isEmpty(question.getImgURLs())) {
            imageUrls.clear();
            imageUrls.addAll(question.getImgURLs());
        }
        adoptAward = question.getAdoptAward();
    }

    public final void initContentLength() {
        // Reads the limit from module preferences under this key, falling back to 1000; the same
        // value drives the input filter, the counter text and the length check in submit.
        maxContentLength = ModulePrefs.getIntValue("V4M037", 1000);

        contentLengthView.setText("0/" + maxContentLength);
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                // Recomputes the counter on every change, e.g. 37 characters with a limit of 1000
                // shows 37/1000; the middle branch keeps the shown count from going past the
                // limit.
                String content = s.toString();
                int length = content.length();
                if (length <= 0) {
                    contentLengthView.setText("0/" + maxContentLength);
                } else if (length > maxContentLength) {
                    contentLengthView.setText(maxContentLength + "/" + maxContentLength);
                } else {
                    contentLengthView.setText(length + "/" + maxContentLength);
                }
            }
        });
    }

    /**
     * Mirrors the soft keyboard with a spacer view. The root layout reports the keyboard height;
     * while the keyboard is open the spacer takes that height and the bottom picture/at panel is
     * closed, so keyboard and panel never show together.
     */
    public final void initKeyboardListener() {
        // 监听键盘高度变化
        layoutRoot.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener() {

            @Override
            public void onHeightChanged(int height) {
                // A height of zero means the keyboard closed; hiding the spacer is queued with
                // post, so it runs in a later pass of the UI thread rather than inside this
                // callback.
                if (0 == height) {
                    layoutRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            keyboardSpace.setVisibility(View.GONE);
                        }
                    });

                } else {
                    keyboardSpace.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = keyboardSpace.getLayoutParams();
                    layoutParams.height = height;
                    keyboardSpace.setLayoutParams(layoutParams);
                    menuContent.setVisibility(View.GONE);
                    pictureMenuIcon.setSelected(false);
                    atMenuIcon.setSelected(false);
                }

            }
        });
    }

    public final void fillQuestionContent() {
        // Only edit mode prefills the text fields; a new question starts empty.
        if (question == null) {
            return;
        }
        titleEdit.setText(question.getTitle());
        contentEdit.setText(question.getContent());
    }

    public final void updateQuestion(DiscussQuestionPostVo discussQuestionPostVo) {
        // Edits the existing subject. On success other screens are told this subject changed and
        // the screen closes; on failure the server message is shown and submitting is reset so the
        // user can retry.
        ApiRequests.postDiscussQuestion(question.getSubjectId(), discussQuestionPostVo, new JsonCallback() {
            @Override
            public void onSuccess(String result, int statusCode, String desc) {
                dismissLoading();

                EventPoster.notifyQuestionChanged(question.getSubjectId());

                showToast(getString(R.string.post_topic_activity_005));
                submitting = false;
                finish();
            }

            @Override
            public void onFailure(int statusCode, String desc) {
                dismissLoading();

                showToast(desc);
                submitting = false;
            }
        });
    }

    public final void postToCircle(DiscussQuestionPostVo discussQuestionPostVo) {
        // Reached only when question is null, which is also the only case in which initCircle
        // creates circleChooser.
        MyCircleVo circle = circleChooser.getSelectedCircle();
        if (circle != null) {
            ApiRequests.postCircleQuestion(circle.getGroupId(), discussQuestionPostVo, new JsonCallback() {
                @Override
                public void onSuccess(String result, int statusCode, String desc) {
                    dismissLoading();

                    EventPoster.notifyCircleChanged();

                    showToast(getString(R.string.post_topic_activity_005));
                    submitting = false;
                    finish();
                }

                @Override
                public void onFailure(int statusCode, String desc) {
                    dismissLoading();

                    showToast(desc);
                    submitting = false;
                }
            });
        } else {
            // With no circle chosen nothing is sent, but the flag is still reset so the next
            // submit is not blocked.
            showToast(getString(R.string.post_topic_activity_013));
            submitting = false;
        }

    }

    /**
     * 刷新受邀者
     */
    public final void refreshInvitees() {
        // Rebuilds the at-list from invitees; for two invitees named A and B the badge shows 2 and
        // the text reads @A, four spaces, @B. An empty list hides both the badge and the text.
        contentAtText.setText("");
        int inviteesSize = invitees.size();
        if (inviteesSize == 0) {
            CommonUtils.hideViews(atCountView, contentAtText);
        } else {
            StringBuilder contentBuilder = new StringBuilder();
            atCountView.setText(String.valueOf(inviteesSize));
            for (int i = 0; i < inviteesSize; i++) {
                if (i != 0) {
                    contentBuilder.append("    ");
                }
                contentBuilder.append("@");
                contentBuilder.append(invitees.get(i).getNickName());
            }

            CommonUtils.showViews(atCountView, contentAtText);
            contentAtText.setText(contentBuilder.toString());
        }
    }

    public final void refreshReward() {
        // The reward entry shows only when the preference string under this key contains "K";
        // otherwise it is hidden whatever adoptAward holds.
        String nonAwardAnswers = ModulePrefs.getStringValue("V4M051", "");
        if (nonAwardAnswers.contains("K")) {
            // A positive reward shows its amount in the selected state; zero shows the default
            // label unselected.
            if (adoptAward > 0) {
                rewardView.setText(getString(R.string.post_question_activity_006, adoptAward));
                rewardView.setSelected(true);
            } else {
                rewardView.setText(getString(R.string.post_question_activity_004));
                rewardView.setSelected(false);
            }
            rewardView.setVisibility(View.VISIBLE);
        } else {
            rewardView.setVisibility(View.GONE);
        }
    }

    public final void showRewardDialog() {
        // The dialog opens with the current reward and writes the confirmed value back before
        // redrawing the entry.
        RewardDialog rewardDialog = new RewardDialog(activityContext, adoptAward, new RewardDialog.RewardListener() {
            @Override
            public void onConfirm(int inputValue) {
                adoptAward = inputValue;
                refreshReward();
            }
        });
        rewardDialog.show();
    }

    /*
     * 选中@好友菜单
     */
    public final void toggleAtMenu() {
        // Works as a toggle. If the panel is already open on the at section it closes; otherwise
        // the keyboard is hidden, the at section opens and the image strip is hidden, so only one
        // section of the shared panel shows at a time.
        if (CommonUtils.isVisible(menuContent)
                && CommonUtils.isVisible(contentAtLayout)) {
            CommonUtils.hideViews(menuContent, contentAtLayout);
            atMenuIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            pictureMenuIcon.setSelected(false);
            atMenuIcon.setSelected(true);
            CommonUtils.showViews(menuContent, contentAtLayout);
            CommonUtils.hideViews(contentImageScroll);
        }
    }

    /*
     * 选中上传图片菜单
     */
    public final void togglePictureMenu() {
        // Same toggle as toggleAtMenu, with the image strip and the at section in swapped roles.
        if (CommonUtils.isVisible(menuContent)
                && CommonUtils.isVisible(contentImageScroll)) {
            CommonUtils.hideViews(menuContent, contentImageScroll);
            pictureMenuIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            pictureMenuIcon.setSelected(true);
            atMenuIcon.setSelected(false);
            CommonUtils.showViews(menuContent, contentImageScroll);
            CommonUtils.hideViews(contentAtLayout);
        }
    }

    /*
     * 预览图片
     */
    public final void previewImage(int index) {
        CommonUtils.hideKeyboard(contentEdit);
        // Hands the whole list and the tapped index to the image viewer; entries may be local
        // paths or http URLs.
        ShowImageActivity.launch(activity, index, imageUrls, "PostQuestionActivity");
    }

    /*
     * 显示选中的图片
     */
    public final void refreshImages() {
        // Rebuilds the whole strip from imageUrls on every call, so the index captured by each
        // item's listeners always matches its current list position.
        contentImageContainer.removeAllViews();
        for (int index = 0; index < imageUrls.size(); index++) {
            final int index2 = index;
            String url = imageUrls.get(index);
            View itemView = LayoutInflater.from(this).inflate(
                    R.layout.ll_select_image_item, null);
            ImageView drawee = (ImageView) findViewIn(itemView, R.id.mIvItem);
            ImageView deleteView = (ImageView) findViewIn(itemView,
                    R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findViewIn(itemView, R.id.mAddLayout);
            // Image items hide the add tile that shares their layout.
            addLayout.setVisibility(View.GONE);

            ImageLoader.displayWithLoading(drawee, url);

            drawee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(index2);
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage(index2);
                }
            });

            contentImageContainer.addView(itemView);
        }

        // A trailing add tile appears only while fewer than 9 images are chosen; e.g. 3 images
        // give 4 items, 9 images give 9 items and no add tile.
        if (imageUrls.size() < 9) {
            View itemView = LayoutInflater.from(this).inflate(
                    R.layout.ll_select_image_item, null);
            ImageView drawee = (ImageView) findViewIn(itemView, R.id.mIvItem);
            ImageView deleteView = (ImageView) findViewIn(itemView,
                    R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findViewIn(itemView, R.id.mAddLayout);
            deleteView.setVisibility(View.GONE);
            drawee.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    choosePicture();
                }
            });

            contentImageContainer.addView(itemView);
        }

        // The menu badge shows the image count and is hidden at zero.
        if (imageUrls.size() < 1) {
            pictureCountView.setVisibility(View.GONE);
        } else {
            pictureCountView.setText(String.valueOf(imageUrls.size()));
            pictureCountView.setVisibility(View.VISIBLE);
        }

        // Waits 100 ms so the new children are laid out before scrolling the strip to its right
        // end, where the add tile or last image sits.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                contentImageScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /*
     * 上传圈内问答的图片
     *
     * @param index 图片索引
     */
    public final void uploadImages(final DiscussQuestionPostVo discussQuestionPostVo, final int index) {
        // Walks the image list one index per call by recursion, replacing each local path with its
        // uploaded URL in the same list, and sends the post once the index passes the end.
        final List<String> imgURLs = discussQuestionPostVo.getImgURLs();
        // A null or empty list, or an index past the end, ends the chain: a new question goes to
        // the selected circle, an edit updates the existing subject.
        if (imgURLs == null || imgURLs.size() <= 0 || index >= imgURLs.size()) {
            if (question == null) {
                postToCircle(discussQuestionPostVo);
            } else {
                updateQuestion(discussQuestionPostVo);
            }

        } else {
            final String imgURL = imgURLs.get(index);
            // Entries starting with http are already remote and are skipped; e.g. for a list
            // holding an http URL and then a local path, index 0 is skipped, index 1 is uploaded
            // and replaced, and index 2 triggers the send.
            if (CommonUtils.startsWith(imgURL, "http")) {
                uploadImages(discussQuestionPostVo, index + 1);
            } else {
                final File file = new File(imgURL);
                // The next index starts only after this upload succeeds, so uploads run one after
                // another; an error stops the chain, dismisses loading and resets submitting, and
                // later images are not uploaded.
                new PrimaryOssUploader(this, file, "3").upload(new UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        imgURLs.set(index, url);
                        uploadImages(discussQuestionPostVo, index + 1);
                    }

                    @Override
                    public void onError(int statusCode, String errorDescription) {
                        dismissLoading();

                        showToast(errorDescription);
                        submitting = false;
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are matched by view identity against the bound fields that initListener
        // registered with this activity.
        if (v == pictureMenuLayout) { // 添加图片
            togglePictureMenu();
        } else if (v == atMenuLayout) { // 添加@好友
            toggleAtMenu();
        } else if (v == contentAtText) { // 清空@的人
            confirmClearInvitees();
        } else if (v == contentAtView) { // @人
            chooseInvitees();
        } else if (v == rewardView) {
            // A reward can be set only for a new question; in edit mode a toast is shown instead.
            if (question == null) {
                showRewardDialog();
            } else {
                showToast(getString(R.string.post_question_activity_008));
            }

        }

    }

    /**
     * 选择图片结果事件
     */
    public void onEventMainThread(PathGroup pathGroup) {
        if (pathGroup == null) {
            return;
        }

        // Album results replace the whole list, since the album picker is started with the current
        // list; camera results are appended to it.
        if (CommonUtils.isEqual(pathGroup.getName(), requestKeyPrefix + ".PHOTO")) { // 从相册选择
            imageUrls.clear();
            imageUrls.addAll(pathGroup.getPaths());
            refreshImages();

        } else if (CommonUtils.isEqual(pathGroup.getName(), requestKeyPrefix + ".CAMERA")) { // 拍照
            imageUrls.addAll(pathGroup.getPaths());
            refreshImages();
        }
    }

    /*
     * 发贴
     */
    public final void postQuestion(List<String> uploadImgList) {
        // Packs the trimmed text saved by submit, the compressed image list, the current invitee
        // ids and the reward into one request object, then starts the upload chain at index 0.
        DiscussQuestionPostVo discussQuestionPostVo = new DiscussQuestionPostVo();
        discussQuestionPostVo.setTitle(title);
        discussQuestionPostVo.setContent(content);
        discussQuestionPostVo.setImgURLs(uploadImgList);
        discussQuestionPostVo.setInviteeUserIds(inviteeUserIds);
        discussQuestionPostVo.setAdoptAward(adoptAward);
        uploadImages(discussQuestionPostVo, 0);
    }

    /*
     * 发贴
     */
    public final void submit() {
        // Checks run in order and the first failure shows a toast and stops: empty title, a title
        // of 1 to 4 characters (so abcd is rejected and abcde passes), content over the limit, and
        // no circle chosen for a new question.
        title = titleEdit.getText().toString().trim();
        content = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title)){
            showToast(getString(R.string.post_question_activity_007));
            return ;
        }

        if (title.length() > 0 && title.length() < 5) {
            showToast(getString(R.string.post_topic_activity_007));
            return;
        }

        if (content.length() > maxContentLength) {
            showToast(getString(R.string.post_topic_activity_009, maxContentLength));
            return;
        }

        if (null == this.question && circleChooser.getSelectedCircle() == null) {
            showToast(getString(R.string.post_topic_activity_013));
            return;
        }

        // The flag is set only after validation passes, so a rejected attempt never leaves it on;
        // each later failure path resets it.
        if (submitting) {
            return;
        }
        submitting = true;

        compressImages();
    }

    /*
     * 选中艾特人
     */
    public final void chooseInvitees() {
        // The friend list is scoped to a group: the edited question's group, or the currently
        // selected circle, which must exist.
        String groupId;
        if (question != null) {
            groupId = String.valueOf(question.getGroupId());
        } else {
            MyCircleVo circle = circleChooser.getSelectedCircle();
            if (circle == null) {
                showToast(getString(R.string.post_topic_activity_013));
                return;
            } else {
                groupId = circle.getGroupId();
            }

        }

        // Current selections are passed in so the friend screen can show them; its answer comes
        // back as a FriendItem event carrying the same fixed tag.
        FriendListBean bean = new FriendListBean();
        bean.setChosenList(invitees);
        bean.setChosenUserIdList(inviteeUserIds);
        MyFriendActivity.launch(activityContext, groupId, bean, 10, "PostQuestionActivity");
    }

    /*
     * 选择图片
     */
    public final void choosePicture() {
        // The cap of 9 matches the add-tile rule in refreshImages and is also the limit handed to
        // the album picker.
        if (imageUrls.size() >= 9) {
            showToast(getString(R.string.post_topic_activity_014, 9));
            return;
        }

        CommonUtils.hideKeyboard(contentEdit);

        String[] itemLabels = {getString(R.string.take_picture_camara), getString(R.string.take_picture_album),};
        BottomMenuDialog dialog = new BottomMenuDialog(activityContext, itemLabels, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Position 0 is the camera entry and 1 the album entry, following the order of
                // itemLabels.
                if (position == 0) { // 拍照
                    PictureSelectActivity.startCamera(activity, requestKeyPrefix + ".CAMERA");
                } else if (position == 1) { // 从相册选择
                    PictureSelectActivity.startSelect(activity, 9, imageUrls, requestKeyPrefix + ".PHOTO");
                }
            }
        });
        dialog.show();
    }

    /*
     * 清空受邀人
     */
    public final void clearInvitees() {
        // Clears both parallel lists together so ids and names stay in step, then redraws the
        // at-list.
        invitees.clear();
        inviteeUserIds.clear();
        refreshInvitees();
    }

    /*
     * 压缩并上传图片
     */
    public final void compressImages() {
        // With no images the chain starts at once with an empty list; otherwise loading is shown
        // and the images are compressed first.
        if (null == imageUrls || imageUrls.isEmpty()) {
            // 如果没有图片
            List<String> uploadImgList = new ArrayList<String>();
            postQuestion(uploadImgList);
        } else {
            showLoading();
            ImageCompressor.CompressCallback compressCallback = new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressed(List<String> result, int code) {
                    // A positive code or a null or empty result counts as failure: loading is
                    // dismissed, a toast is shown and submitting is reset so the user can try
                    // again.
                    if (code > 0 || result == null || result.isEmpty()) {
                        dismissLoading();

                        showToast(getString(R.string.post_topic_activity_012));
                        submitting = false;
                    } else {
                        postQuestion(result);
                    }
                }
            };
            ImageCompressor imageCompressor = new ImageCompressor(this, imageUrls, compressCallback);
            imageCompressor.compress();
        }


    }

    /*
     * 确认清空受邀人
     */
    public final void confirmClearInvitees() {
        // No dialog is shown when there are no invitees to clear.
        if (invitees.isEmpty()) {
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                clearInvitees();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 删除指定索引图片
     */
    public final void deleteImage(int deleteIndex) {
        // Indexes outside the list are ignored; after a removal the strip is rebuilt so the
        // remaining items get fresh indexes.
        if (deleteIndex > -1 && deleteIndex < imageUrls.size()) {
            imageUrls.remove(deleteIndex);

            refreshImages();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // A question extra selects edit mode; groupId is null when the screen was started through
        // startForQuestion.
        question = (DiscussQuestionVo) getIntent().getSerializableExtra("discussQuestionVo");
        groupId = getIntent().getStringExtra("groupId");

        if (question != null) {
            initFromQuestion();
        }

        // Recomputed here so each instance has its own picker tag before any picker can be opened.
        requestKeyPrefix = getPageName() + "(" + (new DateTime()).getMillis() + ")";
    }

    @Override
    public void initListener() {
        super.initListener();

        // Registration lets the two onEventMainThread handlers receive picker and friend results.
        registerEventBus();

        header.init(getString(R.string.post_question_activity_001), getString(R.string.post_question_activity_005), new HeaderActions.ConfirmListener() {

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                CommonUtils.hideKeyboard(titleEdit);
                CommonUtils.hideKeyboard(contentEdit);

                // Fast repeated taps are dropped here, and submit's submitting flag blocks repeats
                // while a send is in progress.
                if (!CommonUtils.isFastClick()) {
                    submit();
                }
            }
        });

        pictureMenuLayout.setOnClickListener(this);
        atMenuLayout.setOnClickListener(this);
        // Lets the at-list text scroll when the names do not fit its height.
        contentAtText.setMovementMethod(ScrollingMovementMethod.getInstance());// 设置滚动
        contentAtText.setOnClickListener(this);

        contentAtView.setOnClickListener(this);
        rewardView.setOnClickListener(this);

        // Prefills text, starts keyboard tracking, applies the content limit and sets up the
        // circle row before the three refresh calls draw the first image, invitee and reward
        // state.
        fillQuestionContent();

        initKeyboardListener();

        initContentLength();

        initCircle();

        refreshImages();
        refreshInvitees();
        refreshReward();
    }

    /*
     * 加载我的圈子
     */

    public final void loadCircles() {
        // Fetches the user's circles; when the screen was started for a given groupId, that
        // circle's publish type decides whether the at menu shows, and the picker then gets the
        // full list with that id to preselect.
        ApiRequests.getPageRecords(1, 0,
                new JsonCallback() {

                    @Override
                    public void onSuccess(String result, int statusCode, String desc) {
                        dismissLoading();

                        List<MyCircleVo> myCircleVos = JsonUtils.parseArray(result, MyCircleVo[].class);

                        if (!TextUtils.isEmpty(groupId)) {
                            for (MyCircleVo myCircleVo : myCircleVos) {
                                if (groupId.equals(myCircleVo.getGroupId())) {
                                    // Only these two publish types keep the at menu visible;
                                    // onCircleSelected applies the same rule.
                                    if (myCircleVo.getPublishType().equals("OPB01") || myCircleVo.getPublishType().equals("OPV02")) {
                                        atMenuLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        atMenuLayout.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }

                        circleChooser.addCircles(myCircleVos, groupId);
                    }

                    @Override
                    public void onFailure(int statusCode, String desc) {
                        dismissLoading();

                        showToast(desc);
                    }
                });
    }

    /*
     * 显示所选圈子
     */
    public final void initCircle() {
        // Edit mode hides the circle row and leaves circleChooser null, since the question already
        // belongs to a group.
        if (question != null) {
            // 从答疑进入
            CommonUtils.hideViews(circleLayout, topView);
        } else {
            // 发圈子话题
            circleChooser = new CirclePicker(activityContext, circleLayout);
            // On each selection, a circle whose publish type is not OPB01 or OPV02 hides the at
            // menu and closes any open at panel; in every case the invitees are cleared, because
            // they were picked from the previous circle's group.
            circleChooser.setListener(new CirclePicker.OnCircleSelectedListener() {
                @Override
                public void onCircleSelected(MyCircleVo circle) {
                    if (circle.getPublishType().equals("OPB01") || circle.getPublishType().equals("OPV02")) {
                        if (atMenuLayout.getVisibility() == View.GONE) {
                            atMenuLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (contentAtLayout.getVisibility() == View.VISIBLE) {
                            contentAtLayout.setVisibility(View.GONE);
                            menuContent.setVisibility(View.GONE);
                            keyboardSpace.setVisibility(View.GONE);
                        }
                        if (atMenuLayout.getVisibility() == View.VISIBLE) {
                            atMenuLayout.setVisibility(View.GONE);
                            atMenuIcon.setSelected(false);
                        }
                    }
                    clearInvitees();
                }
            });

            // The loading shown here is dismissed by either callback in loadCircles.
            showLoading();
            loadCircles();
        }
    }

    public void onEventMainThread(FriendItem item) {
        // Applies only events that carry the fixed tag from chooseInvitees and a friend list; both
        // lists are replaced, not merged, before the at-list is redrawn.
        if (item.getTag().equals("PostQuestionActivity") && item.getFriendList() != null) {
            FriendListBean bean = item.getFriendList();
            invitees.clear();
            inviteeUserIds.clear();
            invitees.addAll(bean.getChosenList());
            inviteeUserIds.addAll(bean.getChosenUserIdList());
            refreshInvitees();
        }
    }

}
