/*
 * Shows material columns as a paged list whose header holds a banner of columns and a classify
 * picker. loadData starts the banner and classify requests together. Once the classifies arrive
 * they either fill the picker, whose item clicks set classifyId and reload page 1, or, when there
 * are none, loadColumnPage is called straight away. Refresh, load-more and picker clicks all share
 * pageIndex, pageSize and classifyId. Each page response then mutates pageItems in place, since
 * the adapter reads that same list.
 */
package app.data.list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnClassifyVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.CancellableFragment;
import app.course.adapter.ColumnGridAdapter;
import app.ui.banner.BannerController;
import app.ui.widget.PickerCallbacks;
import app.util.ImageLoader;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists material columns, with a banner of columns and a classify picker in the list header.
 */
public class DataColumnFragment extends CancellableFragment {

    /**
     * Filled in by the BindView annotation; initView adds the header to it and sets its adapter.
     */
    @BindView(id = R.id.mListView)
    public RefreshListView  listView;
    public View             divider;
    public RelativeLayout   bannerLayout;

    public BannerController          bannerHelper;
    public V4_HorizontalPickerView_First     classifyPicker;

    public ColumnGridAdapter       adapter;

    /**
     * Holds the banner columns only, not the list rows; banner clicks index into it by position.
     */
    public List<MaterialColumnVo>         columnList  = new ArrayList<MaterialColumnVo>();
    public List<MaterialColumnClassifyVo> classifyList = new ArrayList<MaterialColumnClassifyVo>();
    
    /**
     * One-based page number: a refresh or picker click sets it to 1, load-more increments it
     * before the request, and a failed later page rolls it back.
     */
    public int                pageIndex   = 1;
    public int                pageSize    = 20;
    /**
     * Stays 0 until a picker item is clicked, and is sent with every page request as the classify
     * filter.
     */
    public long               classifyId  = 0;
    /**
     * The same list object is handed to the adapter, so it is cleared and appended in place and
     * never reassigned.
     */
    public List<MaterialColumnVo>         pageItems   = new ArrayList<MaterialColumnVo>();

    @Override
    public int getLayoutId() {
        return R.layout.date_column_fragment;
    }


    @Override
    public void initView() {
        
        View header = getLayoutInflater().inflate(R.layout.lv_data_column_header, null);
        // Added before setAdapter, so the banner and picker scroll with the rows.
        listView.addHeaderView(header, null, false);
        
        // These views live in the inflated header, so they are looked up there rather than in the
        // fragment's root view.
        classifyPicker = (V4_HorizontalPickerView_First) findViewIn(header, R.id.mV4_HorizontalPickerView_First);
        bannerLayout = (RelativeLayout) findViewIn(header, R.id.mLayoutBanner);
        divider = findViewIn(header, R.id.mViewDivider);
        
        adapter = new ColumnGridAdapter(context, pageItems);
        listView.setAdapter(adapter);
        
        listView.setEmptyView(3);
        
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Only a full refresh shows the loading indicator; load-more relies on the list's
                // own footer state.
                showLoading();
                loadColumnPage();
            }
            
