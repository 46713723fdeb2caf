/*
 * Shows a paged list fetched with getOrgUserPage through the adapter in mode 2 with no red point
 * list, so rows show attendance times and no local record lookup is made. Paging follows the same
 * rules as the all-activities list: refresh restarts at page 1, load-more moves to the next page,
 * and a page shorter than pageSize stops further loading. No loading indicator is shown here, so
 * finishRefresh only stops the list indicators and updates the empty view.
 */
package app.activity.fragment;

import android.text.TextUtils;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;

import app.activity.adapter.ActivityListAdapter;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyParticipateActivitiesFragment extends CancellableFragment {
	
	private RefreshListView listView;
	private ActivityListAdapter adapter;
	private int page = 1;
	private int pageSize = 20;
	private ArrayList<ActivityInfoVo> items = new ArrayList<ActivityInfoVo>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_myparticipate_activitys;
	}
	
	@Override
	public void initView() {
		listView = (RefreshListView) findViewById(R.id.my_participate_ls);
		adapter = new ActivityListAdapter(context, items, 2, null);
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
		JsonCallback callback = new JsonCallback() {
			
			@Override
			public void onSuccess(String response, int totalPages, String message) {
				// Page 1 clears the old rows. After that, a full page of 20 keeps load-more on and
				// a shorter page turns it off.
				if(page == 1){
					items.clear();
				}
				if (!TextUtils.isEmpty(response)) {
					List<ActivityInfoVo> list = JsonUtils.parseArray(response, ActivityInfoVo[].class);
					int size = list.size();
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
				// On failure load-more is turned off and the indicators still stop, so the list
				// does not stay in a loading state.
				showToast(msg);
				listView.setLoadMoreAble(false);
				finishRefresh();
			}
		};
		ApiRequests.getOrgUserPage(page, pageSize, callback);
	}
	
	private void finishRefresh(){
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}
}
