/*
 * Lists a class's task records in pages of 30 and writes the total count into the hosting
 * activity's tab title. Unlike the sibling fragments, it registers with EventBus and starts the
 * first load inside initView, leaves loadData empty, and unregisters in onDestroy. loadTasks and
 * its callbacks share pageIndex and the tasks list with the adapter, and finishLoading toggles a
 * dedicated empty-state text. A BooleanSwitch event with a true flag reloads page one.
 */
package app.classaction;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassResVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.classes.model.BooleanSwitch;
import app.classroom.adapter.ClassTaskListAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级任务列表子Fragment
 */
public class ClassTaskFragment extends CancellableFragment {
	@BindView(id = R.id.mListView)
	public RefreshListView listView;
	@BindView(id = R.id.mTvNotData)
	public TextView emptyText;
	
	public long classId;
	public long eventObjId;
	public int eventType;
	
	public ClassTaskListAdapter adapter;
	/**
	 * canFinishItem and isStudent are only passed on to the adapter.
	 */
	public boolean canFinishItem;
	public boolean isStudent = false;
	public int pageIndex = 1;
	public int pageSize = 30;
	public List<ClassResVo> tasks = new ArrayList<ClassResVo>();

	@Override
	public int getLayoutId() {
		return R.layout.todo_class_task_fragment;
	}

	@Override
	public void initView() {
		// Pairs with the unregister call in onDestroy.
		EventBus.getDefault().register(this);

		if (getArguments() != null) {
			classId = getArguments().getLong("classId", 0);
			eventObjId = getArguments().getLong("eventObjId", 0);
			eventType = getArguments().getInt("eventType", 0);
			canFinishItem = getArguments().getBoolean("canFinishItem");
			isStudent = getArguments().getBoolean("isStudent");
		}
		emptyText.setText(getString(R.string.end_class_task_fragment_001));
		adapter = new ClassTaskListAdapter(context, classId, tasks, canFinishItem, isStudent);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onLoadMore() {
				pageIndex++;
				loadTasks();
			}
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadTasks();
			}
		});
		
		// Because loadData does nothing, the first page is requested here, right after the views
		// are wired.
		showLoading();
		loadTasks();
	}
	
	@Override
	public void initData() {
		super.initData();
		CommonUtils.resetRefreshView(listView);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void loadData() {
		
	}

	public final void loadTasks(){
		showLoading();
		ApiRequests.getEventRecords(classId, eventType, eventObjId, 2, pageIndex, pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				if (pageIndex > 1) {
					pageIndex--;
				}
				finishLoading();
				showToast(msg);
			}
			@Override
			public void onSuccess(String t, int totalCount, String msg) {
				if (pageIndex == 1) {
					tasks.clear();
					
					// getActivity is null when detached, which skips the retitle. On page 1, tab 1
					// of the host gets the count, and the host must be a ClassTaskListActivity for
					// the cast to succeed.
					FragmentActivity activity = getActivity();
					if (activity != null) {
						((ClassTaskListActivity) activity).updateTabTitle(1, getString(R.string.end_class_task_fragment_002, totalCount));
					}
				}
				
				List<ClassResVo> results = JsonUtils.parseArray(t, ClassResVo[].class);
				// Paging stops on a short page. For example, 18 results against a pageSize of 30
				// disables load-more.
				if (results.size() < pageSize) {
					listView.setLoadMoreAble(false);
				} else {
					listView.setLoadMoreAble(true);
				}
				tasks.addAll(results);
				adapter.notifyDataSetChanged();
				finishLoading();
			}
		});
	}
	
	public final void finishLoading() {
		listView.onLoadMoreFinished();
		listView.onRefreshFinished();
		dismissLoading();
		
		// The empty-state text is shown only when no tasks remain after the load.
		if(CommonUtils.isListEmpty(tasks)){
			emptyText.setVisibility(View.VISIBLE);
		}
		else{
			emptyText.setVisibility(View.GONE);
		}
	}
	
	//------------EventBus---------------
	
	public void onEventMainThread(BooleanSwitch event) {
		// Only a true flag reloads from page 1; a false one is ignored.
		if(event.getFlag()){
			pageIndex = 1;
			loadTasks();
		}
	}
}
