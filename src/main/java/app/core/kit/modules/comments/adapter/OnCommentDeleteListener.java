/*
 * Implementers write only onDelete; the default findView forwards each position to it unchanged.
 */
package app.core.kit.modules.comments.adapter;

import app.comment.list.CommentActionListener;

/**
 * 确认删除评论的回调：实现 onDelete 即可
 */
public interface OnCommentDeleteListener extends CommentActionListener {

    void onDelete(int position);

    default void findView(int position) {
        onDelete(position);
    }
}
