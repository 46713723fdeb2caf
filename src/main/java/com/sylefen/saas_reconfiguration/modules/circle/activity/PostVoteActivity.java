/*
 * Builds and submits a vote to a circle. A vote has a title, two or more choice rows, a vote type,
 * an end time, at most one image and a target circle. initListener seeds two fixed choices and a
 * default end time one day ahead, registers for picked-image path events and loads the circles
 * into a CirclePicker. submitVote validates the input and checks a throttle keyed on the title
 * plus the choices. It then sends the vote directly, or first goes through ImageCompressor and
 * VoteImageUploader, which upload the first compressed file and then call submitVoteRequest. The
 * type screen returns a count through onActivityResult, which sets voteNum and voteType together.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.dialog.BottomMenuDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import core.app.main.component.upload.UploadListener;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.circle.util.CirclePicker;
import app.circle.util.RateLimiter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.api.request.LegacyJsonCallback;
import app.ui.widget.HeaderActions;

import core.thirdparty.datetime.picker.DatePickListener;
import core.thirdparty.datetime.picker.DatePicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;

/**
 * 发起投票
 */
public class PostVoteActivity extends BaseActivity {
    /**
     * Replaced in initData by the page name plus the current millis, so the picker event names tag
     * + ".CAMERA" and tag + ".PHOTO" belong to this instance only; onEventMainThread matches on
     * exactly these names.
     */
    public String tag = "PostVoteActivity";

    @BindView(id = R.id.normal_header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.ll_choices)
    public LinearLayout choicesLayout;
    @BindView(id = R.id.ll_add_choice, click = true)
    public LinearLayout addChoiceView;
    @BindView(id = R.id.edt_title)
    public EditText titleEdit;
    @BindView(id = R.id.rl_type, click = true)
    public View typeLayout;
    @BindView(id = R.id.tv_type)
    public TextView typeText;
    @BindView(id = R.id.ll_end_time, click = true)
    public View endTimeLayout;
    @BindView(id = R.id.tv_end_time)
    public TextView endTimeText;
    @BindView(id = R.id.ll_circle)
    public LinearLayout circleLayout;
    @BindView(id = R.id.mSelectImage)
    public RelativeLayout selectImageLayout;
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContainer;

    /**
     * Taken from the launch intent and handed with the loaded circles to CirclePicker.addCircles;
     * the group id actually submitted comes from the picker's selection instead.
     */
    public String groupId;
    public CirclePicker circlePicker;
    /**
     * Shared by every ChoiceItem's delete button; it must be assigned before any ChoiceItem is
     * built, because the ChoiceItem constructor reads it.
     */
    public View.OnClickListener deleteListener;

    /**
     * pickImage refuses to open the picker once this holds one path, so normally it holds zero or
     * one entries.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Kept in the same order as the child views of choicesLayout; that order drives the numbered
     * hints and the order of the submitted vote items.
     */
    public List<ChoiceItem> choices = new ArrayList<>();
    /**
     * 1 means single choice and 2 means multiple choice; onActivityResult sets it from voteNum, so
     * the pair stays consistent.
     */
    public int voteType = 1;
    /**
     * Maximum number of options a voter may pick; it is clamped in removeChoice so it never
     * exceeds the current number of choices.
     */
    public int voteNum = 1;

    /**
     * Sent to the server as epoch millis in submitVote.
     */
    public DateTime endDateTime;//截止时间

