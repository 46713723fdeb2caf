/*
 * Runs a one-question-at-a-time questionnaire: it loads a paper by examId, flattens it into a
 * question list, shows each question with options, a text field or inline blanks plus optional
 * image or audio, and submits every collected answer before opening a result screen. Control runs
 * from readIntentExtras and the setup methods to loadExamPaper, whose success posts message 1 to
 * the handler; that builds questions and answers and shows index 0. Option taps, the text watcher
 * and blank validation all write into answers[currentIndex], while previous/next move currentIndex
 * and redraw through showQuestion. On the last question next becomes submit, which validates that
 * answer, uploads the array and finishes the screen. currentIndex, currentQuestion, answers,
 * editTexts and audioPlayer are shared by all these paths.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.MyFlowLayout;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamBaseBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.audio.player.AudioPlayer;
import app.audio.player.ExamUtils;
import app.audio.player.SeekListener;
import app.exam.adapter.OptionAdapter;
import app.http.ResponseCallback;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * onClick handles only btn_previous, btn_next and voice_course_play; tv_progress is also bound
 * with click = true but falls into the default branch and does nothing.
 */
public class ZdExamDoingActivity extends BaseActivity {

	@BindView(id = R.id.normal_head)
	public V4_HeaderViewDark	mHeaderView;

	/**
	 * 上一题
	 */
	@BindView(id = R.id.btn_previous, click = true)
	public TextView				btn_previous;

	/**
	 * 下一题
	 */
	@BindView(id = R.id.btn_next, click = true)
	public TextView				btn_next;

	/**
	 * 进度
	 */
	@BindView(id = R.id.tv_progress, click = true)
	public TextView				tv_progress;

	/**
	 * 进度条
	 */
	@BindView(id = R.id.mV4_LineProgressView)
	public V4_LineProgressView	mV4_LineProgressView;

	/**
	 * 试题内容
	 */
	@BindView(id = R.id.start_exam_title)
	public TextView				start_exam_title;

	/**
	 * 试题类型
	 */
	@BindView(id = R.id.start_exam_type)
	public TextView				type_type;

	/**
	 * 问答题回答题
	 */
	@BindView(id = R.id.et_question_answer)
	public EditText				et_question_answer;

	/**
	 * 单选/多选/判断选项列表
	 */
	@BindView(id = R.id.lv_options)
	public ListView				mLvOptions;

	/**
	 * 选题对应对勾
	 */
	@BindView(id = R.id.ll_check_answer)
	public LinearLayout			ll_check_answer;

	/**
	 * 音频布局
	 */
	@BindView(id = R.id.ll_voice_course)
	public LinearLayout			mLlVoiceLayout;

	/**
	 * 音频播放暂停
	 */
	@BindView(id = R.id.voice_course_play, click = true)
	public ImageView			voice_course_play;

	/**
	 * 音频进度条
	 */
	@BindView(id = R.id.voice_seekbar)
	public SeekBar				voice_seekbar;

	/**
	 * 音频播放时长
	 */
	@BindView(id = R.id.course_has_play_tv)
	public TextView				course_has_play_tv;

	/**
	 * 音频总时长
	 */
	@BindView(id = R.id.course_all_play_tv)
	public TextView				course_all_play_tv;

	/**
	 * 媒体播放器
	 */
	public AudioPlayer			audioPlayer;

	/**
	 * Set from the question's url only for media kind "5" and read by the play button when the
	 * player must load its source.
	 */
	public String				audioUrl;

	/**
	 * 填空题布局
	 */
	@BindView(id = R.id.fill_blank_layout)
	public MyFlowLayout			mFlowLayout;

	/**
	 * 题目图片
	 */
	@BindView(id = R.id.image_content)
	public ImageView			img_question_xh;

	@BindView(id = R.id.btn_video_play)
	public ImageView			btn_video_play;

	/**
	 * Holds the blank fields of the fill-in question now shown, in order of appearance;
	 * showQuestion clears and rebuilds it for each type 6 question, and validation and restore
	 * index it by blank position.
	 */
	public List<EditText>		editTexts				= new ArrayList<EditText>();

