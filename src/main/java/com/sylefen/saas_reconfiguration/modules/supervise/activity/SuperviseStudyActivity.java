/*
 * Shows study-task completion statistics for one year: up to two summary cards in the list header
 * and a paged list of per-task rows. On start it loads the year options, selects the first one,
 * then runs loadSummaryStats, which always continues into loadTaskStats. Refresh and a change of
 * year re-enter that chain with pageIndex reset to 1, while load more calls only loadTaskStats.
 * selectedYear and pageIndex are shared by every request and are read at click time by the
 * handlers that open detail screens.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskStatsVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskSummaryStatsVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.YearOptionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.util.CommonUtils;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.dialog.ConfirmDialog;
import app.dialog.StringPickerDialog;
import app.common.ModulePrefs;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.ui.widget.HeaderActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuperviseStudyActivity extends BaseActivity {
    @BindView(id = R.id.mListView)
    public RefreshListView             listView;
    @BindView(id = R.id.mTvSelectYear)
    public TextView                    yearSelectView;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark           header;

    /**
     * 列表头部 第一组
     */
    public LinearLayout                firstGroupLayout;
    /**
     * The second summary card, built like the first; all of these card views are found in
     * initListener from the inflated header and are null until then.
     */
    public LinearLayout                secondGroupLayout;
    public TextView                    firstTitleView;
    public TextView                    secondTitleView;
    public ImageView                   firstTipsIcon;
    public ImageView                   secondTipsIcon;
    public V4_RoundProgressView        firstProgressView;
    public V4_RoundProgressView        secondProgressView;

    /**
     * Percent, finished-count and unfinished-count labels, one of each per card.
     */
    public TextView                    firstPercentView;
    public TextView                    secondPercentView;
    public TextView                    firstFinishView;
    public TextView                    secondFinishView;
    public TextView                    firstUnfinishView;
    public TextView                    secondUnfinishView;

    /** 标题 */
    public String                      title;

    /** 第几页 */
    public int                         pageIndex        = 1;
    /** 页大小 */
    public int                         pageSize         = 20;

    /** 年份条目 */
    public List<YearOptionVo>          yearOptions      = new ArrayList<YearOptionVo>();
    /**
     * Display keys in the same order as yearOptions after applyYearOptions reverses it, so a
     * picker index is also a valid index into yearOptions.
     */
    public List<String>                yearNames        = new ArrayList<String>();
    /** 当前选中的年份 */
    public String                      selectedYear     = "";

    /**
     * Replaced as a whole on each successful summary response; only sizes one and two are shown.
     */
    public List<TaskSummaryStatsVo>    summaryStats     = new ArrayList<TaskSummaryStatsVo>();
    /**
     * Changed in place and never reassigned: cleared on a successful page 1 and appended to on
     * later pages. It is the list handed to the adapter.
     */
    public List<TaskStatsVo>           taskStats        = new ArrayList<TaskStatsVo>();
    public TaskStatsAdapter            adapter;

    /**
     * Built on the first tap and then reused, so its items and starting index come from that first
     * build.
     */
    public StringPickerDialog          yearPicker;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SuperviseStudyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_activity);
    }

    @Override
    public void initData() {
        super.initData();
        title = ModulePrefs.getStringValue("V4M119", getString(R.string.supervise_study_activity_001));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Back closes the screen; tapping the title scrolls the list to the top.
        header.initHeader(title, new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(listView);
            }
        });

        // The header is inflated with no parent and added to the list, so the cards scroll with
        // the rows; their views are looked up in it, not in the activity layout.
        View headerView = LayoutInflater.from(activityContext).inflate(R.layout.lv_supervise_study_header, null);
        firstGroupLayout = (LinearLayout) findViewIn(headerView, R.id.mLayout1);
        firstTitleView = (TextView) findViewIn(headerView, R.id.mTvTitle1);
        firstTipsIcon = (ImageView) findViewIn(headerView, R.id.mIvTips1);
        firstProgressView = (V4_RoundProgressView) findViewIn(headerView, R.id.mV4_RoundProgressView1);
        firstPercentView = (TextView) findViewIn(headerView, R.id.mTvPercent1);
        firstFinishView = (TextView) findViewIn(headerView, R.id.mTvFinishNum1);
        firstUnfinishView = (TextView) findViewIn(headerView, R.id.mTvUnFinishNum1);

        secondGroupLayout = (LinearLayout) findViewIn(headerView, R.id.mLayout2);
        secondTitleView = (TextView) findViewIn(headerView, R.id.mTvTitle2);
        secondTipsIcon = (ImageView) findViewIn(headerView, R.id.mIvTips2);
        secondProgressView = (V4_RoundProgressView) findViewIn(headerView, R.id.mV4_RoundProgressView2);
        secondPercentView = (TextView) findViewIn(headerView, R.id.mTvPercent2);
        secondFinishView = (TextView) findViewIn(headerView, R.id.mTvFinishNum2);
        secondUnfinishView = (TextView) findViewIn(headerView, R.id.mTvUnFinishNum2);
        listView.addHeaderView(headerView);

        adapter = new TaskStatsAdapter(activityContext, taskStats);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                // Page number advances before the request and is rolled back on failure, so a
                // failed page is requested again on the next load more.
                pageIndex++;
                loadTaskStats();
            }

            // Refresh reloads the summary and page 1; the old rows are cleared only once page 1
            // arrives.
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadSummaryStats();
            }
        });

        // 请求年度选项
        showLoading();
        // Loading stays shown through the year, summary and list chain; it is dismissed when the
        // year request fails, when no year is usable, or when the list request ends.
        loadYearOptions();
    }

    /**
     * Fetches the summary for selectedYear, then continues with loadTaskStats in both outcomes, so
     * the list still loads when the summary fails.
     */
    public final void loadSummaryStats() {
        ApiRequests.fetchYearInfo(selectedYear, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                // On failure the previous summaryStats and cards stay as they were.
                showToast(message);
                // 继续加载列表
                loadTaskStats();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                summaryStats = JsonUtils.parseArray(data, TaskSummaryStatsVo[].class);
                // 更新视图
                updateSummaryViews();
                // 继续加载列表
                loadTaskStats();
            }
        });
    }

    /**
     * Requests page pageIndex, of size pageSize, for selectedYear; page 1 replaces the rows and
     * later pages append to them.
     */
    public final void loadTaskStats() {
        ApiRequests.fetchYearPage(selectedYear, pageIndex, pageSize, new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                // Undoes the increment from load more so the same page is asked for next time;
                // page 1 is never lowered, so a failed refresh stays on page 1 with the old rows
                // still shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishListRefresh();
                showToast(message);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {

                if (pageIndex == 1) {
                    // Clearing only after a success keeps the old rows visible while a refresh is
                    // pending and when it fails.
                    taskStats.clear();
                }
                List<TaskStatsVo> list = JsonUtils.parseArray(data, TaskStatsVo[].class);
                // A short page marks the end: with pageSize 20, a page of 20 rows keeps load more
                // on and a page of 13 turns it off. An exactly full last page leaves it on, and
                // the next empty page turns it off.
                listView.setLoadMoreAble(list.size() < pageSize ? false : true);
                taskStats.addAll(list);
                adapter.notifyDataSetChanged();

                finishListRefresh();
            }
        });
    }

    /**
     * 请求年度选项
     */
    public final void loadYearOptions() {
        // If this request fails the chain stops: no year is selected, and neither the summary nor
        // the list is requested.
        ApiRequests.getInspectorYearOptions(new JsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                yearOptions = JsonUtils.parseArray(data, YearOptionVo[].class);
                // 应用年份选项
                applyYearOptions();
            }
        });
    }

    /**
     * 更新统计视图
     */
    public final void updateSummaryViews() {
        // When CommonUtils.isEmpty reports the list empty, or it holds three or more groups, both
        // cards are hidden.
        if (CommonUtils.isEmpty(summaryStats) || summaryStats.size() > 2) {
            firstGroupLayout.setVisibility(View.GONE);
            secondGroupLayout.setVisibility(View.GONE);
            return;
        }

        // The background changes only on this path and is not reset by the early return above.
        listView.setBackgroundResource(R.drawable.none);

        // 第一组数据
        final TaskSummaryStatsVo summary = summaryStats.get(0);
        // A null first entry hides only the first card; the second can still show when there are
        // two entries.
        if (summary != null) {
            // 标题和提示
            firstTitleView.setText(summary.getClassifyName());
            // The tip icon shows only when isShowTip is 1 and the tip is non-empty; the listener
            // is replaced on each update, so a tap shows the latest tip.
            if (1 == summary.getIsShowTip() && !TextUtils.isEmpty(summary.getTip())) {
                firstTipsIcon.setVisibility(View.VISIBLE);
                // 提示图标的点击监听器
                firstTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.supervise_study_activity_004), summary.getTip(), null);
                        dialog.setContentGravity(Gravity.START);
                        dialog.setSingleButton();
                        dialog.show();
                    }
                });
            } else {
                firstTipsIcon.setVisibility(View.GONE);
            }

            int percent = 0;
            if (summary.getTotalUserCount() > 0) {
                // Floored percent, with 100f making the division floating point: 2 of 3 users
                // gives 66.67, shown as 66. A total of 0 or less keeps 0.
                percent = (int) Math.floor(summary.getCompleteUserCount() * 100f / summary.getTotalUserCount());
            }
            firstProgressView.setRoundProgress(percent);
            firstPercentView.setText(percent + "");
            firstFinishView.setText(summary.getCompleteUserCount() + "");
            // Unfinished is the reported total minus the completed count, with no clamping.
            firstUnfinishView.setText((summary.getTotalUserCount() - summary.getCompleteUserCount()) + "");

            // Opens the task-type screen for this group's classify value and for the year selected
            // at the moment of the click.
            firstGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperviseStudyTaskTypeActivity.launch(activityContext, summary.getClassifyValue(), selectedYear);
                }
            });

            firstGroupLayout.setVisibility(View.VISIBLE);
        } else {
            firstGroupLayout.setVisibility(View.GONE);
        }

        // 第二组数据
        if (summaryStats.size() == 2) {
            // The second card follows the same rules as the first, using entry 1.
            final TaskSummaryStatsVo summary1 = summaryStats.get(1);
            if (summary1 != null) {
                // 标题和提示
                secondTitleView.setText(summary1.getClassifyName());
                if (1 == summary1.getIsShowTip() && !TextUtils.isEmpty(summary1.getTip())) {
                    secondTipsIcon.setVisibility(View.VISIBLE);
                    // 提示图标的点击监听器
                    secondTipsIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog dialog = new ConfirmDialog(activityContext, getString(R.string.supervise_study_activity_004), summary1.getTip(), null);
                            dialog.setContentGravity(Gravity.START);
                            dialog.setSingleButton();
                            dialog.show();
                        }
                    });
                } else {
                    secondTipsIcon.setVisibility(View.GONE);
                }

                int percent = 0;
                if (summary1.getTotalUserCount() > 0) {
                    percent = (int) Math.floor(summary1.getCompleteUserCount() * 100f / summary1.getTotalUserCount());
                }
                secondProgressView.setRoundProgress(percent);
                secondPercentView.setText(percent + "");
                secondFinishView.setText(summary1.getCompleteUserCount() + "");
                secondUnfinishView.setText((summary1.getTotalUserCount() - summary1.getCompleteUserCount()) + "");

                secondGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuperviseStudyTaskTypeActivity.launch(activityContext, summary1.getClassifyValue(), selectedYear);
                    }
                });

                secondGroupLayout.setVisibility(View.VISIBLE);
            } else {
                secondGroupLayout.setVisibility(View.GONE);
            }
        } else {
            // With exactly one group the second card stays hidden.
            secondGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 应用年份选项
     */
    public final void applyYearOptions() {
        // An empty list or a null first option ends the loading with a message and never makes the
        // year selector visible.
        if (CommonUtils.isEmpty(yearOptions) || yearOptions.get(0) == null) {
            dismissLoading();
            showToast(getString(R.string.supervise_study_activity_002));
            return;
        }
        // The default is read before the reverse below, so the first option as received is the
        // default year.
        selectedYear = yearOptions.get(0).getValue();
        yearSelectView.setText(yearOptions.get(0).getKey());

        // 倒排序
        Collections.reverse(yearOptions);
        // 获取展示的年份列表
        yearNames = new ArrayList<String>();
        for (YearOptionVo option : yearOptions) {
            yearNames.add(option.getKey());
        }

        yearSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yearPicker == null) {
                    // The starting index size - 1 points at the last picker item, which after the
                    // reverse is the default. For example, options [A, B, C] become [C, B, A], and
                    // index 2 picks A.
                    yearPicker = new StringPickerDialog(activityContext, new StringPickerDialog.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(String text, int index) {
                            // 如果选择的不是当前选项，就刷新下拉列表内容
                            String value = yearOptions.get(index).getValue();
                            // The index is valid for yearOptions because yearNames was built from
                            // it in the same order; any other year restarts the chain from page 1.
                            if (selectedYear.equals(value)) {
                                return;
                            }

                            yearSelectView.setText(text);
                            selectedYear = yearOptions.get(index).getValue();
                            showLoading();
                            pageIndex = 1;
                            loadSummaryStats();
                        }
                    }, yearNames, yearNames.size() - 1);
                    yearPicker.setTitle(getString(R.string.supervise_study_activity_003));
                }
                yearPicker.show();
            }
        });
        yearSelectView.setVisibility(View.VISIBLE);
        // Starts the summary and list chain for the default year.
        loadSummaryStats();
    }

    /**
     * Runs at the end of every list request, success or failure, and ends both the refresh and the
     * load-more indicators, since either may have started the request.
     */
    public final void finishListRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * 任务完成率显示适配器
     */
    public class TaskStatsAdapter extends BaseViewHolderAdapter<TaskStatsVo> {

        public TaskStatsAdapter(Context context, List<TaskStatsVo> datas) {
            // Every row uses the lv_inspectors_task_progress_item layout.
            super(context, datas, R.layout.lv_inspectors_task_progress_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final TaskStatsVo item, int position) {
            TextView titleView = (TextView) holder.findView(R.id.mTvTitle);
            V4_RoundProgressView progressView = (V4_RoundProgressView) holder.findView(R.id.mV4_RoundProgressView);
            TextView percentView = (TextView) holder.findView(R.id.mTvPercent);
            TextView percentMarkView = (TextView) holder.findView(R.id.mTvPercentMark);
            TextView finishView = (TextView) holder.findView(R.id.mTvFinishNum);
            TextView unfinishView = (TextView) holder.findView(R.id.mTvUnFinishNum);
            TextView taskTypeView = (TextView) holder.findView(R.id.mTvTaskTypeName);

            // 任务标题
            titleView.setText(item.getTaskName());

            // 任务完成率显示
            int percent = 0;
            if (item.getTotalUserCount() > 0) {
                // The same floored percent as the header cards: 7 of 9 gives 77.8, shown as 77.
                percent = (int) Math.floor(item.getCompleteUserCount() * 100f / item.getTotalUserCount());
            }
            progressView.setRoundProgress(percent);
            percentView.setText(percent + "");

            // 分类名称
            if (TextUtils.isEmpty(item.getClassifyName())) {
                taskTypeView.setVisibility(View.GONE);
            } else {
                taskTypeView.setText(item.getClassifyName());
                taskTypeView.setVisibility(View.VISIBLE);
            }

            // 完成人数，未完成人数
            finishView.setText(item.getCompleteUserCount() + "");
            unfinishView.setText((item.getTotalUserCount() - item.getCompleteUserCount()) + "");

            // 条目点击监听器
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuperviseStudyTaskStateActivity.launch(context, item.getTaskId(), item.getTaskName(), selectedYear);
                }
            });
        }
    }

}
