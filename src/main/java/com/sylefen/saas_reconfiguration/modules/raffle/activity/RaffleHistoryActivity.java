/*
 * Shows the signed-in user's raffle prize history as a paged, pull-to-refresh list. initListener
 * sets up the header, the refresh and load-more callbacks and the adapter, which wraps the shared
 * awardList, then shows a loading indicator and requests the first page. requestAwardHistory asks
 * for page `page` in pages of 20. It clears the list when that is page 1, appends the results and
 * moves `page` forward only after a full page. Both the success and failure callbacks end in
 * finishLoading, and the adapter turns each AwardHistoryVo into one row.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardHistoryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 抽奖记录
 */
public class RaffleHistoryActivity extends BaseActivity {
    
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark mHeaderView;
    @BindView(id = R.id.lv_data)
    public RefreshListView       lvData;
    
    public AwardHistoryAdapter   adapter;                                                  // 抽奖记录适配器
    public List<AwardHistoryVo>  awardList = new ArrayList<AwardHistoryVo>();              // 中奖结果列表数据
    
    /**
     * Number of the next page to request, starting at 1. Refresh sets it back to 1, and it goes up
     * only after a full page arrives, so a failed request leaves it unchanged and a retry asks for
     * the same page.
     */
    public int                   page      = 1;
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, RaffleHistoryActivity.class));
    }
    
    @Override
    public void initContentView() {
        setContentView(R.layout.raffle_history_activity);
    }
    
    /**
     * 请求抽奖记录列表
     */
    public final void requestAwardHistory() {
        // This must match the literal 20 in onSuccess; if only one is changed, load-more is turned
        // on or off at the wrong time.
        int pageSize = 20;
        ApiRequests.getPagedRecordList(page, pageSize, new JsonCallback() {
            
            @Override
            public void onFailure(int error_code, String message) {
                // finishLoading still runs so the spinner and any refresh or load-more state do
                // not hang after an error.
                showToast(message);
                finishLoading();
            }
            
            @Override
            public void onSuccess(String data, int page_count, String page_index) {
                List<AwardHistoryVo> list = JsonUtils.parseArray(data, AwardHistoryVo[].class);
                // Page 1 means a first load or a refresh, so the old rows are replaced; they stay
                // on screen until this reply arrives.
                if (page == 1) {
                    awardList.clear();
                }
                // A full page means more may follow. With 45 records, pages 1 and 2 return 20 each
                // and leave page at 3, then page 3 returns 5 and load-more turns off. With exactly
                // 40 records, page 3 comes back empty before load-more turns off.
                if (list.size() == 20) {
                    page += 1;
                    lvData.setLoadMoreAble(true);
                } else {
                    lvData.setLoadMoreAble(false);
                }
                awardList.addAll(list);
                // The adapter holds this same awardList, so the added items appear only after this
                // notify.
                adapter.notifyDataSetChanged();
                
                finishLoading();
            }
        });
    }
    
    /**
     * Stops both refresh and load-more whichever one started the request, then refreshes the
     * empty-state view.
     */
    public final void finishLoading() {
        dismissLoading();
        
        // 刷新和加载更多停止
        lvData.onRefreshFinished();
        lvData.onLoadMoreFinished();
        // 更新提示控件
        lvData.updateEmptyViewLayout();
    }
    
    @Override
    public void initListener() {
        // header
        mHeaderView.init(getString(R.string.raffle_history_activity_001), new HeaderActions.ConfirmListener() {
            
            @Override
            public void onLeftClick() {
                finish();
            }
            
            @Override
            public void onTitleClick() {
                // Tapping the title scrolls the list back to the first row.
                super.onTitleClick();
                CommonUtils.scrollToTop(lvData);
            }
        });
        
        // listview refresh/loadmore listener
        lvData.setRefreshListener(new RefreshListView.RefreshListener() {
            
            @Override
            public void onRefresh() {
                // Resetting before the request makes onSuccess clear the list instead of appending
                // to it.
                page = 1;
                requestAwardHistory();
            }
            
            @Override
            public void onLoadMore() {
                requestAwardHistory();
            }
        });
        
        // Load-more stays off until a full first page proves there may be more.
        lvData.setLoadMoreAble(false);
        // The adapter must exist before requestAwardHistory runs, because onSuccess calls
        // notifyDataSetChanged on it.
        adapter = new AwardHistoryAdapter(this, awardList);
        lvData.setAdapter(adapter);
        lvData.setEmptyView(3);
        
        // request data
        showLoading();
        requestAwardHistory();
    }
    
    /**
     * 抽奖记录列表适配器
     */
    public class AwardHistoryAdapter extends BaseViewHolderAdapter<AwardHistoryVo> {
        
        public AwardHistoryAdapter(Context context, List<AwardHistoryVo> list) {
            super(context, list, R.layout.raffle_history_activity_item);
        }
        
        @Override
        public void bindItem(ViewHolder holder, AwardHistoryVo item, int position) {
            // Row views are looked up through the holder on each bind.
            View mViewTopLine = holder.findView(R.id.mViewTopLine); // 顶部分界线
            RoundedImageView mIvIcon = (RoundedImageView) holder.findView(R.id.mIvIcon); // 奖品图片
            TextView mTvName = (TextView) holder.findView(R.id.mTvName); // 奖项名称
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime); // 获得时间
            TextView mTvFrom = (TextView) holder.findView(R.id.mTvFrom); // 奖品来源
            
            // Joda reads the long as milliseconds since the epoch in the device's default zone. A
            // null time becomes 0, which shows as 1970-01-01 00:00 in a UTC zone.
            DateTime dateTime = new DateTime(item.getDateTime() == null ? 0l : item.getDateTime().longValue());
            // Only the first row shows the top divider, so dividers do not double up between rows.
            mViewTopLine.setVisibility(position > 0 ? View.GONE : View.VISIBLE);
            ImageLoader.displayWithOptions(mIvIcon, item.getAwardImg(), R.drawable.none, R.drawable.v4_pic_popup_img_gift);
            mTvName.setText(item.getAwardName());
            mTvTime.setText(dateTime.toString("yyyy-MM-dd HH:mm"));
            // Null and empty display names both fall back to the string resource.
            mTvFrom.setText(TextUtils.isEmpty(item.getDisplayName()) ? RaffleHistoryActivity.this.getString(R.string.raffle_history_activity_002) : item.getDisplayName());
        }
    }
}
