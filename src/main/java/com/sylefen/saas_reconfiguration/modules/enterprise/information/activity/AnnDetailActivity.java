/*
 * Shows one announcement-style item whose title, time and body all come from the launching
 * intent's extras, with the header title picked by an objType extra. The header's left button
 * closes the screen, and tapping the title scrolls the content back to the top.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.activity;

import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.util.CommonUtils;
import app.util.TimeUtils;
import app.ui.widget.HeaderActions;

public class AnnDetailActivity extends BaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mScrollView)
	public ScrollView scrollView;
	@BindView(id = R.id.tv_Ann_title)
	public TextView titleView;
	@BindView(id = R.id.tv_ann_time)
	public TextView timeView;
	@BindView(id = R.id.tv_ann_content)
	public TextView contentView;

	@Override
	public void initContentView() {
		setContentView(R.layout.act_ann_detail);
	}

	@Override
	public void initListener() {
		super.initListener();

		// A missing extra yields 0, so any value other than 1 selects the second header string.
		final int objType = getIntent().getIntExtra("objType", 0);
		headerView.initTitle(getString(objType==1?R.string.ann_detail_activity_001:R.string.ann_detail_activity_002), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}
			@Override
			public void onTitleClick() {
				super.onTitleClick();
				CommonUtils.smoothScrollToTop(scrollView);
			}
		});

		titleView.setText(getIntent().getStringExtra("title"));
		// With no time extra the timestamp is 0L, which goes to the formatter unchanged.
		timeView.setText(TimeUtils.formatTimeAgo(activityContext, getIntent().getLongExtra("time", 0L)));
		contentView.setText(getIntent().getStringExtra("content"));
	}
}