            @Override
            public void onLoadMore() {
                // Advanced before the request; if the request fails, loadColumnPage's onFailure
                // steps it back.
                pageIndex++;
                loadColumnPage();
            }
        });
    }

    @Override
    public void loadData() {
        
        showLoading();
        
        loadBanners();
        loadClassifies();
    }
    
    /**
     * Loads the column classifies into the picker; without classifies the columns are loaded directly.
     */
    public final void loadClassifies(){
        
        ApiRequests.queryPersonGroup(new JsonCallback() {

            @Override
            public void onSuccess(String jsonData, int tipType, String tip) {
                dismissLoading();
                classifyList.clear();
                classifyList.addAll(JsonUtils.parseArray(jsonData, MaterialColumnClassifyVo[].class));

                // With no classifies the picker and divider are hidden and the first page is
                // requested with the current classifyId, which is 0 on first load.
                if(classifyList.isEmpty()){
                    classifyPicker.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    loadColumnPage();
                } else {
                    classifyPicker.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    
                    classifyPicker.setOnItemClickListener(new PickerCallbacks.OnItemClickListener() {
                        
                        @Override
                        public void onItemClick(int index) {
                            showLoading();
                            // The index maps straight onto classifyList because the picker items
                            // are added in that list's order just below.
                            classifyId = classifyList.get(index).getClassifyId();
                            pageIndex = 1;
                            // Load-more stays off until the new first page answers and the page
                            // callback sets it again from the page size.
                            listView.setLoadMoreAble(false);
                            loadColumnPage();
                        }
                    });
                    
                    for(MaterialColumnClassifyVo classify:classifyList){
                        classifyPicker.addItem(classify.getClassifyName());
                    }
                    // Marks the first classify as the selected entry.
                    classifyPicker.selectItem(0, true);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                classifyPicker.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                showToast(message);
                dismissLoading();
            }
        });
    }
    
    /**
     * Loads one page of columns of the selected classify.
     */
    public final void loadColumnPage(){
        
        ApiRequests.searchPersonGroupItems("", classifyId, pageIndex, pageSize, new JsonCallback() {
            
            @Override
            public void onSuccess(String jsonData, int tipType, String tip) {
                
                // Page 1 replaces the rows and later pages append, so a refresh or a classify
                // change drops the old results first.
                if(pageIndex == 1){
                    pageItems.clear();
                }
                
                List<MaterialColumnVo> pageList = JsonUtils.parseArray(jsonData, MaterialColumnVo[].class);
                
                // With pageSize 20, a page of 20 keeps load-more on and a page of 7 turns it off.
                // A full last page costs one extra request, which returns nothing and then turns
                // it off.
                listView.setLoadMoreAble(pageList.size() < pageSize ? false : true);
                
                pageItems.addAll(pageList);
                adapter.notifyDataSetChanged();
                
                stopRefreshing();
            }
            
            @Override
            public void onFailure(int errCode, String message) {
                
                // Returning to the previous index makes the next load-more ask for the same page
                // again; page 1 is never decremented.
                if(pageIndex > 1){
                    pageIndex--;
                }
                stopRefreshing();
                showToast(message);
            }
        });
    }
    
    /**
     * Loads the banner columns; a click on a banner image opens that column.
     */
    public final void loadBanners(){
        
        ApiRequests.getPersonGroupInfo(new JsonCallback() {

            @Override
            public void onSuccess(String jsonData, int tipType, String tip) {
                
                columnList.clear();
                columnList.addAll(JsonUtils.parseArray(jsonData, MaterialColumnVo[].class));
                if (columnList.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    // The page views are built from columnList after this call, so the click
                    // positions below index the list as wrapPages left it.
                    BannerController.wrapPages(columnList);           //图片两边填充
                    List<View> mPageViews = new ArrayList<View>();
                    for (int i = 0; i < columnList.size(); i++) {
                        final MaterialColumnVo column = columnList.get(i);
                        View pageView = getLayoutInflater().inflate(R.layout.layout_image, null);
                        ImageView iv = (ImageView) pageView.findViewById(R.id.iv_auto_image);
                        ImageLoader.displayWithLoading(iv, column.getSmallIcon());
                        // The position is captured, but the column is read from columnList at
                        // click time, so a later banner reload changes what a given position
                        // opens.
                        final int position = i;
                        iv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DataColumnInfoActivity.start(context, columnList.get(position).getColumnId());
                            }
                        });
                        mPageViews.add(pageView);
                    }
                    // The controller is built once, from the banner layout's first child as the
                    // pager and second as the indicator row. Later loads stop its auto-scroll
                    // before swapping in the new pages.
                    if (null == bannerHelper) {
                        bannerHelper = new BannerController((ViewPager) bannerLayout.getChildAt(0),
                                (LinearLayout) bannerLayout.getChildAt(1));
                    } else {
                        bannerHelper.stopAutoScroll();
                    }
                    bannerHelper.setPageViews(mPageViews);
                    bannerHelper.startAutoScroll();
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                showToast(message);
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Ends both the refresh and load-more states whichever one started the request, hides the
     * loading indicator and lets the list re-evaluate its empty view.
     */
    public final void stopRefreshing(){
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

}
