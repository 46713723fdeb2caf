/*
 * Shows one class question, passed in the intent extra "Qaclass", as a list header with its
 * author, time, text and images, above a paged list of comments loaded from the server. initData
 * reads the subject and its id, and initListener builds the header, adapter and refresh callbacks
 * before loading page one through sortByUp. Sending goes through a CommentDialog whose
 * ReplyListener checks the text, optionally hands images to UploadListener and uploadImage, and
 * finally calls sendReply, which posts either a top-level comment or a reply. Unsent text is kept
 * as a draft keyed by subjectId, and the static accessors give anonymous callbacks and the helper
 * classes access to this activity's fields.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.chat.emoji.CommentDraftUtils;
import app.chat.emoji.CommentUtils;
import app.circle.util.RateLimiter;
import app.comment.dialog.CommentDialog;
import app.comment.list.CommentActionListener;
import app.comment.list.CommentAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.upload.PrimaryOssUploader;
import app.upload.UploadCallback;
import app.ui.widget.HeaderActions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂问答
 */
public class ClassQaActivity extends BaseActivity implements CommentUtils.CommentVo2Callback, CommentActionListener {

	@BindView(click = true, id = R.id.mCommentHint)
	public ColorTextView commentHintView;
	@BindView(id = R.id.mLayoutComment)
	public LinearLayout commentLayout;
	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark headerView;

	public View headerItemView;
	public ImageView avatarView;
	public TextView titleView;
	public TextView timeView;
	public TextView contentView;
	public LinearLayout picContainer;
	public ImageView pictureView1;
	public ImageView pictureView2;
	public ImageView pictureView3;
	public ImageView pictureView4;
	public ImageView pictureView5;
	public ImageView pictureView6;
	public ImageView pictureView7;
	public ImageView pictureView8;
	public ImageView pictureView9;
	public ImageView singlePictureView;
	public LinearLayout upLayout;
	public LinearLayout newLayout;
	public LinearLayout newUpLayout;
	public TextView upText;
	public TextView newText;
	public View upBottomLine;
	public View newBottomLine;
	public int selectedColor;
	public int unselectedColor;
	public TextView commentCountView;
	public View courseTitleView;
	public RefreshListView listView;
	public DiscussSubjectMiniVo subject;
	public CommentAdapter adapter;
	/**
	 * Backing list shared with the adapter; it is changed in place (cleared, appended, items
	 * removed) so the adapter sees each change after notifyDataSetChanged.
	 */
	public List<CommentVo2> comments = new ArrayList<CommentVo2>();
	public CommentDialog replyDialog;
	/**
	 * String form of the subject's id, used as the key for drafts and as the subject in every
	 * request; it stays null when no subject was passed.
	 */
	public String subjectId;
	/**
	 * One-based page number for loadComments; reset to 1 on refresh, on a tab change and after
	 * sending, and incremented on load-more.
	 */
	public int pageIndex = 1;
	public int pageSize = 20;
	/**
	 * Compressed image paths for the pending send; uploadImage compares uploadedUrls against this
	 * list's size to know when every upload has finished.
	 */
	public List<String> localImagePaths = new ArrayList<String>();
	public List<String> uploadedUrls = new ArrayList<String>();
	/**
	 * Total from the last successful page load, decremented locally after each delete.
	 */
	public int commentCount = 0;

