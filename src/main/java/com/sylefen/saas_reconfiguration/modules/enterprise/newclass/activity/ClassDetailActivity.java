/*
 * Shows one class's detail screen: tiles for sign-in, notices, Q&A and the introduction, unread
 * badges for notices and Q&A, and an expandable list of course stages. loadClassInfo fetches the
 * class, stores it in classItem and calls bindClassInfo. That method sets the badges, refills the
 * shared groups list behind the adapter and, on the first non-empty load only, expands one stage.
 * The fetch runs at start, on pull-to-refresh and whenever an enabled Toggle event arrives.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.PullToRefreshView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.common.UserPrefs;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.newclass.adapter.CourseExpandableAdapter;
import app.model.toggle.Toggle;
import app.course.util2.CourseUtils;
import app.tracking.StatisticsUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	@BindView(id = R.id.class_detail_header)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.ll_sign_ll)
	public LinearLayout signLayout;
	@BindView(id = R.id.ll_notice_ll)
	public RelativeLayout noticeLayout;
	@BindView(id = R.id.notice_num, click = true)
	public TextView noticeNumView;
	@BindView(id = R.id.ll_question_ll)
	public RelativeLayout questionLayout;
	@BindView(id = R.id.qa_num)
	public TextView qaNumView;
	@BindView(id = R.id.ll_introduction_ll)
	public LinearLayout introLayout;
	@BindView(id = R.id.class_course_refre)
	public PullToRefreshView refreshView;
	@BindView(id = R.id.course_exlistview)
	public ExpandableListView groupListView;
	public CourseExpandableAdapter groupAdapter;// 组件适配器

	public String classId; // 班级的id
	public ClassItemVo classItem;
	/**
	 * Stays 0 until the notice tile is tapped; once it is above 0, bindClassInfo no longer shows
	 * the notice badge.
	 */
	public int noticeRead = 0; // 通知栏状态
	public int questionRead = 0; // 问答栏状态
	public List<CourseGroupVo> groups = new ArrayList<CourseGroupVo>();
	/**
	 * Cleared after the first load that returns stages, so later refreshes do not auto-expand a
	 * stage again.
	 */
	public boolean firstLoad = true;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initListener.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.act_class_detail);
	}
	
	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getStringExtra("classid"); // 班级id
	}

	@Override
	public void initListener() {
		super.initListener();
		EventBus.getDefault().register(this);
		headerView.initTitleWithRightText(getString(R.string.class_detail_activity_001), getString(R.string.class_detail_activity_002), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				
				StatisticsUtils.trackEvent(activityContext, "班级_统计");
				
				ClassStatisticsActivity.launch(activityContext, classId);
			}
		});

		refreshView.setEnableFoot(false);
		refreshView.setOnHeaderRefreshListener(this);
		groupAdapter = new CourseExpandableAdapter(this, groups);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, which stops a locked stage from expanding.
				return checkGroupLocked(groupPosition);
			}
		});
		// Both read flags are still 0 here, so at this point neither badge is hidden.
		modifyView();
		signLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		MessageUtils.showLoading(this);
		loadClassInfo();
	}
	
	/** 检查group是否可以查看 */
	public final boolean checkGroupLocked(int groupPosition) {
		// A stage counts as locked when its state is 1 and isExpand is 0; a state-1 stage with
		// isExpand 1 opens normally.
		CourseGroupVo group = groups.get(groupPosition);
		if(group.getIsExpand()==0 && 1==group.getState()){
			showToast(getString(R.string.class_detail_activity_003));
			return true;
		}
		return false;
	}

	private void modifyView() {
		if (noticeRead > 0)
			noticeNumView.setVisibility(View.GONE);

		if (questionRead > 0)
			qaNumView.setVisibility(View.GONE);
	}

	/** 绑定 */
	public final void bindClassInfo() {
		// Runs only after classItem has been set from a successful response. The badge shows the
		// total minus the stored count: 7 notices with 4 stored shows 3, while a stored count of 7
		// or more leaves the badge invisible.
		if (classItem.noticeCount > 0 && noticeRead <= 0) {
			// 读取通知栏的存储数
			int countSize = CourseUtils.getStoredCountOne(this, UserPrefs.getUserId(), classId);
			if (classItem.noticeCount > countSize) {
				noticeNumView.setText(String.valueOf(classItem.noticeCount - countSize));
				noticeNumView.setVisibility(View.VISIBLE);
			} else {
				noticeNumView.setVisibility(View.INVISIBLE);
			}
		} else {
			noticeNumView.setVisibility(View.INVISIBLE);
		}

		// The Q&A badge follows the same rule, using answerCount and the second stored count.
		if (classItem.answerCount > 0 && questionRead <= 0) {
			// 读取问答栏的存储数
			int countSize = CourseUtils.getStoredCountTwo(this, UserPrefs.getUserId(), classId);
			if (classItem.answerCount > countSize) {
				qaNumView.setText(String.valueOf(classItem.answerCount - countSize));
				qaNumView.setVisibility(View.VISIBLE);
			} else {
				qaNumView.setVisibility(View.INVISIBLE);
			}
		} else {
			qaNumView.setVisibility(View.INVISIBLE);
		}
		
		
		// The list is cleared and refilled in place because the adapter holds this same instance;
		// null stages leave it empty.
		groups.clear();
		List<CourseGroupVo> _groups = classItem.stages;
		if (_groups != null)
			groups.addAll(_groups);
		groupAdapter.notifyDataSetChanged();

		if (firstLoad && !groups.isEmpty()) {
			firstLoad = false;

			// The first stage with state 4 or 2 wins and ends the scan; otherwise the first stage
			// with state 1 and isExpand 1 is used. For states 1 (isExpand 1), 1 (isExpand 0), 2,
			// this gives finalSelect 0 and defaultSelect 2, so stage 2 is expanded. If nothing
			// matches, no stage is expanded.
			int finalSelect = -1, defaultSelect = -1;
			for (int i = 0, size = groups.size(); i < size; i++) {
				if(4==groups.get(i).getState() || 2==groups.get(i).getState()){
					defaultSelect = i;
					break;
				}
				if(1==groups.get(i).getState() && groups.get(i).getIsExpand()==1){
					if(finalSelect==-1)
						finalSelect = i;
				}
			}
			
			int selectPosition = finalSelect;
			if(defaultSelect!=-1)
				selectPosition = defaultSelect;
			
			if(selectPosition!=-1){
				groupListView.expandGroup(selectPosition);
				groupListView.setSelection(selectPosition);
			}
		}
	}

	/** 列表刷新完成 */
	public final void resetRefreshState() {
		refreshView.onRefreshComplete();
		// The footer is switched off again after each refresh, keeping the view header-only as set
		// in initListener.
		refreshView.setEnableFoot(false);
	}

	public final void loadClassInfo() {
		ApiRequests.requestClassInfo(classId, new JsonCallback() {
			@Override
			public void onFailure(int httpCode, String errorMessage) {
				// Both outcomes dismiss the loading dialog and end the refresh, so whichever path
				// started the request is wound down even on failure.
				dismissLoading();
				resetRefreshState();
				showToast(errorMessage);
			}

			@Override
			public void onSuccess(String responseBody, int what, String msg) {
				dismissLoading();
				resetRefreshState();
				// Each success replaces classItem as a whole before binding.
				classItem = JsonUtils.fromJson(responseBody, ClassItemVo.class);
				bindClassInfo();
			}
		});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		MessageUtils.showLoading(this);
		loadClassInfo();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 签到
		case R.id.ll_sign_ll:
			StatisticsUtils.trackEvent(activityContext, "班级_签到");
			
			Intent signIntent = new Intent(this, ScanQRCodeActivity.class);
			signIntent.putExtra("classId", classId);
			signIntent.putExtra("fromType", 2);
			signIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(signIntent, 1);
			break;

		// 通知
		case R.id.ll_notice_ll:
			StatisticsUtils.trackEvent(activityContext, "班级_通知");
			
			Intent notificationIntent = new Intent(this, NotificationActivity.class);
			notificationIntent.putExtra("classId", classId);
			// classItem is null before the first successful load, so in that case no total is
			// passed and nothing is stored.
			if (classItem != null) {
				notificationIntent.putExtra("totalNum", classItem.noticeCount);
				// Stores the current total under the class id with suffix _1, recording what was
				// seen when the notices were opened; the Q&A case uses suffix _2.
				CourseUtils.putIntPref(this, UserPrefs.getUserId(), classId + "_1", classItem.noticeCount);
			}
			startActivityForResult(notificationIntent, 2);
			// Setting the flag hides the badge now and stops bindClassInfo from showing it again
			// on later loads.
			noticeRead = 1;
			noticeNumView.setVisibility(View.GONE);
			break;

		// 问答
		case R.id.ll_question_ll:
			StatisticsUtils.trackEvent(activityContext, "班级_问答");
			
			Intent questionIntent = new Intent(this, ClassQuestionActivity.class);
			questionIntent.putExtra("classId", classId + "");
			if (classItem != null) {
				questionIntent.putExtra("totalNum", classItem.answerCount);
				CourseUtils.putIntPref(this, UserPrefs.getUserId(), classId + "_2", classItem.answerCount);
			}
			startActivityForResult(questionIntent, 2);
			questionRead = 1;
			qaNumView.setVisibility(View.GONE);
			break;

		// 班级简介
		case R.id.ll_introduction_ll:
			StatisticsUtils.trackEvent(activityContext, "班级_简介");
			
			Intent intro = new Intent(activityContext, ClassIntroductionActivity.class);
			intro.putExtra("classid", classId + "");
			startActivity(intro);
			break;
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread for each Toggle posted while the screen is
	 * registered; a disabled toggle is ignored.
	 */
	public void onEventMainThread(Toggle toggle) {
		if (toggle.getEnabled()) {
			loadClassInfo();
		}
	}
}
