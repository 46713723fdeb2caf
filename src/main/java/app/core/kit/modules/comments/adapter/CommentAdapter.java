/*
 * Wraps CommentAdapter2 with setter names used by the course screens; each one forwards to a
 * single base-class setter.
 */
package app.core.kit.modules.comments.adapter;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;

import app.chat.emoji.CommentUtils.NewCommentCallback;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter2;

import java.util.List;

/**
 * 评论列表 Adapter：即 CommentAdapter2，设置方法用课程页的叫法
 */
public class CommentAdapter extends CommentAdapter2 {

    public CommentAdapter(Context context, List<NewCommentVo> commentVos) {
        super(context, commentVos);
    }

    public void setReplyCallback(NewCommentCallback callback) {
        // The reply callback is handed to the base class as its presenter.
        setPresenter(callback);
    }

    public void setOnDeleteListener(CommentActionListener listener) {
        setListener(listener);
    }

    /**
     * 是否显示评论的时间信息
     */
    public void setShowSource(boolean show) {
        // The flag is passed unchanged to setShowTime.
        setShowTime(show);
    }
}
