/*
 * Builds and submits a circle post: a new one, or an edit of the TopicVo passed in the intent,
 * since a non-null topic switches every step into edit mode. initListener wires the header,
 * EventBus and the init helpers that fill the shared lists (imagePaths, courses, invitees,
 * inviteeIds); the toolbar panels edit these lists, and their views are rebuilt after each change.
 * Picker results come back matched by request code through onActivityResult for courses, and
 * matched by tag through EventBus events for friends and pictures. Submission is a callback chain:
 * submitPost validates, sendPost compresses images, buildPostWithImages assembles an ImgUrlVo,
 * then audio upload, each local image upload in order, and finally the create or update request.
 * Leaving a new post stores a title and content draft, which restoreDraft puts back on the next
 * open.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.media.compress.ImageCompressor;
import app.media.model.PathGroup;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.common.ModulePrefs;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.ui.study.picker.CoursePickerAdapter;
import app.circle.expression.ExpressionPanel;
import app.circle.model.FriendItem;
import app.circle.util.CircleInfoStore;
import app.circle.util.CirclePicker;
import app.circle.util.RateLimiter;
import app.style.ViewStyler;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * <p>Description:帖子发布页</p>
 */
public class PostTopicActivity extends BaseActivity {

    //活动界面根View
    @BindView(id = R.id.ll_root)
    public V4_FixedHeightLinearLayout rootLayout;
    //headView
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark headerView;
    //标题编辑框
    @BindView(id = R.id.edt_title)
    public EditText titleEdit;
    //内容编辑框
    @BindView(id = R.id.edt_content)
    public EditText contentEdit;
    //长度展示
    @BindView(id = R.id.mContentLength)
    public TextView lengthText;
    //图片栏row
    @BindView(id = R.id.rl_image)
    public RelativeLayout imageRow;
    //图片按钮
    @BindView(id = R.id.iv_image)
    public ImageView imageIcon;
    //图片个数
    @BindView(id = R.id.tv_image_num)
    public TextView imageCountText;
    //图片滚动区域
    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView imageScroll;
    //图片内容区域
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContainer;
    //圈子选择区域
    @BindView(id = R.id.ll_circle)
    public LinearLayout circleLayout;
    //圈子选择区域与其他区域的间隔背景
    @BindView(id = R.id.mTopView)
    public View topView;
    //表情按钮区域
    @BindView(id = R.id.rl_emoji)
    public RelativeLayout emojiButton;
    //表情按钮
    @BindView(id = R.id.iv_emoji)
    public ImageView emojiIcon;
    //@按钮row
    @BindView(id = R.id.rl_at)
    public RelativeLayout atLayout;
    //@按钮
    @BindView(id = R.id.iv_at)
    public ImageView atIcon;
    //@人数
    @BindView(id = R.id.tv_at_num)
    public TextView atCountText;
    //课程栏row
    @BindView(id = R.id.rl_course)
    public RelativeLayout courseLayout;
    //课程按钮
    @BindView(id = R.id.iv_course)
    public ImageView courseIcon;
    //课程个数
    @BindView(id = R.id.tv_course_num)
    public TextView courseCountText;
    //录音按钮区域
    @BindView(click = true, id = R.id.ll_recording)
    public LinearLayout recordingLayout;
    //录音按钮
    @BindView(id = R.id.iv_recording)
    public ImageView recordingIcon;
    //录音组件
    @BindView(id = R.id.mRecordingWidget)
    public RecordingWidget recordingWidget;
    //表情集合区域
    @BindView(id = R.id.rl_emoji_content)
    public RelativeLayout emojiContent;
    //@区域
    @BindView(id = R.id.ll_at_content)
    public LinearLayout atContent;
    //@按钮点击区域
    @BindView(click = true, id = R.id.tv_at)
    public TextView atText;
    //@item
    @BindView(id = R.id.mAiteView)
    public LinearLayout aiteView;
    //信息录入panel
    @BindView(id = R.id.rl_input_content)
    public RelativeLayout inputContent;
    //课程展示区域
    @BindView(id = R.id.rl_course_content)
    public RelativeLayout courseContent;
    //课程gridView
    @BindView(id = R.id.gv_course)
    public GridView courseGrid;
    //匿名按钮
    @BindView(click = true, id = R.id.cb_anonymous)
    public ColorTextView anonymousCheck;
    //键盘缺省高度区域
    @BindView(id = R.id.mViewSpace)
    public View spaceView;

    //页面标记
    public String TAG = "PostTopicActivity";
    //主题bean
    public TopicVo topic;
    //圈子bean
    public MyCircleVo circle;
    //圈子选择器
    public CirclePicker circleSelector;
    //帖子标题
    public String title;
    //帖子内容
    public String content;
    //用户id
    public ArrayList<Long> inviteeIds = new ArrayList<>();
    //用户bean
    public List<UserInfo3rdVo> invitees = new ArrayList<>();
    //原有邀请用户bean
    public List<UserInfo3rdVo> originalInvitees = new ArrayList<>();
    //图片使用路径
    public List<String> imagePaths = new ArrayList<>();
    //已选课程
    public List<CourseItemBean> courses = new ArrayList<>();
    //课程选择器适配器
    public CoursePickerAdapter courseAdapter;
    //最大内容长度
    public long maxLength = 1000;
    //是否匿名
    public boolean anonymous = false;
    //群组id
    public String groupId = "0";

    /**
     * 入口方法
     *
     * @param context 调用方
     * @param groupId 群组id，用于默认选中圈子
     */
    public static void start(Context context, String groupId) {
        // Only the groupId extra is set here, so a post started this way is always a new post
        // (topic stays null). The id later serves as the fallback default circle in
        // initCircleSelector.
        Intent intent = new Intent(context, PostTopicActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.act_post_topic);
    }

