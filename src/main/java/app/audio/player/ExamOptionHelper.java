/*
 * Renders a list of exam answer options into a parent container, reusing one cached row view per
 * option. The caller hands over options, selected IDs, answer and vote flags and a listener
 * through the setters, then calls bindOptions to draw them. The setters only store values, so
 * bindOptions must run again after any change for it to appear. bindOptions first brings the
 * number of rows in line with the number of options, then fills each row by index. A single click
 * listener maps a tapped row back to its index and reports that option's id.
 */
package app.audio.player;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.ImageLoader;
import app.style.ViewStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @Description: 选项列表视图助手类，处理选项的绑定、点击事件及状态更新
 */
public class ExamOptionHelper {

	private Context context;
	private ViewGroup container; // 父容器
	private LayoutInflater inflater;
	/**
	 * The index in this list is the option index, so row i always shows options.get(i), and the
	 * click listener depends on this order.
	 */
	private List<View> optionViews; // 已创建的选项显隐视图集合，作为数据缓存
	private View.OnClickListener itemClickListener; // 唯一的点击监听器

	// data & state
	private List<ExamQuestionOptionVo> options;
	/**
	 * When null, every option is drawn as unselected.
	 */
	private Set<Long> selectedIds; // 已选 ID 集合, 单选或多选都需要提供 ID 集合才能正确渲染
	private boolean showAnswer; // 是否显示答案对错标识
	private boolean showVote; // 是否展示投票结果
	private OptionClickListener listener;

