/*
 * Shows completion statistics for one class: a header with two round gauges for compulsory and
 * non-compulsory completion, then a row per stage with two line bars. loadSummary fetches
 * everything in one request and stores it in summary. bindSummary then rebuilds stageList from it
 * and fills the header. Both progress helpers map a percent onto the same five colour bands before
 * setting the progress, so gauges and bars share one colour scale. updateListState stops the
 * refresh indicators, keeps load-more off and shows the header divider only when there are stage
 * rows.
 */
package app.classes.statistics;

import android.content.Context;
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
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶段完成统计
 */
public class StudyStatisticsFragment extends CancellableFragment {
    public RefreshListView                  refreshListView;
    public StudyAdapter                     adapter;
    public TextView                         leftPercentView;
    public TextView                         rightPercentView;
    public V4_RoundProgressView             leftProgressView;
    public V4_RoundProgressView             rightProgressView;
    public View                             headerView;
    public View                             dividerView;
    /**
     * Holds the last successful response; bindSummary reads it, and a null value gives an empty
     * stage list.
     */
    public StageSummaryStatisticVo          summary;
    public List<StageStatisticVo>           stageList = new ArrayList<>();
    public String                           classId;

    /** 设置线形进度条的颜色和进度 */
    public final void applyLineProgress(V4_LineProgressView progressView, int percent) {
        // Bands are checked from the top down: 85 takes the first colour, 65 the second (60–79),
        // 45 the third, 25 the fourth, and anything below 20, including negative values, the last.
        if (percent >= 80) {
            progressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_00CC82));

        } else if (percent >= 60) {
            progressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_4AB5F2));

        } else if (percent >= 40) {
            progressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_FEB518));

        } else if (percent >= 20) {
            progressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.V3_FF8C38));

        } else {
            progressView.setLineForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        }

        progressView.setLineProgress(percent);
        // postInvalidate asks for a redraw so the new colour and progress appear.
        progressView.postInvalidate();
    }

    /** 设置圆形进度条的颜色和进度 */
    public final void applyRoundProgress(V4_RoundProgressView progressView, int percent) {
        // Uses the same bands and colours as applyLineProgress, applied to a round view.
        if (percent >= 80) {
            progressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_00CC82));

        } else if (percent >= 60) {
            progressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_4AB5F2));

        } else if (percent >= 40) {
            progressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_FEB518));

        } else if (percent >= 20) {
            progressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.V3_FF8C38));

        } else {
            progressView.setRoundForegroundColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
        }

        progressView.setRoundProgress(percent);
        progressView.postInvalidate();
    }

    /** 阶段完成统计 */
    public final void loadSummary() {
        ApiRequests.getCurrentStageUser(classId, new JsonCallback() {
            @Override
            public void onSuccess(String responseBody, int actionId, String resultMessage) {
                // If parsing gives null, bindSummary shows an empty list and leaves the header
                // visibility as it was.
                summary = JsonUtils.fromJson(responseBody, StageSummaryStatisticVo.class);

                bindSummary();
            }

            @Override
            public void onFailure(int actionId, String errorMessage) {
                showToast(errorMessage);

                // The failure path hides the header but does not clear stageList, so stages loaded
                // earlier stay in the list.
                headerView.setVisibility(View.GONE);
                updateListState();
            }
        });
    }

    public final void bindSummary() {
        // Cleared first so a refresh replaces the stages instead of appending; with a null summary
        // the list ends up empty.
        stageList.clear();

        if (null != summary) {
            StageStatisticVo vo = summary.getSummary();

            if (null != vo) {
                // The percentage texts come straight from the server's strings, while the gauges
                // use the numeric rates, so text and gauge are set separately.
                leftPercentView.setText(vo.getCompulsoryCompletePercent());
                rightPercentView.setText(vo.getNoCompulsoryCompletePercent());
                // Rates are scaled to percent and truncated, not rounded: 0.756 gives 75.6, which
                // becomes 75.
                applyRoundProgress(leftProgressView, (int)(vo.getCompulsoryCompleteRate() * 100.0));
                applyRoundProgress(rightProgressView, (int)(vo.getNoCompulsoryCompleteRate() * 100.0));
                headerView.setVisibility(View.VISIBLE);

            } else {
                headerView.setVisibility(View.GONE);
            }

            List<StageStatisticVo> list = summary.getStages();
            if (null != list) {
                stageList.addAll(list);
            }
        }

        adapter.notifyDataSetChanged();
        updateListState();
    }

    public final void updateListState() {
        refreshListView.onLoadMoreFinished();
        refreshListView.onRefreshFinished();
        refreshListView.setLoadMoreAble(false);

        // The divider is in the header, so it is changed only while the header is visible: hidden
        // when there are no stages, shown otherwise.
        if (stageList.isEmpty()) {
            if (headerView.getVisibility() == View.VISIBLE) {
                dividerView.setVisibility(View.GONE);
            }

        } else {
            if (headerView.getVisibility() == View.VISIBLE) {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

        // Checks the empty view again after the list contents change.
        refreshListView.updateEmptyViewLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_statistics_fragment_study;
    }

    @Override
    public void initView() {
        refreshListView = (RefreshListView) findViewById(R.id.mXListView);
        // Comes from the arguments Bundle that the parent pager fragment sets.
        classId = getArguments().getString("classId");

        View head = LayoutInflater.from(context).inflate(R.layout.personal_statistics_fragment_study_head, null);
        headerView = head.findViewById(R.id.mLayoutHeader);
        dividerView = head.findViewById(R.id.mViewDivider);
        leftProgressView = (V4_RoundProgressView) head.findViewById(R.id.mRoundProgressViewLeft);
        rightProgressView = (V4_RoundProgressView) head.findViewById(R.id.mRoundProgressViewRight);
        leftPercentView = (TextView) head.findViewById(R.id.mTvPercentLeft);
        rightPercentView = (TextView) head.findViewById(R.id.mTvPercentRight);
        refreshListView.addHeaderView(head, null, false);
        refreshListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadSummary();
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter = new StudyAdapter(context);
        refreshListView.setAdapter(adapter);
        refreshListView.setEmptyView(3);
    }

    @Override
    public void loadData() {
        loadSummary();
    }

    /** 条目适配器 */
    public class StudyAdapter extends BaseViewHolderAdapter<StageStatisticVo> {
        /**
         * Uses stageList, which bindSummary clears and refills before notifyDataSetChanged.
         */
        public StudyAdapter(Context context) {
            super(context, stageList, R.layout.personal_statistics_fragment_study_item);
        }

        @Override
        public void bindItem(ViewHolder holder, StageStatisticVo bean, int position) {
            // 阶段标题
            holder.setText2(R.id.mTvTitle, bean.getStageName());

            // 阶段进度
            V4_LineProgressView topLineProgressView = (V4_LineProgressView) holder.findView(R.id.mLineProgressViewTop);
            V4_LineProgressView bottomLineProgressView = (V4_LineProgressView) holder.findView(R.id.mLineProgressViewBottom);
            // The top bar shows compulsory completion and the bottom bar non-compulsory;
            // applyLineProgress colours each from its truncated percent.
            applyLineProgress(topLineProgressView, (int)(bean.getCompulsoryCompleteRate() * 100.0));
            applyLineProgress(bottomLineProgressView, (int)(bean.getNoCompulsoryCompleteRate() * 100.0));

            // 进度百分比
            holder.setText2(R.id.mTvPercentTop, bean.getCompulsoryCompletePercent());
            holder.setText2(R.id.mTvPercentBottom, bean.getNoCompulsoryCompletePercent());
        }
    }
}
