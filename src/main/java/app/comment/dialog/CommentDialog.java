/*
 * Builds a full-screen bottom dialog for writing a comment. A comment can hold text, emoji, up to
 * nine pictures, up to three courses, an anonymous toggle and a list of @-mentioned friends, and
 * the send button hands all of these to an OnCommentSendListener. Menu-bar clicks go through
 * applyMenuState, which shows at most one of four panels. A height change reported by the root
 * layout resizes a spacer and closes every panel. Pictures and friend choices come back as
 * EventBus events whose tag must match dialogTag. Courses come back through handleActivityResult,
 * which the host activity must call. The enable* flags are read once in onCreate, so they must be
 * set before the dialog is first shown.
 */
package app.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MyFriendActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.StudyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;

import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ThemeUtils;
import app.dialog.BaseDialog;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.ui.listener.PageSelectionListener;
import app.media.model.PathGroup;
import app.base.BaseViewHolderAdapter;
import app.circle.model.FriendItem;
import app.chat.emoji.EmojiCatalog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A single click listener serves every button and menu; onClick tells them apart by comparing the
 * clicked view by reference with the stored view fields.
 */
public class CommentDialog extends BaseDialog<CommentDialog> implements View.OnClickListener
{
    /**
     * Keeps the activity because course pickers are started with startActivityForResult on it, and
     * the dialog only forwards their results.
     */
    public CommentDialog(Activity activity, OnCommentSendListener listener)
    {
        super(activity, R.style.Scho_Dialog_Bottom);

        this.activity = activity;
        this.listener = listener;
        // The millisecond suffix gives each instance its own tag; pickers echo the tag back in
        // events, so events carrying any other tag are ignored.
        dialogTag = "CommentDialog_" + new DateTime().getMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registration lets both onEventMainThread methods receive FriendItem and PathGroup
        // events; cancel undoes it.
        EventBus.getDefault().register(this);

        Window localWindow = getWindow();
        if (localWindow != null)
        {
            View decorView = localWindow.getDecorView();
            if (decorView != null)
            {
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = localWindow.getAttributes();
                // A width and height of -1 equal MATCH_PARENT, so the window covers the whole
                // screen and taps on cancelArea can close it; dimAmount 0.2 lightly darkens what
                // is behind.
                params.dimAmount = 0.2f;
                params.width = -1;
                params.height = -1;
                localWindow.setAttributes(params);
            }
        }

        // init data before init view
        pictureList = new ArrayList<>();
        pictureDeleteViews = new ArrayList<>();
        courseList = new ArrayList<>();
        courseDeleteViews = new ArrayList<>();

        setContentView(R.layout.comment_dialog);
        rootLayout = (V4_FixedHeightLinearLayout) findViewById(R.id.mLayoutRoot);
        cancelArea = findViewById(R.id.mViewClickToCancel);

        contentEdit = (EditText) findViewById(R.id.mEdtContent);
        sendButton = (TextView) findViewById(R.id.mTvSend);

        emojiMenu = findViewById(R.id.mLayoutEmojiMenu);
        emojiMenuIcon = (ImageView) findViewById(R.id.mIvEmojiMenu);
        pictureMenu = findViewById(R.id.mLayoutPictureMenu);
        pictureMenuIcon = (ImageView) findViewById(R.id.mIvPictureMenu);
        pictureCountText = (TextView) findViewById(R.id.mTvPictureMenuNum);
        courseMenu = findViewById(R.id.mLayoutCourseMenu);
        courseMenuIcon = (ImageView) findViewById(R.id.mIvCourseMenu);
        courseCountText = (TextView) findViewById(R.id.mTvCourseMenuNum);
        anonymousMenu = (ColorTextView) findViewById(R.id.mTvAnonymousMenu);
        atMenu = (RelativeLayout) findViewById(R.id.mLayoutAt);
        atMenuIcon = (ImageView) findViewById(R.id.mIvAt);
        atCountText = (ColorTextView) findViewById(R.id.mTvAtNum);
        spaceView = findViewById(R.id.mViewSpace);

        emojiPanel = findViewById(R.id.mLayoutEmojiPanel);
        emojiPager = (ViewPager) findViewById(R.id.mVpEmoji);

        picturePanel = findViewById(R.id.mHsvPicturePanel);
        pictureContainer = (LinearLayout) findViewById(R.id.mLayoutPictureContainer);
        addPictureButton = findViewById(R.id.mIvAddPicture);

        coursePanel = findViewById(R.id.mHsvCoursePanel);
        courseContainer = (LinearLayout) findViewById(R.id.mLayoutCourseContainer);
        addCourseButton = findViewById(R.id.mIvAddCourse);

        atContent = (LinearLayout) findViewById(R.id.mLayoutAtContent);
        atContentText = (TextView) findViewById(R.id.mTvAtContent);
        atAddButton = (LinearLayout) findViewById(R.id.mLayoutAtAdd);

        // There are seven indicator dots, one for each emoji page built in showEmojiPanel; the
        // page listener selects a dot by page index, so the two counts must match.
        emojiPoints = new ArrayList<>();
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_01));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_02));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_03));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_04));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_05));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_06));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_07));

        // The optional menus read their flags only here, so enablePicture, enableCourse,
        // enableAnonymous and enableAt have no effect once onCreate has run.
        pictureMenu.setVisibility(showPictureMenu ? View.VISIBLE : View.GONE);
        courseMenu.setVisibility(showCourseMenu ? View.VISIBLE : View.GONE);
        anonymousMenu.setVisibility(showAnonymousMenu ? View.VISIBLE : View.GONE);
        atMenu.setVisibility(showAtMenu ? View.VISIBLE : View.GONE);

        cancelArea.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiMenu.setOnClickListener(this);
        pictureMenu.setOnClickListener(this);
        courseMenu.setOnClickListener(this);
        anonymousMenu.setOnClickListener(this);
        atMenu.setOnClickListener(this);
        addPictureButton.setOnClickListener(this);
        addCourseButton.setOnClickListener(this);
        atContentText.setOnClickListener(this);
        atAddButton.setOnClickListener(this);
        // A scrolling movement method lets a long mention list scroll inside its text view instead
        // of being cut off.
        atContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        sendButton.setTextColor(ThemeUtils.getAccentColor());
        anonymousMenu.getColorHelper().setSelectedTextColor(ThemeUtils.getAccentColor());
        anonymousMenu.getColorHelper().setSelectedBorderColor(ThemeUtils.getAccentColor());

        // A nonzero height gives the spacer that height and closes every panel, so a panel is
        // never shown together with the space; a zero height hides the spacer. The hide is posted
        // to run after this callback returns, while the show path acts at once.
        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.HeightChangeListener()
        {
            @Override
            public void onHeightChanged(int height)
            {
                if (height == 0)
                {
                    rootLayout.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else
                {
                    spaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                    params.height = height;
                    spaceView.setLayoutParams(params);
                    applyMenuState(false, false, false, false);
                }
            }
        });

        // The text box gets focus and the keyboard when the dialog opens, so typing can start at
        // once.
        contentEdit.requestFocus();
        CommonUtils.showKeyboard(contentEdit);
    }

    @Override
    public void onClick(View view)
    {
        // Branches that switch to a panel hide the keyboard first. The keyboard's height change
        // then reaches the root layout listener, which shows or hides the spacer.
        if (view == cancelArea)
        {
            CommonUtils.hideKeyboard(contentEdit);
            cancel();
        } else if (view == sendButton)
        {
            // Send passes the trimmed text and the dialog's own list fields, not copies. Nothing
            // here dismisses or clears the dialog, so the listener decides what happens after
            // sending.
            if (listener != null)
                listener.onSend(contentEdit.getText().toString().trim(), pictureList, courseList, chosenUserIds, anonymousMenu.isSelected());
        } else if (view == emojiMenu)
        {
            CommonUtils.hideKeyboard(contentEdit);
            showEmojiPanel();
        } else if (view == pictureMenu)
        {
            CommonUtils.hideKeyboard(contentEdit);
            showPicturePanel();
        } else if (view == courseMenu)
        {
            CommonUtils.hideKeyboard(contentEdit);
            // Despite its name, showLoading opens the course panel.
            showLoading();
        } else if (view == anonymousMenu)
        {
            anonymousMenu.setSelected(!anonymousMenu.isSelected());
        } else if (view == addPictureButton)
        {
            showPicturePickDialog();
        } else if (view == addCourseButton)
        {
            showCoursePickDialog();
        } else if (view == atMenu)
        {
            CommonUtils.hideKeyboard(contentEdit);
            // isActivityGone opens the mention panel and closes the other three.
            isActivityGone();
        } else if (view == atContentText)
        {
            // Tapping the mention text calls clearKeepScreenOn, which asks the user to confirm
            // clearing every mention.
            clearKeepScreenOn();
        } else if (view == atAddButton)
        {
            // initListener opens the friend picker with the current selection.
            initListener();
        }
    }

    @Override
    public void cancel()
    {
        // Unregisters after the base cancel, so this dialog gets no more picture or friend events.
        super.cancel();

        EventBus.getDefault().unregister(this);
    }

    public void clearContent()
    {
        contentEdit.setText("");
    }

    public String getContentText()
    {
        return contentEdit.getText().toString().trim();
    }

    /**
     * Runs SmileUtils.transSmils on the field after setting the text, then moves the cursor to the
     * end. content must not be null, because its length is read.
     */
    public void setContent(String content)
    {
        contentEdit.setText(content);
        SmileUtils.transSmils(activity, contentEdit);
        contentEdit.setSelection(content.length());
    }

    public void setHint(String hint)
    {
        contentEdit.setHint(hint);
    }

    public void setSourceName(String sourceName)
    {
        this.sourceName = sourceName;
    }

    public boolean isAnonymous()
    {
        return anonymousMenu.isSelected();
    }

    // @朋友圈 ------------sta--------!!!!!!!!!!!!
    public List<Long> chosenUserIds = new ArrayList<>();
    public List<UserInfo3rdVo> chosenUsers = new ArrayList<>();
    public String dialogTag = "";
    public String sourceName = "";

    public CommentDialog enableAt()
    {
        showAtMenu = true;
        return this;
    }

    /**
     * Returns null, not an empty array, when nothing is chosen. For example, ids [5, 7] give
     * Long[]{5, 7}, while an empty list gives null.
     */
    public Long[] getChosenUserIdArray()
    {
        Long[] mChosenUserIdArray = null;
        if (chosenUserIds != null && chosenUserIds.size() > 0)
        {
            mChosenUserIdArray = new Long[chosenUserIds.size()];
            mChosenUserIdArray = chosenUserIds.toArray(mChosenUserIdArray);
        }
        return mChosenUserIdArray;
    }

    /**
     * Sends the current users and ids inside a FriendListBean with request code 10 and dialogTag.
     * The choice is applied only when a FriendItem event comes back whose content equals
     * dialogTag.
     */
    public final void initListener()
    {
        FriendListBean friendListBean = new FriendListBean();
        friendListBean.setChosenList(chosenUsers);
        friendListBean.setChosenUserIdList(chosenUserIds);
        MyFriendActivity.launch(context, sourceName, friendListBean, 10, dialogTag);
    }

    public final void isActivityGone()
    {
        applyMenuState(false, false, false, true);
    }

    public final void clearKeepScreenOn()
    {
        // With no mentions there is nothing to clear, so no confirm dialog is shown.
        if (chosenUsers.isEmpty()) return;
        new ConfirmDialog(context, context.getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {
                clearChosenUsers();
            }

            @Override
            public void onCancel()
            {
            }
        }).show();
    }

    public final void clearChosenUsers()
    {
        chosenUsers.clear();
        chosenUserIds.clear();
        refreshAtContent();

    }

    /**
     * EventBus calls onEventMainThread on the main thread, so views can be touched here. A
     * matching event replaces the whole selection rather than merging with it, and an event whose
     * friend bean is null changes nothing.
     */
    public void onEventMainThread(FriendItem bean)
    {
        if (bean.getContent().equals(dialogTag))
        {
            if (null != bean)
            {
                if (null != bean.getFriend())
                {
                    FriendListBean friendListBean = bean.getFriend();
                    chosenUsers.clear();
                    chosenUserIds.clear();
                    chosenUsers.addAll(friendListBean.getChosenList());
                    chosenUserIds.addAll(friendListBean.getChosenUserIdList());
                    refreshAtContent();
                }
            }
        }
    }

    public final void refreshAtContent()
    {

        atContentText.setText("");

        if (chosenUsers.isEmpty())
        {
            CommonUtils.hideViews(atCountText, atContentText);
        } else
        {
            StringBuilder atBuilder;
            atBuilder = new StringBuilder();
            int atSize = chosenUsers.size();

            atCountText.setText("" + atSize);

            for (int i = 0; i < atSize; i++)
            {
                if (i != 0)
                {
                    atBuilder.append("    ");
                }
                atBuilder.append("@");
                atBuilder.append(chosenUsers.get(i).getNickName());
            }
            CommonUtils.showViews(atCountText, atContentText);
            atContentText.setText(atBuilder.toString());
        }
    }

    public RelativeLayout atMenu;
    public ColorTextView atCountText;
    public ImageView atMenuIcon;

    public LinearLayout atContent;
    public TextView atContentText;
    public LinearLayout atAddButton;

    // @朋友圈 ------------end--------!!!!!!!!!!!!

    public View spaceView;

    public View emojiMenu, pictureMenu, courseMenu;
    public ImageView emojiMenuIcon, pictureMenuIcon, courseMenuIcon;
    public View emojiPanel, picturePanel, coursePanel;

    /**
     * Each panel's visibility and its icon's selected state follow the matching flag. Callers pass
     * at most one true value, so only one panel shows, and all false closes every panel.
     */
    public final void applyMenuState(boolean emoji, boolean picture, boolean course, boolean at)
    {
        emojiPanel.setVisibility(emoji ? View.VISIBLE : View.GONE);
        emojiMenuIcon.setSelected(emoji);

        picturePanel.setVisibility(picture ? View.VISIBLE : View.GONE);
        pictureMenuIcon.setSelected(picture);

        coursePanel.setVisibility(course ? View.VISIBLE : View.GONE);
        courseMenuIcon.setSelected(course);

        atContent.setVisibility(at ? View.VISIBLE : View.GONE);
        this.atMenuIcon.setSelected(at);
    }

    /**
     * These flags default to false and are set by the enable* builders before the dialog is shown.
     */
    public boolean showPictureMenu, showCourseMenu, showAnonymousMenu, showAtMenu;

    public V4_FixedHeightLinearLayout rootLayout;
    public View cancelArea;
    public EditText contentEdit;
    public TextView sendButton;
    public ViewPager emojiPager;
    public List<View> emojiPoints;

    /**
     * pictureList holds the paths of the chosen pictures. pictureDeleteViews is rebuilt by
     * refreshPictureViews so that index i matches pictureList index i and container child i.
     */
    public List<String> pictureList;
    public List<View> pictureDeleteViews;
    public TextView pictureCountText;
    public LinearLayout pictureContainer;
    public View addPictureButton;

    public List<CourseItemBean> courseList;
    public List<View> courseDeleteViews;
    public TextView courseCountText;
    public LinearLayout courseContainer;
    public View addCourseButton;

    public ColorTextView anonymousMenu;

    public Activity activity;
    public OnCommentSendListener listener;

    /**
     * Each grid cell shows its drawable id, or R.drawable.none when the id is 0. The last cell of
     * a page always acts as a backspace key, whatever id it holds.
     */
    public class EmojiGridAdapter extends BaseViewHolderAdapter<Integer>
    {
        public EmojiGridAdapter(Context context, List<Integer> data)
        {
            super(context, data, R.layout.comment_dialog_emoji_page_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, final Integer data, final int position)
        {
            ((ImageView) viewHolder.findView(R.id.mIvEmoji)).setImageResource(data != 0 ? data : R.drawable.none);

            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A page with 21 items has getCount() 21, so position 20 deletes and positions
                    // 0 to 19 insert.
                    boolean isLast = position >= getCount() - 1;
                    if (isLast) CommentDialog.this.deleteEmojiBeforeCursor();
                    else CommentDialog.this.insertEmoji(data);
                }
            });
        }
    }

    /**
     * The page views are built once and kept. instantiateItem adds an existing view and
     * destroyItem removes it, so paging reuses the same grids instead of inflating new ones.
     */
    public class EmojiPagerAdapter extends PagerAdapter
    {
        public List<View> pages;

        public EmojiPagerAdapter(List<View> pages)
        {
            this.pages = pages;
        }

        @Override
        public int getCount()
        {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
        {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            container.removeView(pages.get(position));
        }
    }

    /**
     * The pager is built on the first open. A non-null adapter means it already exists, so the
     * panel is just shown again and the page listener is not added a second time.
     */
    public final void showEmojiPanel()
    {
        if (emojiPager.getAdapter() != null)
        {
            applyMenuState(true, false, false, false);
            return;
        }

        List<View> pageList = new ArrayList<>();
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage1()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage2()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage3()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage4()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage5()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage6()));
        pageList.add(createEmojiPage(EmojiCatalog.getEmojiPage7()));

        emojiPager.setAdapter(new EmojiPagerAdapter(pageList));
        emojiPager.addOnPageChangeListener(new PageSelectionListener()
        {
            @Override
            public void notifyPageChanged(int selectedIndex, boolean scrolling)
            {
                for (int i = 0; i < emojiPoints.size(); i++)
                {
                    emojiPoints.get(i).setSelected(selectedIndex == i);
                }
            }
        });

        // The pager starts on page 0, so the first dot is marked here.
        emojiPoints.get(0).setSelected(true);

        applyMenuState(true, false, false, false);
    }

    /**
     * Each page is inflated with its own grid and its own adapter over that page's list of
     * drawable ids.
     */
    public final View createEmojiPage(List<Integer> emojiResList)
    {
        View pageView = getLayoutInflater().inflate(R.layout.comment_dialog_emoji_page, null);
        GridView emojiGrid = (GridView) pageView.findViewById(R.id.mGvEmoji);
        emojiGrid.setAdapter(new EmojiGridAdapter(context, emojiResList));
        return pageView;
    }

    /**
     * Works from the selection start only. If the character before the cursor is ']' and the text
     * from the last '[' up to the cursor is a known emoji token, the whole token is removed;
     * otherwise one character is removed. For example, with "ab[xy]" and the cursor at 6, '[' is
     * at 2 and substring(2,6) is "[xy]". If that is a known token, characters 2 to 5 go; if not,
     * only ']' goes. A cursor at 0 does nothing.
     */
    public final void deleteEmojiBeforeCursor()
    {
        if (TextUtils.isEmpty(contentEdit.getText())) return;

        String text = contentEdit.getText().toString();
        int cursor = contentEdit.getSelectionStart();

        if (cursor > 0)
        {
            char last = text.charAt(cursor - 1);
            if (last == ']')
            {
                String before = text.substring(0, cursor);
                int startIndex = before.lastIndexOf("[");
                if (startIndex > -1)
                {
                    String emojiText = text.substring(startIndex, cursor);
                    if (EmojiCatalog.isEmojiText(emojiText))
                    {
                        contentEdit.getEditableText().delete(startIndex, cursor);
                        return;
                    }
                }
            }

            contentEdit.getEditableText().delete(cursor - 1, cursor);
        }
    }

    /**
     * The span covers the token's own text, so getText still returns the token while the user sees
     * a 17dp image. An id of 0, or one with no token, inserts nothing.
     */
    public final void insertEmoji(int emojiRes)
    {
        if (emojiRes == 0) return;

        String emojiText = EmojiCatalog.getEmojiText(emojiRes);
        if (TextUtils.isEmpty(emojiText)) return;

        SpannableString emojiSpan = new SpannableString(emojiText);
        Drawable drawable = context.getResources().getDrawable(emojiRes);
        if (drawable != null)
        {
            int size = CommonUtils.dpToPx(context, 17f);
            drawable.setBounds(0, 0, size, size);
            emojiSpan.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, emojiSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Inserts at the selection start; any selected text is left in place.
        contentEdit.getText().insert(contentEdit.getSelectionStart(), emojiSpan);
    }

    public final void showPicturePanel()
    {
        applyMenuState(false, true, false, false);
    }

    /**
     * Both entries start a picker for request 10003 in pick mode, with the current courseList
     * wrapped in a CoursePickUtilsVo. The result reaches the dialog only when the host's
     * onActivityResult calls handleActivityResult.
     */
    public final void showCoursePickDialog()
    {
        new BottomMenuDialog(context, new String[] { context.getString(R.string.take_course_lib), context.getString(R.string.take_course_collection) },
                new BottomMenuDialog.ItemClickListener()
                {
                    @Override
                    public void onItemSelected(int index)
                    {
                        if (index == 0)
                        {
                            Intent intent = new Intent(activity, AllCourseActivity.class);
                            intent.putExtra("pick_mode", true);
                            intent.putExtra("pick_course_vo", new CoursePickUtilsVo(courseList));
                            activity.startActivityForResult(intent, 10003);
                        } else if (index == 1)
                        {
                            Intent intent = new Intent(activity, StudyCollectionActivity.class);
                            intent.putExtra("pick_mode", true);
                            intent.putExtra("pick_course_vo", new CoursePickUtilsVo(courseList));
                            activity.startActivityForResult(intent, 10003);
                        }
                    }
                }).show();
    }

    /**
     * The camera result arrives under the ".CAMERA" tag and is appended. The album picker gets a
     * limit of 9 and the current list, and its result under ".PHOTO" replaces the list.
     */
    public final void showPicturePickDialog()
    {
        new BottomMenuDialog(context, new String[] { context.getString(R.string.take_picture_camara), context.getString(R.string.take_picture_album) },
                new BottomMenuDialog.ItemClickListener()
                {
                    @Override
                    public void onItemSelected(int index)
                    {
                        if (index == 0)
                        {
                            // launch camera
                            PictureSelectActivity.startCamera(context, dialogTag + ".CAMERA");
                        } else if (index == 1)
                        {
                            // launch photo
                            PictureSelectActivity.startSelect(activity, 9, pictureList, dialogTag + ".PHOTO");
                        }
                    }
                }).show();
    }

    /**
     * Matches the number of container children to pictureList, trimming from the end or inflating
     * new items, then rebinds every child from the list. One shared delete listener finds the list
     * index as the delete view's position in pictureDeleteViews, removes that entry and runs this
     * method again.
     */
    public final void refreshPictureViews()
    {
        if (pictureDeleteListener == null)
        {
            pictureDeleteListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int index = pictureDeleteViews.indexOf(v);
                    if (index != -1)
                    {
                        pictureList.remove(index);
                        refreshPictureViews();
                    }
                }
            };
        }

        pictureDeleteViews.clear();

        int childCount = pictureContainer.getChildCount();
        int picCount = pictureList.size();
        // The add button hides once there are nine or more pictures.
        addPictureButton.setVisibility(picCount < 9 ? View.VISIBLE : View.GONE);

        if (picCount > 0)
        {
            pictureCountText.setText(String.valueOf(picCount));
            pictureCountText.setVisibility(View.VISIBLE);
        } else
        {
            pictureCountText.setVisibility(View.GONE);
        }

        if (childCount > picCount)
        {
            // For example, 5 children and 2 pictures remove the children at indexes 4, 3 and 2,
            // leaving the first two to be rebound.
            for (int i = childCount; i > picCount; i--)
            {
                pictureContainer.removeViewAt(i - 1);
            }
        } else
        {
            int i = childCount;
            while (i < picCount)
            {
                pictureContainer.addView(getLayoutInflater().inflate(R.layout.comment_dialog_picture_item, null));
                i++;
            }
        }

        int realCount = pictureContainer.getChildCount();

        for (int i = 0; i < realCount; i++)
        {
            View itemContainer = pictureContainer.getChildAt(i);
            ImageView imageView = (ImageView) itemContainer.findViewById(R.id.mIvItem);
            View deleteView = itemContainer.findViewById(R.id.mIvDelete);

            pictureDeleteViews.add(deleteView);
            ImageLoader.displayWithLoading(imageView, pictureList.get(i));

            deleteView.setOnClickListener(pictureDeleteListener);
        }
    }

    public View.OnClickListener pictureDeleteListener;

    /**
     * The tag decides how the list changes. Events whose tag has another dialog's prefix, or no
     * known suffix, are ignored.
     */
    public void onEventMainThread(PathGroup event)
    {
        if (event == null) return;

        // the tag tells an album pick (replaces the list) from a camera shot (appends)
        if (CommonUtils.isEqual(event.getTag(), dialogTag + ".PHOTO"))
        {
            pictureList.clear();
            pictureList.addAll(event.getPathList());
            refreshPictureViews();
        } else if (CommonUtils.isEqual(event.getTag(), dialogTag + ".CAMERA"))
        {
            pictureList.addAll(event.getPathList());
            refreshPictureViews();
        }
    }

    public CommentDialog enablePicture()
    {
        showPictureMenu = true;
        return this;
    }

    public CommentDialog enableCourse()
    {
        showCourseMenu = true;
        return this;
    }

    public CommentDialog enableAnonymous()
    {
        showAnonymousMenu = true;
        return this;
    }

    /**
     * Only request 10003 with RESULT_OK counts. A missing wrapper or a missing checked list leaves
     * the current courses unchanged; otherwise the checked list replaces them.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != 10003 || resultCode != Activity.RESULT_OK) return;

        CoursePickUtilsVo coursePickUtilsVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
        if (coursePickUtilsVo == null) return;

        List<CourseItemBean> checkedCourses = coursePickUtilsVo.getCheckedCourseList();
        if (checkedCourses == null) return;

        courseList.clear();
        courseList.addAll(checkedCourses);

        initContentView();
    }

    public View.OnClickListener courseDeleteListener;

    /**
     * Follows the same steps as refreshPictureViews but for courses: children are matched to
     * courseList, each item shows the course's small icon, and delete removes by the index of the
     * delete view.
     */
    public final void initContentView()
    {
        if (courseDeleteListener == null)
        {
            courseDeleteListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int index = courseDeleteViews.indexOf(v);
                    if (index != -1)
                    {
                        courseList.remove(index);
                        initContentView();
                    }
                }
            };
        }

        courseDeleteViews.clear();

        int childCount = courseContainer.getChildCount();
        int courseSize = courseList.size();
        // The add button hides once there are three or more courses.
        addCourseButton.setVisibility(courseSize < 3 ? View.VISIBLE : View.GONE);

        if (courseSize > 0)
        {
            courseCountText.setText(String.valueOf(courseSize));
            courseCountText.setVisibility(View.VISIBLE);
        } else
        {
            courseCountText.setVisibility(View.GONE);
        }

        if (childCount > courseSize)
        {
            for (int i = childCount; i > courseSize; i--)
            {
                courseContainer.removeViewAt(i - 1);
            }
        } else
        {
            int i = childCount;
            while (i < courseSize)
            {
                courseContainer.addView(getLayoutInflater().inflate(R.layout.comment_dialog_course_item, null));
                i++;
            }
        }

        int realCount = courseContainer.getChildCount();

        for (int i = 0; i < realCount; i++)
        {
            View itemContainer = courseContainer.getChildAt(i);
            ImageView imageView = (ImageView) itemContainer.findViewById(R.id.mIvItem);
            View deleteView = itemContainer.findViewById(R.id.mIvDelete);

            courseDeleteViews.add(deleteView);
            ImageLoader.displayWithLoading(imageView, courseList.get(i).getSmallIcon());

            deleteView.setOnClickListener(courseDeleteListener);
        }
    }

    public List<CourseItemBean> getCheckedCourses()
    {
        // Returns the live list, so changes made by the caller show up in the dialog's state.
        return courseList;
    }

    public final void showLoading()
    {
        applyMenuState(false, false, true, false);
    }

    /**
     * The host implements this to receive everything on send. chosenUserIds may be empty, and
     * anonymous mirrors the toggle's selected state.
     */
    public interface OnCommentSendListener
    {
        void onSend(String content, List<String> picList, List<CourseItemBean> courseList, List<Long> chosenUserIds, boolean anonymous);
    }
}
