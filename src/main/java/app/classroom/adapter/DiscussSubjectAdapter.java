/*
 * Renders the class interaction list, where each subject becomes a vote row, a question row or a
 * hidden placeholder, depending on its type code. getView picks the kind through getItemViewType
 * and hands the recycled view to a builder. Each builder calls a series of bind helpers that look
 * up the item by position and reset their widgets before filling them, so state left on a recycled
 * row is overwritten. Tapping a row opens the vote or question detail for the classId given at
 * construction. Tapping a named avatar opens that user's profile.
 */
package app.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;

import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.circle.util.AnonymousNames;
import app.circle.util.AnonymousNames.AnonymousProfile;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DiscussSubjectAdapter extends BaseListAdapter<DiscussSubject2MiniVo> {

	/**
	 * Must equal the number of distinct values getItemViewType returns (0, 1, 2), so the list
	 * recycles a view only among rows of the same layout.
	 */
	private static final int REQUEST_TYPE_COUNT = 3;
	public long classId;

	public DiscussSubjectAdapter(Context context, long classId,
			List<DiscussSubject2MiniVo> datas) {
		super(context, datas);
		this.classId = classId;
	}

	@Override
	public int getItemViewType(int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		// CLVT05 maps to vote rows and CL04 to question rows. Any other code, including a null
		// type, maps to the hidden placeholder.
		if ("CLVT05".equals(vo.getType())) {
			return 1;
		} else if ("CL04".equals(vo.getType())) {
			return 2;
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		return REQUEST_TYPE_COUNT;
	}

	/**
	 * Only question rows at positions below this limit can show the pinned icon, even when later
	 * items carry a top flag.
	 */
	public int stickLimit = 10;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);

		switch (type) {
		case 1:
			view = buildVoteView(view, position);
			break;
		case 2:
			view = buildQuestionView(view, position);
			break;
		default:
			view = inflateEmptyView(view, position);
			break;
		}
		return view;
	}

	public final View inflateEmptyView(View view, int position) {
		if (view == null) {
			// Other type codes still need a view from getView, so a placeholder is inflated once
			// and kept hidden.
			view = inflater.inflate(R.layout.lv_none_item, null);
		}
		view.setVisibility(View.GONE);
		return view;
	}

	/**
	 * 互动-投票
	 */
	public final View buildVoteView(View view, final int position) {
		// A non-null convertView is reused as is; type 1 only receives recycled vote rows, so the
		// ids looked up by the bind helpers exist in it.
		if (view == null) {
			view = inflater.inflate(R.layout.lv_class_interactive_vote_item,
					null);
		}
		final DiscussSubject2MiniVo vo = getItem(position);
		// A null item hides the row instead of binding it.
		if (vo != null) {
			bindUserInfo(view, position);
			// 时间
			bindTime(view, position);
			// 评论数
			bindCommentCount(view, position);
			// 分割线
			bindDivider(view, position);
			// 标题
			bindTitle(view, position);
			// 投票图标
			bindVoteIcon(view, position);
			// 时间
			bindVoteTime(view, position);

			bindVoteClick(view, position);

			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		return view;
	}

	/**
	 * 互动-提问
	 */
	public final View buildQuestionView(View view, final int position) {
		// Same reuse rule as vote rows: type 2 only receives recycled question rows, so this
		// layout's ids are present.
		if (view == null) {
			view = inflater.inflate(R.layout.lv_class_interactive_question_item,
					null);
		}
		final DiscussSubject2MiniVo vo = getItem(position);
		if (vo != null) {

			bindUserInfo(view, position);
			// 置顶
			bindStick(view, position);
			// 时间
			bindTime(view, position);
			// 分割线
			bindDivider(view, position);
			// 图片图片
			bindImages(view, position);

			// 标题内容
			bindTitleAndContent(view, position);

			// 回复量
			bindAnswerCount(view, position);

			// 点击事件
			bindQuestionClick(view, position);

			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		return view;
	}

	public final void bindUserInfo(View view, int position) {
		final DiscussSubject2MiniVo vo = getItem(position);

		TextView nameTv = ViewFinder.findView(view, R.id.mTvName);
		ImageView ivAvatar = ViewFinder.findView(view, R.id.mIvAvatar);
		// Defaults are set first, so a recycled row never keeps the previous user's avatar or name
		// when the item is null, anonymous or has no user info.
		ivAvatar.setImageResource(R.drawable.head_person);
		nameTv.setText("");
		if (vo == null) {
			// Clearing the tag turns any avatar listener left from an earlier bind into a no-op,
			// because onClick returns early on a null tag.
			ivAvatar.setTag(R.id.public_tag_001, null);
			nameTv.setTag(null);
			return;
		}

		UserInfo3rdVo info = vo.getUser();
		// An anonymous flag of 1 replaces the real user with the profile AnonymousNames gives for
		// the subject id. The tags stay null, so tapping the avatar opens nothing.
		if (vo.getAnonymousFlag() == 1) {
			AnonymousProfile anonymousProfile = AnonymousNames
					.getAnonymousProfile(context, String.valueOf(vo.getSubjectId()));
			ivAvatar.setTag(R.id.public_tag_001, null);
			nameTv.setTag(null);

			ivAvatar.setImageResource(anonymousProfile.getAvatarRes());
			nameTv.setText(anonymousProfile.getName());
			return;
		}
		if (info == null) {
			ivAvatar.setTag(R.id.public_tag_001, null);
			nameTv.setTag(null);
			return;
		}
		nameTv.setTag(vo);
		nameTv.setText(info.getNickName());

		// The item is stored on the tag, not captured, so the listener reads whichever item the
		// view is bound to when tapped.
		ivAvatar.setTag(R.id.public_tag_001, vo);
		ImageLoader.displayAvatar(ivAvatar, info.getAvasterURL(),
				info.getSex());
		ivAvatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag(R.id.public_tag_001) == null) {
					return;
				}
				DiscussSubject2MiniVo vo = (DiscussSubject2MiniVo) v
						.getTag(R.id.public_tag_001);
				startPersonInfo(vo);
			}
		});
	}

	public final void bindStick(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		View stickView = ViewFinder.findView(view, R.id.mIvStick);
		stickView.setVisibility(View.GONE);
		// 置顶
		if (vo != null && vo.getTopFlag() > 0 && position < stickLimit) {
			stickView.setVisibility(View.VISIBLE);
		}
	}

	public final void bindTime(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView timeTv = ViewFinder.findView(view, R.id.mTvTime);

		// Cleared first so a null item leaves no stale time; otherwise formatTimeAgo turns the
		// create date into relative text.
		timeTv.setText("");
		if (vo != null) {
			timeTv.setText(TimeUtils.formatTimeAgo(context, vo.getCreateDate()));
		}
	}

	public final void bindTitleAndContent(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView titleTv = ViewFinder.findView(view, R.id.mTvTitle);
		TextView contentTv = ViewFinder.findView(view, R.id.mTvContent);

		titleTv.setVisibility(View.GONE);
		contentTv.setVisibility(View.GONE);
		if (vo == null) {
			return;
		}

		String title = vo.getTitle();
		// A null content is treated as empty. Content that is only
		// whitespace is treated as empty and hidden.
		String content = vo.getContent() == null ? null : vo.getContent().trim();

		if (TextUtils.isEmpty(title)) {
			titleTv.setVisibility(View.GONE);
		} else {
			Spannable sp = SmileUtils.getSmiledText(context, title);
			titleTv.setText(sp);
			titleTv.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(content)) {
			contentTv.setVisibility(View.GONE);
		} else {
			Spannable sp = SmileUtils.getSmiledText(context, content);
			contentTv.setText(sp);
			contentTv.setVisibility(View.VISIBLE);
		}
	}

	public final void bindAnswerCount(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView tv = ViewFinder.findView(view, R.id.mTvAnswerNum);
		// The comment count goes through a formatted string resource, while vote rows show the
		// bare number.
		tv.setText(context.getString(R.string.circle_content_list_adapter_002,
				vo.getCountOfComments()));
	}

	public final void bindCommentCount(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView tv = ViewFinder.findView(view, R.id.mTvComment);
		tv.setText(String.valueOf(vo.getCountOfComments()));
	}

	public final void bindDivider(View view, int position) {
		boolean showDivider = false;
		// Only the last row of the whole list shows the end divider; for example, with 8 rows only
		// position 7 does.
		if (position == getCount() - 1) {
			showDivider = true;
		}
		View dividerView = ViewFinder.findView(view, R.id.mViewDividerAtEnd);
		dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
	}

	public final void bindImages(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		ConstraintLayout layoutImageContent = ViewFinder.findView(view,
				R.id.mLayoutImageContent);

		final List<String> urls = vo.getImgURLs();
		// No urls hides the whole image area, and the thumbnails are left untouched.
		if (CommonUtils.isListEmpty(urls)) {
			layoutImageContent.setVisibility(View.GONE);
			return;
		}

		List<ImageView> imageViews = new ArrayList<ImageView>();
		ImageView iv1 = ViewFinder.findView(view, R.id.mIvPic01);
		ImageView iv2 = ViewFinder.findView(view, R.id.mIvPic02);
		ImageView iv3 = ViewFinder.findView(view, R.id.mIvPic03);
		imageViews.add(iv1);
		imageViews.add(iv2);
		imageViews.add(iv3);
		TextView lastImageNum = ViewFinder.findView(view, R.id.mTvImageLastNum);
		// Three thumbnail slots exist, and further images appear only as a count badge; for
		// example, 5 urls show "+2".
		if (urls.size() > 3) {
			lastImageNum.setText("+" + (urls.size() - 3));
			lastImageNum.setVisibility(View.VISIBLE);
		} else {
			lastImageNum.setVisibility(View.GONE);
		}

		for (int i = 0; i < imageViews.size(); i++) {
			// Unused slots become INVISIBLE rather than GONE, so they keep their layout space; for
			// example, 2 urls leave the third slot blank but sized.
			if (i >= urls.size()) {
				imageViews.get(i).setVisibility(View.INVISIBLE);
			} else {
				// The loading placeholder replaces any image a recycled slot still shows before
				// displayWithLoading fills it.
				imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
				imageViews.get(i).setVisibility(View.VISIBLE);
				ImageLoader.displayWithLoading(imageViews.get(i), urls.get(i));
				// Copied to a final local so each listener opens the viewer at its own index over
				// the full url list, including images beyond the third.
				final int index = i;
				imageViews.get(i).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						PictureViewerActivity.startViewerAt(context, urls,
								index);
					}
				});
			}
		}

		layoutImageContent.setVisibility(View.VISIBLE);
	}

	/**
	 * 投票图标
	 * */
	public final void bindVoteIcon(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		ImageView ivIcon = ViewFinder.findView(view, R.id.mIvVoteIcon);
		// The default icon is set first, and only the first image url, if any, replaces it.
		ivIcon.setImageResource(R.drawable.v4_pic_circle_img_vote_default);

		if (vo == null || CommonUtils.isListEmpty(vo.getImgURLs())) {
			return;
		}

		ImageLoader.displayWithLoading(ivIcon, vo.getImgURLs().get(0));
	}

	public final void bindTitle(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView titleView = ViewFinder.findView(view, R.id.mTvTitle);
		if (vo == null || TextUtils.isEmpty(vo.getTitle())) {
			titleView.setVisibility(View.GONE);
			return;
		}

		titleView.setVisibility(View.VISIBLE);
		titleView.setText(vo.getTitle());
	}

	public final void bindVoteTime(View view, int position) {
		DiscussSubject2MiniVo vo = getItem(position);
		TextView voteTimeView = ViewFinder.findView(view, R.id.mTvVoteTime);

		if (vo == null) {
			voteTimeView.setVisibility(View.GONE);
			return;
		}

		voteTimeView.setVisibility(View.VISIBLE);

		// The start prints year, month, day and time, while the end drops the year. Both fill the
		// two placeholders of topic_adapter_008.
		DateTime beginDT = new DateTime(vo.getCreateDate());
		DateTime endDT = new DateTime(vo.getEndDate());
		voteTimeView
				.setText(context.getString(R.string.topic_adapter_008, beginDT
						.toString("yyyy/MM/dd HH:mm"), endDT
						.toString("MM/dd HH:mm")));
	}

	public final void bindVoteClick(View view, final int position) {
		final DiscussSubject2MiniVo vo = getItem(position);
		if (vo != null) {
			// Each bind installs a listener capturing this item's subject id on the whole row.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClassVoteInfoActivity.launch(context, classId, vo.getSubjectId());
				}
			});
		}
	}

	public final void bindQuestionClick(View view, final int position) {
		final DiscussSubject2MiniVo vo = getItem(position);
		if (vo != null) {
			// Same pattern as vote rows, but it opens the question detail screen for this subject.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClassQuestionInfoActivity.start(context, classId, vo.getSubjectId());
				}
			});
		}
	}

	public final void startPersonInfo(DiscussSubject2MiniVo vo) {
		if (vo != null && vo.getUser() != null) {
			// Profiles open only for items whose anonymous flag is 0; the user id is passed as a
			// string extra.
			if(vo.getAnonymousFlag() == 0) {
				UserInfo3rdVo info = vo.getUser();
				Intent intent = new Intent(context,
						PersonInfoActivity.class);
				intent.putExtra("userId", String.valueOf(info.getUserId()));
				intent.putExtra("name", info.getNickName());
				context.startActivity(intent);
			}
		}
	}
}
