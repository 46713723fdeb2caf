/*
 * Lists the courses for one evaluation level item in a paged list, with an optional picker for
 * choosing the level item. Opening the screen starts one of two request chains, chosen by the
 * intent's comLevel extra. When it is 2, loadSimResults fills the horizontal picker, and the
 * chosen entry's level item id drives loadCourses. Otherwise loadCourses runs directly with the
 * intent's itemId. After each successful page, loadCourses calls loadExamInfo for the same level
 * item, which decides whether the exercise button shows. pageIndex, levelItemId and courseItems
 * are shared by the picker, refresh and load-more paths, and courseItems is the list given to the
 * adapter.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpSimResultComVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.util.JsonUtils;
import app.util.ViewTint;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;
import evaluation.result.adapter.CourseAbilityAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 能力素质课程Activity
 */
public class AbilityCourseActivity extends BaseActivity implements OnClickListener {

	@BindView(id = R.id.mNormalHeader)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.mLayoutPicker)
	public LinearLayout pickerLayout;
	@BindView(id = R.id.mHorizontalPickerView)
	public V4_HorizontalPickerView_Second horizontalPicker;
	@BindView(id = R.id.mListView)
	public RefreshListView listView;
	@BindView(id = R.id.mIvExercise)
	public ImageView ivExercise;
	@BindView(id = R.id.mBtnRetry)
	public TextView btnRetry;

	// comLevel 为 2 时按能力项分组显示
	public boolean comLevel = false;
	// 分页
	public int pageIndex = 1;
	public static int pageSize = 20;
	public int selectedIndex = -1;
	// 评估结果模块
	public long cpId;
	public long resultId;
	public List<CpSimResultComVo> simResults = new ArrayList<CpSimResultComVo>();
	// 当前评估的当前等级/类型
	public long levelItemId;
	public List<CourseItemBean> courseItems = new ArrayList<CourseItemBean>();
	public CourseAbilityAdapter adapter;
	// 考试/练习任务
	public ExamActivityBean examBean;

	@Override
	public void initContentView() {
		setContentView(R.layout.act_ablility_course);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		// comLevel is true only when the extra equals 2; a missing extra reads as 0, which hides
		// the picker and loads courses for the intent's itemId.
		comLevel = (intent.getIntExtra("comLevel", 0) == 2);
		levelItemId = intent.getLongExtra("itemId", 0);
		resultId = intent.getLongExtra("resultId", 0);
		cpId = intent.getLongExtra("cpId", 0);
	}

	@Override
	public void initListener() {
		super.initListener();
		header.setTitle(getString(R.string.ability_course_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		ivExercise.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
		ViewTint.setDefaultBackground(btnRetry);

		horizontalPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Switching level resets paging and empties the list before reloading, so items
				// from the previous level are not mixed in; the position indexes simResults
				// because loadSimResults added picker items in the same order.
				selectedIndex = position;
				pageIndex = 1;
				courseItems.clear();
				adapter.notifyDataSetChanged();

				levelItemId = simResults.get(selectedIndex).getLevelItemId();
				showLoading();
				loadCourses();
			}
		});

		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes loadCourses clear courseItems on success, so a refresh
				// replaces the list; onLoadMore reuses the pageIndex already advanced after the
				// last full page.
				pageIndex = 1;
				loadCourses();
			}

			@Override
			public void onLoadMore() {
				loadCourses();
			}
		});
		// The adapter is given courseItems, and later code changes that list and then calls
		// notifyDataSetChanged.
		adapter = new CourseAbilityAdapter(activityContext, courseItems);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		// Load more stays off until a page comes back holding a full pageSize of items.
		listView.setLoadMoreAble(false);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header views, so they are subtracted to index courseItems;
				// with one header, position 1 maps to item 0, and taps on headers or past the data
				// are ignored.
				int p = position - listView.getHeaderViewsCount();
				if (p < 0 || p >= courseItems.size()) {
					return;
				}
				openCourseDetail(courseItems.get(p).getCourseId());
			}
		});

		// This loading indicator is dismissed by loadExamInfo's onFinish, or earlier by an error
		// callback in loadCourses or loadSimResults.
		showLoading();
		if (comLevel) {
			pickerLayout.setVisibility(View.VISIBLE);
			loadSimResults();
		} else {
			pickerLayout.setVisibility(View.GONE);
			loadCourses();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mIvExercise:
			openExamDetail();
			break;
		case R.id.mBtnRetry:
			openEvaluationDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * 查看课程详情
	 */
	public final void openCourseDetail(long courseId) {
		showLoading();
		// The result string is parsed as a long course id before CourseInfoActivity is opened; if
		// parsing fails, a toast is shown instead.
		ApiRequests.queryCourseDetail2(courseId, new LegacyJsonCallback() {
			@Override
			public void onError(int ret, String msg) {
				super.onError(ret, msg);
				dismissLoading();
				showToast(msg);
			}

			@Override
			public void onStringResult(String result) {
				super.onStringResult(result);
				dismissLoading();
				try {
					Intent intent = new Intent(activityContext, CourseInfoActivity.class);
					intent.putExtra("courseId", Long.parseLong(result));
					intent.putExtra("flag", "study");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.ability_course_activity_004));
				}
			}
		});
	}

	/**
	 * 我要考试／练习
	 */
	public final void openExamDetail() {
		Intent intent = new Intent(activityContext, TaskAndClassDetailActivity.class);
		// 2:考试 3：练习
		intent.putExtra("examType", (examBean.isExam() ? 2 : 3));
		intent.putExtra("objId", examBean.getId());
		intent.putExtra("fromWhere", 5);
		intent.putExtra("examTitle", examBean.getName());
		startActivity(intent);
	}

	/**
	 * 查看评估
	 */
	public final void openEvaluationDetail() {
		Intent intent = new Intent(activityContext, EvaluationDetailActivity.class);
		intent.putExtra("cpId", cpId);
		startActivity(intent);
	}

	/**
	 * 加载课程
	 */
	public final void loadCourses() {
		// Fetches one page for the current levelItemId; onFinish closes both the refresh and
		// load-more indicators whatever the outcome.
		ApiRequests.fetchCpqLevelItems(levelItemId, pageIndex, pageSize, new LegacyJsonCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
				finishRefreshing();
			}

			@Override
			public void onError(int ret, String msg) {
				super.onError(ret, msg);
				// On error loadExamInfo is never reached, so the loading indicator is dismissed
				// here.
				dismissLoading();
				showToast(msg);
			}

			@Override
			public void onArrayResult(JSONArray jsonArray) {
				super.onArrayResult(jsonArray);
				List<CourseItemBean> items = JsonUtils.parseArray(jsonArray.toString(), CourseItemBean[].class);
				if (pageIndex == 1) {
					courseItems.clear();
				}
				// A full page may mean more data: 20 items with pageSize 20 moves pageIndex to 2
				// and enables load more, while 7 items disables it and leaves pageIndex unchanged.
				if (items.size() >= pageSize) {
					// 更新分页
					pageIndex++;
					// 启用加载更多
					listView.setLoadMoreAble(true);
				} else {
					// 禁用加载更多
					listView.setLoadMoreAble(false);
				}
				courseItems.addAll(items);
				adapter.notifyDataSetChanged();
				listView.updateEmptyViewLayout();

				// Exam info is fetched again after every successful page, load-more pages
				// included.
				loadExamInfo();
			}
		});
	}

	/**
	 * 加载考试(练习)任务
	 */
	public final void loadExamInfo() {
		ApiRequests.getCpqLevelItem(levelItemId, new LegacyJsonCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoading();
			}

			@Override
			public void onError(int ret, String msg) {
				super.onError(ret, msg);
				showToast(msg);
			}

			@Override
			public void onObjectResult(JSONObject jsonObject) {
				super.onObjectResult(jsonObject);
				examBean = JsonUtils.fromJson(jsonObject.toString(), ExamActivityBean.class);
				// The exercise button shows only for a non-null bean with a nonzero id; otherwise
				// it is hidden.
				ivExercise.setVisibility((examBean != null) && (examBean.getId() != 0L) ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * 加载模拟结果要点
	 */
	public final void loadSimResults() {
		ApiRequests.fetchModelResult(resultId, new LegacyJsonCallback() {
			@Override
			public void onError(int ret, String msg) {
				super.onError(ret, msg);
				dismissLoading();
				showToast(msg);
			}

			@Override
			public void onArrayResult(JSONArray jsonArray) {
				super.onArrayResult(jsonArray);
				// Results are appended without clearing, which relies on this method running only
				// once, from initListener.
				simResults.addAll(JsonUtils.parseArray(jsonArray.toString(), CpSimResultComVo[].class));

				// With no results the picker is hidden, and courses load for the levelItemId taken
				// from the intent.
				if (simResults.isEmpty()) {
					pickerLayout.setVisibility(View.GONE);
					loadCourses();
					return;
				}
				// 更新picker
				for (int i = 0; i < simResults.size(); i++) {
					String name = simResults.get(i).getName();
					String comLevel = "";
					// A levelIsCompulsory of 1 or 2 adds a label string to the picker item; any
					// other value adds the name alone.
					if (simResults.get(i).getLevelIsCompulsory() == 1) {
						comLevel = getString(R.string.ability_course_activity_002);
					} else if (simResults.get(i).getLevelIsCompulsory() == 2) {
						comLevel = getString(R.string.ability_course_activity_003);
					}
					if (TextUtils.isEmpty(comLevel)) {
						horizontalPicker.addItem(name);
					} else {
						horizontalPicker.addItem(name, comLevel);
					}
				}
				// 默认选择第一位
				selectedIndex = 0;
				pickerLayout.setVisibility(View.VISIBLE);
				horizontalPicker.selectItem(selectedIndex, false);
				// 加载课程
				levelItemId = simResults.get(selectedIndex).getLevelItemId();
				loadCourses();
			}
		});
	}

	/**
	 * loadCourses serves both refresh and load more, so both indicators are closed together.
	 */
	public final void finishRefreshing() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
	}
}
