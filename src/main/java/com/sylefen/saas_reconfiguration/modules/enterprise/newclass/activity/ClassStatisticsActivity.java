/*
 * Shows class and personal statistics for one class as two fragments in one container, switched
 * from a drop-down menu in the title bar. onCreate creates and adds both fragments once, gives
 * each the same classId argument, and hides the personal one; after that the tabs change which
 * fragment is hidden instead of replacing either. classTabShown tracks the visible tab and stops a
 * tab from being committed twice. closeMenu and toggleMenu keep the menu's visibility and the
 * title arrow icon in step.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.base.BaseActivity;
import app.classes.statistics.PersonalStatisticsFragment;
import app.classes.statistics.StatisticsFragment;
import app.tracking.StatisticsUtils;
import app.util.ThemeUtils;

/**
 * 班級統計
 */
public class ClassStatisticsActivity extends BaseActivity implements View.OnClickListener {

	@BindView(id = R.id.mTvTitle)
	public TextView				titleText;
	@BindView(id = R.id.mIvArrow)
	public ImageView				arrowImage;
	@BindView(id = R.id.mLayoutMenuPage)
	public LinearLayout			menuLayout;

	@BindView(id = R.id.mIvArrowClass)
	public ImageView				classArrow;
	@BindView(id = R.id.mIvArrowPersonal)
	public ImageView				personalArrow;

	/**
	 * True while classFragment is the visible one; it must match the hide state set in onCreate.
	 */
	public boolean					classTabShown	= true;												// 是否顯示班級統計

	public StatisticsFragment		classFragment;
	public PersonalStatisticsFragment	personalFragment;
	/**
	 * Assigned in onCreate; the tab methods use it along with both fragments, so they must not run
	 * before onCreate.
	 */
	public FragmentManager			fragmentManager;

	@Override
	public void initContentView() {
		setContentView(R.layout.class_statistics_activity);
	}

	@Override
	public void initListener() {
		super.initListener();

		ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

		findViewById(R.id.mIvBack).setOnClickListener(this);
		findViewById(R.id.mLayoutTitle).setOnClickListener(this);
		findViewById(R.id.mLayoutClass).setOnClickListener(this);
		findViewById(R.id.mLayoutPersonal).setOnClickListener(this);

		// Returning true consumes every touch on the menu overlay so nothing beneath reacts, and
		// lifting the finger closes the menu.
		menuLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					closeMenu();
				}
				return true;
			}
		});
	}

	/** 執行頂部menu隱藏 */
	public final boolean closeMenu() {
		// Returns whether the menu was open before this call, which lets toggleMenu tell a close
		// from an open.
		boolean isShown = menuLayout.getVisibility() == View.VISIBLE;
		if (isShown) {
			menuLayout.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.class_tab_down);
		}

		return isShown;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.mIvBack) {
			finish();
		} else if (v.getId() == R.id.mLayoutTitle) {
			toggleMenu();// 頂部下拉menu切換顯隱
		} else if (v.getId() == R.id.mLayoutClass) {
			// Records a tracking event with a fixed label before switching; the same label is also
			// sent when the screen opens in onCreate.
			StatisticsUtils.trackEvent(activityContext, "\u73ed\u7ea7_\u7edf\u8ba1_\u73ed\u7ea7");
			showClassTab();
		} else if (v.getId() == R.id.mLayoutPersonal) {
			StatisticsUtils.trackEvent(activityContext, "\u73ed\u7ea7_\u7edf\u8ba1_\u4e2a\u4eba");
			showPersonalTab();
		}
	}

	/** 調度頂部Menu隱藏或顯示 */
	public final void toggleMenu() {
		// If the menu was open, closing it is the whole toggle; otherwise it opens and the arrow
		// turns to the up icon.
		if (closeMenu()) {
			return;
		}

		menuLayout.setVisibility(View.VISIBLE);
		arrowImage.setImageResource(R.drawable.class_tab_up);
	}

	/** 選擇班級統計 */
	public final void showClassTab() {
		// The menu closes even when the class tab is already showing, so picking the current tab
		// just dismisses the menu.
		closeMenu();

		if (classTabShown) {
			return;
		}
		// Hide and show happen in one transaction, so both fragments stay added and keep their
		// state across switches.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(personalFragment);
		transaction.show(classFragment);
		transaction.commit();

		classTabShown = true;

		classArrow.setVisibility(View.VISIBLE);
		personalArrow.setVisibility(View.GONE);
		titleText.setText(getString(R.string.class_statistics_activity_001));
	}

	/** 選擇個人統計 */
	public final void showPersonalTab() {
		closeMenu();

		// Mirror of showClassTab: nothing is committed when the personal tab is already visible.
		if (!classTabShown) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(classFragment);
		transaction.show(personalFragment);
		transaction.commit();
		classTabShown = false;

		classArrow.setVisibility(View.GONE);
		personalArrow.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.class_statistics_activity_002));
	}

	/**
	 * 打開當前界面
	 * @param mContext 上下文
	 * @param classId 班級id
	 */
	public static void launch(Context mContext, String classId) {
		Intent intent = new Intent(mContext, ClassStatisticsActivity.class);
		// Stored under "classId", the key onCreate reads back.
		intent.putExtra("classId", classId);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String classId = getIntent().getStringExtra("classId");

		// One Bundle serves both fragments, so both read the same classId.
		Bundle arguments = new Bundle();
		arguments.putString("classId", classId);

		classFragment = new StatisticsFragment();
		classFragment.setArguments(arguments);

		personalFragment = new PersonalStatisticsFragment();
		personalFragment.setArguments(arguments);

		fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Both fragments go into the same container; hiding the personal one leaves class
		// statistics visible, which matches classTabShown starting as true.
		transaction.add(R.id.mLayoutContainer, classFragment);
		transaction.add(R.id.mLayoutContainer, personalFragment);
		transaction.hide(personalFragment);
		transaction.commit();

		StatisticsUtils.trackEvent(activityContext, "\u73ed\u7ea7_\u7edf\u8ba1_\u73ed\u7ea7");
	}
}
