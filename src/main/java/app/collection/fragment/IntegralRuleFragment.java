/*
 * Shows the point earning rules as a list of rows, each with a title and content. loadData sends
 * one getUserStatus request, appends the parsed events to the list, redraws it through RuleAdapter
 * and then calls onRequestEnd. The list is not paged, so load-more stays disabled, and
 * pull-to-refresh only closes its indicator without sending a new request.
 */
package app.collection.fragment;

import android.content.Context;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralEventVo;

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
 * 积分规则
 */
public class IntegralRuleFragment extends CancellableFragment {

	private RefreshListView listView;
	private RuleAdapter adapter;
	private List<IntegralEventVo> events;

	@Override
	public int getLayoutId() {
		return R.layout.my_integral_fragment;
	}

	@Override
	public void initView() {
		listView = (RefreshListView) findViewById(R.id.mListView);
		events = new ArrayList<>();
		adapter = new RuleAdapter(getContext(), events);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// No request is sent here, so the rules loaded by loadData stay as they are.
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
		loadEvents();
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	/**
	 * 加载积分规则
	 */
	private void loadEvents() {
		ApiRequests.getUserStatus(new JsonCallback() {

			@Override
			public void onSuccess(String json, int ret, String message) {
				// Responses that arrive after the fragment is detached are dropped, so no views
				// are touched.
				if (!isAdded()) {
					return;
				}
				List<IntegralEventVo> array = JsonUtils.parseArray(json, IntegralEventVo[].class);
				events.addAll(array);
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
		// Shared by the success and failure paths, so the loading dialog and list indicators are
		// always stopped.
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	/**
	 * 规则适配器
	 */
	public class RuleAdapter extends BaseViewHolderAdapter<IntegralEventVo> {

		public RuleAdapter(Context context, List<IntegralEventVo> list) {
			super(context, list, R.layout.my_integral_fragment_rule_item);
		}

		@Override
		public void bindItem(ViewHolder vh, IntegralEventVo item, int position) {
			vh.setText2(R.id.mTvTitle, item.getTitle());
			vh.setText2(R.id.mTvDesc, item.getContent());
		}
	}
}
