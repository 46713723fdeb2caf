package app.comment.list;

/**
 * Receives the adapter position of a comment the user has confirmed for deletion.
 */
public interface CommentActionListener {
	void findView(int position);

	/** CommentAdapter2 calls this name; it hands the position on to findView. */
	default void onDelete(int position) {
		findView(position);
	}
}
