package app.comment.list;

/**
 * Receives the adapter position of a comment the user has confirmed for deletion.
 */
public interface CommentActionListener {
	void findView(int position);
}
