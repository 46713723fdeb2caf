/*
 * Builds one item view per question, or per sub-question of a composite question, inside a
 * container, and keeps those views to collect answers and validation from them. The flags set
 * through the setters are copied into each view at creation, so they must be set before
 * bindQuestion or bindQuestions. All views share one callback, which forwards state and validity
 * changes to the outer listeners and stops the other views' audio when one of them starts playing.
 * Views are rebuilt from scratch on every bind.
 */
package app.audio.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.base.log.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 题目视图助手类，负责一个或者多个小题的题目聚合视图的绑定
 */
public class ExamQuestionHelper {

	private Context context;
	private ViewGroup container; // 父容器

	/**
	 * This list follows the order of the bound questions, which is also the order of the submit
	 * beans passed in.
	 */
	private List<ExamItemView> questionViews; // 题目视图集合
	private boolean showAnalysis = false; // 是否显示解析
	private boolean showAnswer = false; // 是否显示可点击的答案
	private boolean enableInput = false; // 是否可以录入
	private boolean enableSubmit = false; // 是否可以提交或编辑
	private OnCheckChangeListener checkListener;
	private OnStateChangeListener listener;

	public ExamQuestionHelper(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
		questionViews = new ArrayList<>();
	}

	/** 获取第一个非空的校验 message */
	public String getFirstStem() {
		// The first view with a non-empty validation message wins, and null means every view
		// reported nothing.
		for (ExamItemView view : questionViews) {
			String validationMessage = view.getValidationMessage();
			if (!TextUtils.isEmpty(validationMessage)) {
				return validationMessage;
			}
		}
		return null;
	}

	/** 获取所有子题填充视图 */
	public List<ExamItemView> getQuestionViewList() {
		// This is the live internal list, so changes to it affect the helper.
		return questionViews;
	}

	/** 获取所有子题提交的结构体集合 */
	public List<ExamSubmitBean> collectSubmitBeans() {
		List<ExamSubmitBean> beans = new ArrayList<>();
		// The beans come back in question order, one per view.
		for (ExamItemView view : questionViews) {
			beans.add(view.getSubmissionBean());
		}
		return beans;
	}

	/**
	 * 绑定单个题目视图
	 * @Title:bindQuestion
	 * @param vo 题目
	 * @param beans 选项结构数据
	 */
	public void bindQuestion(ExamQuestionVo vo, List<ExamSubmitBean> beans) {

		if(vo == null) {
			MessageUtils.showToast(context.getString(R.string.exam_page_helper_001));
			return;
		}

		// Type 8 is expanded into its sub-questions, and each of them needs its own entry in
		// beans.
		if (vo.getQuestionTypeId() == 8) {
			/** 大题作答题，绑定多个小题 */
			bindQuestions(vo.getExamQuestionVos(), beans);
		} else {
			/** 常规作答试图，这类只绑定一个题目 */
			List<ExamQuestionVo> questionVos = new ArrayList<>();
			questionVos.add(vo);
			bindQuestions(questionVos, beans);
		}
	}

	/** 绑定多道题目视图 */
	public void bindQuestions(List<ExamQuestionVo> vos, List<ExamSubmitBean> submitBeans) {
		// Empty or null input shows a toast and leaves the current views in place.
		if(vos == null || vos.isEmpty() || submitBeans == null || submitBeans.isEmpty()) {
			MessageUtils.showToast(context.getString(R.string.exam_page_helper_002));
			return;
		}

		int size = vos.size();
		int beanSize = submitBeans.size();
		// Questions and beans are paired by index, so their counts must match, otherwise nothing
		// is rebuilt.
		if(size != beanSize) {
			MessageUtils.showToast(context.getString(R.string.exam_page_helper_002));
			return;
		}
		// The old views are cleared only after validation passes.
		container.removeAllViews();
		questionViews.clear();

		// Starting from 0 means the first question with a positive stem id always counts as a new
		// stem.
		long lastStemId = 0;
		ExamItemView.Callback callback = new ExamItemView.Callback() {
			@Override
			public void onAnswerShownChanged(boolean show) {
				if (listener != null) {
					listener.onStateChanged(show);
				}
			}

			@Override
			public void onValidityChanged(boolean valid) {
				if (checkListener != null) {
					checkListener.onCheckChanged(valid);
				}
			}

			@Override
			public void onPlayRequested(ExamItemView itemView) {
				// Only the requesting view keeps playing audio.
				for (ExamItemView view : questionViews) {
					if (view != itemView) {
						view.stopAudio();
					}
				}
			}
		};
		for (int i = 0; i < size; i++) {
			ExamQuestionVo vo = vos.get(i);

			long stemId = vo.getQuestionStemId();
			ExamItemView itemView = new ExamItemView(context, container);
			// Settings are fixed at construction, so later calls to the setters affect only views
			// created on the next bind.
			itemView.setAutoAdvance(enableInput);
			itemView.setReadOnly(enableSubmit);
			itemView.setShowResult(showAnswer);
			itemView.setListener(callback);
			/** 解析可见 */
			itemView.setEnabled(showAnalysis);
			/** 答案可见 */
			itemView.setAnswerShown(false);

			/** 题号 */
			if (size > 1) {
				// The prefix uses int addition before string concatenation, so i=0 gives "1. ". A
				// single question gets no number.
				itemView.setPrefix(i + 1 + ". ");
			}

			// For stem ids [5,5,7,0]: the first shows its stem with mode 1, the second hides it
			// with mode 2, the third shows it with mode 3, and the fourth hides it with mode 3.
			if (i == 0) {
				/** 只要有题干，就一定要显示 */
				itemView.setStemVisible(stemId > 0);
				itemView.setLayoutMode(1);
			} else {
				if (stemId > 0) {
					/** 题干大于0，表示拥有一个指定的题干（只显示一个）*/
					if (lastStemId != stemId) {
						/** 且和上一个不一样，则需要展示 */
						itemView.setStemVisible(true);
						itemView.setLayoutMode(3);
					} else {
						/** 上一个题干和当前一样，就需要隐藏其题干 */
						itemView.setStemVisible(false);
						itemView.setLayoutMode(2);
					}
				} else {
					itemView.setStemVisible(false);
					itemView.setLayoutMode(3);
				}
			}

			itemView.bind(vo, submitBeans.get(i));
			questionViews.add(itemView);
			// Only the immediately preceding question is compared, so stems [5,7,5] show the stem
			// all three times.
			lastStemId = stemId;
		}
	}

	/**
	 * 全局设置是否是录入状态
	 * @Title:setAllEditable
	 * @param editable 是否可录入
	 */
	public void setAllEditable(boolean editable) {
		for (ExamItemView itemView : questionViews) {
			// This changes only views that already exist, and the next bind resets them to false.
			itemView.setAnswerShown(editable);
		}
	}

	public void setShowAnalysis(boolean showAnalysis) {
		this.showAnalysis = showAnalysis;
	}

	public void setEnableSubmit(boolean enableSubmit) {
		this.enableSubmit = enableSubmit;
	}

	public void setCheckListener(OnCheckChangeListener checkListener) {
		this.checkListener = checkListener;
	}

	public void setListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public void setEnableInput(boolean enableInput) {
		this.enableInput = enableInput;
	}

	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
	}

	/** 停止所有题目的音频 */
	public void resetAll() {
		for (ExamItemView view : questionViews) {
			view.stopAudio();
		}
	}

	public interface OnCheckChangeListener {
		void onCheckChanged(boolean valid);
	}

	public interface OnStateChangeListener {
		void onStateChanged(boolean show);
	}
}
