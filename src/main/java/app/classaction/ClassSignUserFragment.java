/*
 * Lists the users of one class sign-in, filtered by a sign state, in pages of 20. initView reads
 * classId, signId and signState from the arguments, looks up the list view by id, and wires the
 * adapter and refresh listener. loadData requests page one through loadUsers. Its callbacks share
 * pageIndex and the users list with the adapter, and both finish in finishLoading. The inner
 * adapter shows each user's name and sign time.
 */
package app.classaction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignUserVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到用户数统计
 * 
 */
public class ClassSignUserFragment extends CancellableFragment{

	public long classId;
	public long signId;
	public int signState;
	
	/**
	 * Found with findViewById in initView rather than bound by annotation.
	 */
	public RefreshListView listView;
	
	public ClassSignUserAdapter adapter;
	public int pageIndex = 1;
	public int pageSize = 20;
	public List<ClassSignUserVo> users = new ArrayList<ClassSignUserVo>();
	
	
	@Override
	public int getLayoutId() {
		return R.layout.class_sign_user_statistics_fragment;
	}

	@Override
	public void initView() {
		if(getArguments() != null){
			// Bundle.getLong and getInt without a default return 0 when the key is absent.
			classId = getArguments().getLong("classId");
			signId = getArguments().getLong("signId");
			signState = getArguments().getInt("signState");
		}

		listView = (RefreshListView) findViewById(R.id.mListView);
		adapter = new ClassSignUserAdapter(context, users);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onLoadMore() {
				pageIndex++;
				loadUsers();
			}
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadUsers();
			}
		});
	}

	@Override
	public void loadData() {
		loadUsers();
	}
	
	
	public final void loadUsers(){
		// classId, signId and signState are all sent as filters along with the page.
		ApiRequests.fetchSignRecords(classId, signId, signState, pageIndex, pageSize, new JsonCallback() {
			@Override
			public void onFailure(int errorCode, String msg) {
				showToast(msg);
				if (pageIndex > 1) {
					// Rolls back the index advanced by load-more, so a retry requests the same
					// page; page 1 is never decremented.
					pageIndex--;
				}
				finishLoading();
			}

			@Override
			public void onSuccess(String t, int errorCode, String msg) {
				if (pageIndex == 1) {
					users.clear();
				}

				List<ClassSignUserVo> results = JsonUtils.parseArray(t, ClassSignUserVo[].class);
				// Fewer results than pageSize (for example 5 of 20) means this is the last page,
				// so load-more is disabled.
				if (results.size() < pageSize) {
					listView.setLoadMoreAble(false);
				} else {
					listView.setLoadMoreAble(true);
				}
				users.addAll(results);
				adapter.notifyDataSetChanged();
				finishLoading();
			}
		});
	}
	
	public final void finishLoading() {
		listView.onLoadMoreFinished();
		listView.onRefreshFinished();
		listView.updateEmptyViewLayout();
		dismissLoading();
	}
	
	
	/**
	 * 签到用户适配器
	 * 
	 */
	public class ClassSignUserAdapter extends BaseViewHolderAdapter<ClassSignUserVo>{

		/**
		 * Rows use the lv_class_sign_user_statistics_item layout.
		 */
		public ClassSignUserAdapter(Context context, List<ClassSignUserVo> list) {
			super(context, list, R.layout.lv_class_sign_user_statistics_item);
		}

		@Override
		public void bindItem(ViewHolder holder, ClassSignUserVo item, int position) {
			TextView name = (TextView) holder.findView(R.id.mTvUserName);
			TextView signTime = (TextView) holder.findView(R.id.mTvSignTime);
			name.setText(item.getRealName());
			// A sign state of 3 hides the time with INVISIBLE, which keeps its space in the row.
			// Every other state shows the formatted sign time.
			if(item.getSignState() == 3){
				signTime.setVisibility(View.INVISIBLE);
			}
			else{
				signTime.setText(TimeUtils.formatDotDateTime(item.getSignTime()));
				signTime.setVisibility(View.VISIBLE);
			}
		}
	}
}
