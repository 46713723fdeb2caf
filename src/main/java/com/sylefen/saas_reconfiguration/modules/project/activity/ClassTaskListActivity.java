/*
 * Shows a class event's task list as two swipeable tabs, with a top tip and a flag saying whether
 * items can still be finished. start packs the class and event into Intent extras, and onCreate
 * reads them back and calls initData2. initData2 sets the header, picks the tip and canFinishItem,
 * then builds both fragments from one shared argument Bundle. Reselecting a tab reloads that tab's
 * fragment through refreshCurrentFragment, and updateTabTitle lets other code rename a tab by
 * index.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.base.FragmentListPagerAdapter;
import app.classaction.ClassTaskFragment;
import app.classaction.ClassTaskFragment2;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 做任务列表
 */
public class ClassTaskListActivity extends BaseActivity {
	@BindView(id = R.id.mTvTopTips)
	public TextView tvTopTips;

	@BindView(id = R.id.mHeader)
	public HeaderActions header;

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;

	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;

	public long classId;

	public int classState;

	public ClassEventRefVo classEventRefVo;

	public int eventType;

	public boolean canFinishItem = false;

	public boolean isStudent = false;

	public List<CancellableFragment> fragments;

	/**
	 * Key names here must match the reads in onCreate; classEventRefVo travels as a Serializable
	 * extra.
	 */
	public static void start(Context context, long classId, int classState, ClassEventRefVo classEventRefVo, int eventType, boolean isStudent) {
		Intent intent = new Intent(context, ClassTaskListActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("classState", classState);
		intent.putExtra("classEventRefVo", classEventRefVo);
		intent.putExtra("eventType", eventType);
		intent.putExtra("isStudent", isStudent);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.class_task_list_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classId = getIntent().getLongExtra("classId", 0);
		classState = getIntent().getIntExtra("classState", 0);
		classEventRefVo = (ClassEventRefVo) getIntent().getSerializableExtra("classEventRefVo");
		eventType = getIntent().getIntExtra("eventType", 0);
		isStudent = getIntent().getBooleanExtra("isStudent", false);
		// Called only after the extras are read, because initData2 builds the tip and the fragment
		// arguments from them; it needs the classEventRefVo extra to be present.
		initData2();
	}

	public final void initData2() {
		header.initHeader(classEventRefVo.getEventObjName(), new HeaderActions.ConfirmListener() {

			@Override
			public void onConfirm() {
				ClassTaskListActivity.this.finish();
			}

		});

		// classState 3 wins over the event's own time state: tip 001 is shown and items cannot be
		// finished. Otherwise timeState 3 with canFinishLate 1 gives tip 002 and finishing
		// allowed, and with any other canFinishLate gives tip 003 and not allowed. Any other
		// timeState hides the tip and allows finishing. For example, classState 1, timeState 3 and
		// canFinishLate 0 give canFinishItem false.
		if (classState == 3) {
			tvTopTips.setText(getString(R.string.class_task_list_activity_001));
			tvTopTips.setVisibility(View.VISIBLE);
			canFinishItem = false;
		} else {
			if (classEventRefVo.getTimeState() == 3) {
				if (classEventRefVo.getCanFinishLate() == 1) { // 允许迟交
					tvTopTips.setText(getString(R.string.class_task_list_activity_002));
					tvTopTips.setVisibility(View.VISIBLE);
					canFinishItem = true;
				} else { // 不允许迟交
					tvTopTips.setText(getString(R.string.class_task_list_activity_003));
					tvTopTips.setVisibility(View.VISIBLE);
					canFinishItem = false;
				}
			} else {
				tvTopTips.setVisibility(View.GONE);
				canFinishItem = true;
			}
		}

		fragments = new ArrayList<CancellableFragment>();
		CancellableFragment fragment1 = new ClassTaskFragment2();
		CancellableFragment fragment2 = new ClassTaskFragment();
		// One Bundle instance goes to both fragments, so their arguments are identical and they
		// differ only by class; canFinishItem must be settled above before it is put here.
		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);
		bundle.putLong("eventObjId", classEventRefVo.getEventObjId());
		bundle.putInt("eventType", eventType);
		bundle.putBoolean("canFinishItem", canFinishItem);
		bundle.putBoolean("isStudent", isStudent);

		fragment1.setArguments(bundle);
		fragment2.setArguments(bundle);
		fragments.add(fragment1);
		fragments.add(fragment2);
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count (2) keeps both pages retained off-screen, so switching
		// tabs does not destroy either fragment's view.
		viewPager.setOffscreenPageLimit(fragments.size());
		tabSelector.setTabArray(new String[] { getString(R.string.class_task_list_activity_004), getString(R.string.class_task_list_activity_005) },
				viewPager, new V4_TabSelectorView_Second.OnTabChangeListener() {

					@Override
					public void onTabSelected(int index) {

					}

					@Override
					public void onTabReselected(int index) {
						refreshCurrentFragment();
					}
				});

		// finishFlag 2 opens on the second tab (ClassTaskFragment); any other value opens the
		// first (ClassTaskFragment2).
		if (classEventRefVo.getFinishFlag() == 2) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	public void refreshCurrentFragment() {
		if (fragments == null || tabSelector == null) {
			return;
		}

		// The checked tab index is used as the fragment index, which holds because tabs and
		// fragments were added in the same order.
		int index = tabSelector.getCurrentCheckIndex();
		if (index >= 0 && index < fragments.size()) {
			fragments.get(index).initData();
		}
	}

	/**
	 * 更新tab标题
	 */
	public void updateTabTitle(int index, String str) {
		if (fragments == null || tabSelector == null) {
			return;
		}

		// Indexes outside 0..fragments.size()-1 are ignored, as is any call made before initData2
		// has built the fragments.
		if (index > -1 && index < fragments.size()) {
			tabSelector.setTabText(index, str);
		}
	}


}
