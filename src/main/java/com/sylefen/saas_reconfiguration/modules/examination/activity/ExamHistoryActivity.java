/*
 * Lists one exam's attempts, either for the current user or, when a studentUserId is passed, for
 * that student. Each start or pull-to-refresh runs loadExamResult, which fills a summary header
 * and then always calls loadHistoryList, whether it succeeds or fails. Load-more calls
 * loadHistoryList alone with the current pageIndex. Pages hold 20 rows, and pageIndex advances
 * only after a full page, which is also what keeps load-more enabled. The adapter, pageIndex and
 * results list are shared by both loads and the refresh listener.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamLibraryResultVo;

import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.image.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试历史成绩
 *
 */
public class ExamHistoryActivity extends BaseActivity {
    /**
     * Puts no studentUserId extra, so getStringExtra later returns null and the current user's
     * endpoints are used.
     */
    public static void launchWithExamId(Context context, long examId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        context.startActivity(intent);
    }

    public static void launchWithStudent(Context context, long examId, String studentUserId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("studentUserId", studentUserId);
        context.startActivity(intent);
    }

    public HistoryAdapter adapter;
    public long examId;
    /**
     * The next page to request, starting at 1. Refresh resets it to 1, and loadHistoryList
     * increments it after a full page.
     */
    public int pageIndex = 1;
    /**
     * Backs the adapter, so it is modified in place and never replaced; created in initListener
     * before the first load.
     */
    public List<ExamLibraryResultVo> results;
    @BindView(id = R.id.mHeader)
    public HeaderActions header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    /**
     * These header views come from the inflated list header and are looked up in initListener
     * before any load runs.
     */
    public View scoreLayout;
    public TextView scoreText;
    public TextView timeText;
    public TextView dateText;
    public String studentUserId = "";

    @Override
    public void initContentView() {
        setContentView(R.layout.exam_history_activity);
    }

    /**
     * Loads the summary shown in the list header, then chains into loadHistoryList on either
     * outcome, so the list always loads after the header request ends.
     */
    public final void loadExamResult() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String data, int totalCount, String expand) {
                ExamLibraryResultVo vo = JsonUtils.fromJson(data, ExamLibraryResultVo.class);
                // A null parse result hides the whole header.
                if (vo != null) {
                    scoreLayout.setVisibility(View.VISIBLE);
                    // The header stays hidden until marking is complete (markState 2). A passFlag
                    // of 1 selects the qualified background, and any other value selects the fail
                    // one.
                    if (vo.getMarkState() == 2) {// 全部批改完成才显示
                        if (vo.getPassFlag() == 1) {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_qualified);
                        } else {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_fail);
                        }
                        scoreText.setText(vo.getScore() + "");
                        timeText.setText(TimeUtils.formatMinutesText(activityContext, vo.getUsedTime()));
                        dateText.setText(TimeUtils.formatDotDateTime(vo.getFinishTime()));
                    } else {// 未批改完成只显示考试历史记录
                        scoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    scoreLayout.setVisibility(View.GONE);
                }
                loadHistoryList();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                // On failure the header keeps its previous visibility and values.
                loadHistoryList();
            }
        };
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.queryExamDetail(examId, callback);
        } else {
            ApiRequests.getExamStudent(examId, studentUserId, callback);
        }
    }

    public final void loadHistoryList() {
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String data, int totalCount, String expand) {
                List<ExamLibraryResultVo> results2 = JsonUtils.parseArray(data, ExamLibraryResultVo[].class);
                // The clear happens when page 1's response arrives, not when the request is sent,
                // so old rows stay visible during a refresh.
                if (pageIndex == 1)
                    results.clear();
                // 20 must match the page size sent in the request. Example: 20 rows move pageIndex
                // from 1 to 2 and keep load-more on; 7 rows leave pageIndex unchanged and turn it
                // off. If exactly 20 rows exist, the next page returns 0 and load-more turns off
                // then.
                if (results2.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                results.addAll(results2);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                stopRefreshing();
            }
        };
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.getExamRecords(examId, pageIndex, 20, callback);
        } else {
            ApiRequests.listExamStudentPage(examId, studentUserId, pageIndex, 20, callback);
        }
    }

    /**
     * Ends the initial loading indicator, the refresh spinner and the load-more footer together,
     * since any of them may be active when a list request ends.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    @Override
    public void initListener() {
        super.initListener();
        examId = getIntent().getLongExtra("examId", 0);
        studentUserId = getIntent().getStringExtra("studentUserId");
        header.initHeader(getString(R.string.exam_history_activity_001), new HeaderActions.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.exam_history_activity_header, null);
        scoreLayout = headerView.findViewById(R.id.mLayoutScore);
        scoreText = (TextView) headerView.findViewById(R.id.mTvScore);
        timeText = (TextView) headerView.findViewById(R.id.mTvTime);
        dateText = (TextView) headerView.findViewById(R.id.mTvData);
        // Passing false makes the header row unselectable. It is added before setAdapter, which
        // older Android versions require for header views.
        listView.addHeaderView(headerView, null, false);

        results = new ArrayList<>();
        adapter = new HistoryAdapter(this, results);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets paging and then reloads the header, which in turn reloads page 1
                // of the list.
                pageIndex = 1;
                loadExamResult();
            }

            @Override
            public void onLoadMore() {
                loadHistoryList();
            }
        });

        // Shown once at start and dismissed by stopRefreshing when the first list request ends.
        showLoading();

        loadExamResult();
    }

    public class HistoryAdapter extends BaseViewHolderAdapter<ExamLibraryResultVo> {

        public HistoryAdapter(Context context, List<ExamLibraryResultVo> items) {
            super(context, items, R.layout.exam_history_activity_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, ExamLibraryResultVo item, int position) {
            TextView scoreText = (TextView) viewHolder.findView(R.id.mTvScore);
            TextView noScoreText = (TextView) viewHolder.findView(R.id.mTvNoScore);
            TextView timeText = (TextView) viewHolder.findView(R.id.mTvTime);
            TextView dateText = (TextView) viewHolder.findView(R.id.mTvDate);
            // Rows not fully marked show the no-score label instead. The score text and its color
            // are still set below, so switching visibility alone updates the row.
            if (item.getMarkState() == 2) {// 批改完成
                scoreText.setVisibility(View.VISIBLE);
                noScoreText.setVisibility(View.GONE);
            } else {
                scoreText.setVisibility(View.GONE);
                noScoreText.setVisibility(View.VISIBLE);
            }
            scoreText.setText(item.getScore() + "");
            // passFlag 1 selects one color resource, and any other value selects the other.
            scoreText.setTextColor(ContextCompat.getColor(context, item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));

            // The row's time is a fixed label string followed by the used time formatted as
            // minutes.
            timeText.setText(getString(R.string.exam_history_activity_002)
                    + TimeUtils.formatMinutesText(activityContext, item.getUsedTime()));
            dateText.setText(TimeUtils.formatDotDateTime(item.getFinishTime()));
        }

    }
}
