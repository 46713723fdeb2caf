/*
 * Shows ClassInfoFragment for the class id passed by start, alone in mLayoutContainer, with
 * canShowJoinButton set to true. initData reads the id, and initListener relies on it when
 * building the fragment's arguments.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sylefen.manager_jinka.R;

import app.base.BaseActivity;
import app.classaction.ClassInfoFragment;

/**
 * 项目课环信息
 */
public class ProjectClassInfoActivity extends BaseActivity {
	public long classId;

	public static void start(Context context, long classId) {
		Intent intent = new Intent(context, ProjectClassInfoActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.project_class_info_activity);
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getLongExtra("classId", 0);
	}

	@Override
	public void initListener() {
		super.initListener();

		// A new fragment is built on every call but is used only when the container is still
		// empty; otherwise it is dropped and the fragment already there stays.
		Fragment fragment = new ClassInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("classId", classId);
		bundle.putBoolean("canShowJoinButton", true);
		fragment.setArguments(bundle);
		// Added only when the container holds no fragment yet; repeating it would stack a second
		// fragment in the container.
		if (getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, fragment).commit();
		}
	}
}
