/*
 * Lets the user pick one of four language options and applies the choice by restarting the app.
 * initData seeds selectedLanguage from the stored value and shows its check mark. Taps on the
 * option rows update both, and nothing is saved until the header's right button runs
 * saveLanguageAndRestart.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.WelcomeActivity;

import app.base.BaseActivity;
import app.common.UserPrefs;
import app.util.CommonUtils;
import app.ui.widget.HeaderActions;

/**
 * <语言设置>
 * 
 */
public class LanguageActivity extends BaseActivity {
	// Layout
	@BindView(id = R.id.mHeader)
	public HeaderActions mLeadHeader;
	@BindView(id = R.id.mLayoutSystem)
	public View mLayoutSystem;
	@BindView(id = R.id.mIvSystem)
	public View mIvSystem;
	@BindView(id = R.id.mLayoutSimplified)
	public View mLayoutSimplified;
	@BindView(id = R.id.mIvSimplified)
	public View mIvSimplified;
	@BindView(id = R.id.mLayoutTraditional)
	public View mLayoutTraditional;
	@BindView(id = R.id.mIvTraditional)
	public View mIvTraditional;
	@BindView(id = R.id.mLayoutEnglish)
	public View mLayoutEnglish;
	@BindView(id = R.id.mIvEnglish)
	public View mIvEnglish;

	/**
	 * Option code from 1 to 4, matching the rows system, simplified, traditional and English. It
	 * is 0 only before initData runs.
	 */
	public int selectedLanguage = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, LanguageActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.language_activity);
	}

	public final void saveLanguageAndRestart() {
		// An unchanged choice just closes the screen, without saving or restarting.
		if(selectedLanguage == UserPrefs.getDailyLimit()) {
			finish();
			return;
		}
		
		UserPrefs.saveUserType(selectedLanguage);
		Intent intent = new Intent(activityContext, WelcomeActivity.class);
		// NEW_TASK with CLEAR_TASK discards the existing back stack, so every screen is rebuilt
		// from WelcomeActivity under the new setting.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Shows the check mark of exactly the selected row. A value outside 1 to 4 hides all four.
	 */
	public final void updateSelection(final int selection) {
		CommonUtils.setVisible(mIvSystem, selection == 1);
		CommonUtils.setVisible(mIvSimplified, selection == 2);
		CommonUtils.setVisible(mIvTraditional, selection == 3);
		CommonUtils.setVisible(mIvEnglish, selection == 4);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Rows are compared by identity because this activity is the single listener for all four
		// rows, registered in initData.
		if(v == mLayoutSystem) {
			selectedLanguage = 1;
			updateSelection(1);
		}else if(v == mLayoutSimplified) {
			selectedLanguage = 2;
			updateSelection(2);
		}else if(v == mLayoutTraditional) {
			selectedLanguage = 3;
			updateSelection(3);
		}else if(v == mLayoutEnglish) {
			selectedLanguage = 4;
			updateSelection(4);
		}
	}

	@Override
	public void initData() {
		super.initData();
		mLeadHeader.initHeaderWithRight(getString(R.string.language_activity_002), getString(R.string.language_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				saveLanguageAndRestart();
			}
		});
		mLayoutSystem.setOnClickListener(this);
		mLayoutSimplified.setOnClickListener(this);
		mLayoutTraditional.setOnClickListener(this);
		mLayoutEnglish.setOnClickListener(this);

		selectedLanguage = UserPrefs.getDailyLimit();
		updateSelection(UserPrefs.getDailyLimit());
	}

}
