/*
 * Lists a class's attendance history in a paged, pull-to-refresh list fed by getClassPage. The
 * refresh and load-more callbacks set the shared page counter and then call loadHistory. Its
 * response handler clears historyList only for page 1, appends the parsed rows, and notifies the
 * adapter that wraps that same list. The row count decides paging: a full page of 20 keeps
 * load-more on, and anything shorter turns it off.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.base.BaseActivity;
import app.base.log.MessageUtils;
import app.newclass.adapter.AttenHistoryAdapter;
import app.http.ResponseCallback;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttenHistoryActivity extends BaseActivity {
	
	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark headerView;
	public RefreshListView listView;
	public AttenHistoryAdapter adapter;
	/** 班级id */
	public String classId;
	/**
	 * Defaults to 2 both here and when the extra is absent; it only changes what the header's left
	 * button does.
	 */
	public int fromType = 2; // 1- 其他，2- 班级签到处
	
	public List<AttenHistoryVo> historyList = new ArrayList<AttenHistoryVo>();
	public int page = 1;// 分页页码

	@Override
	public void initContentView() {
		setContentView(R.layout.act_attendance_history);
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getStringExtra("classId");
		fromType = getIntent().getIntExtra("fromType", 2);
	}

	@Override
	public void initListener() {
		super.initListener();

		headerView.initTitle(getString(R.string.atten_history_activity_001), new HeaderActions.ConfirmListener() {
			@Override
			public void onLeftClick() {
				// For 2 the screen just closes; for 1 it first reopens the class detail screen
				// with the same class id; any other value makes the button do nothing.
				if(fromType==2){
					finish();
				}else if(fromType==1){
					Intent detailIntent = new Intent(activityContext, ClassDetailActivity.class);
					detailIntent.putExtra("classid", classId);
					startActivity(detailIntent);
					finish();
				}
				
			}
		});
		listView = (RefreshListView) findViewById(R.id.lv_attendance_history);
		adapter = new AttenHistoryAdapter(this, historyList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes the response handler clear the old rows before adding the
				// new ones.
				page = 1;
				loadHistory();
				MessageUtils.dismissDialog();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadHistory();
			}
		});

		loadHistory();
	}

	/**
	 * 加载历史签到数据
	 */
	public final void loadHistory() {
		ApiRequests.getClassPage(page, classId, new ResponseCallback() {

			@Override
			public void onResponse(String responseBody) {
				super.onResponse(responseBody);
				JSONObject jsonObject = JsonUtils.parseObject(responseBody);
				MessageUtils.dismissDialog();
				if(page==1){
					historyList.clear();
				}
				JSONArray nodes = jsonObject.optJSONArray("result");
				finishRefreshing();
				if (nodes != null && nodes.length()>0) {
					List<AttenHistoryVo> list = JsonUtils.parseArray(
							nodes.toString(), AttenHistoryVo[].class);
					int num = list.size();
					// A page of 20 rows counts as full. For example, 13 rows means there is no
					// further page, so load-more is disabled. A count above 20 leaves the flag as
					// it was.
					if (num < 20) {
						listView.setLoadMoreAble(false);
					}else if(num==20){
						listView.setLoadMoreAble(true);
					}
					
					historyList.addAll(list);
					adapter.notifyDataSetChanged();
				}else{
					listView.setLoadMoreAble(false);
				}
				listView.updateEmptyViewLayout();
			}

			@Override
			public void onError(int httpCode, String errorMessage) {
				super.onError(httpCode, errorMessage);
				finishRefreshing();
				listView.setLoadMoreAble(false);
				showToast(errorMessage);
			}
		});
	}

	/**
	 * 结束刷新
	 */
	public final void finishRefreshing() {
		// Both finishers are called because one callback serves both pull-to-refresh and
		// load-more, and nothing records which of them started the request.
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
	}

}
