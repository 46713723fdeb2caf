/*
 * Shows the user's point transaction history in a pull-to-refresh list that can switch between
 * individual records and monthly totals. The mode field picks which loader runs and which adapter
 * backs the list. Both loaders share one page counter, so every mode switch resets it to 1 and
 * installs a fresh adapter before loading. Each loader parses its response, replaces or appends to
 * its own list, and advances the page when a full page of 20 arrives. It then calls onRequestEnd
 * to stop the loading and refresh indicators.
 */
package app.collection.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView.RefreshListener;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralAccountingItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralAccountingMonthlyVo;

import app.image.ViewHolder;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.dialog.SourceSwitchDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 积分流水
 */
public class IntegralAccountingFragment extends CancellableFragment {

	private static final int MODE_ALL = 1;
	private static final int MODE_BY_MONTH = 2;
	/**
	 * Starts as MODE_ALL because loadData always loads individual records and initView installs
	 * the AccountingItemAdapter.
	 */
	private int mode = MODE_ALL;
	private LinearLayout switchLayout;
	private TextView switchText;
	private RefreshListView listView;
	private List<IntegralAccountingItemVo> accountingItems;
	private BaseViewHolderAdapter currentAdapter;
	private List<IntegralAccountingMonthlyVo> monthlyItems;
	/**
	 * Next 1-based page to request; only a successful full-page response advances it.
	 */
	private int page;
	private SourceSwitchDialog filterDialog;

	public IntegralAccountingFragment() {
		accountingItems = new ArrayList<>();
		monthlyItems = new ArrayList<>();
		page = 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_integral_fragment;
	}

