/*
 * Shows a paged list of evaluations filtered by a class chosen in a horizontal picker.
 * initListener wires the header, picker and refresh list, then calls loadClasses. Its onFinish
 * chains into loadEvaluations, after which applyEvaluations writes pages into vos, the list given
 * to the adapter. TimeHolder events from EventBus add one to the join count of the matching
 * evaluation. Registration happens in initListener and is undone in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqClass;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.common.UserPrefs;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;
import evaluation.result.adapter.CpCpqAdapter;
import evaluation.result.holder.TimeHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 学习评估列表
 */
public class EvaluationActivity extends BaseActivity {

	@BindView(id = R.id.mNormalHeader)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.mLayoutPicker)
	public LinearLayout pickerLayout;
	@BindView(id = R.id.mHorizontalPickerView)
	public V4_HorizontalPickerView_Second horizontalPicker;
	@BindView(id = R.id.mLvData)
	public RefreshListView listView;

	public int pageIndex = 1;
	public static int pageSize = 20;

	public int selectedIndex = -1;
	public List<CpCpqVo> vos = new ArrayList<CpCpqVo>();
	public List<CpCpqClass> classes = new ArrayList<CpCpqClass>();
	public CpCpqAdapter adapter;

	@Override
	public void initContentView() {
		setContentView(R.layout.act_evaluation_new);
	}

	@Override
	public void initListener() {
		super.initListener();
		// Registered here so onEventMainThread receives TimeHolder events; the matching unregister
		// is in onDestroy.
		EventBus.getDefault().register(this);

		header.setTitle(getString(R.string.evaluation_activity_001), getString(R.string.evaluation_activity_002), new HeaderActions.ConfirmListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onHistoryClick() {
				super.onHistoryClick();
				// 未登录时先去登录
				if (UserPrefs.isGuestUser()) {
					LoginActivity.start(activityContext, true);
					return;
				}
				Intent intent = new Intent(activityContext, EvaluationHistoryActivity.class);
				startActivity(intent);
			}

			@Override
			public void onRefreshClick() {
				super.onRefreshClick();
				CommonUtils.scrollToTop(listView);
			}
		});
		horizontalPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Changing class resets paging and empties vos, so results from the previous class
				// are not mixed in.
				selectedIndex = position;
				pageIndex = 1;
				vos.clear();
				adapter.notifyDataSetChanged();

				showLoading();
				loadEvaluations();
			}
		});
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadEvaluations();
			}

			@Override
			public void onLoadMore() {
				loadEvaluations();
			}
		});
		adapter = new CpCpqAdapter(activityContext, vos);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setLoadMoreAble(false);

		// This loading indicator is dismissed by loadEvaluations' onFinish; loadClasses' error
		// path does not dismiss it.
		showLoading();
		loadClasses();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 评估参与人数更新
	 */
	public void onEventMainThread(TimeHolder holder) {
		if ((vos == null) || vos.isEmpty()) {
			return;
		}
		for (CpCpqVo vo : vos) {
			// holder.timestamp is matched against the evaluation id, and only the first match gets
			// its join count raised by one.
			if (vo.getId() == holder.timestamp) {
				vo.setUserJoinNum(vo.getUserJoinNum() + 1);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 加载等级
	 */
	public final void loadClasses() {
		ApiRequests.fetchGroupDetail(new LegacyJsonCallback() {
			@Override
			public void onFinish() {
				super.onFinish();
				// loadEvaluations runs after both success and error; if no class was loaded,
				// selectedIndex stays -1 and class id 0 is sent.
				loadEvaluations();
			}

			@Override
			public void onError(int ret, String msg) {
				super.onError(ret, msg);
			}

			@Override
			public void onArrayResult(JSONArray jsonArray) {
				super.onArrayResult(jsonArray);
				applyClasses(jsonArray.toString());
			}
		});
	}

	/**
	 * 加载评估
	 */
	public final void loadEvaluations() {
		ApiRequests.fetchCpqClassPage(//
				((selectedIndex > -1) && (selectedIndex < classes.size())) ? classes.get(selectedIndex).getId() : 0L, //
				pageIndex, pageSize, new LegacyJsonCallback() {
					@Override
					public void onFinish() {
						super.onFinish();
						dismissLoading();
						finishRefreshing();
					}

					@Override
					public void onError(int ret, String msg) {
						super.onError(ret, msg);
						showToast(msg);
					}

					@Override
					public void onArrayResult(JSONArray jsonArray) {
						super.onArrayResult(jsonArray);
						applyEvaluations(jsonArray.toString());
					}
				});
	}

	public final void finishRefreshing() {
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
	}

	// ====== 业务处理 ====== //

	/**
	 * 加载等级
	 * 
	 * @param jsonArray
	 *            以数组形式返回所有等级
	 */
	public final void applyClasses(String jsonArray) {
		// Classes are appended without clearing, which relies on loadClasses running only once,
		// from initListener.
		classes.addAll(JsonUtils.parseArray(jsonArray, CpCpqClass[].class));
		if (classes.isEmpty()) {
			pickerLayout.setVisibility(View.GONE);
			return;
		}
		// 更新picker
		for (int i = 0; i < classes.size(); i++) {
			horizontalPicker.addItem(classes.get(i).getName());
		}
		// 默认选择第一位
		selectedIndex = 0;
		pickerLayout.setVisibility(View.VISIBLE);
		horizontalPicker.selectItem(selectedIndex, false);
	}

	/**
	 * 加载评估
	 * 
	 * @param jsonArray
	 *            以数组形式返回评估
	 */
	public final void applyEvaluations(String jsonArray) {
		List<CpCpqVo> list = JsonUtils.parseArray(jsonArray, CpCpqVo[].class);
		// Page 1 replaces vos rather than appending, which is how refresh and class switching
		// reset the list.
		if (pageIndex == 1) {
			vos.clear();
		}
		// A full page means more may exist: 20 items with pageSize 20 moves pageIndex to 2 and
		// enables load more; fewer disables it and leaves pageIndex as it is.
		if (list.size() >= pageSize) {
			// 更新分页
			pageIndex++;
			// 启用加载更多
			listView.setLoadMoreAble(true);
		} else {
			// 禁用加载更多
			listView.setLoadMoreAble(false);
		}
		vos.addAll(list);
		adapter.notifyDataSetChanged();
		listView.updateEmptyViewLayout();
	}
}
