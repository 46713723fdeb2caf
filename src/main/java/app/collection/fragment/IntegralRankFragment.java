/*
 * Shows the point level table as a list under a fixed header row. loadData sends one
 * getUserSummary request, and RankAdapter renders the parsed levels after they are appended to
 * ranks. There is no paging, so load-more stays disabled, and pull-to-refresh only ends its
 * indicator through onRequestEnd without sending a new request.
 */
package app.collection.fragment;

import android.content.Context;
import android.view.View;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralRankVo;

import app.image.ViewHolder;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分等级
 */
public class IntegralRankFragment extends CancellableFragment {

	private RefreshListView listView;
	private RankAdapter adapter;
	private List<IntegralRankVo> ranks;

	@Override
	public int getLayoutId() {
		return R.layout.my_integral_fragment;
	}

	@Override
	public void initView() {
		listView = (RefreshListView) findViewById(R.id.mListView);
		ranks = new ArrayList<IntegralRankVo>();

		View headView = getLayoutInflater().inflate(R.layout.my_integral_fragment_level_head, null);
		// Passing false for isSelectable keeps the header row from being selected or clicked like
		// a data row.
		listView.addHeaderView(headView, null, false);
		adapter = new RankAdapter(getContext(), ranks);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh does not reload the levels; it only stops the refresh indicator.
				onRequestEnd();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	@Override
	public void loadData() {
		showLoading();
		loadRanks();
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	/**
	 * 加载等级列表
	 */
	private void loadRanks() {
		ApiRequests.getUserSummary(new JsonCallback() {

			@Override
			public void onSuccess(String json, int ret, String message) {
				// A response that arrives after the fragment is detached is ignored, so the list
				// and views are not updated.
				if (!isAdded()) {
					return;
				}
				List<IntegralRankVo> array = JsonUtils.parseArray(json, IntegralRankVo[].class);
				ranks.addAll(array);
				adapter.notifyDataSetChanged();
				onRequestEnd();
			}

			@Override
			public void onFailure(int ret, String message) {
				showToast(message);
				if (!isAdded()) {
					return;
				}
				onRequestEnd();
			}
		});
	}

	/**
	 * 停止刷新
	 */
	private void onRequestEnd() {
		// Runs on both success and failure, so the loading dialog and list indicators always stop
		// once the request completes.
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	/**
	 * 等级适配器
	 */
	public class RankAdapter extends BaseViewHolderAdapter<IntegralRankVo> {

		public RankAdapter(Context context, List<IntegralRankVo> list) {
			super(context, list, R.layout.my_integral_fragment_level_item);
		}

		@Override
		public void bindItem(ViewHolder vh, IntegralRankVo item, int position) {
			// For example, level 3 with scores 100 and 500 is shown as "Lv.3" with the range
			// "100~500".
			vh.setText2(R.id.mTvLevel, "Lv." + item.getLevel());
			vh.setText2(R.id.mTvScore, item.getMinScore() + "~" + item.getMaxScore());
			vh.setText2(R.id.mTvDesc, item.getTitle());
		}
	}
}
