/*
 * Fills each row of a comment list from a NewCommentVo: the author's avatar, name, level and time,
 * the text with smileys converted, the @-mentioned users, and, for a reply, the parent comment.
 * The current user's own comments get a delete menu that reports the position to the
 * CommentActionListener after confirmation. Other users' comments get a reply button that passes
 * the comment to the NewCommentCallback presenter. A like button posts to the server and updates
 * the row and its item in place. Avatar taps open PersonInfoActivity.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.log.MessageUtils;
import app.chat.emoji.CommentUtils.NewCommentCallback;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表适配器
 */
public class CommentAdapter2 extends BaseViewHolderAdapter<NewCommentVo> {
    /**
     * Receives the row position once the user confirms a delete. When it is null, confirming does
     * nothing, and the adapter never removes the item itself.
     */
    public CommentActionListener listener;
    /**
     * Handles the reply button on other users' comments. It is called without a null check, so it
     * must be set through setPresenter before a reply can be tapped.
     */
    public NewCommentCallback presenter;

    /**评论列表是否显示评论时间*/
    public boolean showTime = true;

    /**
     * Every row uses the same note_item layout, and the given list backs getItem and getCount.
     */
    public CommentAdapter2(Context context, List<NewCommentVo> commentVos) {
        super(context, commentVos, R.layout.note_item);
    }

    /**
     * Each if/else below sets visibility on both paths and re-creates its click handlers, so how a
     * row looks depends only on vo, position, showTime and the signed-in user.
     */
    @Override
    public void bindItem(ViewHolder holder, final NewCommentVo vo, final int position) {
        //评论信息
        ImageView userHead1 = (ImageView)holder.findView(R.id.mUserHead1);
        TextView userName1 = (TextView)holder.findView(R.id.mUserName1);
        TextView userLevel1 = (TextView)holder.findView(R.id.mUserLevel1);
        TextView userTime1 = (TextView)holder.findView(R.id.mTvTime1);
        ImageView commentMenu = (ImageView)holder.findView(R.id.mIvCommentMenu);
        TextView userContent1 = (TextView)holder.findView(R.id.mTvContent1);
        TextView userTvAtUser1 = (TextView)holder.findView(R.id.mTvAtUser1);
        //原评论布局
        LinearLayout mRepContent = (LinearLayout) holder.findView(R.id.mRepContent);
        //原评论信息
        ImageView userHead2 = (ImageView )holder.findView(R.id.mUserHead2);
        TextView userName2 = (TextView)holder.findView(R.id.mUserName2);
        TextView userLevel2 = (TextView)holder.findView(R.id.mUserLevel2);
        TextView userTime2 = (TextView)holder.findView(R.id.mTvTime2);
        TextView userContent2 = (TextView)holder.findView(R.id.mTvContent2);
        TextView userTvAtUser2 = (TextView)holder.findView(R.id.mTvAtUser2);
        //点赞和回复
        LinearLayout upView = (LinearLayout)holder.findView(R.id.mUpView);
        ImageView upImg = (ImageView)holder.findView(R.id.mIvUp);
        TextView upTxt = (TextView)holder.findView(R.id.mTvUp);
        LinearLayout resView = (LinearLayout)holder.findView(R.id.mResView);

        //评论信息
		ImageLoader.displayAvatar(userHead1, vo.getUserPhotoURL(), vo.getUserSex());
        // A new UserClickListener is made on each bind and holds this comment's author id and name
        // for the profile screen.
        userHead1.setOnClickListener(new UserClickListener(vo.getUserId(), vo.getUserName()));
        userName1.setText(vo.getUserName());
        String level = vo.getLevel();
        // A missing or empty level hides the badge. Otherwise the raw value gets an Lv prefix, so
        // "3" shows as Lv3.
        if(CommonUtils.isEmpty(level)) {
            userLevel1.setVisibility(View.GONE);
        } else {
            userLevel1.setText("Lv" + level);
            userLevel1.setVisibility(View.VISIBLE);
        }
        // showTime controls both this time and the parent comment's time below.
        if (showTime) {
            userTime1.setVisibility(View.VISIBLE);
            userTime1.setText(TimeUtils.formatTimeAgo(context, vo.getCreateTime()));
        } else {
            userTime1.setVisibility(View.GONE);
        }
        //删除
        if (vo.getUserId().equals(UserPrefs.getUserId())) {
            commentMenu.setVisibility(View.VISIBLE);
            commentMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The label and color arrays line up by index, and there is a single entry, so
                    // index 0 is the delete entry.
                    BottomMenuDialog menuDialog = new BottomMenuDialog(
                            context,
                            new String[] { context.getString(R.string.comment_adapter_001) },
                            new Integer[] { R.color.v4_sup_fb4e4e },
                            new BottomMenuDialog.ItemClickListener() {

                                @Override
                                public void onItemSelected(int p) {
                                    // Deleting needs a second confirmation. Only onConfirm acts,
                                    // and cancelling leaves the comment untouched.
                                    if (p == 0) {
                                        ConfirmDialog dialog = new ConfirmDialog(
                                                context,
                                                context.getString(R.string.comment_adapter_002),
                                                new ConfirmDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        if (listener != null) {
                                                            // position is the value captured when this row was
                                                            // bound, passed on unchanged.
                                                            listener.onDelete(position);
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        dialog.show();
                                    }
                                }
                            });
                    menuDialog.show();
                }
            });
        } else {
            commentMenu.setVisibility(View.GONE);
        }
        //评论内容
        userContent1.setText(vo.getCommentRemark());
        // Converts emoji codes in the text already set on the view, so it must run after setText.
        SmileUtils.transSmils(context, userContent1);
        if(CommonUtils.isListEmpty(vo.getInviteeUsers())){
            userTvAtUser1.setVisibility(View.GONE);
        }else{
            //@用户信息显示
            StringBuilder at = new StringBuilder();
            // Each mentioned user becomes "@nick" followed by two spaces as a separator.
            for(UserInfo3rdVo user : vo.getInviteeUsers()){
                at.append("@").append(user.getNickName()).append("  ");
            }
            // Drops the trailing two-space separator. Users A and B give "@A  @B  ", trimmed to
            // "@A  @B". The list is not empty here, so the builder holds at least three characters
            // before the delete.
            at.delete(at.length() - 2, at.length());
            if(TextUtils.isEmpty(at.toString())){
                userTvAtUser1.setVisibility(View.GONE);
            }else{
                userTvAtUser1.setText(at.toString());
                userTvAtUser1.setVisibility(View.VISIBLE);
            }
        }

