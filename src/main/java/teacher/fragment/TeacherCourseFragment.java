/*
 * Shows a teacher's courses as a paged, pull-to-refresh list. initView reads the teacher from the
 * arguments, binds the adapter to the courses list, and starts the first load. Refresh resets page
 * to 1, and load-more reuses the current page. On success, tab 2 of the host activity shows the
 * total count. Page 1 replaces the list and later pages append to it. Every outcome ends in
 * stopLoading.
 */
package teacher.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.ui.CourseListAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 名师详情-课程
 * </pre>
 */
public class TeacherCourseFragment extends CancellableFragment {
	private RefreshListView listView;

	private CourseListAdapter adapter;

	private TeacherVo teacher; // 名师Entity对象，名师课程根据名师详细信息来进行加载
	private List<CourseItemBean> courses = new ArrayList<CourseItemBean>(); // 课程数据
	/**
	 * Next page to request; advanced only after a full page arrives.
	 */
	private int page = 1; // 页码默认为1

	@Override
	public void initView() {
		this.teacher = (TeacherVo) getArguments().getSerializable("teacher");

		listView = (RefreshListView) findViewById(R.id.mListView);
		adapter = new CourseListAdapter(getContext(), courses);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadCourses();
			}

			@Override
			public void onLoadMore() {
				loadCourses();
			}
		});

		loadCourses();
	}

	/**
	 * Left empty because loading already starts from initView.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void loadData() {}

	/**
	 * 加载名师课程
	 */
	private void loadCourses() {
		// Without a teacher no request is made, but the indicators are still stopped so the list
		// doesn't keep spinning.
		if (teacher == null) {
			showToast(getString(R.string.teacher_course_fragment_001));
			stopLoading();
			return;
		}

		ApiRequests.fetchTeacherPageList("" + teacher.getId(), page, new JsonCallback() {

			@Override
			public void onSuccess(String content, int totalCount, String extraData) {
				// The host must be TeacherDetailInfoActivity for this cast; a null activity
				// (fragment detached) skips the tab update.
				TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
				if (activity != null) {
					activity.updateTab(2, getString(R.string.teacher_detail_info_activity_005) + " (" + totalCount + ")");
				}

				List<CourseItemBean> beans = JsonUtils.parseArray(content, CourseItemBean[].class);
				// The clear is checked before page is incremented. Otherwise the first page's
				// results would be appended to stale data.
				if (page == 1) {
					courses.clear();
				}
				// Twenty or more results counts as a full page. For example, page 1 returning 20
				// items enables load-more and sets page to 2. A later page with 7 items disables
				// load-more and leaves page unchanged.
				if (beans.size() >= 20) {
					listView.setLoadMoreAble(true);
					page++;// 有一页数据的话，才可设置为加载更多
				} else {
					listView.setLoadMoreAble(false);
				}
				courses.addAll(beans);
				adapter.notifyDataSetChanged();
				stopLoading();
			}

			@Override
			public void onFailure(int errorCode, String message) {
				showToast(message);
				stopLoading();
			}
		});
	}

	/**
	 * 停止数据加载效果
	 */
	private void stopLoading() {
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.frg_teacher_course_standard;
	}

	/**
	 * Redraws the rows from the current list on return, without a new request.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
}
