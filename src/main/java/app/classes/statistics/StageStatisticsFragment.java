/*
 * Shows learning statistics for one class. A header holds two round progress rings for compulsory
 * and non-compulsory completion, and a list below it shows one row per stage. loadSummary fetches
 * a StageSummaryStatisticVo. updateViews fills the header and the `stages` list from it, then
 * finishRefreshing stops the indicators and sets the header divider. applyRoundProgress and
 * applyLineProgress map a 0–100 percent to one of five colours before they set the progress.
 */
package app.classes.statistics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StageStatisticVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StageSummaryStatisticVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级统计 - 学习统计
 *
 */
public class StageStatisticsFragment extends CancellableFragment {

    public RefreshListView listView;
    public StageAdapter adapter;
    /**
     * Shared with StageAdapter through its constructor, so it must be changed in place.
     */
    public List<StageStatisticVo> stages = new ArrayList<>();
    /**
     * The last parsed response; each successful load replaces it.
     */
    public StageSummaryStatisticVo summary;
    public String classId;

    /**
     * Visible only when the response includes a summary block; hidden when the request fails.
     */
    public View headerView;
    /**
     * Shown only while the header is visible and at least one stage row exists.
     */
    public View headerDivider;
    public V4_RoundProgressView leftRoundView;
    public V4_RoundProgressView rightRoundView;
    public TextView leftPercentView;
    public TextView rightPercentView;

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mXListView);

        Bundle bundle = getArguments();
        // Requires arguments carrying "classId"; StatisticsFragment supplies them.
        classId = bundle.getString("classId");

        // Inflated with no parent and added below as a header with no data that cannot be
        // selected.
        View headerContainer = LayoutInflater.from(context).inflate(R.layout.class_statistics_fragment_study_head, null);
        headerView = headerContainer.findViewById(R.id.mLayoutHeader);
        headerDivider = headerContainer.findViewById(R.id.mViewDivider);
        leftRoundView = (V4_RoundProgressView) headerContainer.findViewById(R.id.mRoundProgressViewLeft);
        rightRoundView = (V4_RoundProgressView) headerContainer.findViewById(R.id.mRoundProgressViewRight);
        leftPercentView = (TextView) headerContainer.findViewById(R.id.mTvPercentLeft);
        rightPercentView = (TextView) headerContainer.findViewById(R.id.mTvPercentRight);
        listView.addHeaderView(headerContainer, null, false);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadSummary();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new StageAdapter(context);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
    }

    @Override
    public void loadData() {
        loadSummary();
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_statistics_fragment_study;
    }

    public final void loadSummary() {
        ApiRequests.getStageList(classId, new JsonCallback() {
            @Override
            public void onSuccess(String result, int total, String message) {
                summary = JsonUtils.fromJson(result, StageSummaryStatisticVo.class);
                // The success path ends refreshing through updateViews.
                updateViews();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                // On failure the header is hidden, but `stages` keeps its previous rows.
                headerView.setVisibility(View.GONE);
                finishRefreshing();
            }
        });
    }

    public final void updateViews() {
        // The list is cleared first, so a null summary or a null stage list leaves it empty.
        stages.clear();
        if (summary != null) {
            StageStatisticVo vo = summary.getSummary();
            if (vo != null) {
                leftPercentView.setText(vo.getCompulsoryCompletePercent());
                rightPercentView.setText(vo.getNoCompulsoryCompletePercent());
                // The rate is scaled to a percent and truncated, for example 0.756 becomes 75,
                // which falls in the 60–79 colour band. The text next to the ring uses the percent
                // string from the response instead.
                applyRoundProgress(leftRoundView, (int) (vo.getCompulsoryCompleteRate()*100.0));
                applyRoundProgress(rightRoundView, (int) (vo.getNoCompulsoryCompleteRate()*100.0));
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }

            List<StageStatisticVo> list = summary.getStages();
            if (list != null) {
                stages.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
        finishRefreshing();
    }

    public final void finishRefreshing() {
        listView.onLoadMoreFinished();
        listView.onRefreshFinished();
        listView.setLoadMoreAble(false);
        // The divider is only changed while the header is visible; when the header is hidden it
        // keeps its last state.
        if(stages.isEmpty()) {
            if (headerView.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.GONE);
            }
        } else {
            if (headerView.getVisibility() == View.VISIBLE) {
                headerDivider.setVisibility(View.VISIBLE);
            }
        }
        listView.updateEmptyViewLayout();
    }

    //设置环形进度条颜色
    public final void applyRoundProgress(V4_RoundProgressView roundProgressView, int percent) {
        // Five bands: 80 and above, 60–79, 40–59, 20–39, and everything below 20, which includes
        // negative values. For example, 45 takes the third colour.
        if (percent >= 80) {
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_00CC82));
        } else if (percent >= 60) {
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_4AB5F2));
        } else if (percent >= 40) {
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_FEB518));
        } else if (percent >= 20) {
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_FF8C38));
        } else {
            roundProgressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        }
        // The colour is set before the progress value, and postInvalidate queues a redraw.
        roundProgressView.setRoundProgress(percent);
        roundProgressView.postInvalidate();
    }

    //设置线型进度条颜色
    public final void applyLineProgress(V4_LineProgressView lineProgressView, int percent) {
        if (percent >= 80) {
            lineProgressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_00CC82));
        } else if (percent >= 60) {
            lineProgressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_4AB5F2));
        } else if (percent >= 40) {
            lineProgressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_FEB518));
        } else if (percent >= 20) {
            lineProgressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_FF8C38));
        } else {
            lineProgressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        }
        lineProgressView.setLineProgress(percent);
        lineProgressView.postInvalidate();
    }

    /**
     * Non-static inner class that reads the enclosing fragment's `stages` and reuses its colour
     * helpers.
     */
    public class StageAdapter extends BaseViewHolderAdapter<StageStatisticVo> {
        public StageAdapter(Context context) {
            super(context, stages, R.layout.class_statistics_fragment_study_item);
        }

        @Override
        public void convert(ViewHolder holder, StageStatisticVo stage, int position) {
            holder.setText2(R.id.mTvTitle, stage.getStageName());

            V4_LineProgressView topProgressView = (V4_LineProgressView) holder.findView(R.id.mLineProgressViewTop);
            V4_LineProgressView bottomProgressView = (V4_LineProgressView) holder.findView(R.id.mLineProgressViewBottom);
            // Rates are multiplied by 100 and truncated, so 0.5 gives 50 and 0.999 gives 99.
            applyLineProgress(topProgressView, (int) (100.0 * stage.getCompulsoryCompleteRate()));
            applyLineProgress(bottomProgressView, (int) (100.0 * stage.getNoCompulsoryCompleteRate()));

            holder.setText2(R.id.mTvPercentTop, CommonUtils.formatPercent(stage.getCompulsoryCompletePercent()));
            holder.setText2(R.id.mTvPercentBottom, CommonUtils.formatPercent(stage.getNoCompulsoryCompletePercent()));
        }
    }
}