        //原评论内容
        if(vo.getNewParentCommentVo() != null){
            // The parent block uses the same level, time, smiley and mention rules as the top
            // comment. It is shown only when the comment replies to another one.
            final NewParentCommentVo parentVo = vo.getNewParentCommentVo();
            ImageLoader.displayAvatar(userHead2, parentVo.getUserPhotoURL(), parentVo.getUserSex());
            // Tapping the parent's avatar opens the parent author's profile, not the replier's.
            userHead2.setOnClickListener(new UserClickListener(parentVo.getUserId(), parentVo.getUserName()));
            userName2.setText(parentVo.getUserName());
            String level2 = parentVo.getLevel();
            if(CommonUtils.isEmpty(level2)) {
                userLevel2.setVisibility(View.GONE);
            } else {
                userLevel2.setText("Lv" + level2);
                userLevel2.setVisibility(View.VISIBLE);
            }
            if(showTime) {
                userTime2.setVisibility(View.VISIBLE);
                userTime2.setText(TimeUtils.formatTimeAgo(context, parentVo.getCreateTime()));
            } else {
                userTime2.setVisibility(View.GONE);
            }
            userContent2.setText(parentVo.getCommentRemark());
            SmileUtils.transSmils(context, userContent2);
            if(CommonUtils.isListEmpty(parentVo.getInviteeUsers())){
                userTvAtUser2.setVisibility(View.GONE);
            }else{
                //@用户信息显示
                StringBuilder at = new StringBuilder();
                for(UserInfo3rdVo user : parentVo.getInviteeUsers()){
                    at.append("@").append(user.getNickName()).append("  ");
                }
                at.delete(at.length() - 2, at.length());
                if(TextUtils.isEmpty(at.toString())){
                    userTvAtUser2.setVisibility(View.GONE);
                }else{
                    userTvAtUser2.setText(at.toString());
                    userTvAtUser2.setVisibility(View.VISIBLE);
                }
            }
            mRepContent.setVisibility(View.VISIBLE);
        }else{
            mRepContent.setVisibility(View.GONE);
        }

        //点赞数
        if(context instanceof ActivityInfoActivity){
            // Inside ActivityInfoActivity the like count and button are hidden. Elsewhere the
            // count shows the item's hits, and a fresh UpvoteClickListener is bound to this
            // position.
            upView.setVisibility(View.GONE);
        }else{
            upView.setVisibility(View.VISIBLE);
            upTxt.setText(String.valueOf(vo.getHits()));
            //点赞按钮
            upView.setOnClickListener(new UpvoteClickListener(position));
        }
        // The icon follows isHasAppraised even when upView is hidden.
        if (vo.isHasAppraised()) {
            upImg.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        } else {
            upImg.setImageResource(R.drawable.v4_pic_circle_icon_like);
        }

