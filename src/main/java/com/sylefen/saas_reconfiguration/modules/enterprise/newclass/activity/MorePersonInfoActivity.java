/*
 * Shows extra details about one person (gender, organisation, department and position), fetched
 * from the server using the "userId" intent extra. The request starts as soon as listeners are set
 * up. The text fields and the department row's tap handler are filled only from a reply that
 * parses.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DepartmentActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

/**
 * 查看人员更多信息
 */
public class MorePersonInfoActivity extends BaseActivity {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark	headerView;

	@BindView(id = R.id.mTvSex)
	public TextView			sexText;
	@BindView(id = R.id.mTvCompany)
	public TextView			companyText;
	@BindView(id = R.id.mTvDepartment)
	public TextView			departmentText;
	@BindView(id = R.id.mTvJob)
	public TextView			jobText;

	@Override
	public void initContentView() {
		setContentView(R.layout.more_person_info_activity);
	}

	@Override
	public void initListener() {
		super.initListener();

		headerView.setupTitle(getString(R.string.more_person_info_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		showLoading();
		// Both callbacks dismiss the loading dialog first; a failure only shows the returned
		// message and leaves the fields as the layout defines them.
		ApiRequests.getUserPoints(getIntent().getStringExtra("userId"), new JsonCallback() {
			@Override
			public void onFailure(int errorType, String messag) {
				dismissLoading();
				showMessage(messag);
			}

			@Override
			public void onSuccess(String body, int count, String message) {

				dismissLoading();

				final UserInfoVo userInfo = JsonUtils.fromJson(body, UserInfoVo.class);
				// A body that does not parse leaves every field unset and shows a message instead.
				if (userInfo == null) {
					showMessage(getString(R.string.more_person_info_activity_002));
					return;
				}

				// The handler is attached only after data arrives, so until then this class sets
				// no handler on the department row. A tap opens DepartmentActivity with the full
				// department name rather than the short name shown.
				findViewById(R.id.mLayoutDepartment).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						//查看部门
						DepartmentActivity.launch(activityContext, userInfo.getDeptFullName());
					}
				});

				sexText.setText(userInfo.getGender());
				companyText.setText(userInfo.getOrgName());
				departmentText.setText(userInfo.getDeptName());
				jobText.setText(userInfo.getPosition());
			}
		});
	}
}
