/*
 * Shows an evaluation result that arrives as a serialized extra on the launching intent. The
 * screen has a score header with a pie chart, an animated progress bar with level labels, a
 * per-model radar chart, and a list of model results below the header. initData reads the result,
 * and initListener then binds the header, fills its text, takes the model list from the first exam
 * relation, and draws the pie, the progress animation and the radar. The three legend rows flip a
 * selected flag and redraw the radar. Share submits the result to the server before it opens a
 * share dialog, and the advise button passes the same result on to the recommend-course screen.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.RecommendCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqExamRelationResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqLevelItemVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqModelResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;

import app.common.UserPrefs;
import app.share.ShareHelper;
import app.base.BaseActivity;
import evaluation.result.adapter.ModelResultAdapter;
import app.util.CommonUtils;
import app.util.ViewTint;
import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;

import d.d.c.a.c.a_2;
import d.d.c.a.d.d_2;
import d.d.c.a.d.i;
import d.d.c.a.d.j;
import d.d.c.a.d.k;
import d.d.c.a.d.l;
import d.d.c.a.d.m;
import d.d.c.a.d.n;
import d.d.c.a.e.c_2;
import d.d.c.a.g.a.h_2;

import java.util.ArrayList;
import java.util.List;

public class EvaluationResultActivity extends BaseActivity {
    /**
     * One key is used both to read the result here and to pass it to the recommend-course screen,
     * so the two screens must agree on it.
     */
    public static String RESULT_EXTRA_KEY = "";

    @BindView(id = R.id.mIvShare)
    public ImageView ivShare;
    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mBtnAdvise)
    public TextView btnAdvise;

    //--------header views
    public PieChart pieChart;
    public TextView tvScore, tvScoreDesc, tvAverage;
    public SeekBar seekBar;//测评进度
    public RelativeLayout labelContainer;
    public TextView tvEvaluate;
    // 雷达图
    public LinearLayout layoutRadar;
    public RadarChart radarChart;
    public LinearLayout layoutPlatformAverage;//用户平均线
    public View viewPlatformAverage;
    public TextView tvPlatformAverage;
    public LinearLayout layoutLastScore;//上次用户得分线
    public View viewLastScore;
    public LinearLayout layoutThisScore;//本次用户得分
    public View viewThisScore;

    /**
     * Filled in initData. When it is null, initListener stops after its toast, so the header is
     * never added and no adapter is set.
     */
    public CpCpqResultVo resultVo;
    /**
     * Never null once initListener passes its null check: an empty list is used when there is no
     * exam relation or the first one has no models.
     */
    public List<CpCpqModelResultVo> modelResults;
    /**
     * Number of rings on the radar value axis, and the scale that every score percent is mapped
     * onto. It stays 4 unless the result supplies sub-item names.
     */
    public int modelCount = 4;
    /**
     * Labels for the radar value axis. They persist between redraws and are replaced only when the
     * result has a non-empty list.
     */
    public List<String> subItemNames = new ArrayList<String>();

    @Override
    public void initListener() {
        super.initListener();
        // init header
        View vHeader = getLayoutInflater().inflate(R.layout.act_evaluation_result_new_old_header, null);
        bindViews(vHeader);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        layoutPlatformAverage.setOnClickListener(this);
        layoutLastScore.setOnClickListener(this);
        layoutThisScore.setOnClickListener(this);
        btnAdvise.setOnClickListener(this);
        ViewTint.setBackgroundColorRes(btnAdvise, R.color.blue);
        // Listeners are attached before this check so that back still works without a result.
        // Everything after the check dereferences resultVo.
        if (resultVo == null) {
            showToast(getString(R.string.evaluation_result_activity_001));
            return;
        }
        ivShare.setVisibility(View.VISIBLE);

        // data bind
        tvScore.setText(resultVo.getScore());
        tvScoreDesc.setText(getString(R.string.evaluation_result_activity_002, resultVo.getCpqLevelName()));
        tvAverage.setText(getString(R.string.evaluation_result_activity_003, resultVo.getAvgScore()));
        tvEvaluate.setText(resultVo.getCpqLevelDesc());

        tvPlatformAverage.setText(resultVo.getAvgType());
        // Hiding this row also removes the last-score series from the radar, because
        // refreshRadarChart checks this visibility.
        layoutLastScore.setVisibility(resultVo.hasLastReport() ? View.VISIBLE : View.GONE);

        List<CpCpqExamRelationResultVo> cpCpqExamRelationResultVos = resultVo.getCpCpqExamRelationResultVos();
        if (cpCpqExamRelationResultVos == null || cpCpqExamRelationResultVos.isEmpty()) {
            modelResults = new ArrayList<CpCpqModelResultVo>();
        } else {
            // Only the first exam relation's models are shown; any later relations are ignored.
            List<CpCpqModelResultVo> mds = cpCpqExamRelationResultVos.get(0).getCpCpqModelResultVos();
            if (mds == null || mds.isEmpty()) {
                modelResults = new ArrayList<CpCpqModelResultVo>();
            } else {
                modelResults = mds;
            }
        }
        // The header is added before the adapter is set, as older Android versions require.
        // Passing false as isSelectable keeps it from acting as a clickable list item.
        listView.addHeaderView(vHeader, null, false);
        listView.setAdapter(new ModelResultAdapter(activityContext, modelResults, resultVo.hasLastReport()));

        // 饼状图渲染
        float score = (float) resultVo.getScorePercent() / (float) 100;
        // The percent becomes a 0..1 fraction, and anything above 1 is capped, e.g. 120 gives 1.2
        // and then 1. This keeps the pie remainder 1 - score from going negative.
        if (score > 1) {
            score = 1;
        }

        setupPieChart(score);
        // 进度条动画
        animateProgressAndLabels(score);

        // 雷达图渲染
        refreshRadarChart();
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.act_evaluation_result_new_old);
    }

    /**
     * Looks up every header field inside the given header view. It must run before any of those
     * fields is touched.
     */
    public final void bindViews(View v) {
        pieChart = findViewIn(v, R.id.mPieChart);
        tvScore = findViewIn(v, R.id.mTvScore);
        tvScoreDesc = findViewIn(v, R.id.mTvScoreDesc);
        tvAverage = findViewIn(v, R.id.mTvAverage);
        seekBar = findViewIn(v, R.id.mSeekBar);
        labelContainer = findViewIn(v, R.id.mLayoutLabelContainer);
        tvEvaluate = findViewIn(v, R.id.mTvEvaluate);
        layoutRadar = findViewIn(v, R.id.mLayoutRadar);
        radarChart = findViewIn(v, R.id.mRadarChart);
        layoutPlatformAverage = findViewIn(v, R.id.mLayoutPlatformAverage);
        viewPlatformAverage = findViewIn(v, R.id.mViewPlatformAverage);
        tvPlatformAverage = findViewIn(v, R.id.mTvPlatformAverage);
        layoutLastScore = findViewIn(v, R.id.mLayoutLastScore);
        viewLastScore = findViewIn(v, R.id.mViewLastScore);
        layoutThisScore = findViewIn(v, R.id.mLayoutThisScore);
        viewThisScore = findViewIn(v, R.id.mViewThisScore);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields null here, and initListener handles that case.
        resultVo = (CpCpqResultVo) getIntent().getSerializableExtra(RESULT_EXTRA_KEY);
        getIntent().getStringExtra("");
        getIntent().getStringExtra("");
    }

    /**
     * Draws the score as two pie entries, score and 1 - score, e.g. 0.75 and 0.25. The angle of
     * 270 starts the first slice at the top, and rotation and tap highlighting are switched off.
     */
    public final void setupPieChart(float score) {
        pieChart.setNoDataText("");
        pieChart.getLegend().g(false);
        pieChart.getDescription().g(false);
        pieChart.o(0, 0, 0, 0);
        pieChart.setDrawCenterText(false);// 隐藏中心文字
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);

        pieChart.setDrawHoleEnabled(false);// 隐藏中心图

        pieChart.setHighlightPerTapEnabled(false);// 设置不可点击
        pieChart.a(1000, d.d.c.a.a.b_2.c_2.EaseInOutQuad);

        ArrayList<k> entries = new ArrayList<>();
        entries.add(new k(score));
        // Expects score to be already clamped to at most 1, so the two entries sum to 1.
        entries.add(new k(1 - score));

        j set = new j(entries, "");
        set.p0(0);
        set.o0(0f);
        set.Z(false);
        int[] colors = {Color.parseColor("")};
        set.h0(colors[0], 0);
        i data = new i(set);

        pieChart.setData(data);
        pieChart.invalidate();
    }

    /**
     * Rebuilds the axes and all series on every call, so each legend toggle only has to flip a
     * flag and call this method again.
     */
    public final void refreshRadarChart() {
        // 共有>=3个模块时才显示 雷达图
        if (modelResults.size() < 3) {
            layoutRadar.setVisibility(View.GONE);
            return;
        }
        layoutRadar.setVisibility(View.VISIBLE);
        radarChart.setNoDataText("");
        radarChart.getLegend().g(false);
        radarChart.getDescription().g(false);
        radarChart.setRotationEnabled(false);
        radarChart.o(10, 10, 10, 10);
        radarChart.setWebLineWidth(1f);
        radarChart.setWebColor(Color.parseColor(""));
        radarChart.setWebLineWidthInner(1f);
        radarChart.setWebColorInner(Color.parseColor(""));
        radarChart.setWebAlpha(100);

        d.d.c.a.c.h_2 x = radarChart.getXAxis();
        x.y(new c_2() {
            @Override
            public String a(float f, a_2 arg1) {
                // The category label is the model name. The modulo wraps an index back into range,
                // e.g. index 5 with 4 models gives model 1. The size is at least 3 here.
                return modelResults.get((int) f % modelResults.size()).getCpqModelName();
            }
        });
        x.i(13f);
        x.h(Color.parseColor(""));

        List<String> items = resultVo.getModelSubItems();
        if (items != null && !items.isEmpty()) {
            subItemNames.clear();
            subItemNames.addAll(items);
        }
        // Sub-item names, when present, set both the value-axis labels and modelCount. A null or
        // empty list keeps the earlier names and the earlier count.
        int itemSize = subItemNames.size();
        if (itemSize > 0) {
            modelCount = itemSize;
        }
        d.d.c.a.c.i y = radarChart.getYAxis();
        y.u(modelCount);
        y.v(0f);
        y.x(modelCount, true);
        y.y(new c_2() {
            @Override
            public String a(float f, a_2 arg1) {
                // The value is truncated to an index into subItemNames, and any index past the end
                // gets an empty label.
                if ((int) f < subItemNames.size()) {
                    return subItemNames.get((int) f);
                }
                return "";
            }
        });
        y.h(Color.parseColor(""));
        y.i(9f);

        List<h_2> dataSets = new ArrayList<h_2>();

        // Series are added in a fixed order: the zero-valued base series, then platform average,
        // last score and this score. A selected marker view means its series is left out.
        addRadarDataSet(dataSets, 0);
        if (!viewPlatformAverage.isSelected()) {
            addRadarDataSet(dataSets, 1);
        }
        // The last-score series also needs its row to be visible, and initListener sets that
        // visibility from hasLastReport.
        if (!viewLastScore.isSelected() && layoutLastScore.getVisibility() == View.VISIBLE) {
            addRadarDataSet(dataSets, 2);
        }
        if (!viewThisScore.isSelected()) {
            addRadarDataSet(dataSets, 3);
        }
        d_2<h_2> mChartData = new l(dataSets);
        mChartData.q(false);
        radarChart.setData(mChartData);

        radarChart.invalidate();
    }

    /**
     * 渲染或者Layout显示完以后 一次性添加文字居中
     */
    public final void animateProgressAndLabels(final float score) {
        // The bar is display-only; disabling it stops the user from dragging it.
        seekBar.setEnabled(false);
        // The end position scales the 0..1 score by the bar maximum, e.g. 0.75 with a max of 100
        // gives 75.
        int mSeekBarEndPos = (int) (score * seekBar.getMax());

        ObjectAnimator animator = ObjectAnimator.ofInt(seekBar, "", 0, mSeekBarEndPos);
        animator.setDuration(1000L);
        animator.start();

        // Posted so it runs after layout, when labelContainer has a real width to divide.
        labelContainer.post(new Runnable() {
            @Override
            public void run() {
                List<CpCpqLevelItemVo> cpCpqLevelItemVos = resultVo.getCpCpqLevelItemVos();
                // Returning on an empty list also avoids dividing the width by zero below.
                if (cpCpqLevelItemVos == null || cpCpqLevelItemVos.isEmpty()) {
                    return;
                }

                int size = cpCpqLevelItemVos.size();
                // The width is split into one equal slot per level, and integer division drops any
                // remainder.
                int itemWidth = labelContainer.getWidth() / size;
                // 为labelConatiner添加子view
                for (int i = 0; i < size; i++) {
                    // The paint only measures the name at the same 13sp size the TextView uses, so
                    // the label can be centered before it is laid out.
                    Paint paint = new Paint();
                    paint.setTextSize(CommonUtils.spToPx(activityContext, 13));
                    float measureText = paint.measureText(cpCpqLevelItemVos.get(i).getName());
                    TextView view = new TextView(activityContext);
                    view.setTextSize(13);
                    view.setTextColor(Color.WHITE);
                    view.setText(cpCpqLevelItemVos.get(i).getName());

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Centers the label in its slot: slot start plus half a slot minus half the
                    // text width. For example, width 600, 3 levels, i = 1 and 40px of text give
                    // 200 + 100 - 20 = 280.
                    int lMargin = (int) (itemWidth * i + (itemWidth / 2) - (measureText / 2));
                    int tMargin = 0;
                    params.setMargins(lMargin, tMargin, 0, 0);
                    view.setLayoutParams(params);
                    // Labels are only added here; nothing in this method removes earlier ones.
                    labelContainer.addView(view);
                }
            }
        });
    }

    /**
     * Builds one radar series with one value per model and appends it to dataSets. Type 0 gives
     * all zeros, 1 the platform average, 2 the last score and 3 this score. An empty model list or
     * any other type adds nothing.
     */
    public final void addRadarDataSet(List<h_2> dataSets, int type) {
        List<n> yValue = new ArrayList<n>();
        int size = modelResults.size();
        if (size == 0) {
            return;
        }
        String colorStr = "";
        if (type == 0) {
            // 填充网格
            for (int i = 0; i < size; i++) {
                yValue.add(new n(0f));
            }
        } else if (type == 1) {
            // 平台类容平均
            for (int i = 0; i < size; i++) {
                // Each percent is mapped onto the modelCount scale so that it lines up with the
                // value-axis rings.
                yValue.add(new n(scorePercentToValue(modelResults.get(i).getAvgScorePercent())));
            }
            colorStr = "";
        } else if (type == 2) {
            // 上次得分
            for (int i = 0; i < size; i++) {
                yValue.add(new n(scorePercentToValue(modelResults.get(i).getLastScorePercent())));
            }
            colorStr = "";
        } else if (type == 3) {
            // 本次得分
            for (int i = 0; i < size; i++) {
                yValue.add(new n(scorePercentToValue(modelResults.get(i).getScorePercent())));
            }
            colorStr = "";
        }

        if (yValue.isEmpty()) {
            return;
        }

        int color = Color.parseColor(colorStr);
        m set = new m(yValue, "");

        set.g0(color);
        set.r0(color);
        set.q0(true);
        set.s0(1f);
        set.n0(false);
        set.t0(false);
        dataSets.add(set);
    }

    /**
     * @return 转换后的分数。如：计算前分数为75，总项数为4，转换后分数为3
     */
    public final float scorePercentToValue(int scorePercent) {
        // Divides by 100 and scales to modelCount, capping at modelCount so that percents over 100
        // stay on the outer ring. For example, 150 with 4 items gives 6, which is capped to 4.
        float score = (float) scorePercent / (float) 100 * modelCount;
        if (score > modelCount) {
            score = modelCount;
        }
        return score;
    }

    /**
     * Handles clicks for the views registered in initListener. Each of the three legend rows
     * toggles one radar series.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvShare:
                shareResult();
                break;
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mLayoutPlatformAverage:
                togglePlatformAverage();
                break;
            case R.id.mBtnAdvise:
                openRecommendCourse();
                break;
            case R.id.mLayoutLastScore:
                toggleLastScore();
                break;
            case R.id.mLayoutThisScore:
                toggleThisScore();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    public final void shareResult() {
        // Loading is shown before the request, and both callbacks dismiss it.
        showLoading();
        // The result is submitted first. The share dialog opens only when the server returns a
        // non-empty string, which becomes its first field; otherwise a toast is shown.
        ApiRequests.submitCpqResult(resultVo.getCpqId(), 0L, new LegacyJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onStringResultWithMsg(String result, String msg) {
                super.onStringResultWithMsg(result, msg);
                dismissLoading();
                if (!CommonUtils.isEmpty(result)) {
                    ShareHelper.showShareDialogWithFields(activity,
                            result,
                            resultVo.getCpqName(),
                            getString(R.string.evaluation_result_activity_004, UserPrefs.getNickname()),
                            resultVo.getImgUrl());
                } else {
                    showToast(getString(R.string.evaluation_result_activity_005));
                }
            }
        });
    }

    /**
     * 打开推荐好课
     */
    public final void openRecommendCourse() {
        Intent intent = new Intent(activityContext, RecommendCourseActivity.class);
        // Passes the whole result under the same key this screen reads it from.
        intent.putExtra(RESULT_EXTRA_KEY, resultVo);
        startActivity(intent);
    }

    /**
     * Flips the marker's selected state, which refreshRadarChart reads to show or hide this
     * series, then redraws.
     */
    public final void toggleLastScore() {
        viewLastScore.setSelected(!viewLastScore.isSelected());
        refreshRadarChart();
    }

    /**
     * Same pattern as toggleLastScore, for the platform-average series.
     */
    public final void togglePlatformAverage() {
        viewPlatformAverage.setSelected(!viewPlatformAverage.isSelected());
        refreshRadarChart();
    }

    /**
     * Same pattern for this-score, so the current result's own series can be hidden too.
     */
    public final void toggleThisScore() {
        viewThisScore.setSelected(!viewThisScore.isSelected());
        refreshRadarChart();
    }
}