        // Users cannot reply to their own comments. This uses the same id comparison as the delete
        // menu.
        if (vo.getUserId().equals(UserPrefs.getUserId())) {
            resView.setVisibility(View.GONE);
        } else {
            resView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isUvkEnabled is true, the tap opens the login screen instead of
                    // starting a reply. Otherwise the whole comment goes to the presenter.
                    if(UserPrefs.isUvkEnabled()){
                        LoginActivity.start(context, true);
                    }else{
                        presenter.onNewComment(vo);
                    }
                }
            });
            resView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 顶-监听器
     */
    public class UpvoteClickListener implements View.OnClickListener {
        /**
         * Row index into the adapter's items, fixed when the listener is built at bind time.
         */
        public int position;
        /**
         * Raised while a like is being handled, so repeated taps on this row are ignored. Success,
         * failure or the already-liked notice clear it.
         */
        public boolean busy = false;

        public UpvoteClickListener(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // Only clicks on mUpView are handled. That is the view this listener is attached to,
            // and the count text and icon are found inside it.
            switch (v.getId()) {
                case R.id.mUpView:
                    if(busy) {
                        return;
                    }
                    // Ignores the click if the list has shrunk below this position since the row
                    // was bound.
                    if (position >= getCount()) {
                        return;
                    }
                    // The login check runs before busy is raised, so leaving for login does not
                    // block later taps.
                    if(UserPrefs.isUvkEnabled()){
                        LoginActivity.start(context, true);
                        return;
                    }
                    // The item is read fresh through getItem, so the server result updates the
                    // object the adapter holds.
                    busy = true;
                    final NewCommentVo vo = getItem(position);
                    // A request is sent only for an item not yet liked. An already-liked item just
                    // shows a notice.
                    if (!vo.isHasAppraised()) {
                        final TextView upTxt = (TextView) v.findViewById(R.id.mTvUp);
                        final ImageView upImg = (ImageView) v.findViewById(R.id.mIvUp);
                        // The current count text is read back from the row, and the request goes
                        // out only when it is not empty.
                        final String upStr = (String) upTxt.getText();
                        if(CommonUtils.isNotEmpty(upStr)) {
                            // Request body: objType "2", the comment id as objId, the current user
                            // id, and the company version as orgId.
                            Map map = new HashMap<>();
                            map.put("objType", "2");
                            map.put("objId", getItem(position).getCommentId());
                            map.put("userId", UserPrefs.getUserId());
                            map.put("orgId", CompanyPrefs.getCompanyVersion());
                            ApiRequests.postMap(ApiEndpoints.getBasicCourseAppraiseUrl(),
                                    map,
                                    new JsonCallback() {

                                        @Override
                                        public void onSuccess(String hits, int code, String message) {
                                            if (!CommonUtils.isEmpty(message)) {
                                                MessageUtils.showToast(message);
                                            } else {
                                                MessageUtils.showToast(context.getString(R.string.comment_adapter_004));
                                            }
                                            upImg.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                            vo.setHasAppraised(true);
                                            if (!CommonUtils.isEmpty(hits)) {
                                                upTxt.setText(hits);
                                                vo.setHits(hits);
                                            }
                                            busy = false;
                                        }

                                        @Override
                                        public void onFailure(int code, String error) {
                                            // On failure the row and item stay unchanged. Only the
                                            // error is shown, and busy is cleared so the user can
                                            // try again.
                                            MessageUtils.showToast(error);
                                            busy = false;
                                        }
                                    });
                        }
                    } else {
                        MessageUtils.showToast(context.getString(R.string.comment_adapter_003));
                        busy = false;
                    }
                    break;
                default: {

                }
            }
        }

        /**
         * Returns the enclosing adapter instance whose items this listener reads.
         */
        final CommentAdapter2 getOuterAdapter() {
            return CommentAdapter2.this;
        }
    }

    /**
     * 用户头像 跳转个人信息
     */
    public class UserClickListener implements View.OnClickListener {
        public String userId;
        public String userName;

        public UserClickListener(String userId, String userName){
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            // Opens the profile screen with the stored id and name as extras.
            Intent intent = new Intent(context, PersonInfoActivity.class);
            // Joining with "" puts a String extra, and a null id becomes the text "null".
            intent.putExtra("userId", "" + userId);
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }
    }

    /**
     * Confirmations read this field at tap time, so a new listener also applies to rows already
     * bound.
     */
    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * The reply click reads this field at tap time, so a new presenter also applies to rows
     * already bound.
     */
    public void setPresenter(NewCommentCallback presenter){
        this.presenter = presenter;
    }

    /**
     * The flag is read only during binding, so a change shows on rows bound after it. This method
     * does not refresh the list.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

}
