/*
 * Lists the past result records for one exam in a pull-to-refresh list, loaded 20 at a time.
 * launch passes the exam id, and initListener builds the adapter over historyItems, the same list
 * the requests fill, then starts the first load. loadHistory serves the first load, refresh and
 * load-more alike; pageIndex decides which page is requested and moves forward only after a full
 * page. Tapping a record opens the analysis when results may be shown, and otherwise shows a
 * message.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamLibraryResultVo;

import app.image.ViewHolder;
import app.style.ViewStyler;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ResearchHistoryActivity extends BaseActivity
{
	@BindView(id = R.id.mHeader)
	public HeaderActions					header;
	@BindView(id = R.id.mListView)
	public RefreshListView					listView;

	public long							examId;
	/**
	 * Next page to request, counted from 1; refresh resets it to 1, and loadHistory advances it
	 * only after a full page.
	 */
	public int								pageIndex	= 1;
	public List<ExamLibraryResultVo>		historyItems;

	public ResearchHistoryActivity.HistoryAdapter	adapter;

	public static void launch(Context context, long examId)
	{
		Intent intent = new Intent(context, ResearchHistoryActivity.class);
		intent.putExtra("examId", examId);
		context.startActivity(intent);
	}

	@Override
	public void initContentView()
	{
		setContentView(R.layout.research_history_activity);
	}

	/**
	 * Page 1 replaces the list and later pages append to it. A full page of 20 means more may
	 * exist: with 45 records, pages 1 and 2 return 20 each (pageIndex goes 1 to 2 to 3 and
	 * load-more stays on), then page 3 returns 5 and load-more turns off.
	 */
	public final void loadHistory()
	{
		ApiRequests.getExamRecords(examId, pageIndex, 20, new JsonCallback()
		{
			@Override
			public void onFailure(int errorCode, String msg)
			{
				showToast(msg);
				finishRefreshing();
			}

			@Override
			public void onSuccess(String json, int errorCode, String msg)
			{
				List<ExamLibraryResultVo> tempItems = JsonUtils.parseArray(json, ExamLibraryResultVo[].class);
				// Clearing here on success, not before the request, keeps the old rows visible
				// while a refresh is in flight.
				if(pageIndex == 1)
				{
					historyItems.clear();
				}
				if(tempItems.size() == 20)
				{
					pageIndex++;
					listView.setLoadMoreAble(true);
				}
				else
					listView.setLoadMoreAble(false);

				historyItems.addAll(tempItems);
				adapter.notifyDataSetChanged();
				finishRefreshing();
			}
		});
	}

	/**
	 * Ends both the refresh and the load-more states, whichever started the request, and dismisses
	 * the loading shown for the first load.
	 */
	public final void finishRefreshing()
	{
		dismissLoading();
		listView.onRefreshFinished();
		listView.onLoadMoreFinished();
		listView.updateEmptyViewLayout();
	}

	@Override
	public void initListener()
	{
		super.initListener();
		examId = getIntent().getLongExtra("examId", 0);
		header.initHeader(getString(R.string.research_history_activity_001), new HeaderActions.ConfirmListener()
		{
			@Override
			public void onConfirm()
			{
				finish();
			}
		});
		historyItems = new ArrayList<>();
		adapter = new ResearchHistoryActivity.HistoryAdapter(this, historyItems);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener()
		{
			@Override
			public void onLoadMore()
			{
				loadHistory();
			}

			@Override
			public void onRefresh()
			{
				pageIndex = 1;
				loadHistory();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions count the list's header rows, so the header count is subtracted before
				// the bounds check.
				int curPos = position - listView.getHeaderViewsCount();
				if(curPos < 0 || curPos >= adapter.getCount())
					return;

				// Only records whose allowShowResult is 1 open the analysis screen, as type 4 for
				// this exam id.
				if(historyItems.get(position - listView.getHeaderViewsCount()).getAllowShowResult() == 1){
					Intent intent = new Intent(activityContext, NotExamAnalysisActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("id", examId);
					startActivity(intent);
				}else {
					showToast(getString(R.string.research_history_activity_002));
				}
			}
		});
		showLoading();
		loadHistory();
	}

	/**
	 * Binds each record: the finish time is shown as year-month-day hour:minute, and the report
	 * button is drawn in the accent color and enabled only when allowShowResult is 1.
	 */
	public class HistoryAdapter extends BaseViewHolderAdapter<ExamLibraryResultVo>
	{
		public HistoryAdapter(Context context, List<ExamLibraryResultVo> list)
		{
			super(context, list, R.layout.research_history_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, ExamLibraryResultVo item, int position)
		{
			TextView timeText = (TextView) holder.findView(R.id.mTvTime);
			ColorTextView reportButton = (ColorTextView) holder.findView(R.id.mTvReport);
			timeText.setText(new DateTime(item.getFinishTime()).toString("yyyy-MM-dd HH:mm"));
			ViewStyler.applyStrokeColor(reportButton, ThemeUtils.getAccentColor(), false);
			ViewStyler.applyTextColor(reportButton, ThemeUtils.getAccentColor(), false);
			reportButton.setEnabled(item.getAllowShowResult() == 1);
		}
	}
}