    /**
     * A non-null topic puts the page into edit mode, and most methods below branch on it. If a
     * bundle exists without a groupId entry, Bundle.getString returns null and replaces the "0"
     * default; initCircleSelector checks the id with TextUtils.isEmpty before using it. TAG gets a
     * millisecond suffix so that the picture events tagged TAG + ".PHOTO" or TAG + ".CAMERA" match
     * only this page instance.
     */
    @Override
    public void initData() {
        //获取来源信息
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.topic = (TopicVo) bundle.getSerializable("topic");
            this.circle = (MyCircleVo) bundle.getSerializable("circle");
            this.groupId = bundle.getString("groupId");
        }
        //设置TAG
        TAG = getPageName() + "(" + new DateTime().getMillis() + ")";
    }

    /**
     * Order matters here: the EventBus registration must happen before any picker can post results
     * back. populateFromTopic fills imagePaths and the invitee lists before initCourseAdapter and
     * initRecording read the topic. restoreDraft runs last and only acts for new posts, so a draft
     * never overwrites an edited topic's text.
     */
    @Override
    public void initListener() {

        //标题设置
        this.headerView.setupHeader(getString(topic == null ? R.string.post_topic_activity_001 : R.string.post_topic_activity_002), getString(R.string.post_topic_activity_003), new HeaderActions.ConfirmListener() {
            // Going back through onBackPressed, rather than finish, keeps the recording check and
            // the draft save in the exit path.
            @Override
            public void onConfirm() {
                PostTopicActivity.this.onBackPressed();
            }

            @Override
            public void onCancel() {
                // The header's cancel callback is the one wired to submission; the button label
                // comes from string 003 while the title switches between 001 (new) and 002 (edit).
                super.onCancel();
                submitPost();
            }
        });

        //注册EventBus
        EventBus.getDefault().register(this);

        //添加监听
        this.aiteView.setOnClickListener(this);
        // All of these rows are dispatched through this activity's onClick switch by view id.
        this.imageRow.setOnClickListener(this);
        this.courseLayout.setOnClickListener(this);
        this.emojiButton.setOnClickListener(this);
        this.atLayout.setOnClickListener(this);
        this.recordingLayout.setOnClickListener(this);

        //@列表可滚动
        this.atText.setMovementMethod(ScrollingMovementMethod.getInstance());
        //初始化最大文字输入长度
        maxLength = ModulePrefs.getIntValue("V4M037", 1000);
        // The limit comes from module preference V4M037, defaulting to 1000, and is shared by the
        // counter, the input filter and submitPost's length check.
        lengthText.setText("0/" + maxLength);
        //限定输入框长度
        InputFilter[] filters = {new InputFilter.LengthFilter((int) maxLength)};
        // The int cast is needed because LengthFilter takes an int while maxLength is a long.
        contentEdit.setFilters(filters);
        //添加变化监听
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over the limit, clamped at the limit.
                // Example with maxLength 1000: empty text shows "0/1000", 250 characters show
                // "250/1000", and anything above 1000 shows "1000/1000".
                String temp = s.toString();
                if (0 >= temp.length())
                    lengthText.setText("0/" + maxLength);
                else if (temp.length() > maxLength)
                    lengthText.setText(maxLength + "/" + maxLength);
                else
                    lengthText.setText(temp.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //初始化匿名button
        updateAnonymousVisibility();
        //初始化键盘监听器
        initKeyboardListener();
        //准备圈子列表
        initCircleSelector();
        //刷新图片列表
        refreshImageList();
        //初始化表情选择器
        initEmojiPanel();
        //初始化界面数据
        populateFromTopic();
        //初始化课程适配器
        initCourseAdapter();
        //初始化录音组件
        initRecording();
        //恢复草稿
        restoreDraft();
    }


    @Override
    public void onClick(View v) {
        // Each toolbar row toggles its own panel; the anonymous button flips the field first and
        // then restyles through setAnonymous, so the flag and the look stay in step.
        switch (v.getId()) {
            //@好友
            case R.id.mAiteView:
                openFriendPicker();
                break;
            //@list
            case R.id.tv_at:
                confirmClearInvitees();
                break;
            //图片
            case R.id.rl_image:
                toggleImagePanel();
                break;
            //课程
            case R.id.rl_course:
                toggleCoursePanel();
                break;
            //表情
            case R.id.rl_emoji:
                toggleEmojiPanel();
                break;
            //@列表
            case R.id.rl_at:
                toggleAtPanel();
                break;
            //录音
            case R.id.ll_recording:
                toggleRecordingPanel();
                break;
            //匿名
            case R.id.cb_anonymous:
                anonymous = !anonymous;
                setAnonymous(anonymous);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the study collection picker and 4 is the course library picker. Both
        // replace the whole course list with the picker's checked list, because each picker was
        // seeded with the current selection, and then re-append the plus cell. Other codes, or
        // non-OK results, leave the courses untouched.
        super.onActivityResult(requestCode, resultCode, data);
        //课程收藏选择返回
        if (requestCode == 3 && resultCode == RESULT_OK) {
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            courses.clear();
            courses.addAll(pickVo.getCheckedCourseList());
            refreshCourseList(true);
            return;
        }
        //课程库选择返回
        if (requestCode == 4 && resultCode == RESULT_OK) {
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            courses.clear();
            courses.addAll(pickVo.getCheckedCourseList());
            refreshCourseList(true);
        }
    }

    /**
     * 初始化课程适配器
     */
    public final void initCourseAdapter() {

        // The adapter is built over this same courses list, so later add, remove and clear calls
        // on it show up after notifyDataSetChanged without handing the adapter a new list.
        courses.clear();
        if (null != topic && null != topic.getAttachCourses()) {
            courses.addAll(topic.getAttachCourses());
        }

        // Delete and add taps inside grid cells call back into this activity, so the selection
        // rules live here and not in the adapter.
        this.courseAdapter = new CoursePickerAdapter(activityContext, courses) {
            @Override
            public void onDeleteClick(int position) {
                removeCourse(position);
            }

            @Override
            public void onAddClick() {
                pickCourse();
            }
        };
        this.courseGrid.setAdapter(courseAdapter);
        refreshCourseList(true);
    }

    /**
     * 选择课程
     */
    public final void pickCourse() {

        // The limit of 3 counts only real courses; the trailing null plus cell is not counted.
        List<CourseItemBean> attach = getAttachedCourses();
        if (attach.size() >= 3) {
            showToast(getString(R.string.post_topic_activity_020, 3));
            return;
        }

        // The keyboard is hidden first so the bottom menu is not covered by it.
        CommonUtils.hideKeyboard(contentEdit);

        new BottomMenuDialog(activityContext, new String[] {
                getString(R.string.take_course_lib), getString(R.string.take_course_collection)}, new BottomMenuDialog.ItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Menu item 0 opens the course library (request 4) and item 1 opens the study
                // collection (request 3).
                if (position == 0) {
                    openAllCourse();
                } else if (position == 1) {
                    openStudyCollection();
                }
            }
        }).show();
    }

    /**
     * 打开学习收藏界面
     */
    public final void openStudyCollection() {
        // Pick mode plus the current real courses lets the collection screen show them as already
        // checked; the result returns in onActivityResult with request code 3.
        Intent intent = new Intent(activityContext, StudyCollectionActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getAttachedCourses()));
        startActivityForResult(intent, 3);
    }

    /**
     * 打开所有课程界面
     */
    public final void openAllCourse() {
        // Same hand-off as openStudyCollection, but through the course library with request code
        // 4.
        Intent intent = new Intent(activityContext, AllCourseActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getAttachedCourses()));
        startActivityForResult(intent, 4);
    }

    /**
     * 课程数据刷新
     *
     * @param isAddCell 是否添加最后一个加按钮单元格
     */
    public final void refreshCourseList(boolean isAddCell) {

        // A trailing null entry stands for the plus cell. It is appended when the list is empty,
        // or when the last entry is a real course and there are fewer than 3 entries. Example: [A,
        // B] becomes [A, B, null]; [A, B, C] stays as it is, so no plus cell shows at the limit;
        // [A, B, null] stays as it is because its last entry is already null.
        if (isAddCell) {
            if (courses.isEmpty())
                courses.add(null);
            else if (null != courses.get(courses.size() - 1) && courses.size() < 3)
                courses.add(null);
        }

        courseAdapter.notifyDataSetChanged();

        // The badge counts non-null entries only, so [A, null] shows 1 and an all-placeholder list
        // hides the badge.
        int count = 0;
        for (int i = 0; i < courses.size(); i++) {
            if (null != courses.get(i))
                count++;
        }

        if (0 == count) {
            CommonUtils.hideViews(courseCountText);
        } else {
            CommonUtils.showViews(courseCountText);
            courseCountText.setText(count + "");
        }
    }

    /**
     * 删除课程
     */
    public final void removeCourse(int position) {
        // After a removal, refreshCourseList(true) re-appends the plus cell when needed. Example:
        // removing C from [A, B, C] leaves [A, B], which becomes [A, B, null].
        if (position < courses.size()) {
            courses.remove(position);
            refreshCourseList(true);
        }
    }

    /**
     * 获取已选课程
     */
    public final List<CourseItemBean> getAttachedCourses() {
        // Copies the list without the null plus cell. The result is used for the limit check, for
        // seeding the pickers and for the course payload of both new and edited posts.
        List<CourseItemBean> attach = new ArrayList<>();
        for (int i = 0, size = courses.size(); i < size; i++) {
            if (null != courses.get(i))
                attach.add(courses.get(i));
        }
        return attach;
    }

    /**
     * 课程面板显示
     */
    public final void toggleCoursePanel() {

        // Each panel toggle follows the same pattern: a second tap on the open panel closes the
        // input area, while any other state hides the keyboard, selects only this icon and shows
        // this panel with the other four hidden. This one handles the course grid.
        if (CommonUtils.isVisible(inputContent) && CommonUtils.isVisible(courseContent)) {
            CommonUtils.hideViews(inputContent, courseContent);
            courseIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            courseIcon.setSelected(true);
            imageIcon.setSelected(false);
            emojiIcon.setSelected(false);
            atIcon.setSelected(false);
            recordingIcon.setSelected(false);
            CommonUtils.showViews(inputContent, courseContent);
            CommonUtils.hideViews(emojiContent, atContent, recordingWidget, imageScroll);
        }
    }

    /**
     * 录音面板显示
     */
    public final void toggleRecordingPanel() {

        // The recording toggle follows the same pattern as the course panel, with recordingWidget
        // as the panel shown inside inputContent.
        if (CommonUtils.isVisible(inputContent) && CommonUtils.isVisible(recordingWidget)) {
            CommonUtils.hideViews(inputContent, recordingWidget);
            recordingIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            recordingIcon.setSelected(true);
            imageIcon.setSelected(false);
            courseIcon.setSelected(false);
            emojiIcon.setSelected(false);
            atIcon.setSelected(false);
            CommonUtils.showViews(inputContent, recordingWidget);
            CommonUtils.hideViews(emojiContent, atContent, courseContent, imageScroll);
        }

    }

    /**
     * 图片栏显示
     */
    public final void toggleImagePanel() {

        // The image toggle follows the same pattern; imageScroll is the panel that holds the
        // thumbnails built by refreshImageList.
        if (CommonUtils.isVisible(inputContent) && CommonUtils.isVisible(imageScroll)) {
            CommonUtils.hideViews(inputContent, imageScroll);
            imageIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            imageIcon.setSelected(true);
            emojiIcon.setSelected(false);
            atIcon.setSelected(false);
            courseIcon.setSelected(false);
            recordingIcon.setSelected(false);
            CommonUtils.showViews(inputContent, imageScroll);
            CommonUtils.hideViews(emojiContent, atContent, courseContent, recordingWidget);
        }
    }

    /**
     * 图片展现
     */
    public final void refreshImageList() {

        // The row is rebuilt from imagePaths on every change. Each click listener captures its own
        // final index, so after a removal all items must be re-inflated to rebind the shifted
        // positions.
        imageContainer.removeAllViews();
        View item;
        ImageView itemImage;
        ImageView itemDelete;
        LinearLayout addLayout;
        for (int i = 0; i < imagePaths.size(); i++) {
            final int index = i;
            final String source = imagePaths.get(index);

            item = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            itemImage = (ImageView) findViewIn(item, R.id.mIvItem);
            itemDelete = (ImageView) findViewIn(item, R.id.mIvDelete);
            addLayout = (LinearLayout) findViewIn(item, R.id.mAddLayout);
            // Real image cells hide the add area and keep the thumbnail and delete button.
            addLayout.setVisibility(View.GONE);

            // A source can be a local path or a URL taken from an edited topic's existing images.
            ImageLoader.displayWithLoading(itemImage, source);

            //查看原图
            itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(index);
                }
            });

            //删除图片
            itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(index);
                }
            });

            imageContainer.addView(item);
        }

        // The add cell appears only while there are fewer than 9 images, the same limit pickImage
        // enforces.
        if (imagePaths.size() < 9) {
            item = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            itemImage = (ImageView) findViewIn(item, R.id.mIvItem);
            itemDelete = (ImageView) findViewIn(item, R.id.mIvDelete);
            addLayout = (LinearLayout) findViewIn(item, R.id.mAddLayout);

            itemDelete.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);

            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage();
                }
            });

            imageContainer.addView(item);
        }

        // The badge is hidden with no images and otherwise shows the count; for example, 3 paths
        // show "3".
        if (imagePaths.size() < 1) {
            imageCountText.setVisibility(View.GONE);
        } else {
            imageCountText.setText(String.valueOf(imagePaths.size()));
            imageCountText.setVisibility(View.VISIBLE);
        }

        //自动滚动至尾部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scroll is delayed 100 ms so that it runs after the newly added children have
                // been laid out; otherwise the scroll would not reach the new end of the row.
                imageScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * 图片预览
     *
     * @param position 位置
     */
    public final void previewImage(int position) {
        // The whole path list is passed along with the tapped position, so the viewer can page
        // through every image.
        CommonUtils.hideKeyboard(contentEdit);
        ShowImageActivity.launch(activity, position, imagePaths, getPageName());
    }

    /**
     * 删除图片
     *
     * @param position 位置
     */
    public final void removeImage(int position) {
        // Out-of-range positions are ignored. A full rebuild follows because the indices of the
        // later items shift down by one.
        if (position > -1 && position < imagePaths.size()) {
            imagePaths.remove(position);
            refreshImageList();
        }
    }

    /**
     * 选择图片
     */
    public final void pickImage() {

        // The count is checked again here because pickImage can also be reached while the list is
        // already full.
        if (imagePaths.size() >= 9) {
            showToast(getString(R.string.post_topic_activity_014, 9));
            return;
        }

        CommonUtils.hideKeyboard(contentEdit);

        new BottomMenuDialog(activityContext, new String[] {
                getString(R.string.take_picture_camara),
                getString(R.string.take_picture_album)}, new BottomMenuDialog.ItemClickListener() {

            @Override
            public void onItemSelected(int position) {
                if (position == 0) {//拍照
                    // A camera shot comes back through onEventMainThread(PathGroup) with the
                    // ".CAMERA" tag and is appended to the current images.
                    PictureSelectActivity.startCamera(activity, TAG + ".CAMERA");
                } else if (position == 1) {//相册
                    // The album picker receives the current paths and a maximum of 9, and its
                    // ".PHOTO" result replaces the whole list.
                    PictureSelectActivity.startSelect(activity, 9, imagePaths, TAG + ".PHOTO");
                }
            }
        }).show();

    }

    /**
     * 表情部分展现
     */
    public final void toggleEmojiPanel() {

        if (CommonUtils.isVisible(inputContent) && CommonUtils.isVisible(emojiContent)) {
            CommonUtils.hideViews(inputContent, emojiContent);
            emojiIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            emojiIcon.setSelected(true);
            imageIcon.setSelected(false);
            atIcon.setSelected(false);
            courseIcon.setSelected(false);
            recordingIcon.setSelected(false);
            CommonUtils.showViews(inputContent, emojiContent);
            CommonUtils.hideViews(atContent, courseContent, recordingWidget, imageScroll);
        }
    }

    /**
     * 初始化表情
     */
    public final void initEmojiPanel() {

        // The panel is bound to emojiContent as its container and to contentEdit as its target, so
        // emoji insert into the content only, not into the title.
        ExpressionPanel expressionPanel = new ExpressionPanel();
        expressionPanel.setupEmojiPanel(this, emojiContent, contentEdit);
    }

    /**
     * 显示/隐藏@面板
     */
    public final void toggleAtPanel() {

        // The @ toggle follows the same pattern, showing atContent.
        if (CommonUtils.isVisible(inputContent) && CommonUtils.isVisible(atContent)) {
            CommonUtils.hideViews(inputContent, atContent);
            atIcon.setSelected(false);
        } else {
            CommonUtils.hideKeyboard(contentEdit);
            atIcon.setSelected(true);
            imageIcon.setSelected(false);
            emojiIcon.setSelected(false);
            courseIcon.setSelected(false);
            recordingIcon.setSelected(false);
            CommonUtils.showViews(inputContent, atContent);
            CommonUtils.hideViews(emojiContent, courseContent, recordingWidget, imageScroll);
        }
    }

    /**
     * 打开朋友列表
     */
    public final void openFriendPicker() {

        // The group for the friend list comes from the edited topic first, then from the fixed
        // circle, then from the selector's current choice. With none of these, a toast is shown
        // and nothing opens.
        String id = null;
        if (null != topic) {
            id = topic.getGroupId();
        } else {
            MyCircleVo c = circle != null ? circle : circleSelector.getSelectedCircle();
            if (c == null) {
                showToast(getString(R.string.post_topic_activity_013));
                return;
            } else {
                id = c.getGroupId();
            }
        }

        // The current selections are handed over so the friend screen can show them as checked.
        // The result is not returned through onActivityResult but as a FriendItem event tagged
        // "PostTopicActivity".
        FriendListBean bean = new FriendListBean();
        bean.setChosenList(invitees);
        bean.setChosenUserIdList(inviteeIds);
        MyFriendActivity.launch(activityContext, id, bean, 10, "PostTopicActivity");
    }

    /**
     * 好友选择返回
     */
    public void onEventMainThread(FriendItem event) {
        // Only events carrying this page's tag are taken; both lists are replaced as a whole from
        // the returned bean, so names and ids stay paired.
        if (event.getTag().equals("PostTopicActivity") && event.getFriendList() != null) {
            FriendListBean bean = event.getFriendList();
            invitees.clear();
            inviteeIds.clear();
            invitees.addAll(bean.getChosenList());
            inviteeIds.addAll(bean.getChosenUserIdList());
            updateInviteeSummary();
        }
    }

    /**
     * 清除邀请人员
     */
    public final void confirmClearInvitees() {

        // With no invitees there is nothing to clear, so no dialog is shown.
        if (invitees.isEmpty())
            return;

        new ConfirmDialog(PostTopicActivity.this, getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm() {
                clearInvitees();
            }

            @Override
            public void onCancel() {}
        }).show();
    }

    /**
     * 清除已待邀请人员
     */
    public final void clearInvitees() {
        // Both lists are cleared together because sendNewTopic reads inviteeIds while the summary
        // reads invitees.
        invitees.clear();
        inviteeIds.clear();
        updateInviteeSummary();
    }

    /**
     * 更新邀请人员简介
     */
    public final void updateInviteeSummary() {

        // The text is reset first so an empty list leaves no stale names. Example: nicknames Ann
        // and Bo give "@Ann    @Bo" (four spaces between names) and a count of "2".
        atText.setText("");

        if (invitees.isEmpty()) {
            CommonUtils.hideViews(atCountText, atText);
        } else {
            StringBuilder atStrBuilder = new StringBuilder();
            int i, size = invitees.size();
            atCountText.setText(size + "");
            for (i = 0; i < size; i++) {
                // 分隔间隔
                if (i != 0)
                    atStrBuilder.append("    ");
                atStrBuilder.append("@");
                atStrBuilder.append(invitees.get(i).getNickName());
            }
            CommonUtils.showViews(atCountText, atText);
            atText.setText(atStrBuilder.toString());
        }
    }

    /**
     * 初始化圈子选择器
     */
    public final void initCircleSelector() {

        // The selector is used only for a new post without a preset circle; with a topic or a
        // preset circle, the circle row and its top spacer are hidden.
        circleSelector = new CirclePicker(activityContext, circleLayout);

        if (null == circle && null == topic) {
            circleSelector.setListener(new CirclePicker.OnCircleSelectedListener() {
                @Override
                public void onCircleSelected(MyCircleVo selCircle) {
                    // The @ row is shown only when the selected circle's publish type is "OPB01"
                    // or "OPV02"; otherwise the row and any open @ panel are hidden. Invitees are
                    // cleared on every selection change, so people chosen for one circle are not
                    // sent with another.
                    if (selCircle.getPublishType().equals("OPB01") || selCircle.getPublishType().equals("OPV02")) {
                        if (atLayout.getVisibility() == View.GONE) {
                            atLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (atContent.getVisibility() == View.VISIBLE) {
                            atContent.setVisibility(View.GONE);
                            inputContent.setVisibility(View.GONE);
                        }
                        if (atLayout.getVisibility() == View.VISIBLE) {
                            atLayout.setVisibility(View.GONE);
                            atIcon.setSelected(false);
                        }
                    }

                    clearInvitees();

                }
            });

            showLoading();
            // The spinner covers the circle list request; on failure, the server's error text is
            // shown and the selector stays empty.
            ApiRequests.getPageRecords(1, 0, new JsonCallback() {
                @Override
                public void onFailure(final int errorType, final String error) {
                    dismissLoading();
                    showToast(error);
                }

                @Override
                public void onSuccess(final String content, final int totalPages, final String extra) {
                    dismissLoading();
                    // The preferred circle id comes from CircleInfoStore.getCircleIcon, falling
                    // back to the start groupId. The @ row is set from the first circle whose
                    // group id matches, using the same publish-type rule as the listener, before
                    // the circles reach the selector with that id as the default.
                    List<MyCircleVo> tmp = JsonUtils.parseArray(content, MyCircleVo[].class);

                    String id = CircleInfoStore.getCircleIcon();
                    if (TextUtils.isEmpty(id))
                        id = groupId;

                    if (!TextUtils.isEmpty(id)) {
                        for (MyCircleVo m : tmp) {
                            if (id.equals(m.getGroupId())) {
                                if (m.getPublishType().equals("OPB01") || m.getPublishType().equals("OPV02")) {
                                    atLayout.setVisibility(View.VISIBLE);
                                } else {
                                    atLayout.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }

                    circleSelector.addCircles(tmp, id);
                }
            });
        } else {
            CommonUtils.hideViews(this.circleLayout, this.topView);
        }
    }

    /**
     * 初始化键盘监听
     */
    public final void initKeyboardListener() {
        // A height of 0 hides the spacer in a posted runnable, after the current layout pass. Any
        // other height sizes the spacer to that height and closes the open panel with all icons
        // deselected, so a panel and the keyboard are never shown together.
        this.rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    spaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                    params.height = height;
                    spaceView.setLayoutParams(params);
                    inputContent.setVisibility(View.GONE);
                    emojiIcon.setSelected(false);
                    imageIcon.setSelected(false);
                    atIcon.setSelected(false);
                    courseIcon.setSelected(false);
                    recordingIcon.setSelected(false);
                }
            }
        });
    }

    /**
     * 是否展示匿名按钮
     */
    public final void updateAnonymousVisibility() {
        // Module preference V4M035 controls the anonymous button and defaults to showing it.
        if (ModulePrefs.getBooleanValue("V4M035", true))
            this.anonymousCheck.setVisibility(View.VISIBLE);
        else
            this.anonymousCheck.setVisibility(View.GONE);
    }

    /**
     * 填充界面数据
     */
    public final void populateFromTopic() {

        // Only edit mode fills the form from the topic. originalInvitees keeps the starting
        // invitees so sendEditedTopic can work out who was added and who was removed.
        if (null == topic)
            return;

        //重置发帖记录
        RateLimiter.recordThrottleC("", 0L);

        //原有邀请集合
        originalInvitees.addAll(topic.getInviteeUsers());

        //标题
        titleEdit.setText(topic.getTitle());
        // setText must come before transSmils, which converts the text already in the field.
        SmileUtils.transSmils(activityContext, titleEdit);

        //内容
        contentEdit.setText(topic.getContent());
        SmileUtils.transSmils(activityContext, contentEdit);

        //@
        List<UserInfo3rdVo> users = topic.getInviteeUsers();
        // Each invitee goes into both lists in the same order, matching what
        // onEventMainThread(FriendItem) would produce.
        if (!CommonUtils.isEmptyList(users)) {
            for (int i = 0, size = users.size(); i < size; i++) {
                UserInfo3rdVo vo = users.get(i);
                invitees.add(vo);
                inviteeIds.add(vo.getUserId());
            }
            updateInviteeSummary();
        }

        //匿名
        anonymous = 1 == topic.getAnonymousFlag();
        // The topic's flag value 1 means anonymous; any other value shows the button as not
        // anonymous.
        setAnonymous(anonymous);

        //图片
        if (null != topic.getImgURLs())
            imagePaths.addAll(topic.getImgURLs());
        // This runs after the topic's URLs are added, so the thumbnails replace the empty row
        // built earlier in initListener.
        refreshImageList();
    }

    /**
     * 设置匿名状态
     *
     * @param isAnonymous 是否
     */
    public final void setAnonymous(boolean isAnonymous) {
        // The selected state uses white text on the theme accent color with an accent border; the
        // unselected state uses grey text on white with a light border.
        if (isAnonymous) {
            ViewStyler.setTextColor(anonymousCheck, ContextCompat.getColor(activityContext, R.color.v4_sup_ffffff), true);
            ViewStyler.setBackgroundColor(anonymousCheck, ThemeUtils.getAccentColor(), true);
            ViewStyler.setBorderColor(anonymousCheck, ThemeUtils.getAccentColor(), true);
        } else {
            ViewStyler.setTextColor(anonymousCheck, ContextCompat.getColor(activityContext, R.color.v4_text_999999), true);
            ViewStyler.setBackgroundColor(anonymousCheck, ContextCompat.getColor(activityContext, R.color.v4_sup_ffffff), true);
            ViewStyler.setBorderColor(anonymousCheck, ContextCompat.getColor(activityContext, R.color.v4_sup_ced1d7), true);
        }
    }

    /**
     * 初始化录音
     */
    public final void initRecording() {
        // A topic with an audio URL loads it along with its state; otherwise the widget starts
        // empty. Either way, the limit is 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
        if (null != topic && !CommonUtils.isEmptyString(topic.getAudioUrl()))
            recordingWidget.loadRecording(topic.getAudioUrl(), topic.getAudioState(), 30 * 60 * 1000);
        else
            recordingWidget.showDuration(30 * 60 * 1000);
    }

    /**
     * 确定是否需要放弃录音
     *
     * @return true 正在录音并已弹出确认框，false 未在录音
     */
    public final boolean confirmExitIfRecording() {

        // Returns true whenever the dialog was shown, so the caller must not also go back.
        // Confirming saves the draft and finishes the page; cancelling stays on the page and
        // leaves the recording running.
        if (recordingWidget.isRecording()) {

            new ConfirmDialog(PostTopicActivity.this, getString(R.string.post_topic_activity_004), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //保存草稿
                    saveDraft();
                    PostTopicActivity.this.finish();
                }

                @Override
                public void onCancel() {}
            }).show();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // When no recording is running, the draft is saved before the normal back handling
        // finishes the page.
        if (confirmExitIfRecording())
            return;
        else
            saveDraft();

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // This matches the register call in initListener, so no more friend or picture events are
        // delivered to a destroyed page.
        EventBus.getDefault().unregister(this);
        CommonUtils.hideKeyboard(titleEdit);
        recordingWidget.releaseOnDestroy();
        super.onDestroy();
    }

    /**
     * 图片选择返回
     */
    public void onEventMainThread(PathGroup event) {
        // Album results replace imagePaths, because the album picker was given the current list;
        // camera results append one shot. Events with other tags, such as those of another
        // instance with a different TAG, are ignored.
        if (event == null)
            return;

        if (CommonUtils.isEqual(event.getTag(), TAG + ".PHOTO")) {
            imagePaths.clear();
            imagePaths.addAll(event.getPaths());
            refreshImageList();
        } else if (CommonUtils.isEqual(event.getTag(), TAG + ".CAMERA")) {
            imagePaths.addAll(event.getPaths());
            refreshImageList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed to the recording widget, which asked for the permission it
        // needs in order to record.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecordingWidget widget = recordingWidget;
        if (widget != null) {
            widget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 草稿保存
     */
    public final void saveDraft() {

        //编辑已有帖子时不需要此功能
        if (null != topic)
            return;

        //获取标题与内容
        String t = titleEdit.getText().toString().trim();
        // With both fields empty after trimming, any stored draft is cleared. Otherwise the draft
        // is saved with the group id of the fixed or selected circle; when neither exists, nothing
        // is saved and the old draft stays.
        String c = contentEdit.getText().toString().trim();

        //若标题内容均为空，清除草稿
        if (TextUtils.isEmpty(t) && TextUtils.isEmpty(c)) {
            CircleInfoStore.clearCircleInfo();
        } else {

            MyCircleVo sel = circle;
            if (null == sel) {
                sel = circleSelector.getSelectedCircle();
            }

            if (sel != null)
                CircleInfoStore.saveCircleInfo(t, c, sel.getGroupId());
        }

    }

    /**
     * 恢复草稿
     */
    public final void restoreDraft() {

        if (null != topic)
            return;

        // Each field is filled only when its stored value is non-empty, so a missing value keeps
        // the field blank.
        String t = CircleInfoStore.getCircleId();
        String c = CircleInfoStore.getCircleName();

        if (!TextUtils.isEmpty(t)) {
            titleEdit.setText(t);
            SmileUtils.transSmils(activityContext, titleEdit);
        }
        if (!TextUtils.isEmpty(c)) {
            contentEdit.setText(c);
            SmileUtils.transSmils(activityContext, contentEdit);
        }

    }

    /**
     * 校验并发送帖子
     */
    public final void submitPost() {

        //获取标题
        this.title = titleEdit.getText().toString().trim();
        //获取内容
        this.content = contentEdit.getText().toString().trim();

        // Rules, in order: both empty fails; a title of 1 to 4 characters fails; content of 1 to
        // 14 characters fails; content over the limit fails. Example: an empty title with 20
        // characters of content passes, and a 3-character title fails whatever the content.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_topic_activity_006));
            return;
        }

        if (title.length() > 0 && title.length() < 5) {
            showToast(getString(R.string.post_topic_activity_007));
            return;
        }

        if (content.length() > 0 && content.length() < 15) {
            showToast(getString(R.string.post_topic_activity_008));
            return;
        }

        // The limit is re-read from the preference so this check agrees with the input filter set
        // in initListener.
        long max = ModulePrefs.getIntValue("V4M037", 1000);
        if (content.length() > max) {
            showToast(getString(R.string.post_topic_activity_009, max));
            return;
        }

        if (null == topic) {
            // Only new posts are rate-checked, keyed on title plus content; edited posts skip this
            // check.
            if (RateLimiter.isThrottledC(title + content)) {
                showToast(getString(R.string.post_topic_activity_010));
                return;
            }
        }

        //若录音组件被占用
        if (recordingWidget.isRecording())
            new ConfirmDialog(PostTopicActivity.this, getString(R.string.post_topic_activity_011), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    //停止录音
                    recordingWidget.stopRecording();
                    // The recording is stopped before sendPost so that buildPostWithImages reads
                    // the widget's file and recording time after recording has ended. Cancelling
                    // sends nothing.
                    sendPost();
                }

                @Override
                public void onCancel() {}
            }).show();
        else
            sendPost();

    }

    /**
     * 发送帖子
     */
    public final void sendPost() {

        // Images are compressed before upload. If any image fails, or no paths come back, the
        // whole send stops with a toast; a post without images goes straight on with an empty
        // list.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            showLoading();
            //压缩图片
            new ImageCompressor(this, imagePaths, new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressed(List<String> paths, int failed) {
                    if (failed > 0 || paths == null || paths.isEmpty()) {
                        dismissLoading();
                        showToast(getString(R.string.post_topic_activity_012));
                    } else {
                        buildPostWithImages(paths);
                    }
                }
            }).compress();
            return;
        }

        buildPostWithImages(new ArrayList<String>());
    }

    public final void buildPostWithImages(List<String> localUrls) {
        // Audio choice: a new recording file takes precedence; otherwise an edited topic keeps its
        // existing audio id, URL and duration unless the widget marks that audio as discarded;
        // otherwise no audio is sent.
        ImgUrlVo temp = new ImgUrlVo();
        temp.setTitle(title);
        temp.setContent(content);
        temp.setAnonymousFlag(anonymous ? "1" : "0");
        temp.setLocalUrls(localUrls);
        if (recordingWidget.getRecordingFile() != null) {
            temp.setAudioURL(recordingWidget.getFilePath());
            // Recording time is in milliseconds and is rounded to whole seconds; for example,
            // 61,500 ms gives 61.5, which rounds to 62.
            temp.setAudioDuration(Math.round(1.0D * recordingWidget.getRecordTime() / 1000));
        } else if (null != topic && !recordingWidget.isDiscarded()) {
            temp.setAudioId(topic.getAudioId());
            temp.setAudioURL(topic.getAudioUrl());
            temp.setAudioDuration(topic.getAudioDuration());
        }
        if (null == topic)
            sendNewTopic(temp);
        else
            sendEditedTopic(temp);
    }

    /**
     * 发布新帖
     *
     * @param temp 帖子数据
     */
    public final void sendNewTopic(final ImgUrlVo temp) {

        // Ids are unboxed into a long array for the payload; an empty list leaves the invitee
        // field unset.
        if (!inviteeIds.isEmpty()) {
            long[] inviteeUserIds = new long[inviteeIds.size()];
            for (int k = 0; k < inviteeIds.size(); k++) {
                inviteeUserIds[k] = inviteeIds.get(k);
            }
            temp.setInviteeUserIds(inviteeUserIds);
        }

        // The fixed circle takes precedence over the selector; when neither gives a circle, a
        // toast is shown and the send stops before any loading spinner appears.
        MyCircleVo c = circle;
        if (null != c) {
            temp.setGroupId(c.getGroupId());
            if (null != c.getCategory())
                temp.setCategoryId(c.getCategory().getId());
        } else {
            c = circleSelector.getSelectedCircle();
            if (null != c) {
                temp.setGroupId(c.getGroupId());
                if (null != c.getCategory())
                    temp.setCategoryId(c.getCategory().getId());
            } else {
                showToast(getString(R.string.post_topic_activity_013));
                return;
            }
        }

        // The null plus cell is stripped out before the courses go into the payload.
        temp.setAttachCourses(getAttachedCourses());

        //加载框
        showLoading();
        //开始上传
        uploadAudio(temp, true);
    }

    /**
     * 发布编辑后的帖子
     */
    public final void sendEditedTopic(final ImgUrlVo temp) {

        // Only people not already invited are sent as additions, and originals no longer selected
        // are sent as removals. Example: original ids [1, 2] and current ids [2, 3] send additions
        // [3] and removals [1].
        if (!invitees.isEmpty()) {
            List<UserInfo3rdVo> addInvitees = new ArrayList<>();
            for (int k = 0; k < invitees.size(); k++) {
                boolean has = false;
                for (int j = 0; j < originalInvitees.size(); j++) {
                    if (originalInvitees.get(j).getUserId() == invitees.get(k).getUserId()) {
                        has = true;
                        break;
                    }
                }
                if (!has)
                    addInvitees.add(invitees.get(k));
            }
            if (!addInvitees.isEmpty()) {
                long[] inviteeUserIds = new long[addInvitees.size()];
                for (int k = 0; k < addInvitees.size(); k++) {
                    inviteeUserIds[k] = addInvitees.get(k).getUserId();
                }
                temp.setInviteeUserIds(inviteeUserIds);
            }
        }

        if (!originalInvitees.isEmpty()) {
            List<UserInfo3rdVo> removeInvitees = new ArrayList<>();
            for (int k = 0; k < originalInvitees.size(); k++) {
                if (!inviteeIds.contains(originalInvitees.get(k).getUserId())) {
                    removeInvitees.add(originalInvitees.get(k));
                }
            }
            if (!removeInvitees.isEmpty()) {
                long[] removeInvitee = new long[removeInvitees.size()];
                for (int k = 0; k < removeInvitees.size(); k++) {
                    removeInvitee[k] = removeInvitees.get(k).getUserId();
                }
                temp.setRemoveInvitee(removeInvitee);
            }
        }

        // An edit always keeps the topic's own group and uses its subject id as the category, so
        // the circle cannot change when editing.
        temp.setAttachCourses(getAttachedCourses());
        temp.setCategoryId(topic.getSubjectId());
        temp.setGroupId(topic.getGroupId());

        //加载框
        showLoading();
        //开始上传
        uploadAudio(temp, false);
    }

    /**
     * 上传 audio
     *
     * @param temp  帖子数据
     * @param isNew 是否为新添
     */
    public final void uploadAudio(final ImgUrlVo temp, final boolean isNew) {

        // Empty audio, or audio already at an http URL, goes straight to the image uploads. A
        // local file is uploaded first, and its remote URL is then registered through
        // uploadAudioAndSend.
        final String audioPath = temp.getAudioURL();
        if (CommonUtils.isEmptyString(audioPath)) {
            uploadImageAt(temp, 0, isNew);
        } else if (audioPath.startsWith("http")) {
            uploadImageAt(temp, 0, isNew);
        } else {
            new PrimaryOssUploader(this, new File(audioPath), "3").upload(new UploadCallback() {
                @Override
                public void onProgress(long progress, long size) {}

                @Override
                public void onSuccess(String url) {
                    temp.setAudioURL(url);
                    // The local path in the payload is replaced with the uploaded URL before it is
                    // registered.
                    uploadAudioAndSend(temp, isNew);
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    showToast(msg);
                }
            });
        }

    }

    /**
     * 提交音频信息后继续上传图片
     */
    public final void uploadAudioAndSend(final ImgUrlVo temp, final boolean isNew) {
        // The server response is parsed as the audio id, falling back to 0 when it cannot be
        // parsed, and image uploads begin only after this call succeeds.
        ApiRequests.uploadAudio(temp.getAudioURL(), temp.getAudioDuration(), new JsonCallback() {
            @Override
            public void onFailure(final int errorType, final String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(final String content, final int totalPages, final String extra) {
                temp.setAudioId(CommonUtils.parseLongOrDefault(content, 0L));
                uploadImageAt(temp, 0, isNew);
            }
        });
    }

    /**
     * 上传list图片中第position的图片
     */
    public final void uploadImageAt(final ImgUrlVo temp, final int position, final boolean isNew) {

        // Images upload one at a time by recursion on position; reaching the end of the list, or
        // having no list at all, moves on to publishing. Example: [an http URL, a local file]
        // skips entry 0, uploads entry 1, then reaches position 2 and publishes.
        final List<String> urls = temp.getLocalUrls();

        if (urls == null || urls.size() <= 0 || position >= urls.size()) {
            //发布
            publishWithImages(temp, isNew);
            return;
        }

        final String url = urls.get(position);
        if (CommonUtils.hasPrefix(url, "http")) {
            uploadImageAt(temp, position + 1, isNew);
            return;
        }

        String localPath = urls.get(position);
        new PrimaryOssUploader(this, new File(localPath), "3").upload(new UploadCallback() {
            @Override
            public void onProgress(long progress, long max) {}

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String remoteUrl) {
                // The entry is replaced in place with the remote URL, so publishWithImages reads
                // only uploaded URLs. Any upload error stops the whole chain with a toast.
                urls.set(position, remoteUrl);
                uploadImageAt(temp, position + 1, isNew);
            }
        });
    }

    /**
     * 发表带有多张图片的帖子
     *
     * @param temp  vo
     * @param isNew 是否为新添
     */
    public final void publishWithImages(ImgUrlVo temp, final boolean isNew) {

        // The list, holding remote URLs by now, is copied into the array field that the request
        // sends.
        List<String> images = temp.getLocalUrls();
        if (images != null) {
            String[] array = new String[images.size()];
            for (int i = 0; i < images.size(); i++) {
                array[i] = images.get(i);
            }
            temp.setImgURLs(array);
        }

        final ImgUrlVo finalTemp = temp;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onFailure(int errorType, String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String content, int totalPages, String extra) {
                // On success, the draft is cleared, the send time is recorded against the content
                // for the rate check, a SendEvent is posted for other screens, and the page
                // finishes.
                dismissLoading();
                //清除草稿
                CircleInfoStore.clearCircleInfo();
                long now = new DateTime().getMillis();
                RateLimiter.recordThrottleC(finalTemp.getContent(), now);
                EventBus.getDefault().post(new SendEvent(true));
                showToast(getString(R.string.post_topic_activity_005));
                PostTopicActivity.this.finish();
            }
        };

        // New posts are submitted to the group; edits are sent as an update carrying the group and
        // category ids.
        if (isNew) {
            ApiRequests.submitGroupImage(temp.getGroupId(), temp, callback);
        } else {
            ApiRequests.updateDisGroupImage(temp.getGroupId(), temp.getCategoryId(), temp, callback);
        }
    }
}
