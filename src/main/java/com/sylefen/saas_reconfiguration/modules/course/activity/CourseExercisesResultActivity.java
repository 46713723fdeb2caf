/*
 * Shows the outcome of a course exercise and lets the user take it again. initListener reads the
 * ids from the launch intent and fetches the answered questions. It marks a pass only when every
 * question's user score equals its score, and ResultAdapter fills a numbered grid tinted per
 * question. Tapping retry chains two requests, the exercise detail and then a ticket. Only when
 * both parse does it open ExamDoingActivity with the ids, the detail bean and the ticket, then
 * finish this screen; the raffle strings are carried unchanged from launch into that retry.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.shared.core.widget.HeaderCallbacks;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.audio.player.ExamUtils;
import app.style.ViewStyler;

import java.util.List;

public class CourseExercisesResultActivity extends BaseActivity {
	
	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark mHeader;
	@BindView(id = R.id.mTvResult)
	public TextView mTvResult;
	@BindView(id = R.id.mIvResult)
	public ImageView mIvResult;
	@BindView(id = R.id.mLayoutResultDetail)
	public View mLayoutResultDetail;
	@BindView(id = R.id.mGridView)
	public GridView mGridView;
	@BindView(id = R.id.mTvRetry)
	public ColorTextView mTvRetry;
	
	/**
	 * Set in initListener from the intent and read by both retry requests; the id is 0 when the
	 * extra is absent.
	 */
	public long mExamId;
	public long mCourseId;
	/**
	 * Null when the screen was started through startExercisesResult; only forwarded into
	 * ExamDoingActivity on retry.
	 */
	public String raffleEnterObjectType;
	public String raffleEnterObjectId;
	
	/**
	 * Puts no raffle extras, so both raffle fields read back as null.
	 */
	public static void startExercisesResult(Context mContext, long examId, long courseId) {
		Intent mIntent = new Intent(mContext, CourseExercisesResultActivity.class);
		mIntent.putExtra("examId", examId);
		mIntent.putExtra("courseId", courseId);
		mContext.startActivity(mIntent);
	}
	/**
	 * Same extras as startExercisesResult, plus the two raffle strings that this screen only
	 * passes on.
	 */
	public static void startExercisesResultWithRaffle(Context mContext, long examId, long courseId, String raffleEnterObjectType, String raffleEnterObjectId) {
		Intent mIntent = new Intent(mContext, CourseExercisesResultActivity.class);
		mIntent.putExtra("examId", examId);
		mIntent.putExtra("courseId", courseId);
		mIntent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
		mIntent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
		mContext.startActivity(mIntent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.course_exercises_result_activity);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mTvRetry:
			showLoading();
			// The first request fetches the exercise detail. The loading indicator stays up across
			// both requests and is dismissed on each exit: a null bean, either failure, or the
			// ticket response.
			ApiRequests.getActivityDetail2(mExamId, new JsonCallback() {
						
						@Override
						public void onSuccess(String data, int code, String msg) {
							final ExamActivityBean b = JsonUtils.fromJson(data, ExamActivityBean.class);
							if (b == null) {
								dismissLoading();
								showToast(getString(R.string.course_exercises_result_activity_005));
								return;
							}
							// Runs only after the detail bean parsed, because b supplies the
							// duration, the title and the bean extra for the next screen.
							ApiRequests.getDetailByIdAndType(mExamId, 1, new JsonCallback() {
								
								@Override
								public void onSuccess(String data, int code, String msg) {
									// Loading is dismissed here on success; the outer callback
									// dismisses it itself when the bean is null.
									dismissLoading();
									final ExamAuthVo ticktVo = JsonUtils.fromJson(data, ExamAuthVo.class);
									// Without a ticket no new attempt is started and the user
									// stays on this result screen.
									if (ticktVo == null) {
										showToast(getString(R.string.course_exercises_result_activity_006));
										return;
									}
									Intent mIntent = new Intent(activity, ExamDoingActivity.class);
									mIntent.putExtra("_id", mExamId);
									mIntent.putExtra("examType", 21);
									mIntent.putExtra("duration", b.getTotalTime());
									mIntent.putExtra("examTitle", b.getName());
									mIntent.putExtra("fromWhere", 7);
									mIntent.putExtra("ExamActivityBean", b);
									mIntent.putExtra("courseId", mCourseId);
									mIntent.putExtra("ticket", ticktVo.getTicket());
									mIntent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
									mIntent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
									startActivity(mIntent);
									// Finishing takes this result page off the back stack, so
									// backing out of the new attempt does not return to the old
									// result.
									finish();
								}
								
								@Override
								public void onFailure(int code, String msg) {
									showToast(msg);
									dismissLoading();
								}
							});
						}
						
						@Override
						public void onFailure(int code, String msg) {
							showToast(msg);
							dismissLoading();
						}
					});
			break;
		}
	}
	
	@Override
	public void initListener() {
		super.initListener();
		mExamId = getIntent().getLongExtra("examId", 0);
		mCourseId = getIntent().getLongExtra("courseId", 0);
		raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
		raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
		
		mHeader.setTitle(getString(R.string.course_exercises_result_activity_001), new HeaderCallbacks.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				finish();
			}
		});
		
		mTvRetry.setOnClickListener(this);
		ViewStyler.applyTint(mTvRetry, ThemeUtils.getAccentColor(), true);
		
		showLoading();
		// Loading is dismissed first in onSuccess, so every later return path leaves it hidden.
		ApiRequests.getActivityDetail(mExamId, new JsonCallback() {

			@Override
			public void onSuccess(String data, int code, String msg) {
				dismissLoading();
				// The response is parsed as paper sections, and ExamUtils.getQuestions derives
				// from them the question list that the grid and the pass check both use.
				List<ExamPaperQuestionsVo> paper = JsonUtils.parseArray(data, ExamPaperQuestionsVo[].class); 
				List<ExamQuestionVo> questions = ExamUtils.getQuestions(paper);
				
				// With no questions only the waiting text and image are set. The detail layout is
				// not made visible, because that happens only below.
				if (questions == null || questions.isEmpty()) {
					mTvResult.setText(getString(R.string.course_exercises_result_activity_002));
					mIvResult.setImageResource(R.drawable.v4_pic_mission_img_wait);
					return;
				}
				
				mGridView.setAdapter(new ResultAdapter(activityContext, questions));
				mLayoutResultDetail.setVisibility(View.VISIBLE);

				// The first mismatch ends the scan. Example: scores of 2 of 2 and then 0 of 3 give
				// a fail at the second question.
				boolean isPass = true;
				
				for (ExamQuestionVo q : questions) {
					if (q.getUserScore() != q.getScore()) {
						isPass = false;
						break;
					}
				}
				
				if (isPass) {
					mTvResult.setText(getString(R.string.course_exercises_result_activity_003));
					mIvResult.setImageResource(R.drawable.v4_pic_mission_img_pass);
				} else {
					mTvResult.setText(getString(R.string.course_exercises_result_activity_004));
					mIvResult.setImageResource(R.drawable.v4_pic_mission_img_unpass);
				}
				
			}

			@Override
			public void onFailure(int code, String msg) {
				showToast(msg);
				dismissLoading();
			}
		});
	}
	
	/**
	 * One grid cell per question, labelled by its 1-based position and tinted by outcome.
	 */
	public class ResultAdapter extends BaseViewHolderAdapter<ExamQuestionVo> {

		public ResultAdapter(Context mContext, List<ExamQuestionVo> items) {
			super(mContext, items, R.layout.pass_result_activity_item_item);
		}
		
		@Override
		public void bindItem(ViewHolder vh, ExamQuestionVo b, int position) {
			final ColorTextView mTvItem = (ColorTextView) vh.findView(R.id.mTvItem);
			// Position 0 shows 1, so labels follow the list order of the questions.
			mTvItem.setText((position+1) + "");
			// A zero score cannot tell unanswered from wrong, so ExamUtils.judgeResult decides: -1
			// gets the unanswered colour, 0 the wrong colour and 1 the correct colour. Any other
			// value applies no tint.
			if (b.getUserScore() == 0) {
				final int result = ExamUtils.judgeResult(b);
				if (result == -1) {//未做 
					//渲染颜色
					ViewStyler.applyTint(mTvItem, ContextCompat.getColor(activityContext, R.color.v4_sup_bdc3d3), true);
				} else if (result == 0) {//错误
					ViewStyler.applyTint(mTvItem, ContextCompat.getColor(activityContext, R.color.v4_sup_fb4e4e), true);
				} else if (result == 1) {//正确
					ViewStyler.applyTint(mTvItem, ContextCompat.getColor(activityContext, R.color.v4_sup_25c97c), true);
				}
			} else {
				// This is a substring test on the text "4,5", so a type id of 4 or 5 gets the
				// unanswered colour whatever its score.
				final boolean isGrey = "4,5".contains(String.valueOf(b.getQuestionTypeId()));
				if (isGrey) {
					ViewStyler.applyTint(mTvItem, ContextCompat.getColor(activityContext, R.color.v4_sup_bdc3d3), true);
				} else {
					// Other scored questions count as correct only on a full score: 3 of 3 is
					// tinted correct, 1 of 3 wrong.
					ViewStyler.applyTint(mTvItem, ContextCompat.getColor(activityContext, b.getUserScore() == b.getScore() ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e), true);
				}
				
			}
		}
		
	}
	
	
}