	public ExamOptionHelper(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
		optionViews = new ArrayList<>();
		inflater = LayoutInflater.from(this.context);

		/** 唯一的点击监听器 */
		itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// indexOf returns -1 for a view that is no longer cached, so clicks on removed
				// rows are ignored.
				int position = optionViews.indexOf(v);
				if (position != -1 && listener != null) {
					listener.onOptionClick(position, options.get(position).getId());
				}
			}
		};
	}

	/**
	 * The letter label comes from a base-26 split: 0 gives "A", 25 gives "Z", 26 gives "AA", 27
	 * gives "AB" and 52 gives "BA".
	 */
	private String toLetter(int pos) {
		int first = pos / 26;
		int second = pos % 26;
		String prefix = "";
		if (first > 0) {
			prefix = String.valueOf((char) (first - 1 + 'A'));
		}
		String suffix = String.valueOf((char) (second + 'A'));
		return prefix + suffix;
	}

	/**
	 * 绑定数据并渲染界面
	 * @Title: bindOptions
	 */
	public void bindOptions() {
		// With no options set, the existing rows are left exactly as they are.
		if (options == null) {
			return;
		}

		int targetCount = options.size();
		int currentCount = optionViews.size();
		// The loop runs over the larger count so that a single pass can both add missing rows and
		// remove extra ones.
		int maxCount = Math.max(targetCount, currentCount);

		for (int i = 0; i < maxCount; i++) {
			/** 若当前索引超过了目标数据量，移除多余视图（从后往前）*/
			if (i >= targetCount) {
				// Each index past targetCount removes one view from the end. For example, 5 cached
				// rows and 3 options give i=3 and i=4, which drop the last two rows.
				View removeView = optionViews.remove(optionViews.size() - 1);
				container.removeView(removeView);
			} else {
				View itemView;
				/** 若当前索引超过了缓存量，说明需要新建 */
				if (i >= currentCount) {
					// Because the layout is inflated with a null root, its root layout parameters
					// are dropped and the container applies its default parameters in addView.
					itemView = inflater.inflate(R.layout.exam_option_helper_item, null);
					optionViews.add(itemView);
					container.addView(itemView);
				} else {
					itemView = optionViews.get(i);
				}

				final ExamQuestionOptionVo vo = options.get(i);
				// The listener is set again on every bind, so new and reused rows both report
				// clicks through the same shared handler.
				itemView.setOnClickListener(itemClickListener);

				ColorTextView itemIndex = (ColorTextView) itemView.findViewById(R.id.mTvIndex);
				TextView tvItem = (TextView) itemView.findViewById(R.id.mTvItem);
				final ImageView iconView = (ImageView) itemView.findViewById(R.id.mIvIcon);
				ImageView ivState = (ImageView) itemView.findViewById(R.id.mIvState);
				LinearLayout mLayoutVoteResult = (LinearLayout) itemView.findViewById(R.id.mLayoutVoteResult);
				V4_LineProgressView mProgressVote = (V4_LineProgressView) itemView.findViewById(R.id.mProgressVote);
				TextView mTvVoteNumber = (TextView) itemView.findViewById(R.id.mTvVoteNumber);
				TextView mTvVotePercent = (TextView) itemView.findViewById(R.id.mTvVotePercent);

				/** 渲染选项文本 */
				itemIndex.setText(toLetter(i));
				tvItem.setText(vo.getContent());

				/** 渲染图片选项 */
				final String remark = vo.getRemark();
				if (TextUtils.isEmpty(remark)) {
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setVisibility(View.VISIBLE);
					ImageLoader.displayWithLoading(iconView, remark);
					// A new listener is attached on each bind so that the tap opens this option's
					// current remark and not a stale value from an earlier bind.
					iconView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PictureViewerActivity.startSingleViewer(context, remark, false);
						}
					});
				}

				/** 渲染选中状态 */
				boolean selected = selectedIds != null && selectedIds.contains(vo.getId());
				// Every branch sets all three colours, because reused rows would otherwise keep
				// the styling from their previous option.
				if (selected) {
					ViewStyler.setTextColor(itemIndex, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
					ViewStyler.setSolidColor(itemIndex, ContextCompat.getColor(context, R.color.v4_sup_25c97c), true);
					ViewStyler.setStrokeColor(itemIndex, ContextCompat.getColor(context, R.color.v4_sup_25c97c), true);
				} else {
					ViewStyler.setTextColor(itemIndex, ContextCompat.getColor(context, R.color.v4_text_444444), true);
					ViewStyler.setSolidColor(itemIndex, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
					ViewStyler.setStrokeColor(itemIndex, ContextCompat.getColor(context, R.color.v4_divider_ebebeb), true);
				}

				// A correct option always shows the right-answer icon, a wrong option shows the
				// error icon only when it was selected, and every other row hides the icon.
				if (showAnswer) {
					if (vo.isCorrectAnswer()) {
						ivState.setVisibility(View.VISIBLE);
						ivState.setImageResource(R.drawable.v4_pic_mission_icon_right);
					} else {
						if (selected) {
							ivState.setVisibility(View.VISIBLE);
							ivState.setImageResource(R.drawable.v4_pic_mission_icon_error);
						} else {
							ivState.setVisibility(View.GONE);
						}
					}
				} else {
					ivState.setVisibility(View.GONE);
				}

				if (showVote) {
					mLayoutVoteResult.setVisibility(View.VISIBLE);
					// The percent is treated as a fraction scaled onto a 0 to 10000 bar, so 0.375
					// fills 3750 of 10000.
					mProgressVote.setLineMaxProgress(10000);
					mProgressVote.setLineProgress((int) (10000 * vo.getAbsPercent()));

					// The cast truncates the value, so 0.375 gives "37%" and 0.999 gives "99%".
					mTvVotePercent.setText((int) (vo.getAbsPercent() * 100) + "%");
					mTvVoteNumber.setText(vo.getAnswerCount() + context.getString(R.string.exam_option_helper_001));
				} else {
					mLayoutVoteResult.setVisibility(View.GONE);
				}

			}
		}
	}

	/** 提供核心数据 */
	public void setOptions(List<ExamQuestionOptionVo> options) {
		this.options = options;
	}

	/** 提供已选ID集合 */
	public void setSelectedIds(Set<Long> selectedIds) {
		this.selectedIds = selectedIds;
	}

	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
	}

	public void setShowVote(boolean showVote) {
		this.showVote = showVote;
	}

	public void setListener(OptionClickListener listener) {
		this.listener = listener;
	}

	public interface OptionClickListener {
		void onOptionClick(int position, long id);
	}
}
