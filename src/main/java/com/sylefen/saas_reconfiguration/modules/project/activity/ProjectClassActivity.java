/*
 * Hosts four fragments for a class (ClassActionFragment, ClassInteractiveFragment,
 * ClassNoticeFragment, ClassInfoFragment), switched by tab views instead of a pager. initListener
 * builds four parallel lists (tab views, icons, labels, fragments) sharing one index. It then
 * checks the notice red point and selects tab 0. selectTab shows one fragment and hides the rest
 * in a single transaction, adding each fragment only when first shown; permission results go to
 * the shown fragment.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.style.ViewStyler;
import app.base.BaseActivity;
import app.base.CancellableFragment;
import app.notice.data.RedPointManager;
import app.classaction.ClassActionFragment;
import app.classaction.ClassInfoFragment;
import app.classaction.ClassInteractiveFragment;
import app.classaction.ClassNoticeFragment;
import app.util.CommonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目课环
 */
public class ProjectClassActivity extends BaseActivity {
	@BindView(id = R.id.mViewNoticeRedPoint)
	public View noticeRedPoint;

	public long classId;

	public List<View> tabViews;
	public List<ColorImageView> tabIcons;
	public List<ColorTextView> tabLabels;

	public List<CancellableFragment> fragments;
	/**
	 * -1 means no tab is shown yet, so the first selectTab call never takes the reselect path.
	 */
	public int currentIndex = -1;

	public static void start(Context context, long classId) {
		Intent intent = new Intent(context, ProjectClassActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.a_project_class_activity);
	}

	public final void selectTab(int pos) {
		// The reselect path makes no transaction and leaves the red point untouched.
		if (pos == currentIndex) { // 再次点击当前tab，刷新
			if (fragments.get(pos) != null) {
				fragments.get(pos).initData();
			}
			return;
		}

		if (fragments.get(pos) instanceof ClassNoticeFragment) { // 公告栏取消小红点
			noticeRedPoint.setVisibility(View.INVISIBLE);
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Icons, labels and fragments are walked by one index, so the lists must keep the same
		// size and order. The chosen fragment is added to mLayoutFragment on first use and shown.
		// The others are hidden only if already added, so tabs never opened are never added.
		for (int i = 0; i < fragments.size(); i++) {
			tabIcons.get(i).setSelected(i == pos);
			tabLabels.get(i).setSelected(i == pos);
			if (i == pos) {
				if (fragments.get(i).isAdded()) {
					ft.show(fragments.get(i));
				} else {
					ft.add(R.id.mLayoutFragment, fragments.get(i)).show(fragments.get(i));
				}
				currentIndex = pos;
			} else {
				if (fragments.get(i).isAdded()) {
					ft.hide(fragments.get(i));
				}
			}
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved, at the cost that this change may not be restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 检查公告红点
	 */
	public final void checkNoticeRedPoint() {
		// Only red points for location 262144 are fetched. The dot is shown if any has an objId
		// equal to classId, and is left as it is when the list is empty or nothing matches.
		List<RedPointVo> redPoints = RedPointManager.queryRedPointsByLocation(262144L);
		if (CommonUtils.isEmpty(redPoints)) {
			return;
		}

		for (RedPointVo vo : redPoints) {
			if (classId == vo.getObjId()) {
				noticeRedPoint.setVisibility(View.VISIBLE);
				return;
			}
		}
	}

	public void selectNoticeTab() {
		// Index 2 is ClassNoticeFragment in the order initListener adds the fragments, so this
		// also hides the notice red point.
		selectTab(2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the four tab views map to an index; any other clicked view gives -1 and is ignored.
		int index = tabViews.indexOf(v);
		if (index >= 0) {
			selectTab(index);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards only to the fragment now shown; while currentIndex is still -1 nothing is
		// forwarded.
		if (fragments != null && currentIndex >= 0) {
			CancellableFragment fragment = fragments.get(currentIndex);
			if (fragment != null) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getLongExtra("classId", 0);
	}

	@Override
	public void initListener() {
		super.initListener();

		tabViews = new ArrayList<View>();
		tabViews.add(findViewById(R.id.mLayoutAction));
		tabViews.add(findViewById(R.id.mLayoutCircle));
		tabViews.add(findViewById(R.id.mLayoutNotice));
		tabViews.add(findViewById(R.id.mLayoutInfo));
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setOnClickListener(this);
		}

		tabIcons = new ArrayList<ColorImageView>();
		tabIcons.add((ColorImageView) findViewById(R.id.mIvAction));
		tabIcons.add((ColorImageView) findViewById(R.id.mIvCircle));
		tabIcons.add((ColorImageView) findViewById(R.id.mIvNotice));
		tabIcons.add((ColorImageView) findViewById(R.id.mIvInfo));
		for (int i = 0; i < tabIcons.size(); i++) {
			ViewStyler.applyColor(tabIcons.get(i), ThemeUtils.getAccentColor(), true);
		}

		tabLabels = new ArrayList<ColorTextView>();
		tabLabels.add((ColorTextView) findViewById(R.id.mTvAction));
		tabLabels.add((ColorTextView) findViewById(R.id.mTvCircle));
		tabLabels.add((ColorTextView) findViewById(R.id.mTvNotice));
		tabLabels.add((ColorTextView) findViewById(R.id.mTvInfo));

		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);

		fragments = new ArrayList<CancellableFragment>();
		CancellableFragment fragmnet1 = new ClassActionFragment();
		fragmnet1.setArguments(bundle);
		fragments.add(fragmnet1);

		CancellableFragment fragmnet2 = new ClassInteractiveFragment();
		fragmnet2.setArguments(bundle);
		fragments.add(fragmnet2);

		CancellableFragment fragmnet3 = new ClassNoticeFragment();
		fragmnet3.setArguments(bundle);
		fragments.add(fragmnet3);

		// The info fragment gets a copy with canShowJoinButton false, so the Bundle shared by the
		// first three fragments never carries that key.
		Bundle bundle2 = new Bundle();
		bundle2.putAll(bundle);
		bundle2.putBoolean("canShowJoinButton", false);
		CancellableFragment fragmnet4 = new ClassInfoFragment();
		fragmnet4.setArguments(bundle2);
		fragments.add(fragmnet4);

		// Checked before selecting tab 0, which is not the notice tab, so a shown dot stays
		// visible until the notice tab is opened.
		checkNoticeRedPoint(); // 检查公告小红点
		selectTab(0);
	}
}
