/*
 * Shows a teacher's series courses as a paged, pull-to-refresh list, requesting 20 items per page.
 * initView reads the teacher argument, binds the adapter to the topics list, and triggers the
 * first load. Refresh resets page to 1, and load-more requests the current page. On success, tab 1
 * of the host activity is retitled with the total count. Page 1 replaces topics and later pages
 * append to it. stopLoading closes every path.
 */
package teacher.fragment;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.list.SeriesTopicalAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 名师课程列表
 * </pre>
 */
public class TeacherSeriesFragment extends CancellableFragment {
	private RefreshListView listView;

	private SeriesTopicalAdapter adapter;

	private TeacherVo teacher; // 当前名师对象，名师系列课程根据当前名师详细信息来进行加载

	private List<NewTopicalVo> topics = new ArrayList<NewTopicalVo>(); // 系列课程列表
	/**
	 * Next page to request; incremented only after a full page of 20.
	 */
	private int page = 1;// 默认查第一页

	@Override
	public void initView() {
		this.teacher = (TeacherVo) getArguments().getSerializable("teacher");

		listView = (RefreshListView) findViewById(R.id.mListView);
		adapter = new SeriesTopicalAdapter(getContext(), topics);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadTopics();
			}

			@Override
			public void onLoadMore() {
				loadTopics();
			}
		});

		loadTopics();
	}

	/**
	 * Empty because initView already starts the first load.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void loadData() {}

	/**
	 * 加载名师系列课程
	 */
	private void loadTopics() {
		// Without a teacher no request is sent, and stopLoading still clears any active indicator.
		if (teacher == null) {
			showToast(getString(R.string.teacher_series_fragment_001));
			stopLoading();
			return;
		}

		// The size 20 requested here is also the threshold below that decides whether more pages
		// exist.
		ApiRequests.fetchTeacherPage("" + teacher.getId(), page, 20, new JsonCallback() {

			@Override
			public void onSuccess(String content, int totalCount, String extraData) {
				// The cast needs TeacherDetailInfoActivity as the host; a detached fragment gets
				// null and skips the retitle.
				TeacherDetailInfoActivity activity = (TeacherDetailInfoActivity) getActivity();
				if (activity != null) {
					activity.updateTab(1, getString(R.string.teacher_detail_info_activity_006) + " (" + totalCount + ")");
				}

				List<NewTopicalVo> beans = JsonUtils.parseArray(content, NewTopicalVo[].class);
				// The page-1 check must run before page++, or a refresh would append to the old
				// topics.
				if (page == 1) {
					topics.clear();
				}
				// A full page enables load-more and moves to the next page. For example, 20 items
				// on page 3 set page to 4, while 12 items disable load-more and keep page at 3.
				if (beans.size() >= 20) {
					listView.setLoadMoreAble(true);
					page++;// 有一页数据的话，才可设置为加载更多
				} else {
					listView.setLoadMoreAble(false);
				}
				topics.addAll(beans);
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
		return R.layout.frg_teacher_series_standard;
	}
}
