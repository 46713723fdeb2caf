/*
 * Binds each CommentVo2 into one list row: an author header (real or anonymous), a like counter, a
 * reply button, an owner-only menu, emoji-converted text, @mentions, up to nine images, attached
 * courses and, when present, a quoted parent comment in a second block that repeats the same
 * header and content pattern. convert drives the row and delegates to bindImages and
 * bindCourseItems. Like taps go to LikeClickListener, which picks an endpoint and parameter layout
 * from the hosting activity's class, then on success raises the count on screen and in the
 * CommentVo2. The subjectId and questionId given to the constructors are read only by those like
 * requests. The delete and reply listeners receive the row's position or comment.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameDiscussActivity;

import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.circle.util.AnonymousNames;
import app.chat.emoji.CommentUtils;
import app.course.util.CourseLauncher;
import app.course.util.CourseUtils;
import app.launch.NumberChecker;
import app.http.ResponseCallback;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.network.header.ApiHeadersCallback;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseViewHolderAdapter<CommentVo2> {

    /**
     * Sent as a header and/or body value in like requests when not empty; stays null with the
     * two-argument constructor.
     */
    public String subjectId;
    /**
     * Read only by the ClassQuestionInfoActivity like branch; defaults to 0 when a constructor
     * without it is used.
     */
    public long questionId;
    /**
     * Receives the row position once the owner confirms the single menu item; it is null-checked,
     * so leaving it unset just makes confirmation do nothing.
     */
    public CommentActionListener deleteListener;
    /**
     * Called on reply taps by non-guest users without a null check, so it must be set before any
     * reply button can be tapped.
     */
    public CommentUtils.CommentVo2Callback replyListener;

    public void setDeleteListener(CommentActionListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(CommentUtils.CommentVo2Callback replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Both other constructors end in this same layout, so every row uses lv_comments2_item.
     */
    public CommentAdapter(Context context, List<CommentVo2> datas) {
        super(context, datas, R.layout.lv_comments2_item);
    }

    public CommentAdapter(Context context, List<CommentVo2> datas, String subjectId) {
        this(context, datas);
        this.subjectId = subjectId;
    }

    /**
     * Calls super directly instead of chaining; the result matches the three-argument constructor
     * plus questionId.
     */
    public CommentAdapter(Context context, List<CommentVo2> datas, String subjectId, long questionId) {
        super(context, datas, R.layout.lv_comments2_item);
        this.subjectId = subjectId;
        this.questionId = questionId;
    }

    /**
     * Fills a container with one tappable row per attached course; a null or empty list hides the
     * container and leaves its old children in place.
     */
    public final void bindCourseItems(List<CourseItemBean> courses, LinearLayout container) {
        if (null == courses || courses.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        // The container belongs to a recycled row, so clearing it first keeps courses from an
        // earlier comment from piling up with these.
        container.removeAllViews();

        int count = courses.size();
        for (int i = 0; i < count; i++) {
            final CourseItemBean item = courses.get(i);
            // Inflated with no parent, so addView below gives each row the container's default
            // layout params.
            View courseView = LayoutInflater.from(context).inflate(R.layout.item_topic_course, null);

            ImageView courseIcon = (ImageView) courseView.findViewById(R.id.iv_icon);
            TextView textName = (TextView) courseView.findViewById(R.id.tv_name);

            ImageLoader.displayWithLoading(courseIcon, item.getSmallIcon());

            textName.setText(item.getTitle());

            // finished courses are shown in a lighter color
            if (CourseUtils.isCourseFinished
                    (UserPrefs.getUserId(), CompanyPrefs.getCompanyVersion(), item.getCourseId() + "")) {
                textName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            } else {
                textName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
            }

            courseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries only the course id and the "topic" flag; CourseLauncher
                    // receives the item too and decides what to open.
                    final Intent intent = new Intent();
                    intent.putExtra("courseId", item.getCourseId());
                    intent.putExtra("flag", "topic");
                    CourseLauncher.openCourse(context, intent, item);
                }
            });

            container.addView(courseView);
        }
    }

    /**
     * Shows a comment's pictures in one of two fixed sets of nine ImageViews: isRep selects the
     * parent-comment set (mIv2_*), otherwise the main set (mIv1_*). Slot k is shown when k is
     * below the list size and hidden otherwise; with three URLs, slots 0 to 2 show and 3 to 8 are
     * hidden. URLs past the ninth are never displayed.
     */
    public final void bindImages(boolean isRep, List<String> pics2, ViewHolder holder) {
        List<ImageView> targets = new ArrayList<ImageView>();
        if (isRep) {
            ImageView mIv2_01 = (ImageView) holder.findView(R.id.mIv2_01);
            ImageView mIv2_02 = (ImageView) holder.findView(R.id.mIv2_02);
            ImageView mIv2_03 = (ImageView) holder.findView(R.id.mIv2_03);
            ImageView mIv2_04 = (ImageView) holder.findView(R.id.mIv2_04);
            ImageView mIv2_05 = (ImageView) holder.findView(R.id.mIv2_05);
            ImageView mIv2_06 = (ImageView) holder.findView(R.id.mIv2_06);
            ImageView mIv2_07 = (ImageView) holder.findView(R.id.mIv2_07);
            ImageView mIv2_08 = (ImageView) holder.findView(R.id.mIv2_08);
            ImageView mIv2_09 = (ImageView) holder.findView(R.id.mIv2_09);
            targets.add(mIv2_01);
            targets.add(mIv2_02);
            targets.add(mIv2_03);
            targets.add(mIv2_04);
            targets.add(mIv2_05);
            targets.add(mIv2_06);
            targets.add(mIv2_07);
            targets.add(mIv2_08);
            targets.add(mIv2_09);
        } else {
            ImageView mIv1_01 = (ImageView) holder.findView(R.id.mIv1_01);
            ImageView mIv1_02 = (ImageView) holder.findView(R.id.mIv1_02);
            ImageView mIv1_03 = (ImageView) holder.findView(R.id.mIv1_03);
            ImageView mIv1_04 = (ImageView) holder.findView(R.id.mIv1_04);
            ImageView mIv1_05 = (ImageView) holder.findView(R.id.mIv1_05);
            ImageView mIv1_06 = (ImageView) holder.findView(R.id.mIv1_06);
            ImageView mIv1_07 = (ImageView) holder.findView(R.id.mIv1_07);
            ImageView mIv1_08 = (ImageView) holder.findView(R.id.mIv1_08);
            ImageView mIv1_09 = (ImageView) holder.findView(R.id.mIv1_09);
            targets.add(mIv1_01);
            targets.add(mIv1_02);
            targets.add(mIv1_03);
            targets.add(mIv1_04);
            targets.add(mIv1_05);
            targets.add(mIv1_06);
            targets.add(mIv1_07);
            targets.add(mIv1_08);
            targets.add(mIv1_09);
        }

        // The copy is the list handed to the picture viewer, so tapping any slot lets the viewer
        // page through all of this comment's pictures.
        final ArrayList<String> urlList = new ArrayList<String>();
        if (pics2 != null) {
            for (String url : pics2) {
                urlList.add(url);
            }
        }
        for (int k = 0; k < targets.size(); k++) {
            if (k < pics2.size()) {
                // The placeholder is set before loading so a recycled ImageView does not show the
                // previous row's picture while the new one loads.
                targets.get(k).setImageResource(R.drawable.pic_load_ing);
                ImageLoader.displayWithLoading(targets.get(k), pics2.get(k));
                targets.get(k).setVisibility(View.VISIBLE);

                // A final copy of the loop index for the listener; tapping the third image opens
                // the viewer at index 2.
                final int m = k;
                targets.get(k).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        PictureViewerActivity.startViewerAt(context, urlList, m);
                    }
                });
            } else {
                targets.get(k).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebinds every part of a recycled row for this comment; each optional part is explicitly
     * shown or hidden so no state from the previous comment leaks through.
     */
    @Override
    public void convert(ViewHolder holder, final CommentVo2 comment, final int position) {
        ImageView mUserHead1 = (ImageView) holder.findView(R.id.mUserHead1);
        TextView mUserName1 = (TextView) holder.findView(R.id.mUserName1);
        TextView mUserLevel1 = (TextView) holder.findView(R.id.mUserLevel1);
        TextView mTvTeacher1 = (TextView) holder.findView(R.id.mTvTeacher1);
        TextView mTvTime1 = (TextView) holder.findView(R.id.mTvTime1);
        ImageView mIvCommentMenu = (ImageView) holder.findView(R.id.mIvCommentMenu);
        TextView mTvContent1 = (TextView) holder.findView(R.id.mTvContent1);
        TextView mTvAtUser1 = (TextView) holder.findView(R.id.mTvAtUser1);
        HorizontalScrollView mIvScroll1 = (HorizontalScrollView) holder.findView(R.id.mIvScroll1);
        LinearLayout mCourseContent1 = (LinearLayout) holder.findView(R.id.mCourseContent1);
        LinearLayout mRepContent = (LinearLayout) holder.findView(R.id.mRepContent);
        ImageView mUserHead2 = (ImageView) holder.findView(R.id.mUserHead2);
        TextView mUserName2 = (TextView) holder.findView(R.id.mUserName2);
        TextView mUserLevel2 = (TextView) holder.findView(R.id.mUserLevel2);
        TextView mTvTeacher2 = (TextView) holder.findView(R.id.mTvTeacher2);
        TextView mTvTime2 = (TextView) holder.findView(R.id.mTvTime2);
        TextView mTvContent2 = (TextView) holder.findView(R.id.mTvContent2);
        TextView mTvAtUser2 = (TextView) holder.findView(R.id.mTvAtUser2);
        HorizontalScrollView mIvScroll2 = (HorizontalScrollView) holder.findView(R.id.mIvScroll2);
        LinearLayout mCourseContent2 = (LinearLayout) holder.findView(R.id.mCourseContent2);
        LinearLayout mUpView = (LinearLayout) holder.findView(R.id.mUpView);
        ImageView mIvUp = (ImageView) holder.findView(R.id.mIvUp);
        TextView mTvUp = (TextView) holder.findView(R.id.mTvUp);
        LinearLayout mResView = (LinearLayout) holder.findView(R.id.mResView);

        // On the teacher detail screen the like area is hidden and no listener is bound; elsewhere
        // the count text comes from getHits, and LikeClickListener later reads that same text back
        // as its starting count.
        if (context instanceof TeacherDetailInfoActivity) {
            mUpView.setVisibility(View.GONE);
        } else {
            mTvUp.setText(String.valueOf(comment.getHits()));
            LikeClickListener likeClickListener = new LikeClickListener(position);
            mUpView.setOnClickListener(likeClickListener);
        }

        // The icon state is set on every screen, including where the like area is hidden.
        if (comment.isHasAppraised()) {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        } else {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);
        }

        // Authors cannot reply to their own comment; for others a guest is sent to login and a
        // signed-in user is handed to replyListener with this comment.
        if (comment.getUserId().equals(UserPrefs.getUserId())) {
            mResView.setVisibility(View.GONE);
        } else {
            mResView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserPrefs.isGuestMode()) {
                        LoginActivity.start(context, true);
                    } else {
                        replyListener.onCommentLoaded(comment);
                    }
                }
            });
            mResView.setVisibility(View.VISIBLE);
        }

        // An anonymous flag of 0 means the real profile is shown and the avatar opens the person
        // page; any other value uses an anonymous profile looked up from the comment id.
        if (comment.getAnonymousFlag() == 0) {
            ImageLoader.displayAvatar(mUserHead1, comment.getUserPhotoURL(),
                    comment.getUserSex());
            mUserHead1.setOnClickListener(new UserClickListener(comment
                    .getUserId(), comment.getUserName()));
            mUserName1.setText(comment.getUserName());
        } else {
            mUserHead1.setImageResource(AnonymousNames.getAnonymousProfile(
                    context, comment.getCommentId()).getAvatarResId());
            // Clearing the listener matters on recycled rows, otherwise an anonymous comment would
            // still open the previous row's user.
            mUserHead1.setOnClickListener(null);
            mUserName1.setText(AnonymousNames.getAnonymousProfile(context,
                    comment.getCommentId()).getDisplayName());
        }

        // A blank level hides the badge; level "3" is shown as "Lv3".
        String level = comment.getLevel();
        if (CommonUtils.isBlank(level)) {
            mUserLevel1.setVisibility(View.GONE);
        } else {
            mUserLevel1.setText("Lv" + level);
            mUserLevel1.setVisibility(View.VISIBLE);
        }

        // Teacher position text appears only on the teacher detail screen and only when not blank.
        if (context instanceof TeacherDetailInfoActivity) {
            if (!CommonUtils.isBlank(comment.getTerPosition())) {
                mTvTeacher1.setVisibility(View.VISIBLE);
                mTvTeacher1.setText(comment.getTerPosition());
            } else {
                mTvTeacher1.setVisibility(View.GONE);
            }
        } else {
            mTvTeacher1.setVisibility(View.GONE);
        }

        mTvTime1.setText(TimeUtils.formatTimeAgo(context,
                comment.getCreateTime()));

        // The menu icon appears only on the current user's own comments and offers a single item,
        // index 0, which asks for confirmation before passing the row position to
        // deleteListener.findView.
        if (comment.getUserId().equals(UserPrefs.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomMenuDialog(context,
                            new String[]{
                                    context.getString(R.string.comment_adapter_001)
                            }, new Integer[]{
                            R.color.v4_sup_fb4e4e
                    }, new BottomMenuDialog.ItemClickListener() {

                        @Override
                        public void onItemSelected(int index) {
                            if (index == 0) {
                                new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (null != deleteListener) {
                                            // The position is the one captured when this row was
                                            // bound.
                                            deleteListener.findView(position);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }

        // The remark is set first because transSmils is given the TextView and runs on whatever
        // text it holds at that point.
        mTvContent1.setText(comment.getCommentRemark());
        SmileUtils.transSmils(context, mTvContent1);

        // Builds the mention line as "@name" plus two spaces per invitee; for A and B that is "@A
        // @B  ", and deleting the final two characters leaves "@A  @B".
        if (CommonUtils.isEmptyList(comment.getInviteeUsers())) {
            mTvAtUser1.setVisibility(View.GONE);
        } else {
            StringBuilder builder = new StringBuilder();
            for (UserInfo3rdVo userInfo : comment.getInviteeUsers()) {
                String name = userInfo.getNickName();
                builder.append("@");
                builder.append(name);
                builder.append("  ");
            }
            // drop the trailing separator
            builder.delete(builder.length() - 2, builder.length());
            // After the trim the text is checked again, and an empty result hides the line.
            if (TextUtils.isEmpty(builder.toString())) {
                mTvAtUser1.setVisibility(View.GONE);
            } else {
                mTvAtUser1.setText(builder.toString());
                mTvAtUser1.setVisibility(View.VISIBLE);
            }
        }

        // The scroll strip is shown only when there are pictures, and only then are the main-set
        // slots filled.
        if (!CommonUtils.isEmptyList(comment.getImgURLs())) {
            mIvScroll1.setVisibility(View.VISIBLE);
            bindImages(false, comment.getImgURLs(), holder);
        } else {
            mIvScroll1.setVisibility(View.GONE);
        }

        // Attached courses are bound on every call, so a comment without courses hides the
        // container.
        bindCourseItems(comment.getAttachCourses(), mCourseContent1);

        // A parent comment fills the second block with the same steps as the header above, using
        // Comment2ReplyVo getters and getReplyComment as its text.
        if (comment.getParentComment() != null) {
            final Comment2ReplyVo rep = comment.getParentComment();
            if (rep.getAnonymousFlag() == 0) {
                ImageLoader.displayAvatar(mUserHead2, rep.getUserPhotoURL(),
                        rep.getUserSex());
                mUserHead2.setOnClickListener(new UserClickListener(rep
                        .getUserId(), rep.getUserName()));
                mUserName2.setText(rep.getUserName());
            } else {
                mUserHead2.setImageResource(AnonymousNames
                        .getAnonymousProfile(context, rep.getCommentId()).getAvatarResId());
                mUserHead2.setOnClickListener(null);
                mUserName2
                        .setText(AnonymousNames.getAnonymousProfile(context,
                                rep.getCommentId()).getDisplayName());
            }

            String level2 = rep.getLevel();
            if (CommonUtils.isBlank(level2)) {
                mUserLevel2.setVisibility(View.GONE);
            } else {
                mUserLevel2.setText("Lv" + level2);
                mUserLevel2.setVisibility(View.VISIBLE);
            }

            if (context instanceof TeacherDetailInfoActivity) {
                if (!CommonUtils.isBlank(rep.getTerPosition())) {
                    mTvTeacher2.setVisibility(View.VISIBLE);
                    mTvTeacher2.setText(rep.getTerPosition());
                } else {
                    mTvTeacher2.setVisibility(View.GONE);
                }
            } else {
                mTvTeacher1.setVisibility(View.GONE);
            }

            mTvTime2.setText(TimeUtils.formatTimeAgo(context,
                    rep.getCreateTime()));

            mTvContent2.setText(rep.getReplyComment());
            SmileUtils.transSmils(context, mTvContent2);

            if (CommonUtils.isEmptyList(rep.getInviteeUsers())) {
                mTvAtUser2.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                for (UserInfo3rdVo userInfo : rep.getInviteeUsers()) {
                    String name = userInfo.getNickName();
                    builder.append("@");
                    builder.append(name);
                    builder.append("  ");
                }
                // drop the trailing separator
                builder.delete(builder.length() - 2, builder.length());
                if (TextUtils.isEmpty(builder.toString())) {
                    mTvAtUser2.setVisibility(View.GONE);
                } else {
                    mTvAtUser2.setText(builder.toString());
                    mTvAtUser2.setVisibility(View.VISIBLE);
                }
            }

            // The quote block is shown only here and hidden in the else branch, so a recycled row
            // never keeps another comment's quote.
            mRepContent.setVisibility(View.VISIBLE);
        } else {
            mRepContent.setVisibility(View.GONE);
        }
    }

    /**
     * Opens PersonInfoActivity with the user id and name as extras; if either is null or empty the
     * tap does nothing.
     */
    public class UserClickListener implements View.OnClickListener {

        public String userId;
        public String userName;

        public UserClickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                Intent intent = new Intent(context,
                        PersonInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", userName);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Handles a like tap for the row bound at position; likeIcon is set when the tap is handled
     * and read later by the asynchronous callbacks to turn the icon on.
     */
    public class LikeClickListener implements View.OnClickListener {

        public int position;
        public ImageView likeIcon;

        public LikeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The fast-click check runs before anything else, so a rapid second tap is dropped
            // before any request is made.
            if (CommonUtils.isFastClick()) {
                return;
            }

            switch (id) {
                case R.id.mUpView:
                    // Guards against a position that is out of range because the list has shrunk
                    // since this row was bound.
                    if (position >= getCount()) {
                        return;
                    }

                    if (UserPrefs.isGuestMode()) {
                        LoginActivity.start(context, true);
                    } else {
                        final TextView upCountText = (TextView) view.findViewById(R.id.mTvUp);
                        likeIcon = (ImageView) view.findViewById(R.id.mIvUp);
                        final CommentVo2 comment = getItem(position);
                        // The starting count is parsed from the shown text rather than from the
                        // comment; non-numeric text means no request is made. With "12" shown, a
                        // success writes 13 to both the label and the comment.
                        String hits = upCountText.getText().toString();
                        if (NumberChecker.isNumeric(hits)) {
                            final int allLike = Integer.valueOf(hits);
                            String path = "";

                            HashMap<String, String> params = new HashMap<String, String>();
                            ApiHeadersCallback headers = new ApiHeadersCallback();

                            // the endpoint and how the ids are sent depend on the hosting screen
                            if (context instanceof GameDiscussActivity) {
                                if (comment.isHasAppraised()) {
                                    MessageUtils.showToast(context.getString(R.string.comment_adapter_003));
                                    return;
                                }
                                path = ApiEndpoints.getBasicCourseUserAppraiseUrl();
                                params.put("objType", "2");
                                params.put("objId", comment.getCommentId());
                                params.put("userId", UserPrefs.getUserId());
                                params.put("orgId", CompanyPrefs.getCompanyVersion());
                            } else if (context instanceof CourseInfoActivity) {
                                if (comment.isHasAppraised()) {
                                    MessageUtils.showToast(context.getString(R.string.comment_adapter_003));
                                    return;
                                }
                                path = ApiEndpoints.getBasicCourseAppraiseUrl();
                                params.put("objType", "2");
                                params.put("objId", comment.getCommentId());
                                params.put("userId", UserPrefs.getUserId());
                                params.put("orgId", CompanyPrefs.getCompanyVersion());
                            } else if (context instanceof ClassQaActivity) {
                                path = ApiEndpoints.getPostAwesomeToDiscussCommentUrl();
                                // Here subjectId is checked with isBlank, so whitespace-only
                                // values are left out; the default branch uses TextUtils.isEmpty
                                // instead.
                                if (!CommonUtils.isBlank(subjectId)) {
                                    headers.addHeader("subjectId", subjectId);
                                }
                                headers.addHeader("userId", UserPrefs.getUserId());
                                headers.addHeader("commentId", comment.getCommentId());
                            } else if (context instanceof ClassQuestionInfoActivity) {

                                // This branch sends questionId, subjectId and the comment id
                                // through its own request and does not check hasAppraised first;
                                // its success applies the same icon and count update as the shared
                                // post.
                                ApiRequests.queryClassComments(questionId, subjectId, comment.getCommentId(), new JsonCallback() {
                                    @Override
                                    public void onFailure(int errorCode, String message) {
                                        MessageUtils.showToast(message);
                                    }

                                    @Override
                                    public void onSuccess(String data, int code, String message) {
                                        MessageUtils.showToast(context.getString(R.string.comment_adapter_004));
                                        likeIcon.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                        int countLike = allLike + 1;
                                        upCountText.setText("" + countLike);
                                        comment.setHits(countLike);
                                        comment.setHasAppraised(true);
                                    }
                                });
                                // Returning here skips the shared post below, since this branch's
                                // request has already been sent.
                                return;
                            } else {
                                path = ApiEndpoints.getPostAwesomeToDiscussCommentUrl();
                                if (!TextUtils.isEmpty(subjectId)) {
                                    params.put("subjectId", subjectId);
                                }
                                params.put("userId", UserPrefs.getUserId());
                                params.put("commentId", comment.getCommentId());

                                if (!TextUtils.isEmpty(subjectId)) {
                                    headers.addHeader("subjectId", subjectId);
                                }
                                headers.addHeader("userId", UserPrefs.getUserId());
                                headers.addHeader("commentId", comment.getCommentId());
                            }

                            // The params map is sent as a JSON body along with the headers. A
                            // non-empty body whose "flag" is true turns the icon on and adds one
                            // to both the label and the comment so a rebind shows the same state;
                            // any other non-empty body shows the failure message, and an empty
                            // body changes nothing.
                            ApiRequests.postWithQuery(path, headers, JsonUtils.toJson(params), new ResponseCallback() {
                                @Override
                                public void onFailure(int errorCode, String message) {
                                    // Failures and completion are left to the ResponseCallback
                                    // defaults; no row state is changed on failure.
                                    super.onFailure(errorCode, message);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                                @Override
                                public void onSuccess(String body) {
                                    super.onSuccess(body);

                                    if (!TextUtils.isEmpty(body)) {
                                        if (JsonUtils.parseObject(body).optBoolean("flag")) {
                                            MessageUtils.showToast(context.getString(R.string.comment_adapter_004));
                                            likeIcon.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                            int countLike = allLike + 1;
                                            upCountText.setText("" + countLike);
                                            comment.setHits(countLike);
                                            comment.setHasAppraised(true);
                                        } else {
                                            MessageUtils.showToast(context.getString(R.string.comment_adapter_005));
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }
}
