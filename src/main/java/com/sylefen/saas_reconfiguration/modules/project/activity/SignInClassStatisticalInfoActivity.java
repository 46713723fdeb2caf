/*
 * Shows one sign-in's statistics for a class: the time range, four progress bars with counts, the
 * sign-in rate, the last update time, and four tabs listing users by sign state. initListener
 * shows a loading indicator and calls loadStatistics. Only a successful, parseable response sets
 * statistics, which bindStatisticsViews and initTabs both read, so neither may run before it is
 * set. The class and sign ids come from the extras written by start.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.classaction.ClassSignUserFragment;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class SignInClassStatisticalInfoActivity extends BaseActivity {
	@BindView(id = R.id.mHeaderIvLeft)
	public ImageView backView;

	@BindView(id = R.id.mTvHeaderTitle)
	public TextView tvTitle;

	@BindView(id = R.id.mTvTime)
	public TextView tvTime;

	@BindView(id = R.id.mProgressBarTotal)
	public ProgressBar totalProgress;
	@BindView(id = R.id.mTvTotalNum)
	public TextView tvTotalNum;

	@BindView(id = R.id.mProgressBarSigned)
	public ProgressBar signedProgress;
	@BindView(id = R.id.mTvSignedNum)
	public TextView tvSignedNum;

	@BindView(id = R.id.mProgressBarLate)
	public ProgressBar lateProgress;
	@BindView(id = R.id.mTvLateNum)
	public TextView tvLateNum;

	@BindView(id = R.id.mProgressBarNotSign)
	public ProgressBar notSignProgress;
	@BindView(id = R.id.mTvNotSignNum)
	public TextView tvNotSignNum;

	@BindView(id = R.id.mTvSignInRate)
	public TextView tvSignInRate;

	@BindView(id = R.id.mTvStatisticalTime)
	public TextView tvStatisticalTime;

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;

	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;

	public long classId;

	public long signId;

	public ClassSignStatisticsVo statistics;

	public static void start(Context context, long classId, long signId) {
		Intent intent = new Intent(context, SignInClassStatisticalInfoActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("signId", signId);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.sign_in_class_statistical_info_activity);
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getLongExtra("classId", 0);
		signId = getIntent().getLongExtra("signId", 0);
	}

	@Override
	public void initListener() {
		super.initListener();
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The loading indicator is dismissed in both callbacks of loadStatistics.
		showLoading();
		loadStatistics();
	}

	/**
	 * 获取统计数据
	 */
	public final void loadStatistics() {
		ApiRequests.fetchSignInfo(classId, signId, new JsonCallback() {

			@Override
			public void onFailure(int errorCode, String msg) {
				// On failure the server message is shown, and the screen keeps its empty views and
				// gets no tabs.
				dismissLoading();
				showToast(msg);
			}

			@Override
			public void onSuccess(String result, int totalPages, String msg) {
				dismissLoading();
				statistics = JsonUtils.fromJson(result, ClassSignStatisticsVo.class);
				// A result that cannot be parsed leaves statistics null; returning here keeps the
				// two calls below, which dereference it, from running.
				if (statistics == null) {
					showToast(getString(R.string.sign_in_class_statistical_info_activity_001));
					return;
				}

				tvTitle.setText(statistics.getSignName());

				bindStatisticsViews();
				initTabs();
			}
		});

	}

	public final void bindStatisticsViews() {
		// Begin and end times are joined with a plain hyphen, each in TimeUtils' dot date format.
		tvTime.setText(TimeUtils.formatDotDate(statistics.getBeginTime()) + "-" + TimeUtils.formatDotDate(statistics.getEndTime()));
		totalProgress.setProgress(100);
		tvTotalNum.setText("" + statistics.getUserCount());

		// Each bar is its count as a rounded percent of userCount, computed in float. For example,
		// signCount 45 of userCount 60 gives 4500/60 = 75. The total bar is fixed at 100.
		signedProgress.setProgress(Math.round(statistics.getSignCount() * 100f / statistics.getUserCount()));
		tvSignedNum.setText("" + statistics.getSignCount());

		lateProgress.setProgress(Math.round(statistics.getLateCount() * 100f / statistics.getUserCount()));
		tvLateNum.setText("" + statistics.getLateCount());

		notSignProgress.setProgress(Math.round(statistics.getUnSignCount() * 100f / statistics.getUserCount()));
		tvNotSignNum.setText("" + statistics.getUnSignCount());

		// The rate text uses the same formula as the signed bar, so both show the same number,
		// e.g. 75%.
		tvSignInRate.setText(Math.round(statistics.getSignCount() * 100f / statistics.getUserCount()) + "%");

		tvStatisticalTime.setText(TimeUtils.formatDotDate(statistics.getLastUpdateTime()));
	}

	public final void initTabs() {
		List<CancellableFragment> fragments = new ArrayList<CancellableFragment>();
		CancellableFragment fragment1 = new ClassSignUserFragment();
		CancellableFragment fragment2 = new ClassSignUserFragment();
		CancellableFragment fragment3 = new ClassSignUserFragment();
		CancellableFragment fragment4 = new ClassSignUserFragment();

		// Shared ids go into one base Bundle that is copied into a separate Bundle per fragment,
		// so each can hold its own signState (0 to 3) without overwriting the others.
		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);
		// signId is taken from the loaded statistics, not from the Intent extra.
		bundle.putLong("signId", statistics.getSignId());

		Bundle bundle1 = new Bundle();
		bundle1.putAll(bundle);
		bundle1.putInt("signState", 0);

		Bundle bundle2 = new Bundle();
		bundle2.putAll(bundle);
		bundle2.putInt("signState", 1);

		Bundle bundle3 = new Bundle();
		bundle3.putAll(bundle);
		bundle3.putInt("signState", 2);

		Bundle bundle4 = new Bundle();
		bundle4.putAll(bundle);
		bundle4.putInt("signState", 3);

		fragment1.setArguments(bundle1);
		fragment2.setArguments(bundle2);
		fragment3.setArguments(bundle3);
		fragment4.setArguments(bundle4);

		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		fragments.add(fragment4);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 keeps every list fragment retained off-screen while switching tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		// Labels pair with the four fragments by position; null is passed for the tab change
		// listener.
		tabSelector.setTabArray(new String[] { getString(R.string.sign_in_class_statistical_info_activity_002),
				getString(R.string.sign_in_class_statistical_info_activity_003), getString(R.string.sign_in_class_statistical_info_activity_004),
				getString(R.string.sign_in_class_statistical_info_activity_005) }, viewPager, null);
		// Opens on the second tab (signState 1) without a scroll animation.
		viewPager.setCurrentItem(1, false);
	}
}
