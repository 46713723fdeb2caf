/*
 * Renders one grouped list that mixes course section rows with a comment area. bindView picks one
 * of four binders by each item's runtime type, and each binder reuses or inflates the row. Rows
 * share adapter state: sections2 drives the first/last-section checks, courseRecord marks the last
 * opened course and is saved when a course row is tapped, and showLoadMore and showTime switch
 * parts of rows on or off. Load-more, deletion, replies and tab switches go back through
 * ListItemActionListener. Upvotes are posted directly by UpvoteClickListener, and avatar taps open
 * PersonInfoActivity through UserClickListener.
 */
package app.course.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseCommentHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo2;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionVo;
import com.sylefen.saas_reconfiguration.modules.course.db.SectionCourseRecord;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.GroupedListAdapter;
import app.base.ViewFinder;
import app.base.log.MessageUtils;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.course.util.CourseUtils;
import app.dialog.BottomMenuDialog;
import app.dialog.ConfirmDialog;
import app.util.AppDatabase;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含评论、课程章节信息
 */
public class CommentSectionAdapter extends GroupedListAdapter {

	/**
	 * Separate from the base class's grouped sections; only isFirstSection and isLastSection read
	 * it, so both return false until setSections is called with a non-empty list.
	 */
	public List<CourseSectionVo> sections2; // 章节信息
	public boolean showLoadMore = false; // 是否显示更多
	/**
	 * Read once in the constructor and null when nothing is stored for this package; after that
	 * only a course-row click changes it, creating it lazily if needed.
	 */
	public SectionCourseRecord courseRecord; // 章节课程对象
	public long sectionCourseId; // 课程包id
	public boolean showTime = true; // 是否展示评论时间
	public ListItemActionListener listener;

	/**
	 * The varargs groups go to the base adapter as the list content, while the package id is kept
	 * for saving the last opened course.
	 */
	public CommentSectionAdapter(Context context, long sectionCourseId, List<Object>... sections) {
		super(context, sections);

		this.sectionCourseId = sectionCourseId;
		courseRecord = AppDatabase.findSectionCourse(sectionCourseId);
	}

	public void setSections(List<CourseSectionVo> sections2) {
		this.sections2 = sections2;
	}

