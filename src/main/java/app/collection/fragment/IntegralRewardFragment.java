/*
 * Lists the rewards available to the user in a paged pull-to-refresh list. page starts at 1, and
 * refresh resets it so that the next response replaces the rewards. Load-more requests whatever
 * page the last full response left in place. A response of 20 items advances page and enables
 * load-more, while a shorter one disables it, so paging stops at the first partial page.
 * RewardAdapter shows an image, a title and a line that joins the requirement and the description.
 */
package app.collection.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralRewardVo;

import app.image.ViewHolder;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分奖励
 */
public class IntegralRewardFragment extends CancellableFragment {

	private RefreshListView listView;
	private RewardAdapter adapter;
	private List<IntegralRewardVo> rewards;
	/**
	 * Next 1-based page to request from getUserPagedList.
	 */
	private int page = 1;

	@Override
	public int getLayoutId() {
		return R.layout.my_integral_fragment;
	}

	@Override
	public void initView() {
		listView = (RefreshListView) findViewById(R.id.mListView);
		rewards = new ArrayList<>();
		adapter = new RewardAdapter(getContext(), rewards);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		// Load-more stays off until a response returns a full page of 20 items.
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				requestRewards();
			}

			@Override
			public void onLoadMore() {
				requestRewards();
			}
		});
	}

	@Override
	public void loadData() {
		showLoading();
		requestRewards();
	}

	/**
	 * 请求奖励列表
	 */
	private void requestRewards() {
		ApiRequests.getUserPagedList(page, 20, new JsonCallback() {

			@Override
			public void onSuccess(String json, int ret, String message) {
				if (!isAdded()) {
					return;
				}
				List<IntegralRewardVo> array = JsonUtils.parseArray(json, IntegralRewardVo[].class);
				// Clearing happens only after a successful first-page response, so a failed
				// refresh keeps the old rows.
				if (page == 1) {
					rewards.clear();
				}
				// For example, page 2 returning 20 items sets page to 3 for the next load-more,
				// while returning 12 keeps page at 2 and turns load-more off.
				if (array.size() >= 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				rewards.addAll(array);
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
		// Shared by the success and failure paths, so the loading dialog and list indicators
		// always stop.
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

	/**
	 * 奖励适配器
	 */
	public class RewardAdapter extends BaseViewHolderAdapter<IntegralRewardVo> {

		public RewardAdapter(Context context, List<IntegralRewardVo> list) {
			super(context, list, R.layout.my_integral_fragment_award_item);
		}

		@Override
		public void bindItem(ViewHolder vh, IntegralRewardVo item, int position) {
			ImageView ivIcon = (ImageView) vh.findView(R.id.mIvIcon);
			ImageLoader.displayWithLoading(ivIcon, item.getImgUrl());
			vh.setText2(R.id.mTvTitle, item.getTitle());
			TextView tvContent = (TextView) vh.findView(R.id.mTvContent);
			String requirement = item.getRequirement();
			String description = item.getDescription();
			// With no requirement the description alone is shown, or an empty string if both are
			// empty.
			if (TextUtils.isEmpty(requirement)) {
				tvContent.setText(TextUtils.isEmpty(description) ? "" : description);
			} else {
				tvContent.setText(requirement);
				if (!TextUtils.isEmpty(description)) {
					// When both are present they are joined by a full-width comma, so requirement
					// A and description B give "A，B".
					tvContent.append("，" + description);
				}
			}
		}
	}
}
