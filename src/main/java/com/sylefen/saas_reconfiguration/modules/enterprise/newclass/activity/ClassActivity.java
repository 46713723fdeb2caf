/*
 * Hosts the class tab fragment under a header whose title comes from the intent, or from a default
 * string. Creating the screen adds the fragment and wires a search button that opens the class
 * search screen. It also clears four class notice red-point bits and posts a RedPointSummary event
 * on the default EventBus.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.classes.statistics.ClassTabsFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointSummary;
import app.tracking.StatisticsUtils;
import app.ui.widget.HeaderActions;

import de.greenrobot.event.EventBus;

/**
 * 新版班级主界面
 */
public class ClassActivity extends BaseActivity {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark headerView;

	public ClassTabsFragment classFragment;

	@Override
	public void initContentView() {
		setContentView(R.layout.class_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// headerView is used right after this call, so it must already be bound by the time
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// A null title extra and an empty one both fall back to the default string.
		if (TextUtils.isEmpty(title))
			title = getString(R.string.class_activity_001);

		headerView.initTitle(title, new HeaderActions.ConfirmListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				// The null check covers the gap between registering this listener and creating the
				// fragment a few steps later.
				if (classFragment != null)
					classFragment.initData();
			}
		});

		classFragment = new ClassTabsFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, classFragment).commit();
		headerView.setRightImage(R.drawable.v4_pic_theme_icon_search);
		headerView.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsUtils.trackEvent(activityContext, "班级_搜索");
				startActivity(new Intent(activityContext, ClassSearchActivity.class));
			}
		});

		RedPointManager.clearLocationBitsBySecondLevel(3081L, new String[]{"CLASS_CAN_APPLY_NOTICE", "CLASS_JOIN_MEMBER_NOTICE",
				"CLASS_AUTH_1_NOTICE", "CLASS_NOTICE_NOTICE"});
		EventBus.getDefault().post(new RedPointSummary(1, null));
	}

	/**
	 * Puts the given title under the same "title" key that onCreate reads.
	 */
	public static void start(Context context, String title) {
		Intent intent = new Intent(context, ClassActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

}