	public void setShowLoadMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
	}

	public void setListener(ListItemActionListener listener) {
		this.listener = listener;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	@Override
	public View bindView(View view, List<Object> section, int position, int overall) {
		// A null or empty group yields no row view at all.
		if (CommonUtils.isListEmpty(section)) {
			return null;
		}
		// Out-of-range positions and items of any other type fall through to return null.
		if (position > -1 && position < section.size()) {
			Object item = section.get(position);
			if (item instanceof CourseSectionHeadVo) {
				return bindSectionHeadView(view, section, position, overall);
			} else if (item instanceof CourseSectionItemVo2) {
				return bindCourseSectionItemView(view, section, position, overall);
			} else if (item instanceof CourseCommentHeadVo) {
				return bindCommentHeadView(view, section, position, overall);
			} else if (item instanceof NewCommentVo) {
				return bindCommentView(view, section, position, overall);
			}
		}
		return null;
	}

	@Override
	public boolean isEmpty() {
		// Only the last group decides emptiness, so earlier groups can hold rows while this still
		// reports true.
		if (sections != null && sections.length > 0) {
			return CommonUtils.isListEmpty(sections[sections.length - 1]);
		}
		return super.isEmpty();
	}

	/**
	 * The head row is a fixed layout; nothing from the item is bound to it.
	 */
	public final View bindSectionHeadView(View view, List<Object> section, int position, int overall) {
		if (view == null) {
			view = inflater.inflate(R.layout.course_package_content_section_head, null);
		}
		return view;
	}

	public final View bindCourseSectionItemView(View view, List<Object> section, int position, int overall) {
		if (view == null) {
			view = inflater.inflate(R.layout.course_package_content_course_section_item, null);
		}
		// The cast relies on bindView having checked the type; a null entry only hides the reused
		// row.
		final CourseSectionItemVo2 sectionItem = (CourseSectionItemVo2) section.get(position);
		if (sectionItem == null) {
			view.setVisibility(View.GONE);
			return view;
		}
		TextView mTvSectionName = (TextView) ViewFinder.findView(view, R.id.mTvSectionName);
		TextView mTvCourseName = (TextView) ViewFinder.findView(view, R.id.mTvCourseName);
		LinearLayout mLayoutMore = (LinearLayout) ViewFinder.findView(view, R.id.mLayoutMore);
		View mViewDividerLast = ViewFinder.findView(view, R.id.mViewDividerLast);

		// The section name acts as a group title: it is hidden when the previous overall item is a
		// course item of the same section. For example, items in sections 7, 7, 8 show the name on
		// the first and third rows only.
		Object tmp = getItem(overall - 1);
		if (tmp instanceof CourseSectionItemVo2 && sectionItem.getSectionId() == ((CourseSectionItemVo2) tmp).getSectionId()) {
			mTvSectionName.setVisibility(View.GONE);
		} else {
			mTvSectionName.setText(sectionItem.getSectionName());
			mTvSectionName.setVisibility(View.VISIBLE);
		}

		mTvCourseName.setText(sectionItem.getObjName());
		// Colour priority: green for the course saved as last opened in this package, then grey
		// for finished courses, otherwise dark text.
		if (courseRecord != null && courseRecord.getSectionId() == sectionItem.getSectionId() && courseRecord.getCourseId() == sectionItem.getObjId()) {
			mTvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
		} else {
			if (CourseUtils.isCourseFinished(UserPrefs.getUserId(), CompanyPrefs.getCompanyVersion(), String.valueOf(sectionItem.getObjId()))) {
				mTvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
			} else {
				mTvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
			}
		}

		// The load-more footer appears only on the last row of the group, and only while
		// showLoadMore is set.
		if (showLoadMore && position == section.size() - 1) {
			mLayoutMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onLoadMore();
					}
				}
			});

			mLayoutMore.setVisibility(View.VISIBLE);
		} else {
			mLayoutMore.setVisibility(View.GONE);
		}

		// The bottom divider is dropped on the group's last row.
		CommonUtils.setVisible(mViewDividerLast, position < section.size() - 1);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only object type 1 opens a course; every other type just shows a toast.
				switch (sectionItem.getObjType()) {
				case 1://课程
					// The last argument is the item's 1-based index inside its section: with two
					// earlier items of the same section just before it, 3 is passed.
					CourseInfoActivity.start(context, isFirstSection(sectionItem.getSectionId()), isLastSection(sectionItem.getSectionId()), sectionItem.getSectionId(),
							sectionItem.getObjId(), sectionItem.getTotalItem(), countPrecedingSectionItems(section, sectionItem) + 1);

					// The record is updated and saved before notifyDataSetChanged, so the rebind
					// moves the green highlight to this course.
					if (courseRecord == null) {
						courseRecord = new SectionCourseRecord();
						courseRecord.setOrgId(CompanyPrefs.getCompanyVersion());
						courseRecord.setUserId(UserPrefs.getUserId());
					}
					courseRecord.setSectionCourseId(sectionCourseId);
					courseRecord.setSectionId(sectionItem.getSectionId());
					courseRecord.setCourseId(sectionItem.getObjId());
					AppDatabase.getDatabase().save(courseRecord);

					notifyDataSetChanged();
					return;
				default:
					MessageUtils.showToast(context.getString(R.string.more_section_course_activity_002));
					break;
				}
			}
		});

		view.setVisibility(View.VISIBLE);

		return view;
	}

	public final View bindCommentHeadView(View view, List<Object> section, int position, int overall) {
		if (view == null) {
			view = inflater.inflate(R.layout.course_package_content_comment_head, null);
		}

		// The selected tab is stored on the head item itself, so the choice survives rebinding of
		// this row.
		final CourseCommentHeadVo head = (CourseCommentHeadVo) section.get(position);

		TextView mTvCommentNum = (TextView) ViewFinder.findView(view, R.id.mTvCommentNum);

		LinearLayout mLayoutHotComment = (LinearLayout) ViewFinder.findView(view, R.id.mLayoutHotComment);
		final TextView mTvHotComment = (TextView) ViewFinder.findView(view, R.id.mTvHotComment);
		final View mViewHotBottom = ViewFinder.findView(view, R.id.mViewHotBottom);

		LinearLayout mLayoutNewComment = (LinearLayout) ViewFinder.findView(view, R.id.mLayoutNewComment);
		final TextView mTvNewComment = (TextView) ViewFinder.findView(view, R.id.mTvNewComment);
		final View mViewNewBottom = ViewFinder.findView(view, R.id.mViewNewBottom);

		// Shows the total comment count from the head item.
		mTvCommentNum.setText(context.getString(R.string.course_info_activity_033, head.getTotalNum()));

		mLayoutHotComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the already selected tab (2 here, 1 for the other tab) does nothing and
				// does not notify the listener.
				if (head.getSelectType() == 2) {
					return;
				}
				mTvNewComment.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
				mViewNewBottom.setVisibility(View.INVISIBLE);
				mTvHotComment.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
				mViewHotBottom.setVisibility(View.VISIBLE);
				head.setSelectType(2);
				if (listener != null) {
					listener.onTabSelected(2);
				}
			}
		});
		mLayoutNewComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (head.getSelectType() == 1) {
					return;
				}
				mTvNewComment.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
				mViewNewBottom.setVisibility(View.VISIBLE);
				mTvHotComment.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
				mViewHotBottom.setVisibility(View.INVISIBLE);
				head.setSelectType(1);
				if (listener != null) {
					listener.onTabSelected(1);
				}
			}
		});

		return view;
	}

	public final View bindCommentView(View view, List<Object> section, int position, int overall) {
		if (view == null) {
			view = inflater.inflate(R.layout.note_item, null);
		}
		// A null comment hides the reused row instead of binding stale data into it.
		final NewCommentVo comment = (NewCommentVo) section.get(position);
		if (comment == null) {
			view.setVisibility(View.GONE);
			return view;
		}

		ImageView mUserHead1 = (ImageView) ViewFinder.findView(view, R.id.mUserHead1);
		TextView mUserName1 = (TextView) ViewFinder.findView(view, R.id.mUserName1);
		TextView mUserLevel1 = (TextView) ViewFinder.findView(view, R.id.mUserLevel1);
		TextView mTvTime1 = (TextView) ViewFinder.findView(view, R.id.mTvTime1);
		ImageView mIvCommentMenu = (ImageView) ViewFinder.findView(view, R.id.mIvCommentMenu);
		TextView mTvContent1 = (TextView) ViewFinder.findView(view, R.id.mTvContent1);
		TextView mTvAtUser1 = (TextView) ViewFinder.findView(view, R.id.mTvAtUser1);

		LinearLayout mRepContent = (LinearLayout) ViewFinder.findView(view, R.id.mRepContent);
		ImageView mUserHead2 = (ImageView) ViewFinder.findView(view, R.id.mUserHead2);
		TextView mUserName2 = (TextView) ViewFinder.findView(view, R.id.mUserName2);
		TextView mUserLevel2 = (TextView) ViewFinder.findView(view, R.id.mUserLevel2);
		TextView mTvTime2 = (TextView) ViewFinder.findView(view, R.id.mTvTime2);
		TextView mTvContent2 = (TextView) ViewFinder.findView(view, R.id.mTvContent2);
		TextView mTvAtUser2 = (TextView) ViewFinder.findView(view, R.id.mTvAtUser2);

		LinearLayout mUpView = (LinearLayout) ViewFinder.findView(view, R.id.mUpView);
		ImageView mIvUp = (ImageView) ViewFinder.findView(view, R.id.mIvUp);
		TextView mTvUp = (TextView) ViewFinder.findView(view, R.id.mTvUp);
		LinearLayout mResView = (LinearLayout) ViewFinder.findView(view, R.id.mResView);

		// Tapping the avatar opens that user's profile through UserClickListener.
		ImageLoader.displayAvatar(mUserHead1, comment.getUserPhotoURL(), comment.getUserSex());
		mUserHead1.setOnClickListener(new UserClickListener(comment.getUserId(), comment.getUserName()));
		mUserName1.setText(comment.getUserName());
		// An empty level hides the badge; otherwise "3" is shown as "Lv3".
		String lv = comment.getLevel();
		if (CommonUtils.isTextEmpty(lv)) {
			mUserLevel1.setVisibility(View.GONE);
		} else {
			mUserLevel1.setText("Lv" + lv);
			mUserLevel1.setVisibility(View.VISIBLE);
		}
		if (showTime) {
			mTvTime1.setVisibility(View.VISIBLE);
			mTvTime1.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));
		} else {
			mTvTime1.setVisibility(View.GONE);
		}

		// The position within the group, not the overall list index, is what onCommentDelete
		// receives.
		final int positionTmp = position;
		// Only the current user's own comments get the menu; the comparison calls equals on the
		// comment's user id, so that id must be present.
		if (comment.getUserId().equals(UserPrefs.getUserId())) { // 自己的评论
			mIvCommentMenu.setVisibility(View.VISIBLE);
			mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu has one entry at index 0, the delete action, which asks for
					// confirmation before calling the listener.
					BottomMenuDialog dialog = new BottomMenuDialog(context, new String[] { context.getString(R.string.comment_adapter_001) },
							new Integer[] { R.color.v4_sup_fb4e4e }, new BottomMenuDialog.ItemClickListener() {
								@Override
								public void onItemSelected(int pos) {
									if (pos == 0) { // 删除
										new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
											@Override
											public void onConfirm() {
												if (listener != null) {
													listener.onCommentDelete(positionTmp);
												}
											}

											@Override
											public void onCancel() {

											}
										}).show();
									}
								}
							});

					dialog.show();
				}
			});
		} else {
			mIvCommentMenu.setVisibility(View.GONE);
		}
		mTvContent1.setText(comment.getCommentRemark());
		// SmileUtils post-processes the text already placed in the view, so it must run after
		// setText.
		SmileUtils.transSmils(context, mTvContent1);

		// at -- start
		if (CommonUtils.isListEmpty(comment.getInviteeUsers())) { // 没有@人
			mTvAtUser1.setVisibility(View.GONE);
		} else {
			// Builds "@name" entries joined by two spaces; the trailing pair is cut off, so users
			// A and B give "@A  @B".
			StringBuilder builder = new StringBuilder();
			for (UserInfo3rdVo atUserVo : comment.getInviteeUsers()) {
				builder.append("@").append(atUserVo.getNickName()).append("  ");
			}
			builder.delete(builder.length() - 2, builder.length());
			if (TextUtils.isEmpty(builder.toString())) {
				mTvAtUser1.setVisibility(View.GONE);
			} else {
				mTvAtUser1.setText(builder.toString());
				mTvAtUser1.setVisibility(View.VISIBLE);
			}
		}
		// at -- end

		if (comment.getNewParentCommentVo() != null) {
			// The parent comment is shown in a quoted block using the same rules as the main
			// comment: level badge, optional time, smileys and @ list.
			NewParentCommentVo newParentCommentVo = comment.getNewParentCommentVo();
			ImageLoader.displayAvatar(mUserHead2, newParentCommentVo.getUserPhotoURL(), newParentCommentVo.getUserSex());
			mUserHead2.setOnClickListener(new UserClickListener(newParentCommentVo.getUserId(), newParentCommentVo.getUserName()));
			mUserName2.setText(newParentCommentVo.getUserName());
			String lv2 = newParentCommentVo.getLevel();
			if (CommonUtils.isTextEmpty(lv2)) {
				mUserLevel2.setVisibility(View.GONE);
			} else {
				mUserLevel2.setText("Lv" + lv2);
				mUserLevel2.setVisibility(View.VISIBLE);
			}
			if (showTime) {
				mTvTime2.setVisibility(View.VISIBLE);
				mTvTime2.setText(TimeUtils.formatTimeAgo(context, newParentCommentVo.getCreateTime()));
			} else {
				mTvTime2.setVisibility(View.GONE);
			}
			mTvContent2.setText(newParentCommentVo.getCommentRemark()); // 父评论相关数据
			SmileUtils.transSmils(context, mTvContent2);
			// at -- start
			if (CommonUtils.isListEmpty(newParentCommentVo.getInviteeUsers())) { // 没有@人
				mTvAtUser2.setVisibility(View.GONE);
			} else {
				// Same @ list construction as for the main comment.
				StringBuilder builder = new StringBuilder();
				for (UserInfo3rdVo atUserVo : newParentCommentVo.getInviteeUsers()) {
					builder.append("@").append(atUserVo.getNickName()).append("  ");
				}
				builder.delete(builder.length() - 2, builder.length());
				if (TextUtils.isEmpty(builder.toString())) {
					mTvAtUser2.setVisibility(View.GONE);
				} else {
					mTvAtUser2.setText(builder.toString());
					mTvAtUser2.setVisibility(View.VISIBLE);
				}
			}
			// at -- end
			mRepContent.setVisibility(View.VISIBLE);
		} else {
			mRepContent.setVisibility(View.GONE);
		}

		// Upvoting is hidden entirely when the host is ActivityInfoActivity.
		if (context instanceof ActivityInfoActivity) {
			mUpView.setVisibility(View.GONE);
		} else {
			mUpView.setVisibility(View.VISIBLE);
			mTvUp.setText(String.valueOf(comment.getHits()));
			// A new listener is created on each bind, so its busy flag belongs to this binding
			// only.
			mUpView.setOnClickListener(new UpvoteClickListener(comment));
		}

		// The icon reflects hasAppraised even when the upvote area is hidden.
		if (comment.isHasAppraised()) {
			mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
		} else {
			mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);
		}

		// The reply button is offered only on other users' comments.
		if (comment.getUserId().equals(UserPrefs.getUserId())) { // 自己的评论不显示回复按钮
			mResView.setVisibility(View.GONE);
		} else {
			mResView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onReplyComment(comment);
					}
				}
			});

			mResView.setVisibility(View.VISIBLE);
		}

		view.setVisibility(View.VISIBLE);

		return view;
	}

	// 列表项操作监听器（加载更多、删除、回复评论、tab切换）
	public interface ListItemActionListener {
		// 加载更多
		public void onLoadMore();

		// 删除评论
		public void onCommentDelete(int position);

		// 回复评论
		public void onReplyComment(NewCommentVo vo);

		// tab点击
		public void onTabSelected(int selected);
	}

	/**
	 * 判断章节是否是第一个章节
	 */
	public final boolean isFirstSection(long sectionId) {
		// True only when sections2 is non-empty and its first section has this id.
		return !CommonUtils.isListEmpty(sections2) && sections2.get(0).getSectionId() == sectionId;
	}

	/**
	 * 判断是否是最后章节
	 */
	public final boolean isLastSection(long sectionId) {
		// True only when sections2 is non-empty and its last section has this id.
		return !CommonUtils.isListEmpty(sections2) && sections2.get(sections2.size() - 1).getSectionId() == sectionId;
	}

	/**
	 * 计算课程在本章节中的位置
	 */
	public final int countPrecedingSectionItems(List<Object> itemList, CourseSectionItemVo2 sectionItem) {
		// Counts the same-section course items directly before the given one in the group,
		// stopping at the first other type or other section. For [head, A(s1), B(s1), C(s1)] and C
		// the result is 2.
		int result = 0;
		// indexOf finds the first equal element; if the item is absent it returns -1, so the loop
		// starts at -2, never runs, and the result is 0.
		int i = itemList.indexOf(sectionItem) - 1;
		for (; i > -1; i--) {
			Object objTmp = itemList.get(i);
			if (objTmp instanceof CourseSectionItemVo2) { // 在本章节中
				CourseSectionItemVo2 lastSectionItem = (CourseSectionItemVo2) itemList.get(i);
				boolean inSameSection = sectionItem.getSectionId() == lastSectionItem.getSectionId();
				if (!inSameSection) {
					break;
				}
				result++;
			} else {
				break;
			}
		}
		return result;
	}

	/**
	 * 点赞操作
	 */
	public class UpvoteClickListener implements View.OnClickListener {

		/**
		 * Set while a request is in flight so repeated taps send only one request.
		 */
		public boolean busy = false; // 是否正在点赞
		public NewCommentVo comment; // 评论对象

		public UpvoteClickListener(NewCommentVo comment) {
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			// Only clicks on the upvote container are handled; any other view id is ignored.
			switch (v.getId()) {
			case R.id.mUpView:
				if (this.busy) {
					return;
				}

				if (this.comment == null) {
					return;
				}

				this.busy = true;

				// An already upvoted comment only gets a toast, and busy is reset so the listener
				// is not left locked.
				if (this.comment.isHasAppraised()) { // 如果已经点过赞
					MessageUtils.showToast(context.getString(R.string.comment_adapter_003));
					this.busy = false;
					return;
				}

				// The count and icon are looked up inside the clicked container at click time.
				final TextView hitsView = (TextView) v.findViewById(R.id.mTvUp);// 用于保存点赞量
				final ImageView iconView = (ImageView) v.findViewById(R.id.mIvUp);// 用于保存点赞图标

				// 请求网络，提交点赞信息
				JsonCallback callback = new JsonCallback() {
					@Override
					public void onSuccess(String data, int statusCode, String message) {
						// A non-empty server message is shown; otherwise a default success text is
						// used.
						if (!CommonUtils.isTextEmpty(message)) { // 提交成功
							MessageUtils.showToast(message);
						} else { // 点赞成功
							MessageUtils.showToast(context.getString(R.string.comment_adapter_004));
						}
						// 改变图标
						iconView.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
						comment.setHasAppraised(true);
						// 获取点赞量
						if (!CommonUtils.isTextEmpty(data)) {
							hitsView.setText(data);
							comment.setHits(data);
						}
						// busy is cleared before the redraw so the next tap is accepted.
						busy = false;
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// On failure the icon and count are left untouched and busy is cleared so
						// the user can retry.
						MessageUtils.showToast(msg);
						busy = false;
					}
				};
				// Request fields: the comment id as the object, with the current user and org ids
				// from preferences.
				Map<String, String> params = new HashMap<String, String>();
				params.put("objType", "2");
				params.put("objId", comment.getCommentId());// 评论id
				params.put("userId", UserPrefs.getUserId());
				params.put("orgId", CompanyPrefs.getCompanyVersion());

				ApiRequests.postMap(ApiEndpoints.getBasicCourseAppraiseUrl(), params, callback);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 用户名点击监听器
	 */
	public class UserClickListener implements View.OnClickListener {
		public String userId, userName;

		public UserClickListener(String userId, String userName) {
			this.userId = userId;
			this.userName = userName;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, PersonInfoActivity.class);
			// Appending "" turns a null id into the text "null" instead of passing null.
			intent.putExtra("userId", userId + "");
			intent.putExtra("name", userName);
			context.startActivity(intent);
		}
	}
}