	/**
	 * 问卷id
	 */
	public long					examId;

	/**
	 * 考试类型
	 */
	public int					examType;

	/**
	 * 评论id
	 */
	public long					evaluationId;

	/**
	 * 问卷题目
	 */
	public List<ExamPaperQuestionsVo>	examPaperQuestions;

	public ExamQuestionVo				currentQuestion;						// 当前显示的题目
	public List<ExamQuestionVo>			questions;								// 题目列表（0-n索引）
	public OptionAdapter				optionAdapter;							// 选项适配器
	/**
	 * Created in the handler with length totalCount; slot i holds the answer for questions.get(i)
	 * and stays null until the user first touches that question.
	 */
	public ExamSubmitBean[]				answers;								// 回答列表
	/**
	 * Assigned only once, when the handler shows the first question, so every usedTime counts
	 * seconds from that moment rather than from when the current question appeared.
	 */
	public long							questionStartTime		= 0;			// 答题开始时间（用于计算用时）
	public long							usedTime				= 0;
	public int							attemptNumber			= 0;			// 尝试次数
	public int							currentIndex			= 0;			// 当前显示问题索引（0-n）
	public int							totalCount				= 0;			// 问卷题量
	private CharSequence				nextLabel;								// 下一题按钮原文字

	@Override
	public void initContentView() {
		setContentView(R.layout.act_exam_doing_zd);
	}

	/**
	 * 设置按钮状态
	 */
	public void updateNavButtons() {
		// Captures the button's layout text on the first call, before it can be replaced by the
		// submit label, so later questions can restore it.
		if (nextLabel == null) {
			nextLabel = btn_next.getText();
		}
		// Reads the field currentIndex, not a parameter, so callers must move currentIndex before
		// calling this (showQuestion is always reached after that update).
		ExamQuestionVo question = questions.get(currentIndex);
		boolean advancesByClick = question != null && (question.getQuestionTypeId() == 1 || question.getQuestionTypeId() == 3);
		// On the first question of a paper with more than one question, previous is hidden; single
		// choice and true/false move on by picking an option, other types through next. A
		// one-question paper falls through and shows submit at once.
		if (currentIndex == 0 && totalCount > 1) {
			btn_previous.setVisibility(View.GONE);
			btn_next.setText(nextLabel);
			btn_next.setVisibility(advancesByClick ? View.GONE : View.VISIBLE);
		} else {
			// Next is relabelled as submit on the last question; in between, single choice and
			// true/false advance through item clicks, other types through next.
			if (currentIndex == totalCount - 1) {
				// e.g. totalCount 5 and currentIndex 4: next shows the submit label and is visible
				// even for single choice, because tapping an option on the last question does not
				// advance.
				btn_next.setText(activityContext.getResources().getString(R.string.zd_exam_doing_activity_010));
				btn_next.setVisibility(View.VISIBLE);
			} else {
				btn_next.setText(nextLabel);
				btn_next.setVisibility(advancesByClick ? View.GONE : View.VISIBLE);
			}
			btn_previous.setVisibility(View.VISIBLE);
		}
	}