	@Override
	public void initData() {

		super.initData();
		// Subject stays null when the extra holds null, and subjectId then stays null too.
		subject = (DiscussSubjectMiniVo) getIntent().getExtras().get("Qaclass");
		if (null != subject) {
			subjectId = String.valueOf(subject.getSubjectId());
		}
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.act_classquestion_detile);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Relies on initData having found a subject, since subject is dereferenced here and
		// further down without a check.
		headerView.initTitle(subject.getTitle(), new HeaderActions.ConfirmListener() {

			@Override
			public void onConfirm() {
				finish();
			}
		});
		listView = (RefreshListView) findViewById(R.id.list_topic_desc);
		headerItemView = LayoutInflater.from(this).inflate(R.layout.class_separate_comment, null);
		avatarView = (ImageView) headerItemView.findViewById(R.id.iv_course_mark);
		titleView = (TextView) headerItemView.findViewById(R.id.tv_title);
		timeView = (TextView) headerItemView.findViewById(R.id.tv_create_time);
		contentView = (TextView) headerItemView.findViewById(R.id.tv_content);
		picContainer = (LinearLayout) headerItemView.findViewById(R.id.ll_pic_container);
		pictureView1 = (ImageView) headerItemView.findViewById(R.id.iv_01);
		pictureView2 = (ImageView) headerItemView.findViewById(R.id.iv_02);
		pictureView3 = (ImageView) headerItemView.findViewById(R.id.iv_03);
		pictureView4 = (ImageView) headerItemView.findViewById(R.id.iv_04);
		pictureView5 = (ImageView) headerItemView.findViewById(R.id.iv_05);
		pictureView6 = (ImageView) headerItemView.findViewById(R.id.iv_06);
		pictureView7 = (ImageView) headerItemView.findViewById(R.id.iv_07);
		pictureView8 = (ImageView) headerItemView.findViewById(R.id.iv_08);
		pictureView9 = (ImageView) headerItemView.findViewById(R.id.iv_09);
		singlePictureView = (ImageView) headerItemView.findViewById(R.id.iv_one);
		courseTitleView = headerItemView.findViewById(R.id.new_course_title);
		newUpLayout = (LinearLayout) headerItemView.findViewById(R.id.new_up_view);
		upLayout = (LinearLayout) headerItemView.findViewById(R.id.up_view);
		newLayout = (LinearLayout) headerItemView.findViewById(R.id.new_view);
		newText = (TextView) headerItemView.findViewById(R.id.new_text);
		upText = (TextView) headerItemView.findViewById(R.id.up_text);
		newBottomLine = headerItemView.findViewById(R.id.new_bottom_view);
		upBottomLine = headerItemView.findViewById(R.id.up_bottom_view);
		commentCountView = (TextView) headerItemView.findViewById(R.id.tv_topic_comment);
		adapter = new CommentAdapter(activityContext, comments, subjectId);
		// The header is added before setAdapter, because ListView on older Android releases
		// rejects addHeaderView once an adapter is set.
		listView.addHeaderView(headerItemView);
		adapter.setReplyListener(this);
		adapter.setDeleteListener(this);
		listView.setAdapter(adapter);
		commentCountView.setText(getString(R.string.class_qa_activity_001));
		upLayout.setOnClickListener(this);
		newLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// Colours must be resolved before sortByUp at the end of this method, which applies them
		// to the tab labels.
		selectedColor = ContextCompat.getColor(this, R.color.v4_sup_373d49);
		unselectedColor = ContextCompat.getColor(this, R.color.v4_text_999999);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page one; loadComments clears the list when
				// pageIndex is 1.
				pageIndex = 1;
				loadComments();
			}

			@Override
			public void onLoadMore() {
				// Load-more requests the next page, whose items are appended to the existing
				// comments.
				pageIndex++;
				loadComments();
			}
		});
		// Shows any saved draft for this subject in the comment hint bar.
		CommentDraftUtils.showDraft(commentHintView, subjectId);
		bindImages(subject.getImgURLs());
		bindHeader();
		// Starts on the "up" tab and triggers the first page load.
		sortByUp();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on only while the reply dialog is open; otherwise nothing handles
		// them here.
		if (null != replyDialog && replyDialog.isShowing()) {
			replyDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_course_mark:

				// Opens the author's profile only when the subject carries a user.
				if (null != subject.getUser()) {
					Intent intent = new Intent(activityContext, PersonInfoActivity.class);
					intent.putExtra("userId", subject.getUser().getUserId() + "");
					startActivity(intent);
				}
				break;
			case R.id.mCommentHint:
				// A null target means a top-level comment on the subject rather than a reply.
				showReplyDialog(null);
				break;
			case R.id.up_view:
				sortByUp();
				break;
			case R.id.new_view:
				sortByNew();
				break;
			default:
				break;
		}
	}

	@Override
	public void findView(final int position) {

		ApiRequests.getSubjectComment(comments.get(position).getCommentId(), subjectId, new JsonCallback() {

			@Override
			public void onSuccess(String data, int totalCount, String message) {
				showCommentDeleted(ClassQaActivity.this, getString(R.string.class_qa_activity_008));
				getComments(ClassQaActivity.this).remove(position);
				getCommentCountTextView(ClassQaActivity.this).setText(getString(R.string.class_qa_activity_009, decrementCommentCount(ClassQaActivity.this)));
				getCourseTitleView(ClassQaActivity.this).setVisibility(CommonUtils.isEmpty(getComments(ClassQaActivity.this)) ? View.GONE : View.VISIBLE);
				getAdapter(ClassQaActivity.this).notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, String error) {
				showDeleteFailure(ClassQaActivity.this, error);
			}
		});
	}

	/**
	 * 点击评论，按钮回复
	 * @param commentVo
	 * 		被评论的评论Vo
	 */
	@Override
	public void onCommentLoaded(final CommentVo2 commentVo) {
		showReplyDialog(commentVo);

	}

	/**
	 * Opens a new dialog for a top-level comment (commentVo null) or for a reply to commentVo,
	 * replacing the earlier replyDialog reference; the comment bar is hidden while it shows and
	 * restored on cancel.
	 */
	public final void showReplyDialog(final CommentVo2 commentVo) {
		replyDialog = new CommentDialog(this, new ReplyListener(this, commentVo));
		replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// On cancel, non-empty text is saved as the subject's draft and empty text deletes
				// it; the hint bar then reflects that text.
				String content = getReplyDialog(ClassQaActivity.this).getContentText();
				if (TextUtils.isEmpty(content)) {
					CommentDraftUtils.deleteDraft(getSubjectId(ClassQaActivity.this));
				} else {
					CommentDraftUtils.saveDraft(getSubjectId(ClassQaActivity.this), content);
				}
				CommentDraftUtils.setDraftView(getCommentCountView(ClassQaActivity.this), content);
				ClassQaActivity.getCommentLayout(ClassQaActivity.this).setVisibility(View.VISIBLE);
			}
		});
		replyDialog.show();
		commentLayout.setVisibility(View.GONE);
		// Names the replied-to user in the hint only when the comment is not anonymous
		// (anonymousFlag 0).
		if (null != commentVo && commentVo.getAnonymousFlag() == 0) {
			replyDialog.setHint(getString(R.string.scho_reply) + commentVo.getUserName());
		}
		// One draft per subject is shared by top-level comments and replies, so a saved draft is
		// loaded into whichever dialog opens next.
		String draft = CommentDraftUtils.getDraft(subjectId);
		if (!TextUtils.isEmpty(draft)) {
			replyDialog.setContent(draft);
		}
	}

	/**
	 * Chooses the request by target: a reply passes the target comment's id, a top-level comment
	 * passes none.
	 */
	public final void sendReply(CommentVo2 commentVo) {
		if (null != commentVo) {
			replyToComment(replyDialog.getContentText(), commentVo.getCommentId());
		} else {
			postComment();
		}
	}

	public final void postComment() {
		// A null parent id makes this a top-level comment; the text is read from the dialog at
		// send time.
		ApiRequests.submitReply(subjectId, null, replyDialog.getContentText(), new JsonCallback() {

			@Override
			public void onSuccess(String data, int totalCount, String message) {
				dismissLoading();
				showPostSuccess(ClassQaActivity.this, getString(R.string.class_qa_activity_006));
				CommentDraftUtils.deleteDraft(getSubjectId(ClassQaActivity.this));
				// After posting, the list is rebuilt from page one so the new comment appears
				// where the server places it.
				getComments(ClassQaActivity.this).clear();
				setPageIndex(ClassQaActivity.this, 1);
				refreshComments(ClassQaActivity.this);
				if (null != getReplyDialog(ClassQaActivity.this) && getReplyDialog(ClassQaActivity.this).isShowing()) {
					getReplyDialog(ClassQaActivity.this).clearContent();
					// cancel() runs the cancel listener set in showReplyDialog, which restores the
					// comment bar and updates the draft from the dialog's text at that moment.
					getReplyDialog(ClassQaActivity.this).cancel();
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				showPostFailure(ClassQaActivity.this, error);
				dismissLoading();
				RateLimiter.recordThrottleB("", 0L);
			}
		});
	}

	public final void replyToComment(String commit, String commentId) {
		// Same request as postComment except that commentId is passed as the parent id.
		ApiRequests.submitReply(subjectId, commentId, commit, new JsonCallback() {

			@Override
			public void onSuccess(String data, int totalCount, String message) {
				showReplySuccess(ClassQaActivity.this, getString(R.string.class_qa_activity_006));
				CommentDraftUtils.deleteDraft(getSubjectId(ClassQaActivity.this));
				getComments(ClassQaActivity.this).clear();
				setPageIndex(ClassQaActivity.this, 1);
				refreshComments(ClassQaActivity.this);
				if (null != getReplyDialog(ClassQaActivity.this) && getReplyDialog(ClassQaActivity.this).isShowing()) {
					getReplyDialog(ClassQaActivity.this).clearContent();
					getReplyDialog(ClassQaActivity.this).cancel();
				}
				dismissLoading();
			}

			@Override
			public void onFailure(int statusCode, String error) {
				showReplyFailure(ClassQaActivity.this, error);
				RateLimiter.recordThrottleB("", 0L);
				dismissLoading();
			}

		});
	}

	public final void sortByNew() {
		// Moves the highlight and underline to the "new" tab and reloads from page one.
		newText.setTextColor(selectedColor);
		upBottomLine.setVisibility(View.INVISIBLE);
		newBottomLine.setVisibility(View.VISIBLE);
		upText.setTextColor(unselectedColor);
		pageIndex = 1;
		loadComments();
	}

	public final void sortByUp() {
		// Moves the highlight and underline to the "up" tab and reloads from page one.
		newText.setTextColor(unselectedColor);
		newBottomLine.setVisibility(View.INVISIBLE);
		upBottomLine.setVisibility(View.VISIBLE);
		upText.setTextColor(selectedColor);
		pageIndex = 1;
		loadComments();
	}

	/**
	 * Lays out the subject's images in the header: one image uses the large single view, and more
	 * use grid slots chosen by count. Slots past the image count are set INVISIBLE, which keeps
	 * their space, and images past the ninth are not bound, though the viewer still gets the full
	 * list.
	 */
	public final void bindImages(ArrayList<String> imgPaths) {
		if (null == imgPaths || imgPaths.isEmpty()) {
			picContainer.setVisibility(View.GONE);
			return;
		}
		final List<ImageView> pictureViews = new ArrayList<ImageView>();
		boolean oneImgItem = false;
		// Example: a single image hides the grid and loads into singlePictureView with
		// displayDefault instead of the loading variant.
		if (1 == imgPaths.size()) {
			oneImgItem = true;
			singlePictureView.setVisibility(View.VISIBLE);
			picContainer.setVisibility(View.GONE);
			pictureViews.add(singlePictureView);
		} else {
			singlePictureView.setVisibility(View.GONE);
			picContainer.setVisibility(View.VISIBLE);
			// Slots 3 to 9 start hidden so a smaller grid shows none of them unless the loop below
			// makes them visible; slots 1 and 2 are used in every grid case.
			pictureView3.setVisibility(View.GONE);
			pictureView4.setVisibility(View.GONE);
			pictureView5.setVisibility(View.GONE);
			pictureView6.setVisibility(View.GONE);
			pictureView7.setVisibility(View.GONE);
			pictureView8.setVisibility(View.GONE);
			pictureView9.setVisibility(View.GONE);
			if (2 == imgPaths.size()) {
				pictureViews.add(pictureView1);
				pictureViews.add(pictureView2);
			} else if (3 == imgPaths.size()) {
				pictureViews.add(pictureView1);
				pictureViews.add(pictureView2);
				pictureViews.add(pictureView3);
			} else if (imgPaths.size() < 5) {
				// four images fill two rows of two
				pictureViews.add(pictureView1);
				pictureViews.add(pictureView2);
				pictureViews.add(pictureView4);
				pictureViews.add(pictureView5);
			} else if (imgPaths.size() < 7) {
				pictureViews.add(pictureView1);
				pictureViews.add(pictureView2);
				pictureViews.add(pictureView3);
				pictureViews.add(pictureView4);
				pictureViews.add(pictureView5);
				pictureViews.add(pictureView6);
			} else {
				pictureViews.add(pictureView1);
				pictureViews.add(pictureView2);
				pictureViews.add(pictureView3);
				pictureViews.add(pictureView4);
				pictureViews.add(pictureView5);
				pictureViews.add(pictureView6);
				pictureViews.add(pictureView7);
				pictureViews.add(pictureView8);
				pictureViews.add(pictureView9);
			}
		}
		for (int i = 0; i < pictureViews.size(); i++) {
			// Example: 5 images give 6 slots, so at i = 5 the check 5 >= 5 holds and that slot is
			// made INVISIBLE.
			if (i >= imgPaths.size()) {
				pictureViews.get(i).setVisibility(View.INVISIBLE);
			} else {
				// The placeholder is set first so the slot shows something until the loader
				// finishes.
				pictureViews.get(i).setImageResource(R.drawable.pic_load_ing);
				if (oneImgItem) {
					ImageLoader.displayDefault(pictureViews.get(i), imgPaths.get(i));
				} else {
					ImageLoader.displayWithLoading(pictureViews.get(i), imgPaths.get(i));
				}
				pictureViews.get(i).setVisibility(View.VISIBLE);
				// Copy of i for the click listener, which opens the viewer at the tapped image.
				final int position = i;
				pictureViews.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						PictureViewerActivity.startViewerAt(getActivity(ClassQaActivity.this), imgPaths, position);
					}
				});
			}
		}
	}

	public final void bindHeader() {
		if (null != subject) {
			// Time, text and author are filled only when a subject is set; SmileUtils then
			// converts emoji in the text already placed in contentView.
			timeView.setText(TimeUtils.formatTimeAgo(activity, subject.getCreateDate()));
			contentView.setText(subject.getContent());
			SmileUtils.transSmils(this, contentView);
			if (null != subject.getUser()) {
				titleView.setText(subject.getUser().getNickName());
				ImageLoader.displayAvatar(avatarView, subject.getUser().getAvasterURL(), subject.getUser().getSex());
			}
			// When images exist and a user is attached, the avatar is loaded a second time.
			if (null == subject.getImgURLs() || 0 >= subject.getImgURLs().size()) {
				picContainer.setVisibility(View.GONE);
			} else if (null != subject.getUser()) {
				ImageLoader.displayAvatar(avatarView, subject.getUser().getAvasterURL(), subject.getUser().getSex());
			}
		}
	}

	public final void loadComments() {
		// The loading indicator shown here is dismissed in both callbacks, and finishListLoad then
		// ends the refresh and load-more states.
		showLoading();
		ApiRequests.getSubjectPage(subjectId, pageIndex, pageSize, new JsonCallback() {

			@Override
			public void onSuccess(String data, int totalCount, String message) {

				dismissLoading();
				// Empty data turns off load-more and leaves the current list untouched, even on
				// page one.
				if (TextUtils.isEmpty(data)) {
					getListView(ClassQaActivity.this).setLoadMoreAble(false);
				} else {
					// totalCount from the response becomes the displayed comment count.
					setCommentCount(ClassQaActivity.this, totalCount);
					List<CommentVo2> loadSubjects = JsonUtils.parseArray(data, CommentVo2[].class);
					// Page one replaces the list; later pages append to it.
					if (1 == getPageIndex(ClassQaActivity.this)) {
						getComments(ClassQaActivity.this).clear();
					}
					int itemCount = loadSubjects.size();
					// Example with pageSize 20: 12 items means the last page, so load-more turns
					// off; exactly 20 allows another request; more than 20 leaves the setting as
					// it was.
					if (itemCount < getPageSize(ClassQaActivity.this)) {
						getListView(ClassQaActivity.this).setLoadMoreAble(false);
					} else if (itemCount == getPageSize(ClassQaActivity.this)) {
						getListView(ClassQaActivity.this).setLoadMoreAble(true);
					}
					getComments(ClassQaActivity.this).addAll(loadSubjects);
					getAdapter(ClassQaActivity.this).notifyDataSetChanged();
					getCommentCountTextView(ClassQaActivity.this).setText(getString(R.string.class_qa_activity_007, getCommentCount(ClassQaActivity.this)));
				}
				finishListLoad(ClassQaActivity.this);
			}

			@Override
			public void onFailure(int statusCode, String error) {
				showLoadFailure(ClassQaActivity.this, error);
				dismissLoading();
				finishListLoad(ClassQaActivity.this);
			}
		});
	}

	/**
	 * Ends both the refresh and the load-more animation, since a load may come from either, and
	 * hides the section title when there are no comments.
	 */
	public final void updateListState() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		courseTitleView.setVisibility(CommonUtils.isEmpty(comments) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Starts one upload per path without waiting; uploadImage detects completion by count, not by
	 * order.
	 */
	public final void uploadImages(final CommentVo2 commentVo, String[] images) {
		showLoading();
		for (String path : images) {
			uploadImage(commentVo, path);
		}
	}

	public final void uploadImage(final CommentVo2 commentVo, String path) {
		PrimaryOssUploader uploader = new PrimaryOssUploader(activityContext, new File(path), "3");
		uploader.upload(new UploadCallback() {

			@Override
			public void onSuccess(String url) {
				// Uploads can finish in any order; the send runs when the URL count equals the
				// number of local paths, e.g. on the third success of three images.
				getUploadedUrls(ClassQaActivity.this).add(url);
				if (getUploadedUrls(ClassQaActivity.this).size() == getLocalImagePaths(ClassQaActivity.this).size()) {
					try {
						MessageUtils.dismissDialog();
						dispatchReply(ClassQaActivity.this, commentVo);
					} catch (Exception e) {
						// Exceptions from dispatching the send are printed and not rethrown.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(int errorCode, String error) {
				// A failed upload adds no URL, so the count check in onSuccess never reaches the
				// send for this batch.
				showUploadError(ClassQaActivity.this, error);
				dismissLoading();
			}

			@Override
			public void onProgress(long progress, long total) {

			}
		});
	}

	/**
	 * The static accessors below let the anonymous callbacks, ReplyListener and UploadListener
	 * read and change this activity's fields.
	 */
	public static int getPageIndex(ClassQaActivity a) {
		return a.pageIndex;
	}

	public static int setPageIndex(ClassQaActivity a, int pageIndex) {
		return a.pageIndex = pageIndex;
	}

	public static int nextPageIndex(ClassQaActivity a) {
		return a.pageIndex++;
	}

	public static void refreshComments(ClassQaActivity a) {
		a.loadComments();
	}

	public static String getSubjectId(ClassQaActivity a) {
		return a.subjectId;
	}

	/**
	 * Returns the hint bar, not the count label; the cancel listener uses it to show the draft.
	 */
	public static ColorTextView getCommentCountView(ClassQaActivity a) {
		return a.commentHintView;
	}

	public static LinearLayout getCommentLayout(ClassQaActivity a) {
		return a.commentLayout;
	}

	public static List<String> getUploadedUrls(ClassQaActivity a) {
		return a.uploadedUrls;
	}

	public static void showUploadError(ClassQaActivity a, String error) {
		a.showToast(error);
	}

	public static void showReplySuccess(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static List<CommentVo2> getComments(ClassQaActivity a) {
		return a.comments;
	}

	public static void showReplyFailure(ClassQaActivity a, String error) {
		a.showToast(error);
	}

	public static void showPostSuccess(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static void showPostFailure(ClassQaActivity a, String error) {
		a.showToast(error);
	}

	public static void showContentTooShort(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static int getCommentCount(ClassQaActivity a) {
		return a.commentCount;
	}

	public static int setCommentCount(ClassQaActivity a, int commentCount) {
		return a.commentCount = commentCount;
	}

	/**
	 * Pre-decrement: subtracts one and returns the new value, e.g. 10 becomes 9 and 9 is returned.
	 */
	public static int decrementCommentCount(ClassQaActivity a) {
		return --a.commentCount;
	}

	public static int getPageSize(ClassQaActivity a) {
		return a.pageSize;
	}

	public static RefreshListView getListView(ClassQaActivity a) {
		return a.listView;
	}

	public static CommentAdapter getAdapter(ClassQaActivity a) {
		return a.adapter;
	}

	public static TextView getCommentCountTextView(ClassQaActivity a) {
		return a.commentCountView;
	}

	public static void finishListLoad(ClassQaActivity a) {
		a.updateListState();
	}

	public static void showLoadFailure(ClassQaActivity a, String error) {
		a.showToast(error);
	}

	public static Activity getActivity(ClassQaActivity a) {
		return a.activity;
	}

	public static void showCommentDeleted(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static View getCourseTitleView(ClassQaActivity a) {
		return a.courseTitleView;
	}

	public static void showSensitiveWordError(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static void showDeleteFailure(ClassQaActivity a, String error) {
		a.showToast(error);
	}

	/**
	 * Entry point used by ReplyListener and uploadImage to send the dialog's text once any images
	 * have been handled.
	 */
	public static void dispatchReply(ClassQaActivity a, CommentVo2 commentVo) {
		a.sendReply(commentVo);
	}

	public static Context getContext(ClassQaActivity a) {
		return a.activityContext;
	}

	public static void showUploadImagesError(ClassQaActivity a, String message) {
		a.showToast(message);
	}

	public static List<String> getLocalImagePaths(ClassQaActivity a) {
		return a.localImagePaths;
	}

	public static List<String> setLocalImagePaths(ClassQaActivity a, List<String> localImagePaths) {
		return a.localImagePaths = localImagePaths;
	}

	public static void startUploadImages(ClassQaActivity a, CommentVo2 commentVo, String[] images) {
		a.uploadImages(commentVo, images);
	}

	public static CommentDialog getReplyDialog(ClassQaActivity a) {
		return a.replyDialog;
	}
}
