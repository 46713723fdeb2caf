/*
 * Shows member completion statistics for one class event as two tabs, each a
 * MemberStatisticsFragment told apart by its type argument (1 or 2). initData copies the class id,
 * event name and event ref id from the extras written by start. initListener then uses them to set
 * the title and build the pager, so it relies on initData having run first. updateTabTitle puts
 * counts into the tab labels.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.classaction.MemberStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员完成统计
 */
public class MemberCompleteStatisticalActivity extends BaseActivity {
	@BindView(id = R.id.mHeaderIvLeft)
	public ImageView backView;

	@BindView(id = R.id.mTvHeaderTitle)
	public TextView tvTitle;

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;

	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;

	public long classId;

	public String eventName;

	public long eventRefId;

	public List<CancellableFragment> fragments = new ArrayList<CancellableFragment>();

	public static void start(Context context, long classId, String eventName, long eventRefId) {
		Intent intent = new Intent(context, MemberCompleteStatisticalActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("eventName", eventName);
		intent.putExtra("eventRefId", eventRefId);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.member_complete_statistical_activity);
	}

	public void refreshCurrentFragment() {
		if (fragments == null || tabSelector == null) {
			return;
		}

		int index = tabSelector.getCurrentCheckIndex();
		if (index >= 0 && index < fragments.size()) {
			fragments.get(index).initData();
		}
	}

	/**
	 * 更新tab标题
	 */
	public void updateTabTitle(int pos, int num) {
		// pos follows the fragments' type: 1 rewrites the first tab and 2 the second, each
		// formatted with num. For example, pos 2 and num 7 put 7 into string 002 on tab index 1.
		// Any other pos changes nothing.
		if (fragments == null || tabSelector == null) {
			return;
		}

		if (pos == 1) {
			tabSelector.setTabText(0, getString(R.string.member_complete_statistical_activity_001, num));
		} else if (pos == 2) {
			tabSelector.setTabText(1, getString(R.string.member_complete_statistical_activity_002, num));
		}
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getLongExtra("classId", 0);
		eventName = getIntent().getStringExtra("eventName");
		eventRefId = getIntent().getLongExtra("eventRefId", 0);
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

		// An empty or missing event name leaves whatever title the layout already holds.
		if (!TextUtils.isEmpty(eventName)) {
			tvTitle.setText(eventName);
		}

		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);
		bundle.putLong("eventRefId", eventRefId);
		bundle.putInt("type", 1);

		CancellableFragment fragment1 = new MemberStatisticsFragment();
		fragment1.setArguments(bundle);

		// A new Bundle is made rather than editing the first one, which fragment1 already holds as
		// its arguments, so fragment1 keeps type 1.
		bundle = new Bundle();
		bundle.putLong("classId", classId);
		bundle.putLong("eventRefId", eventRefId);
		bundle.putInt("type", 2);

		CancellableFragment fragment2 = new MemberStatisticsFragment();
		fragment2.setArguments(bundle);

		fragments.add(fragment1);
		fragments.add(fragment2);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(fragments.size());
		// Both labels start with a count of 0 until updateTabTitle supplies real numbers.
		tabSelector.setTabArray(new String[] { getString(R.string.member_complete_statistical_activity_001, 0),
				getString(R.string.member_complete_statistical_activity_002, 0) }, viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {

					@Override
					public void onTabSelected(int index) {

					}

					@Override
					public void onTabReselected(int index) {
						// Tapping the already selected tab reloads its fragment; a plain selection
						// does nothing extra.
						refreshCurrentFragment();
					}
				});
	}
}
