/*
 * Shows the result screen for a finished non-exam task and decides which follow-up actions it
 * offers. initListener reads the launch extras and sets the tip text and button flags from type
 * and fromWhere. It then wires the buttons and applies the flags through updateButtonVisibility. A
 * later detail request can change the result flag and apply it again. A raffle entry can load
 * alongside this through a chain of callbacks (prize lookup, then draw request, then dialog),
 * where each link holds the previous one to reach the activity and the object type and id.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.evaluation.EvaluationResultLauncher;
import app.anim.visibility.GroupAnimations;
import raffle.dialog.RaffleDialog;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

/**
 * 非考试结果界面
 */
public class NotExamResultActivity extends BaseActivity
{
	@BindView(id = R.id.mV4_HeaderView_Light)
	public HeaderActions	header;
	@BindView(id = R.id.mTvTips)
	public TextView		tipsView;
	@BindView(id = R.id.mLayoutButton)
	public View			buttonLayout;
	@BindView(id = R.id.mTvRetry)
	public ColorTextView	retryButton;
	@BindView(id = R.id.mViewSpace)
	public View			spaceView;
	@BindView(id = R.id.mTvResult)
	public ColorTextView	resultButton;
	@BindView(id = R.id.mLayoutRaffle)
	public ViewGroup		raffleLayout;

	// 类型
	public int				type;
	// id(活动id/考试id)
	public long			id;
	// 考试结果id
	public long			examResultId;
	// 提示文字
	public String			tipText;

	/**
	 * Set by showRaffle(true) and cleared by its first fallback, so the delayed reload in
	 * hideRunnable is posted at most once per showRaffle(true) call.
	 */
	public boolean			hideScheduled	= true;			// 是否需要自动消失

	// 从哪里跳转进来
	public int				fromWhere;
	/**
	 * Read from the canFinishTaskItem extra, defaulting to true; when false and fromWhere is 1,
	 * the retry button is turned off.
	 */
	public boolean			canFinishTaskItem	= true;
	// 任务答题次数限制 1:限1次
	public int				limitType;
	// 活动id
	public String			activityId;
	/**
	 * Object type and id used for the raffle lookup when fromWhere is 6, and passed on unchanged
	 * to the detail screen that retry opens.
	 */
	public String raffleEnterObjectType;
	public String raffleEnterObjectId;
	public long liveTaskId;

	/**
	 * Starts hidden; only the history branch of initListener can turn it on, and the fromWhere
	 * checks after it can turn it back off.
	 */
	public boolean			showRetry		= false;		// 显示重试按钮
	/**
	 * Defaults to shown, but type 4 hides it until the activity detail reports allowShowResult of
	 * 1.
	 */
	public boolean			showResultButton = true;		// 显示答案按钮

	@Override
	public void initContentView()
	{
		setContentView(R.layout.not_exam_result_activity);
	}

	/**
	 * Reports entry into the given object; the RaffleInfoCallback shows the raffle layout only if
	 * the response parses into lottery info.
	 */
	public final void loadRaffle(String objectType, String objectId){
		ApiRequests.reportEnterObject(objectType, objectId, new RaffleInfoCallback(this, objectType, objectId));
	}

	/**
	 * Opens the evaluation result for id and examResultId. With hideScheduled true, a fallback is
	 * passed. Its first call clears the flag and posts hideRunnable for 4000 ms later, and
	 * hideRunnable calls showRaffle(false), which passes no fallback. Example: result tapped for
	 * type 6, then showRaffle(true), then fallback, then the flag goes false, then 4 s later
	 * showRaffle(false) runs with no fallback.
	 */
	public final void showRaffle(final boolean hideScheduled)
	{
		this.hideScheduled = hideScheduled;
		EvaluationResultLauncher.startEvaluation(this, true,
				id,
				examResultId,
				hideScheduled ? new EvaluationResultLauncher.FallbackCallback()
				{
					@Override
					public void onFallback()
					{
						// 只在第一次回调时延迟重新加载
						if(NotExamResultActivity.this.hideScheduled)
						{
							NotExamResultActivity.this.hideScheduled = false;
							header.getHandler().postDelayed(hideRunnable, 4000L);
						}
					}
				} : null);
	}

	/**
	 * The spacer shows only when both buttons show, and the container shows whenever either does;
	 * changing a flag has no visible effect until this runs again.
	 */
	public final void updateButtonVisibility()
	{
		CommonUtils.setVisible(retryButton, showRetry);
		CommonUtils.setVisible(resultButton, showResultButton);
		CommonUtils.setVisible(spaceView, showRetry && showResultButton);
		// 按钮总布局 - 有任意一个按钮显示时显示总布局
		CommonUtils.setVisible(buttonLayout, showRetry || showResultButton);
	}

