/*
 * Shows a learner's credit totals for a chosen year, with a paged and filterable list of credit
 * records. Start-up runs a fixed chain of requests: loadFilters fills the type and way lists,
 * loadYearOptions then picks a year, and loadSummary and loadStats run side by side, with
 * loadStats calling loadScoreDetails. A change of year, type or way resets pageIndex to 1 and
 * re-enters the chain at loadStats; a year change also calls loadSummary. Each request reads the
 * selected year, type and way through the three get…Value helpers, and loadScoreDetails checks
 * them again on reply to drop stale pages.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailStatsVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryVo;

import app.common.CompanyPrefs;
import app.common.ModulePrefs;
import app.image.ViewHolder;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class MyCreditsActivity extends BaseActivity {
    @BindView(id = R.id.mIvBack)
    public View backView;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTvYearSelect)
    public TextView yearSelectView;
    @BindView(id = R.id.mTvAllScore)
    public TextView allScoreView;
    @BindView(id = R.id.mTvAllScoreLabel)
    public TextView allScoreLabelView;
    @BindView(id = R.id.mTvFirstScore)
    public TextView firstScoreView;
    @BindView(id = R.id.mTvFirstScoreLabel)
    public TextView firstScoreLabelView;
    @BindView(id = R.id.mTvSecondScore)
    public TextView secondScoreView;
    @BindView(id = R.id.mTvSecondScoreLabel)
    public TextView secondScoreLabelView;
    @BindView(id = R.id.mTvDesc)
    public TextView descView;
    @BindView(id = R.id.mViewDescDivider)
    public View descDividerView;
    @BindView(id = R.id.mTvFilterType)
    public TextView filterTypeView;
    @BindView(id = R.id.mTvFilterWay)
    public TextView filterWayView;
    @BindView(id = R.id.mTvScoreCount)
    public TextView scoreCountView;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutFilterType)
    public View layoutFilterType;
    @BindView(id = R.id.mListViewType)
    public ListView listViewType;
    @BindView(id = R.id.mLayoutFilterWay)
    public View layoutFilterWay;
    @BindView(id = R.id.mListViewWay)
    public ListView listViewWay;

    /**
     * Recreated on each showYearPicker call around the same pickerView, and dismissed by a year
     * row's click handler.
     */
    public PopupWindow popupWindow;
    /**
     * Inflated with its year rows on the first showYearPicker call that has years, then reused, so
     * its rows reflect yearList as it was at that moment.
     */
    public View pickerView;
    /**
     * One-based number of the next page loadScoreDetails will request. It advances only after a
     * full page arrives and is reset to 1 on a pull to refresh or any change of year, type or way.
     */
    public int pageIndex = 1;

    public List<StudyScoreOptionVo> yearList;
    public StudyScoreOptionVo selectedYear;
    public List<StudyScoreFilterItemVo> typeList;
    public FilterTypeAdapter typeAdapter;
    public StudyScoreFilterItemVo selectedType;
    public List<StudyScoreFilterItemVo> wayList;
    public FilterWayAdapter wayAdapter;
    public StudyScoreFilterItemVo selectedWay;
    public List<StudyScoreDetailVo> detailList;
    public ScoreDetailAdapter detailAdapter;

    /**
     * The year string is matched against option values in loadYearOptions. If nothing matches, the
     * first option is chosen.
     */
    public static void launch(Context context, String year) {
        Intent intent = new Intent(context, MyCreditsActivity.class);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.my_credits_activity);
    }

    /**
     * The empty filter and detail lists and their adapters are built before any request is sent,
     * because the later callbacks fill these same list objects and rely on the adapters already
     * being attached.
     */
    @Override
    public void initListener() {
        super.initListener();
        titleView.setText(getString(R.string.my_credits_activity_001, CompanyPrefs.getCompanyTitle()));
        backView.setOnClickListener(this);
        yearSelectView.setOnClickListener(this);
        descView.setOnClickListener(this);
        filterTypeView.setOnClickListener(this);
        filterWayView.setOnClickListener(this);
        layoutFilterType.setOnClickListener(this);
        layoutFilterWay.setOnClickListener(this);

        typeList = new ArrayList<>();
        typeAdapter = new FilterTypeAdapter(this, typeList);
        listViewType.setAdapter(typeAdapter);
        listViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFilterType(position);
            }
        });

        wayList = new ArrayList<>();
        wayAdapter = new FilterWayAdapter(this, wayList);
        listViewWay.setAdapter(wayAdapter);
        listViewWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFilterWay(position);
            }
        });

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                loadScoreDetails();
            }

            @Override
            public void onRefresh() {
                // A pull to refresh restarts from page 1. Load-more instead reuses pageIndex,
                // which already points at the next page.
                pageIndex = 1;
                loadScoreDetails();
            }
        });
        // Load-more stays off until a reply returns a full page of 20 rows.
        listView.setLoadMoreAble(false);

        detailList = new ArrayList<>();
        detailAdapter = new ScoreDetailAdapter(this, detailList);
        listView.setAdapter(detailAdapter);
        listView.setEmptyView(3);

        // The loading indicator shown here is cleared by finishRefresh at the end of the chain, or
        // by a failure callback.
        showLoading();
        loadFilters();
    }

    /**
     * Marks the tapped type, redraws the checkmarks, closes the panel and reloads from page 1. The
     * summary is not reloaded because loadSummary depends only on the year.
     */
    public final void selectFilterType(int position) {
        selectedType = typeList.get(position);
        typeAdapter.notifyDataSetChanged();
        updateTypeLabel();
        hideTypeFilter();
        showLoading();
        pageIndex = 1;
        loadStats();
    }

    /**
     * Same steps as selectFilterType, applied to the way filter. The type selection is kept, so
     * both filters apply together.
     */
    public final void selectFilterWay(int position) {
        selectedWay = wayList.get(position);
        wayAdapter.notifyDataSetChanged();
        updateWayLabel();
        hideWayFilter();
        showLoading();
        pageIndex = 1;
        loadStats();
    }

    /**
     * Clearing the tab's selected state keeps the tab in step with the panel's visibility.
     */
    public final void hideTypeFilter() {
        layoutFilterType.setVisibility(View.GONE);
        filterTypeView.setSelected(false);
    }

    public final void hideWayFilter() {
        layoutFilterWay.setVisibility(View.GONE);
        filterWayView.setSelected(false);
    }

    // The first entry is the default, so the label only shows entries after it
    public final void updateTypeLabel() {
        if (typeList.indexOf(selectedType) > 0) {
            filterTypeView.setText(selectedType.getName());
        } else {
            filterTypeView.setText(getString(R.string.my_credits_activity_004));
        }
    }

    /**
     * Same rule as updateTypeLabel: index 0, or no selection (indexOf gives -1), shows the fixed
     * default label.
     */
    public final void updateWayLabel() {
        if (wayList.indexOf(selectedWay) > 0) {
            filterWayView.setText(selectedWay.getName());
        } else {
            filterWayView.setText(getString(R.string.my_credits_activity_005));
        }
    }

    /**
     * Opening one panel closes the other first, so at most one filter panel is shown at a time.
     */
    public final void toggleTypeFilter() {
        if (layoutFilterType.getVisibility() == View.VISIBLE) {
            hideTypeFilter();
        } else {
            hideWayFilter();
            layoutFilterType.setVisibility(View.VISIBLE);
            filterTypeView.setSelected(true);
        }
    }

    public final void toggleWayFilter() {
        if (layoutFilterWay.getVisibility() == View.VISIBLE) {
            hideWayFilter();
        } else {
            hideTypeFilter();
            layoutFilterWay.setVisibility(View.VISIBLE);
            filterWayView.setSelected(true);
        }
    }

    /**
     * On success this always moves on to loadYearOptions, even when the reply cannot be parsed, so
     * years still load, with empty filter lists.
     */
    public final void loadFilters() {
        ApiRequests.fetchUserInfo(new JsonCallback() {
            @Override
            public void onSuccess(String str, int id, String msg) {
                StudyScoreFilterVo vo = JsonUtils.fromJson(str, StudyScoreFilterVo.class);
                if (vo != null) {
                    // Reloading the lists drops any earlier choice. A null selection makes the
                    // adapters mark position 0 and the labels show their defaults.
                    typeList.clear();
                    if (vo.getScoreTypeList() != null) {
                        typeList.addAll(vo.getScoreTypeList());
                        typeAdapter.notifyDataSetChanged();
                    }
                    selectedType = null;
                    wayList.clear();
                    if (vo.getGainTypeList() != null) {
                        wayList.addAll(vo.getGainTypeList());
                        wayAdapter.notifyDataSetChanged();
                    }
                    selectedWay = null;
                }
                loadYearOptions();
            }

            @Override
            public void onFailure(int id, String msg) {
                dismissLoading();
                showError(msg);
            }
        });
    }

    public final void loadYearOptions() {
        ApiRequests.fetchUserInfoByOrg(new JsonCallback() {
            @Override
            public void onSuccess(String str, int id, String msg) {
                yearList = JsonUtils.parseArray(str, StudyScoreOptionVo[].class);
                // The year passed to launch is looked up by value, and the first match wins.
                String year = getIntent().getStringExtra("year");
                for (int i = 0; i < yearList.size(); i++) {
                    if (CommonUtils.isEqual(yearList.get(i).getValue(), year)) {
                        selectedYear = yearList.get(i);
                        break;
                    }
                }
                // Example: options with values A and B and a requested year C find no match, so A
                // is selected. An empty list leaves selectedYear null, and getYearValue then sends
                // "all".
                if (selectedYear == null && yearList.size() > 0) {
                    selectedYear = yearList.get(0);
                }
                updateYearLabel();
                // Summary and stats are sent together. Each one's failure callback dismisses
                // loading and shows its own error.
                loadSummary();
                loadStats();
            }

            @Override
            public void onFailure(int id, String msg) {
                dismissLoading();
                showError(msg);
            }
        });
    }

    /**
     * Any open filter panel is closed first. With no years loaded, the picker does not open.
     */
    public final void showYearPicker() {
        hideTypeFilter();
        hideWayFilter();
        if (yearList == null || yearList.isEmpty()) {
            return;
        }
        if (pickerView == null) {
            pickerView = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker, null);
            if (yearList != null) {
                LinearLayout layoutContainer = (LinearLayout) pickerView.findViewById(R.id.mLayoutContainer);
                for (int i = 0, size = yearList.size(); i < size; i++) {
                    View itemView = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker_item, null);
                    bindYearItem(itemView, i);
                    layoutContainer.addView(itemView);
                }
            }
        }
        // A fresh popup wraps the reused pickerView and is shown below the year label with a
        // transparent background.
        popupWindow = PopupUtils.createPopupWindow(activityContext, pickerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activityContext, R.color.v4_transparent));
        PopupUtils.showFillBelow(activityContext, popupWindow, yearSelectView);
    }

    /**
     * Each row captures its position, so a tap reads yearList.get(position) from the list as it is
     * at tap time.
     */
    public final void bindYearItem(View view, final int position) {
        ((TextView) view.findViewById(R.id.mTvItem)).setText(yearList.get(position).getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showLoading();
                // The type and way selections carry over to the new year. The summary and stats
                // both reload for that year, starting again at page 1.
                selectedYear = yearList.get(position);
                updateYearLabel();
                pageIndex = 1;
                loadSummary();
                loadStats();
            }
        });
    }

    /**
     * Position 0 and a missing selection both show the fixed label, so the first option acts as
     * the default. Later options show their value inside the formatted string.
     */
    public final void updateYearLabel() {
        int position = yearList.indexOf(selectedYear);
        if (position > 0) {
            yearSelectView.setText(getString(R.string.study_statistical_activity_018, yearList.get(position).getValue()));
        } else {
            yearSelectView.setText(getString(R.string.study_statistical_activity_019));
        }
    }

    /**
     * The score slots are filled only when the reply parses and carries a non-null item list;
     * otherwise the views keep their previous text.
     */
    public final void loadSummary() {
        ApiRequests.fetchYearSummary(getYearValue(), new JsonCallback() {
            @Override
            public void onSuccess(String str, int id, String msg) {
                StudyScoreSummaryVo vo = JsonUtils.fromJson(str, StudyScoreSummaryVo.class);
                if (vo != null) {
                    List<StudyScoreSummaryItemVo> list = vo.getItemList();
                    if (list != null) {
                        // Items fill the slots by position. With two items, the total and first
                        // slots take them, and the second slot shows "0" with an empty label.
                        if (list.size() > 0) {
                            allScoreView.setText(list.get(0).getValue());
                            allScoreLabelView.setText(list.get(0).getName());
                        } else {
                            allScoreView.setText("0");
                            allScoreLabelView.setText("");
                        }
                        if (list.size() > 1) {
                            firstScoreView.setText(list.get(1).getValue());
                            firstScoreLabelView.setText(list.get(1).getName());
                        } else {
                            firstScoreView.setText("0");
                            firstScoreLabelView.setText("");
                        }
                        if (list.size() > 2) {
                            secondScoreView.setText(list.get(2).getValue());
                            secondScoreLabelView.setText(list.get(2).getName());
                        } else {
                            secondScoreView.setText("0");
                            secondScoreLabelView.setText("");
                        }
                        // The description comes from the stored module preference, not from the
                        // reply. A blank value hides both the text and its divider.
                        String desc = ModulePrefs.getStringValue("V4M142", null);
                        if (CommonUtils.isBlank(desc)) {
                            descView.setVisibility(View.GONE);
                            descDividerView.setVisibility(View.GONE);
                        } else {
                            descView.setVisibility(View.VISIBLE);
                            descDividerView.setVisibility(View.VISIBLE);
                            descView.setText(desc);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int id, String msg) {
                dismissLoading();
                showError(msg);
            }
        });
    }

    /**
     * Sets the record total for the current year, type and way, then loads the page at pageIndex,
     * which every caller has set to 1. A failure here stops the chain, so no records load.
     */
    public final void loadStats() {
        ApiRequests.fetchScoreRecords(getYearValue(), getSelectedTypeValue(), getSelectedWayValue(), new JsonCallback() {
            @Override
            public void onSuccess(String str, int id, String msg) {
                StudyScoreDetailStatsVo vo = JsonUtils.fromJson(str, StudyScoreDetailStatsVo.class);
                if (vo != null) {
                    scoreCountView.setText(vo.getSumValue());
                }
                loadScoreDetails();
            }

            @Override
            public void onFailure(int id, String msg) {
                dismissLoading();
                showError(msg);
            }
        });
    }

    public final void loadScoreDetails() {
        // The page and query are captured before sending. Example: page 2 is requested, then the
        // user picks a new type, which sets pageIndex to 1. The page-2 reply fails the check below
        // and is discarded, leaving the list to the new page-1 request.
        final int requestPage = pageIndex;
        final String requestYear = getYearValue();
        final String requestType = getSelectedTypeValue();
        final String requestWay = getSelectedWayValue();
        ApiRequests.fetchScorePage(requestYear, requestType, requestWay, requestPage, 20, new JsonCallback() {
            @Override
            public void onSuccess(String str, int id, String msg) {
                // A reply for a page or query that is no longer current is dropped.
                if (requestPage != pageIndex || !CommonUtils.isEqual(requestYear, getYearValue())
                        || !CommonUtils.isEqual(requestType, getSelectedTypeValue())
                        || !CommonUtils.isEqual(requestWay, getSelectedWayValue())) {
                    return;
                }
                List<StudyScoreDetailVo> list = JsonUtils.parseArray(str, StudyScoreDetailVo[].class);
                // Page 1 replaces the list; later pages append to it.
                if (requestPage == 1) {
                    detailList.clear();
                }
                // A full page means more pages may follow
                if (list.size() == 20) {
                    // Example: 20 rows moves pageIndex from 1 to 2 and enables load-more, while 7
                    // rows leaves it at 1 and disables load-more.
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                detailList.addAll(list);
                detailAdapter.notifyDataSetChanged();
                // Ends both the refresh and the load-more states, whichever one started the
                // request.
                finishRefresh();
            }

            @Override
            public void onFailure(int id, String msg) {
                // The failure path leaves pageIndex unchanged, so a later load-more asks for the
                // same page again.
                showError(msg);
                finishRefresh();
            }
        });
    }

    /**
     * The empty view is recalculated too, since the list may now hold no rows.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * With no year chosen, which happens when no options were returned, requests use "all". Type
     * and way fall back to an empty string below.
     */
    public final String getYearValue() {
        return selectedYear == null ? "all" : selectedYear.getValue();
    }

    public final String getSelectedTypeValue() {
        return selectedType == null ? "" : selectedType.getValue();
    }

    public final String getSelectedWayValue() {
        return selectedWay == null ? "" : selectedWay.getValue();
    }

    /**
     * Back first closes whichever filter panel is open, and only leaves the screen when neither
     * panel is open.
     */
    @Override
    public void onBackPressed() {
        if (layoutFilterType.getVisibility() == View.VISIBLE) {
            hideTypeFilter();
        } else if (layoutFilterWay.getVisibility() == View.VISIBLE) {
            hideWayFilter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            finish();
        } else if (v == yearSelectView) {
            showYearPicker();
        } else if (v == descView) {
            // The description screen receives the same preference value that loadSummary displays.
            MyCreditsDescActivity.launch(this, ModulePrefs.getStringValue("V4M142", null));
        } else if (v == filterTypeView) {
            toggleTypeFilter();
        } else if (v == filterWayView) {
            toggleWayFilter();
        } else if (v == layoutFilterType) {
            hideTypeFilter();
        } else if (v == layoutFilterWay) {
            hideWayFilter();
        }
    }

    /**
     * Rows follow the same rule as updateTypeLabel: with no type chosen row 0 is marked, otherwise
     * the row whose value equals the selected value is marked.
     */
    public class FilterTypeAdapter extends BaseViewHolderAdapter<StudyScoreFilterItemVo> {
        public FilterTypeAdapter(Context context, List<StudyScoreFilterItemVo> list) {
            super(context, list, R.layout.my_credits_activity_filter_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final StudyScoreFilterItemVo item, final int position) {
            holder.setText2(R.id.mTvItem, item.getName());
            // With nothing selected, the first entry counts as selected
            if (selectedType == null ? position == 0 : CommonUtils.isEqual(selectedType.getValue(), item.getValue())) {
                holder.setViewSelected(R.id.mTvItem, true);
                holder.setVisible(R.id.mIvSelect, true);
            } else {
                holder.setViewSelected(R.id.mTvItem, false);
                holder.setVisible(R.id.mIvSelect, false);
            }
        }
    }

    /**
     * Uses the same row-marking rule as FilterTypeAdapter, applied to selectedWay.
     */
    public class FilterWayAdapter extends BaseViewHolderAdapter<StudyScoreFilterItemVo> {
        public FilterWayAdapter(Context context, List<StudyScoreFilterItemVo> list) {
            super(context, list, R.layout.my_credits_activity_filter_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final StudyScoreFilterItemVo item, final int position) {
            holder.setText2(R.id.mTvItem, item.getName());
            if (selectedWay == null ? position == 0 : CommonUtils.isEqual(selectedWay.getValue(), item.getValue())) {
                holder.setViewSelected(R.id.mTvItem, true);
                holder.setVisible(R.id.mIvSelect, true);
            } else {
                holder.setViewSelected(R.id.mTvItem, false);
                holder.setVisible(R.id.mIvSelect, false);
            }
        }
    }

    /**
     * Each row shows the source, the date formatted by TimeUtils.formatDashDate, and a signed,
     * coloured value.
     */
    public class ScoreDetailAdapter extends BaseViewHolderAdapter<StudyScoreDetailVo> {
        public ScoreDetailAdapter(Context context, List<StudyScoreDetailVo> list) {
            super(context, list, R.layout.my_credits_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final StudyScoreDetailVo item, final int position) {
            holder.setText2(R.id.mTvTitle, item.getSource());
            holder.setText2(R.id.mTvTime, TimeUtils.formatDashDate(item.getDate()));
            // Handle type 1 counts as a gain, so a value of 5 shows "+5" in the first colour. Any
            // other type shows "-5" in the second colour.
            if (item.getHandleType() == 1) {
                holder.setText2(R.id.mTvScore, "+" + item.getValue());
                holder.setTextColor2(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            } else {
                holder.setText2(R.id.mTvScore, "-" + item.getValue());
                holder.setTextColor2(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            }
        }
    }
}