	/* ----------------------------------------------题目状态切换--------------------------------------------------- */
	public boolean validateCurrentAnswer(int currentIndex) {
		// 验证当前题目是否已经完成
		switch (currentQuestion.getQuestionTypeId()) {
		// Single-choice types need a stored answer with at least one selected option id; otherwise
		// a toast is shown and false keeps the user on this question.
		case 1:
		case 3:
			if (answers[this.currentIndex] == null || answers[currentIndex].getUserAnswer().isEmpty()) {
				showToast(getString(R.string.zd_exam_doing_activity_016));
				return false;
			}
			break;
		// The multiple-choice type demands at least two selected options; one selection fails with
		// its own toast.
		case 2:
			if (answers[this.currentIndex] == null || answers[currentIndex].getUserAnswer().isEmpty() || answers[currentIndex].getUserAnswer().size() < 2) {
				showToast(getString(R.string.zd_exam_doing_activity_017));
				return false;
			}
			break;
		// Text types check the visible field rather than answers, since the text watcher mirrors
		// the field into answers on every edit.
		case 4:
		case 5:
			if (TextUtils.isEmpty(et_question_answer.getText().toString())) {
				showToast(getString(R.string.zd_exam_doing_activity_018));
				return false;
			}
			break;
		// Fill-in passes if any one blank has text; only on success is the joined answer written
		// into answers, so validation is also the step that saves this type.
		case 6:
			boolean isEmpty = true;
			for (EditText editText : editTexts) {
				if (!TextUtils.isEmpty(editText.getText().toString())) {
					isEmpty = false;
					break;
				}
			}
			if (isEmpty) {
				showToast(getString(R.string.zd_exam_doing_activity_018));
				return false;
			} else {
				StringBuilder builder = new StringBuilder();
				// Joins blanks with the "@sc$ho@" separator and none after the last; blanks "x",
				// "", "y" give "x@sc$ho@@sc$ho@y".
				for (int i = 0; i < editTexts.size(); i++) {
					if (i == editTexts.size() - 1) {
						builder.append(editTexts.get(i).getText().toString());

					} else {
						builder.append(editTexts.get(i).getText().toString());
						builder.append("@sc$ho@");
					}

				}
				// Reuses the stored answer when the user returns to this question, so its ids are
				// set only when it is first created.
				ExamSubmitBean answer = answers[currentIndex];
				if (answer == null) {
					answer = new ExamSubmitBean(ExamUtils.getExamResultId2(examPaperQuestions), attemptNumber);
					// 标注问题属性（返回时验证用）
					answer.setProbId(currentQuestion.getId());
					answer.setGroupId(currentQuestion.getSuitId());
				}
				answer.setProbResult(builder.toString());
				// Whole seconds since questionStartTime, with 0 raised to 1; e.g. 2500 ms gives 2,
				// 400 ms gives 0 and is stored as 1.
				usedTime = (System.currentTimeMillis() - questionStartTime) / 1000;
				answer.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
				answers[currentIndex] = answer;
			}
			break;
		}
		return true;
	}

	/**
	 * Refills the blanks of question index from its stored answer, clearing them all when there is
	 * none, so text left over from a previous fill-in question does not appear.
	 */
	public void restoreBlankAnswers(int index) {
		if (answers[index] == null) {
			for (int i = 0; i < editTexts.size(); i++) {
				editTexts.get(i).setText("");
			}
			return;
		}
		if (!TextUtils.isEmpty(answers[index].getProbResult())) {
			// quoteReplacement escapes the $ so the regex matches the separator literally, and
			// limit -1 keeps trailing empty blanks; "x@sc$ho@@sc$ho@" splits to "x", "", "". Each
			// part is written to the blank of the same position, so the stored value must have no
			// more parts than there are blanks.
			String[] as = answers[index].getProbResult().split(Matcher.quoteReplacement("@sc$ho@"), -1);
			for (int j = 0; j < as.length; j++) {
				editTexts.get(j).setText(as[j]);
			}
		} else {
			for (int j = 0; j < editTexts.size(); j++) {
				editTexts.get(j).setText("");
			}
		}
	}

	/**
	 * Puts the stored free-text answer back into the shared text field, or empties it, so one
	 * question's text never shows on another.
	 */
	public void restoreTextAnswer(int index) {
		if (answers[index] == null) {
			et_question_answer.setText("");
			return;
		}
		if (!TextUtils.isEmpty(answers[index].getProbResult())) {
			et_question_answer.setText(answers[index].getProbResult());
		} else {
			et_question_answer.setText("");
		}
	}