	/**
	 * Lets the activity detail's allowShowResult value (1 means allowed) decide the result button
	 * and applies visibility again; a response that parses to null leaves the button as it was,
	 * and a failure only shows the message.
	 */
	public final void loadExamResult(){
		showLoading();
		ApiRequests.getActivityDetail2(id, new JsonCallback(){
			@Override
			public void onFailure(int errorCode, String msg)
			{
				dismissLoading();
				showToast(msg);
			}

			@Override
			public void onSuccess(String json, int errorCode, String msg)
			{
				dismissLoading();
				ExamActivityBean examActivityBean = JsonUtils.fromJson(json, ExamActivityBean.class);
				if(examActivityBean != null){
					showResultButton = examActivityBean.getAllowShowResult() == 1;
					updateButtonVisibility();
				}
			}
		});
	}

	/**
	 * Built in initListener and removed from the header's handler in onDestroy, so a pending
	 * delayed showRaffle is dropped when the screen is destroyed.
	 */
	public Runnable hideRunnable;

	@Override
	public void onDestroy() {
		super.onDestroy();
		header.getHandler().removeCallbacks(hideRunnable);
	}

	@Override
	public void initListener()
	{
		super.initListener();
		// Defaults: type -1 falls into the default branch, ids are 0, and fromWhere and limitType
		// are -1; the activity id comes from the activityId_gqbt key.
		type = getIntent().getIntExtra("type", -1);
		id = getIntent().getLongExtra("id", 0);
		examResultId = getIntent().getLongExtra("examResultId", 0);
		activityId = getIntent().getStringExtra("activityId_gqbt");
		fromWhere = getIntent().getIntExtra("fromWhere", -1);
		limitType = getIntent().getIntExtra("limitType", -1);
		canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
		raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
		raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
		liveTaskId = getIntent().getLongExtra("liveTaskId", 0);
		// Type 4 hides the result button until loadExamResult decides, and type 5 always shows it;
		// both request the raffle for an HD object when activityId is set. Type 6 only sets its
		// tip text.
		switch(type)
		{
			case 4:
				tipText = getString(R.string.not_exam_result_activity_002);
				if(!TextUtils.isEmpty(activityId)){
					loadRaffle("HD", activityId);
				}
				showResultButton = false;
				loadExamResult();
				break;
			case 5:
				tipText = getString(R.string.not_exam_result_activity_001);
				showResultButton = true;
				if(!TextUtils.isEmpty(activityId)){
					loadRaffle("HD", activityId);
				}
				break;
			case 6:
				tipText = getString(R.string.not_exam_result_activity_003);
				showResultButton = true;
				break;
			default:
				showResultButton = true;
				break;
		}

		// The title joins the type's tip text with a fixed suffix string; confirming the header
		// closes the screen.
		header.initHeader(tipText + getString(R.string.not_exam_result_activity_004), new HeaderActions.ConfirmListener()
		{
			@Override
			public void onConfirm()
			{
				finish();
			}
		});

		boolean showHistory = getIntent().getBooleanExtra("showHistory", false);
		// The history button and the retry flag are set only when arriving from fromWhere 11 with
		// type 4, or when showHistory is passed; limitType 1 means a single attempt, so retry
		// stays off in that case.
		if((fromWhere == 11 && type == 4) || showHistory)
		{
			// 显示右上角的历史记录按钮
			header.setRightImage(R.drawable.v4_pic_icon_history_black);
			header.setRightClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ResearchHistoryActivity.launch(activityContext, id);
				}
			});
			// 不限重试次数 - 显示
			showRetry = limitType != 1;
		}

		// 禁止显示再次开始按钮
		if(fromWhere == 6 && getIntent().getBooleanExtra("canFinishItem", false))
		{
			showRetry = false;
		}

		// This check and the two around it run after the history branch, so they override any
		// retry it turned on: fromWhere 6 with canFinishItem, fromWhere 13, and fromWhere 1
		// without canFinishTaskItem all hide retry.
		if(fromWhere == 13)
		{
			showRetry = false;
		}

		if(fromWhere == 1 && !canFinishTaskItem)
		{
			showRetry = false;
		}

		tipsView.setText(getString(R.string.not_exam_result_activity_005, tipText));

		hideRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				showRaffle(false);
			}
		};
		// Types 4 and 5 open the analysis screen for this id and result id; type 6 shows loading
		// and opens the evaluation with the delayed fallback armed; other types do nothing.
		resultButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch(type)
				{
					case 4:
					case 5:
						Intent intent = new Intent(activityContext, NotExamAnalysisActivity.class);
						intent.putExtra("type", type);
						intent.putExtra("id", id);
						intent.putExtra("examResultId", examResultId);
						startActivity(intent);
						break;
					case 6:
						showLoading();
						showRaffle(true);
						break;
					default:
						break;
				}
			}
		});
		retryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showLoading();
				// The detail is requested by id with type 1. Only on success does it open the task
				// detail screen as exam type 4 from fromWhere 11, carrying the raffle fields and
				// live task id, and then close this screen so the new attempt replaces it; the
				// response body itself is not read.
				ApiRequests.getDetailByIdAndType(id, 1,
						new JsonCallback()
						{
							@Override
							public void onFailure(int errorCode, String msg)
							{
								dismissLoading();
								showToast(msg);
							}

							@Override
							public void onSuccess(String json, int errorCode, String msg)
							{
								dismissLoading();
								Intent intent = new Intent(activityContext,TaskAndClassDetailActivity.class);
								intent.putExtra("examType", 4);
								intent.putExtra("fromWhere", 11);
								intent.putExtra("objId", id);
								intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
								intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
								intent.putExtra("liveTaskId", liveTaskId);
								startActivity(intent);
								finish();
							}
						});
			}
		});

		ViewStyler.applyButtonColor(resultButton, ThemeUtils.getAccentColor(), true);
		// Arrivals from fromWhere 6 that carry a raffle object type show the prize entry for that
		// object.
		if(this.fromWhere == 6 && !TextUtils.isEmpty(raffleEnterObjectType)){
			// 显示奖品信息
			loadRaffle(raffleEnterObjectType, raffleEnterObjectId);
		}
		// Runs last so that everything the type switch and the fromWhere checks above set is
		// applied at once.
		updateButtonVisibility();
	}

	/**
	 * First link of the raffle chain, keeping the activity, object type and object id for the
	 * later links. A parsed response makes the raffle layout clickable with its lottery id and
	 * animates it in; a failure only shows a toast.
	 */
	static class RaffleInfoCallback extends JsonCallback{
	    final NotExamResultActivity activity;
	    final String objectType;
	    final String objectId;
	    RaffleInfoCallback(NotExamResultActivity activity, String objectType, String objectId){
	        this.activity = activity;
	        this.objectType = objectType;
	        this.objectId = objectId;
	    }
	    @Override
	    public void onSuccess(String json, int errorCode, String msg) {
	        LotteryInfoVo lotteryInfoVo = JsonUtils.fromJson(json, LotteryInfoVo.class);
	        if(lotteryInfoVo == null){
	            return;
	        }
	        long lotteryId = lotteryInfoVo.getLotteryId();
	        activity.raffleLayout.setOnClickListener(new RaffleClickListener(this, lotteryId));
	        GroupAnimations.startAnimations(activity.raffleLayout);
	    }

	    @Override
	    public void onFailure(int errorCode, String msg) {
	        activity.showToast(msg);
	    }
	}

	/**
	 * Second link: a tap shows loading and asks to draw the lottery for the stored object, and
	 * RaffleStartCallback handles the response.
	 */
	static class RaffleClickListener implements View.OnClickListener{
	    final RaffleInfoCallback infoCallback;
	    final long lotteryId;
	    RaffleClickListener(RaffleInfoCallback infoCallback, long lotteryId){
	        this.infoCallback = infoCallback;
	        this.lotteryId = lotteryId;
	    }
	    @Override
	    public void onClick(View v) {
	        infoCallback.activity.showLoading();
	        ApiRequests.drawLottery(lotteryId, infoCallback.objectType, infoCallback.objectId, new RaffleStartCallback(this));
	    }
	}

	/**
	 * Third link: it dismisses loading on both outcomes. A parsed result opens the raffle dialog
	 * with the returned lottery id and ticket; a response that parses to null ends without a
	 * dialog.
	 */
	static class RaffleStartCallback extends JsonCallback{
	    final RaffleClickListener clickListener;
	    RaffleStartCallback(RaffleClickListener clickListener){
	        this.clickListener = clickListener;
	    }
	    @Override
	    public void onSuccess(String json, int errorCode, String msg) {
	        clickListener.infoCallback.activity.dismissLoading();
	        LotteryStartResultVo startResultVo = JsonUtils.fromJson(json, LotteryStartResultVo.class);
	        if(startResultVo == null){
	            return;
	        }
	        RaffleDialog dialog = new RaffleDialog(
	                clickListener.infoCallback.activity.activityContext,
	                startResultVo.getLotteryId(),
	                startResultVo.getTicket(),
	                clickListener.infoCallback.objectId,
	                clickListener.infoCallback.objectType);
	        dialog.setCallback(new RaffleDialogCallback(this));
	        dialog.show();
	    }

	    @Override
	    public void onFailure(int errorCode, String msg) {
	        clickListener.infoCallback.activity.dismissLoading();
	        clickListener.infoCallback.activity.showToast(msg);
	    }
	}

	/**
	 * Last link: when the raffle dialog is dismissed, the raffle layout is hidden with its group
	 * animation.
	 */
	static class RaffleDialogCallback implements RaffleDialog.DismissCallback{
	    final RaffleStartCallback startCallback;
	    RaffleDialogCallback(RaffleStartCallback startCallback){
	        this.startCallback = startCallback;
	    }
	    @Override
	    public void onDismissed() {
	        GroupAnimations.hideAnimatedGroup(startCallback.clickListener.infoCallback.activity.raffleLayout);
	    }
	}
}
