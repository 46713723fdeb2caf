/*
 * Shows study tasks for supervisors as tabs in a ViewPager, with one StudyTaskFragment per task
 * classification returned by the server. launch() packs the preselected task type and year into
 * the Intent, and initData() reads them back. initListener() sets up the header and calls
 * loadTaskTypes(), whose success callback stores the parsed classifications and calls setupTabs().
 * setupTabs() uses the taskType and yearValue already read from the Intent, so the classification
 * list it builds depends on those values being set first.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskClassifyInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.FragmentListPagerAdapter;
import app.supervise.fragment.StudyTaskFragment;
import app.ui.widget.HeaderActions;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * <li><b>功能描述：学习任务类目列表
 *******************************************************************************/
public class SuperviseStudyTaskTypeActivity extends BaseActivity {

	@BindView(id = R.id.mViewPager)
	public ViewPager viewPager;

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark header;

	@BindView(id = R.id.mV4_TabSelectorView_Second)
	public V4_TabSelectorView_Second tabSelector;

	/**
	 * Replaced with a new list on every setupTabs() call, and handed to the pager adapter as its
	 * page source.
	 */
	public List<Fragment> fragments; // tab页面列表


	/**
	 * The extra keys "taskType" and "yearValue" must stay identical to the keys initData() reads.
	 */
	public static void launch(Context context, int taskType, String yearValue) {
		Intent intent = new Intent(context, SuperviseStudyTaskTypeActivity.class);
		intent.putExtra("taskType", taskType);
		intent.putExtra("yearValue", yearValue);
		context.startActivity(intent);
	}

	/**
	 * Starts at 0, but initData() overwrites it with -1 when the Intent has no "taskType" extra.
	 */
	public int taskType = 0; // 进来之前预选的tab
	public String yearValue = "";
	public List<TaskClassifyInfoVo> classifyList = new ArrayList<>();

	@Override
	public void initContentView() {
		setContentView(R.layout.supervise_study_task_type_activity);
	}

	@Override
	public void initData() {
		super.initData();

		// With no extra this is -1, and in the single-tab case that -1 is passed on as the
		// fragment's classifyValue.
		taskType = getIntent().getIntExtra("taskType", -1);
		// Replaces the "" default, so this is null when the Intent has no "yearValue" extra.
		yearValue = getIntent().getStringExtra("yearValue");

	}

	@Override
	public void initListener() {
		super.initListener();

		header.setTitleWithRightImage(getString(R.string.supervise_study_task_type_activity_001), R.drawable.v4_pic_theme_icon_search, new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				// Opens the search screen for the current yearValue, passing -1L as its second
				// value.
				SuperviseStudySearchActivity.start(activityContext, yearValue, -1L);
			}
		});

		// Requests the classifications as soon as the header is set up; the tabs are built only
		// when the response arrives.
		loadTaskTypes();
	}

	// 加载学习任务类型列表

	public final void loadTaskTypes() {
		// On failure the loading indicator is dismissed and the server's message is shown;
		// setupTabs() is not called, so the pager gets no adapter.
		ApiRequests.getInspectorClassifyList(new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				dismissLoading();
				showMessage(errorMsg);
			}

			@Override
			public void onSuccess(String response, int selfId, String selfName) {
				// Replaces classifyList with the parsed array; setupTabs() then reads it.
				classifyList = JsonUtils.parseArray(response, TaskClassifyInfoVo[].class);
				setupTabs();
			}
		});
	}

	public final void setupTabs() {


		List<String> titleList = new ArrayList<>();
		fragments = new ArrayList<Fragment>();

		int showFragmentIndex = 0;

		// A single tab is built unless exactly two classifications arrive, so zero, one or three
		// entries all give one page titled with the screen title, filtered by taskType, with the
		// tab selector hidden.
		if (CommonUtils.isCollectionEmpty(classifyList) || classifyList.size() != 2) {

			titleList.add(getString(R.string.supervise_study_task_type_activity_001));
			Fragment critical_points_fragment = new StudyTaskFragment();
			Bundle fragmentBundle = new Bundle();
			int defaultId = taskType;
			fragmentBundle.putInt("classifyValue", defaultId);
			fragmentBundle.putString("yearValue", yearValue);
			critical_points_fragment.setArguments(fragmentBundle);
			fragments.add(critical_points_fragment);
			tabSelector.setVisibility(View.GONE);
		} else {

			// Builds one page per classification and preselects the one whose type equals
			// taskType; e.g. types [1, 2] with taskType 2 give index 1. If no type matches, the
			// index stays 0, and with duplicate types the last match wins.
			for (int index = 0; index < classifyList.size(); index++) {
				TaskClassifyInfoVo model = classifyList.get(index);
				if (taskType == model.getClassifyType()) {
					showFragmentIndex = index;
				}
				Fragment critical_points_fragment = new StudyTaskFragment();
				Bundle fragmentBundle = new Bundle();
				fragmentBundle.putInt("classifyValue", model.getClassifyType());
				fragmentBundle.putString("yearValue", yearValue);
				critical_points_fragment.setArguments(fragmentBundle);
				titleList.add(model.getTitle());
				fragments.add(critical_points_fragment);
			}
			tabSelector.setVisibility(View.VISIBLE);
		}

		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
        // Sets the offscreen limit to the page count, so every tab's fragment stays alive while
        // the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
		// Both callbacks are empty; tab and page changes stay in sync through the ViewPager handed
		// to setTabList().
		tabSelector.setTabList(titleList, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
			@Override
			public void onTabReselected(int position) {

			}

			@Override
			public void onTabSelected(int position) {

			}
		});
		// Runs after the adapter and tabs are attached, so the preselected page is shown and
		// highlighted.
		viewPager.setCurrentItem(showFragmentIndex);


	}



}
