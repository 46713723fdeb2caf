/*
 * Builds and submits a class vote made of a title, two to twenty text choices, a single- or
 * multi-select limit, an end time and at most one image. onCreate reads classId, builds a
 * per-instance event tag and calls initViews. initViews registers on EventBus, seeds two choices
 * that cannot be deleted and sets the end time one day ahead. Picked images come back as PathGroup
 * events matched by that tag, and the vote-type choice comes back through onActivityResult with
 * request code 1. submit validates the input and builds a DiscussVoteSubjectPVo. It then either
 * posts it directly or hands it to ImageCompressor with PostImagePickCallback, whose upload chain
 * ends in postVote without reopening the loading dialog.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.app.Activity;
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
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteChooseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.dialog.BottomMenuDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.base.BaseActivity;
import app.dialog.LoadingDialog;
import app.circle.util.RateLimiter;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import common.ui.datetime.picker.DatePickListener;
import common.ui.datetime.picker.DatePickerDialog;
import common.ui.datetime.picker.DatePickerDialog.DatePickerBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class ClassPostVoteActivity extends BaseActivity {
    @BindView(id = R.id.normal_header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mLlChoices)
    public LinearLayout choicesLayout;
    @BindView(id = R.id.mLlAddChoice, click = true)
    public LinearLayout addChoiceButton;

    @BindView(id = R.id.mEdtTitle)
    public EditText titleEdit;

    @BindView(id = R.id.mViewType, click = true)
    public View typeView;
    @BindView(id = R.id.mTvType)
    public TextView typeText;

    @BindView(id = R.id.mViewEndTime, click = true)
    public View endTimeView;
    @BindView(id = R.id.mTvEndTime)
    public TextView endTimeText;

    @BindView(id = R.id.mSelectImage)
    public RelativeLayout selectImageLayout;
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContainer;

    /**
     * Replaced in onCreate by the page name plus the creation time in milliseconds. The ".CAMERA"
     * and ".PHOTO" suffixes on it let onEventMainThread accept only picker results started by this
     * instance.
     */
    public String eventTag = "ClassPostVoteActivity";
    /**
     * Paths shown as thumbnails and compressed on submit. PHOTO events replace the list and CAMERA
     * events append to it.
     */
    public List<String> imagePaths = new ArrayList<String>();

    /**
     * Kept in the same order as the rows in choicesLayout. Entries 0 and 1 are the fixed choices
     * that removeChoice never removes.
     */
    public List<VoteChoiceItem> choiceItems = new ArrayList<VoteChoiceItem>();

    public long classId;

    /**
     * Set by initViews before any click can reach submit, which calls getMillis on it without a
     * null check.
     */
    public DateTime endTime;

    /**
     * 1单选 2多选
     */
    public int voteType = 1;
    /**
     * Maximum number of selections, copied from the type picker's "check" result. removeChoice
     * lowers it when it would exceed the number of remaining choices.
     */
    public int voteNum = 1;

    /**
     * Must be assigned before any VoteChoiceItem is built, because the item constructor attaches
     * it to its delete button.
     */
    public View.OnClickListener deleteListener;

    public static void launch(Context context, long classId) {
        Intent intent = new Intent(context, ClassPostVoteActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.class_post_vote_activity);
    }

    /**
     * Capped at 20 choices. The hint is numbered size + 1, so with 3 items the new row is hinted
     * as choice 4. Rows added here get a visible delete button.
     */
    public final void addChoice() {
        final int size = choiceItems.size();
        if (size >= 20) {
            showToast(getString(R.string.class_post_vote_activity_010));
            return;
        }

        final VoteChoiceItem item = new VoteChoiceItem(true);
        item.setContentHint(getString(R.string.class_post_vote_activity_003, size + 1));
        choicesLayout.addView(item.getItemView());

        choiceItems.add(item);
    }

    /**
     * Only one image is allowed. The result arrives later as a PathGroup event, not as a return
     * value. The album picker receives the current paths and a limit of 1.
     */
    public final void pickImage() {
        if (imagePaths.size() >= 1) {
            showToast(getString(R.string.class_post_vote_activity_004, 1));
            return;
        }

        new BottomMenuDialog(activityContext, new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    PictureSelectActivity.startCamera(activity, eventTag + ".CAMERA");
                } else if (which == 1) {
                    PictureSelectActivity.startSelect(activity, 1, imagePaths, eventTag + ".PHOTO");
                }
            }
        }).show();
    }

    /**
     * Checks run in order: non-empty trimmed title, title of at least 5 characters, then every
     * choice non-empty. Each failing check shows its toast and stops the submit.
     */
    public final void submit() {
        final String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.class_post_vote_activity_005));
            return;
        }

        if (title.length() < 5) {
            showToast(getString(R.string.class_post_vote_activity_006));
            return;
        }

        final List<String> choices = new ArrayList<String>();
        for (int i = 0; i < choiceItems.size(); i++) {
            final VoteChoiceItem choiceItem = choiceItems.get(i);
            final String choice = choiceItem.getContent();
            // The choice is added before the empty check, but the loop returns on the first empty
            // one, so a partial list is never posted.
            choices.add(choice);
            if (TextUtils.isEmpty(choice)) {
                showToast(getString(R.string.class_post_vote_activity_007));
                return;
            }
        }

        // The rate-limit key is the title followed by the JSON array of choices, so a resubmit of
        // the same vote text hits the same key.
        final String content = title + JsonUtils.listToJson(choices);
        if (RateLimiter.isThrottledD(content)) {
            showToast(getString(R.string.class_post_vote_activity_008));
            return;
        }

        final DiscussVoteSubjectPVo vo = new DiscussVoteSubjectPVo();
        vo.setEndTime(endTime.getMillis());
        vo.setTitle(title);
        vo.setVoteItems(choices);
        vo.setVoteType(voteType);
        vo.setVoteNum(voteNum);

        // With an image, the loading dialog is shown here and the compress/upload chain calls
        // postVote(vo, false). Without an image, postVote shows the dialog itself.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            showLoading();

            ImageCompressor compressor = new ImageCompressor(this, imagePaths, new PostImagePickCallback(this, vo));
            compressor.compress();
        } else {
            postVote(vo, true);
        }
    }

    /**
     * The picker offers dates from now to one month ahead, starting at the current endTime. A pick
     * is still rejected if it falls before now plus one minute. For example, at 10:00 a pick of
     * 10:00:30 is earlier than 10:01 and is refused, leaving endTime unchanged.
     */
    public final void showEndTimePicker() {
        DatePickListener listener = new DatePickListener() {
            @Override
            public void onDateSelected(Date date) {
                // 检查时间
                final DateTime current = (new DateTime()).plusMinutes(1);
                final DateTime eTime = new DateTime(date);
                if (eTime.isBefore(current)) {
                    showToast(getString(R.string.class_post_vote_activity_013));
                    return;
                }

                endTime = eTime;
                endTimeText.setText(endTime.toString("yyyy-MM-dd HH:mm"));
            }
        };

        // 创建DatePickerBuilder，设置监听器和时间范围
        DateTime now = new DateTime();
        DatePickerBuilder datePickerBuilder = new DatePickerBuilder(getSupportFragmentManager());
        datePickerBuilder.setDefaultDate(endTime.toDate());
        datePickerBuilder.setListener(listener);
        datePickerBuilder.setMinDate(now.toDate());
        datePickerBuilder.setMaxDate(now.plusMonths(1).toDate());
        datePickerBuilder.setCancelable(true);

        // 创建并显示DatePickerDialog
        DatePickerDialog datePickerDialog = datePickerBuilder.build();
        datePickerDialog.show();
    }

    /**
     * Sends the current limit and the number of choices to the chooser. Its answer is read in
     * onActivityResult under request code 1.
     */
    public final void showTypePicker() {
        Intent intent = new Intent(activityContext, PostVoteChooseTypeActivity.class);
        intent.putExtra("current", voteNum);
        intent.putExtra("count", choiceItems.size());
        startActivityForResult(intent, 1);
    }

    /**
     * Finds the row whose delete button was clicked. After removing it, the method renumbers every
     * remaining hint and clamps voteNum to the new count.
     */
    public final void removeChoice(View view) {
        int index = -1;
        int size = choiceItems.size();
        for (int i = 0; i < size; i++) {
            VoteChoiceItem voteChoiceItem = choiceItems.get(i);
            if (voteChoiceItem.isDeleteButton(view)) {
                index = i;
                break;
            }
        }

        // Covers both a click that matched no row (index stays -1) and the two fixed choices at
        // indexes 0 and 1.
        if (index < 2) {
            return;
        }

        choicesLayout.removeView(choiceItems.get(index).getItemView());
        choiceItems.remove(index);

        // size now equals choiceItems.size(). With 5 choices, removing index 2 leaves 4 rows,
        // re-hinted 1 to 4.
        size = size - 1;

        for (int i = 0; i < size; i++) {
            choiceItems.get(i).setContentHint(getString(R.string.class_post_vote_activity_003, i + 1));
        }

        // For example, a limit of 5 with 4 choices left becomes 4 and the label is redrawn.
        // voteType is not changed here.
        if (voteNum > size) {
            voteNum = size;
            refreshTypeText();
        }
    }

    /**
     * The bounds check ignores an index that no longer fits the list.
     */
    public final void removeImage(int index) {
        if (index > -1 && index < imagePaths.size()) {
            imagePaths.remove(index);
            refreshImages();
        }
    }

    /**
     * The header's confirm callback closes the screen, and its cancel callback calls the parent's
     * onCancel and then submit.
     */
    public final void initViews() {
        header.setup(getString(R.string.class_post_vote_activity_001), getString(R.string.class_post_vote_activity_002), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                submit();
            }
        });

        // Paired with the unregister in onDestroy. Without it, the PathGroup picker results would
        // never reach onEventMainThread.
        EventBus.getDefault().register(this);

        // 删除回调
        deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChoice(v);
            }
        };

        // 初始化选项
        VoteChoiceItem choiceItem1 = new VoteChoiceItem(false);
        VoteChoiceItem choiceItem2 = new VoteChoiceItem(false);
        choiceItem1.setContentHint(getString(R.string.class_post_vote_activity_003, 1));
        choiceItem2.setContentHint(getString(R.string.class_post_vote_activity_003, 2));
        choicesLayout.addView(choiceItem1.getItemView());
        choicesLayout.addView(choiceItem2.getItemView());
        choiceItems.add(choiceItem1);
        choiceItems.add(choiceItem2);

        // The default end time is one day from now, shown in the same yyyy-MM-dd HH:mm format the
        // picker uses.
        endTime = (new DateTime()).plusDays(1);
        endTimeText.setText(endTime.toString("yyyy-MM-dd HH:mm"));

        // Unlike the fields bound with click = true, this layout gets its listener here, which
        // routes clicks to onClick.
        selectImageLayout.setOnClickListener(this);
    }

    public final boolean isSingleChoice() {
        return voteType == 1;
    }

    /**
     * showLoading is false when the upload chain already opened the dialog. On failure the method
     * dismisses the dialog, calls recordThrottleD with an empty key and 0, and shows the server
     * message. On success it posts a study refresh event and closes the screen.
     */
    public final void postVote(DiscussVoteSubjectPVo vo, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        ApiRequests.submitDiscussVote(classId, vo, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LoadingDialog.dismissDialog();
                RateLimiter.recordThrottleD("", 0L);
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                LoadingDialog.dismissDialog();
                EventPoster.postStudyRefreshEvent();
                finish();
            }
        });
    }

    public final void showImage(int index) {
        ShowImageActivity.launch(activity, index, imagePaths, getPageName());
    }

    /**
     * Rebuilds every thumbnail from imagePaths. Each row's click handlers capture that row's
     * index, so the rows must be rebuilt after any list change to keep the indexes aligned. The
     * per-row add cell is hidden, and the whole container is hidden when the list is empty.
     */
    public final void refreshImages() {
        imageContainer.removeAllViews();

        for (int i = 0; i < imagePaths.size(); i++) {
            final int index = i;
            View v = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView ivItem = (ImageView) v.findViewById(R.id.mIvItem);
            ImageView ivDelete = (ImageView) v.findViewById(R.id.mIvDelete);
            LinearLayout llAdd = (LinearLayout) v.findViewById(R.id.mAddLayout);

            llAdd.setVisibility(View.GONE);

            ImageLoader.displayWithLoading(ivItem, imagePaths.get(i));

            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(index);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(index);
                }
            });

            imageContainer.addView(v);
        }

        if (imagePaths.size() > 0) {
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            imageContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Single choice shows a fixed label. Multiple choice formats its label with voteNum.
     */
    public final void refreshTypeText() {
        if (isSingleChoice()) {
            typeText.setText(getString(R.string.class_post_vote_activity_011));
        } else {
            typeText.setText(getString(R.string.class_post_vote_activity_012, voteNum));
        }
    }

    /**
     * Gives the upload callbacks in this package the inherited context.
     */
    Context getActivityContext() {
        return activityContext;
    }

    /**
     * Gives the upload callbacks in this package the inherited toast.
     */
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // voteType follows voteNum. A "check" of 1 gives single choice, and 3 gives multiple
        // choice with up to 3 selections. A missing extra falls back to 2, which means multiple
        // choice.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            voteNum = data.getIntExtra("check", 2);
            voteType = voteNum >= 2 ? 2 : 1;
            refreshTypeText();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One handler serves all clickable views, compared by identity. The keyboard is hidden before
     * the image menu opens.
     */
    @Override
    public void onClick(View v) {
        if (v == addChoiceButton) {
            addChoice();
        } else if (v == typeView) {
            showTypePicker();
        } else if (v == endTimeView) {
            showEndTimePicker();
        } else if (v == selectImageLayout) {
            CommonUtils.hideKeyboard(titleEdit);
            pickImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getIntent().getLongExtra("classId", 0L);
        eventTag = getPageName() + "(" + (new DateTime()).getMillis() + ")";
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events whose name matches neither tag, or that are null, are ignored. The album result
     * replaces the list because the picker was given the current paths, while a camera shot is
     * appended.
     */
    public void onEventMainThread(PathGroup group) {
        if (group == null) {
            return;
        }

        if (CommonUtils.isEqual(group.getName(), eventTag + ".PHOTO")) {
            imagePaths.clear();
            imagePaths.addAll(group.getPaths());
            refreshImages();
        } else if (CommonUtils.isEqual(group.getName(), eventTag + ".CAMERA")) {
            imagePaths.addAll(group.getPaths());
            refreshImages();
        }
    }

    /**
     * 选项
     */
    public class VoteChoiceItem {
        public View itemView;
        public View deleteButton;
        public EditText contentEdit;

        /**
         * Inflates one row without a parent. The delete button is made INVISIBLE rather than GONE
         * for the fixed rows, and it shares deleteListener with every other row.
         */
        public VoteChoiceItem(boolean needDelete) {
            itemView = getLayoutInflater().inflate(R.layout.act_post_vote_choice_item, null);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            contentEdit = (EditText) itemView.findViewById(R.id.edt_content);

            deleteButton.setVisibility(needDelete ? View.VISIBLE : View.INVISIBLE);
            deleteButton.setOnClickListener(deleteListener);
        }

        public String getContent() {
            return contentEdit.getText().toString().trim();
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Identity comparison that removeChoice uses to map a clicked view back to its row.
         */
        public boolean isDeleteButton(View view) {
            return view == deleteButton;
        }

        public void setContentHint(String hint) {
            contentEdit.setHint(hint);
        }
    }
}
