/*
 * Shows one training class and lets the user enroll in it. initData reads the class id from the
 * launching intent and calls loadClassInfo, which fetches the class and hands the parsed
 * TrainingClassVo to bindClassInfo; pull-to-refresh repeats that same request. bindClassInfo fills
 * a header and footer that initListener inflates and attaches around the teacher list, then
 * applyJoinStatus switches the join buttons, QR code and student-list button by status. A tap on
 * either join button runs joinClass, which checks the disclaimer agreement, sends the enrollment
 * and redraws the buttons from the returned pass state. The header and footer fields stay null
 * until initListener has run, so bindClassInfo and applyJoinStatus depend on it running first.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserEnrollVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSchemeResVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.CommonUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.style.ViewStyler;
import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.newclass.adapter.TeacherListAdapter;
import app.classes.resource.ClassResourceOpener;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 课程介绍界面
 *
 */
public class ClassIntroductionActivity extends BaseActivity {
	@BindView(id = R.id.course_introduction_header)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.class_teacher_xlistview)
	public RefreshListView listView;
	@BindView(id = R.id.mTvJoinClassBig)
	public ColorTextView joinBigText;
	@BindView(id = R.id.mTvJoinClassSmall)
	public ColorTextView joinSmallText;

	@BindView(id = R.id.mLayoutJoinClassSmall)
	public View joinSmallLayout;

	@BindView(id = R.id.mLayoutAgreeGet)
	public View agreeLayout;

	@BindView(id = R.id.mIvAgreeGet)
	public ColorImageView agreeImage;

	/**
	 * These footer and header widgets are not bound by BindView; initListener looks them up in the
	 * inflated views.
	 */
	public TextView joinedCountText;// 参与人数
	public TextView totalCountText;// 总人数
	public TextView peopleListButton;// 查看学员列表按钮
	public ImageView qrCodeImage;
	public LinearLayout codeLayout;

	public TrainingClassVo trainingClass;
	public TeacherListAdapter teacherAdapter;

	// 课程资料
	public TextView resNameText;// 课程资料名称
	public ImageView resImage;
	public View resLayout;

	// 头部view
	public TextView titleText;// 课程名称
	public TextView startTimeText;// 开始时间
	public TextView endTimeText;// 结束时间
	public TextView descriptionText;// 课程简介
	public TextView addressText;// 课程地址
	public LinearLayout descriptionLayout;
	public LinearLayout addressLayout;

	public View headerView;
	public View footerView;

	public String classId;// 课程id

	/**
	 * The teacher adapter is built over this list, and bindClassInfo refills it in place instead
	 * of assigning a new list.
	 */
	public List<TeacherVo> teachers = new ArrayList<>();

	/**
	 * Set from the class's disclaimer flag (true only when it equals 1) and read by
	 * applyJoinStatus for status 0 and by joinClass.
	 */
	public boolean needDisclaimer;// 是否需要添加免责声明

	@Override
	public void initContentView() {
		setContentView(R.layout.act_class_introduction);
	}

	@Override
	public void initData() {
		super.initData();
		// The extra key here is "classid" in lower case; a missing extra leaves classId null, and
		// that null is sent as-is to the query.
		classId = getIntent().getStringExtra("classid");
		MessageUtils.showLoading(activityContext);
		loadClassInfo();
	}

	/**
	 * Called from initData and from pull-to-refresh, both of which show the loading indicator
	 * before the request.
	 */
	public final void loadClassInfo() {
		ApiRequests.queryClassInfo(classId, new JsonCallback() {

			@Override
			public void onSuccess(String response, int errorCode, String errorMessage) {
				// Refresh is stopped on success and on failure alike.
				stopListRefresh();
				dismissLoading();
				// A response that does not parse gives null, which bindClassInfo turns into hidden
				// views and a toast.
				trainingClass = JsonUtils.fromJsonObject(response, TrainingClassVo.class);
				bindClassInfo();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				stopListRefresh();
				dismissLoading();
				showToast(errorMessage);
			}
		});
	}

	@Override
	public void initListener() {
		super.initListener();

		// 配置标题栏
		header.setup(getString(R.string.class_introduction_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onConfirm() {
				finish();
			}
		});

		// Both join buttons start in the accent color; status 0 later greys the small one until
		// the agreement row is ticked.
		ViewStyler.applyColor(joinBigText, ThemeUtils.getAccentColor(), false);
		ViewStyler.applyColor(joinSmallText, ThemeUtils.getAccentColor(), false);

		// The activity itself handles these clicks, and onClick tells them apart by view id.
		agreeLayout.setOnClickListener(this);
		joinBigText.setOnClickListener(this);
		joinSmallText.setOnClickListener(this);

		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				showLoading();
				loadClassInfo();
			}

			@Override
			public void onLoadMore() {
			}
		});

		teacherAdapter = new TeacherListAdapter(activityContext, teachers);
		listView.setAdapter(teacherAdapter);
		// Only refresh is used; onLoadMore is empty, so load-more is switched off.
		listView.setLoadMoreAble(false);

		// 加入头部view
		headerView = LinearLayout.inflate(activityContext, R.layout.act_class_introduction_header, null);

		titleText = (TextView) headerView.findViewById(R.id.tv_course_title);
		startTimeText = (TextView) headerView.findViewById(R.id.course_start_time);
		endTimeText = (TextView) headerView.findViewById(R.id.course_end_time);
		descriptionText = (TextView) headerView.findViewById(R.id.tv_class_introduction);
		descriptionLayout = (LinearLayout) headerView.findViewById(R.id.ll_class_introduction);
		listView.addHeaderView(headerView, null, false);

		// 加入尾部view
		footerView = LinearLayout.inflate(activityContext, R.layout.act_class_introductions_foot, null);
		joinedCountText = (TextView) footerView.findViewById(R.id.tv_come_num);
		totalCountText = (TextView) footerView.findViewById(R.id.tv_total_num);
		peopleListButton = (TextView) footerView.findViewById(R.id.btn_people_list);
		qrCodeImage = (ImageView) footerView.findViewById(R.id.iv_code);
		peopleListButton.setOnClickListener(this);
		addressText = (TextView) footerView.findViewById(R.id.tv_address);
		addressLayout = (LinearLayout) footerView.findViewById(R.id.ll_class_address);
		codeLayout = (LinearLayout) footerView.findViewById(R.id.ll_code_ll);

		listView.addFooterView(footerView);

		// Both stay hidden until bindClassInfo receives a class.
		headerView.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.INVISIBLE);

		resLayout = footerView.findViewById(R.id.mLayoutRes);
		resNameText = (TextView) footerView.findViewById(R.id.mTvResOne);
		resImage = (ImageView) footerView.findViewById(R.id.mIvResOne);
	}

	public final void stopListRefresh() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
	}

	public final void bindClassInfo() {

		// A failed parse on a later refresh hides views that an earlier load had shown.
		if (trainingClass == null) {
			headerView.setVisibility(View.INVISIBLE);
			footerView.setVisibility(View.INVISIBLE);
			showToast(getString(R.string.class_introduction_activity_002));
			return;
		}

		// Must come before applyJoinStatus, which reads needDisclaimer for status 0.
		needDisclaimer = trainingClass.getDisclaimerFlag() == 1;

		// 设置免责声明和报名按钮
		applyJoinStatus(trainingClass.getJoinStatus());

		headerView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);

		// 设置课程名称
		titleText.setText(trainingClass.getClassName());
		// Both times are passed to a Joda DateTime and shown as four-digit year, month and day
		// separated by slashes, then hours and minutes on a 24-hour clock.
		startTimeText.setText(new DateTime(trainingClass.getStartTime()).toString("yyyy/MM/dd HH:mm"));
		endTimeText.setText(new DateTime(trainingClass.getEndTime()).toString("yyyy/MM/dd HH:mm"));

		if (CommonUtils.isEmpty(trainingClass.getAddress())) {
			addressLayout.setVisibility(View.GONE);
		} else {
			addressLayout.setVisibility(View.VISIBLE);

			// The label from resources and the address are joined by six spaces.
			String fullAdress = getString(R.string.class_introduction_activity_003) + "      "
					+ trainingClass.getAddress();
			addressText.setText(fullAdress);
			addressText.setTextSize(14);
			addressText.setTextColor(Color.parseColor("#333333"));
		}
		// 设置讲师
		if (!CommonUtils.isEmptyList(trainingClass.getTeacherList())) {
			List<TeacherVo> teachers = trainingClass.getTeacherList();
			this.teachers.clear();
			this.teachers.addAll(teachers);
			teacherAdapter.notifyDataSetChanged();
		}

		// 设置课程简介
		if (CommonUtils.isEmpty(trainingClass.getDescription())) {
			descriptionLayout.setVisibility(View.GONE);
		} else {
			descriptionLayout.setVisibility(View.VISIBLE);
			descriptionText.setText(trainingClass.getDescription());
		}

		// Appending an empty string turns the count into a String, so setText never gets a bare
		// int, which it would read as a string resource id.
		joinedCountText.setText(trainingClass.getJoinedUserCount() + "");
		totalCountText.setText(trainingClass.getUserCounts() + "");

		List<ClassSchemeResVo> resList = trainingClass.getResList();
		// Only the first resource in the list is shown.
		if (resList != null && !resList.isEmpty()) {
			resLayout.setVisibility(View.VISIBLE);

			final ClassSchemeResVo res = resList.get(0);

			// 是图片类型
			if (res.getResType() == 2 && res.getFileType() == 2) {
				resImage.setVisibility(View.VISIBLE);
				ImageLoader.displayWithLoading(resImage, res.getImageUrl());
				// 查看图片
				resImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						ShowImgActivity.launch(activity, res.getImageUrl());
					}
				});
			}
			// 是文件类型
			else {
				resNameText.setVisibility(View.VISIBLE);
				resNameText.setText(res.getResName());

				// setFlags replaces every paint flag with the underline alone, so anti-aliasing
				// has to be turned on again on the next line.
				resNameText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				resNameText.getPaint().setAntiAlias(true);

				// 查看文件
				resNameText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClassResourceOpener.openResource(activity, res.getResId(), 0, 0, false);
					}
				});
			}
		} else {
			resLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 2 hides both join buttons and shows the QR code and the student-list button; status 0
	 * shows the small button with the agreement row when a disclaimer is needed and the big button
	 * otherwise; status 1 shows the big button disabled with other text; any other value changes
	 * nothing.
	 */
	public final void applyJoinStatus(int joinStatus) {
		if (joinStatus == 2) {
			joinBigText.setVisibility(View.GONE);
			joinSmallLayout.setVisibility(View.GONE);

			codeLayout.setVisibility(View.VISIBLE);
			peopleListButton.setVisibility(View.VISIBLE);

			// With an empty QR URL no load is started, so the image view keeps whatever it held
			// before.
			if (!CommonUtils.isEmpty(trainingClass.getQcodeUrl()))
				ImageLoader.displayWithLoading(qrCodeImage, trainingClass.getQcodeUrl());

		} else if (joinStatus == 0) {

			// 需要免责声明的签到
			if (needDisclaimer) {
				joinBigText.setVisibility(View.GONE);
				joinSmallLayout.setVisibility(View.VISIBLE);
			}
			// 不需要免责声明签到
			else {
				joinBigText.setVisibility(View.VISIBLE);
				joinSmallLayout.setVisibility(View.GONE);
			}

			joinBigText.setText(getString(R.string.class_introduction_activity_006));
			joinSmallText.setText(getString(R.string.class_introduction_activity_006));
			codeLayout.setVisibility(View.GONE);

			joinBigText.setEnabled(true);
			joinSmallText.setEnabled(true);
			// INVISIBLE keeps the button's space in the footer, where GONE would collapse it.
			peopleListButton.setVisibility(View.INVISIBLE);

			agreeLayout.setVisibility(View.VISIBLE);

			// Grey marks the small join text as not yet agreed; tapping the agreement row switches
			// it to the accent color.
			ViewStyler.applyColor(joinSmallText, getResources().getColor(R.color.v4_sup_bdc3d3), false);

		} else if (joinStatus == 1) {
			joinBigText.setVisibility(View.VISIBLE);
			joinSmallLayout.setVisibility(View.GONE);

			joinBigText.setText(getString(R.string.class_introduction_activity_007));
			joinSmallText.setText(getString(R.string.class_introduction_activity_007));
			codeLayout.setVisibility(View.GONE);
			joinBigText.setEnabled(false);
			joinSmallText.setEnabled(false);
			peopleListButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click before the switch runs.
		super.onClick(v);
		switch (v.getId()) {
		// 加入课程
		case R.id.mTvJoinClassBig:
		case R.id.mTvJoinClassSmall:
			joinClass();
			break;

		// 查看学员列表
		case R.id.btn_people_list:
			Intent intent = new Intent(this, StudentListActivity.class);
			// StudentListActivity gets the id under "ClassId", not the "classid" key this screen
			// reads.
			intent.putExtra("ClassId", classId);
			startActivity(intent);
			break;

		case R.id.mLayoutAgreeGet:
			// Each tap flips the selection and recolors the small join text to match; joinClass
			// checks this selection.
			if (agreeImage.isSelected()) {
				agreeImage.setSelected(false);
				ViewStyler.applyColor(joinSmallText, getResources().getColor(R.color.v4_sup_bdc3d3), false);
			} else {
				agreeImage.setSelected(true);
				ViewStyler.applyColor(joinSmallText, ThemeUtils.getAccentColor(), false);
			}
			break;
		default:
			break;
		}
	}

	public final void joinClass() {
		// When no disclaimer is needed, the agreement state is ignored and the request goes
		// straight out.
		if (needDisclaimer && !agreeImage.isSelected()) {
			showToast(getString(R.string.project_class_info_activity_023));
			return;
		}

		showLoading();
		ApiRequests.enrollClass(classId, new JsonCallback() {

			@Override
			public void onSuccess(String response, int errorCode, String errorMessage) {
				dismissLoading();
				UserEnrollVo vo = JsonUtils.fromJsonObject(response, UserEnrollVo.class);
				// A result that parses to nothing leaves the screen as it is, as in bindClassInfo.
				if (vo == null) {
					return;
				}
				// passState goes straight into applyJoinStatus, so 1 and 2 redraw the buttons as
				// for joinStatus while 3 leaves the layout unchanged.
				applyJoinStatus(vo.getPassState());
				// The refresh event is posted for every non-null result, before the pass state is
				// tested.
				EventPoster.postCourseRefreshEvent();

				if (vo.getPassState() == 3) {
					showToast(errorMessage);
				} else if (vo.getPassState() == 1) {
					showToast(getString(R.string.class_introduction_activity_004));
				} else if (vo.getPassState() == 2) {
					showToast(getString(R.string.class_introduction_activity_005));
					Intent detailIntent = new Intent(activityContext, ClassDetailActivity.class);
					// Appending an empty string means a null classId is passed on as the text
					// "null".
					detailIntent.putExtra("classid", classId + "");
					startActivity(detailIntent);
					// This screen is closed so that going back from the detail screen does not
					// return to it.
					ClassIntroductionActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				dismissLoading();
				showToast(errorMessage);
			}
		});
	}
}