    public static void launch(Context context, String groupId) {
        Intent intent = new Intent(context, PostVoteActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.act_post_vote);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupId = bundle.getString("groupId");
        }
        // Millis suffix keeps tags distinct if more than one instance of this page exists.
        long unixTime = new DateTime().getMillis();
        this.tag = getPageName() + "(" + unixTime + ")";
    }

    @Override
    public void initListener() {
        // The header's right-hand confirm action is the only caller of submitVote.
        header.setTitleAndRightText(getString(R.string.post_vote_activity_001), getString(R.string.post_vote_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                PostVoteActivity.this.submitVote();
            }
        });
        // Registration lets onEventMainThread receive PathGroup events from the picture picker;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        this.circlePicker = new CirclePicker(this.activityContext, this.circleLayout);
        // Assigned before the ChoiceItems below are created, since each constructor attaches this
        // listener.
        this.deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostVoteActivity.this.removeChoice(v);
            }
        };
        // The first two rows are built without a visible delete button, and removeChoice also
        // refuses indexes below 2, so a vote always keeps at least two choices.
        ChoiceItem item1 = new ChoiceItem(false);
        ChoiceItem item2 = new ChoiceItem(false);
        item1.setHint(getString(R.string.post_vote_activity_003) + "1");
        item2.setHint(getString(R.string.post_vote_activity_003) + "2");
        this.choicesLayout.addView(item1.getView());
        this.choicesLayout.addView(item2.getView());
        this.choices.add(item1);
        this.choices.add(item2);

        DateTime now = new DateTime();
        // Default deadline is exactly one day from now, shown in minute precision.
        this.endDateTime = now.plusDays(1);
        this.endTimeText.setText(this.endDateTime.toString("yyyy-MM-dd HH:mm"));

        // The image area is wired by hand here, while the other clickable views are wired through
        // BindView click = true; all of them land in onClick.
        this.selectImageLayout.setOnClickListener(this);

        loadCircles();
    }

    public final void addChoice() {
        // Hard cap of 20 rows, counting the two fixed ones.
        final int maxCount = 20;
        if (this.choices.size() >= maxCount) {
            showToast(getString(R.string.post_vote_activity_020));
            return;
        }
        ChoiceItem itemInfo = new ChoiceItem(true);
        // Hint number is the new row's position, for example the third row added after two
        // existing ones reads "...3".
        itemInfo.setHint(getString(R.string.post_vote_activity_003) + (this.choices.size() + 1));
        this.choicesLayout.addView(itemInfo.getView());
        this.choices.add(itemInfo);
    }

    public final void pickImage() {
        // Only one image is allowed; the 1 also fills the placeholder of the toast text.
        if (imagePaths.size() >= 1) {
            showToast(getString(R.string.post_vote_activity_004, 1));
            return;
        }

        BottomMenuDialog dialog = new BottomMenuDialog(activityContext, new String[]{getString(R.string.take_picture_camara),
                getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is the camera entry and index 1 the album entry, matching the order of
                // the menu strings; each uses its own tag so the result event can be told apart.
                if (index == 0) {
                    PictureSelectActivity.startCamera(activity, tag + ".CAMERA");
                } else if (index == 1) {
                    PictureSelectActivity.startSelect(activity, 1, imagePaths, tag + ".PHOTO");
                }
            }
        });
        dialog.show();
    }

    public final void submitVote() {
        String title = this.titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.post_vote_activity_007));
            return;
        } else if (title.length() < 5) {
            showToast(getString(R.string.post_vote_activity_008));
            return;
        } else {
            List<String> voteItems = new ArrayList<>();
            int size = this.choices.size();
            // Every choice row must be non-empty after trimming; the first empty one aborts the
            // whole submit.
            for (int i = 0; i < size; i++) {
                String content = this.choices.get(i).getContent();
                voteItems.add(content);
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.post_vote_activity_009));
                    return;
                }
            }
            MyCircleVo circle = this.circlePicker.getSelectedCircle();
            if (circle == null) {
                showToast(getString(R.string.post_vote_activity_010));
                return;
            }

            // The target group comes from the picker's current selection, not from the launch
            // extra.
            String mGroupId = circle.getGroupId();

            // The key joins the title with the JSON of the choice list, so only an identical title
            // and identical choices are subject to the throttle check.
            String throttleKey = title + JsonUtils.listToJson(voteItems);
            if (RateLimiter.isThrottledD(throttleKey)) {
                showToast(getString(R.string.post_vote_activity_011));
                return;
            }

            final DiscussVoteSubjectPVo vo = new DiscussVoteSubjectPVo();
            vo.setEndTime(this.endDateTime.getMillis());
            vo.setTitle(title);
            vo.setVoteItems(voteItems);
            vo.setVoteType(this.voteType);
            vo.setVoteNum(this.voteNum);

            // With an image, the loading dialog is shown here and stays up through compress and
            // upload; VoteImageUploader later calls submitVoteRequest with false so it is not
            // shown twice.
            if (this.imagePaths != null && !this.imagePaths.isEmpty()) {
                showLoading();
                ImageCompressor compressor = new ImageCompressor(this, imagePaths, new VoteImageUploader(this, vo, mGroupId));
                compressor.compress();
            } else {
                submitVoteRequest(vo, mGroupId, true);
            }
        }
    }

    public final void showEndTimePicker() {
        DatePickListener listener = new DatePickListener() {
            @Override
            public void onDateSet(Date date) {
                // The chosen time must be at least one minute after the moment of picking; the
                // picker's own minimum below is only "now".
                DateTime now = new DateTime().plusMinutes(1);
                DateTime selectTime = new DateTime(date);
                if (selectTime.isBefore(now)) {
                    showToast(getString(R.string.post_vote_activity_023));
                    return;
                }
                endDateTime = selectTime;
                endTimeText.setText(endDateTime.toString("yyyy-MM-dd HH:mm"));
            }
        };

        DateTime now = new DateTime();
        DatePicker.Builder builder = new DatePicker.Builder(getSupportFragmentManager());
        // The picker opens on the current deadline and is bounded from now to one month ahead.
        builder.setInitialDate(endDateTime.toDate());
        builder.setListener(listener);
        builder.setMinDate(now.toDate());
        builder.setMaxDate(now.plusMonths(1).toDate());
        builder.setIs24HourTime(true);
        DatePicker datePicker = builder.build();
        datePicker.show();
    }

    public final void openChooseType() {
        Intent intent = new Intent(activityContext, PostVoteChooseTypeActivity.class);
        // The current count and the number of rows let the type screen offer 1..count and clamp
        // its starting value.
        intent.putExtra("current", voteNum);
        intent.putExtra("count", choices.size());
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    public final void removeChoice(View view) {
        int i = 0;
        int index = -1;
        int size = this.choices.size();
        // Finds the row whose delete button is the clicked view by identity; index stays -1 if
        // none matches.
        while (i < size) {
            if (((ChoiceItem) this.choices.get(i)).isDeleteButton(view)) {
                index = i;
                break;
            }
            i++;
        }
        // Rows 0 and 1 are fixed, and -1 (not found) also fails this check.
        if (index >= 2) {
            this.choicesLayout.removeView(this.choices.get(index).getView());
            this.choices.remove(index);
            // After removal the remaining rows are renumbered, for example deleting row 4 of 5
            // makes the former row 5 read "...4".
            int nowSize = size - 1;
            for (int j = 0; j < nowSize; j++) {
                ChoiceItem item = this.choices.get(j);
                item.setHint(getString(R.string.post_vote_activity_003) + (j + 1));
            }

            // Clamp the pick count to the new row count, for example voteNum 5 with rows reduced
            // to 4 becomes 4. nowSize is at least 2 here, so a multiple-choice type stays valid.
            if (voteNum > nowSize) {
                voteNum = nowSize;
                refreshTypeText();
            }
        }
    }

    public final void removeImage(int index) {
        // Ignores indexes outside the list, since delete buttons capture positions when their
        // views are built.
        if (index > -1 && index < this.imagePaths.size()) {
            this.imagePaths.remove(index);
            refreshImages();
        }
    }

    public final void loadCircles() {
        MessageUtils.showLoading(this.activityContext);

        ApiRequests.getPageRecords(1, 0, new LegacyJsonCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                MessageUtils.dismissDialog();
                showToast(msg);
            }

            @Override
            public void onArrayResult(JSONArray jsonArray) {
                MessageUtils.dismissDialog();
                List<MyCircleVo> circles = JsonUtils.parseArray(jsonArray.toString(), MyCircleVo[].class);
                // Parsed circles go to the picker together with the launch group id.
                circlePicker.addCircles(circles, groupId);
            }
        });
    }

    public final boolean isSingleChoice() {
        return voteType == 1;
    }

    public final void submitVoteRequest(DiscussVoteSubjectPVo vo, String mGroupId, boolean mShowLoading) {
        if (mShowLoading) {
            MessageUtils.showLoading(activityContext);
        }

        // On success the screen closes and a SendEvent(true) is posted for other EventBus
        // subscribers.
        ApiRequests.submitDiscussVote(mGroupId, vo, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                RateLimiter.recordThrottleD("", 0L);
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                dismissLoading();
                finish();
                EventBus.getDefault().post(new SendEvent(true));
            }
        });
    }

    public final void previewImage(int index) {
        ShowImageActivity.launch(this.activity, index, this.imagePaths, getPageName());
    }

    public final void refreshImages() {
        // All image views are rebuilt from imagePaths on every change, so each view's captured
        // position matches the list index for preview and delete.
        this.imageContainer.removeAllViews();
        for (int i = 0; i < this.imagePaths.size(); i++) {
            final int position = i;
            String imgPath = this.imagePaths.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView picture = (ImageView) view.findViewById(R.id.mIvItem);
            ImageView delete = (ImageView) view.findViewById(R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) view.findViewById(R.id.mAddLayout);
            // The item layout also holds an add tile, which is hidden for real image items.
            addLayout.setVisibility(View.GONE);
            ImageLoader.displayWithLoading(picture, imgPath);

            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(position);
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(position);
                }
            });
            this.imageContainer.addView(view);
        }
        // The container is hidden entirely when no images remain.
        if (this.imagePaths.size() > 0) {
            this.imageContainer.setVisibility(View.VISIBLE);
        } else {
            this.imageContainer.setVisibility(View.GONE);
        }
    }

    public final void refreshTypeText() {
        if (isSingleChoice()) {
            typeText.setText(getString(R.string.post_vote_activity_021));
        } else {
            typeText.setText(getString(R.string.post_vote_activity_022, voteNum));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. A missing "check" extra falls back to 2. Any count of 2 or
        // more means multiple choice, for example check 3 gives voteType 2 and voteNum 3, and
        // check 1 gives voteType 1.
        if (requestCode == 1 && resultCode == -1) {
            voteNum = data.getIntExtra("check", 2);
            voteType = voteNum >= 2 ? 2 : 1;
            refreshTypeText();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.addChoiceView) {
            addChoice();
        } else if (v == this.typeLayout) {
            openChooseType();
        } else if (v == this.endTimeLayout) {
            showEndTimePicker();
        } else if (v == selectImageLayout) {
            // The keyboard is hidden so it does not cover the bottom menu.
            CommonUtils.hideKeyboard(titleEdit);
            pickImage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PathGroup event) {
        if (event == null) {
            return;
        }
        // An album result replaces the whole list, because the album picker is given the current
        // paths; a camera result appends its paths.
        if (CommonUtils.isSameTag(event.getName(), tag + ".PHOTO")) {
            imagePaths.clear();
            imagePaths.addAll(event.getPaths());
            refreshImages();
        } else if (CommonUtils.isSameTag(event.getName(), tag + ".CAMERA")) {
            imagePaths.addAll(event.getPaths());
            refreshImages();
        }
    }

    /**
     * One choice row: an inflated view with an edit field and a delete button that is visible only
     * for added rows.
     */
    public class ChoiceItem {
        public View itemView;
        public View deleteButton;
        public EditText contentEdit;

        public ChoiceItem(boolean showDel) {
            // Inflated without a parent; the caller adds the view to choicesLayout.
            this.itemView = getLayoutInflater().inflate(R.layout.act_post_vote_choice_item, null);
            this.deleteButton = this.itemView.findViewById(R.id.iv_delete);
            this.contentEdit = (EditText) this.itemView.findViewById(R.id.edt_content);
            // 4 is View.INVISIBLE, which hides the button but keeps its space, and 0 is
            // View.VISIBLE.
            int i = (!showDel) ? 4 : 0;
            this.deleteButton.setVisibility(i);
            this.deleteButton.setOnClickListener(PostVoteActivity.this.deleteListener);
        }

        public void setHint(String hint) {
            this.contentEdit.setHint(hint);
        }

        public View getView() {
            return this.itemView;
        }

        public String getContent() {
            return this.contentEdit.getText().toString().trim();
        }

        /**
         * Compares by identity, because a single shared listener serves every row's delete button.
         */
        public boolean isDeleteButton(View view) {
            return view == this.deleteButton;
        }
    }

    /**
     * Static nested class holding an explicit activity reference; it receives the compression
     * result, uploads the image, then completes the submit.
     */
    public static class VoteImageUploader implements ImageCompressor.CompressCallback {
        public final PostVoteActivity activity;
        public final DiscussVoteSubjectPVo vo;
        public final String groupId;

        public VoteImageUploader(PostVoteActivity activity, DiscussVoteSubjectPVo vo, String groupId) {
            this.activity = activity;
            this.vo = vo;
            this.groupId = groupId;
        }

        @Override
        public void onCompressed(List<String> compressedPaths, int code) {
            // A positive code, or a null or empty result, counts as a compression failure. The
            // loading dialog that submitVote opened is dismissed before the toast.
            if (code > 0 || compressedPaths == null || compressedPaths.isEmpty()) {
                activity.dismissLoading();
                activity.showToast(activity.getString(R.string.post_vote_activity_012));
                return;
            }

            // Only the first compressed file is uploaded, which is in line with the one-image
            // limit in pickImage.
            new PrimaryOssUploader(activity.activityContext, new File(compressedPaths.get(0)), "3")
                    .upload(new UploadCallback(this));
        }

        public static class UploadCallback implements UploadListener {
            public final VoteImageUploader uploader;

            public UploadCallback(VoteImageUploader uploader) {
                this.uploader = uploader;
            }

            @Override
            public void onError(int code, String msg) {
                uploader.activity.showToast(msg);
                uploader.activity.dismissLoading();
            }

            @Override
            public void onSuccess(String imageUrl) {
                // The uploaded URL is stored on the vote before sending. false is passed because
                // the loading dialog has been showing since submitVote.
                uploader.vo.setImgURL(imageUrl);
                uploader.activity.submitVoteRequest(uploader.vo, uploader.groupId, false);
            }

            /**
             * Upload progress is not shown.
             */
            @Override
            public void onProgress(long soFarBytes, long totalBytes) {

            }
        }
    }
}
