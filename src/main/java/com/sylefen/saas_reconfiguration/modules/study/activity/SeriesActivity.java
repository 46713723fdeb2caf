/*
 * Shows a series course screen: a list header with an auto-scrolling banner of topicals and a
 * horizontal series picker, above a paged, pull-to-refresh course list. initListener wires the
 * header and list, shows the loading indicator, then starts loadBanner and loadSeries
 * independently. loadSeries fills the picker, and each picker click resets paging and calls
 * loadCourses; when no series come back, loadSeries calls loadCourses directly. loadCourses
 * fetches 20 items per page into the courses list that the adapter renders, and courseRequestId
 * makes sure only the latest request's reply is applied. Every applied course reply ends in
 * stopRefresh.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.ClassOrSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewSeriesVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.base.BaseActivity;
import app.course.list.SeriesTopicalAdapter;
import app.course.util.CourseUtils;
import app.tracking.StatisticsUtils;
import app.ui.banner.BannerController;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.ui.widget.PickerCallbacks;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    public HeaderActions header;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public View dividerView;
    public ViewGroup bannerLayout;
    public ViewPager bannerPager;
    public LinearLayout bannerIndicator;
    public BannerController bannerAdapter;
    public V4_HorizontalPickerView_First seriesPicker;
    public SeriesTopicalAdapter adapter;

    /**
     * Next page to request, starting at 1. It is reset to 1 on refresh or on a series change, and
     * advanced only after a full page arrives.
     */
    public int pageIndex = 1;
    /** Number of the latest course request; replies to older requests are ignored. */
    private int courseRequestId;
    /**
     * Banner items. The list is rebuilt on each banner reply, and the banner click handlers read
     * from it by index.
     */
    public List<NewTopicalVo> topicals = new ArrayList<>();
    /**
     * Series in picker order, so the picker's checked index selects a series id in loadCourses.
     */
    public List<NewSeriesVo> series = new ArrayList<>();
    /**
     * Course rows shared with the adapter. The list is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    public List<NewTopicalVo> courses = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.series_activity);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The right icon logs a statistics event and then opens SeriesSearchActivity. Tapping the
        // title scrolls the list back to the top.
        header.setup(getIntent().getStringExtra("title"), R.drawable.v4_pic_column_icon_search, new HeaderActions.ConfirmListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                StatisticsUtils.onEvent(activityContext, "栏目_搜索");
                startActivity(new Intent(activity, SeriesSearchActivity.class));
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                CommonUtils.scrollToTop(listView);
            }
        });
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting from page 1 makes the success handler replace the rows instead of
                // appending to them.
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
        // Load-more stays off until a full page of courses has arrived.
        listView.setLoadMoreAble(false);

        View headerView = getLayoutInflater().inflate(R.layout.act_series_header, null);
        // The header is added as non-selectable, so the banner and picker scroll with the list.
        listView.addHeaderView(headerView, null, false);

        seriesPicker = headerView.findViewById(R.id.mV4_HorizontalPickerView_First);
        bannerLayout = headerView.findViewById(R.id.mLayoutBanner);
        bannerPager = headerView.findViewById(R.id.mVpBanner);
        bannerIndicator = headerView.findViewById(R.id.mLayoutBannerIndicator);
        dividerView = headerView.findViewById(R.id.mViewDivider);

        // The adapter is given the same courses instance that the callbacks fill.
        adapter = new SeriesTopicalAdapter(this, courses);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);

        // The indicator is dismissed by loadSeries on both of its paths and by stopRefresh.
        showLoading();
        loadBanner();
        loadSeries();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The controller is null until the first non-empty banner reply creates it.
        if (bannerAdapter != null) {
            bannerAdapter.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
    }

    public final void loadBanner() {
        final String modelId = "2";
        ApiRequests.updateTopicalColumn(modelId, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String responseMsg) {
                showToast(responseMsg);
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString, int totalPages, String responseMsg) {
                // Clearing before parsing makes a repeated reply replace the banner items rather
                // than add to them.
                topicals.clear();
                topicals.addAll(JsonUtils.parseArray(responseString, NewTopicalVo[].class));
                if (topicals.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                    return;
                }
                bannerLayout.setVisibility(View.VISIBLE);
                // Applied before the page views are built, so the loop below walks the list as
                // wrapPages leaves it.
                BannerController.wrapPages(topicals);

                List<View> pageViews = new ArrayList<>();
                for (int i = 0; i < topicals.size(); i++) {
                    NewTopicalVo topical = topicals.get(i);
                    View convert2 = getLayoutInflater().inflate(R.layout.layout_image, null);
                    final ImageView imageView = (ImageView) convert2.findViewById(R.id.iv_auto_image);
                    CourseUtils.setCoverScaleType(imageView);
                    ImageLoader.displayWithLoading(imageView, topical.getSmallIconUrl());

                    // Copied into a final local so that each click listener looks up the item at
                    // its own position when clicked.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CourseThemeActivity.start(activityContext, topicals.get(index).getTopicalId());
                        }
                    });
                    pageViews.add(convert2);
                }
                // One controller is reused across replies. Auto-scroll is stopped before the pages
                // are swapped and restarted afterwards.
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerController(bannerPager, bannerIndicator);
                } else {
                    bannerAdapter.stopAutoScroll();
                }
                bannerAdapter.setPageViews(pageViews);
                bannerAdapter.startAutoScroll();
            }
        });
    }

    /**
     * Ends any course request state: it hides the loading indicator and both list spinners, then
     * re-evaluates the empty view against the current rows.
     */
    public final void stopRefresh() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public final void loadCourses() {
        // Each call takes a new id, and the callbacks compare it with courseRequestId. For
        // example, if series A's request (id 3) returns after series B's (id 4), A's reply is
        // dropped and the list keeps B's rows.
        final int requestId = ++courseRequestId;
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onSuccess(String arg0, int arg1, String arg2) {
                if (requestId != courseRequestId) {
                    return;
                }
                List<NewTopicalVo> datas = JsonUtils.parseArray(arg0, NewTopicalVo[].class);
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    courses.clear();
                }
                courses.addAll(datas);
                adapter.notifyDataSetChanged();

                // A page of exactly 20, the requested page size, means more may follow, so
                // pageIndex advances (for example from 1 to 2) and load-more is enabled. Any
                // shorter page ends paging.
                if (datas.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                stopRefresh();
            }

            @Override
            public void onFailure(int errorCode, String responseMsg) {
                if (requestId != courseRequestId) {
                    return;
                }
                stopRefresh();
                showToast(responseMsg);
            }
        };

        // With no series, courses come from getPersonGroupPage. Otherwise the picker's checked
        // index picks the series whose id is sent.
        if (series.isEmpty()) {
            ApiRequests.getPersonGroupPage(pageIndex, 20, callback);
        } else {
            long seriesId = series.get(seriesPicker.getCurrentCheckIndex()).getSeriesId();
            ApiRequests.fetchSeriesPage(pageIndex, 20, seriesId, callback);
        }
    }

    public final void loadSeries() {
        final String modelId = "2";
        // The request code is taken from the launching intent and passed through to the request.
        String requestCode = getIntent().getStringExtra("requestCode");
        ApiRequests.getTopicalColumn(modelId, requestCode, new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String responseMsg) {
                seriesPicker.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                showToast(responseMsg);
                // On failure no course request is made, so the list keeps whatever rows it already
                // holds.
                dismissLoading();
            }

            @Override
            public void onSuccess(String responseString, int totalPages, String responseMsg) {
                dismissLoading();
                ClassOrSeriesVo bean = JsonUtils.fromJson(responseString, ClassOrSeriesVo.class);
                // A null bean or a null contentInfo leaves series empty, which leads to the
                // no-series path below.
                series.clear();
                if (bean != null) {
                    List<NewSeriesVo> contentInfo = bean.getContentInfo();
                    if (contentInfo != null) {
                        series.addAll(contentInfo);
                    }
                }
                if (series.isEmpty()) {
                    seriesPicker.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    // With no series there is no picker selection to drive loading, so courses are
                    // loaded here directly.
                    loadCourses();
                    return;
                }

                seriesPicker.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // The listener is set before items are added and selected. Each selection resets
                // to page 1, clears the shown rows and disables load-more until the new series'
                // first page returns.
                seriesPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        showLoading();
                        pageIndex = 1;
                        courses.clear();
                        adapter.notifyDataSetChanged();
                        listView.setLoadMoreAble(false);
                        loadCourses();
                    }
                });

                // Items are added in series order, so picker positions match indexes into series.
                for (NewSeriesVo seriesVo : series) {
                    seriesPicker.addItem(seriesVo.getSeriesName());
                }

                seriesPicker.selectItem(0, true);
            }
        });
    }

}
