/*
 * Shows a paged list of all activities with red dots. initView registers for EventBus events,
 * loads the stored red points and hands that same list to the adapter in mode 1. Refresh resets to
 * page 1 and load-more moves to the next page; both go through loadActivities, whose callback
 * replaces or appends items and sets the load-more state. Red point events add points to or remove
 * them from the shared list, and onDestroy unregisters from the bus.
 */
package app.activity.fragment;

import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.activity.adapter.ActivityListAdapter;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.notice.data.RedPointManager;
import app.notice.model.RedPointList;
import app.notice.model.RedPointSummary;
import app.util.CommonUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllActivitiesFragment extends CancellableFragment {
	
	private RefreshListView listView;
	private ActivityListAdapter adapter;
	
	private int page = 1;
	private int pageSize = 20;
	
	private ArrayList<ActivityInfoVo> items = new ArrayList<ActivityInfoVo>();

	private List<RedPointVo> redPoints;
	/**
	 * Incoming red points are filtered to these second-level types before they are added or
	 * removed.
	 */
	private String[] types = {
			"ACTIVITY_START_NOTICE"
	};

	@Override
	public int getLayoutId() {
		return R.layout.frg_all_activitys;
	}

	@Override
	public void initView() {
		EventBus.getDefault().register(this);

		redPoints = RedPointManager.queryRedPointsByLocation(1048576L);

		listView = (RefreshListView) findViewById(R.id.all_activity_ls);
		adapter = new ActivityListAdapter(context, items, 1, redPoints);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadActivities();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadActivities();
			}
		});
	}
	
	@Override
	public void loadData() {
		loadActivities();
	}
	
	@Override
	public void initData() {
		super.initData();
		CommonUtils.resetListView(listView);
	}
	
	private void loadActivities(){
		showLoading();
		JsonCallback callback = new JsonCallback() {
			
			@Override
			public void onSuccess(String response, int totalPages, String message) {
				// Page 1 is a fresh load, so the old rows are dropped; later pages append to them.
				if(page == 1){
					items.clear();
				}
				if (!TextUtils.isEmpty(response)) {
					List<ActivityInfoVo> list = JsonUtils.parseArray(response, ActivityInfoVo[].class);
					int size = list.size();
					// A page shorter than pageSize is taken as the last one. For example, 7 rows
					// with pageSize 20 turns load-more off and exactly 20 turns it on, while more
					// than 20 leaves the setting as it was.
					if(pageSize > size){
						listView.setLoadMoreAble(false);
					} else if(pageSize == size) {
						listView.setLoadMoreAble(true);
					}
					items.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					listView.setLoadMoreAble(false);
					adapter.notifyDataSetChanged();
				}
				finishRefresh();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				showToast(msg);
				listView.setLoadMoreAble(false);
				finishRefresh();
			}
		};
		ApiRequests.getPageNumList(page, pageSize, callback);
	}
	
	/**
	 * Runs on both success and failure, so the refresh and load-more indicators always stop and
	 * the loading shown in loadActivities is dismissed.
	 */
	private void finishRefresh(){
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
		dismissLoading();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(RedPointList event){
		if(event != null && !CommonUtils.isEmpty(event.getRedPoints())){
			List<RedPointVo> preList = RedPointManager.filterBySecondLevelType(event.getRedPoints(),types);
			// redPoints is the same list object the adapter reads, so adding to it and notifying
			// is enough to show the new dots.
			redPoints.addAll(preList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(RedPointSummary summary){
		if(summary != null){
			// Points are removed only when the summary total is exactly 1; other totals leave the
			// list unchanged.
			if(summary.getTotal() == 1){
				List<RedPointVo>  cureRedpoints = RedPointManager.filterBySecondLevelType(summary.getRedPoints(),types);
				redPoints.removeAll(cureRedpoints);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
