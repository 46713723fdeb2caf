/*
 * Binds one comment per list row: the commenter's avatar and name, the time, and the text with
 * emoji converted. A nested reply, if present, is drawn in the same style in a second block.
 * Anonymous entries take an avatar and nickname looked up by the entry's own id rather than by any
 * user field. A reply button is hidden on the current user's own comments; on other comments,
 * tapping it hands the comment to the listener given through setListener.
 */
package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;

import app.base.BaseViewHolderAdapter;
import app.circle.util.AnonymousNames;
import app.common.UserPrefs;
import app.image.ViewHolder;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.List;

/**
 * @ClassName: CommentAdapter
 * @Description: 评论列表
 */
public class CommentAdapter extends BaseViewHolderAdapter<CommentVo> {

    // 区域监听器
    public OnCommentReplyListener listener;

    public CommentAdapter(Context context, List<CommentVo> dataList) {
        super(context, dataList, R.layout.lv_workstation_comment_item);
    }

    @Override
    public void bindItem(ViewHolder holder, final CommentVo comment, int position) {

        ImageView avatarView = holder.findView(R.id.mUserHead1);

        TextView userNameView = holder.findView(R.id.mUserName1);

        TextView hostTimeView = holder.findView(R.id.mTvTime1);

        TextView hostContentView = holder.findView(R.id.mTvContent1);

        LinearLayout replyLayout = holder.findView(R.id.mRepContent);

        ImageView avatarView1 = holder.findView(R.id.mUserHead2);

        TextView userNameView1 = holder.findView(R.id.mUserName2);

        TextView otherTimeView = holder.findView(R.id.mTvTime2);

        TextView otherContentView = holder.findView(R.id.mTvContent2);

        // 评论按钮
        LinearLayout resLayout = holder.findView(R.id.mResView);

        // 头像昵称判断
        if (comment.getIsAnonymous() == 1) {
            // 1匿名
            avatarView.setImageResource(AnonymousNames.getAnonymousProfile(context, String.valueOf(comment.getId())).getAvatarRes());
            // The profile is fetched twice with the same id, once for the avatar and once for the
            // nickname, so both parts come from the same key.
            userNameView.setText(AnonymousNames.getAnonymousProfile(context, String.valueOf(comment.getId())).getNickname());
        } else {
            // 0非匿名
            ImageLoader.displayAvatar(avatarView, comment.getAvatar(), comment.getSex());
            // An empty or null real name falls back to a fixed placeholder string, the same one
            // the other list adapters use.
            if (TextUtils.isEmpty(comment.getRealName())) {
                userNameView.setText(context.getString(R.string.worker_select_user_list_activity_004));
            } else {
                userNameView.setText(comment.getRealName());
            }
        }

        hostTimeView.setText(TimeUtils.formatDashDateTime(comment.getReplyTime()));

        hostContentView.setText(comment.getContent());
        // Emoji conversion takes the view rather than a string, so it is called only after the
        // text has been set.
        SmileUtils.transSmils(context, hostContentView);

        // 回复
        if (comment.getReplyVo() != null) {
            // The reply is another CommentVo and goes through the same anonymous, name and emoji
            // rules as the parent, using its own id for the alias.
            CommentVo replyVo = comment.getReplyVo();
            // 1匿名
            if (replyVo.getIsAnonymous() == 1) {
                avatarView1.setImageResource(AnonymousNames.getAnonymousProfile(context, String.valueOf(replyVo.getId())).getAvatarRes());
                userNameView1.setText(AnonymousNames.getAnonymousProfile(context, String.valueOf(replyVo.getId())).getNickname());
                // 0非匿名
            } else {
                ImageLoader.displayAvatar(avatarView1, replyVo.getAvatar(), replyVo.getSex());
                if (TextUtils.isEmpty(replyVo.getRealName())) {
                    userNameView1.setText(context.getString(R.string.worker_select_user_list_activity_004));
                } else {
                    userNameView1.setText(replyVo.getRealName());
                }
            }

            otherTimeView.setText(TimeUtils.formatDashDateTime(replyVo.getReplyTime()));
            otherContentView.setText(replyVo.getContent());
            SmileUtils.transSmils(context, otherContentView);
            // Visibility is set in both branches because a row's views can be reused for another
            // comment. Without the GONE branch, a comment with no reply could show the previous
            // comment's reply.
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }

        // The comment's numeric user id is turned into text by concatenating it with an empty
        // string, so an id of 42 matches a stored "42".
        if (UserPrefs.getUserId().equals("" + comment.getUserId())) {
            resLayout.setVisibility(View.GONE);
        } else {
            resLayout.setVisibility(View.VISIBLE);

            // The listener field is read when the button is tapped, not when the row is bound, so
            // a listener set later still gets clicks. The comment passed is the one captured for
            // this row.
            resLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentClick(comment);
                    }
                }
            });
        }
    }

    public void setListener(OnCommentReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Called only from the reply button, which is shown only for comments written by someone other
     * than the current user.
     */
    public interface OnCommentReplyListener {

        void onCommentClick(CommentVo comment);
    }
}