	@Override
	public void initView() {
		switchLayout = (LinearLayout) findViewById(R.id.mLlSwitch);
		switchLayout.setVisibility(View.VISIBLE);
		switchText = (TextView) findViewById(R.id.mTvSwitch);
		switchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFilterDialog();
			}
		});
		listView = (RefreshListView) findViewById(R.id.mListView);
		currentAdapter = new AccountingItemAdapter(getContext(), accountingItems);
		listView.setAdapter(currentAdapter);
		listView.setEmptyView(3);
		// Load-more stays off until a response returns at least 20 items.
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the next successful response clear the current list
				// instead of appending to it.
				page = 1;
				if (mode == MODE_ALL) {
					loadItems();
				} else if (mode == MODE_BY_MONTH) {
					loadMonthly();
				}
			}

			@Override
			public void onLoadMore() {
				// Load-more reuses page as already advanced by the previous full response.
				if (mode == MODE_ALL) {
					loadItems();
				} else if (mode == MODE_BY_MONTH) {
					loadMonthly();
				}
			}
		});
	}

	@Override
	public void loadData() {
		showLoading();
		loadItems();
	}

	/**
	 * 加载全部流水记录
	 */
	private void loadItems() {
		ApiRequests.listPagedByUser(page, 20, new JsonCallback() {

			@Override
			public void onSuccess(String json, int ret, String message) {
				// Responses that arrive after the fragment is detached are dropped, so no views
				// are touched.
				if (!isAdded()) {
					return;
				}
				List<IntegralAccountingItemVo> array = JsonUtils.parseArray(json, IntegralAccountingItemVo[].class);
				// The list is cleared only once data has arrived, so existing rows stay visible
				// while a refresh request is running.
				if (page == 1) {
					accountingItems.clear();
				}
				// A full page means there may be more: 20 items on page 1 moves page to 2 and
				// enables load-more, while 7 items leaves page at 1 and disables it.
				if (array.size() >= 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				accountingItems.addAll(array);
				currentAdapter.notifyDataSetChanged();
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
	 * 加载月度流水记录
	 */
	private void loadMonthly() {
		// Follows the same paging rules as loadItems, but fills monthlyItems from listMessagePage.
		ApiRequests.listMessagePage(page, 20, new JsonCallback() {

			@Override
			public void onSuccess(String json, int ret, String message) {
				if (!isAdded()) {
					return;
				}
				List<IntegralAccountingMonthlyVo> array = JsonUtils.parseArray(json,
						IntegralAccountingMonthlyVo[].class);
				if (page == 1) {
					monthlyItems.clear();
				}
				if (array.size() >= 20) {
					page++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				monthlyItems.addAll(array);
				currentAdapter.notifyDataSetChanged();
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
		// Called on both success and failure, so neither the loading dialog nor the refresh and
		// load-more indicators stay active.
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	/**
	 * 显示筛选对话框
	 */
	private void showFilterDialog() {
		// The dialog and its listener are built once and reused on later taps.
		if (filterDialog == null) {
			filterDialog = new SourceSwitchDialog(context, new SourceSwitchDialog.SourceSelectListener() {

				@Override
				public void onAllSourceSelected(String title) {
					// Choosing the mode already shown does nothing, so no request is sent and the
					// list is left untouched.
					if (mode == MODE_ALL) {
						return;
					}
					switchText.setText(title);
					mode = MODE_ALL;
					page = 1;
					accountingItems.clear();
					// A new adapter is needed because the two modes bind different item types and
					// row layouts; page was reset just before, so the response clears the list.
					currentAdapter = new AccountingItemAdapter(getContext(), accountingItems);
					listView.setAdapter(currentAdapter);
					loadItems();
				}

				@Override
				public void onMonthSourceSelected(String title) {
					if (mode == MODE_BY_MONTH) {
						return;
					}
					switchText.setText(title);
					mode = MODE_BY_MONTH;
					page = 1;
					monthlyItems.clear();
					currentAdapter = new MonthlyAdapter(getContext(), monthlyItems);
					listView.setAdapter(currentAdapter);
					loadMonthly();
				}
			});
		}
		filterDialog.show();
	}

	@Override
	public void initData() {
		super.initData();
		CommonUtils.setupListView(listView);
	}

	/**
	 * 流水记录适配器
	 */
	public class AccountingItemAdapter extends BaseViewHolderAdapter<IntegralAccountingItemVo> {

		public AccountingItemAdapter(Context context, List<IntegralAccountingItemVo> list) {
			super(context, list, R.layout.my_integral_fragment_source_item);
		}

		@Override
		public void bindItem(ViewHolder vh, IntegralAccountingItemVo item, int position) {
			vh.setText2(R.id.mTvTitle, item.getEventName());
			// The event date is wrapped in a Joda DateTime and shown as a date only, without the
			// time of day.
			vh.setText2(R.id.mTvTime, new DateTime(item.getLastestEventDate()).toString("yyyy-MM-dd"));
			float score = item.getEventScore();
			// Positive scores get an explicit plus sign, and negatives already carry a minus: 5.0
			// shows "+5.0", -3.0 shows "-3.0" and 0 shows "0.0".
			vh.setText2(R.id.mTvScore, (score > 0 ? "+" : "") + score);
		}

	}

	/**
	 * 月度流水记录适配器
	 */
	public class MonthlyAdapter extends BaseViewHolderAdapter<IntegralAccountingMonthlyVo> {

		public MonthlyAdapter(Context context, List<IntegralAccountingMonthlyVo> list) {
			super(context, list, R.layout.my_integral_fragment_source_by_month_item);
		}

		@Override
		public void bindItem(ViewHolder vh, IntegralAccountingMonthlyVo item, int position) {
			TextView tvTime = (TextView) vh.findView(R.id.mTvTime);
			TextView tvScore = (TextView) vh.findView(R.id.mTvScore);
			tvTime.setText(item.getMonth());
			// An empty or null amount is shown as "+0.0" instead of a blank score.
			if (TextUtils.isEmpty(item.getAmount())) {
				tvScore.setText("+0.0");
			} else {
				tvScore.setText(item.getAmount());
			}
		}

	}
}
