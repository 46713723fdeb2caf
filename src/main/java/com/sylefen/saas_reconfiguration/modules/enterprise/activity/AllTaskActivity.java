/*
 * Hosts a TaskTabFragment under a dark header and hands it the taskType from the launching intent.
 * The back action closes the page, and tapping the title reloads the fragment. On create it also
 * clears two task notice red-point bits and posts a RedPointSummary, so subscribers can update
 * their badges.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.os.Bundle;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.task.fragment.TaskTabFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointSummary;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

/**
 * 任务列表页面
 */
public class AllTaskActivity extends BaseActivity {
	public TaskTabFragment taskFragment;
	@Override
	public void initContentView() {
		setContentView(R.layout.act_all_task);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		V4_HeaderViewDark headerView = (V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark);
		headerView.initTitleBar(getString(R.string.all_task_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				// taskFragment is assigned only after this listener is registered, hence the null
				// check.
				if(taskFragment != null){
					taskFragment.initData();// 刷新
				}
			}
		});
		// Stays 0 when the intent has no extras or no taskType key.
		int taskType = 0;
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			taskType = extras.getInt("taskType", 0);
		}
		taskFragment = new TaskTabFragment();
		Bundle b = new Bundle();
		b.putInt("taskType", taskType);
		taskFragment.setArguments(b);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_all_task, taskFragment).commit();
		// Clears the bits for both task notice keys under this second-level id before the summary
		// event below.
		RedPointManager.clearLocationBitsBySecondLevel(33801L, new String[]{"TASK_NEWS_NOTICE", "TASK_PASS_STU_NOTICE"});
		// Posted after the clearing, so any subscriber reads the already reset bits.
		EventBus.getDefault().post(new RedPointSummary(1, null));
	}
}