	/**
	 * 获取问卷题目
	 */
	public final void loadExamPaper() {

		// Blocks the screen until the request ends; both callbacks dismiss this dialog first.
		MessageUtils.showLoading(this);

		// Uses examId read from the intent, so readIntentExtras must run before this.
		ApiRequests.queryObjectById(examId, 1, new ResponseCallback() {

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				MessageUtils.dismissDialog();
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MessageUtils.dismissDialog();

				// A false flag means the server refused the paper: the message is shown as a toast
				// and the screen closes after releasing audio.
				ExamBaseBean bean = JsonUtils.fromJson(response, ExamBaseBean.class);
				if (bean.isFlag()) {
					examPaperQuestions = bean.getResult();

					// An empty paper gets a one-button dialog whose confirm closes the screen;
					// cancel does nothing.
					if (CommonUtils.isListEmpty(examPaperQuestions)) {
						final ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.zd_exam_doing_activity_008), new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm() {
								releaseAudioPlayer();
								ZdExamDoingActivity.this.finish();
							}

							@Override
							public void onCancel() {

							}
						});
						dialog.setSingleButton();
						dialog.show();
					} else {
						// Message 1 makes the handler build the question list and show the first
						// question.
						handler.sendEmptyMessage(1);// init View and other
					}

				} else {
					releaseAudioPlayer();
					showToast(bean.getMsg());
					ZdExamDoingActivity.this.finish();
				}
			}
		});

	}

	/* ---------------------------------------------------初始化-------------------------------------------------- */
	public final void readIntentExtras() {

		// Missing extras leave examType 0, evaluationId 0 and examId -1.
		Intent intent = this.getIntent();
		intent.getIntExtra("duration", 0);
		examType = intent.getIntExtra("examType", 0);
		intent.getIntExtra("fromWhere", -1);
		evaluationId = intent.getLongExtra("evaluationId", 0);
		examId = intent.getLongExtra("_id", -1);

	}

	public final void setupHeader() {
		String title = "";
		// examType 2 to 6 each choose a title string; any other value leaves the title empty.
		switch (examType) {
		case 2:
			title = getString(R.string.zd_exam_doing_activity_003);
			break;
		case 3:
			title = getString(R.string.zd_exam_doing_activity_004);
			break;
		case 4:
			title = getString(R.string.zd_exam_doing_activity_005);
			break;
		case 5:
			title = getString(R.string.zd_exam_doing_activity_006);
			break;
		case 6:
			title = getString(R.string.zd_exam_doing_activity_007);
			break;
		}
		mHeaderView.setTitleAndListener(title, new HeaderActions.LeftClickListener() {

			@Override
			public void onLeftClick() {
				showExitDialog();
			}
		});
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * views; only message 1 is acted on.
	 */
	public Handler	handler	= new Handler() {

										@Override
										public void handleMessage(Message msg) {
											super.handleMessage(msg);
											if (msg.what == 1) {
												// totalCount, questions and answers are all derived
												// from the same examPaperQuestions so their sizes
												// are meant to match; the progress bar's maximum
												// becomes the question count.
												totalCount = ExamUtils.countQuestions(examPaperQuestions);
												mV4_LineProgressView.setLineMaxProgress(totalCount);
												questions = ExamUtils.getQuestions(examPaperQuestions);
												answers = new ExamSubmitBean[totalCount];
												// currentIndex is still 0 here on first load, so the
												// paper opens at its first question.
												showQuestion(currentIndex);
												questionStartTime = System.currentTimeMillis();// 开始计时
											}
										};
									};

	public void setupOptionsAndInput() {

		// Must exist before the handler shows a question, since showQuestion passes option lists
		// to this adapter.
		optionAdapter = new OptionAdapter(activityContext);
		mLvOptions.setAdapter(optionAdapter);
		mLvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap finds or creates this question's answer, records the option by its item
				// id, then a single-choice tap tries to advance right away.
				ExamSubmitBean answer = answers[currentIndex];

				if (answer == null) {
					answer = new ExamSubmitBean(ExamUtils.getExamResultId2(examPaperQuestions), attemptNumber);
					answer.setProbId(currentQuestion.getId());
					// 标注问题属性（返回时验证用）
					answer.setGroupId(currentQuestion.getSuitId());
					answer.setQuestionTypeId(currentQuestion.getQuestionTypeId());
				}
				// showQuestion sets the choice mode per question type, so the mode tells which
				// flag to pass to addUserAnswer for the tapped option id.
				switch (mLvOptions.getChoiceMode()) {
				case ListView.CHOICE_MODE_SINGLE:
					// 单选和判断
					answer.addUserAnswer(id, true);
					break;
				case ListView.CHOICE_MODE_MULTIPLE:
					// 多选
					answer.addUserAnswer(id, false);
					break;
				}
				usedTime = (System.currentTimeMillis() - questionStartTime) / 1000;
				answer.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
				answers[currentIndex] = answer;

				// Redraws the options from the answer's selection list so the list shows what was
				// recorded.
				optionAdapter.setSelected(answer.getUserAnswer());

				// 尝试切换到下一个问题（校验不通过时会提示）；多选题由下一题按钮切换
				if (mLvOptions.getChoiceMode() == ListView.CHOICE_MODE_SINGLE) {
					// Advancing runs validation first, so a tap that leaves no option selected
					// shows a toast instead of moving on; on the last question nothing moves.
					goToNextQuestion();
				}

			}

		});

		et_question_answer.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires for every change of the shared field, including text set by
				// restoreTextAnswer, and stores the whole current text as this question's answer.
				ExamSubmitBean answer = answers[currentIndex];
				if (answer == null) {
					answer = new ExamSubmitBean(ExamUtils.getExamResultId2(examPaperQuestions), attemptNumber);
					answer.setProbId(currentQuestion.getId());
					// 标注问题属性（返回时验证用）
					answer.setGroupId(currentQuestion.getSuitId());
				}
				answer.setProbResult(s.toString());
				usedTime = (System.currentTimeMillis() - questionStartTime) / 1000;
				answer.setUsedTime((int) (usedTime > 0 ? usedTime : 1));
				answers[currentIndex] = answer;
			}
		});

	}

	/**
	 * Foreground is the filled part of the per-question progress line, background the empty part.
	 */
	public final void setupProgressColors() {
		// 设置进度条颜色
		mV4_LineProgressView.setLineForegroundColor(Color.parseColor("#15bf8d"));
		mV4_LineProgressView.setLineBackgroundColor(Color.parseColor("#fafafa"));
	}

	/**
	 * 回答下一题
	 */
	public void goToNextQuestion() {
		// Moving forward is blocked without a network connection, although nothing is sent here.
		if (!NetworkUtils.isNetworkAvailable()) {
			showToast(getString(R.string.scho_network_error));
			return;
		}
		// 下一个问题，索引值加1
		if (currentIndex == totalCount - 1) {
			return;
		}
		// Only a question that passes validation lets the index move, so every earlier slot had to
		// pass before the user reaches later ones.
		if (validateCurrentAnswer(currentIndex)) {
			++currentIndex;
			showQuestion(currentIndex);
		}

	}

	/**
	 * 显示考试题
	 */
	public void showQuestion(int index) {
		// Runs before currentQuestion is assigned, and depends only on currentIndex, which equals
		// index for every caller.
		updateNavButtons();
		// e.g. index 2 of 10 questions shows "3/10" and fills the line to 3.
		tv_progress.setText((index + 1) + "/" + totalCount);
		mV4_LineProgressView.setLineProgress(index + 1);
		Log.d("why", currentIndex + 1 + "");
		currentQuestion = questions.get(index);
		// A missing question shows a toast and stops, leaving the previous question's widgets on
		// screen.
		if (currentQuestion == null) {
			showToast(getString(R.string.zd_exam_doing_activity_009));
			return;
		}
		// Restores the title and hides the blanks layout so only the fill-in case turns them
		// around.
		start_exam_title.setVisibility(View.VISIBLE);
		mFlowLayout.setVisibility(View.GONE);
		switch (currentQuestion.getQuestionTypeId()) {
		case 1:
			type_type.setText(getString(R.string.exam_question_type_001));
			type_type.setBackgroundResource(R.drawable.single_shape);
			start_exam_title.setText(currentQuestion.getContent());// 题目
			// Single-choice mode here makes item taps advance right away; multiple mode (case 2)
			// waits for the next button.
			mLvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Passes the stored selection, or null for an unanswered question, so going back shows
			// earlier choices.
			optionAdapter.setOptions(currentQuestion.getExamQuestionOptionVos(), (answers[index] != null) ? answers[index].getUserAnswer() : null);
			et_question_answer.setVisibility(View.GONE);
			mLvOptions.setVisibility(View.VISIBLE);
			break;
		case 2:
			type_type.setText(getString(R.string.exam_question_type_002));
			type_type.setBackgroundResource(R.drawable.multiple_shape);
			start_exam_title.setText(currentQuestion.getContent());// 题目
			mLvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			optionAdapter.setOptions(currentQuestion.getExamQuestionOptionVos(), (answers[index] != null) ? answers[index].getUserAnswer() : null);
			et_question_answer.setVisibility(View.GONE);
			mLvOptions.setVisibility(View.VISIBLE);
			break;
		case 3:
			type_type.setText(getString(R.string.exam_question_type_003));
			type_type.setBackgroundResource(R.drawable.true_or_false_shape);
			start_exam_title.setText(currentQuestion.getContent());// 题目
			mLvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			optionAdapter.setOptions(currentQuestion.getExamQuestionOptionVos(), (answers[index] != null) ? answers[index].getUserAnswer() : null);
			et_question_answer.setVisibility(View.GONE);
			mLvOptions.setVisibility(View.VISIBLE);
			break;
		case 4:
			type_type.setText(getString(R.string.exam_question_type_004));
			type_type.setBackgroundResource(R.drawable.hybrid_shape);
			start_exam_title.setText(currentQuestion.getContent());
			et_question_answer.setVisibility(View.VISIBLE);
			mLvOptions.setVisibility(View.GONE);
			// Text-type questions share one field, so it is refilled from this question's stored
			// answer each time.
			restoreTextAnswer(index);
			break;
		case 5:
			type_type.setText(getString(R.string.exam_question_type_005));
			type_type.setBackgroundResource(R.drawable.hybrid_shape);
			start_exam_title.setText(currentQuestion.getContent());
			et_question_answer.setVisibility(View.VISIBLE);
			mLvOptions.setVisibility(View.GONE);
			restoreTextAnswer(index);
			break;
		case 6:
			type_type.setText(getString(R.string.exam_question_type_006));
			type_type.setBackgroundResource(R.drawable.fill_shape);
			start_exam_title.setVisibility(View.GONE);
			et_question_answer.setVisibility(View.GONE);
			mLvOptions.setVisibility(View.GONE);
			mFlowLayout.setVisibility(View.VISIBLE);
			// Blank fields are rebuilt from scratch for each visit, which is why their text must
			// be restored from answers afterwards.
			mFlowLayout.removeAllViews();
			editTexts.clear();
			String content = currentQuestion.getContent();
			// quoteReplacement escapes both $ signs, so the pattern matches the literal "$spaces$"
			// marker and count becomes the number of blanks.
			Pattern pattern = Pattern.compile(Matcher.quoteReplacement("$spaces$"));
			Matcher matcher = pattern.matcher(content);
			int count = 0;
			while (matcher.find()) {
				count++;
			}
			// Limit -1 keeps empty pieces, giving count + 1 parts; "A$spaces$B$spaces$" becomes
			// "A", "B", "" with count 2.
			String[] contents = content.split(Matcher.quoteReplacement("$spaces$"), -1);
			for (String str : contents) {
				// Each character gets its own TextView so the flow layout can wrap the sentence at
				// any character.
				for (int j = 0; j < str.length(); j++) {
					TextView textView = new TextView(ZdExamDoingActivity.this);
					textView.setTextSize(16);
					textView.setTextColor(activityContext.getResources().getColor(R.color.txt_grey_1));
					textView.setLayoutParams(new MyFlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					textView.setText(String.valueOf(str.charAt(j)));
					mFlowLayout.addView(textView);
				}
				// A blank follows each piece while count is positive, so with parts "A", "B", ""
				// blanks follow A and B and none follows the final empty piece.
				if (count > 0) {
					EditText editText = new EditText(ZdExamDoingActivity.this);
					editText.setTextColor(activityContext.getResources().getColor(R.color.txt_grey_1));
					editText.setTextSize(16);
					editText.setSingleLine();
					editText.setMinEms(3);
					editText.setGravity(Gravity.CENTER);
					editText.setBackgroundResource(R.drawable.fill_blank_bg);
					editText.setPadding(0, 0, 0, 0);
					editTexts.add(editText);
					mFlowLayout.addView(editText, new MyFlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					count--;
				}

			}
			// Called after editTexts is rebuilt, since it writes into those fields by position.
			restoreBlankAnswers(index);
			break;
		}

		// 语音处理
		String timeStr = currentQuestion.getAudioTime();
		// A player left from the previous question is released and marked ready, so the next play
		// tap loads a fresh source instead of resuming.
		if (audioPlayer != null && audioPlayer.hasPlayer()) {
			audioPlayer.ready = true;
			voice_seekbar.setProgress(0);
			audioPlayer.release();
			course_has_play_tv.setText("00:00");
		}
		if (!TextUtils.isEmpty(timeStr)) {
			// The audio time is parsed as whole seconds and must be numeric or parseInt throws;
			// "125" shows "/2:5".
			int time = Integer.parseInt(timeStr);
			course_all_play_tv.setText("/" + time / 60 + ":" + time % 60);
		} else {
			course_all_play_tv.setText("/00:00");
		}
		// 问题类型
		String typeQuesType = currentQuestion.getQuesType();
		// A missing media kind is treated as "1", hiding image, video button and audio layout.
		if (typeQuesType == null) {
			typeQuesType = "1";
		}
		// 添加图片类型
		switch (typeQuesType) {
		case "1":
			mLlVoiceLayout.setVisibility(View.GONE);
			img_question_xh.setVisibility(View.GONE);
			btn_video_play.setVisibility(View.GONE);
			break;
		case "2":
			mLlVoiceLayout.setVisibility(View.GONE);
			img_question_xh.setVisibility(View.VISIBLE);
			btn_video_play.setVisibility(View.GONE);
			ImageLoader.displayWithLoading(img_question_xh, currentQuestion.getUrl());
			break;
		case "3":
			mLlVoiceLayout.setVisibility(View.GONE);
			img_question_xh.setVisibility(View.VISIBLE);
			btn_video_play.setVisibility(View.VISIBLE);
			ImageLoader.displayWithLoading(img_question_xh, currentQuestion.getUrl());
			break;
		case "4":
			mLlVoiceLayout.setVisibility(View.GONE);
			img_question_xh.setVisibility(View.GONE);
			btn_video_play.setVisibility(View.GONE);
			break;
		case "5":
			mLlVoiceLayout.setVisibility(View.VISIBLE);
			img_question_xh.setVisibility(View.GONE);
			btn_video_play.setVisibility(View.GONE);
			audioUrl = currentQuestion.getUrl();
			// A new player is bound to this screen's seekbar, time labels and play button, and the
			// seekbar listener is pointed at it.
			audioPlayer = new AudioPlayer(voice_seekbar, course_all_play_tv, course_has_play_tv, voice_course_play);
			voice_seekbar.setOnSeekBarChangeListener(new SeekListener(audioPlayer));
			break;
		}
		// Re-set on every question but reads currentQuestion when tapped, so it always opens the
		// picture of the question shown.
		img_question_xh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PictureViewerActivity.startSingleViewer(activityContext, currentQuestion.getUrl(), false);
			}
		});
	}

	/**
	 * 弹出退出提示框
	 */
	public final void showExitDialog() {
		String message = "";
		// examType 2 to 6 each pick a warning text; other values show an empty message.
		switch (examType) {
		case 2:
			message = getString(R.string.zd_exam_doing_activity_011);
			break;
		case 3:
			message = getString(R.string.zd_exam_doing_activity_012);
			break;
		case 4:
			message = getString(R.string.zd_exam_doing_activity_013);
			break;
		case 5:
			message = getString(R.string.zd_exam_doing_activity_014);
			break;
		case 6:
			message = getString(R.string.zd_exam_doing_activity_015);
			break;
		}
		// Confirm releases audio before closing; cancel simply keeps the user in the
		// questionnaire.
		ConfirmDialog dialog = new ConfirmDialog(ZdExamDoingActivity.this, message, new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirm() {
				releaseAudioPlayer();
				ZdExamDoingActivity.this.finish();
			}

			@Override
			public void onCancel() {

			}
		});

		dialog.show();
	}

	/**
	 * 释放音频
	 */
	public final void releaseAudioPlayer() {
		// Nulls the field after release so later checks see no player; a player that reports no
		// underlying player is left as it is.
		if (audioPlayer != null && audioPlayer.hasPlayer()) {
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up so the activity never closes directly; only the
		// first, non-repeated press opens the exit dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				showExitDialog();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 提交答案
	 */
	public void submitExam() {
		// Without a network connection nothing is validated or sent.
		if (!NetworkUtils.isNetworkAvailable()) {
			showToast(getString(R.string.scho_network_error));
			return;
		}

		// Validation of the last question also saves a fill-in answer into answers, so it must
		// come before the upload.
		if (!validateCurrentAnswer(currentIndex)) {
			return;
		}
		MessageUtils.showMessageDialog(activityContext, getString(R.string.zd_exam_doing_activity_001));
		// Sends the whole answers array with the result id and examId; an error shows the server
		// message and drops the progress dialog so the user can retry.
		ApiRequests.submitExamAnswers(ExamUtils.getExamResultId2(examPaperQuestions), examId, answers, new LegacyJsonCallback() {

			@Override
			public void onError(int errorCode, String message) {
				super.onError(errorCode, message);
				showToast(message);
				MessageUtils.dismissDialog();
			}

			@Override
			public void onObjectResult(JSONObject obj) {
				// Success goes straight to the result screen, which also closes this one.
				openResultActivity();
			}
		});
	}

	/**
	 * 跳转考试结果
	 */
	public final void openResultActivity() {
		// Only examType 6 posts the comment event carrying evaluationId.
		if (examType == 6) {
			EventPoster.postCommentEvent(evaluationId);
		}
		// The result screen always receives type 6 with the evaluation id, exam id and result id.
		Intent intent = new Intent(this, NotExamResultActivity.class);
		intent.putExtra("type", 6);
		intent.putExtra("id", evaluationId);
		intent.putExtra("examId", examId);
		intent.putExtra("examResultId", ExamUtils.getExamResultId2(examPaperQuestions));
		this.startActivity(intent);
		// Audio is released before finishing so playback does not outlive the screen.
		releaseAudioPlayer();
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_previous:
			ll_check_answer.setVisibility(View.GONE);
			// 当前不是第一个问题时，索引值减1
			if (currentIndex > 0) {
				--currentIndex;
				showQuestion(currentIndex);
			} else if (currentIndex <= 0) {
				showToast(activityContext.getResources().getString(R.string.zd_exam_doing_activity_002));
			}
			break;
		case R.id.btn_next:
			// On the last question next submits; elsewhere it advances with validation.
			if (currentIndex == totalCount - 1) {
				submitExam();
			} else {
				goToNextQuestion();
			}
			break;
		case R.id.voice_course_play:
			// A playing player is paused with ready cleared, so the next tap resumes it rather
			// than reloading.
			if (audioPlayer.isPlaying()) {
				// 暂停
				audioPlayer.ready = false;
				voice_course_play.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
				audioPlayer.pause();
			} else {
				voice_course_play.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
				// ready is set after a question change, so the first tap loads audioUrl; later
				// taps resume with play.
				if (audioPlayer.ready) {
					audioPlayer.ready = false;
					audioPlayer.loadSource(audioUrl);
				} else {
					audioPlayer.play();
				}
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a player still playing at destroy time is released here.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.release();
		}
	}

	@Override
	public void initData() {
		super.initData();
		// examId and examType come from the intent here before any request uses them.
		readIntentExtras();
	}

	@Override
	public void initListener() {
		super.initListener();
		// The header and option adapter are set before loadExamPaper, so they exist when the first
		// question is shown.
		setupHeader();
		setupProgressColors();
		setupOptionsAndInput();
		loadExamPaper();
	}
}
